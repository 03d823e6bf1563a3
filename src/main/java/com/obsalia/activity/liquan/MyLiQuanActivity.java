/*
 * Switches between two voucher lists, electronic and paper, inside frame_layout, using a radio
 * group. The electronic fragment is created and placed at start-up. The paper fragment is created
 * only on its first selection. An optional "liquan" extra picks the starting tab, and for types 2
 * and 3 it also gives the paper fragment an argument. The onCreate order matters: dealClick
 * registers the tab listener before dealSkip checks a button, so that checking a button creates
 * the fragment that dealSkip then sets arguments on.
 */
package com.obsalia.activity.liquan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obsalia.activity.R;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.base.BaseNoLoadingFragment;
import com.obsalia.fragment.liquan.ELiQuanFragment;
import com.obsalia.fragment.liquan.PaperLiQuanFragment;
import com.obsalia.util.FragmentManagerUtil;
import com.obsalia.util.StaticContext;

/**
 * 我的礼券
 */
public class MyLiQuanActivity extends BaseNoLoadingActivity {

    private RadioGroup radioGroup;
    private RadioButton rbE;
    private RadioButton rbPaper;
    private ImageView imgBack;

    /**
     * Index 0 holds the electronic fragment and index 1 the paper one. Index 1 stays null until
     * the paper tab is first checked.
     */
    private BaseNoLoadingFragment[] fragments=new BaseNoLoadingFragment[2];
    private boolean isFormMineFragment;
    private String skip="ss";

   /**
    * Builds the intent from the app context but starts it from the given activity. The flag is
    * passed as "fromMine".
    */
   public static void actionStart(boolean isFormMineFragment,Activity context) {
        Intent intent=new Intent(StaticContext.CONTEXT,MyLiQuanActivity.class);
       intent.putExtra("fromMine",isFormMineFragment);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_liquan);
        initView();
        initVariable();
        dealClick();
        dealSkip();
    }

    private void dealSkip() {
       isFormMineFragment = getIntent().getBooleanExtra("fromMine",false);

        // Without a "liquan" extra, no button is checked here. The electronic fragment placed by
        // initVariable then stays. Types 1 and any unknown value select the electronic tab.
        if(getIntent().hasExtra("liquan")){
            int type= getIntent().getIntExtra("liquan",1);
            if(type ==1){
                rbE.setChecked(true);
            }else if(type == 2){
                // Checking the button fires the listener, which creates fragments[1] and places
                // it. That is why the next lines can call setArguments on it without a null check.
                rbPaper.setChecked(true);
                Bundle bundle=new Bundle();
                bundle.putString("skip",skip);
                // Type 2 stores skip under the key "skip", while type 3 below stores the same
                // value under "skips". The paper fragment tells the two cases apart by the key.
                fragments[1].setArguments(bundle);
            }else if(type==3){
                rbPaper.setChecked(true);
                Bundle bundle=new Bundle();
                bundle.putString("skips",skip);
                fragments[1].setArguments(bundle);
            }else {
                rbE.setChecked(true);
            }
        }
    }

    private void initVariable() {
        // The electronic tab is placed even before any button is checked, so the frame is never
        // empty.
        fragments[0]=new ELiQuanFragment();
        FragmentManagerUtil.replaceFragment(fragmentManager,fragments[0],R.id.frame_layout);
    }

    private void dealClick() {
        imgBack.setOnClickListener(v -> toMianPage());
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.radio_e_liquan:
                        if(fragments[0]==null){
                            fragments[0]=new ELiQuanFragment();
                        }
                        // Hides the other fragment, if it was created, before replacing the frame
                        // content with the selected one.
                        if(fragments[1]!=null){
                            fragmentManager.beginTransaction().hide(fragments[1]).commit();
                        }
                        FragmentManagerUtil.replaceFragment(fragmentManager,fragments[0],R.id.frame_layout);
                        break;
                    case R.id.radio_paper_liquan:
                        if(fragments[1]==null){
                            fragments[1]=new PaperLiQuanFragment();
                        }
                        // fragments[0] is set in initVariable, so the hide call here cannot get
                        // null.
                        fragmentManager.beginTransaction().hide(fragments[0]).commit();
                        FragmentManagerUtil.replaceFragment(fragmentManager,fragments[1],R.id.frame_layout);
                        break;
                }
            }
        });
    }


    private void toMianPage() {
        finish();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        radioGroup=(RadioGroup) findViewById(R.id.radio_group);
        rbE=(RadioButton) findViewById(R.id.radio_e_liquan);
        rbPaper=(RadioButton) findViewById(R.id.radio_paper_liquan);
    }

    /**
     * 捕获手机上返回键事件，关闭本页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the page. The event is still passed on to super, and its result is
        // returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toMianPage();
        }
        return super.onKeyDown(keyCode, event);
    }
}
