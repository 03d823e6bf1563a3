/*
 * Binds trip records into RecyclerView rows that show the trip number, title, start date, total
 * fee and an image, plus action views. Which action views appear depends on two things: the mode
 * passed to the constructor (in progress or ended) and each row's trip status string. The caller's
 * list is stored as given and read directly by binding and by getItemCount. Taps come back through
 * ItemLisener with the row position. Since the mode never changes after construction, every row in
 * one adapter follows the same branch of onBindRecyclerViewHolder.
 */
package com.obsalia.adapter.travel;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.entity.Nmr_TravelDetailMessage;
import com.obsalia.util.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 自定义旅游列表 适配器
 * 设置，供recycleerview使用
 */
public class MyJourneyAdapter extends RefreshRecyclerViewAdapter<MyJourneyAdapter.MyJourneyViewHolder> {

    public static final String TAG = "MyJourneyAdapter";

    public static final int TRAVEL_STATION_DOING = 0;//进行中
    public static final int TRAVEL_STATION_END = 1;//已结束
    /**
     * Set only by the constructor. A value other than TRAVEL_STATION_DOING or TRAVEL_STATION_END
     * matches neither bind branch, so the action views keep whatever state the holder already had.
     */
    private int TRAVEL_STATION_CURRENT = -1;

     private ItemLisener lisener;
    /**
     * Not copied, so it must be non-null and must hold an entry for every position the
     * RecyclerView asks for.
     */
    private ArrayList<Nmr_TravelDetailMessage.DataBean> mList;

    public MyJourneyAdapter(Context context, int TRAVEL_STATION, ArrayList<Nmr_TravelDetailMessage.DataBean> list, ItemLisener lisener) {

        super(context);
        mList = list;
        this.lisener = lisener;
        TRAVEL_STATION_CURRENT = TRAVEL_STATION;
    }

    // 创建ViewHolder，与context、item相关联。
    @Override
    public MyJourneyViewHolder onCreateViewHolder(int viewType) {
        // inflateItem keeps the layout_* attributes on the item root.
        return new MyJourneyViewHolder(inflateItem(R.layout.item_my_jourey));
    }

    // 绑定ViewHolder，设置并渲染每个item显示内容。
    @Override
    public void onBindRecyclerViewHolder(MyJourneyViewHolder holder, final int position) {

        // 设置每个item显示的数据
        holder.travelId.setText(mList.get(position).getOtsu_trip_number());
        holder.travelContent.setText(mList.get(position).getOt_title());
        String time = mList.get(position).getStart_stump();
        // Long.valueOf throws NumberFormatException for a null or non-numeric start_stump. The
        // Date constructor reads the number as milliseconds since the epoch, so a value in seconds
        // would format as a date in 1970.
        Long tLong = Long.valueOf(time);
        Date date = new Date(tLong);
        // The pattern keeps only the day and formats in the device's default time zone, so the
        // same timestamp can show as different dates on devices in different zones.
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        time = sd.format(date);
        holder.travelTime.setText(time);
        holder.travelPrice.setText(mList.get(position).getOt_total_fee());

        CommonUtil.originalloadImageRoot(mContext, null, holder.image,
                mList.get(position).getDef_path(), R.drawable.img_default_page, false, false);

        // In progress, travelToSee starts with the apply text, which statuses "13" and "14"
        // replace; any other status hides it. A can_refund of "1" then forces it visible again.
        // For example, status "20" with can_refund "1" ends VISIBLE with the apply text.
        if (TRAVEL_STATION_CURRENT == TRAVEL_STATION_DOING) {//进行中
            holder.travelToSee.setText(mContext.getString(R.string.travel_journey_station_apply));
            holder.travelJourneyOut.setText(mContext.getString(R.string.travel_to_see));
            holder.travelToSee.setVisibility(View.VISIBLE);

            // trim lets padded status strings match, but a null status throws here.
            if ("13".equals(mList.get(position).getOtsu_trip_status().trim())) {
                holder.travelToSee.setText(mContext.getString(R.string.travel_journey_station_applied));
            } else if ("14".equals(mList.get(position).getOtsu_trip_status().trim())) {
                holder.travelToSee.setText(mContext.getString(R.string.travel_journey_station_completed));
            } else {
                holder.travelToSee.setVisibility(View.GONE);
            }
            // This runs after the status checks, so it can undo the GONE set just above but never
            // hides the view.
            if ("1".equals(mList.get(position).getCan_refund().trim())) {
                holder.travelToSee.setVisibility(View.VISIBLE);
            }

            //监听接口,点击申请退款
            holder.travelToSee.setOnClickListener(view -> lisener.OnFirstLisenner(position));
            //监听接口，点击查看退款申请
            holder.travelJourneyOut.setOnClickListener(view -> lisener.OnSecondLisenner(position));
        } else if (TRAVEL_STATION_CURRENT == TRAVEL_STATION_END) {
            //已经结束的情况
            // Clear state left by an earlier bind of a recycled holder; the branches below show
            // what each status needs.
            holder.travelToSee.setVisibility(View.GONE);
            holder.travelJourneyOut.setVisibility(View.GONE);
            holder.travelTVmoney.setVisibility(View.GONE);
            //查看是否已经有瓜分金额
            if ("14".equals(mList.get(position).getOtsu_trip_status().trim())) {
                //查看瓜分的金额
                // With status "14", only the money view remains visible and it takes the first
                // callback.
                holder.travelTVmoney.setVisibility(View.VISIBLE);
                // This listener is set only for status "14"; in other statuses the money view is
                // hidden, so a listener left over from an earlier bind cannot be tapped.
                holder.travelTVmoney.setOnClickListener(view -> lisener.OnFirstLisenner(position));
            } else if ("30".equals(mList.get(position).getOtsu_trip_status().trim())) {
                //正常状态
                holder.travelToSee.setVisibility(View.VISIBLE);
                // Status "30" is the only ended case that shows both buttons. Any other status,
                // "13" included, leaves all three action views hidden by the reset above.
                holder.travelJourneyOut.setVisibility(View.VISIBLE);
                holder.travelToSee.setText(mContext.getString(R.string.travel_to_see));
                holder.travelJourneyOut.setText(mContext.getString(R.string.travel_journey_out));
                //查看指南
                holder.travelToSee.setOnClickListener(view -> lisener.OnFirstLisenner(position));
                //查看评论
                holder.travelJourneyOut.setOnClickListener(view -> lisener.OnSecondLisenner(position));
            } else if ("13".equals(mList.get(position).getOtsu_trip_status().trim())) {
                //退款状态
            }
        }
    }

    /**
     * The position passed is the one captured when the row was bound, so it indexes the list as it
     * was at that bind.
     */
    public interface ItemLisener {
        //第一个按钮点击
        public void OnFirstLisenner(int position);

        //第二个按钮点击
        public void OnSecondLisenner(int position);
    }

    // 获取集合大小。
    @Override
    public int getItemCount() {
        return mList.size();
    }

    // 构建的ViewHolder，包含每个item的控件。
    public class MyJourneyViewHolder extends RecyclerViewHolder {

        TextView travelId;//订单号
        TextView travelContent;//订单内容
        TextView travelPrice;//购买价格
        TextView travelTime;//订单时间
        TextView travelJourneyOut;//查看评论或退款
        TextView travelToSee; //查看
        TextView travelTVmoney; //显示瓜分金额

        ImageView image;//显示图片

        /**
         * The in-progress branch never changes travelJourneyOut or travelTVmoney visibility, so
         * those rows keep the VISIBLE and GONE set here.
         */
        public MyJourneyViewHolder(View itemView) {
            super(itemView);
            travelId = (TextView) itemView.findViewById(R.id.tv_travel_id);
            travelContent = (TextView) itemView.findViewById(R.id.travel_content);
            travelPrice = (TextView) itemView.findViewById(R.id.travel_price);
            travelTime = (TextView) itemView.findViewById(R.id.tv_travel_time);
            travelJourneyOut = (TextView) itemView.findViewById(R.id.tv_travel_journey_out);
            travelToSee = (TextView) itemView.findViewById(R.id.tv_travel_to_see);
            travelTVmoney = (TextView)itemView.findViewById(R.id.tv_money);
            image = (ImageView)itemView.findViewById(R.id.iv_travel_image);

            travelToSee.setVisibility(View.VISIBLE);
            travelJourneyOut.setVisibility(View.VISIBLE);
            travelTVmoney.setVisibility(View.GONE);
        }
    }
}
