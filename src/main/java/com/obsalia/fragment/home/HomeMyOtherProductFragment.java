/*
 * Lists other distribution goods for the member in the same twelve-per-page, pull-to-refresh form
 * as the home-town list, adding a name search through a search bar that lives in the hosting
 * activity. The confirm button stores the typed text in searchName and goodsNameFilter, resets
 * distributeList and requestedPage and reloads page 1. update appends each matching response and
 * reports the default product to the listener. After a search response it clears searchName and
 * the input, while goodsNameFilter keeps filtering later pages and refreshes.
 */
package com.obsalia.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeMyOtherProductFragment extends BaseFragment {

    private View rootView;
    private PullToRefreshListView listView;
    private Context mContext;
    private LinearLayout llSearchRoot;
    private HomeRelatedProductListViewItemAdapter adapter;
    private List<Nmr_Distribute_Goods_List_Item> distributeList = new ArrayList<>();
    private HomeTownProductListener listener;
    private Nmr_Distribute_Goods_List_Item distributeGoods;
    private Nmr_Get_Home_Goods_Item checkedGoods;
    private EditText etSearch;
    private String searchName;
    private String goodsNameFilter;
    private int requestedPage;
    private Button btnConfirm;

    public void setListener(HomeTownProductListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_town_product, container, false);
        mContext = getActivity();
        // These views are looked up in the activity, not in rootView, so the host layout must
        // contain ll_search_root, et_search and btn_confirm, or the calls that follow throw
        // NullPointerException.
        llSearchRoot = (LinearLayout) getActivity().findViewById(R.id.ll_search_root);
        llSearchRoot.setVisibility(View.VISIBLE);
        etSearch = (EditText) getActivity().findViewById(R.id.et_search);
        btnConfirm = (Button) getActivity().findViewById(R.id.btn_confirm);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        adapter = new HomeRelatedProductListViewItemAdapter();
        adapter.setFragment(this);
        adapter.showTop(false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // As in the home-town list, the clicked position is reduced by one before indexing
                // the adapter.
                adapter.setCheckedPosition(position - 1);
                listener.setProduct(adapter.getCheckIds());
            }
        });

        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Same paging rule as the home-town list: page size/12+1 is requested only after a
                // full page of 12 and only once, so 36 items asks for page 4 a single time.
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
                listView.postDelayed(() -> listView.onRefreshComplete(), 1500);
                requestedPage = 0;
                loadData("1");
                // A refresh keeps goodsNameFilter, so pulling down reloads page 1 of the current
                // search rather than the full list.
                distributeList = new ArrayList<>();
            }
        });
        loadData("1");
        btnConfirm.setOnClickListener(v -> {
            // checkKey returns true for every input, so a blank entry also runs this block and
            // empties goodsNameFilter, which reloads the unfiltered first page.
            if (checkKey()) {
                searchName = etSearch.getText().toString();
                goodsNameFilter = searchName;
                distributeList = new ArrayList<>();
                requestedPage = 0;
                loadData("1");
            }
        });

        return rootView;
    }

    private boolean checkKey() {
        String s = etSearch.getText().toString();
        if (StrUtil.isBlank(s)) {

        }
        return true;
    }

    private void loadData(String id) {
        Map<String, String> mapData = new HashMap<>();
        mapData.put("d_member_id", Constant.MEMBERID);
        // Unlike the home-town list, this request sends the page number as "id". A name filter is
        // added only while goodsNameFilter is non-blank.
        mapData.put("id", id);
        if (StrUtil.isNotBlank(goodsNameFilter)) {
            mapData.put("goodsName", goodsNameFilter);
        }
        CoreManager.sendStringPost(UrlUtil.POST_MY_STORE_DISTRIBUTE_GOODS_QTJX_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_MY_STORE_DISTRIBUTE_GOODS_QTJX_WHAT), mapData);
    }

    @Override
    public void update(int what, BaseFeed feed) {
        if (feed != null && what == UrlUtil.POST_MY_STORE_DISTRIBUTE_GOODS_QTJX_WHAT && feed.isFlag()) {
            // After a search, the list is emptied before the response is added, so only the search
            // result is shown even if other items were appended since the button reset it.
            if (StrUtil.isNotBlank(searchName)) {
                distributeList.clear();
            }

            Nmr_Distribute_Goods_List list = (Nmr_Distribute_Goods_List) feed;
            // This response exposes its items through getGoodsList, not the
            // getNmr_DistributionList used by the home-town request.
            if (list != null && list.getGoodsList().size() > 0) {
                distributeList.addAll(list.getGoodsList());
            }
            adapter.setDistributeList(distributeList);

            if (distributeList.size() > 0) {
                listener.showDefault(false, false);
                listener.setDefaultProduct(distributeList.get(0).getGoodsId() + "");
            } else {
                listener.showDefault(true, false);
            }
            // After one search response, searchName and the input are cleared. Following page
            // loads keep the name in goodsNameFilter.
            if (StrUtil.isNotBlank(searchName)) {
                searchName = "";
                etSearch.setText("");
                // An empty search result calls showDefault a second time, now with true as the
                // second argument, after the plain empty-list call above.
                if (CommonUtil.isEmpty(distributeList)) {
                    listener.showDefault(true, true);
                }
            }
        }
    }
}
