/*
 * Makes the courier list available in KuaidiInstance. If DBManager already holds a stored list,
 * that list is used; otherwise the list is requested from the server through AsyncInstance, saved
 * to the database and published.
 */
package com.obsalia.service;

import android.app.IntentService;
import android.content.Intent;

import com.obsalia.base.BaseFeed;
import com.obsalia.entity.KuaidiInfo;
import com.obsalia.entity.KuaidiList;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.instance.DBManager;
import com.obsalia.instance.KuaidiInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.UrlUtil;

import java.util.List;

/**
 * 查询快递子线程
 *
 */
public class QueryKuaidiService extends IntentService {

    public QueryKuaidiService() {
        super("QueryKuaidiService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // The same manager serves both the initial check and the insert inside the callback.
        final DBManager manager = DBManager.getInstance(QueryKuaidiService.this);
        // The database copy takes priority; the server request (type POST_KUAI_DI_LIST_WHAT) is
        // made only when the local list is empty.
        if (CommonUtil.isNotEmpty(manager.queryKuaidiList())) {
            KuaidiInstance.getInstance().setmList(manager.queryKuaidiList());
        } else {
            AsyncInstance.getInstance().sendData2(null, UrlUtil.POST_KUAI_DI_LIST_WHAT, KuaidiList.class, UrlUtil.getUrl(UrlUtil.POST_KUAI_DI_LIST_WHAT),
                    null, new AsyncInstance.OnServerDataListener() {

                        @Override
                        public void onSuccess(BaseFeed obj) {
                            // The reply is cast to KuaidiList, matching the class passed to
                            // sendData2.
                            KuaidiList mKuaidiList = (KuaidiList) obj;
                            List<KuaidiInfo> list = mKuaidiList.getRowList();
                            // The database is checked again when the reply arrives, so a list
                            // stored in the meantime is not inserted a second time.
                            if (CommonUtil.isEmpty(manager.queryKuaidiList())) {
                                //只插入一次
                                manager.insertKuaidiList(list);
                            }
                            //将数据全局
                            KuaidiInstance.getInstance().setmList(list);
                        }
                    });
        }
    }

}
