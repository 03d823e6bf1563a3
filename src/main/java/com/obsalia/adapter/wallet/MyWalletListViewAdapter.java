/*
 * Turns a list of wallet records into rows for a list view, with a summary header on the first
 * row. Records come from the constructor or from setList, which refreshes the view. The header
 * values (count, total, income gather and index) are set through setters that do not refresh, and
 * only the binding of row 0 reads them, so set them before the list is shown or refreshed. getView
 * inflates a row or reuses one through a ViewHolder, then fills in the description, the time and a
 * signed amount. It colours the amount by pay or income, and for type 4 also by status. It then
 * picks the header variant from type and mIndex.
 */
package com.obsalia.adapter.wallet;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.NmrWalletInfo;
import com.obsalia.entity.NmrWalletList;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;

import java.util.List;

public class MyWalletListViewAdapter extends BaseAdapter {
    /**
     * Picks which income figure the type-4 header shows: 1 means all income, 2 means my-fans
     * income, and any other value means got income. Only the binding of row 0 reads it.
     */
    private int mIndex=0;

    private List<NmrWalletInfo> list;
    /**
     * Picks the header variant on row 0: 2 shows llTop with count and total, and 4 shows the
     * income summary and enables the status icons. A null passed to the first constructor becomes
     * 0.
     */
    private final int type;
    /**
     * Shown as-is in the type-2 header, while total goes through DataFormatter.formatString first.
     */
    String count;
    String total;
    Context context;
    /**
     * When type is 4, this must be non-null before row 0 is bound, because getView calls its
     * getters without a null check.
     */
    NmrWalletList.IncomeGather incomeGather;
    /**
     * The list stays null here, so getCount returns 0 until setList supplies records.
     */
    public MyWalletListViewAdapter(Context context, Integer type) {
        this.context = context;
        this.type = type == null ? 0 : type;
    }

    /**
     * Type is fixed at 0, so rows built through this constructor never get a type-2 or type-4
     * header.
     */
    public MyWalletListViewAdapter(Context context, List<NmrWalletInfo> list) {
        this.context = context;
        this.type = 0;
        this.list = list;
    }

    public void setIncomeGather(NmrWalletList.IncomeGather incomeGather) {
        this.incomeGather = incomeGather;
    }


    /**
     * Replaces the list reference and notifies the view so every visible row is bound again.
     */
    public void setList(List<NmrWalletInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Stores the value without a refresh; it shows at the next binding of row 0.
     */
    public void setCount(String count) {
        this.count = count;
    }

    /**
     * Like setCount, this takes effect only when row 0 is next bound.
     */
    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * When set, getCount caps the row count at five.
     */
    public void setOnlyFive(boolean onlyFive) {
        this.onlyFive = onlyFive;
    }

    boolean onlyFive = false;

    @Override
    public int getCount() {
        // With onlyFive set, 8 records give 5 and 3 records give 3. A null list gives 0.
        int num = list == null ? 0 : list.size();
        if (onlyFive && num > 5)
            num = 5;
        return num;
    }

    @Override
    public Object getItem(int position) {
        // Returns null only for a null list. An index past the end reaches List.get unchecked.
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflates with no parent and through StaticContext.CONTEXT rather than the context
            // field.
            convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(
                    R.layout.my_wallet_linearlayout_item, null);
            viewHolder.tvMyWalletLinearlayoutItemName = (TextView) convertView
                    .findViewById(R.id.tv_my_wallet_linearlayout_item_name);

            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tvDealAmount = (TextView) convertView.findViewById(R.id.tv_deal_amount);
            viewHolder.tvBonusAmount = (TextView) convertView.findViewById(R.id.tv_bonus_amount);
            viewHolder.llTop = convertView.findViewById(R.id.ll_top);
            viewHolder.tvDealAmountValue = (TextView) convertView.findViewById(R.id.tv_deal_amount_value);
            viewHolder.llAboutToArrive = convertView.findViewById(R.id.ll_about_to_arrive);


            viewHolder.llDealAmountValue = convertView.findViewById(R.id.ll_deal_amount_value);
            viewHolder.llAcc = convertView.findViewById(R.id.ll_acc_title);
            viewHolder.llTopType4 = convertView.findViewById(R.id.ll_top_type_4);
            // Clears any click listener on the type-4 header container when the row is first
            // built.
            viewHolder.llTopType4.setOnClickListener(null);
            viewHolder.tvAccAmount = (TextView) convertView.findViewById(R.id.tv_acc_amount);
            viewHolder.tvAccTitle = (TextView) convertView.findViewById(R.id.tv_acc_title);
            viewHolder.tvAcc = (TextView) convertView.findViewById(R.id.tv_acc);

            viewHolder.indBottom = convertView.findViewById(R.id.ind_bottom);
            viewHolder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
            viewHolder.tvIcon = (ImageView) convertView.findViewById(R.id.tv_icon);

            // Storing the holder in the tag lets recycled rows skip the findViewById lookups in
            // the else branch.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A null element skips all binding, so a reused row keeps whatever the earlier record left
        // in it.
        NmrWalletInfo nmrWalletInfo = list.get(position);
        if (nmrWalletInfo != null) {
            viewHolder.tvMyWalletLinearlayoutItemName.setText(nmrWalletInfo
                    .getDesc());
            // Prefers fmt_tr_wcsj and falls back to fmt_tr_scsj when the first is blank.
            if (StrUtil.isNotBlank(nmrWalletInfo.getFmt_tr_wcsj())) {
                viewHolder.tvTime.setText(nmrWalletInfo.getFmt_tr_wcsj());

            } else {
                viewHolder.tvTime.setText(nmrWalletInfo.getFmt_tr_scsj());
            }
            // Hides the icon first because a recycled row may still show one. Only the type-4
            // status cases below make it visible again.
            viewHolder.tvIcon.setVisibility(View.GONE);
            // A value of 0 gives a minus prefix in green and 1 gives a plus prefix in red. Any
            // other value sets neither text nor colour, so a recycled row keeps its old amount.
            switch (nmrWalletInfo.getPayOrIncome()) {
                case 0:
                    viewHolder.tvNumber.setText("-"
                            + nmrWalletInfo.getTr_jyje());
                    viewHolder.tvNumber.setTextColor(0xFF52B6A2);
                    if (type == 4) {
                        // Status 0 is the only status that changes a pay row: grey text plus the
                        // icon_yiquxiao image.
                        switch (nmrWalletInfo.getTr_jyjg()) {
                            case 0:
                                viewHolder.tvIcon.setVisibility(View.VISIBLE);
                                viewHolder.tvNumber.setTextColor(Color.parseColor("#767676"));
                                viewHolder.tvIcon.setImageResource(R.mipmap.icon_yiquxiao);
                                break;

                        }
                    }
                    break;
                case 1:
                    viewHolder.tvNumber.setText("+"
                            + nmrWalletInfo.getTr_jyje());
                    viewHolder.tvNumber.setTextColor(0xFFEF6363);
                    if (type == 4) {
                        // For income rows, status 2 shows its icon but keeps the red colour, and
                        // statuses 1, 4, 5 and 6 recolour the amount green. A status such as 3
                        // keeps red with no icon.
                        switch (nmrWalletInfo.getTr_jyjg()) {
                            case 0:
                                viewHolder.tvIcon.setVisibility(View.VISIBLE);
                                viewHolder.tvNumber.setTextColor(Color.parseColor("#767676"));
                                viewHolder.tvIcon.setImageResource(R.mipmap.icon_yiquxiao);
                                break;
                            case 1:
                                viewHolder.tvNumber.setTextColor(0xFF52B6A2);
                                viewHolder.tvIcon.setVisibility(View.VISIBLE);
                                viewHolder.tvIcon.setImageResource(R.mipmap.icon_yidaozhang);
                                break;
                            case 2:
                                viewHolder.tvIcon.setVisibility(View.VISIBLE);
                                viewHolder.tvIcon.setImageResource(R.mipmap.icon_jidaozhang);
                                break;
                            case 4:
                                viewHolder.tvNumber.setTextColor(0xFF52B6A2);
                                viewHolder.tvIcon.setVisibility(View.VISIBLE);
                                viewHolder.tvIcon.setImageResource(R.mipmap.icon_bufen);
                                break;
                            case 5:
                                viewHolder.tvNumber.setTextColor(0xFF52B6A2);
                                viewHolder.tvIcon.setVisibility(View.VISIBLE);
                                viewHolder.tvIcon.setImageResource(R.mipmap.icon_yiji);
                                break;
                            case 6:
                                viewHolder.tvNumber.setTextColor(0xFF52B6A2);
                                viewHolder.tvIcon.setVisibility(View.VISIBLE);
                                viewHolder.tvIcon.setImageResource(R.mipmap.icon_erji);
                                break;

                        }
                    }

                    break;
            }

            // Only row 0 carries a header. Every other row hides both header containers in the
            // else branch.
            if (position == 0) {
                viewHolder.llTopType4.setVisibility(View.GONE);
                if (type == 2) {
                    viewHolder.llTop.setVisibility(View.VISIBLE);
                    viewHolder.tvBonusAmount.setText(DataFormatter.formatString(total));
                    viewHolder.tvDealAmount.setText(this.count);
                } else if (type == 4) {
                    // For example, with mIndex 2 the header hides the about-to-arrive and
                    // trade-count blocks and shows only the my-fans income total.
                    if (mIndex == 1) {
                        viewHolder.llAboutToArrive.setVisibility(View.VISIBLE);
                        viewHolder.llAcc.setVisibility(View.VISIBLE);
                        viewHolder.llDealAmountValue.setVisibility(View.VISIBLE);
                        viewHolder.tvAcc.setText(CommonUtil.toFormatString(String.valueOf(incomeGather.getAll_income())));
                    } else if (mIndex == 2) {
                        viewHolder.llAboutToArrive.setVisibility(View.GONE);
                        viewHolder.llAcc.setVisibility(View.VISIBLE);
                        viewHolder.llDealAmountValue.setVisibility(View.GONE);
                        viewHolder.tvAcc.setText(CommonUtil.toFormatString(String.valueOf(incomeGather.getMyfans_income())));
                    } else {
                        viewHolder.llAboutToArrive.setVisibility(View.VISIBLE);
                        viewHolder.llAcc.setVisibility(View.VISIBLE);
                        viewHolder.llDealAmountValue.setVisibility(View.VISIBLE);
                        viewHolder.tvAcc.setText(CommonUtil.toFormatString(String.valueOf(incomeGather.getGet_income())));
                    }
                    // The accumulated title is a fixed string whatever the mIndex branch.
                    viewHolder.tvAccTitle.setText("已到账");

                    // The type-4 header replaces llTop with llTopType4 and fills in the trade
                    // count and will-income amount from incomeGather.
                    viewHolder.llTop.setVisibility(View.GONE);
                    viewHolder.llTopType4.setVisibility(View.VISIBLE);
                    viewHolder.tvDealAmountValue.setText(String.valueOf(incomeGather.getTrade_num()));
                    viewHolder.tvAccAmount.setText(CommonUtil.toFormatString(String.valueOf(incomeGather.getWill_income())));
                }

            } else {
                viewHolder.llTop.setVisibility(View.GONE);
                viewHolder.llTopType4.setVisibility(View.GONE);

            }
            // The bottom indicator shows only on the last record. With 3 records, row 2 shows it
            // and rows 0 and 1 hide it.
            if (position == list.size() - 1) {
                viewHolder.indBottom.setVisibility(View.VISIBLE);
            } else {
                viewHolder.indBottom.setVisibility(View.GONE);
            }


        }
        return convertView;
    }

    /**
     * Caches the row's child views so getView binds a recycled row without searching the layout
     * again.
     */
    class ViewHolder {
        private TextView tvMyWalletLinearlayoutItemName;
        private TextView tvTime;
        private TextView tvAccAmount;
        private TextView tvAccTitle;
        private TextView tvAcc;
        private TextView tvDealAmount;
        private TextView tvBonusAmount;
        private TextView tvNumber;
        private TextView tvDealAmountValue;

        private View  llTop;
        private View  llTopType4;
        private View llDealAmountValue;
        private View llAboutToArrive;
        private View  indBottom;
        private View llAcc;
        private ImageView tvIcon;
    }

    /**
     * Does not refresh the list, so call it before setList or notifyDataSetChanged for the header
     * to change.
     */
    public void setIndex(int index) {
        mIndex=index;
    }
}
