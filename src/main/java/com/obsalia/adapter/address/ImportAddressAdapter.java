/*
 * Shows a list of AddressShareBean entries, one row each with a check icon and a name line, and
 * lets the user toggle an entry's checked flag by tapping its row. setDate supplies the data and
 * redraws every row. The checked state lives in the beans themselves, so getData returns the same
 * objects carrying the user's selections. After each toggle the adapter redraws and notifies the
 * ItemCheckedListener given at construction, if one was given.
 */
package com.obsalia.adapter.address;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obberex.obsalia.R;
import com.obsalia.entity.import_address.ImportAddressRawBean.AddressShareBean;

import java.util.List;

public class ImportAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<AddressShareBean> mData;
    private OnItemClickListener mOnItemClickListener;
    private ItemCheckedListener mRefreshListener;

    public ImportAddressAdapter(Context context, ItemCheckedListener mRefreshListener) {
        this.mContext = context;
        this.mRefreshListener = mRefreshListener;
    }

    /**
     * The list is kept by reference, not copied. Null is allowed and gives zero rows.
     */
    public void setDate(List<AddressShareBean> date) {
        this.mData = date;
        notifyDataSetChanged();
    }

    public List<AddressShareBean> getData() {
        return mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_import_address_list_item, parent, false);
        ItemViewHolder vh = new ItemViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ItemViewHolder) {
            // A null entry skips all binding, so a recycled row keeps the icon, text and click
            // listener from the entry it showed before.
            final AddressShareBean mDataBean = mData.get(position);

            if (mDataBean != null) {
                if (mDataBean.isChecked()) {
                    ((ItemViewHolder) holder).mCheckBox.setImageResource(R.mipmap.btn_zhong_h);
                } else {
                    ((ItemViewHolder) holder).mCheckBox.setImageResource(R.mipmap.btn_zhong_n);
                }

                ((ItemViewHolder) holder).btn.setOnClickListener(view -> {
                    // The lambda captures the bean, not the position, so a tap flips the flag of
                    // the entry bound to this row.
                    mDataBean.setChecked(!mDataBean.isChecked());
                    // A full redraw is needed because the icon is only chosen in onBindViewHolder,
                    // from isChecked.
                    notifyDataSetChanged();
                    if (mRefreshListener != null) {
                        mRefreshListener.onRefresh();
                    }
                });

                // A null or empty name becomes "". For example, true name "A" with an empty group
                // name gives "A" followed by four spaces.
                String trueName = TextUtils.isEmpty(mDataBean.getMemberTruename()) ? "" : mDataBean.getMemberTruename();
                String groupName = TextUtils.isEmpty(mDataBean.getMgGroupName()) ? "" : mDataBean.getMgGroupName();
                ((ItemViewHolder) holder).mTitle.setText(trueName + "    " + groupName);
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mData == null ? 0 : mData.size();
    }

    public AddressShareBean getItem(int position) {
        // Returns null when no list is set. Otherwise List.get throws for a position outside 0 to
        // size minus 1.
        return mData == null ? null : this.mData.get(position);
    }

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Called after every checked-flag toggle, once the rows have been told to redraw.
     */
    public static interface ItemCheckedListener {
        void onRefresh();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields are filled by ButterKnife.bind in the constructor and must not be private
         * for that binding to assign them.
         */
        @BindView(R.id.import_address_parent_layout) RelativeLayout btn;
        @BindView(R.id.import_address_list_item_checkbox) ImageView mCheckBox;
        @BindView(R.id.import_address_list_item_title) TextView mTitle;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
