/*
 * Material library screen with two tabs, a selected-content tab and a product-link sharing tab,
 * that share a single fragment container. initView reads the reward amount from the launching
 * intent, wires the click handlers and shows the selected-content fragment first. onClick swaps
 * tabs by replacing the fragment with a new instance and calling setState. It also opens the rules
 * dialog or the personal materials screen.
 */
package com.obsalia.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.dialogfragment.CommonDialogFragment13;
import com.obsalia.fragment.materialslibrary.LinkShareFragment;
import com.obsalia.fragment.materialslibrary.MaterialsLibraryWellChosenFragment;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.FragmentManagerUtil;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Description  素材库页面
 */
public class MaterialLibraryActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvMyMaterialLibrary;//我的素材库
    private TextView mTvCenterTitle;//素材库文字
    /**
     * Belongs to this activity instance and is released with it.
     */
    private ImageView mImgBack;//回退
    private TextView mTvWellChosen;//精选内容
    private TextView mTvLinkShare;//传播商品链接
    private AutoRelativeLayout mARLReward;//奖励金额父元素布局
    private TextView mTvRewardMoney;//奖励金额
    private TextView mTvRule;//规则

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_library);

        initView();

    }

    /**
     * Description  初始化界面
     */
    private void initView() {

        // The reward amount arrives as a string extra and is parsed as a float below.
        String rewordMoney = getIntent().getStringExtra("rewordMoney");

        mImgBack = (ImageView) findViewById(R.id.img_back);
        mImgBack.setOnClickListener(this);

        mTvMyMaterialLibrary = (TextView) findViewById(R.id.tv_right_title);
        mTvMyMaterialLibrary.setText("我的素材");
        mTvMyMaterialLibrary.setOnClickListener(this);

        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mTvCenterTitle.setText("素材库");

        mTvWellChosen = (TextView) findViewById(R.id.tv_well_chosen);
        // The selected-content tab starts disabled because its fragment is the one shown first.
        // setState re-enables it when the other tab is chosen.
        mTvWellChosen.setEnabled(false);
        mTvWellChosen.setOnClickListener(this);

        mTvLinkShare = (TextView) findViewById(R.id.tv_link_share);
        mTvLinkShare.setOnClickListener(this);

        mARLReward = (AutoRelativeLayout) findViewById(R.id.arl_reward);

        mTvRewardMoney = (TextView) findViewById(R.id.tv_reward_money);
        // Formats the amount to two decimals, so an extra of "12.5" shows as 12.50 after the
        // currency sign.
        mTvRewardMoney.setText("您可获得的奖励金预计为：¥" + String.format("%.2f", Float.valueOf(rewordMoney)));

        mTvRule = (TextView) findViewById(R.id.tv_rule);
        mTvRule.setOnClickListener(this);

        //添加精选内容界面
        FragmentManagerUtil.addFragment(fragmentManager, new MaterialsLibraryWellChosenFragment(), R.id.fragment_content, false);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_rule:
                // The tag lookup keeps a second rules dialog from opening while one is already
                // shown.
                if (!CommonUtil.checkFragmentExist("CommonDialogFragment13", this)) {
                    CommonUtil.initDialogFragment(CommonDialogFragment13.newInstance(), "CommonDialogFragment13", this);
                }
                break;
            case R.id.tv_well_chosen://精选内容
                setState(mTvWellChosen, mTvLinkShare);
                // The reward row is shown only while the selected-content tab is active and is
                // hidden by the link-share tab.
                mARLReward.setVisibility(View.VISIBLE);
                //切换fragment
                FragmentManagerUtil.replaceFragment(fragmentManager, new MaterialsLibraryWellChosenFragment(), R.id.fragment_content, false);

                break;
            case R.id.tv_link_share://传播商品链接
                setState(mTvLinkShare, mTvWellChosen);

                //隐藏奖励金额
                mARLReward.setVisibility(View.GONE);
                //切换fragment
                FragmentManagerUtil.replaceFragment(fragmentManager, new LinkShareFragment(), R.id.fragment_content, false);
                break;
            case R.id.tv_right_title://我的素材库
                //跳转到我的素材界面
                Intent intent = new Intent(this, MyMaterialActivity.class);
                // The "goodsId" extra this activity was started with is forwarded under the key
                // "goods_id".
                intent.putExtra("goods_id", getIntent().getStringExtra("goodsId"));
                startActivity(intent);
                break;
        }
    }

    /**
     * tab 改变状态
     *
     * @param textView
     */
    private void setState(TextView textView, TextView otherView) {

        textView.setTextColor(getResources().getColor(R.color.Black_333333));
        otherView.setTextColor(getResources().getColor(R.color.Gray_999999));

        otherView.setEnabled(true);
        textView.setEnabled(false);


    }
}
