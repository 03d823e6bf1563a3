/*
 * Shows the index bottom goods in a grid bound with ButterKnife. The feed goes into the arguments
 * as a Serializable, so it survives recreation. Each resume reads it back, treats it as
 * Nmr_GoodBottomList, reports emptiness to an optional listener, and sets a new
 * MainProductAdapter.
 */
package com.obsalia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obberex.obsalia.R;
import com.obsalia.adapter.product.productlist.MainProductAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseFragment;
import com.obsalia.entity.Nmr_GoodBottomList;
import com.obsalia.entity.Nmr_Goods;
import com.obsalia.util.CommonUtil;
import com.obsalia.view.CategoryGridView;

import java.util.List;

public class MainProductFragment extends BaseFragment {


    private final String TAG = MainProductFragment.class.getName();
    @BindView(R.id.category_grid_view)
    CategoryGridView categoryGridView;
    private List<Nmr_Goods> bottomLists;
    Unbinder unbinder;

    private OnDataEmptyListener onDataEmptyListener;
    /**
     *
     * @param baseFeed 商品数据
     * @return MainProductFragment
     */
    public static MainProductFragment newInstance(BaseFeed baseFeed, int what) {
        // putSerializable accepts BaseFeed, so the whole feed is serialized into the bundle, with
        // what stored beside it.
        Bundle args = new Bundle();
        args.putSerializable("baseFeed",baseFeed);
        args.putInt("what",what);
        MainProductFragment fragment = new MainProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_main_product, container, false);
        unbinder = ButterKnife.bind(this,mRootView);
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        initView();
    }

    private void initView() {
        categoryGridView.setFocusable(false);
        BaseFeed baseFeed = (BaseFeed) getArguments().getSerializable("baseFeed");
        // The cast assumes the feed is Nmr_GoodBottomList, whatever what was passed.
        Nmr_GoodBottomList nmr_goodBottomList = (Nmr_GoodBottomList) baseFeed;
        bottomLists = nmr_goodBottomList.getIndex_bottom_goods();
        // The listener is consulted on every resume, so it must be set before then to receive the
        // first report.
        if (onDataEmptyListener != null) {
            if (CommonUtil.isEmpty(bottomLists)) {
                onDataEmptyListener.onDataEmpty();
            } else {
                onDataEmptyListener.onDataHave();
            }
        }
        MainProductAdapter mainProductAdapter = new MainProductAdapter(getActivity(),bottomLists);
        categoryGridView.setAdapter(mainProductAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears categoryGridView. A new onCreateView always runs before the next onResume, so the
        // binding is back before initView uses it.
        unbinder.unbind();
    }

    /**
     * onDataEmpty fires when CommonUtil.isEmpty reports the list empty, and onDataHave fires
     * otherwise.
     */
    public interface OnDataEmptyListener {
        void onDataEmpty();
        void onDataHave();
    }

    public void setOnDataEmptyListener(OnDataEmptyListener onDataEmptyListener) {
        this.onDataEmptyListener = onDataEmptyListener;
    }
}
