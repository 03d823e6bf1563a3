/*
 * Shows a titled list of fixed entries from a string-array resource and acts on taps only when the
 * launching intent's "from" extra is "0". In that mode the first entry asks the server for a
 * service chat user, caches that user's nickname and avatar in shared preferences and opens a chat
 * with them. The second entry opens the purchaser application screen. On every start it reads the
 * stored member object and clears its finish-former-activity flag if it is set.
 */
package com.obsalia.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obsalia.activity.ApplyForPurchaserActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.im.ChatActivity;
import com.obsalia.entity.Nmr_EaseStoreUser;
import com.obsalia.entity.Nmr_Member;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppLog;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.titlebar.NmrTitleBar1;

public class FindActivity extends AppCompatActivity {

    /**
     * Read once in onCreate from the intent's "from" extra. It is null when the extra is absent,
     * and then every tap does nothing.
     */
    private String from;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_find);

        String title = getIntent().getStringExtra("title");
        NmrTitleBar1 nmrTitleBar = findViewById(R.id.nmr_title_bar);
        nmrTitleBar.setText(title);

        ListView listView = (ListView) findViewById(R.id.list_view_feed_back);
        String[] _custom_service = getResources().getStringArray(R.array.purchaser_again);

        from = getIntent().getStringExtra("from");

        // Each string becomes one row, inflated from item_circle_fellow with its text in tv_item.
        // Row positions match array indices, which the click switch below relies on.
        ArrayAdapter<String> _adapter = new ArrayAdapter<String>(this, R.layout.item_circle_fellow, R.id.tv_item, _custom_service);
        listView.setAdapter(_adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if ("0".equals(from)) {//客户联络
                    switch (position) {
                        case 0:
                            ArrayMap<String, String> _params = new ArrayMap<>();
                            // The request carries storeId "-1" as its only parameter.
                            _params.put("storeId", "-1");
                            AsyncInstance.getInstance().sendData2(FindActivity.this, UrlUtil.POST_GET_IM_SERVICE_MESSAGE_WHAT, Nmr_EaseStoreUser.class
                                    , UrlUtil.getUrl(UrlUtil.POST_GET_IM_SERVICE_MESSAGE_WHAT), _params,  t -> {
                                        // The callback casts its result to Nmr_EaseStoreUser, the
                                        // class passed to sendData2. When the response has no
                                        // user, no screen is opened.
                                        Nmr_EaseStoreUser _nmr_EaseStoreUser = (Nmr_EaseStoreUser) t;
                                        if (_nmr_EaseStoreUser.getUser() != null) {
                                            String username = _nmr_EaseStoreUser.getUser().getName();
                                            // Values are keyed by the user's name, so for a name
                                            // "abc" the keys are "abc_nick", "abc_avatar" and
                                            // "abc_isv". All three are written before the chat
                                            // screen is started.
                                            SharedUtil.setPreferStr(String.format("%s_nick", username), _nmr_EaseStoreUser.getUser().getNick());
                                            SharedUtil.setPreferStr(String.format("%s_avatar", username), _nmr_EaseStoreUser.getUser().getFace());
                                            SharedUtil.setPreferBool(String.format("%s_isv", username), false);

                                            // ChatActivity receives the chat partner through the
                                            // "userId" extra.
                                            startActivity(new Intent(FindActivity.this, ChatActivity.class).putExtra("userId", username));
                                        }
                                    });
                            break;
                        // Positions beyond 1 match no case and do nothing.
                        case 1:
                            startActivity(new Intent(FindActivity.this, ApplyForPurchaserActivity.class));
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each start, including on return from the chat or application screen. The change
        // is logged first, and only the flag on the loaded object is cleared.
        Nmr_Member _nmr_member = SharedUtil.getObj("NMR_MEMBER", Nmr_Member.class);
        if (_nmr_member.isFinishFormerActivity()) {
            AppLog.e("---FindActivity--isFinishFormerActivity:" + _nmr_member.isFinishFormerActivity());
            _nmr_member.setFinishFormerActivity(false);
        }

    }
}
