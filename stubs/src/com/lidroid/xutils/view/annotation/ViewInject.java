// Stand-in for xUtils 2 (com.lidroid.xutils.view.annotation.ViewInject), which no registry serves:
// a field that ViewUtils.inject fills with the view of that id (inside parentId's view if given).
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    int value();

    int parentId() default 0;
}
