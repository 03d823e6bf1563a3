/*
 * Feeds a ListView with reward items, filling each row with a round face image, nickname,
 * formatted amount, time and content text. The whole list is swapped in through setList, which
 * triggers a redraw, and getCount and getItem treat a null list as empty. Each row caches its
 * child views in a ViewHolder stored as the view's tag, so a recycled row skips the findViewById
 * lookups.
 */
package com.obsalia.adapter.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_Reward_List_Item;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.StaticContext;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HomeWallOfFameListViewItemAdapter extends BaseAdapter {
	List<Nmr_Reward_List_Item> list;

	/**
	 * Stores the caller's list reference itself and notifies the ListView, so it asks again for
	 * getCount and getView.
	 */
	public void setList(List<Nmr_Reward_List_Item> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// With a non-null list, an index outside 0..size-1 makes list.get throw rather than return
		// null.
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means there is no row to recycle, so a new one is inflated and its
		// children are looked up once and kept as the tag; otherwise the tag saved here is read
		// back.
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.list_view_item_wall_of_fame, null);
			viewHolder.rlTop = (RelativeLayout) convertView.findViewById(R.id.rl_top);
			viewHolder.civFace = (CircleImageView) convertView.findViewById(R.id.civ_face);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tvMiddle = (TextView) convertView.findViewById(R.id.tv_middle);
			viewHolder.tvAmount = (TextView) convertView.findViewById(R.id.tv_amount);
			viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
			viewHolder.ind = convertView.findViewById(R.id.ind);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Nmr_Reward_List_Item item = list.get(position);
		if (item != null) {
			// Both branches set visibility because a recycled row may still carry another
			// position's state; with 5 items, only row 0 shows rlTop and only row 4 shows ind.
			if (position == 0) {
				viewHolder.rlTop.setVisibility(View.VISIBLE);
			} else {
				viewHolder.rlTop.setVisibility(View.GONE);
			}
			
			if (position == list.size() - 1) {
				viewHolder.ind.setVisibility(View.VISIBLE);
			} else {
				viewHolder.ind.setVisibility(View.GONE);
			}

			CommonUtil.loadImageForRound(viewHolder.civFace, item.getMember_face());
			viewHolder.tvName.setText(item.getHcmm_nickname());
			viewHolder.tvAmount.setText(DataFormatter.formatString(item.getTr_jyje()));
			viewHolder.tvTime.setText(item.getFmt_tr_wcsj());
			viewHolder.tvContent.setText(item.getHcrr_name());
		}

		return convertView;
	}

	class ViewHolder {
		private RelativeLayout rlTop;
		private CircleImageView civFace;
		private TextView tvName;
		private TextView tvMiddle;
		private TextView tvAmount;
		private TextView tvTime;
		private TextView tvContent;
		private View ind;
	}
}
