/*
 * Shows red packets in a grid and hands the chosen one back to the screen that opened this one.
 * The list is loaded once in onCreate into redPacketsList, which the adapter shares. Tapping a
 * cell records its position and opens the detail screen for a result. When the detail screen
 * returns OK, the packet it sends back and the recorded position are put in this activity's result
 * and the activity closes. The selected position is saved in the instance state, so it survives
 * recreation while the detail screen is open.
 */
package com.obsalia.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.obsalia.activity.CommonWebViewActivity;
import com.obsalia.activity.R;
import com.obsalia.adapter.mystore.RedPacketsAdapter;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.ItemRedPacketsBean;
import com.obsalia.entity.RedPacketsImageListBean;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多红包功能界面
 */


public class MoreRedPacketsActivity extends BaseActivity {
    private ImageView mIvBackFinish;
    private ImageView mIvRedDetail;
    private GridView mGridViewMoreRedPacket;
    private List<ItemRedPacketsBean> redPacketsList = new ArrayList<>();
    /**
     * Index of the last tapped cell, reported to the caller with the result. It defaults to 0 and
     * is restored from the saved state.
     */
    private int selectedPosition = 0;
    //定义红包的adapter
    private RedPacketsAdapter redPacketsAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored before the layout is set, so the position is correct if the activity was
            // recreated while the detail screen was on top.
            selectedPosition = savedInstanceState.getInt("selectedPosition", 0);
        }
        setContentView(R.layout.activity_more_red_packets);
        initView();
        //红包的数据回显
        initRedPacketData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selectedPosition", selectedPosition);
    }

    private void initView() {
        mIvBackFinish = (ImageView) findViewById(R.id.iv_back_finish);
        mIvRedDetail = (ImageView) findViewById(R.id.iv_red_detail);
        mGridViewMoreRedPacket = (GridView) findViewById(R.id.grid_view_more_red_packet);
        //退出当前界面
        mIvBackFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //展示红包说明,跳转H5界面
        mIvRedDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the red packet description page, built by appending a fixed docCode query
                // to the agreement URL.
                CommonWebViewActivity.actionStart("红包说明",UrlUtil.CHECKING_AGREEMENT+"?docCode=h5store_redpack_desc");
            }
        });
        // The adapter shares redPacketsList, so appending to the list and notifying the adapter is
        // enough to show the data.
        redPacketsAdapter = new RedPacketsAdapter(redPacketsList);
        mGridViewMoreRedPacket.setAdapter(redPacketsAdapter);
        mGridViewMoreRedPacket.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                selectedPosition = position;
                ItemRedPacketsBean itemRedPacketsBean = (ItemRedPacketsBean) adapterView.getItemAtPosition(position);
                //跳转红包详情界面
                Intent intent = new Intent(MoreRedPacketsActivity.this, RedPacketDetailActivity.class);
                intent.putExtra("redPacketBean",itemRedPacketsBean);
                // Request code 102 is the value onActivityResult checks for, so both must change
                // together.
                startActivityForResult(intent,102);
            }
        });
    }

    //加载红包数据列表
    private void initRedPacketData() {
        // The request sends no parameters. The items are appended without clearing the list, which
        // relies on this method being called only from onCreate.
        AsyncInstance.getInstance().sendData2(this, UrlUtil.RED_PACKETS_IMAGE_LIST_WHAT, RedPacketsImageListBean.class, UrlUtil.getUrl(UrlUtil.RED_PACKETS_IMAGE_LIST_WHAT), null, new AsyncInstance.OnServerDataListener() {
            @Override
            public void onSuccess(BaseFeed feed) {
                RedPacketsImageListBean redPacketsImageListBean = (RedPacketsImageListBean) feed;
                if (redPacketsImageListBean != null && CommonUtil.isNotEmpty(redPacketsImageListBean.getData())) {
                    List<ItemRedPacketsBean> data = redPacketsImageListBean.getData();
                    redPacketsList.addAll(data);
                }
                // Notified even when the response is null or empty, so the grid redraws with
                // whatever is already in the list.
                redPacketsAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102 && resultCode == RESULT_OK) {
            // Returns only on request 102 with RESULT_OK. The detail screen's packet is read from
            // the "redPacketsBean" extra.
            ItemRedPacketsBean itemRedPacketsBean = (ItemRedPacketsBean) data.getSerializableExtra("redPacketsBean");
            Intent intent = new Intent();
            // The caller gets both the grid position and the packet, then this screen closes so
            // control returns directly to it.
            intent.putExtra("position",selectedPosition);
            intent.putExtra("redPacketsBean",itemRedPacketsBean);
            setResult(RESULT_OK,intent);
            finish();//退出当前的界面
        }
    }
}
