/*
 * Binds one Nmr_HomeTopic to a list-item layout. The topic's title, hcmm_nickname and formatted
 * creation time fill three text views, and a fourth text view is shown only when hct_leverl parses
 * to the integer 11. Calling setTopic, or a whole-object change notification from the topic, sets
 * bit 0x1 in mDirtyFlags and requests a rebind; invalidateAll sets bit 0x2 instead.
 * executeBindings later takes and clears those bits under the object lock, reads the topic once
 * and writes every value to the views in one batch. The static inflate and bind methods build an
 * instance from a layout resource or from an already-inflated view.
 */
package com.obsalia.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsalia.activity.R;
import com.obsalia.entity.Nmr_HomeTopic;

public class ItemHomeCircleTopic2Binding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slots 5 to 8 hold views reached only by id;
     * slots 0 to 4 are the tagged views that executeBindings writes to.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_topic_pic, 5);
        sViewsWithIds.put(R.id.image_topic_pic, 6);
        sViewsWithIds.put(R.id.image_play_video, 7);
        sViewsWithIds.put(R.id.tv_topic_type, 8);
    }
    // views
    public final android.widget.ImageView imagePlayVideo;
    public final android.widget.ImageView imageTopicPic;
    public final android.widget.RelativeLayout layoutTopicPic;
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    public final android.widget.TextView tvTopicType;
    // variables
    private Nmr_HomeTopic mTopic;

    public ItemHomeCircleTopic2Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The count of 1 reserves one observable slot, used for the topic at local slot 0.
        super(bindingComponent, root, 1);
        // Collects 9 views from the layout tree into an array indexed by slot. Each setTag(null)
        // below clears the marker tag on a bound view once that view has been found.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.imagePlayVideo = (android.widget.ImageView) bindings[7];
        this.imageTopicPic = (android.widget.ImageView) bindings[6];
        this.layoutTopicPic = (android.widget.RelativeLayout) bindings[5];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvTopicType = (android.widget.TextView) bindings[8];
        setRootTag(root);
        // Replaces the all-ones initial flag value with 0x2 and schedules the first bind, so the
        // views are filled even if no topic is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than ORed, because a full rebind already covers
                // whatever bit 0x1 marked.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns false for any id other than 53, so the caller can tell that the variable does
        // not belong to this layout.
        switch(variableId) {
            case 53 :
                setTopic((Nmr_HomeTopic) variable);
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }

    public void setTopic(Nmr_HomeTopic Topic) {
        // Moves the change listener from the previous topic to this one at slot 0, so later
        // notifications from the new topic reach onFieldChange.
        updateRegistration(0, Topic);
        this.mTopic = Topic;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    public Nmr_HomeTopic getTopic() {
        return mTopic;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTopic((Nmr_HomeTopic) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTopic(Nmr_HomeTopic Topic, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the binding dirty. Notifications for any other field id return
            // false and leave the views untouched.
            case 0: {
                synchronized(this) {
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
        // Copying and clearing the flags inside the lock means a setTopic that arrives while the
        // views are being updated sets 0x1 again and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String topicHcmmNickname = null;
        java.lang.String topicFmtCreatTime = null;
        java.lang.String topicHctTitle = null;
        int topicHctLeverlInt11ViewVISIBLEViewGONE = 0;

        Nmr_HomeTopic topic = mTopic;
        boolean topicHctLeverlInt11 = false;
        java.lang.String topicHctLeverl = null;

        // The mask 0x3 covers both the topic bit and the invalidate-all bit; when neither is set,
        // the method writes nothing.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null topic every string stays null, so the three text views are emptied
                // and the parse below fails.
                if (topic != null) {
                    // read topic.hct_leverl
                    topicHctLeverl = topic.getHct_leverl();
                    // read topic.hcmm_nickname
                    topicHcmmNickname = topic.getHcmm_nickname();
                    // read topic.fmt_creat_time
                    topicFmtCreatTime = topic.getFmtCreatTime();
                    // read topic.hct_title
                    topicHctTitle = topic.getHct_title();
                }


                // read (Integer.parseInt(topic.hct_leverl)) == (11)
                try {
                    // Integer.parseInt throws NumberFormatException for null, empty or non-numeric
                    // input, and the catch turns that into false. Example: "11" or "011" gives
                    // true and View.VISIBLE; "12", " 11" or null gives false and View.GONE.
                    topicHctLeverlInt11 = java.lang.Integer.parseInt(topicHctLeverl) == 11;
                } catch (java.lang.NumberFormatException e) {
                    topicHctLeverlInt11 = false;
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(topicHctLeverlInt11) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read (Integer.parseInt(topic.hct_leverl)) == (11) ? View.VISIBLE : View.GONE
                topicHctLeverlInt11ViewVISIBLEViewGONE = ((topicHctLeverlInt11) ? (View.VISIBLE) : (View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The visibility and the three texts are written together, and only when a bit in the
            // 0x3 mask was present.
            this.mboundView1.setVisibility(topicHctLeverlInt11ViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, topicHctTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, topicHcmmNickname);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, topicFmtCreatTime);
        }
    }

    public static ItemHomeCircleTopic2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeCircleTopic2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with the given parent; attachToRoot decides whether the
        // new view is added to root.
        return (ItemHomeCircleTopic2Binding) DataBindingUtil.inflate(inflater, R.layout.item_home_circle_topic_2, root, attachToRoot, bindingComponent);
    }
    public static ItemHomeCircleTopic2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeCircleTopic2Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then binds the result, so the returned root view is not
        // attached anywhere.
        return bind(inflater.inflate(R.layout.item_home_circle_topic_2, null, false), bindingComponent);
    }
    public static ItemHomeCircleTopic2Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeCircleTopic2Binding bind(View view, DataBindingComponent bindingComponent) {
        // The root view must carry this exact layout tag. Any other tag, including null, throws
        // RuntimeException before a binding is built.
        if (!"layout/item_home_circle_topic_2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHomeCircleTopic2Binding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
