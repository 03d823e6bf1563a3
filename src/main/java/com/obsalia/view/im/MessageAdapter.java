package com.obsalia.view.im;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_Member;
import com.obsalia.entity.im.GoodsMessage;
import com.obsalia.entity.im.LocalChatInfo;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DataFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 客服聊天消息列表
 * Own messages (sendType 1) sit on the right with the user's face, received ones on the left with
 * the sender's face. Message types: 1 text (with emoji), 3 video, 4 picture, 5 goods card; any
 * other type shows its text. A time line shows above a message sent 5 minutes or more after the
 * one before it.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    private static final int TYPE_SEND = 1;
    private static final int TYPE_RECEIVE = 2;
    private static final long TIME_GAP = 5 * 60 * 1000L;

    private Context context;
    /**
     * The caller's list, read by reference.
     */
    private ArrayList<LocalChatInfo> list;
    private Nmr_Member userMessage;
    private OnClickItemListener onClickItemListener;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public MessageAdapter(Context context, ArrayList<LocalChatInfo> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The signed-in user, whose face shows beside own messages.
     */
    public void setUserMessage(Nmr_Member userMessage) {
        this.userMessage = userMessage;
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    @Override
    public int getItemViewType(int position) {
        LocalChatInfo info = list.get(position);
        return info != null && info.getSendType() == 1 ? TYPE_SEND : TYPE_RECEIVE;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_SEND ? R.layout.item_im_message_send : R.layout.item_im_message_receive;
        return new MessageViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        LocalChatInfo info = list.get(position);
        if (info == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        bindTime(holder, info, position);
        // Own messages show the user's face; a missing user leaves the face as it is.
        if (info.getSendType() == 1) {
            if (userMessage != null) {
                CommonUtil.loadImage(holder.ivFace, userMessage.getMemberFace());
            }
        } else {
            CommonUtil.loadImage(holder.ivFace, info.getSenderFace());
        }
        holder.tvMessage.setVisibility(View.GONE);
        holder.layoutPicture.setVisibility(View.GONE);
        holder.layoutGoods.setVisibility(View.GONE);
        switch (info.getMsgType()) {
            case 3:
            case 4:
                bindPicture(holder, info);
                break;
            case 5:
                bindGoods(holder, info);
                break;
            default:
                holder.tvMessage.setVisibility(View.VISIBLE);
                holder.tvMessage.setText(info.getMessage() == null ? ""
                        : EaseSmileUtils.getSmiledText(context, info.getMessage()));
                break;
        }
    }

    private void bindTime(MessageViewHolder holder, LocalChatInfo info, int position) {
        LocalChatInfo previous = position > 0 ? list.get(position - 1) : null;
        boolean show = info.getMsgTime() > 0
                && (previous == null || info.getMsgTime() - previous.getMsgTime() >= TIME_GAP);
        if (show) {
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvTime.setText(timeFormat.format(new Date(info.getMsgTime())));
        } else {
            holder.tvTime.setVisibility(View.GONE);
        }
    }

    /**
     * A video shows its cover (the address plus ".jpg") with a play mark. While a picture or video
     * is being compressed or uploaded (state 1 to 3) the status text shows over it, and the
     * message field holds the progress text instead of an address.
     */
    private void bindPicture(final MessageViewHolder holder, final LocalChatInfo info) {
        holder.layoutPicture.setVisibility(View.VISIBLE);
        boolean isVideo = info.getMsgType() == 3;
        holder.ivPlay.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        if (info.getState() == 0) {
            holder.tvState.setVisibility(View.GONE);
            String url = info.getMessage();
            if (isVideo && url != null && url.startsWith("http")) {
                url = url + ".jpg";
            }
            CommonUtil.loadImage2(holder.ivPicture, url);
        } else {
            // A recycled row may still be loading, or reload on resume, another message's picture.
            Glide.with(holder.ivPicture).clear(holder.ivPicture);
            holder.ivPicture.setImageDrawable(null);
            holder.tvState.setVisibility(View.VISIBLE);
            String progress = info.getMessage() == null ? "" : info.getMessage();
            holder.tvState.setText((info.getInfo() == null ? "" : info.getInfo()) + " " + progress);
        }
        holder.layoutPicture.setOnClickListener(v -> {
            // Nothing to open until the upload has finished.
            if (onClickItemListener != null && info.getState() == 0) {
                onClickItemListener.onClickListener(info);
            }
        });
    }

    /**
     * The message is the goods JSON. A card waiting to be sent shows a send button.
     */
    private void bindGoods(MessageViewHolder holder, final LocalChatInfo info) {
        GoodsMessage goods = null;
        try {
            goods = JSON.parseObject(info.getMessage(), GoodsMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (goods == null) {
            holder.tvMessage.setVisibility(View.VISIBLE);
            holder.tvMessage.setText(info.getMessage());
            return;
        }
        holder.layoutGoods.setVisibility(View.VISIBLE);
        CommonUtil.loadImage2(holder.ivGoods, goods.getGoodsImage());
        holder.tvGoodsName.setText(goods.getGoodsName());
        holder.tvGoodsSpec.setText(goods.getSpec());
        holder.tvGoodsPrice.setText(goods.getPrice() == null ? "" : "￥" + DataFormatter.formatString(goods.getPrice()));
        holder.btnSendGoods.setVisibility(info.isSendVisity() ? View.VISIBLE : View.GONE);
        holder.btnSendGoods.setOnClickListener(v -> {
            if (onClickItemListener != null) {
                onClickItemListener.onSendGoodsListener(info);
            }
        });
        holder.layoutGoods.setOnClickListener(v -> {
            if (onClickItemListener != null) {
                onClickItemListener.onClickListener(info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        CircleImageView ivFace;
        TextView tvMessage;
        RelativeLayout layoutPicture;
        ImageView ivPicture;
        ImageView ivPlay;
        TextView tvState;
        LinearLayout layoutGoods;
        ImageView ivGoods;
        TextView tvGoodsName;
        TextView tvGoodsSpec;
        TextView tvGoodsPrice;
        Button btnSendGoods;

        MessageViewHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_msg_time);
            ivFace = (CircleImageView) itemView.findViewById(R.id.iv_face);
            tvMessage = (TextView) itemView.findViewById(R.id.tv_message);
            layoutPicture = (RelativeLayout) itemView.findViewById(R.id.layout_picture);
            ivPicture = (ImageView) itemView.findViewById(R.id.iv_picture);
            ivPlay = (ImageView) itemView.findViewById(R.id.iv_play);
            tvState = (TextView) itemView.findViewById(R.id.tv_state);
            layoutGoods = (LinearLayout) itemView.findViewById(R.id.layout_goods);
            ivGoods = (ImageView) itemView.findViewById(R.id.iv_goods);
            tvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tvGoodsSpec = (TextView) itemView.findViewById(R.id.tv_goods_spec);
            tvGoodsPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
            btnSendGoods = (Button) itemView.findViewById(R.id.btn_send_goods);
        }
    }

    public interface OnClickItemListener {
        /**
         * A picture, video or goods card was tapped.
         */
        void onClickListener(LocalChatInfo chatInfo);

        /**
         * The send button of a goods card waiting to be sent was tapped.
         */
        void onSendGoodsListener(LocalChatInfo chatInfo);
    }
}
