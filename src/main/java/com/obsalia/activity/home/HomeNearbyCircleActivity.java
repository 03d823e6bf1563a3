/*
 * Shows the nearby-circle screen with a back button and title, and lets the user pick an area
 * through a staying-address dialog. The choice is pushed into the hosted HomeNearbyFragment and
 * shown on the button that was tapped.
 */
package com.obsalia.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.dialogfragment.NewAddressSelectStayingDialogFragment;
import com.obsalia.entity.Nmr_ChooseStaying;
import com.obsalia.fragment.home.circle.HomeNearbyFragment;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StrUtil;

public class HomeNearbyCircleActivity extends HomeBaseActivity {

    private HomeNearbyFragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_hometown);

        ImageView ivBack = (ImageView) findViewById(R.id.img_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_center_title);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText(R.string.other_hometown);

        // The fragment is looked up by its simple class name as tag, not created here. It must be
        // attached under that tag before an address is picked.
        fragment = (HomeNearbyFragment) getSupportFragmentManager().findFragmentByTag(HomeNearbyFragment.class.getSimpleName());
    }

    /**
     * Casts the clicked view to Button, so it must be bound only to Buttons.
     */
    public void onSelectAddress(View view){
        setHomeCircleAddress((Button) view);
    }

    private void setHomeCircleAddress(final Button button){
        // Skips opening when a fragment under this tag already exists, so repeated taps do not
        // stack dialogs.
        if (!CommonUtil.checkFragmentExist("NewAddressSelectStayingDialogFragment", this)) {
            final NewAddressSelectStayingDialogFragment newAddressSelectStayingDialogFragment = new NewAddressSelectStayingDialogFragment();
            newAddressSelectStayingDialogFragment.setListener(new NewAddressSelectStayingDialogFragment.OnItemPositionClickListener() {
                @Override
                public void onItemPosition(Nmr_ChooseStaying chooseStaying) {
                    setHomeCircleAddress(chooseStaying);
                    // The label names the county when it is not blank and otherwise the city, both
                    // filled into the same format string.
                    if (StrUtil.isNotBlank(chooseStaying.getCounty())){
                        button.setText(String.format(HomeNearbyCircleActivity.this.getString(R.string.home_circle_place), chooseStaying.getCounty()));
                    }else {
                        button.setText(String.format(HomeNearbyCircleActivity.this.getString(R.string.home_circle_place), chooseStaying.getCity()));
                    }
                    newAddressSelectStayingDialogFragment.dismiss();
                }
            });
            CommonUtil.initDialogFragment(newAddressSelectStayingDialogFragment, "NewAddressSelectStayingDialogFragment", this);
        }
    }

    private void setHomeCircleAddress(Nmr_ChooseStaying staying){
        // Forwards only the province, city and county ids, while the display names are used for
        // the button label alone.
        fragment.setAddress(staying.getProvinceid(), staying.getCityid(), staying.getCountyid());
    }
}
