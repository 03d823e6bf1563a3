/*
 * Shows custom-made project options in a RecyclerView. Each row has a checked or unchecked icon,
 * an image, a title, a buyer count, the remaining storage, a limit price, a description and a
 * delivery range. The checked icon comes only from the bean's is_checked. The adapter never
 * changes that flag, but it reports row clicks with their position through OnItemClickListener.
 * The caller can then change the bean and rebind. Custom type 2 rows also show a private tag and a
 * limit-price tag, and the name is pushed right by four full-width spaces.
 */
package com.obsalia.adapter.ecologyfarm;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.ecologyfarm.EcologyCustomBean;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DataFormatter;

import java.math.BigDecimal;
import java.util.List;

public class EcologyCustomMadeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<EcologyCustomBean.CustomListBean> mData;

    private OnItemClickListener mOnItemClickListener;

    public EcologyCustomMadeAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is held as given, not copied. notifyDataSetChanged rebinds every row.
     */
    public void setDate(List<EcologyCustomBean.CustomListBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public List<EcologyCustomBean.CustomListBean> getData() {
        return mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ecology_custom_made_item_layout, parent, false);
        ItemViewHolder vh = new ItemViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // getItemCount returns 0 for a null list, so mData is present whenever a row is bound.
            EcologyCustomBean.CustomListBean mDataBean = mData.get(position);
            if (mDataBean != null) {
                // The icon is set on both branches, so a recycled row never keeps the previous
                // row's check state.
                if (mDataBean.is_checked()) {
                    ((ItemViewHolder) holder).mChecked.setImageResource(R.mipmap.btn_shuiguodian_h);
                } else {
                    ((ItemViewHolder) holder).mChecked.setImageResource(R.mipmap.btn_shuiguodian_n);
                }

                // The limit-price tag is reset to GONE before the type checks, so only type 2 rows
                // show it, even on recycled rows. Types other than 1 and 2 set neither the title
                // nor the private tag.
                CommonUtil.loadImage(((ItemViewHolder) holder).mImg, mDataBean.getEfpc_logo_img());
                ((ItemViewHolder) holder).efpcLimitPriceTag.setVisibility(View.GONE);
                // Type 1 makes the private tag INVISIBLE rather than GONE, so it still takes up
                // layout space.
                if (mDataBean.getEfpc_custom_type() == 1) {
                    //无特定人群
                    ((ItemViewHolder) holder).mTitle.setText(TextUtils.isEmpty(mDataBean.getEfpc_name()) ? "" : mDataBean.getEfpc_name());
                    ((ItemViewHolder) holder).mPrivateTag.setVisibility(View.INVISIBLE);
                }
                if (mDataBean.getEfpc_custom_type() == 2) {
                    //特定人群
                    ((ItemViewHolder) holder).efpcLimitPriceTag.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).mTitle.setText("\u3000\u3000\u3000\u3000" + (TextUtils.isEmpty(mDataBean.getEfpc_name()) ? "" : mDataBean.getEfpc_name()));
                    ((ItemViewHolder) holder).mPrivateTag.setVisibility(View.VISIBLE);
                }
                ((ItemViewHolder) holder).buyPersonNum.setText("已有" + mDataBean.getEfpc_buy_person_num() + "人支持");
                ((ItemViewHolder) holder).efpcStorage.setText("剩余" + mDataBean.getEfpc_storage() + "份");
                ((ItemViewHolder) holder).efpcLimitPrice.setText(DataFormatter.formatBigDecimal(new BigDecimal(mDataBean.getEfpc_limit_price())));
                ((ItemViewHolder) holder).efpcCustomDesc.setText(TextUtils.isEmpty(mDataBean.getEfpc_custom_desc()) ? "" : mDataBean.getEfpc_custom_desc());
                ((ItemViewHolder) holder).efpcBuyDesc.setText("配送范围 :" + (TextUtils.isEmpty(mDataBean.getEfpc_buy_desc()) ? "" : mDataBean.getEfpc_buy_desc()));

            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    public EcologyCustomBean.CustomListBean getItem(int position) {
        // Returns null when no list is set. An out-of-range position still throws from List.get.
        return mData == null ? null : mData.get(position);
    }

    /**
     * Field comments give the text format each view receives in onBindViewHolder.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView mPrivateTag;
        public TextView mTitle;
        public ImageView mImg;
        public ImageView mChecked;
        public TextView buyPersonNum;//已有xx人支持
        public TextView efpcStorage;//剩余xx份
        public TextView efpcLimitPrice;
        public TextView efpcLimitPriceTag;
        public TextView efpcCustomDesc;
        public TextView efpcBuyDesc;//配送范围 :xxxxxxxx

        public ItemViewHolder(View v) {
            super(v);
            mPrivateTag = (TextView) v.findViewById(R.id.custom_made_item_title_private);
            mTitle = (TextView) v.findViewById(R.id.custom_made_item_title);
            mImg = (ImageView) v.findViewById(R.id.custom_made_item_img);
            mChecked = (ImageView) v.findViewById(R.id.custom_made_item_checked);
            buyPersonNum = (TextView) v.findViewById(R.id.custom_made_item_efpc_buy_person_num);
            efpcStorage = (TextView) v.findViewById(R.id.custom_made_item_efpc_efpc_storage);
            efpcLimitPrice = (TextView) v.findViewById(R.id.custom_made_item_efpc_limit_price);
            efpcLimitPriceTag = (TextView) v.findViewById(R.id.custom_made_item_efpc_limit_price_tag);
            efpcCustomDesc = (TextView) v.findViewById(R.id.custom_made_item_efpc_custom_desc);
            efpcBuyDesc = (TextView) v.findViewById(R.id.custom_made_item_efpc_buy_desc);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Clicks are passed on only if a listener has been set, with the row position.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, getPosition());
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
