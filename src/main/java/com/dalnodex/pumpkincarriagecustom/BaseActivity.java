package com.dalnodex.pumpkincarriagecustom;

import com.dalnodex.pumpkincarriagecustom.network.APICallBack;

/**
 * Base of the older screens: the current app's BaseActivity (toasts, wait dialog, analytics), made
 * the callback of the older request layer, NetworkRequest, whose replies come to apiOnSuccess and
 * apiOnFailure unfiltered.
 */
public class BaseActivity extends cn.com.zallazo.nguser.ui.activity.BaseActivity implements APICallBack {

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
