/*
 * Binds the invite-friends layout to one NmrInviteCode object, showing its invite code and an
 * introduction text built from its first score and share money. The object itself is registered in
 * observable slot 0, so its property change ids map to dirty bits. Each mask in executeBindings
 * picks which of the two text views to refresh. Bit 0x1 means the object was replaced or changed
 * as a whole, and 0x10 means everything. setNmrInviteCode or setVariable supply the object;
 * executeBindings later takes and clears the flags and updates the text.
 */
package com.obsalia.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsalia.activity.R;

public class ActivityInviteFriendsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes  = null;

    /**
     * The grid and title bar are found by id and are never written by executeBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.nmr_title_bar, 3);
        sViewsWithIds.put(R.id.grid_view, 4);
    }

    // views
    public final android.widget.GridView gridView;
    private final android.widget.LinearLayout rootView;

    private final android.widget.TextView inviteCodeView;

    private final android.widget.TextView introduceView;

    public final com.obsalia.view.titlebar.NmrTitleBar2 nmrTitleBar;

    // variables
    private com.obsalia.entity.NmrInviteCode mNmrInviteCode;

    // dirty flag
    private  long mDirtyFlags=-1L;

    public ActivityInviteFriendsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable slot, used by the invite-code object.
        super(bindingComponent, root, 1);
        // Five slots: 0 to 2 from tagged views, 3 and 4 from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.gridView = (android.widget.GridView) bindings[4];
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.inviteCodeView = (android.widget.TextView) bindings[1];
        this.inviteCodeView.setTag(null);
        this.introduceView = (android.widget.TextView) bindings[2];
        this.introduceView.setTag(null);
        this.nmrTitleBar = (com.obsalia.view.titlebar.NmrTitleBar2) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is inside both output masks, 0x13 and 0x1d, so both text views are written
                // on the first pass.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only id 40 is accepted; any other id returns false, and a value of the wrong type throws
        // ClassCastException.
        boolean variableSet = false;
        switch(variableId) {
            case 40 :
                setNmrInviteCode((com.obsalia.entity.NmrInviteCode) variable);
        
                return true;
        }
        return variableSet;
    }

    public void setNmrInviteCode(com.obsalia.entity.NmrInviteCode NmrInviteCode) {
        // Moves the observer from the previous object to the new one; passing null sets slot 0 to
        // null.
        updateRegistration(0, NmrInviteCode);
        this.mNmrInviteCode = NmrInviteCode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    public com.obsalia.entity.NmrInviteCode getNmrInviteCode() {
        return mNmrInviteCode;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNmrInviteCode((com.obsalia.entity.NmrInviteCode) object, fieldId);
        }
        return false;
    }
    /**
     * Property ids map to bits: 0 to 0x1, 18 to 0x4, 24 to 0x2, 47 to 0x8. From the masks, id 24
     * refreshes inviteCodeView and ids 18 and 47 refresh introduceView. Any other id returns false
     * and causes no rebind.
     */
    private boolean onChangeNmrInviteCode(com.obsalia.entity.NmrInviteCode NmrInviteCode, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 18: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 24: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 47: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String nmrInviteCodeShaerMoney = null;
        java.lang.String nmrInviteCodeFirstScore = null;
        java.lang.String nmrInviteCodeInviteCode = null;
        java.lang.String introduceviewgetResourcesGetStringInviteIntroduce2NmrInviteCodeFirstScoreNmrInviteCodeShaerMoney = null;
        com.obsalia.entity.NmrInviteCode nmrInviteCode = mNmrInviteCode;

        // 0x1f is the union of all bits, so any change enters this block.
        if ((dirtyFlags & 0x1fL) != 0) {


                // Mask 0x1d covers 0x1, 0x4, 0x8 and 0x10. With a null object, both format
                // arguments stay null and getString still builds the introduction from the
                // resource with them.
                if ((dirtyFlags & 0x1dL) != 0) {

                        if (nmrInviteCode != null) {
                                // read nmrInviteCode.shaerMoney
                                nmrInviteCodeShaerMoney = nmrInviteCode.getShaerMoney();
                                // read nmrInviteCode.firstScore
                                nmrInviteCodeFirstScore = nmrInviteCode.getFirstScore();
                        }


                        // read @string/invite_introduce2 nmrInviteCode.firstScore nmrInviteCode.shaerMoney
                        introduceviewgetResourcesGetStringInviteIntroduce2NmrInviteCodeFirstScoreNmrInviteCodeShaerMoney = introduceView.getResources().getString(R.string.invite_introduce2, nmrInviteCodeFirstScore, nmrInviteCodeShaerMoney);
                }

                // Mask 0x13 covers 0x1, 0x2 and 0x10; a null object leaves the invite code null.
                if ((dirtyFlags & 0x13L) != 0) {

                        if (nmrInviteCode != null) {
                                // read nmrInviteCode.inviteCode
                                nmrInviteCodeInviteCode = nmrInviteCode.getInviteCode();
                        }
                }
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // Runs only when the invite-code bits are set, so a change to score or money alone
            // leaves this view as it is.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.inviteCodeView, nmrInviteCodeInviteCode);
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            // Uses the string built above, which is set only under the same 0x1d mask.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.introduceView, introduceviewgetResourcesGetStringInviteIntroduce2NmrInviteCodeFirstScoreNmrInviteCodeShaerMoney);
        }
    }
    public static ActivityInviteFriendsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityInviteFriendsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and constructs this binding for it.
        return ( ActivityInviteFriendsBinding)DataBindingUtil.<ActivityInviteFriendsBinding>inflate(inflater, R.layout.activity_invite_friends, root, attachToRoot, bindingComponent);
    }
    public static ActivityInviteFriendsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityInviteFriendsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and not attached, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_invite_friends, null, false), bindingComponent);
    }
    public static ActivityInviteFriendsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityInviteFriendsBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view from another layout fails here with a
        // RuntimeException.
        if (!"layout/activity_invite_friends_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityInviteFriendsBinding(bindingComponent, view);
    }
}
