/*
 * Shows the stores the current member follows, loads them over the network, and adds more pages as
 * the user scrolls near the end. The first page is requested in onStart through CoreManager, and
 * its reply arrives in update. There each Nmr_Concern_Item is converted by standardlize into an
 * Nmr_Store_Col and handed to the adapter through initGoodCategory. Later pages come from
 * FavoriteStoreAsynTask, which appends to the same list field, while isLoading keeps a second
 * paging task from starting before the first returns. A tap fetches the store's details and then
 * opens its management screen, and a confirmed long press unfollows the store and then reloads
 * page one.
 */
package com.obsalia.fragment.store;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obberex.obsalia.R;
import com.obsalia.activity.store.MyStoreManageActivity;
import com.obsalia.adapter.FavoriteStoreListViewAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseFragment;
import com.obsalia.entity.Nmr_Concern_Item;
import com.obsalia.entity.Nmr_Concern_List;
import com.obsalia.entity.Nmr_MyStoreDetail;
import com.obsalia.entity.Nmr_Store_Col;
import com.obsalia.entity.Nmr_Store_ColList;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.listener.ShowDefaultPageListener;
import com.obsalia.net.CoreManager;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.ConnUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

public class FavoriteMiniStoreFragment extends BaseFragment {

    private View rootView;
    private ListView listView;
    private TextView tvRightTitle;
    private Context mContext;
    //获取用户所有关注的店的列表
    private Nmr_Store_ColList list;
    /**
     * Filled by initGoodCategory from list's column list; the paging task appends to that list and
     * then calls notifyDataSetChanged on this adapter.
     */
    private FavoriteStoreListViewAdapter adapter;
    /**
     * update and initGoodCategory call show(true) to put up the blank page when there are no
     * followed stores and show(false) otherwise, so this must be set through setListener before
     * the first reply arrives.
     */
    private ShowDefaultPageListener listener;
    public void setListener(ShowDefaultPageListener listener) {
        this.listener = listener;
    }


    //记录每一项是否选中
    private TreeMap<Integer,Boolean> map = new TreeMap<>();

    //判断是否选中
    private boolean isDelete = false;

    /**
     * Set when a paging task starts and cleared in its onPostExecute, so repeated idle scroll
     * events at the bottom do not start overlapping page requests.
     */
    private boolean isLoading = false;

    private Integer storeType = 0;

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen reloads page one and replaces any pages
        // appended since.
        initVariable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_favorite_store, container, false);
        mContext = getActivity();

        adapter=new FavoriteStoreListViewAdapter(mContext, new FavoriteStoreListViewAdapter.onClickListener() {
        });
        adapter.setFrom(1);
        listView=(ListView)rootView.findViewById(R.id.lv_favorite_store);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes list's column list directly, so the adapter must show
                // exactly that list in the same order.
                final String ownerId=list.getColList().get(position).getDs_shop_owner();
                SharedUtil.setPreferStr("my_store_member_id", ownerId);
                //初始化店铺信息
                ArrayMap<String, String> map=new ArrayMap<>();
                map.put("ds_shop_owner", ownerId);
                map.put("memberId", Constant.MEMBERID);
                AsyncInstance.getInstance().sendData2(getActivity(),
                        UrlUtil.POST_ENTER_MY_STORE_WHAT, Nmr_MyStoreDetail.class, UrlUtil
                                .getUrl(UrlUtil.POST_ENTER_MY_STORE_WHAT), map, new AsyncInstance.OnServerDataListener() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        Intent intent = new Intent(mContext, MyStoreManageActivity.class);
                        // The cached detail of the previous store is dropped first, so a reply
                        // without store data cannot leave an older store's detail behind.
                        SharedUtil.remove("my_store_detail");
                        // For any feed type other than "900" the intent gets a type and the
                        // detail; otherwise the activity is still started, just with no extras.
                        if (!feed.getType().equals("900")) {
                            // Comparing the owner with the signed-in member picks the own-store or
                            // other-store mode and the matching title.
                            if (ownerId.equals(Constant.MEMBERID)) {
                                intent.putExtra("type", MyStoreManageActivity.FOR_MINE_HAS_STORE);
                                SharedUtil.setPreferStr("my_store_title", getString(R.string.my_store));
                            } else {
                                intent.putExtra("type", MyStoreManageActivity.FOR_OTHER_HAS_STORE);
                                SharedUtil.setPreferStr("my_store_title", getString(R.string.him_store));
                            }
                            intent.putExtra("detail", (Parcelable) feed);
                            Nmr_MyStoreDetail mStoreDetail = (Nmr_MyStoreDetail) feed;
                            // Only the first entry of getMyStore is cached, and only when that
                            // list is not empty.
                            if (mStoreDetail != null && CommonUtil.isNotEmpty(mStoreDetail.getMyStore())) {
                                SharedUtil.setObj("my_store_detail", mStoreDetail.getMyStore().get(0));
                            }
                        }
                        startActivity(intent);
                    }
                });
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
                                // The row is identified by the storeId at the same position, with
                                // store_type 1 for this list; the reply comes back to update under
                                // GET_DEL_STORE_CONCERN_WHAT.
                                HashMap<String, String> deletemap = new HashMap<>();
                                deletemap.put("storeId", list.getColList().get(position).getStoreId());
                                deletemap.put("memberName", Constant.MEMBERNAME);
                                deletemap.put("memberId", Constant.MEMBERID);
                                deletemap.put("store_type","1");
                                CoreManager.sendJsonPost(UrlUtil.GET_DEL_STORE_CONCERN_WHAT,
                                        FavoriteMiniStoreFragment.this, UrlUtil.getUrl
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
                        // Pages hold 12 rows and are numbered from 1, so with 24 rows loaded the
                        // id is 24 / 12 + 1 = 3.
                        Integer id = view.getCount() / 12 + 1;
                        // The paging request sends memberId and id as a raw form string, while the
                        // first load sends only memberId in a map through CoreManager.
                        String data = "memberId=" + Constant.MEMBERID + "&id=" + id;
                        if(!isLoading) {
                            isLoading = true;
                            FavoriteStoreAsynTask task = new FavoriteStoreAsynTask();
                            task.execute(UrlUtil.getUrl(UrlUtil.POST_STORE_DET_GET_WHAT), data);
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

        // Only memberId is sent, so this asks for the first page; the reply reaches update under
        // POST_STORE_DET_GET_WHAT.
        HashMap<String, String> map = new HashMap<>();
        map.put("memberId", Constant.MEMBERID);
        CoreManager.sendJsonPost(UrlUtil.POST_STORE_DET_GET_WHAT, this, UrlUtil.getUrl
                        (UrlUtil.POST_STORE_DET_GET_WHAT),
                map);

    }

    //更新UI
    @Override
    public void update(int what, BaseFeed feed) {
        // A null feed is ignored, leaving the current rows and pages as they are.
        if (feed != null) {
            switch (what) {
                case UrlUtil.POST_STORE_DET_GET_WHAT:
                    Nmr_Concern_List concernList=((Nmr_Concern_List) feed);
                    // A fresh list replaces the old one on every first-page reply, which drops any
                    // appended pages.
                    list = new Nmr_Store_ColList();
                    List<Nmr_Store_Col> colList=new ArrayList<>();
                    // setColList and initGoodCategory run only for a non-empty reply; for an empty
                    // one, the check below depends on what a new Nmr_Store_ColList returns from
                    // getColList.
                    if(concernList.getConcernList()!=null&&concernList.getConcernList().size()>0){
                        for (Nmr_Concern_Item item:concernList.getConcernList()){
                            colList.add(standardlize(item));
                        }
                        list.setColList(colList);
                        initGoodCategory();
                    }
                    //关注的店铺列表为空，显示空白页，其余显示裂表
                    if (list == null || list.getColList() == null) {
                        adapter.setList(null);
                        listener.show(true);
                    } else {
                        listener.show(false);
                    }
                    break;
                case UrlUtil.GET_DEL_STORE_CONCERN_WHAT:
                    // After an unfollow the whole list is fetched again instead of removing the
                    // row locally.
                    initVariable();
                    break;
            }
        }
    }

    /**
     * Copies ds_id, ds_logo, ds_name, the concern count and the owner into the Nmr_Store_Col shape
     * the adapter shows, so first-page rows and paged rows are of one type.
     */
    private Nmr_Store_Col standardlize(Nmr_Concern_Item item){
        Nmr_Store_Col storeCol=new Nmr_Store_Col();
        storeCol.setConcernCount(item.getConcernCount());
        storeCol.setStoreId(item.getDs_id());
        storeCol.setStoreLabel(item.getDs_logo());
        storeCol.setStoreName(item.getDs_name());
        storeCol.setDs_shop_owner(item.getDs_shop_owner());
        return storeCol;
    }

    /**
     * 初始化数据，传到adapter
     */
    private void initGoodCategory() {
        // Resets the selection map to one false entry for each row index from 0 to size - 1 and
        // gives the rows to the adapter; list and its column list must be set before this is
        // called.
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
    class FavoriteStoreAsynTask extends AsyncTask<String, Void, Nmr_Concern_List> {

        @Override
        protected Nmr_Concern_List doInBackground(String... params) {
            // params[0] is the URL and params[1] is the form body built in the scroll listener;
            // this runs off the main thread.
            JSONObject jsonObject = ConnUtil.postConn(params[0], params[1]);
            Nmr_Concern_List list = null;
            try {
                // A missing or unparsable reply, including a null response, ends up as null, and
                // onPostExecute then only clears isLoading.
                list = JSON.parseObject(jsonObject.getString("data"), Nmr_Concern_List.class);
            } catch (Exception e) {

            }
            return list;
        }

        @Override
        protected void onPostExecute(Nmr_Concern_List concernlist) {
            super.onPostExecute(concernlist);
            // Cleared before any check, so a failed or empty page still lets the next scroll try
            // again.
            isLoading = false;
            if (concernlist != null && concernlist.getConcernList() != null) {
                List<Nmr_Store_Col> pageList = new ArrayList<>();
                for (Nmr_Concern_Item item:concernlist.getConcernList()){
                    pageList.add(standardlize(item));
                }
                // The page is appended only if not all of its rows are already present, as judged
                // by Nmr_Store_Col equality; a page made up entirely of rows already shown is
                // skipped.
                if (!list.getColList().containsAll(pageList)) {
                    list.getColList().addAll(pageList);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
