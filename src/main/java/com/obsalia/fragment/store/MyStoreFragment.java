/*
 * Shows a store's header (background, logo, name, owner, description and follow state) above a
 * two-column grid of its recommended goods. The store record is cached under "my_store_detail" in
 * shared preferences. setValues fills the header from the cache when it is there, and
 * loadStoreData refreshes it from the server, re-caches it and hands the full detail to the host
 * activity. The page is built only for the intent types checked in onActivityCreated. onStart
 * reloads the store whenever a member is logged in, and loadStoreData checks whether the header
 * exists before touching it.
 */
package com.obsalia.fragment.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.activity.LoginActivity;
import com.obsalia.activity.product.ProductInfoActivity;
import com.obsalia.activity.store.MyStoreActivity;
import com.obsalia.activity.store.MyStoreDynamicActivity;
import com.obsalia.activity.store.MyStoreManageActivity;
import com.obsalia.adapter.mystore.MyStoreAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.decoration.GridSpaceItemDecoration2;
import com.obsalia.entity.Nmr_MyStore;
import com.obsalia.entity.Nmr_MyStoreDetail;
import com.obsalia.entity.Nmr_MyStoreGood;
import com.obsalia.entity.Nmr_MyStoreGoodList;
import com.obsalia.fragment.recycler.v4.BaseRecyclerFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DensityUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.FullyGridLayoutManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MyStoreFragment extends BaseRecyclerFragment {
    /**
     * Created in initComponent, so it stays null when the page is hidden; loadData and onItemClick
     * rely on initComponent having run.
     */
    private ArrayList<Nmr_MyStoreGood> mList;
    private MyStoreActivity mActivity;
    private TextView tvShopDesc;
    private ImageView ivShopBg;
    /**
     * Holds the store record taken from the cache or the latest server response. The follow
     * handler updates it and writes it back to the cache.
     */
    public Nmr_MyStore myStore;
    private boolean isFirstLogin=true;
    /**
     * 点击关注商铺
     */
    private Button btnCollect;
    /**
     * 已关注
     */
    private Button btnHasCollected;
    /**
     * 店主
     */
    private TextView tvStoreMemberName;
    /**
     * 店铺名称
     */
    private TextView tvStoreName;
    private LinearLayout layoutStoreDynamic;
    /**
     * 店铺头像
     */
    private CircleImageView ivStoreLogo;
    private View tvCommand;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView=inflater.inflate(R.layout.mystore_fragment,container,false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = (MyStoreActivity) getActivity();
        // The type extra defaults to FOR_MINE_NO_STORE, so a missing extra hides the page just
        // like either no-store type. Only other types build the views and start the goods request.
        if (mActivity.getIntent().getIntExtra("type", MyStoreManageActivity.FOR_MINE_NO_STORE) != MyStoreManageActivity.FOR_OTHER_NO_STORE&& mActivity.getIntent().getIntExtra("type", MyStoreManageActivity.FOR_MINE_NO_STORE) != MyStoreManageActivity.FOR_MINE_NO_STORE) {
            initComponent();
        } else {
            mRootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including a return from the login screen, so the store and follow
        // state are fetched again once a member is logged in.
        initData();
    }

    public void initData() {
        if(StrUtil.isNotBlank(Constant.MEMBERID)){
            loadStoreData();
        }
    }

    protected void initComponent() {
        mList = new ArrayList<Nmr_MyStoreGood>();
        // Uses a grid of two columns; the spacing decoration added below assumes the same span
        // count.
        super.initComponent(new FullyGridLayoutManager(mActivity,2), new MyStoreAdapter(mActivity,mList));
        // Nested scrolling is turned off, so the grid scrolls with its parent rather than on its
        // own.
        mRecyclerView.setNestedScrollingEnabled(false);
        View headView = LayoutInflater.from(mActivity).inflate(R.layout.item_my_store_header, null);
        mWrapAdapter.addHeaderView(headView);

        ivShopBg=(ImageView)headView.findViewById(R.id.iv_item_shop_bg);
        ivStoreLogo=(CircleImageView) headView.findViewById(R.id.image_store_logo);
        tvStoreMemberName=(TextView)headView.findViewById(R.id.tv_store_member_name);
        tvStoreName=(TextView)headView.findViewById(R.id.tv_store_name);
        layoutStoreDynamic=(LinearLayout)headView.findViewById(R.id.layout_store_dynamic);
        btnCollect=(Button) headView.findViewById(R.id.btn_collect);
        btnHasCollected=(Button) headView.findViewById(R.id.btn_has_collect);
        tvShopDesc=(TextView) headView.findViewById(R.id.tv_shop_desc);
        tvCommand=headView.findViewById(R.id.tv_command);

        btnCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no member logged in, tapping follow opens the login screen instead. The new
                // login is picked up when onStart reloads the store.
                if(StrUtil.isNotBlank(Constant.MEMBERID)){
                    ArrayMap<String,String> args=new ArrayMap<>();
                    // Uses myStore's id, so this handler assumes the store record has already come
                    // from the cache or the server.
                    args.put("storeId",myStore.getDs_id());
                    args.put("store_type","1");
                    args.put("memberName",Constant.MEMBERNAME);
                    args.put("memberId",Constant.MEMBERID);
                    AsyncInstance.getInstance().sendData2(mActivity,UrlUtil.GET_STORE_CONCERN_WHAT,BaseFeed.class,UrlUtil.getUrl(UrlUtil.GET_STORE_CONCERN_WHAT),args,new AsyncInstance.OnServerDataListener(){
                        @Override
                        public void onSuccess(BaseFeed feed) {
                            // The buttons change only when the server reports success. The cached
                            // record is also set to following, so setValues shows the same state
                            // after a restart.
                            if(feed.isFlag()) {
                                if(myStore!=null){
                                    myStore.setIsConcern("1");
                                    SharedUtil.setObj("my_store_detail",myStore);
                                }
                                btnCollect.setVisibility(View.INVISIBLE);
                                btnHasCollected.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }else{
                    isFirstLogin=false;
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
            }
        });

        mRecyclerView.addItemDecoration(new GridSpaceItemDecoration2(DensityUtil.dip2px(5.0F),2));
        layoutStoreDynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, MyStoreDynamicActivity.class));
            }
        });
        // A cached record fills the header at once. Without one, the header stays empty until
        // loadStoreData returns.
        myStore=SharedUtil.getObj("my_store_detail",Nmr_MyStore.class);
        if(myStore==null){
            loadStoreData();
        }else{
           setValues();
        }

        // The goods list is requested whether or not the store record was cached, so both requests
        // run at the same time.
        loadData(mActivity);
    }

    /**
     * 获取店铺数据后给控件设值
     */
    private void setValues() {
        CommonUtil.loadImage(ivShopBg,myStore.getDs_shop_background());
        CommonUtil.loadImage(ivStoreLogo,myStore.getDs_logo());
        tvStoreName.setText(myStore.getDs_name());
        tvStoreMemberName.setText(String.format(getString(R.string.my_store_master),myStore.getMember_truename()));
        // Only the exact string "1" counts as following; null or any other value shows the follow
        // button.
        if(!"1".equals(myStore.getIsConcern())){
            btnCollect.setVisibility(View.VISIBLE);
            btnHasCollected.setVisibility(View.INVISIBLE);
        }else{
            btnCollect.setVisibility(View.INVISIBLE);
            btnHasCollected.setVisibility(View.VISIBLE);
        }
        tvShopDesc.setText(myStore.getDs_shop_desc());
        mActivity.setTitle(myStore.getDs_name());
    }

    /**
     * 获取店铺信息
     */
    private void loadStoreData() {
        ArrayMap<String,String> args=new ArrayMap<>();
        // The store is looked up by the owner id saved in preferences. The viewer's member id is
        // also sent, and the server's reply carries the follow state for that viewer.
        args.put("ds_shop_owner", SharedUtil.getPreferStr("my_store_member_id"));
        args.put("memberId", Constant.MEMBERID);
        AsyncInstance.getInstance().sendData2(null,UrlUtil.POST_ENTER_MY_STORE_WHAT,Nmr_MyStoreDetail.class,UrlUtil.getUrl(UrlUtil.POST_ENTER_MY_STORE_WHAT),args,new AsyncInstance.OnServerDataListener(){
            @Override
            public void onSuccess(BaseFeed feed) {
                Nmr_MyStoreDetail nmr_myStoreDetail;
                // A null feed or a feed of another type ends the callback, so neither the cache
                // nor the activity is updated.
                try {
                    nmr_myStoreDetail = (Nmr_MyStoreDetail) feed;
                    if(nmr_myStoreDetail==null){
                        return;
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                    return;
                }
                if(CommonUtil.isNotEmpty(nmr_myStoreDetail.getMyStore())){
                    // Only the first store in the response is used and cached.
                    myStore=nmr_myStoreDetail.getMyStore().get(0);
                    SharedUtil.setObj("my_store_detail",myStore);
                    // The header views exist only when the page was built.
                    if(btnCollect!=null){
                        setValues();
                    }
                    mActivity.setTitle(myStore.getDs_name());
                }
                // The host activity receives the full detail even when it holds no store record.
                mActivity.setStoreData(nmr_myStoreDetail);
            }
        });
    }

    /**
     * 请求推荐的商品
     * @param activity
     */
    private void loadData(FragmentActivity activity) {
        ArrayMap<String,String> args=new ArrayMap<>();
        // Asks only for goods flagged as recommended for the saved store owner.
        args.put("d_member_id", SharedUtil.getPreferStr("my_store_member_id"));
        args.put("d_is_recommend","1");
        AsyncInstance.getInstance().sendData2(activity,UrlUtil.POST_MY_STORE_DISTRIBUTE_GOODS_WHAT,Nmr_MyStoreGoodList.class,UrlUtil.getUrl(UrlUtil.POST_MY_STORE_DISTRIBUTE_GOODS_WHAT),args,new AsyncInstance.OnServerDataListener(){
            @Override
            public void onSuccess(BaseFeed feed) {
                Nmr_MyStoreGoodList myStoreGoodList=(Nmr_MyStoreGoodList)feed;
                if(CommonUtil.isNotEmpty(myStoreGoodList.getNmr_DistributionList())){
                    // Results are appended to the list, not swapped in. The recommend label is
                    // shown only when at least one good came back, and an empty result hides it.
                    mList.addAll(myStoreGoodList.getNmr_DistributionList());
                    mWrapAdapter.notifyDataSetChanged();
                    tvCommand.setVisibility(View.VISIBLE);
                } else{
                    tvCommand.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent itent=new Intent(mActivity, ProductInfoActivity.class);
        // Passes the good's id and its d_code to the product page under the keys that page reads.
        itent.putExtra("goodId", mList.get(position).getGoodsId());
        itent.putExtra("d_code", mList.get(position).getD_code());
        startActivity(itent);
    }
}
