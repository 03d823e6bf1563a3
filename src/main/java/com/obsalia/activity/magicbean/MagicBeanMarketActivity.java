/*
 * Shows a two-column grid of goods that can be bought with beans, under a header image taken from
 * an ad request, with pull-down refresh and pull-up paging. onPullDown fetches the header ad and
 * then calls loadData for page id 1. onPullUp works out the next page id from how many items mList
 * already holds and calls loadData again. loadData merges each response into mList, which the
 * adapter was given at setup, then refreshes mWrapAdapter and the footer. Item clicks either open
 * a product's details or post an exchange request and open the confirm screen with its result.
 */
package com.obsalia.activity.magicbean;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obberex.obsalia.listener.OnTitleBarListener2;
import com.obsalia.activity.CommonWebViewActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.recycler.BaseRefreshRecyclerActivity;
import com.obsalia.adapter.market.MagicBeanMarketAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.decoration.GridSpaceItemDecoration;
import com.obsalia.entity.Nmr_Adv;
import com.obsalia.entity.Nmr_AdvList;
import com.obsalia.entity.Nmr_Bean;
import com.obsalia.entity.Nmr_BeanList;
import com.obsalia.entity.Nmr_PointsOrderList;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DensityUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.titlebar.NmrTitleBar2;

import java.util.ArrayList;
import java.util.List;

/**
 * 农豆集市页
 */
public class MagicBeanMarketActivity extends BaseRefreshRecyclerActivity {

    /**
     * Backing list shared with MagicBeanMarketAdapter; loadData is the only place that fills or
     * clears it, and onPullUp and onItemClick read it.
     */
    private List<Nmr_Bean> mList = new ArrayList<>();
    /**
     * Header image view, set in initComponent and filled when the ad request returns.
     */
    private ImageView mImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initComponent looks up the title bar and other views.
        setContentView(R.layout.activity_magic_bean_market);
        initComponent();
    }

    private void initComponent() {
        NmrTitleBar2 nmrTitleBar2 = (NmrTitleBar2) findViewById(R.id.nmr_title_bar);
        nmrTitleBar2.setListener2(new OnTitleBarListener2() {
            @Override
            public void onRightClick() {
                startActivity(new Intent(MagicBeanMarketActivity.this, MagicBeanExchangeRecordActivity.class));
            }
        });

        // Base setup with a two-span grid; it must come before the following lines, which use
        // mRecyclerView and mWrapAdapter.
        super.initComponent(new GridLayoutManager(this, 2), new MagicBeanMarketAdapter(this, mList));
        // Spacing of 8 dp between cells, with a column count of 2 matching the grid's span count.
        mRecyclerView.addItemDecoration(new GridSpaceItemDecoration(DensityUtil.dip2px(8), 2));

        View headView = LayoutInflater.from(this).inflate(R.layout.common_item_imageview_2, null);
        mImageView = (ImageView) headView.findViewById(R.id.image_view);
        mImageView.setVisibility(View.VISIBLE);
        // Added as a header, so it sits above the goods grid in the wrapping adapter.
        mWrapAdapter.addHeaderView(headView);

        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a web page with an empty title and with the current member id and token
                // appended as query parameters.
                CommonWebViewActivity.actionStart("",
                        "https://h5.app.example/page/lucky-drow/drow-v1/drow-index.html?memberId=" + Constant.MEMBERID + "&token=" + Constant.TOKEN);
            }
        });

        // Loads the first page at startup through the same path as a pull-down refresh.
        onPullDown();
    }

    @Override
    protected void onPullDown() {
        // Requests the ads for the "ndsc" slot, formatted into the ad URL. Only the first ad is
        // used, and its title value is passed as the image source for the header; with no ads the
        // header keeps what it had.
        AsyncInstance.getInstance().sendData2(this, UrlUtil.COMMON_GET_ADV_WHAT, Nmr_AdvList.class, String.format(UrlUtil.getUrl(UrlUtil.COMMON_GET_ADV_WHAT), "ndsc"), null, new AsyncInstance.OnServerDataListener() {
            @Override
            public void onSuccess(BaseFeed feed) {
                List<Nmr_Adv> nmrAdvList = ((Nmr_AdvList) feed).getAdv_list();
                if (nmrAdvList != null && nmrAdvList.size() > 0) {
                    Nmr_Adv adv = nmrAdvList.get(0);
                    CommonUtil.loadImageRoot(MagicBeanMarketActivity.this, mImageView, adv.getAdvTitle());
                }
            }
        });

        // On refresh, the page size grows to the number of items already shown, so one request for
        // page 1 reloads them all; e.g. with 25 items the request is id 1, size 25. With an empty
        // list mSize keeps its last value.
        if (CommonUtil.isNotEmpty(mList)) {
            mSize = mList.size();
        }
        mId = 1;
        loadData(this);
    }

    private void loadData(FragmentActivity activity) {
        ArrayMap<String, String> mapData = new ArrayMap<>();
        mapData.put("id", String.valueOf(mId));
        mapData.put("size", String.valueOf(mSize));
        AsyncInstance.getInstance().sendData2(activity, UrlUtil.GET_MARKET_PRODUCT_LIST_CODE, Nmr_BeanList.class,
                UrlUtil.getUrl(UrlUtil.GET_MARKET_PRODUCT_LIST_CODE), mapData, new AsyncInstance.OnServerDataListener() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        Nmr_BeanList baseList = (Nmr_BeanList) feed;
                        // Page 1 replaces the list; later pages append to it.
                        if (mId == 1) {
                            mList.clear();
                        }

                        if (CommonUtil.isNotEmpty(baseList.getPointsGoodsList())) {
                            // A page whose items are all already present (by equals) is skipped,
                            // so a repeated response does not duplicate rows.
                            if (!mList.containsAll(baseList.getPointsGoodsList())) {
                                mList.addAll(baseList.getPointsGoodsList());
                            }

                            // A list length that is not a whole number of pages means the last
                            // page was short, so paging ends; an empty page also ends it.
                            if (mList.size() % PAGE_SIZE != 0) {
                                isLoadFinish = true;
                            }
                        } else {
                            isLoadFinish = true;
                        }

                        mWrapAdapter.notifyDataSetChanged();

                        // The footer is added once, only after the list has items, and switched to
                        // its finished state when paging has ended.
                        if (CommonUtil.isNotEmpty(mList)) {
                            if (!isAddFootView) {
                                addFootView();
                            }

                            if (isLoadFinish) {
                                updateFootView();
                            }
                        }
                    }
                });
    }

    @Override
    protected void onPullUp() {
        if (CommonUtil.isNotEmpty(mList)) {
            // The next page number comes from the count already loaded; if PAGE_SIZE were 10, 20
            // items give id 3. Nothing is requested while the list is empty.
            mSize = PAGE_SIZE;
            mId = mList.size() / PAGE_SIZE + 1;
            loadData(null);
        }
    }

    @Override
    public void onItemClick(View view, int id) {
        // The clicked view's type selects the action, and id is used as the position into mList.
        if (view instanceof LinearLayout) {
            MagicBeanExchangeProductInfoActivity.actionStart(mList.get(id).getAbgBeansGoodsId());
        } else if (view instanceof Button) {
            // Exchange request for the clicked goods; on success the returned order list is passed
            // to the confirm screen, and a null result opens nothing.
            ArrayMap<String, String> mapData = new ArrayMap<>();
            mapData.put("memberName", Constant.MEMBERNAME);
            mapData.put("memberId", Constant.MEMBERID);
            mapData.put("abgBeansGoodsId", mList.get(id).getAbgBeansGoodsId());
            AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_GO_EXCHANGE_WHAT, Nmr_PointsOrderList.class,
                    UrlUtil.getUrl(UrlUtil.POST_GO_EXCHANGE_WHAT), mapData, new AsyncInstance.OnServerDataListener() {
                        @Override
                        public void onSuccess(BaseFeed feed) {
                            Nmr_PointsOrderList pointsOrderList = (Nmr_PointsOrderList) feed;
                            if (pointsOrderList != null) {
                                MagicBeanExchangeConfirmActivity.actionStart(pointsOrderList);
                            }
                        }
                    });
        }
    }
}
