/*
 * Shows a shop owner's messages in a pull-to-refresh list that pages by the last loaded id. Each
 * row can be marked or unmarked, or deleted after a confirmation dialog. Every server call goes
 * through loadData, which builds parameters for a request code and sends it asynchronously. On
 * success, update receives the same code, changes mList in place and refreshes the wrapping
 * adapter. currentIndex and state are shared between the row callbacks and the responses, so each
 * callback restores the values captured when its request was sent. The list is reloaded from the
 * first page each time the screen starts.
 */
package com.obsalia.activity.store;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.activity.recycler.BaseRefreshRecyclerActivity;
import com.obsalia.adapter.mystore.MyStoreLeaveWordsManageRecycleAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.coreutil.view.PullToRefreshView;
import com.obsalia.entity.Nmr_MyStoreComment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CustomDialog;

import java.util.ArrayList;

/***
 * 店铺留言管理
 */

public class MyStoreLeaveWordsManageActivity extends BaseRefreshRecyclerActivity {
    /**
     * Sent as the "state" parameter and written into the row's dsc_is_spec on success: 0 from top,
     * 1 from topAdd.
     */
    private int state;
    /**
     * The same list instance is handed to the adapter, so in-place changes show up after a notify.
     */
    private ArrayList<Nmr_MyStoreComment.ListBean> mList;
    private MyStoreLeaveWordsManageRecycleAdapter adapter;
    private LinearLayout mDefaultView;
    /**
     * Row position that the pending mark or delete request applies to.
     */
    private int currentIndex;
    /**
     * null means the next list response is a first page and replaces the list; otherwise it holds
     * the dsc_id of the last loaded item as the paging cursor.
     */
    private String lastId;

    public static void actionStart() {
        Intent intent = new Intent(StaticContext.CONTEXT, MyStoreLeaveWordsManageActivity.class);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mystore_leave_words_manage);
        initView();
    }

    private void initView() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_right_title).setVisibility(View.GONE);
        // The title is the sixth entry (index 5) of my_store_title, so that array needs at least
        // six items or this throws.
        String[] array = getResources().getStringArray(R.array.my_store_title);
        ((TextView) findViewById(R.id.tv_center_title)).setText(array[5]);
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_to_refresh);
        mDefaultView = (LinearLayout) findViewById(R.id.layout_default_page);
        // Hidden until a list response comes back empty.
        mDefaultView.setVisibility(View.GONE);
        mList = new ArrayList<>();
        adapter = new MyStoreLeaveWordsManageRecycleAdapter(this, mList);
        // The base class wraps this adapter; later refreshes go through mWrapAdapter rather than
        // adapter.
        super.initComponent(new LinearLayoutManager(this), adapter);

        initListener();
    }

    private void initListener() {
        adapter.setListener(new MyStoreLeaveWordsManageRecycleAdapter.onPositionClickListener() {
            @Override
            public void onPosition(int position) {
                currentIndex = position;
            }

            @Override
            public void delete(int position) {
                // No index is recorded yet; that happens only when the dialog is confirmed.
                showDeleteDialog(position);
            }

            @Override
            public void top(int position) {
                currentIndex = position;
                state = 0;
                loadData(UrlUtil.MY_STORE_COMMAND_COMMENT);
            }

            @Override
            public void topAdd(int position) {
                currentIndex = position;
                state = 1;
                loadData(UrlUtil.MY_STORE_COMMAND_COMMENT);
            }
        });
    }

    private void showDeleteDialog(final int position) {

        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.sure_to_delete));
        builder.setPositiveButton(getResources().getString(R.string.yes),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Set only on confirmation, so cancelling leaves any earlier pending index
                        // untouched.
                        currentIndex = position;
                        loadData(UrlUtil.MY_STORE_COMMAND_MSG_DELETE);
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.cancel),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    protected void onPullDown() {
        // Resetting mId and clearing lastId makes update replace the list instead of appending.
        mId = 1;
        lastId = null;
        loadData(UrlUtil.MY_STORE_COMMAND_MSG_LIST);
    }

    @Override
    protected void onPullUp() {
        // Ignored on an empty list because there is no last item to take a cursor from.
        if (CommonUtil.isNotEmpty(mList)) {
            mId++;
            // For example, if the last row's dsc_id is 57, lastId becomes "57" and is sent as the
            // lastId parameter.
            lastId = mList.get(mList.size() - 1).getDsc_id() + "";
            loadData(UrlUtil.MY_STORE_COMMAND_MSG_LIST);
        }
    }

    @Override
    public void update(final int what, BaseFeed feed) {
        // A null response is dropped with no change to the list or views.
        if (feed == null)
            return;
        switch (what) {

            case UrlUtil.MY_STORE_COMMAND_MSG_LIST:
                Nmr_MyStoreComment storeComment = (Nmr_MyStoreComment) feed;
                // First page: old rows are cleared; later pages are appended after the existing
                // rows.
                if (lastId == null) {
                    mList.clear();
                }
                mList.addAll(storeComment.getList());
                // A page whose size is an exact multiple of PAGE_SIZE, including an empty page,
                // sets isLoadFinish true. For example, with PAGE_SIZE 10, a page of 7 gives 7 % 10
                // = 7, so false, while 10 gives 0, so true.
                if (storeComment.getList().size() % PAGE_SIZE != 0) {
                    isLoadFinish = false;
                } else {
                    isLoadFinish = true;
                }
                // An empty result swaps the list for the default page; the adapter is only
                // notified when there is data.
                if (CommonUtil.isEmpty(mList)) {
                    mDefaultView.setVisibility(View.VISIBLE);
                    mPullToRefreshView.setVisibility(View.GONE);
                } else {
                    mDefaultView.setVisibility(View.GONE);
                    mPullToRefreshView.setVisibility(View.VISIBLE);
                    mWrapAdapter.notifyDataSetChanged();
                }
                break;
            case UrlUtil.MY_STORE_COMMAND_COMMENT:
                // The mark is applied locally only after the server reports success.
                mList.get(currentIndex).setDsc_is_spec(state);
                mWrapAdapter.notifyDataSetChanged();
                break;
            case UrlUtil.MY_STORE_COMMAND_MSG_DELETE:
                mList.remove(currentIndex);
                mWrapAdapter.notifyDataSetChanged();
                break;

        }
    }

    private void loadData(final int what) {
        ArrayMap<String, String> params = new ArrayMap<>();
        switch (what) {
            case UrlUtil.MY_STORE_COMMAND_MSG_LIST:
                params.put("shopOwner", Constant.MEMBERID);
                // Always requests with spec "0".
                params.put("spec", "0");
                if (lastId != null) {
                    params.put("lastId", lastId);
                } else {
                    // The first page sends "0" as its cursor.
                    params.put("lastId", "0");
                }
                AsyncInstance.getInstance().sendData2(this, what, Nmr_MyStoreComment.class,
                        UrlUtil.getUrl(what), params, new AsyncInstance.OnServerDataListener() {
                            @Override
                            public void onSuccess(BaseFeed feed) {
                                update(what, feed);
                            }
                        });
                break;
            case UrlUtil.MY_STORE_COMMAND_COMMENT:

                params.put("cid", mList.get(currentIndex).getDsc_id() + "");
                params.put("state", state + "");
                // Captured at send time, so if the user acts on another row before this response
                // arrives, the response still updates the row it was sent for.
                final int sentIndex = currentIndex;
                final int sentState = state;
                AsyncInstance.getInstance().sendData2(this, what, BaseFeed.class,
                        UrlUtil.getUrl(what), params, new AsyncInstance.OnServerDataListener() {
                            @Override
                            public void onSuccess(BaseFeed feed) {
                                currentIndex = sentIndex;
                                state = sentState;
                                update(what, feed);
                            }
                        });
                break;
            case UrlUtil.MY_STORE_COMMAND_MSG_DELETE:

                params.put("cid", mList.get(currentIndex).getDsc_id() + "");
                final int removeIndex = currentIndex;

                AsyncInstance.getInstance().sendData2(null, what, BaseFeed.class,
                        UrlUtil.getUrl(what), params, new AsyncInstance.OnServerDataListener() {
                            @Override
                            public void onSuccess(BaseFeed feed) {
                                // Restores the index this delete was sent for before update
                                // removes it.
                                currentIndex = removeIndex;
                                update(what, feed);
                            }
                        });
                break;

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the screen, reloading from the first page.
        mId = 1;
        lastId = null;
        // onCreate does not load anything; the first load happens here, after initView has created
        // mList and the adapter.
        loadData(UrlUtil.MY_STORE_COMMAND_MSG_LIST);

    }
}
