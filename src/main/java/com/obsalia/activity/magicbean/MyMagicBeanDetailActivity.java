/*
 * Shows the member's magic bean log as a paged pull-to-refresh list. onCreate requests page "1".
 * loadData, onPullDown and onPullUp all post under the same request id, so every response is
 * handled by update, which appends records not already held to mList and hands that list to the
 * adapter. mList is the shared state: its size decides the next page number and the size sent on
 * refresh.
 */
package com.obsalia.activity.magicbean;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsalia.activity.R;
import com.obsalia.adapter.MagicBeanListViewAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.Nmr_PointsLog;
import com.obsalia.entity.Nmr_PointsLogList;
import com.obsalia.net.CoreManager;
import com.obsalia.util.Constant;
import com.obsalia.util.UrlUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 魔豆明细
 */
public class MyMagicBeanDetailActivity extends BaseNoLoadingActivity {

	private PullToRefreshListView lvMagicBean;
	private MagicBeanListViewAdapter adapter;
	// 网络数据的集合
	private List<Nmr_PointsLog> mList = new ArrayList<Nmr_PointsLog>();

	private Nmr_PointsLogList list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_magic_bean_detail);
		loadData("1");
		initComponent();
	}

	// 初始化组件资源
	public void initComponent() {
		((TextView) findViewById(R.id.tv_center_title)).setText(getResources()
				.getString(R.string.magic_bean_detail));
		findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		lvMagicBean = (PullToRefreshListView) findViewById(R.id.lv_magic_bean);
		adapter = new MagicBeanListViewAdapter(MyMagicBeanDetailActivity.this);
		lvMagicBean.setAdapter(adapter);

		lvMagicBean.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			// The refresh indicator is closed by a fixed 1500 ms timer, not by the response, and
			// onPullDown then sends the request.
			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				(lvMagicBean).postDelayed(new Runnable() {

					@Override
					public void run() {
						(lvMagicBean).onRefreshComplete();
					}
				}, 1500);
				onPullDown();
			}

		});

		lvMagicBean.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				onPullUp();
			}
		});
	}

	/**
	 * 下拉刷新时重新请求数据
	 */
	private void onPullDown() {
		Map<String, String> mapData = new HashMap<String, String>();
		mapData.put("plMembername", Constant.MEMBERNAME);
		mapData.put("plMemberid", Constant.MEMBERID);
		// Sends the number of records currently held as size instead of a page id, read before
		// mList is replaced below.
		mapData.put("size", mList.size() + "");
		CoreManager.sendStringPost(UrlUtil.POST_NONG_DOU_WHAT, this,
				UrlUtil.getUrl(UrlUtil.POST_NONG_DOU_WHAT), mapData);
		// A fresh empty list is installed so the response rebuilds it in update; the adapter keeps
		// showing the old list until that response calls setList.
		mList = new ArrayList<Nmr_PointsLog>();

	}

	/**
	 * 当滑动到底部时，加载下一页的数据（每页12条）
	 */
	private void onPullUp() {
		// Asks for more only when the loaded count is a non-zero multiple of the page size 12,
		// since a shorter last page means nothing follows. For example, 24 records give 24 / 12 =
		// 2 and request page "3", while 30 records request nothing.
		if (mList.size() > 0 & mList.size() % 12 == 0) {
			BigDecimal bd = BigDecimal.valueOf(mList.size()).divide(
					new BigDecimal(12));
			loadData(bd.add(new BigDecimal(1)).toString());
		}
	}

	// 加载网络数据
	private void loadData(String id) {
		Map<String, String> mapData = new HashMap<String, String>();
		mapData.put("plMembername", Constant.MEMBERNAME);
		mapData.put("plMemberid", Constant.MEMBERID);
		mapData.put("id", id);
		CoreManager.sendStringPost(UrlUtil.POST_NONG_DOU_WHAT, this,
				UrlUtil.getUrl(UrlUtil.POST_NONG_DOU_WHAT), mapData);
	}

	@Override
	public void update(int what, BaseFeed feed) {
		// 判断请求网络数据是否成功
		if (feed != null) {
			switch (what) {
			// 获取魔豆记录
				case UrlUtil.POST_NONG_DOU_WHAT:
					list = (Nmr_PointsLogList) feed;
					// An empty or missing list in the response changes nothing, so the adapter
					// keeps its current rows.
					if (list.getPointsLogList() != null && list.getPointsLogList().size()>0) {
						for(Nmr_PointsLog item:list.getPointsLogList()){
							// Records already in mList are skipped, so a repeated page does not
							// add duplicate rows.
							if(!mList.contains(item)){
								mList.add(item);
							}
						}
						adapter.setList(mList);
					}
					break;
				default:
					break;
			}
		}
	}
}
