/*
 * Shows a dialog with a title from a string resource and a scrollable list of strings. newInstance
 * puts both into the argument Bundle, which survives fragment re-creation. onCreateView reads them
 * back, binds the strings to a ListView through an ArrayAdapter, and wires the positive button to
 * dismiss.
 */
package com.obsalia.dialogfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseDialogFragment;
import com.obsalia.util.StaticContext;

public class CommonDialogFragment7 extends BaseDialogFragment {

    public static final String TAG = "CommonDialogFragment7";
    private static final String KEY_STRING_ID = "stringId";
    private static final String KEY_VALUES = "values";

    public CommonDialogFragment7() {
    }

    /**
     * id must be a string resource id because onCreateView passes it to getString; values supplies
     * one list row per element.
     */
    public static CommonDialogFragment7 newInstance(String[] values, int id) {
        CommonDialogFragment7 commonFragment = new CommonDialogFragment7();
        Bundle args = new Bundle();
        args.putInt(KEY_STRING_ID, id);
        args.putStringArray(KEY_VALUES, values);
        commonFragment.setArguments(args);
        return commonFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.common_dialog_fragment_layout_7, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        // getArguments() is only populated when the fragment is built with newInstance; the bare
        // constructor leaves no Bundle to read.
        tvTitle.setText(StaticContext.CONTEXT.getString(getArguments().getInt(KEY_STRING_ID)));

        final ListView listView = (ListView) view.findViewById(R.id.list_view);

        view.findViewById(R.id.positiveButton)
                .setOnClickListener(v -> dismiss());

        // Each array element becomes one row, with its text placed in the tv_item TextView of
        // common_item_textview; an empty array shows an empty list.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(StaticContext.CONTEXT,
                R.layout.common_item_textview, R.id.tv_item, getArguments().getStringArray(KEY_VALUES));

        listView.setAdapter(adapter);
        return view;
    }


}
