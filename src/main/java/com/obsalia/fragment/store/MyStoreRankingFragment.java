/*
 * Shows a store ranking list below a header text built from the server's description. The view is
 * bound with ButterKnife in onCreateView, which sets up the list and sends one request with no
 * arguments; its callback hands the feed to update. update fills the header text and, when rows
 * came back, swaps the list contents and shows the top header. Pull-to-refresh is turned off, so
 * the data is loaded only once per view.
 */
package com.obsalia.fragment.store;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obberex.obsalia.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obsalia.adapter.mystore.MyStoreRankingAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.mystore.StoreRanking;
import com.obsalia.entity.mystore.StoreRankingList;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.FullyLinearLayoutManager;
import com.obsalia.view.NmrPullToRefreshScrollView2;

import java.util.ArrayList;
import java.util.List;

public class MyStoreRankingFragment extends Fragment{
    @BindView(R.id.pull_to_refresh)
    NmrPullToRefreshScrollView2 pullToRefresh;
    @BindView(R.id.ll_top_header)
    LinearLayout llTopHeader;
    @BindView(R.id.tv_header)
    TextView tvHeader;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Backs the adapter and is changed in place by update, so the adapter and the list must stay
     * paired.
     */
    private List<StoreRanking> list;
    private Unbinder bind;
    private MyStoreRankingAdapter adapter;


    public static MyStoreRankingFragment newInstance() {
        Bundle args = new Bundle();
        MyStoreRankingFragment fragment = new MyStoreRankingFragment();
        // Sets an empty argument bundle; this fragment reads no arguments.
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View inflate = inflater.inflate(R.layout.fragment_my_store_ranking, container, false);
        // The Unbinder is kept so that onDestroyView can release the bound views.
        bind = ButterKnife.bind(this, inflate);
        initView();
        return inflate;
    }

    private void initView() {
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        // The header text view starts hidden, and update only sets its text, not its visibility.
        tvHeader.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        list=new ArrayList<>();
        adapter = new MyStoreRankingAdapter(getActivity(),list);
        recyclerView.setAdapter(adapter);

        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bind.unbind();
    }

    /**
     * 服务器请求数据
     */
    private void loadData(){
        ArrayMap<String, String> argMap = new ArrayMap<>();
        AsyncInstance.getInstance().sendData2(getActivity(), UrlUtil.MYSTORE_TOP_INFO, StoreRankingList.class
                , UrlUtil.getUrl(UrlUtil.MYSTORE_TOP_INFO), argMap, new AsyncInstance.OnServerDataListener() {

            @Override
            public void onSuccess(BaseFeed feed) {
                MyStoreRankingFragment.this.update(UrlUtil.MYSTORE_TOP_INFO, feed);
            }
        });

    }

    /**
     * Public and keyed by request code, so callers must pass a feed of the type that matches the
     * code; only MYSTORE_TOP_INFO is handled, and other codes do nothing.
     */
    public void update(int what,BaseFeed feed) {
        // A null feed, a missing or finishing activity, or unbound views leave the current list and header as they are.
        if(feed==null || getActivity()==null || getActivity().isFinishing() || tvHeader==null){
            return;
        }

        switch (what) {
            case UrlUtil.MYSTORE_TOP_INFO://贡献者排行
                StoreRankingList storeRankingList = (StoreRankingList) feed;
                StringBuilder headerBuilder=new StringBuilder();
                if (storeRankingList!=null&&storeRankingList.getDesc() !=null){//头部文字显示
                    // The header is the title followed by each item on its own line. For example,
                    // title "T" with items "a" and "b" gives "T\na\nb".
                    headerBuilder.append(storeRankingList.getDesc().getTitle());
                    for (String s : storeRankingList.getDesc().getItems()) {
                        headerBuilder.append("\n").append(s);
                    }
                    tvHeader.setText(headerBuilder.toString());
                }
                // An empty or missing ranking list leaves the rows already shown in place, and the
                // top header stays as it was.
                if(storeRankingList!=null&&!CommonUtil.isEmpty(storeRankingList.getList())){
                    list.clear();
                    list.addAll(storeRankingList.getList());
                    llTopHeader.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
