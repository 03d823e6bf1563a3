/*
 * Shows the shopping cart as a list of stores with their goods, and keeps a running selection
 * total. It also builds the payloads for deleting goods and for checking out. The cart list
 * nmrCarList is shared with the CartInstance singleton: notifyData reads it, and resetValue writes
 * it back after each change. Checkbox, edit, quantity and server callbacks each change the list
 * first and then call resetValue. resetValue recomputes the store and select-all flags, the count
 * badge, the total price, mapData and mapSettlementData. Server answers come back through update,
 * keyed by the request's what code.
 */
package com.obberex.obsalia.fragment.v2.cart;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.obberex.obsalia.fragment.v2.MainBaseFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obsalia.activity.cart.CartConfirmActivity;
import com.obsalia.activity.product.ProductInfoActivity;
import com.obsalia.adapter.ShoppingCarExpandableListAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_CarList;
import com.obsalia.entity.Nmr_Car_Store;
import com.obsalia.entity.Nmr_Car_Store_Goods;
import com.obsalia.entity.Nmr_GoodBottomList;
import com.obsalia.entity.Nmr_OrderConfirm;
import com.obsalia.entity.cart.Cart_OrderConfirm;
import com.obsalia.entity.cart.Goods_Cart;
import com.obsalia.fragment.CommonRecGoodsFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.instance.CartInstance;
import com.obsalia.listener.ShoppingCarItemSelectedListener;
import com.obsalia.net.CoreManager;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.FragmentManagerUtil;
import com.obsalia.util.StatusBarUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.NmrPullToRefreshScrollView;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.ScreenUtils;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车
 */
public class CartFragment extends MainBaseFragment implements ShoppingCarItemSelectedListener {

    /**
     * Set in onActivityCreated. Used as the context for the checkout request, and for the
     * recommendation request when mainActivity is null.
     */
    private FragmentActivity mActivity;

    /**
     * Root view inflated in onCreateView. initComponent and resetValue look up their child views
     * from it, so they must run after inflation.
     */
    View view;

    private ScrollView layoutDefaultPage;
    private LinearLayout layoutBottom;

    ExpandableListView expandableListView;

    CheckBox cbSelectAll;

    TextView tvRight;
    TextView tvTotalPrice;
    Button btnRemove;
    AutoRelativeLayout layoutSettlement;
    AutoRelativeLayout rlSettlement;

    ShoppingCarExpandableListAdapter listAdapter;

    /**
     * Rebuilt from zero on every resetValue, from the goods that are currently checked.
     */
    private BigDecimal totalPrice;
    private int totalCount;

    NmrPullToRefreshScrollView mPullRefreshScrollView;

    /**
     * Guards against feedback between the two listeners on cbSelectAll. A touch sets it to false,
     * so only a user toggle runs resetValue(isChecked, true) on every item. The setChecked call at
     * the end of resetValue then happens while the flag is true, so it does not start another
     * reset.
     */
    private boolean isSelectedAll = true;

    /**
     * Current cart. It comes from CartInstance in notifyData or from the server in update, and
     * every resetValue stores it back into CartInstance.
     */
    Nmr_CarList nmrCarList;

    /**
     * Holds "cartIds" only while at least one goods is checked, so an empty map means nothing is
     * selected.
     */
    private ArrayMap<String, String> mapData;

    /**
     * Holds "dataJson" under the same rule. The settlement click adds "flag" just before it sends.
     */
    private ArrayMap<String, String> mapSettlementData;

    /**
     * Set when a delete request answers. The reload that follows (case GET_SHOPPING_CAR_WHAT) then
     * unchecks every item and clears this flag.
     */
    private boolean isDelete = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is not attached to the container here; the fragment machinery attaches the
        // returned view.
        view = inflater.inflate(R.layout.fragment_shopping_car_2, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
        // Runs after onCreateView, so view is ready, and before onStart, so mapData exists by the
        // first notifyData.
        initComponent();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the cached cart on every start, so changes made on other screens appear when the
        // user returns.
        notifyData();
    }

    @Override
    public void notifyData() {
        nmrCarList = CartInstance.getInstance().getCarList();
        // A non-null mapData shows that initComponent has run and the views exist.
        // resetValue(false, false) keeps each item's own checked flag and expands every store
        // group.
        if (mapData != null) {
            resetValue(false, false);
            for (int i = 0; i < listAdapter.getGroupCount(); i++) {
                expandableListView.expandGroup(i);
            }
        }
    }

    /**
     * 初始化组件
     */
    private void initComponent() {
        View statusBar = view.findViewById(R.id.view_green_status_bar);
        // Gives the spacer the real status bar height on Xiaomi or Meizu devices or on API 23 and
        // above, and a fixed height of 5 otherwise.
        if (StatusBarUtil.isXiaomi() || StatusBarUtil.isMeizu() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AutoRelativeLayout.LayoutParams layoutParams = new AutoRelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(getActivity()));
            statusBar.setLayoutParams(layoutParams);
        } else {
            AutoRelativeLayout.LayoutParams layoutParams = new AutoRelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5);
            statusBar.setLayoutParams(layoutParams);
        }
        expandableListView = (ExpandableListView) view.findViewById(R.id.elv_fragment_shopping_car_content);
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returns true only when the product page was started, so the click is consumed.
                // Otherwise the list handles it as usual.
                boolean isJump = false;
                if (nmrCarList.getCartList() != null && CommonUtil.isNotEmpty(nmrCarList.getCartList()) &&
                        CommonUtil.isNotEmpty(nmrCarList.getCartList().get(groupPosition).getStoreCart())) {
                    Intent intent = new Intent(baseActivity, ProductInfoActivity.class);
                    intent.putExtra("goodId", nmrCarList.getCartList().get(groupPosition).getStoreCart().get(childPosition).getGoodsId());
                    startActivity(intent);
                    isJump = true;
                }
                return isJump;
            }

        });

        mPullRefreshScrollView = (NmrPullToRefreshScrollView) view
                .findViewById(R.id.sv_fragment_first_page);
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The refresh spinner is closed after 1500 ms whatever the network result, even
                // when loadData shows the login toast instead of sending.
                mPullRefreshScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullRefreshScrollView.onRefreshComplete();
                    }
                }, 1500);
                loadData();
            }

        });

        // The fragment is passed in as the ShoppingCarItemSelectedListener, whose callbacks are
        // the onParentItemSelected, onChildItemSelected and onChildItemNumChange methods below.
        listAdapter = new ShoppingCarExpandableListAdapter(this);
        expandableListView.setAdapter(listAdapter);
        cbSelectAll = (CheckBox) view.findViewById(R.id.cb_fragment_shopping_car_bottom);
        cbSelectAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only a toggle that follows a touch reaches resetValue, and it forces the new state
            // onto every goods.
            if (!isSelectedAll) {
                isSelectedAll = true;
                resetValue(isChecked, true);
            }
        });
        cbSelectAll.setOnTouchListener((View view, MotionEvent event) -> {
            // Returning false lets the checkbox still process the touch and toggle itself.
            isSelectedAll = false;
            return false;
        });

        layoutSettlement = (AutoRelativeLayout) view.findViewById(R.id.layout_total_settlement);
        tvTotalPrice = (TextView) view.findViewById(R.id.tv_fragment_shopping_car_bottom_05);
        btnRemove = (Button) view.findViewById(R.id.btn_remove);
        btnRemove.setOnClickListener(v -> {
            // mapData is empty when no goods is checked, so the toast is shown and no request is
            // sent.
            if (mapData.isEmpty()) {
                AppToast.showToast(getString(R.string.not_select_goods));
            } else {
                CommonUtil.controlView(btnRemove);
                // Sends only the comma-joined cart ids built by resetValue. The answer arrives in
                // update as case CART_DELETE_CART1.
                CoreManager.sendJsonPost(UrlUtil.CART_DELETE_CART1, CartFragment.this, UrlUtil.getUrl(UrlUtil.CART_DELETE_CART1), mapData);
            }
        });

        //编辑
        tvRight = (TextView) view.findViewById(R.id.tv_right);
        tvRight.setOnClickListener(v -> {
            // A hidden settlement bar means edit mode is on. This branch leaves edit mode,
            // restores settlement, hides remove and checks every item. The other branch enters
            // edit mode, shows remove and unchecks every item, so the user picks goods to delete
            // from a clean state.
            if (layoutSettlement.getVisibility() == View.GONE) {
                tvRight.setText(getString(R.string.edit));
                layoutSettlement.setVisibility(View.VISIBLE);
                rlSettlement.setVisibility(View.VISIBLE);
                btnRemove.setVisibility(View.GONE);
                resetValue(true, true);
            } else {
                tvRight.setText(getString(R.string.cancel));
                layoutSettlement.setVisibility(View.GONE);
                rlSettlement.setVisibility(View.GONE);
                btnRemove.setVisibility(View.VISIBLE);
                resetValue(false, true);
            }
        });

        layoutDefaultPage = (ScrollView) view.findViewById(R.id.layout_default_page);
        layoutBottom = (LinearLayout) view.findViewById(R.id.rl_fragment_shopping_car_bottom);

        // Created after the listeners above, which read it only when clicked. From here on
        // notifyData treats the fragment as initialised.
        mapData = new ArrayMap<>();

        mapSettlementData = new ArrayMap<>();
        rlSettlement = (AutoRelativeLayout) view.findViewById(R.id.rl_settlement);
        rlSettlement.setOnClickListener(v -> {
            if (mapSettlementData.isEmpty()) {
                AppToast.showToast(getString(R.string.not_select_goods));
            } else {
                CommonUtil.controlView(rlSettlement);
                // resetValue clears this map on every rebuild, so "flag" must be added again on
                // each click.
                mapSettlementData.put("flag", "1");
                // The callback receives the parsed Cart_OrderConfirm and opens the confirmation
                // screen with it.
                AsyncInstance.getInstance().sendData2(mActivity, UrlUtil.BEFORE_CART_ORDER1, Cart_OrderConfirm.class, UrlUtil.getUrl(UrlUtil.BEFORE_CART_ORDER1), mapSettlementData, feed -> {
                    Cart_OrderConfirm orderConfirm = (Cart_OrderConfirm) feed;
                    // 去结算
                    Intent intent = new Intent(mActivity, CartConfirmActivity.class);
                    intent.putExtra("orderConfirm", orderConfirm);
                    // Order type "1" marks an order that comes from the cart. Case
                    // POST_CART_SETTLEMENT_WHAT in update sets the same value.
                    intent.putExtra("orderType", "1");
                    startActivity(intent);
                });
            }
        });

        // 购物
        view.findViewById(R.id.btn_go_shopping).setOnClickListener(v -> {
            // When hosted in the main screen, switches it to tab index 0. Otherwise starts
            // MainActivity with CLEAR_TOP and closes the current activity.
            if (mainActivity != null) {
                mainActivity.innerGoIndex(0);
            } else {
                Intent intent = new Intent(baseActivity, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                baseActivity.finish();
            }
        });

        // All three stay hidden until resetValue decides between the empty page and the filled
        // cart.
        layoutDefaultPage.setVisibility(View.GONE);
        layoutBottom.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
    }


    @Override
    public void onParentItemSelected(int groupPosition, boolean isChecked) {
        // A store checkbox sets every goods in that store. resetValue(false, false) then derives
        // the store and select-all flags again from the goods.
        nmrCarList.getCartList().get(groupPosition).setChecked(isChecked);
        if (CommonUtil.isNotEmpty(nmrCarList.getCartList()) && CommonUtil.isNotEmpty(nmrCarList.getCartList().get(groupPosition).getStoreCart())) {
            for (int i = 0; i < nmrCarList.getCartList().get(groupPosition).getStoreCart().size(); i++) {
                nmrCarList.getCartList().get(groupPosition).getStoreCart().get(i).setChecked(isChecked);
            }
        }
        resetValue(false, false);
    }

    /**
     * 重置全选，总件数，总价格
     */
    private void resetValue(boolean isChecked, boolean isSetValue) {
        // isSetValue true forces every goods to isChecked, and false keeps each goods' flag. Both
        // maps are cleared first, so they only ever reflect the current selection.
        mapData.clear();
        mapSettlementData.clear();
        boolean isAllChildNotSelected;
        boolean isAllChildSelected;

        StringBuffer sb = new StringBuffer();

        JSONObject jo;
        JSONArray ja;
        JSONArray arr = new JSONArray();
        JSONObject ctx = new JSONObject();

        totalCount = 0;
        totalPrice = new BigDecimal("0");

        boolean isAllParentSelected = true;
        // A null or empty cart goes to the else branch, which shows the default page and loads
        // recommendations.
        if (nmrCarList != null && nmrCarList.getCartList() != null && nmrCarList.getCartList().size() > 0) {
            layoutDefaultPage.setVisibility(View.GONE);
            layoutBottom.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.VISIBLE);
            for (Nmr_Car_Store car : nmrCarList.getCartList()) {
                // Stores with a null entry or a null goods list are skipped and do not affect the
                // select-all state.
                if (car == null || car.getStoreCart() == null)
                    continue;
                isAllChildNotSelected = true;
                isAllChildSelected = true;
                ja = new JSONArray();
                jo = new JSONObject();

                for (Nmr_Car_Store_Goods good : car.getStoreCart()) {
                    if (good == null)
                        continue;
                    if (isSetValue) {
                        nmrCarList.getCartList().get(nmrCarList.getCartList().indexOf(car)).
                                getStoreCart().get(nmrCarList.getCartList().
                                get(nmrCarList.getCartList().indexOf(car)).
                                getStoreCart().indexOf(good)).setChecked(isChecked);
                        good.setChecked(isChecked);
                    }
                    // Each checked goods adds a cart_id entry to its store's JSON array and its id
                    // plus a comma to sb. For example, ids 12 and 15 give "12,15," with the
                    // trailing comma kept.
                    if (good.isChecked()) {
                        try {
                            JSONObject subObj = new JSONObject();
                            subObj.put("cart_id", good.getCartId());
                            subObj.put("usercouponsId", "");
                            sb.append(good.getCartId() + ",");

                            ja.put(subObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // A blank count counts as 0. Price times count is added as BigDecimal:
                        // price "12.50" with count "3" adds 37.50, then "4" with "2" adds 8,
                        // giving 45.50 and a count of 5.
                        totalCount = totalCount + Integer.parseInt(StrUtil.isNotBlank(good.getGoodsNum()) ? good.getGoodsNum() : "0");
                        AppLog.w(String.valueOf(totalCount));
                        BigDecimal currentGoodPrice = new BigDecimal(StrUtil.isNotBlank(good.getGoodsPrice()) ? good.getGoodsPrice() : "0").multiply(new BigDecimal(StrUtil.isNotBlank(good.getGoodsNum()) ? good.getGoodsNum() : "0"));
                        totalPrice = totalPrice.add(currentGoodPrice);
                        if (isAllChildNotSelected) {
                            isAllChildNotSelected = false;
                        }
                    } else {
                        if (isAllChildSelected) {
                            isAllChildSelected = false;
                        }
                    }
                }

                try {
                    // A store enters storeList only when at least one of its goods is checked.
                    if (ja.length() > 0) {
                        jo.put("cartArr", ja);
                        jo.put("usercouponsId", "");
                        jo.put("storeId", car.getStoreId());
                        arr.put(jo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A store is checked only when it has at least one goods and all of its goods are
                // checked. A store with no goods, with some goods checked or with none checked is
                // unchecked.
                if (isAllChildNotSelected) {
                    nmrCarList.getCartList().get(nmrCarList.getCartList().indexOf(car)).setChecked(false);
                } else if (isAllChildSelected) {
                    nmrCarList.getCartList().get(nmrCarList.getCartList().indexOf(car)).setChecked(true);
                    car.setChecked(true);
                } else {
                    nmrCarList.getCartList().get(nmrCarList.getCartList().indexOf(car)).setChecked(false);
                    car.setChecked(false);
                }

                // One unchecked store is enough to leave select-all off.
                if (!car.isChecked()) {
                    isAllParentSelected = false;
                }
            }

            try {
                // With no store selected, ctx stays empty and no "dataJson" is stored. Otherwise
                // it holds storeList, an empty addressId, getMethod "0" and an empty
                // usercouponsId.
                if (arr.length() > 0) {
                    ctx.put("storeList", arr);
                    ctx.put("addressId", "");
                    ctx.put("getMethod", "0");
                    ctx.put("usercouponsId", "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            if (!sb.toString().equals("")) {
                mapData.put("cartIds", sb.toString());
            }
            if (ctx.length() > 0) {
                mapSettlementData.put("dataJson", ctx.toString());
            }

            // The badge shows the count as "(n)" below 100, so 5 shows "(5)" and 120 shows
            // "(99+)".
            cbSelectAll.setChecked(isAllParentSelected);
            if (StrUtil.isNotBlank(String.valueOf(totalCount)) && totalCount >= 0) {
                ((TextView) view.findViewById(R.id.tv_product_amount)).setVisibility(View.VISIBLE);
                if (totalCount < 100) {
                    ((TextView) view.findViewById(R.id.tv_product_amount)).setText("(" + String.valueOf(totalCount) + ")");
                } else {
                    ((TextView) view.findViewById(R.id.tv_product_amount)).setText("(99+)");
                }
            } else {
                ((TextView) view.findViewById(R.id.tv_product_amount)).setVisibility(View.GONE);
            }
            // The total is shown with a ¥ prefix, formatted by DataFormatter.
            tvTotalPrice.setText("￥" + DataFormatter.formatBigDecimal(totalPrice));

            // Passes the updated list to the adapter so the rows redraw with the new flags and
            // values.
            listAdapter.setCartList(nmrCarList.getCartList());
        } else {
            layoutDefaultPage.setVisibility(View.VISIBLE);
            layoutBottom.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);

            // Loads recommended goods for the "myCart" slot. The context is null when hosted in
            // mainActivity and mActivity otherwise.
            AsyncInstance.getInstance().sendData2(mainActivity == null ? mActivity : null, UrlUtil.GET_INDEX_BOTTOM_WHAT, Nmr_GoodBottomList.class, String.format(UrlUtil.getUrl(UrlUtil.COMMON_GET_GOODS_WHAT), "myCart"), null, feed -> {
                Nmr_GoodBottomList nmrGoods = (Nmr_GoodBottomList) feed;
                if (nmrGoods.getIndex_bottom_goods() != null) {
                    view.findViewById(R.id.ll_recommend).setVisibility(View.VISIBLE);
                    CommonRecGoodsFragment commonRecGoodsFragment = CommonRecGoodsFragment.newInstance(feed, UrlUtil.GET_INDEX_BOTTOM_WHAT);
                    // Shows the two bottom layouts only while the recommendation fragment reports
                    // that it has data.
                    commonRecGoodsFragment.setOnDataEmptyListener(new CommonRecGoodsFragment.OnDataEmptyListener() {
                        @Override
                        public void onDataEmpty() {
                            view.findViewById(R.id.layout_bottom_1).setVisibility(View.GONE);
                            view.findViewById(R.id.layout_bottom_2).setVisibility(View.GONE);
                        }

                        @Override
                        public void onDataHave() {
                            view.findViewById(R.id.layout_bottom_1).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.layout_bottom_2).setVisibility(View.VISIBLE);
                        }
                    });
                    // With no arguments the fragment is always placed. With arguments it is placed
                    // only when "cart" is 1; a missing key reads as 0, so it is not placed then.
                    if (getArguments() != null) {
                        if (getArguments().getInt("cart") == 1) {
                            FragmentManagerUtil.replaceFragment(fragmentChildManager, commonRecGoodsFragment, R.id.frame_product_list_layout, false);
                        }
                    }
                    else {
                        FragmentManagerUtil.replaceFragment(fragmentChildManager, commonRecGoodsFragment, R.id.frame_product_list_layout, false);
                    }
                } else {
                    view.findViewById(R.id.ll_recommend).setVisibility(View.GONE);
                }
            });
        }
        // Stored even when null or empty, so the next notifyData starts from this state.
        CartInstance.getInstance().setCarList(nmrCarList);
    }

    @Override
    public void onChildItemSelected(int groupPosition, int childPosition, boolean isChecked) {
        // Changes only one goods. resetValue then works out again whether its store and select-all
        // should be checked.
        nmrCarList.getCartList().get(groupPosition).getStoreCart().
                get(childPosition).setChecked(isChecked);
        resetValue(false, false);
    }

    @Override
    public void onChildItemNumChange(int groupPosition, int childPosition, String num) {
        // Sends goodsId, the new count and flag "0". The local count is changed only after the
        // server replies.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("goodsId", nmrCarList.getCartList().get(groupPosition).getStoreCart().get(childPosition).getGoodsId());
        map.put("num", num);
        map.put("flag", "0");
        AsyncInstance.getInstance().sendDataListenNetError(getActivity(), UrlUtil.NEW_UPDATE_CART1, Goods_Cart.class, UrlUtil.getUrl(UrlUtil.NEW_UPDATE_CART1), map, new AsyncInstance.OnServerDataListener2() {

            @Override
            public void onSuccess(BaseFeed feed) {
                Goods_Cart goodsChange = (Goods_Cart) feed;
                // On success the reply's price, spec id and add channel are copied with the new
                // count, totals are recomputed and CART_CHANGE is broadcast. A reply without a
                // cart changes nothing.
                if (goodsChange != null && goodsChange.getCart() != null) {
                    String goods_price = goodsChange.getCart().getGoods_price();
                    nmrCarList.getCartList().get(groupPosition).getStoreCart().get(childPosition).setGoodsPrice(goods_price);
                    nmrCarList.getCartList().get(groupPosition).getStoreCart().get(childPosition).setGoodsNum(num);
                    nmrCarList.getCartList().get(groupPosition).getStoreCart().get(childPosition).setSpId(goodsChange.getCart().getSp_id());
                    nmrCarList.getCartList().get(groupPosition).getStoreCart().get(childPosition).setCart_add_channel(goodsChange.getCart().getCart_add_channel());
                    resetValue(false, false);

                    Intent intent = new Intent("com.obberex.obsalia.CART_CHANGE");
                    baseActivity.sendBroadcast(intent);
                }
            }

            @Override
            public void onFail(BaseFeed feed) {
                // 回滚
                listAdapter.setCartList(nmrCarList.getCartList());
            }

            @Override
            public void onNetError() {
                // 回滚
                listAdapter.setCartList(nmrCarList.getCartList());
            }
        });
    }

    private void loadData() {
        // Without a member name nothing is sent. The answer to a sent request comes back in update
        // as GET_SHOPPING_CAR_WHAT.
        if (StrUtil.isBlank(Constant.MEMBERNAME)) {
            AppToast.showToast(getString(R.string.please_login));
        } else {
            CoreManager.sendStringGet(UrlUtil.GET_SHOPPING_CAR_WHAT, this,
                    String.format(UrlUtil.getUrl(UrlUtil.GET_SHOPPING_CAR_WHAT), Constant.MEMBERNAME));
        }
    }

    /**
     * 界面更新回调
     */
    @Override
    public void update(int what, BaseFeed feed) {
        // A null feed is ignored for every what code.
        if (feed != null) {
            switch (what) {
                case UrlUtil.GET_SHOPPING_CAR_WHAT:
                    nmrCarList = (Nmr_CarList) feed;
                    if (nmrCarList != null) {
                        // The server list is passed through CartInstance.compareCarList, and its
                        // result becomes the cart. The first resetValue keeps each item's flags
                        // and expands all groups.
                        nmrCarList = CartInstance.getInstance().compareCarList(nmrCarList);
                        resetValue(false, false);
                        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
                            expandableListView.expandGroup(i);
                        }
                        // After a delete, a second pass unchecks every remaining item so that no
                        // old selection stays.
                        if (isDelete) {
                            resetValue(false, true);
                            isDelete = false;
                        }
                        Intent intent = new Intent("com.obberex.obsalia.CART_CHANGE");
                        baseActivity.sendBroadcast(intent);
                    } else {
                        layoutBottom.setVisibility(View.GONE);
                    }
                    break;
                // Starts the reload and marks the delete. When the user is not logged in, no
                // reload is sent and the flag stays set until the next cart answer.
                case UrlUtil.CART_DELETE_CART1:
                    loadData();
                    isDelete = true;
                    break;
                case UrlUtil.POST_CART_SETTLEMENT_WHAT:
                    // Only an Nmr_OrderConfirm feed is handled. It is marked as a cart order ("1")
                    // before the confirm screen opens.
                    if (feed instanceof Nmr_OrderConfirm) {
                        Nmr_OrderConfirm orderConfirm = (Nmr_OrderConfirm) feed;
                        orderConfirm.setOrderType("1");
                        CartConfirmActivity.actionStart(orderConfirm);
                    }
                    break;
            }
        }
    }

}
