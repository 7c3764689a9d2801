/*
 * Runs the update check for a view. The constructor binds the presenter to a non-null view.
 * checkUpdate subscribes to the model's request and hands any returned update to the view, and
 * unsubscribe cancels pending requests and drops the view. Every request subscription goes into
 * one CompositeSubscription, so unsubscribe can cancel them together.
 */
package cn.com.zallazo.nguser.update;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class UpdatePresenter implements UpdateContract.Presenter {
    UpdateContract.View mView;
    private UpdateModel updateModel;
    private CompositeSubscription mSubscriptions;

    public UpdatePresenter(UpdateContract.View view) {
        if (view == null) {
            throw new NullPointerException("UpdateContract.View cannot be null");
        }
        mSubscriptions = new CompositeSubscription();
        updateModel= new UpdateModel();
        mView = view;
        // This runs last, so every field is ready if the view calls back into the presenter right
        // away.
        mView.setPresenter(this);
    }

    @Override
    public void checkUpdate() {
        Observable<APIResponse<Update>> observable = updateModel.checkUpdate();

        mSubscriptions.add(CoreUtil.subscribe(
                observable,
                new NormalSubscriber<APIResponse<Update>>(mView) {
                    @Override
                    public void onNext(APIResponse<Update> updateAPIResponse) {
                        // Responses with null data are ignored, so the view only ever receives a
                        // real update object.
                        if (updateAPIResponse.data != null) {
                            mView.showUpdate(updateAPIResponse.data);
                        }
                    }
                }
        ));
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        if (mSubscriptions != null) {
            // clear cancels every pending request but leaves the composite usable. It runs before
            // the view is dropped so cancelled requests stop delivering results.
            mSubscriptions.clear();
        }
        mView = null;
    }
}
