package com.obsalia.dialogfragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.SelectCouponsListViewAdapter;
import com.obsalia.base.BaseDialogFragment;
import com.obsalia.entity.Nmr_Coupons;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog listing coupons plus a trailing "no coupon" row. The picked row is reported
 * through OnPositionListener, then the dialog closes.
 */
public class SelectCouponsListDialogFragment extends BaseDialogFragment {
    public static final String TAG = "PromotionListDialogFragment";
    OnPositionListener listener;
    ListView lv;
    SelectCouponsListViewAdapter adapter;
    private List<Nmr_Coupons> list;
    private View view;
    boolean haveIsChecked = false;

    /**
     * The list is kept by reference, not copied. initComponent appends a row to it and onDismiss
     * removes the last element, so it must be set before the view is created. A copy also goes
     * into the arguments bundle, and a dialog the system recreates works on a copy of that.
     */
    public void setList(List<Nmr_Coupons> list) {
        this.list = list;
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", new ArrayList<>(list));
        setArguments(bundle);
    }


    public void setListener(OnPositionListener listener) {
        this.listener = listener;
    }

    public static SelectCouponsListDialogFragment newInstance(OnPositionListener listener) {
        SelectCouponsListDialogFragment fragment = new SelectCouponsListDialogFragment();
        fragment.setListener(listener);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_fragment_select_coupons, container, false);
        AutoUtils.autoSize(view);
        initComponent();
        return view;
    }

    private void initComponent() {
        // 关闭
        view.findViewById(R.id.img_cancel).setOnClickListener(v -> dismiss());

        lv = (ListView) view.findViewById(R.id.lv_list);
        adapter = new SelectCouponsListViewAdapter();
        if (list == null) {
            list = new ArrayList<>((List<Nmr_Coupons>) getArguments().getSerializable("list"));
        }
        for (Nmr_Coupons item : list) {
            if (item.getIsChecked() != null && item.getIsChecked() == 1) {
                haveIsChecked = true;
            }
        }
        // The "no coupon" row always goes last. It is checked only when no coupon has isChecked ==
        // 1.
        Nmr_Coupons couponItem = new Nmr_Coupons();
        couponItem.setCouponsTitleShow(getString(R.string.no_need_coupon));
        if (haveIsChecked) {
            couponItem.setIsChecked(0);
        } else {
            couponItem.setIsChecked(1);
        }
        list.add(couponItem);
        adapter.setList(list);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last position is the "no coupon" row, reported with couponsId 0. storeId
                // always comes from the first item, or 0 when that is null. A dialog the system
                // recreated has no listener, so the pick only closes it.
                if (listener != null) {
                    if (position == list.size() - 1) {
                        listener.onPosition(position, 0, list.get(0).getStoreId() != null ? list.get(0).getStoreId() : 0);
                    } else {
                        listener.onPosition(position, list.get(position).getCouponsId(), list.get(0).getStoreId() != null ? list.get(0).getStoreId() : 0);
                    }
                }
                dismiss();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Drops the row appended in initComponent, so the caller's list returns to its original
        // size.
        list.remove(list.size() - 1);
    }

    @Override
    public void onStart() {
        // Window attributes are applied here because the dialog window exists by this point.
        super.onStart();
        init();
    }

    /**
     * 对话框大小及位置初始化
     */
    private void init() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        DisplayMetrics dm = new DisplayMetrics();

        window.setAttributes(wlp);
    }

    public interface OnPositionListener {
        /**
         * couponsId is 0 when the "no coupon" row is chosen.
         */
        void onPosition(int position, int couponsId, int storeId);
    }
}
