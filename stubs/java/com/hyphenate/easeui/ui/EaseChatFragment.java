/*
 * Stand-in for EaseUI's EaseChatFragment (not served by any registry here). The Hyphenate chat
 * cloud is a sign-in/IM host that does not exist here: the stand-in EMClient never logs in, so
 * this fragment shows the peer (argument "userId") and that the chat service cannot be reached.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;

public class EaseChatFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView peer = new TextView(inflater.getContext());
        Bundle arguments = getArguments();
        peer.setText(arguments != null ? arguments.getString("userId", "") : "");
        root.addView(peer);
        TextView state = new TextView(inflater.getContext());
        state.setText(EMClient.getInstance().isLoggedInBefore() ? "" : "chat service not reachable");
        root.addView(state);
        return root;
    }
}
