/*
 * Shows a bottom-anchored, full-width sheet of three gender radio buttons whose labels come from
 * the gender string array. newInstance stores a callback and the currently saved value.
 * initComponent labels the buttons and pre-checks the one whose label equals that value. Each
 * button click hands its label to the callback. Back press and outside touch cannot close it, so
 * only the cancel text or the host closes it; picking a gender does not close the dialog by
 * itself.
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
import android.widget.RadioButton;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseDialogFragment;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class AccountManagementDialogChooseGenderFragment extends BaseDialogFragment {

    public static final String TAG = "AccountManagementDialogChooseGenderFragment";

    private RadioButton rb1, rb2, rb3;
    private View view;
    private String[] genderStr;
    private TextView tvCancel;
    /**
     * Buttons in layout order: index 0 male, 1 female, 2 privacy, so genderStr[i] labels
     * list.get(i).
     */
    private ArrayList<RadioButton> list;
    /**
     * The saved label used to pre-check a button; null, or a value matching no array entry, leaves
     * every button unchecked.
     */
    private String str;
    /**
     * Per instance: each dialog reports its clicks to the listener set on it.
     */
    OnGenderClickListener listener;

    public void setListener(OnGenderClickListener listener) {
        this.listener = listener;
    }

    public interface OnGenderClickListener {
        void onGenderItemPosition(String str);
    }

    public void setString(String str) {
        this.str = str;
    }


    public static AccountManagementDialogChooseGenderFragment newInstance(OnGenderClickListener listener, String str) {
        AccountManagementDialogChooseGenderFragment mFragment = new AccountManagementDialogChooseGenderFragment();
        mFragment.setListener(listener);
        if (str != null) {
            mFragment.setString(str);
        }
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_account_managment_choose_gender, container, false);
        AutoUtils.autoSize(view);
        initComponent();
        return view;
    }

    private void initComponent() {

        list = new ArrayList<>();

        rb1 = (RadioButton) view.findViewById(R.id.tv_dialog_gender_male);
        list.add(rb1);
        rb2 = (RadioButton) view.findViewById(R.id.tv_dialog_gender_female);
        list.add(rb2);
        rb3 = (RadioButton) view.findViewById(R.id.tv_dialog_gender_privacy);
        list.add(rb3);
        tvCancel = (TextView) view.findViewById(R.id.tv_dialog_choose_gender_cancel);
        tvCancel.setOnClickListener((View v) -> {
            dismiss();
        });

        genderStr = getResources().getStringArray(R.array.gender);
        for (int i = 0; i < genderStr.length; i++) {
            list.get(i).setText(genderStr[i]);
            // Exact string comparison: str equal to genderStr[1] checks rb2, while a value
            // differing only in case or spacing checks nothing.
            if (genderStr[i].equals(str)) {

                list.get(i).setChecked(true);
            }
         // Copied to a final local so each click lambda captures its own label rather than the
         // loop index, which keeps changing.
         final String   string = genderStr[i];
            list.get(i).setOnClickListener((View v) -> {
                listener.onGenderItemPosition(string);
            });
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        init();
    }

    /**
     * Runs from onStart because the dialog's window exists by then; it docks the window to the
     * bottom edge at full screen width.
     */
    private void init() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);

    }

}
