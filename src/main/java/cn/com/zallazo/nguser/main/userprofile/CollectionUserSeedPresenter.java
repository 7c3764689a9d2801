/*
 * Runs the network side of the collected-seed screen: it builds requests through
 * UserProfileInnerModel and hands results to the attached view. Each request's subscription is
 * kept in one CompositeSubscription, so unsubscribe cancels all of them together and detaches the
 * view. First-page and next-page loads share the same query and differ only in which view method
 * handles an empty result.
 */
package cn.com.zallazo.nguser.main.userprofile;

import android.support.annotation.NonNull;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.main.me.CollectionSeedResponse;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.SeedResponse;

import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * 用户收藏种草的商品
 */
public class CollectionUserSeedPresenter implements CollectionUserSeedContract.Presenter {
	/**
	 * Set in the constructor and nulled by unsubscribe. The subscribers read this field when a
	 * result arrives, not when the request starts.
	 */
	CollectionUserSeedContract.View view;
	@NonNull
	private CompositeSubscription                             mSubscriptions;

	/**
	 * Registers itself with the view through setPresenter, so building the presenter is enough to
	 * connect the two.
	 */
	public CollectionUserSeedPresenter(CollectionUserSeedContract.View view) {
		mSubscriptions = new CompositeSubscription();
		if (view == null) {
			throw new NullPointerException("tasksView cannot be null!");
		}
		this.view = view;
		this.view.setPresenter(this);
	}

	@Override
	public void subscribe() {
	}

	@Override
	public void unsubscribe() {
		// In RxJava, a CompositeSubscription stays unsubscribed, and anything added to it later is
		// unsubscribed at once. After this call the presenter cannot start new requests.
		mSubscriptions.unsubscribe();
		mSubscriptions.clear();
		view = null;
	}

	@Override
	public void getSeed(String accessToken, String userID, final int pageNum, final int pageSize) {
		Observable<APIResponse<List<CollectionSeedResponse>>> o = UserProfileInnerModel.getInstance().getCollectionSeed(accessToken, userID, pageNum, pageSize);
		final Observable<APIResponse<List<CollectionSeedResponse>>> observable = o;
		NormalSubscriber<APIResponse<List<CollectionSeedResponse>>> subscriber = new NormalSubscriber<APIResponse<List<CollectionSeedResponse>>>(view) {
			@Override
			public void onNext(APIResponse<List<CollectionSeedResponse>> response) {
				List<CollectionSeedResponse> list = (List) response.data;
				// A null or empty first page means the user has no collected items, so the empty
				// state is shown instead of the list.
				if (list != null && !list.isEmpty()) {
					view.showSeed((List) response.data);
				} else {
					view.showLoadEmpty();
				}
			}
		};
		mSubscriptions.add(CoreUtil.subscribe(observable, subscriber));
	}

	@Override
	public void getMoreSeed(String accessToken, String userID, final int pageNum, final int pageSize) {
		Observable<APIResponse<List<CollectionSeedResponse>>> o = UserProfileInnerModel.getInstance().getCollectionSeed(accessToken, userID, pageNum, pageSize);
		final Observable<APIResponse<List<CollectionSeedResponse>>> observable = o;
		NormalSubscriber<APIResponse<List<CollectionSeedResponse>>> subscriber = new NormalSubscriber<APIResponse<List<CollectionSeedResponse>>>(view) {
			@Override
			public void onNext(APIResponse<List<CollectionSeedResponse>> response) {
				List<CollectionSeedResponse> list = (List) response.data;
				// A null or empty later page means the end of the list has been reached.
				if (list != null && !list.isEmpty()) {
					view.showMoreSeed((List) response.data);
				} else {
					view.showLoadNoMore();
				}
			}
		};
		mSubscriptions.add(CoreUtil.subscribe(observable, subscriber));
	}

	@Override
	public void loadSeed(String accessToken, final String seedProductId, long targetId, int targetType) {
		Observable<APIResponse<SeedResponse>> o = UserProfileInnerModel.getInstance().collectSeed(accessToken, seedProductId, targetId, targetType);
		NormalSubscriber<APIResponse<SeedResponse>> subscriber = new NormalSubscriber<APIResponse<SeedResponse>>(view) {
			@Override
			public void onNext(APIResponse<SeedResponse> response) {
				// Passes back the id it was called with, which the view uses to find the row to
				// update.
				view.showSeedSuccess(response.data, seedProductId);
			}
		};
		mSubscriptions.add(CoreUtil.subscribe(o, subscriber));
	}

	@Override
	public void loadCancelSeed(String accessToken, final String seedProductIds) {
		Observable<APIResponse<SeedResponse>> o = UserProfileInnerModel.getInstance().deleteSeed(accessToken, seedProductIds);
		NormalSubscriber<APIResponse<SeedResponse>> subscriber = new NormalSubscriber<APIResponse<SeedResponse>>(view) {
			@Override
			public void onNext(APIResponse<SeedResponse> response) {
				// The response body is not used. The view updates the row by the id passed in.
				view.showCancelSeedSuccess(seedProductIds);
			}
		};
		mSubscriptions.add(CoreUtil.subscribe(o, subscriber));
	}
}
