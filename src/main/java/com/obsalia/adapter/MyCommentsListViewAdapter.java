/*
 * Binds a list of comment records to the rows of a ListView, recycling rows through a ViewHolder
 * kept in each row's tag. setList replaces the backing list and asks the list to redraw, and
 * getCount and getItem treat a null list as empty. Each getView call first resets the optional
 * parts of the row (the image strip, the second and third thumbnails and the seller block). It
 * then turns back on only what the current record supplies, so a recycled row does not keep those
 * parts from an earlier record. Taps on the three thumbnails go to the listener given at
 * construction, with the row position and a 1-based image slot.
 */
package com.obsalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_My_Comments_Item;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DateUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyCommentsListViewAdapter extends BaseAdapter {

    List<Nmr_My_Comments_Item> lists;
    Context context;
    onClickListener listener;

    /**
     * Callback for thumbnail taps: the first argument is the row position and the second is the
     * slot, 1, 2 or 3, of the tapped image.
     */
    public interface onClickListener{
        void onPosition(int i,int s);
    }

    public MyCommentsListViewAdapter(Context context,onClickListener listener) {
        this.context = context;
        this.listener = listener;
    }
    /**
     * Keeps the given list reference and calls notifyDataSetChanged so the ListView asks again for
     * counts and rows; passing null makes the list show as empty.
     */
    public void setList(List<Nmr_My_Comments_Item> list){
        this.lists = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists == null ? null : lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are only positions, so they do not stay with a record when setList reorders the
        // data.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated with a null parent from the shared StaticContext context, not
            // the adapter's own context field; AutoUtils.autoSize runs only here, for newly
            // inflated rows.
            convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.your_comment_listview_item,null);
            holder.ivProductImage = (ImageView) convertView.findViewById(R.id.iv_product_image);
            holder.tvRated = (TextView) convertView.findViewById(R.id.tv_rated);
            holder.tvCommentsTime = (TextView) convertView.findViewById(R.id.tv_comments_time);
            holder.tvProductName = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.tvProductComment = (TextView) convertView.findViewById(R.id.tv_product_comment);
            holder.llImageList = (LinearLayout) convertView.findViewById(R.id.ll_image_list);
            holder.iv1 = (ImageView) convertView.findViewById(R.id.iv1);
            holder.iv2 = (ImageView) convertView.findViewById(R.id.iv2);
            holder.iv3 = (ImageView) convertView.findViewById(R.id.iv3);
            holder.layoutSeller = (LinearLayout) convertView.findViewById(R.id.layout_seller);
            holder.tvSellerContent = (TextView) convertView.findViewById(R.id.tv_seller_content);
            AutoUtils.autoSize(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // position is below getCount, so lists is non-null whenever this line runs.
        Nmr_My_Comments_Item record = lists.get(position);
        if (record != null) {
            holder.ivProductImage.setImageDrawable(null);
            CommonUtil.loadImage2(holder.ivProductImage, record.getGevalGoodsimage(), R.drawable.img_default_page);
            // Reset step: the strip is hidden, all thumbnails are cleared and slots 2 and 3 are
            // hidden; iv1 only needs its image cleared because the whole strip is hidden.
            holder.llImageList.setVisibility(View.GONE);
            holder.iv1.setImageDrawable(null);
            holder.iv2.setVisibility(View.GONE);
            holder.iv2.setImageDrawable(null);
            holder.iv3.setVisibility(View.GONE);
            holder.iv3.setImageDrawable(null);

            holder.layoutSeller.setVisibility(View.GONE);

            // The number of thumbnails shown follows the image list size, capped at three. For
            // example, size 2 shows the strip with iv1 and iv2, while iv3 stays hidden from the
            // reset; images past the third are ignored.
            if (record.getImgList() != null && record.getImgList().size() > 0) {
                CommonUtil.loadImage2(holder.iv1, record.getImgList().get(0).getGevalImage(), R.drawable.img_default_page);
                holder.llImageList.setVisibility(View.VISIBLE);
                if (record.getImgList().size() >= 2) {
                    CommonUtil.loadImage2(holder.iv2, record.getImgList().get(1).getGevalImage(), R.drawable.img_default_page);
                    holder.iv2.setVisibility(View.VISIBLE);
                }
                if (record.getImgList().size() >= 3) {
                    CommonUtil.loadImage2(holder.iv3, record.getImgList().get(2).getGevalImage(), R.drawable.img_default_page);
                    holder.iv3.setVisibility(View.VISIBLE);
                }
            }
            // Only the score strings "1", "2" and "3" change the rating label's text and colour;
            // any other value leaves tvRated as it was last set.
            if (record.getGevalScores()!=null){

                if ("1".equals(record.getGevalScores())){
                    holder.tvRated.setText(StaticContext.CONTEXT.getResources().getString(R.string.bad_value));
                    holder.tvRated.setTextColor(StaticContext.CONTEXT.getResources().getColor(R.color.Black_333333));
                }
                if ("2".equals(record.getGevalScores())){
                    holder.tvRated.setText(StaticContext.CONTEXT.getResources().getString(R.string.good_value));
                    holder.tvRated.setTextColor(StaticContext.CONTEXT.getResources().getColor(R.color.Orange_FF6537));
                }
                if ("3".equals(record.getGevalScores())){
                    holder.tvRated.setText(StaticContext.CONTEXT.getResources().getString(R.string.great_value));
                    holder.tvRated.setTextColor(StaticContext.CONTEXT.getResources().getColor(R.color.Red_F02B2B));
                }
            }
            // The add-time string is parsed with Long.parseLong, so it must hold a decimal
            // integer, and a null or non-numeric value throws NumberFormatException; the formatted
            // time is prefixed with the comment_on string.
            holder.tvCommentsTime.setText( StaticContext.CONTEXT.getString(R.string.comment_on) + DateUtil.formatLong2Tate(Long.parseLong(record.getGevalAddtime()), "yyyy-MM-dd HH:mm:ss"));
            holder.tvProductName.setText(record.getGevalGoodsname());
            holder.tvProductComment.setText(record.getGevalContent());
            // The seller block is shown only for a remark that is non-null and not blank;
            // otherwise it stays hidden from the reset.
            if (record.getGevalRemark() != null && StrUtil.isNotBlank(record.getGevalRemark())) {
                holder.tvSellerContent.setText(record.getGevalRemark());
                holder.layoutSeller.setVisibility(View.VISIBLE);
            }
            // Listeners are set again on every bind so that the captured position matches the
            // record now in the recycled row; the listener field is called without a null check.
            holder.iv1.setOnClickListener(v -> {
                listener.onPosition(position,1);
            });
            holder.iv2.setOnClickListener(v -> {
                listener.onPosition(position,2);
            });
            holder.iv3.setOnClickListener(v -> {
                listener.onPosition(position,3);
            });
        }
        return convertView;
    }

    /**
     * Caches the child views so that findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        private ImageView ivProductImage;
        private TextView tvRated;
        private TextView tvCommentsTime;
        private TextView tvProductName;
        private TextView tvProductComment;

        private LinearLayout llImageList;

        private ImageView iv1;
        private ImageView iv2;
        private ImageView iv3;

        private LinearLayout layoutSeller;
        private TextView tvSellerContent;
    }

}
