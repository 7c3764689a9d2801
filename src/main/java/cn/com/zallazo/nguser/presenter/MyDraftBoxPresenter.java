package cn.com.zallazo.nguser.presenter;

import android.support.annotation.NonNull;

import cn.com.zallazo.nguser.main.other.OtherModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.DraftPostListResponse;
import cn.com.zallazo.nguser.presenter.contract.MyDraftBoxContract;

import java.util.List;

import rx.android.b.a;
import rx.bl;
import rx.co;
import rx.h.c;

/**
 * Presenter for the user's draft posts: first page, further pages, and deleting a post.
 */
public class MyDraftBoxPresenter implements MyDraftBoxContract.Presenter {

    MyDraftBoxContract.View view;

    @NonNull
    private c mSubscriptions;

    /**
     * Fails fast on a null view, because every callback uses it. The field is set before
     * setPresenter so the view can call back during that call.
     */
    public MyDraftBoxPresenter(MyDraftBoxContract.View view){
        mSubscriptions = new c();
        if (view == null){
            throw new NullPointerException("tasksView cannot be null!");
        }
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    /**
     * page and pageSize go straight to getDraftList. loadMore makes the same call with a later
     * page.
     */
    @Override
    public void loadDraftList(String token, int page, int pageSize) {
        co subscription = OtherModel.getInstance().getDraftList(token, page, pageSize)
                .b(rx.e.c.e())
                .a(a.a())
                .a(new bl<APIResponse<List<DraftPostListResponse>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showLoadError();
                    }

                    @Override
                    public void onNext(APIResponse<List<DraftPostListResponse>> dresserListResponse) {
                        List<DraftPostListResponse> list = dresserListResponse.data;
                        // An empty first page shows the empty state, and a non-empty one goes to
                        // showDresserList.
                        if (list.isEmpty()) {
                            view.showLoadEmpty();
                        } else {
                            view.showDresserList(list);
                        }
                    }
                });
        mSubscriptions.a(subscription);
    }

    @Override
    public void loadMore(String token, int page, int pageSize) {
        co subscription = OtherModel.getInstance().getDraftList(token, page, pageSize)
                .b(rx.e.c.e())
                .a(a.a())
                .a(new bl<APIResponse<List<DraftPostListResponse>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showLoadMoreFailed();
                    }

                    @Override
                    public void onNext(APIResponse<List<DraftPostListResponse>> dresserListResponse) {
                        List<DraftPostListResponse> list = dresserListResponse.data;
                        // An empty page means there are no further drafts.
                        if (list.isEmpty() || !(list.size()>0)) {
                            view.showLoadNoMore();
                        } else {
                            view.showLoadMore(list);
                        }
                    }
                });

        mSubscriptions.a(subscription);
    }

    @Override
    public void delete(String userId,int id,String token) {
        co subscription = OtherModel.getInstance().deletePost(userId,id,token)
                .b(rx.e.c.e())
                .a(a.a())
                .a(new bl<APIResponse<Void>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showDeleteFailure();
                    }

                    @Override
                    public void onNext(APIResponse<Void> dresserListResponse) {
                        view.showDeleteSuccess();
                    }
                });

        mSubscriptions.a(subscription);
    }

    @Override
    public void unsubscribe() {
        mSubscriptions.a();
        // The view is released. Callbacks reach it only through this field.
        view = null;
    }
}
