/*
 * Lists hometown goods for a chosen area in a refreshable list. When news exists, the first row is
 * a swiping banner of that area's news. loadData sends the news request through CoreManager and
 * the goods request through AsyncInstance, and both results land in update. update builds the
 * banner or merges the goods, then shows either the list or an empty page with an apply button.
 * Picking another area in LocationHometownActivity (request code 2) resets the goods and reloads
 * both lists. A handler message advances the banner every 5000 ms; it is queued on resume and
 * after each banner rebuild, and removed on stop.
 */
package com.obsalia.activity.hometown;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.activity.location.LocationHometownActivity;
import com.obsalia.activity.product.ProductInfoActivity;
import com.obsalia.activity.recycler.BaseRefreshRecyclerActivity;
import com.obsalia.adapter.BannerViewPagerAdapter;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_Hometown_Good;
import com.obsalia.entity.Nmr_Hometown_GoodList;
import com.obsalia.entity.Nmr_Information;
import com.obsalia.entity.Nmr_InformationList;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.net.CoreManager;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.HandlerUtils;
import com.obsalia.util.LocationUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.NmrDefaultNullView;

import java.util.ArrayList;
import java.util.List;

public class HometownTasteActivity extends BaseRefreshRecyclerActivity implements ViewPager.OnPageChangeListener, HandlerUtils.OnReceiveMessageListener {
    /**
     * Message what for the banner loop. BANNER_TIME is the loop's delay in milliseconds.
     */
    private static final int BANNER_TYPE = 0;
    private static final int BANNER_TIME = 5000;
    /**
     * Banner pages, one per news item. Their count decides whether the loop runs and is the
     * modulus in onPageSelected.
     */
    private List<View> views = new ArrayList<>();
    private ViewPager viewPager;
    private List<Nmr_Information> nmrInformations;
    private View viewHeader;
    private BannerViewPagerAdapter vpAdapter;
    private int currentIndex;
    private TextView tvLocation;
    private Nmr_InformationList nmrInformationList;
    private NmrDefaultNullView nmrDefaultNullView;
    /**
     * Each flag is set when its response came back empty. The empty page shows only when both are
     * true. Both start false, so one empty response alone never hides the list.
     */
    private boolean isInformation, isHometown;
    /**
     * After the first goods response this is the same list object as goodsList.getHomeList(). The
     * adapter and onItemClick read it.
     */
    List<Nmr_Hometown_Good> homeList = new ArrayList<>();
    private String locationStr = "";
    /**
     * Empty means no area is chosen. The label then shows the whole-country text, requests send an
     * empty areaName, and banner pages hide their description layer.
     */
    private String cityName = locationStr;
    /**
     * Accumulates goods across responses and is replaced only when a new area is picked, so
     * pull-to-refresh merges into the existing list.
     */
    private Nmr_Hometown_GoodList goodsList = new Nmr_Hometown_GoodList();
    private LocationUtil locationUtil;
    private String cityId, proviceId, proviceName;

    private HandlerUtils.WeakHandler mWeakHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hometown_taste);
        mWeakHandler = new HandlerUtils.WeakHandler(this);
        initComponent();
    }

    private void initComponent() {
        super.initComponent(new LinearLayoutManager(this), new GoodImageAdapter(this));
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        // Inflated once and reused as the adapter's head row.
        viewHeader = View.inflate(this, R.layout.item_viewpager_head, null);
        viewPager = (ViewPager) viewHeader.findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(this);
        tvLocation = (TextView) findViewById(R.id.tv_right);
        tvLocation.setOnClickListener(v -> {
            Intent intent = new Intent(this, LocationHometownActivity.class);
            intent.putExtra("city", tvLocation.getText().toString());
            // onActivityResult matches request code 2. The current label goes along as "city".
            startActivityForResult(intent, 2);
        });
        nmrDefaultNullView = (NmrDefaultNullView) findViewById(R.id.layout_default_page);
        loadData();
    }

    private void loadData() {
        if (cityName.equals("")) {
            tvLocation.setText(R.string.whole_contury);
        } else {
            tvLocation.setText(cityName);
        }
        loadNewsData();
        // This is the only call in the class, and it passes id 1, so the goods request carries
        // "id" rather than "size".
        loadGoodsData(null, 1);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the banner loop that onStop removed. enqueueBannerLoopMessage does nothing
        // until the banner has at least two pages.
        enqueueBannerLoopMessage();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the loop while the activity is not visible; onPause leaves it running.
        removeBannerLoopMessage();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onPullDown() {
        // Refresh reloads both lists but keeps goodsList, so goods already shown stay and only
        // unseen ones are added.
        loadData();

    }

    @Override
    protected void onPullUp() {
    }

    // GET_HOMETOWN_TASTE_GOODS_WHAT: hometown goods list
    private void loadGoodsData(String size, Integer id) {

        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("areaName", cityName);
        // With an id the request sends "id" and no "size"; without one it sends "size" instead.
        if (id != null) {
            param.put("id", String.valueOf(id));
        } else {
            param.put("size", size);
        }
        // No context is passed, and the result is handled in update under what
        // GET_HOMETOWN_TASTE_GOODS_WHAT.
        AsyncInstance.getInstance().sendData2(null, UrlUtil.GET_HOMETOWN_TASTE_GOODS_WHAT, Nmr_Hometown_GoodList.class, UrlUtil.getUrl(UrlUtil.GET_HOMETOWN_TASTE_GOODS_WHAT), param,
                feed -> update(UrlUtil.GET_HOMETOWN_TASTE_GOODS_WHAT, feed));
    }

    // GET_HOMETOWN_TASTE_NEWS_WHAT: hometown news list
    private void loadNewsData() {
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("areaName", cityName);
        // GET_HOMETOWN_TASTE_NEWS_WHAT keys both this request and the branch in update that reads
        // its result.
        CoreManager.sendStringPost(UrlUtil.GET_HOMETOWN_TASTE_NEWS_WHAT, this, UrlUtil.getUrl(UrlUtil.GET_HOMETOWN_TASTE_NEWS_WHAT), param);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The clicked position arrives already reduced by one in ViewHolderImage. With news,
        // layout row 3 gives 2, which is homeList[2], the item bound at that row through position
        // - 1. Without news there is no header, so row 3 gives 2 and the +1 brings it back to
        // homeList[3], which matches the binding.
        if (CommonUtil.isNotEmpty(nmrInformations)) {
            ProductInfoActivity.actionStart(homeList.get(position).getGoodsId());
        } else {
            ProductInfoActivity.actionStart(homeList.get(position + 1).getGoodsId());
        }
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // A null feed skips both branches but still reaches the empty-page check below, with the
        // flags as they were.
        if (feed != null) {
            if (what == UrlUtil.GET_HOMETOWN_TASTE_NEWS_WHAT) {
                nmrInformationList = (Nmr_InformationList) feed;
                if (nmrInformationList != null) {
                    setViewPagerValue();
                } else {
                    viewHeader.setVisibility(View.GONE);
                    isInformation = true;
                }
            } else if (what == UrlUtil.GET_HOMETOWN_TASTE_GOODS_WHAT) {
                Nmr_Hometown_GoodList hometownGoodList = (Nmr_Hometown_GoodList) feed;
                if (hometownGoodList != null && hometownGoodList.getHomeList() != null && hometownGoodList.getHomeList().size() > 0) {
                    // contains uses Nmr_Hometown_Good's equals. Items already in goodsList are
                    // skipped, so repeated refreshes do not duplicate rows.
                    for (Nmr_Hometown_Good nmrHometownGood : hometownGoodList.getHomeList()) {
                        if (!goodsList.getHomeList().contains(nmrHometownGood)) {
                            goodsList.getHomeList().add(nmrHometownGood);
                        }
                    }
                    if (goodsList.getHomeList() != null && goodsList.getHomeList().size() != 0) {
                        isHometown = false;
                    } else {
                        isHometown = true;
                    }
                } else {
                    isHometown = true;
                }
                // homeList points at the merged list. notifyDataSetChanged redraws it through the
                // wrapping adapter held by the base class.
                homeList = goodsList.getHomeList();
                mWrapAdapter.notifyDataSetChanged();
            }
        }
        // neither news nor goods: show the empty page with an apply button
        if (isInformation && isHometown) {
            nmrDefaultNullView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            nmrDefaultNullView.setButtonClickListener(new NmrDefaultNullView.OnButtonClickListener() {
                @Override
                public void onButtonClick() {
                    Intent intent = new Intent(HometownTasteActivity.this, HometownTasteApplyActivity.class);
                    intent.putExtra("selectName", cityName);
                    intent.putExtra("cityid", cityId);
                    intent.putExtra("proviceName", proviceName);
                    intent.putExtra("proviceid", proviceId);
                    // setResult hands the same area extras back to a caller that started this
                    // activity for a result, once this activity finishes.
                    setResult(RESULT_OK, intent);
                    startActivity(intent);
                }
            });
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            nmrDefaultNullView.setVisibility(View.GONE);
        }
    }

    private void setViewPagerValue() {
        boolean isApply;
        nmrInformations = nmrInformationList.getNewsList();
        if (nmrInformations != null && nmrInformations.size() > 0) isApply = true;
        else isApply = false;
        // Pages are rebuilt from scratch on every news response, so an area change replaces the
        // banner pages rather than appending to them.
        views.clear();
        if (isApply) {
            vpAdapter = null;
            isInformation = false;
            viewHeader.setVisibility(View.VISIBLE);
            for (Nmr_Information information : nmrInformations) {
                // Builds one page per news item. Its description layer is hidden when no area is
                // chosen.
                View view = getLayoutInflater().inflate(R.layout.hometown_taste_header_view, null);

                View v = view.findViewById(R.id.layout_depict);
                if (cityName.equals("")) {
                    v.setVisibility(View.GONE);
                } else {
                    v.setVisibility(View.VISIBLE);
                }

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // News items without an id ignore clicks. Otherwise the detail URL is
                        // GET_NEWS_DETAIL formatted with the news id, and it opens in
                        // ApplySuccessActivity's web page mode (code 2).
                        if (information.getAreaNewsId() != null) {
                            Intent intent = new Intent(HometownTasteActivity.this, ApplySuccessActivity.class);
                            intent.putExtra("code", 2);
                            intent.putExtra("url", String.format(UrlUtil.GET_NEWS_DETAIL, information.getAreaNewsId()));
                            startActivity(intent);
                        }
                    }
                });
                ImageView imageView = (ImageView) view.findViewById(R.id.img);
                TextView tvCityName = (TextView) view.findViewById(R.id.tv_city_name);
                TextView tvCityDescription = (TextView) view.findViewById(R.id.tv_city_description);
                CommonUtil.originalloadImageRoot(this, null, imageView, information.getAreaNewsPath(), R.drawable.img_default_page, false, false);
                tvCityName.setText(information.getAreaName());
                tvCityDescription.setText(information.getAreaNewsDepict());
                views.add(view);
            }
            vpAdapter = new BannerViewPagerAdapter(views);
            viewPager.setAdapter(vpAdapter);
            // Starts the loop for the new pages. The hasMessages guard keeps a loop that is
            // already running from doubling.
            enqueueBannerLoopMessage();
        } else {
            viewHeader.setVisibility(View.GONE);
            // Without news the loop stops and isInformation becomes true. Together with no goods,
            // that shows the empty page.
            removeBannerLoopMessage();
            isInformation = true;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 2 with a "selectName" extra is handled here; any other result goes straight
        // to super.
        if (resultCode == RESULT_OK && requestCode == 2 && data.hasExtra("selectName")) {
            cityName = data.getStringExtra("selectName");
            cityId = data.getStringExtra("cityid");
            proviceId = data.getStringExtra("proviceid");
            proviceName = data.getStringExtra("proviceName");
            // A fresh goods list drops the old area's goods, so the merge in update starts from
            // empty.
            goodsList = new Nmr_Hometown_GoodList();
            loadData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    class GoodImageAdapter extends RefreshRecyclerViewAdapter<GoodImageAdapter.ViewHolder> {
        private static final int TYPE_NORMAL = 1;
        private static final int TYPE_HEAD = 2;

        public GoodImageAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public int getItemViewType(int position) {

            // Row 0 is the banner only while news is non-empty; otherwise every row is a good.
            return position == 0 && CommonUtil.isNotEmpty(nmrInformations)? TYPE_HEAD : TYPE_NORMAL;


        }

        @Override
        public ViewHolder onCreateViewHolder(int viewType) {
            ViewHolder holder = null;
            if (viewType == TYPE_NORMAL) {
                View view = inflateItem(R.layout.linearlayout_item_hometown_taste);
                holder = new ViewHolderImage(view);
            } else if(viewType == TYPE_HEAD) {
                // Wraps the one shared viewHeader, so there is a single banner row and it has
                // nothing to bind.
                ViewHolderHeader view = new ViewHolderHeader(viewHeader);
                holder = view;
            }

            return holder;

        }


        @Override
        public void onBindRecyclerViewHolder(ViewHolder holder, int position) {
            if (holder != null) {
                if (holder instanceof ViewHolderImage) {
                    if (homeList != null) {
                        Nmr_Hometown_Good nmrHometownGood = null;
                        // the banner header takes position 0 when there is news
                        if (CommonUtil.isNotEmpty(nmrInformations)) {
                            // For example, with news row 1 binds homeList[0]; without news row 1
                            // binds homeList[1].
                            nmrHometownGood = homeList.get(position - 1);
                        } else {
                            nmrHometownGood = homeList.get(position);
                        }
                        if (nmrHometownGood != null) {
                            CommonUtil.originalloadImageRoot(StaticContext.CONTEXT, null, ((ViewHolderImage) holder).imageView, nmrHometownGood.getGoodsEffectimage(), R.drawable.img_default_page, false, false);
                        }
                    }
                } else if (holder instanceof ViewHolderHeader) {
                }
            }
        }


        @Override
        public int getItemCount() {
            // Adds one row for the banner when news exists. For example, 4 goods plus some news
            // give 5 rows.
            return  CommonUtil.isNotEmpty(nmrInformations)?homeList.size() +1:homeList.size();
        }

        class ViewHolder extends RecyclerViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        class ViewHolderHeader extends ViewHolder {
            private View itemView;
            public ViewHolderHeader(View itemView) {
                super(itemView);
                  this.itemView=itemView;
            }
        }

        class ViewHolderImage extends ViewHolder {
            ImageView imageView;

            public ViewHolderImage(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.img);
                // Reports the layout position minus one. onItemClick adds the one back when there
                // is no banner.
                itemView.setOnClickListener((v) -> onItemClickListener.onItemClick(v, getLayoutPosition() - 1));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reacts only to request code 8, and only when the first requested permission was granted.
        if (requestCode == 8 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locationUtil.start();
        }


    }


    public void enqueueBannerLoopMessage() {
        // The banner loops only with more than one page. Each message posts the next one every
        // 5000 ms. This skips enqueueing when a loop message is already pending. A second pending
        // message would advance the banner twice per interval.
        if (views != null && views.size() > 1 && !mWeakHandler.hasMessages(BANNER_TYPE)) {
            mWeakHandler.sendEmptyMessageDelayed(BANNER_TYPE, BANNER_TIME);
        }
    }

    public void removeBannerLoopMessage() {
        // Removing the pending loop message halts the banner until enqueueBannerLoopMessage runs
        // again.
        if (mWeakHandler.hasMessages(BANNER_TYPE)) {
            mWeakHandler.removeMessages(BANNER_TYPE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing

    }

    @Override
    public void onPageSelected(int position) {
        // Wraps the page index into the page count. With 3 pages, position 7 gives currentIndex 1.
        currentIndex = position % views.size();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case BANNER_TYPE:
                // Moves the banner one page on, then queues the next step. The message being
                // handled is no longer pending, so the hasMessages guard in
                // enqueueBannerLoopMessage lets the new one through.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                enqueueBannerLoopMessage();
                break;
        }
    }
}
