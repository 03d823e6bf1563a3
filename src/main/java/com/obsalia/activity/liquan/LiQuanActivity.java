/*
 * Shows a two-column grid of LiQuan items under a tappable banner header, refreshed by pull-down
 * and extended by pull-up. Each pull-down sends two independent requests: one for the banner,
 * whose first entry fills the header image and decides where a tap leads, and one for the item
 * list starting at page 1. The inherited mId, mSize and isLoadFinish fields carry the paging
 * state, which onPullDown and onPullUp set before calling loadData. The loadData callback merges
 * results into mList, which the adapter shares, and switches between the grid and an empty-state
 * view.
 */
package com.obsalia.activity.liquan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalia.activity.CommonWebViewActivity;
import com.obsalia.activity.LoginActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.product.ProductInfoActivity;
import com.obsalia.activity.recycler.BaseRefreshRecyclerActivity;
import com.obsalia.activity.store.StoreInfoActivity;
import com.obsalia.adapter.liquan.LiQuanAdapter;
import com.obsalia.decoration.GridSpaceItemDecoration;
import com.obsalia.entity.LiQuanBase;
import com.obsalia.entity.LiQuanBaseList;
import com.obsalia.entity.Nmr_Adv;
import com.obsalia.entity.Nmr_AdvList;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DensityUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class LiQuanActivity extends BaseRefreshRecyclerActivity {
    /**
     * Shared by reference with LiQuanAdapter; loadData clears and appends to this same instance
     * and then notifies the wrapping adapter.
     */
    private List<LiQuanBase> mList = new ArrayList<>();

    /****************默认空页面*********************************/

    private View mDefaultView;

    private ImageView imageDefaultView;

    private TextView tvDefaultText;

    private View mHeadView;

    private ImageView mImageView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_li_quan);

        initComponent();
    }

    private void initComponent() {
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        TextView myLiQuan = (TextView) findViewById(R.id.tv_right_title);
        myLiQuan.setText("我的礼券");
        myLiQuan.setTextColor(getResources().getColor(R.color.Green_32A327));
        myLiQuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(MyLiQuanActivity.class, "", true);
            }
        });
        // The grid has two columns, and the decoration below passes the same count 2 so the
        // spacing matches the layout.
        super.initComponent(new GridLayoutManager(this, 2), new LiQuanAdapter(this, mList));
        mRecyclerView.addItemDecoration(new GridSpaceItemDecoration(DensityUtil.dip2px(8), 2));
        mHeadView = LayoutInflater.from(this).inflate(R.layout.common_item_imageview_2, null);

        /*******************获取相关imageview 和View**********************************************/
        mImageView = (ImageView) mHeadView.findViewById(R.id.image_view);

        // Added as a header of the wrapping adapter, so the banner sits above the first row of
        // items.
        mWrapAdapter.addHeaderView(mHeadView);

        /*******************设置默认View根据情况进行显示 **********************************************/

        mDefaultView = findViewById(R.id.ll_default);

        tvDefaultText = (TextView) findViewById(R.id.tv_default_text);

        imageDefaultView = (ImageView) findViewById(R.id.image_default_view);


        ((TextView) findViewById(R.id.tv_center_title)).setText(getString(R.string.home_liquan));
        // The first load uses the same path as a pull-down refresh.
        onPullDown();

    }


    @Override
    protected void onPullDown() {

        // The banner request runs independently of the list request below, so its callback may
        // arrive before or after the list callback.
        AsyncInstance.getInstance().sendData2(LiQuanActivity.this, UrlUtil.COMMON_GET_ADV_WHAT, Nmr_AdvList.class, String.format(UrlUtil.getUrl(UrlUtil.COMMON_GET_ADV_WHAT),"lqzq"), null, (response) -> {

            List<Nmr_Adv> nmrAdvList = ((Nmr_AdvList) response).getAdv_list();

            if (nmrAdvList != null && nmrAdvList.size() > 0) {
                // Only the first banner is used; a null or empty banner list leaves the header
                // image as it was.
                Nmr_Adv adv = nmrAdvList.get(0);

                CommonUtil.loadImage(mImageView,adv.getAdvTitle());

                // The image becomes visible only when the banner's title, the value handed to
                // loadImage as the image source, is non-null.
                if (adv.getAdvTitle() != null){
                    mImageView.setVisibility(View.VISIBLE);
                }

                mHeadView.setOnClickListener(view -> {
                    // Types 1, 2 and 3 open a web page, a product or a store, each with advContent
                    // as the argument; a null type or any other value makes the tap do nothing.
                    if (adv.getAdvType() != null) {
                        switch (adv.getAdvType()) {
                            case 1:
                                //跳转到web
                                CommonWebViewActivity.actionStart("", adv.getAdvContent());
                                break;
                            case 2:
                                //跳转到product
                                ProductInfoActivity.actionStart(adv.getAdvContent());
                                break;
                            case 3:
                                //跳转到store
                                StoreInfoActivity.actionStart(adv.getAdvContent());
                                break;
                        }
                    }
                });
            }
        });


        // On refresh, page 1 is requested with as many items as are already shown, so the reloaded
        // list covers what was visible. For example, 30 items shown gives id 1 and size 30; an
        // empty list leaves mSize at its previous value.
        if (CommonUtil.isNotEmpty(mList)) {
            mSize= mList.size();
        }

        mId = 1;

        loadData(this);
    }

    private void loadData(FragmentActivity activity) {
        ArrayMap<String, String> mapData = new ArrayMap<>();
        mapData.put("id", String.valueOf(mId));
        mapData.put("size",String.valueOf(mSize));
        AsyncInstance.getInstance().sendData2(activity, UrlUtil.POST_LI_QUAN_INDEX_WHAT, LiQuanBaseList.class, UrlUtil.getUrl(UrlUtil.POST_LI_QUAN_INDEX_WHAT), mapData, (response) -> {

            LiQuanBaseList baseList = (LiQuanBaseList) response;

            // Page 1 replaces the list, so a refresh discards old items instead of appending them
            // a second time.
            if (mId == 1){
                mList.clear();
            }

            if (CommonUtil.isNotEmpty(baseList.getCartList())) {
                // The append is skipped only when every returned item is already in the list; a
                // page that partly overlaps is appended whole, with equality as LiQuanBase defines
                // it.
                if (!mList.containsAll(baseList.getCartList())){
                    mList.addAll(baseList.getCartList());
                }

                // a page holds 12 items; an incomplete page means nothing more to load
                if (mList.size() % PAGE_SIZE != 0){
                    // If PAGE_SIZE were 12, 30 items leave remainder 6 and loading stops. 24 items
                    // leave 0, so loading stays open until a later empty page reaches the else
                    // branch.
                    isLoadFinish = true;
                }

            } else {
                isLoadFinish = true;
            }

            mWrapAdapter.notifyDataSetChanged();


            if (CommonUtil.isNotEmpty(mList)){
                // isAddFootView ensures the footer is added once; updateFootView runs only after
                // loading has finished.
                if (!isAddFootView){
                    addFootView();
                }
                if (isLoadFinish){
                    updateFootView();
                }

                mRecyclerView.setVisibility(View.VISIBLE);
                mDefaultView.setVisibility(View.GONE);
            }else {

                // With no items at all, the grid is hidden and the empty-coupon image and
                // no-LiQuan text are shown instead.
                mRecyclerView.setVisibility(View.GONE);
                mDefaultView.setVisibility(View.VISIBLE);

                imageDefaultView.setImageResource(R.mipmap.iv_null_coupon);

                tvDefaultText.setText(R.string.no_liquan);

            }

        });
    }


    /**
     * Opens c with value under "data" and flag under "fromMine", but only for a logged-in member.
     */
    private void goToActivity(Class c,String value,boolean flag){

        Intent intent = new Intent();

        // Without a member name the intent goes to LoginActivity instead and carries neither
        // extra.
        if (StrUtil.isNotBlank(Constant.MEMBERNAME)){
            intent.setClass(this,c);
            intent.putExtra("data",value);
            intent.putExtra("fromMine",flag);
        }else {
            intent.setClass(this,LoginActivity.class);
        }

        startActivity(intent);

    }


    @Override
    protected void onPullUp() {
            // Paging needs a non-empty list; an empty list waits for a pull-down.
            if (CommonUtil.isNotEmpty(mList)){
                mSize = PAGE_SIZE;
                // Page numbers start at 1: 24 items with a page size of 12 gives 24 / 12 + 1 = 3.
                // Integer division means a partial last page yields that same page's id again.
                mId = mList.size() / PAGE_SIZE + 1;
                loadData(null);
            }
    }


    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, LiQuanDetailActivity.class);
        // position indexes mList directly, and the tapped item's egc id is passed to the detail
        // screen under "id".
        intent.putExtra("id", mList.get(position).getEgc_id());
        startActivity(intent);
    }
}
