/*
 * Builds a bottom-anchored, full-width dialog that lists a goods item's attributes, one inflated
 * row per name and value pair. The goods come from the fragment arguments under the "attrbute"
 * key. If there are no arguments, the value is not a Nmr_NewGoodsBean, or its attribute list is
 * null, the container stays empty. The finish button closes the dialog.
 */
package com.obsalia.dialogfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 商品参数
 * Bottom dialog listing the goods' attributes (name and value per row) from the goods passed
 * under the "attrbute" argument.
 */
public class ProductInfoDetailNewDialogFragment extends BaseDialogFragment {

    public static final String TAG = "ProductInfoDetailNewDialogFragment";

    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_fragment_product_info_detail, container, false);
        // Applied to the inflated root before the rows are added.
        AutoUtils.autoSize(view);
        initComponent(inflater);
        return view;
    }

    private void initComponent(LayoutInflater inflater) {
        view.findViewById(R.id.btn_finish).setOnClickListener(v -> dismiss());
        LinearLayout llAttr = (LinearLayout) view.findViewById(R.id.ll_attr);
        Bundle bundle = getArguments();
        // This check rejects a missing bundle and a value of another type, which makes the cast
        // below safe; the key must be spelled exactly as the caller stored it.
        if (bundle == null || !(bundle.getSerializable("attrbute") instanceof Nmr_NewGoodsBean)) {
            return;
        }
        List<Nmr_NewGoodsBean.AttrListBean> attrList = ((Nmr_NewGoodsBean) bundle.getSerializable("attrbute")).getAttrList();
        if (attrList == null) {
            return;
        }
        for (Nmr_NewGoodsBean.AttrListBean attr : attrList) {
            // Inflated against llAttr without attaching, so the row gets LinearLayout params;
            // addView then attaches it.
            View item = inflater.inflate(R.layout.list_view_item_product_attr, llAttr, false);
            ((TextView) item.findViewById(R.id.tv_attr_name)).setText(attr.getAttr_name());
            ((TextView) item.findViewById(R.id.tv_attr_value)).setText(attr.getAttr_value());
            // Rows appear in attrList order; an empty list leaves the container with no rows.
            llAttr.addView(item);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        init();
    }

    private void init() {
        // Read, changed and written back through setAttributes so the bottom gravity and full
        // width take effect.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }
}
