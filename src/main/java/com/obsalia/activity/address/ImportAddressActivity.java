/*
 * Shows the address groups shared to the logged-in member in a checkable list and imports the
 * checked ones. Loading runs in onStart and again on each pull-down, posting the member id. A
 * non-empty response list is copied into mData, handed to the adapter, and the import button is
 * reset to disabled; otherwise the empty-state layout is shown. The adapter's ItemCheckedListener
 * rescans mData after each check change to enable or disable the button. A click on the enabled
 * button sends the checked group ids as one comma-joined string and closes the screen when the
 * request calls back.
 */
package com.obsalia.activity.address;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obsalia.activity.CommonWebViewActivity;
import com.obsalia.activity.R;
import com.obsalia.adapter.address.ImportAddressAdapter;
import com.obsalia.adapter.address.ImportAddressAdapter.ItemCheckedListener;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.import_address.ImportAddressRawBean;
import com.obsalia.entity.import_address.ImportAddressRawBean.AddressShareBean;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.Constant;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.FullyLinearLayoutManager;
import com.obsalia.view.NmrPullToRefreshScrollView2;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the addresses shared to the current member (request POST_ADDR_GROUPLIST_WHAT), lets the
 * user check some, and submits the checked group ids (request POST_IMPORT_ADDR_GROUP_WHAT).
 */
public class ImportAddressActivity extends BaseActivity {

    /**
     * Created in initView during onCreate, before onStart runs loadData, so the load callback
     * always finds it set.
     */
    private ImportAddressAdapter mAdapter;

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_footer)
    TextView tvFooter;
    @BindView(R.id.pull_to_refresh)
    NmrPullToRefreshScrollView2 pullToRefresh;
    @BindView(R.id.layout_default_page)
    AutoRelativeLayout layoutDefaultPage;
    @BindView(R.id.address_import_btn)
    TextView addressImportBtn;
    @BindView(R.id.address_import_content_layout)
    RelativeLayout addressImportContentLayout;
    @BindView(R.id.btn_add_address)
    Button btnAddAddress;

    /**
     * Backing list for the screen: refilled by loadData and read by the check listener and the
     * import click to find the checked items.
     */
    List<AddressShareBean> mData = new ArrayList<>();

    /**
     * Starts the screen from the app-wide context held in StaticContext, with no extras, so
     * callers need no Activity of their own.
     */
    public static void actionStart() {
        Intent intent = new Intent(StaticContext.CONTEXT, ImportAddressActivity.class);
        StaticContext.CONTEXT.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_address_management);
        ButterKnife.bind(this);
        // Both init methods use the bound view fields, so they must run after ButterKnife.bind or
        // they would hit null fields.
        initView();
        initViewClickListener();
    }

    private void initView() {
        tvCenterTitle.setText("导入地址");
        // Starts disabled because nothing can be checked before data arrives.
        changeButtonStyle(false);
        mAdapter = new ImportAddressAdapter(this, new ItemCheckedListener() {
            @Override
            public void onRefresh() {
                // Enabled as soon as one item is checked; for example, with items 2 and 5 checked,
                // the loop stops at item 2.
                boolean isChecked = false;
                for (AddressShareBean item : mData) {
                    if (item.isChecked()) {
                        isChecked = true;
                        break;
                    }
                }
                changeButtonStyle(isChecked);
            }
        });

        //列表嵌套在ScrollView中，关闭recyclerView自身的嵌套滚动
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * 改变按钮状态
     *
     * @param flag 是否有选中的地址
     */
    private void changeButtonStyle(boolean flag) {
        // Gray and disabled when nothing is checked, green and enabled otherwise; while disabled,
        // taps on the button do not reach onViewClicked.
        if (!flag) {
            addressImportBtn.setEnabled(false);
            addressImportBtn.setBackgroundColor(Color.parseColor("#C6C6C6"));
        } else {
            addressImportBtn.setBackgroundColor(Color.parseColor("#3CB371"));
            addressImportBtn.setEnabled(true);
        }

    }

    private void initViewClickListener() {
        //初始只允许下拉刷新，首次下拉后切换为上下都可拉动
        pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The spinner closes after a fixed 1.5 s, whenever the request itself returns.
                pullToRefresh.postDelayed(() -> pullToRefresh.onRefreshComplete(), 1500);
                // From the first pull-down on, pulling up is allowed too, but onPullUp does
                // nothing.
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                onPullDown();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pullToRefresh.postDelayed(() -> pullToRefresh.onRefreshComplete(), 1500);
                onPullUp();
            }
        });

        imgBack.setOnClickListener(view -> finish());

        btnAddAddress.setOnClickListener(view -> {
            // Opens the import description page in the shared web view, passing its document code
            // as a query parameter.
            CommonWebViewActivity.actionStart("导入地址说明", UrlUtil.CHECKING_AGREEMENT + "?docCode=address_import_desc");
        });
    }

    private void loadData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("common_member_id", Constant.MEMBERID);
        AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_ADDR_GROUPLIST_WHAT, ImportAddressRawBean.class, UrlUtil.getUrl(UrlUtil.POST_ADDR_GROUPLIST_WHAT), map, feed -> {
            AppLog.e(String.valueOf(feed));

            ImportAddressRawBean mRaw = (ImportAddressRawBean) feed;
            // A null response, a null list and an empty list all lead to the empty-state page.
            if (mRaw != null && mRaw.getData() != null && mRaw.getData().size() != 0) {
                layoutDefaultPage.setVisibility(View.GONE);
                addressImportContentLayout.setVisibility(View.VISIBLE);

                // Cleared before copying so that a reload replaces the earlier items instead of
                // appending to them.
                mData.clear();
                for (AddressShareBean item : mRaw.getData()) {
                    mData.add(item);
                }
                mAdapter.setDate(mData);
                // After a reload the button goes back to disabled until the listener sees a
                // checked item.
                changeButtonStyle(false);
            } else {
                layoutDefaultPage.setVisibility(View.VISIBLE);
                addressImportContentLayout.setVisibility(View.GONE);
            }
        });
    }

    protected void onPullDown() {
        loadData();
    }

    protected void onPullUp() {
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Loading here refreshes the list each time the screen becomes visible again, for example
        // on return from the description web page.
        loadData();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @OnClick(R.id.address_import_btn)
    public void onViewClicked() {
        // Joins the checked group ids with commas and drops the trailing one: ids 12 and 34 give
        // "12,34," and then "12,34". With nothing checked, the buffer stays empty and nothing is
        // removed.
        StringBuffer sb = new StringBuffer();
        for (AddressShareBean item : mData) {
            if (item.isChecked()) {
                sb.append(item.getMgGroupId()).append(",");
            }
        }
        if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);
        }
        AppLog.e("sb====> " + sb.toString());

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("common_member_id", Constant.MEMBERID);
        params.put("groupIds", sb.toString());
        AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_IMPORT_ADDR_GROUP_WHAT, BaseFeed.class, UrlUtil.getUrl(UrlUtil.POST_IMPORT_ADDR_GROUP_WHAT), params, feed -> {
            // The callback shows success and closes the screen without reading the response.
            AppToast.showToast("导入成功!");
            ImportAddressActivity.this.finish();
        });
    }
}
