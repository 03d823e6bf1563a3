/*
 * Shows a non-cancelable dialog, anchored to the bottom of the screen, that lists the names from
 * an Nmr_LxbTypeList, leaving out its first entry. Tapping a row reports that entry's index in the
 * full list to the listener and closes the dialog. setList must run before the view is created,
 * because the adapter wraps whatever stringList holds at that moment.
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
import com.obsalia.entity.Nmr_LxbTypeList;
import com.obsalia.util.StaticContext;

import java.util.ArrayList;

/**
 * 立项标签选取页
 */
public class LxbProjectLabelDialogFragment extends BaseDialogFragment {

    public static final String TAG = "LxbProjectLabelDialogFragment";

    /**
     * Held by this instance only, so each dialog keeps the listener it was given.
     */
    OnPositionClickListener listener;

    public void setListener(OnPositionClickListener listener) {
        this.listener = listener;
    }

    private Nmr_LxbTypeList lxbTypeList;

    /**
     * Skips entry 0, e.g. a list of four entries shows the names of entries 1 to 3. Each call
     * swaps in a new list object, so a call made after initComponent has no effect on the adapter.
     */
    public void setList(Nmr_LxbTypeList lst) {
        this.lxbTypeList = lst;
        stringList = new ArrayList<>();
        for (int i = 0; i < lst.getList().size(); i++) {
            if (i >= 1) {
                stringList.add(lst.getList().get(i).getName());
            }
        }
    }

    public static LxbProjectLabelDialogFragment newInstance(OnPositionClickListener listener) {
        LxbProjectLabelDialogFragment f = new LxbProjectLabelDialogFragment();
        f.setListener(listener);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_fragment_project_label, container, false);
        initComponent();
        return view;
    }

    private ListView lvProjectLabel;
    private ArrayAdapter adapter;
    /**
     * Starts empty so the adapter has a list even if setList is never called.
     */
    private ArrayList<String> stringList = new ArrayList<>();


    private void initComponent() {
        view.findViewById(me.everything.R.id.cancel_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        lvProjectLabel = (ListView) view.findViewById(R.id.lv_project_label);
        // Rows use choose_staying_list_view_item, with each name placed in its R.id.tv text view.
        adapter = new ArrayAdapter<>(StaticContext.CONTEXT, R.layout.choose_staying_list_view_item, R.id.tv, stringList);
        lvProjectLabel.setAdapter(adapter);
        lvProjectLabel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adds 1 to undo the skipped first entry, so row 0 reports entry 1. The listener
                // is called without a null check, so it must be set through newInstance or
                // setListener.
                listener.onPositionClick(position + 1);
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
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // 设置显示位置
        wlp.gravity = Gravity.BOTTOM;
        // 设置宽度
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public interface OnPositionClickListener {
        void onPositionClick(int position);
    }
}
