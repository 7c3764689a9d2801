package cn.com.zallazo.nguser.core;

import cn.com.zallazo.nguser.ui.BaseView;

import rx.Subscriber;

/**
 * Subscriber for CoreUtil.subscribe: subclasses handle onNext; every error goes to the view's
 * showError, which reports it through CoreErrorUtil (3: log in again, 5: the server's message).
 */
public abstract class NormalSubscriber<T> extends Subscriber<T> {

    private final BaseView<?> view;

    public NormalSubscriber(BaseView<?> view) {
        this.view = view;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (view != null) {
            view.showError(e);
        }
    }
}
