/*
 * Lists group members under header rows and reports when the user ticks or clears a member's
 * checkbox. Each NmrGroupAddress carries its own row type in getCurrentType: -1 becomes a header
 * that shows only the username, and 1 becomes a member row with name, phone and checkbox.
 * getItemViewType returns that type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts the holder to the matching class. An item's type must therefore stay in
 * step with the holder the adapter made for it. Selection changes go to OnItemSelectedListener
 * with the adapter position. The adapter does not store them, so the listener has to update
 * isSelected for a rebind to keep the choice.
 */
package com.obsalia.adapter.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewAdapter;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.entity.NmrGroupAddress;

import java.util.List;

/**
 * 成员新建地址adapter
 */

public class ContractAdapter extends RecyclerViewAdapter<RecyclerViewHolder> {
    private Context mContext;

    /**
     * Headers and members share this one list, so positions count header rows too.
     */
    private List<NmrGroupAddress> contracts;
    private OnItemSelectedListener onItemSelectedListener;

    public ContractAdapter(Context context, List<NmrGroupAddress> contracts) {
        this.contracts = contracts;
        mContext = context;
    }


    /**
     * Optional; while it is null, checkbox changes are dropped.
     */
    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder = null;
        // viewType is the value that getItemViewType took from the item's getCurrentType.
        switch (viewType) {
            case -1: {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_address_new_member_title, parent, false);
                holder = new ContractHeaderViewHolder(view);
                break;
            }
            case 1: {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_address_new_member_content, parent, false);
                holder = new ContractViewHolder(view);
                break;
            }
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        NmrGroupAddress nmrGroupAddress = contracts.get(position);
        // Switches on the same type that chose the holder, so each cast matches the class created
        // for that type.
        switch (nmrGroupAddress.getCurrentType()) {
            case -1: {
                ContractHeaderViewHolder contractHeaderViewHolder = (ContractHeaderViewHolder) holder;
                contractHeaderViewHolder.tvNameTitle.setText(nmrGroupAddress.getUsername());
                break;
            }
            case 1: {
                ContractViewHolder contractViewHolder = (ContractViewHolder) holder;
                contractViewHolder.tvName.setText(nmrGroupAddress.getUsername());
                contractViewHolder.tvPhoneNumber.setText(nmrGroupAddress.getMobPhone());
                // binding is raised around setChecked so the checked-change listener ignores this
                // update; without it, restoring a recycled row's state would be reported as a user
                // selection.
                contractViewHolder.binding = true;
                contractViewHolder.mCheckBox.setChecked(nmrGroupAddress.isSelected());
                contractViewHolder.binding = false;
                break;
            }
        }
    }


    @Override
    public int getItemCount() {
        return contracts != null ? contracts.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: the list [header -1, member 1, member 1] gives view types -1, 1, 1, so one
        // title layout and two content layouts are inflated.
        return contracts.get(position).getCurrentType();
    }


    public class ContractViewHolder extends RecyclerViewHolder
    {
        CheckBox mCheckBox;
        TextView tvName;
        TextView tvPhoneNumber;
        /**
         * True only while onBindViewHolder sets the checkbox.
         */
        boolean binding;

        public ContractViewHolder(View itemView) {
            super(itemView);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.checkbox_address_member);
            tvName = (TextView) itemView.findViewById(R.id.tv_member_name);
            tvPhoneNumber = (TextView) itemView.findViewById(R.id.tv_member_phone_number);
            mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (binding) {
                    return;
                }
                if (null != onItemSelectedListener)
                {
                    // getAdapterPosition is read when the change happens, so the position matches
                    // the row's current place in the list, headers included.
                    onItemSelectedListener.onSelected(isChecked, getAdapterPosition());
                }
            });
        }
    }

    public class ContractHeaderViewHolder extends RecyclerViewHolder {
        TextView tvNameTitle;
        View rootView;

        public ContractHeaderViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            tvNameTitle = (TextView) itemView.findViewById(R.id.tv_member_name_title);
        }
    }

     public interface OnItemSelectedListener
     {
         /**
          * isSelected is the new checked state; position indexes the adapter's list.
          */
         void onSelected(boolean isSelected, int position);
     }
}
