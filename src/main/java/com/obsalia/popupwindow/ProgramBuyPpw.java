/*
 * Shows a popup listing the goods tied to a program id, fetched from the server, where each row's
 * cart button hands its good to the hosting context. The constructor sizes the window and stores
 * the id, then initView inflates the layout, wires the close button, installs an empty-state image
 * and starts the request. When the response carries a non-empty list, that list becomes the
 * adapter's data; otherwise the empty image stays. Cart clicks reach the host only if the context
 * implements OnAddCartListener.
 */
package com.obsalia.popupwindow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BasePopupWindow;
import com.obsalia.entity.BaseProgramGood;
import com.obsalia.entity.BaseProgramGoodList;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.listener.OnAddCartListener;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DensityUtil;
import com.obsalia.util.ScreenUtil;
import com.obsalia.util.UrlUtil;

import java.util.List;

public class ProgramBuyPpw extends BasePopupWindow {
    private List<BaseProgramGood> data;
    ListView mListView;
    String programId;
    OnAddCartListener listener;

    public ProgramBuyPpw(Context context, View anchor, String programId) {
        super(context, anchor);
        setWidth(DensityUtil.dip2px(300));
        // Height is taken from the screen width, so the window's height follows the device width
        // while its width stays fixed at 300dp.
        setHeight(ScreenUtil.getScreenWidth());
        // The id must be stored before initView runs, because initView ends by calling loadData,
        // which puts this id into the request.
        this.programId = programId;
        initView();
    }

    @Override
    protected void initView() {
        // When the context does not implement the interface, the field stays null and the cart
        // buttons do nothing.
        if (mContext instanceof OnAddCartListener) {
            listener = (OnAddCartListener) mContext;
        }

        contentView = mLayoutInflater.inflate(R.layout.ppw_program_buy, null);
        setContentView(contentView);
        contentView.findViewById(R.id.ib_close).setOnClickListener(v -> {
            dismiss();
        });
        setFocusable(true);

        mListView = (ListView)contentView.findViewById(R.id.list_view);

        // 设置空白页
        ImageView imageView = (ImageView) View.inflate(mContext, R.layout.common_item_imageview_4, null);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(300)));
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(R.mipmap.gouwuche);
        imageView.setVisibility(View.GONE);
        ((ViewGroup) mListView.getParent()).addView(imageView);
        mListView.setEmptyView(imageView);

        loadData();
    }

    private void loadData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("live_id", programId);

        // The response is parsed into BaseProgramGoodList, and only the success callback is
        // handled here.
        AsyncInstance.getInstance().sendData2(null, UrlUtil.PROGRAM_BUY_CODE, BaseProgramGoodList.class,
                UrlUtil.getUrl(UrlUtil.PROGRAM_BUY_CODE), map,
        new AsyncInstance.OnServerDataListener() {
            @Override
            public void onSuccess(BaseFeed baseFeed) {
                BaseProgramGoodList baseProgramList = (BaseProgramGoodList) baseFeed;
                // A null or empty list leaves the adapter unset, so the empty image stays visible.
                if (CommonUtil.isNotEmpty(baseProgramList.getData())) {
                    data = baseProgramList.getData();
                    mListView.setAdapter(new ProgramArrayAdapter(R.layout.item_ppw_program_buy, data));
                }
            }
        });
    }

    class ProgramArrayAdapter extends ArrayAdapter {
        int resource;
        List<BaseProgramGood> list;

        public ProgramArrayAdapter(int resource, List<BaseProgramGood> list) {
            super(mContext, resource, list);
            this.resource = resource;
            this.list = list;
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled: the view lookups happen once per inflated view, and the holder is
            // kept in the view's tag for reuse.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(resource, null);
                viewHolder = new ViewHolder();

                viewHolder.imageView = (ImageView)convertView.findViewById(R.id.image_view);
                viewHolder.tvProductName = (TextView)convertView.findViewById(R.id.tv_product_name);
                viewHolder.tvPrice = (TextView)convertView.findViewById(R.id.tv_price);
                viewHolder.imgCart = (ImageView)convertView.findViewById(R.id.img_cart);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            BaseProgramGood good = list.get(position);
            if (good != null) {
                CommonUtil.loadImage(viewHolder.imageView, good.getImg_path());
                viewHolder.tvProductName.setText(good.getGoods_name());
                viewHolder.tvPrice.setText(good.getPrice());
            }

            // 加入购物车
            viewHolder.imgCart.setOnClickListener(v -> {
                if (listener != null) {
                    listener.addCart(good);
                }
            });

            return convertView;
        }
    }

    class ViewHolder {
        ImageView imageView;
        ImageView imgCart;
        TextView tvPrice;
        TextView tvProductName;
    }
 
}
