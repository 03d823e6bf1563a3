/*
 * Dialog fragment that collects a rating from an EvaluateView together with free text. The sure
 * button hands both values to the registered listener and then closes the dialog, while the close
 * icon only closes it. ButterKnife binds the views when the layout is inflated and releases them
 * again in onDestroyView.
 */
package com.obsalia.fragment.im;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseDialogFragment;
import com.obsalia.view.EvaluateView;

public class ImEvaluateDialog extends BaseDialogFragment {

    /**
     * The class name serves as a fixed tag for showing and finding the dialog.
     */
    public static final String TAG = ImEvaluateDialog.class.getName();

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.evaluate_view)
    EvaluateView evaluateView;
    @BindView(R.id.et_issue)
    EditText etIssue;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.rl)
    RelativeLayout rl;

    Unbinder unbinder;
    private ImEvaluateDialog.onSureListener onSureListener;

    public ImEvaluateDialog() {
    }

    /**
     * Returns a dialog with an empty argument bundle; the listener has to be set separately with
     * setOnSureListener.
     */
    public static ImEvaluateDialog newInstance() {

        Bundle args = new Bundle();
        ImEvaluateDialog fragment = new ImEvaluateDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.im_evaluate_dialog, container, false);
        unbinder = ButterKnife.bind(ImEvaluateDialog.this, mRootView);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here releases the views bound in onCreateView.
        unbinder.unbind();
    }

    @OnClick({ R.id.btn_sure, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                // With no listener set, the sure button only dismisses and the rating and text are
                // discarded.
                if (onSureListener != null) {
                    onSureListener.OnSure(evaluateView.getIndexValue(), etIssue.getText().toString());
                }
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    public void setOnSureListener(ImEvaluateDialog.onSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    /**
     * Receives the index read from the EvaluateView and the entered text as a string.
     */
    public interface onSureListener {
        void OnSure(int value, String content);
    }
}
