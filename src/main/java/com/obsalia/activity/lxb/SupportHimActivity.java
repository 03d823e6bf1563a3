/*
 * Lets the user pick one reward tier from a list passed in the Intent, set a quantity capped by
 * that tier's limit, pick an address when the tier sends goods, add a comment, and then create a
 * support order that is handed to the payment screen. prepareAfterChanged sets the shared state
 * (sum, unitPrice, vhrId, needAddress), and the quantity watcher, the plus and minus buttons and
 * the Next button all read it. Addresses come back from AddressManagementActivity with request
 * code 3 through onActivityResult. The start-up order matters: assignViews reads the extras and
 * wires the clicks, and initComponent preselects a tier before and after the quantity watcher is
 * installed.
 */
package com.obsalia.activity.lxb;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.activity.address.AddressManagementActivity;
import com.obsalia.activity.pay.SelectPayTypeActivity;
import com.obsalia.adapter.lxb.LxbReturnListListViewAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.LxbReturnList;
import com.obsalia.entity.LxbReturnListItem;
import com.obsalia.entity.Nmr_Address_single;
import com.obsalia.entity.Nmr_OrderConfirmResponse;
import com.obsalia.entity.Nmr_RewardPayData;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppToast;
import com.obsalia.util.Constant;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.NmrListView;
import com.obsalia.view.titlebar.NmrTitleBar1;

import java.math.BigDecimal;

/**支持他页
 */

public class SupportHimActivity extends BaseNoLoadingActivity {

    private NmrTitleBar1 nmrTitleBar;
    private NmrListView nmrListView;
    private LxbReturnList returnList;
    private LxbReturnListListViewAdapter returnListListViewAdapter;
    private ImageView btnFragmentChooseGoodsMinusSelector;
    private EditText etSpecNum;
    private ImageView imgMinus;
    private ImageView imgPlus;
    private int min = 1;
    private int sum;
    private LinearLayout llAddressNeeded;
    private TextView tvAddress;
    private EditText etComments;

    /**
     * The list is read back with getSerializableExtra, and the activity is started from
     * StaticContext.CONTEXT and not from a calling activity.
     */
    public static void actionStart(LxbReturnList returnList, int position) {
        Intent intent = new Intent(StaticContext.CONTEXT, SupportHimActivity.class);
        intent.putExtra("returnList", returnList);
        intent.putExtra("pos", position);
        StaticContext.CONTEXT.startActivity(intent);
    }

    Integer position;
    private void assignViews() {
        llAddressNeeded = (LinearLayout) findViewById(R.id.ll_address_needed);
        returnList = (LxbReturnList) getIntent().getSerializableExtra("returnList");
        // A missing "pos" extra gives -1, which the position check in initComponent ignores.
        position = getIntent().getIntExtra("pos",-1);

        nmrTitleBar = (NmrTitleBar1) findViewById(R.id.nmr_title_bar);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        btnNext = (Button) findViewById(R.id.btn_next);
        nmrListView = (NmrListView) findViewById(R.id.nmr_list_view);
        imgMinus = (ImageView) findViewById(R.id.img_minus);
        btnFragmentChooseGoodsMinusSelector = (ImageView) findViewById(R.id.btn_fragment_choose_goods_minus_selector);
        etSpecNum = (EditText) findViewById(R.id.et_product_spec_num);
        imgPlus = (ImageView) findViewById(R.id.img_plus);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        etComments = (EditText) findViewById(R.id.et_comments);

        // Opens the address list in selection mode and passes the current address id when there is
        // one; the pick comes back with request code 3.
        findViewById(R.id.ll_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SupportHimActivity.this, AddressManagementActivity.class);
                intent.putExtra("select", true);
                if(StrUtil.isNotBlank(addressId))
                    intent.putExtra("addressId", addressId);
                startActivityForResult(intent, 3);
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order is blocked only when the chosen tier sends goods and no address has
                // been picked.
                if(needAddress && StrUtil.isBlank(addressId)) {
                    AppToast.showToast(getString(R.string.please_choose_address));
                } else {
                    ArrayMap<String, String> map = new ArrayMap<>();
                    map.put("memberId", Constant.MEMBERID);
                    map.put("vhr_id", vhrId);
                    // The quantity is sent as the field text, which the watcher keeps between 1
                    // and the tier limit.
                    map.put("num", etSpecNum.getText().toString());
                    if(needAddress) {
                        map.put("addressId",addressId);
                    } else {
                        // A tier that sends no goods sends an empty addressId, even if an address
                        // was picked for an earlier tier.
                        map.put("addressId", "");
                    }
                    // An empty comment is replaced with the support string, so "feel" is never
                    // sent empty.
                    map.put("feel", etComments.getText().toString().equals("") ? getString(R.string.support) : etComments.getText().toString());
                    // Request POST_VILLAGE_CREATE_ORDER_WHAT creates the support order. Its result
                    // is repackaged as an order confirmation for the payment screen.
                    AsyncInstance.getInstance().sendData2(SupportHimActivity.this, UrlUtil.POST_VILLAGE_CREATE_ORDER_WHAT, Nmr_RewardPayData.class, UrlUtil.getUrl(UrlUtil.POST_VILLAGE_CREATE_ORDER_WHAT), map, new AsyncInstance.OnServerDataListener() {
                        @Override
                        public void onSuccess(BaseFeed feed) {
                            Nmr_RewardPayData data = (Nmr_RewardPayData)feed;
                            Nmr_OrderConfirmResponse response = new Nmr_OrderConfirmResponse();
                            response.setOrderParentSn(data.getTrCode());
                            response.setTotalPrice(data.getAmount());
                            response.setZhye(data.getBalance());
                            response.setFrom(2);
                            // 此处的'8'代表支持有他页面
                            response.setOrderType("8");
                            response.setTipInfo(data.getTipInfo());

                            SelectPayTypeActivity.actionStart(response);
                            // Finishing here means Back from the payment screen does not return to
                            // this form.
                            finish();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lxb_support_ta);
        assignViews();
        initComponent();
    }

    public void initComponent() {
        returnListListViewAdapter = new LxbReturnListListViewAdapter(this);
        returnListListViewAdapter.setList(returnList.getList(),true);
        returnListListViewAdapter.setListener(new LxbReturnListListViewAdapter.oncbCheckedListener() {
            @Override
            public void checked(int position) {
                // Checking a row makes that tier current, which resets the cap, price and address
                // row.
                prepareAfterChanged(position);
            }
        });
        // Preselects the first tier whose limit is above 0. If every limit is 0, nothing is
        // selected, sum stays 0, vhrId stays null and needAddress stays true.
        for (int i = 0; i < returnList.getList().size(); i++) {
            if(Integer.valueOf(returnList.getList().get(i).getVhr_limit_sum())>0) {
                prepareAfterChanged(i);
                break;
            }
        }
        nmrListView.setAdapter(returnListListViewAdapter);
        // The watcher is added after the first preselection, so a setText made there does not run
        // it, while one made by the position step below does.
        prepareAddMinusButton();
        // A position above 0 whose tier has stock replaces the loop's choice; 0 or -1 keeps the
        // loop's choice.
        if(position>0 && Integer.valueOf( returnList.getList().get(position).getVhr_limit_sum())>0) {
            prepareAfterChanged(position);
        }
    }

    TextView tvMoney;
    float unitPrice = 0;
    String vhrId;
    boolean checked = false;
    boolean needAddress = true;
    /**
     * Makes row pos the current reward by setting the checked row, the quantity cap, the unit
     * price, the order id and whether an address is needed. The quantity in the field is lowered
     * to the new cap when it is above it.
     */
    void prepareAfterChanged(int pos) {
        returnListListViewAdapter.setCheckedPosition(returnList.getList().get(pos).getVhr_id());
        sum = Integer.valueOf(returnList.getList().get(pos).getVhr_limit_sum());
        unitPrice = Float.valueOf(returnList.getList().get(pos).getVhr_support_money());
        // With "5" in the field and a new cap of 2, the field becomes "2".
        if (Integer.valueOf(etSpecNum.getText().toString()) > sum) {
            etSpecNum.setText(String.valueOf(sum));
        }
        // The total is quantity times unit price in float. With 3 and 12.5 it shows ￥ followed by
        // 37.5 as formatted by DataFormatter.
        tvMoney.setText("￥" + DataFormatter.formatBigDecimal(new BigDecimal(Integer.valueOf(etSpecNum.getText().toString()) * unitPrice)));
        vhrId = returnList.getList().get(pos).getVhr_id();
        // Only the value 1 needs an address, and any other value hides the address row.
        needAddress = returnList.getList().get(pos).getVhr_need_send_goods().intValue() == 1;
        llAddressNeeded.setVisibility(needAddress ? View.VISIBLE : View.GONE);
    }

    private Button btnNext;
    private void prepareAddMinusButton() {
        // Puts the cursor at the end of the starting quantity.
        etSpecNum.setSelection(etSpecNum.getText().length());
        etSpecNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the cursor at the end after each change, including the watcher's own
                // setText calls.
                etSpecNum.setSelection((s).length());
                if (StrUtil.isNotBlank(s.toString())) {
                    // Keeps the quantity within min..sum and sets the button images to match. A
                    // value under min is reset to min, and one over sum is reset to sum with a
                    // toast. Each setText re-runs this watcher, which then takes an equal-to-bound
                    // branch. A number too big for an int is held as Long.MAX_VALUE, so it is over
                    // any sum and takes the > sum branch.
                    long num = new BigDecimal(s.toString()).compareTo(new BigDecimal(Integer.MAX_VALUE)) > 0
                            ? Long.MAX_VALUE : Integer.parseInt(s.toString());
                    // A value strictly between 1 and the cap enables both buttons.
                    if (num < sum && num > min) {
                        imgMinus.setImageResource(R.drawable.button_minus_selector);
                        imgPlus.setImageResource(R.drawable.button_plus_selector);
                    } else if (num < min) {
                        imgMinus.setImageResource(R.mipmap.btn_minus_default);
                        imgPlus.setImageResource(R.drawable.button_plus_selector);
                        etSpecNum.setText("" + min);
                    } else if (num == min) {
                        imgMinus.setImageResource(R.mipmap.btn_minus_default);
                        imgPlus.setImageResource(R.drawable.button_plus_selector);
                    } else if (num > sum) {
                        AppToast.showToast(String.format(getString(R.string.product_not_enough), sum));
                        imgMinus.setImageResource(R.drawable.button_minus_selector);
                        etSpecNum.setText(String.valueOf(sum));
                    } else if (num == sum) {
                        imgMinus.setImageResource(R.drawable.button_minus_selector);
                        imgPlus.setImageResource(R.mipmap.btn_plus_default);
                    }
                    // The total is recomputed from the field text, so it matches any value the
                    // branches above reset.
                    tvMoney.setText("￥" + DataFormatter.formatBigDecimal(new BigDecimal(Integer.valueOf(etSpecNum.getText().toString()) * unitPrice)));
                } else {
                    // A cleared field is reset to "1", and the rerun takes the num == min branch.
                    etSpecNum.setText("1");
                }
            }
        });
        // 添加减号
        imgMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StrUtil.isNotBlank(etSpecNum.getText().toString())) {
                    // Minus does nothing at 1, so the quantity never goes below min through this
                    // button.
                    if (Integer.parseInt(etSpecNum.getText().toString()) > min) {
                        int num = Integer.parseInt(etSpecNum.getText().toString());
                        etSpecNum.setText(String.valueOf(num - 1));
                    }
                }
            }
        });
        // 添加加号
        imgPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StrUtil.isNotBlank(etSpecNum.getText().toString())) {
                    // Plus does nothing at the cap, and a blank field is set to "1".
                    if (Integer.parseInt(etSpecNum.getText().toString()) < sum) {
                        int num = Integer.parseInt(etSpecNum.getText().toString());
                        etSpecNum.setText(String.valueOf(num + 1));
                    }
                } else {
                    etSpecNum.setText("1");
                }

            }
        });
    }

    /**
     * An empty string means no address is chosen, which the Next button checks.
     */
    String addressId = "";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 3 is handled, so a cancelled pick keeps the
        // earlier address.
        if(resultCode == RESULT_OK && requestCode == 3){
            if(data.hasExtra("data")) {
                Nmr_Address_single address = (Nmr_Address_single) data.getSerializableExtra("data");
                if (address != null) {
                    addressId = address.getAddressId();
                    tvAddress.setText(address.getAddress());
                }
            }
            // The "isAddress" extra clears the selection. It is checked after "data", so it wins
            // when both are present.
            if(data.hasExtra("isAddress")) {
                addressId = "";
                tvAddress.setText("");
            }
        }
    }
}
