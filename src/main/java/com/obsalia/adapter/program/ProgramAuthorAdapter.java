/*
 * Lists a program's entries with the cover image, title and formatted start time. A tap on the
 * whole item goes to the base class's onItemClickListener. A tap on the inner rll layout opens
 * ProgramInfoPortActivity for that entry through the context and then finishes the given activity.
 */
package com.obsalia.adapter.program;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.activity.program.ProgramInfoPortActivity;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.entity.BaseProgramIndex;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DateUtil;
import com.obsalia.util.StrUtil;

import java.util.List;

public class ProgramAuthorAdapter extends RefreshRecyclerViewAdapter<ProgramAuthorAdapter.ProgramAuthorViewHolder> {

    private List<BaseProgramIndex> mList;
    /**
     * Used only to finish the hosting screen after a detail page is opened; the separate context
     * is used to start it.
     */
    private Activity activity;

    public ProgramAuthorAdapter(Activity activity, Context mContext, List<BaseProgramIndex> mList) {
        super(mContext);
        this.activity = activity;
        this.mList = mList;
    }

    @Override
    public ProgramAuthorViewHolder onCreateViewHolder(int viewType) {
        return new ProgramAuthorViewHolder(inflateItem(R.layout.item_program_author));
    }

    @Override
    public void onBindRecyclerViewHolder(ProgramAuthorViewHolder holder, int position) {
        // Binding uses getLayoutPosition inside the holder rather than this position.
        holder.bindTo();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ProgramAuthorViewHolder extends RecyclerViewHolder {
        ImageView imageView;
        TextView tvContent;
        TextView tvTime;
        RelativeLayout rll;

        public ProgramAuthorViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
            rll = itemView.findViewById(R.id.rll);

            // onItemClickListener is provided by the base adapter and must be set before a click
            // arrives.
            itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, getLayoutPosition()));
        }

        public void bindTo() {
            final BaseProgramIndex baseProgram = mList.get(getLayoutPosition());
            if (baseProgram != null) {
                if (StrUtil.isNotBlank(baseProgram.getCover_img())) {
                    CommonUtil.loadImage(imageView, baseProgram.getCover_img());
                } else {
                    imageView.setImageDrawable(null);
                }
                tvContent.setText(baseProgram.getLive_title());

                // A null start time leaves the time text as it was.
                if (baseProgram.getStart_time() != null) {
                    tvTime.setText(DateUtil.formatLong2Tate(baseProgram.getStart_time(), "yyyy年MM月dd日HH:mm"));
                }

                // The click listener is set again on every bind and captures this row's entry, so
                // a recycled holder opens the program it now shows.
                rll.setOnClickListener(v -> {
                    ProgramInfoPortActivity.actionStart(mContext, baseProgram);
                    // Finishing after the start call removes this list from the back stack, so
                    // going back from the detail page does not return here.
                    activity.finish();
                });
            }
        }
    }

}
