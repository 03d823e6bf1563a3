/*
 * Search screen that lets the user type a product query, pick a recent search, or pick a
 * server-supplied hot-search entry, and in each case opens ProductListActivity3 with the chosen
 * term and closes itself. Recent searches are kept as a list of strings under the SEARCH_LIST key
 * through SharedUtil, stored oldest first and shown newest first; save2Local and the history click
 * handler both rewrite that list. onCreate builds the views and requests hot searches, whose reply
 * arrives in update; onStart rebuilds the history chips each time the screen becomes visible. The
 * chosen term is also written to the goodsName preference, which initComponent reads back for the
 * back-key path.
 */
package com.obsalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.obsalia.activity.product.ProductListActivity3;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_Adv;
import com.obsalia.entity.Nmr_AdvList;
import com.obsalia.net.CoreManager;
import com.obsalia.util.AppLog;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.TextLineFeed;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommonSearchActivity3 extends BaseActivity {

    private TextView tvCancel;
    private EditText etSearch;
    /**
     * Read from the isFinishWithData extra; when true, the back key opens the product list with
     * mGoodsName instead of only closing.
     */
    private boolean mIsFinishWithData;
    /**
     * Last searched term from the goodsName preference, read once in initComponent before any new
     * search on this screen overwrites it.
     */
    private String mGoodsName;
    private TextLineFeed textLineFeed;
    private TextLineFeed textLineFeedHistory;
    private Nmr_AdvList nmrAdvList;
    /**
     * Shared scratch field: update assigns each hot-search entry to it while building chips, and
     * save2Local reassigns it to the entry whose title gets saved.
     */
    private Nmr_Adv nmrAdv;
    /**
     * Working copy of the SEARCH_LIST history; refreshHistoryUi leaves it non-null, which the
     * clear handler relies on.
     */
    private List<String> dataString;
    private AutoLinearLayout mHotSearch;
    private AutoLinearLayout mLines;
    private AutoRelativeLayout mRlHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_page_search3);
        initComponent();
        loadData();
    }

    private void initComponent() {
        mIsFinishWithData = getIntent().getBooleanExtra("isFinishWithData",false);
        mGoodsName = SharedUtil.getPreferStr("goodsName");
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        etSearch = (EditText) findViewById(R.id.et_search);
        mRlHistory = (AutoRelativeLayout) findViewById(R.id.rl_history);
        mHotSearch = (AutoLinearLayout) findViewById(R.id.all_hotsearch);
        mLines = (AutoLinearLayout) findViewById(R.id.all_lines);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; with blank text it is still consumed but
                // no search starts.
                boolean isOk = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                        toSearch();
                    }
                    isOk= true;
                }
                return isOk;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The right-hand button doubles as cancel and search: any non-blank text switches
                // it to the search label in green, otherwise it reverts to the cancel label in
                // grey.
                if(s != null && s.length() > 0 && !TextUtils.isEmpty(s.toString().trim())){
                    tvCancel.setText("搜索");
                    tvCancel.setTextColor(getResources().getColor(R.color.Green_00A653));
                }else{
                    tvCancel.setText("取消");
                    tvCancel.setTextColor(getResources().getColor(R.color.Black_666666));
                }
            }
        });
        tvCancel.setOnClickListener(v->{
            // The label written in afterTextChanged decides the action, so this string must stay
            // identical to the one set there.
            if("取消".equals(tvCancel.getText().toString())){
                finish();
            }else{
                toSearch();
            }
        });
        textLineFeed = (TextLineFeed) findViewById(R.id.text_line_feed);
        textLineFeedHistory = (TextLineFeed) findViewById(R.id.text_line_feed_history);
        findViewById(R.id.tv_clear).setOnClickListener(v->{
            // Clears the list in place and stores the empty list, then hides the whole history
            // block rather than rebuilding the chips.
            dataString.clear();
            SharedUtil.setObj("SEARCH_LIST", dataString);
            mRlHistory.setVisibility(View.GONE);
        });
    }

    private void toSearch() {
        // The untrimmed text is stored and sent; both callers reach here only when the trimmed
        // text is non-blank.
        String s = etSearch.getText().toString();
        SharedUtil.setPreferStr("goodsName", s);
        save2Local(s,null);
        finish2SendData(s);
    }

    @Override
    protected void onStart() {
        super.onStart();
        refreshHistoryUi();
    }

    private void refreshHistoryUi() {
        textLineFeedHistory.removeAllViews();
        // Stored order is oldest first, since save2Local appends new terms at the end.
        dataString = (List<String>) SharedUtil.getObj("SEARCH_LIST",List.class);
        if(CommonUtil.isEmpty(dataString)){
            dataString = null;
            dataString = new ArrayList<>();
            mRlHistory.setVisibility(View.GONE);
        }else{
            mRlHistory.setVisibility(View.VISIBLE);
            // newest entries first for display
            Collections.reverse(dataString);
            for (int i = 0; i < dataString.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.textlinefeed_textview_item, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_item);
                String value = dataString.get(i);
                textView.setText(value);
                // Moves the tapped term to the newest position in stored order. Example: stored
                // [a,b,c] is shown as [c,b,a]; tapping a gives [c,b] after remove, [a,c,b] after
                // insert, and [b,c,a] after the second reverse, so a is saved last.
                view.setOnClickListener(v->{
                    SharedUtil.setPreferStr("goodsName", value);
                    dataString.remove(value);
                    dataString.add(0,value);
                    Collections.reverse(dataString);
                    SharedUtil.setObj("SEARCH_LIST", dataString);
                    finish2SendData(value);
                });
                textLineFeedHistory.addView(view);
            }
        }
    }

    /**
     * Opens the product list with the term under the goodName extra and finishes this screen, so
     * returning from the list skips the search page.
     */
    private void finish2SendData(String goodName) {
        Intent intent = new Intent(this,ProductListActivity3.class);
        intent.putExtra("goodName",goodName);
        startActivity(intent);
        finish();
    }

    private void save2Local(String value,List<Nmr_Adv> advs) {
        // With a hot-search list whose first entry has backup text, the saved entry is the one
        // whose title equals value; otherwise a new entry wraps value as both title and backup.
        // Either way only the title string goes into history.
        if(CommonUtil.isNotEmpty(advs) && StrUtil.isNotBlank(advs.get(0).getAdvBackup())){
            for (Nmr_Adv adv : advs) {
                if(value.equals(adv.getAdvTitle())){
                    nmrAdv =  adv;
                    break;
                }
            }
        }else{
            nmrAdv = new Nmr_Adv();
            nmrAdv.setAdvBackup(value);
            nmrAdv.setAdvTitle(value);
        }
        dataString = (List<String>) SharedUtil.getObj("SEARCH_LIST",List.class);
        if (dataString == null) {
            dataString = new ArrayList<>();
        }
        // Removing before appending keeps each title once and moves a repeat to the end: saving a
        // into [a,b] yields [b,a].
        if(dataString.contains(nmrAdv.getAdvTitle())){
            dataString.remove(nmrAdv.getAdvTitle());
        }
        dataString.add(nmrAdv.getAdvTitle());
        SharedUtil.setObj("SEARCH_LIST", dataString);
    }

    private void loadData() {
        // Request code COMMON_GET_ADV_WHAT must match the check in update().
        CoreManager.sendStringGet(UrlUtil.COMMON_GET_ADV_WHAT, this,
                String.format(UrlUtil.getUrl(UrlUtil.COMMON_GET_ADV_WHAT), "search"));
    }

    @Override
    public void update(int what, BaseFeed obj) {
        // Only the hot-search reply is handled; an empty or missing list hides both hot-search
        // containers.
        if (what == UrlUtil.COMMON_GET_ADV_WHAT && obj != null) {
            nmrAdvList = (Nmr_AdvList) obj;
            if (nmrAdvList != null && nmrAdvList.getAdv_list() != null && nmrAdvList.getAdv_list().size() > 0) {
                mHotSearch.setVisibility(View.VISIBLE);
                mLines.setVisibility(View.VISIBLE);
                List<Nmr_Adv> advs = nmrAdvList.getAdv_list();

                for (int i = 0; i < advs.size(); i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.textlinefeed_textview_item, null);
                    TextView textView = (TextView) view.findViewById(R.id.tv_item);
                    nmrAdv = advs.get(i);

                    // The chip shows the backup text, falling back to the title when blank, but a
                    // tap always searches and saves by title.
                    String adv_backup = nmrAdv.getAdvBackup();
                    if(StrUtil.isBlank(adv_backup)){
                        AppLog.e(getClass().getSimpleName() +":: adv_backup == null");
                        adv_backup = nmrAdv.getAdvTitle();
                    }
                    textView.setText(adv_backup);
                    // Copied to a local because nmrAdv is reassigned on every iteration; the
                    // lambda must capture this entry's title, not whatever nmrAdv holds at tap
                    // time.
                    String finalAdv_backup = nmrAdv.getAdvTitle();
                    view.setOnClickListener(v->{
                        SharedUtil.setPreferStr("goodsName", finalAdv_backup);
                         // Passing advs lets save2Local look the entry up by title.
                         save2Local(finalAdv_backup,advs);
                        finish2SendData(finalAdv_backup);
                    });
                    textLineFeed.addView(view);
                }
            } else {
                mHotSearch.setVisibility(View.GONE);
                mLines.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Acts only on the first back event, not repeats; mIsFinishWithData chooses between
            // reopening the product list with the previous term and plain closing.
            if (mIsFinishWithData) {
                finish2SendData(mGoodsName);
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
