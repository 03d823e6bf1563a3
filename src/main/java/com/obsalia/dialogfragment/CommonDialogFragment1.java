/*
 * Shows a confirmation dialog with a title and a negative and a positive button. The title, the
 * button labels and the OnDoubleButtonClickListener live in plain fields. newInstance,
 * newInstance1 or the setters fill those fields before the view is built. onCreateView copies them
 * into the views once. Each button calls onCancel or onSure on the listener when one is set, then
 * dismisses the dialog.
 */
package com.obsalia.dialogfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseDialogFragment;
import com.obsalia.listener.OnDoubleButtonClickListener;
import com.obsalia.util.StaticContext;

public class CommonDialogFragment1 extends BaseDialogFragment {

    public static final String TAG = "CommonDialogFragment1";
    /**
     * Should be set before any button is clicked; both handlers skip it when it is null.
     */
    OnDoubleButtonClickListener onDoubleButtonClickListener;
    public void setOnDoubleButtonClickListener(OnDoubleButtonClickListener onDoubleButtonClickListener) {
        this.onDoubleButtonClickListener = onDoubleButtonClickListener;
    }

    private String title;
    private Button btnNegative, btnPositive;
    /**
     * Optional button labels; null keeps the text defined in the layout, which is what newInstance
     * leaves them as.
     */
    private String positive, negative;

    /**
     * Read only in onCreateView, so calling this after the view is built does not change the shown
     * title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setNegative(String negative) {
        this.negative = negative;
    }

    public void setPositive(String positive) {
        this.positive = positive;
    }

    /**
     * Two-button form with the layout's default button texts; newInstance1 also sets both labels.
     */
    public static CommonDialogFragment1 newInstance(OnDoubleButtonClickListener onDoubleButtonClickListener, String title) {
        CommonDialogFragment1 mFragment = new CommonDialogFragment1();
        mFragment.setOnDoubleButtonClickListener(onDoubleButtonClickListener);
        mFragment.setTitle(title);
        return mFragment;
    }

    public static CommonDialogFragment1 newInstance1(OnDoubleButtonClickListener onDoubleButtonClickListener, String title, String negative,
                                                     String positive) {
        CommonDialogFragment1 mFragment = new CommonDialogFragment1();
        mFragment.setOnDoubleButtonClickListener(onDoubleButtonClickListener);
        mFragment.setTitle(title);
        mFragment.setNegative(negative);
        mFragment.setPositive(positive);
        return mFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated from the app-wide StaticContext.CONTEXT with a null parent, so the root view's
        // layout size attributes are not resolved against any container.
        View mView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.common_dialog_fragment_layout_1, null);
        TextView tvTitle = (TextView) mView.findViewById(R.id.title);
        tvTitle.setText(title);
        btnNegative = (Button) mView.findViewById(R.id.negativeButton);
        btnPositive = (Button) mView.findViewById(R.id.positiveButton);
        if (negative != null) {
            btnNegative.setText(negative);
        }
        if (positive != null) {
            btnPositive.setText(positive);
        }
        // The listener runs before dismiss, so it is called while the fragment is still attached.
        mView.findViewById(R.id.negativeButton).setOnClickListener(v -> {
            if (onDoubleButtonClickListener != null) {
                onDoubleButtonClickListener.onCancel();
            }
            dismiss();

        });
        mView.findViewById(R.id.positiveButton).setOnClickListener(v -> {
            if (onDoubleButtonClickListener != null) {
                onDoubleButtonClickListener.onSure();
            }
            dismiss();
        });

        return mView;
    }
}
