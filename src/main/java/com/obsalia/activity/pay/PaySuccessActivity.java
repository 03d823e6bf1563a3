/*
 * Shows a payment-success screen built from the Nmr_OrderConfirmResponse passed as the "response"
 * extra, then routes the user onward according to response.getFrom(). onCreate calls
 * initComponent, which fills in the price, order number, pay type and the current time, then sets
 * the labels and click handlers of the two buttons for that source code. For source 5 the shopping
 * button fetches tourism share data and opens a share popup through share() and toShare(). For
 * source 8 the screen swaps in the black-card layout and fetches a card description, and the reply
 * wires the pre-charge button. The fields response and shareQAs are read later by click handlers,
 * so they must be set before any click.
 */
package com.obsalia.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.blackcard.ApplyForBlackCardActivity;
import com.obsalia.activity.ecologyfarm.EcologyMyOrderActivity;
import com.obsalia.activity.liquan.LiQuanActivity;
import com.obsalia.activity.liquan.MyLiQuanActivity;
import com.obsalia.activity.order.WaitPayOrWaitReceiveOrderActivity;
import com.obsalia.activity.store.CouponAgentOrderActivity;
import com.obsalia.activity.store.GiftAgentListActivity;
import com.obsalia.activity.travel.MyJourneyActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.NmrShareHanQA;
import com.obsalia.entity.Nmr_Black_Card_Des;
import com.obsalia.entity.Nmr_OrderConfirmResponse;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.instance.UMShareInstance;
import com.obsalia.listener.OnShareTypeSelectListener;
import com.obsalia.popupwindow.CommonSharePpw2;
import com.obsalia.util.Constant;
import com.obsalia.util.DateUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.Calendar;

public class PaySuccessActivity extends BaseNoLoadingActivity {
    private AutoRelativeLayout rlButtonNormal;
    private TextView tvBlackCardDescribe;
    private Button btnBlackCardPreCharge, btnShopping;
    Nmr_OrderConfirmResponse response;
    private TextView tipInfo;
    private NmrShareHanQA shareQAs;
    private CommonSharePpw2 commonSharePpw;

    /**
     * Starts the screen from the shared StaticContext.CONTEXT rather than from a caller Activity,
     * and stores the response under the "response" key that initComponent reads back.
     */
    public static void actionStart(Nmr_OrderConfirmResponse response) {
        Intent intent = new Intent(StaticContext.CONTEXT, PaySuccessActivity.class);
        intent.putExtra("response", response);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout_counter);
        initComponent();
    }

    private void initComponent() {

        tipInfo = (TextView) findViewById(R.id.tipinfo_textview);
        TextView tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        TextView tvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        TextView tvTransactionTime = (TextView) findViewById(R.id.tv_transaction_time);
        TextView tvTransactionType = (TextView) findViewById(R.id.tv_transaction_type);

        //主标题
        TextView tvTitle = (TextView) findViewById(R.id.tv_center_title);
        tvTitle.setText(getString(R.string.pay_title));

        //黑卡预充值布局
        rlButtonNormal = (AutoRelativeLayout) findViewById(R.id.rl_button_normal);
        tvBlackCardDescribe = (TextView) findViewById(R.id.tv_black_card_describe);
        btnBlackCardPreCharge = (Button) findViewById(R.id.btn_black_card_precharge);
        // The steps after this block call response.getFrom() without a null check, so callers must
        // always supply the "response" extra.
        if (this.getIntent().hasExtra("response")) {

            response = (Nmr_OrderConfirmResponse) this.getIntent().getSerializableExtra("response");

            tvTotalPrice.setText("￥" + response.getTotalPrice());
            tvOrderNum.setText(response.getOrderParentSn());
            tvTransactionType.setText(response.getPayType());
            // The transaction time is the device clock when the screen opens, not a value from the
            // response, and the pattern gives a 19-character timestamp.
            tvTransactionTime.setText(DateUtil.formatLong2Tate(Calendar.getInstance().getTimeInMillis(), "yyyy-MM-dd HH:mm:ss"));
        }

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //付款成功包含提示信息
        if (response.getFrom() == 2) {
            // The tip line is shown only for source 2, and a null or empty tip shows as "".
            tipInfo.setVisibility(View.VISIBLE);
            tipInfo.setText(TextUtils.isEmpty(response.getTipInfo()) ? "" : response.getTipInfo());
        }


        // Kept as a field because share() anchors its popup on this button and the label switch
        // below rewrites its text.
        btnShopping = (Button) findViewById(R.id.btn_go_shopping);

        //继续购物
        btnShopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatches on the source code. 0 returns to MainActivity, 1 and 3 go to
                // LiQuanActivity, 2 sets a preference and closes, 5 shares, 8 shows the black-card
                // layout, 7 closes, and 9 opens the gift agent list. Any other value does nothing.
                if (response.getFrom() == 0) {   //购物
                    Intent intent = new Intent(PaySuccessActivity.this, MainActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing
                    // MainActivity in the task instead of stacking a new one on top, and finish()
                    // then closes this screen as well.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else if (response.getFrom() == 1 || response.getFrom() == 3) { //立券
                    Intent intent = new Intent(PaySuccessActivity.this, LiQuanActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else if (response.getFrom() == 2) {
                    // Records the "lxb_pay_success" preference flag before closing, and the check
                    // button does the same for source 2.
                    SharedUtil.setPreferBool("lxb_pay_success");
                    finish();
                } else if (response.getFrom() == 5) {
                    // The request is sent only when the intent carries an "ot_id" extra. Without
                    // it, tapping does nothing.
                    if (getIntent().hasExtra("ot_id")) {
                        ArrayMap<String, String> map = new ArrayMap<>();
                        map.put("ot_id", getIntent().getStringExtra("ot_id"));
                        AsyncInstance.getInstance().sendData2(PaySuccessActivity.this, UrlUtil.TRAVEL_GET_TOURISM_SHARE, NmrShareHanQA.class, UrlUtil.getUrl(UrlUtil.TRAVEL_GET_TOURISM_SHARE), map, new AsyncInstance.OnServerDataListener() {
                            @Override
                            public void onSuccess(BaseFeed feed) {
                                shareQAs = (NmrShareHanQA) feed;
                                // The popup opens only for a non-null feed, which lets toShare()
                                // read shareQAs without a null check.
                                if (shareQAs != null) {
                                    share();
                                }
                            }
                        });
                    }
                } else if (response.getFrom() == 8) {
                    // Repeats the layout switch that initComponent already does for source 8 at
                    // creation.
                    tvBlackCardDescribe.setVisibility(View.VISIBLE);
                    btnBlackCardPreCharge.setVisibility(View.VISIBLE);
                    rlButtonNormal.setVisibility(View.GONE);
                } else if (response.getFrom() == 7) {
                    finish();
                } else if (response.getFrom() == 9) {
                    // Unlike the other navigating branches, this one leaves the success screen
                    // open under the gift list.
                    GiftAgentListActivity.startAction(PaySuccessActivity.this);

                }
            }
        });

        // The check button keeps its layout text unless the source is 1 or 3, 2, or 5; for source
        // 2 and source 5 the shopping button is also relabelled.
        Button checkBtn = (Button) findViewById(R.id.btn_query_order);

        //如果来源为立券, 则购买完成跳转到卡券
        if (response.getFrom() == 1 || response.getFrom() == 3) {
            checkBtn.setText(getString(R.string.check_li_quan));
        }else if (response.getFrom() == 2){
            btnShopping.setText(getString(R.string.continue_guang_guang));
            checkBtn.setText(getString(R.string.query_project));
        } else if (response.getFrom() == 5){
            // For source 5 the shopping button starts a share instead of shopping, which is why
            // its label changes here.
            btnShopping.setText("邀请好友");
            checkBtn.setText("查看行程");
        }

        checkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Source 1 and source 3 both open MyLiQuanActivity but pass "liquan" as 1 and 2
                // respectively. Sources 8 and any value with no branch open nothing.
                if (response.getFrom() == 0) {
                    Intent intent = new Intent(PaySuccessActivity.this, WaitPayOrWaitReceiveOrderActivity.class);
                    intent.putExtra("data", "waitGoods");
                    startActivity(intent);
                } else if (response.getFrom() == 1) {
                    Intent intent = new Intent(PaySuccessActivity.this, MyLiQuanActivity.class);
                    intent.putExtra("liquan", 1);
                    startActivity(intent);
                } else if (response.getFrom() == 2) {
                    // For source 2 this button only sets the same preference flag as the shopping
                    // button before the shared finish() below.
                    SharedUtil.setPreferBool("lxb_pay_success");
                } else if (response.getFrom() == 3) {
                    Intent intent = new Intent(PaySuccessActivity.this, MyLiQuanActivity.class);
                    intent.putExtra("liquan", 2);
                    startActivity(intent);
                } else if (response.getFrom() == 5) {
                    startActivity(new Intent(PaySuccessActivity.this, MyJourneyActivity.class));
                } else if (response.getFrom() == 7) {
                    EcologyMyOrderActivity.actionStart();
                } else if (response.getFrom() == 9) {
                    CouponAgentOrderActivity.actionStart();
                }
                // Runs after every branch, so a tap on this button always closes the success
                // screen, even when nothing was started.
                finish();
            }
        });

        //如果是黑卡
        if (response.getFrom() == 8) {
            // For source 8 the normal button row is hidden at creation, and the card description
            // is requested with the member id. The pre-charge button gets its listener only inside
            // onSuccess, so until the reply arrives this code sets no listener on it.
            tvBlackCardDescribe.setVisibility(View.VISIBLE);
            btnBlackCardPreCharge.setVisibility(View.VISIBLE);
            rlButtonNormal.setVisibility(View.GONE);
            ArrayMap<String, String> mapData = new ArrayMap<String, String>();
            mapData.put("memberId", Constant.MEMBERID);
            AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_BLACK_CARD_DESC_NEW_WHAT, Nmr_Black_Card_Des.class, UrlUtil.getUrl(UrlUtil.POST_BLACK_CARD_DESC_NEW_WHAT), mapData, new AsyncInstance.OnServerDataListener() {
                @Override
                public void onSuccess(BaseFeed feed) {
                    // Declared final so the click listener can capture it, and it is forwarded as
                    // "mDesc" to ApplyForBlackCardActivity.
                    final Nmr_Black_Card_Des des = (Nmr_Black_Card_Des) feed;
                    btnBlackCardPreCharge.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(PaySuccessActivity.this, ApplyForBlackCardActivity.class);
                            intent.putExtra("mDesc", des);
                            startActivity(intent);
                            finish();
                        }
                    });

                }
            });
        }
    }

    /**
     * Builds the share popup only once, anchored on btnShopping, and reuses it on later taps. The
     * isShowing() check stops a second show() while it is already open.
     */
    private void share() {
        if (commonSharePpw == null) {
            commonSharePpw = new CommonSharePpw2(this, btnShopping, new OnShareTypeSelectListener() {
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
        if (!commonSharePpw.isShowing()) {
            commonSharePpw.show();
        }
    }

    /**
     * QZONE and WEIXIN_CIRCLE take their title, text, image and link from share_group, while QQ,
     * WEIXIN and SINA take them from share_one. If the chosen block is null, nothing is shared.
     */
    private void toShare(SHARE_MEDIA platform) {
        if (platform == SHARE_MEDIA.QZONE || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            if (shareQAs.getShare_group() != null) {
                UMImage umImage = new UMImage(this, shareQAs.getShare_group().getSu_img());
                UMShareInstance.getInstance().share(this, platform, shareQAs.getShare_group().getSu_title(), shareQAs.getShare_group().getSu_content(), umImage, shareQAs.getShare_group().getSu_url());
            }
        } else {
            if (shareQAs.getShare_one() != null) {
                UMImage umImage = new UMImage(this, shareQAs.getShare_one().getSu_img());
                UMShareInstance.getInstance().share(this, platform, shareQAs.getShare_one().getSu_title(), shareQAs.getShare_one().getSu_content(), umImage, shareQAs.getShare_one().getSu_url());
            }
        }
    }
}
