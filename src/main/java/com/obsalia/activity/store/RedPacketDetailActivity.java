/*
 * Shows one red packet handed in through the launching intent under RED_PACKET_BEAN, filling the
 * title, name and wish-word views and loading its image. The back icon closes the page and the
 * detail icon opens a help page in the shared web view. The send button hands the same bean back
 * to the caller with RESULT_OK under the key "redPacketsBean", so callers read the result under
 * that key rather than RED_PACKET_BEAN.
 */
package com.obsalia.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obsalia.activity.CommonWebViewActivity;
import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.entity.ItemRedPacketsBean;
import com.obsalia.util.UrlUtil;

public class RedPacketDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key a caller must use when starting this page; the result extra set in onClick uses a
     * different key.
     */
    public static final String RED_PACKET_BEAN="redPacketBean";
    private ImageView mIvBackFinish;
    private TextView mTvRedPacketTitle;
    private ImageView mIvRedDetail;
    private ImageView mIvRedPacket;
    private TextView mTvRedPacketDetailName;
    private TextView mTvRedPacketWishWords;
    private Button mBtnSendRedPacket;
    private ItemRedPacketsBean redPacketsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_detail);
        initView();
    }

    private void initView(){
        // The intent must carry a serialized ItemRedPacketsBean, because the getters below are
        // called on it with no null check.
        redPacketsBean=(ItemRedPacketsBean)getIntent().getSerializableExtra(RED_PACKET_BEAN);
        mIvBackFinish=findViewById(R.id.iv_back_finish);
        mTvRedPacketTitle=findViewById(R.id.tv_red_packet_title);
        mIvRedDetail=findViewById(R.id.iv_red_detail);
        mIvRedPacket=findViewById(R.id.iv_red_packet);
        mTvRedPacketDetailName=findViewById(R.id.tv_red_packet_detail_name);
        mTvRedPacketWishWords=findViewById(R.id.tv_red_packet_wish_words);
        mBtnSendRedPacket=findViewById(R.id.btn_send_red_packet);
        mBtnSendRedPacket.setOnClickListener(this);
        mIvRedDetail.setOnClickListener(this);
        mIvBackFinish.setOnClickListener(this);
        // The title is set on both the header and the name view.
        mTvRedPacketTitle.setText(redPacketsBean.getDppi_red_title());
        mTvRedPacketDetailName.setText(redPacketsBean.getDppi_red_title());
        mTvRedPacketWishWords.setText(redPacketsBean.getDppi_red_desc());
        RequestOptions options = new RequestOptions();
        // The default red packet image replaces the picture when the image path fails to load.
        options.error(R.mipmap.image_default_red_packet);
        Glide.with(this).load(redPacketsBean.getDppi_img_path()).apply(options).into(mIvRedPacket);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back_finish:
                finish();
                break;
            case R.id.iv_red_detail:
                // The help page URL is the agreement base URL with a docCode query that selects
                // the red packet description document.
                CommonWebViewActivity.actionStart("红包说明", UrlUtil.CHECKING_AGREEMENT + "?docCode=h5store_redpack_desc");
                break;
            case R.id.btn_send_red_packet:
                Intent intent=new Intent();
                // The bean travels back as a Serializable extra so the caller can act on the
                // chosen packet.
                intent.putExtra("redPacketsBean", redPacketsBean);
                setResult(RESULT_OK,intent);
                finish();
                break;
            default:
                break;
        }
    }
}
