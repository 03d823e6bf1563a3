/*
 * Turns a list of goods still waiting for a review into ListView rows. setList swaps in the list
 * and redraws. getView reuses each recycled row through the ViewHolder kept in its tag, fills the
 * picture, name and count, and wires the comment button to the listener with that row's position.
 */
package com.obsalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_Wait_Eva_Goods;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StaticContext;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 评价中心：待评价的商品
 * Each row shows one goods still waiting for a review; its comment button reports the row
 * position, which is the index in the list given to setList.
 */
public class CommentCenterListViewAdapter extends BaseAdapter {
	/**
	 * Kept by reference, not copied; while null the list shows no rows.
	 */
	List<Nmr_Wait_Eva_Goods> lists;
	Context context;
	/**
	 * The comment button calls this with no null check, so it must be non-null before a row is
	 * tapped.
	 */
	onClickListener listener;

	public CommentCenterListViewAdapter(Context context, onClickListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Later changes to the same list show only after another notifyDataSetChanged.
	 */
	public void setList(List<Nmr_Wait_Eva_Goods> list) {
		lists = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lists == null ? 0 : lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists == null ? null : lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated and its views looked up once; the holder stored as the tag spares
		// later findViewById calls.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.product_comment_listview_item, null);
			viewHolder.ivYourOpinionProductImage = (ImageView) convertView.findViewById(R.id.iv_your_opinion_product_image);
			viewHolder.tvProductName = (TextView) convertView.findViewById(R.id.tv_product_name);
			viewHolder.tvComments = (TextView) convertView.findViewById(R.id.tv_comments);
			viewHolder.tvProductAmount = (TextView) convertView.findViewById(R.id.tv_product_amount);
			AutoUtils.autoSize(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Nmr_Wait_Eva_Goods record = lists.get(position);
		// A null record skips all binding, so a recycled row keeps the picture, text and click
		// action of the item it showed before.
		if (record != null) {
			CommonUtil.loadImage2(viewHolder.ivYourOpinionProductImage, record.getGoodsImage(), R.mipmap.img_110x110);
			viewHolder.tvProductName.setText(record.getGoodsName());
			// A count of 3 reads "x3"; a null count leaves the text empty rather than "xnull".
			viewHolder.tvProductAmount.setText(record.getGoodsNum() == null ? "" : "x" + record.getGoodsNum());
			// Every goods here is still waiting for a review, so the button always opens it.
			viewHolder.tvComments.setOnClickListener(view -> listener.onPosition(position));
		}
		return convertView;
	}

	public interface onClickListener {
		void onPosition(int position);
	}

	//item中的子类
	class ViewHolder {
		private ImageView ivYourOpinionProductImage;//商品图片
		private TextView tvProductName;//商品名称
		private TextView tvComments;//评论
		private TextView tvProductAmount;//商品数量
	}
}
