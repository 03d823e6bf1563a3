/*
 * Shows a paged list of customers who bought from the shop owner whose id comes from the host
 * activity's intent extra "ownerId". initView builds the recycler through the base class and
 * requests page mId. The response goes to update, which resets the list on page 1, appends later
 * pages and sets isLoadFinish. Pull-down resets mId to 1 and reloads; pull-up moves to the next
 * page only once some customers are shown. When no customers remain, a fallback page offers a
 * button that requests the member's promotion address and opens the spread screen.
 */
package com.obsalia.fragment.mycustom;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.activity.SpreadActivity;
import com.obsalia.activity.home.HomeCirclePersonalDetailActivity;
import com.obsalia.adapter.mystore.MyStoreMyCustomerRecycleViewAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_My_Customer_List;
import com.obsalia.entity.Nmr_My_Customer_List_Item;
import com.obsalia.entity.Nmr_My_Popularize;
import com.obsalia.fragment.recycler.v4.BaseViewPagerRefreshRecyclerFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的客户-我买过客户界面
 *
 */
public class MyCustomBuyedFragment extends BaseViewPagerRefreshRecyclerFragment {

    private View view;

    private LinearLayout defaultPage2;

    private TextView mTvDefaultView;

    private Button btnRecommond;

    private String ownerId;

    private Nmr_My_Customer_List list;

    private List<Nmr_My_Customer_List_Item> customerList;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initView looks its views up here and hands it to the base class
        // as mRootView.
        view = inflater.inflate(R.layout.fragment_my_custom, container, false);
        initView();
        return view;
    }


    private void initView() {
        // Must exist before the adapter is built, since the adapter gets this same list and update
        // changes it in place.
        customerList = new ArrayList<>();
        ownerId = getActivity().getIntent().getStringExtra("ownerId");
        defaultPage2 = (LinearLayout) view.findViewById(R.id.layout_default_page2);
        mTvDefaultView = (TextView) view.findViewById(R.id.tv_default_desc);
        btnRecommond = (Button) view.findViewById(R.id.btn_default_page);
        mRootView = view;
        super.initComponent(new LinearLayoutManager(activity),
                new MyStoreMyCustomerRecycleViewAdapter(activity, customerList));
        // The base class's own empty page stays hidden; this fragment shows defaultPage2 instead.
        mDefaultPage.setVisibility(View.GONE);
        loadData(activity);
    }

    /**
     * 加载数据
     *
     * @param activity
     */
    @Override
    public void loadData(final FragmentActivity activity) {
        // The activity parameter is not used for the request, which passes getActivity() instead,
        // so onPullUp can call this with null.
        ArrayMap<String, String> mapData = new ArrayMap<>();
        mapData.put("shopOwner", ownerId);
        // mId is the page number kept by the base class and is sent as text, for example "1" for
        // the first page.
        mapData.put("pnum", mId + "");
        AsyncInstance.getInstance().sendData2(getActivity(),
                UrlUtil.POST_MY_CUSTOMER_WHAT, Nmr_My_Customer_List.class,
                UrlUtil.getUrl(UrlUtil.POST_MY_CUSTOMER_WHAT), mapData,
                feed -> update(UrlUtil.POST_MY_CUSTOMER_WHAT, feed));
    }


    public void update(int what, BaseFeed feed) {
        switch (what) {
            case UrlUtil.POST_MY_CUSTOMER_WHAT:
                // A null feed, or one whose flag is false, leaves the list, the adapter and the
                // fallback page unchanged.
                if (feed != null) {
                    if (feed.isFlag()) {
                        // Clearing before the new page is added means a pull-down replaces the
                        // rows instead of duplicating them.
                        if (mId == 1) {
                            customerList.clear();
                        }
                        list = (Nmr_My_Customer_List) feed;
                        // An empty page changes neither the list nor isLoadFinish.
                        if (list != null && list.getRowList() != null && list.getRowList().size() > 0) {
                            if (customerList == null) {
                                customerList = list.getRowList();
                            } else {
                                customerList.addAll(list.getRowList());
                            }
                            // a total that is not a multiple of 12 means the last page has been loaded
                            if (customerList.size() % PAGE_SIZE != 0) {
                                isLoadFinish = true;
                            } else {
                                isLoadFinish = false;
                            }
                        }
                        // Refreshes through the base class's mWrapAdapter after every successful
                        // response, even one with an empty page.
                        mWrapAdapter.notifyDataSetChanged();
                        if (CommonUtil.isNotEmpty(customerList)) {
                            defaultPage2.setVisibility(View.GONE);
                        } else {
                            defaultPage2.setVisibility(View.VISIBLE);
                            mTvDefaultView.setText(getString(R.string.no_order_yet_go_to_spread_the_word));
                            // The listener is set each time the list turns out empty, and each new
                            // one replaces the last.
                            btnRecommond.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ArrayMap<String, String> map = new ArrayMap<>();
                                    map.put("memberId", Constant.MEMBERID);
                                    AsyncInstance.getInstance().sendData2(getActivity(),
                                            UrlUtil.POST_MY_POPULARIZE_WHAT, Nmr_My_Popularize.class,
                                            UrlUtil.getUrl(UrlUtil.POST_MY_POPULARIZE_WHAT), map,
                                            result -> {
                                                // Request POST_MY_POPULARIZE_WHAT returns this
                                                // member's promotion address. Only a successful
                                                // result opens SpreadActivity; a failure shows the
                                                // server's info text.
                                                if (result.isFlag()) {
                                                    Nmr_My_Popularize item = (Nmr_My_Popularize) result;
                                                    SpreadActivity.actionStart(getActivity(), item.getAddress());
                                                } else AppToast.showToast(result.getInfo());
                                            });
                                }
                            });
                        }
                    }
                }
                break;
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getActivity(), HomeCirclePersonalDetailActivity.class);
        // The clicked position is one higher than the index in customerList, so position 1 opens
        // the first customer. That customer's member id is passed as the "focus" extra.
        intent.putExtra("focus", customerList.get(position - 1).getDsc_customer_member_id());
        startActivity(intent);
    }

    @Override
    protected void onPullDown() {
        // Resetting to 1 makes update clear the list when the first page arrives.
        mId = 1;
        loadData(activity);
    }

    @Override
    protected void onPullUp() {
        // With nothing shown there is no next page to fetch, so the page number stays the same.
        if (CommonUtil.isNotEmpty(customerList)) {
            mId++;
            loadData(null);
        }
    }

}
