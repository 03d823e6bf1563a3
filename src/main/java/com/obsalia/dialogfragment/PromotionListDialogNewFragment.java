/*
 * Full-width promotion sheet pinned to the bottom of the screen for items from the new goods bean,
 * sorting them by activity type into discount, gift and free-freight sections. setList must supply
 * the items before the view is built. initComponent then shows each section that has at least one
 * matching item and adds one row per item through setValue. Unlike the older list dialog, this one
 * is cancelable, so back press and outside touches also close it.
 */
package com.obsalia.dialogfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseDialogFragment;
import com.obsalia.entity.Nmr_NewGoodsBean;
import com.obsalia.util.DateUtil;
import com.obsalia.util.StaticContext;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * Description：促销列表改版新版
 */


public class PromotionListDialogNewFragment extends BaseDialogFragment {

    /**
     * Holds the same string as PromotionListDialogFragment's TAG, so a fragment-manager lookup by
     * this tag can find either dialog.
     */
    public static final String TAG = "PromotionListDialogFragment";

    private View view;
    private List<Nmr_NewGoodsBean.ActivityListBean> list;
    private LinearLayout llContainerDiscount;
    private LinearLayout llContrainerGifts;
    private LinearLayout llContainerFreightFree;

    public void setList(List<Nmr_NewGoodsBean.ActivityListBean> list) {
        this.list = list;
    }

    public void setListener(OnPositionListener listener) {
        this.listener = listener;
    }

    OnPositionListener listener;

    public interface OnPositionListener {
    }

    /**
     * Only the listener is stored here; the activity list comes separately through setList and
     * must be set before onCreateView runs.
     */
    public static PromotionListDialogNewFragment newInstance(OnPositionListener listener) {
        PromotionListDialogNewFragment fram = new PromotionListDialogNewFragment();
        fram.setListener(listener);
        return fram;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cancelable, so back press or an outside touch closes the sheet as well as the close
        // image.
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_fragment_promotions, container,
                false);
        // The AutoLayout sizing pass runs on the whole inflated tree before the containers are
        // looked up.
        AutoUtils.autoSize(view);
        initComponent();
        return view;
    }

    private void initComponent() {
        view.findViewById(R.id.img_cancel).setOnClickListener(view -> dismiss());
        View llDiscount = view.findViewById(R.id.ll_discount);
        View llGifts = view.findViewById(R.id.ll_gifts);
        View llFreightFree = view.findViewById(R.id.ll_freight_free);
        llContainerDiscount = view.findViewById(R.id.ll_item_container_discount);
        llContrainerGifts = view.findViewById(R.id.ll_item_container_gifts);
        llContainerFreightFree = view.findViewById(R.id.ll_item_container_freight_free);
        // A null list throws at this loop. Ways 1, 2 and 3 map to discount, gifts and free
        // freight, and other values add nothing. Example: ways 2, 3 and 3 reveal the gifts section
        // with one row and the freight section with two.
        for (Nmr_NewGoodsBean.ActivityListBean item : list) {
            switch (item.getActivityWay()) {
                case 1:
                    llDiscount.setVisibility(View.VISIBLE);
                    setValue(item, llContainerDiscount);
                    break;
                case 2:
                    llGifts.setVisibility(View.VISIBLE);
                    setValue(item, llContrainerGifts);
                    break;
                case 3:
                    llFreightFree.setVisibility(View.VISIBLE);
                    setValue(item, llContainerFreightFree);
                    break;
            }
        }
    }

    void setValue(Nmr_NewGoodsBean.ActivityListBean bean, LinearLayout linearLayout) {
        // Without a parent the row loses its XML root layout attributes; addView later supplies
        // the container's defaults.
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.promotion_textview_item, null);
        TextView tvTilte = inflate.findViewById(R.id.tv_title);
        TextView tvTime = inflate.findViewById(R.id.tv_time);
        TextView tvContent = inflate.findViewById(R.id.tv_content);

        tvTilte.setText(bean.getActivityName());
        // Builds the event_duration label followed by the start date, a hyphen and the end date,
        // each formatted as year.month.day.
        tvTime.setText(getString(R.string.event_duration) + DateUtil.formatLong2Tate(bean.getActivityStartDate(), "yyyy.MM.dd") + "-" + DateUtil.formatLong2Tate(bean.getActivityEndDate(), "yyyy.MM.dd"));
        tvContent.setText(bean.getActivityRemark());

        linearLayout.addView(inflate);
    }

    @Override
    public void onStart() {
        super.onStart();
        init();
    }

    /**
     * Re-run on every start: it pins the window to the bottom edge and makes it as wide as the
     * screen.
     */
    private void init() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        DisplayMetrics dm = new DisplayMetrics();
        window.setAttributes(wlp);
    }
}
