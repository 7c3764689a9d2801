/*
 * Generic view contract: receive a presenter of type T and report errors.
 */
package cn.com.zallazo.nguser.ui;

public interface BaseView<T> {

    void setPresenter(T presenter);

    void showError(Throwable e);

}
