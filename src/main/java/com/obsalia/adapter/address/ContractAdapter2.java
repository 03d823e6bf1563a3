/*
 * Shows contacts as plain rows, with a selection checkbox shown only in share style, and reports
 * user selections and long presses. It has a single row type with no headers and reuses
 * ContractAdapter.OnItemSelectedListener for checkbox changes. shareStyle is read on each bind, so
 * after setShareStyle the adapter must be refreshed before visible rows change.
 */
package com.obsalia.adapter.address;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewAdapter;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.entity.NmrGroupAddress;

import java.util.List;

public class ContractAdapter2 extends RecyclerViewAdapter<ContractAdapter2.ContractViewHolder> {
    private List<NmrGroupAddress> contracts;
    /**
     * Optional; when null, checkbox changes are not reported.
     */
    private ContractAdapter.OnItemSelectedListener onItemSelectedListener;
    /**
     * Decides whether checkboxes are visible; the value passed to the constructor replaces this
     * false default.
     */
    private boolean shareStyle = false;

    public ContractAdapter2(List<NmrGroupAddress> contracts, boolean shareStyle) {
        this.contracts = contracts;
        this.shareStyle = shareStyle;
    }

    public void setOnItemSelectedListener(ContractAdapter.OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setShareStyle(boolean shareStyle) {
        this.shareStyle = shareStyle;
    }

    @Override
    public ContractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater takes its context from the parent, which is why no Context field is kept.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_new_member_content_2, parent, false);
      return new ContractViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContractViewHolder holder, int position) {
        NmrGroupAddress contract = contracts.get(position);
        holder.bindTo(contract, shareStyle);
    }

    @Override
    public int getItemCount() {
        return contracts != null ? contracts.size() : 0;
    }

    public class ContractViewHolder extends RecyclerViewHolder
    {
        LinearLayout layoutItem;
        CheckBox mCheckBox;
        TextView tvName;
        TextView tvmobilePhone;
        // true while bindTo sets the box, so that only the user's changes reach the listener
        boolean binding;

        public ContractViewHolder(View itemView) {
            super(itemView);
            layoutItem = (LinearLayout) itemView.findViewById(R.id.layout_item);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            tvName = (TextView) itemView.findViewById(R.id.tv_item_user_name);
            tvmobilePhone = (TextView) itemView.findViewById(R.id.tv_item_mobPhone);
            // A long press on the row, not a tap, goes to onItemClickListener with the row layout
            // and the current adapter position. Returning true consumes the press, so no ordinary
            // click follows it.
            layoutItem.setOnLongClickListener(v -> {
                if (null != onItemClickListener)
                {
                    onItemClickListener.onItemClick(layoutItem, getAdapterPosition());
                }
                return true;
            });
            mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // A GONE box cannot be toggled by the user, so selections are reported only in
                // share style.
                if (null != onItemSelectedListener && !binding)
                {
                    onItemSelectedListener.onSelected(isChecked, getAdapterPosition());
                }
            });
        }

        /**
         * The checked state is set even while the box is hidden, so a later switch to share style
         * shows each stored selection once the rows are rebound.
         */
        public void bindTo(NmrGroupAddress contract, boolean shareStyle) {
            if (shareStyle) {
                mCheckBox.setVisibility(View.VISIBLE);
            }
            else {
                mCheckBox.setVisibility(View.GONE);
            }
            // Set from isSelected on every bind, so a recycled row shows this contact's state.
            binding = true;
            mCheckBox.setChecked(contract.isSelected());
            binding = false;
            tvName.setText(contract.getUsername());
            tvmobilePhone.setText(contract.getMobPhone());
        }
    }

}
