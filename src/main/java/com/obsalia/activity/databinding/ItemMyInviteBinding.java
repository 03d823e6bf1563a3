/*
 * Binds one invite-list row to an Nmr_InviteMember. The member's invite time, signature and true
 * name go into three text views, and its memberSex decides whether the gender image is shown.
 * setMember, or setVariable with id 35, stores the member, registers for its change events, sets
 * dirty bit 0x1 and asks for a rebind. invalidateAll sets bit 0x2 instead. executeBindings later
 * takes and clears the dirty bits under the object lock; if either low bit is set, it reads each
 * member getter once and pushes the results into the views.
 */
package com.obsalia.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.obsalia.activity.R;
import com.obsalia.entity.Nmr_InviteMember;

public class ItemMyInviteBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings is given null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    public final android.widget.ImageView imageGender;
    public final de.hdodenhof.circleimageview.CircleImageView imageHeadView;
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    public final android.widget.TextView tvName;
    /**
     * Current member; null is allowed and leads to null texts and a hidden gender image.
     */
    private Nmr_InviteMember mMember;

    static {
        // Views located by id rather than by binding tag; here only the head image, which lands in
        // slot 5 of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_head_view, 5);
    }
    /**
     * Bit 0x1 means the member changed and bit 0x2 means everything was invalidated; bits 0x4 to
     * 0x20 are set only on the local copy inside executeBindings. Starting at -1 sets every bit,
     * but the constructor replaces that with 0x2 straight away.
     */
    private long mDirtyFlags = -1;

    public ItemMyInviteBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Six slots: indices 0 to 4 come from tagged views in the layout and slot 5 from
        // sViewsWithIds. The casts below rely on the layout's views having these types.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.imageGender = (android.widget.ImageView) bindings[2];
        // Tags are cleared on the data-bound views once they are located; imageHeadView is found
        // by id and keeps its tag.
        this.imageGender.setTag(null);
        this.imageHeadView = (de.hdodenhof.circleimageview.CircleImageView) bindings[5];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvName = (android.widget.TextView) bindings[1];
        this.tvName.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass, so the views are filled (with null-member values) even
        // before setMember is called.
        invalidateAll();
    }

    /**
     * Uses the default DataBindingComponent; the two overloads that take a parent let the caller
     * choose whether to attach to it.
     */
    public static ItemMyInviteBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemMyInviteBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemMyInviteBinding>inflate(inflater, R.layout.item_my_invite, root, attachToRoot, bindingComponent);
    }

    public static ItemMyInviteBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemMyInviteBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the root tag check applies on
        // this path too.
        return bind(inflater.inflate(R.layout.item_my_invite, null, false), bindingComponent);
    }

    public static ItemMyInviteBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemMyInviteBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag; any other view, including an untagged one,
        // fails with a RuntimeException before any child is cast.
        if (!"layout/item_my_invite_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMyInviteBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is dropped; 0x2 alone still passes the 0x3
            // mask in executeBindings, so every view is refreshed.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Only this id is accepted. Any other id returns false and leaves the binding
            // unchanged.
            case 35:
                setMember((Nmr_InviteMember) variable);
                return true;
        }
        return false;
    }

    public void setMember(Nmr_InviteMember member) {
        // Registers the new member in listener slot 0, so its change events reach onFieldChange
        // with localFieldId 0.
        updateRegistration(0, member);
        this.mMember = member;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are notified with the same id that setVariable accepts.
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    public Nmr_InviteMember getMember() {
        return mMember;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the one registered in setMember, so the object here is the member.
                return onChangeMember((Nmr_InviteMember) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMember(Nmr_InviteMember Member, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets the member's dirty bit; any other field id returns false and
            // sets no bit.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock: bits set by setMember or onChangeMember while
            // this pass runs stay in mDirtyFlags for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String memberFmtMvInviteTime = null;
        java.lang.String memberMemberTruename = null;
        java.lang.String memberHcmmSignature = null;
        com.obsalia.entity.Nmr_InviteMember member = mMember;
        boolean memberMemberSexInt2 = false;
        int memberMemberSexInt1BooleanTrueMemberMemberSexInt2ViewVISIBLEViewGONE = 0;
        boolean memberMemberSexInt1 = false;
        int memberMemberSex = 0;

        // 0x3 means the member changed or everything was invalidated; each read and each view
        // update in this method depends on that mask.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null member the strings stay null and memberSex stays 0.
            if (member != null) {
                // read member.fmt_mv_invite_time
                memberFmtMvInviteTime = member.getFmt_mv_invite_time();
                // read member.hcmm_signature
                memberHcmmSignature = member.getHcmm_signature();
                // read member.memberSex
                memberMemberSex = member.getMemberSex();
                // read member.memberTruename
                memberMemberTruename = member.getMemberTruename();
            }


            // read member.memberSex == 1
            memberMemberSexInt1 = (memberMemberSex) == (1);
            // Records which branch of the sex test was taken: 0x20 when memberSex is 1 and 0x10
            // otherwise. Only 0x10 leads to the memberSex == 2 test below.
            if ((dirtyFlags & 0x3L) != 0) {
                if (memberMemberSexInt1) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        }
        // Example: memberSex 2 fails the == 1 test, sets 0x10 and makes memberMemberSexInt2 true.
        // memberSex 1 sets 0x20 and skips this block, leaving it false, but the ternary below
        // never reads it in that case.
        if ((dirtyFlags & 0x10L) != 0) {

            // read member.memberSex == 2
            memberMemberSexInt2 = (memberMemberSex) == (2);
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // read (member.memberSex) == (1) ? true : (member.memberSex == 2)
            boolean memberMemberSexInt1BooleanTrueMemberMemberSexInt2 = memberMemberSexInt1 ? true : memberMemberSexInt2;
            // 0x8 and 0x4 mark the true and false outcome of the combined test.
            if ((dirtyFlags & 0x3L) != 0) {
                if (memberMemberSexInt1BooleanTrueMemberMemberSexInt2) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }


            // read (member.memberSex) == (1) ? true : (member.memberSex == 2) ? View.VISIBLE : View.GONE
            memberMemberSexInt1BooleanTrueMemberMemberSexInt2ViewVISIBLEViewGONE = memberMemberSexInt1BooleanTrueMemberMemberSexInt2 ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // memberSex 1 or 2 shows the gender image. Any other value, including 0 from a null
            // member, sets GONE, so the image takes no space in the row.
            this.imageGender.setVisibility(memberMemberSexInt1BooleanTrueMemberMemberSexInt2ViewVISIBLEViewGONE);
            // When the member is null, these null strings are passed to the text adapter
            // unchanged.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, memberFmtMvInviteTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, memberHcmmSignature);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, memberMemberTruename);
        }
    }
}
