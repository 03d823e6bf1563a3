/*
 * Shows a menu of further order categories. Each row's click handler, wired by ButterKnife, calls
 * the static actionStart of a separate activity, and the back image finishes the screen. The
 * static actionStart lets other code open this screen without an Activity instance.
 */
package com.obsalia.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsalia.activity.R;
import com.obsalia.activity.ecologyfarm.EcologyMyOrderActivity;
import com.obsalia.activity.liquan.MyLiQuanActivity;
import com.obsalia.activity.lxb.MyProjectActivity;
import com.obsalia.activity.taste.TasteActivity;
import com.obsalia.activity.travel.MyJourneyActivity;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.util.StaticContext;

/**
 * 更多订单页入口activity
 */
public class OtherOrderEntranceActivity extends BaseNoLoadingActivity {

	@BindView(R.id.img_back)
	ImageView imgBack;
	@BindView(R.id.tv_center_title)
	TextView tvCenterTitle;
	@BindView(R.id.stnc_layout)
	RelativeLayout stncLayout;
	@BindView(R.id.lxb_layout)
	RelativeLayout lxbLayout;
	@BindView(R.id.qxsc_layout)
	RelativeLayout qxscLayout;
	@BindView(R.id.lq_layout)
	RelativeLayout lqLayout;
	@BindView(R.id.cdly_layout)
	RelativeLayout cdlyLayout;


	/**
	 * Starts the screen through StaticContext.CONTEXT, so callers pass no Context, but that field
	 * must already be set when this runs.
	 */
	public static void actionStart() {
		Intent intent = new Intent(StaticContext.CONTEXT, OtherOrderEntranceActivity.class);
		StaticContext.CONTEXT.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_order_entrance_layout);
		// Binding must come before initComponent, which dereferences imgBack and tvCenterTitle;
		// both are null until ButterKnife fills them.
		ButterKnife.bind(this);
		initComponent();
	}

	private void initComponent(){
		tvCenterTitle.setText(getResources().getString(R.string.other_order));
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * The generated binding attaches each of these handlers to a debounced click listener on the
	 * matching layout id.
	 */
	@OnClick(R.id.stnc_layout)
	public void onStncLayoutClicked() {
		EcologyMyOrderActivity.actionStart();
	}

	@OnClick(R.id.lxb_layout)
	public void onLxbLayoutClicked() {
		// Some targets take this activity as context, while the ecology and journey screens start
		// without a context argument.
		MyProjectActivity.actionStart(this, 1);
	}

	@OnClick(R.id.qxsc_layout)
	public void onQxscLayoutClicked() {
		TasteActivity.actionStart(this, 2, 1);
	}

	@OnClick(R.id.lq_layout)
	public void onLqLayoutClicked() {
		MyLiQuanActivity.actionStart(true, this);
	}

	@OnClick(R.id.cdly_layout)
	public void onCdlyLayoutClicked() {
		MyJourneyActivity.actionStart(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
