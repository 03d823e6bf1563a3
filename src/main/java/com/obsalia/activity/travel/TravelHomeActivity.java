/*
 * Keeps a list of travel trips that loads one page at a time. onStart and the pull-down and
 * pull-up handlers all call loadData with page mId. The loadData callback merges the returned
 * trips into mList, stores bannerList, refreshes the adapter, switches the empty-state layout on
 * or off and rebuilds the banner. TravelListAdapter and both click handlers read mList and
 * bannerList, and they shift positions by one whenever bannerList is non-empty, because the header
 * row then sits at position 0. Tapping a trip or a banner image opens TravelDetailActivity with
 * its ot_id. A top image or top URL in the response replaces the banner with a single image that
 * opens a web page.
 */
package com.obsalia.activity.travel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obsalia.activity.CommonWebViewActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.recycler.BaseRefreshRecyclerActivity;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.decoration.ContractItemDecoration;
import com.obsalia.entity.NmrTravelAllList;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.message.MessageDealMainJump;
import com.obsalia.util.AppLog;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Paged travel list with an optional banner header row, loaded from request TRAVEL_GET_ALL_LIST.
 */
public class TravelHomeActivity extends BaseRefreshRecyclerActivity {

    /**
     * Inflated once in initView and handed to every ViewHolderHeader, so the header row always
     * shows this same banner view.
     */
    private View viewHeader;
    private Banner viewPager;
    private ImageView imageDefaultView;
    private LinearLayout layoutDefaultView;
    private TextView tvDefaultText;

    /**
     * Trips in display order, merged across pages and keyed by ot_id; row positions map onto it
     * with a one-row offset when a banner is shown.
     */
    private List<NmrTravelAllList.TourismItemsBean> mList = new ArrayList<>();
    /**
     * Replaced on each response. Whether it is empty decides whether the adapter adds the header
     * row.
     */
    private List<NmrTravelAllList.LbImagesBean> bannerList = new ArrayList<>();
    /**
     * The latest response, read again when a banner image is clicked, so a click follows the most
     * recent top_img and top_goto_url.
     */
    private NmrTravelAllList allList;
    private List<String> imagesUrl = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_home);
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from TravelDetailActivity, so the current page
        // mId is fetched again and merged rather than appended twice.
        loadData();
    }

    private void initView(){
        layoutDefaultView = (LinearLayout) findViewById(R.id.layout_default_page);
        imageDefaultView = (ImageView) findViewById(R.id.image_default_view);
        imageDefaultView.setImageResource(R.mipmap.lvyouqueshen);
        tvDefaultText = (TextView) findViewById(R.id.tv_default_text);
        tvDefaultText.setText(R.string.travel_home_default_text);

        // The empty-state views are looked up before the list is set up, because the loadData
        // callback toggles layoutDefaultView.
        super.initComponent(new LinearLayoutManager(this), new TravelListAdapter(this));

        TextView centerTitle = (TextView) findViewById(R.id.tv_center_title);
        TextView rightTitle = (TextView) findViewById(R.id.tv_right_title);
        ImageView imageBack = (ImageView) findViewById(R.id.img_back);

        imageBack.setOnClickListener((View.OnClickListener) view -> finish());

        centerTitle.setText(getString(R.string.travel_home_title));
        rightTitle.setText(getString(R.string.travel_home_right));
        rightTitle.setOnClickListener((View.OnClickListener) view -> {
            // MyJourneyActivity opens only when CommonUtil.checkLogin2 returns true, and it is
            // started without a junpFrom extra.
            if (CommonUtil.checkLogin2()) {
                Intent intent = new Intent(StaticContext.CONTEXT, MyJourneyActivity.class);
                startActivity(intent);
            }
        });

        viewHeader = View.inflate(this, R.layout.travel_viewpager_head, null);
        viewPager = (Banner) viewHeader.findViewById(R.id.view_pager);

        mRecyclerView.addItemDecoration(new ContractItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.divider_home_circle_bg, 0));
    }

    private void loadData(){
        ArrayMap<String, String> map = new ArrayMap<>();

        // The page number goes out as pnum. onPullDown resets it to 1 and onPullUp raises it by
        // one before each call.
        map.put("pnum", String.valueOf(mId));

        AsyncInstance.getInstance().sendData2(TravelHomeActivity.this, UrlUtil.TRAVEL_GET_ALL_LIST, NmrTravelAllList.class, UrlUtil.getUrl(UrlUtil.TRAVEL_GET_ALL_LIST), map, (BaseFeed feed) -> {
            allList = (NmrTravelAllList) feed;

            // Page 1 clears the list first, so a pull-down replaces the trips instead of adding to
            // them.
            if (mId == 1) {
                mList.clear();
            }

            if (CommonUtil.isNotEmpty(allList.getTourism_items())){
                // Adds only trips not already present (judged by ot_id), such as those of the
                // same page fetched again in onStart; a trip already present takes the new data.
                for (NmrTravelAllList.TourismItemsBean item : allList.getTourism_items()) {
                    int at = indexOfTrip(item.getOt_id());
                    if (at < 0) {
                        mList.add(item);
                    } else {
                        mList.set(at, item);
                    }
                }

                // A page shorter than PAGE_SIZE ends paging. For example, with a PAGE_SIZE of 10,
                // 25 trips gives 25 % 10 = 5, so isLoadFinish is set; 20 trips gives 0, so paging
                // stays open.
                if (mList.size() % PAGE_SIZE != 0) {
                    isLoadFinish = true;
                }
            } else {
                // An empty or missing tourism_items list also ends paging.
                isLoadFinish = true;
            }

            bannerList = allList.getLb_images();

            // Notifies after bannerList is replaced, so item types and the count include or drop
            // the header row together.
            mWrapAdapter.notifyDataSetChanged();

            // The empty-state layout shows only when no trips are held at all, whatever the banner
            // holds.
            if (CommonUtil.isNotEmpty(mList)) {
                if (!isAddFootView) {
                    addFootView2();
                }
                layoutDefaultView.setVisibility(View.GONE);
            } else {
                if (isAddFootView) {
                    mWrapAdapter.notifyItemRemoved(1);
                }

                layoutDefaultView.setVisibility(View.VISIBLE);
            }

            if (isLoadFinish) {
                updateFootView();
            }

            imagesUrl.clear();

            // A top image or a top URL takes priority: the banner then holds only top_img, and
            // bannerList entries are not shown.
            if (!TextUtils.isEmpty(allList.getTop_img()) || !TextUtils.isEmpty(allList.getTop_goto_url())){
                imagesUrl.add(allList.getTop_img());
            } else {
                if (CommonUtil.isNotEmpty(bannerList)){
                    for (NmrTravelAllList.LbImagesBean bean : bannerList){
                        // Entries with a null def_path are skipped here, and bannerAt skips them
                        // the same way so click positions line up.
                        if (bean.getDef_path() != null){
                            imagesUrl.add(bean.getDef_path());
                        }
                    }
                }
            }
            initBanner(imagesUrl);
        });
    }


    @Override
    public void onItemClick(View view, int position) {
        // position has already been shifted past the header row by ViewHolderImage's click
        // listener.
        if (mList != null && mList.get(position) != null) {
            Intent intent = new Intent(TravelHomeActivity.this, TravelDetailActivity.class);
            intent.putExtra("ot_id",mList.get(position).getOt_id());
            startActivity(intent);
        }
    }

    @Override
    protected void onPullDown() {
        mId = 1;
        loadData();
    }

    @Override
    protected void onPullUp() {
        mId ++;
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewPager.startAutoPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewPager.stopAutoPlay();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(String str) {
        if (str.equals("FinishActivity")) {
            AppLog.w("===TravelHomeActivity==event=" + str);
            EventBus.getDefault().post(new MessageDealMainJump("MainActivityJumpToFragment",2));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        AppLog.e("===TravelHomeActivity==onDestroy==");
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    class TravelListAdapter extends RefreshRecyclerViewAdapter<TravelListAdapter.ViewHolder> {
        private static final int TYPE_HEAD = 2;
        private static final int TYPE_NORMAL = 1;

        @Override
        public int getItemViewType(int position) {
            // The header type is used only at position 0 and only while bannerList has entries;
            // all other rows are trips.
            return (position == 0 && CommonUtil.isNotEmpty(bannerList)) ? TYPE_HEAD : TYPE_NORMAL;
        }

        public TravelListAdapter(Context mContext){
            super(mContext);
        }

        @Override
        public ViewHolder onCreateViewHolder(int viewType) {
            return null;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder = null;
            // Only the two view types returned by getItemViewType are handled, so any other type
            // yields a null holder.
            if (viewType == TYPE_NORMAL ) {
                //正常的view加载  item的布局
                View  view = mLayoutInflater.inflate(R.layout.item_recycler_travel_list, parent, false);
                holder = new ViewHolderImage(view);
            } else if (viewType == TYPE_HEAD) {
                //头部的view加载
                ViewHolder viewHolderHeader = new ViewHolderHeader(viewHeader);
                holder = viewHolderHeader;
            }

            return holder;
        }

        @Override
        public void onBindRecyclerViewHolder(ViewHolder holder, int position) {
            if (holder != null) {
                if (holder instanceof ViewHolderImage) {
                    if (mList != null) {
                        NmrTravelAllList.TourismItemsBean itemsBean = null;
                        if (CommonUtil.isNotEmpty(bannerList)) {
                            // With a header at position 0, row n shows mList[n - 1]. For example,
                            // row 2 shows the second trip.
                            itemsBean = mList.get(position - 1);
                        } else {
                            itemsBean = mList.get(position);
                        }

                        if (itemsBean != null) {
                            CommonUtil.loadImage2(TravelHomeActivity.this, ((ViewHolderImage) holder).imgCircle, itemsBean.getStore_logo());
                            String ot_status = itemsBean.getOt_status();
                            // The label comes from ot_status, and for status "0" also from
                            // can_report. Any other value sets no text here.
                            if ("0".equals(ot_status)) {
                                if ("0".equals(itemsBean.getCan_report())) {
                                    ((ViewHolderImage) holder).tvStatus.setText("未开始");
                                } else if ("1".equals(itemsBean.getCan_report())) {
                                    ((ViewHolderImage) holder).tvStatus.setText("报名中");
                                }
                            } else if ("1".equals(ot_status)) {
                                ((ViewHolderImage) holder).tvStatus.setText("进行中");

                            } else if ("2".equals(ot_status)) {
                                ((ViewHolderImage) holder).tvStatus.setText("已结束");
                            }

                            ((ViewHolderImage) holder).tvTitle.setText(itemsBean.getStore_name());
                            ((ViewHolderImage) holder).tvTime.setText(itemsBean.getCreate_timef());
                            // img_default_page is passed as the image resource for this call.
                            CommonUtil.originalloadImageRoot(TravelHomeActivity.this, null, ((ViewHolderImage) holder).imgIntroduce, itemsBean.getDef_path(), R.drawable.img_default_page, false, false);
                            ((ViewHolderImage) holder).tvInfoTitle.setText(itemsBean.getOt_title());
                            ((ViewHolderImage) holder).tvInfoContent.setText(itemsBean.getOt_simple_desc());
                            ((ViewHolderImage) holder).tvLocal.setText(itemsBean.getCity_name() + "·" + itemsBean.getArea_name());
                            ((ViewHolderImage) holder).tvWatch.setText(itemsBean.getOt_read_times());
                        }
                    }
                } else if (holder instanceof ViewHolderHeader) {

                }
            }
        }

        @Override
        public int getItemCount() {
            // One extra row is counted for the header. For example, 3 trips with a non-empty
            // bannerList give 4 rows.
            return CommonUtil.isNotEmpty(bannerList) ? mList.size() + 1 : mList.size();
        }

        class ViewHolder extends RecyclerViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        class ViewHolderImage extends ViewHolder {
            CircleImageView imgCircle;
            TextView tvTitle;
            TextView tvTime;
            ImageView imgIntroduce;
            TextView tvStatus;
            TextView tvInfoTitle;
            TextView tvInfoContent;
            TextView tvLocal;
            TextView tvWatch;

            public ViewHolderImage(View itemView) {
                super(itemView);
                imgCircle = (CircleImageView) itemView.findViewById(R.id.img_circle);
                tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                tvTime = (TextView) itemView.findViewById(R.id.tv_time);
                imgIntroduce = (ImageView) itemView.findViewById(R.id.img_introduce);
                tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
                tvInfoTitle = (TextView) itemView.findViewById(R.id.tv_info_title);
                tvInfoContent = (TextView) itemView.findViewById(R.id.tv_info_content);
                tvLocal = (TextView) itemView.findViewById(R.id.tv_local);
                tvWatch = (TextView) itemView.findViewById(R.id.tv_watch);

                // The click offset follows bannerList as it is when the row is tapped.
                itemView.setOnClickListener(v -> {
                    // Undoes the header offset. For example, tapping layout position 3 with a
                    // banner reports trip index 2.
                    onItemClickListener.onItemClick(v, getLayoutPosition() - (CommonUtil.isNotEmpty(bannerList) ? 1 : 0));
                });
            }
        }

        class ViewHolderHeader extends ViewHolder {
            private View itemView;
            public ViewHolderHeader(View itemView) {
                super(itemView);
                this.itemView = itemView;
            }
        }
    }

    private void initBanner(List<String> images){
        // Each call replaces the banner's images and starts it again with the list that loadData
        // has just rebuilt.
        viewPager.setImages(images).setImageLoader(new GlideImageLoader()).start();

        viewPager.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // This tests the same condition as loadData uses when it builds imagesUrl, so a
                // top-image banner always opens the web page for top_goto_url.
                if (!TextUtils.isEmpty(allList.getTop_img()) || !TextUtils.isEmpty(allList.getTop_goto_url())){
                    CommonWebViewActivity.actionStart("原产地体验", allList.getTop_goto_url());
                } else {
                    // The banner position counts only bannerList entries that have an image path.
                    NmrTravelAllList.LbImagesBean bean = CommonUtil.isNotEmpty(bannerList) ? bannerAt(position) : null;
                    // Nothing opens when the matched entry has no ot_id or the position matches no
                    // entry.
                    if (bean != null && bean.getOt_id() != null){
                        Intent intent = new Intent(TravelHomeActivity.this, TravelDetailActivity.class);
                        intent.putExtra("ot_id",bean.getOt_id());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Returns the index of the first trip with this ot_id, or -1. A null otId never matches, so
     * trips without an id are always appended.
     */
    private int indexOfTrip(String otId) {
        for (int i = 0; i < mList.size(); i++) {
            if (otId != null && otId.equals(mList.get(i).getOt_id())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Maps a banner position to the bannerList entry it shows by counting only entries with a
     * non-null def_path. For example, with entries A(path), B(null), C(path), position 1 skips B
     * and returns C.
     */
    private NmrTravelAllList.LbImagesBean bannerAt(int position) {
        int index = 0;
        for (NmrTravelAllList.LbImagesBean bean : bannerList) {
            if (bean.getDef_path() != null && index++ == position) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Banner images are loaded with Glide from the path strings collected in imagesUrl.
     */
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }
}
