/*
 * Builds a bottom-anchored, full-width dialog that lists delivery time descriptions, one row per
 * string. A tap on a row reports the row's position to the listener and then closes the dialog,
 * while the cancel button only closes it. The rows come from stringList when the view is created,
 * so setList must run before the dialog is shown. newInstance only attaches the listener, and the
 * window placement is applied each time the fragment starts.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseDialogFragment;
import com.obsalia.entity.Nmr_Time_Des_List;
import com.obsalia.util.StaticContext;

import java.util.ArrayList;

/**
 * 发货时间选取页
 * Lists the delivery time choices; a tap reports the index in the given list and closes the
 * dialog.
 */
public class LxbTimeDescDialogFragment extends BaseDialogFragment {

    public static final String TAG = "LxbTimeDescDialogFragment";

    /**
     * May stay null; row taps still close the dialog, they just report nothing.
     */
    private OnPositionClickListener listener;
    /**
     * Starts as an empty list, so showing the dialog without calling setList gives an empty
     * ListView rather than a null adapter list.
     */
    private ArrayList<String> stringList = new ArrayList<>();

    public void setListener(OnPositionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Call before the dialog is shown; the rows are built from this list when the view is
     * created.
     */
    public void setList(Nmr_Time_Des_List list) {
        // Replaces the list instead of appending, so calling setList twice keeps only the second
        // list; a null argument or a null inner list leaves it empty.
        stringList = new ArrayList<>();
        if (list != null && list.getList() != null) {
            stringList.addAll(list.getList());
        }
    }

    public static LxbTimeDescDialogFragment newInstance(OnPositionClickListener listener) {
        LxbTimeDescDialogFragment f = new LxbTimeDescDialogFragment();
        f.setListener(listener);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and taps outside are ignored; only the cancel button or a row tap closes
        // the dialog.
        setCancelable(false);
    }

    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_fragment_time_desc, container, false);
        initComponent();
        return view;
    }

    private void initComponent() {
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        ListView lvTimeDesc = (ListView) view.findViewById(R.id.lv_time_desc);
        // The adapter reads stringList directly and addAll keeps its order, so a clicked position
        // is also the index into the list given to the last setList call.
        lvTimeDesc.setAdapter(new ArrayAdapter<>(StaticContext.CONTEXT, R.layout.choose_staying_list_view_item, R.id.tv, stringList));
        lvTimeDesc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The position is zero-based, e.g. a tap on the third row reports 2.
                    listener.onPositionClick(position);
                }
                // Runs after the callback and whether or not a listener is set, so every row tap
                // closes the dialog.
                dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        init();
    }

    private void init() {
        // Read, changed and written back through setAttributes, which is what applies the new
        // gravity and width to the window.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // 设置显示位置
        wlp.gravity = Gravity.BOTTOM;
        // 设置宽度
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }

    public interface OnPositionClickListener {
        /**
         * position is the zero-based index of the tapped row.
         */
        void onPositionClick(int position);
    }
}
