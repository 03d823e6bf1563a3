/*
 * Shows the black card zone screen: an advert banner, the signed-in member's black card status, a
 * paged grid of products and a grid of recommended products. onCreate binds the views, builds both
 * grids in initRecyclerView and calls loadData, which pull-to-refresh calls again. loadData fires
 * separate asynchronous requests for the product pages, the banner, the member's card state and
 * the recommendations. Their callbacks fill shared fields such as productListTemp, isBlackCard and
 * blackCardRecommendProductList. Tapping a product reads those fields in
 * loadProductDetailInformation, so details open only after the card-state response has set
 * isBlackCard.
 */
package com.obsalia.activity.blackcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsalia.activity.R;
import com.obsalia.activity.product.ProductInfoActivity;
import com.obsalia.activity.wallet.BlackCardRechargeActivity;
import com.obsalia.adapter.blackcard.BlackCardProductAdapter;
import com.obsalia.base.BaseActivity;
import com.obsalia.decoration.SpacesItemDecorationEntrust;
import com.obsalia.entity.Nmr_Black_Card_Des;
import com.obsalia.entity.Nmr_Member;
import com.obsalia.entity.main_page.BlackCardAdvListBean;
import com.obsalia.entity.main_page.BlackCardProductList;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DensityUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.NmrPullToRefreshScrollView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class BlackCardPrefectureActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack; // 返回
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle; // 标题
    @BindView(R.id.img_right_icon)
    ImageView imgRight; // 右侧 icon
    @BindView(R.id.view_pager)
    Banner viewPager; // Banner 广告位
    @BindView(R.id.iv_face)
    CircleImageView ivFace; // 头像
    @BindView(R.id.tv_name)
    TextView tvName; // 用户名称
    @BindView(R.id.iv_state)
    ImageView ivState; // 黑卡开通状态
    @BindView(R.id.img_black_card)
    ImageView imgBlackCard; // 黑卡样式
    @BindView(R.id.ll_black_card_go)
    LinearLayout llBlackCardGo; // 立即开通
    @BindView(R.id.iv_my_black)
    ImageView ivMyBlack; // 我的黑卡
    @BindView(R.id.ll_state_root)
    LinearLayout llStateRoot; // 根布局
    @BindView(R.id.tv_out_time)
    TextView tvOutTime; // 到期时间
    @BindView(R.id.tv_normal)
    TextView tvNormal; // 商品
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView; // 列表
    @BindView(R.id.tv_recommend)
    TextView tvRecommend; // 推荐
    @BindView(R.id.recycler_recommend)
    RecyclerView recyclerRecommend; // 推荐列表
    @BindView(R.id.scroll_view)
    NmrPullToRefreshScrollView scrollView;
    private BlackCardProductAdapter adapter;
    private BlackCardProductAdapter adapterRecommend;
    private BlackCardAdvListBean listBean;

    /**
     * Next product page to request; loadData resets it to 1 and loadProductData increments it
     * after each full page.
     */
    private int pageNum = 1;
    /**
     * Sent as psize, but loadProductData tests for a full page against the literal 12 rather than
     * this field, so changing one without the other alters when the next page is fetched.
     */
    private int pageSize = 12;
    private int type = 1;
    /**
     * Becomes true once the card-state response reports state 3 or 4; it gates product detail
     * access and is passed to the main grid's adapter.
     */
    private boolean isBlackCard = false;
    /**
     * Banner image paths, rebuilt from scratch on each banner response.
     */
    private List<String> imgs = new ArrayList<>();
    private BlackCardProductList blackCardProductList;
    private BlackCardProductList blackCardProductListTemp;
    private BlackCardProductList blackCardRecommendProductList;
    private List<BlackCardProductList.ListBean> productList = new ArrayList<>();
    /**
     * Accumulates every fetched page of the main grid; the main adapter shows this list and its
     * item clicks index into it.
     */
    private List<BlackCardProductList.ListBean> productListTemp = new ArrayList<>();

    @OnClick({R.id.img_back, R.id.ll_black_card_go})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.img_back: // 返回
                finish();
                break;
            case R.id.ll_black_card_go: // 开通
                // The open button starts the notification screen and finishes this one, so going
                // back does not return here.
                startActivity(new Intent(this, BlackCardNotificationActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_card_prefecture);
        ButterKnife.bind(this);
        tvCenterTitle.setText("黑卡专区");

        scrollView.setOnRefreshListener(refreshView -> {
            // The refresh spinner is dismissed after a fixed 1500 ms, regardless of when the
            // requests in loadData answer.
            scrollView.postDelayed(() -> scrollView.onRefreshComplete(), 1500);
            loadData();
        });

        // initRecyclerView must run before loadData, because loadData calls methods on adapter.
        initRecyclerView();
        loadData();
    }

    /**
     * 设置布局
     */
    private void initRecyclerView() {
        imgRight.setVisibility(View.GONE);  // 隐藏右侧 icon

        // The main grid adapter gets isBlackCard as it is now (false); the card-state callback
        // updates it later through setBlackCard. Clicks pass type 2 so the position is looked up
        // in productListTemp.
        adapter = new BlackCardProductAdapter(this, productList, isBlackCard, new BlackCardProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                loadProductDetailInformation(2, position);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // The recommendation adapter starts on the empty productList and is always given true; the
        // recommendation callback swaps in its own list. Clicks pass type 1.
        adapterRecommend = new BlackCardProductAdapter(this, productList, true, new BlackCardProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                loadProductDetailInformation(1, position);
            }
        });
        recyclerRecommend.setAdapter(adapterRecommend);
        recyclerRecommend.setLayoutManager(new GridLayoutManager(this, 2));

        // 关闭嵌套滚动
        recyclerView.setNestedScrollingEnabled(false);
        recyclerRecommend.setNestedScrollingEnabled(false);

        // item 列表间距
        recyclerView.addItemDecoration(new SpacesItemDecorationEntrust(DensityUtil.dip2px(10), DensityUtil.dip2px(10), getResources().getColor(R.color.White_FFFFFF)));
        recyclerRecommend.addItemDecoration(new SpacesItemDecorationEntrust(DensityUtil.dip2px(10), DensityUtil.dip2px(10), getResources().getColor(R.color.White_FFFFFF)));
    }

    /**
     * 网络请求
     */
    private void loadData() {

        // pageNum and productListTemp are reset, so a refresh reloads the product list from the
        // first page.
        pageNum = 1;
        productListTemp.clear();
        adapter.setListBean(productListTemp);
        loadProductData();

        // Banner 广告位的请求
        AsyncInstance.getInstance().sendData2(this, UrlUtil.BLACK_CARD_ADV_LIST, BlackCardAdvListBean.class, UrlUtil.getUrl(UrlUtil.BLACK_CARD_ADV_LIST), null, feed -> {
            // Clearing first keeps a refresh from appending the same adverts a second time.
            imgs.clear();
            listBean = (BlackCardAdvListBean) feed;
            if (listBean.getAdvlist() != null && CommonUtil.isNotEmpty(listBean.getAdvlist())) {
                viewPager.setVisibility(View.VISIBLE);
                for (int i = 0; i < listBean.getAdvlist().size(); i++) {
                    // Each advert's title is collected as the image path that GlideImageLoader
                    // later receives.
                    imgs.add(listBean.getAdvlist().get(i).getAdvTitle());
                }
                viewPager.setImages(imgs).setImageLoader(new GlideImageLoader()).start();
            } else {
                // The banner is hidden when the advert list is null or empty.
                viewPager.setVisibility(View.GONE);
            }
        });

        if (null != Constant.MEMBERID) {  // 用户已经登陆的情况
            // 获取黑卡的状态
            ArrayMap<String, String> map1 = new ArrayMap<>();
            map1.put("memberId", Constant.MEMBERID);
            AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_BLACK_CARD_DESC_NEW_WHAT, Nmr_Black_Card_Des.class, UrlUtil.getUrl(UrlUtil.POST_BLACK_CARD_DESC_NEW_WHAT), map1, feed -> {
                Nmr_Black_Card_Des desc = (Nmr_Black_Card_Des) feed;
                if (desc != null) {
                    // States 3 and 4 count as an active black card; other states leave isBlackCard
                    // as it was.
                    if (desc.getBcstate() == 3 || desc.getBcstate() == 4) {
                        llBlackCardGo.setVisibility(View.GONE); // 隐藏立即开通
                        isBlackCard = true;
                    }
                    setStateValue(desc);
                }
                // Runs even when desc is null, so the adapter receives the current flag after
                // every card-state response.
                adapter.setBlackCard(isBlackCard);  // 同步当前用户的黑卡状态
            });
        } else {  // 登出的情况
            isBlackCard = false;
        }

        // 获取推荐商品
        AsyncInstance.getInstance().sendData2(this, UrlUtil.BLACK_CARD_RECOMMEND_LIST, BlackCardProductList.class, UrlUtil.getUrl(UrlUtil.BLACK_CARD_RECOMMEND_LIST), null, feed -> {
            blackCardRecommendProductList = (BlackCardProductList) feed;
            // An empty recommendation list leaves the adapter's previous contents in place.
            if (CommonUtil.isNotEmpty(blackCardRecommendProductList.getList())) {
                adapterRecommend.setListBean(blackCardRecommendProductList.getList());
            }
        });

    }

    /**
     * 处理账户状态
     *
     * @param desc
     */
    private void setStateValue(Nmr_Black_Card_Des desc) {
        // The caller only runs this when MEMBERID is non-null, but an empty id also hides the
        // status area here.
        if (TextUtils.isEmpty(Constant.MEMBERID)) {
            llStateRoot.setVisibility(View.GONE);
        } else {
            llStateRoot.setVisibility(View.VISIBLE);
            // Name and avatar come from the member object saved locally under NMR_MEMBER, not from
            // desc.
            Nmr_Member member = SharedUtil.getObj("NMR_MEMBER", Nmr_Member.class);
            tvName.setText(member.getMemberTruename());
            CommonUtil.loadImage2(this, ivFace, member.getMemberFace());

            String activeTime = null;
            String expireTime = null;
            Integer bcstate = desc.getBcstate();
            // 非 0 状态读取有效期
            if (bcstate != 0) {
                Nmr_Black_Card_Des.BlackInfo bcInfo = desc.getBcInfo();
                if (bcInfo == null) { // 服务器数据有误
                    llStateRoot.setVisibility(View.GONE);
                    AppLog.e("bcInfo == NULL ");
                    // Returning here skips the switch below and the setup of both click listeners.
                    return;
                }
                activeTime = bcInfo.getActiveTime();
                expireTime = bcInfo.getExpireTime();
            }

            // 状态图标显示
            switch (bcstate) {
                case 0:  // 立即开通
                    llBlackCardGo.setVisibility(View.VISIBLE);
                    tvOutTime.setVisibility(View.GONE);
                    ivMyBlack.setVisibility(View.GONE);
                    ivState.setImageResource(R.mipmap.lijikaitong);
                    break;
                case 2:
                    llBlackCardGo.setVisibility(View.GONE);
                    tvOutTime.setVisibility(View.VISIBLE);
                    tvOutTime.setText(String.valueOf("黑卡有效期：" + activeTime + " 至" + expireTime));
                    ivState.setImageResource(R.mipmap.xufeihui);
                    break;
                case 3:
                    llBlackCardGo.setVisibility(View.GONE);
                    tvOutTime.setVisibility(View.VISIBLE);
                    ivMyBlack.setVisibility(View.VISIBLE);
                    tvOutTime.setText(String.valueOf("黑卡有效期：" + activeTime + " 至" + expireTime));
                    ivState.setImageResource(R.mipmap.xufei);
                    break;
                case 4:
                    llBlackCardGo.setVisibility(View.GONE);
                    tvOutTime.setVisibility(View.VISIBLE);
                    ivMyBlack.setVisibility(View.VISIBLE);
                    tvOutTime.setText(String.valueOf("黑卡有效期：" + activeTime + " 至" + expireTime));
                    ivState.setImageResource(R.mipmap.lijixufei);
                    break;
            }

            // 我的黑卡
            ivMyBlack.setOnClickListener(v -> {
                Intent intent = new Intent(this, BlackCardAccountActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
            });

            // 状态向导
            ivState.setOnClickListener(v -> {
                CommonUtil.controlView(ivState);
                if (bcstate == 4 || bcstate == 2 || bcstate == 3) { // 跳转到充值界面
                    // Reuses the intent that started this screen with only its target class
                    // changed, so any extras it carried go to the recharge screen too.
                    Intent intent = getIntent();
                    intent.setClass(this, BlackCardRechargeActivity.class);
                    startActivity(intent);
                } else if (bcstate == 0) { // 未开通
                    startActivity(new Intent(this, BlackCardNotificationActivity.class));
                }
            });
        }
    }

    /**
     * 获取商品列表
     */
    private void loadProductData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("pnum", String.valueOf(pageNum)); // 页码
        map.put("psize", String.valueOf(pageSize)); // 页码大小

        AsyncInstance.getInstance().sendData2(this, UrlUtil.BLACK_CARD_GOODS_LIST, BlackCardProductList.class, UrlUtil.getUrl(UrlUtil.BLACK_CARD_GOODS_LIST), map, feed -> {
            blackCardProductListTemp = null;
            blackCardProductListTemp = (BlackCardProductList) feed;
            // An empty page ends the paging chain.
            if (CommonUtil.isNotEmpty(blackCardProductListTemp.getList())) {
                // A page is skipped when productListTemp already holds all of its items, as judged
                // by the items' equals, so the same page is not appended twice.
                if (!productListTemp.containsAll(blackCardProductListTemp.getList())) {
                    productListTemp.addAll(blackCardProductListTemp.getList());
                }
                adapter.setListBean(productListTemp);

                // A page of exactly 12, 24 and so on items counts as full, and the next page is
                // requested from inside this callback. For example, pages of 12 and then 5 items
                // request pnum 1 and 2, then stop with 17 items. Each request is sent only after
                // the previous one answers.
                if (blackCardProductListTemp.getList().size() % 12 == 0) {
                    pageNum++;  // pageNum 累加
                    loadProductData();
                }
            }
        });
    }

    /**
     * 获取商品的详情
     *
     * @param type
     * @param position
     */
    private void loadProductDetailInformation(int type, int position) {
        // Nothing happens unless checkLogin2 returns true; a logged-in member without an active
        // card gets a toast instead.
        if (CommonUtil.checkLogin2()) {
            if (isBlackCard) {
                String goodsId = null;
                // Type 1 indexes the recommendation list and type 2 the accumulated main list,
                // matching the two adapters' click listeners.
                if (type == 1) {
                    if (blackCardRecommendProductList != null && CommonUtil.isNotEmpty(blackCardRecommendProductList.getList())) {
                        goodsId = blackCardRecommendProductList.getList().get(position).getGoodsId();
                    }
                } else if (type == 2) {
                    if (CommonUtil.isNotEmpty(productListTemp)) {
                        goodsId = productListTemp.get(position).getGoodsId();
                    }
                }
                // If the chosen list is empty, goodsId stays null and is still sent as goodId.
                Intent intent = new Intent(this, ProductInfoActivity.class);
                intent.putExtra("goodId", goodsId);
                intent.putExtra("isBlackCardProduct", "1");
                startActivity(intent);
            } else {
                AppToast.showToast("非黑卡用户无法查看！");
            }
        }
    }

    /**
     * 加载广告
     */
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            CommonUtil.loadImage(imageView, (String) path);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Banner auto-play runs only while the screen is in the foreground; onPause stops it.
        viewPager.startAutoPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewPager.stopAutoPlay();
    }
}
