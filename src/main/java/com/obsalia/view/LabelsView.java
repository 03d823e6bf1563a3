package com.obsalia.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.obberex.obsalia.R;

import java.util.List;

/**
 * 标签列表
 * Shows each label as a small green tag; the tags wrap onto new lines like TextLineFeed.
 */
public class LabelsView extends TextLineFeed {

    public LabelsView(Context context) {
        super(context);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces all tags with one per label, in list order. null or an empty list clears them.
     */
    public void setLabels(List<String> labels) {
        removeAllViews();
        if (labels == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        int paddingH = (int) (8 * density);
        int paddingV = (int) (3 * density);
        for (String label : labels) {
            TextView textView = new TextView(getContext());
            textView.setText(label);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.Green_00A653));
            textView.setBackgroundResource(R.drawable.green_round_corner_tag);
            textView.setPadding(paddingH, paddingV, paddingH, paddingV);
            addView(textView);
        }
    }
}
