/*
 * Shows a feed of goods in a grid and opens the product detail screen for a tapped item. The
 * caller passes the feed and a request code through newInstance. On every resume, initVariable
 * casts the feed according to that code and builds a fresh adapter over the matching goods list.
 * For bottom goods, it also tells an optional listener whether the list is empty. The click
 * handler reads the same list again by the same code, so the feed and the code must stay unchanged
 * while the grid is shown.
 */
package com.obsalia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.obberex.obsalia.R;
import com.obsalia.activity.product.ProductInfoActivity;
import com.obsalia.adapter.product.productlist.ProductListGridViewAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingFragment;
import com.obsalia.entity.Nmr_GoodBottomList;
import com.obsalia.entity.Nmr_GoodList;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CategoryGridView;

/**
 * Grid of recommended goods. The concrete type of baseFeed depends on what:
 * UrlUtil.GET_INDEX_BOTTOM_WHAT (8) means Nmr_GoodBottomList and UrlUtil.GET_STORE_REC_WHAT (25)
 * means Nmr_GoodList.
 */
public class CommonRecGoodsFragment extends BaseNoLoadingFragment {

    View view;
    CategoryGridView categoryGridView;
    ProductListGridViewAdapter productListGridViewAdapter;
    int what;

    BaseFeed  baseFeed;
    Nmr_GoodBottomList goodBottomList;
    Nmr_GoodList goodList;


    public void setBaseFeed(BaseFeed baseFeed) {
        this.baseFeed = baseFeed;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    /**
     * The feed and code are kept only in fields, not in the arguments bundle. A fragment recreated
     * by the system therefore has a null baseFeed, and initVariable then sets no adapter.
     */
    public static CommonRecGoodsFragment newInstance(BaseFeed baseFeed, int what){
        CommonRecGoodsFragment commonRecGoodsFragment = new CommonRecGoodsFragment();
        commonRecGoodsFragment.setBaseFeed(baseFeed);
        commonRecGoodsFragment.setWhat(what);
        return commonRecGoodsFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.common_product_list_category_grid_view,container,false);
        categoryGridView = (CategoryGridView) view.findViewById(R.id.gv_product_list_fragment_item);
        categoryGridView.setFocusable(false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so returning to the fragment rebuilds the adapter and sends the
        // empty or non-empty callback again.
        initVariable();
    }



    private void initVariable(){
        // Without a feed nothing is set up. The value of what must be one of the two cases handled
        // below, because the adapter is used right after the switch.
        if (baseFeed != null) {
            switch (what){
                case UrlUtil.GET_INDEX_BOTTOM_WHAT:
                    goodBottomList = (Nmr_GoodBottomList)baseFeed;
                    // Only the bottom-goods case reports empty or non-empty. The GET_STORE_REC_WHAT
                    // case never calls the listener.
                    if (onDataEmptyListener != null) {
                        if (goodBottomList.getIndex_bottom_goods().isEmpty()) {
                            onDataEmptyListener.onDataEmpty();
                        } else {
                            onDataEmptyListener.onDataHave();
                        }
                    }
                    productListGridViewAdapter = new ProductListGridViewAdapter(goodBottomList.getIndex_bottom_goods());
                    break;

                case UrlUtil.GET_STORE_REC_WHAT:
                    goodList = (Nmr_GoodList)baseFeed;
                    productListGridViewAdapter = new ProductListGridViewAdapter(goodList.getGoodsList());
                    break;
            }
            productListGridViewAdapter.setFragment(this);
            categoryGridView.setAdapter(productListGridViewAdapter);
            categoryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    // position indexes the same list the adapter was built from, so the "goodId"
                    // extra matches the tapped cell. For example, position 2 reads the third goods
                    // entry and passes its goodsId as a string.
                    Intent intent = new Intent(baseActivity, ProductInfoActivity.class);
                    switch (what) {
                        case UrlUtil.GET_INDEX_BOTTOM_WHAT:
                            intent.putExtra("goodId",String.valueOf(goodBottomList.getIndex_bottom_goods().get(position).getGoodsId()));
                            break;

                        case UrlUtil.GET_STORE_REC_WHAT:
                            intent.putExtra("goodId",String.valueOf(goodList.getGoodsList().get(position).getGoodsId()));
                            break;
                    }
                    startActivity(intent);
                }
            });

        }
    }

    /**
     * Set this before the fragment resumes, since initVariable only checks it then.
     */
    OnDataEmptyListener onDataEmptyListener;
    public void setOnDataEmptyListener(OnDataEmptyListener onDataEmptyListener) {
        this.onDataEmptyListener = onDataEmptyListener;
    }

    /**
     * onDataEmpty fires when the bottom-goods list has no entries, and onDataHave fires otherwise.
     */
    public interface OnDataEmptyListener {
        void onDataEmpty();
        void onDataHave();
    }


}
