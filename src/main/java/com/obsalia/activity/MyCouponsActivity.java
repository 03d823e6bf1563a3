/*
 * Lists the member's coupons in three tabs (unused, expired, used), each backed by its own list
 * that grows page by page, 12 at a time, from the server. onStart and pull-to-refresh reload page
 * 1 of the checked tab plus the per-tab counts. Switching tabs reloads that tab, and reaching the
 * last visible row asks for the next page. Replies reach update either through loadData's callback
 * or through the count request. update appends the reply to one list and rebinds the adapter for
 * the checked tab. Taps on rows or on the use button open a store page, a product page or the main
 * screen, depending on the coupon type.
 */
package com.obsalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsalia.activity.product.ProductInfoActivity;
import com.obsalia.activity.store.StoreInfoActivity;
import com.obsalia.adapter.MyCouponsListViewAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.dialogfragment.CommonDialogFragment7;
import com.obsalia.entity.Nmr_CouponsDTO;
import com.obsalia.entity.Nmr_CouponsList;
import com.obsalia.entity.Nmr_CouponsNum;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.net.CoreManager;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.NmrDefaultNullView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCouponsActivity extends BaseNoLoadingActivity {

    RadioGroup rgMyCoupons;
    RadioButton rb1;
    RadioButton rb2;
    RadioButton rb3;
    PullToRefreshListView lvMyCoupons;
    MyCouponsListViewAdapter adapter;
    NmrDefaultNullView layoutDefaultPage;
    Nmr_CouponsList list;

    /**
     * One accumulated list per tab. Each is cleared before a page-1 load and otherwise only
     * appended to by update, so its size also tells loadmore which page comes next.
     */
    List<Nmr_CouponsDTO> notlist=new ArrayList<>();
    List<Nmr_CouponsDTO> overlist=new ArrayList<>();
    List<Nmr_CouponsDTO> usedlist=new ArrayList<>();
    /**
     * These strings are sent as requestType and passed to adapter.setList; type always holds the
     * one for the checked tab.
     */
    String TYPE_NOT="not";
    String TYPE_USED="used";
    String TYPE_OVER="over";
    String type=TYPE_NOT;
    boolean firstNot=true;
    boolean firstOver=true;
    boolean firstUsed=true;
    /**
     * First visible row of each tab, recorded when that tab's button loses its check.
     */
    int notPosition;
    int overPosition;
    int usedPosition;
    /**
     * Incremented by each loadData call, so only the reply to the latest request is applied.
     */
    int requestSeq;
    /**
     * True from a request until its reply or the 2 s timer. While it is set, loadmore asks for
     * nothing.
     */
    boolean pageLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupons);
        initComponent();
    }

    public void initComponent() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_center_title);
        tvTitle.setText(getResources().getString(R.string.my_coupons));

        TextView tv_notice = (TextView) findViewById(R.id.tv_right_title);
        tv_notice.setText(getResources().getString(R.string.instruction));
        // Opens the instructions dialog with the coupons_notice strings, unless checkFragmentExist
        // reports a fragment already under the same tag.
        tv_notice.setOnClickListener(v -> {
            if (!CommonUtil.checkFragmentExist("CommonDialogFragment7", MyCouponsActivity.this)) {
                CommonUtil.initDialogFragment(CommonDialogFragment7.newInstance(getResources().getStringArray(R.array.coupons_notice), R.string.instruction),
                        "CommonDialogFragment7", MyCouponsActivity.this);
            }
        });

        rgMyCoupons= (RadioGroup) findViewById(R.id.rg_my_coupons);
        rb1= (RadioButton) findViewById(R.id.rb_1);//未使用
        rb2= (RadioButton) findViewById(R.id.rb_2);//已过期
        rb3= (RadioButton) findViewById(R.id.rb_3);//已使用
        layoutDefaultPage= (NmrDefaultNullView) findViewById(R.id.layout_default_page);
        // The empty-state view shows until the first reply; setvisibility then chooses between it
        // and the list.
        layoutDefaultPage.setVisibility(View.VISIBLE);

        ImageView ivBack = (ImageView) findViewById(R.id.img_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        adapter = new MyCouponsListViewAdapter(MyCouponsActivity.this);

        lvMyCoupons= (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        lvMyCoupons.setAdapter(adapter);
        lvMyCoupons.setOnRefreshListener(refreshView -> {
            // The refresh spinner is stopped after 1.5 s whether or not the reply has arrived.
            lvMyCoupons.postDelayed(() -> lvMyCoupons.onRefreshComplete(), 1500);
            onPullDown();
        });
        lvMyCoupons.setOnLastItemVisibleListener(() -> onPullUp());

        // Checked before the group listener is attached, so no load starts here; the first load
        // comes from onStart.
        rb1.setChecked(true);//默认
        rb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(!isChecked){
                    // Reads the row before the group switches the list to the newly checked tab.
                    notPosition = lvMyCoupons.getRefreshableView().getFirstVisiblePosition();
                }
            }
        });
        rb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(!isChecked){
                    overPosition = lvMyCoupons.getRefreshableView().getFirstVisiblePosition();
                }
            }
        });
        rb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(!isChecked){
                    usedPosition = lvMyCoupons.getRefreshableView().getFirstVisiblePosition();
                }
            }
        });
        rgMyCoupons.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Each tab switch clears that tab's list and asks for page 1, so a tab's rows are
                // never reused from an earlier visit.
                switch (checkedId) {
                    case R.id.rb_1:
                        type=TYPE_NOT;
                        firstNot=true;
                        notlist.clear();
                        loadData("1",type);
                        break;
                    case R.id.rb_2:
                        type=TYPE_OVER;
                        firstOver=true;
                        overlist.clear();
                        loadData("1",type);
                        break;
                    case R.id.rb_3:
                        type=TYPE_USED;
                        firstUsed=true;
                        usedlist.clear();
                        loadData("1",type);
                        break;
                }

            }
        });

        lvMyCoupons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String storeId = "";
                String cpType = "";
                String goodsId = "";
                //头部占一个item的位置
                int ii=i-1;
                // On the unused tab neither block runs, so cpType stays "" and no branch below
                // fires. Unused coupons are opened through the use button instead.
                int check = rgMyCoupons.getCheckedRadioButtonId();
                if (check == R.id.rb_2) {
                    storeId = overlist.get(ii).getCouponsStoreId()+"";
                    cpType = overlist.get(ii).getCp_type()+"";
                    goodsId = overlist.get(ii).getCoupons_appoint_goods_id()+"";
                }
                if (check == R.id.rb_3) {
                    storeId = usedlist.get(ii).getCouponsStoreId()+"";
                    cpType = usedlist.get(ii).getCp_type()+"";
                    goodsId = usedlist.get(ii).getCoupons_appoint_goods_id()+"";
                }
                // Routing by coupon type: type 2 with a goods id opens the product; type 1 opens
                // the main screen; any other type with a store id opens the store.
                if (StrUtil.isNotBlank(storeId) && !"1".equals(cpType) && !"2".equals(cpType)) {
                    StoreInfoActivity.actionStart(storeId);
                }else if (StrUtil.isNotBlank(goodsId) && "2".equals(cpType)) {
                    ProductInfoActivity.actionStart(goodsId);
                }else if ("1".equals(cpType)) {
                    // Goes to the main screen's first page and closes this list, so Back does not
                    // return here.
                    Intent intent = new Intent(MyCouponsActivity.this, MainActivity.class);
                    intent.putExtra("index", 0);
                    intent.putExtra("id",R.id.radio_first_page);
                    startActivity(intent);
                    finish();
                }
            }
        });

        adapter.setOnCouponUseClickListener(new MyCouponsListViewAdapter.OnCouponUseClickListener() {
            @Override
            public void onImageUseClick(View view, int position) {
                String storeId = "";
                String cpType = "";
                String goodsId = "";
                // The adapter's position is used directly as an index into notlist, with no header
                // offset.
                int check = rgMyCoupons.getCheckedRadioButtonId();
                //使用点击事件只有第一个页面有
                if (check == R.id.rb_1) {
                    storeId = notlist.get(position).getCouponsStoreId()+"";
                    cpType = notlist.get(position).getCp_type()+"";
                    goodsId = notlist.get(position).getCoupons_appoint_goods_id()+"";
                }
                if (StrUtil.isNotBlank(storeId) && !"1".equals(cpType) && !"2".equals(cpType)) {
                    StoreInfoActivity.actionStart(storeId);
                }else if (StrUtil.isNotBlank(goodsId) && "2".equals(cpType)) {
                    ProductInfoActivity.actionStart(goodsId);
                }else if ("1".equals(cpType)) {
                    Intent intent = new Intent(MyCouponsActivity.this, MainActivity.class);
                    intent.putExtra("index", 0);
                    intent.putExtra("id",R.id.radio_first_page);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onImageDetailsClick(View v, int position) {
                // Shows the same instructions dialog as the title-bar button, under the same tag.
                if (!CommonUtil.checkFragmentExist("CommonDialogFragment7", MyCouponsActivity.this)) {
                    CommonUtil.initDialogFragment(CommonDialogFragment7.newInstance(getResources().getStringArray(R.array.coupons_notice), R.string.instruction),
                            "CommonDialogFragment7", MyCouponsActivity.this);
                }
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible, including on return from a store or product
        // page, so the shown tab and the counts are refetched from page 1.
        onPullDown();
    }

    private  void onPullDown(){
        // type already matches the checked tab, because the group listener sets it on every
        // switch.
        switch (rgMyCoupons.getCheckedRadioButtonId()){
            case R.id.rb_1://未使用
                firstNot=true;
                notlist.clear();
                loadData("1",type);
                break;
            case R.id.rb_2://已过期
                firstOver=true;
                overlist.clear();
                loadData("1",type);
                break;
            case R.id.rb_3://已使用
                firstUsed=true;
                usedlist.clear();
                loadData("1",type);
                break;
        }
        // Counts are refreshed on every pull-down, separately from the list request.
        loadNumbers();
    }

    private  void  onPullUp(){
        switch (rgMyCoupons.getCheckedRadioButtonId()){
            case R.id.rb_1:
                loadmore(notlist,type);
                break;
            case R.id.rb_2:
                loadmore(overlist,type);
                break;
            case R.id.rb_3:
                loadmore(usedlist,type);
                break;
        }
    }

    private void loadmore(List<Nmr_CouponsDTO> mList,String mtype) {
        // & binds tighter than &&, so this is !pageLoading && (full pages && not empty). For
        // example, 24 rows gives true, 30 gives false (the last page came back short), and 0 gives
        // false.
        boolean b=!pageLoading && mList.size()%12==0 & mList.size()>0;
        if(b){
            // The size is a multiple of 12 here, so the quotient is a whole number: 24 rows gives
            // 2, and page "3" is requested.
            BigDecimal big=BigDecimal.valueOf(mList.size()).divide(new BigDecimal(12));
            loadData(big.add(new BigDecimal(1)).toString(),mtype);
        }
    }

    /**
     * 加载不同状态优惠券的数量
     */
    private void loadNumbers() {
        // Code POST_COUPONS_NUM_WHAT fetches the per-tab totals, which update writes into the tab
        // labels.
        Map<String, String> mapData = new HashMap<>();
        mapData.put("memberName", Constant.MEMBERNAME);
        mapData.put("memberId",Constant.MEMBERID);
        CoreManager.sendStringPost(UrlUtil.POST_COUPONS_NUM_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_COUPONS_NUM_WHAT), mapData);
    }

    /**
     * id carries the 1-based page number as a string. mtype is one of "not", "over" or "used". The
     * response is handed to update with code POST_MY_COUPONS_WHAT.
     */
    private void loadData(String id,String mtype){
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("memberName", Constant.MEMBERNAME);
        map.put("memberId",Constant.MEMBERID);
        map.put("requestType",mtype);
        map.put("id",id);
        // For example, a tab switch made while request 3 is pending raises requestSeq to 4, so
        // request 3's callback returns without touching the lists.
        final int seq = ++requestSeq;
        pageLoading = true;
        // sendData2 never answers a failure, so the guard is also released after 2 s; a reply to
        // an older request is then dropped by the seq check.
        lvMyCoupons.postDelayed(() -> pageLoading = false, 2000);
        AsyncInstance.getInstance().sendData2(this,UrlUtil.POST_MY_COUPONS_WHAT, Nmr_CouponsList.class, UrlUtil.getUrl(UrlUtil.POST_MY_COUPONS_WHAT),
                map, feed -> {
                    if (seq != requestSeq) {
                        return;
                    }
                    // Clears the guard as soon as the current reply arrives, without waiting for
                    // the 2 s timer.
                    pageLoading = false;
                    update(UrlUtil.POST_MY_COUPONS_WHAT, feed);
                });
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // A null feed leaves all three lists and the labels unchanged.
        if (feed == null) {
            return;
        }
        if(what==UrlUtil.POST_MY_COUPONS_WHAT){
            list= (Nmr_CouponsList) feed;
            // The first non-empty list in the reply decides the target, checked in the order
            // unused, expired, used. A reply with all three empty appends nothing, and the rebind
            // below then shows the tab as it stands.
            if(list.getCouponsList()!=null && list.getCouponsList().size()>0){
                firstNot=false;
                for(Nmr_CouponsDTO item:list.getCouponsList()){
                    notlist.add(item);
                }
            }else if(list.getOverdueCouponsList()!=null && list.getOverdueCouponsList().size()>0){
                firstOver=false;
                for(Nmr_CouponsDTO item:list.getOverdueCouponsList()){
                    overlist.add(item);
                }
            }else if(list.getUsedCouponsList()!=null && list.getUsedCouponsList().size()>0){
                firstUsed=false;
                for(Nmr_CouponsDTO item:list.getUsedCouponsList()){
                    usedlist.add(item);
                }
            }
            // Rebinds the adapter to the checked tab's whole list with its type string, so
            // appended pages appear below the earlier ones.
            switch (rgMyCoupons.getCheckedRadioButtonId()) {
                case R.id.rb_1://未使用
                    if(notlist!=null){
                        adapter.setList(notlist,TYPE_NOT);
                        setvisibility(notlist);
                    }
                    break;
                case R.id.rb_2://已过期
                    if(overlist!=null){
                        adapter.setList(overlist,TYPE_OVER);
                        setvisibility(overlist);
                    }
                    break;
                case R.id.rb_3://已使用
                    if(usedlist!=null){
                        adapter.setList(usedlist,TYPE_USED);
                        setvisibility(usedlist);
                    }
                    break;
            }
        }else if(what==UrlUtil.POST_COUPONS_NUM_WHAT){
            // Each label gets its count appended, for example "未使用(3)"; a null count leaves that
            // label as it was.
            Nmr_CouponsNum n= (Nmr_CouponsNum) feed;
            if(n.getNotCouponsNum()!=null){
                rb1.setText("未使用("+n.getNotCouponsNum()+")");
            }
            if(n.getOverCouponsNum()!=null){
                rb2.setText("已过期("+n.getOverCouponsNum()+")");
            }
            if(n.getUsecCouponsNum()!=null){
                rb3.setText("已使用("+n.getUsecCouponsNum()+")");
            }
        }
    }

    /**
     * Used after every rebind: an empty list hides the list view and shows the empty-state view,
     * otherwise the reverse.
     */
    private void setvisibility(List list) {
        if(list.size()==0){
            layoutDefaultPage.setVisibility(View.VISIBLE);
            lvMyCoupons.setVisibility(View.GONE);
        }else {
            layoutDefaultPage.setVisibility(View.GONE);
            lvMyCoupons.setVisibility(View.VISIBLE);
        }
    }
}
