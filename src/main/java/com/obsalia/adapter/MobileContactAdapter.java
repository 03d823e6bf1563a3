/*
 * Shows phone contacts in a RecyclerView as two kinds of row, letter headers and contact rows,
 * chosen by each Contract2's getCurrentType (-1 for a header, 1 for a contact), and filters them
 * by name or phone. mList holds the full data and filteredUserList holds what is displayed.
 * UserFilter builds a new list off the UI path, records the lowercase query in filterStr, refills
 * filteredUserList and asks MobileContactsActivity to notify the adapter. Contact rows read
 * filteredUserList by layout position to set the checkbox and join status, and to highlight the
 * query in green. mContext must be a MobileContactsActivity for filter results to publish.
 */
package com.obsalia.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.activity.invite.MobileContactsActivity;
import com.obsalia.adapter.recycler.RecyclerViewAdapter;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.entity.Contract2;
import com.obsalia.util.StrUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 手机联系人
 */
public class MobileContactAdapter extends RecyclerViewAdapter<RecyclerViewHolder> implements Filterable {

    /**
     * Full contact list as passed in; the filter takes its snapshot of it when first created.
     */
    private List<Contract2> mList;
    /**
     * Displayed rows, starting as a copy of mList; publishResults refills this same list object
     * rather than replacing it.
     */
    public List<Contract2> filteredUserList;
    private LayoutInflater mInflater;
    private Context mContext;
    private UserFilter userFilter;
    /**
     * Lowercase, trimmed last query, written during filtering and read when binding; while it is
     * empty no highlight is applied.
     */
    private String filterStr = "";

    public MobileContactAdapter(Context mContext, List<Contract2> data) {
        this.mList = data;
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        filteredUserList = new ArrayList<>();
        this.filteredUserList.addAll(mList);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder = null;
        // viewType comes from getItemViewType; any value other than 1 or -1 leaves holder null.
        switch (viewType) {
            // 联系人
            case 1:
                holder = new ContractViewHolder(mInflater.inflate(R.layout.item_mobile_contact, parent, false));
                break;
            // 首字母标题
            case -1:
                holder = new ContractHeaderViewHolder(mInflater.inflate(R.layout.item_address_new_member_title, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        Contract2 info = filteredUserList.get(position);
        switch (info.getCurrentType()) {
            case 1:
                ((ContractViewHolder) holder).bindTo();
                break;

            case -1:
                ((ContractHeaderViewHolder) holder).bindTo(info.getFirstLetter());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return filteredUserList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return filteredUserList.get(position).getCurrentType();
    }

    @Override
    public Filter getFilter() {
        if (userFilter == null) {
            // Created once, so the filter keeps the snapshot of mList taken at this first call.
            userFilter = new UserFilter(this, mList);
        }
        return userFilter;
    }

    private class UserFilter extends Filter {
        private final MobileContactAdapter adapter;

        private final List<Contract2> originalList;

        private UserFilter(MobileContactAdapter adapter, List<Contract2> originalList) {
            super();
            this.adapter = adapter;
            // LinkedList copy, so later changes to the adapter's mList do not affect what
            // filtering searches.
            this.originalList = new LinkedList<>(originalList);
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Each run fills a new list, so publishResults can copy it into filteredUserList
            // while a later run is filtering.
            final List<Contract2> filteredList = new ArrayList<>();
            final FilterResults results = new FilterResults();
            // Stored before matching so that rows bound after publishing highlight the same query.
            adapter.filterStr = constraint.toString().toLowerCase().trim();
            // An empty query restores the whole snapshot, header rows included.
            if (constraint.length() == 0) {
                filteredList.addAll(originalList);
            } else {
                final String filterPattern = constraint.toString().toLowerCase().trim();
                for (final Contract2 user : originalList) {
                    // A name match is case-insensitive and a phone match is plain substring, but
                    // only entries with a non-blank phone are kept. For example, query "Li "
                    // becomes "li": "Lily" with a phone stays, while "Lina" with a blank phone is
                    // dropped.
                    if (user.getName().toLowerCase().contains(filterPattern) || (StrUtil.isNotBlank(user.getMobilePhone()) && user.getMobilePhone().contains(filterPattern))) {
                        if (StrUtil.isNotBlank(user.getMobilePhone())) {
                            filteredList.add(user);
                        }
                    }
                }
            }
            results.values = filteredList;
            results.count = filteredList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Clear then addAll keeps the public list object itself, so any holder of that
            // reference sees the new rows.
            adapter.filteredUserList.clear();
            adapter.filteredUserList.addAll((ArrayList<Contract2>) results.values);
            ((MobileContactsActivity) mContext).notifyAdapter();
        }

    }

    /**
     * Holder for a first-letter section title row.
     */
    public class ContractHeaderViewHolder extends RecyclerViewHolder {

        TextView tvName;

        public ContractHeaderViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_member_name_title);
        }

        public void bindTo(String name) {
            tvName.setText(name);
        }
    }

    public class ContractViewHolder extends RecyclerViewHolder {

        TextView tvName;
        TextView tvPhone;
        CheckBox checkBox;
        TextView tvJoinStatus;

        /**
         * One builder per holder, cleared before the name and again before the phone.
         */
        SpannableStringBuilder spannable = new SpannableStringBuilder();

        public ContractViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            tvJoinStatus = (TextView) itemView.findViewById(R.id.tv_join_status);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            // Registered once per holder; the layout position is read at click time, so it stays
            // correct after rebinding.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, getLayoutPosition());
                }
            });
        }

        public void bindTo() {
            // Looks up by layout position rather than by the position passed to onBindViewHolder.
            Contract2 contract = filteredUserList.get(getLayoutPosition());
            if (contract.isSelected()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            // 是否已加入
            if ("1".equals(contract.getJoinStatus())) {
                // Join status "1" marks the contact as joined and makes the checkbox INVISIBLE,
                // which keeps its space in the layout.
                tvJoinStatus.setText(mContext.getString(R.string.joined));
                tvJoinStatus.setTextColor(ContextCompat.getColor(mContext, R.color.Gray_999999));
                checkBox.setVisibility(View.INVISIBLE);
            } else {
                tvJoinStatus.setText(mContext.getString(R.string.not_join));
                tvJoinStatus.setTextColor(ContextCompat.getColor(mContext, R.color.Green_79B658));
                checkBox.setVisibility(View.VISIBLE);
            }

            // 设置名字+过滤高亮
            spannable.clear();
            spannable.append(contract.getName());
            // Searches lowercased text but spans the original text. For example, name "Lily" with
            // filterStr "li" gives index 0 and a green span over characters 0 to 2.
            int index = contract.getName().toLowerCase().indexOf(filterStr);
            // An empty filterStr would give indexOf 0; the blank check stops a zero-length span
            // from being set.
            if (index >= 0 && StrUtil.isNotBlank(filterStr)) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.Green_00A653));
                spannable.setSpan(colorSpan, index, index + filterStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvName.setText(spannable);
            
            // 设置号码+过滤高亮
            spannable.clear();
            // A null phone is shown as empty, so indexOf and the span math still work.
            String mobilePhone = contract.getMobilePhone() == null ? "" : contract.getMobilePhone();
            spannable.append(mobilePhone);
            int index2 = mobilePhone.toLowerCase().indexOf(filterStr);
            if (index2 >= 0 && StrUtil.isNotBlank(filterStr)) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.Green_00A653));
                spannable.setSpan(colorSpan, index2, index2 + filterStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvPhone.setText(spannable);
        }
    }
}
