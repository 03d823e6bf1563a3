/*
 * Shows related food entries as rows with a cover image and a title. Taps are forwarded to the
 * OnItemClickListener passed to the constructor. The inflater, context and listener fields used
 * here are inherited from RefreshRecyclerViewAdapter.
 */
package com.obsalia.adapter.food;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewAdapter;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.entity.BestFoodInfo;
import com.obsalia.util.CommonUtil;

import java.util.List;

public class BestFoodRelativeAdapter extends RefreshRecyclerViewAdapter<BestFoodRelativeAdapter.BestFoodRelativeHolder> {

    private List<BestFoodInfo> mList;

    public BestFoodRelativeAdapter(Context context, List<BestFoodInfo> list, RecyclerViewAdapter.OnItemClickListener onItemClickListener) {
        super(context);
        this.mList = list;
        // Stored in the inherited field that each holder's click handler reads at tap time.
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public BestFoodRelativeHolder onCreateViewHolder(int viewType) {
        // Inflating with a null parent means the item layout's root layout_* attributes are not
        // applied against the RecyclerView.
        return new BestFoodRelativeHolder(mLayoutInflater.inflate(R.layout.item_food_info_relative, null));
    }

    @Override
    public void onBindRecyclerViewHolder(BestFoodRelativeHolder holder, int position) {
        holder.bindTo();
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null, since its size is read directly.
        return mList.size();
    }

    public class BestFoodRelativeHolder extends RecyclerViewHolder {
        ImageView imageView;
        TextView tvName;

        public BestFoodRelativeHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the holder's layout position at the moment of the tap, not the
                    // position it had when bound.
                    onItemClickListener.onItemClick(view, getLayoutPosition());
                }
            });
            imageView = (ImageView) itemView.findViewById(R.id.image_view);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }

        public void bindTo() {
            // Indexes the list directly by layout position, so position 0 shows the first entry's
            // cover image and title.
            BestFoodInfo info = mList.get(getLayoutPosition());
            CommonUtil.loadImage2(mContext, imageView, info.getEgv_cover_img());
            tvName.setText(info.getEgv_title());
        }
    }
}
