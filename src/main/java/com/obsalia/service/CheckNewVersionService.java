/*
 * Fetches update metadata on the IntentService worker thread and broadcasts it under the shared
 * version-check action for whatever receiver shows the update prompt.
 */
package com.obsalia.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.obsalia.entity.Nmr_UpdateApk;
import com.obsalia.util.ConnUtil;
import com.obsalia.util.UrlUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查新版本
 * 
 */
public class CheckNewVersionService extends IntentService {
	public CheckNewVersionService() {
		super("CheckNewVersionService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		updateApk();
	}

	private void updateApk() {
		try {
			JSONObject jsonObject = ConnUtil.getConn(UrlUtil.getUrl(UrlUtil.GET_UPDATE_APK_URL_WHAT));
			if (jsonObject != null) {
				Nmr_UpdateApk nmrUpdateApk = JSON.parseObject(
						jsonObject.getString("data"), Nmr_UpdateApk.class);
				// The broadcast is sent only when a response arrived. A null response or a parse
				// exception ends the call silently.
				sendBroadcast(nmrUpdateApk);
			}
		} catch (JSONException | RuntimeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same action and "newVersion" extra as ObsaliaService.check, so one receiver handles both.
	 */
	private void sendBroadcast(Nmr_UpdateApk nmrUpdateApk) {
		Intent intent = new Intent("com.obberex.obsalia.CHECK_NEW_VERSION");
		intent.putExtra("newVersion", nmrUpdateApk);
		sendBroadcast(intent);
	}

	/**
	 * This task performs the same fetch, with the network call in doInBackground and the broadcast
	 * on the main thread. Unlike updateApk, it broadcasts even when the result is null after a
	 * failure.
	 */
	class UpdateAsync extends AsyncTask<Void, Void, Nmr_UpdateApk> {

		@Override
		protected Nmr_UpdateApk doInBackground(Void... params) {
			Nmr_UpdateApk nmrUpdateApk = null;
			try {
				JSONObject jsonObject = ConnUtil.getConn(UrlUtil.getUrl(UrlUtil.GET_UPDATE_APK_URL_WHAT));
				if (jsonObject != null) {
					nmrUpdateApk = JSON.parseObject(
							jsonObject.getString("data"), Nmr_UpdateApk.class);
				}
			} catch (JSONException | RuntimeException e) {
				e.printStackTrace();
			}
			return nmrUpdateApk;
		}

		@Override
		protected void onPostExecute(Nmr_UpdateApk nmrUpdateApk) {
			sendBroadcast(nmrUpdateApk);
		}

	}

}
