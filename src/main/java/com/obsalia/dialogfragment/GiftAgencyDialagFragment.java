/*
 * Shows a centered dialog for a GiftListBean passed in through the fragment arguments. The first
 * string of the bean's dhzn list becomes the title, and the remaining strings fill a vertical
 * RecyclerView through GiftAgencyAdpater. A button dismisses the dialog. newInstance stores the
 * bean, onCreateView finds the views and then binds the data, and onStart adjusts the window each
 * time the dialog starts.
 */
package com.obsalia.dialogfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.mystore.GiftAgencyAdpater;
import com.obsalia.base.BaseDialogFragment;
import com.obsalia.entity.GiftListBean;
import com.obsalia.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class GiftAgencyDialagFragment extends BaseDialogFragment {


    private View view;
    RecyclerView recyclerView;

    private List<String> mList;
    TextView title;
    Button button;
    LinearLayout line;
    LinearLayout llBottom;

    public GiftAgencyDialagFragment() {
    }
    public final static String TAG = "GiftAgencyDialagFragment";


    /**
     * Stores the bean as a Serializable under "list", the key initComponent reads back.
     * initComponent calls getArguments() directly, so create instances through this factory.
     */
    public static GiftAgencyDialagFragment newInstance(GiftListBean list) {
        Bundle args = new Bundle();
          args.putSerializable("list", list);

        GiftAgencyDialagFragment fragment = new GiftAgencyDialagFragment();

        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
     @Override
     public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
         view = inflater.inflate(R.layout.fragment_dialog_gift_agency, container,false);
         recyclerView= (RecyclerView) view.findViewById(R.id.recycler_view);
         title = (TextView) view.findViewById(me.everything.R.id.title);
         button = (Button) view.findViewById(R.id.button);
         // Must follow the findViewById calls, because initComponent writes to title, recyclerView
         // and button.
         initComponent();

         return view;
     }

    private void initComponent() {
        GiftListBean arguments = (GiftListBean)getArguments().get("list");
        // Returns early when the bean is null or CommonUtil reports its list empty. The title,
        // list and close button then stay unbound, so the button does not dismiss the dialog.
        if (arguments==null|| CommonUtil.isEmpty(arguments.getDhznList())){
            return;
        }
        mList  = new ArrayList<>();
        List<String> dhznList = arguments.getDhznList();

        // 第一项作为标题，其余作为列表内容
        for (int i = 1; i <dhznList.size() ; i++) {
               mList.add(dhznList.get(i)) ;
        }

        title.setText(dhznList.get(0));

         LinearLayoutManager manager = new LinearLayoutManager(getActivity());
         manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        GiftAgencyAdpater adpater = new GiftAgencyAdpater(getActivity(), mList);
        recyclerView.setAdapter(adpater);
        button.setOnClickListener((v)->{
            dismiss();
        });
    }

    /*** 设置dialog 窗口属性*/
    @Override
   public void onStart() {
        super.onStart();
        init();
    }

    /**
     * Runs on every onStart, after the dialog window exists. It centers the window and sizes its
     * width to the content, while the height keeps whatever the layout params already held.
     */
    private void init() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        DisplayMetrics outMetrics = new DisplayMetrics();
        window.setAttributes(lp);
    }
}
