/*
 * Shows goods in a pull-to-refresh grid; the owner pushes the data in through setItems and
 * receives refresh events through the listener given at creation. The views are looked up in
 * onActivityCreated, after onCreateView has inflated the layout, so setItems only works after that
 * point. Tapping a cell opens the product detail page with that cell's goods id.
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
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.obsalia.activity.product.ProductInfoActivity;
import com.obsalia.adapter.product.productlist.ProductListGridViewAdapter;
import com.obsalia.entity.Nmr_Goods;
import com.obsalia.view.NmrDefaultNullView;

import java.util.List;

/**
 * 产品列表页面
 */
public class ProductGridFragment extends ProductListBaseFragment {

    NmrDefaultNullView layoutEmpty;
    PullToRefreshGridView pullToRefreshGridView;
    View view;
    private ProductListGridViewAdapter productListGridViewAdapter;
    private List<Nmr_Goods> items;

    public static ProductGridFragment newInstance(onProductRefreshListener onProductRefreshListener) {
        ProductGridFragment productGridFragment = new ProductGridFragment();
        productGridFragment.setOnProductRefreshListener(onProductRefreshListener);
        return productGridFragment;
    }

    @Override
    public void setItems(List<Nmr_Goods> items) {
        // Keeps the caller's list reference, which item clicks read from. A null or empty list
        // shows the empty view and hides the grid; only a non-empty list is passed to the adapter.
        this.items = items;
        if (items != null && items.size() > 0) {
            productListGridViewAdapter.setItems(items);
            layoutEmpty.setVisibility(View.GONE);
            pullToRefreshGridView.setVisibility(View.VISIBLE);
        } else {
            layoutEmpty.setVisibility(View.VISIBLE);
            pullToRefreshGridView.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so initComponent can find child views once the activity exists.
        view = inflater.inflate(R.layout.fragment_product_list_grid2, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initComponent();
    }

    private void initComponent() {
        layoutEmpty = (NmrDefaultNullView) view.findViewById(R.id.layout_empty);
        pullToRefreshGridView = (PullToRefreshGridView) view.findViewById(R.id.pull_refresh_grid);

        pullToRefreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is used directly as the index into items; the list variant
                // subtracts one instead.
                Intent intent = new Intent(baseActivity, ProductInfoActivity.class);
                intent.putExtra("goodId", String.valueOf(items.get(position).getGoodsId()));
                startActivity(intent);
            }
        });
        // items may still be null here if setItems has not run yet; the adapter gets its data
        // later through setItems.
        productListGridViewAdapter = new ProductListGridViewAdapter(items);
        productListGridViewAdapter.setFragment(this);
        pullToRefreshGridView.setAdapter(productListGridViewAdapter);
        // Reaching the last cell asks the owner for the next page.
        pullToRefreshGridView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                onProductRefreshListener.onPullUp();
            }
        });
        pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // The refresh spinner closes after 1500 ms whatever the reload does, and the owner
                // is asked to reload.
                pullToRefreshGridView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshGridView.onRefreshComplete();
                    }
                }, 1500);
                onProductRefreshListener.onPullDown();
            }
        });
    }


}
