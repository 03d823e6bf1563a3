/*
 * Binds gift recipient addresses to list rows, each showing name, phone, address, a check box and
 * a quantity field with minus and plus buttons. The quantity field holds the value: the buttons
 * only rewrite its text, and its TextWatcher reports each resulting value with the row position to
 * the OnNumChangeListener given to the constructor. Check box changes go to the same listener
 * through a second onChange overload. A stored boolean preference decides whether quantity editing
 * is locked for every row.
 */
package com.obsalia.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.NmrGroupAddress;
import com.obsalia.util.AppLog;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

public class GiftsAmountListViewAdapter extends BaseAdapter {

    /**
     * Receives both quantity and check-state changes. It is called without a null check, so the
     * constructor must be given a non-null listener.
     */
    private OnNumChangeListener onNumChangeListener;
    public GiftsAmountListViewAdapter(OnNumChangeListener onNumChangeListener) {
        this.onNumChangeListener = onNumChangeListener;
    }

    /**
     * Replaced as a whole by setList and may become null, which getCount treats as an empty list.
     */
    public List<NmrGroupAddress> list = new ArrayList<NmrGroupAddress>();

    public void setList(List<NmrGroupAddress> data) {
        this.list = data;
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
        // A new row is inflated on every call and convertView is ignored. Each listener below is
        // therefore attached to a fresh view and never stacks on an earlier binding.
        final ViewHolder viewHolder = new ViewHolder();
        View view = LayoutInflater.from(StaticContext.CONTEXT).inflate(
                R.layout.listview_item_gifts_amount, null);
        viewHolder.tvName = (TextView)view.findViewById(R.id.tv_name);
        viewHolder.tvPhone = (TextView)view.findViewById(R.id.tv_phone);
        viewHolder.imgMinus = (ImageView) view.findViewById(R.id.img_minus);
        viewHolder.etSpecNum = (EditText) view.findViewById(R.id.et_product_spec_num);
        viewHolder.imgPlus = (ImageView) view.findViewById(R.id.img_plus);
        viewHolder.checkBox = (CheckBox)view.findViewById(R.id.checkbox);
        viewHolder.tvAddress = (TextView)view.findViewById(R.id.tv_address);
        view.setTag(viewHolder);
        NmrGroupAddress address = list.get(position);
        if (address != null) {
            viewHolder.tvName.setText(address.getUsername());
            viewHolder.tvPhone.setText(address.getMobPhone());
            // The initial quantity is written before the TextWatcher is attached, so filling the
            // row does not report a change.
            viewHolder.etSpecNum.setText(String.valueOf(address.getGiftQuantity()));
            viewHolder.tvAddress.setText(address.getAddress());
            //秒杀送礼时禁止修改数量
            boolean secondKillGift = SharedUtil.getPreferBool("secondKillGift");
            AppLog.e("===秒杀送礼secondKillGift==" + secondKillGift
            );
            if (secondKillGift) {
                viewHolder.imgMinus.setEnabled(false);
                viewHolder.imgPlus.setEnabled(false);
                viewHolder.etSpecNum.setEnabled(false);
                viewHolder.imgPlus.setImageResource(R.mipmap.btn_plus_default);
                viewHolder.imgMinus.setImageResource(R.mipmap.btn_minus_default);
            } else {
                //默认状态恢复可以点击
                viewHolder.imgMinus.setEnabled(true);
                viewHolder.imgPlus.setEnabled(true);
                viewHolder.etSpecNum.setEnabled(true);
            }
            //点减的时候
            viewHolder.imgMinus.setOnClickListener(v -> {

                    // Decrements only while the value is above 1, so the minus button never takes
                    // the quantity below 1. From 3 it gives 2; at 1 it does nothing.
                    if (StrUtil.isNotBlank(viewHolder.etSpecNum.getText().toString())) {
                        if(Integer.parseInt(viewHolder.etSpecNum.getText().toString()) > 1
                         ){
                            int tempNum = Integer.parseInt(viewHolder.etSpecNum.getText().toString());
                            viewHolder.etSpecNum.setText(String.valueOf(tempNum - 1));
                        }
                    }
            });
            //点加的时候
            viewHolder.imgPlus.setOnClickListener(v -> {
                // There is no upper bound here: 5 simply becomes 6.
                if (StrUtil.isNotBlank(viewHolder.etSpecNum.getText().toString())){
                    int tempNum = Integer.parseInt(viewHolder.etSpecNum.getText().toString());
                    viewHolder.etSpecNum.setText(String.valueOf(tempNum + 1));
                }
            });
            //当数量改变时
            viewHolder.etSpecNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before ,int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Keeps the cursor at the end after the buttons rewrite the text.
                    if(StrUtil.isNotBlank(s.toString())){
                        viewHolder.etSpecNum.setSelection(s.length());
                    }else {
                        // Clearing the field resets it to "1". This setText re-enters
                        // afterTextChanged with "1", which reports "1", and then this outer call
                        // reports "1" again, so the listener sees it twice.
                        viewHolder.etSpecNum.setText("1");
                    }
                    onNumChangeListener.onChange(position, viewHolder.etSpecNum.getText().toString());
                }
            });
            //根据isPlus设置+号图标
            if (address.isPlus()){
                viewHolder.imgPlus.setImageResource(R.drawable.button_plus_selector);
            }else{
                viewHolder.imgPlus.setImageResource(R.mipmap.btn_plus_default);
            }
            //根据isMinus设置-号图标
            if(address.isMinus()){
                viewHolder.imgMinus.setImageResource(R.drawable.button_minus_selector);
            }else{
                viewHolder.imgMinus.setImageResource(R.mipmap.btn_minus_default);
            }
            //复选框被选中
            viewHolder.checkBox.setChecked(address.isChecked());
            //复选框监听
            viewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onNumChangeListener.onChange(position, isChecked));
        }
        return view;
    }

    class ViewHolder {
        private TextView tvName;
        private TextView tvPhone;
        private TextView tvAddress;
        private ImageView imgMinus;
        private EditText etSpecNum;
        private ImageView imgPlus;
        private CheckBox checkBox;
    }

    /**
     * The two overloads separate a new quantity text from a new check state for the row at
     * position.
     */
    public interface OnNumChangeListener{
     void onChange(int position,String specNum);
     void onChange(int position,boolean isCheck);
    }

}
