/*
 * Shows a list whose first row is a header, followed by one row for each bargain goods entry. The
 * header row shows the image from setImgSrc, a slogan and an hour/minute/second countdown. The
 * other rows show each entry's discount, struck-through original price, discounted price, image
 * and name. setList supplies both the goods and the end-time list that timeCountDown reads, so it
 * must be called before the header is bound. The running TimeCount and countingEndTime are shared
 * across header binds, and when the countdown finishes the registered listener's onRefresh is
 * called.
 */
package com.obsalia.adapter.product.productlist;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_zhsGood;
import com.obsalia.entity.Nmr_zhsGoodsList;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.TimeCount;

import java.math.BigDecimal;
import java.util.List;

public class ProductZhsAdapter extends BaseAdapter {
    /**
     * Header image address, returned by getItem(0); a blank value skips the image load when the
     * header is bound.
     */
    String imgSrc;
    private onPositionClickListener listener;
    public TimeCount timeCount;
    /**
     * Holds the skill end time list read by timeCountDown; bargainList is taken from it in
     * setList.
     */
    private Nmr_zhsGoodsList list;
    private List<Nmr_zhsGood> bargainList;
    /**
     * End time string of the countdown now running; a header rebind with the same value keeps that
     * countdown, and onFinish clears it so the next bind can start again.
     */
    private String countingEndTime;

    /**
     * Replaces both fields and then calls notifyDataSetChanged so every row rebinds; the argument
     * must not be null, because getBargainList is called on it.
     */
    public void setList(Nmr_zhsGoodsList list) {
        this.list = list;
        this.bargainList = list.getBargainList();
        notifyDataSetChanged();
    }

    public void setListener(onPositionClickListener listener){
        this.listener = listener;
    }
    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }

    @Override
    public int getCount() {
        // One extra row for the header, so 3 goods give a count of 4; with a null bargainList the
        // count is 0 and not even the header is shown.
        return bargainList == null ? 0 : bargainList.size()+1;
    }

    @Override
    public Object getItem(int position) {
        // Rows are shifted by one for the header: position 0 gives imgSrc and position 1 gives
        // bargainList.get(0).
        return position == 0 ? imgSrc : bargainList == null ? null : bargainList.get(position-1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_LIST = 1;

    private static final int TYPE_COUNT = 2;


    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a goods row.
        switch (position) {
            case 0:
                return TYPE_IMAGE;
            default:
                return TYPE_LIST;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Two types make ListView keep separate recycle pools, so a convertView handed back always
        // has the holder class matching its type.
        return TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        ViewHolder viewHolder = null;
        ViewHolderTop viewHolderTop = null;
        if (convertView == null) {
            switch (type) {
                case TYPE_IMAGE:
                    convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(
                            R.layout.sec_kill_top_first_item, null);
                    viewHolderTop = new ViewHolderTop();
                    viewHolderTop.ivSeckillTitleImage = (ImageView) convertView.findViewById(R.id.iv_seckill_title_image);
                    viewHolderTop.hour = (TextView) convertView.findViewById(R.id.tv_remaining_time_seckill_hour);
                    viewHolderTop.minute = (TextView) convertView.findViewById(R.id.tv_remaining_time_seckill_minute);
                    viewHolderTop.second = (TextView) convertView.findViewById(R.id.tv_remaining_time_seckill_sec);
                    viewHolderTop.rlSkillTime = (RelativeLayout) convertView.findViewById(R.id.rl_skill_time);
                    viewHolderTop.tvTimeTitle = (TextView) convertView.findViewById(R.id.tv_time_title);
                    viewHolderTop.tvSlogan = (TextView) convertView.findViewById(R.id.tv_slogan);
                    // The holder stored as tag lets a recycled view skip the findViewById lookups.
                    convertView.setTag(viewHolderTop);
                    break;
                case TYPE_LIST:
                    viewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.item_zhs_list_view, null);
                    viewHolder.ivProductImageLinearlayoutItemSeckillToday = (ImageView) convertView.findViewById(R.id.iv_product_image_linearlayout_item_seckill_today);
                    viewHolder.tvProductIntroductionLinearlayoutItemSeckillToday = (TextView) convertView.findViewById(R.id.tv_product_introduction_linearlayout_item_seckill_today);
                    viewHolder.tvSeckillPriceLinearlayoutItemSeckillToday = (TextView) convertView.findViewById(R.id.tv_seckill_price_linearlayout_item_seckill_today);
                    viewHolder.tvDiscount = (TextView) convertView.findViewById(R.id.tv_discount);
                    viewHolder.tvOriginPrice = (TextView) convertView.findViewById(R.id.tv_origin_price);
                    viewHolder.btnBuy = (TextView) convertView.findViewById(R.id.btn_buy);
                    convertView.setTag(viewHolder);
                    break;
            }
        } else {
            // These casts hold because ListView only passes back a view of the same type that
            // getItemViewType reported.
            switch (type) {
                case TYPE_IMAGE:
                    viewHolderTop = (ViewHolderTop) convertView.getTag();
                    break;
                case TYPE_LIST:
                    viewHolder = (ViewHolder) convertView.getTag();
                    break;
            }
        }
        switch (type) {
            case TYPE_IMAGE:
                // 有图片地址时加载，失败时显示默认图
                if (StrUtil.isNotBlank(imgSrc)){
                    CommonUtil.loadImage2(viewHolderTop.ivSeckillTitleImage,imgSrc,R.drawable.img_default_page);
                }
                // The slogan and the hidden time views are set on every bind, because a recycled
                // header may have been changed before.
                viewHolderTop.tvSlogan.setText(StaticContext.CONTEXT.getString(R.string.promotion_and_surprise));
                viewHolderTop.rlSkillTime.setVisibility(View.GONE);
                viewHolderTop.tvTimeTitle.setVisibility(View.GONE);
                // A bind of the header row builds and starts a new TimeCount only when no countdown
                // for the same end time is running, and then replaces the timeCount reference.
                timeCountDown(viewHolderTop.hour, viewHolderTop.minute, viewHolderTop.second);
                break;

            case TYPE_LIST:
                // Goods index is position minus one because of the header row.
                final Nmr_zhsGood item = bargainList.get(position-1);
                if (item != null) {
                    // The discount value is followed by the localized discount suffix.
                    viewHolder.tvDiscount.setText(item.getGoodsDiscount() + StaticContext.CONTEXT.getString(R.string.discount_percentage));

                    BigDecimal bd = new BigDecimal(item.getGoodsPrice());
                    viewHolder.tvOriginPrice.setText("￥" + DataFormatter.formatBigDecimal(bd));
                    // OR-ing the strike-through flag into the existing flags keeps the other paint
                    // flags, and repeating it on a recycled row changes nothing.
                    viewHolder.tvOriginPrice.getPaint().setFlags(viewHolder.tvOriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    viewHolder.tvSeckillPriceLinearlayoutItemSeckillToday.setText(DataFormatter.formatBigDecimal(new BigDecimal(item.getGoodsDiscountPrice())));
                    // The 110x110 mipmap is the fallback image for the goods picture.
                    CommonUtil.loadImage2(viewHolder.ivProductImageLinearlayoutItemSeckillToday, item.getGoodsImage(), R.mipmap.img_110x110);
                    viewHolder.tvProductIntroductionLinearlayoutItemSeckillToday.setText(item.getGoodsName());
                }
                break;
        }

        return convertView;
    }


    class ViewHolder {
        private TextView tvDiscount;//八折

        private TextView tvOriginPrice;//￥5999.00原价

        private TextView btnBuy;

        private ImageView ivProductImageLinearlayoutItemSeckillToday;

        private TextView tvProductIntroductionLinearlayoutItemSeckillToday;

        private TextView tvSeckillPriceLinearlayoutItemSeckillToday;
    }

    class ViewHolderTop {
        ImageView ivSeckillTitleImage;
        TextView hour;
        TextView minute;
        TextView second;
        RelativeLayout rlSkillTime;
        TextView tvTimeTitle;
        TextView tvSlogan;
    }

    /**
     * Starts only when the first entry of the skill end time list has an end time that is neither
     * null nor the text "null". The text is parsed as a long, passed to TimeCount with 1000, and
     * each tick writes zero-padded hours, minutes and seconds into the three header views.
     */
    public void timeCountDown(final TextView tv_hour, final TextView tv_minute, final TextView tv_second){
        if (list.getSkillEndTimeList()!=null && !list.getSkillEndTimeList().isEmpty() && list.getSkillEndTimeList().get(0) != null && list.getSkillEndTimeList().get(0).getKillEndTime() != null && !"null".equals(list.getSkillEndTimeList().get(0).getKillEndTime())){
            String endTime = list.getSkillEndTimeList().get(0).getKillEndTime();
            // Scrolling rebinds the header repeatedly; returning here keeps the current countdown
            // instead of restarting it on every bind.
            if (endTime.equals(countingEndTime)) {
                return;
            }
            // Long.parseLong throws NumberFormatException if the end time is not a plain integer.
            long time = Long.parseLong(endTime);
            // Cancelling the old countdown stops two timers from writing into the same views.
            if (timeCount != null) {
                timeCount.cancel();
            }
            countingEndTime = endTime;
            timeCount = new TimeCount(time, 1000, new TimeCount.MyTime() {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (tv_hour == null || tv_minute == null || tv_second== null){
                        return;
                    }
                    // Example: 3,725,000 ms gives hour 1, minutes (3,725,000 − 3,600,000) / 60,000
                    // = 2 and seconds (125,000 − 120,000) / 1000 = 5. Hours are not wrapped at 24,
                    // so 90,000,000 ms shows 25.
                    long hour = millisUntilFinished/1000/60/60;
                    long minuts = (millisUntilFinished - hour * 60 * 60*1000)/1000/60;
                    long second = (millisUntilFinished - hour * 60 * 60*1000 - minuts*60*1000)/1000;
                    // Values below 10 get a leading zero, so 5 shows as "05".
                    tv_hour.setText(hour < 10 ? "0"+hour: String.valueOf(hour));
                    tv_minute.setText(minuts < 10 ? "0"+minuts: String.valueOf(minuts));
                    tv_second.setText(second < 10 ? "0"+second: String.valueOf(second));
                }

                @Override
                public void onFinish() {
                    // Clearing the end time lets the next header bind start a countdown even if
                    // the end time is unchanged.
                    countingEndTime = null;
                    // Calls the listener without a null check, so setListener must have been
                    // called before any countdown ends.
                    listener.onRefresh();
                }
            });
            timeCount.start();


        }

    }

    public interface onPositionClickListener{
        void onRefresh();
    }
}
