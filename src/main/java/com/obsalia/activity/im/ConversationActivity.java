/*
 * Shows the IM conversation list and keeps it current as messages arrive. onCreate adds an
 * EaseConversationListFragment, sets the start visibility of a placeholder layout from the intent,
 * registers a local logout receiver, and builds an IMessageHelper. That helper's callback collects
 * the senders' ids and passes each message to the EaseUI notifier. The ids go to
 * refreshUIWithMessage, which requests the senders' profiles from the server and caches nick,
 * avatar and a certification flag in shared preferences, keyed by sender name. It then hides the
 * placeholder and refreshes the list. The message listener is attached in onResume and detached in
 * onStop, while the logout receiver lives from onCreate to onDestroy.
 */
package com.obsalia.activity.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.obsalia.activity.R;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_EaseUser;
import com.obsalia.entity.Nmr_EaseUserList;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.IMessageHelper;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.UrlUtil;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

public class ConversationActivity extends EaseBaseActivity {

	/**
	 * Set together with imLogoutReceiver in registerReceiver; both must be non-null before
	 * unRegisterReceiver runs.
	 */
	private LocalBroadcastManager localBroadcastManager;
	private IMLogoutReceiver imLogoutReceiver;
	EaseConversationListFragment conversationListFragment;
	AutoLinearLayout layoutDefaultMessage;

	private IMessageHelper iMessageHelper;

	/**
	 * Sends the comma-separated sender names as the "names" form field; only onSuccess is handled,
	 * and an empty returned list changes nothing on screen.
	 */
	private void refreshUIWithMessage(String names) {
		ArrayMap<String, String> map = new ArrayMap<>();
		map.put("names", names);
		AsyncInstance.getInstance().sendData2(null, UrlUtil.POST_GET_IM_USER_MESSAGE_WHAT, Nmr_EaseUserList.class, UrlUtil.getUrl(UrlUtil.POST_GET_IM_USER_MESSAGE_WHAT), map, new AsyncInstance.OnServerDataListener() {
			@Override
			public void onSuccess(BaseFeed message) {
				Nmr_EaseUserList userListResult = (Nmr_EaseUserList) message;
				if (CommonUtil.isNotEmpty(userListResult.getList())) {
					for (Nmr_EaseUser user : userListResult.getList()) {
						// Example: user u1 with certification "2" is stored as u1_nick, u1_avatar
						// and u1_isv=true; any other value, null included, stores false because
						// the literal is the receiver of equals.
						SharedUtil.setPreferStr(String.format("%s_nick", user.getName()), user.getNick());
						SharedUtil.setPreferStr(String.format("%s_avatar", user.getName()), user.getFace());
						SharedUtil.setPreferBool(String.format("%s_isv", user.getName()), "2".equals(user.getCertification()));
					}
					// Runs only after every profile is written, so the refresh below happens with
					// the new preference values already in place.
					layoutDefaultMessage.setVisibility(View.GONE);
					if (conversationListFragment != null) {
						conversationListFragment.refresh();
					}
				}

			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		conversationListFragment = new EaseConversationListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("title", getString(R.string.message));
		conversationListFragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().add(R.id.container, conversationListFragment).commit();
		// Tapping a conversation opens ChatActivity with the conversation's user name as the
		// "userId" extra.
		conversationListFragment.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
			@Override
			public void onListItemClicked(EMConversation conversation) {
				startActivity(new Intent(ConversationActivity.this, ChatActivity.class).putExtra("userId", conversation.getUserName()));
			}
		});

		layoutDefaultMessage = (AutoLinearLayout) findViewById(R.id.layout_default_page);
		// Defaults to false, so the placeholder stays hidden unless the caller sets the extra
		// explicitly.
		boolean isVisibility = getIntent().getBooleanExtra("isVisibility", false);
		layoutDefaultMessage.setVisibility(isVisibility ? View.VISIBLE : View.GONE);

		// Must run here because onDestroy unregisters unconditionally and needs the manager and
		// receiver this call creates.
		registerReceiver();
		iMessageHelper = new IMessageHelper(new IMessageHelper.OnMessageReceiverListener() {
			@Override
			public void onReceiver(List list) {
				// Each sender is followed by a comma, so messages from u1, u2 and u1 again give
				// "u1,u2,u1,", with the trailing comma and duplicates kept.
				StringBuffer stringBuffer = new StringBuffer();
				for (EMMessage message : (List<EMMessage>) list) {
					stringBuffer.append(message.getFrom()).append(",");
					EaseUI.getInstance().getNotifier().onNewMsg(message);
				}
				refreshUIWithMessage(stringBuffer.toString());
			}
		});
	}

	public void registerReceiver() {
		//注册收接收登录异地接收广播
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		imLogoutReceiver = new IMLogoutReceiver();
		// Only broadcasts sent through LocalBroadcastManager inside this app process with this
		// action reach the receiver.
		IntentFilter intentFilter = new IntentFilter("com.obberex.obsalia.IM_LOGOUT");
		localBroadcastManager.registerReceiver(imLogoutReceiver, intentFilter);
	}

	public void unRegisterReceiver() {
		//销毁异地登录广播
		localBroadcastManager.unregisterReceiver(imLogoutReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Safe to dereference because iMessageHelper is created in onCreate, which always runs
		// before onResume.
		iMessageHelper.registerListener();
	}

	@Override
	protected void onStop() {
		iMessageHelper.unRegisterListener();
		super.onStop();
	}

	/**
	 * 处理异地登录退出的广播
	 */
	class IMLogoutReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConversationActivity.this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate, so the receiver stays registered for the
		// activity's whole lifetime.
		unRegisterReceiver();
	}
}
