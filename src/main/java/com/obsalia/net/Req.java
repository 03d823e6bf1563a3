/*
 * Abstract base for network requests: a subclass constructor fills the shared fields, then a
 * caller invokes sendRequest(url), which checks connectivity, stores the URL, shows a loading
 * dialog and calls the subclass's sendRequest(). Subclasses pass responses to notifyData, which
 * dismisses the dialog and forwards the response with the what tag to CoreManager, or pass
 * failures to showErrorMessage. Every dialog and error-toast call goes through
 * StaticContext.CONTEXT and only acts when that context is a BaseActivity.
 */
package com.obsalia.net;

import android.widget.ImageView;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.NetWorkUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class Req {

    protected int what;//请求标示

    protected String xmlData = null;

    protected String apiUrl = null;

    protected Map<String, String> mapData = null;

    protected List<File> files = null;

    protected String filePartName = null;

    protected ImageView imageView;

    protected int width;

    protected int height;

    public Req(ImageView imageView, int width, int height) {
        this.imageView = imageView;
        this.width = width;
        this.height = height;
    }

    public Req(ImageView imageView) {
        this.imageView = imageView;
    }

    public Req(int what) {
        this.what = what;
    }

    public Req(String xmlData) {
        this.xmlData = xmlData;
    }

    public Req(int what, Map<String, String> mapData) {
        this.what = what;
        this.mapData = mapData;
    }

    public Req(int what, Map<String, String> mapData, List<File> files, String filePartName) {
        this.what = what;
        this.mapData = mapData;
        this.files = files;
        this.filePartName = filePartName;
    }


    /**
     * With no network only a toast is shown: apiUrl is not updated, no dialog appears and the
     * subclass request is never sent.
     */
    public void sendRequest(String url) {
        if (!NetWorkUtil.isAvailable()) {
            AppToast.showToast(StaticContext.CONTEXT.getString(R.string.no_wifi));
        } else {
            this.apiUrl = url;
            showDialog();
            sendRequest();
        }
    }

    protected abstract void sendRequest();

    /**
     * When the context is not a BaseActivity no dialog is shown, yet the request still proceeds.
     */
    protected void showDialog() {
        if (StaticContext.CONTEXT instanceof BaseActivity) {
            // this request tag uses the alternative loading dialog
            if (what == UrlUtil.UPLOAD_SMP_PICTURE_WHAT) {
                ((BaseActivity) StaticContext.CONTEXT).showDialog2();
            } else {
                ((BaseActivity) StaticContext.CONTEXT).showDialog();
            }

        }
    }

    /**
     * Dismissal also needs BaseActivity.isResume to be set; otherwise the dialog is left as it is.
     */
    protected void dismissDialog() {
        if (StaticContext.CONTEXT instanceof BaseActivity && BaseActivity.isResume) {
            ((BaseActivity) StaticContext.CONTEXT).dismissDialog();
        }
    }

    /**
     * The toast uses the same BaseActivity and isResume conditions as dismissal, so nothing is
     * shown while that flag is unset.
     */
    protected void showErrorMessage() {
        dismissDialog();
        if (StaticContext.CONTEXT instanceof BaseActivity && BaseActivity.isResume) {
            AppToast.showToast(StaticContext.CONTEXT.getString(R.string.server_fail));
        }
    }

    /**
     * Logging runs only after CoreManager.notifyData returns, so a throw in a receiver skips it.
     */
    protected void notifyData(String response) {
        dismissDialog();
        CoreManager.notifyData(what, response);
        AppLog.i(response.toString());
    }

    protected void notifyData(JSONObject response) {
        dismissDialog();
        CoreManager.notifyData(what, response);
        AppLog.i(response.toString());
    }
}
