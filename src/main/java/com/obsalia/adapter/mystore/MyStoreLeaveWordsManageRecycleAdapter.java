/*
 * Binds store comment rows into swipeable items and forwards row actions to an
 * onPositionClickListener. Each row shows the commenter's avatar, name, emoji-parsed text and
 * formatted time. When a listener is set, the dsc_is_spec flag also decides whether the row offers
 * the add button or the top button, and each swipe button calls back with the row position.
 * Without a listener the rows are display only: the handpick label stays hidden and no button gets
 * a handler. setListener must be called before rows are bound for the actions to appear.
 */
package com.obsalia.adapter.mystore;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.entity.Nmr_MyStoreComment;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.EmojiUtil;
import com.obsalia.view.SwipeMenuLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyStoreLeaveWordsManageRecycleAdapter extends RefreshRecyclerViewAdapter<MyStoreLeaveWordsManageRecycleAdapter.ViewHolder> {
    /**
     * Backing rows, kept as the caller's own list rather than a copy.
     */
    List<Nmr_MyStoreComment.ListBean> mList;
    /**
     * Receiver of row taps and swipe-button actions; while it is null every action is switched
     * off.
     */
    onPositionClickListener listener;

    public void setListener(onPositionClickListener listener) {
        this.listener = listener;
    }

    public MyStoreLeaveWordsManageRecycleAdapter(Context mContext, List<Nmr_MyStoreComment.ListBean> list) {
        super(mContext);
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(int viewType) {
        ViewHolder viewHolder = new ViewHolder(inflateItem(R.layout.my_store_leave_words_resycle_item));
        return viewHolder;
    }

    @Override
    public void onBindRecyclerViewHolder(final ViewHolder holder, final int position) {
        CommonUtil.loadImage2OriginalPic(mContext, null, holder.civFace, mList.get(position).getMember_face(), R.mipmap.morentouxiang);
        // Hidden first so that, with no listener, a recycled row never keeps the label from an
        // earlier item.
        holder.tvHandpick.setVisibility(View.GONE);
        holder.tvMessage.setText(EmojiUtil.parseEmo(mContext, mList.get(position).getDsc_comment_content()));
        holder.tvTime.setText(mList.get(position).getFmt_dsc_comment_time());
        holder.tvName.setText(mList.get(position).getMember_truename());
        // Without a listener nothing below runs, so the buttons keep whatever visibility the
        // layout or a previous bind gave them.
        if (listener != null) {
            int dsc_is_spec = mList.get(position).getDsc_is_spec();
            //点击精选(1显示  0没有精选 不显示)
            if (dsc_is_spec == 1) {
                setVisible(true, holder);
            } else {
                setVisible(false, holder);
            }
            ((SwipeMenuLayout) holder.itemView).setIos(true).setLeftSwipe(true);
            //刷新加置顶
            holder.btnTop.setOnClickListener((view -> {

                // position is the value captured at bind time, so each callback gets the index the
                // row had when it was last bound.
                listener.top(position);

                ((SwipeMenuLayout) holder.itemView).smoothClose();
            }));
            //删除
            holder.btnDelete.setOnClickListener((view) -> {
                ((SwipeMenuLayout) holder.itemView).smoothClose();
                listener.delete(position);
            });

            //精选
            holder.btnAdd.setOnClickListener((view) -> {
                ((SwipeMenuLayout) holder.itemView).smoothClose();
                listener.topAdd(position);

            });
            holder.rlRoot.setOnClickListener((view) -> {
                listener.onPosition(position);
            });

        }

    }

    /**
     * Shows exactly one of the two menu actions: for dsc_is_spec 1 the label and btnTop become
     * VISIBLE and btnAdd GONE; any other value gives the reverse.
     */
    private void setVisible(boolean b, ViewHolder holder) {
        if (b) {
            holder.tvHandpick.setVisibility(View.VISIBLE);
            holder.btnAdd.setVisibility(View.GONE);
            holder.btnTop.setVisibility(View.VISIBLE);
        } else {
            holder.tvHandpick.setVisibility(View.GONE);
            holder.btnAdd.setVisibility(View.VISIBLE);
            holder.btnTop.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound from it.
        return mList == null ? 0 : mList.size();
    }


    /**
     * Looks up the row's views once, at creation, so binding only assigns values.
     */
    public class ViewHolder extends RecyclerViewHolder {
        public CircleImageView civFace;
        //精选
        public TextView tvHandpick;
        public TextView tvMessage;
        public TextView tvTime;
        public TextView tvName;
        //刷新加置顶按钮
        public Button btnTop;
        public Button btnDelete;
        public Button btnAdd;
        public RelativeLayout rlRoot;
        public View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            civFace = (CircleImageView) itemView.findViewById(R.id.civ_face);
            tvHandpick = (TextView) itemView.findViewById(R.id.tv_handpick);
            tvMessage = (TextView) itemView.findViewById(R.id.tv_message);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);

            btnTop = (Button) itemView.findViewById(R.id.btn_zd);
            btnDelete = (Button) itemView.findViewById(R.id.btn_delete);
            btnAdd = (Button) itemView.findViewById(R.id.btn_add);
            rlRoot = (RelativeLayout) itemView.findViewById(R.id.rl_root);

        }
    }

    /**
     * Each callback gets the row position: onPosition for a tap on the root layout, and top,
     * delete and topAdd for btnTop, btnDelete and btnAdd.
     */
    public interface onPositionClickListener {
        void onPosition(int p);

        void top(int p);

        void delete(int p);

        void topAdd(int p);
    }
}
