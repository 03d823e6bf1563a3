/*
 * Collects a red-packet amount and count for a paid promotion, lets the user pick a red-packet
 * style, and sends the order to the server before opening the payment screen. On view creation,
 * watchers on the two input fields trim or clear invalid text, and the grid is filled from a
 * server list cut to at most three entries, with the first one preselected. The pay button runs
 * checkData, which stores the field text in money and number; goPay then posts those with the
 * chosen packet id, and update forwards the reply to SelectPayTypeActivity. Picks made on the
 * more-packets screen come back through onActivityResult and may be swapped into the grid.
 */
package com.obsalia.fragment.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obberex.obsalia.R;
import com.obsalia.activity.CommonWebViewActivity;
import com.obsalia.activity.SpreadActivity;
import com.obsalia.activity.pay.SelectPayTypeActivity;
import com.obsalia.activity.store.MoreRedPacketsActivity;
import com.obsalia.adapter.mystore.RedPacketsAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.ItemRedPacketsBean;
import com.obsalia.entity.Nmr_OrderConfirmResponse;
import com.obsalia.entity.RedPacketsImageListBean;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.NumberUtils;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 付费推广充值Fragment
 */

public class StorePaidToPromoteFragment extends Fragment {

    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.grid_view_red_envelops)
    GridView gridViewRedEnvelops;
    @BindView(R.id.tv_more_redEnvelopes)
    TextView tvMoreRedEnvelops;
    @BindView(R.id.tv_look_spread_rule)
    TextView tvLookRule;
    @BindView(R.id.btn_pay)
    Button btnPay;
    private View mRootView;
    private Unbinder unbinder;
    private SpreadActivity mActivity;

    /**
     * Holds at most three packets shown in the grid; it is passed to RedPacketsAdapter and changed
     * in place before each notifyDataSetChanged call.
     */
    private List<ItemRedPacketsBean> redPacketsList = new ArrayList<>();
    private RedPacketsAdapter redPacketsAdapter;

    // 红包id
    private int selectedRedPacketId = -1;

    //输入的金额和个数
    private String money, number;


    /**
     * The arguments bundle is empty, so no state is passed in.
     */
    public static StorePaidToPromoteFragment newInstance() {
        Bundle args = new Bundle();
        StorePaidToPromoteFragment fragment = new StorePaidToPromoteFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.store_paid_to_promote_fragment, container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        // The host must be a SpreadActivity, otherwise this cast throws ClassCastException.
        mActivity = (SpreadActivity) getActivity();
        initView();
        return mRootView;
    }

    private void initView() {
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field with setText(null) re-enters this watcher with empty text,
                // which the isEmpty check lets through unchanged.
                String number = s.toString();
                if (!TextUtils.isEmpty(number)) {
                    if (!NumberUtils.isNumber(number)) {
                        etMoney.setText(null);
                    } else {
                        // Keeps at most two decimals: for 12.345, posDot is 2 and 6 - 2 - 1 gives
                        // 3 digits after the dot, so delete(5, 6) drops the last 5 to leave 12.34;
                        // a dot at index 0 skips this trimming.
                        int posDot = number.indexOf(".");
                        if (posDot > 0) {
                            if (number.length() - posDot - 1 > 2) {
                                s.delete(posDot + 3, posDot + 4);
                            }
                        }
                    }
                }
            }
        });

        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String number = s.toString();
                if (!TextUtils.isEmpty(number)) {
                    if (!NumberUtils.isInteger(number)) {
                        etNumber.setText(null);
                    } else {
                        // Strips leading zeros: 007 parses to 7, whose text is shorter, so the
                        // field becomes 7; setText re-runs this watcher, which then finds equal
                        // lengths and stops.
                        int value = Integer.parseInt(number);
                        if (String.valueOf(value).length() < number.length()) {
                            etNumber.setText(String.valueOf(value));
                        }
                    }
                }
            }
        });

        // The adapter is attached before the request so the grid is bound to the list even while
        // it is still empty.
        redPacketsAdapter = new RedPacketsAdapter(redPacketsList);
        gridViewRedEnvelops.setAdapter(redPacketsAdapter);
        initRedPacketData();
    }

    private void initRedPacketData() {
        // The request for packet images sends no parameters; the grid is filled only in the
        // success callback.
        AsyncInstance.getInstance().sendData2(mActivity, UrlUtil.RED_PACKETS_IMAGE_LIST_WHAT,
                RedPacketsImageListBean.class, UrlUtil.getUrl(UrlUtil.RED_PACKETS_IMAGE_LIST_WHAT), null, new AsyncInstance.OnServerDataListener() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        RedPacketsImageListBean redPacketsImageListBean = (RedPacketsImageListBean) feed;
                        // A null feed or empty data leaves the current list as it was, but the
                        // adapter is still notified below.
                        if (null != redPacketsImageListBean && CommonUtil.isNotEmpty(redPacketsImageListBean.getData())) {
                            List<ItemRedPacketsBean> data = redPacketsImageListBean.getData();
                            redPacketsList.clear();
                            // Only the first three entries are kept, so five returned packets show
                            // as indexes 0 to 2.
                            if (data.size() >= 3) {
                                redPacketsList.add(data.get(0));
                                redPacketsList.add(data.get(1));
                                redPacketsList.add(data.get(2));
                            } else {
                                redPacketsList.addAll(data);
                            }
                        }

                        redPacketsAdapter.notifyDataSetChanged();
                        // When the list is not empty, the first packet becomes the default choice
                        // for both the id and the bean, and is also handed to SharedUtil.setObj
                        // under the key defaultRedPacket.
                        if (!redPacketsList.isEmpty()) {
                            selectedRedPacketId = redPacketsList.get(0).getDppi_id();
                            // 默认选择第一个红包
                            mPaySelectRedPacketBean = redPacketsList.get(0);
                            //存储第一个红包
                            SharedUtil.setObj("defaultRedPacket", redPacketsList.get(0));
                        }
                    }
                });

        // A tap updates both the bean and the id, because goPay reads the id and update reads the
        // bean.
        gridViewRedEnvelops.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ItemRedPacketsBean itemRedPacketsBean= (ItemRedPacketsBean) parent.getItemAtPosition(position);
                mPaySelectRedPacketBean=itemRedPacketsBean;
                selectedRedPacketId=itemRedPacketsBean.getDppi_id();
            }
        });

    }

    /**
     * This is the packet handed to the payment screen in update; it stays null until the list
     * loads or the user picks one.
     */
    ItemRedPacketsBean mPaySelectRedPacketBean;

    /**
     * 付费推广
     */
    private void goPay() {
        // Relies on checkData having just filled money and number from the fields;
        // selectedRedPacketId is sent as -1 when no packet has been loaded or picked.
        final ArrayMap<String, String> map = new ArrayMap<>();
        map.put("dpp_red_pack_num", number);
        map.put("dpp_red_pack_amount", money);
        map.put("dpp_release_memberid", Constant.MEMBERID);
        map.put("dpp_dppi_id", selectedRedPacketId + "");
        AppLog.i("----goPay--:" + selectedRedPacketId);
        AsyncInstance.getInstance().sendData2(mActivity,
                UrlUtil.RED_POCKETS_INFO_WHAT, Nmr_OrderConfirmResponse.class,
                UrlUtil.getUrl(UrlUtil.RED_POCKETS_INFO_WHAT), map, new AsyncInstance.OnServerDataListener() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        update(UrlUtil.RED_POCKETS_INFO_WHAT, feed);
                    }
                });
    }

    private void update(int what, BaseFeed feed) {
        // Ignores a null reply and one that arrives after the host activity started finishing, so
        // no payment screen is opened from a closing activity.
        if (null == feed || mActivity.isFinishing()) {
            return;
        }
        switch (what) {
            // 付费推广
            case UrlUtil.RED_POCKETS_INFO_WHAT:
                Nmr_OrderConfirmResponse response = (Nmr_OrderConfirmResponse) feed;
                // The order is tagged with type 15 and source 10, and the count from the form is
                // attached before it goes to the payment screen together with the selected packet.
                response.setOrderType("15");
                response.setFrom(10);
                response.setRedNumber(number);
                AppLog.i("----update--redPacketDppId--:" + selectedRedPacketId);
                SelectPayTypeActivity.actionStart(response, mPaySelectRedPacketBean, 2);
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView; bound fields must not be used after
        // this.
        unbinder.unbind();
    }

    @OnClick({R.id.btn_pay, R.id.tv_more_redEnvelopes, R.id.tv_look_spread_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                // checkData must pass first, since it is what copies the field text into money and
                // number for goPay.
                if (checkData()) {
                    goPay();
                }
                break;
            case R.id.tv_more_redEnvelopes: // 更多红包
                Intent intent = new Intent(mActivity, MoreRedPacketsActivity.class);
                // Request code 101 is the one onActivityResult matches to read the picked packet.
                startActivityForResult(intent, 101);
                break;
            case R.id.tv_look_spread_rule: // 查看推广规则
                CommonWebViewActivity.actionStart("推广规则", UrlUtil.CHECKING_AGREEMENT + "?docCode=distribution_income_desc");
                break;
            default:
                break;
        }
    }


    private boolean checkData() {
        boolean result = false;
        money = etMoney.getText().toString();
        number = etNumber.getText().toString();
        // Checks run in order: empty amount, empty count, zero count, zero amount; the first
        // failure shows a toast and returns false.
        if (TextUtils.isEmpty(money)) {
            AppToast.showToast("亲，金额不能为空");
        } else if (TextUtils.isEmpty(number)) {
            AppToast.showToast("亲，红包数量不能为空");
        } else {
            int redPacketCount = Integer.parseInt(number);
            if (redPacketCount == 0){
                AppToast.showToast("亲，红包个数不能为零");
                return false;
            }
            // The amount is compared as a double, so 0, 0.0 and 0.00 are all rejected as zero.
            double redPacketMoney = Double.parseDouble(money);
            if (redPacketMoney == 0) {
                AppToast.showToast("亲，金额不能为零");
                return false;
            }

            result = true;
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request 101 that is RESULT_OK and carries data is handled.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && null != data) {
            // 从更多红包界面返回的红包对象
            ItemRedPacketsBean moreRedPacketsBean = (ItemRedPacketsBean) data.getSerializableExtra("redPacketsBean");
            // The position defaults to 0 when the extra is absent.
            int moreRedPacketsPosition = data.getIntExtra("position", 0);
            if (null != moreRedPacketsBean) {
                mPaySelectRedPacketBean = moreRedPacketsBean;
                // Positions 0 to 2 are already shown in the grid, so only the check mark and
                // scroll position move there.
                if (moreRedPacketsPosition <= 2) {
                    gridViewRedEnvelops.setItemChecked(moreRedPacketsPosition, true);
                    gridViewRedEnvelops.setSelection(moreRedPacketsPosition);
                } else {
                    // For a later position, the third cell is dropped and the pick is inserted
                    // second: with A, B, C and a pick X, the list becomes A, X, B and cell 1 is
                    // checked.
                    redPacketsList.remove(2);
                    redPacketsList.add(1, moreRedPacketsBean);
                    redPacketsAdapter.notifyDataSetChanged();
                    gridViewRedEnvelops.setItemChecked(1, true);
                    gridViewRedEnvelops.setSelection(1);
                }
                // The id is updated after either branch so it matches the bean passed to payment.
                selectedRedPacketId = moreRedPacketsBean.getDppi_id();
            }
            AppLog.e("---onActivityResult---selectedRedPacketId=" + moreRedPacketsBean);
        }
    }
}
