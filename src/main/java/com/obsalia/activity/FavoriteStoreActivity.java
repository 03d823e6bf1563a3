/*
 * Shows the user's favourite stores and favourite mini stores in two fragments switched by a radio
 * group, with one empty-page view shared by both. Each fragment reports through
 * ShowDefaultPageListener whether it has nothing to show. The activity then shows or hides the
 * empty view at once and stores the answer in show1 or show2. When the tab changes, the stored
 * flag of the newly shown fragment decides the empty view, so each tab keeps its own empty state.
 */
package com.obsalia.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obsalia.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.fragment.store.FavoriteMiniStoreFragment;
import com.obsalia.fragment.store.FavoriteStoreFragment;
import com.obsalia.listener.ShowDefaultPageListener;
import com.obsalia.util.FragmentManagerUtil;
import com.obsalia.view.NmrDefaultNullView;

public class FavoriteStoreActivity extends BaseActivity {
    /**
     * Index 0 is the store list and index 1 the mini store list; both are created once and reused
     * on every tab switch.
     */
    private Fragment[] fragments;
    private NmrDefaultNullView layoutDefaultPage;
    /**
     * Both start true, so the empty view stays up until a fragment reports content; show1 belongs
     * to fragments[0] and show2 to fragments[1].
     */
    private boolean show1 = true;
    private boolean show2 = true;

    //我收藏的店铺和小店
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_store);
        initComponent();
    }

    public void initComponent() {
        layoutDefaultPage = findViewById(R.id.layout_default_page);
        // Visible from the start, which matches the initial true flags.
        layoutDefaultPage.setVisibility(View.VISIBLE);

        fragments = new Fragment[2];
        fragments[0] = new FavoriteStoreFragment();
        ((FavoriteStoreFragment) fragments[0]).setListener(new ShowDefaultPageListener() {
            @Override
            public void show(boolean show) {
                if (show) {
                    layoutDefaultPage.setVisibility(View.VISIBLE);
                    show1 = true;
                } else {
                    layoutDefaultPage.setVisibility(View.GONE);
                    show1 = false;
                }
            }
        });
        fragments[1] = new FavoriteMiniStoreFragment();
        ((FavoriteMiniStoreFragment) fragments[1]).setListener(new ShowDefaultPageListener() {
            @Override
            public void show(boolean show) {
                if (show) {
                    layoutDefaultPage.setVisibility(View.VISIBLE);
                    show2 = true;
                } else {
                    layoutDefaultPage.setVisibility(View.GONE);
                    show2 = false;
                }
            }
        });
        ((TextView) findViewById(R.id.tv_center_title)).setText(getResources().getString(R.string.liked_store));
        ((ImageView) findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The store tab is shown first, without waiting for a radio check event.
        FragmentManagerUtil.replaceFragment(fragmentManager, fragments[0], R.id.fragment_content);
        RadioGroup radioGroup = findViewById(R.id.rg_radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        // Puts the chosen fragment into the container and hides the other one in a
                        // separate transaction. It then restores that tab's empty-view state from
                        // its flag.
                        FragmentManagerUtil.replaceFragment(fragmentManager, fragments[0], R.id.fragment_content);
                        fragmentManager.beginTransaction().hide(fragments[1]).commit();
                        if (show1) {
                            layoutDefaultPage.setVisibility(View.VISIBLE);
                        } else {
                            layoutDefaultPage.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.rb_2:
                        FragmentManagerUtil.replaceFragment(fragmentManager, fragments[1], R.id.fragment_content);
                        fragmentManager.beginTransaction().hide(fragments[0]).commit();
                        if (show2) {
                            layoutDefaultPage.setVisibility(View.VISIBLE);
                        } else {
                            layoutDefaultPage.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
}
