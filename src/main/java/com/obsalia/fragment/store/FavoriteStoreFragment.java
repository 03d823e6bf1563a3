/*
 * Shows the stores the current member follows, loading page one through CoreManager and further
 * pages through FavoriteStoreAsynTask as the user scrolls near the end. The first-page reply
 * arrives in update, replaces the list field and reaches the adapter through initGoodCategory, and
 * each later page is appended to that same list. A tap opens the store's info screen by store id,
 * and a confirmed long press unfollows the store and then reloads page one. isLoading stops a
 * second paging task from starting while one is still running.
 */
package com.obsalia.fragment.store;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obberex.obsalia.R;
import com.obsalia.activity.store.StoreInfoActivity;
import com.obsalia.adapter.FavoriteStoreListViewAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseFragment;
import com.obsalia.entity.Nmr_Store_Col;
import com.obsalia.entity.Nmr_Store_ColList;
import com.obsalia.listener.ShowDefaultPageListener;
import com.obsalia.net.CoreManager;
import com.obsalia.util.ConnUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CustomDialog;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONObject;

public class FavoriteStoreFragment extends BaseFragment {

    private View rootView;
    private ListView listView;
    private TextView tvRightTitle;
    private Context mContext;
    private Nmr_Store_ColList list;
    private FavoriteStoreListViewAdapter adapter;
    private ShowDefaultPageListener listener;
    public void setListener(ShowDefaultPageListener listener) {
        this.listener = listener;
    }


    //记录每一项是否选中
    private TreeMap<Integer,Boolean> map = new TreeMap<>();

    //判断是否选中
    private boolean isDelete = false;

    private boolean isLoading = false;

    @Override
    public void onStart() {
        super.onStart();
        // Each start reloads page one, replacing any pages appended since.
        initVariable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_favorite_store, container, false);
        mContext = getActivity();

        adapter=new FavoriteStoreListViewAdapter(mContext, new FavoriteStoreListViewAdapter.onClickListener() {
        });
        adapter.setFrom(0);
        listView=(ListView)rootView.findViewById(R.id.lv_favorite_store);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes list's column list directly, so the adapter must show
                // that list in the same order.
                StoreInfoActivity.actionStart(list.getColList().get(position).getStoreId());
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                builder.setTitle(getResources().getString(R.string.confirm_to_cancel_follow));
                builder.setPositiveButton(getResources().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        HashMap<String, String> deletemap = new HashMap<>();
                        deletemap.put("storeId", list.getColList().get(position).getStoreId());
                        deletemap.put("memberName", Constant.MEMBERNAME);
                        deletemap.put("memberId", Constant.MEMBERID);
                        // This list sends store_type 0 with the unfollow request; the reply
                        // reaches update, which reloads page one.
                        deletemap.put("store_type","0");
                        CoreManager.sendJsonPost(UrlUtil.GET_DEL_STORE_CONCERN_WHAT,
                                FavoriteStoreFragment.this, UrlUtil.getUrl
                                        (UrlUtil.GET_DEL_STORE_CONCERN_WHAT), deletemap);
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                return true;
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //当不滚动时
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    //判断是否滚动到底部
                    if (view.getLastVisiblePosition() >= view.getCount() - 3 && view.getCount
                            () % 12 == 0 && view.getCount() > 0) {
                        // Because the count is a multiple of 12, this division is exact and cannot
                        // throw for a non-terminating quotient; for example, 36 rows give 3, so id
                        // becomes 4.
                        BigDecimal bd = BigDecimal.valueOf(view.getCount()).divide(new BigDecimal(12));
                        // The member name is URL-encoded because the body is built as a raw form
                        // string, unlike the map used for page one.
                        String data = "memberName=" + Uri.encode(Constant.MEMBERNAME) + "&id=" + bd.add
                                (new BigDecimal(1)).toString();
                        if(!isLoading) {
                            isLoading = true;
                            FavoriteStoreAsynTask task = new FavoriteStoreAsynTask();
                            task.execute(UrlUtil.getUrl(UrlUtil.GET_STORE_CONCERN_LIST_WHAT), data);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int
                    visibleItemCount, int totalItemCount) {

            }


        });
        return rootView;
    }

    //初始化数据
    private void initVariable() {

        HashMap<String, String> map = new HashMap<>();
        map.put("memberName", Constant.MEMBERNAME);
        // Page one is always requested with id 1; the reply reaches update under
        // GET_STORE_CONCERN_LIST_WHAT.
        map.put("id", "1");
        CoreManager.sendJsonPost(UrlUtil.GET_STORE_CONCERN_LIST_WHAT, this, UrlUtil.getUrl
                        (UrlUtil.GET_STORE_CONCERN_LIST_WHAT),
                map);

    }

    //更新UI
    @Override
    public void update(int what, BaseFeed feed) {
        if (feed != null) {
            switch (what) {
                case UrlUtil.GET_STORE_CONCERN_LIST_WHAT:
                    // A null or empty column list clears the adapter and shows the blank page;
                    // otherwise the rows go to the adapter.
                    list = ((Nmr_Store_ColList) feed);
                    if (list == null || list.getColList() == null
                            ||list.getColList().size()<=0) {
                        adapter.setList(null);
                        listener.show(true);
                    } else {
                        initGoodCategory();
                        listener.show(false);
                    }

                    break;
                case UrlUtil.GET_DEL_STORE_CONCERN_WHAT:
                    // A finished unfollow triggers a full reload of page one.
                    initVariable();
                    break;
            }
        }
    }

    /**
     * 初始化数据，传到adapter
     */
    private void initGoodCategory() {
        // Resets the selection map to one false entry per row index and gives the rows to the
        // adapter; list must be set before this is called.
        if (list.getColList().size() != 0) {
            listener.show(false);
            map = new TreeMap<>();
            for (int i = 0; i < list.getColList().size(); i++) {
                map.put(i, false);
            }
        } else {
            listener.show(true);
        }
        if (list != null) {
            adapter.setList(list.getColList());
        }
    }

    /**
     * 异步加载分页数据
     */
    class FavoriteStoreAsynTask extends AsyncTask<String, Void, Nmr_Store_ColList> {

        @Override
        protected Nmr_Store_ColList doInBackground(String... params) {
            // params[0] is the URL and params[1] is the form body built in the scroll listener;
            // this runs off the main thread.
            JSONObject jsonObject = ConnUtil.postConn(params[0], params[1]);
            Nmr_Store_ColList list = null;
            try {
                // A missing or unparsable reply, including a null response, ends up as null, and
                // onPostExecute then appends nothing.
                list = JSON.parseObject(jsonObject.getString("data"), Nmr_Store_ColList.class);
            } catch (Exception e) {

            }


            return list;
        }

        @Override
        protected void onPostExecute(Nmr_Store_ColList colList) {
            super.onPostExecute(colList);
            // Any answer ends the request, so a later scroll can ask again.
            isLoading = false;
            // The page is appended only if not every one of its rows is already in the list, as
            // judged by Nmr_Store_Col equality; otherwise the whole page is dropped.
            if (colList != null && !list.getColList().containsAll(colList.getColList())) {
                list.getColList().addAll(colList.getColList());
                adapter.notifyDataSetChanged();
            }
        }
    }
}
