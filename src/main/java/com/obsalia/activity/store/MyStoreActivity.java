/*
 * Shows a store page built from three fragments inside a pull-to-refresh scroll view, plus a
 * bottom reply bar for posting a message to that store. onCreate uses the "type" extra to choose
 * the store member id and which layout is visible, or opens the store-creation screen instead. It
 * then builds the fragments, views and listeners in that order. The public setTitle, setStoreData
 * and showComments let other code fill the title, share data and open the reply bar. Sending a
 * reply or tapping outside the bar closes the keyboard and the emoji panel through the shared
 * flags commentIsShow, emojiShow and showEmo. A posted message goes out through AsyncInstance and
 * its result returns through update.
 */
package com.obsalia.activity.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.obberex.obsalia.listener.OnActionBarListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obsalia.activity.R;
import com.obsalia.activity.home.HomeBaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_MyStoreDetail;
import com.obsalia.entity.Nmr_MyStoreShare;
import com.obsalia.fragment.EmojiFragment;
import com.obsalia.fragment.store.MyStoreAllCommentsFragment;
import com.obsalia.fragment.store.MyStoreAllGoodsFragment;
import com.obsalia.fragment.store.MyStoreFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.instance.UMShareInstance;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.FragmentManagerUtil;
import com.obsalia.util.ScreenUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.NmrPullToRefreshScrollView3;
import com.obsalia.view.titlebar.NmrActionBar;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 我的店铺Activity
 */
public class MyStoreActivity extends HomeBaseActivity {
    public static final String TAG = MyStoreActivity.class.getSimpleName();

    /**
     * Set through setStoreData and read by the share button and by submitData, which both use the
     * first entry of getMyStore().
     */
    public Nmr_MyStoreDetail storeData;
    /**
     * Only the two HAS_STORE types assign this: the current member id, or the "my_store_member_id"
     * preference; for the other types it stays null.
     */
    public String storeId;//店铺会员id
    public NmrPullToRefreshScrollView3 msvRoot;//刷新根布局
    /**
     * Guards showComments so a second call while the bar is open does nothing; sendData and cancel
     * clear it.
     */
    public boolean commentIsShow;//评论布局是否显示
    /*-组件-*/
    LinearLayout linearLayout;//默认页
    private AutoLinearLayout llLevelRoot;//店铺内容root
    private EditText etReply;
    private Button btnSend;
    private MyStoreFragment myStoreFragment;//my_store_fragment
    private MyStoreAllGoodsFragment myStoreAllGoodsFragment;//my_store_all_goods_fragment
    private MyStoreAllCommentsFragment myStoreAllCommentsFragment;//my_store_all_comments_fragment
    private NmrActionBar nmrTitleBar1;//ActionBar
    private PullToRefreshBase.State Mystate = PullToRefreshBase.State.RESET;//刷新状态
    private String msg;//留言
    private ImageView ivIcon;
    /**
     * True while the emoji panel is the active input; changEmoJiShow uses it to choose between
     * opening the panel and returning to the keyboard.
     */
    private boolean emojiShow;//emoji是否显示
    private InputMethodManager imm;
    private FrameLayout emoLayout;
    private LinearLayout llBottom;
    private View mContentView;
    /**
     * Set when emoji is requested while the keyboard is up; the layout listener reveals the panel
     * once the content grows back, then clears this flag.
     */
    private boolean showEmo;
    private View llCommentRoot;//评论root

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_store);
        linearLayout = (LinearLayout) findViewById(R.id.layout_default_page);
        llLevelRoot = (AutoLinearLayout) findViewById(R.id.layout_level_root);
        msvRoot = (NmrPullToRefreshScrollView3) findViewById(R.id.psv_root);
        // A missing extra defaults to FOR_MINE_NO_STORE, so the creation screen is opened.
        int type = getIntent().getIntExtra("type", MyStoreManageActivity.FOR_MINE_NO_STORE);
        if (type == MyStoreManageActivity.FOR_MINE_HAS_STORE) {
            storeId = Constant.MEMBERID;
        } else if (type == MyStoreManageActivity.FOR_OTHER_HAS_STORE) {
            storeId = SharedUtil.getPreferStr("my_store_member_id");
        }

        if (type == MyStoreManageActivity.FOR_MINE_NO_STORE) {//type = 0 :没有店铺
            // Request code 17 is checked in onActivityResult, where cancelling creation also
            // finishes this activity.
            startActivityForResult(new Intent(this, MyStoreAddActivity.class), 17);
        } else if (type == MyStoreManageActivity.FOR_OTHER_NO_STORE) {//type = 2 : 显示默认页
            linearLayout.setVisibility(View.VISIBLE);
            llLevelRoot.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.GONE);
            llLevelRoot.setVisibility(View.VISIBLE);
        }

        // The order is needed: initFragment creates the goods and comments fragments that the
        // refresh listener calls, and initView finds the views that initListener attaches to.
        initFragment();
        initView();
        initListener();
    }

    private void initView() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        emoLayout = (FrameLayout) findViewById(R.id.frame_layout);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        etReply = (EditText) findViewById(R.id.et_reply);
        // EmojiFragment receives etReply so picked emoji land in the reply box; the panel and the
        // bar stay hidden until requested.
        FragmentManagerUtil.replaceFragment(fragmentManager, EmojiFragment.newInstance(etReply), R.id.frame_layout, true);
        emoLayout.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
        btnSend = (Button) findViewById(R.id.btn_send);
        mContentView = findViewById(R.id.rl_mcotentview);
        llCommentRoot = findViewById(R.id.ll_comment_root);
        nmrTitleBar1 = (NmrActionBar) findViewById(R.id.nmr_title_bar);
    }

    private void initListener() {
        //上下拉刷新
        msvRoot.setMode(PullToRefreshBase.Mode.BOTH);
        //获取刷新view
        msvRoot.getScrollView().setFillViewport(true);
        //监听
        msvRoot.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Refresh ends on a fixed 2-second timer, regardless of when the fragments finish
                // loading.
                msvRoot.postDelayed(() -> msvRoot.onRefreshComplete(), 2000);
                // Pulling down reloads all three fragments.
                myStoreAllGoodsFragment.loadData(null);
                myStoreFragment.initData();
                myStoreAllCommentsFragment.initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                msvRoot.postDelayed(() -> msvRoot.onRefreshComplete(), 2000);
                // Pulling up only pages in more comments.
                myStoreAllCommentsFragment.loadMore();
            }
        });
        // Hiding the keyboard makes the content grow, and growth of more than a third of the
        // screen is taken as the keyboard closing. For example, with a 1920 px screen the
        // threshold is 640, so bottom moving from 1100 to 1900 (800) shows the panel. Zero
        // bottoms, as in a first layout pass, are skipped.
        findViewById(R.id.ll_contentLayout).addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (showEmo && oldBottom != 0 && bottom != 0) {
                int currentHeight = bottom - oldBottom;
                if (currentHeight > ScreenUtil.getScreenHeight() / 3) {
                    // 显示emoji表情
                    emoLayout.setVisibility(View.VISIBLE);
                    unlockContentHeightDelayed();
                    showEmo = false;
                }
            }
        });

        ivIcon.setOnTouchListener((v, event) -> {
            // Returning true consumes every event, so only changEmoJiShow reacts to the icon.
            changEmoJiShow(v, event);
            return true;
        });

        etReply.setOnTouchListener((v, event) -> {
            // Returning false lets the EditText still take focus and the caret; the panel is
            // hidden so the keyboard replaces it.
            emoLayout.setVisibility(View.GONE);
            ivIcon.setImageResource(R.mipmap.smile);
            emojiShow = false;
            return false;
        });

        btnSend.setOnTouchListener((v, event) -> {
            // sendData acts only on ACTION_DOWN, and consuming all events means no click is
            // delivered to the button.
            sendData(v, event);
            return true;
        });
    }

    /**
     * Runs only on ACTION_UP, toggling between the emoji panel and the keyboard.
     */
    private void changEmoJiShow(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            if (!emojiShow) {
                // A content height below two thirds of the screen plus 10 px means the keyboard is
                // open. With a 1800 px screen the threshold is 1210. Content of 1000 takes the
                // lock-and-hide path, and the layout listener then shows the panel. Content of
                // 1500 shows the panel at once.
                if ((ScreenUtil.getScreenHeight() * 2 / 3 + 10) > findViewById(R.id.ll_contentLayout).getHeight()) {
                    lockContentHeight();
                    showEmo = true;
                    emojiShow = true;
                    // 隐藏软键
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    ivIcon.setImageResource(R.mipmap.jianpan);
                } else {
                    emoLayout.setVisibility(View.VISIBLE);
                    ivIcon.setImageResource(R.mipmap.jianpan);
                    emojiShow = true;
                }
            } else {
                // Second tap: close the panel and go back to the keyboard.
                ivIcon.setImageResource(R.mipmap.smile);
                emoLayout.setVisibility(View.GONE);
                // 显示软键
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                emojiShow = false;
            }
        }
    }

    /**
     * On press, closes the panel and keyboard, clears commentIsShow and restores the content
     * weight before submitting non-blank text.
     */
    private void sendData(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            CommonUtil.controlView(btnSend);
            String str = etReply.getText().toString();
            if (emoLayout.getVisibility() == View.VISIBLE) {// 关闭emoji表情布局
                emoLayout.setVisibility(View.GONE);
            }
            // 隐藏软键
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            commentIsShow = false;
            unlockContentHeightDelayed();

            if (checkContent()) {//发送
                msg = str;
                submitData();
            }
        }
    }

    private void initFragment() {
        // MyStoreFragment is only looked up by the tag "MyStoreFragment", while the goods and
        // comments fragments are created anew on every onCreate and replace whatever holds their
        // containers.
        myStoreFragment = (MyStoreFragment) getSupportFragmentManager().findFragmentByTag("MyStoreFragment");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        myStoreAllGoodsFragment = new MyStoreAllGoodsFragment();
        myStoreAllCommentsFragment = new MyStoreAllCommentsFragment();
        transaction.replace(R.id.fl_all_goods, myStoreAllGoodsFragment);
        transaction.replace(R.id.fl_all_comments, myStoreAllCommentsFragment);
        transaction.commit();
    }


    /**
     * Overloads Activity.setTitle for String arguments. Each call reinstalls the title bar
     * listener and formats value into the my_store_title string.
     */
    public void setTitle(String value) {
        nmrTitleBar1.setActionBarListenter(new OnActionBarListener() {

            @Override
            public void onRightTextViewClick() {
            }

            @Override
            public void onRightIcon1Click() {
                if (storeData != null) {
                    Nmr_MyStoreShare shareData = storeData.getShareData();
                    if (shareData != null) {
                        // The share image is the logo of the first store in getMyStore().
                        UMShareInstance.getInstance().share(MyStoreActivity.this, shareData.getShareTitle(), shareData.getShareContent(), storeData.getMyStore().get(0).getDs_logo(), shareData.getShareUrl());
                    }
                }
            }

            @Override
            public void onLeftBackClick() {
                finish();
            }
        });
        nmrTitleBar1.setCenterTitle(String.format(getString(R.string.my_store_title), value));
    }

    public void setStoreData(Nmr_MyStoreDetail storeShareData) {
        storeData = storeShareData;
        // Passes the new detail on to the comments fragment right after storing it.
        myStoreAllCommentsFragment.initStoreData();
    }


    /**
     * ---------------------------关键回调处理-------------------------------
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 17 is handled; any result other than cancel keeps this screen open.
        if (requestCode == 17 && resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    /**
     * Fixes the content view at its current pixel height with weight 0, so the keyboard or panel
     * appearing below does not resize it.
     */
    private void lockContentHeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        params.height = mContentView.getHeight();
        params.weight = 0.0F;
        mContentView.setLayoutParams(params);
    }

    private void unlockContentHeightDelayed() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        // Weight 1 lets the content take the remaining space again after the keyboard or panel
        // closes.
        params.weight = 1.0F;
        mContentView.setLayoutParams(params);
    }

    public void showComments() {
        // Opens the bar with an empty reply, locks the content height, then toggles the keyboard.
        if (commentIsShow == false) {
            commentIsShow = true;
            llBottom.setVisibility(View.VISIBLE);
            etReply.setFocusable(true);
            etReply.requestFocus();
            etReply.setHint(getString(R.string.reply));
            etReply.setText("");
            lockContentHeight();
            // 显示软键
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //------------------------submit data to server --------------
    private void submitData() {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        // The request body carries the first store's ds_id and the message text.
        arrayMap.put("ds_id", storeData.getMyStore().get(0).getDs_id());
        arrayMap.put("msg", msg);
        // MY_STORE_COMMAND_MSG selects both the URL and the branch in update.
        AsyncInstance.getInstance().sendData2(null, UrlUtil.MY_STORE_COMMAND_MSG, BaseFeed.class, UrlUtil.getUrl
                        (UrlUtil.MY_STORE_COMMAND_MSG), arrayMap,
                feed -> {
                    update(UrlUtil.MY_STORE_COMMAND_MSG, feed);
                });
    }

    public void update(int what, BaseFeed feed) {
        // A null feed is ignored. On success the bar is hidden, the server's info is toasted and
        // the reply box is reset.
        if (feed != null) {
            switch (what) {
                case UrlUtil.MY_STORE_COMMAND_MSG:
                    llBottom.setVisibility(View.GONE);
                    AppToast.showToast(feed.getInfo());
                    etReply.setText("");
                    etReply.setHint(getString(R.string.reply));
                    break;
                default:
                    break;
            }
        }
    }

    private boolean checkContent() {
        msg = etReply.getText().toString();
        // Blank text is rejected with a toast; it also refreshes msg from the box.
        if (StrUtil.isBlank(msg)) {
            AppToast.showToast(getString(R.string.comments_not_empty));
            return false;
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN with an EditText focused, a touch outside the comment area closes input
        // before normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                cancel(v);
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Closes the keyboard, resets the flags, restores the content weight and hides any open panel
     * or bar; the null checks let it run when views are unset.
     */
    private void cancel(View v) {
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        commentIsShow = false;
        unlockContentHeightDelayed();

        if (emoLayout != null && llBottom != null) {
            if (emoLayout.getVisibility() == View.VISIBLE) {// 关闭emoji表情布局
                emoLayout.setVisibility(View.GONE);
                emojiShow = false;
            }
            if (llBottom.getVisibility() == View.VISIBLE) {// 关闭底部评论布局
                llBottom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @param v：当前得到焦点的View ，   event: 点击的事件
     * @return ：是否是点击的评论布局外部
     * 判定当前点击的位置是不是在评论布局的范围内如果不是返回true
     * 如果是则返回false
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Only applies while an EditText has focus. The bounds are exclusive, so a touch exactly
        // on the comment area's edge counts as outside.
        if (v != null && (v instanceof EditText) && llCommentRoot != null) {
            int[] leftTop = {0, 0};
            llCommentRoot.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + llCommentRoot.getHeight();
            int right = left + llCommentRoot.getWidth();
            return !((event.getX() > left && event.getX() < right) && (event.getY()
                    > top && event.getY() < bottom));
        }
        return false;
    }

    @Override
    protected void onPause() {
        // Leaving the screen always closes input and the reply bar.
        cancel(etReply);
        super.onPause();
    }
}
