/*
 * Shows goods in a pull-to-refresh list; the owner pushes data in through setItems and receives
 * refresh events through the listener given at creation. The views are found in onActivityCreated,
 * after onCreateView has inflated the layout, so setItems depends on that having run. Tapping a
 * row opens the product detail page with that row's goods id.
 */
package com.obsalia.fragment.ProductList;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.obberex.obsalia.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsalia.activity.product.ProductInfoActivity;
import com.obsalia.adapter.product.productlist.ProductListListViewAdapter;
import com.obsalia.entity.Nmr_Goods;
import com.obsalia.view.NmrDefaultNullView;

import java.util.List;

/**
 * 产品列表页面
 */
public class ProductListFragment extends ProductListBaseFragment {

    NmrDefaultNullView layoutEmpty;
    PullToRefreshListView pullToRefreshListView;
    View view;
    private ProductListListViewAdapter productListListViewAdapter;
    private List<Nmr_Goods> items;

    public static ProductListFragment newInstance(onProductRefreshListener onProductRefreshListener) {
        ProductListFragment productListFragment = new ProductListFragment();
        productListFragment.setOnProductRefreshListener(onProductRefreshListener);
        return productListFragment;
    }

    @Override
    public void setItems(List<Nmr_Goods> items) {
        // Keeps the caller's list reference for item clicks. A null or empty list shows the empty
        // view and hides the list; only a non-empty list reaches the adapter.
        this.items = items;
        if (items != null && items.size() > 0) {
            productListListViewAdapter.setItems(items);
            layoutEmpty.setVisibility(View.GONE);
            pullToRefreshListView.setVisibility(View.VISIBLE);
        } else {
            layoutEmpty.setVisibility(View.VISIBLE);
            pullToRefreshListView.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so initComponent can find child views later.
        view = inflater.inflate(R.layout.fragment_product_list_list2, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initComponent();
    }

    private void initComponent() {
        layoutEmpty = (NmrDefaultNullView) view.findViewById(R.id.layout_empty);
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);

        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(baseActivity, ProductInfoActivity.class);
                // The click position is shifted by one, because PullToRefreshListView puts its
                // refresh header at position 0; e.g. the first goods row reports position 1 and
                // maps to index 0.
                intent.putExtra("goodId", String.valueOf(items.get(position - 1).getGoodsId()));
                startActivity(intent);
            }
        });
        // items may still be null here; data reaches the adapter later through setItems.
        productListListViewAdapter = new ProductListListViewAdapter(items);
        pullToRefreshListView.setAdapter(productListListViewAdapter);
        // Reaching the last row asks the owner for the next page.
        pullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                onProductRefreshListener.onPullUp();
            }
        });
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // The spinner closes after a fixed 1500 ms, without waiting for the reload the
                // owner starts.
                pullToRefreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshListView.onRefreshComplete();
                    }
                }, 1500);
                onProductRefreshListener.onPullDown();
            }
        });
    }


}
