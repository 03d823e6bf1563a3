/*
 * Hosts a web page: a CommonWebViewFragment loads the url extra into frame_layout and reports each
 * page title, which is shown in the header. Both the header back button and the hardware back key
 * first step back through the fragment's web history and only close the screen when there is none.
 */
package com.obsalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.fragment.CommonWebViewFragment;
import com.obsalia.util.FragmentManagerUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;

public class CommonWebViewActivity extends BaseNoLoadingActivity {

    private CommonWebViewFragment commonWebViewFragment;

    /*
    title : 标题
    url : 请求的地址
     */
    public static void actionStart(String title, String url) {
        // Uses StaticContext.CONTEXT, so callers need not pass a context of their own.
        Intent mIntent = new Intent(StaticContext.CONTEXT, CommonWebViewActivity.class);
        mIntent.putExtra("title", title);
        mIntent.putExtra("url", url);
        StaticContext.CONTEXT.startActivity(mIntent);
    }

    public static void actionStart(String title, String url,int from) {
        Intent mIntent = new Intent(StaticContext.CONTEXT, CommonWebViewActivity.class);
        mIntent.putExtra("title", title);
        mIntent.putExtra("url", url);
        // Only this overload sets the type extra; the other leaves it absent.
        mIntent.putExtra("type",from);
        StaticContext.CONTEXT.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_view);
        initComponent();
    }

    public void initComponent() {
        findViewById(R.id.img_back).setOnClickListener(v->{
            // The fragment is assigned later in initComponent, but this runs only on tap, after
            // that assignment.
            if(commonWebViewFragment.canGoBack()){
                commonWebViewFragment.goBack();
            }else{
                finish();
            }
        });
        commonWebViewFragment = CommonWebViewFragment.newInstance(getIntent().getStringExtra("url"),(title)->{
            // Titles longer than 10 characters are cut to the first 10 plus an ellipsis, so a
            // 14-character title shows 10 characters followed by three dots; blank or short titles
            // are shown as given.
            if(StrUtil.isNotBlank(title) && title.length() > 10){
                title = title.substring(0,10) + "...";
            }
            ((TextView)findViewById(R.id.tv_center_title)).setText(title);
        });
        FragmentManagerUtil.addFragment(fragmentManager,commonWebViewFragment,R.id.frame_layout,false);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // 告诉WebView是否还有有网页
        if ((keyCode == KeyEvent.KEYCODE_BACK) && commonWebViewFragment.canGoBack()) {
            commonWebViewFragment.goBack();
            flag = true;
        }else{
            // Any other key, or back with no web history left, falls through to the base class
            // handling.
            flag = super.onKeyDown(keyCode,event);
        }
        return flag;
    }
}
