/*
 * Binds BlackCardRechargeActivity's annotated fields and its button click in ButterKnife's
 * pattern, and releases them again. The view-based constructor looks up each required view under
 * the given root, casts it to the field's type, assigns it, and wires the button to the activity's
 * click method through a debouncing listener. The one-argument constructor uses the activity
 * window's decor view as that root. unbind clears the target fields and the listener; a second
 * call throws IllegalStateException because target is already null.
 */
package com.obsalia.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obsalia.activity.R;

public class BlackCardRechargeActivity_ViewBinding implements Unbinder {
    private BlackCardRechargeActivity target;

    /**
     * Holds the button so unbind can detach its click listener.
     */
    private View view2131755418;

    @UiThread
    public BlackCardRechargeActivity_ViewBinding(BlackCardRechargeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BlackCardRechargeActivity_ViewBinding(final BlackCardRechargeActivity target, View source) {
        this.target = target;

        View view;
        target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'tvMemberName'", TextView.class);
        target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", LinearLayout.class);
        target.etTransferAmount = Utils.findRequiredViewAsType(source, R.id.et_transfer_amount, "field 'etTransferAmount'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_bottom, "field 'btnBottom' and method 'click'");
        target.btnBottom = Utils.castView(view, R.id.btn_bottom, "field 'btnBottom'", Button.class);
        view2131755418 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BlackCardRechargeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMemberName = null;
        target.line = null;
        target.etTransferAmount = null;
        target.btnBottom = null;

        view2131755418.setOnClickListener(null);
        view2131755418 = null;
    }
}
