/*
 * Binds a list of member records to rows for a transfer-record list, one member per row. setList
 * swaps in the data and triggers a redraw, and getView reuses row views through a holder kept in
 * the view tag. Each row shows avatar, name, contribution count, grade title with a background
 * chosen by grade level, invite count, and a badge that appears only when the certification value
 * is 2. The top section is visible only on the first row.
 */
package com.obsalia.adapter.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_Home_Member_Item;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StaticContext;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 转让记录-- item
 */
public class HomeTransferOwnershipListViewItemAdapter extends BaseAdapter {
    /**
     * Null until setList is called; getCount then returns 0, so getView is not asked for rows.
     */
    List<Nmr_Home_Member_Item> list;

    public void setList(List<Nmr_Home_Member_Item> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they move with the data when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Looks up the views only for a newly inflated row; recycled rows get their holder back
        // from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.listview_item_home_transfer_ownership, null);
            viewHolder.llTop = (LinearLayout) convertView.findViewById(R.id.ll_top);
            viewHolder.ivImage = (CircleImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.ivBigV = (ImageView)convertView.findViewById(R.id.iv_bigV);
            viewHolder.tvContributionNum = (TextView) convertView.findViewById(R.id.tv_contribution_num);
            viewHolder.tvMemberInvitedNum = (TextView) convertView.findViewById(R.id.tv_member_invited_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Nmr_Home_Member_Item item = list.get(position);
        if (item != null) {
            // Visibility is set for both cases because a recycled view may come from the first row
            // and still show the top section.
            if (position == 0) {
                viewHolder.llTop.setVisibility(View.VISIBLE);
            } else {
                viewHolder.llTop.setVisibility(View.GONE);
            }
            CommonUtil.loadImage2(viewHolder.ivImage, item.getMember_face());
            viewHolder.tvName.setText(item.getHcmm_nickname());
            // Concatenating with "" turns the number into text, so setText does not treat the int
            // as a string resource id.
            viewHolder.tvContributionNum.setText("" + item.getHcm_cache_contribution());
            viewHolder.tvTitle.setText(item.getHcm_cache_grade_name());
            // Levels 1 to 5 each pick a coloured background; any other level leaves the title's
            // current background in place.
            switch (item.getHcm_cache_grade_level()) {
                case 1:
                    viewHolder.tvTitle.setBackgroundResource(R.drawable.three_dp_corner_blue_background_shape);
                    break;
                case 2:
                    viewHolder.tvTitle.setBackgroundResource(R.drawable.three_dp_corner_green_background_shape);
                    break;
                case 3:
                    viewHolder.tvTitle.setBackgroundResource(R.drawable.three_dp_corner_yellow_background_shape);
                    break;
                case 4:
                    viewHolder.tvTitle.setBackgroundResource(R.drawable.three_dp_corner_orange_background_shape);
                    break;
                case 5:
                    viewHolder.tvTitle.setBackgroundResource(R.drawable.three_dp_corner_pink_background_shape);
                    break;
                default:
                    break;
            }
            viewHolder.tvMemberInvitedNum.setText("" + item.getInviteNum());
            //加v
            if (item.getHcmm_pass_certification() != null &&
                    item.getHcmm_pass_certification().intValue() == 2) {
                viewHolder.ivBigV.setVisibility(View.VISIBLE);
            }else {
                viewHolder.ivBigV.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    class ViewHolder {
        private LinearLayout llTop;
        private CircleImageView ivImage;
        private TextView tvName;
        private TextView tvTitle;
        private ImageView ivBigV;
        private TextView tvContributionNum;
        private TextView tvMemberInvitedNum;
    }
}
