/*
 * Shows a list of distribution goods as swipeable rows and passes each row action, with its list
 * position, to a listener. setDistributeList stores the list and triggers a redraw. getView reuses
 * or inflates a row and styles it by goods state ("1" means on sale; any other value means off
 * shelf). It hides the price when it is zero, sets the recommend controls through showCommand, and
 * wires the click handlers. The handlers call the listener directly, so setListener should run
 * before rows can be tapped.
 */
package com.obsalia.adapter.mystore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.bumptech.glide.Glide;
import com.obsalia.entity.Nmr_Distribute_Goods_List_Item;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.StaticContext;
import com.obsalia.view.SwipeMenuLayout;

import java.util.List;

public class MyStoreDistributeProductListViewItemAdapter extends BaseAdapter {

    //微分销产品列表数据
    List<Nmr_Distribute_Goods_List_Item> distributeGoodsLists;
    /**
     * Receives every row action. Callers identify the item by its adapter position, not by any
     * goods id.
     */
    onPositionClickListener listener;

    /**
     * Keeps a reference to the caller's list rather than a copy. notifyDataSetChanged then makes
     * the list view query getCount and getView again.
     */
    public void setDistributeList(List<Nmr_Distribute_Goods_List_Item> distributeLists) {
        distributeGoodsLists = distributeLists;
        notifyDataSetChanged();
    }

    public void setListener(onPositionClickListener listener) {
        this.listener = listener;

    }

    @Override

    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any data has been
        // set.
        return distributeGoodsLists == null ? 0 : distributeGoodsLists.size();
    }

    @Override
    public Object getItem(int position) {
        return distributeGoodsLists == null ? null : distributeGoodsLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move whenever the list order changes.
        return position;
    }

    /**
     * Holds the view lookups, done once per inflated row and stored as the row's tag, so recycled
     * rows skip findViewById.
     */
    protected class ViewHolder {
        private ImageView ivProductImage;
        public ImageView ivCommand;
        public ImageView ivPre;
        private TextView tvProductName;
        private TextView tvPrice;
        private TextView tvSymbol;
        private TextView tvMoney;
        private TextView tvExpected;
        private TextView tvEnd;
        public Button btnTop;
        public Button btnDelete;
        public Button btnCancleCommand;
        private LinearLayout rlRoot;
        private TextView tv_grounding_status;
        private ImageView iv_grounding_status;
        private TextView tvShareForMoney;

        public ViewHolder(View view) {
            ivProductImage = (ImageView) view.findViewById(R.id.iv_product_image);
            ivCommand = (ImageView) view.findViewById(R.id.iv_command);
            ivPre = (ImageView) view.findViewById(R.id.iv_pre_status);
            tvProductName = (TextView) view.findViewById(R.id.tv_product_name);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvSymbol = (TextView) view.findViewById(R.id.tv_currency_symbol);
            tvMoney = (TextView) view.findViewById(R.id.tv_money);
            tvExpected = (TextView) view.findViewById(R.id.tv_expected);
            tvEnd = (TextView) view.findViewById(R.id.tv_end);
            btnTop = (Button) view.findViewById(R.id.btn_zd);
            btnDelete = (Button) view.findViewById(R.id.btn_delete);
            btnCancleCommand = (Button) view.findViewById(R.id.btn_cancle_command);
            rlRoot = (LinearLayout) view.findViewById(R.id.rl_item);
            tv_grounding_status = (TextView) view.findViewById(R.id.tv_grounding_status);
            iv_grounding_status = (ImageView) view.findViewById(R.id.iv_grounding_status);
            tvShareForMoney = (TextView) view.findViewById(R.id.tv_share_for_money);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        if (convertView == null) {
            // The layout's root must be a SwipeMenuLayout, because the code below casts
            // convertView to that type.
            convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.my_store_distribute_product_listview_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // A final copy of the row, so the click lambdas can close this same swipe menu.
        final View finalConvertView = convertView;
        ((SwipeMenuLayout) convertView).setIos(true).setLeftSwipe(true);
        // getView is only reached when getCount is above zero, so the list is non-null here.
        Nmr_Distribute_Goods_List_Item item = distributeGoodsLists.get(position);
        if (item != null) {
            String is_presell=item.getIs_presell();

            // Each visibility and colour set in one branch is set again in the other. This matters
            // because a recycled row may carry the other state's styling.
            if ("1".equals(item.getGoods_state())) {
                //在售商品
                // recycled rows may come from an off-shelf item with swiping disabled
                ((SwipeMenuLayout) convertView).setSwipeEnable(true);
                vh.iv_grounding_status.setVisibility(View.GONE);
                vh.tvShareForMoney.setVisibility(View.VISIBLE);

                vh.tvMoney.setTextColor(StaticContext.CONTEXT.getResources().getColor(R.color.Red_F02B2B));
                vh.tvPrice.setTextColor(StaticContext.CONTEXT.getResources().getColor(R.color.Red_F02B2B));
                vh.tvProductName.setTextColor(StaticContext.CONTEXT.getResources().getColor(R.color.Black_333333));
                vh.tvSymbol.setTextColor(StaticContext.CONTEXT.getResources().getColor(R.color.Red_F02B2B));
                // The presale badge is shown only for items on sale. showCommand(vh, false) later
                // hides it again for recommended items.
                if("1".equals(is_presell)){
                    vh.ivPre.setVisibility(View.VISIBLE);
                }else {
                    vh.ivPre.setVisibility(View.GONE);
                }
            } else {
                //下架商品

                ((SwipeMenuLayout) convertView).setSwipeEnable(false);
                vh.ivPre.setVisibility(View.GONE);
                vh.iv_grounding_status.setVisibility(View.VISIBLE);
                vh.tvShareForMoney.setVisibility(View.GONE);
                vh.tvMoney.setTextColor(StaticContext.CONTEXT.getResources().getColor(R.color.Gray_999999));
                vh.tvPrice.setTextColor(StaticContext.CONTEXT.getResources().getColor(R.color.Gray_999999));
                vh.tvProductName.setTextColor(StaticContext.CONTEXT.getResources().getColor(R.color.Gray_999999));
                vh.tvSymbol.setTextColor(StaticContext.CONTEXT.getResources().getColor(R.color.Gray_999999));

                // State "5" gets its own status image. Every other state that is not "1" gets the
                // off-shelf image.
                if ("5".equals(item.getGoods_state())) {
                    Glide.with(StaticContext.appContext).load(R.mipmap.search_xiashi).into(vh.iv_grounding_status);
                } else {
                    Glide.with(StaticContext.appContext).load(R.mipmap.icon_fenxiao_xiajia).into(vh.iv_grounding_status);
                }
            }
            CommonUtil.loadImage2(vh.ivProductImage, item.getGoodsImage());
            vh.tvProductName.setText(item.getGoodsName());
            // The price string is parsed with Double.valueOf, which throws on null or non-numeric
            // text. A zero value such as "0.00" hides the price together with the two labels
            // around it.
            if (Double.valueOf(item.getGoodsPrice()) == 0) {
                vh.tvPrice.setVisibility(View.GONE);
                vh.tvEnd.setVisibility(View.GONE);
                vh.tvExpected.setVisibility(View.GONE);
            }else {
                vh.tvPrice.setText(DataFormatter.formatString(item.getGoodsPrice()));
                vh.tvPrice.setVisibility(View.VISIBLE);
                vh.tvEnd.setVisibility(View.VISIBLE);
                vh.tvExpected.setVisibility(View.VISIBLE);
            }
            // The distribution amount is always shown, whatever the price.
            vh.tvMoney.setText(DataFormatter.formatString(item.getGoods_distribution_money()));

            // The row is first reset to the non-recommended layout and only then switched if the
            // item is recommended. This stops a recycled row from keeping the previous item's
            // badge.
            showCommand(vh, true);
            final String isRecommend = distributeGoodsLists.get(position).getD_is_recommend();
            final boolean isCommand = "1".equals(isRecommend);
            if (isCommand) {
                //推荐商品
                showCommand(vh, false);
            }
            // Handlers are replaced on every bind, so each one captures the current position. Each
            // swipe action closes the menu after notifying the listener.
            vh.btnTop.setOnClickListener(view -> {
                listener.top(position);
                ((SwipeMenuLayout) finalConvertView).smoothClose();
            });

            vh.btnCancleCommand.setOnClickListener(view -> {
                listener.topCancel(position);
                ((SwipeMenuLayout) finalConvertView).smoothClose();
            });

            vh.btnDelete.setOnClickListener(view -> {
                listener.delete(position);
                ((SwipeMenuLayout) finalConvertView).smoothClose();
            });
            // Sharing is only visible for items on sale, so this callback fires only for on-sale
            // rows.
            vh.tvShareForMoney.setOnClickListener(v -> listener.shareForMoney(position));

            // The goods state is read again when the row is clicked. Off-shelf rows show a toast
            // and the listener is not called.
            vh.rlRoot.setOnClickListener(v -> {
                if ("1".equals(item.getGoods_state())) {
                    listener.onPosition(position);
                } else {
                    AppToast.showToast("该商品已下架");
                }
            });
        }
        return convertView;
    }

    /**
     * When notCommand is true, the row shows the top button. When it is false, the row shows the
     * recommended badge and the cancel button instead.
     */
    private void showCommand(ViewHolder vh, boolean notCommand) {
        // In the recommended branch the presale badge is also hidden, so the recommended badge
        // wins. The call must therefore come after the presale visibility is set in getView.
        if (notCommand) {
            vh.btnCancleCommand.setVisibility(View.GONE);
            vh.ivCommand.setVisibility(View.GONE);
            vh.btnTop.setVisibility(View.VISIBLE);
        } else {
            vh.btnCancleCommand.setVisibility(View.VISIBLE);
            vh.ivCommand.setVisibility(View.VISIBLE);
            vh.ivPre.setVisibility(View.GONE);
            vh.btnTop.setVisibility(View.GONE);
        }
    }

    /**
     * Every callback gets the adapter position. It stays valid only while the list passed to
     * setDistributeList is unchanged.
     */
    public interface onPositionClickListener {
        void top(int position);

        void topCancel(int position);

        void delete(int position);

        void onPosition(int position);

        void shareForMoney(int position);
    }
}
