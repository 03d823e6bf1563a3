/*
 * Shows a menu for a single project with four actions: support records, end (or edit), delete, and
 * contact customer service, each forwarded to a projectManagementListener. Callers build it with
 * newInstance, which keeps the listener on the instance and puts the help index in the argument
 * bundle. setFailed and setContext may then be called, but only take effect before the view is
 * created, because initComponents reads them once while wiring the views. Window placement at the
 * bottom and full width is applied separately in onStart.
 */
package com.obsalia.dialogfragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseDialogFragment;
import com.obsalia.entity.LxbHelpIndex;

/**
 * Bottom action sheet for one project. Each entry calls exactly one listener method, when a
 * listener is set, and then dismisses the dialog.
 */
public class LxbProjectManagementDialogFragment extends BaseDialogFragment {
    public static final String TAG = "LxbProjectManagementDialogFragment";
    /**
     * Held only in a field, not in the arguments; null is tolerated because every click handler
     * checks it before calling.
     */
    projectManagementListener listener;
    /**
     * When true, the end button is relabelled as an edit action with a different top icon, but its
     * click still calls onProjectEnd.
     */
    boolean failed = false;
    /**
     * Required whenever failed is true, since initComponents loads the edit icon through this
     * context.
     */
    Context mContext;

    public void setListener(projectManagementListener listener) {
        this.listener = listener;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * The help index must be Serializable; it is stored in the argument bundle under the key
     * helpIndex.
     */
    public static LxbProjectManagementDialogFragment newInstance(projectManagementListener listener,
                                                                 LxbHelpIndex helpIndex) {
        LxbProjectManagementDialogFragment fragment = new LxbProjectManagementDialogFragment();
        fragment.setListener(listener);
        Bundle bundle = new Bundle();
        bundle.putSerializable("helpIndex", helpIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    View view;
    TextView tvEndNow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the dialog fragment attaches the returned view
        // itself.
        view = inflater.inflate(R.layout.dialog_fragment_project_management, container, false);
        initComponents();
        return view;
    }

    private void initComponents() {
        view.findViewById(R.id.tv_support_records)
                .setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onSupportRecord();
                    }
                    dismiss();
                });
        tvEndNow = (TextView) view.findViewById(R.id.tv_end_now);
        if (failed) {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.bianji);
            // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
            // set as its bounds first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvEndNow.setCompoundDrawables(null, drawable, null, null);
            tvEndNow.setText(getString(R.string.edit_project));
        }
        // Registered after the optional relabel, so the end and edit variants share this one
        // handler.
        tvEndNow.setOnClickListener(v -> {
            if (listener != null) {
                listener.onProjectEnd();
            }
            dismiss();
        });
        view.findViewById(R.id.tv_delete_project)
                .setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onProjectDelete();
                    }
                    dismiss();
                });
        view.findViewById(R.id.tv_contact_customer_service)
                .setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onContactCs();
                    }
                    dismiss();
                });
    }

    /**
     * 显示时将对话框置于底部并铺满宽度
     */
    @Override
    public void onStart() {
        super.onStart();
        init();
    }

    private void init() {
        // getDialog() has a window by onStart; the edited attributes are passed back through
        // setAttributes so the window applies the new gravity and width.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }


    /**
     * One callback per menu entry; the dialog dismisses itself right after each call, so
     * implementations need not close it.
     */
    public interface projectManagementListener {

        void onSupportRecord();

        void onProjectEnd();

        void onProjectDelete();

        void onContactCs();


    }

}
