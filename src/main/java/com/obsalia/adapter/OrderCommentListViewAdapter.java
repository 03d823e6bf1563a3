/*
 * Binds order goods to comment rows, reusing recycled rows through a ViewHolder tag. setList
 * supplies the data; each row shows image, name, price and quantity plus a comment button whose
 * text and click depend on the item's comment flag, with clicks passed to onClickListener as a
 * position.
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
import com.obsalia.entity.Nmr_Model_Order_Goods_item;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.StaticContext;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class OrderCommentListViewAdapter extends BaseAdapter{
	List<Nmr_Model_Order_Goods_item> lists;
	Context context;
	onClickListener listener;
	public OrderCommentListViewAdapter(Context context,onClickListener listener){
		this.context = context;
		this.listener = listener;
	}
	/**
	 * Keeps the caller's list itself; notifyDataSetChanged makes the ListView call getCount and
	 * getView again.
	 */
	public void setList(List<Nmr_Model_Order_Goods_item> list){
		lists = list;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// Before setList, or with a null list, there are zero rows, so getView is never called.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder=null;
		if(convertView==null){
			viewHolder=new ViewHolder();
			//加载要显示的布局的视图
			convertView= LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.product_comment_listview_item, null);
			viewHolder.ivYourOpinionProductImage=(ImageView)convertView.findViewById(R.id.iv_your_opinion_product_image);
			viewHolder.tvProductName=(TextView)convertView.findViewById(R.id.tv_product_name);
			viewHolder.tvComments=(TextView)convertView.findViewById(R.id.tv_comments);
			viewHolder.tvProductAmount= (TextView)convertView.findViewById(R.id.tv_product_amount);
			// Read once, right after inflation and before any setText, so the layout's own button
			// text can be restored when a recycled row that showed the commented text is bound to
			// an uncommented item.
			viewHolder.commentLabel = viewHolder.tvComments.getText();
			AutoUtils.autoSize(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		final Nmr_Model_Order_Goods_item record = lists.get(position);
		if(record != null){
			CommonUtil.loadImage2(viewHolder.ivYourOpinionProductImage,record.getGoodsImage(),R.mipmap.img_110x110);
			viewHolder.tvProductName.setText(record.getGoodsName());
			// 只有未评论（"0"）的商品才可以去评论
			viewHolder.tvComments.setOnClickListener(view -> {
					if(record.getIsComment() != null && "0".equals(record.getIsComment()))
						listener.onPosition(position);
			});
			// For a quantity of 2 this gives "￥", the formatted pay price, two spaces and "x2";
			// with no quantity the text is cleared so a reused row shows nothing stale.
			if(record.getGoodsNum() != null)
				viewHolder.tvProductAmount.setText("￥" + DataFormatter.formatString(record.getGoodsPayPrice()) + "  x" + record.getGoodsNum());
			else
				viewHolder.tvProductAmount.setText("");
			// Anything but "0", null included, counts as commented, matching the click check
			// above.
			if(record.getIsComment() == null || !"0".equals(record.getIsComment()))
				viewHolder.tvComments.setText(StaticContext.CONTEXT.getText(R.string.commented));
			else
				viewHolder.tvComments.setText(viewHolder.commentLabel);
		}
		return convertView;
	}
	public interface onClickListener{
		abstract void onPosition(int position);
	}
	//item中的子类
	class ViewHolder{
		private ImageView ivYourOpinionProductImage;//商品图片
		private TextView tvProductName;//商品名称
		private TextView tvComments;//评论
		private TextView tvProductAmount;//商品数量
		private CharSequence commentLabel;//评论按钮原始文字
	}
}
