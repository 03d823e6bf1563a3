/*
 * Fills a ListView of return items that a supporter can pick from. The caller hands in the data
 * and a show flag through setList, marks the chosen item by its id through setCheckedPosition, and
 * registers an oncbCheckedListener that is given the tapped row's position; setList and
 * setCheckedPosition both redraw the list. getView inflates or reuses a row and fills image,
 * amount and content. Only when show is true does it either expose a check box wired to the
 * listener or, when the stock count is zero or less, show the sold-out views instead. Which row is
 * checked is decided by comparing ids on every redraw, so a tap stays checked after the next
 * redraw only if the listener calls setCheckedPosition.
 */
package com.obsalia.adapter.lxb;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.LxbReturnListItem;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StaticContext;

import java.util.List;

/**
 * 返回列表 设置ListView的适配器
 */
public class LxbReturnListListViewAdapter extends BaseAdapter {

    Context context;
    private List<LxbReturnListItem> list;
    /**
     * The selection is kept as an item id rather than a row index, so it follows the item even if
     * setList passes a reordered list.
     */
    private String checkedVhrId = "";
    oncbCheckedListener listener;
    /**
     * When false, getView fills only image, amount and content and does not touch the check box or
     * the sold-out views.
     */
    boolean show;

    public LxbReturnListListViewAdapter(Context context) {
        this.context = context;
    }

    public void setList (List<LxbReturnListItem> list,boolean show){
        this.list =list;
        this.show = show;
        notifyDataSetChanged();

    }

    public void setListener(oncbCheckedListener listener) {
        this.listener=listener;
    }

    /**
     * Takes an item id, not a position; the redraw makes every visible row repeat the id
     * comparison in getView.
     */
    public void setCheckedPosition(String checkedVhrId){
        this.checkedVhrId = checkedVhrId;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A list that has not been set yet counts as zero rows, so the ListView asks for no views.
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
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder as its tag, so findViewById runs only when
        // a row is first inflated.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.listview_item_support_item,null);
            viewHolder.ivPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
            viewHolder.tvLayer = (TextView) convertView.findViewById(R.id.tv_layer);
            viewHolder.tvSupportMoney = (TextView) convertView.findViewById(R.id.tv_support_money);
            viewHolder.cbSupportNow = (CheckBox) convertView.findViewById(R.id.cb_support_now);
            viewHolder.tvAllGone = (TextView) convertView.findViewById(R.id.tv_all_gone);
            viewHolder.tvSupportContent = (TextView) convertView.findViewById(R.id.tv_support_content);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final LxbReturnListItem item = list.get(position);
        if (item != null){
             //加载图片
            CommonUtil.loadImage2(context,viewHolder.ivPhoto, item.getVhr_img(),R.drawable.img_default_page);
            viewHolder.tvSupportMoney.setText(item.getVhr_support_money());
            viewHolder.tvSupportContent.setText(item.getVhr_return_content());

            if(show){
                // The stock limit arrives as a string and is parsed here, so a value that is not
                // an integer throws NumberFormatException. For example "3" shows the check box and
                // "0" shows the sold-out text and layer.
                if (Integer.valueOf(item.getVhr_limit_sum()) > 0){  //如果还有库存
                    viewHolder.cbSupportNow.setVisibility(View.VISIBLE);
                    viewHolder.tvAllGone.setVisibility(View.GONE);
                    viewHolder.tvLayer.setVisibility(View.GONE);
                    // For example, if setCheckedPosition got "12", only the row whose vhr_id is
                    // "12" is checked and drawn in the checked text colour; every other row is
                    // unchecked.
                    if (checkedVhrId.equals(item.getVhr_id())){
                        viewHolder.cbSupportNow.setChecked(true);
                        viewHolder.cbSupportNow.setTextColor(Color.parseColor("#FFFFFF"));
                    }else {
                        viewHolder.cbSupportNow.setChecked(false);
                        viewHolder.cbSupportNow.setTextColor(Color.parseColor("#33B875"));
                    }
                    // The click listener is set again on every bind with this call's position, so
                    // a reused check box reports the row it shows now, not the row it was first
                    // made for.
                    viewHolder.cbSupportNow.setOnClickListener(v -> listener.checked(position));
                }else {
                    viewHolder.cbSupportNow.setVisibility(View.GONE);
                    viewHolder.tvAllGone.setVisibility(View.VISIBLE);
                    viewHolder.tvLayer.setVisibility(View.VISIBLE);
                }
            }
        }
        return convertView;
    }

    /**
     * 内部类封装所有控件
     */
    class ViewHolder{
        private ImageView ivPhoto;
        private TextView tvLayer;
        private TextView tvSupportMoney;
        private CheckBox cbSupportNow;
        private TextView tvAllGone;
        private TextView tvSupportContent;

    }

    /**
     * 与外界的通信接口，通知被点击的位置
     */
    public interface oncbCheckedListener{
        void checked(int position);
    }

}
