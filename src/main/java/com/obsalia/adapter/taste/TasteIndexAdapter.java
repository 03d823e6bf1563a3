/*
 * Binds a list of BaseTaste entries to the rows of a refreshable RecyclerView for an index of
 * tasting activities. Each row gets a TasteIndexViewHolder built from item_taste_index. On each
 * bind the holder reads its own entry from the shared mList by layout position and fills in the
 * image, title, date range, two counts and a status button. Row taps and status-button taps both
 * go to the base class's onItemClickListener, with the tapped view and the position. The list is
 * kept by reference, so the row count follows whatever mList holds when getItemCount is called.
 */
package com.obsalia.adapter.taste;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.entity.BaseTaste;
import com.obsalia.util.CommonUtil;

import java.util.List;

public class TasteIndexAdapter extends RefreshRecyclerViewAdapter<TasteIndexAdapter.TasteIndexViewHolder> {

    /**
     * Backing list assigned by reference in the constructor; both getItemCount and every holder's
     * bindTo read it.
     */
    private List<BaseTaste> mList;

    public TasteIndexAdapter(Context mContext, List<BaseTaste> list) {
        super(mContext);
        this.mList = list;
    }

    @Override
    public TasteIndexViewHolder onCreateViewHolder(int viewType) {
        // inflateItem keeps the layout_ attributes on the item's root view.
        return new TasteIndexViewHolder(inflateItem(R.layout.item_taste_index));
    }

    @Override
    public void onBindRecyclerViewHolder(TasteIndexViewHolder holder, int position) {
        // The holder looks up its entry itself by layout position, so the position argument is not
        // passed on.
        holder.bindTo();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the views of one index row; they are looked up once here and reused on every rebind of
     * a recycled row.
     */
    public class TasteIndexViewHolder extends RecyclerViewHolder {

        ImageView imageView;
        TextView tvTitle, tvActivityTime, tvTasteCount, tvApplyCount;
        Button btnTasteStatus;

        public TasteIndexViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_view);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvActivityTime = (TextView) itemView.findViewById(R.id.tv_activity_time);
            tvTasteCount = (TextView) itemView.findViewById(R.id.tv_taste_count);
            tvApplyCount = (TextView) itemView.findViewById(R.id.tv_apply_count);
            btnTasteStatus = (Button) itemView.findViewById(R.id.btn_taste_status);
            // Row taps and button taps report to the same listener; the handler can tell them
            // apart by the view it receives, either the whole item or the button.
            itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, getLayoutPosition()));
            btnTasteStatus.setOnClickListener(v -> onItemClickListener.onItemClick(v, getLayoutPosition()));
        }

        public void bindTo() {
            BaseTaste taste = mList.get(getLayoutPosition());
            CommonUtil.loadImage(imageView, taste.getDefaultPath());
            tvTitle.setText(taste.getFea_title());
            // Keeps only the text before the first space of each formatted time, e.g. start "d1
            // t1" and end "d2 t2" show as "d1-d2"; a time with no space is used whole.
            tvActivityTime.setText(taste.getFmt_fea_start_time().split(" ")[0] + "-" + taste.getFmt_fea_end_time().split(" ")[0]);
            // A null count clears this text view.
            if (taste.getFea_max_num() != null) {
                tvTasteCount.setText(String.valueOf(taste.getFea_max_num()));
            } else {
                tvTasteCount.setText("");
            }
            // The applied count is cleared the same way, so a recycled row never shows the
            // previous row's number.
            if (taste.getFea_cache_apply_num() != null) {
                tvApplyCount.setText(String.valueOf(taste.getFea_cache_apply_num()));
            } else {
                tvApplyCount.setText("");
            }
            // A null status hides the button, so a recycled row shows no status of an earlier row.
            btnTasteStatus.setVisibility(taste.getFea_activity_status() != null ? View.VISIBLE : View.INVISIBLE);
            // Checked again because the switch unboxes the status and would throw on null.
            if (taste.getFea_activity_status() != null) {
                // 10: not started yet, 20: in progress, anything else: ended
                switch (taste.getFea_activity_status()) {
                    case 10:
                        btnTasteStatus.setBackgroundResource(R.drawable.shape_green_corner_10);
                        btnTasteStatus.setTextColor(ContextCompat.getColor(mContext,R.color.Green_29B46E));
                        btnTasteStatus.setText(mContext.getString(R.string.will_start));
                        break;
                    case 20:
                        // While an activity is running, join state 1 shows a gray applied label;
                        // any other join state shows a green apply button with white text.
                        if (1 == taste.getJoinState()) {
                            btnTasteStatus.setBackgroundResource(R.drawable.shape_gray_corner_8);
                            btnTasteStatus.setTextColor(ContextCompat.getColor(mContext,R.color.Gray_CCCCCC));
                            btnTasteStatus.setText(mContext.getString(R.string.is_applied));
                        } else {
                            btnTasteStatus.setBackgroundResource(R.drawable.shape_green_corner_9);
                            btnTasteStatus.setTextColor(ContextCompat.getColor(mContext,R.color.White_FFFFFF));
                            btnTasteStatus.setText(mContext.getString(R.string.apply_now));
                        }
                        break;
                    default:
                        btnTasteStatus.setBackgroundResource(R.drawable.shape_gray_corner_9);
                        btnTasteStatus.setTextColor(ContextCompat.getColor(mContext,R.color.White_FFFFFF));
                        btnTasteStatus.setText(mContext.getString(R.string.is_end));
                }
            }

        }
    }
}
