/*
 * Backs a ListView of selectable goods drawn from one of two sources: related home goods passed to
 * setList or distribution goods passed to setDistributeList. Each setter raises its own source
 * flag, pre-checks the first item and refreshes; when fromRelatedProduct is set it takes
 * precedence in getCount, getItem and getView. Selection lives in the checked flag of the item
 * objects themselves, which setCheckedPosition toggles, setCheckedPosition1 narrows to one item in
 * related mode, and getCheckIds reads back as a comma-joined id string. The showTop and verified
 * switches only change which labels are visible in each row.
 */
package com.obsalia.adapter.home;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_Distribute_Goods_List_Item;
import com.obsalia.entity.Nmr_Get_Home_Goods_Item;
import com.obsalia.util.AppLog;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.StaticContext;

import java.util.List;

public class HomeRelatedProductListViewItemAdapter extends BaseAdapter {

    /**
     * Passed to CommonUtil.loadImage2 when rows come from the related list; fragment serves the
     * same role for distribution rows.
     */
    Context context;
    Fragment fragment;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * When false, getView leaves tvFavorite's visibility as the inflated or recycled row already
     * has it.
     */
    boolean showTop = true;

    public void showTop(boolean flag) {
        showTop = flag;
    }

    /**
     * Controls whether the money, expected and end labels are shown in every row.
     */
    boolean verified = true;

    public void setVerified(boolean flag) {
        verified = flag;
    }

    List<Nmr_Get_Home_Goods_Item> list;

    public void setList(List<Nmr_Get_Home_Goods_Item> list) {
        // The flag is never cleared, so if both setters are called, display follows the related
        // list while getCheckIds and setCheckedPosition act on both lists.
        this.list = list;
        fromRelatedProduct = true;
        if (CommonUtil.isNotEmpty(list)) {
            // Marks the caller's first item checked; checked flags already set on other items are
            // kept.
            list.get(0).setChecked(true);
        }
        notifyDataSetChanged();
    }

    List<Nmr_Distribute_Goods_List_Item> distributeGoodsLists;

    public void setDistributeList(List<Nmr_Distribute_Goods_List_Item> list) {
        distributeGoodsLists = list;
        fromDistributeProducts = true;
        if (CommonUtil.isNotEmpty(list)) {
            list.get(0).setChecked(true);
        }
        notifyDataSetChanged();
    }

    boolean fromRelatedProduct = false;
    boolean fromDistributeProducts = false;

    public void setListener(onPositionClickListener listener) {
        this.listener = listener;
    }

    onPositionClickListener listener;
    int checkedPosition;

    /**
     * Collects ids of checked items from whichever sources are flagged, e.g. checked ids 5 and 9
     * give "5,9", and none checked gives an empty string.
     */
    public String getCheckIds() {
        StringBuffer sb = new StringBuffer();
        if (fromRelatedProduct) {
            for (Nmr_Get_Home_Goods_Item item : list) {
                if (item.isChecked()) {
                    sb.append(item.getGoodsId() + ",");
                }
            }
        }
        if (fromDistributeProducts) {
            for (Nmr_Distribute_Goods_List_Item item : distributeGoodsLists) {
                if (item.isChecked()) {
                    sb.append(item.getGoodsId() + ",");
                }
            }
        }
        // Drops the trailing comma left by the loop; skipped when nothing was appended.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        AppLog.e(sb.toString());

        return sb.toString();
    }

    /**
     * Toggles one item, allowing several checked at once: tapping a checked row unchecks it.
     */
    public void setCheckedPosition(int checkedPosition) {
        if (fromRelatedProduct) {
            list.get(checkedPosition).setChecked(!list.get(checkedPosition).isChecked());
        }
        if (fromDistributeProducts) {
            distributeGoodsLists.get(checkedPosition).setChecked(!distributeGoodsLists.get(checkedPosition).isChecked());
        }
        notifyDataSetChanged();
    }

    /**
     * Single-choice variant: tapping an unchecked row clears every item and checks only that one,
     * and tapping the checked row changes nothing; in distribution mode it only refreshes.
     */
    public void setCheckedPosition1(int checkedPosition) {
        if (fromRelatedProduct) {
            boolean currentChecked=list.get(checkedPosition).isChecked();
            if (!currentChecked){
                for (Nmr_Get_Home_Goods_Item item : list) {
                    item.setChecked(false);
                }
                list.get(checkedPosition).setChecked(true);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Related goods win whenever their flag is set; otherwise the distribution list is
        // counted, or 0 if none was given.
        if (fromRelatedProduct) {
            return list != null ? list.size() : 0;
        }
        return distributeGoodsLists != null ? distributeGoodsLists.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (fromRelatedProduct) {
            return list != null ? list.get(position) : null;
        }
        return distributeGoodsLists != null ? distributeGoodsLists.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // New rows are inflated with StaticContext.CONTEXT and no parent, and their view lookups
        // are cached in the tag for reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.hometown_product_listview_item, null);
            viewHolder.ivImageView = (ImageView) convertView.findViewById(R.id.iv_imageview);
            viewHolder.ivProductImage = (ImageView) convertView.findViewById(R.id.iv_product_image);
            viewHolder.tvProductName = (TextView) convertView.findViewById(R.id.tv_product_name);
            viewHolder.tvFavorite = (TextView) convertView.findViewById(R.id.tv_favorite);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
            viewHolder.tvExpected = (TextView) convertView.findViewById(R.id.tv_expected);
            viewHolder.tvEnd = (TextView) convertView.findViewById(R.id.tv_end);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the first row shows the favorite label; the GONE branch hides it on recycled rows
        // that were once first.
        if (showTop) {
            if (position == 0) {
                viewHolder.tvFavorite.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvFavorite.setVisibility(View.GONE);
            }
        }
        if (fromRelatedProduct) {
            Nmr_Get_Home_Goods_Item item = list.get(position);
            if (item != null) {
                CommonUtil.loadImage2(context, viewHolder.ivProductImage, item.getGoodsImage());
                viewHolder.tvProductName.setText(item.getGoodsName());
                viewHolder.tvPrice.setText(DataFormatter.formatString(item.getGoodsPrice()));
                // The checked item gets the highlighted icon, and every other item the plain one,
                // so recycled rows always get an icon set.
                if (item.isChecked()) {
                    viewHolder.ivImageView.setImageResource(R.mipmap.btn_zhong_h);
                } else {
                    viewHolder.ivImageView.setImageResource(R.mipmap.btn_zhifu_n);
                }
                viewHolder.tvMoney.setText(DataFormatter.formatString(item.getGoodsDistributionMoney()));
            }
        } else if (fromDistributeProducts) {
            // The same binding as the related branch, with the distribution item's money getter
            // and the fragment for image loading.
            Nmr_Distribute_Goods_List_Item item = distributeGoodsLists.get(position);
            if (item != null) {
                CommonUtil.loadImage2(fragment, viewHolder.ivProductImage, item.getGoodsImage());
                viewHolder.tvProductName.setText(item.getGoodsName());
                viewHolder.tvPrice.setText(DataFormatter.formatString(item.getGoodsPrice()));
                if (item.isChecked()) {
                    viewHolder.ivImageView.setImageResource(R.mipmap.btn_zhong_h);
                } else {
                    viewHolder.ivImageView.setImageResource(R.mipmap.btn_zhifu_n);
                }
                viewHolder.tvMoney.setText(DataFormatter.formatString(item.getGoods_distribution_money()));
            }
        }
        // Both branches set visibility explicitly so a recycled row never keeps labels from an
        // earlier verified state.
        if (!verified) {
            viewHolder.tvEnd.setVisibility(View.GONE);
            viewHolder.tvExpected.setVisibility(View.GONE);
            viewHolder.tvMoney.setVisibility(View.GONE);
        } else {
            viewHolder.tvEnd.setVisibility(View.VISIBLE);
            viewHolder.tvExpected.setVisibility(View.VISIBLE);
            viewHolder.tvMoney.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public interface onPositionClickListener {
        void onPosition(int position);
    }

    class ViewHolder {
        private ImageView ivImageView;
        private ImageView ivProductImage;
        private TextView tvProductName;
        private TextView tvFavorite;
        private TextView tvPrice;
        private TextView tvMoney;
        private TextView tvExpected;
        private TextView tvEnd;
    }
}
