/*
 * Shows chat messages in a vertical RecyclerView wrapped in a SwipeRefreshLayout. One ArrayList of
 * LocalChatInfo is handed to the MessageAdapter at setup. Every add, prepend and update method
 * changes that list and then notifies the adapter. A pull-to-refresh gesture is forwarded to an
 * optional OnRefreshListener. Entries with message type 4 are treated as images: getImageList
 * collects their messages, and getIndex gives an entry's position among them in the same order.
 */
package com.obsalia.view.im;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_Member;
import com.obsalia.entity.im.ChatInfoRequest;
import com.obsalia.entity.im.LocalChatInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageList extends RelativeLayout {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private Context context;

    private MessageAdapter adapter;
    private ArrayList<LocalChatInfo> chatInfoRequests;

    public MessageList(Context context) {
        this(context, null);
    }

    public MessageList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.message_list_im, this);
        // Binding has to follow inflation so the @BindView fields resolve, because the adapter
        // setup below dereferences them.
        ButterKnife.bind(this);

        chatInfoRequests = new ArrayList<>();
        // The adapter gets this same list instance, so what it displays is whatever
        // chatInfoRequests holds when it is notified.
        adapter = new MessageAdapter(context, chatInfoRequests);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The listener may be unset, in which case a pull triggers no callback.
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }
        });
    }

    private OnRefreshListener onRefreshListener;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public void setUserMessage(Nmr_Member nmrMember) {
        adapter.setUserMessage(nmrMember);
    }

    public void addMessage(ChatInfoRequest chatInfoRequest) {
        LocalChatInfo chatInfoResponds = new LocalChatInfo(chatInfoRequest);
        chatInfoRequests.add(chatInfoResponds);
        adapter.notifyDataSetChanged();
        // Scrolls to the message just appended at the end.
        recyclerView.getLayoutManager().scrollToPosition(chatInfoRequests.size() - 1);
    }

    public void addMessage(LocalChatInfo chatInfoRequest) {
        chatInfoRequests.add(chatInfoRequest);
        adapter.notifyDataSetChanged();
        recyclerView.getLayoutManager().scrollToPosition(chatInfoRequests.size() - 1);
    }

    /**
     * Notifies only the inserted item instead of the whole set. It returns the new position, e.g.
     * 5 after adding to a list of 5, which can later be passed to refreshItem.
     */
    public int addMessageReturnIndex(LocalChatInfo chatInfoRequest) {
        chatInfoRequests.add(chatInfoRequest);
        adapter.notifyItemInserted(chatInfoRequests.size() - 1);
        recyclerView.getLayoutManager().scrollToPosition(chatInfoRequests.size() - 1);
        return chatInfoRequests.size() - 1;
    }

    public void notifyListData(List<LocalChatInfo> localChatInfoList, boolean isScrollToEnd) {
        int index = 0;
        int lastCount = chatInfoRequests.size();
        if (lastCount > 0) {
            index = lastCount - 1;
        }
        // Inserts the batch above the existing messages and keeps the batch's own order.
        chatInfoRequests.addAll(0, localChatInfoList);
        adapter.notifyDataSetChanged();
        // With true, the view jumps to the last entry; with false, it shows the top, where the
        // prepended batch starts.
        if (isScrollToEnd) {
            recyclerView.getLayoutManager().scrollToPosition(chatInfoRequests.size() - 1);
        } else {
            recyclerView.getLayoutManager().scrollToPosition(0);
        }
    }

    public void setOnClickItemListener(MessageAdapter.OnClickItemListener onClickItemListener) {
        adapter.setOnClickItemListener(onClickItemListener);
    }

    /**
     * This one list is reused: each getImageList call clears and refills it, so a list returned
     * earlier changes on the next call.
     */
    ArrayList<String> imageList = new ArrayList<>();

    public ArrayList<String> getImageList() {
        imageList.clear();
        for (LocalChatInfo localChatInfo : chatInfoRequests) {
            if (localChatInfo != null) {
                if (localChatInfo.getMsgType() == 4) {
                    imageList.add(localChatInfo.getMessage());
                }
            }
        }
        return imageList;
    }

    /**
     * Returns chatInfo's position among type-4 entries only, matching getImageList's order. For
     * types [1, 4, 2, 4], the second type-4 entry gives 1. Matching is by reference, so an equal
     * but different object, or a non-image entry, yields -1.
     */
    public int getIndex(LocalChatInfo chatInfo) {
        int index = 0;
        for (int i = 0; i < chatInfoRequests.size(); i++) {
            LocalChatInfo localChatInfo = chatInfoRequests.get(i);
            if (localChatInfo != null) {
                if (localChatInfo.getMsgType() == 4) {
                    if (chatInfo == localChatInfo) {
                        return index;
                    }
                    index++;
                }
            }
        }
        return -1;
    }

    public void refreshItem(int position, int status, String progressInfo) {
        // Out-of-range positions are ignored, and so is every position when the list is empty.
        if (position < 0 || position > chatInfoRequests.size() - 1) return;
        LocalChatInfo chatInfo = chatInfoRequests.get(position);
        if (chatInfo != null) {
            // Status 0 clears the info text. Statuses 1 to 3 set labels for video compressing,
            // video uploading and image uploading. Any other status leaves the info unchanged but
            // is still stored as the state.
            switch (status) {
                case 0:
                    chatInfo.setInfo(String.valueOf(""));
                    break;
                case 1:
                    chatInfo.setInfo(String.valueOf("视频压缩中"));
                    break;
                case 2:
                    chatInfo.setInfo(String.valueOf("视频上传中"));
                    break;
                case 3:
                    chatInfo.setInfo(String.valueOf("图片上传中"));
                    break;
            }
            chatInfo.setState(status);
            // progressInfo is stored as the entry's message before only that row is redrawn.
            chatInfo.setMessage(progressInfo);
            adapter.notifyItemChanged(position);
            recyclerView.getLayoutManager().scrollToPosition(chatInfoRequests.size() - 1);
        }
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * Exposed so callers can drive the refresh indicator directly, for instance with
     * setRefreshing.
     */
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }
}
