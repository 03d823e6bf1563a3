/*
 * Shows a list of coupon cards, where one type code, given with the list, decides for every row
 * which state stamp it shows and whether its transfer and exchange buttons work. setList stores
 * the items and the type and refreshes the list. getView then builds or reuses a row, fills it
 * from the item and picks the stamp for the type. It sets the shared isGreen field, which
 * setButtonState reads straight after, so that field must be written before that call. Button taps
 * go to the listener registered with setOnButtonClick, and a tap on the row body opens
 * SingleLiQuanDetailActivity for the card number.
 */
package com.obsalia.adapter.liquan;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.activity.liquan.SingleLiQuanDetailActivity;
import com.obsalia.entity.LiQuanImageBase;
import com.obsalia.entity.Nmr_LiQuan_list_Item;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DateUtil;
import com.obsalia.util.StaticContext;

import java.util.List;

public class MyLiQuanListViewAdapter extends BaseAdapter {
    int couponsImage;
    private List<Nmr_LiQuan_list_Item> list;
    Context context;
    /**
     * Type code passed with the list; getView handles the values 1 to 4, and only type 1 leaves
     * the buttons active.
     */
    int type;

    /**
     * One flag for the whole adapter, not one per row; each getView sets it from type just before
     * setButtonState reads it.
     */
    private boolean isGreen = true; // 按钮状态

    public MyLiQuanListViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * The type applies to every row of this list, and notifyDataSetChanged makes the list view
     * call getView again with the new data.
     */
    public void setList(List<Nmr_LiQuan_list_Item> list, int type) {
        this.list = list;
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before setList is
        // called.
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
        // A null convertView means there is no row to reuse, so the layout is inflated once and
        // its views are stored in a ViewHolder kept as the view's tag; reused rows fetch the
        // holder from the tag instead of searching again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.liquan_list_view_item, null);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tvCurrencySymbol = (TextView) convertView.findViewById(R.id.tv_currency_symbol);
            viewHolder.tvSn = (TextView) convertView.findViewById(R.id.tv_sn);
            viewHolder.tvProductName = (TextView) convertView.findViewById(R.id.tv_product_name);
            viewHolder.tvDuration = (TextView) convertView.findViewById(R.id.tv_duration);
            viewHolder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
            viewHolder.imgIcon = (ImageView) convertView.findViewById(R.id.img_dianzi_no);
            viewHolder.btnTransfer = (Button) convertView.findViewById(R.id.btn_transfer);
            viewHolder.btnExchange = (Button) convertView.findViewById(R.id.btn_exchange);
            viewHolder.imgAlmostOver = (ImageView) convertView.findViewById(R.id.img_almost_over);
            viewHolder.imgState = (ImageView) convertView.findViewById(R.id.img_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The list cannot be null here, because getCount returns 0 for a null list and no row is
        // then requested.
        final Nmr_LiQuan_list_Item item = list.get(position);
        if (item != null) {

            // Listeners are replaced on every bind, so a reused row reports the current position
            // and item rather than the ones it was first built for.
            viewHolder.btnTransfer.setOnClickListener(v -> {
                if (ionButtonClick != null) {
                    List<LiQuanImageBase> cardImgs = item.getCardImgs();
                    // The share image is the path of the first card image, or an empty string when
                    // the item has none.
                    String imageUrl = "";
                    if (cardImgs != null && cardImgs.size() > 0) {
                        imageUrl = cardImgs.get(0).getEgci_img_path();
                    }
                    ionButtonClick.transfer(position, item.getEgck_id(), item.getRcode(), item
                            .getShareTitle(), item.getShareContent(), imageUrl, item.getShareUrl());
                }
            });

            viewHolder.btnExchange.setOnClickListener(v -> {
                if (ionButtonClick != null) {
                    ionButtonClick.exchange(position, item.getEgck_card_num());
                }
            });

            viewHolder.tvPrice.setText(item.getEgc_price());
            viewHolder.tvSn.setText(context.getString(R.string.liquan_no) + item.getEgck_card_num());
            viewHolder.tvProductName.setText(item.getEgc_name());
            // isUsed 10 or 20 colours the price and currency symbol with the item's own hex
            // colour, so egc_color "FF6600" becomes "#FF6600"; any other value greys them out.
            // Color.parseColor throws IllegalArgumentException on text it cannot parse.
            if (item.getIsUsed() == 10 || item.getIsUsed() == 20) {
                viewHolder.tvPrice.setTextColor(Color.parseColor("#" + item.getEgc_color()));
                viewHolder.tvCurrencySymbol.setTextColor(Color.parseColor("#" + item.getEgc_color()));
            } else {
                viewHolder.tvPrice.setTextColor(context.getResources().getColor(R.color.Gray_B3B3B3));
                viewHolder.tvCurrencySymbol.setTextColor(context.getResources().getColor(R.color.Gray_B3B3B3));
            }
            viewHolder.rl.setOnClickListener(v -> {
                SingleLiQuanDetailActivity.actionStart(item.getEgck_card_num());
            });
            // Both validity timestamps are formatted as yyyy.MM.dd and joined with "-" after the
            // label.
            viewHolder.tvDuration.setText("有效期：" + DateUtil.formatLong2Tate(item.getEgc_effect_start_time(), "yyyy.MM.dd") + "-" + DateUtil.formatLong2Tate(item.getEgc_effect_end_time(), "yyyy.MM.dd"));

            // The near-expiry marker appears only in type 1 and only when the flag equals "1"; the
            // GONE branch hides a marker left over from a reused row.
            if (type == 1 && item.getToExpireFlag().equals("1")) {
                viewHolder.imgAlmostOver.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imgAlmostOver.setVisibility(View.GONE);
            }
        }

        // Runs even when the item is null, so every row still gets its stamp and button state from
        // the type.
        if (type == 1) {
            isGreen = true; // 按钮状态
            viewHolder.imgState.setVisibility(View.GONE);
            viewHolder.imgIcon.setVisibility(View.GONE);
        } else if (type == 2) {
            isGreen = false; // 按钮状态
            viewHolder.imgState.setVisibility(View.VISIBLE);
            viewHolder.imgState.setBackgroundResource(R.mipmap.icon_yiguoqi);
            viewHolder.imgIcon.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            isGreen = false; // 按钮状态
            viewHolder.imgState.setVisibility(View.VISIBLE);
            viewHolder.imgState.setBackgroundResource(R.mipmap.icon_yiduihuan);
            viewHolder.imgIcon.setVisibility(View.VISIBLE);
        } else if (type == 4) {
            isGreen = false; // 按钮状态
            viewHolder.imgState.setVisibility(View.VISIBLE);
            viewHolder.imgIcon.setVisibility(View.VISIBLE);
            // Receive state 30 picks the received stamp; any other state, or a null item, picks
            // the waiting stamp.
            if (item != null && item.getEgco_receive_state() == 30) {  // 已领取
                viewHolder.imgState.setBackgroundResource(R.mipmap.icon_yilingqu);
            } else {
                viewHolder.imgState.setBackgroundResource(R.mipmap.icon_dailingqu);
            }
        }

        // 按钮状态
        setButtonState(viewHolder);

        return convertView;
    }

    // 按钮状态
    private void setButtonState(ViewHolder viewHolder) {
        // Both branches set enabled, clickable, text colour and background, so a reused row never
        // keeps the previous row's button look.
        CommonUtil.controlView(viewHolder.btnExchange);
        CommonUtil.controlView(viewHolder.btnTransfer);
        // When true, exchange is drawn as a filled green button with white text and transfer as a
        // green outline; when false, both are greyed and ignore taps.
        if (isGreen) {
            viewHolder.btnExchange.setEnabled(true);
            viewHolder.btnTransfer.setEnabled(true);
            viewHolder.btnExchange.setClickable(true);
            viewHolder.btnTransfer.setClickable(true);
            viewHolder.btnExchange.setTextColor(0xFFFFFFFF);
            viewHolder.btnExchange.setBackgroundResource(R.drawable.empty_green_button_shape_pressed);
            viewHolder.btnTransfer.setTextColor(context.getResources().getColor(R.color
                    .Green_00A653));
            viewHolder.btnTransfer.setBackgroundResource(R.drawable
                    .empty_green_button_shape_normal);
        } else {
            viewHolder.btnExchange.setEnabled(false);
            viewHolder.btnTransfer.setEnabled(false);
            viewHolder.btnExchange.setClickable(false);
            viewHolder.btnTransfer.setClickable(false);
            viewHolder.btnExchange.setTextColor(0xFFFFFFFF);
            viewHolder.btnExchange.setBackgroundResource(R.drawable.gray_round_button);
            viewHolder.btnTransfer.setTextColor(context.getResources().getColor(R.color
                    .Gray_CCCCCC));
            viewHolder.btnTransfer.setBackgroundResource(R.drawable
                    .empty_white_button_shape_normal);
        }
    }

    /**
     * Holds the row's child views so that getView looks each one up only once per inflated row.
     */
    class ViewHolder {

        private TextView tvPrice;
        private TextView tvSn;
        private TextView tvProductName;
        private TextView tvCurrencySymbol;
        private TextView tvDuration;
        private RelativeLayout rl;
        private ImageView imgIcon;
        private Button btnTransfer, btnExchange;
        private ImageView imgAlmostOver;
        private ImageView imgState;

    }

    /**
     * Stays null until setOnButtonClick is called; button taps are ignored until then.
     */
    private IonButtonClick ionButtonClick;

    /**
     * transfer receives the item's id, rcode, share text and first image path; exchange receives
     * only the card number.
     */
    public interface IonButtonClick {
        void transfer(int position, String cardId, String rcode, String shareTitle, String shareContent, String
                shareImage, String shareUrl);

        void exchange(int position, String cardNum);
    }

    public void setOnButtonClick(IonButtonClick ionButtonClick) {
        this.ionButtonClick = ionButtonClick;
    }
}
