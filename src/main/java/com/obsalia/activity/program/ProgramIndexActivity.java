/*
 * Hosts the live video program list as four tabbed ProgramIndexFragment pages, with an advert
 * image and a right title label leading to MyProgramActivity. onCreate requests phone-state
 * permission and then calls initComponent. That method wires the title bar and starts two server
 * requests: one checks the member's program authorization, the other fetches the advert. It then
 * builds the pager and can jump to a tab given by the type_j_push extra. Both requests answer
 * through OnServerDataListener callbacks that touch tvRight and imageView, so those fields must be
 * assigned before the requests start.
 */
package com.obsalia.activity.program;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.activity.home.HomeBaseActivity;
import com.obsalia.adapter.pager.SectionPagerAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_Adv;
import com.obsalia.entity.Nmr_AdvList;
import com.obsalia.fragment.program.ProgramIndexFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

import java.util.List;

public class ProgramIndexActivity extends HomeBaseActivity {

    private TextView tvRight;
    private ImageView imageView;
    private String[] values;
    private Fragment[] fragments;

    /**
     * Starts the screen with a url extra attached.
     */
    public static void actionStart(Context context,String url){
        Intent intent = new Intent(context,ProgramIndexActivity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    /**
     * Starts the screen with jPushType, which initComponent uses as the index of the tab to show
     * first.
     */
    public static void actionStart(Context context,int jPushType){
        Intent intent = new Intent(context,ProgramIndexActivity.class);
        intent.putExtra("type_j_push",jPushType);
        context.startActivity(intent);
    }

    /**
     * Request code passed with the permission check so the permission result can be matched to
     * this request.
     */
    private final int READ_PHONE_REQ_CODE = 444;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_index);

        CommonUtil.checkPermission(Manifest.permission.READ_PHONE_STATE,READ_PHONE_REQ_CODE);

        initComponent();
    }

    public void initComponent() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_center_title);
        tvTitle.setText(getString(R.string.video_zhibo));

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvRight = (TextView) findViewById(R.id.tv_right_title);
        // Hidden until loadAuth's callback confirms the member is authorized.
        tvRight.setVisibility(View.GONE);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProgramIndexActivity.this,MyProgramActivity.class));
            }
        });
        imageView = (ImageView) findViewById(R.id.image_view);

        // Placed after tvRight and imageView are assigned, because loadAuth's else branch and both
        // callbacks use them.
        loadAuth();
        loadAdv();

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        values = getResources().getStringArray(R.array.program_status);
        // Each page receives a status string, and the tab titles from program_status are listed in
        // the same order. Page three gets "4" and page four gets "3".
        fragments = new Fragment[]{
                ProgramIndexFragment.newInstance("0"),
                ProgramIndexFragment.newInstance("1"),
                ProgramIndexFragment.newInstance("4"),
                ProgramIndexFragment.newInstance("3")};

        SectionPagerAdapter adapter = new SectionPagerAdapter(getSupportFragmentManager(), values, fragments);
        viewPager.setAdapter(adapter);
        // Limit 4 keeps all four pages in memory, so each list is loaded once.
        viewPager.setOffscreenPageLimit(fragments.length);
        tabLayout.setupWithViewPager(viewPager);

        // For example, an extra of 2 opens the third tab, the page built with "4". The default 0
        // is never used because hasExtra is checked first.
        if(getIntent().hasExtra("type_j_push")){
            viewPager.setCurrentItem(getIntent().getIntExtra("type_j_push",0));
        }
    }

    private void loadAdv() {
        // Fills the advert URL format from UrlUtil with the fixed code spzb and parses the reply
        // as Nmr_AdvList.
        AsyncInstance.getInstance().sendData2(this, UrlUtil.COMMON_GET_ADV_WHAT, Nmr_AdvList.class,
                String.format(UrlUtil.getUrl(UrlUtil.COMMON_GET_ADV_WHAT),"spzb"), null, new AsyncInstance.OnServerDataListener() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        Nmr_AdvList response = (Nmr_AdvList) feed;
                        List<Nmr_Adv> nmrAdvList = response.getAdv_list();
                        // A null or empty list leaves the image unchanged. Otherwise only the
                        // first advert is shown, and its getAdvTitle value is what loadImage2 puts
                        // into imageView.
                        if (nmrAdvList != null && nmrAdvList.size() > 0) {
                            Nmr_Adv adv = nmrAdvList.get(0);
                            CommonUtil.loadImage2(ProgramIndexActivity.this, imageView, adv.getAdvTitle());
                        }
                    }
                });
    }

    private void loadAuth(){
        // The authorization request is sent only for a non-blank member id, posted as member_id.
        if(!StrUtil.isBlank(Constant.MEMBERID)){
            ArrayMap<String,String> params = new ArrayMap<>();
            params.put("member_id",Constant.MEMBERID);

            AsyncInstance.getInstance().sendData2(null,UrlUtil.QUERY_USER_PROGRAM_AUTH_CODE, BaseFeed.class,
                    UrlUtil.getUrl(UrlUtil.QUERY_USER_PROGRAM_AUTH_CODE), params,new AsyncInstance.OnServerDataListener() {
                        @Override
                        public void onSuccess(BaseFeed feed) {
                            // The label is revealed only when info is exactly "1". Writing the
                            // literal first means a null info simply fails the test.
                            if("1".equals(feed.getInfo())){
                                ProgramIndexActivity.this.tvRight.setText(ProgramIndexActivity.this.getString(R.string.my_program));
                                ProgramIndexActivity.this.tvRight.setTextColor(ContextCompat.getColor(ProgramIndexActivity.this, R.color.Black_333333));
                                ProgramIndexActivity.this.tvRight.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }else{
            // Keeps the label hidden for a visitor without a member id.
            tvRight.setVisibility(View.GONE);
        }
    }
}
