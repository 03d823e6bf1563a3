/*
 * Shows a paged list of wholesale goods in a RecyclerView, fetched from the server by type, name
 * and price range. Loading is lazy: the first request goes out only once the view is built and the
 * fragment is visible. After that, pull-down, pull-up and the two notify methods send the request
 * again with a new page id (mId) and size (mSize). Each response replaces mList when mId is 1 and
 * appends to it otherwise, then updates the footer and the empty view.
 */
package com.obsalia.fragment.ProductList;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.activity.product.BigBuyerProductInfoActivity;
import com.obsalia.activity.product.ProductBigBuyerActivity2;
import com.obsalia.adapter.product.productlist.BigBuyerProductAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.decoration.ContractItemDecoration2;
import com.obsalia.entity.Nmr_Whole_Sale_List;
import com.obsalia.entity.Nmr_Whole_Sale_item;
import com.obsalia.fragment.recycler.v4.BaseRefreshRecyclerFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 包销商品列表
 */
public class ProductBigBuyerFragment extends BaseRefreshRecyclerFragment {

    /**
     * Fragment当前状态是否可见
     */
    protected boolean isVisible;
    /**
     * 标志位，视图是否初始化完成
     */
    private boolean isPrepared;
    /**
     * 标志位，是否已加载一次
     */
    private boolean mHasLoadedOnce;
    /**
     * Host activity, cast in initComponent; it supplies the purchaser status that decides what an
     * item click does.
     */
    private ProductBigBuyerActivity2 activity;
    private View defaultView;
    /**
     * Sent as the "low" and "high" request parameters.
     */
    private String low;
    private String high;
    private String type;

    /**
     * Backing list handed to the adapter and changed in place, so notifyDataSetChanged picks up
     * each change.
     */
    private List<Nmr_Whole_Sale_item> mList = new ArrayList<>();

    public static ProductBigBuyerFragment newInstance(String type) {
        ProductBigBuyerFragment fragment = new ProductBigBuyerFragment();
        Bundle bundle = new Bundle();
        // Read back in initComponent as the initial type filter.
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            isVisible = true;
            onVisible(activity);
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 当前Fragment可见时
     */
    protected void onVisible(FragmentActivity activity) {
        // A load needs all three flags: the view is ready, the fragment is shown, and no response
        // has arrived yet. A visibility hint that comes before onCreateView does nothing here,
        // because isPrepared is still false; initComponent calls this again once the view exists.
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            loadData(activity);
        }
    }


    /**
     * 当前Fragment不可见时
     */
    protected void onInvisible() {
    }

    /**
     * Name filter, sent as "goodsName"; it stays empty until notifyData changes it.
     */
    private String goodsName = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_product_big_buyer, container, false);
        initComponent();

        return mRootView;
    }

    private void initComponent() {

        activity = (ProductBigBuyerActivity2) getActivity();
        type = getArguments().getString("type");

        defaultView = mRootView.findViewById(R.id.layout_empty);
        super.initComponent(new LinearLayoutManager(activity), new BigBuyerProductAdapter(activity, mList));
        mRecyclerView.addItemDecoration(new ContractItemDecoration2(activity, LinearLayoutManager.VERTICAL, R.drawable.divider_shape1, 0));
        // When the view is rebuilt with items already loaded, the footer is restored, and set to
        // its end state if loading had finished.
        if (CommonUtil.isNotEmpty(mList)) {
            addFootView2();
            if (isLoadFinish) {
                updateFootView();
            }
        }

        // Must come before onVisible, or the lazy-load check would fail and no first load would
        // happen.
        isPrepared = true;
        onVisible(activity);
        if (CommonUtil.isEmpty(mList)) {
            defaultView.setVisibility(View.VISIBLE);
        } else {
            defaultView.setVisibility(View.GONE);
        }
    }

    public void notifyData(String text) {
        // Same text as before is ignored; new text restarts at page 1 with PAGE_SIZE items. A null
        // argument throws NullPointerException.
        if (!text.equals(goodsName)) {
            goodsName = text;
            mSize = PAGE_SIZE;
            mId = 1;
            loadData(activity);
        }
    }

    public void notifyData2(String type) {
        // Same as notifyData, but for the type filter.
        if (!type.equals(this.type)) {
            this.type = type;
            mSize = PAGE_SIZE;
            mId = 1;
            loadData(activity);
        }
    }

    @Override
    protected void onPullDown() {

        // Reloads from page 1, sized to the current count so all shown items return in one
        // request; e.g. with 30 items loaded, id is 1 and size is 30.
        if (CommonUtil.isNotEmpty(mList)) {
            mSize = mList.size();
        }
        mId = 1;
        loadData(activity);
    }

    @Override
    protected void onPullUp() {

        // Next page id comes from the current count: with a page size of 10 and 20 items loaded,
        // id is 20/10 + 1 = 3. With an empty list nothing is requested.
        if (CommonUtil.isNotEmpty(mList)) {
            mSize = PAGE_SIZE;
            mId = mList.size() / PAGE_SIZE + 1;
            loadData(null);
        }
    }

    private void loadData(final FragmentActivity activity) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("typeId", type);
        map.put("goodsName", goodsName);

        map.put("low", low);
        map.put("high", high);
        map.put("id", String.valueOf(mId));
        map.put("size", String.valueOf(mSize));
        AsyncInstance.getInstance().sendData2(activity, UrlUtil.POST_SELECT_WHOLE_SALE_WHAT, Nmr_Whole_Sale_List.class,
                UrlUtil.getUrl(UrlUtil.POST_SELECT_WHOLE_SALE_WHAT),
                map, new AsyncInstance.OnServerDataListener() {
                    @Override
                    public void onSuccess(BaseFeed feed) {

                        // A page-1 response resets the list, the finished flag and the footer
                        // before the new items are added.
                        if (mId == 1) {
                            mList.clear();
                            isLoadFinish = false;
                            mFootView.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                            ((TextView) mFootView.findViewById(R.id.tv_msg)).setText("");
                        }

                        mHasLoadedOnce = true;
                        Nmr_Whole_Sale_List nmrWholeSaleList = (Nmr_Whole_Sale_List) feed;

                        List<Nmr_Whole_Sale_item> tmpList = nmrWholeSaleList.getWholesaleList();
                        if (CommonUtil.isNotEmpty(tmpList)) {
                            // The page is appended only if at least one of its items is not
                            // already in the list.
                            if (!mList.containsAll(tmpList)) {
                                mList.addAll(tmpList);
                            }
                            // A count that is not a multiple of PAGE_SIZE means the last page was
                            // short; e.g. size 10 and 25 items gives 25 % 10 = 5, so loading is
                            // done. An exact multiple stays open until an empty page arrives.
                            if (mList.size() % PAGE_SIZE != 0) {
                                isLoadFinish = true;
                            }
                        } else {
                            isLoadFinish = true;
                        }
                        mWrapAdapter.notifyDataSetChanged();

                        if (CommonUtil.isNotEmpty(mList)) {
                            if (!isAddFootView) {
                                addFootView2();
                            } else {
                                mFootView.setVisibility(View.VISIBLE);
                            }

                            defaultView.setVisibility(View.GONE);
                        } else {
                            defaultView.setVisibility(View.VISIBLE);
                        }

                        // Once finished, the footer shows its end state, or is hidden when there
                        // are no items.
                        if (isAddFootView && isLoadFinish) {

                            if (CommonUtil.isNotEmpty(mList)) {
                                updateFootView();
                            } else {
                                mFootView.setVisibility(View.GONE);
                            }
                        }

                    }
                });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Status "1" opens the detail page for the tapped goods; status "3" hands off to the
        // activity; any other status does nothing.
        if ("1".equals(activity.getPurchaserStatus())) {

            BigBuyerProductInfoActivity.actionStart(mList.get(position).getGoodsId());
        } else if ("3".equals(activity.getPurchaserStatus())) {
            activity.purchaserAction();
        }
    }
}
