/*
 * Shows a bottom-anchored dialog where the user picks a product variant and a quantity for one
 * goods item, then hands the quantity on or sends it to the server. The newInstance factories put
 * the goods, its default image and an optional topic id and type into the arguments. onCreateView
 * reads these in initComponent, which wires the quantity field, the plus and minus buttons and one
 * radio button per variant. The fields sum and min1 bound the quantity, and checking a variant
 * replaces sum, goodsId, the price and the shown name and image. loadData and gotoOther build
 * requests from the quantity, goodsId and requestType, and update turns each server reply into a
 * toast, a callback or the order confirmation screen.
 */
package com.obsalia.dialogfragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.obsalia.entity.Nmr_NewGoodsBean;
import com.obsalia.entity.Nmr_OrderConfirm;
import com.obsalia.entity.cart.Cart_OrderConfirm;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.listener.Add2ShoppingCarListener;
import com.obsalia.listener.PriceChangeListener;
import com.obsalia.listener.UpdateProductInfoListener;
import com.obsalia.net.CoreManager;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.PriceUtils;
import com.obsalia.util.ScreenUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dialog state lives in fields filled by initComponent. The quantity field's text is the one
 * source of the chosen amount, read by the confirm button, loadData, gotoOther and update.
 */
public class AddShoppingCarNewDialogFragment extends BaseDialogFragment {
    public static final String TAG = "AddShoppingCarDialogFragment";
    /**
     * This field is static, so a value set through setJumpType on one instance is seen by every
     * instance and stays after the dialog is dismissed. gotoOther branches on 20500, 20501 and
     * 20502, and the default -1 matches none of them.
     */
    private static int JUMP_TYPE_CURRE = -1;
    private Button btnSure;
    private TextView tvProductName;
    private ImageView imgProductIcon;
    EditText etSpecNum;
    private TextView tvProductPrice;
    ImageView imgMinus;//减号
    ImageView imgPlus;//加号
    /**
     * Holds the product id as a string. It starts as the base goods id and is replaced by the
     * checked variant's id, which loadData, gotoOther and the variant-change check use.
     */
    private String goodsId;
    private String goodsItemPrice;
    /**
     * Upper bound for the quantity. It starts as the base goods storage and is replaced by the
     * checked variant's storage. The watcher clamps typed values above it, and the plus button
     * stops at it.
     */
    private int sum;
    /**
     * Lower bound for the quantity. The watcher sets it to 1 for every request type except "p".
     * Nothing else here assigns it, so for "p" it keeps the default 0.
     */
    private int min1;
    private int min2;
    private int min3;
    private TextView tvStorage;
    Add2ShoppingCarListener listener;
    Nmr_NewGoodsBean nmrGoods;
    /**
     * Selects the request built by loadData and the price source when there are no variants: "z",
     * "p", "presell", or the default "n" for a plain cart add.
     */
    String requestType = "n";
    Nmr_NewGoodsBean.GoodsImgsBean nmrDefaultImage;
    /**
     * Index of the checked variant, taken from the radio button's tag.
     */
    private int currentPosition;

    private Nmr_Gift_from giftFrom;
    private Boolean isShowGift;
    /**
     * Index of the variant whose id equals the base goods id. It stays 0 when none matches, so the
     * first variant is checked.
     */
    private int number = 0;
    private int count;
    /**
     * -1 means no topic; loadData adds cart_hc_topic_id only for other values.
     */
    private Integer topicId = -1;

    private UpdateProductInfoListener updateProductInfoListener;

    public void setListener(Add2ShoppingCarListener listener) {
        this.listener = listener;
    }


    /**
     * Without a topic id the field keeps -1, and without a type the quantity row stays visible.
     * The listener is held in a field, not in the arguments bundle.
     */
    public static AddShoppingCarNewDialogFragment newInstance(Add2ShoppingCarListener listener, Nmr_NewGoodsBean nmrGoods, Nmr_NewGoodsBean.GoodsImgsBean nmrDefaultImage) {
        AddShoppingCarNewDialogFragment fragment = new AddShoppingCarNewDialogFragment();
        fragment.setListener(listener);
        Bundle bundle = new Bundle();
        bundle.putSerializable("nmrGoods", nmrGoods);
        bundle.putSerializable("nmrDefaultImage", nmrDefaultImage);
        fragment.setArguments(bundle);
        return fragment;
    }

    View view;

    /**
     * Same as the first factory, but it also stores the topic id for loadData.
     */
    public static AddShoppingCarNewDialogFragment newInstance(Add2ShoppingCarListener listener, Nmr_NewGoodsBean nmrGoods, Nmr_NewGoodsBean.GoodsImgsBean nmrDefaultImage, Integer topicId) {
        AddShoppingCarNewDialogFragment fragment = new AddShoppingCarNewDialogFragment();
        fragment.setListener(listener);
        Bundle bundle = new Bundle();
        bundle.putSerializable("nmrGoods", nmrGoods);
        bundle.putSerializable("nmrDefaultImage", nmrDefaultImage);
        bundle.putSerializable("topicId", topicId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Also stores the type; a type of 1 hides the quantity row in initComponent.
     */
    public static AddShoppingCarNewDialogFragment newInstance(int type, Add2ShoppingCarListener listener, Nmr_NewGoodsBean nmrGoods, Nmr_NewGoodsBean.GoodsImgsBean nmrDefaultImage, Integer topicId) {
        AddShoppingCarNewDialogFragment fragment = new AddShoppingCarNewDialogFragment();
        fragment.setListener(listener);
        Bundle bundle = new Bundle();
        bundle.putSerializable("nmrGoods", nmrGoods);
        bundle.putInt("type", type);
        bundle.putSerializable("nmrDefaultImage", nmrDefaultImage);
        bundle.putSerializable("topicId", topicId);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * initComponent reads this value to pick the price source when there are no variants, and the
     * watcher reads it for the minimum. Call it before the view is created.
     */
    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }


    /**
     * The framework needs this empty public constructor to re-create the fragment; all data
     * arrives through the arguments.
     */
    public AddShoppingCarNewDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_fragment_choose_goods, container, false);
        initComponent();
        // Returns the inflated layout only when both the goods and the default image were read
        // from the arguments; otherwise the base class's view is used.
        return (nmrDefaultImage != null && nmrGoods != null) ? view : super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Reads the arguments into fields, then binds every view. The order matters: the quantity
     * watcher uses imgMinus and imgPlus, and the variant radio buttons, whose checked handler
     * writes the quantity field, are checked only after those two views are found.
     */
    private void initComponent() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("nmrGoods")) {
                nmrGoods = (Nmr_NewGoodsBean) bundle.getSerializable("nmrGoods");
                // sum starts as the base goods storage, and goodsId as the base goods id in string
                // form.
                Nmr_NewGoodsBean.GoodsBasicInfoBean goodsBasic_info = nmrGoods.getGoodsBasic_info();
                nmrGoods.getSkill_info();
                sum = goodsBasic_info.getGoodsStorage();

                goodsId = nmrGoods.getGoodsBasic_info().getGoodsId() + "";
            }
            if (bundle.containsKey("nmrDefaultImage")) {
                nmrDefaultImage = (Nmr_NewGoodsBean.GoodsImgsBean) bundle.getSerializable("nmrDefaultImage");
            }
            if (bundle.containsKey("topicId")) {
                // If the key is absent, topicId stays at -1.
                topicId = bundle.getInt("topicId");
            }
        }
        // getInt falls back to -1 when no type was given, so only the third factory, called with
        // type 1, hides the quantity row.
        if (getArguments().getInt("type", -1) == 1) {
            view.findViewById(R.id.ll_num).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.ll_num).setVisibility(View.VISIBLE);
        }

        view.findViewById(R.id.iv_cancel_image_fragment_choose_goods).setOnClickListener(v -> dismiss());
        imgProductIcon = (ImageView) view.findViewById(R.id.img_product_icon);
        tvProductName = (TextView) view.findViewById(R.id.tv_title_fragment_choose_goods);
        tvProductPrice = (TextView) view.findViewById(R.id.tv_product_price);
        btnSure = (Button) view.findViewById(R.id.btn_sure);
        // Passes the raw quantity text to the OnSureListener and dismisses. Without such a
        // listener the click neither reports nor closes the dialog.
        btnSure.setOnClickListener(v -> {
            CommonUtil.controlView(btnSure);
            String num = etSpecNum.getText().toString();
            if (onSureListener != null) {
                onSureListener.OnSure(num);
                dismiss();
            }
        });
        this.etSpecNum = (EditText) view.findViewById(R.id.et_product_spec_num);
        // Puts the cursor after any preset text.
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
                // Keeps the cursor at the end, including after the watcher rewrites the text
                // below.
                etSpecNum.setSelection(s.length());
                if (!requestType.equals("p"))
                    min1 = 1;
                // Each setText below fires this watcher again, so a clamped value is checked a
                // second time. Example with sum 5 and min1 1: typing 8 shows the stock toast and
                // sets 5, and the second pass lands on the equal-to-sum branch, greying the plus
                // button. Typing 0 sets 1, and the second pass greys the minus button.
                if (StrUtil.isNotBlank(s.toString())) {
                    // A value strictly inside the bounds makes both buttons look active. When sum
                    // equals min1, a value of that size skips this test and reaches the
                    // equal-to-min1 branch.
                    if (Integer.parseInt(s.toString()) < sum && Integer.parseInt(s.toString()) > min1) {
                        imgMinus.setImageResource(R.drawable.button_minus_selector);
                        imgPlus.setImageResource(R.drawable.button_plus_selector);
                    } else if (Integer.parseInt(s.toString()) < min1) {
                        imgMinus.setImageResource(R.mipmap.btn_minus_default);
                        imgPlus.setImageResource(R.drawable.button_plus_selector);
                        etSpecNum.setText(min1 + "");
                    } else if (Integer.parseInt(s.toString()) == min1) {
                        imgMinus.setImageResource(R.mipmap.btn_minus_default);
                        imgPlus.setImageResource(R.drawable.button_plus_selector);
                    } else if (Integer.parseInt(s.toString()) > sum) {
                        AppToast.showToast(String.format(getString(R.string.product_not_enough),  +sum));
                        imgMinus.setImageResource(R.drawable.button_minus_selector);
                        etSpecNum.setText(String.valueOf(sum));
                    } else if (Integer.parseInt(s.toString()) == sum) {
                        imgMinus.setImageResource(R.drawable.button_minus_selector);
                        imgPlus.setImageResource(R.mipmap.btn_plus_default);
                    }
                } else {
                    // A cleared field is reset to 1, which runs the watcher again with that value.
                    etSpecNum.setText("1");
                }
            }
        });
        imgMinus = (ImageView) view.findViewById(R.id.img_minus);
        // Decrements only while the value is above min1, so the button never goes below the
        // minimum; a blank field is left as it is.
        imgMinus.setOnClickListener(v -> {
            if (StrUtil.isNotBlank(etSpecNum.getText().toString())) {
                if (Integer.parseInt(etSpecNum.getText().toString()) > min1) {
                    int num = Integer.parseInt(etSpecNum.getText().toString());
                    etSpecNum.setText(String.valueOf(num - 1));
                }
            }
        });
        imgPlus = (ImageView) view.findViewById(R.id.img_plus);
        // Increments only while the value is below sum; a blank field becomes 1.
        imgPlus.setOnClickListener(v -> {
            if (StrUtil.isNotBlank(etSpecNum.getText().toString())) {
                if (Integer.parseInt(etSpecNum.getText().toString()) < sum) {
                    int num = Integer.parseInt(etSpecNum.getText().toString());
                    etSpecNum.setText(String.valueOf(num + 1));
                }
            } else {
                etSpecNum.setText("1");
            }
        });

        tvStorage = (TextView) view.findViewById(R.id.tv_storage);
        // Without variants, the stock and a single price come from the goods itself: the bargain
        // price for request type "z", and the base goods price otherwise.
        if (nmrGoods.getGoodsRelation_list() == null || nmrGoods.getGoodsRelation_list().size() == 0) {
            tvStorage.setText(String.valueOf(sum));
            if (requestType.equals("z")) {
                tvProductPrice.setText(DataFormatter.formatString(nmrGoods.getBargain_info().getBargain_price()));
            } else {
                tvProductPrice.setText(DataFormatter.formatBigDecimal(new BigDecimal(nmrGoods.getGoodsBasic_info().getGoodsPrice() + "")));
            }

        } else {
            // Builds one radio button per variant in code; the density scaling keeps the padding
            // and height in dp.
            view.findViewById(R.id.ll_size).setVisibility(View.VISIBLE);
            RadioGroup rg = (RadioGroup) view.findViewById(R.id.flow_radio_group);
            List<Nmr_NewGoodsBean.GoodsRelationListBean> goodsRelationList = nmrGoods.getGoodsRelation_list();
            // The int cast applies to the product: density 3 gives 48 px padding and 90 px
            // height, and density 2.75 gives 44 px padding and 82 px height.
            float density = ScreenUtil.getScreenDensity();
            for (int i = 0; i < goodsRelationList.size(); i++) {
                Nmr_NewGoodsBean.GoodsRelationListBean item = goodsRelationList.get(i);
                // If several variants match, the last one wins.
                if (item.getGr_goods_id() == nmrGoods.getGoodsBasic_info().getGoodsId()) {
                    number = i;
                }
                RadioButton rb = new RadioButton(getActivity());
                rb.setBackgroundResource(R.drawable.add_to_cart_radio_button_selector);
                rb.setTextSize(12);
                rb.setGravity(Gravity.CENTER);
                rb.setButtonDrawable(new ColorDrawable(0));
                rb.setPadding((int) (density * 16), 0, (int) (density * 16), 0);
                rb.setHeight((int) (density * 30));
                rb.setText(item.getGr_value());
                // The tag holds the variant index, which becomes currentPosition when the button
                // is checked.
                rb.setTag(i);
                rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // On check, the quantity restarts at 1 and its limit becomes this
                        // variant's storage, parsed from a string. The price is the second-kill
                        // price when the goods mark is 2, and the variant price otherwise.
                        if (isChecked) {
                            sum = Integer.parseInt(item.getGoods_storage());
                            count = 1;
                            tvStorage.setText(String.valueOf(sum));
                            etSpecNum.setText("1");
                            AppLog.e("onCheckedChanged===GoodMask=" + nmrGoods.getGoodsMark() + "==price=" + item.getGoods_price());
                            if (nmrGoods.getGoodsMark() == 2) {
                                tvProductPrice.setText(DataFormatter.formatBigDecimal(new BigDecimal(nmrGoods.getSkill_info().getSecondKill_goods().getSkillPrice())));
                            } else {
                                tvProductPrice.setText(DataFormatter.formatBigDecimal(new BigDecimal(item.getGoods_price())));
                            }
                            // Hands PriceUtils a listener bound to this variant. On a goods
                            // update, the listener stores the new goods and reprices by the same
                            // rule. onDestroyView sets it back to null.
                            PriceUtils.getPriceUtils().setPriceChangeListener(new PriceChangeListener() {
                                @Override
                                public void onGoodsPriceChange(Nmr_NewGoodsBean nmrGoods) {
                                    AppLog.e("===========onGoodsPriceChange===================");
                                    AddShoppingCarNewDialogFragment.this.nmrGoods = nmrGoods;
                                    if (AddShoppingCarNewDialogFragment.this.nmrGoods.getGoodsMark() == 2) {
                                        tvProductPrice.setText(DataFormatter.formatBigDecimal(new BigDecimal(AddShoppingCarNewDialogFragment.this.nmrGoods.getSkill_info().getSecondKill_goods().getSkillPrice())));
                                    } else {
                                        tvProductPrice.setText(DataFormatter.formatBigDecimal(new BigDecimal(item.getGoods_price())));
                                    }
                                }
                            });
                            tvProductName.setText(item.getGoods_name());
                            CommonUtil.loadImage2(imgProductIcon, item.getGoods_image(), R.drawable.img_default_page);

                            // updateProductInfoListener is called only when the checked variant
                            // differs from goodsId, so the initial check of a matching variant
                            // does not call it. If no variant matched the base id, the initial
                            // check of the first one does call it. It must be set through
                            // setUpdateLisener before that happens.
                            if (item.getGr_goods_id() != Integer.valueOf(goodsId)) {
                                updateProductInfoListener.update(item.getGr_goods_id() + "");
                            }
                            // Saved after the comparison, so the next check compares against this
                            // variant.
                            goodsId = item.getGr_goods_id() + "";
                            // Checked text turns red; the else branch greys the button being
                            // unchecked.
                            rb.setTextColor(ContextCompat.getColor(getActivity(), R.color.Red_F02B2B));
                            currentPosition = (int) rb.getTag();
                        } else {
                            rb.setTextColor(ContextCompat.getColor(getActivity(), R.color.Black_666666));
                        }
                    }
                });
                rg.addView(rb);
            }

            // Checking the button runs its handler right away, which sets sum, the price, the
            // quantity and goodsId for the starting variant.
            if (rg.getChildCount() != 0) {
                ((RadioButton) rg.getChildAt(number)).setChecked(true);
            }
            currentPosition = number;
        }
        // These lines run after the initial check, so the first display shows the default image
        // and the base goods name rather than the variant's. Later checks show the variant's.
        CommonUtil.loadImage2(imgProductIcon, nmrDefaultImage.getGoodsImage(), R.drawable.img_default_page);
        tvProductName.setText(nmrGoods.getGoodsBasic_info().getGoodsName());
    }


    /**
     * <p>  弹窗跳转</p>
     */
    private void gotoOther() {
        // 20500 adds through loadData, 20501 opens the gift screen, and 20502 buys now.
        if (JUMP_TYPE_CURRE == 20500) {
            loadData();
        } else if (JUMP_TYPE_CURRE == 20501) {
            // The gift screen gets the quantity text, the current goodsId, the stock as shown in
            // tvStorage and the gift origin set through setGiftFrom.
            Intent intent = new Intent(StaticContext.CONTEXT, GiftsSingleOrMultiActivity.class);
            NmrGiftInfo nmrGiftInfo = new NmrGiftInfo();
            nmrGiftInfo.setProductAmount(etSpecNum.getText().toString());
            nmrGiftInfo.setProductId(String.valueOf(goodsId));
            nmrGiftInfo.setProductStorage(String.valueOf(tvStorage.getText().toString()));
            nmrGiftInfo.setGiftFrom(giftFrom);
            intent.putExtra("gift", nmrGiftInfo);
            startActivity(intent);
        } else if (JUMP_TYPE_CURRE == 20502) {
            // Types "z" and "presell" have their own order requests in loadData; every other type
            // posts a buy-now request whose reply goes to update.
            if ("z".equals(requestType)) {
                loadData();
            } else if ("presell".equals(requestType)) {
                loadData();
            } else {
                // giftFrom must have been set before this branch runs, because both optional
                // fields are read from it. Each optional field is sent only when it is not blank.
                ArrayMap<String, String> mapData = new ArrayMap<>();
                mapData.put("goods_id", String.valueOf(goodsId));
                mapData.put("buyer_id", Constant.MEMBERID);
                mapData.put("store_id", nmrGoods.getGoodsBasic_info().getStoreId() + "");
                mapData.put("goods_num", etSpecNum.getText().toString());
                mapData.put("member_name", Constant.MEMBERNAME);
                mapData.put("order_from", "2");
                if (StrUtil.isNotBlank(giftFrom.getDistributionCode())) {
                    mapData.put("distribution_code", (giftFrom.getDistributionCode()));
                }
                if (StrUtil.isNotBlank(giftFrom.getTopicId())) {
                    mapData.put("topic_id", giftFrom.getTopicId());
                }
                // The reply arrives in onSuccess and is routed through update with the buy-now
                // code, which opens the confirmation screen.
                AsyncInstance.getInstance().sendData2(getActivity(), UrlUtil.POST_PRODUCT_PAY_NOW_SUBMIT, Cart_OrderConfirm.class, UrlUtil.getUrl(UrlUtil.POST_PRODUCT_PAY_NOW_SUBMIT),
                        mapData, new AsyncInstance.OnServerDataListener() {

                            @Override
                            public void onSuccess(BaseFeed feed) {
                                update(UrlUtil.POST_PRODUCT_PAY_NOW_SUBMIT, feed);
                            }
                        });
            }
        }
    }


    /**
     * The request code sent here selects the branch in update(). "z" sends POST_INSERT_ZHS_WHAT,
     * "p" sends POST_WHOLE_SALE_ADD_WHAT, "presell" sends POST_ORDER_INDEX_PRESELL_WHAT, and any
     * other non-null type, including the default "n", sends POST_ADD_SHOPPING_CAR_WHAT, which adds
     * to the cart. A null request type sends nothing.
     */
    private void loadData() {
        if (requestType == null) {
            return;
        } else if ("z".equals(requestType)) {
            Map<String, String> mapData = new HashMap<>();
            // Unlike the other branches, this one sends the base goods id from the goods info, not
            // goodsId, which follows the checked variant.
            mapData.put("goodsId", String.valueOf(nmrGoods.getGoodsBasic_info().getGoodsId()));
            mapData.put("buyerId", Constant.MEMBERID);
            mapData.put("buyerName", Constant.MEMBERNAME);
            mapData.put("goodsNum", etSpecNum.getText().toString());
            mapData.put("orderFrom", "2");
            CoreManager.sendStringPost(UrlUtil.POST_INSERT_ZHS_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_INSERT_ZHS_WHAT), mapData);

        } else if ("p".equals(requestType)) {
            Map<String, String> mapData = new HashMap<>();
            mapData.put("buyer_id", Constant.MEMBERID);
            mapData.put("buyer_name", Constant.MEMBERNAME);
            mapData.put("goods_num", etSpecNum.getText().toString());
            mapData.put("goods_id", goodsId);
            CoreManager.sendStringPost(UrlUtil.POST_WHOLE_SALE_ADD_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_WHOLE_SALE_ADD_WHAT), mapData);
        } else if ("presell".equals(requestType)) {
            Map<String, String> mapData = new HashMap<>();
            mapData.put("memberId", Constant.MEMBERID);
            mapData.put("buyer_name", Constant.MEMBERNAME);
            mapData.put("num", etSpecNum.getText().toString());
            mapData.put("goodsId", goodsId);
            mapData.put("orderFrom", "2");
            // The distribution code comes from the host activity's intent and is sent only when
            // that extra exists.
            if (getActivity().getIntent().hasExtra("d_code")) {
                mapData.put("cart_distribution_code", getActivity().getIntent().getStringExtra("d_code"));
            }
            // The topic is sent only when the arguments carried one.
            if (topicId != -1) {
                mapData.put("cart_hc_topic_id", topicId + "");
            }
            CoreManager.sendStringPost(UrlUtil.POST_ORDER_INDEX_PRESELL_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_ORDER_INDEX_PRESELL_WHAT), mapData);

        } else {
            Map<String, String> mapData = new HashMap<>();
            String memberName = Constant.MEMBERNAME;
            mapData.put("memberName", memberName);
            if (getActivity().getIntent().hasExtra("d_code")) {
                mapData.put("cart_distribution_code", getActivity().getIntent().getStringExtra("d_code"));
            }

            // goodsId is the checked variant's id, while the name, price and image id still
            // describe the base goods and its default image.
            mapData.put("goodsId", goodsId);
            mapData.put("goodsName", nmrGoods.getGoodsBasic_info().getGoodsName());
            mapData.put("goodsNum", etSpecNum.getText().toString());
            mapData.put("goodsImageId", String.valueOf(nmrDefaultImage.getGoodsImageId()));
            mapData.put("spId", "0");
            if (topicId != -1) {
                mapData.put("cart_hc_topic_id", topicId + "");
            }
            mapData.put("goodsPrice", nmrGoods.getGoodsBasic_info().getGoodsPrice().toString());
            CoreManager.sendStringPost(UrlUtil.POST_ADD_SHOPPING_CAR_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_ADD_SHOPPING_CAR_WHAT), mapData);
        }
    }

    /**
     * Codes POST_ADD_SHOPPING_CAR_WHAT and POST_WHOLE_SALE_ADD_WHAT act only on a non-null feed.
     * Codes POST_INSERT_ZHS_WHAT, POST_ORDER_INDEX_PRESELL_WHAT and POST_PRODUCT_PAY_NOW_SUBMIT
     * cast the feed to an order confirmation and set its order type: "4" for POST_INSERT_ZHS_WHAT,
     * "2" for POST_ORDER_INDEX_PRESELL_WHAT and "1" for POST_PRODUCT_PAY_NOW_SUBMIT. Code
     * POST_ADD_SHOPPING_CAR_WHAT also reports the chosen quantity to the listener given to
     * newInstance.
     */
    @Override
    public void update(int what, BaseFeed feed) {
        // The quantity is read again when the reply arrives, so it is whatever the field shows at
        // that moment.
        if (what == UrlUtil.POST_ADD_SHOPPING_CAR_WHAT && feed != null) {
            AppToast.showToast(feed.getInfo());
            listener.onAdded(etSpecNum.getText().toString());
            dismiss();
        } else if (what == UrlUtil.POST_INSERT_ZHS_WHAT) {
            // Each order branch opens the confirmation screen with the typed reply and closes this
            // dialog.
            Nmr_OrderConfirm orderConfirm = (Nmr_OrderConfirm) feed;
            orderConfirm.setOrderType("4");
            CartConfirmActivity.actionStart(orderConfirm);
            dismiss();
        } else if (what == UrlUtil.POST_WHOLE_SALE_ADD_WHAT && feed != null) {
            AppToast.showToast(feed.getInfo());
            dismiss();
        } else if (what == UrlUtil.POST_ORDER_INDEX_PRESELL_WHAT) {
            Nmr_OrderConfirm orderConfirm = (Nmr_OrderConfirm) feed;
            orderConfirm.setOrderType("2");
            CartConfirmActivity.actionStart(orderConfirm);
            dismiss();
        } else if (what == UrlUtil.POST_PRODUCT_PAY_NOW_SUBMIT) {
            Nmr_OrderConfirm orderConfirm = (Nmr_OrderConfirm) feed;
            orderConfirm.setOrderType("1");
            // The buy-now branch also passes "1" as a second argument to actionStart.
            CartConfirmActivity.actionStart(orderConfirm, "1");
            dismiss();
        }
    }

    /**
     * Window sizing runs here because the dialog and its window exist by onStart.
     */
    @Override
    public void onStart() {
        super.onStart();
        init();
    }

    @Override
    public void onDestroyView() {
        // Clears the PriceUtils listener set in the variant handler, so later price changes do not
        // reach the views of this destroyed dialog.
        PriceUtils.getPriceUtils().setPriceChangeListener(null);
        super.onDestroyView();
    }

    private void init() {
        // Anchors the dialog to the bottom of the screen at full width; the height keeps its
        // current value.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }


    /**
     * This listener receives the new variant id when the user checks a variant other than the
     * current goodsId.
     */
    public void setUpdateLisener(UpdateProductInfoListener updateProductInfoListener) {
        this.updateProductInfoListener = updateProductInfoListener;
    }

    public void setJumpType(int jumpType) {
        JUMP_TYPE_CURRE = jumpType;
    }

    /**
     * gotoOther reads giftFrom for the gift screen and the buy-now request.
     */
    public void setGiftFrom(Nmr_Gift_from giftFrom, boolean isShowGift) {
        this.giftFrom = giftFrom;
        this.isShowGift = isShowGift;
    }

    /**
     * Receives the quantity field's raw text when the confirm button is pressed.
     */
    public interface OnSureListener {
        void OnSure(String num);
    }

    private OnSureListener onSureListener = null;

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }
}
