/*
 * Shows the buyer's purchase list as stores holding goods in an expandable list, lets the user
 * tick goods, and either sends the ticked goods for order confirmation or deletes them. The list
 * is fetched in onStart and on pull-to-refresh, and each reply handled here comes back through
 * update, which picks its branch by the request code. storeList is the shared state: the title-bar
 * toggle, the bottom checkbox and the adapter's selection callbacks change checked flags on it,
 * then call notifyData. notifyData recomputes the store flags, the total, the item count and the
 * two request maps, and the settle and remove buttons send whatever the last call built.
 */
package com.obsalia.activity.purchaser;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.activity.cart.CartConfirmActivity;
import com.obsalia.adapter.PurchaserExpandableListAdapter;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_PurchaseCart;
import com.obsalia.entity.Nmr_PurchaseGood;
import com.obsalia.entity.Nmr_PurchaseStore;
import com.obsalia.entity.Nmr_pfycList_Item;
import com.obsalia.entity.cart.Cart_OrderConfirm;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.listener.ShoppingCarItemSelectedListener;
import com.obsalia.net.CoreManager;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.NmrExpandableListView;
import com.obsalia.view.NmrPullToRefreshScrollView;
import com.obsalia.view.titlebar.NmrTitleBar2;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PurchaserListActivity extends BaseActivity implements ShoppingCarItemSelectedListener {

    private View defaultPage;

    private NmrTitleBar2 nmrTitleBar2;
    private NmrPullToRefreshScrollView mPullToRefreshView;
    private NmrExpandableListView mExpandableListView;

    private RelativeLayout reLayoutBottom;
    private RelativeLayout reLayoutTotalSettlement;
    private CheckBox checkBox;
    /**
     * Guard for the bottom checkbox: a touch sets it false, so the next checked change applies to
     * every good; notifyData sets it back to true before calling setChecked, so the listener
     * ignores that programmatic change.
     */
    private boolean isSelectedAll = true;
    private RelativeLayout reLayoutSettlement;
    private TextView tvTotalPrice;
    private Button btnSettlement;
    private Button btnRemove;

    private List<Nmr_PurchaseStore> storeList;
    private PurchaserExpandableListAdapter listAdapter;

    /**
     * Delete request body under key deleteCart, rebuilt by each notifyData call; it is empty when
     * no good is ticked, and the remove button then shows a toast.
     */
    private ArrayMap<String, String> mapDeleteData = new ArrayMap<>();
    /**
     * Settlement request body under key dataJson, also rebuilt by notifyData; it is empty when no
     * good is ticked.
     */
    private ArrayMap<String, String> mapSettlementData = new ArrayMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchaser_list);

        initComponent();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Reloads each time the screen becomes visible again, not only when it is created.
        loadPurchaseNote();
    }

    private void initComponent() {
        //自定义标题栏
        nmrTitleBar2 = (NmrTitleBar2) findViewById(R.id.nmr_title_bar);
        // The title bar has no right-hand text until updateComponent finds a non-empty list.
        nmrTitleBar2.setRightText(null);
        nmrTitleBar2.setListener2(() -> {
            // A hidden settlement layout means delete mode is on. This branch returns to
            // settlement mode and ticks every good with notifyData(true, true), while the else
            // branch enters delete mode and unticks every good.
            if (reLayoutSettlement.getVisibility() == View.GONE) {
                nmrTitleBar2.setRightText(getString(R.string.edit));
                reLayoutSettlement.setVisibility(View.VISIBLE);
                reLayoutTotalSettlement.setVisibility(View.VISIBLE);
                btnRemove.setVisibility(View.GONE);
                btnSettlement.setVisibility(View.VISIBLE);

                notifyData(true, true);
            } else {
                nmrTitleBar2.setRightText(getString(R.string.cancel));
                reLayoutSettlement.setVisibility(View.GONE);
                reLayoutTotalSettlement.setVisibility(View.GONE);
                btnRemove.setVisibility(View.VISIBLE);
                btnSettlement.setVisibility(View.GONE);

                notifyData(false, true);
            }
        });

        defaultPage = findViewById(R.id.layout_default_page);
        reLayoutBottom = (RelativeLayout) findViewById(R.id.rl_fragment_shopping_car_bottom);
        reLayoutTotalSettlement = (RelativeLayout) findViewById(R.id.layout_total_settlement); // 总价布局
        checkBox = (CheckBox) findViewById(R.id.cb_fragment_shopping_car_bottom);
        // This acts only after a touch has cleared isSelectedAll; the new state is then forced
        // onto every good with notifyData(isChecked, true).
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isSelectedAll) {
                isSelectedAll = true;
                notifyData(isChecked, true);
            }
        });
        checkBox.setOnTouchListener((v, event) -> {
            isSelectedAll = false;
            // Returning false leaves the touch to the checkbox, so it still toggles.
            return false;
        });

        // This uses the same id as reLayoutTotalSettlement above, so both fields refer to one
        // view.
        reLayoutSettlement = (RelativeLayout) findViewById(R.id.layout_total_settlement);
        tvTotalPrice = (TextView) findViewById(R.id.tv_fragment_shopping_car_bottom_05);

        btnSettlement = (Button) findViewById(R.id.btn_settlement);
        btnSettlement.setOnClickListener(v -> {
            // The map is empty whenever the last notifyData call found no ticked good.
            if (mapSettlementData.isEmpty()) {
                AppToast.showToast(getString(R.string.not_select_goods));
            } else {
                CommonUtil.controlView(btnSettlement);
                // The reply goes to update with the confirm-order code, which opens
                // CartConfirmActivity.
                AsyncInstance.getInstance().sendData2(PurchaserListActivity.this,
                        UrlUtil.GOODS_GET_WHOLESALE_CONFIRM_ORDER, Cart_OrderConfirm.class,
                        UrlUtil.getUrl(UrlUtil.GOODS_GET_WHOLESALE_CONFIRM_ORDER),
                        mapSettlementData, feed -> update(UrlUtil.GOODS_GET_WHOLESALE_CONFIRM_ORDER, feed));
            }
        });

        btnRemove = (Button) findViewById(R.id.btn_remove);
        btnRemove.setOnClickListener(v -> {
            if (mapDeleteData.isEmpty()) {
                AppToast.showToast(getString(R.string.not_select_goods));
            } else {
                CommonUtil.controlView(btnRemove);
                // Posts the deleteCart JSON; update handles the POST_PURCHASER_DELETE_WHAT reply.
                CoreManager.sendJsonPost(UrlUtil.POST_PURCHASER_DELETE_WHAT, PurchaserListActivity.this, UrlUtil.getUrl(UrlUtil.POST_PURCHASER_DELETE_WHAT), mapDeleteData);
            }
        });

        mPullToRefreshView = (NmrPullToRefreshScrollView) findViewById(R.id.sv_fragment_first_page);
        mPullToRefreshView.setOnRefreshListener(refreshView -> {
            // The spinner closes after a fixed 1.5 seconds, whenever the reload itself answers.
            mPullToRefreshView.postDelayed(() -> {
                mPullToRefreshView.onRefreshComplete();
            }, 1500);

            //刷新数据
            loadPurchaseNote();
        });

        mExpandableListView = (NmrExpandableListView) findViewById(R.id.elv_fragment_shopping_car_content);
        listAdapter = new PurchaserExpandableListAdapter(this);
        mExpandableListView.setAdapter(listAdapter);
    }

    /**
     * Switches between the empty-state page and the list after each load. For a non-empty list it
     * recalculates with notifyData(false, false), which keeps the checked flags the goods already
     * carry.
     */
    private void updateComponent() {
        if (CommonUtil.isNotEmpty(storeList)) {
            defaultPage.setVisibility(View.GONE);
            reLayoutBottom.setVisibility(View.VISIBLE);

            nmrTitleBar2.setRightText(getString(R.string.edit));
            mPullToRefreshView.setVisibility(View.VISIBLE);

            notifyData(false, false);
        } else {
            defaultPage.setVisibility(View.VISIBLE);
            reLayoutBottom.setVisibility(View.GONE);
            mPullToRefreshView.setVisibility(View.GONE);
            nmrTitleBar2.setRightText(null);
        }
    }

    /**
     * 更新列表数据源、总价及删除/结算参数
     */
    private void notifyData(boolean isOnLy, boolean isOnLy2) {
        // If isOnLy2 is true, every good is first forced to isOnLy; if it is false, the existing
        // flags are only read. Any exception is only printed, for example a NumberFormatException
        // from a non-numeric quantity or tier threshold, or a null storeList. An exception inside
        // the loop leaves both maps empty and the labels below with their old values.
        try {
            BigDecimal bigNum = new BigDecimal("0");
            int num = 0;
            boolean isAll = true;
            this.mapDeleteData.clear();
            this.mapSettlementData.clear();
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObjDelete = new JSONObject();
            JSONObject mainjson = new JSONObject();
            JSONArray storeArray = new JSONArray();
            for (int i = 0; i < this.storeList.size(); i++) {
                Nmr_PurchaseStore store = this.storeList.get(i);
                // ifStoreCheck turns false on any unticked good and ifCartCheck turns false on any
                // ticked one; together they decide the store flag after the loop.
                boolean ifStoreCheck = true;
                boolean ifCartCheck = true;
                JSONObject storeObj = new JSONObject();
                JSONArray cartArray = new JSONArray();
                List<Nmr_PurchaseGood> goods_list = store.getGoodsList(); //获得各个商家的商品
                if (CommonUtil.isNotEmpty(goods_list)) {
                    for (int j = 0; j < goods_list.size(); j++) {
                        Nmr_PurchaseGood good = goods_list.get(j);
                        if (isOnLy2) {
                            good.setChecked(isOnLy);
                        }
                        if (good.isChecked()) {
                            int cart_goods_number;
                            ifCartCheck = false;
                            // A blank quantity counts as 0.
                            String goodsNum = StrUtil.isNotBlank(good.getGoods_num()) ? good.getGoods_num() : "0";
                            // Tier index 0 is the fallback when no higher threshold is reached.
                            int goods_price_position = 0;
                            List<Nmr_pfycList_Item> goods_price = good.getPfjcList();

                            // 按购买数量选择对应的批发价档位，档位数不是2或3时取第一档
                            priceLevel:
                            if (CommonUtil.isNotEmpty(goods_price)) {
                                // Example: thresholds 1, 10 and 50 with quantity 20 skip tier 2
                                // because 50 > 20, then match tier 1 because 10 <= 20, so the
                                // position is 1. Quantity 60 gives position 2. With two tiers only
                                // tier 1 is tested.
                                switch (goods_price.size()) {
                                    case 2:
                                        break;
                                    case 3:
                                        cart_goods_number = Integer.parseInt(goodsNum);//商行的购买数量
                                        int wholesale_start_num = Integer.parseInt(goods_price.get(2)
                                                .getWholesaleNumber());//批发价格起订量
                                        if (wholesale_start_num <= cart_goods_number) {
                                            goods_price_position = 2;
                                        }
                                        break;
                                    default:
                                        // Leaves the labeled block and skips the tier-1 test, so
                                        // index 1 or 2 is only read when the list has 2 or 3
                                        // tiers.
                                        break priceLevel;
                                }
                                // Also reached when a three-tier list did not meet tier 2's
                                // threshold.
                                if (goods_price_position == 0) {
                                    cart_goods_number = Integer.parseInt(goodsNum);//商行的购买数量
                                    int i1 = Integer.parseInt(goods_price.get(1)
                                            .getWholesaleNumber());//批发价格起订量
                                    if (i1 <= cart_goods_number) {
                                        goods_price_position = 1;
                                    }
                                }
                            }
                            // A blank goods_price or a null or empty tier list prices the line at 0.
                            // Otherwise the chosen tier's wholesale price is used, not goods_price
                            // itself.
                            BigDecimal money = new BigDecimal
                                    (StrUtil.isNotBlank(good.getGoods_price()) ?
                                            !CommonUtil.isNotEmpty(goods_price) ? "0" : goods_price.get
                                                    (goods_price_position).getWholesalePrice()
                                    : "0");//得到当前商品的价格， 总计

                            // The line total is price times quantity, for example 2.50 × 4 =
                            // 10.00, and it is added to the running total bigNum.
                            BigDecimal bigGoodsNum = new BigDecimal(goodsNum);

                            BigDecimal currentGoodPrice = money.multiply(bigGoodsNum);  //当前总价：当前商品总价
                            bigNum = bigNum.add(currentGoodPrice);  //总总价

                            // 当前件数：当前商品件数
                            num = num + Integer.parseInt(goodsNum);
                            // 商品id
                            JSONObject goodJsonCart = new JSONObject();
                            // goods_id goes to the settlement payload, and goodsId plus buyer_id
                            // go to the delete payload, with one entry per ticked good.
                            goodJsonCart.put("goods_id", good.getGoods_id());

                            //商品id
                            JSONObject goodJsonObject = new JSONObject();
                            goodJsonObject.put("goodsId", good.getGoods_id());
                            goodJsonObject.put("buyer_id", Constant.MEMBERID);
                            jsonArray.put(goodJsonObject);
                            cartArray.put(goodJsonCart);
                        } else {
                            ifStoreCheck = false;
                        }
                    }
                }
                // Stores with no ticked good are left out of the settlement payload.
                if (cartArray.length() > 0) {
                    storeObj.put("cartArr", cartArray);
                    storeObj.put("storeId", store.getStore_id());
                    storeObj.put("orderMsg", "");
                    storeArray.put(storeObj);
                }
                // A store ends checked only if it has at least one good and all of them are
                // ticked: 3 of 3 ticked gives true, while 2 of 3 or an empty store gives false. An
                // empty store does not clear isAll.
                if (ifCartCheck) {
                    store.setChecked(false);
                } else {
                    store.setChecked(true);
                }
                if (!ifStoreCheck) {
                    store.setChecked(false);
                    isAll = false;
                }
            }

            // Each map is filled only when something was ticked, so the buttons' isEmpty checks
            // mean no selection.
            if (jsonArray.length() > 0) {
                //删除数据
                jsonObjDelete.put("deleteCart", jsonArray);
                mapDeleteData.put("deleteCart", jsonObjDelete.toString());
            }

            if (storeArray.length() > 0) {
                //结算数据
                mainjson.put("storeList", storeArray);
                // orderFrom and getMethod are sent as fixed values.
                mainjson.put("orderFrom", "2");
                mainjson.put("getMethod", "1");
                mainjson.put("getMethod", "1");
                mapSettlementData.put("dataJson", mainjson.toString());
            }
            // This is set before setChecked so the checkbox listener ignores this programmatic
            // change.
            isSelectedAll = true;
            checkBox.setChecked(isAll);
            tvTotalPrice.setText(DataFormatter.formatBigDecimal(bigNum));
            // The count is the sum of quantities, not the number of lines; 100 or more shows as
            // 99+.
            if (num < 100) {
                btnSettlement.setText(
                        getString(R.string.check_out) + "(" + String.valueOf(num) + ")");
            } else {
                btnSettlement.setText(getString(R.string.check_out) + "(99+)");
            }
            // Gives the list to the adapter and expands every store group so all goods stay
            // visible.
            listAdapter.setStoreList(storeList);
            for (int i = 0; i < listAdapter.getGroupCount(); i++) {
                mExpandableListView.expandGroup(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 读取采购单
     */
    private void loadPurchaseNote() {
        // Only buyer_id is sent; the reply is parsed as a Nmr_PurchaseCart and handled in update.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("buyer_id", Constant.MEMBERID);
        AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_GET_PURCHASER_LIST_WHAT,
                Nmr_PurchaseCart.class, UrlUtil.getUrl(UrlUtil.POST_GET_PURCHASER_LIST_WHAT),
                arrayMap, feed -> update(UrlUtil.POST_GET_PURCHASER_LIST_WHAT, feed));
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // Null replies are ignored in every branch.
        if (feed != null) {
            //读取采购单
            if (what == UrlUtil.POST_GET_PURCHASER_LIST_WHAT) {
                if (feed instanceof Nmr_PurchaseCart) {
                    // A non-empty list is refilled in place, so the object already given to the
                    // adapter stays the same; otherwise the reference is replaced.
                    if (CommonUtil.isNotEmpty(storeList)) {
                        storeList.clear();
                        storeList.addAll(((Nmr_PurchaseCart) feed).getCartList());
                    } else {
                        storeList = ((Nmr_PurchaseCart) feed).getCartList();
                    }
                    //更新
                    updateComponent();
                }
            } else if (what == UrlUtil.POST_PURCHASER_DELETE_WHAT) {
                // Only a successful delete reloads the list and simulates a tap on the title bar's
                // right text.
                if (feed.isFlag()) {
                    loadPurchaseNote();
                    nmrTitleBar2.getTextViewRight().performClick();
                }
            } else if (what == UrlUtil.GOODS_GET_WHOLESALE_CONFIRM_ORDER) {
                // The request asked for Cart_OrderConfirm, so the feed is cast to it and passed on
                // with order type "5" and type 1.
                Cart_OrderConfirm orderConfirm = (Cart_OrderConfirm) feed;
                Intent intent = new Intent(PurchaserListActivity.this, CartConfirmActivity.class);
                intent.putExtra("orderConfirm", orderConfirm);
                intent.putExtra("orderType", "5");
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        }
    }

    /**
     * 点击某个父列表店铺的复选框，选中/取消当前组下所有项
     *
     * @param groupPosition
     * @param isChecked
     */
    @Override
    public void onParentItemSelected(int groupPosition, boolean isChecked) {
        // Ticks or unticks the store and each of its goods, then recalculates without forcing, so
        // other stores keep their state.
        this.storeList.get(groupPosition).setChecked(isChecked);
        if (CommonUtil.isNotEmpty(this.storeList.get(groupPosition).getGoodsList())) {
            for (int i = 0; i < this.storeList.get(groupPosition).getGoodsList().size(); i++) {
                this.storeList.get(groupPosition).getGoodsList().get(i).setChecked(isChecked);
            }
        }
        notifyData(false, false);
    }

    /**
     * 点击某个子项商品的复选框，更新该项商品及其对应的父项的选中状态
     *
     * @param groupPosition
     * @param childPosition
     * @param isChecked
     */
    @Override
    public void onChildItemSelected(int groupPosition, int childPosition, boolean isChecked) {
        if (CommonUtil.isNotEmpty(this.storeList.get(groupPosition).getGoodsList())) {
            // The store flag is not set here; notifyData derives it from the store's goods.
            this.storeList.get(groupPosition).getGoodsList().get(childPosition).setChecked(isChecked);
        }
        notifyData(false, false);
    }

    /**
     * 更新商品数量
     *
     * @param groupPosition
     * @param childPosition
     * @param goods_num
     */
    @Override
    public void onChildItemNumChange(int groupPosition, int childPosition, String goods_num) {
        ArrayMap<String, String> mapParams = new ArrayMap<>();
        mapParams.put("buyer_id", Constant.MEMBERID);
        mapParams.put("buyer_name", Constant.MEMBERNAME);
        mapParams.put("goods_num", goods_num);
        // goods_id is left out when the store has no goods list.
        if (CommonUtil.isNotEmpty(this.storeList.get(groupPosition).getGoodsList())) {
            mapParams.put("goods_id", this.storeList.get(groupPosition).getGoodsList().get
                    (childPosition).getGoods_id());
        }
        // No context is passed. The local quantity changes only when the callback runs, whatever
        // the reply says, and the totals and tier prices are then recomputed.
        AsyncInstance.getInstance().sendData2(null, UrlUtil.POST_PURCHASER_LIST_NUM_CHANGE_WHAT,
                BaseFeed.class, UrlUtil.getUrl(UrlUtil.POST_PURCHASER_LIST_NUM_CHANGE_WHAT), mapParams
                , feed -> {
                    if (CommonUtil.isNotEmpty(this.storeList.get(groupPosition).getGoodsList())) {
                        this.storeList.get(groupPosition).getGoodsList().get
                                (childPosition).setGoods_num(goods_num);
                    }
                    notifyData(false, false);
                });
    }
}
