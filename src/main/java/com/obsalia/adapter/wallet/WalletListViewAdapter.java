/*
 * Feeds a ListView with wallet records, mixing monthly header rows and transaction rows in one
 * list. Each NmrWalletInfo's header_type picks the row kind. getView inflates and caches a
 * matching holder whose views ButterKnife binds, then fills it from the record. The adapter's mode
 * in type, plus total, count and incomeGather set from outside, decide what the summary block on
 * the first transaction row shows. Only setList refreshes the list, so the other setters should
 * run before it.
 */
package com.obsalia.adapter.wallet;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obberex.obsalia.R;
import com.obsalia.entity.NmrWalletInfo;
import com.obsalia.entity.NmrWalletList;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.DateUtil;
import com.obsalia.util.StaticContext;

import java.util.List;

public class WalletListViewAdapter extends BaseAdapter {
    Context context;
    private List<NmrWalletInfo> list;
    /**
     * Display mode read by getView: 2 and 4 change the first row's summary, and 4 also changes the
     * income colors; null takes the default branches.
     */
    private Integer type;
    /**
     * Caps getCount at five rows; setting it does not refresh the list by itself.
     */
    boolean onlyFive = false;
    String total;
    String count;
    /**
     * Totals for the mode-4 summary; it must be set before a mode-4 list with a transaction row at
     * position 0 renders, since getView dereferences it directly.
     */
    NmrWalletList.IncomeGather incomeGather;

    public WalletListViewAdapter(Context context, Integer type) {
        this.context = context;
        this.type = type;
    }

    public WalletListViewAdapter(Context context, List<NmrWalletInfo> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    public void setIncomeGather(NmrWalletList.IncomeGather incomeGather) {
        this.incomeGather = incomeGather;
    }

    public void setList(List<NmrWalletInfo> list) {
        this.list = list;
        // Only this setter calls notifyDataSetChanged, so total, count, incomeGather and onlyFive
        // set afterwards show up only on the next refresh.
        this.notifyDataSetChanged();
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setOnlyFive(boolean onlyFive) {
        this.onlyFive = onlyFive;
    }

    /**
     * A null list counts as zero rows. With onlyFive set, at most five rows show, so a list of
     * eight items shows five.
     */
    @Override
    public int getCount() {
        int num = list == null ? 0 : list.size();
        if (onlyFive && num > 5)
            return 5;
        return num;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list or a null record falls back to BaseAdapter's default type 0, the header
        // layout. Otherwise header_type is returned as is and must be 0 or 1 to stay within
        // getViewTypeCount.
        if (CommonUtil.isEmpty(list) || list.get(position) == null)
            return super.getItemViewType(position);
        NmrWalletInfo info = list.get(position);
        return info.getHeader_type();
    }

    @Override
    public int getViewTypeCount() {
        // Two recycling pools, one per row kind, so a recycled view comes back for the same kind
        // it was built for.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // This local type is the row kind, not the adapter mode this.type used further down.
        int type = getItemViewType(position);
        // A new view is inflated for kinds 0 and 1 only, and its holder is kept in the tag so that
        // recycled views skip inflation and the ButterKnife lookups.
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.item_header_new_wallet_detail, null);
                    holder = new HeaderViewHolder(convertView);
                    break;
                case 1:
                    convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.my_wallet_linearlayout_item, null);
                    holder = new InfoViewHolder(convertView);
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getCount returns 0 for a null list, so list is non-null whenever ListView asks for a
        // row.
        final NmrWalletInfo item = list.get(position);
        if (item != null) {
            if (type == 1) {
                final InfoViewHolder viewHolder = (InfoViewHolder) holder;
                viewHolder.tvMyWalletLinearlayoutItemName.setText(item.getDesc());
                if (item.getTr_wcsj() != null) {
                    viewHolder.tvTime.setText(DateUtil.formatLong2Tate(item.getTr_wcsj().longValue(), "yyyy-MM-dd HH:mm:ss"));
                } else {
                    viewHolder.tvTime.setText("");
                }
                // Hidden first because views are recycled; only mode-4 income rows with result 0,
                // 1 or 2 turn it back on.
                viewHolder.tvIcon.setVisibility(View.GONE);
                // Value 0 prefixes a minus and uses color 0xFF52B6A2, and 1 prefixes a plus, e.g.
                // a tr_jyje of 50 shows as "+50"; any other value leaves the number as the
                // recycled view had it.
                switch (item.getPayOrIncome()) {
                    case 0:
                        viewHolder.tvNumber.setText("-" + item.getTr_jyje());
                        viewHolder.tvNumber.setTextColor(0xFF52B6A2);
                        break;
                    case 1:
                        viewHolder.tvNumber.setText("+" + item.getTr_jyje());
                        if (this.type != null && this.type == 4) {
                            // In mode 4 the trade result picks the color and status icon, and
                            // result 1 uses the same color as value 0 above.
                            switch (item.getTr_jyjg()) {
                                case 0: // 已取消
                                    viewHolder.tvIcon.setVisibility(View.VISIBLE);
                                    viewHolder.tvNumber.setTextColor(Color.parseColor("#767676"));
                                    viewHolder.tvIcon.setImageResource(R.mipmap.icon_yiquxiao);
                                    break;
                                case 1:
                                    viewHolder.tvNumber.setTextColor(0xFF52B6A2);
                                    viewHolder.tvIcon.setVisibility(View.VISIBLE);
                                    viewHolder.tvIcon.setImageResource(R.mipmap.icon_yidaozhang);
                                    break;
                                case 2:  // 即将到账
                                    viewHolder.tvIcon.setVisibility(View.VISIBLE);
                                    viewHolder.tvNumber.setTextColor(0xFFEF6363);
                                    viewHolder.tvIcon.setImageResource(R.mipmap.icon_jidaozhang);
                                    break;
                            }
                        } else {
                            viewHolder.tvNumber.setTextColor(0xFFEF6363);
                        }
                        break;
                }

                // Only the first transaction row carries the summary block; llTopType4 starts
                // hidden, and mode 4 alone shows it.
                if (position == 0) {
                    viewHolder.llTopType4.setVisibility(View.GONE);
                    if (this.type != null && this.type == 2) {
                        viewHolder.llTop.setVisibility(View.VISIBLE);
                        // Mode 2 shows total through DataFormatter.formatString and count as
                        // given.
                        viewHolder.tvBonusAmount.setText(DataFormatter.formatString(total));
                        viewHolder.tvDealAmount.setText(count);
                    } else if (this.type != null && this.type == 4) {
                        viewHolder.tvAccTitle.setText("已到账");
                        viewHolder.tvAccTitle.setTextColor(0xFF52B6A2);
                        viewHolder.tvAcc.setTextColor(0xFF52B6A2);
                        viewHolder.llTop.setVisibility(View.GONE);
                        viewHolder.llTopType4.setVisibility(View.VISIBLE);
                        // Counts and amounts get unit suffixes by concatenation, e.g. a trade_num
                        // of 3 shows as "3笔".
                        viewHolder.tvDealAmountValue.setText(String.valueOf(incomeGather.getTrade_num() + "笔"));
                        viewHolder.tvAccAmount.setText(String.valueOf(incomeGather.getWill_income() + "元"));
                        viewHolder.tvAcc.setText(String.valueOf(incomeGather.getGet_income() + "元"));
                    }
                } else {
                    // Other rows hide both summary blocks, since a recycled first-row view may
                    // still show one.
                    viewHolder.llTop.setVisibility(View.GONE);
                    viewHolder.llTopType4.setVisibility(View.GONE);
                }
            } else if (type == 0) {
                HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
                final NmrWalletInfo info = list.get(position);
                if (info == null)
                    return convertView;
                // Values print by string concatenation, so an expand of 120.0 shows "支出 ￥120.0"
                // and a month of 3 shows "3月".
                double expand = info.getExpand();
                double income = info.getIncome();
                int month = info.getMonth();
                viewHolder.tvExpand.setText(String.valueOf("支出 ￥" + expand));
                viewHolder.tvIncome.setText(String.valueOf("收入 ￥" + income));
                viewHolder.tvTag.setText(String.valueOf(month + "月"));
            }
        }
        return convertView;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    public class HeaderViewHolder extends ViewHolder {
        @BindView(R.id.tv_tag)
        TextView tvTag;
        @BindView(R.id.tv_income)
        TextView tvIncome;
        @BindView(R.id.tv_expand)
        TextView tvExpand;
        @BindView(R.id.ll_tag_income_expand)
        LinearLayout llTagIncomeExpand;
        @BindView(R.id.rl_tag)
        LinearLayout rlTag;

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for transaction rows; its views cover both summary blocks and the entry itself, and
     * all of them must exist in my_wallet_linearlayout_item.
     */
    public class InfoViewHolder extends ViewHolder {
        @BindView(R.id.tv_deal_amount)
        TextView tvDealAmount;
        @BindView(R.id.about_to_arrive_key)
        TextView aboutToArriveKey;
        @BindView(R.id.tv_bonus_amount)
        TextView tvBonusAmount;
        @BindView(R.id.ll_top)
        LinearLayout llTop;
        @BindView(R.id.tv_deal_amount_value)
        TextView tvDealAmountValue;
        @BindView(R.id.tv_acc_amount)
        TextView tvAccAmount;
        @BindView(R.id.ll_about_to_arrive)
        LinearLayout llAboutToArrive;
        @BindView(R.id.tv_acc_title)
        TextView tvAccTitle;
        @BindView(R.id.tv_acc)
        TextView tvAcc;
        @BindView(R.id.ll_top_type_4)
        LinearLayout llTopType4;
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.tv_my_wallet_linearlayout_item_name)
        TextView tvMyWalletLinearlayoutItemName;
        @BindView(R.id.tv_icon)
        ImageView tvIcon;
        @BindView(R.id.tv_content_parent_layout)
        RelativeLayout tvContentParentLayout;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.ind_bottom)
        RelativeLayout indBottom;

        public InfoViewHolder(View itemView) {
            super(itemView);
        }
    }
}
