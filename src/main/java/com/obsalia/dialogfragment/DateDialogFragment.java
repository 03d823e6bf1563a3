/*
 * Builds a bottom-anchored year and month picker. initComponent bounds the year wheel to the last
 * YEARS_BACK years up to the current one, clamps the requested year and month into range, and lets
 * updateMonthRange set the month wheel's upper end from the chosen year. Confirm passes both wheel
 * values to the activity only if it implements OnDateTimeChooseListener; either way the dialog
 * closes. onStart stretches the window across the bottom each time the dialog starts.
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
import android.widget.NumberPicker;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseDialogFragment;

import java.util.Calendar;

/**
 * 年月选择
 * Bottom dialog with a year and a month wheel, starting at the year and month it was created
 * with. Months after the current one cannot be picked. Confirm reports the choice to the host
 * activity, which must implement OnDateTimeChooseListener; the month runs from 1 to 12.
 */
public class DateDialogFragment extends BaseDialogFragment {

    public static final String TAG = "DateDialogFragment";

    /**
     * How many years back the year wheel reaches.
     */
    private static final int YEARS_BACK = 10;

    /**
     * Kept so initComponent can find the wheels in the inflated layout.
     */
    private View view;
    private NumberPicker npYear;
    private NumberPicker npMonth;
    /**
     * Read once when the view is built; together with currentMonth it bounds what can be picked.
     */
    private int currentYear;
    private int currentMonth;

    /**
     * @param month 1 to 12
     */
    public static DateDialogFragment newInstance(int year, int month) {
        DateDialogFragment fragment = new DateDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("year", year);
        bundle.putInt("month", month);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_fragment_date, container, false);
        initComponent();
        return view;
    }

    private void initComponent() {
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives the 1 to 12 used by the wheels and the
        // listener.
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        int year = currentYear;
        int month = currentMonth;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key falls back to the current year or month.
            year = bundle.getInt("year", currentYear);
            month = bundle.getInt("month", currentMonth);
        }

        npYear = (NumberPicker) view.findViewById(R.id.np_year);
        npMonth = (NumberPicker) view.findViewById(R.id.np_month);
        npYear.setMinValue(currentYear - YEARS_BACK);
        npYear.setMaxValue(currentYear);
        npYear.setWrapSelectorWheel(false);
        // Clamps the requested year into the wheel's range, e.g. asking for 15 years back selects
        // the lowest year, 10 back.
        npYear.setValue(Math.max(currentYear - YEARS_BACK, Math.min(currentYear, year)));
        npMonth.setMinValue(1);
        // Must follow setting the year, so the month maximum matches the selected year.
        updateMonthRange();
        // Clamps the requested month, e.g. asking for month 11 in the current year while it is
        // month 6 selects 6.
        npMonth.setValue(Math.max(1, Math.min(npMonth.getMaxValue(), month)));
        // Changing the year can lower the month maximum, and NumberPicker then pulls a larger
        // value down to it.
        npYear.setOnValueChangedListener((picker, oldVal, newVal) -> updateMonthRange());

        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // A host without the interface gets no callback.
            if (getActivity() instanceof OnDateTimeChooseListener) {
                ((OnDateTimeChooseListener) getActivity()).onChoose(npYear.getValue(), npMonth.getValue());
            }
            dismiss();
        });
    }

    /**
     * The current year only offers the months up to now.
     */
    private void updateMonthRange() {
        npMonth.setMaxValue(npYear.getValue() == currentYear ? currentMonth : 12);
        // Without wrapping, the wheel stops at 1 and at the maximum instead of cycling past the
        // last allowed month.
        npMonth.setWrapSelectorWheel(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, once the dialog's window exists.
        init();
    }

    private void init() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }

    public interface OnDateTimeChooseListener {
        /**
         * @param month 1 to 12
         */
        void onChoose(int year, int month);
    }
}
