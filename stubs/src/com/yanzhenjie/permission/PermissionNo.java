// Stand-in for AndPermission (com.yanzhenjie.permission.PermissionNo), which no registry serves: marks the method
// AndPermission calls when the permissions of that request code are denied.
package com.yanzhenjie.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PermissionNo {
    int value();
}
