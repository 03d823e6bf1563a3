/*
 * Connects EcologyFarmMessageBoardFragment's four view fields to views found by id in the inflated
 * layout, and clears them again on unbind. The constructor runs when ButterKnife.bind is called.
 * unbind works only once: after it runs, the fragment's view fields are null.
 */
package com.obsalia.fragment.ecologyfarm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obberex.obsalia.R;
import com.obsalia.view.NmrExpandableListView;

public class EcologyFarmMessageBoardFragment_ViewBinding implements Unbinder {
  private EcologyFarmMessageBoardFragment target;

  @UiThread
  public EcologyFarmMessageBoardFragment_ViewBinding(EcologyFarmMessageBoardFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in the layout or the view is not of the given
    // type. The quoted text names the field in that error.
    target.expandListView = Utils.findRequiredViewAsType(source, R.id.expand_list_view, "field 'expandListView'", NmrExpandableListView.class);
    target.rlDefault = Utils.findRequiredViewAsType(source, R.id.rl_default, "field 'rlDefault'", RelativeLayout.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", LinearLayout.class);
    target.rlReachBottom = Utils.findRequiredViewAsType(source, R.id.rl_reach_bottom, "field 'rlReachBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EcologyFarmMessageBoardFragment target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandListView = null;
    target.rlDefault = null;
    target.line = null;
    target.rlReachBottom = null;
  }
}
