/*
 * Shows a RecyclerView list of items to confirm, each with an image, a name, a limit price and an
 * editable quantity that is kept between 1 and the item's storage. The minus and plus buttons only
 * write text into the quantity EditText. Its TextWatcher is the one place that stores the count
 * back into the bean and then asks MinusAndPlusListner to recompute the total. setDate also
 * triggers that recompute. The list given to setDate is held as is, so getData returns the same
 * beans whose counts the watchers have changed.
 */
package com.obsalia.adapter.ecologyfarm;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.ecologyfarm.CustomConfirmBean;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.StrUtil;

import java.math.BigDecimal;
import java.util.List;

public class CommonContentConfirmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<CustomConfirmBean.CustomBean> mData;

    private OnItemClickListener mOnItemClickListener;
    private MinusAndPlusListner mMinusAndPlusListner;

    public CommonContentConfirmAdapter(Context context) {
        mContext = context;
    }

    /**
     * mData is assigned before updateTotalPrice runs, so a listener that reads getData() sees the
     * new list. The total is refreshed here only if a listener was set before this call.
     */
    public void setDate(List<CustomConfirmBean.CustomBean> data) {
        mData = data;
        notifyDataSetChanged();
        if (mMinusAndPlusListner != null) {
            mMinusAndPlusListner.updateTotalPrice();
        }
    }

    public List<CustomConfirmBean.CustomBean> getData() {
        return mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_content_confirm_item_layout, parent, false);
        ItemViewHolder vh = new ItemViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 普通小图+数量
        if (holder instanceof ItemViewHolder) {
            // getItemCount returns 0 while mData is null, so binding is only reached with a list
            // present.
            final CustomConfirmBean.CustomBean mDataBean = mData.get(position);
            if (mDataBean != null) {
                CommonUtil.loadImage(((ItemViewHolder) holder).mImg, mDataBean.getEfpc_logo_img());
                ((ItemViewHolder) holder).mTitle.setText(mDataBean.getEfpc_name());
                ((ItemViewHolder) holder).efpcLimitPrice.setText(DataFormatter.formatBigDecimal(new BigDecimal(mDataBean.getEfpc_limit_price().doubleValue())));
                // The old watcher must come off before setText. Otherwise setting text on a
                // recycled row would fire it and write this row's count into the bean the row was
                // last bound to.
                if (((ItemViewHolder) holder).mWatcher != null) {
                    ((ItemViewHolder) holder).mCount.removeTextChangedListener(((ItemViewHolder) holder).mWatcher);
                }
                ((ItemViewHolder) holder).mCount.setText(mDataBean.getCount() + "");

                // A new listener and watcher are built on every bind, and the watcher is attached
                // inside the constructor. It is attached after the setText above, so binding alone
                // does not fire updateTotalPrice. The holder keeps the watcher so the next bind
                // can remove it.
                MyClickListsner mListener = new MyClickListsner(((ItemViewHolder) holder).mCount, mDataBean);
                ((ItemViewHolder) holder).mWatcher = mListener.mWatcher;
                ((ItemViewHolder) holder).minus.setOnClickListener(mListener);
                ((ItemViewHolder) holder).plus.setOnClickListener(mListener);
            }
        }
    }

    /**
     * Links one quantity EditText to one bean. Button clicks change only the text, and the watcher
     * turns that text into the bean's count.
     */
    class MyClickListsner implements View.OnClickListener {
        CustomConfirmBean.CustomBean mDataBean;
        EditText mTextView;
        TextWatcher mWatcher;

        public MyClickListsner(EditText currentTextView, CustomConfirmBean.CustomBean dataBean) {
            mDataBean = dataBean;
            mTextView = currentTextView;
            addEditTextListener();
        }

        private void addEditTextListener() {
            mWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // With storage 5, typing "8" sets the count to 5, rewrites the text to "5" and
                    // shows the toast. That rewrite re-enters this watcher once with "5", which
                    // takes the else branch, so updateTotalPrice runs for both passes. Blank text
                    // becomes count 1 the same way. The lower bound of 1 is applied only to blank
                    // text.
                    if (StrUtil.isNotBlank(s.toString())) {
                        if (Integer.parseInt(s.toString()) > mDataBean.getEfpc_storage()) {
                            mDataBean.setCount(mDataBean.getEfpc_storage());
                            mTextView.setText(mDataBean.getCount() + "");
                            AppToast.showToast("最多还剩余" + mDataBean.getEfpc_storage());
                        } else {
                            mDataBean.setCount(Integer.parseInt(s.toString()));
                        }
                    } else {
                        mDataBean.setCount(1);
                        mTextView.setText(mDataBean.getCount() + "");
                    }
                    if (mMinusAndPlusListner != null) {
                        mMinusAndPlusListner.updateTotalPrice();
                    }
                }
            };
            mTextView.addTextChangedListener(mWatcher);
        }


        @Override
        public void onClick(View view) {
            // Both buttons work only through setText, so the watcher updates the bean and the
            // total. Minus stops at 1: count 3 gives "2", and count 1 stays "1". Plus with storage
            // 5: count 4 gives "5", while count 5 gives newCount 6, which is over the limit, so it
            // shows the toast and sets "5".
            switch (view.getId()) {
                case R.id.common_content_confirm_item_goods_num_minus:
                    if (mDataBean.getCount() > 1) {
                        int count = mDataBean.getCount();
                        mTextView.setText((count - 1) + "");
                    } else {
                        mTextView.setText((1) + "");
                    }
                    break;
                case R.id.common_content_confirm_item_goods_num_plus:
                    int count = mDataBean.getCount();
                    int newCount = ++count;
                    if (newCount <= mDataBean.getEfpc_storage()) {
                        mTextView.setText(newCount + "");
                    } else {
                        AppToast.showToast("最多还剩余" + mDataBean.getEfpc_storage());
                        mTextView.setText(mDataBean.getEfpc_storage() + "");
                    }
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    public CustomConfirmBean.CustomBean getItem(int position) {
        // Returns null when no list is set. An out-of-range position still throws from List.get.
        return mData == null ? null : mData.get(position);
    }

    /**
     * mWatcher holds whichever watcher is currently attached to mCount, and onBindViewHolder keeps
     * it in step.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView mTitle;
        public ImageView mImg;
        public TextView efpcLimitPrice;
        public ImageView minus;
        public ImageView plus;
        public EditText mCount;
        public TextWatcher mWatcher;

        public ItemViewHolder(View v) {
            super(v);
            mTitle = (TextView) v.findViewById(R.id.common_content_confirm_item_title);
            mImg = (ImageView) v.findViewById(R.id.common_content_confirm_item_img);
            efpcLimitPrice = (TextView) v.findViewById(R.id.common_content_confirm_item_efpc_limit_price);
            minus = (ImageView) v.findViewById(R.id.common_content_confirm_item_goods_num_minus);
            plus = (ImageView) v.findViewById(R.id.common_content_confirm_item_goods_num_plus);
            mCount = (EditText) v.findViewById(R.id.common_content_confirm_item_goods_num);

            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A click on the whole row reports its position, but only if a listener has been set.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, getPosition());
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setMinusAndPlusListner(MinusAndPlusListner minusAndPlusListner) {
        mMinusAndPlusListner = minusAndPlusListner;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Called after any quantity change and after setDate, so the owner can total the beans from
     * getData().
     */
    public interface MinusAndPlusListner {
        void updateTotalPrice();
    }
}
