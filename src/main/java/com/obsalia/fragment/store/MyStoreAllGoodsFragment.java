/*
 * Shows a store's distributed goods in a two-column grid under a header that holds a title and an
 * empty-page view. onActivityCreated builds the list and requests the goods at once. The reply
 * fills mList, which the adapter displays, and onItemClick opens product details for the tapped
 * entry. loadData is public and clears mList before each request, so each call replaces the list
 * instead of appending to it.
 */
package com.obsalia.fragment.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obberex.obsalia.R;
import com.obsalia.activity.product.ProductInfoActivity;
import com.obsalia.activity.store.MyStoreActivity;
import com.obsalia.adapter.mystore.MyStoreAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.decoration.GridSpaceItemDecoration2;
import com.obsalia.entity.Nmr_MyStoreGood;
import com.obsalia.entity.Nmr_MyStoreGoodList;
import com.obsalia.fragment.recycler.v4.BaseRecyclerFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DensityUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.FullyGridLayoutManager;

import java.util.ArrayList;

public class MyStoreAllGoodsFragment extends BaseRecyclerFragment {
    private View mDefaultView;
    private View tvTitle;
    private MyStoreActivity mActivity;
    private ArrayList<Nmr_MyStoreGood> mList;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return mRootView = inflater.inflate(R.layout.mystore_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = (MyStoreActivity) getActivity();
        initComponent();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    protected void initComponent() {
        mList = new ArrayList<>();
        // mList is shared with MyStoreAdapter; loadData changes it in place and then notifies
        // mWrapAdapter.
        super.initComponent(new FullyGridLayoutManager(mActivity, 2), new MyStoreAdapter(mActivity, mList));

        mRecyclerView.setNestedScrollingEnabled(false);
        //我的店铺顶部View
        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.item_my_store_header2, null);
        mDefaultView = headerView.findViewById(R.id.layout_default_page);
        tvTitle = headerView.findViewById(R.id.tv_goods_title);
        mWrapAdapter.addHeaderView(headerView);
        // Spacing of 5 dp, converted to pixels, for the 2 grid columns.
        mRecyclerView.addItemDecoration(new GridSpaceItemDecoration2(DensityUtil.dip2px(5), 2));
        loadData(mActivity);
    }

    /**
     * 加载数据
     */
    public void loadData(FragmentActivity activity) {
        // Cleared before the request is sent, without notifying the adapter; the reply then
        // refills it.
        mList.clear();
        ArrayMap<String, String> map = new ArrayMap<>();
        // The member id comes from the "my_store_member_id" preference, not from the activity.
        map.put("d_member_id", SharedUtil.getPreferStr("my_store_member_id"));
        AsyncInstance.getInstance().sendData2(activity,
                UrlUtil.POST_MY_STORE_DISTRIBUTE_GOODS_WHAT, Nmr_MyStoreGoodList.class, UrlUtil.getUrl(UrlUtil.POST_MY_STORE_DISTRIBUTE_GOODS_WHAT), map, feed -> {
                    Nmr_MyStoreGoodList myStoreGoodList = (Nmr_MyStoreGoodList) feed;
                    // A non-empty reply shows the title and the goods and hides the empty page;
                    // otherwise the empty page shows, the title hides and mList stays empty.
                    if (CommonUtil.isNotEmpty(myStoreGoodList.getNmr_DistributionList())) {
                        mList.addAll(myStoreGoodList.getNmr_DistributionList());
                        mDefaultView.setVisibility(View.GONE);
                        tvTitle.setVisibility(View.VISIBLE);
                        mWrapAdapter.notifyDataSetChanged();
                    } else {
                        mDefaultView.setVisibility(View.VISIBLE);
                        tvTitle.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Passes the goodsId and d_code of the entry at position in mList to ProductInfoActivity.
        Intent intent = new Intent(mActivity, ProductInfoActivity.class);
        intent.putExtra("goodId", mList.get(position).getGoodsId());
        intent.putExtra("d_code", mList.get(position).getD_code());
        startActivity(intent);
    }
}
