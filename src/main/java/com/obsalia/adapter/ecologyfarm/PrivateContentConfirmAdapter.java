/*
 * Shows a list of goods rows, each with an image, name, formatted price and an editable count with
 * minus and plus buttons. Every bind creates a MyClickListsner for the row, which ties the buttons
 * and a TextWatcher on the count field to that row's bean. The buttons only rewrite the field's
 * text. The watcher parses that text, writes it into the bean's count capped at the stock level,
 * and then asks the registered MinusAndPlusListner to recompute the total. The holder remembers
 * its current listener, so that a rebind can detach the old watcher first.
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

/**
 * 生态农场内容确认订单页面的adapter
 */
public class PrivateContentConfirmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<CustomConfirmBean.GoodsListBean> mData;
    private OnItemClickListener mOnItemClickListener;
    private MinusAndPlusListner mMinusAndPlusListner;

    public PrivateContentConfirmAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Stores the given list reference and redraws every row. The total callback fires at once, so
     * the shown price matches the new data, but only if setMinusAndPlusListner was called before
     * this.
     */
    public void setDate(List<CustomConfirmBean.GoodsListBean> date) {
        this.mData = date;
        notifyDataSetChanged();

        if (mMinusAndPlusListner != null) {
            mMinusAndPlusListner.updateTotalPrice();
        }
    }

    public List<CustomConfirmBean.GoodsListBean> getData() {
        return mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.private_content_confirm_item_layout, parent, false);
        ItemViewHolder vh = new ItemViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // getItemCount returns 0 when mData is null, so binding only runs once a list has been
            // set.
            CustomConfirmBean.GoodsListBean mDataBean = this.mData.get(position);
            if (mDataBean != null) {
                CommonUtil.loadImage(((ItemViewHolder) holder).mImg, mDataBean.getEfpcg_goods_img());
                ((ItemViewHolder) holder).mTitle.setText(mDataBean.getEfpcg_goods_name());
                ((ItemViewHolder) holder).efpcLimitPrice.setText(DataFormatter.formatBigDecimal(new BigDecimal(mDataBean.getEfpcg_goods_price().doubleValue())));
                // Holders are recycled. Without this removal, the setText below would fire the
                // previous bind's watcher and write this row's count into the bean that was bound
                // before.
                if (((ItemViewHolder) holder).mClickListener != null) {
                    ((ItemViewHolder) holder).mCount.removeTextChangedListener(((ItemViewHolder) holder).mClickListener.mWatcher);
                }
                ((ItemViewHolder) holder).mCount.setText(mDataBean.getCount() + "");

                // Constructing the listener registers its watcher after the text has been set, so
                // the initial text does not trigger a count update or a total recompute.
                MyClickListsner mListener = new MyClickListsner(((ItemViewHolder) holder).mCount, mDataBean);
                ((ItemViewHolder) holder).mClickListener = mListener;
                ((ItemViewHolder) holder).minus.setOnClickListener(mListener);
                ((ItemViewHolder) holder).plus.setOnClickListener(mListener);
            }
        }
    }

    public void setMinusAndPlusListner(MinusAndPlusListner minusAndPlusListner) {
        this.mMinusAndPlusListner = minusAndPlusListner;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public CustomConfirmBean.GoodsListBean getItem(int position) {
        // Returns null when no list has been set, but a position outside the list still throws.
        return mData == null ? null : mData.get(position);
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView mTitle, efpcLimitPrice;
        public ImageView mImg, minus, plus;
        public EditText mCount;
        /**
         * Listener from the most recent bind, kept so the next bind can detach its TextWatcher.
         */
        MyClickListsner mClickListener;

        public ItemViewHolder(View v) {
            super(v);
            mTitle = (TextView) v.findViewById(R.id.private_content_confirm_item_title);
            mImg = (ImageView) v.findViewById(R.id.private_content_confirm_item_img);
            efpcLimitPrice = (TextView) v.findViewById(R.id.private_content_confirm_item_efpc_limit_price);
            minus = (ImageView) v.findViewById(R.id.private_content_confirm_item_goods_num_minus);
            plus = (ImageView) v.findViewById(R.id.private_content_confirm_item_goods_num_plus);
            mCount = (EditText) v.findViewById(R.id.private_content_confirm_item_goods_num);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, getPosition());
            }
        }
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    /**
     * Binds one count field to one bean. The watcher is the only place where the bean's count
     * changes after a bind.
     */
    class MyClickListsner implements View.OnClickListener {

        CustomConfirmBean.GoodsListBean mDataBean;
        EditText mTextView;
        TextWatcher mWatcher;

        public MyClickListsner(EditText currentTextView, CustomConfirmBean.GoodsListBean dataBean) {
            this.mDataBean = dataBean;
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
                    // With stock 5 and typed "8", the count becomes 5 and the text is rewritten to
                    // "5". That rewrite re-enters the watcher, which sees 5 ≤ 5 and keeps 5. Blank
                    // text sets the count to 0 and writes "0", which re-enters the watcher once
                    // more.
                    if (StrUtil.isNotBlank(s.toString())) {
                        if (Integer.parseInt(s.toString()) > mDataBean.getEfpcg_goods_storage()) {
                            mDataBean.setCount(mDataBean.getEfpcg_goods_storage());
                            mTextView.setText(mDataBean.getCount() + "");
                            AppToast.showToast("最多还剩余" + mDataBean.getEfpcg_goods_storage());
                        } else {
                            mDataBean.setCount(Integer.parseInt(s.toString()));
                        }
                    } else {
                        mDataBean.setCount(0);
                        mTextView.setText(mDataBean.getCount() + "");
                    }

                    // Runs after every pass, including the re-entrant ones triggered by the
                    // rewrites above, so the total can be recomputed more than once per edit.
                    if (mMinusAndPlusListner != null) {
                        mMinusAndPlusListner.updateTotalPrice();
                    }
                }
            };
            mTextView.addTextChangedListener(mWatcher);
        }

        // Only the text is changed here; the TextWatcher updates the bean's count
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.private_content_confirm_item_goods_num_minus:
                    // With a count of 3 the text becomes "2", and the watcher stores 2. At 0 the
                    // field is set to "0" again, so the count stays 0.
                    if (mDataBean.getCount() > 0) {
                        int count = mDataBean.getCount();
                        mTextView.setText((count - 1) + "");
                    } else {
                        mTextView.setText("0");
                    }
                    break;
                case R.id.private_content_confirm_item_goods_num_plus:
                    // With stock 5, a count of 4 becomes "5". A count of 5 gives 6, which is over
                    // the stock, so a toast is shown and the text is set to the stock value.
                    int counts = mDataBean.getCount() + 1;
                    if (counts <= mDataBean.getEfpcg_goods_storage()) {
                        mTextView.setText(counts + "");

                    } else {
                        AppToast.showToast("最多还剩余" + mDataBean.getEfpcg_goods_storage());
                        mTextView.setText(mDataBean.getEfpcg_goods_storage() + "");
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called whenever a row's count changes or the list is replaced.
     */
    public interface MinusAndPlusListner {
        public void updateTotalPrice();
    }


}
