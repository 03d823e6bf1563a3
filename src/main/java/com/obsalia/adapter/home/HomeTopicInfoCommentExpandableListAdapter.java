/*
 * Drives an expandable list where each group row is a topic comment and each child row is one of
 * that comment's replies, both read from the list passed to setList. Group rows reuse their views
 * through a holder stored as the view's tag, while child rows are built from a fresh layout on
 * every call. Each row turns taps into calls on the single listener given to the constructor:
 * avatar and name taps report a member id, the message icon reports the group position, and
 * tapping a child reports its group and child positions. A trailing "删除" link, added only when the
 * author id equals Constant.MEMBERID, calls onDelete for a comment or onSubDelete for a reply.
 */
package com.obsalia.adapter.home;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_Topic_Comment_Child_Item;
import com.obsalia.entity.Nmr_Topic_Comment_Item;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.EmojiUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HomeTopicInfoCommentExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Null until setList is called; the count methods then return 0, so no rows are requested
     * while it is null.
     */
    List<Nmr_Topic_Comment_Item> list;
    /**
     * Receives every click from group and child rows; the click handlers call it without a null
     * check, so the constructor argument must not be null.
     */
    onDeleteClickListener listener;

    /**
     * Callbacks raised by the rows; onSubDelete receives the reply's parent comment id followed by
     * the reply's own id.
     */
    public interface onDeleteClickListener {
        void onSubDelete(String hctcrHctcId,String subCommentId);

        void onDelete(String commentId);

        void onNameClick(String memberId);

        void onChildContentPosition(int groupPosition, int childPosition);

        void onMessage(int groupPosition);
    }

    public HomeTopicInfoCommentExpandableListAdapter(onDeleteClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list by reference and asks the list view to redraw, so later changes to
     * that list show up after the next notify.
     */
    public void setList(List<Nmr_Topic_Comment_Item> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 获取分组的个数
     *
     * @return
     */
    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * 获取指定分组中的子选项的个数
     *
     * @param groupPosition
     * @return
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose reply list is null counts as having no children, so it expands to nothing
        // instead of failing.
        return list == null ? 0 : (list.get(groupPosition).getReplyList() == null ? 0 : list.get(groupPosition).getReplyList().size());
    }

    /**
     * 获取指定的分组数据
     *
     * @param groupPosition
     * @return
     */
    @Override
    public Object getGroup(int groupPosition) {
        // Returns the comment at the position, or null when no list is set.
        return list == null ? null : (list.get(groupPosition) == null ? null : list.get(groupPosition));
    }

    /**
     * 获取指定分组中的指定子选项数据
     *
     * @param groupPosition
     * @param childPosition
     * @return
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the reply at childPosition inside the group's reply list.
        return list == null ? null : (list.get(groupPosition).getReplyList().get(childPosition) == null ? null : list.get(groupPosition).getReplyList().get(childPosition));
    }

    /**
     * 获取指定分组的ID，这个ID必须是唯一的
     *
     * @param groupPosition
     * @return
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are plain positions; child ids repeat across groups, which works
        // because hasStableIds reports false.
        return groupPosition;
    }

    /**
     * 获取子选项的ID，这个ID必须是唯一的
     *
     * @param groupPosition
     * @param childPosition
     * @return
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * 指示组和子元素是否持有稳定的ID。这意味着同一组ID总是引用相同的对象。
     *
     * @return
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 获取展示在给定组的视图.<br>
     * 这个方法只返回分组的视图对象
     * 参数 groupPosition 组位置 isExpanded 组是否被展开 convertView 重用已有的视图(View)对象 parent 返回的视图(View)对象始终依附于的视图组
     *
     * @param groupPosition
     * @param isExpanded
     * @param convertView
     * @param parent
     * @return
     */

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupViewHolder groupViewHolder;
        // Inflates and looks up the row's views only when there is no view to recycle; a recycled
        // view brings its holder back through the tag.
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            // Inflates with the shared StaticContext.CONTEXT and no parent, so the row does not
            // depend on the parent's context.
            convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.listview_item_topic_info_comments, null);
            groupViewHolder.civMemberPhoto = (CircleImageView) convertView.findViewById(R.id.civ_member_photo);
            groupViewHolder.tvMemberName = (TextView) convertView.findViewById(R.id.tv_member_name);
            groupViewHolder.tvCircleLevel = (TextView) convertView.findViewById(R.id.tv_circle_level);
            groupViewHolder.tvFloor = (TextView) convertView.findViewById(R.id.tv_floor);
            groupViewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            groupViewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            groupViewHolder.ivMessage = (ImageView) convertView.findViewById(R.id.iv_message);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        final Nmr_Topic_Comment_Item groupItem = list.get(groupPosition);

        // Resets the avatar first, so a recycled row never keeps the previous comment's photo,
        // even when the item is null.
        CommonUtil.loadImageForRound(groupViewHolder.civMemberPhoto,R.drawable.img_default_page);
        if (groupItem != null) {

            // Blank nicknames clear the text explicitly, since a recycled row would otherwise
            // still show the previous name.
            if (StrUtil.isNotBlank(groupItem.getHcmm_nickname())){
                groupViewHolder.tvMemberName.setText(groupItem.getHcmm_nickname());
            }else {
                groupViewHolder.tvMemberName.setText("");
            }

            if (StrUtil.isNotBlank(groupItem.getMember_face())) {
                CommonUtil.loadImageForRound(groupViewHolder.civMemberPhoto,groupItem.getMember_face());
            } else {
                CommonUtil.loadImageForRound(groupViewHolder.civMemberPhoto,R.drawable.img_default_page);
            }
            /**
             * 点击图片进入用户首页
             */
            groupViewHolder.civMemberPhoto.setOnClickListener(v -> listener.onNameClick(groupItem.getHctc_member_id()));

            /**
             * 点击名字进入用户首页
             */
            groupViewHolder.tvMemberName.setOnClickListener(v -> listener.onNameClick(groupItem.getHctc_member_id()));

            // The grade label is shown only for a non-blank grade name and is removed from the
            // layout otherwise.
            if (StrUtil.isNotBlank(groupItem.getHcm_cache_grade_name())) {
                groupViewHolder.tvCircleLevel.setText(groupItem.getHcm_cache_grade_name());
                groupViewHolder.tvCircleLevel.setVisibility(View.VISIBLE);
            } else {
                groupViewHolder.tvCircleLevel.setVisibility(View.GONE);
            }

            /**
             * 显示楼层
             */
            groupViewHolder.tvFloor.setText((groupPosition + 1) + StaticContext.CONTEXT.getString(R.string.floor_number));
            /**
             * 显示时间
             */
            groupViewHolder.tvTime.setText(groupItem.getFmthctc_comment_time());
            /**
             * 删除
             */
            if (groupItem.getHctc_member_id().equals(Constant.MEMBERID)) {
                String stringToShow = groupItem.getHctc_comment_content();
                // Three spaces plus two characters, so the span covers 5 characters; content "hi"
                // becomes "hi   删除" with the span from 2 to 7.
                String deleteString = "   删除";
                ClickableSpan delete = new ClickableSpan() {

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Keeps the link colour but drops the underline that ClickableSpan draws
                        // by default.
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        // Checks that the click came from a TextView before reporting the comment
                        // id to onDelete.
                        if (widget instanceof TextView) {
                            listener.onDelete(groupItem.getHctc_id());
                        }
                    }
                };
                CommonUtil.controlView(groupViewHolder.tvContent);
                setClickableSpanForTextView(groupViewHolder.tvContent, delete, stringToShow + deleteString, stringToShow.length(), stringToShow.length() + deleteString.length());
            } else {
                // Other members' comments are only emoji-parsed, with no clickable spans.
                groupViewHolder.tvContent.setText(EmojiUtil.parseEmo(StaticContext.CONTEXT, groupItem.getHctc_comment_content()));
            }
            /**
             * 留言
             */
            groupViewHolder.ivMessage.setOnClickListener(v -> listener.onMessage(groupPosition));
        }
        return convertView;
    }

    class GroupViewHolder {
        private CircleImageView civMemberPhoto;
        private TextView tvMemberName;
        private TextView tvCircleLevel;
        private TextView tvFloor;
        private TextView tvTime;
        private TextView tvContent;
        private ImageView ivMessage;
    }

    /**
     * 设置部分textview监听事件
     *
     * @param tv
     */
    private void setClickableSpanForTextView(TextView tv, ClickableSpan cs, String stringToShow, int start, int end) {
        SpannableStringBuilder style = EmojiUtil.parseEmo(StaticContext.CONTEXT, stringToShow);
        style.setSpan(cs, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(style);
        // The link colour applies to every ClickableSpan in the text, so the delete link is drawn
        // in this green.
        tv.setLinkTextColor(0xFF00A653);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // These calls must come after setMovementMethod, which makes the TextView focusable and
        // clickable; resetting them leaves plain taps to the list row.
        tv.setFocusable(false);
        tv.setClickable(false);
        tv.setLongClickable(false);
    }

    /**
     * 获取一个视图对象，显示指定组中的指定子元素数据。(类似于getGroupView).<br>
     * 参数 groupPosition 组位置 isLastChild 子元素是否处于组中的最后一个
     *
     * @param groupPosition
     * @param childPosition
     * @param isLastChild
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Ignores convertView and inflates a new child layout on every call, so no state is
        // carried over from an earlier reply.
        ChildViewHolder childViewHolder = new ChildViewHolder();
        convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.listview_item_topic_info_comments_child, null);
        childViewHolder.line = convertView.findViewById(R.id.line);
        childViewHolder.tvChildContent = (TextView) convertView.findViewById(R.id.tv_child_content);
        // Yields null when the group's reply list is empty, and the child row is then returned
        // unbound.
        Nmr_Topic_Comment_Child_Item childItem = CommonUtil.isNotEmpty(list.get(groupPosition).getReplyList()) ? list.get(groupPosition).getReplyList().get(childPosition) : null;
        if (childItem != null) {
            String name = childItem.getReplyPersonNick();
            // The colon is joined to the reply text so that the name, and the target name when
            // present, come first in the string.
            String colon = ":" + childItem.getHctcr_reply_content();
            String reply = StaticContext.CONTEXT.getString(R.string.reply_without_colon);
            int nameStart = 0;
            int nameEnd = name.length();
            String deleteString = "   删除";
            Spannable style;
            String styleString;
            // Without a target nickname the text is "name:content"; for example "Ann" and "ok"
            // give "Ann:ok" with the name span from 0 to 3.
            if (StrUtil.isBlank(childItem.getReplyTargetNick())) {
                styleString = name + colon;
                if (childItem.getHctcr_reply_person().equals(Constant.MEMBERID)) {
                    styleString += deleteString;
                }
                style = EmojiUtil.parseEmo(StaticContext.CONTEXT, styleString);
                ClickableSpan nameSpan = new ClickableSpan() {

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        if (widget instanceof TextView) {
                            listener.onNameClick(childItem.getHctcr_reply_person());
                        }
                    }
                };
                //用户名
                style.setSpan(nameSpan, 0, nameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                String reply_person = childItem.getReplyTargetNick();
                // Assumes the reply_without_colon string is exactly two characters long; name
                // "Ann" (length 3) puts the target name at offset 5.
                int reply_personStart = nameEnd + 2;
                int reply_personEnd = reply_personStart + reply_person.length();

                // Layout is name, reply word, target name, then ":content", with "   删除" appended
                // for the current member's own replies.
                styleString = name + reply + reply_person + colon;
                if (childItem.getHctcr_reply_person().equals(Constant.MEMBERID)) {
                    styleString += deleteString;
                }
                style = EmojiUtil.parseEmo(StaticContext.CONTEXT, styleString);

                ClickableSpan nameSpan = new ClickableSpan() {

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        if (widget instanceof TextView) {
                            listener.onNameClick(childItem.getHctcr_reply_person());
                        }
                    }
                };
                //用户名
                style.setSpan(nameSpan, nameStart, nameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ClickableSpan reply_personSpan = new ClickableSpan() {

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        if (widget instanceof TextView) {
                            // The replied-to member wrote the parent reply, or the comment when
                            // hctcr_parent_id names no reply of this group.
                            String targetId = list.get(groupPosition).getHctc_member_id();
                            // The loop does not stop at the first match, so the last reply whose
                            // id equals the parent id decides the target.
                            for (Nmr_Topic_Comment_Child_Item parent : list.get(groupPosition).getReplyList()) {
                                if (parent.getHctcr_id().equals(childItem.getHctcr_parent_id())) {
                                    targetId = parent.getHctcr_reply_person();
                                }
                            }
                            listener.onNameClick(targetId);
                        }
                    }
                };
                //被回复的人
                style.setSpan(reply_personSpan, reply_personStart, reply_personEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            /**
             * 删除
             */
            if (childItem.getHctcr_reply_person().equals(Constant.MEMBERID)) {
                ClickableSpan deleteahead = new ClickableSpan() {

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        if (widget instanceof TextView) {
                            listener.onSubDelete(childItem.getHctcr_hctc_id(), childItem.getHctcr_id());
                        }
                    }
                };
                // The offsets are taken from styleString, which has the same length as the text
                // the span was laid on.
                style.setSpan(deleteahead, styleString.length() - deleteString.length(), styleString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            childViewHolder.tvChildContent.setText(style);

            childViewHolder.tvChildContent.setLinkTextColor(0xFF00A653);
            childViewHolder.tvChildContent.setMovementMethod(LinkMovementMethod.getInstance());
            childViewHolder.tvChildContent.setFocusable(false);
            childViewHolder.tvChildContent.setClickable(false);
            childViewHolder.tvChildContent.setLongClickable(false);
            // Overrides the setClickable(false) two lines earlier, so taps outside the spans reach
            // the row listener below.
            childViewHolder.tvChildContent.setClickable(true);
            //监听事件
            childViewHolder.tvChildContent.setOnClickListener(v -> listener.onChildContentPosition(groupPosition, childPosition));

        }
        return convertView;
    }

    /**
     * Holder for the child row's views; it is filled on each call and never stored as a tag.
     */
    class ChildViewHolder {
        TextView tvChildContent;
        View line;
    }

    /**
     * 说明childPosition 这个子元素在指定组中的位置是否可选中
     *
     * @return
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every reply is selectable, so the list view also handles child clicks itself.
        return true;
    }
}
