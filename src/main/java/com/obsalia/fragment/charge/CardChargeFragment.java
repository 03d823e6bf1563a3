/*
 * Lets a member top up with a physical card: the fragment inflates a layout holding a card-number
 * field, a key field and a button, and the button runs chargeMoney. chargeMoney checks both fields
 * and posts them, with the member's id and name, through AsyncInstance. When the returned feed's
 * flag is set, it shows a dialog with the server's info text and a button that opens
 * MyWalletActivity. initView depends on mRootView, so it can only run after inflation.
 */
package com.obsalia.fragment.charge;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.obberex.obsalia.R;
import com.obsalia.activity.wallet.MyWalletActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppToast;
import com.obsalia.util.Constant;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CustomDialog4;

/**
 * Description   : 一卡通充值fragment
 */
public class CardChargeFragment extends Fragment {

    /**
     * 根view
     */
    private View mRootView;

    /**
     * 卡号
     */
    private EditText etNumber;

    /**
     * 卡密钥
     */
    private EditText etKey;


    /**
     * 充值button
     */
    private Button btnCharge;


    /**
     * Takes no arguments, so the fragment carries no Bundle and its only state is the views it
     * looks up.
     */
    public static CardChargeFragment newInstance() {
        CardChargeFragment fragment = new CardChargeFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_card_charge, container, false);
        initView();

        // The listener is attached after initView because initView is what sets btnCharge;
        // swapping these two steps would dereference a null field.
        btnCharge.setOnClickListener(v -> chargeMoney());
        return mRootView;
    }

    /**
     * 充值
     */
    private void chargeMoney() {
        String num = etNumber.getText().toString();
        String key = etKey.getText().toString();

        // If either field is blank by StrUtil.isBlank, a toast is shown and the method returns, so
        // no request is sent with an empty card number or key.
        if (StrUtil.isBlank(num) || StrUtil.isBlank(key)) {
            AppToast.showToast(getString(R.string.car_charg_fragment_empity_error));
            return;
        }

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("card_num", num);
        map.put("active_code", key);
        // The member id and name are read from static fields on Constant when the button is
        // pressed, not when the fragment is created.
        map.put("member_id", Constant.MEMBERID);
        map.put("member_name", Constant.MEMBERNAME);

        // Request code REAL_CARD_CHARGE is used both as the request id and as the key for UrlUtil.
        // The two must stay equal.
        AsyncInstance.getInstance().sendData2(getActivity(), UrlUtil.REAL_CARD_CHARGE,
                BaseFeed.class, UrlUtil.getUrl(UrlUtil.REAL_CARD_CHARGE),
                map, feed -> {
                    // Only a feed with its flag set produces a dialog; with the flag cleared this
                    // callback shows nothing.
                    if (feed.isFlag()) {
                        CustomDialog4.Builder builder = new CustomDialog4.Builder(getActivity());
                        builder.setTitle(getResources().getString(R.string.hint));
                        builder.setContent(feed.getInfo());
                        builder.setPositiveButton(getResources().getString(R.string.cancel),
                                (DialogInterface dialog, int which) -> dialog.dismiss());
                        // The positive button only dismisses the dialog, while the negative button
                        // starts MyWalletActivity.
                        builder.setNegativeButton(
                                getResources().getString(R.string.check_my_money),
                                (DialogInterface dialog, int which) -> startActivity(new Intent(getActivity(), MyWalletActivity.class)));
                        builder.create().show();
                    }
                });
    }

    /**
     * Must run after mRootView is inflated; it caches the three views that onCreateView and
     * chargeMoney use.
     */
    private void initView() {
        etNumber = (EditText) mRootView.findViewById(R.id.et_number);
        etKey = (EditText) mRootView.findViewById(R.id.et_key);
        btnCharge = (Button) mRootView.findViewById(R.id.btn_charge);
    }
}
