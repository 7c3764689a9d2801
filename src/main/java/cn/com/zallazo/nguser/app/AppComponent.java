/*
 * Declares an empty singleton-scoped Dagger component whose bindings come from AppModule.
 */
package cn.com.zallazo.nguser.app;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        AppModule.class
})
public interface AppComponent {

}
