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
import com.obsalia.util.DateUtil;
import com.obsalia.util.StrUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间选择
 * Bottom dialog with year, month, day, hour and minute wheels, starting at the given time
 * ("yyyy-MM-dd HH:mm"), or now when none is given. The day wheel follows the month's length.
 * Confirm reports the position it was created with and the chosen time as "yyyy-MM-dd HH:mm" to
 * the host activity, which must implement OnDateTimeChooseListener.
 */
public class DateTimeDialogFragment extends BaseDialogFragment {

    public static final String TAG = "DateTimeDialogFragment";

    /**
     * How many years ahead the year wheel reaches.
     */
    private static final int YEARS_AHEAD = 5;

    private View view;
    private NumberPicker npYear;
    private NumberPicker npMonth;
    private NumberPicker npDay;
    private NumberPicker npHour;
    private NumberPicker npMinute;
    private int position;

    /**
     * @param position handed back unchanged in onChoose, telling the host which field it is for
     * @param current  the time to start at, "yyyy-MM-dd HH:mm"; null or blank starts at now
     */
    public static DateTimeDialogFragment newInstance(int position, String current) {
        DateTimeDialogFragment fragment = new DateTimeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("current", current);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_fragment_date_time, container, false);
        initComponent();
        return view;
    }

    private void initComponent() {
        Calendar calendar = Calendar.getInstance();
        int thisYear = calendar.get(Calendar.YEAR);
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("position");
            String current = bundle.getString("current");
            if (StrUtil.isNotBlank(current)) {
                Date date = DateUtil.formatString2Date(current, DateUtil.FORMAT_YYYY_MM_DD_HH_MM);
                if (date != null) {
                    calendar.setTime(date);
                }
            }
        }

        npYear = (NumberPicker) view.findViewById(R.id.np_year);
        npMonth = (NumberPicker) view.findViewById(R.id.np_month);
        npDay = (NumberPicker) view.findViewById(R.id.np_day);
        npHour = (NumberPicker) view.findViewById(R.id.np_hour);
        npMinute = (NumberPicker) view.findViewById(R.id.np_minute);

        int year = calendar.get(Calendar.YEAR);
        npYear.setMinValue(Math.min(thisYear, year));
        npYear.setMaxValue(Math.max(thisYear + YEARS_AHEAD, year));
        npYear.setWrapSelectorWheel(false);
        npYear.setValue(year);
        npMonth.setMinValue(1);
        npMonth.setMaxValue(12);
        npMonth.setValue(calendar.get(Calendar.MONTH) + 1);
        npDay.setMinValue(1);
        updateDayRange();
        npDay.setValue(Math.min(calendar.get(Calendar.DAY_OF_MONTH), npDay.getMaxValue()));
        npHour.setMinValue(0);
        npHour.setMaxValue(23);
        npHour.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        npMinute.setMinValue(0);
        npMinute.setMaxValue(59);
        npMinute.setValue(calendar.get(Calendar.MINUTE));

        npYear.setOnValueChangedListener((picker, oldVal, newVal) -> updateDayRange());
        npMonth.setOnValueChangedListener((picker, oldVal, newVal) -> updateDayRange());

        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (getActivity() instanceof OnDateTimeChooseListener) {
                String result = String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d", npYear.getValue(),
                        npMonth.getValue(), npDay.getValue(), npHour.getValue(), npMinute.getValue());
                ((OnDateTimeChooseListener) getActivity()).onChoose(position, result);
            }
            dismiss();
        });
    }

    /**
     * The day wheel ends at the last day of the chosen month, e.g. 29 for February 2024.
     */
    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(npYear.getValue(), npMonth.getValue() - 1, 1);
        npDay.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onStart() {
        super.onStart();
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
         * @param result the chosen time, "yyyy-MM-dd HH:mm"
         */
        void onChoose(int position, String result);
    }
}
