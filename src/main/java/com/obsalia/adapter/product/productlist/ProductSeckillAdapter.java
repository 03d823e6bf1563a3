/*
 * Feeds a list view of flash-sale goods, with one banner row at position 0 above one row per good.
 * setList, setImgSrc and setNotStarted store data and trigger a rebind, and getView then inflates
 * or reuses a view holder for each row type. Binding the banner row computes the page-wide
 * countdown from the first end-time entry, rewrites the shared notStarted flag and restarts the
 * single header timer. Binding a good row resets its recycled views, picks a sold-out, upcoming or
 * selling look, and may start a per-row timer kept in a sparse array. A finished timer calls the
 * listener's onRefresh, and cancelAllTimers stops the per-row timers.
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
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_SecKillGood;
import com.obsalia.entity.Nmr_SecKillGoodsList;
import com.obsalia.entity.Nmr_SkillEndTime;
import com.obsalia.util.AppLog;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.TimeCount;
import com.zhy.autolayout.AutoRelativeLayout;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

/**
 * 秒杀商品适配器
 */
public class ProductSeckillAdapter extends BaseAdapter {

    /**
     * 设置适配器的条目为两种类型
     */
    private static final int TYPE_COUNT = 2;
    /**
     * View type of the banner row; its value 0 is also the banner's position, which
     * getItemViewType relies on.
     */
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_LIST = 1;
    /**
     * Whole response; only its second-kill list and its end-time list are read here.
     */
    Nmr_SecKillGoodsList list;
    /**
     * Goods shown from position 1 onward; while null the adapter reports no rows at all, banner
     * included.
     */
    List<Nmr_SecKillGood> secKillGoodslist;
    String imgSrc;
    /**
     * Read by every good row when it is bound, and also overwritten by timeCountDown each time the
     * banner row binds.
     */
    boolean notStarted;
    /**
     * Single countdown shared by the banner row; cancelAllTimers does not stop it, so a holder of
     * the adapter cancels it through this public field.
     */
    public TimeCount timeCount;

    public void setList(Nmr_SecKillGoodsList list) {
        this.list = list;
        // If this getter returns null the adapter shows nothing, not even the banner.
        secKillGoodslist = list.getSecondKillList();
        notifyDataSetChanged();
    }

    /**
     * The argument is stored as given. A true value means the sale has not started.
     */
    public void setNotStarted(boolean notStarted) {
        this.notStarted = notStarted;
        notifyDataSetChanged();
    }

    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
        notifyDataSetChanged();
    }

    /**
     * 临时保存每项的取消倒计时的timer
     */
    private SparseArray<TimeCount> countDownCounters = new SparseArray<>();

    /**
     * Callback for the host; only onRefresh is called here, when any countdown finishes.
     */
    public interface onPositionClickListener {
        void onPosition(int position);

        void onRefresh();
    }

    onPositionClickListener listener;

    public void setListener(onPositionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Adds one for the banner, so three goods give four rows; with no goods list there are
        // zero rows, so the banner and its timer are never bound before setList.
        return secKillGoodslist == null ? 0 : secKillGoodslist.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 maps to the banner URL string and the others shift down by one: position 3
        // returns the good at index 2.
        return position == 0 ? imgSrc : (secKillGoodslist == null ? null : secKillGoodslist.get(position - 1));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int itemViewType = TYPE_LIST;
        // The switch compares the position with TYPE_IMAGE's value 0, so only the first row gets
        // the banner type.
        switch (position) {
            case TYPE_IMAGE:
                itemViewType = TYPE_IMAGE;
                break;
        }
        return itemViewType;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    /**
     * Rows of one type share recycled views, so each field the branches below may change is first
     * put back to its default before the state is chosen.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //获得当前条目的类型
        int type = getItemViewType(position);
        ViewHolder viewHolder = null;
        ViewHolderTop viewHolderTop = null;
        // Inflated with a null parent, so the root's layout attributes are not resolved against a
        // parent; the holder is kept in the view's tag for reuse.
        if (convertView == null) {
            //实例化不同的viewholder
            switch (type) {
                case TYPE_IMAGE:
                    convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.sec_kill_top_first_item, null);
                    viewHolderTop = new ViewHolderTop();
                    viewHolderTop.ivSeckillTitleImage = (ImageView) convertView.findViewById(R.id.iv_seckill_title_image);
                    viewHolderTop.hour = (TextView) convertView.findViewById(R.id.tv_remaining_time_seckill_hour);
                    viewHolderTop.minute = (TextView) convertView.findViewById(R.id.tv_remaining_time_seckill_minute);
                    viewHolderTop.second = (TextView) convertView.findViewById(R.id.tv_remaining_time_seckill_sec);
                    viewHolderTop.tvTimeTitle = (TextView) convertView.findViewById(R.id.tv_time_title);
                    convertView.setTag(viewHolderTop);
                    break;
                case TYPE_LIST:
                    convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.linearlayout_item_seckill_today, null);
                    viewHolder = new ViewHolder();
                    viewHolder.ivProductImageLinearlayoutItemSeckillToday = (ImageView) convertView.findViewById(R.id.iv_product_image_linearlayout_item_seckill_today);
                    viewHolder.tvShadow = (TextView) convertView.findViewById(R.id.tv_shadow);
                    viewHolder.btnButton = (Button) convertView.findViewById(R.id.btn_button);
                    viewHolder.tvProductIntroductionLinearlayoutItemSeckillToday = (TextView) convertView.findViewById(R.id.tv_product_introduction_linearlayout_item_seckill_today);
                    viewHolder.tvCurrencySymbolLinearlayoutItemSeckillToday = (TextView) convertView.findViewById(R.id.tv_currency_symbol_linearlayout_item_seckill_today);
                    viewHolder.tvSeckillPriceLinearlayoutItemSeckillToday = (TextView) convertView.findViewById(R.id.tv_seckill_price_linearlayout_item_seckill_today);
                    viewHolder.pbProgressbar = (ProgressBar) convertView.findViewById(R.id.pb_progressbar);
                    viewHolder.tvRightBottom = (TextView) convertView.findViewById(R.id.tv_right_bottom);
                    viewHolder.tvProgressValue = (TextView) convertView.findViewById(R.id.tv_progress_value);
                    viewHolder.tvFinished = (TextView) convertView.findViewById(R.id.tv_finished);
                    viewHolder.tvOldPrice = (TextView) convertView.findViewById(R.id.tv_old_price);
                    viewHolder.rlProgressBar = (AutoRelativeLayout) convertView.findViewById(R.id.rl_progress_bar);
                    convertView.setTag(viewHolder);
                    break;
            }
        } else {
            //获得不同类型的viewholder
            switch (type) {
                case TYPE_IMAGE:
                    // The cast holds because the list only passes back a convertView of the view
                    // type asked for.
                    viewHolderTop = (ViewHolderTop) convertView.getTag();
                    break;
                case TYPE_LIST:
                    viewHolder = (ViewHolder) convertView.getTag();
                    break;
            }
        }
        //绑定不同的数据源
        switch (type) {
            case TYPE_IMAGE:
                // A blank URL leaves whatever image the recycled banner view already shows.
                if (StrUtil.isNotBlank(imgSrc)) {
                    CommonUtil.loadImage2(viewHolderTop.ivSeckillTitleImage, imgSrc, R.drawable.img_default_page);
                }
                // Runs on every banner bind, so each rebind cancels and restarts the shared timer
                // from the current data and rewrites notStarted before the good rows after it are
                // bound.
                timeCountDown(viewHolderTop.tvTimeTitle, viewHolderTop.hour, viewHolderTop.minute, viewHolderTop.second);
                break;
            case TYPE_LIST:
                int listPosition = position - 1;
                final Nmr_SecKillGood item = secKillGoodslist.get(listPosition);
                // A null entry leaves the recycled view exactly as it was last bound.
                if (item != null) {
                    viewHolder.tvShadow.setVisibility(View.GONE);
                    viewHolder.btnButton.setClickable(false);
                    viewHolder.rlProgressBar.setVisibility(View.VISIBLE);
                    viewHolder.tvFinished.setVisibility(View.GONE);
                    viewHolder.tvRightBottom.setVisibility(View.VISIBLE);
                    // The timer map is keyed by the hash of the row's tvFinished view, so the key
                    // follows the recycled view, not the position; cancelling here stops a
                    // countdown left by the good this view showed before.
                    TimeCount rowTimer = countDownCounters.get(viewHolder.tvFinished.hashCode());
                    if (rowTimer != null) {
                        rowTimer.cancel();
                    }
                    viewHolder.pbProgressbar.setProgress(0);
                    viewHolder.tvProgressValue.setText("0%");
                    // skillPrice is a string parsed as a BigDecimal; a value that is not a number
                    // throws NumberFormatException here.
                    viewHolder.tvSeckillPriceLinearlayoutItemSeckillToday.setText(DataFormatter.formatBigDecimal(new BigDecimal(item.getSkillPrice())));
                    CommonUtil.loadImage2(viewHolder.ivProductImageLinearlayoutItemSeckillToday, item.getGoodsImage(), R.mipmap.img_110x110);
                    viewHolder.tvProductIntroductionLinearlayoutItemSeckillToday.setText(item.getGoodsName());
                    viewHolder.tvOldPrice.setText("￥" + item.getOldPrice());
                    // Adds the strike-through bit to the paint's existing flags instead of
                    // replacing them.
                    viewHolder.tvOldPrice.getPaint().setFlags(viewHolder.tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    viewHolder.btnButton.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT, R.color.White_FFFFFF));
                    viewHolder.btnButton.setBackgroundResource(R.drawable.pink_button_selector);
                    viewHolder.btnButton.setText(StaticContext.CONTEXT.getText(R.string.purchase_right_away));
                    // The adapter-wide flag takes precedence over each good's own sold count and
                    // start time.
                    if (notStarted) {
                        viewHolder.btnButton.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT, R.color.Gray_999999));
                        viewHolder.btnButton.setBackgroundResource(R.drawable.gray_button_no_more);
                        viewHolder.btnButton.setText(StaticContext.CONTEXT.getText(R.string.not_started));
                        viewHolder.tvRightBottom.setText(StaticContext.CONTEXT.getText(R.string
                                .limit) + item.getSkillNumber() + StaticContext.CONTEXT.getText(R.string.jian));
                    } else {
                        // A null robbed count keeps the default selling look with an empty
                        // progress bar, and tvRightBottom keeps whatever text it had.
                        if (item.getRobbed() != null) {
                            // robbed and skillNumber are numeric strings; either fails with
                            // NumberFormatException if it is not a number.
                            Integer robbed = Integer.valueOf(item.getRobbed());
                            if (robbed > 0) {
                                viewHolder.tvRightBottom.setVisibility(View.VISIBLE);
                                viewHolder.tvRightBottom.setText(StaticContext.CONTEXT.getText(R.string.gone) + "" + robbed + StaticContext.CONTEXT.getText(R.string.jian));
                                BigDecimal bigDecimal = new BigDecimal(robbed);
                                bigDecimal = bigDecimal.multiply(new BigDecimal(100));
                                // Percent sold to two decimals, rounded half up: robbed 1 of
                                // skillNumber 3 gives 100/3 = 33.33, robbed 5 of 10 gives 50.00; a
                                // skillNumber of zero throws ArithmeticException.
                                bigDecimal = bigDecimal.divide(new BigDecimal(item.getSkillNumber()), 2, BigDecimal.ROUND_HALF_UP);
                                double pvDouble = bigDecimal.doubleValue();
                                int pvInt = bigDecimal.intValue();
                                // 50.00 ends in ".00" and shows as "50%"; 33.33 goes through the
                                // double and shows as "33.33%", while 12.50 shows as "12.5%".
                                if (String.valueOf(bigDecimal).endsWith(".00")) {
                                    viewHolder.tvProgressValue.setText(pvInt + "%");
                                } else {
                                    viewHolder.tvProgressValue.setText(pvDouble + "%");
                                }
                                // intValue truncates, so 33.33 sets the bar to 33.
                                viewHolder.pbProgressbar.setProgress(pvInt);
                                // The good counts as sold out once the count reaches the quota; a
                                // count above it is treated the same.
                                if (robbed >= Integer.parseInt(item.getSkillNumber())) {
                                    viewHolder.tvShadow.setVisibility(View.VISIBLE);
                                    viewHolder.btnButton.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT, R.color.Gray_999999));
                                    viewHolder.btnButton.setBackgroundResource(R.drawable.gray_button_no_more);
                                    viewHolder.btnButton.setText(StaticContext.CONTEXT.getText(R.string.no_more));
                                    viewHolder.tvRightBottom.setVisibility(View.GONE);
                                    viewHolder.btnButton.setClickable(false);
                                    viewHolder.rlProgressBar.setVisibility(View.GONE);
                                    // Only a positive endTime adds the duration line; otherwise
                                    // the line stays hidden by the reset above.
                                    if (item.getEndTime() != null && Long.parseLong(item.getEndTime()) > 0) {
                                        // How long the sale ran, in ms, from skillTime to endTime:
                                        // d = 5,400,000 gives hour 1 and m 30; leftover seconds
                                        // are dropped.
                                        long d = Long.parseLong(item.getEndTime()) - Long.parseLong(item.getSkillTime());
                                        long hour = d / 1000 / 60 / 60;
                                        long m = ((d - hour * 1000 * 60 * 60) / 1000 / 60);
                                        StringBuilder stringBuilder = new StringBuilder();
                                        stringBuilder.setLength(0);
                                        viewHolder.tvFinished.setVisibility(View.VISIBLE);
                                        viewHolder.tvFinished.setTextColor(Color.parseColor("#999999"));
                                        viewHolder.tvFinished.setText(String.valueOf(hour) +
                                                StaticContext.CONTEXT.getText(R.string.hour) +
                                                String.valueOf(m) +
                                                StaticContext.CONTEXT.getText(R.string.gone_minute) +
                                                item.getSkillNumber() +
                                                StaticContext.CONTEXT.getString(R.string.jian));
                                    }
                                }
                            } else {
                                //未开始
                                long start = item.getStart() - System.currentTimeMillis();
                                // robbed is zero or below here; a start still in the future gets
                                // the upcoming look and a live countdown, otherwise the row shows
                                // the purchase limit.
                                if (start > 0) {
                                    viewHolder.tvFinished.setVisibility(View.VISIBLE);
                                    viewHolder.tvFinished.setTextColor(Color.parseColor("#F02B2B"));
                                    viewHolder.rlProgressBar.setVisibility(View.GONE);
                                    viewHolder.btnButton.setClickable(false);
                                    viewHolder.btnButton.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT, R.color.Red_F02B2B));
                                    viewHolder.btnButton.setBackgroundResource(R.drawable.white_background_red_lines_button);
                                    viewHolder.btnButton.setText(StaticContext.CONTEXT.getText(R.string.not_started));
                                    viewHolder.tvRightBottom.setVisibility(View.GONE);
                                    // Splits the remaining ms: start 3,725,000 gives 1 h, 2 min, 5
                                    // s, shown as 01:02:05; hours above 99 print in full.
                                    long hour = start / 1000 / 60 / 60;
                                    long minute = (start - hour * 1000 * 60 * 60) / 1000 / 60;
                                    long second = (start - hour * 1000 * 60 * 60 - minute * 1000 * 60) / 1000;
                                    // Sets the text at once so the row is right before the first
                                    // tick arrives.
                                    viewHolder.tvFinished.setText(StaticContext.CONTEXT.getString(R.string.time_before_start_second_kill) + (hour > 9 ? hour : ("0" + hour)) + ":" + (minute > 9 ? minute : ("0" + minute)) + ":" + (second > 9 ? second : ("0" + second)));
                                    // Starts, or replaces, the per-row timer for this tvFinished
                                    // view.
                                    itemTimeCountDown(start, viewHolder.tvFinished);
                                } else {
                                    // Limit text is the limit label, skillNumber, then the unit
                                    // label.
                                    viewHolder.tvRightBottom.setText(StaticContext.CONTEXT.getText(R.string
                                            .limit) + item.getSkillNumber() + StaticContext.CONTEXT.getText(R.string.jian));
                                }
                            }
                        }
                    }
                }
                break;
        }
        return convertView;
    }

    /**
     * Holder for the banner row's image, its title and its separate hour, minute and second
     * fields.
     */
    class ViewHolderTop {
        ImageView ivSeckillTitleImage;
        TextView hour, minute, second, tvTimeTitle;
    }

    /**
     * Holder for a good row; the fields are looked up once at inflation and reused on every
     * rebind.
     */
    class ViewHolder {
        private ImageView ivProductImageLinearlayoutItemSeckillToday;
        private TextView tvShadow;
        private Button btnButton;
        private TextView tvProductIntroductionLinearlayoutItemSeckillToday;
        private TextView tvCurrencySymbolLinearlayoutItemSeckillToday;
        private TextView tvSeckillPriceLinearlayoutItemSeckillToday;
        private ProgressBar pbProgressbar;
        private TextView tvRightBottom;
        private TextView tvProgressValue;
        private TextView tvFinished;
        private TextView tvOldPrice;
        private AutoRelativeLayout rlProgressBar;
    }

    /**
     * Keeps at most one timer per tvFinished view by cancelling the old one under the same key,
     * ticks every 1000 ms with the start prefix and hh:mm:ss, and on finish asks the host to
     * refresh.
     */
    private void itemTimeCountDown(long millisInFuture, final TextView textView) {
        TimeCount timeCountItem = countDownCounters.get(textView.hashCode());
        if (timeCountItem != null) {
            timeCountItem.cancel();
        }
        // The callback holds the TextView, so a timer writes to whichever good the recycled view
        // shows; getView avoids stale text by cancelling the view's timer on each rebind.
        timeCountItem = new TimeCount(millisInFuture, 1000, new TimeCount.MyTime() {
            @Override
            public void onTick(long millisUntilFinished) {
                if (textView != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // Same split as in getView: 3,725,000 ms becomes 01:02:05.
                    long hour = millisUntilFinished / 1000 / 60 / 60;
                    long minutes = (millisUntilFinished - hour * 60 * 1000 * 60) / 1000 / 60;
                    long seconds = ((millisUntilFinished - hour * 60 * 1000 * 60 - minutes * 60 * 1000) / 1000);
                    stringBuilder.setLength(0);
                    stringBuilder.append((hour < 10) ? ("0" + hour + ":") : (String.valueOf(hour) + ":"));
                    stringBuilder.append((minutes < 10) ? ("0" + minutes + ":") : (String.valueOf(minutes) + ":"));
                    stringBuilder.append((seconds < 10) ? ("0" + seconds) : String.valueOf(seconds));
                    textView.setText(StaticContext.CONTEXT.getString(R.string.time_before_start_second_kill) + stringBuilder.toString());
                }
            }

            @Override
            public void onFinish() {
                // Called with no null check, so setListener must be called before any row
                // countdown can end.
                listener.onRefresh();
            }
        });
        // Entries are replaced per key but never removed, so cancelAllTimers walks every view that
        // ever held one.
        countDownCounters.put(textView.hashCode(), timeCountItem);
        timeCountItem.start();
    }

    /**
     * Reads the first end-time entry, picks either the time until start or the time until end,
     * sets the title and notStarted, and replaces the shared timer when that time is positive.
     */
    public void timeCountDown(TextView tvTimeTitle, final TextView tv_hour, final TextView
            tv_minute, final TextView tv_second) {
        long millisInFuture = -1;
        // diffStart counts only when present and not the literal "null" or "0", and then it wins
        // over killEndTime.
        if (list.getSkillEndTimeList() != null && list.getSkillEndTimeList().get(0) != null &&
                list.getSkillEndTimeList().get(0).getDiffStart() != null && !"null".equals
                (list.getSkillEndTimeList().get(0).getDiffStart()) && !"0".equals(list
                .getSkillEndTimeList().get(0).getDiffStart())) {
            // Taken as milliseconds until the sale starts.
            millisInFuture = Long.parseLong(list.getSkillEndTimeList().get(0)
                    .getDiffStart());
            tvTimeTitle.setText(StaticContext.CONTEXT.getString(R.string.remaining_start_time));
            notStarted = true;
        } else if (list.getSkillEndTimeList() != null && list.getSkillEndTimeList().get(0) !=
                null && list.getSkillEndTimeList().get(0).getKillEndTime() != null && !"null"
                .equals(list.getSkillEndTimeList().get(0).getKillEndTime())) {
            // Today at 23:59:59 in the default time zone; the millisecond field keeps its current
            // value.
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, 23);
            c.set(Calendar.MINUTE, 59);
            c.set(Calendar.SECOND, 59);
            long timeEnd = c.getTimeInMillis() - System.currentTimeMillis();
            // Uses the smaller of killEndTime and the time left today, so the header never counts
            // past midnight: with 2 hours left until 23:59:59 and a killEndTime of 5 hours, 2
            // hours are used.
            if (Long.parseLong(list.getSkillEndTimeList().get(0).getKillEndTime()) > timeEnd) {
                millisInFuture = timeEnd;
            } else {
                millisInFuture = Long.parseLong(list.getSkillEndTimeList().get(0).getKillEndTime());
            }
            tvTimeTitle.setText(StaticContext.CONTEXT.getString(R.string.remaining_time));
            // The flag changes here without notifyDataSetChanged; good rows bound after the banner
            // in the same pass read the new value.
            notStarted = false;
        }
        // Zero or negative, including when no entry is usable, leaves any running header timer
        // untouched.
        if (millisInFuture > 0) {
            // Only one header timer exists at a time; the old one is cancelled before it is
            // replaced.
            if (timeCount != null) {
                timeCount.cancel();
                timeCount = null;
            }
            timeCount = new TimeCount(millisInFuture, 1000, new TimeCount.MyTime() {
                @Override
                public void onTick(long millisUntilFinished) {
                    // hh, mm and ss each go to their own field, zero-padded below 10.
                    if (tv_hour != null && tv_minute != null && tv_second != null) {
                        long hour = millisUntilFinished / 1000 / 60 / 60;
                        long minutes = (millisUntilFinished - hour * 60 * 1000 * 60) / 1000 / 60;
                        long seconds = ((millisUntilFinished - hour * 60 * 1000 * 60 -
                                minutes * 60 * 1000) / 1000);
                        tv_hour.setText(hour < 10 ? "0" + hour : String.valueOf(hour));
                        tv_minute.setText(minutes < 10 ? "0" + minutes : String.valueOf(minutes));
                        tv_second.setText(seconds < 10 ? "0" + seconds : String.valueOf(seconds));
                    }
                }

                @Override
                public void onFinish() {
                    // The same listener rule as for the per-row timers holds here.
                    listener.onRefresh();
                }
            });
            timeCount.start();
        }

    }

    /**
     * Stops every per-row timer in the map; the header timeCount is not included, and the map
     * keeps its entries.
     */
    public void cancelAllTimers() {
        if (countDownCounters != null) {
            AppLog.e("size :  " + countDownCounters.size());
            for (int i = 0, length = countDownCounters.size(); i < length; i++) {
                // keyAt walks the sparse array by index; storing the value as a CountDownTimer
                // means TimeCount is one.
                CountDownTimer cdt = countDownCounters.get(countDownCounters.keyAt(i));
                if (cdt != null) {
                    cdt.cancel();
                }
            }
        }
    }
}
