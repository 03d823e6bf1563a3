/*
 * Shows purchasable charge options in a ViewPager carousel and lets the member buy the one on the
 * centred page. The options arrive as a parcelable list in the arguments, set by newInstance and
 * read back in onCreateView before initView and initViewPager run. With more than two options, the
 * adapter reports Integer.MAX_VALUE pages and folds positions with modulo so the carousel scrolls
 * endlessly. mPosition records the option under the selected page and tvCharge shows its bonus
 * text. The buy button posts that option's id and hands the server's response to
 * ChargePayActivity.
 */
package com.obsalia.fragment.charge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.activity.charge.ChargePayActivity;
import com.obsalia.entity.NmrCharge;
import com.obsalia.entity.NmrChargeResponse;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DensityUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.pager.ScaleInTransformer;

import java.util.ArrayList;

/**
 * Description   : 电子现金
 */
public class EChargeFragment extends Fragment {

    /**
     * viewPager
     */
    private ViewPager viewPager;

    /**
     * 充值的额度
     */
    private TextView tvCharge;

    /**
     * 充值类型
     */
    private ArrayList<NmrCharge> nmrCharges;


    /**
     * 购买button
     */
    private Button btnCharge;

    /**
     * 中间view的position
     */
    private int mPosition;

    /**
     * Stores the list under the key nmrCharges, the same key onCreateView reads; keeping it in the
     * arguments lets the list come back when the framework recreates the fragment.
     */
    public static EChargeFragment newInstance(ArrayList<NmrCharge> nmrCharges) {
        EChargeFragment fragment = new EChargeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("nmrCharges", nmrCharges);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_echarge, container, false);
        // This read must come before initView and initViewPager, since both dereference
        // nmrCharges.
        nmrCharges = getArguments().getParcelableArrayList("nmrCharges");
        initView(mRootView);
        initViewPager();
        return mRootView;
    }

    private void initViewPager() {
        viewPager.setPageMargin(DensityUtil.dip2px(15));
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is inflated fresh with a null parent and added to the container by
                // hand, which destroyItem undoes by removing the same view.
                View view = getActivity().getLayoutInflater().inflate(R.layout.common_item_imageview_3, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.image_view_common_item);
                // With more than two items, the raw position is folded into the list; for example,
                // with 3 items position 1073741824 maps to index 1.
                if (nmrCharges.size() > 2) {
                    position = position % nmrCharges.size();
                }
                CommonUtil.loadImage(imageView, nmrCharges.get(position).getR_img());
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                // Lists of two or fewer items get a plain, non-wrapping pager of their real size,
                // and an empty list gives zero pages.
                return nmrCharges.size() > 2 ? Integer.MAX_VALUE : nmrCharges.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }
        });

        if (CommonUtil.isNotEmpty(nmrCharges)) {
            if (nmrCharges.size() > 2) {
                // This starts near the middle of the huge range so swiping works both ways, at a
                // multiple of the list size so the page maps to index 0. For example, 3 items give
                // 1073741823 / 3 * 3 = 1073741823, and 1073741823 % 3 = 0. That is why the text
                // below uses item 0 and mPosition can keep its default of 0.
                viewPager.setCurrentItem(1073741823 / nmrCharges.size() * nmrCharges.size());
            }

            // 设置选中第一条信息
            if (!StrUtil.isBlank(nmrCharges.get(0).getR_give_amount()) && Double.parseDouble(nmrCharges.get(0).getR_give_amount()) != 0) {
                // A non-zero gift amount takes precedence over gift beans; the amount is cast to
                // int before display, so 20.5 shows as 20.
                tvCharge.setText(String.format(getString(R.string.charge_favorable), nmrCharges.get(0).getR_value(), String.valueOf((int) Double.parseDouble(nmrCharges.get(0).getR_give_amount()))));
            } else if (!StrUtil.isBlank(nmrCharges.get(0).getR_give_beans()) && Double.parseDouble(nmrCharges.get(0).getR_give_beans()) != 0) {
                tvCharge.setText(String.format(getString(R.string.charge_favorable3), nmrCharges.get(0).getR_value(), nmrCharges.get(0).getR_give_beans()));
            } else {
                tvCharge.setText(String.format(getString(R.string.charge_favorable2), nmrCharges.get(0).getR_value()));
            }
        }

        // 添加监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The listener is added after setCurrentItem, so this runs only for later
                // selections. It applies the same modulo rule as instantiateItem so mPosition is
                // always a valid list index.
                mPosition = nmrCharges.size() > 2 ? position % nmrCharges.size() : position;
                NmrCharge nmrCharge = nmrCharges.get(mPosition);
                // This repeats the initial three-way choice of text: gift amount if non-zero, else
                // gift beans if non-zero, else the plain value.
                if (!StrUtil.isBlank(nmrCharge.getR_give_amount()) && Double.parseDouble(nmrCharge.getR_give_amount()) != 0) {
                    tvCharge.setText(String.format(getString(R.string.charge_favorable), nmrCharge.getR_value(), String.valueOf((int) Double.parseDouble(nmrCharge.getR_give_amount()))));
                } else if (!StrUtil.isBlank(nmrCharge.getR_give_beans()) && Double.parseDouble(nmrCharge.getR_give_beans()) != 0) {
                    tvCharge.setText(String.format(getString(R.string.charge_favorable3), nmrCharge.getR_value(), nmrCharge.getR_give_beans()));
                } else {
                    tvCharge.setText(String.format(getString(R.string.charge_favorable2), nmrCharge.getR_value()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Passing true makes the pager draw its pages in reverse order while the transformer is
        // applied.
        viewPager.setPageTransformer(true, new ScaleInTransformer());
    }

    private void initView(View mRootView) {
        viewPager = (ViewPager) mRootView.findViewById(R.id.view_pager);
        tvCharge = (TextView) mRootView.findViewById(R.id.tv_charge);
        btnCharge = (Button) mRootView.findViewById(R.id.btn_charge);
        btnCharge.setOnClickListener(v -> {
            // With no options the button does nothing; otherwise mPosition picks the option under
            // the selected page.
            if (CommonUtil.isNotEmpty(nmrCharges)) {
                ArrayMap<String, String> mapData = new ArrayMap<>();
                mapData.put("czId",nmrCharges.get(mPosition).getR_id());
                // The member name, not the member id, is sent as trUserid.
                mapData.put("trUserid", Constant.MEMBERNAME);
                // Request code POST_BUY_CHARGE_CARD_WHAT selects both the request and its URL.
                AsyncInstance.getInstance().sendData2(getActivity(),UrlUtil.POST_BUY_CHARGE_CARD_WHAT,NmrChargeResponse.class, UrlUtil.getUrl(UrlUtil.POST_BUY_CHARGE_CARD_WHAT),mapData,
                        feed -> {
                            // The cast matches the NmrChargeResponse class passed to sendData2,
                            // and the response travels to ChargePayActivity as a Parcelable extra
                            // together with flag 1.
                            NmrChargeResponse response = (NmrChargeResponse) feed;
                            Intent intent = new Intent(getActivity(), ChargePayActivity.class);
                            intent.putExtra("response", (Parcelable) response);
                            intent.putExtra("flag",1);
                            startActivity(intent);
                        });
            }
        });
    }
}
