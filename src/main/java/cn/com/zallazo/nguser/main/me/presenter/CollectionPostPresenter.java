/*
 * Fetches collected UserProfileResponse posts from the CollectionPostModel singleton and passes
 * them to the view. Each request's subscription is kept in mSubscriptions so unsubscribe() can
 * cancel them together before the view reference is cleared. Both requests call the same model
 * method with the caller's page number. A null or empty list means an empty screen on the first
 * call and the end of the list on later calls.
 */
package cn.com.zallazo.nguser.main.me.presenter;

import android.support.annotation.NonNull;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.main.me.CollectionPostModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.UserProfileResponse;

import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class CollectionPostPresenter implements CollectionPostContract.Presenter {

	@NonNull
	private CompositeSubscription mSubscriptions;

	CollectionPostContract.View view;

	/**
	 * Fails fast on a null view, then registers itself on the view through setPresenter.
	 */
	public CollectionPostPresenter(CollectionPostContract.View view) {
		mSubscriptions = new CompositeSubscription();
		if (view == null) {
			throw new NullPointerException("tasksView cannot be null!");
		}
		this.view = view;
		view.setPresenter(this);
	}

	@Override
	public void subscribe() {

	}

	@Override
	public void unsubscribe() {
		mSubscriptions.unsubscribe();
		mSubscriptions.clear();
		view = null;
	}

	@Override
	public void getCollectionPost(String accessToken, int page, int type) {
		Observable<APIResponse<List<UserProfileResponse>>> loginObservable = CollectionPostModel.getInstance().getCollectionPost(accessToken,
				page, type);
		mSubscriptions.add(
				CoreUtil.subscribe(loginObservable, new NormalSubscriber<APIResponse<List<UserProfileResponse>>>(view) {
					@Override
					public void onNext(APIResponse<List<UserProfileResponse>> response) {
						List<UserProfileResponse> list = response.data;
						if(list != null && !list.isEmpty()) {
							view.showCollectionPost(list);
						} else {
							view.showLoadEmpty();
						}
					}
				}));
	}

	@Override
	public void getMoreCollectionPost(String accessToken, int page, int type) {
		Observable<APIResponse<List<UserProfileResponse>>> loginObservable = CollectionPostModel.getInstance().getCollectionPost(accessToken,
				page, type);
		mSubscriptions.add(
				CoreUtil.subscribe(loginObservable, new NormalSubscriber<APIResponse<List<UserProfileResponse>>>(view) {
					@Override
					public void onNext(APIResponse<List<UserProfileResponse>> response) {
						// For example, getMoreCollectionPost(token, 3, type) answered with an
						// empty data list calls showLoadNoMore, while the same empty answer to
						// getCollectionPost calls showLoadEmpty. The page value itself is never
						// checked in this class.
						List<UserProfileResponse> list = response.data;
						if(list != null && !list.isEmpty()) {
							view.showMoreCollectionPost(list);
						} else {
							view.showLoadNoMore();
						}
					}

					// super.onError runs first so NormalSubscriber's own onError still happens.
					// showLoadMoreFailed then tells the view the appended page failed. Of the two
					// requests in this class, only the load-more one adds this step.
					@Override
					public void onError(Throwable e) {
						super.onError(e);
						view.showLoadMoreFailed();
					}
				}));
	}
}
