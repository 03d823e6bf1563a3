/*
 * Drops a full-width grid of purchaser categories below the anchor, with an extra "all" entry
 * placed first and the current choice checked. A tap reports its grid position to the host
 * activity and then closes the popup. Positions count the extra entry: with categories [A, B],
 * position 0 is "all" and position 2 is B, and selectedPosition uses the same numbering.
 */
package com.obsalia.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.activity.product.ProductBigBuyerActivity2;
import com.obsalia.base.BasePopupWindow;
import com.obsalia.entity.Nmr_PurchaserSmallType;

import java.util.ArrayList;
import java.util.List;

public class PurchaserCategoryPpw extends BasePopupWindow {
    private View mView;
    private List<Nmr_PurchaserSmallType> types;
    private int selectedPosition;

    public PurchaserCategoryPpw(Context context, View anchor, List<Nmr_PurchaserSmallType> types, int selectedPosition) {
        super(context, anchor);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.types = types;
        this.selectedPosition = selectedPosition;
        initView();
    }

    @Override
    protected void initView() {
        setAnimationStyle(R.style.popupAnimation);

        mView = LayoutInflater.from(mContext).inflate(R.layout.ppw_purchaser_category, null);
        // The leading entry has only its display name set.
        Nmr_PurchaserSmallType type = new Nmr_PurchaserSmallType();
        type.setTypeName(mContext.getString(R.string.circle_all));
        // A new local list holds the leading entry plus the categories, leaving the caller's list
        // in the field unchanged.
        List<Nmr_PurchaserSmallType> types = new ArrayList<>();
        types.add(0, type);
        types.addAll(this.types);
        GridView gridView = (GridView) mView.findViewById(R.id.grid_view);
        BaseArrayAdapter adapter = new BaseArrayAdapter(types);
        gridView.setAdapter(adapter);
        gridView.setItemChecked(selectedPosition, true);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            ((ProductBigBuyerActivity2)mContext).updatePpwSelectedPosition(position);
            dismiss();
        });
        setContentView(mView);
    }

    @Override
    public void show() {
        // Zero offsets place the popup directly under the anchor's bottom-left corner.
        showAsDropDown(anchor, 0, 0);
    }

    class BaseArrayAdapter extends ArrayAdapter<Nmr_PurchaserSmallType> {
        List<Nmr_PurchaserSmallType> types;

        public BaseArrayAdapter(List<Nmr_PurchaserSmallType> types) {
            super(mContext, R.layout.item_purchaser_category, types);
            this.types = types;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_purchaser_category, null);

                viewHolder.tvItem = (TextView)convertView.findViewById(R.id.tv_item);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Each cell shows only the category name, read from the combined list this adapter was
            // given.
            viewHolder.tvItem.setText(types.get(position).getTypeName());

            return convertView;
        }
    }

    class ViewHolder {
        TextView tvItem;
    }
}
