/*
 * Shows a wholesale product's detail page: tiered prices, favorite toggle, store panel, image
 * pager, recent comments and an embedded detail web page. loadData sends two requests (goods
 * detail and comment list), and their replies both come back into update, which chooses the
 * handling by request code. The goods reply fills the fields through setComponentValue,
 * setStoreInfo and loadAdvise, then hands the bean and any off-market or out-of-stock text to the
 * OnProductInfoListener. The pager index currentIndex is shared by the page-change callbacks, the
 * runnable and handlerMessage, which move the pager through the WeakHandler.
 */
package com.obsalia.fragment.productInfo;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.activity.ZoomPictureViewPagerActivity;
import com.obsalia.activity.store.StoreInfoActivity;
import com.obsalia.adapter.ViewPagerAdapter;
import com.obsalia.adapter.product.comments.ProductCommentsAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseFragment;
import com.obsalia.entity.Nmr_EvaluateList;
import com.obsalia.entity.Nmr_Evaluate_Goods;
import com.obsalia.entity.Nmr_NewGoodsBean;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.net.CoreManager;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.HandlerUtils;
import com.obsalia.util.SpannableUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.NmrListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnPageChangeListener to keep the "n / total" counter in step with the pager, and
 * OnReceiveMessageListener so messages sent through mWeakHandler reach handlerMessage.
 */
public class BigBuyerProductInfoFragment extends BaseFragment implements ViewPager.OnPageChangeListener, HandlerUtils.OnReceiveMessageListener {
    private FragmentActivity mActivity;
    private Nmr_NewGoodsBean nmrGoods;
    private TextView tvProductInfoName, tvProductInfoSubName, tvBigPurchaserQuantity, tvProductInfoPrice1, tvProductInfoPrice2, tvProductInfoPrice3, tvProductInfoMarketPrice,tvLogisticFee;
    private TextView tvQuantity1, tvQuantity2, tvQuantity3;
    /**
     * Set to true only when the goods reply reports has_favorites of 1 or more.
     */
    boolean favoriteChecked = false;
    private LinearLayout llProductInfoPrice1, llProductInfoPrice2, llProductInfoPrice3;
    private CheckBox cbIsFavorite;
    private Nmr_NewGoodsBean.WholesaleInfo wholesaleInfo;
    private ViewPagerAdapter vpAdapter;
    /**
     * One inflated page per goods image, rebuilt by loadAdvise. Its size is the wrap point for
     * currentIndex in the runnable and in handlerMessage.
     */
    private List<View> views = new ArrayList<>();
    private TextView tvItem, tvItemTotal;
    /**
     * Advances the pager index, wrapping to 0 at views.size(), then sends an empty message so
     * handlerMessage moves the pager. With 3 images, index 2 becomes 3 and wraps to 0.
     */
    Runnable runnable = () -> {
        this.currentIndex++;
        if (this.currentIndex == views.size())
            this.currentIndex = 0;
        this.mWeakHandler.obtainMessage().sendToTarget();
    };
    /**
     * Zero-based pager position, written by onPageSelected, the runnable and handlerMessage.
     */
    private int currentIndex;
    private ViewPager vpProductInfo;
    private HandlerUtils.WeakHandler mWeakHandler;

    private NmrListView listComments;

    private TextView tvComments, tvCommentsCount;

    private ImageView ivStoreIcon;
    private RelativeLayout rlStoreLayout;
    private Nmr_NewGoodsBean.GoodsBasicInfoBean goodsBasicInfo;
    private TextView tvStoreName, tvProductInfoRate, tvProductInfoAllProduct, tvProductInfoAllSize, tvProductInfoLastestProduct, tvNumberProductInfoLastestProduct, tvProductInfoConcernCount, tvProductInfoFollower, tvProductInfoPlace, tvProductInfoEr;
    private String productId;
    private View view;
    private ProductCommentsAdapter adapter;


    /**
     * update and the comments row call this directly, so setListener must run before the goods
     * reply arrives.
     */
    OnProductInfoListener listener;
    /**
     * Holds the last image whose isDefault is "1". Stays null when no image is marked.
     */
    Nmr_NewGoodsBean.GoodsImgsBean nmrDefaultImage;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be inflated first, because initComponents looks up every child through
        // view.
        view = inflater.inflate(R.layout.fragment_big_buyer_product_info, container, false);
        // The handler takes this fragment as its receiver, so its messages end in handlerMessage.
        mWeakHandler = new HandlerUtils.WeakHandler(this);
        initComponents();
        return view;
    }

    public void setListener(OnProductInfoListener listener) {
        this.listener = listener;
    }

    private void initComponents() {
        mActivity = getActivity();
        // The arguments must carry "id". productId is used by both requests, the favorite request
        // and the web page URL.
        productId = getArguments().getString("id");
        vpProductInfo = view.findViewById(R.id.vp_product_info);
        tvItem = view.findViewById(R.id.tv_item);
        tvItemTotal = view.findViewById(R.id.tv_item_total);
        tvProductInfoName = view.findViewById(R.id.tv_product_info_name);
        tvProductInfoSubName = view.findViewById(R.id.tv_product_info_sub_name);
        tvBigPurchaserQuantity = view.findViewById(R.id.tv_big_purchaser_quantity);
        tvProductInfoPrice1 = view.findViewById(R.id.tv_product_info_price1);
        tvProductInfoPrice2 = view.findViewById(R.id.tv_product_info_price2);
        tvProductInfoPrice3 = view.findViewById(R.id.tv_product_info_price3);
        llProductInfoPrice1 = view.findViewById(R.id.ll_product_info_price1);
        llProductInfoPrice2 = view.findViewById(R.id.ll_product_info_price2);
        llProductInfoPrice3 = view.findViewById(R.id.ll_product_info_price3);
        tvQuantity1 = view.findViewById(R.id.tv_quantity1);
        tvQuantity2 = view.findViewById(R.id.tv_quantity2);
        tvQuantity3 = view.findViewById(R.id.tv_quantity3);
        tvProductInfoMarketPrice = view.findViewById(R.id.tv_product_info_market_price);
        cbIsFavorite = view.findViewById(R.id.cb_is_favorite);
        tvLogisticFee = view.findViewById(R.id.tv_logistic_fee);
        tvProductInfoEr = view.findViewById(R.id.tv_product_info_er);
        tvProductInfoPlace = view.findViewById(R.id.tv_product_info_place);
        tvComments = view.findViewById(R.id.tv_comments);
        tvCommentsCount = view.findViewById(R.id.tv_comments_count);
        listComments = view.findViewById(R.id.list_comments);
        rlStoreLayout = view.findViewById(R.id.rl_store_layout);
        ivStoreIcon = view.findViewById(R.id.iv_store_icon);
        tvStoreName = view.findViewById(R.id.tv_store_name);
        tvProductInfoRate = view.findViewById(R.id.tv_product_info_rate);
        tvProductInfoAllProduct = view.findViewById(R.id.tv_product_info_all_product);
        tvProductInfoAllSize = view.findViewById(R.id.tv_product_info_all_size);
        tvProductInfoLastestProduct = view.findViewById(R.id.tv_product_info_lastest_product);
        tvNumberProductInfoLastestProduct = view.findViewById(R.id.tv_number_product_info_lastest_product);
        tvProductInfoConcernCount = view.findViewById(R.id.tv_product_info_concern_count);
        tvProductInfoFollower = view.findViewById(R.id.tv_product_info_follower);
        // Opens the store page. Clicks do nothing until the goods reply has set goodsBasicInfo.
        rlStoreLayout.setOnClickListener(v -> {
            if (goodsBasicInfo != null) {
                StoreInfoActivity.actionStart(goodsBasicInfo.getStoreId() + "");
            }

        });

        // Both the requests and the web page rely on productId, which is already set above.
        loadData();
        initWebView();
    }

    private void initWebView() {
        WebView webView = view.findViewById(R.id.slidedetails_behind);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        // Every link the page navigates to is loaded again in this same WebView and logged.
        // Returning true stops the WebView from also handling that navigation itself.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                AppLog.e("url::" + url);
                return true;
            }
        });
        // Together with the wide viewport set above, overview mode zooms the page out to fit the
        // screen width.
        if (Build.VERSION.SDK_INT >= 7) {
            new Object() {
                public void setLoadWithOverviewMode(boolean overview) {
                    settings.setLoadWithOverviewMode(overview);
                }
            }.setLoadWithOverviewMode(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later this lets a secure page still load some plain-http resources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Posting to the decor view delays the load until after the current UI pass. The URL
        // template is filled with productId first, then Constant.MEMBERNAME.
        this.getActivity().getWindow().getDecorView().post(() -> {
            webView.loadUrl(String.format(UrlUtil.getUrl(UrlUtil.GET_PRODUCT_IMAGE_TEXT_DETAILS_WHAT), productId, Constant.MEMBERNAME));
        });
    }

    void loadData() {
        //请求数据
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("goods_id", productId);
        // Goods detail request. The reply is parsed as Nmr_NewGoodsBean and passed to update under
        // GOODS_GET_WHOLESALE_ORDER.
        AsyncInstance.getInstance().sendData2(mActivity, UrlUtil.GOODS_GET_WHOLESALE_ORDER, Nmr_NewGoodsBean.class, UrlUtil.getUrl(UrlUtil.GOODS_GET_WHOLESALE_ORDER), map, feed -> {
            update(UrlUtil.GOODS_GET_WHOLESALE_ORDER, feed);
        });
        Map<String, String> mapData = new HashMap<>();
        mapData.put("goodsId", productId);
        mapData.put("requestType", "all");
        // Comment request for every comment type. This fragment is passed as the receiver, and
        // update handles the GET_PRODUCT_COMMENTS_WHAT code.
        CoreManager.sendStringPost(UrlUtil.GET_PRODUCT_COMMENTS_WHAT, this, UrlUtil.getUrl(UrlUtil.GET_PRODUCT_COMMENTS_WHAT), mapData);

    }

    @Override
    public void update(int what, BaseFeed feed) {
        // A null feed is ignored for every request code.
        if (feed != null) {
            // Request codes: GOODS_GET_WHOLESALE_ORDER is goods detail, GET_GO_CONCERN_WHAT is the
            // add-favorite reply, and GET_PRODUCT_COMMENTS_WHAT is the comment list.
            if (what == UrlUtil.GOODS_GET_WHOLESALE_ORDER) {
                nmrGoods = (Nmr_NewGoodsBean) feed;
                if (nmrGoods != null) {
                    // setComponentValue must run first, because it sets goodsBasicInfo, which the
                    // state check below reads. loadAdvise then builds the image pager.
                    setComponentValue();
                    loadAdvise();
                    listener.getData(nmrGoods);
                    if (goodsBasicInfo != null && goodsBasicInfo.getGoodsState() != null) {
                        // State "0" shows the off-market text and "2" the out-of-stock text. Any
                        // other state leaves the bottom bar alone.
                        if ("0".equals(goodsBasicInfo.getGoodsState())) {
                            listener.onBottom(getResources().getString(R.string.off_market));
                        } else if ("2".equals(goodsBasicInfo.getGoodsState())) {
                            listener.onBottom(getResources().getString(R.string.outStack));
                        }
                    }
                }
            } else if (what == UrlUtil.GET_GO_CONCERN_WHAT) {
                // After a successful add, the box is locked in the checked state so it cannot send
                // the request again.
                cbIsFavorite.setClickable(false);
                cbIsFavorite.setChecked(true);
            } else if (what == UrlUtil.GET_PRODUCT_COMMENTS_WHAT) {
                Nmr_EvaluateList nmrEList = (Nmr_EvaluateList) feed;
                List<Nmr_Evaluate_Goods> nmrEvaluateGoodsList = nmrEList.getEvaluate_list();
                // Shows the comment section only for a non-empty list. setMaxSize(3) limits it to
                // three rows.
                if (nmrEvaluateGoodsList.size() > 0) {
                    view.findViewById(R.id.ll_comments).setVisibility(View.VISIBLE);
                    adapter = new ProductCommentsAdapter();
                    adapter.setFragment(this);
                    adapter.setMaxSize(3);
                    adapter.setNmrEvaluateGoodses(nmrEvaluateGoodsList);

                    // Tapping a comment image opens the zoom viewer with the whole comment list,
                    // the tapped position and the id.
                    adapter.setListener((position, id) -> {
                        Intent intent = new Intent(StaticContext.CONTEXT, ZoomPictureViewPagerActivity.class);
                        intent.putExtra("data", nmrEList);
                        intent.putExtra("position", position);
                        intent.putExtra("id", id);
                        StaticContext.CONTEXT.startActivity(intent);
                    });
                    listComments.setAdapter(adapter);
                } else {
                    view.findViewById(R.id.ll_comments).setVisibility(View.GONE);
                }
            }
        }
    }

    private void loadAdvise() {
        List<Nmr_NewGoodsBean.GoodsImgsBean> goodsImg = nmrGoods.getGoods_imgs();
        // A null or empty image list leaves the pager and counter as they were.
        if (goodsImg != null && goodsImg.size() > 0) {
            tvItemTotal.setText("/" + goodsImg.size());
            tvItem.setText(String.valueOf(1));
            // Cleared first so a repeated goods reply does not append duplicate pages.
            views.clear();
            for (int i = 0; i < goodsImg.size(); i++) {
                Nmr_NewGoodsBean.GoodsImgsBean goodsDetailImg = goodsImg.get(i);
                if ("1".equals(goodsDetailImg.getIsDefault())) {
                    nmrDefaultImage = goodsDetailImg;
                }
                View view = mInflater.inflate(R.layout.common_view_flipper_image, null);
                ImageView imageView = view.findViewById(R.id.iv_product_info_product_image);
                // Each page's image is loaded with a default placeholder drawable.
                CommonUtil.originalloadImageRoot(null, this, imageView, goodsDetailImg.getGoodsImage(), R.drawable.img_default_page, false, false);
                views.add(view);
            }
            vpAdapter = new ViewPagerAdapter(views);
            vpProductInfo.setAdapter(vpAdapter);
            // A page-change listener is added each time this method runs.
            vpProductInfo.addOnPageChangeListener(this);
        }
    }

    private void setComponentValue() {
        goodsBasicInfo = nmrGoods.getGoodsBasic_info();
        wholesaleInfo = nmrGoods.getWholesale_info();
        // Both parts must be present. Otherwise nothing below is filled, including the comments
        // row click.
        if (goodsBasicInfo != null && wholesaleInfo != null) {
            SpannableStringBuilder spannableStringBuilder = SpannableUtil.newInstance().setTextValue(goodsBasicInfo.getGoodsName());
            // A blank unit is replaced with the jian string and written back to the bean, so the
            // quantity labels below use it.
            if(StrUtil.isBlank(goodsBasicInfo.getGoodsUnit())){
                goodsBasicInfo.setGoodsUnit(getString(R.string.jian));
            }
            // The free-shipping label appears only when freight and transport id are both "0". In
            // every other case it is hidden.
            if("0".equals(goodsBasicInfo.getGoodsFreight())&&"0".equals(goodsBasicInfo.getTransportId())){
                tvLogisticFee.setText("包邮");
            }else {
                tvLogisticFee.setVisibility(View.GONE);
            }
            // For the platform's own shop, the name text is replaced by a spannable built from the
            // ziying drawable.
            if (goodsBasicInfo.getIsOwnShop() == 1) {
                SpannableUtil.newInstance().getSpannable().insert(0, "\b\b", 0, 2);
                spannableStringBuilder = SpannableUtil.newInstance().setDrawable(baseActivity, R.mipmap.ziying);
            }
            tvProductInfoName.setText(spannableStringBuilder);
            //展示商品副标题
            if (StrUtil.isNotBlank(goodsBasicInfo.getGoodsOtherInfo())) {
                tvProductInfoSubName.setVisibility(View.VISIBLE);
                tvProductInfoSubName.setText(goodsBasicInfo.getGoodsOtherInfo());
            }
            // The strike-through flag is OR'd into the existing paint flags, so the other flags
            // are kept.
            tvProductInfoMarketPrice.getPaint().setFlags(tvProductInfoMarketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvProductInfoPlace.setText(goodsBasicInfo.getGoodsPlace());
            // A value of 1 or more means already favorited: the box is shown checked and locked.
            // Otherwise a click handler is attached.
            if (nmrGoods.getHas_favorites() >= 1) {
                //默认是0，未收藏  1，已收藏
                this.favoriteChecked = true;
                cbIsFavorite.setChecked(true);
                cbIsFavorite.setClickable(false);
            } else {
                cbIsFavorite.setOnClickListener(v -> {
                    // Only a click that checks the box does anything. Unchecking sends nothing.
                    if (cbIsFavorite.isChecked()) {
                        // A user who is not logged in gets a toast, and the box is reset.
                        if (StrUtil.isBlank(Constant.MEMBERNAME) || StrUtil.isBlank(Constant.MEMBERID)) {
                            AppToast.showToast(getResources().getString(R.string.please_login));
                            cbIsFavorite.setChecked(false);
                        } else if (wholesaleInfo.getWholesale_info().isEmpty()) {
                            cbIsFavorite.setChecked(false);
                        } else {
                            Map<String, String> mapData = new HashMap<>();
                            mapData.put("goodsId", productId);
                            mapData.put("memberName", Constant.MEMBERNAME);
                            // The price sent is the first tier's wholesale price.
                            mapData.put("goodsPrice", wholesaleInfo.getWholesale_info().get(0).getWholesalePrice());
                            mapData.put("memberId", Constant.MEMBERID);
                            CoreManager.sendStringPost(UrlUtil.GET_GO_CONCERN_WHAT, this, UrlUtil.getUrl(UrlUtil.GET_GO_CONCERN_WHAT), mapData);
                            // The box is unchecked right after sending. It becomes checked only
                            // when the GET_GO_CONCERN_WHAT reply arrives in update.
                            cbIsFavorite.setChecked(false);
                        }
                    }
                });
            }
            setStoreInfo();
            // The er label is shown only when the store flag equals "1".
            if (goodsBasicInfo.getStoreErxiaoshi() != null && "1".equals(goodsBasicInfo.getStoreErxiaoshi())) {
                tvProductInfoEr.setVisibility(View.VISIBLE);
            } else {
                tvProductInfoEr.setVisibility(View.GONE);
            }
            // Builds up to three price rows from the wholesale tiers, which are read in list
            // order.
            if (wholesaleInfo.getWholesale_info().size() > 0) {
                List<Nmr_NewGoodsBean.WholesaleInfoBean> nmrGoodsWholeSalesList = wholesaleInfo.getWholesale_info();
                int num = nmrGoodsWholeSalesList.size();
                // At most three tiers are shown. Any further tiers are ignored.
                if (num > 3) {
                    num = 3;
                }
                String unit = goodsBasicInfo.getGoodsUnit();
                // A single tier hides rows 2 and 3. Two tiers hide row 3. Three tiers keep all
                // rows.
                if (num == 1) {
                    llProductInfoPrice3.setVisibility(View.GONE);
                    llProductInfoPrice2.setVisibility(View.GONE);
                }
                if (num == 2) llProductInfoPrice3.setVisibility(View.GONE);
                // Each tier falls through to the lower ones
                switch (num) {
                    // num is capped at 3, so here it is always 3, and the top tier gets the
                    // open-ended "at least N" label.
                    case 3:
                        // The price goes through BigDecimal before formatting, so a non-numeric
                        // price string throws NumberFormatException.
                        String tvPress3 = DataFormatter.formatBigDecimal(new BigDecimal(nmrGoodsWholeSalesList.get(2).getWholesalePrice()));

                        if (StrUtil.isBlank(tvPress3)) {
                            llProductInfoPrice3.setVisibility(View.GONE);
                        } else {
                            llProductInfoPrice3.setVisibility(View.VISIBLE);
                            tvProductInfoPrice3.setText(tvPress3);
                        }

                        if (num == 3) {
                            tvQuantity3.setText(getString(R.string.equal_or_bigger) + nmrGoodsWholeSalesList.get(2).getWholesaleNumber() + unit);
                        } else {
                            int num3 = Integer.parseInt(nmrGoodsWholeSalesList.get(3).getWholesaleNumber()) - 1;
                            tvQuantity3.setText(nmrGoodsWholeSalesList.get(2).getWholesaleNumber() + getString(R.string.to) + num3 + unit);
                        }
                    case 2:
                        String tvPress2 = DataFormatter.formatBigDecimal(new BigDecimal(nmrGoodsWholeSalesList.get(1).getWholesalePrice()));

                        // A blank formatted price hides the row rather than showing an empty one.
                        if (StrUtil.isBlank(tvPress2)) {
                            llProductInfoPrice2.setVisibility(View.GONE);
                        } else {
                            llProductInfoPrice2.setVisibility(View.VISIBLE);
                            tvProductInfoPrice2.setText(tvPress2);
                        }
                        if (num == 2) {
                            tvQuantity2.setText(getString(R.string.equal_or_bigger) + nmrGoodsWholeSalesList.get(1).getWholesaleNumber() + unit);
                        } else {
                            // A middle tier's range ends one below the next tier's start. Tiers
                            // 10, 50, 100 give "50 to 99" here.
                            int num2 = Integer.parseInt(nmrGoodsWholeSalesList.get(2).getWholesaleNumber()) - 1;
                            tvQuantity2.setText(nmrGoodsWholeSalesList.get(1).getWholesaleNumber() + getString(R.string.to) + num2 + unit);
                        }
                    case 1:
                        // Every case falls through to this one, so row 1 is always filled whenever
                        // the tier list is non-empty.
                        String tvPress1 = DataFormatter.formatBigDecimal(new BigDecimal(nmrGoodsWholeSalesList.get(0).getWholesalePrice()));

                        if (StrUtil.isBlank(tvPress1)) {
                            llProductInfoPrice1.setVisibility(View.GONE);
                        } else {
                            llProductInfoPrice1.setVisibility(View.VISIBLE);
                            tvProductInfoPrice1.setText(tvPress1);
                        }

                        if (num == 1) {
                            tvQuantity1.setText(getString(R.string.equal_or_bigger) + nmrGoodsWholeSalesList.get(0).getWholesaleNumber() + unit);
                        } else {
                            // With tiers 10 and 50 (num 2), row 1 reads "10 to 49" and row 2 reads
                            // "at least 50". parseInt throws on a non-integer quantity.
                            int num1 = Integer.parseInt(nmrGoodsWholeSalesList.get(1).getWholesaleNumber()) - 1;
                            tvQuantity1.setText(nmrGoodsWholeSalesList.get(0).getWholesaleNumber() + getString(R.string.to) + num1 + unit);
                        }
                }

                // When wholesale tiers exist, the struck-through market price is hidden.
                tvProductInfoMarketPrice.setVisibility(View.GONE);

            }
            // Taps on the comments row are forwarded to the listener.
            view.findViewById(R.id.rl_comments).setOnClickListener(v -> listener.onComments());
        }

    }

    private void setStoreInfo() {
        tvStoreName.setText(goodsBasicInfo.getStoreName());
        CommonUtil.loadImage2(ivStoreIcon, goodsBasicInfo.getStoreLabel(), R.mipmap.img_dainpu);
        // A null evaluation count is shown as 0 followed by the evaluation text.
        tvCommentsCount.setText((goodsBasicInfo.getEvaluat() != null ? goodsBasicInfo.getEvaluat() : 0) + getString(R.string.evaluation));
        // The store totals are read from store_goods_info, which must be present in the goods
        // reply.
        Nmr_NewGoodsBean.StoreGoodsInfoBean storeGoodsInfo = nmrGoods.getStore_goods_info();
        tvProductInfoAllSize.setText(String.valueOf(storeGoodsInfo.getAll_goods_count()));
        tvNumberProductInfoLastestProduct.setText(String.valueOf(storeGoodsInfo.getLastshelf_goods_count()));
        tvProductInfoConcernCount.setText(String.valueOf(storeGoodsInfo.getStore_concern_num()));

        // The rate is appended to its label text as returned.
        tvProductInfoRate.setText(getString(R.string.product_info_rate) + nmrGoods.getRate());

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the shared index in step with manual swipes. The counter is one-based, so page 0
        // shows "1".
        currentIndex = position;
        tvItem.setText(String.valueOf(currentIndex + 1));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void handlerMessage(Message msg) {
        // Nothing happens before loadAdvise has built the pages.
        if (!views.isEmpty()) {
            // Wraps an index that reached the page count, for example 3 with 3 pages, back to 0.
            if (currentIndex == views.size())
                currentIndex = 0;
            // The pager is not moved until the goods reply has arrived.
            if (nmrGoods != null) {
                if (vpProductInfo != null) {
                    vpProductInfo.setCurrentItem(currentIndex);
                    // After showing page k, the index becomes k+1. That value is also the
                    // one-based label for page k, so page 0 shows "1".
                    currentIndex++;

                }
                if (tvItem != null) {
                    tvItem.setText(String.valueOf(currentIndex));
                }
            }
        }
    }

    /**
     * Receives the goods bean, the off-market or out-of-stock text for the bottom bar, and
     * comments-row taps from this fragment.
     */
    public interface OnProductInfoListener {
        void getData(Nmr_NewGoodsBean bean);

        void onBottom(String msg);

        void onComments();
    }
}
