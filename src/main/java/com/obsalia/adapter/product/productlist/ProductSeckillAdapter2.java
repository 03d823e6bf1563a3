/*
 * Shows flash-sale products in an adapter-backed list from two lists: running items first, then
 * items not yet started, with a section label on the first row of each group. getView binds each
 * recycled row through a ViewHolder. It picks the price, progress, button style and labels by
 * comparing the item's start time with the current clock. Each row's countdown is a TimeCount
 * stored in countDownCounters under the hash of that row's status TextView, so rebinding a row
 * cancels its earlier timer first. Button clicks, row clicks and finished timers go to the
 * optional onPositionClickListener, and cancelAllTimers stops every stored timer.
 */
package com.obsalia.adapter.product.productlist;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_SecKillBean;
import com.obsalia.util.AppLog;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.TimeCount;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.math.BigDecimal;
import java.util.List;

/**
 * 秒杀   今日秒杀 Adapter
 */
public class ProductSeckillAdapter2 extends BaseAdapter {
    /**
     * Items already on sale. They fill adapter positions 0 to size-1.
     */
    private List<Nmr_SecKillBean.StartlistBean> mStartKillList;
    /**
     * Items not yet started. They follow the started items, so their adapter position is offset by
     * the started list's size.
     */
    private List<Nmr_SecKillBean.StartlistBean> mNotSkillKillList;

    /**
     * Optional receiver of clicks and refresh requests. Every call site checks it for null, so
     * while it is unset those events are dropped.
     */
    private onPositionClickListener listener;

    // running timers, keyed by the hashCode of the TextView they belong to
    private SparseArray<TimeCount> countDownCounters = new SparseArray<>();


    /**
     * Keeps the two list references as given, then asks the attached view to redraw. Either list
     * may be null or empty, and getCount handles that.
     */
    public void setList(List<Nmr_SecKillBean.StartlistBean> startKillList, List<Nmr_SecKillBean.StartlistBean> notSkillKillList) {
        this.mStartKillList = startKillList;
        this.mNotSkillKillList = notSkillKillList;
        notifyDataSetChanged();
    }

    public void setListener(onPositionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Adds the sizes of whichever lists are non-empty, with CommonUtil treating null as empty. For
     * example, 3 started and 2 not started gives 5, 3 started and a null second list gives 3, and
     * two empty lists give 0.
     */
    @Override
    public int getCount() {
        if (CommonUtil.isNotEmpty(mStartKillList) && CommonUtil.isEmpty(mNotSkillKillList)) {
            return mStartKillList.size();
        } else if (CommonUtil.isNotEmpty(mNotSkillKillList) && CommonUtil.isEmpty(mStartKillList)) {
            return mNotSkillKillList.size();
        } else if (CommonUtil.isNotEmpty(mNotSkillKillList) && CommonUtil.isNotEmpty(mStartKillList)) {
            return mStartKillList.size() + mNotSkillKillList.size();
        }
        return 0;
    }

    /**
     * Maps a flat position onto the two lists. With 3 started items, position 1 is started item 1
     * and position 4 is not-started item 4 - 3 = 1.
     */
    @Override
    public Object getItem(int position) {
        Nmr_SecKillBean.StartlistBean item;
        if (position >= mStartKillList.size()) {
            item = mNotSkillKillList.get(position - mStartKillList.size());
        } else {
            item = mStartKillList.get(position);
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one row. It fills shared fields, picks the running or not-started layout from the
     * start time, and then starts the matching countdown.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // Inflates without a parent using the app-wide context. The holder caches every view
        // lookup so that recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.linearlayout_item_seckill_today, null);

            viewHolder = new ViewHolder();

            viewHolder.hour = (TextView) convertView.findViewById(R.id.tv_remaining_time_seckill_hour);
            viewHolder.minute = (TextView) convertView.findViewById(R.id.tv_remaining_time_seckill_minute);
            viewHolder.second = (TextView) convertView.findViewById(R.id.tv_remaining_time_seckill_sec);
            viewHolder.rlSkillTime = (RelativeLayout) convertView.findViewById(R.id.rl_skill_time);

            viewHolder.ivProductImageLinearlayoutItemSeckillToday = (ImageView) convertView
                    .findViewById(R.id.iv_product_image_linearlayout_item_seckill_today);
            viewHolder.tvShadow = (TextView) convertView.findViewById(R.id.tv_shadow);
            viewHolder.btnButton = (Button) convertView.findViewById(R.id.btn_button);
            viewHolder.tvProductIntroductionLinearlayoutItemSeckillToday = (TextView) convertView
                    .findViewById(R.id.tv_product_introduction_linearlayout_item_seckill_today);
            viewHolder.tvCurrencySymbolLinearlayoutItemSeckillToday = (TextView) convertView
                    .findViewById(R.id.tv_currency_symbol_linearlayout_item_seckill_today);
            viewHolder.tvSeckillPriceLinearlayoutItemSeckillToday = (TextView) convertView
                    .findViewById(R.id.tv_seckill_price_linearlayout_item_seckill_today);
            viewHolder.pbProgressbar = (ProgressBar) convertView.findViewById(R.id.pb_progressbar);
            viewHolder.tvRightBottom = (TextView) convertView.findViewById(R.id.tv_right_bottom);
            viewHolder.tvProgressValue = (TextView) convertView.findViewById(R.id.tv_progress_value);

            viewHolder.tvFinished = (TextView) convertView.findViewById(R.id.tv_finished);
            viewHolder.tvSecond = (TextView) convertView.findViewById(R.id.tv_0);
            viewHolder.tvMinute = (TextView) convertView.findViewById(R.id.tv_1);
            viewHolder.tvHour = (TextView) convertView.findViewById(R.id.tv_2);
            viewHolder.tvOldPrice = (TextView) convertView.findViewById(R.id.tv_old_price);

            viewHolder.tvSkillType = (TextView) convertView.findViewById(R.id.tv_skill_type);
            viewHolder.rlProgressBar = (AutoRelativeLayout) convertView.findViewById(R.id.rl_progress_bar);

            viewHolder.llItem = (AutoLinearLayout) convertView.findViewById(R.id.ll_item);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The first started row gets the start header, and the row at index size-of-started gets
        // the not-started header. With 3 started items, position 3 is labeled. With no started
        // items, size is 0, so position 0 takes the not-started header.
        if (position == 0 && CommonUtil.isNotEmpty(mStartKillList)) {
            viewHolder.tvSkillType.setVisibility(View.VISIBLE);
            viewHolder.tvSkillType.setText(StaticContext.CONTEXT.getText(R.string.skill_type_start));
        } else if (position == mStartKillList.size()) {
            viewHolder.tvSkillType.setVisibility(View.VISIBLE);
            viewHolder.tvSkillType.setText(StaticContext.CONTEXT.getText(R.string.skill_type_not_start));
        } else {
            viewHolder.tvSkillType.setVisibility(View.GONE);
        }

        // getItem returns a StartlistBean, so the cast matches.
        final Nmr_SecKillBean.StartlistBean item = (Nmr_SecKillBean.StartlistBean) getItem(position);

        if (item != null) {
            // Views are recycled, so the shadow and the button state are reset here before this
            // item's state is applied. Setting the click listener makes the button clickable; only
            // a sold-out running item turns that off below.
            viewHolder.tvShadow.setVisibility(View.GONE);

            final ViewHolder finalViewHolder = viewHolder;

            // The listener is reassigned on every bind, so a recycled row always reports the item
            // it currently shows. CommonUtil.controlView runs on the button before the listener is
            // told.
            viewHolder.btnButton.setOnClickListener(view -> {
                CommonUtil.controlView(finalViewHolder.btnButton);

                if (listener != null) {
                    listener.onPosition(item, finalViewHolder.btnButton);
                }
            });

            // Formats the sale price to two decimals, for example 9.5 becomes "9.50".
            viewHolder.tvSeckillPriceLinearlayoutItemSeckillToday.setText(String.format("%.2f", Float.valueOf(item.getSkillPrice())));

            CommonUtil.loadImage2(viewHolder.ivProductImageLinearlayoutItemSeckillToday, item.getGoodsImage(), R.mipmap.img_110x110);

            viewHolder.tvProductIntroductionLinearlayoutItemSeckillToday.setText(item.getGoodsName());

            // The strike-through flag is OR-ed into the existing paint flags, so other flags
            // survive. Repeating it on a recycled row changes nothing.
            viewHolder.tvOldPrice.setText("￥" + item.getOldPrice());
            viewHolder.tvOldPrice.getPaint().setFlags(viewHolder.tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // A start time at or before now puts the row in the running branch, and a later start
            // time gives the countdown length until start.
            long timeToStart = item.getStart() - System.currentTimeMillis();
            // 秒杀中
            if (timeToStart <= 0) {
                // 显示进度条相关布局
                viewHolder.rlProgressBar.setVisibility(View.VISIBLE);
                // Reset because a recycled row may still show the previous item's progress.
                viewHolder.pbProgressbar.setProgress(0);
                // 秒杀中 显示红色立即购买
                viewHolder.btnButton.setTextColor(ContextCompat.getColor(
                        StaticContext.CONTEXT, R.color.White_FFFFFF));
                viewHolder.btnButton.setBackgroundResource(
                        R.drawable.pink_button_selector);
                viewHolder.btnButton.setText(StaticContext.CONTEXT.getText(R.string.purchase_right_away));

                viewHolder.rlSkillTime.setVisibility(View.VISIBLE);
                viewHolder.tvFinished.setText(StaticContext.CONTEXT.getText(R.string.remaining_time));
                viewHolder.tvFinished.setTextColor(StaticContext.CONTEXT.getResources().getColor(R.color.Red_F02B2B));

                // Units already sold. Above zero, sales text and a percentage are shown. Otherwise
                // the row shows 0% and the item limit.
                int robbed = item.getRobbed();
                // 已售完 没有抢  限量sum件
                if (robbed > 0) {
                    viewHolder.tvRightBottom.setVisibility(View.VISIBLE);
                    viewHolder.tvRightBottom.setText(StaticContext.CONTEXT.getText(R.string.gone)
                            + String.valueOf(robbed) + StaticContext.CONTEXT.getText(R.string.jian));

                    // 设置进度条百分比：需要自己计算
                    BigDecimal bd = new BigDecimal(robbed);
                    bd = bd.multiply(new BigDecimal(100));
                    // The percentage is robbed times 100 divided by the item total, rounded
                    // half-up to one decimal. For 7 of 30, 700/30 = 23.333 gives 23.3, and for 15
                    // of 30 it gives 50.0. getSkillNumber() must be non-zero here, because
                    // BigDecimal.divide throws ArithmeticException on a zero divisor.
                    bd = bd.divide(new BigDecimal(item.getSkillNumber()), 1, BigDecimal.ROUND_HALF_UP);

                    double pvDouble = bd.doubleValue();
                    int pvInt = bd.intValue();

                    // With scale 1, a whole percentage prints as, for example, "50.0". This check
                    // lets the label show "已售50%" instead, while 23.3 keeps its decimal.
                    boolean wholePercent = String.valueOf(bd).endsWith(".0");

                    if (wholePercent) {
                        viewHolder.tvProgressValue.setText("已售" + pvInt + "%");
                    } else {
                        viewHolder.tvProgressValue.setText("已售" + pvDouble + "%");
                    }
                    // The bar takes the truncated integer, so 23.3 shows as 23.
                    viewHolder.pbProgressbar.setProgress(pvInt);

                    // Sold out once sales reach or pass the total. The row is greyed, covered by
                    // the shadow and made unclickable.
                    if (robbed >= item.getSkillNumber()) {
                        viewHolder.tvShadow.setVisibility(View.VISIBLE);
                        viewHolder.btnButton.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT, R.color.Gray_999999));
                        viewHolder.btnButton.setBackgroundResource(R.drawable.gray_button_no_more);
                        viewHolder.btnButton.setText(StaticContext.CONTEXT.getText(R.string.no_more));
                        viewHolder.btnButton.setClickable(false);

                        // 已抢完
                        viewHolder.tvRightBottom.setVisibility(View.GONE);

                        if (item.getEndTime() > 0) {
                            // Splits the difference between the end time and the skill time into
                            // whole hours and leftover minutes. For example, 5,400,000 ms gives
                            // hour 1 and minute 30. The countdown area is then hidden in favour of
                            // this text.
                            long time = item.getEndTime() - item.getSkillTime();

                            long hour = ((time / 1000) / 60) / 60;
                            long minute = (time - hour * 1000 * 60 * 60) / 1000 / 60;

                            viewHolder.tvFinished.setTextColor(Color.parseColor("#999999"));
                            viewHolder.tvFinished.setText(
                                    String.valueOf(hour)
                                            + StaticContext.CONTEXT.getText(R.string.hour)
                                            + minute
                                            + StaticContext.CONTEXT.getText(R.string.gone_minute)
                                            + item.getSkillNumber()
                                            + StaticContext.CONTEXT.getString(R.string.jian));
                            viewHolder.rlSkillTime.setVisibility(View.GONE);
                        }
                    } else {
                        // 去除遮罩
                        viewHolder.tvShadow.setVisibility(View.GONE);

                        viewHolder.btnButton.setText(StaticContext.CONTEXT.getText(R.string.purchase_right_away));
                        // Made clickable again because an earlier sold-out item bound to this
                        // recycled row may have turned it off.
                        viewHolder.btnButton.setClickable(true);
                        viewHolder.tvRightBottom.setVisibility(View.VISIBLE);

                        viewHolder.rlSkillTime.setVisibility(View.VISIBLE);
                        viewHolder.tvFinished.setText(StaticContext.CONTEXT.getText(R.string.remaining_time));
                        viewHolder.tvFinished
                                .setTextColor(StaticContext.CONTEXT.getResources().getColor(R.color.Red_F02B2B));
                    }

                } else {
                    // No sales yet, so the label shows 0% and the right-bottom text shows the
                    // limit, the item total.
                    viewHolder.tvProgressValue.setText("已售0%");

                    viewHolder.tvRightBottom.setVisibility(View.VISIBLE);
                    viewHolder.tvRightBottom.setText(StaticContext.CONTEXT.getText(R.string.limit)
                            + String.valueOf(item.getSkillNumber()) + StaticContext.CONTEXT.getText(R.string.jian));

                }
                // The countdown runs to the item's end time. The timer is keyed by tvFinished, the
                // same key used for not-started rows.
                timeCountDown(item, viewHolder.hour, viewHolder.minute, viewHolder.second, viewHolder.tvFinished, viewHolder);
            } else {
                // Not started: progress, countdown and sales text are hidden, and tvFinished shows
                // the item's own time text in grey.
                viewHolder.tvRightBottom.setVisibility(View.GONE);
                viewHolder.rlSkillTime.setVisibility(View.GONE);
                viewHolder.rlProgressBar.setVisibility(View.GONE);

                viewHolder.tvFinished.setText(item.getSkillTIME());
                viewHolder.tvFinished.setTextColor(StaticContext.CONTEXT.getResources().getColor(R.color.Gray_999999));
                // timeState 1 is checked before the reminder flag, so it wins even when a reminder
                // is set. Otherwise hasRemind 1 gives the cancel-reminder style, and any other
                // value gives the notify-me style.
                if (item.getTimeState() == 1) {
                    viewHolder.btnButton.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT, R.color.white));
                    viewHolder.btnButton.setBackgroundResource(R.drawable.shape_yellow_corner2);
                    viewHolder.btnButton.setText(StaticContext.CONTEXT.getText(R.string.will_purchase));
                } else if (item.getHasRemind() == 1) { // 已提醒
                    viewHolder.btnButton.setTextColor(
                            ContextCompat.getColor(StaticContext.CONTEXT, R.color.Green_00A653));
                    viewHolder.btnButton.setBackgroundResource(R.drawable.green_round_corner_tag);
                    viewHolder.btnButton.setText(StaticContext.CONTEXT.getText(R.string.cancel_notify));
                } else {// 未提醒
                    viewHolder.btnButton.setTextColor(
                            ContextCompat.getColor(StaticContext.CONTEXT, R.color.white));
                    viewHolder.btnButton.setBackgroundResource(R.drawable.green_round_corner_button);
                    viewHolder.btnButton.setText(StaticContext.CONTEXT.getText(R.string.notify_me));
                }
                // Counts down to the start time, then asks the listener to refresh. Sharing the
                // tvFinished key with timeCountDown means the row never keeps two timers.
                itemTimeCountDown(timeToStart, viewHolder.tvFinished);
            }

            // Row clicks report the bound item, separately from the button's click.
            viewHolder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClickListener(item);
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Filled once per inflated row and stored as its tag. Because getView reuses the same holder,
     * the TextView hashes used as timer keys stay stable per row view.
     */
    class ViewHolder {
        private ImageView ivProductImageLinearlayoutItemSeckillToday;
        private TextView tvShadow;
        private TextView hour;
        private TextView minute;
        private TextView second;
        private TextView tvSkillType;
        private AutoLinearLayout llItem;
        private Button btnButton;
        private ProgressBar pbProgressbar;
        private TextView tvOldPrice;
        private TextView tvRightBottom;

        private TextView tvProgressValue;

        /**
         * Unit labels beside the three digit fields. timeCountDown rewrites them depending on
         * whether at least one full day remains.
         */
        public TextView tvSecond;
        public TextView tvMinute;
        public TextView tvHour;
        private TextView tvFinished;

        private AutoRelativeLayout rlProgressBar;

        private RelativeLayout rlSkillTime;

        private TextView tvProductIntroductionLinearlayoutItemSeckillToday;
        private TextView tvCurrencySymbolLinearlayoutItemSeckillToday;
        private TextView tvSeckillPriceLinearlayoutItemSeckillToday;
    }

    // 秒杀商品的状态刷新
    private void itemTimeCountDown(long time, TextView textView) {
        // A row view rebound to a new item still holds the timer from its last binding, so that
        // timer is cancelled before a new one replaces it.
        TimeCount timeCountItem = countDownCounters.get(textView.hashCode());

        if (timeCountItem != null) {
            timeCountItem.cancel();
        }
        // 未秒杀计算剩余时间
        timeCountItem = new TimeCount(time, 1000, new TimeCount.MyTime() {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
        // put overwrites the cancelled timer under the same key.
        countDownCounters.put(textView.hashCode(), timeCountItem);
        timeCountItem.start();
    }

    // 秒杀中的倒计时时间
    private void timeCountDown(final Nmr_SecKillBean.StartlistBean item, final TextView tv_hour, final TextView tv_minute, final TextView tv_second,
                               TextView textView, final ViewHolder viewHolder) {
        // Finds any timer already running for this row view so it can be cancelled.
        TimeCount timeCount = countDownCounters.get(textView.hashCode());

        // Remaining milliseconds until the sale ends, measured on the device clock.
        long time = item.getEnd() - System.currentTimeMillis();
        if (timeCount != null) {
            timeCount.cancel();
        }
        // When the end time has already passed, the stored timer is cancelled and no new one
        // starts.
        if (time <= 0) {
            return;
        }
        timeCount = new TimeCount(time, 1000, new TimeCount.MyTime() {
            @Override
            public void onTick(long millisUntilFinished) {
                if (null != tv_hour && null != tv_minute && null != tv_second) {
                    // Splits the remaining time into days, hours of the day, minutes and seconds.
                    // For example, 90,061,000 ms is 25 total hours, so days is 1 and hours is 1.
                    // The remainder of 61,000 ms gives 1 minute and 1 second.
                    long totalHours = ((millisUntilFinished / 1000) / 60) / 60;  // 总小时
                    long days = totalHours / 24;  // 天
                    long hours = totalHours % 24;  // 时
                    long mintues = (millisUntilFinished - 1000 * totalHours * 60 * 60) / 1000 / 60;  // 分
                    long seconds = (millisUntilFinished - 1000 * totalHours * 60 * 60 - 1000 * mintues * 60) / 1000; // 秒
                    // 时分秒   大于24小时 天时分
                    if (days == 0) {
                        viewHolder.tvSecond.setText("秒");
                        viewHolder.tvMinute.setText("分");
                        viewHolder.tvHour.setText("时");

                        tv_hour.setText(hours < 10 ? "0" + hours : String.valueOf(hours));
                        tv_minute.setText(mintues < 10 ? "0" + mintues : String.valueOf(mintues));
                        tv_second.setText(seconds < 10 ? "0" + seconds : String.valueOf(seconds));
                    } else {
                        // With a day or more left, every field shifts up one unit, to days, hours
                        // and minutes, and the labels change to match. Seconds are not shown. The
                        // 90,061,000 ms example shows "01天01时01分".
                        viewHolder.tvSecond.setText("分");
                        viewHolder.tvMinute.setText("时");
                        viewHolder.tvHour.setText("天");

                        tv_hour.setText(days < 10 ? "0" + days : String.valueOf(days));
                        tv_minute.setText(hours < 10 ? "0" + hours : String.valueOf(hours));
                        tv_second.setText(mintues < 10 ? "0" + mintues : String.valueOf(mintues));
                    }
                }
            }

            @Override
            public void onFinish() {
                // Once the sale ends, the listener is asked to refresh.
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });

        // Stored so that a later bind of this row, or cancelAllTimers, can stop it.
        countDownCounters.put(textView.hashCode(), timeCount);
        timeCount.start();
    }

    /**
     * Stops every stored timer without removing it from the map. Timers left running keep firing
     * and can still call onRefresh.
     */
    public void cancelAllTimers() {
        if (countDownCounters != null) {
            AppLog.e("size :  " + countDownCounters.size());
            int length = countDownCounters.size();
            for (int i = 0; i < length; i++) {
                // Walks the sparse array by index. TimeCount entries are assignable to
                // CountDownTimer, so cancel comes from that class.
                CountDownTimer cdt = countDownCounters.get(countDownCounters.keyAt(i));
                if (cdt != null) {
                    cdt.cancel();
                }
            }
        }
    }

    /**
     * Callbacks for the adapter. onPosition with an item and button handles the row's action
     * button, onItemClickListener handles a tap on the whole row, and onRefresh runs when any
     * start or end countdown finishes.
     */
    public interface onPositionClickListener {
        void onPosition(Nmr_SecKillBean.StartlistBean item, Button button);

        void onPosition(int position);

        void onItemClickListener(Nmr_SecKillBean.StartlistBean item);

        void onRefresh();
    }
}
