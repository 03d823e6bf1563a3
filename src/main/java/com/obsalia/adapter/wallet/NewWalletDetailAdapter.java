/*
 * Feeds a RecyclerView with wallet records, drawing each one as a monthly summary header or as a
 * transaction row, chosen by the record's header_type. The constructor's type switches extra
 * display: type 4 adds status icons to income rows, and types 2 and 4 fill a summary block on row
 * 0 from values passed in through the setters. Those setters must run before row 0 binds.
 */
package com.obsalia.adapter.wallet;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.obsalia.util.StrUtil;

import java.util.List;

public class NewWalletDetailAdapter extends RecyclerView.Adapter<NewWalletDetailAdapter.ViewHolder> {

    private Context context;
    private List<NmrWalletInfo> list;
    /**
     * Only 2 and 4 change anything: both set the row-0 summary, and 4 also sets income-row status
     * icons and colors.
     */
    private int type;
    private boolean onlyFive = false;
    NmrWalletList.IncomeGather incomeGather;//类型4显示该数据
    String count;//类型2-佣金显示 成交笔数
    String total;//佣金

    /**
     * Its trade_num, will_income and get_income fill the row-0 summary when type is 4, so set it
     * before that row binds.
     */
    public void setIncomeGather(NmrWalletList.IncomeGather incomeGather) {
        this.incomeGather = incomeGather;
    }

    public void setOnlyFive(boolean onlyFive) {
        this.onlyFive = onlyFive;
    }

    /**
     * count and total appear only in the type-2 summary on row 0. total passes through
     * DataFormatter.formatString, while count is shown as given.
     */
    public void setCount(String count) {
        this.count = count;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Stores the caller's list itself, so getItemCount and binding read its contents at each call.
     */
    public NewWalletDetailAdapter(Context context, List<NmrWalletInfo> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    /**
     * viewType comes from getItemViewType, so each record's header_type picks the layout: 0
     * inflates the header, 1 the transaction row. Passing parent with attachToRoot false gives the
     * row its layout params but leaves attaching to RecyclerView.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        switch (viewType) {
            case ViewHolder.TYPE_HEADER:
                holder = new NewWalletDetailAdapter.HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_header_new_wallet_detail, parent, false));
                break;
            case ViewHolder.TYPE_INFO:
                holder = new NewWalletDetailAdapter.InfoViewHolder(LayoutInflater.from(context).inflate(R.layout.my_wallet_linearlayout_item, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        int header_type;
        // An empty list or a null record falls back to the base adapter, which returns 0,
        // TYPE_HEADER. Otherwise the record's own header_type is returned unchanged.
        if (CommonUtil.isEmpty(list) || list.get(position) == null) {
            header_type = super.getItemViewType(position);
        } else {
            NmrWalletInfo wallet = list.get(position);
            header_type = wallet.getHeader_type();
        }
        return header_type;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        if (CommonUtil.isEmpty(list) || viewHolder == null)
            return;
        NmrWalletInfo wallet = list.get(position);
        if (wallet == null)
            return;
        // Recomputed from the same record, so the branch matches the layout that
        // onCreateViewHolder inflated.
        if (getItemViewType(position) == ViewHolder.TYPE_INFO) {
            InfoViewHolder holder = (InfoViewHolder) viewHolder;
            holder.tvMyWalletLinearlayoutItemName.setText(wallet.getDesc());
            // Prefers fmt_tr_wcsj and falls back to fmt_tr_scsj when that is blank.
            if (StrUtil.isNotBlank(wallet.getFmt_tr_wcsj())) {
                holder.tvTime.setText(wallet.getFmt_tr_wcsj());
            } else {
                holder.tvTime.setText(wallet.getFmt_tr_scsj());
            }
            // Hidden first because holders are recycled. Only a type-4 income row with tr_jyjg 0,
            // 1 or 2 shows it again.
            holder.tvIcon.setVisibility(View.GONE);
            switch (wallet.getPayOrIncome()) {
                case 1://收入
                    // A tr_jyje that prints as 50 shows "+50" here and "-50" for payOrIncome 0.
                    holder.tvNumber.setText(String.valueOf("+" + wallet.getTr_jyje()));
                    if (type == 4) {
                        switch (wallet.getTr_jyjg()) {
                            case 0://已取消
                                holder.tvIcon.setVisibility(View.VISIBLE);
                                holder.tvNumber.setTextColor(Color.parseColor("#767676"));
                                holder.tvIcon.setImageResource(R.mipmap.icon_yiquxiao);
                                break;
                            case 1://已到账
                                holder.tvNumber.setTextColor(Color.parseColor("#52b6a2"));
                                holder.tvIcon.setVisibility(View.VISIBLE);
                                holder.tvIcon.setImageResource(R.mipmap.icon_yidaozhang);
                                break;
                            case 2://待到账
                                holder.tvIcon.setVisibility(View.VISIBLE);
                                holder.tvNumber.setTextColor(Color.parseColor("#ef6363"));
                                holder.tvIcon.setImageResource(R.mipmap.icon_jidaozhang);
                                break;
                        }
                    } else {
                        holder.tvNumber.setTextColor(Color.parseColor("#ef6363"));
                    }
                    break;
                case 0://支出
                    holder.tvNumber.setText("-" + wallet.getTr_jyje());
                    holder.tvNumber.setTextColor(Color.parseColor("#52b6a2"));
                    break;
            }
            // Only the first row carries a summary block. Every other row hides both blocks, so a
            // recycled first-row holder drops them.
            if (position == 0) {
                holder.llTopType4.setVisibility(View.GONE);
                if (type == 2) {
                    holder.llTop.setVisibility(View.VISIBLE);
                    holder.tvBonusAmount.setText(DataFormatter.formatString(total));
                    holder.tvDealAmount.setText(count);//显示带佣金总笔
                } else if (type == 4) {
                    holder.tvAccTitle.setText("已到账");
                    holder.tvAccTitle.setTextColor(Color.parseColor("#52b6a2"));
                    holder.tvAcc.setTextColor(Color.parseColor("#52b6a2"));
                    holder.llTop.setVisibility(View.GONE);
                    holder.llTopType4.setVisibility(View.VISIBLE);
                    // A trade_num of 3 reads "3笔", and a will_income of 12.5 reads "12.5元".
                    holder.tvDealAmountValue.setText(String.valueOf(incomeGather.getTrade_num() + "笔"));//待交易笔数
                    holder.tvAccAmount.setText(String.valueOf(incomeGather.getWill_income() + "元"));
                    holder.tvAcc.setText(String.valueOf(incomeGather.getGet_income() + "元"));//已到账
                }
            } else {
                holder.llTop.setVisibility(View.GONE);
                holder.llTopType4.setVisibility(View.GONE);
            }

            // This compares with list.size(), not getItemCount. With onlyFive and eight records,
            // shown position 4 is not 7, so it stays hidden.
            if (position == list.size() - 1) {
                holder.indBottom.setVisibility(View.VISIBLE);
            } else {
                holder.indBottom.setVisibility(View.GONE);
            }
        } else if (getItemViewType(position) == ViewHolder.TYPE_HEADER) {
            HeaderViewHolder holder = (NewWalletDetailAdapter.HeaderViewHolder) viewHolder;
            NmrWalletInfo info = list.get(position);
            if (info == null) return;
            // The amounts are doubles joined into text, so an expand of 100 shows "支出 ￥100.0", and
            // month 3 shows "3月".
            double expand = info.getExpand();
            double income = info.getIncome();
            int month = info.getMonth();
            holder.tvExpand.setText(String.valueOf("支出 ￥" + expand));
            holder.tvIncome.setText(String.valueOf("收入 ￥" + income));
            holder.tvTag.setText(String.valueOf(month + "月"));
        }
    }

    @Override
    public int getItemCount() {
        // Eight records with onlyFive give 5, three give 3, and a null list gives 0.
        int count = 0;
        if (list == null)
            count = 0;
        else
            count = list.size();
        if (onlyFive) {
            if (count > 5)
                count = 5;
        }
        return count;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These must equal the header_type values that the records carry.
         */
        public final static int TYPE_HEADER = 0;
        public final static int TYPE_INFO = 1;
        public View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // ButterKnife.bind uses the runtime class, so each subclass's fields are filled here
            // during super(). They have no initializers, so nothing resets them afterwards.
            ButterKnife.bind(this, itemView);
        }
    }

    public class HeaderViewHolder extends NewWalletDetailAdapter.ViewHolder {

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

    public class InfoViewHolder extends NewWalletDetailAdapter.ViewHolder {

        @BindView(R.id.tv_deal_amount)
        TextView tvDealAmount;
        @BindView(R.id.about_to_arrive_key)
        TextView aboutToArriveKey;//待到账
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
