package com.obsalia.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obsalia.base.BaseActivity;
import com.obsalia.fragment.store.StorePaidToPromoteFragment;
import com.obsalia.fragment.store.StoreSpreadFragment;
import com.obsalia.util.AppToast;
import com.obsalia.util.StrUtil;

/**
 * 店铺推广
 * <p>
 * Two tabs: StoreSpreadFragment (posters with the store's QR code to save or send to WeChat) and
 * StorePaidToPromoteFragment (paid promotion with red packets, paid at the cashier). Both
 * fragments take this activity as their host. actionStart opens it with the member's promotion
 * address, which the title bar can copy; actionStart1 opens it on the given tab (0 posters,
 * 1 paid promotion).
 */
public class SpreadActivity extends BaseActivity {

    public static final int TAB_SPREAD = 0;
    public static final int TAB_PAID = 1;

    private RadioGroup rgSpread;
    private Fragment[] fragments = new Fragment[2];
    private String address;

    public static void actionStart(Context context, String address) {
        Intent intent = new Intent(context, SpreadActivity.class);
        intent.putExtra("address", address);
        context.startActivity(intent);
    }

    public static void actionStart1(Context context, int index) {
        Intent intent = new Intent(context, SpreadActivity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_spread);
        address = getIntent().getStringExtra("address");
        initComponent();
        int index = getIntent().getIntExtra("index", TAB_SPREAD);
        rgSpread.check(index == TAB_PAID ? R.id.rb_paid_spread : R.id.rb_free_spread);
    }

    private void initComponent() {
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        TextView tvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        tvCenterTitle.setText(getString(R.string.spread_title));

        // 推广地址：复制后可发给好友
        TextView tvRightTitle = (TextView) findViewById(R.id.tv_right_title);
        if (StrUtil.isNotBlank(address)) {
            tvRightTitle.setVisibility(View.VISIBLE);
            tvRightTitle.setText(getString(R.string.spread_copy_address));
            tvRightTitle.setOnClickListener(v -> {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText("address", address));
                AppToast.showToast(getString(R.string.spread_address_copied));
            });
        } else {
            tvRightTitle.setVisibility(View.GONE);
        }

        rgSpread = (RadioGroup) findViewById(R.id.rg_spread);
        rgSpread.setOnCheckedChangeListener((group, checkedId) ->
                showTab(checkedId == R.id.rb_paid_spread ? TAB_PAID : TAB_SPREAD));
    }

    /**
     * Each tab's fragment is created on first use and kept; the other one is hidden.
     */
    private void showTab(int index) {
        if (fragments[index] == null) {
            fragments[index] = index == TAB_PAID ? StorePaidToPromoteFragment.newInstance() : StoreSpreadFragment.newInstance();
            fragmentManager.beginTransaction().add(R.id.frame_layout, fragments[index]).commitAllowingStateLoss();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] == null) {
                continue;
            }
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commitAllowingStateLoss();
    }
}
