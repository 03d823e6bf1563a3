/*
 * Hosts the five-tab bottom navigation: the radio group's listener maps the checked button id to a
 * slot index, and initMultiFragment shows that slot's fragment and hides every other slot already
 * recorded in mapIndexes. State kept in MainBaseActivity (fragments, index, lastClickPosition,
 * mapIndexes, radioGroup, viewToAnimate) is read by both classes, so initVariable must run before
 * initComponent. A cart-change broadcast receiver and an EventBus subscription, registered in
 * onCreate and released in onDestroy, refresh the cart badge and switch tabs from elsewhere. Tab
 * icons and text colours can be replaced at runtime from a list of tagged image entries and two
 * colour strings.
 */
package com.obberex.obsalia.activity.v2.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obberex.obsalia.fragment.v2.cart.CartFragment;
import com.obberex.obsalia.fragment.v2.category.CategoryFragment;
import com.obberex.obsalia.fragment.v2.main.MainPageFragment;
import com.obberex.obsalia.fragment.v2.mine.MineFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obsalia.dialogfragment.SmpPromptDialogFragment;
import com.obsalia.entity.Nmr_MainIndexGuide;
import com.obsalia.fragment.home.LoveHomeMainFragment;
import com.obsalia.listener.OnCartCountChangeListener;
import com.obsalia.message.MessageDealMainJump;
import com.obsalia.receiver.CartCountReceiver;
import com.obsalia.service.LoadCartDataService;
import com.obsalia.util.AppLog;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.FragmentManagerUtil;
import com.obsalia.util.MobileInfoUtils;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StatusBarUtil;
import com.obsalia.util.StrUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends MainBaseActivity{

    /**
     * Radio button ids by tab index. The order must match both the slot order in fragments and the
     * child order in radioGroup.
     */
    private static final int[] TAB_IDS = {R.id.radio_first_page, R.id.radio_category,
            R.id.radio_love_home, R.id.radio_shopping_car, R.id.radio_mine};

    private RadioButton mRbHome;//鲜米市
    private RadioButton mRbCategory;//分类
    private RadioButton mRbLoveHome;//爱家吧
    private RadioButton mRbShoppingCar;//购物车
    private RadioButton mRbMine;//我的
    private CartCountReceiver receiver;
    /**
     * Changes only in the radio listener, so it follows the checked button; messageEventBus can
     * set index directly without moving it.
     */
    public int currentTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar is used on Xiaomi or Meizu devices, or on API level 23 and
        // above.
        if (StatusBarUtil.isXiaomi() || StatusBarUtil.isMeizu() || Build.VERSION.SDK_INT >= 23) {
            StatusBarUtil.setStatusBarTranslucent(this, true);
        }
        setContentView(R.layout.activity_main3);
        initVariable();
        initComponent();
        // Shows the one-time auto-start prompt, and only on the first call ever, because of a
        // persisted flag.
        jumpStartInterface(this);
        // Paired with the unregister call in onDestroy; messageEventBus is delivered on the main
        // thread.
        EventBus.getDefault().register(this);
    }

    /**
     * 设置变量
     */
    private void initVariable() {
        fragments[0] = new MainPageFragment();
        fragments[1] = new CategoryFragment();
        fragments[2] = new LoveHomeMainFragment();
        fragments[3] = new CartFragment();
        fragments[4] = new MineFragment();
        // index must be 0 to 4, because it indexes TAB_IDS on the next line and fragments later.
        index = getIntent().getIntExtra("index", 0);
        // With no extras, index is 0 and lastClickPosition is R.id.radio_first_page. This value is
        // what makes the later setChecked in initComponent a no-op for the listener.
        lastClickPosition = getIntent().getIntExtra("id", TAB_IDS[index]);
        // Needs the fragments array filled and lastClickPosition set, which the lines above do.
        initMultiFragment();
        // Each broadcast with the action below updates the badge and notifies the fragment in the
        // current slot.
        receiver = new CartCountReceiver(new OnCartCountChangeListener() {

            @Override
            public void onChange() {
                setCartCount();//更新购物车数量
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.obberex.obsalia.CART_CHANGE");
        registerReceiver(receiver,intentFilter);
        // The flag is set even when a dialog with that tag already exists, so the prompt is
        // attempted at most once. The tag check stops a second copy from being added.
        if (!SharedUtil.getPreferBool("smp_prompt")) {//是不是流米时间提示框
            if (!CommonUtil.checkFragmentExist("SmpPromptDialogFragment", this)) {
                CommonUtil.initDialogFragment(new SmpPromptDialogFragment(), "SmpPromptDialogFragment", this);
            }
            SharedUtil.setPreferBool("smp_prompt");
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // With no member name the badge is hidden and no cart service starts; otherwise
        // LoadCartDataService is started on every onStart.
        if (StrUtil.isBlank(Constant.MEMBERNAME)) {
            viewToAnimate.setVisibility(View.GONE);
        } else {
            startService(new Intent(this, LoadCartDataService.class));
        }
        // "mainIndex" works as a one-shot request: it is read, removed, and then checking that
        // child fires the listener, which switches the tab. The value -1 is treated as no request.
        if (SharedUtil.getPreferInt("mainIndex") != -1) {
            index = SharedUtil.getPreferInt("mainIndex");
            SharedUtil.remove("mainIndex");
            ((RadioButton) (radioGroup.getChildAt(index))).setChecked(true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void setCartCount() {
        super.setCartCount();
        // On top of the badge update, this tells the fragment in the current slot to refresh.
        fragments[index].notifyData();
    }

    
    /**
     * mapIndexes maps a button id to its slot and is filled lazily, and each slot is recorded only
     * once, under the first id that brought it in. Example: the first tab is shown at start,
     * giving {first_page→0}; tapping the category tab gives {first_page→0, category→1}, hides slot
     * 0 and passes slot 1 to replaceFragment.
     */
    private void initMultiFragment() {
        if (!mapIndexes.containsValue(index)) {
            mapIndexes.put(lastClickPosition, index);
        }
        for (Map.Entry<Integer, Integer> entry : mapIndexes.entrySet()) {
            // getKey() is unboxed here, so the two ids are compared by value.
            if (entry.getKey() != lastClickPosition) {
                fragmentManager.beginTransaction().hide(fragments[entry.getValue()]).commitAllowingStateLoss();
            } else {
                FragmentManagerUtil.replaceFragment(fragmentManager, fragments[entry.getValue()], R.id.fragment_content);
                fragments[index].notifyData();
            }
        }
    }

    private void initComponent() {
        viewToAnimate = (TextView) findViewById(R.id.tv_cart_count);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        mRbHome = (RadioButton) findViewById(R.id.radio_first_page);
        mRbCategory = (RadioButton) findViewById(R.id.radio_category);
        mRbLoveHome = (RadioButton) findViewById(R.id.radio_love_home);
        mRbShoppingCar = (RadioButton) findViewById(R.id.radio_shopping_car);
        mRbMine = (RadioButton) findViewById(R.id.radio_mine);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {
                // RadioGroup fires only on a real change, and this check also skips the initial
                // setChecked, because lastClickPosition already holds that button's id.
                if (lastClickPosition != checkId) {
                    lastClickPosition = checkId;//选中的按钮id
                    // index becomes the position of checkId in TAB_IDS; an id not there keeps it.
                    for (int i = 0; i < TAB_IDS.length; i++) {
                        if (TAB_IDS[i] == checkId) {
                            index = i;
                        }
                    }
                    currentTab = index;
                    initMultiFragment();
                }
            }
        });
        ((RadioButton) (radioGroup.getChildAt(index))).setChecked(true);
    }

    public int getCurrentTabPosition() {

        return currentTab;
    }

    //跳转到 爱家吧
    public void jumpToLoveHomeFragment(String content) {
        // Setting index here is overwritten by the listener once the button is checked.
        index = 2;
        LoveHomeMainFragment mFrgment = (LoveHomeMainFragment) fragments[index];
        Bundle mBundle = new Bundle();
        mBundle.putString("isLxb",content);
        // Arguments are set before the button is checked. If the love-home tab is already checked,
        // the listener sees no change and initMultiFragment does not run again.
        mFrgment.setArguments(mBundle);
        mRbLoveHome.setChecked(true);
    }

    //根据Event建议跳转fragment
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(MessageDealMainJump event){
        // Only events with this tag are handled. Any position becomes the slot used by update and
        // setCartCount, but only position 2 checks a button and so switches the visible tab.
        if (event.mainTag.equals("MainActivityJumpToFragment")) {
            AppLog.w("===MainActivity==MessageDealMainJump="+event.toString());
            index = event.position;
            if(event.position == 2){
                mRbLoveHome.setChecked(true);
            }
        }
    }


    /**
     * 适配底部导航条图标
     *
     * @param iconList
     */
    public void changeBottomRadioButtonIcons(List<Nmr_MainIndexGuide> iconList) {
        // Collects a normal URL and a checked URL for each tab by tag, and a later entry with the
        // same tag overwrites an earlier one. A tab's icon changes only when both of its URLs are
        // non-empty; tags that match no case are ignored.
        if (CommonUtil.isNotEmpty(iconList)) {

            String homeNormalUrl = "", homeCheckedUrl = "", calssNormalUrl = "", classCheckedUrl = "";
            String loveHomeNormalUrl = "", loveHomeCheckedUrl = "", cartNormalUrl = "", cartCheckedUrl = "";
            String mineNormalUrl = "", mineCheckedUrl = "";

            for (int i = 0; i < iconList.size(); i++) {
                Nmr_MainIndexGuide navigationBean = iconList.get(i);
                // Lower-casing makes tag matching case-insensitive; getTag must not return null
                // here.
                String tag = navigationBean.getTag().toLowerCase();
                switch (tag) {
                    case "bottom_index":  //第一页点击状态图标
                        homeCheckedUrl = StrUtil.getIconUrlByScreenDensity(navigationBean.getBimg(), navigationBean.getSimg());
                        break;
                    case "bottom_index_default":  //第一页默认状态图标
                        homeNormalUrl = StrUtil.getIconUrlByScreenDensity(navigationBean.getBimg(), navigationBean.getSimg());
                        break;
                    case "bottom_class":  //分类页点击状态图标
                        classCheckedUrl = StrUtil.getIconUrlByScreenDensity(navigationBean.getBimg(), navigationBean.getSimg());
                        break;
                    case "bottom_class_default":  //分类页默认状态图标
                        calssNormalUrl = StrUtil.getIconUrlByScreenDensity(navigationBean.getBimg(), navigationBean.getSimg());
                        break;
                    case "bottom_home":  //首页点击状态图标
                        loveHomeCheckedUrl = StrUtil.getIconUrlByScreenDensity(navigationBean.getBimg(), navigationBean.getSimg());
                        break;
                    case "bottom_home_default":  //首页默认状态图标
                        loveHomeNormalUrl = StrUtil.getIconUrlByScreenDensity(navigationBean.getBimg(), navigationBean.getSimg());
                        break;
                    case "bottom_cart":  //购物车点击状态图标
                        cartCheckedUrl = StrUtil.getIconUrlByScreenDensity(navigationBean.getBimg(), navigationBean.getSimg());
                        break;
                    case "bottom_cart_default":  //购物车默认状态图标
                        cartNormalUrl = StrUtil.getIconUrlByScreenDensity(navigationBean.getBimg(), navigationBean.getSimg());
                        break;
                    case "bottom_mine":  //我的点击状态图标
                        mineCheckedUrl = StrUtil.getIconUrlByScreenDensity(navigationBean.getBimg(), navigationBean.getSimg());
                        break;
                    case "bottom_mine_default":  //我的默认状态图标
                        mineNormalUrl = StrUtil.getIconUrlByScreenDensity(navigationBean.getBimg(), navigationBean.getSimg());
                        break;
                    default:
                        break;
                }

            }

            // The argument order is normal, then checked, because setRadioButtonSelectorDrawable
            // gives the first URL the unchecked state.
            if (!TextUtils.isEmpty(homeNormalUrl) && !TextUtils.isEmpty(homeCheckedUrl)) {
                //注意图片顺序，是否被选中。默认未被选中，被选中。
                this.setRadioButtonSelectorDrawable(mRbHome, homeNormalUrl, homeCheckedUrl);
            }
            if (!TextUtils.isEmpty(calssNormalUrl) && !TextUtils.isEmpty(classCheckedUrl)) {
                this.setRadioButtonSelectorDrawable(mRbCategory, calssNormalUrl, classCheckedUrl);
            }
            if (!TextUtils.isEmpty(loveHomeNormalUrl) && !TextUtils.isEmpty(loveHomeCheckedUrl)) {
                this.setRadioButtonSelectorDrawable(mRbLoveHome, loveHomeNormalUrl, loveHomeCheckedUrl);
            }
            if (!TextUtils.isEmpty(cartNormalUrl) && !TextUtils.isEmpty(cartCheckedUrl)) {
                this.setRadioButtonSelectorDrawable(mRbShoppingCar, cartNormalUrl, cartCheckedUrl);
            }
            if (!TextUtils.isEmpty(mineNormalUrl) && !TextUtils.isEmpty(mineCheckedUrl)) {
                this.setRadioButtonSelectorDrawable(mRbMine, mineNormalUrl, mineCheckedUrl);
            }
        }
    }

    //适配底部图标字体颜色
    public void changeNavigationTextColor(String defaultTextColor, String checkedTextColor) {
        // A minus sign before state_checked means "not checked". ColorStateList picks the first
        // state set that matches, so these two states together cover every state.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked}, // un checked
                new int[]{android.R.attr.state_checked},  // checked
        };
        // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for anything it cannot parse.
        int[] colors = new int[]{
                Color.parseColor(defaultTextColor),
                Color.parseColor(checkedTextColor)
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);

        //修改导航条下面字体的颜色
        mRbHome.setTextColor(colorStateList);
        mRbCategory.setTextColor(colorStateList);
        mRbLoveHome.setTextColor(colorStateList);
        mRbShoppingCar.setTextColor(colorStateList);
        mRbMine.setTextColor(colorStateList);
    }

    //设置底部radioButton的状态图片。设置selector
    private void setRadioButtonSelectorDrawable(final RadioButton radioButton, final String normalUrl, final String checkedUrl) {
        //使用selector去设置底部图标。
        final StateListDrawable stateListDrawable = new StateListDrawable();

        //默认状态图片(未被选中状态图片)
        Observable.create(new ObservableOnSubscribe<Drawable>() {
            @Override
            public void subscribe(final ObservableEmitter<Drawable> emitter) throws Exception {
                // Glide.with must be called on the main thread, which subscribeOn(mainThread)
                // ensures. If this load never reaches onResourceReady, nothing is emitted and the
                // button keeps its old icon.
                Glide.with(MainActivity.this).load(normalUrl).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        emitter.onNext(resource);
                        emitter.onComplete();
                    }
                });
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Drawable>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Drawable normalDrawable) {
                        //未被选中的图片状态
                        stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, normalDrawable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        //选中状态的图片
                        Glide.with(MainActivity.this).load(checkedUrl).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                stateListDrawable.addState(new int[]{android.R.attr.state_checked}, resource);
                                // The drawable is placed above the button text (the top slot), at
                                // its intrinsic size.
                                radioButton.setCompoundDrawablesWithIntrinsicBounds(null, stateListDrawable, null, null);
                            }
                        });
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what onCreate registered; the receiver is created in initVariable and must not
        // be unregistered twice.
        unregisterReceiver(receiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 首次进入时弹出自启动设置提示框
     *
     * @param mContext
     */
    private void jumpStartInterface(final Context mContext) {
        if (mContext == null) return;
        // The flag is read before it is set to true, so only the very first call sees false and
        // shows the dialog.
        boolean autoSetFlag = SharedUtil.getPreferBool("auto_set_flag");
        SharedUtil.setPreferBool("auto_set_flag", true);
        if (!autoSetFlag) {
            try {
                AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(mContext);
                mAlertDialog.setMessage(R.string.app_user_auto_start);
                mAlertDialog.setPositiveButton("立即设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button leaves the app, through MobileInfoUtils; the
                        // negative one just dismisses.
                        MobileInfoUtils.jumpStartInterface(mContext);
                    }
                });
                mAlertDialog.setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                // Not cancelable, so the user has to pick one of the two buttons.
                mAlertDialog.setCancelable(false);
                // Any exception while building or showing the dialog is ignored, and the flag
                // stays set anyway.
                mAlertDialog.create().show();
            } catch (Exception e) {

            }

        }

    }

}
