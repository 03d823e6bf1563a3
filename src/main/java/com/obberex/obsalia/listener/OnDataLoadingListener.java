/*
 * Callbacks taking a request id and message for GET and POST results, POST optionally with params.
 */
package com.obberex.obsalia.listener;

import java.util.Map;

public interface OnDataLoadingListener {
	public void onStringGet(int id, String msg);
	public void onStringPost(int id, String msg);
	public void onStringPost(int id, String msg, Map<String, String> params);
}
