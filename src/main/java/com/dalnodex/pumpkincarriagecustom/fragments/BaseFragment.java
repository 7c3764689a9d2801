package com.dalnodex.pumpkincarriagecustom.fragments;

import com.dalnodex.pumpkincarriagecustom.network.APICallBack;

/**
 * Base of the older tab fragments: the current app's BaseFragment, made the callback of the older
 * request layer, NetworkRequest.
 */
public class BaseFragment extends cn.com.zallazo.nguser.ui.fragment.BaseFragment implements APICallBack {

	@Override
	public void apiOnSuccess(int apiKey, String jsonString) {
	}

	@Override
	public void apiOnFailure(int apiKey, String errMsg) {
	}

	@Override
	public void apiOnSuccess(int apiKey, String jsonString, int ts) {
	}
}
