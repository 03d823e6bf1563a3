/*
 * Shows a list of store goods in a refreshable RecyclerView, with each row showing the image, name
 * and price of an Nmr_MyStoreGood. The adapter inflates item_my_store_list for each holder and
 * hands binding to the holder. The holder finds its list index by taking one off its own layout
 * position, and clicks report that same shifted index.
 */
package com.obsalia.adapter.mystore;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.entity.Nmr_MyStoreGood;
import com.obsalia.util.CommonUtil;

import java.util.ArrayList;

public class MyStoreAdapter extends RefreshRecyclerViewAdapter<MyStoreAdapter.MyStoreViewHolder> {

    private ArrayList<Nmr_MyStoreGood> mList;

    public MyStoreAdapter(Context mContext, ArrayList<Nmr_MyStoreGood> list) {
        super(mContext);
        mList = list;
    }

    @Override
    public MyStoreViewHolder onCreateViewHolder(int viewType) {
        return new MyStoreViewHolder(
                inflateItem(R.layout.item_my_store_list));
    }

    @Override
    public void onBindRecyclerViewHolder(MyStoreViewHolder holder, int position) {
        // The position argument goes unused, because updateView works out its index from the
        // holder's layout position.
        holder.updateView();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyStoreViewHolder extends RecyclerViewHolder {
        private ImageView imageGoods ;
        private TextView tvGoodsName;
        private TextView tvGoodsPrice;

        public MyStoreViewHolder(View itemView) {
            super(itemView);
            tvGoodsName = (TextView) itemView.findViewById(R.id.tv_item_goods_name);
            tvGoodsPrice = (TextView) itemView.findViewById(R.id.tv_item_goods_price);
            imageGoods = (ImageView) itemView.findViewById(R.id.iv_item_goods);
            // The click reports the same shifted index that updateView reads, so the listener gets
            // an mList index rather than a layout position.
            itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, getLayoutPosition()-1));
        }

        public void updateView() {
            // The list index is the layout position minus one, so layout position 3 reads mList
            // index 2 and layout position 0 never maps to a good.
            Nmr_MyStoreGood storeGood = mList.get(getLayoutPosition()-1);
            CommonUtil.loadImage(imageGoods,storeGood.getGoodsImage());
            tvGoodsName.setText(storeGood.getGoodsName());
            tvGoodsPrice.setText(storeGood.getGoodsPrice());
        }
    }
}
