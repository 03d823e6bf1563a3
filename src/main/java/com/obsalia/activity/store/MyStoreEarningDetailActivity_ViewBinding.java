/*
 * Binds the views of MyStoreEarningDetailActivity's layout to the activity's fields and sends
 * clicks on two of them to its onViewClicked method. The constructor looks up every required id
 * under one root view and assigns the results straight into the target's fields. unbind later
 * nulls those same fields and detaches both click listeners. The two must be called in that order,
 * and only once each: after unbind, the target reference is gone and a second call fails.
 */
package com.obsalia.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obsalia.activity.R;
import com.obsalia.view.titlebar.NmrTitleBar1;

public class MyStoreEarningDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private MyStoreEarningDetailActivity target;

  /**
   * Kept separately from the target's fields so unbind can still reach these views to remove their
   * listeners after it has nulled the fields.
   */
  private View tvQueryLogisticsView;
  private View llBuyMoneyView;

  @UiThread
  public MyStoreEarningDetailActivity_ViewBinding(MyStoreEarningDetailActivity target) {
    // Searches from the window's decor view, so any id inside the activity's content view can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyStoreEarningDetailActivity_ViewBinding(final MyStoreEarningDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not a
    // TextView; the quoted text only names the field in that error message.
    target.tvBonusAmount = Utils.findRequiredViewAsType(source, R.id.tv_bonus_amount, "field 'tvBonusAmount'", TextView.class);
    target.tvBillStatus = Utils.findRequiredViewAsType(source, R.id.tv_bill_status, "field 'tvBillStatus'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", LinearLayout.class);
    target.tvBillType = Utils.findRequiredViewAsType(source, R.id.tv_bill_type, "field 'tvBillType'", TextView.class);
    target.tvLinkedGood = Utils.findRequiredViewAsType(source, R.id.tv_linked_good, "field 'tvLinkedGood'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.textView8 = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'textView8'", TextView.class);
    target.tvOrderCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_order_create_time, "field 'tvOrderCreateTime'", TextView.class);
    target.tvOrderFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_order_finish_time, "field 'tvOrderFinishTime'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.tvBuyUser = Utils.findRequiredViewAsType(source, R.id.tv_buy_user, "field 'tvBuyUser'", TextView.class);
    // Looked up untyped first because the same view is both stored in a field and given a click
    // listener; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.tv_query_logistics, "field 'tvQueryLogistics' and method 'onViewClicked'");
    target.tvQueryLogistics = Utils.castView(view, R.id.tv_query_logistics, "field 'tvQueryLogistics'", TextView.class);
    tvQueryLogisticsView = view;
    // The debouncing listener filters out rapid repeated taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views call the same onViewClicked, so the activity must tell them apart
        // by the passed view's id.
        target.onViewClicked(p0);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NmrTitleBar1.class);
    target.llBillType = Utils.findRequiredViewAsType(source, R.id.ll_bill_type, "field 'llBillType'", LinearLayout.class);
    target.llLinkedGood = Utils.findRequiredViewAsType(source, R.id.ll_linked_good, "field 'llLinkedGood'", LinearLayout.class);
    target.llOrderTime = Utils.findRequiredViewAsType(source, R.id.ll_order_time, "field 'llOrderTime'", LinearLayout.class);
    target.llOrderCreateTime = Utils.findRequiredViewAsType(source, R.id.ll_order_create_time, "field 'llOrderCreateTime'", LinearLayout.class);
    target.llOrderFinishTime = Utils.findRequiredViewAsType(source, R.id.ll_order_finish_time, "field 'llOrderFinishTime'", LinearLayout.class);
    target.llOrderState = Utils.findRequiredViewAsType(source, R.id.ll_order_state, "field 'llOrderState'", LinearLayout.class);
    target.llBuyUser = Utils.findRequiredViewAsType(source, R.id.ll_buy_user, "field 'llBuyUser'", LinearLayout.class);
    target.rlQueryLogistics = Utils.findRequiredViewAsType(source, R.id.rl_query_logistics, "field 'rlQueryLogistics'", RelativeLayout.class);
    target.tvPartIncome = Utils.findRequiredViewAsType(source, R.id.tv_part_income, "field 'tvPartIncome'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tvBuyMoney = Utils.findRequiredViewAsType(source, R.id.tv_buy_money, "field 'tvBuyMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_buy_money, "field 'llBuyMoney' and method 'onViewClicked'");
    target.llBuyMoney = Utils.castView(view, R.id.ll_buy_money, "field 'llBuyMoney'", LinearLayout.class);
    llBuyMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStoreEarningDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding is marked spent even if a later step
    // throws.
    this.target = null;

    // Dropping every view reference lets the activity's view tree be released while the activity
    // object itself may still be held.
    target.tvBonusAmount = null;
    target.tvBillStatus = null;
    target.line = null;
    target.tvBillType = null;
    target.tvLinkedGood = null;
    target.tvOrderTime = null;
    target.textView8 = null;
    target.tvOrderCreateTime = null;
    target.tvOrderFinishTime = null;
    target.tvOrderState = null;
    target.tvBuyUser = null;
    target.tvQueryLogistics = null;
    target.titleBar = null;
    target.llBillType = null;
    target.llLinkedGood = null;
    target.llOrderTime = null;
    target.llOrderCreateTime = null;
    target.llOrderFinishTime = null;
    target.llOrderState = null;
    target.llBuyUser = null;
    target.rlQueryLogistics = null;
    target.tvPartIncome = null;
    target.tv1 = null;
    target.tvBuyMoney = null;
    target.llBuyMoney = null;

    // The anonymous listeners capture target, so they are removed here to stop the views from
    // keeping a path back to the activity.
    tvQueryLogisticsView.setOnClickListener(null);
    tvQueryLogisticsView = null;
    llBuyMoneyView.setOnClickListener(null);
    llBuyMoneyView = null;
  }
}
