/*
 * Feeds an ExpandableListView in which each group is one comment, showing avatar, name, time and
 * emoji-parsed text. Each group has at most one child, the comment's reply, labelled with the name
 * given to setList. Data arrives only through setList, which swaps the list and the name and
 * triggers a redraw; before that the group count is zero. Taps on the avatar or the name report
 * the commenter's member id through the listener. Rows are inflated with StaticContext.CONTEXT
 * rather than the parent's context.
 */
package com.obsalia.adapter.travel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.NmrTravelDetailComments;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.EmojiUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 旅游详情中，显示评论的ExpandableListView
 */

public class TravelCommentsELAdapter extends BaseExpandableListAdapter {
    /**
     * 评论列表数据集合
     */
    List<NmrTravelDetailComments.DataBean> list;
    onDeleteClickListener listener;
    /**
     * One label used for every reply in the list, so all replies show the same author name.
     */
    private String name;

    public TravelCommentsELAdapter(onDeleteClickListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the list reference without copying it. notifyDataSetChanged makes the view ask again
     * for counts and rows.
     */
    public void setList(List<NmrTravelDetailComments.DataBean> list, String name) {
        this.list = list;
        this.name = name;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // A null list reports no groups, so no row or child methods are called before setList.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A reply object yields exactly one child and a null reply yields none, so childPosition
        // is always 0.
        return list == null || list.get(groupPosition).getReply() == null ? 0 : 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list == null || list.get(groupPosition) == null ? null : list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list == null ? null : list.get(groupPosition).getReply() == null ? null : list.get(groupPosition).getReply();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions; hasStableIds returns false, so the view does not rely on them
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 分组 ItemView
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new GroupViewHolder();
            // With a null parent, the inflater drops the layout_* attributes on the row root.
            convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.travel_expend_listview_comments, null);
            //头像
            viewHolder.civMemberPhoto = (CircleImageView) convertView.findViewById(R.id.civ_member_photo);
            //name
            viewHolder.tvMemberName = (TextView) convertView.findViewById(R.id.tv_member_name);
            //时间
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            //内容
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);

            // The holder is kept in the tag so recycled rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }

        final NmrTravelDetailComments.DataBean item = list.get(groupPosition);

        // The avatar is reset before the null check, so a recycled row never keeps the previous
        // comment's photo.
        CommonUtil.loadImageForRound(viewHolder.civMemberPhoto,R.drawable.img_default_page);
        if (item != null) {
            if (StrUtil.isNotBlank(item.getMember_truename())) {
                viewHolder.tvMemberName.setText(item.getMember_truename());
            } else {
                viewHolder.tvMemberName.setText("");
            }

            if (StrUtil.isNotBlank(item.getMember_face())) {
                CommonUtil.loadImageForRound(viewHolder.civMemberPhoto, item.getMember_face());
            } else {
                CommonUtil.loadImageForRound(viewHolder.civMemberPhoto,R.drawable.img_default_page);
            }

            // The listeners are replaced on every bind and capture the current item, so a tap
            // reports the id of the comment now shown.
            viewHolder.civMemberPhoto.setOnClickListener(v -> {
                listener.onNameClick(item.getOtc_comment_memberid());
            });

            viewHolder.tvMemberName.setOnClickListener(v -> {
                listener.onNameClick(item.getOtc_comment_memberid());
            });

            viewHolder.tvTime.setText(item.getOtc_comment_timef());

            viewHolder.tvContent.setText(EmojiUtil.parseEmo(StaticContext.CONTEXT,item.getOtc_comment_content()));
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new child row is inflated on every call, so nothing carries over from an earlier
        // reply.
        ChildViewHolder viewHolder = new ChildViewHolder();
        View view = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.travel_expend_listview_comments_child, null);
        viewHolder.tvChildContent = (TextView) view.findViewById(R.id.tv_child_content);
        viewHolder.tvChildContentName = (TextView) view.findViewById(R.id.tv_child_content_name);


        if ( list.get(groupPosition).getReply() != null) {
            viewHolder.tvChildContent.setText(list.get(groupPosition).getReply().getOtcr_reply_content());
            // String concatenation turns a null name into "null:"; the name "Ann" gives "Ann:".
            viewHolder.tvChildContentName.setText(name + ":");
        }

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupViewHolder {
        private CircleImageView civMemberPhoto;
        private TextView tvMemberName;
        private TextView tvCircleLevel;
        private TextView tvTime;
        private TextView tvContent;
    }

    class ChildViewHolder {
        TextView tvChildContent;
        TextView tvChildContentName;
    }

    public interface onDeleteClickListener {
        /**
         * Receives otc_comment_memberid of the tapped comment.
         */
        void onNameClick(String id);
    }

}
