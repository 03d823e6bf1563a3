/*
 * Builds the personal "mine" tab: it inflates a layout, wires counters, shortcuts and a two-image
 * banner, and switches parts of the page on whether Constant.MEMBERNAME is blank. Views are looked
 * up once in initComponent, called from onActivityCreated. Each onStart then runs initVariable and
 * loadUnReadMsg, which refresh the login-dependent views and send asynchronous requests. Responses
 * come back through inline callbacks or through update(what, feed), which dispatches on the
 * request code; the personal-info response is kept in nmrPersonalInfo and drawn by initNumbers.
 * Most navigation goes through the goToActivity overloads, which send logged-out users to
 * LoginActivity instead of the requested screen.
 */
package com.obberex.obsalia.fragment.v2.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obberex.obsalia.fragment.v2.MainBaseFragment;
import com.bumptech.glide.Glide;
import com.obsalia.activity.AccountManagementActivity;
import com.obsalia.activity.CommentCenterActivity;
import com.obsalia.activity.DistributionBufferZoneActivity;
import com.obsalia.activity.FavoriteStoreActivity;
import com.obsalia.activity.FootPrintActivity;
import com.obsalia.activity.LoginActivity;
import com.obsalia.activity.MemberLevelActivity;
import com.obsalia.activity.MessageCenterActivity;
import com.obsalia.activity.MyCommentActivity;
import com.obsalia.activity.MyCouponsActivity;
import com.obsalia.activity.NmrWeiChatShopActivity;
import com.obsalia.activity.ProductCollectionActivity;
import com.obsalia.activity.SpreadActivity;
import com.obsalia.activity.SystemSettingActivity;
import com.obsalia.activity.address.AddressManagementActivity;
import com.obsalia.activity.blackcard.BlackCardNotificationActivity;
import com.obsalia.activity.blackcard.BlackCardPrefectureActivity;
import com.obsalia.activity.invite.InviteFriendsActivity;
import com.obsalia.activity.liquan.MyLiQuanActivity;
import com.obsalia.activity.magicbean.MyMagicBeanActivity;
import com.obsalia.activity.order.AllOrderActivity1;
import com.obsalia.activity.order.OrderRefundActivity2;
import com.obsalia.activity.order.WaitPayOrWaitReceiveOrderActivity;
import com.obsalia.activity.purchaser.PurchaserListActivity;
import com.obsalia.activity.store.MyStoreManageActivity;
import com.obsalia.activity.wallet.MyWalletActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.NmrInviteCode;
import com.obsalia.entity.Nmr_Black_Card_Des;
import com.obsalia.entity.Nmr_Distribute_Info;
import com.obsalia.entity.Nmr_Distribute_Info_Item;
import com.obsalia.entity.Nmr_GoodBottomList;
import com.obsalia.entity.Nmr_Member;
import com.obsalia.entity.Nmr_MyStoreDetail;
import com.obsalia.entity.Nmr_My_Popularize;
import com.obsalia.entity.Nmr_Personal_info;
import com.obsalia.entity.Nmr_Unread;
import com.obsalia.fragment.CommonRecGoodsFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.net.CoreManager;
import com.obsalia.util.AppLog;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.DensityUtil;
import com.obsalia.util.FragmentManagerUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StatusBarUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.FirstPageScrollView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * nmrPersonalInfo is the only field holding data rather than a view; it is shared between update,
 * which sets it, and initNumbers, which reads it. The remaining fields are views: view is set in
 * onCreateView and every other one in initComponent, so none of them may be used before
 * onActivityCreated has run.
 */
public class MineFragment extends MainBaseFragment {

    /**
     * Root of the inflated layout; every findViewById in this class runs against it, so it must be
     * assigned before initComponent or initVariable run.
     */
    View view;
    /**
     * Last personal-info response, or null when logged out or not yet loaded; initNumbers falls
     * back to zero values whenever it is null.
     */
    private Nmr_Personal_info nmrPersonalInfo;
    private RelativeLayout rlUserName;
    private TextView tvMagicBeanAmount;
    private TextView tvLiQuanNum;
    private TextView tvAccountRemain;
    private TextView tvCouponsNum;
    private TextView tvEarnMoney;
    private TextView tvWaitingToPayNumber;
    private TextView tvWaitingToReceiveNumber;
    private TextView tvWaitingToCommentNumber;
    private TextView tvWaitingToExchangeNumber;
    TextView tvUserName;
    private TextView tvLoginBlock;
    private TextView tvNoLogin;
    TextView tvUnreadNum;
    private Banner viewFirstPage;
    private CircleImageView imageHead;
    private TextView tvMemberLevel;
    private ImageView ivPurchaseNote;


    @Override @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.w("MineFragment onCreateView");
        // attachToRoot is false because the fragment framework attaches the returned view to
        // container itself.
        view = inflater.inflate(R.layout.fragment_me2, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppLog.w("MineFragment onActivityCreated");

        // Binds views and listeners once; onStart depends on fields set here, such as
        // viewFirstPage and rlUserName.
        initComponent();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner auto-play runs only between onStart and onStop, so it does not keep cycling while
        // the tab is stopped.
        viewFirstPage.startAutoPlay();
        AppLog.w("MineFragment onStart");
        // Both refreshes read Constant.MEMBERNAME and MEMBERID afresh on every start, so the page
        // follows the current login state each time the fragment becomes visible.
        initVariable();
        loadUnReadMsg();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with startAutoPlay in onStart.
        viewFirstPage.stopAutoPlay();
        AppLog.w("MineFragment onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.w("MineFragment onDestroy");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only logs; hiding or showing the fragment triggers no reload, so data is refreshed only
        // through onStart.
        AppLog.w("MineFragment " + hidden);
    }

    /**
     * Looks up each view, wires click listeners, sizes the toolbar for the status bar and ties
     * header opacity to scroll position. Listeners read the login constants at click time, not
     * when bound, so a later login changes where a tap leads.
     */
    private void initComponent() {
        RelativeLayout rlToolBar = (RelativeLayout) view.findViewById(R.id.rl_tool_bar);
        imageHead = (CircleImageView) view.findViewById(R.id.img_head);
        tvUserName = (TextView) view.findViewById(R.id.tv_fragment_me_username);
        tvNoLogin = (TextView) view.findViewById(R.id.tv_no_login);
        tvLoginBlock = (TextView) view.findViewById(R.id.tv_login_block);
        tvMemberLevel = (TextView) view.findViewById(R.id.tv_member_level);
        // Member level, username, head image and settings open their screens directly, with no
        // login check, unlike the goToActivity shortcuts.
        tvMemberLevel.setOnClickListener(v -> {
            startActivity(new Intent(mainActivity, MemberLevelActivity.class));
        });
        tvUserName.setOnClickListener(v -> startActivity(new Intent(mainActivity, AccountManagementActivity.class)));
        tvLoginBlock.setOnClickListener(v -> {
            startActivity(new Intent(baseActivity, LoginActivity.class));
        });
        imageHead.setOnClickListener(v -> startActivity(new Intent(baseActivity, AccountManagementActivity.class)));
        rlUserName = (RelativeLayout) view.findViewById(R.id.rl_username);
        viewFirstPage = (Banner) view.findViewById(R.id.vp_first_page);
        initBanner();
        ivPurchaseNote = (ImageView) view.findViewById(R.id.iv_purchase_note);
        ivPurchaseNote.setOnClickListener(v -> {
            startActivity(new Intent(mainActivity, PurchaserListActivity.class));
        });
        // Hidden by default; initVariable shows it only when the cached member's purchaser state
        // is "1".
        ivPurchaseNote.setVisibility(View.GONE);
        // Message center needs a non-blank member name; otherwise the tap opens login.
        view.findViewById(R.id.iv_xinxi).setOnClickListener(v -> {
            if (StrUtil.isNotBlank(Constant.MEMBERNAME)) {
                startActivity(new Intent(baseActivity, MessageCenterActivity.class));
            } else {
                startActivity(new Intent(baseActivity, LoginActivity.class));
            }
        });
        tvMagicBeanAmount = (TextView) view.findViewById(R.id.tv_magic_bean_amount);
        tvLiQuanNum = (TextView) view.findViewById(R.id.tv_liquan);
        tvAccountRemain = (TextView) view.findViewById(R.id.tv_account_remain_amount);
        tvCouponsNum = (TextView) view.findViewById(R.id.tv_coupons_amount);
        // These shortcuts use the one-argument goToActivity, so a logged-out tap lands on
        // LoginActivity with no extras.
        view.findViewById(R.id.tv_consignee_address).setOnClickListener(v -> goToActivity(AddressManagementActivity.class));
        view.findViewById(R.id.tv_food_prints).setOnClickListener(v -> goToActivity(FootPrintActivity.class));
        view.findViewById(R.id.tv_store_follow).setOnClickListener(v -> goToActivity(FavoriteStoreActivity.class));
        // Gated on MEMBERID rather than MEMBERNAME; the request carries the member name and a
        // fixed inviteTypeTemp of "1".
        view.findViewById(R.id.tv_invite).setOnClickListener(v -> {
            if (StrUtil.isBlank(Constant.MEMBERID)) {
                startActivity(new Intent(mainActivity, LoginActivity.class));
            } else {
                Map<String, String> map = new HashMap<String, String>();
                map.put("memberName", Constant.MEMBERNAME);
                map.put("inviteTypeTemp", "1");
                // The invite code response is handled in update, case POST_GET_INVITE_CODE.
                CoreManager.sendStringPost(UrlUtil.POST_GET_INVITE_CODE, this, UrlUtil.getUrl(UrlUtil.POST_GET_INVITE_CODE), map);
            }
        });
        view.findViewById(R.id.tv_setting).setOnClickListener(v -> startActivity(new Intent(baseActivity, SystemSettingActivity.class)));
        view.findViewById(R.id.tv_favorite_goods).setOnClickListener(v -> goToActivity(ProductCollectionActivity.class));
        view.findViewById(R.id.tv_my_comments).setOnClickListener(v -> goToActivity(MyCommentActivity.class));

        // Passes the balance text as it is currently shown, already prefixed with the currency
        // sign by initNumbers, as the "data" extra.
        view.findViewById(R.id.ll_account_remain).setOnClickListener(v -> goToActivity(MyWalletActivity.class, (String) tvAccountRemain.getText()));
        view.findViewById(R.id.ll_coupons).setOnClickListener(v -> goToActivity(MyCouponsActivity.class));
        // Passes an empty "data" extra with fromMine set to true.
        view.findViewById(R.id.ll_liquan).setOnClickListener(v -> goToActivity(MyLiQuanActivity.class, "", true));
        view.findViewById(R.id.tv_what_is_black_card).setOnClickListener(v ->
                startActivity(new Intent(baseActivity, BlackCardNotificationActivity.class)));
        tvEarnMoney = (TextView) view.findViewById(R.id.tv_earn_money);
        // Asks for distribution info; update then picks between entering the store and one of the
        // buffer-zone modes based on the certification state.
        view.findViewById(R.id.tv_earn_money_parent).setOnClickListener(v -> {
            if (StrUtil.isBlank(Constant.MEMBERID)) {
                startActivity(new Intent(mainActivity, LoginActivity.class));
            } else {
                Map<String, String> map = new HashMap<String, String>();
                map.put("memberId", Constant.MEMBERID);
                // The response is handled in update, case POST_DISTRIBUTION_INFO_WHAT.
                CoreManager.sendStringPost(UrlUtil.POST_DISTRIBUTION_INFO_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_DISTRIBUTION_INFO_WHAT), map);
            }
        });
        // The order shortcuts pass a status string ("all", "notPay", "waitGoods") as "data" with
        // fromMine true; waiting-to-pay and waiting-to-receive share one activity class and differ
        // only by that string.
        view.findViewById(R.id.rl_mine_orders).setOnClickListener(v -> goToActivity(AllOrderActivity1.class, "all", true));
        view.findViewById(R.id.rl_waiting_to_pay).setOnClickListener(v -> goToActivity(WaitPayOrWaitReceiveOrderActivity.class, "notPay", true));
        view.findViewById(R.id.rl_waiting_to_receive).setOnClickListener(v -> goToActivity(WaitPayOrWaitReceiveOrderActivity.class, "waitGoods", true));
        view.findViewById(R.id.rl_waiting_to_comment).setOnClickListener(v -> goToActivity(CommentCenterActivity.class));
        view.findViewById(R.id.rl_waiting_to_exchange).setOnClickListener(v -> goToActivity(OrderRefundActivity2.class));
        // Like the balance shortcut, passes the displayed magic bean amount as the "data" extra.
        view.findViewById(R.id.ll_magic_bean).setOnClickListener(v -> goToActivity(MyMagicBeanActivity.class, (String) tvMagicBeanAmount.getText()));
        tvWaitingToPayNumber = (TextView) view.findViewById(R.id.tv_waiting_to_pay_number);
        tvWaitingToReceiveNumber = (TextView) view.findViewById(R.id.tv_waiting_to_receive_number);
        tvWaitingToCommentNumber = (TextView) view.findViewById(R.id.tv_waiting_to_comment_number);
        tvWaitingToExchangeNumber = (TextView) view.findViewById(R.id.tv_waiting_to_exchange_number);
        tvUnreadNum = (TextView) view.findViewById(R.id.tv_unread_message_num);

        FirstPageScrollView scrollView = (FirstPageScrollView) view.findViewById(R.id.scroll_view_mine);
        View viewHeader = view.findViewById(R.id.view_header_mine);

        // Toolbar height is 52dp plus half the status bar height, with 10 more pixels on notched
        // screens. Example: if 52dp is 156px and the status bar is 72px, the height is 156 + 36 =
        // 192px, or 202px with a notch.
        if (StatusBarUtil.hasNotchScreen(getActivity())) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(52) + StatusBarUtil.getStatusBarHeight(getActivity()) / 2 + 10);
            rlToolBar.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(52) + StatusBarUtil.getStatusBarHeight(getActivity()) / 2);
            rlToolBar.setLayoutParams(layoutParams);
        }
        AppLog.e("MineFragment----getStatusBarHeight=" + StatusBarUtil.getStatusBarHeight(getActivity()));

        // Fade the header in over the first 350px of scrolling
        scrollView.setOnScrollListener(scrollY -> {
            // Example: scrollY 175 gives alpha 175 / 350 = 0.5; from 350 upward the header stays
            // fully opaque.
            if (scrollY >= 350) {
                viewHeader.setAlpha(1.0f);
            } else {
                viewHeader.setAlpha(scrollY * 1.0f / 350);
            }
        });
    }

    /**
     * Shows two local drawables. A tap on position 0 needs checkLogin2 to pass before the
     * black-card check runs, while any other position calls checkXKState, which also works when
     * logged out.
     */
    private void initBanner() {
        List<Integer> images = new ArrayList<>();
        images.add(R.mipmap.banner_hk);
        images.add(R.mipmap.banner_ynxk);
        viewFirstPage.setImages(images).setImageLoader(new GlideImageLoader()).start();
        viewFirstPage.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                CommonUtil.controlView(viewFirstPage);
                if (position == 0) {
                    // checkLogin2 decides whether the black-card request is sent at all.
                    if (CommonUtil.checkLogin2()) {
                        checkIsBlackUser();
                    }
                } else {
                    checkXKState();
                }
            }
        });
    }

    /**
     * 判断是否黑卡用户
     */
    private void checkIsBlackUser() {
        // A bcstate of 3 or 4 opens the black-card area; any other state, or a null feed, opens
        // the notification screen instead.
        ArrayMap<String, String> map1 = new ArrayMap<>();
        map1.put("memberId", Constant.MEMBERID);
        AsyncInstance.getInstance().sendData2(getActivity(), UrlUtil.POST_BLACK_CARD_DESC_NEW_WHAT, Nmr_Black_Card_Des.class,
                UrlUtil.getUrl(UrlUtil.POST_BLACK_CARD_DESC_NEW_WHAT), map1, feed -> {
                    Nmr_Black_Card_Des desc = (Nmr_Black_Card_Des) feed;
                    if (desc != null && (desc.getBcstate() == 3 || desc.getBcstate() == 4)) {
                        startActivity(new Intent(getActivity(), BlackCardPrefectureActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), BlackCardNotificationActivity.class));
                    }
                });

    }

    /**
     * 查询是否开通
     */
    public void checkXKState() {

        // Without a member id the open-shop page opens at once, and the distribution request is
        // never sent.
        if (StrUtil.isBlank(Constant.MEMBERID)) {
            NmrWeiChatShopActivity.actionStart(getResources().getString(R.string.open_shop_main),
                    CommonUtil.getUrlValue(baseActivity, 116, UrlUtil.CHINA_GREAT_GOODS));
            return;
        }
        ArrayMap<String, String> map1 = new ArrayMap<>();
        map1.put("memberId", Constant.MEMBERID);
        AsyncInstance.getInstance().sendData2(baseActivity, UrlUtil.POST_DISTRIBUTION_INFO_WHAT, Nmr_Distribute_Info.class,
                UrlUtil.getUrl(UrlUtil.POST_DISTRIBUTION_INFO_WHAT), map1, feed -> {
                    // Any certification other than 2 opens the open-shop page; only 2 goes on to
                    // the store request.
                    Nmr_Distribute_Info info = (Nmr_Distribute_Info) feed;
                    Nmr_Distribute_Info_Item infoItem = info.getAuthState();
                    if (infoItem.getHcmm_pass_certification() != 2) {
                        NmrWeiChatShopActivity.actionStart(getResources().getString(R.string.open_shop_main),
                                CommonUtil.getUrlValue(baseActivity, 116, UrlUtil.CHINA_GREAT_GOODS));
                    } else {
                        // Saves the member id under my_store_member_id before the store request,
                        // so it is stored whatever that request returns.
                        SharedUtil.setPreferStr("my_store_member_id", Constant.MEMBERID);
                        ArrayMap<String, String> mapStore = new ArrayMap<>();
                        mapStore.put("ds_shop_owner", Constant.MEMBERID);
                        mapStore.put("memberId", Constant.MEMBERID);
                        AsyncInstance.getInstance().sendData2(baseActivity, UrlUtil.POST_ENTER_MY_STORE_WHAT, Nmr_MyStoreDetail.class,
                                UrlUtil.getUrl(UrlUtil.POST_ENTER_MY_STORE_WHAT), mapStore, storeFeed -> {
                                    Intent intent = new Intent(baseActivity, MyStoreManageActivity.class);
                                    // Same flow as the POST_DISTRIBUTION_INFO_WHAT branch of
                                    // update: clear the cached store first, then fill the intent
                                    // and cache only for a non-"900" type.
                                    SharedUtil.remove("my_store_detail");
                                    if (!storeFeed.getType().equals("900")) {
                                        intent.putExtra("type", MyStoreManageActivity.FOR_MINE_HAS_STORE);
                                        SharedUtil.setPreferStr("my_store_title", getString(R.string.my_store));
                                        intent.putExtra("detail", (Parcelable) storeFeed);
                                        Nmr_MyStoreDetail mStoreDetail = (Nmr_MyStoreDetail) storeFeed;
                                        if (mStoreDetail != null && CommonUtil.isNotEmpty(mStoreDetail.getMyStore())) {
                                            SharedUtil.setObj("my_store_detail", mStoreDetail.getMyStore().get(0));
                                        }
                                    }
                                    startActivity(intent);
                                });
                    }
                });
    }

    /**
     * Refreshes login-dependent header views, then sends the recommendation, verification and
     * personal-info requests. The recommendation list is requested whether or not anyone is logged
     * in.
     */
    private void initVariable() {
        if (StrUtil.isBlank(Constant.MEMBERNAME)) {
            rlUserName.setVisibility(View.GONE);
            tvNoLogin.setVisibility(View.VISIBLE);
            tvLoginBlock.setVisibility(View.VISIBLE);
        } else {
            tvUserName.setText(Constant.MEMBERNAME);
            rlUserName.setVisibility(View.VISIBLE);
            tvNoLogin.setVisibility(View.GONE);
            tvLoginBlock.setVisibility(View.GONE);
        }

        // Request code GET_INDEX_BOTTOM_WHAT is passed to CommonRecGoodsFragment together with the
        // feed. The COMMON_GET_GOODS_WHAT URL is filled with "myRec".
        AsyncInstance.getInstance().sendData2(null, UrlUtil.GET_INDEX_BOTTOM_WHAT, Nmr_GoodBottomList.class,
                String.format(UrlUtil.getUrl(UrlUtil.COMMON_GET_GOODS_WHAT), "myRec"), null, feed -> {
                    // The list fragment built from the response is placed into
                    // frame_products_layout through fragmentChildManager.
                    FragmentManagerUtil.addFragment(fragmentChildManager,
                            CommonRecGoodsFragment.newInstance(feed, UrlUtil.GET_INDEX_BOTTOM_WHAT),
                            R.id.frame_products_layout, false);
                });

        // Logged out: nmrPersonalInfo is cleared before initNumbers, so the order badges hide and
        // the balances show zero values.
        if (StrUtil.isBlank(Constant.MEMBERNAME)) {
            imageHead.setImageResource(R.mipmap.img_110x110);
            nmrPersonalInfo = null;
            view.findViewById(R.id.iv_bigv).setVisibility(View.GONE);
            initNumbers();
        } else {
            ArrayMap<String, String> map1 = new ArrayMap<>();
            map1.put("memberId", Constant.MEMBERID);
            AsyncInstance.getInstance().sendData2(null, UrlUtil.POST_CHECK_RZ_WHAT, BaseFeed.class,
                    UrlUtil.getUrl(UrlUtil.POST_CHECK_RZ_WHAT), map1, feed -> {
                        // Info "2" or "4" shows the verified badge. The result is also cached per
                        // member; for member id 123 the key is "user_123_isv".
                        if ("2".equals(feed.getInfo()) || "4".equals(feed.getInfo())) {
                            view.findViewById(R.id.iv_bigv).setVisibility(View.VISIBLE);
                            SharedUtil.setPreferBool(String.format("%s_isv", "user_" + Constant.MEMBERID), true);
                        } else {
                            view.findViewById(R.id.iv_bigv).setVisibility(View.GONE);
                            SharedUtil.setPreferBool(String.format("%s_isv", "user_" + Constant.MEMBERID), false);
                        }
                    });
            // Avatar, display name and purchaser icon come from the member object cached under
            // NMR_MEMBER, not from the network. A non-blank true name replaces the member name set
            // earlier in this method.
            Nmr_Member member = SharedUtil.getObj("NMR_MEMBER", Nmr_Member.class);

            if (member != null) {
                if (StrUtil.isNotBlank(member.getMemberFace())) {
                    CommonUtil.loadImageForRound(mainActivity, imageHead, member.getMemberFace());
                } else {
                    imageHead.setImageResource(R.mipmap.img_110x110);
                }

                if (StrUtil.isNotBlank(member.getMemberTruename())) {
                    tvUserName.setText(member.getMemberTruename());
                }

                if ("1".equals(member.getPurchaserState())) {
                    ivPurchaseNote.setVisibility(View.VISIBLE);
                } else {
                    ivPurchaseNote.setVisibility(View.GONE);
                }
            } else {
                imageHead.setImageResource(R.mipmap.img_110x110);
            }


            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("memberId", Constant.MEMBERID);
            map.put("memberName", Constant.MEMBERNAME);
            // The result goes through update(POST_PERSONAL_INFO_WHAT), so the counters are
            // refreshed by the same path as other responses.
            AsyncInstance.getInstance().sendData2(null, UrlUtil.POST_PERSONAL_INFO_WHAT, Nmr_Personal_info.class, UrlUtil.getUrl(UrlUtil.POST_PERSONAL_INFO_WHAT), map, feed -> update(UrlUtil.POST_PERSONAL_INFO_WHAT, feed));
        }
    }

    /**
     * Dispatches responses by request code. A null feed is ignored for every code, and unlisted
     * codes do nothing.
     */
    @Override
    public void update(int what, BaseFeed feed) {
        if (feed != null) {
            switch (what) {
                case UrlUtil.POST_GET_INVITE_CODE:
                    NmrInviteCode nmrInviteCode = (NmrInviteCode) feed;
                    // Hands the invite-code feed straight to InviteFriendsActivity.
                    InviteFriendsActivity.actionStart(nmrInviteCode);
                    break;
                case UrlUtil.POST_PERSONAL_INFO_WHAT:
                    nmrPersonalInfo = (Nmr_Personal_info) feed;
                    initNumbers();
                    break;
                case UrlUtil.POST_MY_POPULARIZE_WHAT:
                    Nmr_My_Popularize item =
                            (Nmr_My_Popularize) feed;
                    // Opens SpreadActivity with the address carried in the response.
                    SpreadActivity.actionStart(mainActivity, item.getAddress());
                    break;
                case UrlUtil.POST_DISTRIBUTION_INFO_WHAT:
                    Nmr_Distribute_Info info = (Nmr_Distribute_Info) feed;
                    Nmr_Distribute_Info_Item infoItem = info.getAuthState();
                    // Checks run in order: null certification, then state 2 (enter store), then
                    // too few invites, then the state table below. Example: state 1 with inviteNum
                    // 5 and minInviteNum 3 opens buffer-zone mode 2, while the same state with
                    // inviteNum 2 opens mode 0.
                    if (infoItem.getHcmm_pass_certification() == null) {
                        DistributionBufferZoneActivity.actionStart(0, infoItem, getString(R.string.open_shop));
                    } else {
                        if (infoItem.getHcmm_pass_certification() == 2) {
                            SharedUtil.setPreferStr("my_store_member_id", Constant.MEMBERID);
                            ArrayMap<String, String> map = new ArrayMap<>();
                            map.put("ds_shop_owner", Constant.MEMBERID);
                            map.put("memberId", Constant.MEMBERID);
                            AsyncInstance.getInstance().sendData2(getActivity(), UrlUtil.POST_ENTER_MY_STORE_WHAT, Nmr_MyStoreDetail.class,
                                    UrlUtil.getUrl(UrlUtil.POST_ENTER_MY_STORE_WHAT), map, storeFeed -> {
                                        Intent intent = new Intent(getActivity(), MyStoreManageActivity.class);
                                        // Clears any cached store before the type check, so a
                                        // "900" or null type leaves no stale store detail behind.
                                        SharedUtil.remove("my_store_detail");
                                        // A null type is handled like "900" here: the intent
                                        // starts with no type or detail extras.
                                        if (storeFeed.getType() != null && !storeFeed.getType().equals("900")) {
                                            intent.putExtra("type", MyStoreManageActivity.FOR_MINE_HAS_STORE);
                                            SharedUtil.setPreferStr("my_store_title", getString(R.string.my_store));
                                            intent.putExtra("detail", (Parcelable) storeFeed);
                                            Nmr_MyStoreDetail mStoreDetail = (Nmr_MyStoreDetail) storeFeed;
                                            if (mStoreDetail != null && CommonUtil.isNotEmpty(mStoreDetail.getMyStore())) {
                                                SharedUtil.setObj("my_store_detail", mStoreDetail.getMyStore().get(0));
                                            }
                                        }
                                        startActivity(intent);
                                    });
                        } else if (infoItem.getInviteNum() < infoItem.getMinInviteNum()) {// 邀请码
                            DistributionBufferZoneActivity.actionStart(0, infoItem, getString(R.string.open_shop));
                        } else {
                            // States 0 and 3 open mode 1 and state 1 opens mode 2; any other state
                            // opens nothing.
                            switch (infoItem.getHcmm_pass_certification()) {
                                case 0:
                                case 3:
                                    DistributionBufferZoneActivity.actionStart(1, infoItem, getString(R.string.open_shop));
                                    break;
                                case 1:
                                    DistributionBufferZoneActivity.actionStart(2, infoItem, getString(R.string.open_shop));
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Needs both member id and member name; otherwise the badge is hidden and no request is sent.
     */
    private void loadUnReadMsg() {
        if (StrUtil.isNotBlank(Constant.MEMBERID) && StrUtil.isNotBlank(Constant.MEMBERNAME)) {

            ArrayMap<String, String> mapData1 = new ArrayMap<>();
            mapData1.put("memberId", Constant.MEMBERID);
            mapData1.put("memberName", Constant.MEMBERNAME);
            mapData1.put("mmMemberId", Constant.MEMBERID);
            AsyncInstance.getInstance().sendData2(null, UrlUtil.POST_SELECT_NEW_MSG_WHAT, Nmr_Unread.class, UrlUtil.getUrl(UrlUtil.POST_SELECT_NEW_MSG_WHAT), mapData1, feed -> {
                Nmr_Unread item = (Nmr_Unread) feed;
                // A null or zero unread count hides the badge; a positive count is shown as plain
                // text, e.g. "7".
                if (item.getUnRead() != null && item.getUnRead() > 0) {
                    tvUnreadNum.setText("" + item.getUnRead());
                    tvUnreadNum.setVisibility(View.VISIBLE);
                } else {
                    tvUnreadNum.setVisibility(View.GONE);
                }
            });

        } else {
            tvUnreadNum.setVisibility(View.GONE);
        }
    }

    /**
     * Draws nmrPersonalInfo into the counters and labels. It does nothing while the fragment has
     * no activity, for example when a response arrives after the fragment has been detached.
     */
    public void initNumbers() {
        if (getActivity() != null) {

            // Each order badge shows only for a non-blank value other than "0". INVISIBLE keeps
            // the badge's space in the layout, unlike GONE.
            if (nmrPersonalInfo != null && StrUtil.isNotBlank(nmrPersonalInfo.getWaitMoney()) && !"0".equals(nmrPersonalInfo.getWaitMoney())) {
                tvWaitingToPayNumber.setVisibility(View.VISIBLE);
                tvWaitingToPayNumber.setText(nmrPersonalInfo.getWaitMoney());
            } else {
                tvWaitingToPayNumber.setVisibility(View.INVISIBLE);
            }

            if (nmrPersonalInfo != null && StrUtil.isNotBlank(nmrPersonalInfo.getWaitEvaluation()) && !"0".equals(nmrPersonalInfo.getWaitEvaluation())) {
                tvWaitingToCommentNumber.setVisibility(View.VISIBLE);
                tvWaitingToCommentNumber.setText(nmrPersonalInfo.getWaitEvaluation());
            } else {
                tvWaitingToCommentNumber.setVisibility(View.INVISIBLE);
            }

            if (nmrPersonalInfo != null && StrUtil.isNotBlank(nmrPersonalInfo.getWaitGoods()) && !"0".equals(nmrPersonalInfo.getWaitGoods())) {
                tvWaitingToReceiveNumber.setVisibility(View.VISIBLE);
                tvWaitingToReceiveNumber.setText(nmrPersonalInfo.getWaitGoods());
            } else {
                tvWaitingToReceiveNumber.setVisibility(View.INVISIBLE);
            }

            if (nmrPersonalInfo != null && StrUtil.isNotBlank(nmrPersonalInfo.getWaitBackMoney()) && !"0".equals(nmrPersonalInfo.getWaitBackMoney())) {
                tvWaitingToExchangeNumber.setVisibility(View.VISIBLE);
                tvWaitingToExchangeNumber.setText(nmrPersonalInfo.getWaitBackMoney());
            } else {
                tvWaitingToExchangeNumber.setVisibility(View.INVISIBLE);
            }
            if (nmrPersonalInfo != null) {
                tvMagicBeanAmount.setText(nmrPersonalInfo.getNongdou());
                tvLiQuanNum.setText(nmrPersonalInfo.getCardNum());
                // The money string is parsed into a BigDecimal, formatted by DataFormatter and
                // prefixed with the currency sign.
                tvAccountRemain.setText("\uffe5" + DataFormatter.formatBigDecimal(new BigDecimal(nmrPersonalInfo.getMoney())).toString());
                tvCouponsNum.setText(nmrPersonalInfo.getCoupons());

                tvMemberLevel.setText(nmrPersonalInfo.getMemberExppoints());
                // Levels 1 to 4 and 99 each pick an icon; any other level leaves the icon already
                // set on the view.
                switch (nmrPersonalInfo.getLevel()) {
                    case 1:
                        setDrawableLeft(R.mipmap.n1_36);
                        break;
                    case 2:
                        setDrawableLeft(R.mipmap.n2_36);
                        break;
                    case 3:
                        setDrawableLeft(R.mipmap.n3_36);
                        break;
                    case 4:
                        setDrawableLeft(R.mipmap.n4_36);
                        break;
                    case 99:
                        setDrawableLeft(R.mipmap.diamond);
                        break;
                }
            } else {
                // Logged-out defaults; the liquan count and member level text keep whatever they
                // showed before.
                tvMagicBeanAmount.setText("0");
                tvAccountRemain.setText("\uffe50.00");
                tvCouponsNum.setText("0");
            }

            // The store label changes only when hasStore is non-blank: "0" shows open_shop and any
            // other value shows store_open2.
            if (nmrPersonalInfo != null && StrUtil.isNotBlank(nmrPersonalInfo.getHasStore())) {
                if (nmrPersonalInfo.getHasStore().equals("0")) {
                    tvEarnMoney.setText(getString(R.string.open_shop));
                } else {
                    tvEarnMoney.setText(getString(R.string.store_open2));
                }
            }
        }
    }

    private void setDrawableLeft(int id) {
        // setCompoundDrawables draws only drawables that have bounds, so the bounds are set first
        // to the drawable's minimum size.
        Drawable drawable = ContextCompat.getDrawable(mainActivity, id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvMemberLevel.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * All three goToActivity overloads share one rule: a blank MEMBERNAME replaces the target with
     * LoginActivity and drops any extras.
     */
    private void goToActivity(Class c) {
        Intent intent = new Intent();

        if (StrUtil.isNotBlank(Constant.MEMBERNAME)) {
            intent.setClass(baseActivity, c);
        } else {
            intent.setClass(baseActivity, LoginActivity.class);
        }

        startActivity(intent);
    }

    private void goToActivity(Class c, String s) {
        Intent intent = new Intent();

        if (StrUtil.isNotBlank(Constant.MEMBERNAME)) {
            intent.setClass(baseActivity, c);
            // The target receives the string under the "data" key.
            intent.putExtra("data", s);
        } else {
            intent.setClass(baseActivity, LoginActivity.class);
        }

        startActivity(intent);
    }

    private void goToActivity(Class c, String value, boolean flag) {
        Intent intent = new Intent();

        if (StrUtil.isNotBlank(Constant.MEMBERNAME)) {
            intent.setClass(baseActivity, c);
            intent.putExtra("data", value);
            // Adds the fromMine flag beside "data"; the other overloads leave it out.
            intent.putExtra("fromMine", flag);
        } else {
            intent.setClass(baseActivity, LoginActivity.class);
        }

        startActivity(intent);
    }

    /**
     * Loads each banner item, here a drawable resource id, through Glide into the view that the
     * banner supplies.
     */
    private class GlideImageLoader implements ImageLoaderInterface {

        @Override
        public void displayImage(Context context, Object path, View imageView) {
            Glide.with(context).load(path).into((ImageView) imageView);
        }

        @Override
        public View createImageView(Context context) {
            return null;
        }
    }
}
