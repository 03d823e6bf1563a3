/*
 * Hosts two charge pages in a ViewPager tied to a TabLayout: one built from the parcelable list
 * passed as "charge", the other a card page. The title bar's second action opens a web page whose
 * address comes from CommonUtil.getUrlValue.
 */
package com.obsalia.activity.charge;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.obsalia.activity.CommonWebViewActivity;
import com.obsalia.activity.R;
import com.obsalia.adapter.pager.SectionPagerAdapter;
import com.obsalia.entity.NmrCharge;
import com.obsalia.fragment.charge.CardChargeFragment;
import com.obsalia.fragment.charge.EChargeFragment;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StatusBarUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.titlebar.NmrTitleBar2;

import java.util.ArrayList;

public class ChargeActivity2 extends AppCompatActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String[] values;
    private Fragment[] fragments;
    /**
     * May be null if the extra is absent; it is handed to the first page unchanged.
     */
    private ArrayList<NmrCharge> nmrCharges;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.statusBarLightMode(this);
        setContentView(R.layout.activity_charge_2);

        nmrCharges = getIntent().getParcelableArrayListExtra("charge");

        NmrTitleBar2 nmrTitleBar2 = findViewById(R.id.nmr_title_bar);
        nmrTitleBar2.setListener2(() -> CommonWebViewActivity.actionStart("", CommonUtil.getUrlValue(ChargeActivity2.this, 115, UrlUtil.GET_CHARGE_CARD_INTRODUCE)));
        initView();
    }

    private void initView(){
        tabLayout = findViewById(R.id.charge_tab_layout);
        viewPager = findViewById(R.id.charge_view_pager);
        // Tab titles go to the adapter together with the fragments, in the same order.
        values = getResources().getStringArray(R.array.charge_center);
        fragments = new Fragment[]{EChargeFragment.newInstance(nmrCharges), CardChargeFragment.newInstance()};
        SectionPagerAdapter sectionPagerAdapter = new SectionPagerAdapter(getSupportFragmentManager(), values, fragments);
        viewPager.setAdapter(sectionPagerAdapter);
        // A limit equal to the page count keeps both pages alive while swiping between them.
        viewPager.setOffscreenPageLimit(fragments.length);
        // Called after setAdapter so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
    }
}
