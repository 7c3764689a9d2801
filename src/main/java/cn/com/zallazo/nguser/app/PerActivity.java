/*
 * Runtime-retained custom javax.inject scope annotation for Dagger bindings.
 */
package cn.com.zallazo.nguser.app;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
