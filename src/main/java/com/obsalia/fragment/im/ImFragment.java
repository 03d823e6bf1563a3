/*
 * Hosts a chat screen: it reads the chat values from its arguments, hands them to an IMPresenter,
 * and lets the presenter drive the message list through the IMView callbacks (notifyMessage,
 * notifyListData, notifyItem, showToast, handleOffLine). User actions flow the other way: typed
 * text, goods links and pull-to-refresh go to the presenter, and the extend-menu items open the
 * camera or a media selector. Camera and selector results reach presenter.handlerData by request
 * code, but only with RESULT_OK. Permission retries depend on the type and cameraPending fields,
 * which record the action that needed the permission.
 */
package com.obsalia.fragment.im;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obberex.netty_lib.fragment.NettyFragment;
import com.obberex.obsalia.R;
import com.google.gson.Gson;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.widget.EaseChatExtendMenu;
import com.hyphenate.easeui.widget.EaseVoiceRecorderView;
import com.luck.picture.lib.config.PictureMimeType;
import com.obsalia.activity.LoginActivity;
import com.obsalia.activity.im.IMPicturesActivity;
import com.obsalia.entity.Nmr_Member;
import com.obsalia.entity.im.LocalChatInfo;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.view.IMChatInputMenu;
import com.obsalia.view.im.MessageAdapter;
import com.obsalia.view.im.MessageList;

import java.util.ArrayList;
import java.util.List;

public class ImFragment extends NettyFragment implements IMFragmentContract.IMView, MessageAdapter.OnClickItemListener, MessageList.OnRefreshListener {

    private   View viewRoot;

    @BindView(R.id.input_menu)
    IMChatInputMenu inputMenu;
    @BindView(R.id.message_list)
    MessageList messageList;
    @BindView(R.id.voice_recorder)
    EaseVoiceRecorderView voiceRecorder;

    Unbinder unbinder;

    /**
     * Chat values set by setStoreId. newInstance sets them first, and onCreateView sets them again
     * from the arguments, so they survive the fragment being re-created through the empty
     * constructor.
     */
    private int storeId;
    private int chatType;
    private String memberID;
    private String memberName;
    private String goodsJson;

    private InputMethodManager inputManager;
    private ClipboardManager clipboard;
    private int sellerId;

    /**
     * Ids carried by the extend-menu items and switched on in MyItemClickListener.
     */
    static final int ITEM_TAKE_PICTURE = 1;
    static final int ITEM_PICTURE = 2;
    static final int ITEM_LOCATION = 3;

    /**
     * Labels of the extend-menu items. Entry i goes with itemdrawables[i] and itemIds[i], so the
     * three arrays must keep the same length.
     */
    protected String[] itemStrings = {
                                      "\u62cd\u7167", "\u56fe\u7247"
    };

    protected int[] itemdrawables = {
                                        R.drawable.ease_chat_takepic, R.drawable.ease_chat_image
    };
    protected int[] itemIds = {
                                  ITEM_TAKE_PICTURE, ITEM_PICTURE
    };
    private Activity activity;
    private Gson  gson      = new Gson();
    private Nmr_Member member;
    IMPresenter presenter = new IMPresenter();
    /**
     * Picker kind chosen last (0 image, 1 video), or -1 until one is chosen. It is kept so that a
     * storage grant can reopen the same picker.
     */
    private int        type      = -1;
    /**
     * True when the last media action was the camera. A grant for request 164 uses it to choose
     * between the camera and the picker.
     */
    private boolean    cameraPending;

    /**
     * The platform uses this empty constructor when it re-creates the fragment, and the chat
     * values then come only from the arguments Bundle.
     */
    public ImFragment() {}

    /**
     * The chat values are kept in the arguments Bundle and in the fields set through
     * setStoreId.
     */
    public static ImFragment newInstance(int storeId, int chatType, String memberID, String memberName, String goodsJson, int sellerId) {
        Bundle args = new Bundle();
        args.putInt("storeId", storeId);
        args.putInt("chatType", chatType);
        args.putString("memberID", memberID);
        args.putString("memberName", memberName);
        args.putString("goodsJson", goodsJson);
        args.putInt("sellerId", sellerId);

        ImFragment fragment = new ImFragment();

        fragment.setArguments(args);

        fragment.setStoreId(storeId, chatType, memberID, memberName, goodsJson, sellerId);

        return fragment;
    }

    private void setStoreId(int storeId, int chatType, String memberID, String memberName, String goodsJson, int sellerId) {
        this.storeId = storeId;
        this.chatType = chatType;
        this.memberID = memberID;
        this.memberName = memberName;
        this.goodsJson = goodsJson;
        this.sellerId = sellerId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        viewRoot = inflater.inflate(R.layout.fragment_im_chat, container, false);

        unbinder = ButterKnife.bind(this, viewRoot);
        activity = getActivity();

        // Restoring from the arguments covers a fragment that never went through newInstance's
        // setter call, such as one re-created by the system. Without a storeId key, the fields
        // keep what they had.
        Bundle args = getArguments();
        if (args != null && args.containsKey("storeId")) {
            setStoreId(args.getInt("storeId"), args.getInt("chatType"), args.getString("memberID"),
                    args.getString("memberName"), args.getString("goodsJson"), args.getInt("sellerId"));
        }

        // The presenter is attached before initView, which passes the chat values to it and reads
        // member data from it.
        presenter.attachView(this);

        initView();
        return viewRoot;
    }

    private void initView() {
        inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Keeps the soft keyboard hidden when the window gets focus. This setting applies to the
        // whole host activity's window, not just this fragment.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        presenter.setChatType(chatType, storeId, memberID, goodsJson, sellerId, memberName);

        member = presenter.getMemberData();
        messageList.setUserMessage(member);

        // This must be created before registerExtendMenuItem, which hands the listener to each
        // ExpandItem. In the other order, every item would get null.
        extendMenuItemClickListener = new MyItemClickListener();
        registerExtendMenuItem();

        inputMenu.init(null);
        inputMenu.setChatInputMenuListener(new IMChatInputMenu.ChatInputMenuListener() {

            @Override
            public void onSendMessage(String content) {
                ImFragment.this.sendMessage(content);
            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so this fragment does no voice
                // handling.
                return false;
            }

            @Override
            public void onBigExpressionClicked(EaseEmojicon emojicon) {}
        });

        //设置监听
        messageList.setOnClickItemListener(this);
        messageList.setOnRefreshListener(this);

    }

    @Override
    public void notifyData(String message) {
        presenter.notifyData(message);
    }

    public boolean onBackPressed() {
        return inputMenu.onBackPressed();
    }

    /**
     * Builds one ExpandItem per label, taking the drawable and id at the same index. With the two
     * entries here, it registers the take-picture item (id 1) and the picture item (id 2).
     */
    protected void registerExtendMenuItem() {
        ArrayList<IMChatInputMenu.ExpandItem> expandItems = new ArrayList<>();
        for (int i = 0; i < itemStrings.length; i++) {
            IMChatInputMenu.ExpandItem expandItem = new IMChatInputMenu.ExpandItem(itemStrings[i], itemdrawables[i], itemIds[i], extendMenuItemClickListener);
            expandItems.add(expandItem);
        }
        inputMenu.registerMenuItem(expandItems);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls inputMenu, messageList and voiceRecorder. The presenter's weak reference
        // to this fragment is then cleared.
        unbinder.unbind();
        presenter.detachedView();
    }

    @Override
    public int notifyMessage(LocalChatInfo chatInfo) {
        // Returns the list position where the new message landed, the same kind of index that
        // notifyItem takes to update a row's state.
        return messageList.addMessageReturnIndex(chatInfo);
    }

    @Override
    public void notifyListData(List<LocalChatInfo> infos, boolean isScrollEnd) {
        // An empty result leaves the messages unchanged, but the refresh spinner is still stopped.
        // This keeps a pull-to-refresh that finds nothing older from spinning forever.
        if (!CommonUtil.isEmpty(infos)) {
            messageList.notifyListData(infos, isScrollEnd);
        }
        messageList.getSwipeRefreshLayout().setRefreshing(false);
    }

    @Override
    public void notifyItem(int index, int state, String message) {
        messageList.refreshItem(index, state, message);
    }

    @Override
    public int getStoreId() {
        return storeId;
    }

    @Override
    public void showSellerName(String sellerName) {
        AppLog.e("showSellerName====" + sellerName);
        // Without a listener, the name is only logged.
        if (onSellerNameListener != null) {
            onSellerNameListener.showSellerName(sellerName);
        }
    }

    @Override
    public Context get() {
        // Returns the activity captured in onCreateView, which is null before the view is first
        // created.
        return activity;
    }

    @Override
    public void showToast(String message) {

        AppToast.showToast(message);
    }

    @Override
    public void handleOffLine() {

        // Clears stored data, then opens the login screen with tokenOff set. The login screen is
        // started through StaticContext.CONTEXT rather than activity, which may be null here. The
        // chat activity is finished only when it exists.
        SharedUtil.clearData();

        Intent intent = new Intent();
        intent.putExtra("tokenOff", true);
        intent.setClass(StaticContext.CONTEXT, LoginActivity.class);
        StaticContext.CONTEXT.startActivity(intent);

        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onClickListener(LocalChatInfo chatInfo) {

        // Type 3 plays the message text as a video address. Type 4 opens the picture viewer over
        // all images in the list, starting at the position of the clicked one.
        switch (chatInfo.getMsgType()) {
            case 3:
                // video
                CommonUtil.playVideoNet(activity, chatInfo.getMessage());
                break;
            case 4:
                // image
                ArrayList<String> imageList = messageList.getImageList();
                int            index     = messageList.getIndex(chatInfo);
                IMPicturesActivity.actionStart(activity, imageList, index);
                break;
            case 5:
                if (!TextUtils.isEmpty(chatInfo.getMessage())) {
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onRefresh() {
        // Asks the presenter for older history. notifyListData is where the refresh spinner gets
        // stopped.
        presenter.getMoreData(false);
    }

    @Override
    public void onSendGoodsListener(LocalChatInfo chatInfo) {
        presenter.sendGoodsLink(chatInfo);
    }

    private void sendMessage(String message) {
        // 1 = text message
        presenter.sendMessage(1, message);
    }


    protected MyItemClickListener extendMenuItemClickListener;

    class MyItemClickListener implements EaseChatExtendMenu.EaseChatExtendMenuItemClickListener {
        @Override
        public void onClick(int itemId, View view) {
            switch (itemId) {
                case ITEM_TAKE_PICTURE:
                    startCamera();
                    break;
                case ITEM_PICTURE:
                    startPicPicking(0);
                    break;
                case ITEM_LOCATION:
                    startPicPicking(1);
                    break;
            }
        }
    }

    private void startCamera() {
        // Set before the permission checks, so that a later grant for request 164 retries the
        // camera rather than the picker.
        cameraPending = true;
        // Both checks must pass. The && stops at the camera check, so storage is checked only once
        // the camera is allowed. Codes 163 and 164 are the ones onRequestPermissionsResult matches
        // to retry.
        if (CommonUtil.checkPermission(this, Manifest.permission.CAMERA, 163) && CommonUtil.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 164)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full photo to Constant.SAMPLE_FILE, and request code 161
            // carries the result to presenter.handlerData.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(Constant.SAMPLE_FILE));
            startActivityForResult(intent, 161);
        }
    }

    private void startPicPicking(int type) {
        // type and cameraPending are stored before the check, so that a storage grant for request
        // 164 can call this again with the same type.
        this.type = type;
        cameraPending = false;
        if (CommonUtil.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 164)) {
            if (type == 0) {
                // Type 0 selects images with request code 188, and type 1 selects video with 909.
                // Any other type is stored but opens nothing.
                CommonUtil.LoadImageSelector(this, 1, PictureMimeType.ofImage(), 188);
            } else if (type == 1) {
                CommonUtil.LoadImageSelector(this, 1, PictureMimeType.ofVideo(), 909);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are dropped. The presenter tells the camera (161), image
        // (188) and video (909) results apart by request code.
        if (resultCode == Activity.RESULT_OK) {
            presenter.handlerData(requestCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request counts as granted only if there is at least one result and every result is
        // granted. An empty array counts as refused. For example, results {GRANTED, DENIED} give
        // false and show the toast.
        boolean granted = grantResults.length > 0;
        for (int i : grantResults) {
            if (i != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            switch (requestCode) {
                case 163:
                    startCamera();
                    break;
                case 164:
                    // Storage (164) is requested by both the camera and the picker, so
                    // cameraPending decides which one to retry. After a camera grant (163),
                    // startCamera runs again and may then ask for storage.
                    if (cameraPending) {
                        startCamera();
                    } else {
                        startPicPicking(type);
                    }
                    break;
            }
        } else {
            AppToast.showToast(getString(R.string.need_permission));
        }
    }

    OnSellerNameListener onSellerNameListener;


    public void setOnSellerNameListener(OnSellerNameListener onSellerNameListener) {
        // Holds one listener at a time. A new one replaces the old, and null stops forwarding.
        this.onSellerNameListener = onSellerNameListener;
    }

    public interface OnSellerNameListener {
        void showSellerName(String sellerName);
    }
}
