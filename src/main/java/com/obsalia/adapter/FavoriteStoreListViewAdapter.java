/*
 * Feeds a list view with store records, one row per record. setList replaces the backing list and
 * redraws the rows. getView inflates the row layout only when no recycled view is offered and
 * keeps its child views in a holder stored as the view's tag. It then fills the image, the store
 * name and a count line whose suffix depends on `from`. Call setFrom before setList, because
 * setFrom does not redraw the rows.
 */
package com.obsalia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_Store_Col;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class FavoriteStoreListViewAdapter extends BaseAdapter {

	Context context;
	List<Nmr_Store_Col> list;
	onClickListener listener;

	private boolean isShow = false;

	/**
	 * Selects the suffix for the count line: 0 uses follower_count and 1 uses collector_count. Any
	 * other value leaves that text as the row last had it.
	 */
	Integer from = 0;

	public FavoriteStoreListViewAdapter(Context context, onClickListener listener) {
		super();
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Unlike setList and setCheckBox, this does not call notifyDataSetChanged, so rows already
	 * shown keep their old suffix until the next redraw.
	 */
	public void setFrom(int from) {
		this.from = from;
	}

	/**
	 * A null list is accepted and shows as an empty list, because getCount and getItem check for
	 * null.
	 */
	public void setList(List<Nmr_Store_Col> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void setCheckBox(boolean isShow) {
		this.isShow = isShow;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Before setList is called, or after it is given null, the list view gets zero rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null only when no list is set; an out-of-range position still throws from
		// List.get.
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index is used as the id, so ids are not tied to a particular store record across
		// list replacements.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			 holder = new ViewHolder();
	        // Inflated with StaticContext.CONTEXT and no parent, not with the context passed to
	        // the constructor.
	        convertView = View.inflate(StaticContext.CONTEXT, R.layout.follow_store_listview_item, null);
	        
	        holder.rlItem = (AutoRelativeLayout) convertView.findViewById(R.id.rl_item);
	        holder.llFollowStoreListviewItem = (AutoLinearLayout) convertView.findViewById(R.id.ll_follow_store_listview_item);
	        holder.ivProductImage = (ImageView) convertView.findViewById(R.id.iv_product_image);
	        holder.tvStoreNameFollowStoreListviewItem = (TextView) convertView.findViewById(R.id.tv_store_name_follow_store_listview_item);
	        holder.tvFollower = (TextView) convertView.findViewById(R.id.tv_follower);
	        holder.ivRightIcon = (ImageView) convertView.findViewById(R.id.iv_right_side_icon);
	        
	        // Scaling runs once, on the freshly inflated view; recycled views come back already
	        // scaled.
	        AutoUtils.autoSize(convertView);
	        convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		Nmr_Store_Col record = list.get(position);
		// A blank label falls back to the default drawable, so a recycled row never keeps the
		// previous store's picture.
		if (StrUtil.isNotBlank(record.getStoreLabel())) {
			CommonUtil.loadImage2(holder.ivProductImage, record.getStoreLabel(), R.mipmap.img_110x110);
		} else {
			holder.ivProductImage.setImageResource(R.drawable.img_default_page);
		}
		holder.tvStoreNameFollowStoreListviewItem.setText(record.getStoreName());
		
		//0:普通粉丝；1：商品收藏
		switch (from) {
		case 0:
			// The count is joined straight to the resource text with no separator: a count of 12
			// gives "12" followed immediately by the follower_count string.
			holder.tvFollower.setText(record.getConcernCount() + StaticContext.CONTEXT.getString(R.string.follower_count));
			break;
		case 1:
			holder.tvFollower.setText(record.getConcernCount() + StaticContext.CONTEXT.getString(R.string.collector_count));
			break;

		default:
			break;
		}
		
		return convertView;
	}

	class ViewHolder {
		private AutoRelativeLayout rlItem;
		private AutoLinearLayout llFollowStoreListviewItem;
		private ImageView ivProductImage;
		private TextView tvStoreNameFollowStoreListviewItem;
		private TextView tvFollower;
		private ImageView ivRightIcon;
	}

	public interface onClickListener {

	}
}
