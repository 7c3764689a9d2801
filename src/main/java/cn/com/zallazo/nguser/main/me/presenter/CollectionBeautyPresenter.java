/*
 * Fetches the Beauty collection list for its view from the CollectionPostModel singleton and sends
 * each response to the matching view callback. The constructor registers the presenter with the
 * view. Every request's subscription is kept in mSubscriptions, so unsubscribe() cancels them
 * together and drops the view. The first-page and load-more requests make the same model call and
 * differ only in which callbacks report the result.
 */
package cn.com.zallazo.nguser.main.me.presenter;

import android.support.annotation.NonNull;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.gson.model.BeautyListByTypeModel.Beauty;
import cn.com.zallazo.nguser.main.me.CollectionPostModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class CollectionBeautyPresenter implements CollectionBeautyContract.Presenter {

	@NonNull
	private CompositeSubscription mSubscriptions;

	CollectionBeautyContract.View view;

	/**
	 * A null view is rejected before anything is stored. The presenter then hands itself to the
	 * view through setPresenter, so building the presenter is enough to wire the pair.
	 */
	public CollectionBeautyPresenter(CollectionBeautyContract.View view) {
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
		// Once a CompositeSubscription is unsubscribed, RxJava cancels any subscription added to
		// it right away. Requests made after this call therefore do not run, and a new presenter
		// is needed.
		mSubscriptions.unsubscribe();
		mSubscriptions.clear();
		view = null;
	}

	@Override
	public void getCollectionBeauty(String accessToken, int page, int type) {
		Observable<APIResponse<List<Beauty>>> loginObservable = CollectionPostModel.getInstance().getCollectionBeauty(accessToken,
				page, type);
		mSubscriptions.add(
				CoreUtil.subscribe(loginObservable, new NormalSubscriber<APIResponse<List<Beauty>>>(view) {
					@Override
					public void onNext(APIResponse<List<Beauty>>  response) {
						List<Beauty> list = response.data;
						if(list != null && !list.isEmpty()) {
							view.showCollectionBeauty(list);
						} else {
							view.showLoadEmpty();
						}
					}
				}));
	}

	@Override
	public void getMoreCollectionBeauty(String accessToken, int page, int type) {
		Observable<APIResponse<List<Beauty>>> loginObservable = CollectionPostModel.getInstance().getCollectionBeauty(accessToken,
				page, type);
		mSubscriptions.add(
				CoreUtil.subscribe(loginObservable, new NormalSubscriber<APIResponse<List<Beauty>>>(view) {
					@Override
					public void onNext(APIResponse<List<Beauty>>  response) {
						// A null or empty data list here means the end of the list and is reported
						// as no more items, not as an empty screen.
						List<Beauty> list = response.data;
						if(list != null && !list.isEmpty()) {
							view.showMoreCollectionBeauty(list);
						} else {
							view.showLoadNoMore();
						}
					}
				}));
	}
}
