package com.obsalia.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalia.base.BaseFragment;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.Nmr_FindAddress;
import com.obsalia.fragment.findpassword.ForgetPasswordFragment1;
import com.obsalia.fragment.findpassword.ForgetPasswordFragment2;
import com.obsalia.util.FragmentManagerUtil;

public class ForgetPasswordActivity extends BaseNoLoadingActivity {

    private ImageView imgBack;
    private TextView tvCenterTitle;

    /**
     * Index 0 holds step one and index 1 holds step two. Step two is created each time step one
     * passes.
     */
    BaseFragment[] fragments = new BaseFragment[2];

    /**
     * Tracks which step is showing, so back moves from step two to step one instead of closing.
     */
    boolean isFragment1 = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        initComponent();
        initVariable();
    }

    private void initComponent() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activityBack();
            }
        });
        tvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        tvCenterTitle.setText(getString(R.string.find_password));
    }

    private void initVariable() {

        fragments[0] = new ForgetPasswordFragment1();
        FragmentManagerUtil.replaceFragment(fragmentManager,fragments[0],R.id.frame_layout);
    }

    /**
     * 切换布局
     * @param nmrFindAddress
     */
    public void updateView(String memberName,Nmr_FindAddress nmrFindAddress){

        isFragment1 = false;
        // Built on each call so it uses the current memberName and address. The previous one is
        // removed.
        if (fragments[1] != null) {
            fragmentManager.beginTransaction().remove(fragments[1]).commit();
        }
        fragments[1] = ForgetPasswordFragment2.newInstance(memberName, nmrFindAddress);

        // Step one is hidden before the container is switched to step two.
        fragmentManager.beginTransaction().hide(fragments[0]).commit();
        FragmentManagerUtil.replaceFragment(fragmentManager,fragments[1],R.id.frame_layout);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 stops a held back key from stepping more than once. Other keys
        // still go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0) {
                activityBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void activityBack(){

        if(isFragment1) {
            finish();
        } else {
            isFragment1 = true;
            // Going back hides step two and shows the existing step-one instance, so its entered
            // state is reused.
            fragmentManager.beginTransaction().hide(fragments[1]).commit();
            FragmentManagerUtil.replaceFragment(fragmentManager,fragments[0],R.id.frame_layout);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
