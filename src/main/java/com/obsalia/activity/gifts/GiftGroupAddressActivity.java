/*
 * Screen where the user confirms which recipients get a gift, working on the NmrGiftInfo passed as
 * the "gift" extra. The title bar's second action checks that at least one address is checked. If
 * one is, it opens the quantity screen with the same gift object, adding the "1" flag when this
 * screen was started with "isBlackCard", and closes itself. If none is checked, it shows a toast
 * and stays open.
 */
package com.obsalia.activity.gifts;

import android.os.Bundle;

import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.entity.NmrGiftInfo;
import com.obsalia.entity.NmrGroupAddress;
import com.obsalia.util.AppToast;
import com.obsalia.view.titlebar.NmrTitleBar2;

/**
 * 选择送礼人
 */

public class GiftGroupAddressActivity extends BaseActivity {

    private NmrGiftInfo nmrGiftInfo;
    public NmrGiftInfo getNmrGiftInfo() {
        return nmrGiftInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gifts_group_address);

        nmrGiftInfo = getIntent().getParcelableExtra("gift");

        NmrTitleBar2 nmrTitleBar = (NmrTitleBar2) findViewById(R.id.nmr_title_bar);
        nmrTitleBar.setListener2(() -> {
            boolean isSelected = false;
            for (NmrGroupAddress groupAddress : nmrGiftInfo.getAddresses()) {
                if (groupAddress.isChecked()) {
                    isSelected = true;
                    break;
                }
            }
            if (!isSelected) {
                AppToast.showToast(getString(R.string.select_gift_people));
            } else {
                if (getIntent().hasExtra("isBlackCard"))
                    GiftsAmountActivity.actionStart(nmrGiftInfo,"1");
                else GiftsAmountActivity.actionStart(nmrGiftInfo);
                finish();
            }
        });
    }
}
