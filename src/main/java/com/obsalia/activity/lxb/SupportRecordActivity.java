/*
 * Shows the support records of one project identified by vh_id: four pager tabs each host a
 * SupportRecordFragment filtered by a state code, and a summary area plus the title bar are filled
 * from one server request. loadRecordData posts vh_id. On success it writes the totals and sets
 * the badge on tab 1, and when the server allows it, it puts a settlement action on the title bar
 * whose dialog depends on the settlement state. Applying from that dialog posts again and reloads
 * when that succeeds. onCreate must build the tab views before the first load, because the success
 * callback writes into the badge view that getTabView creates.
 */
package com.obsalia.activity.lxb;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obberex.obsalia.listener.OnTitleBarListener2;
import com.obsalia.activity.R;
import com.obsalia.activity.home.HomeBaseActivity;
import com.obsalia.activity.wallet.MyWalletActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_LxbSupportRecord;
import com.obsalia.fragment.lxb.SupportRecordFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CustomDialog2;
import com.obsalia.view.titlebar.NmrTitleBar2;

/**
 * 联香宝项目支持记录
 */
public class SupportRecordActivity extends HomeBaseActivity {
	/**
	 * Project id read from the launching Intent; it is sent with every request and passed to each
	 * fragment.
	 */
	private String vh_id;
	/**
	 * Both are created by getTabView, so they stay null until onCreate has built tab 1's custom
	 * view.
	 */
	private TextView tvUnReadMsg,tvCustomView;
	private TextView tvTotalMoney, tvReceiptMoney, tvWaitRecMoney, tvSupportCount;
	private NmrTitleBar2 nmrTitleBar2;
	/**
	 * One fragment per tab, in tab order; the adapter hands out these same instances.
	 */
	private SupportRecordFragment[] fragments;
	/**
	 * Tab titles from a string array; index i titles fragments[i], so the array needs at least
	 * four entries.
	 */
	private String[] values;

	//启动Activity
	public static void actionStart(Context context, String vh_id) {
		Intent intent = new Intent(context, SupportRecordActivity.class);
		// Stored under the key onCreate reads back; with any other key vh_id would be null.
		intent.putExtra("vh_id", vh_id);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_support_record);
		vh_id = getIntent().getStringExtra("vh_id");
		nmrTitleBar2 = (NmrTitleBar2) findViewById(R.id.nmr_title_bar);

		// Tab order is no filter, then state codes 20, 40 and 50; tab 1 (state 20) is the one
		// given the badge.
		fragments = new SupportRecordFragment[]{
				SupportRecordFragment.newInstance("", vh_id),
				SupportRecordFragment.newInstance("20", vh_id),
				SupportRecordFragment.newInstance("40", vh_id),
				SupportRecordFragment.newInstance("50", vh_id)};
		// Loaded before getTabView runs, because it reads values[1].
		values = getResources().getStringArray(R.array.support_record_value);
		final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));
		// With four pages a limit of 4 keeps every fragment alive, so switching tabs does not
		// recreate them.
		viewPager.setOffscreenPageLimit(4);
		TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
		tabLayout.setupWithViewPager(viewPager);

		// Must follow setupWithViewPager, which creates the tabs; it also creates tvCustomView and
		// tvUnReadMsg, which the listener below and loadRecordData's callback use.
		tabLayout.getTabAt(1).setCustomView(getTabView());
		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Only tab 1 has a custom view, so only its text colour is switched: green when
				// selected, dark grey when not.
				if (tab.getPosition() == 1) {
					tvCustomView.setTextColor(ContextCompat.getColor(SupportRecordActivity.this, R.color.Green_00A653));
				}
				// The pager is moved here explicitly so tab taps still change the page.
				viewPager.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				if (tab.getPosition() == 1) {
					tvCustomView.setTextColor(ContextCompat.getColor(SupportRecordActivity.this, R.color.Black_333333));
				}
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});

		tvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
		tvReceiptMoney = (TextView) findViewById(R.id.tv_receipt_money);
		tvWaitRecMoney = (TextView) findViewById(R.id.tv_wait_rec_money);
		tvSupportCount = (TextView) findViewById(R.id.tv_support_count);
		loadRecordData();//获取记录数据
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reloads only while the flag is set; a successful load clears it. On first launch this
		// can load a second time after onCreate if the flag is still true.
		if (SharedUtil.getPreferBool("refresh_lxb_list")) {
			loadRecordData();
		}
	}

	/**
	 * 加载支持记录区的数据
	 */
	private void loadRecordData() {
		ArrayMap<String, String> map = new ArrayMap<>();
		map.put("vh_id", vh_id);
		AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_LXB_SUPPORT_RECORD_WHAT, Nmr_LxbSupportRecord.class,
		                                      UrlUtil.getUrl(UrlUtil.POST_LXB_SUPPORT_RECORD_WHAT), map, new AsyncInstance.OnServerDataListener() {
					@Override
					public void onSuccess(BaseFeed result) {
						final Nmr_LxbSupportRecord record = (Nmr_LxbSupportRecord) result;
						// Only showState 1 sets up the title-bar action; otherwise the right text
						// and listener are left as they were.
						if (record.getShowState().intValue() == 1) {
							if (record.getVh_settlement_state() == 10) {
								nmrTitleBar2.setRightText(getString(R.string.apply_for_check_out));
							} else {
								nmrTitleBar2.setRightText(getString(R.string.application_details));
							}
							// The listener is replaced on every load, so the dialog always reads
							// the latest record.
							nmrTitleBar2.setListener2(new OnTitleBarListener2() {
								@Override
								public void onRightClick() {
									getString(R.string.cancel);
									CustomDialog2.Builder builder = new CustomDialog2.Builder(SupportRecordActivity.this);
									// Each settlement state sets its own title, text and positive
									// button; a state other than 10, 20, 30 or 40 gives a dialog
									// with only the cancel button.
									switch (record.getVh_settlement_state()) {
										case 10://申请出账
											builder.setTitle(getString(R.string.apply_for_check_out_confirm));
											builder.setContent(record.getApplyMsg());
											builder.setPositiveButton(getString(R.string.apply), new DialogInterface.OnClickListener() {
												@Override
												public void onClick(final DialogInterface dialog, int which) {
													// Posts the project id and member id to apply; the
													// dialog is closed only in onSuccess, where a fresh
													// load also updates the title text and totals.
													ArrayMap<String, String> map = new ArrayMap<>();
													map.put("vh_id", vh_id);
													map.put("memberId", Constant.MEMBERID);
													AsyncInstance.getInstance().sendData2(SupportRecordActivity.this, UrlUtil.POST_VILLAGE_ENCASHMENT_WHAT,
													                                      BaseFeed.class, UrlUtil.getUrl(UrlUtil.POST_VILLAGE_ENCASHMENT_WHAT), map,
													                                      new AsyncInstance.OnServerDataListener() {
						                                                                      @Override
						                                                                      public void onSuccess(BaseFeed result) {
							                                                                      dialog.dismiss();
							                                                                      loadRecordData();//加载记录数据
						                                                                      }
					                                                                      });
												}
											});
											break;
										case 20://已申请
											builder.setTitle(getString(R.string.hint));
											builder.setContent(record.getAlreadyApplyMsg());
											builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													dialog.dismiss();
												}
											});
											break;
										case 30://批准领取
											builder.setTitle(getString(R.string.apply_granted));
											builder.setContent(record.getSuccessMsg());
											builder.setPositiveButton(getString(R.string.more_details), new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													startActivity(new Intent(SupportRecordActivity.this, MyWalletActivity.class));
													dialog.dismiss();
												}
											});
											break;
										case 40://申请出账失败
											builder.setTitle(getString(R.string.application_fail));
											builder.setContent(record.getApplyFailMsg());
											builder.setPositiveButton(getString(R.string.contact_cs), new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													CommonUtil.callPhone(record.getCustomerPhone());
													dialog.dismiss();
												}
											});
											break;
									}
									builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									});
									builder.create().show();
								}
							});
						}
						//对控件设置真实数据
						tvTotalMoney.setText(record.getTotalMoney());
						tvReceiptMoney.setText(record.getReceiptMoney());
						tvWaitRecMoney.setText(record.getWaitRecMoney());
						tvSupportCount.setText(record.getSupnum());
						// Badge example: 5 waiting records show "5", 150 show "99+", and 0 hides
						// the badge.
						if (record.getWaitRecNum() > 0) {
							tvUnReadMsg.setVisibility(View.VISIBLE);
							tvUnReadMsg.setText(String.valueOf(record.getWaitRecNum()));
							if (record.getWaitRecNum() > 99) {
								tvUnReadMsg.setText("99+");
							}
						} else {
							tvUnReadMsg.setVisibility(View.GONE);
						}
						// Clearing the flag stops onStart from reloading until something sets it
						// again.
						SharedUtil.setPreferBool("refresh_lxb_list", false);
					}
				});
	}

	/**
	 * Inflates tab 1's custom view and keeps its two TextViews in fields; the badge starts hidden
	 * until a load reports waiting records.
	 */
	public View getTabView() {
		View view = LayoutInflater.from(this).inflate(R.layout.support_record_middle_title, null);
		tvCustomView = (TextView) view.findViewById(R.id.tv_item1);
		tvCustomView.setText(values[1]);
		tvUnReadMsg = (TextView) view.findViewById(R.id.tv_item2);
		tvUnReadMsg.setVisibility(View.GONE);
		return view;
	}

	//	ViewPager适配器
	public class SectionPagerAdapter extends FragmentPagerAdapter {

		public SectionPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the prebuilt instance; FragmentPagerAdapter asks for it only when the
			// fragment manager has no fragment for that position yet.
			return fragments[position];
		}

		@Override
		public int getCount() {
			return fragments.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return values[position];
		}
	}
}
