/*
 * Shows a product detail screen with three panes (a product summary, a web page of image and text
 * details, and a third fragment) that a radio group switches between. The summary fragment reports
 * the loaded goods back through a listener, which stores them and picks the default image. Later
 * actions (calling the store, opening the add-to-cart dialog, sharing) read that stored state, and
 * each except add-to-cart checks that the goods are loaded first. Sharing takes two steps: the
 * share icon posts a request, and update opens the share popup only when the reply succeeds and
 * goods are loaded. The share receiver registered in onCreate is released in onDestroy.
 */
package com.obsalia.activity.product;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obsalia.activity.R;
import com.obsalia.activity.purchaser.PurchaserListActivity;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseFragment;
import com.obsalia.dialogfragment.AddShoppingCarDialogFragment;
import com.obsalia.entity.Nmr_NewGoodsBean;
import com.obsalia.fragment.CommonWebViewFragment;
import com.obsalia.fragment.productInfo.BigBuyerProductInfoFragment;
import com.obsalia.fragment.productInfo.BigBuyerProductInfoThirdFragment;
import com.obsalia.instance.UMShareInstance;
import com.obsalia.listener.Add2ShoppingCarListener;
import com.obsalia.listener.OnShareTypeSelectListener;
import com.obsalia.net.CoreManager;
import com.obsalia.popupwindow.CommonSharePpw2;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.FragmentManagerUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CustomDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.List;

public class BigBuyerProductInfoActivity extends BaseActivity {
    /**
     * Slot 0 holds the product summary, slot 1 the web details page and slot 2 the third fragment;
     * the checked-change switch maps rb_product, rb_info and rb_comment to these indexes in that
     * order.
     */
    private BaseFragment[] fragments = new BaseFragment[3];
    private RadioGroup rgRadioGroup;
    private RadioButton rbProduct, rbInfo, rbComments;
    private ImageView ivShare;
    private CommonSharePpw2 commonSharePpw;
    /**
     * The pane on screen now; a tab change hides it before the chosen pane is put in its place.
     */
    private BaseFragment lastFragment;
    private Button btnAddIntoPurchaseList;
    /**
     * Null until the summary fragment calls getData; the call, share and popup paths check for
     * null, while add-to-cart passes the value on as it stands.
     */
    private Nmr_NewGoodsBean goods;
    /**
     * Copied from goods only when a share-count reply succeeds, so toShare uses the values read at
     * the latest successful reply.
     */
    private Nmr_NewGoodsBean.BeanShareBean groupShare;
    private Nmr_NewGoodsBean.PersonalShare personShare;
    private LinearLayout llContactCs;
    /**
     * Set in getData to the image whose isDefault reads "1"; when several images are marked, the
     * last one in the list wins.
     */
    private Nmr_NewGoodsBean.GoodsImgsBean nmrDefaultImage;

    /**
     * 活动启动方法
     */
    public static void actionStart(String goodsId) {
        // Starts from the application-wide context in StaticContext rather than from an activity,
        // and passes the goods id under the key "id", which initVariable reads back.
        Intent intent = new Intent(StaticContext.CONTEXT, BigBuyerProductInfoActivity.class);
        intent.putExtra("id", goodsId);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_buyer_product_item);
        // Registered here and released in onDestroy, so the receiver lives exactly as long as this
        // screen.
        UMShareInstance.getInstance().registerReceiver(this);
        initVariable();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareInstance.getInstance().unRegisterReceiver();
    }

    /**
     * 变量初始化
     */
    private void initVariable() {
        //初始化fragment
        String id = getIntent().getStringExtra("id");
        // This same bundle, holding only the goods id, goes to both the summary fragment and the
        // third fragment.
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        // The URL pattern from UrlUtil.getUrl(GET_PRODUCT_IMAGE_TEXT_DETAILS_WHAT) is filled with
        // the goods id first and the member name second.
        CommonWebViewFragment commonWebViewFragment = CommonWebViewFragment.newInstance(String.format(UrlUtil.getUrl(UrlUtil.GET_PRODUCT_IMAGE_TEXT_DETAILS_WHAT), id, Constant.MEMBERNAME));
        fragments[1] = commonWebViewFragment;
        BigBuyerProductInfoFragment bigBuyerProductInfoFragment = new BigBuyerProductInfoFragment();
        bigBuyerProductInfoFragment.setArguments(bundle);
        fragments[0] = bigBuyerProductInfoFragment;
        // onBottom greys out the add button and replaces its text. onComments checks the third
        // radio button, which fires the checked-change listener set at the end of this method and
        // so swaps the pane.
        bigBuyerProductInfoFragment.setListener(new BigBuyerProductInfoFragment.OnProductInfoListener() {
            @Override
            public void onBottom(String bottomString) {
                btnAddIntoPurchaseList.setText(bottomString);
                btnAddIntoPurchaseList.setBackgroundResource(R.color.Gray_999999);
            }

            @Override
            public void onComments() {
                rbComments.setChecked(true);
            }

            @Override
            public void getData(Nmr_NewGoodsBean nmrGoods) {
                goods = nmrGoods;
                List<Nmr_NewGoodsBean.GoodsImgsBean> goodsImg = goods.getGoods_imgs();
                if (goodsImg != null && goodsImg.size() > 0) {
                    for (int i = 0; i < goodsImg.size(); i++) {
                        Nmr_NewGoodsBean.GoodsImgsBean goodsDetailImg = goodsImg.get(i);
                        // Prefixing "" turns whatever getIsDefault returns into a string, so a
                        // numeric 1 and the string "1" both match, while null becomes "null" and
                        // does not.
                        if ("1".equals("" + goodsDetailImg.getIsDefault())) {
                            nmrDefaultImage = goodsDetailImg;
                        }
                    }
                }
            }
        });
        fragments[2] = new BigBuyerProductInfoThirdFragment();
        fragments[2].setArguments(bundle);
        //initTitle
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rgRadioGroup = (RadioGroup) findViewById(R.id.rg_radio_group);
        rbProduct = (RadioButton) findViewById(R.id.rb_product);
        rbInfo = (RadioButton) findViewById(R.id.rb_info);
        rbComments = (RadioButton) findViewById(R.id.rb_comment);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        llContactCs = (LinearLayout) findViewById(R.id.ll_contact_cs);
        llContactCs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Asks for confirmation before dialing, so a stray tap on the contact area does
                // not start a call.
                CustomDialog.Builder builder = new CustomDialog.Builder(BigBuyerProductInfoActivity.this);
                builder.setTitle(getResources().getString(R.string.confirm_to_call_cs));
                builder.setPositiveButton(getResources().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                // The store phone is preferred over the store mobile. If both are
                                // blank, or the goods have not loaded yet, the dialog just closes
                                // without a call.
                                if (goods != null) {
                                    Nmr_NewGoodsBean.GoodsBasicInfoBean goodsBasicInfo = goods.getGoodsBasic_info();
                                    if (goodsBasicInfo != null) {
                                        if (StrUtil.isNotBlank(goodsBasicInfo.getStorePhone())) {
                                            CommonUtil.callPhone(goodsBasicInfo.getStorePhone());
                                        } else if (StrUtil.isNotBlank(goodsBasicInfo.getStoreMobile())) {
                                            CommonUtil.callPhone(goodsBasicInfo.getStoreMobile());
                                        }
                                    }
                                }
                            }
                        });
                builder.setNegativeButton(getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            }
        });
        findViewById(R.id.ll_purchase_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BigBuyerProductInfoActivity.this, PurchaserListActivity.class));
            }
        });
        //分享按钮点击
        findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The share-count request carries the member id and type "0".
                ArrayMap<String, String> arrayMap = new ArrayMap<>();
                arrayMap.put("memberId", Constant.MEMBERID);
                arrayMap.put("type", "0");
                // The reply comes back through update with flag POST_ZND_GET_NUM_WHAT, where the
                // share popup is opened on success.
                CoreManager.sendStringPost(UrlUtil.POST_ZND_GET_NUM_WHAT, BigBuyerProductInfoActivity.this, UrlUtil.getUrl(UrlUtil.POST_ZND_GET_NUM_WHAT), arrayMap);
            }
        });
        btnAddIntoPurchaseList = (Button) findViewById(R.id.btn_add_into_purchase_list);
        btnAddIntoPurchaseList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks for an existing fragment with this tag first, so a double tap does not
                // open a second add-to-cart dialog.
                if (!CommonUtil.checkFragmentExist("AddShoppingCarDialogFragment", BigBuyerProductInfoActivity.this)) {
                    // The onAdded callback is empty, so nothing on this screen changes after an
                    // item is added; goods and the default image may still be null here if loading
                    // has not finished.
                    AddShoppingCarDialogFragment fragment = AddShoppingCarDialogFragment.newInstance(new Add2ShoppingCarListener() {
                        @Override
                        public void onAdded(String buyCount) {
                        }
                    }, goods, nmrDefaultImage);
                    // Request type "p" is passed to the dialog fragment.
                    fragment.setRequestType("p");
                    CommonUtil.initDialogFragment(fragment, "AddShoppingCarDialogFragment", BigBuyerProductInfoActivity.this);
                }
            }
        });
        //设置默认选中项
        rbProduct.setChecked(true);
        //初始化fragment
        FragmentManagerUtil.replaceFragment(fragmentManager, fragments[0], R.id.fragment_content);
        lastFragment = fragments[0];
        //设置监听
        rgRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_product:
                        if (!(lastFragment instanceof BigBuyerProductInfoFragment)) {
                            fragmentManager.beginTransaction().hide(lastFragment).commit();
                        }
                        FragmentManagerUtil.replaceFragment(fragmentManager, fragments[0], R.id.fragment_content);
                        lastFragment = fragments[0];
                        break;
                    case R.id.rb_info:
                        if (!(lastFragment instanceof CommonWebViewFragment)) {
                            fragmentManager.beginTransaction().hide(lastFragment).commit();
                        }
                        FragmentManagerUtil.replaceFragment(fragmentManager, fragments[1], R.id.fragment_content);
                        lastFragment = fragments[1];
                        break;
                    case R.id.rb_comment:
                        if (!(lastFragment instanceof BigBuyerProductInfoThirdFragment)) {
                            fragmentManager.beginTransaction().hide(lastFragment).commit();
                        }
                        FragmentManagerUtil.replaceFragment(fragmentManager, fragments[2], R.id.fragment_content);
                        lastFragment = fragments[2];
                        break;
                }
            }
        });
    }

    @Override
    public void update(int flag, BaseFeed feed) {
        // A null feed is mapped to -1, which matches no case, so feed.isFlag() below is never
        // called on null.
        switch (feed != null ? flag : -1) {
            case UrlUtil.POST_ZND_GET_NUM_WHAT:
                // Opens the popup only if the request succeeded and the summary fragment has
                // already delivered the goods; otherwise the tap on the share icon has no visible
                // effect.
                if (feed.isFlag() && goods != null) {
                    groupShare = goods.getGroupShare();
                    personShare = goods.getPerson_share();
                    // Built once and reused on later taps; its listener maps each choice to a
                    // SHARE_MEDIA platform passed to toShare.
                    if (commonSharePpw == null) {
                        commonSharePpw = new CommonSharePpw2(this, ivShare, new OnShareTypeSelectListener() {
                            @Override
                            public void share2QQ() {
                                toShare(SHARE_MEDIA.QQ);
                            }

                            @Override
                            public void share2Qzone() {
                                toShare(SHARE_MEDIA.QZONE);
                            }

                            @Override
                            public void share2Wx() {
                                toShare(SHARE_MEDIA.WEIXIN);
                            }

                            @Override
                            public void share2WxCircle() {
                                toShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                            }

                            @Override
                            public void share2Weibo() {
                                toShare(SHARE_MEDIA.SINA);
                            }
                        });
                    }
                    // Skips show when the popup is already open, for example when a second reply
                    // arrives while it is on screen.
                    if (!commonSharePpw.isShowing()) {
                        commonSharePpw.show();
                    }
                }
                break;
        }
    }

    /**
     * Shares through the share instance using the share bean that matches the platform, and does
     * nothing until goods are loaded.
     */
    private void toShare(SHARE_MEDIA platform) {
        if (goods != null) {
            // Goods with no image marked default are shared with the app icon.
            UMImage umImage = nmrDefaultImage != null
                    ? new UMImage(this, nmrDefaultImage.getGoodsImage())
                    : new UMImage(this, getApplicationInfo().icon);
            // WeChat Moments and Qzone use the group share text and link; QQ, WeChat and Weibo use
            // the personal share. If the bean chosen is null, nothing is shared.
            if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE) ||
                    platform.equals(SHARE_MEDIA.QZONE)) {
                if (groupShare != null) {
                    UMShareInstance.getInstance()
                            .share(this, platform,
                                    groupShare.getSu_title(),
                                    groupShare.getSu_content(),
                                    umImage, groupShare.getSu_url());
                }
            } else {
                if (personShare != null) {
                    UMShareInstance.getInstance()
                            .share(this, platform,
                                    personShare.getSu_title(),
                                    personShare.getSu_content(),
                                    umImage, personShare.getSu_url());
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // With the share popup open, Back only dismisses it. The super call is skipped, so the
        // default back handling, which would close the screen, does not start for this press.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                commonSharePpw != null && commonSharePpw.isShowing()) {
            commonSharePpw.dismiss();
            result = false;
        } else {
            // Other keys, and Back while no popup is showing, go to the default handling.
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
