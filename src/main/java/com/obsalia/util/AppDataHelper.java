/*
 * Lazily created singleton that loads app-wide data in parallel. loadAppData submits four
 * Runnables to a cached thread pool. One asks the server for a new APK and broadcasts it, one
 * caches home page data in SharedUtil, and one caches share texts in SharedUtil and the database.
 * The last parses the address asset into AddressInstance, then restores member fields and clears
 * cache. setContext must come before loadAppData, because the broadcast, database and asset steps
 * use mContext. Each task catches exceptions from its network or parse step, so such a failure
 * does not stop the other tasks.
 */
package com.obsalia.util;

import android.content.Context;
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

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 应用数据提供类
 * 【一个用于实现App全局数据初始加载的单例对象】--->开启多线程，同时加载App数据
 * App全局数据指的是：APK版本信息/主页数据/分享话术/地址信息
 */
public class AppDataHelper {

    /**
     * Kept for the life of the process by the singleton; the context set last is the one all tasks
     * use.
     */
    private Context mContext;
    private Executor executor;

    public static AppDataHelper getInstance() {
        //creating singleton object in one line of code thread safe as well as lazily initialized
        AppLog.e("AppDataHelper @++++ " + SingletonHolder.mSingleton);
        return SingletonHolder.mSingleton;
    }

    private static class SingletonHolder {
        private static final AppDataHelper mSingleton = new AppDataHelper();
    }

    private AppDataHelper() {
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public void loadAppData() {
        // The pool is created on the first call and reused, so calling loadAppData again runs all
        // four tasks again on the same pool.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.execute(checkVersion);
        executor.execute(mainData);
        executor.execute(shareWords);
        executor.execute(addressInfo);
    }

    /**
     * 检查是否有新的版本
     */
    Runnable checkVersion = new Runnable() {
        @Override
        public void run() {
            AppLog.e("线程++++++++ =Thread.id= " + Thread.currentThread().getId() +
                    " =Thread.Name= " + Thread.currentThread().getName());
            AppLog.e("========检查版本更新========");
            try {
                long startTime = System.currentTimeMillis();
                JSONObject jsonObject = ConnUtil.getConn(UrlUtil.getUrl(UrlUtil.GET_UPDATE_APK_URL_WHAT));
                // With a null reply the task ends without parsing or broadcasting.
                if (jsonObject != null) {
                    // Any failure to read or parse "data" is caught below; getString throws
                    // when "data" is missing.
                    Nmr_UpdateApk nmrUpdateApk = JSON.parseObject(jsonObject.getString("data"), Nmr_UpdateApk.class);
                    AppLog.e("Nmr_UpdateApk : " + nmrUpdateApk.toString());
                    // The broadcast is sent only after parsing succeeded; a parse failure skips it
                    // through the catch.
                    sendBroadcast(nmrUpdateApk);
                    long endTime = System.currentTimeMillis();
                    AppLog.e("Nmr_UpdateApk 耗时 " + (endTime - startTime) + "毫秒");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 加载主页数据
     */
    Runnable mainData = new Runnable() {
        @Override
        public void run() {
            AppLog.e("线程++++++++ =Thread.id= " + Thread.currentThread().getId() +
                    " =Thread.Name= " + Thread.currentThread().getName());
            AppLog.e("========加载主页数据========");
            try {
                long start = System.currentTimeMillis();
                // Only the "data" field of the reply is parsed; a reply without it throws and is
                // caught below.
                JSONObject json = ConnUtil.getConn(UrlUtil.getUrl(UrlUtil.GET_INDEX_WHAT));
                if (json != null) {
                    Nmr_MainIndex mNmr_MainIndex = JSON.parseObject(json.getString("data"), Nmr_MainIndex.class);
                    //将主页数据缓存到本地
                    SharedUtil.setObj("MainIndex", mNmr_MainIndex);
                    long end = System.currentTimeMillis();
                    AppLog.e("加载主页数据完成 耗时: " + (end - start) + "毫秒");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 加载分享话术
     */
    Runnable shareWords = new Runnable() {
        @Override
        public void run() {
            AppLog.e("线程++++++++ =Thread.id= " + Thread.currentThread().getId() +
                    " =Thread.Name= " + Thread.currentThread().getName());
            AppLog.e("========加载分享话术========");
            try {
                long netStart = System.currentTimeMillis();
                JSONObject jsonObject = ConnUtil.getConn(UrlUtil.getUrl(UrlUtil.POST_SHARE_WORD_WHAT));
                // Network time and database time are logged separately. netEnd is taken before the
                // null check, so a request that returns null is still timed.
                long netEnd = System.currentTimeMillis();
                AppLog.e("分享话术网络请求时间====" + (netEnd - netStart) + "毫秒");
                if (jsonObject != null) {
                    long ioStart = System.currentTimeMillis();
                    ShareWords mShareWords = JSON.parseObject(jsonObject.getString("data"), ShareWords.class);
                    List<ShareWord> shareWords = mShareWords.getSpeechcraft();
                    // The whole list is cached under "share_words" before the per-item database
                    // sync, so the cache is written even if a later database call throws.
                    SharedUtil.setObj("share_words", shareWords);
                    //将数据写入db，已存在则更新，否则插入
                    DBManager dbManager = DBManager.getInstance(mContext);
                    // An empty speechcraft list leaves the database untouched but still caches the
                    // empty list.
                    for (ShareWord word : shareWords) {
                        // Rows are matched by su_type. A stored row with the same type has its
                        // URL, title, image and content overwritten; otherwise the word is
                        // inserted as a new row.
                        ShareWord oldWord = dbManager.queryWord2(word.getSu_type());
                        //如果已经存在了数据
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
                    AppLog.e("分享话术读写时间====" + (ioEnd - ioStart) + "毫秒");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 加载地址信息
     */
    Runnable addressInfo = new Runnable() {
        @Override
        public void run() {
            AppLog.e("线程++++++++ =Thread.id= " + Thread.currentThread().getId() +
                    " =Thread.Name= " + Thread.currentThread().getName());
            AppLog.e("====开始读取地址信息====");
            try {
                long startRead = System.currentTimeMillis();
                // Same asset parsing as ParseAddressService, run here on a pool thread.
                BufferedReader br = new BufferedReader(new InputStreamReader(
                        mContext.getResources().getAssets().open("data.txt")));
                String line;
                StringBuffer sb = new StringBuffer();
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                br.close();
                JSONObject jsonObject = new JSONObject(sb.toString());
                String data = jsonObject.getString("data");
                Nmr_Address mNmr_Address = JSON.parseObject(data, Nmr_Address.class);
                AddressInstance.setNmrAddress(mNmr_Address);
                long endRead = System.currentTimeMillis();
                AppLog.e("地址信息读写时间------>" + (endRead - startRead) + "毫秒");
            } catch (Exception e) {
                e.printStackTrace();
            }

            //-------------------------耗时测试-------------------------
            long startTime = System.currentTimeMillis();
            //获取保存的会员信息
            Nmr_Member nmrMember = SharedUtil.getObj("NMR_MEMBER", Nmr_Member.class);
            // With no saved member, Constant.MEMBERNAME and MEMBERID keep their previous values.
            if (nmrMember != null) {
                Constant.MEMBERNAME = nmrMember.getMemberName();
                Constant.MEMBERID = String.valueOf(nmrMember.getMemberId());
            }

            //清除缓存
            DataCleanManager.cleanCustomCache(mContext, SDUtil.SDRootDir());
            long endTime = System.currentTimeMillis();
            AppLog.e("ObsaliaService执行操作时间------>" + (endTime - startTime) + "毫秒");
        }
    };

    /**
     * 发送广播
     */
    private void sendBroadcast(Nmr_UpdateApk nmrUpdateApk) {
        // Receivers registered for this action get the parsed object as the "newVersion" extra,
        // which putExtra accepts only as a Serializable or Parcelable.
        Intent intent = new Intent("com.obberex.obsalia.CHECK_NEW_VERSION");
        intent.putExtra("newVersion", nmrUpdateApk);
        mContext.sendBroadcast(intent);
    }

}
