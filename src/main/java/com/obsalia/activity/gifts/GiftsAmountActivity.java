/*
 * Lets the user set how many units of a gift each selected recipient gets, then posts an order and
 * moves on to confirmation. initComponent copies the checked addresses into groupAddresses, which
 * the adapter shows and edits through OnNumChangeListener. Each change caps the quantity by the
 * gift's storage and recomputes the plus and minus flags. The bottom button writes the entries
 * back into the gift and posts them, and update() opens the confirm screen when the order returns.
 * The presence of "isBlackCard" is carried through both steps.
 */
package com.obsalia.activity.gifts;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.obsalia.activity.R;
import com.obsalia.adapter.GiftsAmountListViewAdapter;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.NmrGiftInfo;
import com.obsalia.entity.NmrGiftOrder;
import com.obsalia.entity.NmrGroupAddress;
import com.obsalia.util.AppToast;
import com.obsalia.util.Constant;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 送礼物 数量选择
 */
public class GiftsAmountActivity extends BaseActivity {

    private ListView lvContent;
    private Button btnBottom;
    private GiftsAmountListViewAdapter mAdapter;
    //礼物信息
    private NmrGiftInfo nmrGiftInfo;
    /**
     * Holds the same objects as nmrGiftInfo.getAddresses(), so quantity edits also change those
     * entries.
     */
    private List<NmrGroupAddress> groupAddresses;
    public static final String GIFT = "gift";

    /**
     * Both starters launch from StaticContext.CONTEXT; the two-argument form adds "isBlackCard",
     * and later code only checks whether that extra is present.
     */
    public static void actionStart(NmrGiftInfo nmrGiftInfo) {
        Intent starter = new Intent(StaticContext.CONTEXT, GiftsAmountActivity.class);
        starter.putExtra(GIFT, nmrGiftInfo);
        StaticContext.CONTEXT.startActivity(starter);
    }

    public static void actionStart(NmrGiftInfo nmrGiftInfo,String isBlackCard) {
        Intent starter = new Intent(StaticContext.CONTEXT, GiftsAmountActivity.class);
        starter.putExtra(GIFT, nmrGiftInfo);
        starter.putExtra("isBlackCard", isBlackCard);
        StaticContext.CONTEXT.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gifts_amount);
        initComponent();
    }

    public void initComponent() {
        nmrGiftInfo = getIntent().getParcelableExtra(GIFT);
        groupAddresses = new ArrayList<>();
        // Only checked addresses are listed, in the order of the gift's address list.
        for (NmrGroupAddress groupAddress : nmrGiftInfo.getAddresses()) {
            if (groupAddress.isChecked()) {
                groupAddresses.add(groupAddress);
            }
        }
        lvContent = (ListView) findViewById(R.id.lv_content);
        btnBottom = (Button) findViewById(R.id.btn_bottom);
        mAdapter = new GiftsAmountListViewAdapter(new GiftsAmountListViewAdapter.OnNumChangeListener() {
            @Override
            public void onChange(int position, boolean isCheck) {

            }

            @Override
            public void onChange(int position, String num) {
                //当前库存
                if (StrUtil.isNotBlank(nmrGiftInfo.getProductStorage())) {
                    // The quantities of the other recipients are summed, skipping the edited
                    // position. With storage 10, others at 3 and 4 (total 7) and num 5: 12 > 10,
                    // so num becomes 3 and a toast shows; then 3 + 7 >= 10 turns plus off.
                    int storage = Integer.parseInt(nmrGiftInfo.getProductStorage());
                    //其他收礼人已选的数量
                    int total = 0;
                    for (int i = 0; i < groupAddresses.size(); i++) {
                        if (i != position) {
                            total += Integer.parseInt(groupAddresses.get(i).getGiftQuantity());
                        }
                    }
                    if (Integer.parseInt(num) + total > storage) {
                        num = String.valueOf(storage - total);
                        AppToast.showToast(getString(R.string.storage_not_enough));
                    }
                    // Plus is switched for every row at once, because reaching the storage limit
                    // blocks all recipients.
                    if (Integer.parseInt(num) + total >= storage) {
                        for (int i = 0; i < groupAddresses.size(); i++) {
                            groupAddresses.get(i).setPlus(false);
                        }
                    } else {
                        for (int i = 0; i < groupAddresses.size(); i++) {
                            groupAddresses.get(i).setPlus(true);
                        }
                    }
                }

                // Minus is off at 1 or below, so a row cannot go under one unit.
                if (Integer.parseInt(num) <= 1) {//不能减了
                    groupAddresses.get(position).setMinus(false);
                } else {//可以减
                    groupAddresses.get(position).setMinus(true);
                }
                // A zero or negative result, such as when the others already use all the storage,
                // is stored as 1 instead.
                if (Integer.parseInt(num) <= 0) {
                    groupAddresses.get(position).setGiftQuantity("1");
                } else {
                    groupAddresses.get(position).setGiftQuantity(num);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        mAdapter.setList(groupAddresses);
        lvContent.setAdapter(mAdapter);
        btnBottom.setOnClickListener((v) -> {
            // Each entry is written back at the index where indexOf finds it in the gift's list,
            // so the gift passed on carries the edited quantities.
            for (NmrGroupAddress groupAddress : groupAddresses) {
                nmrGiftInfo.getAddresses().set(nmrGiftInfo.getAddresses().indexOf(groupAddress), groupAddress);
            }
            Map<String, String> mapData = new HashMap<>();
            mapData.put("goodsId", nmrGiftInfo.getProductId());//商品ID
            mapData.put("buyerId", Constant.MEMBERID);//用户id
            StringBuffer stringBuffer = new StringBuffer();
            // recInfo is addressId,quantity pairs joined by ';'. For example "11,2;12,1" once the
            // trailing ';' is removed below.
            for (NmrGroupAddress mGroupAddress : groupAddresses) {//拼接选中收礼信息
                stringBuffer.append(mGroupAddress.getAddressId()).append(",")
                        .append(mGroupAddress.getGiftQuantity()).append(";");
            }
            // Empty only when no address was checked.
            if (stringBuffer.length() == 0) {
                AppToast.showToast(getString(R.string.select_gift_people));
            } else {
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                mapData.put("recInfo", stringBuffer.toString());
                // flag=1 is sent only for gifts whose source reports from == 1.
                if (nmrGiftInfo.getGiftFrom() != null) {
                    if (nmrGiftInfo.getGiftFrom().getFrom() == 1) {//路线礼物
                        mapData.put("flag", "1");
                    }
                }
                if (getIntent().hasExtra("isBlackCard")){
                    mapData.put("isBlackMan", "1");
                }
                // Request code POST_TO_GIFTS_WHAT links this post to the handler in update().
                onStringPost(UrlUtil.POST_TO_GIFTS_WHAT, UrlUtil.getUrl(UrlUtil.POST_TO_GIFTS_WHAT), mapData);//创建礼物订单
            }
        });
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // Only an NmrGiftOrder feed for this request moves on; the confirm screen gets the order
        // and the edited gift, and this screen closes.
        if (what == UrlUtil.POST_TO_GIFTS_WHAT) {
            if (feed != null && feed instanceof NmrGiftOrder) {
                NmrGiftOrder nmrGiftOrder = (NmrGiftOrder) feed;
                if (getIntent().hasExtra("isBlackCard")){
                    GiftConfirmOrderActivity.actionStart(nmrGiftOrder, nmrGiftInfo,"1");
                }else {
                    GiftConfirmOrderActivity.actionStart(nmrGiftOrder, nmrGiftInfo);
                }
                finish();
            }
        }
    }
}
