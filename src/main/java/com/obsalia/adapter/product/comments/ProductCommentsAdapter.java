/*
 * Binds product review records to list rows: setters supply the data, an optional row cap and an
 * image click callback, and getView fills each row through a cached ViewHolder. Each row shows the
 * reviewer's avatar and name, the review time and text, up to three review images and an optional
 * seller reply. Because rows are reused, every bind first hides the image views and sets the
 * seller reply visibility either way, so a row never keeps state from an earlier review. The
 * listener must be set before rows are bound, since click handlers are attached only while
 * binding.
 */
package com.obsalia.adapter.product.comments;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_Evaluate_Goods;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DateUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.zhy.autolayout.utils.AutoUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ProductCommentsAdapter extends BaseAdapter {

    List<Nmr_Evaluate_Goods> nmrEvaluateGoodses;

    /**
     * Replacing the list triggers a redraw, so getCount and getView see the new data at once.
     */
    public void setNmrEvaluateGoodses(List<Nmr_Evaluate_Goods> nmrEvaluateGoodses) {
        this.nmrEvaluateGoodses = nmrEvaluateGoodses;
        notifyDataSetChanged();
    }

    Fragment fragment;

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Null means no cap; it is set through setMaxSize and applied only in getCount.
     */
    Integer size;

    public void setMaxSize(int size) {
        this.size = size;
    }

    OnPositionListener listener;

    public void setListener(OnPositionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {

        // A null list counts as empty.
        int num = (nmrEvaluateGoodses == null) ? 0 : nmrEvaluateGoodses.size();

        // A cap only shortens the list: with 10 reviews and a cap of 3 the list shows 3 rows, and
        // with 2 reviews it still shows 2.
        return (size != null && num > size) ? size : num;
    }

    @Override
    public Object getItem(int position) {
        // Reads the full list, so a position past the cap still resolves here.
        return (nmrEvaluateGoodses == null) ? null : nmrEvaluateGoodses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder viewHolder;
        // A new row inflates the layout, caches each child view in a ViewHolder stored as the tag,
        // and scales it once with AutoUtils; a recycled row skips all of this and reuses its tag.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            // Inflating against the parent without attaching lets the layout's own size parameters
            // apply, while the list view adds the row itself.
            convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.comments_listview_item, parent, false);

            //用户头像
            viewHolder.imgPersonalPic = (CircleImageView) convertView.findViewById(R.id.iv_comments_listview_item_user_image);
            //用户名
            viewHolder.tvPersonalName = (TextView) convertView.findViewById(R.id.tv_personal_name);
            //用户评论时间
            viewHolder.tvCommentsTime = (TextView) convertView.findViewById(R.id.tv_comments_time);
            //用户评论内容
            viewHolder.tvCommentsContent = (TextView) convertView.findViewById(R.id.tv_comments_content);
            //商家回复
            viewHolder.layoutSeller = (LinearLayout) convertView.findViewById(R.id.layout_seller);
            viewHolder.tvSellerContent = (TextView) convertView.findViewById(R.id.tv_seller_content);

            //评论的图片列表
            viewHolder.llImageList = (LinearLayout) convertView.findViewById(R.id.ll_img_list);
            viewHolder.imgComments1 = (ImageView) convertView.findViewById(R.id.img_comments1);
            viewHolder.imgComments2 = (ImageView) convertView.findViewById(R.id.img_comments2);
            viewHolder.imgComments3 = (ImageView) convertView.findViewById(R.id.img_comments3);

            convertView.setTag(viewHolder);

            AutoUtils.autoSize(convertView);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        //给控件赋值
        Nmr_Evaluate_Goods nmrEvaluateGoods = nmrEvaluateGoodses.get(position);
        // A null entry leaves the row exactly as it was last bound, since every update below is
        // skipped.
        if (nmrEvaluateGoods != null) {

            // Hide the image strip and all three slots first, so a recycled row that showed images
            // for an earlier review does not keep them; the switch below turns on only the slots
            // in use.
            viewHolder.llImageList.setVisibility(View.GONE);
            viewHolder.imgComments1.setVisibility(View.GONE);
            viewHolder.imgComments2.setVisibility(View.GONE);
            viewHolder.imgComments3.setVisibility(View.GONE);

            //判断之前是否有保存过用户头像，名称
            if(StrUtil.isNotBlank(nmrEvaluateGoods.getMemberFace())) {
            	// A non-blank face URL is loaded as a round image; otherwise the default avatar is
            	// set, which also clears a picture left on a recycled row.
            	CommonUtil.loadImageForRound(viewHolder.imgPersonalPic,nmrEvaluateGoods.getMemberFace());
            } else {
            	viewHolder.imgPersonalPic.setImageResource(R.mipmap.morentouxiang);
            }
            String mobile, temp;
            // The name falls back in order: the true name, then the sender name masked if it is a
            // mobile number, then the sender name as is.
            if (StrUtil.isNotBlank(nmrEvaluateGoods.getMemberTruename())) {
                viewHolder.tvPersonalName.setText(nmrEvaluateGoods.getMemberTruename());
            } else if (Constant.isMobileNO(nmrEvaluateGoods.getGevalFrommembername())) {
                mobile = nmrEvaluateGoods.getGevalFrommembername();
                //隐藏手机号中间四位
                temp = mobile.substring(0, 3);
                temp += "****";
                // The first three characters and everything from index 7 on are kept, so an
                // 11-digit number keeps its first 3 and last 4 digits, with the four between shown
                // as asterisks.
                temp += mobile.substring(7);
                viewHolder.tvPersonalName.setText(temp);
            } else {
                viewHolder.tvPersonalName.setText(nmrEvaluateGoods.getGevalFrommembername());
            }
            // The raw time string is shown first and is replaced below by a formatted date when it
            // is not blank.
            viewHolder.tvCommentsTime.setText(nmrEvaluateGoods.getGevalAddtime());
            viewHolder.tvCommentsContent.setText(nmrEvaluateGoods.getGevalContent());

            if (nmrEvaluateGoods.getImgList() != null && nmrEvaluateGoods.getImgList().size() > 0) {
                viewHolder.llImageList.setVisibility(View.VISIBLE);

                // Only one to three images are shown. With more than three, the first three
                // are shown.
                switch (Math.min(nmrEvaluateGoods.getImgList().size(), 3)) {
                    case 1:
                        viewHolder.imgComments1.setVisibility(View.VISIBLE);
                        CommonUtil.loadImage2(viewHolder.imgComments1, nmrEvaluateGoods.getImgList().get(0).getGevalImage(), R.drawable.img_default_page);
                        break;
                    case 2:
                        viewHolder.imgComments1.setVisibility(View.VISIBLE);
                        CommonUtil.loadImage2(viewHolder.imgComments1, nmrEvaluateGoods.getImgList().get(0).getGevalImage(), R.drawable.img_default_page);
                        viewHolder.imgComments2.setVisibility(View.VISIBLE);
                        CommonUtil.loadImage2(viewHolder.imgComments2, nmrEvaluateGoods.getImgList().get(1).getGevalImage(), R.drawable.img_default_page);
                        break;
                    case 3:
                        viewHolder.imgComments1.setVisibility(View.VISIBLE);
                        CommonUtil.loadImage2(viewHolder.imgComments1, nmrEvaluateGoods.getImgList().get(0).getGevalImage(), R.drawable.img_default_page);
                        viewHolder.imgComments2.setVisibility(View.VISIBLE);
                        CommonUtil.loadImage2(viewHolder.imgComments2, nmrEvaluateGoods.getImgList().get(1).getGevalImage(), R.drawable.img_default_page);
                        viewHolder.imgComments3.setVisibility(View.VISIBLE);
                        CommonUtil.loadImage2(viewHolder.imgComments3, nmrEvaluateGoods.getImgList().get(2).getGevalImage(), R.drawable.img_default_page);
                        break;
                    default:
                        break;

                }

            }

            if (StrUtil.isNotBlank(nmrEvaluateGoods.getGevalAddtime())) {
                // The stored time is parsed as a long, so a non-blank value that is not numeric
                // throws NumberFormatException here.
                viewHolder.tvCommentsTime.setText(DateUtil.formatLong2Tate(Long.parseLong(nmrEvaluateGoods.getGevalAddtime()), "yyyy-MM-dd HH:mm:ss"));
            }
            // Both branches set visibility, so a reused row does not keep a seller reply from
            // another review.
            if (StrUtil.isNotBlank(nmrEvaluateGoods.getGevalRemark())) {
                viewHolder.layoutSeller.setVisibility(View.VISIBLE);
                viewHolder.tvSellerContent.setText(nmrEvaluateGoods.getGevalRemark());
            } else {
                viewHolder.layoutSeller.setVisibility(View.GONE);
            }

            if (listener != null) {
                // Handlers are reassigned on every bind so each one captures this row's current
                // position. The second argument is the 1-based image slot, and all three slots get
                // a handler even when they are hidden.
                viewHolder.imgComments1.setOnClickListener(view -> listener.onPosition(position, 1));

                viewHolder.imgComments2.setOnClickListener(view -> listener.onPosition(position, 2));
                viewHolder.imgComments3.setOnClickListener(view -> listener.onPosition(position, 3));

            }

        }
        return convertView;
    }

    /**
     * Caches a row's child views so that recycled rows avoid repeated findViewById lookups.
     */
    class ViewHolder {
        //用户头像
        CircleImageView imgPersonalPic;
        //用户名
        TextView tvPersonalName;
        //用户评论时间
        TextView tvCommentsTime;
        //用户评论内容
        TextView tvCommentsContent;
        //商家回复
        LinearLayout layoutSeller;
        TextView tvSellerContent;

        //评论的图片列表
        LinearLayout llImageList;
        ImageView imgComments1, imgComments2, imgComments3;
    }


    /**
     * Receives the adapter position of the review and the tapped image slot from 1 to 3, which is
     * the index into that review's image list plus one.
     */
    public interface OnPositionListener {
        void onPosition(int position, int idx);
    }

}
