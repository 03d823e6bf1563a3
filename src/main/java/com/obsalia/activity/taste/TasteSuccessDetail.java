/*
 * Shows a paged list of successful taste applicants for one fea_id on top of a pull-to-refresh
 * recycler base activity. onCreate reads the "fea_id" extra, initView binds the title and back
 * button and hands an adapter over mList to the base, then loadData fetches the page numbered by
 * mId. Pull-down resets mId to 1 and reloads; pull-up advances mId and asks for the next page. The
 * success callback clears mList on page 1, appends new items, sets isLoadFinish when a page comes
 * back short or empty, and updates the footer.
 */
package com.obsalia.activity.taste;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.activity.recycler.BaseRefreshRecyclerActivity;
import com.obsalia.adapter.taste.TasteSuccessNumAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.NmrTasteSuccessList;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class TasteSuccessDetail extends BaseRefreshRecyclerActivity {

  private TextView tvCenterTitle;
  /**
   * The same list instance is given to the adapter and is only changed in place, so notifying the
   * adapter shows its current contents.
   */
  private List<NmrTasteSuccessList.ListBean> mList = new ArrayList<>();
  private TasteSuccessNumAdapter adapter;
  /**
   * Stays null when the extra is absent, and then the "fea_id" parameter is left out of the
   * request.
   */
  private String feaId;
  private NmrTasteSuccessList successList;


  /**
   * Starts the screen from StaticContext.CONTEXT, not from a caller-supplied context.
   */
  public static void actionStart(String feaId) {
    final Intent intent = new Intent(StaticContext.CONTEXT, TasteSuccessDetail.class);
    intent.putExtra("fea_id", feaId);
    StaticContext.CONTEXT.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_taste_success_detail);
    if (getIntent().getStringExtra("fea_id") != null) {
      feaId = getIntent().getStringExtra("fea_id");
    }
    initView();
    loadData(this);
  }

  private void loadData(final FragmentActivity activity) {
    ArrayMap<String, String> params = new ArrayMap<>();
    if (feaId != null) {
      params.put("fea_id", feaId);
    }
    // The page number comes from mId, which onPullDown resets to 1 and onPullUp increments.
    params.put("pnum", String.valueOf(mId));
    AsyncInstance.getInstance()
        .sendData2(activity, UrlUtil.TASTE_SUCCESS_LIST, NmrTasteSuccessList.class,
            UrlUtil.getUrl(UrlUtil.TASTE_SUCCESS_LIST), params,
            new AsyncInstance.OnServerDataListener() {
              @Override public void onSuccess(BaseFeed feed) {

                successList = (NmrTasteSuccessList) feed;
                adapter.notifyDataSetChanged();

                // A first-page response replaces the list, so a refresh does not duplicate rows.
                if (mId == 1) mList.clear();

                if (CommonUtil.isNotEmpty(successList.getList())) {
                  // The page is skipped only when every one of its items already equals an item in
                  // mList; a page that overlaps only in part is appended whole.
                  if (!mList.containsAll(successList.getList())) {
                    mList.addAll(successList.getList());
                  }
                  // With a page size of 10, 23 items gives a remainder of 3, so loading stops; 20
                  // items gives 0, so another page is allowed, and only an empty page (next
                  // branch) then ends it.
                  if (mList.size() % PAGE_SIZE != 0) isLoadFinish = true;
                } else {
                  isLoadFinish = true;
                }
                mWrapAdapter.notifyDataSetChanged();

                // The footer is added once, guarded by isAddFootView, and switches to its finished
                // state when isLoadFinish is set.
                if (CommonUtil.isNotEmpty(mList)) {
                  if (!isAddFootView) addFootView();
                  if (isLoadFinish) updateFootView();
                }
              }
            });
  }

  private void initView() {
    tvCenterTitle = findViewById(R.id.tv_center_title);
    tvCenterTitle.setText("成功名单");
    findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    adapter = new TasteSuccessNumAdapter(this,mList);
    // The adapter over mList is built before being passed to the base initComponent with a
    // vertical LinearLayoutManager.
    super.initComponent(new LinearLayoutManager(this), adapter);
  }

  /**
   * Tapping an item does nothing on this screen.
   */
  @Override public void onItemClick(View clickItem, int position) {

  }

  @Override protected void onPullDown() {
    if (CommonUtil.isNotEmpty(mList)) {
      // Records the list size before the refresh replaces the contents.
      mSize = mList.size();
    }
    mId = 1;
    loadData(this);
  }

  @Override protected void onPullUp() {
    if (CommonUtil.isNotEmpty(mList)) {
      // Pull-up is ignored while the list is empty; otherwise it requests the next page, passing a
      // null activity to loadData.
      mSize = PAGE_SIZE;
      mId++;
      loadData(null);
    }
  }
}
