/*
 * Lists the member's coupon exchange records page by page, using the paging fields mId, mSize,
 * PAGE_SIZE and isLoadFinish from BaseRefreshRecyclerActivity. loadData fetches one page, merges
 * it into mList, which the adapter displays, then refreshes the footer or shows an empty-page view
 * that links to LiQuanActivity. Pull-down reloads from page 1, and pull-up asks for the page after
 * the rows already held. Row callbacks either open logistics tracking or confirm receipt after a
 * dialog.
 */
package com.obsalia.activity.liquan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.obberex.obsalia.activity.v2.logisitics.LogisiticsActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.recycler.BaseRefreshRecyclerActivity;
import com.obsalia.adapter.liquan.LiQuanRecordAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.decoration.ContractItemDecoration2;
import com.obsalia.dialogfragment.CommonDialogFragment1;
import com.obsalia.dialogfragment.CommonDialogFragment6;
import com.obsalia.entity.LiQuanRecord;
import com.obsalia.entity.LiQuanRecordList;
import com.obsalia.entity.Nmr_Logistics;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.listener.OnDoubleButtonClickListener;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.NmrDefaultNullView;

import java.util.ArrayList;
import java.util.List;

public class LiQuanConvertRecordAcitvity extends BaseRefreshRecyclerActivity {
    /**
     * The adapter is built on this list, so every change is followed by a notify call on
     * mWrapAdapter.
     */
    private List<LiQuanRecord> mList = new ArrayList<>();
    private NmrDefaultNullView defaultNullView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_li_quan_convert_record);
        initComponent();
    }

    private void initComponent() {
        super.initComponent(new LinearLayoutManager(this), new LiQuanRecordAdapter(this, mList, new LiQuanRecordAdapter.OnItemTextClickListener() {
            @Override
            public void onClickLogistics(int position) {
                LiQuanRecord liQuanRecord = mList.get(position);
                // A blank delivery code shows a message dialog instead of tracking; checking the
                // tag first keeps a second copy from opening.
                if (StrUtil.isBlank(liQuanRecord.getEgco_delivery_code())) {
                    if (!CommonUtil.checkFragmentExist("CommonDialogFragment6", LiQuanConvertRecordAcitvity.this)) {
                        CommonUtil.initDialogFragment(CommonDialogFragment6.newInstance(getString(R.string.no_logistics_message)),
                                "CommonDialogFragment6", LiQuanConvertRecordAcitvity.this);
                    }
                } else {
                    Nmr_Logistics nmr_logistics = new Nmr_Logistics();
                    nmr_logistics.setShippingCode(liQuanRecord.getEgco_delivery_code());
                    nmr_logistics.seteName(liQuanRecord.getE_name());
                    nmr_logistics.seteCode(liQuanRecord.getE_code());
                    LogisiticsActivity.actionStart(nmr_logistics, liQuanRecord.getEgco_order_sn(), "8");
                }
            }

            @Override
            public void onClickReceive(int position) {
                // The same tag check keeps the confirm dialog from stacking.
                if (!CommonUtil.checkFragmentExist("CommonDialogFragment1", LiQuanConvertRecordAcitvity.this))
                    CommonUtil.initDialogFragment(CommonDialogFragment1.newInstance(new OnDoubleButtonClickListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onSure() {
                            ArrayMap<String, String> params = new ArrayMap<>();
                            params.put("egco_buyer_id", Constant.MEMBERID);
                            params.put("egco_order_sn", mList.get(position).getEgco_order_sn());
                            // position is the one captured when the dialog opened; the callback
                            // sets that row's state to "40" and redraws only that row, with no
                            // reload.
                            AsyncInstance.getInstance().sendData2(LiQuanConvertRecordAcitvity.this, UrlUtil.POST_LI_QUAN_CONFIRM_WHAT, BaseFeed.class, UrlUtil.getUrl(UrlUtil.POST_LI_QUAN_CONFIRM_WHAT), params, feed -> {
                                mList.get(position).setEgco_order_state("40");
                                mWrapAdapter.notifyItemChanged(position);
                            });
                        }
                    }, getString(R.string.confirm_receive2)), "CommonDialogFragment1", LiQuanConvertRecordAcitvity.this);
            }
        }));
        mRecyclerView.addItemDecoration(new ContractItemDecoration2(this, LinearLayoutManager.VERTICAL, R.drawable.divider_shape1, 0));
        defaultNullView = (NmrDefaultNullView) findViewById(R.id.layout_default_page);
        loadData(this);
    }

    private void loadData(FragmentActivity activity) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("egco_buyer_id", Constant.MEMBERID);
        // mId is a 1-based page number and mSize the rows per page, as onPullUp derives them.
        params.put("id", String.valueOf(mId));
        params.put("size", String.valueOf(mSize));
        AsyncInstance.getInstance().sendData2(activity, UrlUtil.POST_LI_QUAN_RECORD_WHAT, LiQuanRecordList.class, UrlUtil.getUrl(UrlUtil.POST_LI_QUAN_RECORD_WHAT), params, feed -> {
            LiQuanRecordList entity = (LiQuanRecordList) feed;
            // Page 1 replaces the list instead of appending to it.
            if (mId == 1) mList.clear();
            if (CommonUtil.isNotEmpty(entity.getList())) {
                // A page is skipped only when every record in it is already in mList, as judged by
                // LiQuanRecord's equals.
                if (!mList.containsAll(entity.getList())) mList.addAll(entity.getList());
                // A total that is not a multiple of PAGE_SIZE means the last page was short; with
                // PAGE_SIZE 10, 10 + 7 = 17 ends paging. An exact multiple keeps paging until an
                // empty reply.
                if (mList.size() % PAGE_SIZE != 0) isLoadFinish = true;
            } else isLoadFinish = true;
            mWrapAdapter.notifyDataSetChanged();
            if (CommonUtil.isNotEmpty(mList)) {
                // The footer is added once, then switched to its finished state after the last
                // page.
                if (!isAddFootView) addFootView2();
                if (isLoadFinish) updateFootView();
                defaultNullView.setVisibility(View.GONE);
            } else {
                defaultNullView.setVisibility(View.VISIBLE);
                defaultNullView.setButtonClickListener(new NmrDefaultNullView.OnButtonClickListener() {
                    @Override
                    public void onButtonClick() {
                        startActivity(new Intent(StaticContext.CONTEXT, LiQuanActivity.class));
                    }
                });
            }
        });
    }

    @Override
    public void onItemClick(View itemView, int position) {

    }

    @Override
    protected void onPullDown() {
        // Reloading page 1 with the current count fetches every shown row in one request; with 25
        // rows, mId 1 and mSize 25.
        if (CommonUtil.isNotEmpty(mList)) mSize = mList.size();
        mId = 1;
        loadData(this);
    }

    @Override
    protected void onPullUp() {
        // Pull-up does nothing on an empty list.
        if (CommonUtil.isNotEmpty(mList)) {
            mSize = PAGE_SIZE;
            // With PAGE_SIZE 10 and 20 rows held, this asks for page 3 of size 10.
            mId = mList.size() / PAGE_SIZE + 1;
            loadData(null);
        }
    }
}
