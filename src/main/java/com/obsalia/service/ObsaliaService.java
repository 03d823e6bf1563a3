/*
 * Runs four independent startup loads in parallel on a cached thread pool and blocks the
 * IntentService worker until all of them finish. The four loads are the version check, home page
 * data, share templates, and bundled address data plus restoring the saved member session. Each
 * task writes its own target (a broadcast, SharedUtil keys, the database, AddressInstance and
 * Constant), so they share no state with each other. A CountDownLatch ties their completion to
 * onHandleIntent returning.
 */
package com.obsalia.service;

import android.app.IntentService;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.obsalia.entity.Nmr_Address;
import com.obsalia.entity.Nmr_MainIndex;
import com.obsalia.entity.Nmr_Member;
import com.obsalia.entity.Nmr_UpdateApk;
import com.obsalia.entity.ShareWord;
import com.obsalia.entity.ShareWords;
import com.obsalia.instance.AddressInstance;
import com.obsalia.instance.DBManager;
import com.obsalia.util.AppLog;
import com.obsalia.util.ConnUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DataCleanManager;
import com.obsalia.util.SDUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.UrlUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 加载版本、主页、分享话术和地址等数据
 * 
 */
public class ObsaliaService extends IntentService {

	private Executor executor;

	public ObsaliaService() {
		super("ObsaliaService");
		if(executor == null) {
			// Each service instance builds its own cached pool, which creates threads on demand
			// and reuses idle ones.
			executor = Executors.newCachedThreadPool();
		}
	}

	Runnable checkVersion = new Runnable() {
		@Override
		public void run() {
			check();
		}
	};
	Runnable mainData = new Runnable() {
		@Override
		public void run() {
			loadMain();
		}
	};
	Runnable shareWords = new Runnable() {
		@Override
		public void run() {
			loadShare();
		}
	};
	Runnable addressInfo = new Runnable() {
		@Override
		public void run() {
			loadAddress();
		}
	};

	@Override
	protected void onHandleIntent(Intent intent) {
		AppLog.e("====NongmurenServic======onHandleIntent====");
		// Waits until all four tasks end, so IntentService stops the service only after they
		// finish. Each task catches its own exceptions, and none waits for another.
		loadBy4Threads();
	}


	/**
	 * 一次性开4个线程，去做事情
	 *
	 * 检查版本更新
	 * 加载主页数据
	 * 加载分享话术
	 * 读取地址信息
	 */
	private void loadBy4Threads() {
		// The count must equal the number of execute calls below. A smaller count returns early,
		// and a larger one blocks forever.
		CountDownLatch latch = new CountDownLatch(4);
		executor.execute(counted(checkVersion, latch));
		executor.execute(counted(mainData, latch));
		executor.execute(counted(shareWords, latch));
		executor.execute(counted(addressInfo, latch));
		try {
			latch.await();
		} catch (InterruptedException e) {
			// If interrupted, the wait ends early while tasks may still be running. The interrupt
			// flag is restored for the caller.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * The countDown in finally runs even when a task throws, so a failing task cannot leave await
	 * blocked.
	 */
	private Runnable counted(final Runnable task, final CountDownLatch latch) {
		return new Runnable() {
			@Override
			public void run() {
				try {
					task.run();
				} finally {
					latch.countDown();
				}
			}
		};
	}




	/**
	 * This uses the same action and extra key as CheckNewVersionService, so one receiver handles
	 * both sources.
	 */
	private void sendBroadcast(Nmr_UpdateApk nmrUpdateApk) {
		Intent intent = new Intent("com.obberex.obsalia.CHECK_NEW_VERSION");
		intent.putExtra("newVersion", nmrUpdateApk);
		sendBroadcast(intent);
	}

	private void loadMain() {
		AppLog.e("线程++++++++ =Thread.id= " + Thread.currentThread().getId() + " =Thread.Name= " + Thread.currentThread().getName());
		AppLog.e("========加载主页数据========");
		try {
			long start = System.currentTimeMillis();
			JSONObject jsonObject = ConnUtil.getConn(UrlUtil.getUrl(UrlUtil.GET_INDEX_WHAT));
			if (jsonObject != null) {
				Nmr_MainIndex nmrMainIndex = JSON.parseObject(jsonObject.getString("data"), Nmr_MainIndex.class);
				// The parsed home page is cached under "MainIndex" only when a response arrived,
				// so the previous cache survives a failed request.
				SharedUtil.setObj("MainIndex", nmrMainIndex);

				long end = System.currentTimeMillis();
				AppLog.e("加载主页数据完成 耗时: "+(end - start)+"毫秒");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadShare() {
		AppLog.e("线程++++++++ =Thread.id= " + Thread.currentThread().getId() + " =Thread.Name= " + Thread.currentThread().getName());
		AppLog.e("========加载分享话术========");
		try {
			long netStart = System.currentTimeMillis();
			JSONObject jsonObject = ConnUtil.getConn(UrlUtil.getUrl(UrlUtil.POST_SHARE_WORD_WHAT));
			long netEnd = System.currentTimeMillis();
			AppLog.e("分享话术网络请求时间====" + (netEnd - netStart) + "毫秒" );


			if (jsonObject != null) {
				long ioStart = System.currentTimeMillis();
				ShareWords mShareWords = JSON.parseObject(jsonObject.getString("data"),ShareWords.class);

				// Same upsert by su_type as LoadShareWordService.
				List<ShareWord> shareWords = mShareWords.getSpeechcraft();
				SharedUtil.setObj("share_words",shareWords);

				DBManager dbManager = DBManager.getInstance(this);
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

				long ioEnd = System.currentTimeMillis();
				AppLog.e("分享话术读写时间====" + (ioEnd - ioStart) + "毫秒" );
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadAddress() {
		AppLog.e("线程++++++++ =Thread.id= " + Thread.currentThread().getId() + " =Thread.Name= " + Thread.currentThread().getName());
		AppLog.e("====开始读取地址信息====");
		try {
			long startRead = System.currentTimeMillis();
			// This reads the copy bundled in the app's assets, not the SD card file that
			// AddressDataService writes.
			BufferedReader b = new BufferedReader(new InputStreamReader(getResources().getAssets().open("data.txt")));
			String s;
			StringBuffer sb = new StringBuffer();
			while (null != (s = b.readLine())) {
				sb.append(s);
			}
			b.close();
			Nmr_Address nmrAddress = JSON.parseObject(new JSONObject(sb.toString()).getString("data"), Nmr_Address.class);
			AddressInstance.setNmrAddress(nmrAddress);
			long endRead = System.currentTimeMillis();
			AppLog.e("地址信息读写时间------>" + (endRead - startRead) + "毫秒");
		} catch (Exception e) {
			e.printStackTrace();
		}


		// This second part sits outside the try, so it runs even when reading the address data
		// failed.
		long startread = System.currentTimeMillis();
		// This restores the saved login into Constant. For example, LoadCartDataService does
		// nothing while Constant.MEMBERNAME is blank.
		Nmr_Member nmrMember = SharedUtil.getObj("NMR_MEMBER", Nmr_Member.class);
		if (nmrMember != null) {
			Constant.MEMBERNAME = nmrMember.getMemberName();
			Constant.MEMBERID = String.valueOf(nmrMember.getMemberId());
			Constant.TOKEN = nmrMember.getMember_token();
		}

		// Runs after the address and member steps, within the same task thread.
		DataCleanManager.cleanCustomCache(this, SDUtil.SDRootDir());
		long endread = System.currentTimeMillis();
		AppLog.e("ObsaliaService执行操作时间------>" + (endread - startread) + "毫秒");
	}
	private void check() {
		AppLog.e("线程++++++++ =Thread.id= " + Thread.currentThread().getId() + " =Thread.Name= " + Thread.currentThread().getName());
		AppLog.e("========检查版本更新========");
		try {
			long start = System.currentTimeMillis();
			JSONObject jsonObject = ConnUtil.getConn(UrlUtil.getUrl(UrlUtil.GET_UPDATE_APK_URL_WHAT));
			if (jsonObject != null) {
				Nmr_UpdateApk nmrUpdateApk = JSON.parseObject(
						jsonObject.getString("data"), Nmr_UpdateApk.class);
				AppLog.e("Nmr_UpdateApk : " + nmrUpdateApk.toString());
				// The broadcast is skipped when the request returns null, so receivers hear
				// nothing rather than getting an empty result.
				sendBroadcast(nmrUpdateApk);
				long end = System.currentTimeMillis();
				AppLog.e("Nmr_UpdateApk 耗时 " + (end - start) + "毫秒");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
