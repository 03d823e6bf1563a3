/*
 * Binds coupon records to ListView rows, all built from one row layout, with a view holder kept in
 * each row's tag. setList swaps both the list and a type string, and that type applies to every
 * row. Type "not" gives the normal coloured look, and any other value gives a grey look with a
 * state stamp. For each row, setNewPersonValue fills the texts and click handlers, then
 * setColorState picks backgrounds from the record's cp_type, its new-user flag and its
 * example-image code. Clicks on the use button and on the details area are passed, with the row
 * position, to an optional OnCouponUseClickListener.
 */
package com.obsalia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_CouponsDTO;
import com.obsalia.util.DateUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;

import java.util.List;

public class MyCouponsListViewAdapter extends BaseAdapter {
    private List<Nmr_CouponsDTO> list;
    Context context;
    /**
     * Defaults to "not", so rows use the coloured look until setList passes another value.
     */
    String type = "not";

    public MyCouponsListViewAdapter(Context context) {
        this.context = context;
    }
    /**
     * The type covers the whole list, not single items; call again to switch every row at once.
     */
    public void setList(List<Nmr_CouponsDTO> list,String type) {
        this.list = list;
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NewPersonViewHolder newPersonViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.list_view_item_new_person_coupons, null);
            newPersonViewHolder = new NewPersonViewHolder(convertView);
            convertView.setTag(newPersonViewHolder);
        } else {
            newPersonViewHolder = (NewPersonViewHolder) convertView.getTag();
        }
        // All binding is done in setNewPersonValue; getView only handles inflation and holder
        // reuse.
        setNewPersonValue(position, newPersonViewHolder);
        return convertView;
    }

    private void setNewPersonValue(final int position, NewPersonViewHolder newPersonViewHolder) {

        Nmr_CouponsDTO item = list.get(position);
        // A null or empty price, rule or title is shown as an empty string.
        newPersonViewHolder.mTvCouponPrice.setText(TextUtils.isEmpty(item.getCouponsPrice()) ? "" : item.getCouponsPrice());
        newPersonViewHolder.mTvCouponRule.setText(TextUtils.isEmpty(item.getCouponsTitleShow()) ? "" : item.getCouponsTitleShow());
        // The start and end strings are each parsed as a long and must hold decimal integers. The
        // range is shown as start, hyphen, end, each in yyyy.MM.dd form.
        String startDate = DateUtil.formatLong2Tate(Long.parseLong(item.getCouponsStartDate()), "yyyy.MM.dd");
        String endDate = DateUtil.formatLong2Tate(Long.parseLong(item.getCouponsEndDate()), "yyyy.MM.dd");
        newPersonViewHolder.mTvTime.setText(startDate + "-" + endDate);
        // The title is prefixed with a fixed run of spaces, so its visible text starts indented in
        // the row.
        newPersonViewHolder.mTvTitle.setText("             " + (TextUtils.isEmpty(item.getCouponsTitle()) ? "" : item.getCouponsTitle()));

        setColorState(newPersonViewHolder,item);
        // Handlers are created again on each bind so they carry the current position; the listener
        // field is read at click time, so a listener set later still applies.
        newPersonViewHolder.mTvUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCouponUseClickListener != null) {
                    onCouponUseClickListener.onImageUseClick(view, position);
                }
            }
        });
        newPersonViewHolder.mIvDtails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCouponUseClickListener != null) {
                    onCouponUseClickListener.onImageDetailsClick(view, position);
                }
            }
        });
    }

    /**
     * Decision order: cp_type "0" picks colours from the example-image code. Otherwise, cp_type
     * "1" with new-user flag "1" uses purple, and any other record uses the example-image code
     * only when type is "not". After that, a type other than "not" overrides the use button and
     * the left background with grey values and shows the state stamp.
     */
    private void setColorState(NewPersonViewHolder newPersonViewHolder, Nmr_CouponsDTO item) {

        if (item!= null){
            // Stays 0 when no branch sets it, for example when the example-image code is none of
            // the three handled ones; setBackgroundResource(0) then removes the left block's
            // background.
            int couponsImage = 0;
            if (item.getCp_type().equals("0")){//店铺

                if (StrUtil.isNotBlank(item.getCouponsExampleImage())){

                    if (item.getCouponsExampleImage().equals("YHJ01")){//蓝色
                        couponsImage = R.color.Blue_5AD0D7;
                        newPersonViewHolder.mTvUse.setBackgroundResource(R.mipmap.icon_lijishiyong_blue);
                        newPersonViewHolder.mIvTypeTitle.setBackgroundResource(R.mipmap.dpqb);
                    }else if (item.getCouponsExampleImage().equals("YHJ02")){//红色
                        couponsImage = R.color.Red_FF5C74;
                        newPersonViewHolder.mTvUse.setBackgroundResource(R.mipmap.icon_lijishiyong_red);
                        newPersonViewHolder.mIvTypeTitle.setBackgroundResource(R.mipmap.dpqr);
                    }else if (item.getCouponsExampleImage().equals("YHJ03")){//橙色
                        couponsImage = R.color.Orange_FFA95C;
                        newPersonViewHolder.mTvUse.setBackgroundResource(R.mipmap.icon_lijishiyong_orange);
                        newPersonViewHolder.mIvTypeTitle.setBackgroundResource(R.mipmap.dipqy);
                    }
                }

                // For a type other than "not", this replaces the coloured title image chosen
                // above.
                if (!type.equals("not")){
                    newPersonViewHolder.mIvTypeTitle.setBackgroundResource(R.mipmap.dpqg);
                }

            }else {
                // The null check covers only the new-user flag; cp_type is compared directly.
                if (item.getCoupons_new_user_spec()!= null && item.getCp_type().equals("1") && item.getCoupons_new_user_spec().equals("1")){//新人
                    couponsImage = R.color.Purple_9882ED;
                    newPersonViewHolder.mIvTypeTitle.setBackgroundResource(R.mipmap.ptq);

                    if (!type.equals("not")){
                        newPersonViewHolder.mIvTypeTitle.setBackgroundResource(R.mipmap.ptqg);
                    }
                }else {//单品
                    // With a type other than "not", the colour code is skipped, so couponsImage
                    // stays 0 until the grey background below replaces it.
                    if (!type.equals("not")){
                        newPersonViewHolder.mIvTypeTitle.setBackgroundResource(R.mipmap.danpinquang);
                    }else {

                        if (StrUtil.isNotBlank(item.getCouponsExampleImage())){

                            if (item.getCouponsExampleImage().equals("YHJ01")){//蓝色
                                couponsImage = R.color.Blue_5AD0D7;
                                newPersonViewHolder.mTvUse.setBackgroundResource(R.mipmap.icon_lijishiyong_blue);
                                newPersonViewHolder.mIvTypeTitle.setBackgroundResource(R.mipmap.danpinquanb);
                            }else if (item.getCouponsExampleImage().equals("YHJ02")){//红色
                                couponsImage = R.color.Red_FF5C74;
                                newPersonViewHolder.mTvUse.setBackgroundResource(R.mipmap.icon_lijishiyong_red);
                                newPersonViewHolder.mIvTypeTitle.setBackgroundResource(R.mipmap.danpinquanr);
                            }else if (item.getCouponsExampleImage().equals("YHJ03")){//橙色
                                couponsImage = R.color.Orange_FFA95C;
                                newPersonViewHolder.mTvUse.setBackgroundResource(R.mipmap.icon_lijishiyong_orange);
                                newPersonViewHolder.mIvTypeTitle.setBackgroundResource(R.mipmap.danpinquany);
                            }
                        }
                    }
                }
            }

            // This is applied before the type check, so the grey background set just below wins
            // for types other than "not".
            newPersonViewHolder.mRlLeftBg.setBackgroundResource(couponsImage);

            if (!type.equals("not")){
                newPersonViewHolder.mTvUse.setBackgroundResource(R.mipmap.ljsyg);
                newPersonViewHolder.mRlLeftBg.setBackgroundResource(R.color.Gray_B3B3B3);
                newPersonViewHolder.mIvState.setVisibility(View.VISIBLE);
                // "used" gets one stamp image; every other type except "not" gets the other.
                if (type.equals("used")){
                    newPersonViewHolder.mIvState.setBackgroundResource(R.mipmap.ysy);
                }else {
                    newPersonViewHolder.mIvState.setBackgroundResource(R.mipmap.ygq);
                }
            }else {
                // The stamp is hidden explicitly because a recycled row may still show it from a
                // bind made before setList changed the type.
                newPersonViewHolder.mIvState.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up every child view once, at construction; the fields are then reused across binds.
     */
    class NewPersonViewHolder {
        public View rootView;
        private TextView mTvCouponPrice;
        private LinearLayout mLl;
        private RelativeLayout mRlLeftBg;
        private TextView mTvCouponRule;
        private ImageView mIvTypeTitle;
        private ImageView mIvState;
        private TextView mTvTitle;
        private ImageView mTvUse;
        private TextView mTvTime;
        private TextView mTvDetail;
        private RelativeLayout mIvDtails;
        public NewPersonViewHolder(View rootView) {
            this.rootView = rootView;
            this.mTvCouponPrice = (TextView) rootView.findViewById(R.id.tv_coupon_price);
            this.mLl = (LinearLayout) rootView.findViewById(R.id.ll);
            this.mRlLeftBg = (RelativeLayout) rootView.findViewById(R.id.rl_left_bg);
            this.mTvCouponRule = (TextView) rootView.findViewById(R.id.tv_coupon_rule);
            this.mIvTypeTitle = (ImageView) rootView.findViewById(R.id.iv_type_title);
            this.mIvState = (ImageView) rootView.findViewById(R.id.iv_state);
            this.mTvTitle = (TextView) rootView.findViewById(R.id.tv_title);
            this.mTvUse = (ImageView) rootView.findViewById(R.id.tv_use);
            this.mTvTime = (TextView) rootView.findViewById(R.id.tv_time);
            this.mTvDetail = (TextView) rootView.findViewById(R.id.tv_detail);
            this.mIvDtails = (RelativeLayout) rootView.findViewById(R.id.rl_details);
        }

    }

    /**
     * Optional; both click handlers check it for null before calling it.
     */
    OnCouponUseClickListener onCouponUseClickListener;

    public void setOnCouponUseClickListener(OnCouponUseClickListener onUseClickListener) {
        this.onCouponUseClickListener = onUseClickListener;
    }

    /**
     * Both methods receive the clicked view and the row position.
     */
    public interface OnCouponUseClickListener {
        void onImageUseClick(View v, int position);
        void onImageDetailsClick(View v, int position);
    }
}
