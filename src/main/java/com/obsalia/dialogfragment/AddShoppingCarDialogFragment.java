/*
 * Shows a bottom-anchored dialog where the user picks a quantity, and for some products a
 * specification, and then adds the goods to the cart or the wholesale cart, opens the gift screen,
 * or starts an order. The arguments bundle and the setters supply the goods, image, request type,
 * jump type and gift data, so `setRequestType` must be called before the view is created.
 * `initComponent` reads that state, wires the quantity field and the plus and minus buttons, and
 * keeps the stock limit, wholesale thresholds and displayed price in the shared fields. The
 * confirm button checks the quantity, then calls `loadData` or `gotoOther` to send a request.
 * Responses come back through `update`, which opens the order confirmation screen or notifies the
 * listener and closes the dialog.
 */
package com.obsalia.dialogfragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.activity.cart.CartConfirmActivity;
import com.obsalia.activity.gifts.GiftsSingleOrMultiActivity;
import com.obsalia.base.BaseDialogFragment;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.NmrGiftInfo;
import com.obsalia.entity.Nmr_Gift_from;
import com.obsalia.entity.Nmr_GoodsDetailDTO;
import com.obsalia.entity.Nmr_GoodsDetailImg;
import com.obsalia.entity.Nmr_NewGoodsBean;
import com.obsalia.entity.Nmr_OrderConfirm;
import com.obsalia.entity.cart.Cart_OrderConfirm;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.listener.Add2ShoppingCarListener;
import com.obsalia.listener.UpdateProductInfoListener;
import com.obsalia.net.CoreManager;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.DensityUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多规格选择框
 */
public class AddShoppingCarDialogFragment extends BaseDialogFragment {
    public static final String TAG = AddShoppingCarDialogFragment.class.getSimpleName();
    /**
     * Jump type chosen by the caller; gotoOther branches on 20500, 20501 and 20502. It is static,
     * so the last value set is seen by every instance of this dialog.
     */
    private static int JUMP_TYPE_CURRE = -1;
    Nmr_NewGoodsBean nmrGoods;
    private ImageView imgProductIcon;
    private TextView tvProductName;
    private TextView tvProductPrice;
    private Button btnSure;
    EditText etSpecNum;
    ImageView imgMinus;
    ImageView imgPlus;
    private TextView tvStorage;
    private int currentPosition;//记录当前选择产品的位置(position)
    Nmr_NewGoodsBean.GoodsImgsBean nmrDefaultImage;
    View view;
    // 当前选择的商品
    private Nmr_NewGoodsBean.GoodsBasicInfoBean goodsBasicInfo;
    /**
     * Number of wholesale price tiers in use, capped at 3; 0 when the wholesale list is empty
     * during a text change.
     */
    private int count;
    /**
     * Minimum quantities of the first three wholesale tiers, read in order from the wholesale
     * list; min1 is forced to 1 on each text change when the request type is not "p".
     */
    private int min1, min2, min3;
    /**
     * Stock limit for the chosen goods: quantities above it are refused or clamped.
     */
    private int sum;
    private Nmr_NewGoodsBean.WholesaleInfo wholesaleInfo;
    /**
     * Id of the goods that requests are sent for, kept as a string; a spec selection replaces it.
     */
    private String goodsId;
    Add2ShoppingCarListener listener;
    private UpdateProductInfoListener updateProductInfoListener;// 更新商品的详细信息
    public void setListener(Add2ShoppingCarListener listener) {
        this.listener = listener;
    }

    /**
     * Values handled below are "p" (wholesale cart), "z", "presell" and anything else (normal
     * cart); the default "n" takes the normal cart path.
     */
    String requestType = "n";//请求的类型
    private int number = 0;
    /**
     * Gift and order source data; the confirm button stops and dismisses when this is null, so
     * gotoOther can read it without a null check.
     */
    private Nmr_Gift_from giftFrom;

    /**
     * Builds the dialog from list data; both objects travel in the arguments bundle and are read
     * back in initComponent.
     */
    public static AddShoppingCarDialogFragment newInstance(Add2ShoppingCarListener listener, Nmr_NewGoodsBean nmrGoods, Nmr_NewGoodsBean.GoodsImgsBean nmrDefaultImage) {
        AddShoppingCarDialogFragment fragment = new AddShoppingCarDialogFragment();
        fragment.setListener(listener);
        Bundle bundle = new Bundle();
        bundle.putSerializable("nmrGoods", nmrGoods);
        bundle.putSerializable("nmrDefaultImage", nmrDefaultImage);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Variant that also stores a topic id; initComponent reads the "nmrGoods" value back as
     * Nmr_NewGoodsBean.
     */
    public static AddShoppingCarDialogFragment newInstance(Add2ShoppingCarListener listener, Nmr_GoodsDetailDTO nmrGoods, Nmr_GoodsDetailImg nmrDefaultImage, Integer topicId) {
        AddShoppingCarDialogFragment fragment = new AddShoppingCarDialogFragment();
        fragment.setListener(listener);
        Bundle bundle = new Bundle();
        bundle.putSerializable("nmrGoods", nmrGoods);
        bundle.putSerializable("nmrDefaultImage", nmrDefaultImage);
        bundle.putSerializable("topicId", topicId);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Must be called before onCreateView, because initComponent reads requestType once to choose
     * limits and prices.
     */
    public void setRequestType(String type) {
        this.requestType = type;
    }
    private Integer topicId=-1;   //话题编号，-1 表示没有
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets a tap outside the dialog or the back key close it.
        setCancelable(true);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated before initComponent, which looks up every child view through
        // this field.
        view = inflater.inflate(R.layout.dialog_fragment_choose_goods, container, false);
        initComponent();
        // The inflated layout is returned only when both the goods and the default image were
        // found; otherwise the base class supplies the view.
        return nmrDefaultImage != null && nmrGoods != null ? view : super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Reads the arguments into the fields, then binds views and listeners; any early return here
     * skips all of the view setup below.
     */
    private void initComponent() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("nmrGoods")) {
                nmrGoods = (Nmr_NewGoodsBean) bundle.getSerializable("nmrGoods");
                // A missing goods object ends setup here, before any view is bound.
                if(nmrGoods == null) {
                    return;
                }
                goodsBasicInfo = nmrGoods.getGoodsBasic_info();
                wholesaleInfo = nmrGoods.getWholesale_info();
                sum = goodsBasicInfo.getGoodsStorage();
                // For wholesale requests the tier thresholds are loaded now so the quantity field
                // can start at min1.
                if(requestType.equals("p")) {
                    // wholesaleInfo 批发信息，最多只取前3档
                    if(wholesaleInfo == null) {
                        return;
                    }
                    // With five tiers, count becomes 3 and only the first three thresholds are
                    // read.
                    count = wholesaleInfo.getWholesale_info().size();
                    if(count > 3) {
                        count = 3;
                    }
                    // The cases fall through on purpose: count 3 reads min3, min2 and min1; count
                    // 2 reads min2 and min1.
                    switch(count) {
                        case 3:
                            min3 = Integer.parseInt(wholesaleInfo.getWholesale_info().get(2).getWholesaleNumber());
                        case 2:
                            min2 = Integer.parseInt(wholesaleInfo.getWholesale_info().get(1).getWholesaleNumber());
                        case 1:
                            min1 = Integer.parseInt(wholesaleInfo.getWholesale_info().get(0).getWholesaleNumber());
                            break;

                    }
                }
                // Appending an empty string turns the numeric id into the string the requests
                // send.
                goodsId = goodsBasicInfo.getGoodsId() + "";
            }
            if (bundle.containsKey("nmrDefaultImage")) {
                nmrDefaultImage = (Nmr_NewGoodsBean.GoodsImgsBean) bundle.getSerializable("nmrDefaultImage");
            }
            if(bundle.containsKey("topicId")) {
                // A null topicId passed to newInstance reads back here as -1, meaning "no topic".
                topicId = bundle.getInt("topicId", -1);
            }
        }

        // The close icon only dismisses the dialog; no request is sent.
        view.findViewById(R.id.iv_cancel_image_fragment_choose_goods).setOnClickListener(v -> dismiss());
        imgProductIcon = (ImageView) view.findViewById(R.id.img_product_icon);
        tvProductName = (TextView) view.findViewById(R.id.tv_title_fragment_choose_goods);
        tvProductPrice = (TextView) view.findViewById(R.id.tv_product_price);
        btnSure = (Button) view.findViewById(R.id.btn_sure);
        // Checks run in order: empty field, over stock, under the wholesale minimum; each one
        // shows a toast and stops.
        btnSure.setOnClickListener(v ->{
            // 判断数量框是否为空，是直接提示输入
            if(TextUtils.isEmpty(etSpecNum.getText().toString().trim())) {
                AppToast.showToast("请输入采购数量");
                // An empty field is refilled with min1 for wholesale, or 1 otherwise, so the next
                // tap has a value to send.
                etSpecNum.setText(requestType.equals("p")?"" + min1 : 1 + "");
                return;
            }
            // 数量不能超过商品的库存
            if(Integer.valueOf(etSpecNum.getText().toString().trim()) > sum) {
                AppToast.showToast("库存不足！");
                return;
            }
            // Example: with min1 10, a wholesale quantity of 4 is replaced by 10 and the user must
            // tap again.
            if(requestType.equals("p")&&Integer.valueOf(etSpecNum.getText().toString().trim())<min1){
                AppToast.showToast("最低采购数为"+min1);
                etSpecNum.setText(min1+"");
                return;
            }
            CommonUtil.controlView(btnSure);
            // The wholesale cart request is sent here, before the gift-data check, so it goes out
            // even when the dialog is then dismissed.
            if (requestType != null && requestType.equals("p")) {
                loadData();
            }
            // Without gift data the dialog just closes; gotoOther needs giftFrom for the gift
            // screen and the pay-now request.
            if (isShowGift == null || nmrGoods == null || giftFrom == null) {
                AppLog.w("AddShoppingCarDialogFragment::isShowGift == null || nmrGoods == null || giftFrom == null");
                dismiss();
                return;
            }
            // Wholesale requests reach gotoOther only for jump type 20501, which opens the gift
            // screen, so loadData is not called a second time for them.
            if (StrUtil.isNotBlank(etSpecNum.getText().toString())
                    && (!"p".equals(requestType) || JUMP_TYPE_CURRE == 20501)) {
                gotoOther();
            }

        });
        // The cursor is kept at the end here and again on every change below.
        etSpecNum = (EditText) view.findViewById(R.id.et_product_spec_num);
        etSpecNum.setSelection(etSpecNum.getText().length());
        etSpecNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Setting text from code moves the cursor, so it is put back at the end each time.
                etSpecNum.setSelection(s.length());
                // Outside wholesale the lowest allowed quantity is 1, so the icon rules below use
                // 1 as the lower bound.
                if(!requestType.equals("p")) {
                    min1 = 1;
                }
                if (StrUtil.isNotBlank(s.toString())) {
                    // Example: min1 10, sum 100, text 50 enables both buttons; values below min1
                    // match no branch and leave the icons as they are.
                    if (Integer.parseInt(s.toString()) < sum && Integer.parseInt(s.toString()) > min1) {   //满足条件 min1<商品数量<sum
                        imgMinus.setImageResource(R.drawable.button_minus_selector);
                        imgPlus.setImageResource(R.drawable.button_plus_selector);
                    } else if (Integer.parseInt(s.toString()) == min1) {    //当商品数量等于最小数量时,减少按钮为非黄色
                        imgMinus.setImageResource(R.mipmap.btn_minus_default);
                        imgPlus.setImageResource(R.drawable.button_plus_selector);
                    }
                    else if (Integer.parseInt(s.toString()) > sum) {
                        // Over stock: the toast names the limit and the text is replaced by sum,
                        // which runs this watcher again and reaches the equal-to-sum branch.
                        AppToast.showToast(String.format(getString(R.string.product_not_enough), sum));
                        imgMinus.setImageResource(R.drawable.button_minus_selector);
                        // This nested setText triggers afterTextChanged again with the clamped
                        // value.
                        etSpecNum.setText(String.valueOf(sum));
                    } else if (Integer.parseInt(s.toString()) == sum) {     //当商品数量等于规定的商品数(sum)时,增加按钮为非黄色
                        imgMinus.setImageResource(R.drawable.button_minus_selector);
                        imgPlus.setImageResource(R.mipmap.btn_plus_default);
                    }
                    // Wholesale price follows the tier reached by the typed quantity; the base
                    // price formatted above is only a fallback.
                    if(requestType.equals("p")&&wholesaleInfo!=null){
                        String price = DataFormatter.formatBigDecimal(new BigDecimal(goodsBasicInfo.getGoodsPrice()+""));
                        List<Nmr_NewGoodsBean.WholesaleInfoBean> listItems;
                        if(CommonUtil.isNotEmpty(wholesaleInfo.getWholesale_info())) {

                            // The list is read again through nmrGoods; the check above uses the
                            // wholesaleInfo field taken from the same goods.
                            listItems =  nmrGoods.getWholesale_info().getWholesale_info();
                        } else {
                            AppLog.e("AddShoppingCarDialogFragmentwholesaleInfo == null || size == 0");
                            listItems = new ArrayList<>();
                            // An empty tier list sets count to 0, so no case matches and the base
                            // goods price is shown.
                            count = 0;
                        }
                        // Example with tiers 10, 50 and 100: typing 60 is below min3 but at least
                        // min2, so the second tier price is shown; typing 20 shows the first.
                        switch(count){
                            case 1:
                                price = DataFormatter.formatString(listItems.get(0).getWholesalePrice());
                                break;
                            case 2:
                                // With two tiers, min2 or more uses the second tier price;
                                // anything lower uses the first.
                                if(Integer.parseInt(s.toString()) >= min2){
                                    price = DataFormatter.formatString(listItems.get(1).getWholesalePrice());
                                } else {
                                    price = DataFormatter.formatString(listItems.get(0).getWholesalePrice());
                                }
                                break;
                            case 3:
                                // The highest tier reached wins, checking from the top tier down.
                                if(Integer.parseInt(s.toString()) >= min3){
                                    price = DataFormatter.formatString(listItems.get(2).getWholesalePrice());
                                } else if(Integer.parseInt(s.toString()) >= min2){
                                    price = DataFormatter.formatString(listItems.get(1).getWholesalePrice());
                                } else {
                                    price = DataFormatter.formatString(listItems.get(0).getWholesalePrice());
                                }
                                break;

                        }
                        // Shown only for wholesale; normal prices are set once at setup or when a
                        // spec is chosen.
                        tvProductPrice.setText(price);
                    }
                } else {
                    // A cleared field goes back to 1 outside wholesale; in wholesale it stays
                    // empty until the confirm button or plus button refills it.
                    if(!requestType.equals("p")) {
                        etSpecNum.setText(1 + "");
                    }
                }
            }
        });
        imgMinus = (ImageView) view.findViewById(R.id.img_minus);
        imgMinus.setOnClickListener((v) -> {
            // 如果对应的数量的话则减少对应的数量
            if (StrUtil.isNotBlank(etSpecNum.getText().toString()) && Integer.parseInt(etSpecNum.getText().toString()) > min1) {
                // Decrement happens only while the value is above min1, so the minus button never
                // goes below the minimum.
                int num = Integer.parseInt(etSpecNum.getText().toString());
                etSpecNum.setText(String.valueOf(--num));
            }
        });
        imgPlus = (ImageView) view.findViewById(R.id.img_plus);
        imgPlus.setOnClickListener((v) -> {
            // 当前商品数量加一，不能超过可购的库存量
            if (StrUtil.isNotBlank(etSpecNum.getText().toString())) {
                // Increment stops at sum, so the plus button never goes past the stock.
                if (Integer.parseInt(etSpecNum.getText().toString()) < sum) {
                    int num = Integer.parseInt(etSpecNum.getText().toString());
                    etSpecNum.setText(String.valueOf(++num));
                }
            } else {
                // An empty field is first filled with the starting quantity instead of being
                // incremented.
                if(requestType.equals("p")) {
                    etSpecNum.setText(min1 + "");
                } else {
                    etSpecNum.setText(1 + "");
                }
            }
        });
        tvStorage = (TextView) view.findViewById(R.id.tv_storage);
        // With no relation list the single spec shows the basic stock, and the base price unless
        // the request type is "z".
        if (nmrGoods.getGoodsRelation_list() == null || nmrGoods.getGoodsRelation_list().size() == 0) { // 只有一种规格（选项）
            tvStorage.setText(String.valueOf(sum));
            if(!requestType.equals("z")) {
                tvProductPrice.setText(DataFormatter.formatBigDecimal(new BigDecimal(goodsBasicInfo.getGoodsPrice())));
            }
        } else {
            // 设置可以显示集合
            view.findViewById(R.id.ll_size).setVisibility(View.VISIBLE);
            RadioGroup rg = (RadioGroup) view.findViewById(R.id.flow_radio_group);
            // 只把当前商品作为规格选项
            List<Nmr_NewGoodsBean.GoodsRelationListBean> goodsRelationList = new ArrayList<>();
            // The spec row holds one option built from the current goods' basic fields, so the
            // loop below creates one radio button.
            Nmr_NewGoodsBean.GoodsRelationListBean listBean = new Nmr_NewGoodsBean.GoodsRelationListBean();
            listBean.setGoods_name(goodsBasicInfo.getGoodsName());
            listBean.setGoods_image(goodsBasicInfo.getGoods_image());
            listBean.setGoods_price(goodsBasicInfo.getGoodsPrice());
            listBean.setGoods_storage(goodsBasicInfo.getGoodsStorage() + "");
            listBean.setGr_goods_id(goodsBasicInfo.getGoodsId());
            listBean.setGr_value(goodsBasicInfo.getSpec());
            goodsRelationList.add(listBean);
            // number records the index of the option whose id matches the current goods; with one
            // option it stays 0.
            for (int i = 0; i < goodsRelationList.size(); i++) {
                Nmr_NewGoodsBean.GoodsRelationListBean item = goodsRelationList.get(i);
                // Each option is a styled radio button whose tag holds its index for
                // currentPosition.
                if (item.getGr_goods_id() == goodsBasicInfo.getGoodsId()) {
                    number = i;
                }
                RadioButton rb = new RadioButton(getActivity());
                rb.setBackgroundResource(R.drawable.add_to_cart_radio_button_selector);
                rb.setTextSize(12);
                rb.setGravity(Gravity.CENTER);
                rb.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                // dip2px rounds, so a density of 2.75 gives a padding of 44 px.
                rb.setPadding(DensityUtil.dip2px(16), 0, DensityUtil.dip2px(16), 0);
                rb.setHeight(DensityUtil.dip2px(30));
                rb.setText(item.getGr_value());
                rb.setTag(i);   //用于记录RadioButton的位置
                // Checking an option refreshes stock, limits, quantity, price, name and image for
                // it, and sends a refresh request when its id differs from goodsId.
                rb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        // 设置显示的商品的库存量、商品名、商品价格
                        sum = Integer.parseInt(item.getGoods_storage());
                        if(requestType.equals("p")) {
                            List<Nmr_NewGoodsBean.WholesaleInfoBean> wholesale_info = wholesaleInfo.getWholesale_info();
                            if(wholesale_info != null && wholesale_info.size() > 0) {
                                // count is updated only when the list has entries; otherwise the
                                // previous count is kept before capping.
                                count = wholesale_info.size();
                            }
                            if(count > 3) {
                                count = 3;
                            }
                            // Same fall-through as in setup: higher counts also refresh the lower
                            // thresholds.
                            switch (count) {
                                case 3:
                                    min3 = Integer.parseInt(wholesale_info.get(2).getWholesaleNumber());
                                case 2:
                                    min2 = Integer.parseInt(wholesale_info.get(1).getWholesaleNumber());
                                case 1:
                                    min1 = Integer.parseInt(wholesale_info.get(0).getWholesaleNumber());
                                    break;
                                case 0:

                                    break;
                            }
                        } else {
                            // Non-wholesale selections use a single price, so count is set to 1.
                            count = 1;
                        }
                        tvStorage.setText(String.valueOf(sum));
                        if(requestType.equals("p")) {
                            // Resetting the quantity runs the text watcher, which updates the
                            // icons and, for wholesale, the tier price.
                            etSpecNum.setText(min1 + "");
                        } else {
                            etSpecNum.setText(1 + "");
                        }
                        // Wholesale shows the option's first tier price when it has tiers;
                        // otherwise the option's own price is shown.
                        if(requestType.equals("p")
                                &&CommonUtil.isNotEmpty(item.getList())
                                &&item.getList().size()>0){

                            tvProductPrice.setText(DataFormatter.formatBigDecimal(new BigDecimal(item.getList().get(0).getWholesalePrice())));
                        } else {
                            tvProductPrice.setText(DataFormatter.formatBigDecimal(new BigDecimal(item.getGoods_price())));
                        }
                        tvProductName.setText(item.getGoods_name());
                        CommonUtil.loadImage2(imgProductIcon, item.getGoods_image(), R.drawable.img_default_page);
                        // 比较商品ID，刷新数据(当前界面信息要不要更新)
                        if (!(item.getGr_goods_id() + "").equals(goodsId) && updateProductInfoListener != null) {
                            // The listener receives the newly chosen goods id so the host can
                            // reload its details.
                            updateProductInfoListener.update(item.getGr_goods_id() + "");
                        }
                        // goodsId is updated after the comparison so the next selection compares
                        // against this one.
                        goodsId = item.getGr_goods_id() + "";
                        rb.setTextColor(ContextCompat.getColor(getActivity(), R.color.Red_F02B2B));
                        // The tag set when the button was built gives the selected index.
                        currentPosition = (int) rb.getTag();
                    } else {
                        rb.setTextColor(ContextCompat.getColor(getActivity(), R.color.Black_666666));
                    }
                });
                rg.addView(rb);
            }
            // Checking the matching option fires its listener, which fills in stock, price and
            // quantity for the initial view.
            if(rg.getChildCount() != 0) {
                ((RadioButton) rg.getChildAt(number)).setChecked(true);
            }
            // currentPosition is set to the initial index whether or not a button was checked.
            currentPosition = number;
        }
        // Runs after the spec setup, so the default image and the basic goods name replace what
        // the option listener showed.
        CommonUtil.loadImage2(imgProductIcon, nmrDefaultImage.getGoodsImage(), R.drawable.img_default_page);
        tvProductName.setText(goodsBasicInfo.getGoodsName());
        // For wholesale the field starts at min1, which runs the watcher and shows the matching
        // tier price.
        if(requestType.equals("p")) {
            etSpecNum.setText(min1 + "");
        }
    }

    //判断跳哪个界面
    private void gotoOther() {
        // 20500 adds to the cart through loadData with the current request type.
        if (JUMP_TYPE_CURRE == 20500) {//加入购物车
            loadData();
        } else if (JUMP_TYPE_CURRE == 20501) {//跳转Gift
            // The gift screen gets the quantity, goods id, shown stock and gift source bundled in
            // one NmrGiftInfo.
            Intent intent = new Intent(StaticContext.CONTEXT, GiftsSingleOrMultiActivity.class);
            NmrGiftInfo nmrGiftInfo = new NmrGiftInfo();
            nmrGiftInfo.setProductAmount(etSpecNum.getText().toString());
            nmrGiftInfo.setProductId(String.valueOf(goodsId));
            nmrGiftInfo.setProductStorage(String.valueOf(tvStorage.getText().toString()));
            nmrGiftInfo.setGiftFrom(giftFrom);
            intent.putExtra("gift", nmrGiftInfo);
            startActivity(intent);
        } else if (JUMP_TYPE_CURRE == 20502) {
            // 跳转到新的订单确认界面
            if ("z".equals(requestType)) {
                // 人气品和热门主题的商品请求
                loadData();
            } else if ("presell".equals(requestType)) {
                // 预售和参团的商品请求
                loadData();
            } else {
                // Any other request type sends a pay-now request; distribution code and topic id
                // are added only when the gift source has them.
                ArrayMap<String, String> mapData = new ArrayMap<>();
                mapData.put("goods_id", String.valueOf(goodsId));
                mapData.put("buyer_id", Constant.MEMBERID);
                mapData.put("store_id", goodsBasicInfo.getStoreId() + "");
                mapData.put("goods_num", etSpecNum.getText().toString());
                mapData.put("member_name", Constant.MEMBERNAME);
                mapData.put("order_from", "2");//来源渠道，0：PC 1：触屏 2：APP  3：管家
                // Blank values are left out, so the request carries only fields that have content.
                if (StrUtil.isNotBlank(giftFrom.getDistributionCode())) {
                    mapData.put("distribution_code", giftFrom.getDistributionCode());
                }
                if (StrUtil.isNotBlank(giftFrom.getTopicId())) {
                    mapData.put("topic_id", giftFrom.getTopicId());
                }
                // The response is routed back through update with the same code
                // POST_PRODUCT_PAY_NOW_SUBMIT.
                AsyncInstance.getInstance().sendData2(getActivity(),
                        UrlUtil.POST_PRODUCT_PAY_NOW_SUBMIT, //团购订单确认
                        Cart_OrderConfirm.class,
                        UrlUtil.getUrl(UrlUtil.POST_PRODUCT_PAY_NOW_SUBMIT),
                        mapData, new AsyncInstance.OnServerDataListener() {
                            @Override
                            public void onSuccess(BaseFeed feed) {
                                update(UrlUtil.POST_PRODUCT_PAY_NOW_SUBMIT, feed);
                            }
                        });
            }
        }
    }

    //请求加入购物车或加入团购车
    private void loadData() {
        // No request type means no request is sent.
        if (requestType == null) {
            return;
        }
        // Each branch posts with its own request code, which update later uses to pick how to
        // handle the response.
        if ("p".equals(requestType)) { //加入团购车
            Map<String, String> mapData = new HashMap<>();
            mapData.put("buyer_id", Constant.MEMBERID);
            mapData.put("buyer_name", Constant.MEMBERNAME);
            mapData.put("goods_num", etSpecNum.getText().toString());//商品数量
            mapData.put("goods_id", goodsId); //商品id
            CoreManager.sendStringPost(UrlUtil.POST_WHOLE_SALE_ADD_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_WHOLE_SALE_ADD_WHAT), mapData);
        }else if("presell".equals(requestType)){ // 预售商品和参团请求
            // Pre-sale uses different key names from the cart branch for the same member, quantity
            // and goods values.
            Map<String, String> mapData = new HashMap<>();
            mapData.put("memberId", Constant.MEMBERID);
            mapData.put("buyer_name", Constant.MEMBERNAME);
            mapData.put("num", etSpecNum.getText().toString());
            mapData.put("goodsId", goodsId); //商品id
            mapData.put("orderFrom", "2");   //来源渠道，0：PC 1：触屏 2：APP  3：管家
            // The distribution code comes from the host activity's intent extra "d_code", when
            // present.
            if(getActivity().getIntent().hasExtra("d_code")){
                mapData.put("cart_distribution_code", getActivity().getIntent().getStringExtra("d_code"));  // 分销码
            }
            // A topicId of -1 means no topic, so the key is left out.
            if(topicId!=-1){
                mapData.put("cart_hc_topic_id", topicId+"");//话题编号
            }
            CoreManager.sendStringPost(UrlUtil.POST_ORDER_INDEX_PRESELL_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_ORDER_INDEX_PRESELL_WHAT), mapData);
        } else {//加入购物车
            // The normal cart request also sends the goods name, price and default image id
            // alongside the quantity.
            Map<String, String> mapData = new HashMap<>();
            String memberName = Constant.MEMBERNAME;
            mapData.put("memberName", memberName);//用户名
            if(getActivity().getIntent().hasExtra("d_code")){
                mapData.put("cart_distribution_code",getActivity().getIntent().getStringExtra("d_code"));  // 分销码
            }
            mapData.put("goodsId", goodsId); //商品id
            mapData.put("goodsName", goodsBasicInfo.getGoodsName());//商品名称
            mapData.put("goodsNum", etSpecNum.getText().toString());//商品个数
            // Uses the default image given in the arguments, not the image of a chosen spec.
            mapData.put("goodsImageId", String.valueOf(nmrDefaultImage.getGoodsImageId()));//商品图片
            mapData.put("spId", "0");//暂时可空
            if(topicId!=-1){
                mapData.put("cart_hc_topic_id",topicId+"");//话题编号
            }
            mapData.put("goodsPrice", goodsBasicInfo.getGoodsPrice());
            // The reply comes back through update with POST_ADD_SHOPPING_CAR_WHAT.
            CoreManager.sendStringPost(UrlUtil.POST_ADD_SHOPPING_CAR_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_ADD_SHOPPING_CAR_WHAT), mapData);
        }
    }
    /**
     * Routes each reply by its request code; every handled branch dismisses the dialog once done.
     */
    @Override
    public void update(int what, BaseFeed feed) {
        // A null cart reply leaves the dialog open and the listener is not called.
        if (what == UrlUtil.POST_ADD_SHOPPING_CAR_WHAT) {
            if (feed != null) {
                AppToast.showToast(feed.getInfo());
                // The listener receives the quantity text as it stands when the reply arrives.
                listener.onAdded(etSpecNum.getText().toString());
                dismiss();
            }
        } else if (what == UrlUtil.POST_INSERT_ZHS_WHAT) {
            // Order replies are cast to Nmr_OrderConfirm and tagged with an order type before the
            // confirmation screen opens.
            Nmr_OrderConfirm orderConfirm= ((Nmr_OrderConfirm) feed);
            orderConfirm.setOrderType("4");
            CartConfirmActivity.actionStart(orderConfirm);
            dismiss();
        } else if (what == UrlUtil.POST_WHOLE_SALE_ADD_WHAT) {
            if (feed != null) {
                AppToast.showToast(feed.getInfo());
                dismiss();
            }
        }else if(what==UrlUtil.POST_ORDER_INDEX_PRESELL_WHAT){ // 532--预售和参团
            // Pre-sale orders are tagged with order type "2".
            Nmr_OrderConfirm orderConfirm= ((Nmr_OrderConfirm) feed);
            orderConfirm.setOrderType("2");
            CartConfirmActivity.actionStart(orderConfirm);
            dismiss();
        } else if(what == UrlUtil.POST_PRODUCT_PAY_NOW_SUBMIT) {//4100--团购
            // Pay-now orders are tagged with type "1", which is also passed to the confirmation
            // screen.
            Nmr_OrderConfirm orderConfirm= ((Nmr_OrderConfirm) feed);
            orderConfirm.setOrderType("1");
            CartConfirmActivity.actionStart(orderConfirm, "1");
            dismiss();
        }
    }

    /**
     * The window layout is set here, since the dialog window exists by the time the fragment
     * starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Called on every start, so the position and width are applied again after the fragment
        // returns to view.
        init();
    }

    private void init() {
        // Anchors the dialog to the bottom edge at full screen width.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }

    //刷新或更新具体产品信息
    public void setUpdateLisener(UpdateProductInfoListener updateProductInfoListener) {
        // Set before a spec is chosen; when it is null, a change of goods id sends no refresh.
        this.updateProductInfoListener = updateProductInfoListener;
    }

    /**
     * Stores into the static field, so this call also changes the jump type for other instances.
     */
    public void setJumpType(int jumpType) {
        JUMP_TYPE_CURRE = jumpType;
    }

    /**
     * Only null-checked before gotoOther; its entries are not read in this class.
     */
    private ArrayMap<Integer, Boolean> isShowGift;

    /**
     * Must be called before the confirm button is tapped, or the dialog closes without going
     * further.
     */
    public void setGiftFrom(Nmr_Gift_from giftFrom, ArrayMap<Integer, Boolean> isShowGift) {
        this.giftFrom = giftFrom;
        this.isShowGift = isShowGift;
    }
}
