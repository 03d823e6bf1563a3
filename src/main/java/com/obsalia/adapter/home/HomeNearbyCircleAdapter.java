/*
 * Feeds a refreshable recycler list in which position 0 is a single header row and each later
 * position shows one entry of allCircleList. The header row embeds an NmrListView whose rows come
 * from NearbyArrayAdapter over myCircleList. Both lists are adapter state shared by the holders
 * and the inner adapter, and setAllCircleList replaces them together. Taps on outer list rows go
 * through the inherited onItemClickListener with the header offset removed, while taps inside the
 * header's list go to the OnNearbyItemClickListener with the position in myCircleList.
 */
package com.obsalia.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.entity.Nmr_HomeCircleNearbyInfo;
import com.obsalia.util.AppLog;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.view.NmrListView;

import java.util.List;

public class HomeNearbyCircleAdapter
		extends RefreshRecyclerViewAdapter<RecyclerViewHolder> {
	/**
	 * View type returned by getItemViewType for position 0 only; every other position gets
	 * ITEM_LIST.
	 */
	public final static int ITEM_HEADER = 0;
	public final static int ITEM_LIST = 1;
	
	private List<Nmr_HomeCircleNearbyInfo> allCircleList;
	private List<Nmr_HomeCircleNearbyInfo> myCircleList;
	private OnNearbyItemClickListener listener;

	public HomeNearbyCircleAdapter(Context mContext,
	                               List<Nmr_HomeCircleNearbyInfo> allCircleList,
	                               List<Nmr_HomeCircleNearbyInfo> myCircleList,
	                               OnNearbyItemClickListener listener) {
		super(mContext);
		this.allCircleList = allCircleList;
		this.myCircleList = myCircleList;
		this.listener=listener;
	}

	/**
	 * Swaps both lists and refreshes the whole recycler; the header picks up the new myCircleList
	 * on its next bind, because bindTo builds a fresh NearbyArrayAdapter that reads the field.
	 */
	public void setAllCircleList(List<Nmr_HomeCircleNearbyInfo> allCircleList,
	                             List<Nmr_HomeCircleNearbyInfo> myCircleList) {
		this.allCircleList = allCircleList;
		this.myCircleList = myCircleList;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerViewHolder onCreateViewHolder(int viewType) {
		// viewType comes from getItemViewType, so only position 0 inflates the header layout.
		if (viewType == ITEM_HEADER) {
			return new RecyclerHeaderViewHolder(inflateItem(R.layout.item_nearby_home_circle_header));
		} else {
			return new RecyclerListViewHolder(inflateItem(R.layout.item_nearby_home_circle_list));
		}
	}
	
	@Override
	public void onBindRecyclerViewHolder(RecyclerViewHolder holder, int position) {
		// Dispatches on holder class rather than position; each bindTo finds its own data through
		// getLayoutPosition or the shared lists.
		if (holder instanceof RecyclerHeaderViewHolder) {
			((RecyclerHeaderViewHolder) holder).bindTo();
		} else {
			((RecyclerListViewHolder) holder).bindTo();
		}
	}
	
	@Override
	public int getItemViewType(int position) {
		return position == 0 ? ITEM_HEADER : ITEM_LIST;
	}

	@Override
	public int getItemCount() {
		// One row per circle plus the header, e.g. 3 circles give 4 rows; when isNotEmpty reports
		// no circles the count is 1 and the header still shows.
		return CommonUtil.isNotEmpty(allCircleList) ? allCircleList.size() + 1 : 1;
	}
	
	public class RecyclerHeaderViewHolder extends RecyclerViewHolder {
		TextView tvItemHeaderText;
		NmrListView nmrListView;
		TextView tvItemFootText;
		Button btnItemFoot;
		
		public RecyclerHeaderViewHolder(View rootView) {
			super(rootView);
			tvItemHeaderText = (TextView) rootView.findViewById(R.id.tv_item_header_text);
			nmrListView = (NmrListView) rootView.findViewById(R.id.nmr_list_view);
			tvItemFootText = (TextView) rootView.findViewById(R.id.tv_item_foot_text);
			btnItemFoot = (Button) rootView.findViewById(R.id.btn_item_foot);
		}
		
		/**
		 * Header text comes from fixed string resources; only the embedded list depends on data.
		 */
		public void bindTo() {
			tvItemHeaderText.setText(mContext.getString(R.string.nearby_circle2));
			tvItemFootText.setText(mContext.getString(R.string.other_hometown_group));
			nmrListView.setAdapter(new NearbyArrayAdapter());
		}
	}
	
	public class RecyclerListViewHolder extends RecyclerViewHolder {
		private ImageView ivItemHcHeadImg;
		private TextView tvItemHcIntro, tvItemHcName, tvItemHcNum, tvItemHcSimpleDesc;
		
		public RecyclerListViewHolder(View itemView) {
			super(itemView);
			ivItemHcHeadImg = (ImageView) itemView.findViewById(R.id.iv_item_hc_head_img);
			tvItemHcIntro = (TextView) itemView.findViewById(R.id.tv_item_hc_intro);
			tvItemHcName = (TextView) itemView.findViewById(R.id.tv_item_hc_name);
			tvItemHcNum = (TextView) itemView.findViewById(R.id.tv_item_hc_num);
			tvItemHcSimpleDesc = (TextView) itemView.findViewById(R.id.tv_item_hc_simple_desc);
			// Subtracts 1 so the reported index points into allCircleList past the header, e.g.
			// layout position 3 reports index 2.
			itemView.setOnClickListener(v -> onItemClickListener.onItemClick(itemView, getLayoutPosition() - 1));
		}
		
		public void bindTo() {
			// Same offset as the click handler: layout position 1 maps to the first circle.
			Nmr_HomeCircleNearbyInfo nearbyInfo = allCircleList.get(getLayoutPosition() - 1);
			// With an area name, city and area are joined through the common_two_value format;
			// otherwise the city name is shown alone.
			if (StrUtil.isNotBlank(nearbyInfo.getAreaName())) {
				tvItemHcIntro.setText(String.format(mContext.getString(R.string.common_two_value),
						nearbyInfo.getCityName(), nearbyInfo.getAreaName()));
			} else {
				tvItemHcIntro.setText(nearbyInfo.getCityName());
			}
			CommonUtil.loadImage(ivItemHcHeadImg, nearbyInfo.getHc_head_img());
			tvItemHcName.setText(nearbyInfo.getHc_name());
			tvItemHcNum.setText(nearbyInfo.getHc_sum_num());
			tvItemHcSimpleDesc.setText(nearbyInfo.getHc_simple_desc());
		}
	}
	
	/**
	 * Plain ListView adapter for the header's embedded list, reading myCircleList directly without
	 * the header offset.
	 */
	public class NearbyArrayAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Reports 0 when isNotEmpty says the list is empty, so getItem and getView are not
			// asked for rows.
			return CommonUtil.isNotEmpty(myCircleList) ? myCircleList.size() : 0;
		}
		
		@Override
		public Object getItem(int position) {
			return myCircleList.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ArrayViewHolder viewHolder;
			// Inflates and caches view lookups in the tag only for a new row; a recycled row
			// reuses its ArrayViewHolder.
			if (convertView == null) {
				viewHolder = new ArrayViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_nearby_home_circle_list, parent, false);
				viewHolder.ivItemHcHeadImg = (ImageView) convertView.findViewById(R.id.iv_item_hc_head_img);
				viewHolder.tvItemHcName = (TextView) convertView.findViewById(R.id.tv_item_hc_name);
				viewHolder.tvItemHcIntro = (TextView) convertView.findViewById(R.id.tv_item_hc_intro);
				viewHolder.tvItemHcNum = (TextView) convertView.findViewById(R.id.tv_item_hc_num);
				viewHolder.tvItemHcSimpleDesc = (TextView) convertView.findViewById(R.id.tv_item_hc_simple_desc);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ArrayViewHolder) convertView.getTag();
			}

			Nmr_HomeCircleNearbyInfo nearbyInfo = myCircleList.get(position);
			AppLog.e("----myCircleList.size="+myCircleList.size());

			if (StrUtil.isNotBlank(nearbyInfo.getAreaName())) {
				viewHolder.tvItemHcIntro.setText(String.format(mContext.getString(R.string.common_two_value),
						nearbyInfo.getCityName(), nearbyInfo.getAreaName()));
			} else {
				viewHolder.tvItemHcIntro.setText(nearbyInfo.getCityName());
			}
			CommonUtil.loadImage(viewHolder.ivItemHcHeadImg, nearbyInfo.getHc_head_img());
			viewHolder.tvItemHcName.setText(nearbyInfo.getHc_name());
			viewHolder.tvItemHcNum.setText(nearbyInfo.getHc_sum_num());
			viewHolder.tvItemHcSimpleDesc.setText(nearbyInfo.getHc_simple_desc());
			// The click listener is reset on every bind, so a recycled row reports its current
			// position, not the one it was first built for.
			convertView.setOnClickListener(v -> listener.onItemClick(position));

			return convertView;
		}
	}
	
	class ArrayViewHolder {
		ImageView ivItemHcHeadImg;
		TextView tvItemHcName, tvItemHcIntro, tvItemHcNum, tvItemHcSimpleDesc;
	}

	/**
	 * Receives the position of the tapped row within myCircleList.
	 */
	public interface OnNearbyItemClickListener{
		void onItemClick(int position);
	}
}
