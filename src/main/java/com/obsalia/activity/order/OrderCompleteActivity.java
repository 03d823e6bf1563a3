/*
 * Shows the screen after an order is completed. The headline depends on the points passed in, and
 * the buttons lead to the order details or to the comment screen. The Intent extras "data",
 * "orderSn" and "points" are set by actionStart and read back in initComponent and in the click
 * handlers. After wiring the buttons, a recommended-goods request is sent and its reply is placed
 * in a fragment below.
 */
package com.obsalia.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obsalia.activity.OrderCommentActivity;
import com.obsalia.activity.R;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.Nmr_GoodBottomList;
import com.obsalia.entity.Nmr_Wait_Eva_Goods_List;
import com.obsalia.fragment.CommonRecGoodsFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.FragmentManagerUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;

public class OrderCompleteActivity extends BaseNoLoadingActivity {

    private int points;

    /**
     * The goods list goes under "data", which the comment screen later receives through the reused
     * Intent.
     */
    public static void actionStart(Nmr_Wait_Eva_Goods_List goods_list, String orderId, int points) {
        Intent intent = new Intent(StaticContext.CONTEXT, OrderCompleteActivity.class);
        intent.putExtra("data", goods_list);
        intent.putExtra("orderSn", orderId);
        intent.putExtra("points", points);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trading_completed);
        initComponent();
    }

    private void initComponent() {

        Intent intent = getIntent();
        // -1 marks a missing extra, and in that case the headline keeps its layout text. 0 shows
        // "交易成功". Any other value, for example 5, shows the gain text, then 5, then the bean text.
        if (-1 != intent.getIntExtra("points", -1)) {
            int countBean = intent.getIntExtra("points", -1);
            if (countBean == 0) {
                ((TextView) findViewById(R.id.tv_order_complete)).setText("交易成功");
            } else {
                ((TextView) findViewById(R.id.tv_order_complete)).setText(getString(R.string.order_complete_gain) + countBean + getString(R.string.pieces_magic_bean));
            }

        }

        TextView txt_title = (TextView) findViewById(R.id.tv_center_title);
        txt_title.setText(getString(R.string.trade_complete));

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //跳转到订单的详情
        findViewById(R.id.btn_query_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order number is read again from the launching Intent. Calling finish removes
                // this screen from the back stack.
                OrderInfoActivity.actionStart(getIntent().getStringExtra("orderSn"));
                finish();
            }
        });

        findViewById(R.id.go_to_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到评价列表
                Intent intent1 = getIntent();
                // The activity's own Intent is retargeted, so OrderCommentActivity receives the
                // same "data", "orderSn" and "points" extras.
                intent1.setClass(OrderCompleteActivity.this, OrderCommentActivity.class);
                startActivity(intent1);
                finish();
            }
        });

        // The request starts only after every click handler is set.
        loadData();


    }

    /**
     * 加载推荐商品数据
     */
    private void loadData() {
        // GET_INDEX_BOTTOM_WHAT is the request code and is also passed to the fragment. "myRec" is
        // filled into the URL template for COMMON_GET_GOODS_WHAT.
        AsyncInstance.getInstance().sendData2(
                null,
                UrlUtil.GET_INDEX_BOTTOM_WHAT,
                Nmr_GoodBottomList.class,
                String.format(UrlUtil.getUrl(UrlUtil.COMMON_GET_GOODS_WHAT), "myRec"),
                null,
                new AsyncInstance.OnServerDataListener() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        // The reply feed and the same request code go to the fragment, which is
                        // placed in frame_product_list_layout.
                        FragmentManagerUtil.addFragment(fragmentManager, CommonRecGoodsFragment.newInstance(feed, UrlUtil.GET_INDEX_BOTTOM_WHAT
                        ), R.id.frame_product_list_layout, false);
                    }
                });
    }
}
