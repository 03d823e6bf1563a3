/*
 * Shows a logistics information dialog with a title, a courier-company line and a tracking-number
 * line. newInstance stores both values in the arguments bundle, so they survive the system
 * recreating the fragment. onCreateView reads them back and prefixes each with its label string.
 * Both buttons only close the dialog.
 */
package com.obsalia.dialogfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseDialogFragment;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;

/**
 * 物流信息提示dialogFragment
 */
public class CommonDialogFragment2 extends BaseDialogFragment {
    public static final String TAG = "CommonDialogFragment2";

    public static CommonDialogFragment2 newInstance(String company,String num){
        CommonDialogFragment2 fragment2 = new CommonDialogFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("company",company);
        bundle.putString("num",num);
        // Passing the values as arguments rather than fields is what lets onCreateView read them
        // after recreation.
        fragment2.setArguments(bundle);
        return fragment2;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.common_dialog_fragment_layout_2,null);
        TextView tvTitle = (TextView) view.findViewById(me.everything.R.id.title);
        tvTitle.setText(getString(R.string.logistics_message));
        TextView tvCompany = (TextView) view.findViewById(R.id.tv_logistics_company);
        TextView tvNum = (TextView) view.findViewById(R.id.tv_logistics_order_num);

        Bundle bundle = getArguments();
        // A null or blank value shows the label with nothing after it, not the text "null". For
        // example, company "  " yields just the logistics_company string.
        if (bundle.containsKey("company")){
            tvCompany.setText(getString(R.string.logistics_company)+(StrUtil.isBlank(bundle.getString("company"))
                    ?"":bundle.getString("company")));
        }
        if (bundle.containsKey("num")){
            tvNum.setText(getString(R.string.logistics_num)+(StrUtil.isBlank(bundle.getString("num"))
                    ?"":bundle.getString("num")));
        }

        // Neither button reports back to the caller; both simply dismiss.
        view.findViewById(R.id.negativeButton).setOnClickListener(v-> {dismiss();});
        view.findViewById(R.id.positiveButton).setOnClickListener(v ->{dismiss();});

        return view;
    }
}
