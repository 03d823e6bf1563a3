/*
 * Downloads the share message templates, caches the list in shared preferences, and mirrors each
 * entry into the local database. It times the network and database phases in the log.
 */
package com.obsalia.service;

import android.app.IntentService;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.obsalia.entity.ShareWord;
import com.obsalia.entity.ShareWords;
import com.obsalia.instance.DBManager;
import com.obsalia.util.AppLog;
import com.obsalia.util.ConnUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.UrlUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载分享话术
 * 
 */
public class LoadShareWordService extends IntentService {
	public LoadShareWordService() {
		super("LoadShareWordService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
				AppLog.e("========加载分享话术========");
				long netstart = System.currentTimeMillis();
				JSONObject jsonObject = ConnUtil.getConn(UrlUtil.getUrl(UrlUtil.POST_SHARE_WORD_WHAT));
				long netend = System.currentTimeMillis();
				AppLog.e("LoadShareWordService netend -netstart====" + (netend - netstart) + "毫秒" );


				if (jsonObject != null) {
					// The list is stored in preferences before any database writes, so readers of
					// "share_words" see the new list even if a database write later throws.
					ShareWords mShareWords = JSON.parseObject(jsonObject.getString("data"),ShareWords.class);

					List<ShareWord> shareWords = mShareWords.getSpeechcraft();
					SharedUtil.setObj("share_words",shareWords);

					DBManager dbManager = DBManager.getInstance(this);
					long iostart = System.currentTimeMillis();
					// Rows are matched by su_type. A match has its URL, title, image and content
					// overwritten in place, and an unmatched type is inserted as a new row. Types
					// missing from the response are left as they are.
					for (ShareWord word : shareWords) {
						ShareWord oldWord = dbManager.queryWord2(word.getSu_type());

						if (oldWord != null) {
							oldWord.setSu_url(word.getSu_url());
							oldWord.setSu_title(word.getSu_title());
							oldWord.setSu_img(word.getSu_img());
							oldWord.setSu_content(word.getSu_content());
							oldWord.setSu_type(word.getSu_type());
							dbManager.updateWord(oldWord);
						} else {
							dbManager.insertWord(word);
						}
					}

					long ioend = System.currentTimeMillis();
					AppLog.e("LoadShareWordService ioend -iostart====" + (ioend - iostart) + "毫秒" );
				}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}
}
