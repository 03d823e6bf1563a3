/*
 * Shows a pull-to-refresh list of handpicked goods fetched by a single GET request, with a
 * picture, a name and optional extra info in each row; tapping a row opens ProductInfoActivity for
 * that goods id. initComponent wires the views and sends the first request. update replaces
 * foodsList with each reply and notifies FoodAdapter, which reads foodsList directly on every
 * call. Until the first reply foodsList is null and the adapter reports no rows.
 */
package com.obsalia.activity.product;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_FoodList;
import com.obsalia.entity.Nmr_Hometown_Good;
import com.obsalia.net.CoreManager;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

import java.util.List;

/**
 * 精挑细选
 */

public class ProductHandpickFoodActivity extends BaseActivity {
    private PullToRefreshListView mPullToRefreshListView;
    private FoodAdapter foodAdapter;
    /**
     * Replaced as a whole by each reply, never appended to; null until the first reply.
     */
    private List<Nmr_Hometown_Good> foodsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handpick_food_material_2);
        initComponent();
    }

    private void initComponent() {
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        TextView textView = (TextView) findViewById(R.id.tv_center_title);
        textView.setText(getString(R.string.delicate_food_material));
        mPullToRefreshListView = (PullToRefreshListView)findViewById(R.id.pull_refresh_list);
        mPullToRefreshListView.setOnRefreshListener(refreshView -> {
            // The spinner is closed after 1.5 s whatever the reply does; a refresh reloads and
            // replaces the whole list.
            mPullToRefreshListView.postDelayed(() -> mPullToRefreshListView.onRefreshComplete(), 1500);
            loadData();
        });
        // Row positions are one higher than foodsList indexes, so position 1 opens item 0.
        mPullToRefreshListView.setOnItemClickListener((parent, view, position, id) -> ProductInfoActivity.actionStart(foodsList.get(position-1).getGoodsId()));

        foodAdapter = new FoodAdapter();
        mPullToRefreshListView.setAdapter(foodAdapter);

        loadData();

    }


    class FoodAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // A null list counts as empty, so the adapter can be attached before any data arrives.
            return foodsList == null ? 0 : foodsList.size();
        }

        @Override
        public Object getItem(int position) {
            return foodsList == null ? null : foodsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Views are looked up only when a row is inflated and are then cached as its tag, so
            // recycled rows skip findViewById.
            if (convertView == null){
                viewHolder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.item_handpick_food_material, null);
                viewHolder.imgGoodPic = (ImageView) convertView.findViewById(R.id.img_goods_pic);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_goods_name);
                viewHolder.tvOtherInfo = (TextView) convertView.findViewById(R.id.tv_other_info);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            Nmr_Hometown_Good nmrHometownGood = foodsList.get(position);
            // A null entry leaves a recycled row showing whatever it held before.
            if (nmrHometownGood != null){
                CommonUtil.originalloadImageRoot(ProductHandpickFoodActivity.this, null,
                        viewHolder.imgGoodPic, nmrHometownGood.getGoodsEffectimage(), R.drawable.img_default_page, false, false);

                // Text sizes and the line limit are set on every bind, not only when the row is
                // inflated.
                viewHolder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                viewHolder.tvName.setMaxLines(2);
                viewHolder.tvOtherInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                viewHolder.tvName.setText(nmrHometownGood.getGoodsName());
                // Blank extra info hides the line, so a recycled row does not keep an old value.
                if (StrUtil.isNotBlank(nmrHometownGood.getGoodsOtherInfo())){
                    viewHolder.tvOtherInfo.setVisibility(View.VISIBLE);
                    viewHolder.tvOtherInfo.setText(nmrHometownGood.getGoodsOtherInfo());
                }else {
                    viewHolder.tvOtherInfo.setVisibility(View.GONE);
                }

            }

            return convertView;
        }
    }

    private void loadData(){
        // "jxsc" fills the placeholder in the URL template for request code
        // GET_QUERY_HANDPICK_FOOD_WHAT.
        CoreManager.sendStringGet(UrlUtil.GET_QUERY_HANDPICK_FOOD_WHAT, this, String.format(UrlUtil.getUrl(UrlUtil.GET_QUERY_HANDPICK_FOOD_WHAT),"jxsc"));
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // Null feeds and other request codes are ignored; a reply whose list is null leaves
        // foodsList null and the list empty.
        if (feed != null){
            switch (what){
                case UrlUtil.GET_QUERY_HANDPICK_FOOD_WHAT:
                    Nmr_FoodList foodList = ((Nmr_FoodList) feed);
                    if (foodList != null) {
                        foodsList = foodList.getFoodsList();
                        foodAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    class ViewHolder{
        ImageView imgGoodPic;
        TextView tvName;
        TextView tvOtherInfo;
    }
}
