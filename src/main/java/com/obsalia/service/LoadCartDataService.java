/*
 * Reloads the logged-in member's shopping cart from the server into the CartInstance singleton,
 * then broadcasts a cart-change action so that listening screens refresh.
 */
package com.obsalia.service;

import android.app.IntentService;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.obsalia.entity.Nmr_CarList;
import com.obsalia.instance.CartInstance;
import com.obsalia.util.ConnUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

import org.json.JSONObject;

/**
 * 加载购物车数据
 * 
 */
public class LoadCartDataService extends IntentService {
	public LoadCartDataService() {
		super("LoadCartDataService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			// Skipped entirely when no member name is set. The template from
			// getUrl(GET_SHOPPING_CAR_WHAT) is formatted with that name.
			if (StrUtil.isNotBlank(Constant.MEMBERNAME)) {
				JSONObject jsonObject = ConnUtil.getConn(String.format(
						UrlUtil.getUrl(UrlUtil.GET_SHOPPING_CAR_WHAT), Constant.MEMBERNAME));
				// Without a "data" field, the cart singleton keeps its previous contents.
				if (jsonObject != null && jsonObject.has("data")) {
					Nmr_CarList carList = JSON.parseObject(
							jsonObject.getString("data"), Nmr_CarList.class);
					CartInstance.getInstance().setCarList(carList);
				}
				// This broadcast goes out whenever a member name is set, even if the request
				// returned nothing, so listeners redraw from whatever CartInstance holds.
				sendBroadcast(new Intent("com.obberex.obsalia.CART_CHANGE"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
