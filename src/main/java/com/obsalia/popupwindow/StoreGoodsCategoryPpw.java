/*
 * Shows a 150dp-wide list of a store's goods categories, each labelled with its name and item
 * count, and opens StoreProductListActivity2 for the tapped category. The store id comes from
 * setStoreID and is read only when an item is tapped, so it should be set before the list is used.
 * After its first layout the popup dismisses itself and shows again, so placement uses the
 * measured height.
 */
package com.obsalia.popupwindow;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ListView;

import com.obberex.obsalia.R;
import com.obsalia.activity.store.StoreProductListActivity2;
import com.obsalia.adapter.StoreInfoPopWindowListViewAdapter;
import com.obsalia.base.BasePopupWindow;
import com.obsalia.entity.Nmr_Store_Goods_Class;
import com.obsalia.util.DensityUtil;
import com.obsalia.util.StaticContext;

import java.util.List;

public class StoreGoodsCategoryPpw extends BasePopupWindow {
    ListView listView;
    List<Nmr_Store_Goods_Class> storegoodsClassList;
    String storeId;

    public StoreGoodsCategoryPpw(View contentView, View anchor, List<Nmr_Store_Goods_Class> storegoodsClassList) {
        super(contentView, anchor, DensityUtil.dip2px(150), WindowManager.LayoutParams.WRAP_CONTENT);
        this.storegoodsClassList = storegoodsClassList;
        initView();
    }

    public void setStoreID(String storeID) {
        storeId = storeID;
    }

    @Override
    protected void initView() {
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable(StaticContext.CONTEXT.getResources(), ""));
        listView = (ListView)contentView.findViewById(R.id.list_view);

        // With a null or empty list no adapter is set, and the popup shows an empty list.
        if (storegoodsClassList != null && storegoodsClassList.size() > 0) {
            String str[] = new String[storegoodsClassList.size()];
            for (int i = 0; i < storegoodsClassList.size(); i++) {
                // Each label joins the name and count with a separator and a unit suffix. Labels
                // keep the list's order, so a tapped position indexes the same category.
                str[i] = storegoodsClassList.get(i).getStcName() + "：" + storegoodsClassList.get(i).getNum() + "件";
            }
            StoreInfoPopWindowListViewAdapter adapter = new StoreInfoPopWindowListViewAdapter();
            adapter.setStrings(str);
            adapter.setListener(new StoreInfoPopWindowListViewAdapter.OnPositionListener() {

                @Override
                public void onPosition(int position) {
                    StoreProductListActivity2.actionStart(storeId, storegoodsClassList.get(position).getStcId());
                }
            });
            listView.setAdapter(adapter);
        }

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                StoreGoodsCategoryPpw.this.dismiss();
                show();
            }
        });
    }


    @Override
    public void show() {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The popup sits left-aligned with the anchor and directly above it: an anchor at (40,
        // 1600) with a content height of 500 gives (40, 1100).
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - contentView.getHeight());
    }
}
