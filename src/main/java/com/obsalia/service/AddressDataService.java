/*
 * Fetches the address data set from the server on a worker thread. It saves the raw response to
 * the SD card and then publishes the parsed "data" object through AddressInstance, which other
 * screens read.
 */
package com.obsalia.service;

import android.app.IntentService;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.obsalia.entity.Nmr_Address;
import com.obsalia.instance.AddressInstance;
import com.obsalia.util.ConnUtil;
import com.obsalia.util.SDUtil;
import com.obsalia.util.UrlUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载地址数据
 * 
 */
public class AddressDataService extends IntentService {
	public AddressDataService() {
		super("AddressDataService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			JSONObject jsonObject = ConnUtil.postConn(UrlUtil.getUrl(UrlUtil.GET_ADDRESS_DATA_WHAT), "");
			if (jsonObject != null) {
				// The whole response is written before parsing, with append set to false, so the
				// file is overwritten and keeps the latest copy even if parsing fails afterwards.
				SDUtil.writeString2SDCard("address", "data.txt", jsonObject.toString(), false);
				Nmr_Address nmrAddress = JSON.parseObject(jsonObject.getString("data"), Nmr_Address.class);
				AddressInstance.setNmrAddress(nmrAddress);
			}
		} catch (JSONException | RuntimeException e) {
			e.printStackTrace();
		}
	}

}
