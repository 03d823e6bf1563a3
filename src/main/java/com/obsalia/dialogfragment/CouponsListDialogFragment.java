/*
 * Shows a full-width, bottom-anchored list of coupons that a logged-in user can claim by tapping.
 * The caller passes the list through setList, and initComponent gives that same list object to the
 * adapter. Tapping an unclaimed row posts the coupon id and member fields through CoreManager,
 * with this fragment as the receiver. The reply arrives in update, which marks the matching entry
 * as claimed in the shared list and refreshes the adapter, so the row changes in place. onStart
 * reapplies the window placement each time the dialog starts.
 */
package com.obsalia.dialogfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.CouponsListViewAdapter;
import com.obsalia.base.BaseDialogFragment;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_CouponsDTO;
import com.obsalia.entity.Nmr_CouponsId;
import com.obsalia.net.CoreManager;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponsListDialogFragment extends BaseDialogFragment {

    public static final String TAG = "CouponsListDialogFragment";
    private View view;
    private ListView listView;
    private CouponsListViewAdapter adapter;
    /**
     * Shared by reference with the adapter, the click handler and update, so it must be set
     * through setList before onCreateView runs.
     */
    private List<Nmr_CouponsDTO> list;
    OnPositionListener listener;

    public void setList(List<Nmr_CouponsDTO> list) {
        this.list = list;
    }

    public CouponsListDialogFragment() {
    }

    public void setListener(OnPositionListener listener) {
        this.listener = listener;
    }

    /**
     * Stores only the listener; the coupon list still has to be supplied through setList.
     */
    public static CouponsListDialogFragment newInstance(OnPositionListener listener) {
        CouponsListDialogFragment couponsListDialogFragment = new CouponsListDialogFragment();
        couponsListDialogFragment.setListener(listener);
        return couponsListDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_coupon, container, false);
        AutoUtils.autoSize(view);
        initComponent();
        return view;
    }

    private void initComponent() {
        // Closing from the cancel image sends no request.
        view.findViewById(R.id.img_cancel)
                .setOnClickListener((v) -> this.dismiss());
        listView = (ListView) view.findViewById(R.id.lv_coupons_list);
        adapter = new CouponsListViewAdapter(StaticContext.CONTEXT);
        adapter.setList(list);
        adapter.setFrom(true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // No request is sent unless CommonUtil.checkLogin2() returns true.
                if (CommonUtil.checkLogin2()) {
                    // Request the coupon only if it has not been received yet
                    if (list.get(position).getIsGet() != null && 1 != list.get(position).getIsGet()) {
                        // A null isGet also skips the request: isGet 0 posts, while 1 or null does
                        // nothing.
                        Map<String, String> mapData = new HashMap<>();
                        // The id is sent as a decimal string, and update later parses the reply's
                        // id back with Integer.parseInt to find the row.
                        mapData.put("couponsId", String.valueOf(list.get(position).getCouponsId()));
                        mapData.put("memberName", Constant.MEMBERNAME);
                        mapData.put("memberId", Constant.MEMBERID);
                        // Request code POST_GO_COUPONS_WHAT ties this call to update(), which
                        // handles only replies with what == POST_GO_COUPONS_WHAT.
                        CoreManager.sendStringPost(UrlUtil.POST_GO_COUPONS_WHAT, CouponsListDialogFragment.this,
                                UrlUtil.getUrl(UrlUtil.POST_GO_COUPONS_WHAT), mapData);
                    }
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        init();
    }

    private void init() {
        // Runs in onStart because the dialog window exists by then; BOTTOM gravity plus
        // MATCH_PARENT width pins the dialog to the screen's lower edge at full width.
        Window window = this.getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        DisplayMetrics dm = new DisplayMetrics();
        // The attributes object from getAttributes must be written back here for the window to
        // apply the new gravity and width.
        window.setAttributes(wlp);
    }

    public interface OnPositionListener {
        void onPosition(int position);
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // A null feed or any other request code is ignored; the cast assumes a reply with this
        // code is always an Nmr_CouponsId.
        if (feed != null && what == UrlUtil.POST_GO_COUPONS_WHAT ) {
            Nmr_CouponsId couponsId = (Nmr_CouponsId) feed;
            // A blank id changes nothing and does not even refresh the list.
            if (StrUtil.isNotBlank(couponsId.getCouponsId())) {
                // Mark the received coupon in the list
                for (int i = 0; i < list.size(); i++) {
                    // The first match wins: for a reply id "42", the first entry with couponsId 42
                    // gets isGet 1, so later taps on it send nothing; a non-numeric id makes
                    // parseInt throw.
                    if (Integer.parseInt(couponsId.getCouponsId()) == list.get(i).getCouponsId()) {
                        list.get(i).setIsGet(1);
                        break;
                    }
                }
                // The adapter holds the same list object, so this redraw shows the updated isGet
                // value.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
