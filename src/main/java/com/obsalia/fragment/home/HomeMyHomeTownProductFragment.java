/*
 * Shows the member's distribution goods in a pull-to-refresh list loaded twelve at a time, and
 * reports the chosen and default product to a HomeTownProductListener. loadData posts a page
 * request to CoreManager with this fragment as receiver, and update handles the matching response
 * by appending items to distributeList and passing that list to the adapter. requestedPage, shared
 * by the scroll and refresh handlers, stops the same page from being requested twice. The listener
 * is called without null checks, so setListener must run before clicks or responses arrive.
 */
package com.obsalia.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obberex.obsalia.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsalia.adapter.home.HomeRelatedProductListViewItemAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseFragment;
import com.obsalia.entity.Nmr_Distribute_Goods_List;
import com.obsalia.entity.Nmr_Distribute_Goods_List_Item;
import com.obsalia.entity.Nmr_Get_Home_Goods_Item;
import com.obsalia.listener.HomeTownProductListener;
import com.obsalia.net.CoreManager;
import com.obsalia.util.Constant;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeMyHomeTownProductFragment extends BaseFragment {

    private View rootView;
    private PullToRefreshListView listView;
    private Context mContext;
    private LinearLayout llSearchRoot;
    private HomeRelatedProductListViewItemAdapter adapter;
    private List<Nmr_Distribute_Goods_List_Item> distributeList = new ArrayList<>();
    private HomeTownProductListener listener;
    private Nmr_Distribute_Goods_List_Item distributeGoods;
    private Nmr_Get_Home_Goods_Item checkedGoods;
    private int requestedPage;

    public void setListener(HomeTownProductListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_town_product, container, false);
        mContext = getActivity();
        listView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        adapter = new HomeRelatedProductListViewItemAdapter();
        adapter.setFragment(this);
        adapter.showTop(false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are reduced by one before they index the adapter; the listener
                // then receives the adapter's checked ids rather than a single position.
                adapter.setCheckedPosition(position - 1);
                listener.setProduct(adapter.getCheckIds());
            }
        });

        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // A next page is requested only when the list holds a non-zero multiple of 12
                // items, meaning the last page came back full, and that page is not already
                // pending: with 24 items page 3 is asked for once, while 20 items ends paging.
                if (distributeList.size() % 12 == 0 && distributeList.size() > 0
                        && distributeList.size() / 12 + 1 != requestedPage) {
                    requestedPage = distributeList.size() / 12 + 1;
                    loadData(requestedPage + "");
                }
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The spinner is hidden after a fixed 1500 ms whatever the response; requestedPage
                // is reset so scrolling can page again, and the old items are dropped so page 1
                // starts a fresh list.
                listView.postDelayed(() -> listView.onRefreshComplete(), 1500);
                requestedPage = 0;
                loadData("1");
                distributeList = new ArrayList<>();
            }
        });
        loadData("1");
        return rootView;
    }

    private void loadData(String id) {
        Map<String, String> mapData = new HashMap<>();
        mapData.put("d_member_id", Constant.MEMBERID);
        // The page number travels as the pnum field, next to the member id held in
        // Constant.MEMBERID.
        mapData.put("pnum", id);
        CoreManager.sendStringPost(UrlUtil.POST_MY_STORE_DISTRIBUTE_GOODS_GET_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_MY_STORE_DISTRIBUTE_GOODS_GET_WHAT), mapData);
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // Only successful responses to request POST_MY_STORE_DISTRIBUTE_GOODS_GET_WHAT are handled.
        // Other codes and failed feeds leave the list unchanged.
        if (feed != null && what == UrlUtil.POST_MY_STORE_DISTRIBUTE_GOODS_GET_WHAT && feed.isFlag()) {
            Nmr_Distribute_Goods_List list = (Nmr_Distribute_Goods_List) feed;
            if (list != null && list.getNmr_DistributionList().size() > 0) {
                distributeList.addAll(list.getNmr_DistributionList());
            }
            // The adapter is handed the current list object on each response, which also covers
            // the new list created by a refresh.
            adapter.setDistributeList(distributeList);

            // With items, the first one's goods id becomes the default product; with none,
            // showDefault is called with true as its first argument.
            if (distributeList.size() > 0) {
                listener.showDefault(false, false);
                listener.setDefaultProduct(distributeList.get(0).getGoodsId() + "");
            } else {
                listener.showDefault(true, false);
            }
        }
    }
}
