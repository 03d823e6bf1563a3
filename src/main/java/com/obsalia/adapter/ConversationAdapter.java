/*
 * Binds a RecyclerView of chat conversations from a list owned by the caller. onCreateViewHolder
 * inflates a row and caches its four views in ConversationViewHolder; onBindViewHolder fills them
 * from the DataBean at that position and wires the tap. The click listener is optional and can be
 * set at any time through setOnRecyclerViewItemClickListene, because each tap reads the field when
 * it fires.
 */
package com.obsalia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.obberex.obsalia.R;
import com.obsalia.entity.im.ChatListResponds;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DateUtil;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 会话列表
 * One row per conversation: the other side's face and name, the last message and its time. A
 * tap reports the row position, which indexes the list given to the constructor.
 */
public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ConversationViewHolder> {

    private Context mContext;
    /**
     * The screen's own list, changed in place and followed by notifyDataSetChanged.
     */
    private List<ChatListResponds.DataBean> mList;
    /**
     * May stay null; taps are then ignored.
     */
    private OnRecyclerViewItemClickListener mListener;

    public ConversationAdapter(Context context, List<ChatListResponds.DataBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnRecyclerViewItemClickListene(OnRecyclerViewItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public ConversationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_conversation, parent, false);
        return new ConversationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ConversationViewHolder holder, int position) {
        // No null check on mList is needed, because getItemCount returns 0 for a null list and no
        // bind happens then.
        ChatListResponds.DataBean bean = mList.get(position);
        CommonUtil.loadImage(holder.civFace, bean.getSenderFace());
        holder.tvName.setText(bean.getSenderNickName());
        // Pictures, videos and goods links have no text to show; their type names them instead.
        String message;
        // Types 3, 4 and 5 each take a fixed string resource; any other type shows the message
        // itself, with a null message shown as empty.
        switch (bean.getMsgType()) {
            case 3:
                message = mContext.getString(R.string.im_message_video);
                break;
            case 4:
                message = mContext.getString(R.string.im_message_picture);
                break;
            case 5:
                message = mContext.getString(R.string.im_message_goods);
                break;
            default:
                message = bean.getMessage() == null ? "" : bean.getMessage();
                break;
        }
        // Every case, the fixed strings included, passes through EaseSmileUtils.getSmiledText
        // before it is shown.
        holder.tvMessage.setText(EaseSmileUtils.getSmiledText(mContext, message));
        // A time of zero or below shows an empty line instead of a date.
        holder.tvTime.setText(bean.getMsgTime() > 0
                ? DateUtil.formatLong2Tate(bean.getMsgTime(), DateUtil.FORMAT_YYYY_MM_DD_HH_MM) : "");
        // The position is read from holder.getAdapterPosition() at tap time rather than captured
        // from this bind, so it follows rows that have moved; it can be RecyclerView.NO_POSITION
        // (-1) while the row is being removed.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ConversationViewHolder extends RecyclerView.ViewHolder {
        CircleImageView civFace;
        TextView tvName;
        TextView tvMessage;
        TextView tvTime;

        ConversationViewHolder(View itemView) {
            super(itemView);
            civFace = (CircleImageView) itemView.findViewById(R.id.civ_face);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvMessage = (TextView) itemView.findViewById(R.id.tv_message);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }
}
