/*
 * Supplies a RecyclerView with a fixed set of ten rows. Each row is inflated from item_charge and
 * wrapped in a holder that attaches a data binding to it. Binding passes no position or data, so
 * every row keeps its layout's inflated content.
 */
package com.obsalia.adapter.charge;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obberex.obsalia.R;
import com.obsalia.activity.databinding.ItemChargeBinding;

public class ChargeAdapter extends RecyclerView.Adapter<ChargeAdapter.ChargeHolder> {

    @Override
    public ChargeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the parent's layout params apply while
        // the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_charge, parent, false);
        return new ChargeHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ChargeHolder holder, int position) {
        holder.bindTo();
    }

    @Override
    public int getItemCount() {
        return 10;
    }

    public class ChargeHolder extends RecyclerView.ViewHolder {

        private ItemChargeBinding mBinding;

        public ChargeHolder(View itemView) {
            super(itemView);
            // bind() attaches the generated binding to the view already inflated.
            mBinding = ItemChargeBinding.bind(itemView);
        }

        public void bindTo() {

        }
    }
}
