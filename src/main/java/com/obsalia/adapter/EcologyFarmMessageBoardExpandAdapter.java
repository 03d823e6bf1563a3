/*
 * Drives a two-level ExpandableListView: each CommentListBean is a group row and the entries of
 * its getReplieList are that group's child rows. Both row kinds are inflated once and keep a
 * holder as the view's tag. Ids are plain positions and are declared unstable, so the list may
 * change under the adapter as long as a notify follows.
 */
package com.obsalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.ecologyfarm.Comment;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.EmojiUtil;
import com.obsalia.util.StrUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 生态农场项目留言板
 * Each comment is a group (face, name, time, content) and its replies are the children.
 */
public class EcologyFarmMessageBoardExpandAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * The fragment's own list, cleared and refilled in place, so a notify is enough to redraw.
     */
    private List<Comment.CommentListBean> list;

    /**
     * The list is kept by reference; the caller refills it and notifies.
     */
    public EcologyFarmMessageBoardExpandAdapter(Context context, List<Comment.CommentListBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * A group whose reply list is null counts as having no children, so getChild and getChildView
     * are not asked for its rows.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        List<Comment.ReplyBean> replies = list.get(groupPosition).getReplieList();
        return replies == null ? 0 : replies.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list == null ? null : list.get(groupPosition);
    }

    /**
     * No null guard: this is only called with a childPosition below getChildrenCount, which
     * already covers a null reply list.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getReplieList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * False because ids are positions, which point at different comments once the list is cleared
     * and refilled.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.travel_expend_listview_comments, null);
            //头像
            viewHolder.civMemberPhoto = (CircleImageView) convertView.findViewById(R.id.civ_member_photo);
            //name
            viewHolder.tvMemberName = (TextView) convertView.findViewById(R.id.tv_member_name);
            //时间
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            //内容
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        Comment.CommentListBean item = list.get(groupPosition);
        // A blank face URL falls back to the R.drawable.img_default_page resource, so a recycled
        // row does not keep the previous member's picture.
        if (StrUtil.isNotBlank(item.getComment_member_face())) {
            CommonUtil.loadImageForRound(viewHolder.civMemberPhoto, item.getComment_member_face());
        } else {
            CommonUtil.loadImageForRound(viewHolder.civMemberPhoto, R.drawable.img_default_page);
        }
        // A blank name shows as empty text.
        viewHolder.tvMemberName.setText(StrUtil.isBlank(item.getComment_member_truename()) ? "" : item.getComment_member_truename());
        viewHolder.tvTime.setText(item.getEfpc_comment_time_f());
        // Content is run through EmojiUtil.parseEmo with this adapter's context; null content
        // shows as empty.
        viewHolder.tvContent.setText(item.getEfpc_comment_content() == null ? ""
                : EmojiUtil.parseEmo(mContext, item.getEfpc_comment_content()));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ChildViewHolder();
            // Child rows are inflated and looked up once; a recycled child view reuses the holder
            // in its tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.travel_expend_listview_comments_child, null);
            viewHolder.tvChildContent = (TextView) convertView.findViewById(R.id.tv_child_content);
            viewHolder.tvChildContentName = (TextView) convertView.findViewById(R.id.tv_child_content_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        // The group's reply list is non-null here because getChildrenCount reported at least one
        // child for it.
        Comment.ReplyBean reply = list.get(groupPosition).getReplieList().get(childPosition);
        // The reply is labelled with the replier's name and a colon, e.g. "A:".
        viewHolder.tvChildContentName.setText((reply.getReply_member_truename() == null ? "" : reply.getReply_member_truename()) + ":");
        viewHolder.tvChildContent.setText(reply.getEfpcr_reply_content() == null ? ""
                : EmojiUtil.parseEmo(mContext, reply.getEfpcr_reply_content()));
        return convertView;
    }

    /**
     * Replies can't be selected, so a tap on a child row does not fire the list's child click.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    class GroupViewHolder {
        private CircleImageView civMemberPhoto;
        private TextView tvMemberName;
        private TextView tvTime;
        private TextView tvContent;
    }

    class ChildViewHolder {
        TextView tvChildContent;
        TextView tvChildContentName;
    }
}
