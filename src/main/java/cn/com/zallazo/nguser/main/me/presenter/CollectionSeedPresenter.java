/*
 * Serves the seed collection screen. It pages through CollectionSeedResponse items and sends seed
 * and cancel-seed requests, all through the CollectionPostModel singleton. Each request is
 * subscribed with CoreUtil.subscribe, and the resulting subscription is added to mSubscriptions.
 * As a result, unsubscribe() cancels every pending request and then clears the view reference. The
 * constructor needs a non-null view and registers itself on it.
 */
package cn.com.zallazo.nguser.main.me.presenter;

import android.support.annotation.NonNull;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.main.me.CollectionPostModel;
import cn.com.zallazo.nguser.main.me.CollectionSeedResponse;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.SeedResponse;

import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class CollectionSeedPresenter implements CollectionSeedContract.Presenter {

	@NonNull
	private CompositeSubscription mSubscriptions;

	CollectionSeedContract.View view;

	public CollectionSeedPresenter(CollectionSeedContract.View view) {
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
	public void getSeed(String accessToken, int page, int type) {
		Observable<APIResponse<List<CollectionSeedResponse>>> loginObservable = CollectionPostModel.getInstance().getCollectionSeed(accessToken,
				page, type);
		mSubscriptions.add(
				CoreUtil.subscribe(loginObservable, new NormalSubscriber<APIResponse<List<CollectionSeedResponse>>>(view) {
					@Override
					public void onNext(APIResponse<List<CollectionSeedResponse>> response) {
						List<CollectionSeedResponse> list = response.data;
						if(list != null && !list.isEmpty()) {
							view.showSeed(list);
						} else {
							view.showLoadEmpty();
						}
					}
				}));
	}

	@Override
	public void getMoreSeed(String accessToken, int page, int type) {
		Observable<APIResponse<List<CollectionSeedResponse>>> loginObservable = CollectionPostModel.getInstance().getCollectionSeed(accessToken,
				page, type);
		mSubscriptions.add(
				CoreUtil.subscribe(loginObservable, new NormalSubscriber<APIResponse<List<CollectionSeedResponse>>>(view) {
					@Override
					public void onNext(APIResponse<List<CollectionSeedResponse>> response) {
						List<CollectionSeedResponse> list = response.data;
						// Here the same null or empty answer means the caller has paged past the
						// last item, so the view is told there is no more data.
						if(list != null && !list.isEmpty()) {
							view.showMoreSeed(list);
						} else {
							view.showLoadNoMore();
						}
					}
				}));
	}

	@Override
	public void loadSeed(String accessToken, String productId, long categoryId, int actionType) {
		Observable<APIResponse<SeedResponse>> loginObservable = CollectionPostModel.getInstance().collectSeed(accessToken,
				productId, categoryId, actionType);
		mSubscriptions.add(
				CoreUtil.subscribe(loginObservable, new NormalSubscriber<APIResponse<SeedResponse>>(view) {
					@Override
					public void onNext(APIResponse<SeedResponse> response) {
					}
				}));
	}

	@Override
	public void loadCancelSeed(String accessToken, String productIds) {
		Observable<APIResponse<SeedResponse>> loginObservable = CollectionPostModel.getInstance().deleteSeed(
				accessToken, productIds);
		mSubscriptions.add(
				CoreUtil.subscribe(loginObservable, new NormalSubscriber<APIResponse<SeedResponse>>(view) {
					@Override
					public void onNext(APIResponse<SeedResponse> response) {
						view.showCancelSeedSuccess(productIds);
					}
				}));
	}
}
