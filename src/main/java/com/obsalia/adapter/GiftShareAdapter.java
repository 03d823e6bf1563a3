/*
 * Shows one icon-and-text row for each BasePicTextEntity in the list passed to the constructor.
 * Each view holder binds itself from its own layout position and forwards taps on the whole row to
 * the base class's onItemClickListener, along with that position.
 */
package com.obsalia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.entity.BasePicTextEntity;

import java.util.List;

/**
 * 领礼、分享即得魔豆存储适配器
 */

public class GiftShareAdapter extends RefreshRecyclerViewAdapter<GiftShareAdapter.GiftShareViewHolder> {

	/**
	 * Held by reference; getItemCount reads its size, so it must not be null.
	 */
	private List<BasePicTextEntity> mList;

	public GiftShareAdapter(Context context, List<BasePicTextEntity> list) {
		super(context);

		this.mList = list;
	}

	@Override
	public GiftShareViewHolder onCreateViewHolder(int viewType) {
		return new GiftShareViewHolder(mLayoutInflater.inflate(R.layout.common_item_textview_imgview_4, null));
	}

	@Override
	public void onBindRecyclerViewHolder(GiftShareViewHolder holder, int position) {
		// The position argument is not used; bindTo reads the row index from getLayoutPosition
		// instead.
		holder.bindTo();
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	public class GiftShareViewHolder extends RecyclerViewHolder {

		private ImageView ivItem;
		private TextView tvItem;

		public GiftShareViewHolder(View itemView) {
			super(itemView);

			ivItem = (ImageView) itemView.findViewById(R.id.iv_item);
			tvItem = (TextView) itemView.findViewById(R.id.tv_item);

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Calls the inherited onItemClickListener without a null check, so that
					// listener must be set before a row is tapped.
					onItemClickListener.onItemClick(v, getLayoutPosition());
				}
			});
		}

		public void bindTo() {
			ivItem.setImageResource(mList.get(getLayoutPosition()).getPicResource());
			tvItem.setText(mList.get(getLayoutPosition()).getText());
		}
	}
}
