package com.obsalia.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.fragment.materialslibrary.MaterialsLibraryWellChosenFragment;
import com.obsalia.util.FragmentManagerUtil;

/**
 * 我的素材: the member's material box (MaterialsLibraryWellChosenFragment in its box mode, picked
 * by this host's class name; request GET_MY_DISTRIBUTTON_BY_MEMBERID_WHAT, delete
 * REMOVE_MY_DISTRIBUTTON_WHAT) and the upload of a new material (UpdateMaterialActivity). After an
 * upload, UpdateMaterialSuccessfulActivity finishes this screen through mMyMaterialActivity and
 * opens a new one with "isFromSuccess", which reloads the list from page 1.
 */
public class MyMaterialActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The instance on screen, set in onCreate and cleared in onDestroy when it is still this
     * instance, so a destroyed screen is not kept.
     */
    public static MyMaterialActivity mMyMaterialActivity;
    /**
     * Goods the box was opened for. The success screen starts the next box without extras, so the
     * id is carried over from the instance it replaces.
     */
    private static String sGoodsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_material_box);
        mMyMaterialActivity = this;
        if (getIntent().hasExtra("goods_id") || !getIntent().getBooleanExtra("isFromSuccess", false)) {
            sGoodsId = getIntent().getStringExtra("goods_id");
        }
        // MaterialLibraryActivity hands the goods id on as "goods_id", while the list fragment
        // reads "goodsId" from its host's intent.
        getIntent().putExtra("goodsId", sGoodsId);
        initView();
    }

    @Override
    protected void onDestroy() {
        if (mMyMaterialActivity == this) {
            mMyMaterialActivity = null;
        }
        super.onDestroy();
    }

    private void initView() {
        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        TextView tvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        tvCenterTitle.setText(getString(R.string.my_material_title));
        TextView tvUpload = (TextView) findViewById(R.id.tv_right_title);
        tvUpload.setText(getString(R.string.my_material_upload));
        tvUpload.setOnClickListener(this);
        if (fragmentManager.findFragmentById(R.id.frame_my_material) == null) {
            FragmentManagerUtil.addFragment(fragmentManager, new MaterialsLibraryWellChosenFragment(), R.id.frame_my_material, false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_right_title:
                // The upload screen sends this goods id with the new material.
                Intent intent = new Intent(this, UpdateMaterialActivity.class);
                intent.putExtra("goods_id", sGoodsId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
