/*
 * Lists ways to earn magic beans in a ListView and keeps its data current from the server. Each
 * time the activity starts, it requests the list data and the top advert. Replies to all requests
 * arrive in update, which picks the handling branch by the request code. Taps on list positions 0
 * and 1 send a sign-in request and an invite-code request, and the top picture opens a web page. A
 * successful sign-in shows a dialog unless one with the same tag already exists, then reloads the
 * list data.
 */
package com.obsalia.activity.magicbean;

import android.os.Bundle;
import android.widget.ListView;

import com.obsalia.activity.CommonWebViewMainPageActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.invite.InviteFriendsActivity;
import com.obsalia.adapter.GainMagicBeanAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.dialogfragment.CommonDialogFragment6;
import com.obsalia.entity.NmrInviteCode;
import com.obsalia.entity.Nmr_Adv;
import com.obsalia.entity.Nmr_AdvList;
import com.obsalia.entity.Nmr_ZND;
import com.obsalia.net.CoreManager;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.titlebar.NmrTitleBar1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GainMagicBeanActivity extends
		BaseNoLoadingActivity {

	NmrTitleBar1 titleBar;
	ListView lv;

	GainMagicBeanAdapter adapter;

	/**
	 * Last list data received; it is replaced on each POST_GO_ZND_WHAT reply.
	 */
	Nmr_ZND nmrZnd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gain_magic_bean);
		initComponent();
	}

	public void initComponent() {
		titleBar = (NmrTitleBar1) findViewById(R.id.nmr_title_bar);
		titleBar.setText(getString(R.string.get_magic_bean));
		lv = (ListView) findViewById(R.id.lv_listview);
		adapter = new GainMagicBeanAdapter();
		adapter.setListener(new GainMagicBeanAdapter.onPositionClickListener() {

			@Override
			public void onPosition(int index) {
				// Each position sends a request whose code (POST_GO_SIGN_WHAT or
				// POST_GET_INVITE_CODE) must match a branch in update, where the reply is handled.
				switch(index){
					case 0:
						Map<String, String> mapData = new HashMap<>();
						mapData.put("signMemberId", Constant.MEMBERID);
						mapData.put("signMemberName", Constant.MEMBERNAME);
						CoreManager.sendStringPost(UrlUtil.POST_GO_SIGN_WHAT, GainMagicBeanActivity.this,
						                          UrlUtil.getUrl(UrlUtil.POST_GO_SIGN_WHAT), mapData);
						break;
					case 1:
						Map<String, String> map = new HashMap<>();
						map.put("memberName", Constant.MEMBERNAME);
						map.put("inviteTypeTemp", "3");
						onStringPost(UrlUtil.POST_GET_INVITE_CODE, UrlUtil.getUrl(UrlUtil.POST_GET_INVITE_CODE), map);
						break;
				}

			}

			@Override
			public void onRefresh() {

			}

			@Override
			public void onTopPicture() {
				// The member id and token are passed as query parameters of the page address.
				CommonWebViewMainPageActivity.actionStart("", "https://h5.app.example/page/lucky-drow/drow-v1/drow-index.html?memberId=" + Constant.MEMBERID + "&token=" + Constant.TOKEN, "0");
			}
		});
		lv.setAdapter(adapter);
	}

	@Override
	protected void onStart() {
		// Both requests run on every start, so returning from another screen refreshes the list
		// and the advert.
		super.onStart();
		loadData();
		loadTopData();
	}

	private void loadTopData() {
		// "ndsc" is formatted into the placeholder of the URL template for code
		// COMMON_GET_ADV_WHAT.
		onStringGet(UrlUtil.COMMON_GET_ADV_WHAT, String.format(UrlUtil.getUrl(UrlUtil.COMMON_GET_ADV_WHAT), "ndsc"));
	}

	private void loadData() {
		Map<String, String> mapData = new HashMap<>();
		mapData.put("memberId", Constant.MEMBERID);
		CoreManager.sendStringPost(UrlUtil.POST_GO_ZND_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_GO_ZND_WHAT), mapData);
	}

	
	@Override
	public void update(int what, BaseFeed feed) {
		// A null reply is dropped for every request code.
		if(feed == null){
			return;
		}
		if (what == UrlUtil.POST_GO_ZND_WHAT) {
			nmrZnd = (Nmr_ZND) feed;
			adapter.setData(nmrZnd);
		} else if (what == UrlUtil.POST_GO_SIGN_WHAT){
			// The dialog needs a success flag and no existing dialog with this tag, so repeated
			// replies do not stack dialogs; the list reloads either way.
			if (feed.isFlag() && !CommonUtil.checkFragmentExist("CommonDialogFragment6", this)) {
				CommonUtil.initDialogFragment(CommonDialogFragment6.newInstance(feed.getInfo()), "CommonDialogFragment6", this);
			}
			loadData();
		} else if (what == UrlUtil.POST_GET_INVITE_CODE) {
			final NmrInviteCode nmrInviteCode = (NmrInviteCode) feed;
			InviteFriendsActivity.actionStart(nmrInviteCode);
		}else if(what == UrlUtil.COMMON_GET_ADV_WHAT){
			Nmr_AdvList advList = (Nmr_AdvList) feed;
			List<Nmr_Adv> nmrAdvList = advList.getAdv_list();
			// Only the first advert's title is used; an empty or null list leaves the adapter as
			// it was.
			if (nmrAdvList != null && nmrAdvList.size() > 0) {
				adapter.setAdv(nmrAdvList.get(0).getAdvTitle());
			}
		}
	}
}
