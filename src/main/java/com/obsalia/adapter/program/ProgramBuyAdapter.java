/*
 * Shows a list of goods, one row per entry, each with an image, name, price and cart icon.
 * onCreateViewHolder inflates item_program_buy and the holder looks up its views once.
 * onBindRecyclerViewHolder hands off to bindTo, which reads the entry at the holder's layout
 * position. Only the cart icon reports clicks, through onItemClickListener from
 * RefreshRecyclerViewAdapter.
 */
package com.obsalia.adapter.program;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.entity.BaseProgramGood;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StrUtil;

import java.util.List;

public class ProgramBuyAdapter extends RefreshRecyclerViewAdapter<ProgramBuyAdapter.ProgramCommentsViewHolder> {
    /**
     * Stored as the caller's own list, not a copy, and read by both getItemCount and bindTo.
     */
    List<BaseProgramGood> mList;

    public ProgramBuyAdapter(Context mContext, List<BaseProgramGood> list) {
        super(mContext);
        this.mList = list;
    }

    //创建自定义的ViewHolder
    @Override
    public ProgramCommentsViewHolder onCreateViewHolder(int viewType) {
        // inflateItem keeps the layout_width and layout_height set on the item layout's root.
        return new ProgramCommentsViewHolder(inflateItem(R.layout.item_program_buy));
    }

    //绑定ViewHolder的点击事件以及设置值
    @Override
    public void onBindRecyclerViewHolder(ProgramCommentsViewHolder holder, int position) {
        // The position argument is not passed on; bindTo looks its entry up through
        // getLayoutPosition instead.
        holder.bindTo();
    }

    @Override
    public int getItemCount() {
        // The row count follows the stored list, so the list must not be null.
        return mList.size();
    }

    //自定义的ViewHolder
    public class ProgramCommentsViewHolder extends RecyclerViewHolder {
        ImageView imageView;
        TextView tvContent;
        TextView tvPrice;

        ImageView imgCart;

        public ProgramCommentsViewHolder(View itemView) {
            super(itemView);
            // Views are found once per holder here, so each bind only sets values.
            imageView = (ImageView) itemView.findViewById(R.id.image_view);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);

            imgCart=(ImageView)itemView.findViewById(R.id.img_cart);

        }

        //初始化控件数据
        public void bindTo() {
            // The list must hold at least as many entries as the current layout position.
            BaseProgramGood programGood = mList.get(getLayoutPosition());
            // A null entry sets nothing, so a reused row keeps whatever its last item showed.
            if (programGood != null) {
                if (StrUtil.isNotBlank(programGood.getImg_path())) {
                    CommonUtil.loadImage(imageView, programGood.getImg_path());
                } else {
                    // Clearing the image stops a reused row from showing the previous item's
                    // picture.
                    imageView.setImageDrawable(null);
                }
                tvContent.setText(programGood.getGoods_name());
                tvPrice.setText(programGood.getPrice());

                // The listener is replaced on every bind. It reads the position when the click
                // happens and passes the cart icon, not the row, as the view.
                imgCart.setOnClickListener(v -> onItemClickListener.onItemClick(v, getLayoutPosition()));


            }
        }

    }
}
