/*
 * Connects ImportAddressActivity's view fields to its inflated layout and routes clicks on the
 * import button to onViewClicked, and unbind undoes all of it. Each field is looked up by id in
 * the given root view and cast to its declared type. The import button is found once and serves
 * both as the field and as the click target.
 */
package com.obsalia.activity.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obsalia.activity.R;
import com.obsalia.view.NmrPullToRefreshScrollView2;
import com.zhy.autolayout.AutoRelativeLayout;

public class ImportAddressActivity_ViewBinding implements Unbinder {
    private ImportAddressActivity target;

    /**
     * Kept so that unbind can detach the click listener after the activity's fields are cleared.
     */
    private View view2131755839;

    @UiThread
    public ImportAddressActivity_ViewBinding(ImportAddressActivity target) {
        // When only the activity is given, its window's decor view is the root, so this must run
        // after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImportAddressActivity_ViewBinding(final ImportAddressActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from the layout or the view has another
        // type, and names the field in its message.
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvFooter = Utils.findRequiredViewAsType(source, R.id.tv_footer, "field 'tvFooter'", TextView.class);
        target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pullToRefresh'", NmrPullToRefreshScrollView2.class);
        target.layoutDefaultPage = Utils.findRequiredViewAsType(source, R.id.layout_default_page, "field 'layoutDefaultPage'", AutoRelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.address_import_btn, "field 'addressImportBtn' and method 'onViewClicked'");
        target.addressImportBtn = Utils.castView(view, R.id.address_import_btn, "field 'addressImportBtn'", TextView.class);
        view2131755839 = view;
        // The debouncing listener ignores clicks that arrive in quick succession, so a fast double
        // tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.addressImportContentLayout = Utils.findRequiredViewAsType(source, R.id.address_import_content_layout, "field 'addressImportContentLayout'", RelativeLayout.class);
        target.btnAddAddress = Utils.findRequiredViewAsType(source, R.id.btn_add_address, "field 'btnAddAddress'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImportAddressActivity target = this.target;
        // A second call throws, because clearing target on the first call marks the binding as
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.tvCenterTitle = null;
        target.recyclerView = null;
        target.tvFooter = null;
        target.pullToRefresh = null;
        target.layoutDefaultPage = null;
        target.addressImportBtn = null;
        target.addressImportContentLayout = null;
        target.btnAddAddress = null;

        view2131755839.setOnClickListener(null);
        view2131755839 = null;
    }
}
