/*
 * Binds the views of a ProductZhsActivity to its fields and routes taps on the back image to the
 * activity's click method. The constructor looks up each view by id inside a source view, which
 * defaults to the window's decor view, and stops with an exception if a required view is absent or
 * has the wrong type. The back image is also kept in view2131755253 so that unbind can detach its
 * listener. After construction, unbind may be called only once, because it clears target first and
 * a second call then throws.
 */
package com.obsalia.activity.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsalia.activity.R;

public class ProductZhsActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in. It is set to null by unbind, and that null is how a
     * repeated unbind is detected.
     */
    private ProductZhsActivity target;

    /**
     * Keeps the back image view so unbind can remove the click listener installed on it.
     */
    private View view2131755253;

    @UiThread
    public ProductZhsActivity_ViewBinding(ProductZhsActivity target) {
        // Uses the decor view as the search root, so ids anywhere in the activity's window content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductZhsActivity_ViewBinding(final ProductZhsActivity target, View source) {
        this.target = target;

        View view;
        // Fails if the id is missing. The description text names both the field and the click
        // method so the error message points at what needs the view.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'click'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        view2131755253 = view;
        // Butter Knife's debouncing listener lets rapid repeated taps through as a single call to
        // target.click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // Each lookup both finds and casts the view, so a layout element of a different class
        // fails here rather than at first use.
        target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
        target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right_icon, "field 'imgRight'", ImageView.class);
        target.imgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'imgTitle'", ImageView.class);
        target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
        target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
        target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'rb3'", RadioButton.class);
        target.rb4 = Utils.findRequiredViewAsType(source, R.id.rb_4, "field 'rb4'", RadioButton.class);
        target.rgMyCoupons = Utils.findRequiredViewAsType(source, R.id.rg_my_coupons, "field 'rgMyCoupons'", RadioGroup.class);
        target.tvSlogan = Utils.findRequiredViewAsType(source, R.id.tv_slogan, "field 'tvSlogan'", TextView.class);
        target.tvRemainingTimeSeckillHour = Utils.findRequiredViewAsType(source, R.id.tv_remaining_time_seckill_hour, "field 'tvRemainingTimeSeckillHour'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
        target.tvRemainingTimeSeckillMinute = Utils.findRequiredViewAsType(source, R.id.tv_remaining_time_seckill_minute, "field 'tvRemainingTimeSeckillMinute'", TextView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
        target.tvRemainingTimeSeckillSec = Utils.findRequiredViewAsType(source, R.id.tv_remaining_time_seckill_sec, "field 'tvRemainingTimeSeckillSec'", TextView.class);
        target.tvTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_time_title, "field 'tvTimeTitle'", TextView.class);
        target.rlSkillTime = Utils.findRequiredViewAsType(source, R.id.rl_skill_time, "field 'rlSkillTime'", RelativeLayout.class);
        target.rlCountDown = Utils.findRequiredViewAsType(source, R.id.rl_count_down, "field 'rlCountDown'", RelativeLayout.class);
        target.imageDefaultView = Utils.findRequiredViewAsType(source, R.id.image_default_view, "field 'imageDefaultView'", ImageView.class);
        target.tvDefaultText = Utils.findRequiredViewAsType(source, R.id.tv_default_text, "field 'tvDefaultText'", TextView.class);
        target.layoutDefaultPage = Utils.findRequiredViewAsType(source, R.id.layout_default_page, "field 'layoutDefaultPage'", LinearLayout.class);
        target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_list, "field 'pullToRefreshListView'", PullToRefreshListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductZhsActivity target = this.target;
        // Guards against double unbinding. The check must come before target is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference lets the view tree be released even if the activity object
        // is still referenced.
        target.imgBack = null;
        target.tvCenterTitle = null;
        target.imgRight = null;
        target.imgTitle = null;
        target.rb1 = null;
        target.rb2 = null;
        target.rb3 = null;
        target.rb4 = null;
        target.rgMyCoupons = null;
        target.tvSlogan = null;
        target.tvRemainingTimeSeckillHour = null;
        target.tv2 = null;
        target.tvRemainingTimeSeckillMinute = null;
        target.tv1 = null;
        target.tvRemainingTimeSeckillSec = null;
        target.tvTimeTitle = null;
        target.rlSkillTime = null;
        target.rlCountDown = null;
        target.imageDefaultView = null;
        target.tvDefaultText = null;
        target.layoutDefaultPage = null;
        target.pullToRefreshListView = null;

        // The anonymous listener captures target, so it is detached before the view reference is
        // dropped.
        view2131755253.setOnClickListener(null);
        view2131755253 = null;
    }
}
