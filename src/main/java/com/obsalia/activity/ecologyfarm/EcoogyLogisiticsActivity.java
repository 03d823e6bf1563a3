/*
 * Shows a shipment's carrier, tracking number and a vertical timeline of its tracking events, all
 * taken from a bean passed in the launch Intent. actionStart puts the bean in the Intent under
 * "EcologylogisticsBean", and onCreate reads it back before initComponent fills the header.
 * initComponent converts each express-info entry into an Nmr_logisticListItem and hands the list
 * to updateLogisticsView. That method inflates one row per entry into layoutItem and fills
 * floatCoord with each row's Y offset, taken from that row's first layout pass, then adds a
 * LogisticsView built with that array to layoutProgress.
 */
package com.obsalia.activity.ecologyfarm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.entity.Nmr_logisticListItem;
import com.obsalia.entity.ecologyfarm.EcologylogisticsBean;
import com.obsalia.util.DensityUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.view.LogisticsView;

import java.util.ArrayList;
import java.util.List;

public class EcoogyLogisiticsActivity extends BaseActivity {

    private EcologylogisticsBean mBean;

    private TextView tvLogisticsCompany;//物流公司
    private TextView tvLogisticsNumber;//物流的单号
    private TextView btnChangeTransport;//修改物流信息

    private LinearLayout layoutProgress;//物流状态view
    private LinearLayout layoutItem;//物流状态文字变化

    /**
     * 修改真实物流坐标的Y值
     */
    private float[] floatCoord;//真实坐标
    /**
     * Height of the row measured just before; each layout listener reads it to offset the next
     * row, then overwrites it.
     */
    private int lastHeight = 0;//每一个Item的高度


    public static void actionStart(EcologylogisticsBean bean){
        Intent intent = new Intent(StaticContext.CONTEXT, EcoogyLogisiticsActivity.class);
        intent.putExtra("EcologylogisticsBean",bean);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null if the extra is absent; both blocks in initComponent check mBean before
        // using it.
        mBean = (EcologylogisticsBean)getIntent().getSerializableExtra("EcologylogisticsBean");
        setContentView(R.layout.activity_logisitics_message);
        initComponent();
    }

    private void initComponent(){
        findViewById(R.id.img_back).setOnClickListener(view -> finish());
        TextView tvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        tvCenterTitle.setText(getString(R.string.query_Logistics));
        tvLogisticsNumber = (TextView)findViewById(R.id.tv_logistics_order_num);
        tvLogisticsCompany = (TextView)findViewById(R.id.tv_logistics_company);
        btnChangeTransport = (TextView)findViewById(R.id.btn_change_transport);
        btnChangeTransport.setVisibility(View.GONE);
        layoutProgress = (LinearLayout)findViewById(R.id.layout_progress);
        layoutItem = (LinearLayout)findViewById(R.id.layout_item);
        // Header and timeline are guarded separately, so a bean with logistics but no express info
        // still shows company and number.
        if(mBean !=null && mBean.getLogistics()!=null){
            EcologylogisticsBean.LogisticsBean mLogisticsBean = mBean.getLogistics();
            tvLogisticsCompany.setText(mLogisticsBean.getExpressName());
            tvLogisticsNumber.setText(mLogisticsBean.getExpressNo());
        }
        if(mBean!=null  && mBean.getExpressInfo()!=null){

            // Each express-info entry is copied field by field into the list-item type that
            // updateLogisticsView consumes, keeping input order.
            List<Nmr_logisticListItem> list = new ArrayList<>();
            for (EcologylogisticsBean.ExpressInfoBean item: mBean.getExpressInfo()) {
                Nmr_logisticListItem mItem = new Nmr_logisticListItem();
                mItem.setFtime(item.getFtime());
                mItem.setTime(item.getTime());
                mItem.setContext(item.getContext());
                list.add(mItem);
            }
            updateLogisticsView(list);
        }
    }

    /**
     * An empty or null list adds nothing, not even the LogisticsView.
     */
    private void updateLogisticsView(List<Nmr_logisticListItem> list) {
        if (list != null && list.size() > 0) {
            //修改物流状态坐标
            floatCoord = new float[list.size()];
            for (int i = 0; i < list.size(); i++) {
                Nmr_logisticListItem item = list.get(i);
                final View itemView = getLayoutInflater().inflate(R.layout.logistic_listview_item, null);
                TextView tvContent = (TextView) itemView.findViewById(R.id.tv_content);
                TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);
                // The first entry is drawn in green and every later one in gray.
                if (i == 0) {
                    tvContent.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT,R.color.Green_00A653));
                    tvTime.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT,R.color.Green_00A653));
                } else {
                    tvContent.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT,R.color.Gray_999999));
                    tvTime.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT,R.color.Gray_999999));
                }
                if (StrUtil.isNotBlank(item.getContext())) {
                    tvContent.setText(item.getContext());
                }
                // ftime is preferred; time is used only when ftime is blank, and the row keeps its
                // layout default if both are blank.
                if (StrUtil.isNotBlank(item.getFtime())) {
                    tvTime.setText(item.getFtime());
                } else if (StrUtil.isNotBlank(item.getTime())) {
                    tvTime.setText(item.getTime());
                }
                // The loop index is copied to a final local so the anonymous listener can capture
                // it.
                final int floatItem = i;
                itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself, so each row writes its coordinate once;
                        // later layout passes would otherwise add heights again.
                        itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // Each offset is the previous row's offset plus the previous row's height,
                        // when listeners run in list order. Example: rows 120 and 90 px tall give
                        // [dip2px(10), dip2px(10)+120, dip2px(10)+210].
                        if (floatItem != 0) {
                            floatCoord[floatItem] = lastHeight + floatCoord[floatItem - 1];
                            lastHeight = itemView.getMeasuredHeight();
                        } else {
                            floatCoord[floatItem] = DensityUtil.dip2px(10f);
                            lastHeight = itemView.getMeasuredHeight();
                        }
                    }
                });
                layoutItem.addView(itemView);
            }
            // floatCoord still holds zeros here; the entries are written later, when the layout
            // listeners run.
            LogisticsView logisticsView = new LogisticsView(this,floatCoord);
            layoutProgress.addView(logisticsView);
        }
    }
}
