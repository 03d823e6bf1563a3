/*
 * Shows the comments for a food item, or a single placeholder row when there are none. The view
 * type selects one of two row layouts, and only comment rows are bound with data from the comment
 * list.
 */
package com.obsalia.adapter.food;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.entity.BestFoodComments;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.EmojiUtil;
import com.obsalia.util.StrUtil;

import java.util.List;

public class BestFoodEvalutionAdapter extends RefreshRecyclerViewAdapter<RecyclerViewHolder> {

    private List<BestFoodComments> mCommentsList;

    public BestFoodEvalutionAdapter(Context mContext, List<BestFoodComments> commentsList) {
        super(mContext);
        this.mCommentsList = commentsList;
    }

    /**
     * With comments present every row uses type 0; with none, type 1 gives the placeholder layout.
     */
    @Override
    public RecyclerViewHolder onCreateViewHolder(int viewType) {
        // View type 0 inflates a comment row and any other type inflates the "no comments" row.
        return viewType == 0 ? new BestFoodEvalutionHolder(inflateItem(R.layout.item_best_food_has_evalution)) : new BestFoodNoEvalutionHolder(inflateItem(R.layout.item_best_food_no_evalution));
    }

    @Override
    public void onBindRecyclerViewHolder(RecyclerViewHolder holder, int position) {
        // The placeholder holder has no data, so it is left unbound.
        if (holder instanceof BestFoodEvalutionHolder) {
            ((BestFoodEvalutionHolder) holder).updateView();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // All positions share one type, chosen by whether the list is non-null and non-empty.
        return CommonUtil.isNotEmpty(mCommentsList) ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // An empty or null list still yields one row, the placeholder, rather than an empty list.
        return CommonUtil.isNotEmpty(mCommentsList) ? mCommentsList.size() : 1;
    }

    public class BestFoodNoEvalutionHolder extends RecyclerViewHolder {

        public BestFoodNoEvalutionHolder(View itemView) {
            super(itemView);
        }
    }

    public class BestFoodEvalutionHolder extends RecyclerViewHolder {
        ImageView imageHeadView;
        TextView tvName, tvTime, tvContent;

        public BestFoodEvalutionHolder(View itemView) {
            super(itemView);
            imageHeadView = (ImageView) itemView.findViewById(R.id.image_head_view);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }

        public void updateView() {
            // The layout position is reduced by one before indexing, so layout position 1 reads
            // the first comment, at index 0.
            BestFoodComments comments = mCommentsList.get(getLayoutPosition() - 1);
            tvName.setText(comments.getMember_truename());
            tvTime.setText(comments.getEgvc_comment_time_fmt());
            // The comment text goes through EmojiUtil.parseEmo with the adapter context before
            // display.
            tvContent.setText(EmojiUtil.parseEmo(mContext, comments.getEgvc_comment_content()));
            // A blank face URL falls back to a bundled icon, so a recycled row does not keep
            // another member's avatar.
            if (StrUtil.isNotBlank(comments.getMember_face())) {
                CommonUtil.loadImageForRound(mContext,imageHeadView, comments.getMember_face());
            } else {
                imageHeadView.setImageResource(R.mipmap.image_lxb_icon);
            }
        }
    }
}
