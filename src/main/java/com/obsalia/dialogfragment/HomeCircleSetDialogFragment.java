/*
 * Shows the home-circle setup dialog, whose text and buttons depend on a state read from a
 * HomeCircleBaseInfo parcelable. The parcelable is read from the arguments under the class's
 * simple name. onCreateView finds the views, applies that state through setState, and then
 * forwards clicks on three buttons to an OnDialogButtonClickListener. The host must put the
 * parcelable in the arguments before the view is created.
 */
package com.obsalia.dialogfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseDialogFragment;
import com.obsalia.entity.HomeCircleBaseInfo;

/**
 * 家乡圈设置对话框
 */

public class HomeCircleSetDialogFragment extends BaseDialogFragment {
    public final static String TAG = HomeCircleSetDialogFragment.class.getSimpleName();

    // UI references.
    private Button btnSet, btnConfirmSet, btnSee;
    private TextView tvInfo, tvAddress;

    /**
     * Optional host callback. Each click reads it at that moment, so setClickListener may be
     * called before or after the view exists, and clicks do nothing while it is null.
     */
    private OnDialogButtonClickListener mClickListener;

    public interface OnDialogButtonClickListener {
        void onSetNowClick();

        void onConfirmSetClick();

        void onFirstSeeClick();
    }

    public void setClickListener(OnDialogButtonClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_home_circle_set, container, false);
        btnSet = (Button) view.findViewById(R.id.btn_set_now);
        tvInfo = (TextView) view.findViewById(R.id.tv_intro);
        tvAddress = (TextView) view.findViewById(R.id.tv_address);
        btnConfirmSet = (Button) view.findViewById(R.id.btn_confirm_set);
        btnSee = (Button) view.findViewById(R.id.btn_first_see);
        // Runs before the listeners are attached but after every view is assigned, since setState
        // writes to them. setState calls methods on the object directly, so the arguments must
        // contain it.
        setState((HomeCircleBaseInfo) getArguments().getParcelable(HomeCircleBaseInfo.class.getSimpleName()));
        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onSetNowClick();
                }
            }
        });
        btnConfirmSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onConfirmSetClick();
                }
            }
        });
        btnSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onFirstSeeClick();
                }
            }
        });
        return view;
    }

    /**
     * 根据state 设置dialog View的状态
     */
    public void setState(HomeCircleBaseInfo baseInfo) {
        // Only digit strings reach the switch: "2" is handled, but "", "-1" or " 2" leave the
        // layout as inflated. A digit string too large for an int makes Integer.valueOf throw.
        if (!TextUtils.isEmpty(baseInfo.getState()) && TextUtils.isDigitsOnly(baseInfo.getState())) {
            String address = baseInfo.getHomeAddr();
            if (address != null) {
                // Removes every literal "null" substring, so "nullRiverside" becomes "Riverside".
                // A null address stays null and is passed to setText as is.
                boolean dd = address.contains("null");
                if (dd) {
                    address = address.replace("null", "");
                }
            }

            int state = Integer.valueOf(baseInfo.getState());
            switch (state) {
                // State 1 hides the set-now button and relabels the confirm button, leaving the
                // intro and address text unchanged.
                case 1:
                    btnSet.setVisibility(View.GONE);
                    btnConfirmSet.setText(getString(R.string.confirm_set));
                    break;
                case 2:
                    tvInfo.setText(getString(R.string.home_circle_no_set));
                    tvInfo.setVisibility(View.VISIBLE);
                    tvAddress.setText(address);
                    btnSet.setVisibility(View.GONE);
                    btnConfirmSet.setText(getString(R.string.confirm_set));
                    break;
                // State 3 is the only case that makes btnSet visible, and the confirm button reads
                // join_now instead of confirm_set.
                case 3:
                    tvInfo.setText(getString(R.string.home_circle_had_set));
                    tvInfo.setVisibility(View.VISIBLE);
                    tvAddress.setText(address);

                    btnSet.setVisibility(View.VISIBLE);
                    btnConfirmSet.setText(getString(R.string.join_now));
                    break;
                // Any other number leaves the views exactly as the layout defined them.
                default:
                    break;
            }
        }


    }

}
