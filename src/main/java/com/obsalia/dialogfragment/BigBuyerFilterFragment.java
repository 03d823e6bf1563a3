/*
 * Shows a filter panel as a dialog pinned full-height to the trailing edge of the screen. The
 * layout is inflated in onCreateView and its buttons, list and price fields are looked up into
 * fields. The window's position is set in onStart, once the dialog window exists. A caller creates
 * it with newInstance, which stores the confirm listener.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseDialogFragment;
import com.zhy.autolayout.utils.AutoUtils;

public class BigBuyerFilterFragment extends BaseDialogFragment {
    /**
     * Tag string for finding or adding this fragment through a FragmentManager.
     */
    public static final String TAG = "BigBuyerFilterFragment";
    private View view;

    private Button btnReset, btnConfirm;
    private ExpandableListView elvFilter;
    private EditText etLowestPrice, etHighestPrice;

    /**
     * Listener of this instance.
     */
    OnConfirmClickListener listener;

    public void setListener(OnConfirmClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback type that receives a String named json.
     */
    public interface OnConfirmClickListener {
        void onPosition(String json);
    }

    public static BigBuyerFilterFragment newInstance(OnConfirmClickListener listener) {
        // Each call returns a new instance with the listener passed here. Use setListener to
        // replace it.
        BigBuyerFilterFragment newFragment = new BigBuyerFilterFragment();
        newFragment.setListener(listener);
        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCancelable(false);     //使其不可取消
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container without attaching, so the dialog framework adds the view
        // itself.
        view = inflater.inflate(R.layout.big_buyer_filter_dialog_fragment, container, false);
        // AutoUtils.autoSize is applied before the lookups, so every view found below has already
        // been sized by it.
        AutoUtils.autoSize(view);
        initComponent();
        return view;
    }

    /**
     * Must run after view is inflated, since each lookup goes through it.
     */
    private void initComponent() {
        btnReset = (Button) view.findViewById(R.id.btn_reset);
        btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        elvFilter = (ExpandableListView) view.findViewById(R.id.elv_filter);
        etLowestPrice = (EditText) view.findViewById(R.id.et_lowest_price);
        etHighestPrice = (EditText) view.findViewById(R.id.et_highest_price);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes can only be changed here, not in onCreate, because
        // getDialog().getWindow() exists only once the dialog has been created.
        init();
    }

    private void init() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // END places the panel on the right in left-to-right layouts. Height fills the screen
        // while the width keeps the dialog's default.
        wlp.gravity = (Gravity.END);
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }
}
