/*
 * Search screen that opens ProductListActivity2 with the chosen term in the goodName extra. The
 * term comes from the typed text, a tapped history row or a tapped hot word; the search button and
 * hot words save it to history first. History is reloaded in each onStart and shown newest first,
 * while hot words arrive through update after loadData's request and fill the hint and the
 * TextLineFeed. The back button or back key finishes the screen instead.
 */
package com.obsalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obsalia.R;
import com.obsalia.activity.product.ProductListActivity2;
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
import com.obsalia.view.ClearEditText;
import com.obsalia.view.TextLineFeed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Search screen. History is stored under "SEARCH_LIST" with the newest term last. Hot words come
 * from request COMMON_GET_ADV_WHAT.
 */
public class CommonSearchActivity extends BaseActivity {

    ClearEditText etCenter;
    ListView listView;
    /**
     * Reversed, newest first, after refreshHistoryUi, but in stored order inside save2Local, which
     * reloads it; the adapter shows this same list.
     */
    List<String> dataString;
    ArrayAdapter<String> adapter;
    /**
     * Null until update receives a feed, so before then an empty search box has no fallback term.
     */
    Nmr_AdvList nmrAdvList;

    TextLineFeed textLineFeed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_page_search);

        initComponent();
        loadData();
    }

    private void initComponent() {
        findViewById(R.id.img_right).setVisibility(View.GONE);

        etCenter = (ClearEditText) findViewById(R.id.et_center);
        // A term passed in goodName prefills the box, with the cursor at its end.
        if (getIntent().hasExtra("goodName")) {
            etCenter.setText(getIntent().getStringExtra("goodName"));
            etCenter.setSelection(etCenter.getText().length());
        }

        findViewById(R.id.tv_right).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() { //搜索
            @Override
            public void onClick(View v) {
                String str = etCenter.getText().toString();
                // An empty box searches the first hot word's title once hot words have loaded.
                if (StrUtil.isBlank(str) && nmrAdvList != null && nmrAdvList.getAdv_list() != null && nmrAdvList.getAdv_list().size() > 0) {
                    List<Nmr_Adv> advList = nmrAdvList.getAdv_list();
                    str = advList.get(0).getAdvTitle();
                }
                // With no hot-word list, save2Local stores the text itself as the title.
                save2Local(str, null);
                finish2SendData(str, false);
            }
        });
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish2SendData("", true);
            }
        });

        textLineFeed = (TextLineFeed) findViewById(R.id.text_line_feed);

        // 清空历史
        findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter shares this list, so clearing it and saving it empties both the
                // screen and the stored history.
                dataString.clear();
                SharedUtil.setObj("SEARCH_LIST", dataString);
                adapter.notifyDataSetChanged();
            }
        });
        // 历史数据
        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (dataString != null && dataString.size() > 0) {
                // position indexes the displayed newest-first order, the same list the adapter
                // holds.
                String str = dataString.get(position);
                finish2SendData(str, false);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // This screen is not finished by a search, so reloading here shows the newly saved term
        // when the user comes back.
        refreshHistoryUi();
    }

    /**
     * 刷新历史记录
     */
    private void refreshHistoryUi() {
        dataString = SharedUtil.getObj("SEARCH_LIST", List.class);
        if (dataString == null) {
            dataString = new ArrayList<>();
        } else {
            // Reversing puts the newest term at the top; this order is only written back by the
            // clear button, which empties the list.
            Collections.reverse(dataString);
        }
        adapter = new ArrayAdapter<>(this,
                R.layout.first_page_search_list_view_item, dataString);
        listView.setAdapter(adapter);
    }

    /**
     * 发送数据或取消
     */
    private void finish2SendData(String str, boolean isCancel) {
        // Starts the product list without finishing this screen; only a cancel finishes it.
        if (!isCancel) {
            Intent intent = new Intent(this, ProductListActivity2.class);
            intent.putExtra("goodName", str);
            startActivity(intent);
        } else {
            finish();
        }
    }

    /**
     * Moves str to the end of the stored history, removing an earlier copy so each term appears
     * once: [a, b, c] with b gives [a, c, b].
     */
    private void save2Local(String str) {
        dataString = SharedUtil.getObj("SEARCH_LIST", List.class);
        if (dataString == null) {
            dataString = new ArrayList<>();
        }
        if (dataString.contains(str)) {
            dataString.remove(str);
        }
        dataString.add(str);
        SharedUtil.setObj("SEARCH_LIST", dataString);
    }

    private Nmr_Adv nmrAdv;

    /**
     * 将搜索词的标题存入历史记录
     */
    private void save2Local(String str, List<Nmr_Adv> advList) {
        // When the hot words carry backup texts, the title of the hot word matching str is saved;
        // otherwise a new Nmr_Adv holds str as both title and backup.
        if (CommonUtil.isNotEmpty(advList) && StrUtil.isNotBlank(advList.get(0).getAdvBackup())) {
            for (Nmr_Adv item : advList) {
                if (str.equals(item.getAdvTitle())) {
                    nmrAdv = item;
                    break;
                }
            }
        } else {
            nmrAdv = new Nmr_Adv();
            nmrAdv.setAdvBackup(str);
            nmrAdv.setAdvTitle(str);
        }

        dataString = SharedUtil.getObj("SEARCH_LIST", List.class);
        if (dataString == null) {
            dataString = new ArrayList<>();
        }
        // Same move to the end as above: [a, b] saving a gives [b, a].
        if (dataString.contains(nmrAdv.getAdvTitle())) {
            dataString.remove(nmrAdv.getAdvTitle());
        }
        dataString.add(nmrAdv.getAdvTitle());
        SharedUtil.setObj("SEARCH_LIST", dataString);
    }

    /**
     * The URL template is filled with "search" as its argument.
     */
    private void loadData() {
        // COMMON_GET_ADV_WHAT is the request code that update filters on.
        CoreManager.sendStringGet(UrlUtil.COMMON_GET_ADV_WHAT, this,
                String.format(UrlUtil.getUrl(UrlUtil.COMMON_GET_ADV_WHAT), "search"));
    }

    @Override
    public void update(int what, BaseFeed baseFeed) {
        if (what == UrlUtil.COMMON_GET_ADV_WHAT && baseFeed != null) {

            // Assumes the feed for COMMON_GET_ADV_WHAT is an Nmr_AdvList.
            nmrAdvList = (Nmr_AdvList) baseFeed;
            // A missing or empty list leaves the hint and the hot-word area unchanged.
            if (nmrAdvList == null || nmrAdvList.getAdv_list() == null || nmrAdvList.getAdv_list().size() <= 0) {
                return;
            }
            final List<Nmr_Adv> advList = nmrAdvList.getAdv_list();
            // The hint shows the first hot word's backup text, while an empty search uses that
            // word's title.
            etCenter.setHint(advList.get(0).getAdvBackup());

            for (int i = 0; i < advList.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.textlinefeed_textview_item, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_item);

                nmrAdv = advList.get(i);
                // Each chip shows the backup text, or the title when that is blank, but it always
                // searches and saves the title.
                String str = nmrAdv.getAdvBackup();
                if (StrUtil.isBlank(str)) {
                    AppLog.e(this.getClass().getSimpleName() + ":: adv_backup == null");
                    str = nmrAdv.getAdvTitle();
                }
                textView.setText(str);

                // Copied to a final local because nmrAdv is a field rewritten on every pass, and
                // each listener needs its own item's title.
                final String finalStr = nmrAdv.getAdvTitle();
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        save2Local(finalStr, advList);
                        finish2SendData(finalStr, false);
                    }
                });
                textLineFeed.addView(view);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a press finishes; held-key repeats are ignored, and the event
        // still goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish2SendData("", true);
        }
        return super.onKeyDown(keyCode, event);
    }
}
