/*
 * Receives the success or failure of each request, tagged by the caller's apiKey.
 */
package com.dalnodex.pumpkincarriagecustom.network;

public interface APICallBack {
	void apiOnSuccess(int apiKey, String jsonString);

	void apiOnFailure(int apiKey, String errMsg);

	void apiOnSuccess(int apiKey, String jsonString, int ts);

}
