/*
 * Fills AR list rows with a cover image, title, description, like count and liked icon from
 * Nmr_ArListDetail entries. It builds on RefreshRecyclerViewAdapter, which supplies inflateItem
 * and calls onCreateViewHolder and onBindRecyclerViewHolder. Taps leave through two optional
 * listeners set after construction. One fires for the like area and receives the position and like
 * icon; the other fires for the whole row. The list is held by reference as passed in.
 */
package com.obsalia.adapter.ar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.entity.Nmr_ArListDetail;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StrUtil;

import java.util.ArrayList;

public class ArListAdapter extends RefreshRecyclerViewAdapter<ArListAdapter.ArViewHolder> {

  private ArrayList<Nmr_ArListDetail> mList;

  private OnLikeListener onLikeListener;

  private OnItemlistener onItemlistener;

  public void setOnItemlistener(OnItemlistener onItemlistener) {
    this.onItemlistener = onItemlistener;
  }

  public void setOnLikeListener(OnLikeListener onLikeListener) {
    this.onLikeListener = onLikeListener;
  }

  public ArListAdapter(Context context, ArrayList<Nmr_ArListDetail> mList) {
    super(context);
    this.mList = mList;
  }

  @Override
  public ArViewHolder onCreateViewHolder(int viewType) {
    ArViewHolder arViewHolder = new ArViewHolder(inflateItem(R.layout.item_ar_list));
    return arViewHolder;
  }

  @Override
  public void onBindRecyclerViewHolder(ArViewHolder holder, final int position) {

    // A null entry skips binding entirely, so a recycled row keeps its earlier content and click
    // listeners.
    Nmr_ArListDetail arListDetail = mList.get(position);

    if (arListDetail != null) {

      CommonUtil.loadImage(holder.ivImage, arListDetail.getAr_cover_img());

      holder.tvTitle.setText(StrUtil.isNotBlank(arListDetail.getAr_title()) ? arListDetail.getAr_title() : "");

      holder.tvDescription.setText(StrUtil.isNotBlank(arListDetail.getAr_desc()) ? arListDetail.getAr_desc() : "");

      // A blank like count shows "0". Any other value is shown as given.
      holder.tvNumber.setText(StrUtil.isNotBlank(arListDetail.getAgree_num()) ? arListDetail.getAgree_num() : "0");

      // The liked icon appears only when is_agree is exactly "1". Any other value, blank included,
      // shows the normal icon.
      if (StrUtil.isNotBlank(arListDetail.getIs_agree()) && "1".equals(arListDetail.getIs_agree()))
        holder.ivReward.setImageResource(R.mipmap.dianzan_press);
      else
        holder.ivReward.setImageResource(R.mipmap.dianzan_normal);

      // The position is fixed at bind time. The icon view is passed along so the listener can
      // change it in place.
      holder.reward.setOnClickListener(view -> {
        if (onLikeListener != null)
          onLikeListener.onLikeClick(position, holder.ivReward);
      });

      holder.itemView.setOnClickListener(view -> {
        if (onItemlistener != null)
          onItemlistener.onItemClickL(position);
      });
    }
  }

  @Override
  public int getItemCount() {
    // Returns mList.size() only when CommonUtil.isNotEmpty accepts the list, otherwise 0.
    return CommonUtil.isNotEmpty(mList) ? mList.size() : 0;
  }

  public interface OnLikeListener {
    void onLikeClick(int position, View likeIcon);
  }

  public interface OnItemlistener {
    void onItemClickL(int position);
  }

  /**
   * Looks up each row view once by id at creation, so binding does no lookups.
   */
  public class ArViewHolder extends RecyclerViewHolder {

    View itemView;

    ImageView ivImage;

    ImageView ivReward;

    TextView tvTitle;

    TextView tvDescription;

    TextView tvNumber;

    View reward;

    public ArViewHolder(View itemView) {
      super(itemView);

      this.itemView = itemView;

      this.ivImage = (ImageView) itemView.findViewById(R.id.iv_image);

      // The like tap area uses an id from the netty_lib R class rather than the app's own R.
      this.reward = itemView.findViewById(com.obberex.netty_lib.R.id.all);

      this.ivReward = (ImageView) itemView.findViewById(R.id.iv_reward);

      this.tvTitle = (TextView) itemView.findViewById(R.id.tv_title);

      this.tvDescription = (TextView) itemView.findViewById(R.id.tv_description);

      this.tvNumber = (TextView) itemView.findViewById(R.id.tv_number);

    }

  }

}
