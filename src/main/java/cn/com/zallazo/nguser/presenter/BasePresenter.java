/*
 * Declares the start and stop lifecycle calls shared by presenters.
 */
package cn.com.zallazo.nguser.presenter;

public interface BasePresenter {

    void subscribe();

    void unsubscribe();
}
