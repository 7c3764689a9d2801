// Stand-in for xUtils 2 (com.lidroid.xutils.view.annotation.event.OnClick), which no registry serves:
// a method that ViewUtils.inject makes the click listener of the views with these ids
// (each inside the view of the parentId at the same index, if given).
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
    int[] value();

    int[] parentId() default 0;
}
