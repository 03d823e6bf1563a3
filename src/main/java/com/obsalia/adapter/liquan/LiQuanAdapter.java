/*
 * Binds a list of LiQuanBase goods into a refreshable RecyclerView, each row showing an image,
 * name and formatted price. Rows are inflated through the base class's inflateItem. Each holder
 * reads its record from mList by its own layout position, and clicks are passed on to the base
 * class's onItemClickListener.
 */
package com.obsalia.adapter.liquan;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.entity.LiQuanBase;
import com.obsalia.util.CommonUtil;

import java.util.List;

public class LiQuanAdapter extends RefreshRecyclerViewAdapter<LiQuanAdapter.MyStoreViewHolder> {

    private List<LiQuanBase> mList;


    public LiQuanAdapter(Context mContext, List<LiQuanBase> list) {
        super(mContext);
        this.mList = list;
    }

    @Override
    public MyStoreViewHolder onCreateViewHolder(int viewType) {
        return new MyStoreViewHolder(inflateItem(R.layout.item_li_quan));
    }

    @Override
    public void onBindRecyclerViewHolder(MyStoreViewHolder holder, int position) {
        // The position argument is not used; the holder takes its own layout position minus one,
        // so layout position 1 loads mList.get(0).
        holder.updateView();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyStoreViewHolder extends RecyclerViewHolder {
        private ImageView imgGoods;
        private TextView tvEgcName;
        private TextView tvEgcPrice;

        public MyStoreViewHolder(View itemView) {
            super(itemView);
            imgGoods = (ImageView) itemView.findViewById(R.id.iv_item_egci_img);
            tvEgcName = (TextView) itemView.findViewById(R.id.tv_item_egc_name);
            tvEgcPrice = (TextView) itemView.findViewById(R.id.tv_item_egc_price);
            // The click reports the same shifted index that updateView reads, so the listener gets
            // an mList index rather than the raw layout position.
            itemView.setOnClickListener(v -> LiQuanAdapter.this.onItemClickListener.onItemClick(v, getLayoutPosition() - 1));
        }

        public void updateView() {
            LiQuanBase liQuanBase = mList.get(getLayoutPosition() - 1);
            CommonUtil.loadImage(imgGoods, liQuanBase.getEgci_img_path());
            tvEgcName.setText(liQuanBase.getEgc_name());
            tvEgcPrice.setText(CommonUtil.toFormatDouble(liQuanBase.getEgc_price()));
        }
    }
}
