/*
 * Lists one product's comments page by page under one of five filters chosen in a radio group, and
 * merges each server reply into the lists of the current filter. initVariable wires the views and
 * listeners, then sends the first request. loadData posts goodsId, requestType and an optional
 * page id or size. update merges the reply, adds counts to the filter labels and feeds either the
 * list adapter or, for the picture filter, the grid adapter. nmrEvaluateGoodsList and
 * nmrEvaluateList are shared state; each filter change replaces them with empty objects before
 * page 1 is reloaded, and taps in either view pass the merged result to the zoom pager.
 */
package com.obsalia.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsalia.activity.R;
import com.obsalia.activity.ZoomPictureViewPagerActivity;
import com.obsalia.adapter.product.comments.ProductCommentsAdapter;
import com.obsalia.adapter.product.comments.ProductCommentsGridViewAdapter;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_Comments_Image;
import com.obsalia.entity.Nmr_EvaluateList;
import com.obsalia.entity.Nmr_EvaluateNum;
import com.obsalia.entity.Nmr_Evaluate_Goods;
import com.obsalia.net.CoreManager;
import com.obsalia.net.NetManager;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the comments for one goods id under five filters. The first four filters fill the
 * pull-to-refresh list; the picture filter fills the grid instead. Every request and response goes
 * through request code GET_PRODUCT_COMMENTS_WHAT.
 */
public class ProductCommentsActivity extends BaseActivity {
    /**
     * Filter labels; setRadioButtonAfterServer rebuilds them from the string array with counts
     * appended once a reply arrives.
     */
    private String[] items;
    private PullToRefreshListView listComments;
    private RelativeLayout layoutDefaultPage;
    private String goodsId;// 商品ID
    private String requestType = "all";
    private GridView gvCommentsOnlyPictures;
    ProductCommentsGridViewAdapter productCommentsGridViewAdapter;
    /**
     * For each grid image, the index in the merged comment list of the comment it came from;
     * rebuilt on each picture-filter reply and sent to the zoom pager.
     */
    private ArrayList<Integer> intList;

    /**
     * Merged result handed to the adapters and the zoom pager: its comment list is
     * nmrEvaluateGoodsList, and its counts come from the latest reply.
     */
    private Nmr_EvaluateList nmrEvaluateList = new Nmr_EvaluateList();
    List<Nmr_Evaluate_Goods> nmrEvaluateGoodsList = new ArrayList<>();

    /**
     * True only while the picture filter is selected; update() uses it to decide whether the grid
     * or the list is fed.
     */
    private boolean pictureOnly = false;
    ProductCommentsAdapter productCommentsAdapter;
    RadioGroup radioGroup;
    /**
     * Last checked radio id; it starts at 0, so the first real check always passes the guard in
     * the change listener.
     */
    int lastClickPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        initVariable();
    }

    private void initVariable() {
        //初始化默认占位
        layoutDefaultPage = findViewById(R.id.layout_default_page);
        layoutDefaultPage.setVisibility(View.VISIBLE);

        TextView tvTitle = findViewById(R.id.tv_center_title);
        tvTitle.setText(getString(R.string.comment1));
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        //评论列表
        listComments = findViewById(R.id.pull_refresh_list);
        productCommentsAdapter = new ProductCommentsAdapter();
        productCommentsAdapter.setListener(new ProductCommentsAdapter.OnPositionListener() {
            @Override
            public void onPosition(int position, int id) {
                // Opens the zoom pager on the merged list, with the position and id given by the
                // adapter callback.
                Intent intent = new Intent(StaticContext.CONTEXT, ZoomPictureViewPagerActivity.class);
                intent.putExtra("data", nmrEvaluateList);
                intent.putExtra("position", position);
                intent.putExtra("id", id);
                StaticContext.CONTEXT.startActivity(intent);
            }
        });
        listComments.setAdapter(productCommentsAdapter);

        listComments.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The spinner is closed after 1.5 s whatever the request does, so a slow or failed
                // reply does not leave it spinning.
                listComments.postDelayed(() -> listComments.onRefreshComplete(), 1500);
                // Sends the count loaded so far as size, with no page id.
                int size = nmrEvaluateGoodsList.size();
                loadData(null, size);
            }
        });

        listComments.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                ListView ls = listComments.getRefreshableView();
                int size = nmrEvaluateGoodsList.size();
                // A page holds 12 comments, so only a nonzero multiple of 12 means the last page
                // was full and another may follow. The next page is size / 12 + 1: 24 loaded items
                // request page 3, while 30 items send nothing. The division is exact because of
                // the modulo check.
                if (size % 12 == 0 && size > 0) {
                    BigDecimal bd = new BigDecimal(size);
                    bd = bd.divide(new BigDecimal(12));
                    bd = bd.add(new BigDecimal(1));
                    loadData(bd.intValue(), null);
                }
            }
        });

        //图片列表
        gvCommentsOnlyPictures = findViewById(R.id.gv_comments_only_pictures_gridview);
        productCommentsGridViewAdapter = new ProductCommentsGridViewAdapter();
        gvCommentsOnlyPictures.setAdapter(productCommentsGridViewAdapter);

        gvCommentsOnlyPictures.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(StaticContext.CONTEXT, ZoomPictureViewPagerActivity.class);
                intent.putExtra("data", nmrEvaluateList);
                // Unlike the list callback, the grid passes -2 as position, the grid index as id,
                // and intList, which maps that index back to its comment.
                intent.putExtra("position", -2);
                intent.putExtra("id", position);
                intent.putExtra("intList", intList);
                StaticContext.CONTEXT.startActivity(intent);
            }
        });

        //筛选条件
        //初始化RadioGroup和RadioButton
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Skips a reload when the listener reports the id that is already selected.
            if (lastClickPosition != checkedId){
                lastClickPosition = checkedId;
                // Each case shows the list or the grid, sets the key sent as requestType, and
                // swaps in fresh lists, so update() merges into an empty list rather than into the
                // old filter's items.
                switch (checkedId){
                    case R.id.radio_0:
                        listComments.setVisibility(View.VISIBLE);
                        gvCommentsOnlyPictures.setVisibility(View.GONE);
                        pictureOnly = false;
                        requestType = "all";
                        nmrEvaluateList = new Nmr_EvaluateList();
                        nmrEvaluateGoodsList = new ArrayList<>();
                        break;
                    case R.id.radio_1:
                        listComments.setVisibility(View.VISIBLE);
                        gvCommentsOnlyPictures.setVisibility(View.GONE);
                        pictureOnly = false;
                        requestType = "good";
                        nmrEvaluateList = new Nmr_EvaluateList();
                        nmrEvaluateGoodsList = new ArrayList<>();
                        break;
                    case R.id.radio_2:
                        listComments.setVisibility(View.VISIBLE);
                        gvCommentsOnlyPictures.setVisibility(View.GONE);
                        pictureOnly = false;
                        requestType = "middle";
                        nmrEvaluateList = new Nmr_EvaluateList();
                        nmrEvaluateGoodsList = new ArrayList<>();
                        break;
                    case R.id.radio_3:
                        listComments.setVisibility(View.VISIBLE);
                        gvCommentsOnlyPictures.setVisibility(View.GONE);
                        pictureOnly = false;
                        requestType = "negative";
                        nmrEvaluateList = new Nmr_EvaluateList();
                        nmrEvaluateGoodsList = new ArrayList<>();
                        break;
                    case R.id.radio_4:
                        listComments.setVisibility(View.GONE);
                        gvCommentsOnlyPictures.setVisibility(View.VISIBLE);
                        pictureOnly = true;
                        requestType = "pic";
                        nmrEvaluateList = new Nmr_EvaluateList();
                        nmrEvaluateGoodsList = new ArrayList<>();
                        break;
                }
                // Every filter change restarts from page 1; a reply still pending for the filter
                // left is dropped, as update() merges any reply into the lists of this one.
                NetManager.getInstance().cancelPendingRequests(String.valueOf(UrlUtil.GET_PRODUCT_COMMENTS_WHAT));
                loadData(1, null);
            }

        });


        // Labels start without counts; setRadioButtonAfterServer adds the counts after a reply.
        items = getResources().getStringArray(R.array.comments_option_item);
        // Must be read before the first loadData, which sends it as goodsId.
        goodsId = getIntent().getStringExtra("goodId");

        setRadioButtonValue();
        // First request: page 1 of the initial "all" filter.
        loadData(1, null);
    }

    private void setRadioButtonValue() {

        // Expects the first items.length children of the radio group to be RadioButtons in filter
        // order.
        for (int i = 0; i < items.length; i++) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
            radioButton.setText(items[i]);
        }

    }


    /**
     * 加载数据
     */
    private void loadData(Integer id, Integer size) {
        // Builds the form for the comments request: goodsId and requestType are always sent, while
        // id (a page number from the paging callers) and size (the loaded count, from
        // pull-to-refresh) are added only when non-null. The reply arrives in update().
        Map<String, String> mapData = new HashMap<>();
        mapData.put("goodsId", goodsId);
        mapData.put("requestType", requestType);
        if (id != null) {
            mapData.put("id", String.valueOf(id));
        }
        if (size != null) {
            mapData.put("size", String.valueOf(size));
        }
        CoreManager.sendStringPost(UrlUtil.GET_PRODUCT_COMMENTS_WHAT, this, UrlUtil.getUrl(UrlUtil.GET_PRODUCT_COMMENTS_WHAT), mapData);
    }

    /**
     * 接受服务器返回的数据
     */
    @Override
    public void update(int what, BaseFeed feed) {
        // Replies for other request codes, or with a null feed, are ignored.
        if (what == UrlUtil.GET_PRODUCT_COMMENTS_WHAT && feed != null) {
            Nmr_EvaluateList nmrEList = ((Nmr_EvaluateList) feed);
            List<Nmr_Evaluate_Goods> nmrEvaluateGoodsList1 = nmrEList.getEvaluate_list();
            // Appends only items the merged list does not already contain, so a refresh that
            // returns comments already loaded adds nothing twice; items keep the order in which
            // they were first seen.
            for (Nmr_Evaluate_Goods item : nmrEvaluateGoodsList1) {
                if (!nmrEvaluateGoodsList.contains(item)) {
                    nmrEvaluateGoodsList.add(item);
                }
            }

            nmrEvaluateList.setEvaluate_list(nmrEvaluateGoodsList);
            // Counts are not merged: the latest reply's counts replace the previous ones.
            nmrEvaluateList.setEvaluateNumlist(nmrEList.getEvaluateNumlist());


            setRadioButtonAfterServer();

            // The placeholder follows the merged list, so it hides once any comment has loaded
            // under the current filter.
            if (nmrEvaluateList.getEvaluate_list() != null && nmrEvaluateList.getEvaluate_list().size() > 0) {
                layoutDefaultPage.setVisibility(View.GONE);
            } else {
                layoutDefaultPage.setVisibility(View.VISIBLE);
            }

            if (pictureOnly) {
                // Flattens each comment's images into one URL list in order and records, for each
                // image, the index of its comment. Example: comments 0, 1 and 2 with 2, 0 and 1
                // images give three URLs and intList [0, 0, 2]. A comment with a null image list
                // adds nothing.
                intList = new ArrayList<>();
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < nmrEvaluateList.getEvaluate_list().size(); i++) {
                    Nmr_Evaluate_Goods item = nmrEvaluateList.getEvaluate_list().get(i);
                    if (item.getImgList() != null) {
                        for (Nmr_Comments_Image imageItem : item.getImgList()) {
                            list.add(imageItem.getGevalImage());
                            intList.add(i);
                        }
                    }
                }

                productCommentsGridViewAdapter.setList(list);


            } else {
                // The list adapter receives the whole merged list each time, not just the new
                // page.
                productCommentsAdapter.setNmrEvaluateGoodses(nmrEvaluateList.getEvaluate_list());
            }

        }
    }

    private void setRadioButtonAfterServer() {
        if (nmrEvaluateList != null) {
            List<Nmr_EvaluateNum> evaluateNum = nmrEvaluateList.getEvaluateNumlist();
            if (evaluateNum != null && evaluateNum.size() > 0) {
                // Only the first count entry is used.
                Nmr_EvaluateNum nmrEvaluateNum = evaluateNum.get(0);
                // Re-read from resources on each reply, so the counts are appended to the bare
                // labels and not to labels that already carry old counts.
                items = getResources().getStringArray(R.array.comments_option_item);
                    // Writes indexes 0 to 4, so the array needs at least five labels; each count
                    // goes on a second line below its label.
                    items[0] = items[0] + "\n" + nmrEvaluateNum.getAll();
                    items[1] = items[1] + "\n" + nmrEvaluateNum.getGood();
                    items[2] = items[2] + "\n" + nmrEvaluateNum.getMiddle();
                    items[3] = items[3] + "\n" + nmrEvaluateNum.getDiff();
                    items[4] = items[4] + "\n" + nmrEvaluateNum.getPic();


                setRadioButtonValue();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press finishes the activity; super still runs afterwards, so the default
        // handling follows as well.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
