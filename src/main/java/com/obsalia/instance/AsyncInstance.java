/*
 * Sends form-encoded POST and multipart upload requests through the NetManager request queue and
 * turns each JSON reply into a BaseFeed for a caller's listener. Each send method first checks
 * connectivity. It then shows a CommonLoadingDialogFragment on the given activity when none is
 * already showing, tags the request with the what code plus the JSON of the caller's map, and
 * enqueues it. On reply the dialog is removed, the "data" value is parsed into the caller's class,
 * and the envelope's type, info and flag are copied onto the result. Type "1000" clears stored
 * data and opens LoginActivity, a false flag may toast info, and a true flag calls onSuccess. The
 * variants differ in how they treat a blank or absent "data" value, which what codes skip the
 * toast, and which callbacks they reach; a separate map groups AsyncTasks by name so a group can
 * be cancelled together.
 */
package com.obsalia.instance;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.obberex.obsalia.R;
import com.google.gson.Gson;
import com.obsalia.activity.LoginActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.dialogfragment.CommonLoadingDialogFragment;
import com.obsalia.entity.coupon_agent.CouponAgentOrderBean;
import com.obsalia.entity.import_address.ImportAddressRawBean;
import com.obsalia.net.MultipartRequest;
import com.obsalia.net.NetManager;
import com.obsalia.net.StringPostRequest;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.NetWorkUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncInstance {
    public static final String TAG = AsyncInstance.class.getSimpleName();
    /**
     * Created eagerly when the class loads, and the private constructor leaves getInstance as the
     * only way to reach it, so every caller shares the one task map below.
     */
    private static AsyncInstance ourInstance = new AsyncInstance();
    /**
     * Maps a caller-chosen name to every AsyncTask registered under it. A name may hold many
     * tasks, and the same task appears twice if registered twice, because the list does not check
     * for duplicates.
     */
    private ArrayMap<String, List<AsyncTask>> asyncTaskArrayMap = new
            ArrayMap<String, List<AsyncTask>>();

    public static AsyncInstance getInstance() {
        return ourInstance;
    }

    private AsyncInstance() {

    }


    /**
     * 把AsyncTask纳入到数组中统一管理
     */
    private void manageAsyncTask(AsyncTask task, String name) {
        List<AsyncTask> tasks;
        // The first registration under a name creates its list, and later ones append to the
        // stored list. Putting the list back is only needed in the new-list case, but it does no
        // harm otherwise. Example: registering t1 then t2 as "home" leaves "home" mapped to [t1,
        // t2].
        if (asyncTaskArrayMap.containsKey(name)) {
            tasks = asyncTaskArrayMap.get(name);
        } else {
            tasks = new ArrayList<>();
        }
        tasks.add(task);
        asyncTaskArrayMap.put(name, tasks);
    }

    /**
     * Cancels the running tasks registered under name, and an unknown name does nothing. Tasks
     * stay in the map after cancelling, so a later call walks them again and skips them by status.
     */
    public void cancelAsyncTask(String name) {
        if (asyncTaskArrayMap.containsKey(name)) {
            List<AsyncTask> tasks = asyncTaskArrayMap.get(name);
            for (AsyncTask task : tasks)
                if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
                    // Only tasks whose status is RUNNING are cancelled, so a PENDING task that has
                    // not started yet is passed over and will still run. cancel(true) allows the
                    // worker thread to be interrupted.
                    task.cancel(true);
                }
        }
    }


    /**
     * Posts map to apiUrl and calls listener.onSuccess only when the reply has a true flag. A
     * false flag, a blank reply, bad JSON or a network error never reach the listener. The request
     * times out after 15000 ms with zero retries and a backoff multiplier of 1, so a slow server
     * produces one error callback rather than a resend.
     */
    public void sendData2(final FragmentActivity activity, final int what,
                          final Class mClass, String apiUrl, ArrayMap<String, String> map,
                          final OnServerDataListener listener) {
        // When offline the method returns after a toast, before any dialog or request is created,
        // and the listener is not called at all.
        if (!NetWorkUtil.isAvailable()) {
            AppToast.showToast(StaticContext.CONTEXT.getString(R.string.no_wifi));
            return;
        }
        // A fresh dialog is built on every call but shown only when activity is non-null and no
        // fragment tagged with this class's simple name is present yet. Back-to-back calls
        // therefore share the first dialog on screen instead of stacking several.
        final CommonLoadingDialogFragment loadingDialogFragment = new CommonLoadingDialogFragment();
        if (activity != null)
            if (!CommonUtil.checkFragmentExist(CommonLoadingDialogFragment.class.getSimpleName(), activity)) {
                AppLog.w("====sendData2===activity==" + activity.getLocalClassName());
                CommonUtil.initDialogFragment(loadingDialogFragment, CommonLoadingDialogFragment.class.getSimpleName(), activity);
            }
        // The tag joins the what code to the fastjson text of the caller's map, e.g. what 12 and
        // map {a=1} give 12{"a":"1"}. The version, member id and token added later in getParams
        // are not part of it.
        String RequestTag = Integer.toString(what) + JSON.toJSONString(map);
        StringRequest stringRequest = new StringPostRequest(
                Request.Method.POST, apiUrl, response -> {
            // The dialog is removed before the reply is parsed, so it disappears even if parsing
            // then fails. commitAllowingStateLoss keeps the transaction from throwing when the
            // reply arrives after the activity has saved its state. Any other exception here is
            // printed, and parsing still goes ahead.
            if (null != activity && CommonUtil.checkFragmentExist
                    (CommonLoadingDialogFragment.class.getSimpleName(), activity)
                    && null != loadingDialogFragment) {
                try {
                    AppLog.e("====sendData2===loadingDialogFragment消失");
                    activity.getSupportFragmentManager().beginTransaction()
                            .remove(loadingDialogFragment).commitAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                // A blank body skips everything below, so neither the listener nor a toast is
                // triggered.
                if (StrUtil.isNotBlank(response)) {
                    JSONObject jsonObject = new JSONObject(response);
                    BaseFeed baseFeed = new BaseFeed();
                    // A missing "data" key or a blank value leaves the plain BaseFeed created
                    // above, which still receives type, info and flag below.
                    if (jsonObject.has("data")
                            && StrUtil.isNotBlank(jsonObject.getString("data"))) {
                        // 这两类实体用Gson解析，其余用fastjson
                        if (mClass == CouponAgentOrderBean.class || mClass == ImportAddressRawBean.class) {
                            // Class identity is compared with ==, so a subclass of either bean
                            // falls through to fastjson.
                            baseFeed = (BaseFeed) new Gson().fromJson(jsonObject.getString("data"), mClass);
                        } else {
                            baseFeed = (BaseFeed) JSON.parseObject(jsonObject.getString("data"),
                                    mClass);
                        }
                    }
                    // Either parser may return null, and that case is replaced with an empty
                    // BaseFeed so the setters below always have a target.
                    if (baseFeed == null) {
                        baseFeed = new BaseFeed();
                    }
                    // The envelope's type, info and flag are written after parsing, so they
                    // replace any same-named values the data object produced.
                    if (jsonObject.has("type")) {
                        baseFeed.setType(jsonObject.getString("type"));
                    }
                    if (jsonObject.has("info")) {
                        baseFeed.setInfo(jsonObject.getString("info"));
                    }
                    if (jsonObject.has("flag")) {
                        // getBoolean throws JSONException when flag cannot be read as a boolean,
                        // which jumps to the catch below with no callback.
                        baseFeed.setFlag(jsonObject.getBoolean("flag"));
                    }
                    if (StrUtil.isNotBlank(baseFeed.getType())
                            && baseFeed.getType().equals("1000")) {
                        //token失效回到登录界面
                        SharedUtil.clearData();

                        // The login screen is started from StaticContext.CONTEXT rather than the
                        // caller's activity, so this path works even when activity is null.
                        // Android requires FLAG_ACTIVITY_NEW_TASK whenever startActivity is called
                        // on a context that is not an Activity. The listener is not called on this
                        // path.
                        Intent intent = new Intent();
                        intent.putExtra("tokenOff", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClass(StaticContext.CONTEXT, LoginActivity.class);
                        StaticContext.CONTEXT.startActivity(intent);
                    } else {
                        // A false flag ends here for this method: the listener is not told, and
                        // the server's info appears only as a toast when it is non-blank.
                        if (!baseFeed.isFlag()) {
                            // For PROGRAM_AGREES_CODE the server's info text is not toasted.
                            if (StrUtil.isNotBlank(baseFeed.getInfo())
                                    && what != UrlUtil.PROGRAM_AGREES_CODE)
                                AppToast.showToast(baseFeed.getInfo());
                        } else {
                            // listener is used without a null check, so callers must pass one
                            // whenever a true flag is possible.
                            listener.onSuccess(baseFeed);
                        }
                    }
                }
            } catch (JSONException e) {
                // A malformed body or an unreadable flag lands here. The stack trace is printed
                // and the caller hears nothing, although the dialog has already been removed.
                e.printStackTrace();
            }
        },
                error -> {
                    // Transport failures and timeouts come here: the dialog is dismissed, a
                    // generic server_fail toast is shown and the message is logged. The listener
                    // is not called.
                    try {
                        if (activity != null && CommonUtil.checkFragmentExist
                                (CommonLoadingDialogFragment.class.getSimpleName(), activity)
                                && loadingDialogFragment != null) {
                            loadingDialogFragment.dismissAllowingStateLoss();
                        }
                        AppToast.showToast(StaticContext.CONTEXT.getString(R.string.server_fail));
                        AppLog.e("Error: " + error.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }) {
            // Builds the POST body from the caller's map, skipping entries whose value is null. It
            // then always adds version, and adds common_member_id and token only when they are
            // non-blank. Because these puts come last, they replace caller keys of the same name:
            // a map holding token "a" is sent with Constant.TOKEN instead whenever that is
            // non-blank. The Constant values are read when this method runs.
            @Override
            protected Map<String, String> getParams() {
                ArrayMap<String, String> arrayMap = new ArrayMap<String, String>();
                // 在这里设置需要post的参数
                if (map != null) {
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        if (entry.getValue() != null) {
                            arrayMap.put(entry.getKey(), entry.getValue());
                        }
                    }
                }
                arrayMap.put("version", Constant.VERSION_NAME);
                if (StrUtil.isNotBlank(Constant.MEMBERID)) {
                    arrayMap.put("common_member_id", Constant.MEMBERID);
                }
                if (StrUtil.isNotBlank(Constant.TOKEN)) {
                    arrayMap.put("token", Constant.TOKEN);
                }
                return arrayMap;
            }
        };
        //超时处理
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                0,
                1f));
        // 添加请求到请求队列
        NetManager.getInstance().addToRequestQueue(stringRequest, RequestTag);

    }


    /**
     * 上传文件
     */
    public void sendFilePost(final FragmentActivity activity, final int what, String apiUrl, final Class mClass,
                             final String filePartName, final List<File> files, Map<String, String> mapData,
                             final OnServerDataListener listener) {
        // Uploads files as a multipart form under filePartName, with mapData as text fields, and
        // calls onSuccess only for a true flag. Its timeout is 300000 ms with zero retries, and
        // "data" is always parsed with fastjson. When offline it returns after a toast, with no
        // request sent.
        if (!NetWorkUtil.isAvailable()) {
            AppToast.showToast(StaticContext.CONTEXT.getString(R.string.no_wifi));
            return;
        }
        final CommonLoadingDialogFragment loadingDialogFragment = new CommonLoadingDialogFragment();
        // Uses the same single-dialog rule as sendData2: nothing new is shown when activity is
        // null or a dialog with this tag is already present.
        if (activity != null && !CommonUtil.checkFragmentExist
                (CommonLoadingDialogFragment.class.getSimpleName(), activity))
            CommonUtil.initDialogFragment(loadingDialogFragment,
                    CommonLoadingDialogFragment.class.getSimpleName(), activity);

        // The tag is taken before version, member id and token are put into mapData, so it
        // reflects only the caller's own fields. mapData must be non-null, since put is called on
        // it next.
        String RequestTag = Integer.toString(what) + JSON.toJSONString(mapData);

        // The extras go straight into the caller's map, which therefore must be mutable. The map
        // keeps these keys after the call, so reusing it for another request sends them again as
        // ordinary fields.
        mapData.put("version", Constant.VERSION_NAME);
        if (StrUtil.isNotBlank(Constant.MEMBERID)) {
            mapData.put("common_member_id", Constant.MEMBERID);
        }
        if (StrUtil.isNotBlank(Constant.TOKEN)) {
            mapData.put("token", Constant.TOKEN);
        }
        // The merged mapData is passed along with files and filePartName, so the extra fields
        // travel in the same form as the caller's.
        MultipartRequest multipartRequest = new MultipartRequest(apiUrl, response -> {
            if (activity != null && CommonUtil.checkFragmentExist
                    (CommonLoadingDialogFragment.class.getSimpleName(), activity)
                    && loadingDialogFragment != null) {
                try {
                    // dismissAllowingStateLoss keeps a late reply from throwing after the activity
                    // has saved its state, and any other exception is printed so parsing still
                    // runs.
                    loadingDialogFragment.dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                if (StrUtil.isNotBlank(response)) {
                    JSONObject jsonObject = new JSONObject(response);
                    {
                        BaseFeed baseFeed = null;
                        // Here any "data" key is parsed, blank or not, and a null result is
                        // replaced just below. The Gson choice made in sendData2 is not applied
                        // here.
                        if (jsonObject.has("data"))
                            baseFeed = (BaseFeed) JSON.parseObject
                                    (jsonObject.getString("data"),
                                            mClass);
                        if (baseFeed == null) {
                            baseFeed = new BaseFeed();
                        }
                        if (jsonObject.has("type")) {
                            baseFeed.setType(jsonObject.getString("type"));
                        }
                        if (jsonObject.has("info")) {
                            baseFeed.setInfo(jsonObject.getString("info"));
                        }
                        if (jsonObject.has("flag")) {
                            baseFeed.setFlag(jsonObject.getBoolean("flag"));
                        }
                        if (baseFeed != null) {
                            if (StrUtil.isNotBlank(baseFeed.getType())
                                    && baseFeed.getType().equals("1000")) {
                                //token失效回到登录界面
                                SharedUtil.clearData();

                                Intent intent = new Intent();
                                intent.putExtra("tokenOff", true);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setClass(StaticContext.CONTEXT, LoginActivity.class);
                                StaticContext.CONTEXT.startActivity(intent);
                            } else {
                                // A false flag toasts any non-blank info, with no what-code
                                // exceptions, and stops. The listener, which only has onSuccess,
                                // is not told.
                                if (!baseFeed.isFlag()) {
                                    if (StrUtil.isNotBlank(baseFeed.getInfo()))
                                        AppToast.showToast(baseFeed.getInfo());
                                } else {
                                    listener.onSuccess(baseFeed);
                                }
                            }
                        } else {
                            AppToast.showToast(StaticContext.CONTEXT
                                    .getString(R.string.server_fail));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            // Failures dismiss the dialog, toast server_fail and log the Volley message. As in
            // sendData2, the listener is not called.
            if (activity != null && CommonUtil.checkFragmentExist
                    (CommonLoadingDialogFragment.class.getSimpleName(), activity)
                    && loadingDialogFragment != null) {
                try {
                    loadingDialogFragment.dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            AppToast.showToast(StaticContext.CONTEXT.getString(R.string.server_fail));
            AppLog.e("Error: " + error.getMessage());
        }, filePartName, files, mapData);

        // 返回请求时间设置为5分钟
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                300000,
                0,
                1f));
        // 添加请求到请求队列
        NetManager.getInstance().addToRequestQueue(multipartRequest, RequestTag);
    }


    /**
     * 新的发送数据，返回false抛出FAIL
     */
    public void sendDataNew(final FragmentActivity activity, final int what, final Class mClass,
                            String apiUrl, ArrayMap<String, String> map,
                            final OnServerDataListener1 listener) {
        // Uses the same dialog, tag, body and 15000 ms no-retry policy as sendData2, but every
        // "data" value is parsed with fastjson and a false flag also reaches listener.onFail. The
        // offline branch still returns without any callback.
        if (!NetWorkUtil.isAvailable()) {
            AppToast.showToast(StaticContext.CONTEXT.getString(R.string.no_wifi));
            return;
        }
        final CommonLoadingDialogFragment loadingDialogFragment = new CommonLoadingDialogFragment();
        if (activity != null)
            if (!CommonUtil.checkFragmentExist(CommonLoadingDialogFragment.class.getSimpleName(), activity))
                CommonUtil.initDialogFragment(loadingDialogFragment,
                        CommonLoadingDialogFragment.class.getSimpleName(), activity);
        String RequestTag = Integer.toString(what) + JSON.toJSONString(map);
        StringRequest stringRequest = new StringPostRequest(
                Request.Method.POST, apiUrl, response -> {
            if (activity != null && CommonUtil.checkFragmentExist
                    (CommonLoadingDialogFragment.class.getSimpleName(), activity)
                    && loadingDialogFragment != null) {
                try {
                    activity.getSupportFragmentManager().beginTransaction()
                            .remove(loadingDialogFragment).commitAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                if (StrUtil.isNotBlank(response)) {
                    JSONObject jsonObject = new JSONObject(response);
                    BaseFeed baseFeed = new BaseFeed();
                    if (jsonObject.has("data")
                            && StrUtil.isNotBlank(jsonObject.getString("data"))) {
                        // Only a present, non-blank "data" value is parsed; otherwise the empty
                        // BaseFeed carries the envelope fields.
                        baseFeed = (BaseFeed) JSON.parseObject(jsonObject.getString("data"),
                                mClass);
                    }
                    if (baseFeed == null) {
                        baseFeed = new BaseFeed();
                    }
                    if (jsonObject.has("type")) {
                        baseFeed.setType(jsonObject.getString("type"));
                    }
                    if (jsonObject.has("info")) {
                        baseFeed.setInfo(jsonObject.getString("info"));
                    }
                    if (jsonObject.has("flag")) {
                        baseFeed.setFlag(jsonObject.getBoolean("flag"));
                    }
                    if (StrUtil.isNotBlank(baseFeed.getType())
                            && baseFeed.getType().equals("1000")) {
                        //token失效回到登录界面
                        SharedUtil.clearData();

                        Intent intent = new Intent();
                        intent.putExtra("tokenOff", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClass(StaticContext.CONTEXT, LoginActivity.class);
                        StaticContext.CONTEXT.startActivity(intent);
                    } else {
                        if (!baseFeed.isFlag()) {
                            // The info toast is skipped for the six listed what constants.
                            // Example: with what equal to GET_SMSS_CODE_WHAT and info "x", no
                            // toast appears, but onFail still receives the feed holding info "x",
                            // where the caller can read it.
                            if (StrUtil.isNotBlank(baseFeed.getInfo())
                                    && what != UrlUtil.PROGRAM_AGREES_CODE
                                    && what != UrlUtil.GET_SMSS_CODE_WHAT
                                    && what != UrlUtil.POST_COMMON_GET_CODE_WHAT
                                    && UrlUtil.POST_CASH_INIT_WHAT != what
                                    && what != UrlUtil.POST_MY_STORE_DISTRIBUTE_GOODS_ADD_GOODS_WHAT
                                    && what != UrlUtil.MY_STORE_COMMAND)
                                AppToast.showToast(baseFeed.getInfo());
                            // onFail runs whether or not the toast was shown. It does not run on
                            // the token path, on a blank or unparseable reply, or on a network
                            // error, so a caller waiting for onSuccess or onFail may receive
                            // neither.
                            listener.onFail(baseFeed);
                        } else {
                            listener.onSuccess(baseFeed);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        },
                error -> {
                    // Transport errors only dismiss, toast and log here. onFail is reserved for
                    // replies whose flag is false.
                    try {
                        if (activity != null && CommonUtil.checkFragmentExist
                                (CommonLoadingDialogFragment.class.getSimpleName(), activity)
                                && loadingDialogFragment != null) {
                            loadingDialogFragment.dismissAllowingStateLoss();
                        }
                        AppToast.showToast(StaticContext.CONTEXT.getString(R.string.server_fail));
                        AppLog.e("Error: " + error.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Follows the same body rules as sendData2's getParams: non-null caller entries
                // first, then version, then member id and token when non-blank, replacing caller
                // keys of the same name.
                ArrayMap<String, String> arrayMap = new ArrayMap<String, String>();
                // 在这里设置需要post的参数
                if (map != null) {
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        if (entry.getValue() != null) {
                            arrayMap.put(entry.getKey(), entry.getValue());
                        }
                    }
                }
                arrayMap.put("version", Constant.VERSION_NAME);
                if (StrUtil.isNotBlank(Constant.MEMBERID)) {
                    arrayMap.put("common_member_id", Constant.MEMBERID);
                }
                if (StrUtil.isNotBlank(Constant.TOKEN)) {
                    arrayMap.put("token", Constant.TOKEN);
                }
                return arrayMap;
            }
        };
        //超时处理
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                0,
                1f));
        // 添加请求到请求队列
        NetManager.getInstance().addToRequestQueue(stringRequest, RequestTag);

    }


    /**
     * 新增加会监听到的网络请求错误
     */
    public void sendDataListenNetError(final FragmentActivity activity, final int what,
                                       final Class mClass, String apiUrl, ArrayMap<String, String> map,
                                       final OnServerDataListener2 listener) {
        // Only this variant reports being offline. onNetError runs first, then the toast, and the
        // method returns with no dialog or request, so listener must be non-null even here.
        if (!NetWorkUtil.isAvailable()) {
            listener.onNetError();
            AppToast.showToast(StaticContext.CONTEXT.getString(R.string.no_wifi));
            return;
        }
        final CommonLoadingDialogFragment loadingDialogFragment = new CommonLoadingDialogFragment();
        if (activity != null)
            if (!CommonUtil.checkFragmentExist
                    (CommonLoadingDialogFragment.class.getSimpleName(), activity))
                CommonUtil.initDialogFragment(loadingDialogFragment,
                        CommonLoadingDialogFragment.class.getSimpleName(), activity);
        String RequestTag = Integer.toString(what) + JSON.toJSONString(map);
        StringRequest stringRequest = new StringPostRequest(
                Request.Method.POST, apiUrl, response -> {
            if (activity != null && CommonUtil.checkFragmentExist
                    (CommonLoadingDialogFragment.class.getSimpleName(), activity)
                    && loadingDialogFragment != null) {
                try {
                    activity.getSupportFragmentManager().beginTransaction()
                            .remove(loadingDialogFragment).commitAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                if (StrUtil.isNotBlank(response)) {
                    JSONObject jsonObject = new JSONObject(response);
                    BaseFeed baseFeed = new BaseFeed();
                    if (jsonObject.has("data")
                            && StrUtil.isNotBlank(jsonObject.getString("data"))) {
                        // Parsing happens only for a present, non-blank "data" value, with
                        // fastjson regardless of mClass.
                        baseFeed = (BaseFeed) JSON.parseObject(jsonObject.getString("data"), mClass);
                    }
                    if (baseFeed == null) {
                        baseFeed = new BaseFeed();
                    }
                    if (jsonObject.has("type")) {
                        baseFeed.setType(jsonObject.getString("type"));
                    }
                    if (jsonObject.has("info")) {
                        baseFeed.setInfo(jsonObject.getString("info"));
                    }
                    if (jsonObject.has("flag")) {
                        baseFeed.setFlag(jsonObject.getBoolean("flag"));
                    }
                    if (StrUtil.isNotBlank(baseFeed.getType())
                            && baseFeed.getType().equals("1000")) {
                        //token失效回到登录界面
                        SharedUtil.clearData();

                        Intent intent = new Intent();
                        intent.putExtra("tokenOff", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClass(StaticContext.CONTEXT, LoginActivity.class);
                        StaticContext.CONTEXT.startActivity(intent);
                    } else {
                        if (!baseFeed.isFlag()) {
                            if (StrUtil.isNotBlank(baseFeed.getInfo())
                                    && what != UrlUtil.PROGRAM_AGREES_CODE)
                                AppToast.showToast(baseFeed.getInfo());
                            // A false flag calls onFail, with the info toast suppressed only
                            // for PROGRAM_AGREES_CODE.
                            listener.onFail(baseFeed);
                        } else {
                            listener.onSuccess(baseFeed);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        },
                error -> {
                    // A Volley error here only dismisses, toasts and logs. onNetError is reached
                    // only from the offline check at the top, and onFail only from a reply with a
                    // false flag.
                    try {
                        if (activity != null && CommonUtil.checkFragmentExist
                                (CommonLoadingDialogFragment.class.getSimpleName(), activity)
                                && loadingDialogFragment != null) {
                            loadingDialogFragment.dismissAllowingStateLoss();
                        }
                        AppToast.showToast(StaticContext.CONTEXT.getString(R.string.server_fail));
                        AppLog.e("Error: " + error.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                ArrayMap<String, String> arrayMap = new ArrayMap<String, String>();
                // 在这里设置需要post的参数
                if (map != null) {
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        if (entry.getValue() != null) {
                            arrayMap.put(entry.getKey(), entry.getValue());
                        }
                    }
                }
                arrayMap.put("version", Constant.VERSION_NAME);
                if (StrUtil.isNotBlank(Constant.MEMBERID)) {
                    arrayMap.put("common_member_id", Constant.MEMBERID);
                }
                if (StrUtil.isNotBlank(Constant.TOKEN)) {
                    arrayMap.put("token", Constant.TOKEN);
                }
                return arrayMap;
            }
        };
        //超时处理
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                0,
                1f));
        // 添加请求到请求队列
        NetManager.getInstance().addToRequestQueue(stringRequest, RequestTag);
    }


    /**
     * Like sendData2, but any "data" key is parsed, even a blank one. The success callback
     * receives null when parsing yields null.
     */
    public void sendDataContainNull(final FragmentActivity activity, final int what,
                                    final Class mClass, String apiUrl, ArrayMap<String, String> map,
                                    final OnServerDataListener listener) {
        // When offline it returns after a toast with no callback, as in sendData2.
        if (!NetWorkUtil.isAvailable()) {
            AppToast.showToast(StaticContext.CONTEXT.getString(R.string.no_wifi));
            return;
        }
        final CommonLoadingDialogFragment loadingDialogFragment = new CommonLoadingDialogFragment();
        if (activity != null)
            if (!CommonUtil.checkFragmentExist
                    (CommonLoadingDialogFragment.class.getSimpleName(), activity))
                CommonUtil.initDialogFragment(loadingDialogFragment,
                        CommonLoadingDialogFragment.class.getSimpleName(), activity);
        String RequestTag = Integer.toString(what) + JSON.toJSONString(map);
        StringRequest stringRequest = new StringPostRequest(
                Request.Method.POST, apiUrl, response -> {
            if (activity != null && CommonUtil.checkFragmentExist
                    (CommonLoadingDialogFragment.class.getSimpleName(), activity)
                    && loadingDialogFragment != null) {
                try {
                    activity.getSupportFragmentManager().beginTransaction()
                            .remove(loadingDialogFragment).commitAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                if (StrUtil.isNotBlank(response)) {
                    JSONObject jsonObject = new JSONObject(response);
                    BaseFeed baseFeed = new BaseFeed();
                    // baseFeed takes the parse result only when that is non-null, so the envelope
                    // setters below always have a target. parsedFeed is kept separately to decide
                    // what onSuccess receives.
                    BaseFeed parsedFeed = new BaseFeed();
                    // Parsing is attempted whenever the key exists. parsedFeed keeps the raw parse
                    // result, which may be null.
                    if (jsonObject.has("data")) {
                        parsedFeed = (BaseFeed) JSON.parseObject(jsonObject.getString("data"),
                                mClass);
                    }
                    // Without a "data" key, parsedFeed keeps its initial empty BaseFeed, which is
                    // non-null, so baseFeed becomes that same object.
                    if (parsedFeed != null) {
                        baseFeed = parsedFeed;
                    }
                    if (jsonObject.has("type")) {
                        baseFeed.setType(jsonObject.getString("type"));
                    }
                    if (jsonObject.has("info")) {
                        baseFeed.setInfo(jsonObject.getString("info"));
                    }
                    if (jsonObject.has("flag")) {
                        baseFeed.setFlag(jsonObject.getBoolean("flag"));
                    }
                    if (baseFeed != null) {
                        if (StrUtil.isNotBlank(baseFeed.getType())
                                && baseFeed.getType().equals("1000")) {
                            //token失效回到登录界面

                            SharedUtil.clearData();

                            Intent intent = new Intent();
                            intent.putExtra("tokenOff", true);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setClass(StaticContext.CONTEXT, LoginActivity.class);
                            StaticContext.CONTEXT.startActivity(intent);
                        } else {
                            if (!baseFeed.isFlag()) {
                                if (StrUtil.isNotBlank(baseFeed.getInfo())
                                        && what != UrlUtil.PROGRAM_AGREES_CODE)
                                    AppToast.showToast(baseFeed.getInfo());
                            } else {
                                // The two branches pick between the populated feed and null. A
                                // reply with flag true and no "data" key passes the feed carrying
                                // type, info and flag. A "data" value that parses to null passes
                                // null, so the envelope fields set on the fallback feed are not
                                // handed on.
                                if (parsedFeed != null) {
                                    listener.onSuccess(baseFeed);
                                } else {
                                    listener.onSuccess(parsedFeed);
                                }
                            }
                        }
                    } else {
                        AppToast.showToast(StaticContext.CONTEXT
                                .getString(R.string.server_fail));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        },
                error -> {
                    // Failures dismiss the dialog, toast server_fail and log, without calling the
                    // listener.
                    try {
                        if (activity != null && CommonUtil.checkFragmentExist
                                (CommonLoadingDialogFragment.class.getSimpleName(), activity)
                                && loadingDialogFragment != null) {
                            loadingDialogFragment.dismissAllowingStateLoss();
                        }
                        AppToast.showToast(StaticContext.CONTEXT.getString(R.string.server_fail));
                        AppLog.e("Error: " + error.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                ArrayMap<String, String> arrayMap = new ArrayMap<String, String>();
                // 在这里设置需要post的参数
                if (map != null) {
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        if (entry.getValue() != null) {
                            arrayMap.put(entry.getKey(), entry.getValue());
                        }
                    }
                }
                arrayMap.put("version", Constant.VERSION_NAME);
                if (StrUtil.isNotBlank(Constant.MEMBERID)) {
                    arrayMap.put("common_member_id", Constant.MEMBERID);
                }
                if (StrUtil.isNotBlank(Constant.TOKEN)) {
                    arrayMap.put("token", Constant.TOKEN);
                }
                return arrayMap;
            }
        };
        //超时处理
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                0,
                1f));
        // 添加请求到请求队列
        NetManager.getInstance().addToRequestQueue(stringRequest, RequestTag);
    }


    /**
     * Success-only callback used by sendData2, sendFilePost and sendDataContainNull. The last of
     * these may pass null.
     */
    public interface OnServerDataListener {
        void onSuccess(BaseFeed baseFeed);
    }

    /**
     * Used by sendDataNew, where onFail receives the feed of a reply whose flag is false, with its
     * info and type set.
     */
    public interface OnServerDataListener1 {
        void onSuccess(BaseFeed baseFeed);

        void onFail(BaseFeed baseFeed);
    }

    /**
     * Used by sendDataListenNetError. onNetError fires only when NetWorkUtil.isAvailable returns
     * false before anything is sent.
     */
    public interface OnServerDataListener2 {
        void onSuccess(BaseFeed baseFeed);

        void onFail(BaseFeed baseFeed);

        void onNetError();
    }


}
