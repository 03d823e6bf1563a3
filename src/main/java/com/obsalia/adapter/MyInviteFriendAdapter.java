/*
 * Shows invited members in a RecyclerView through the RefreshRecyclerViewAdapter base. The adapter
 * keeps the list reference passed to its constructor and reads it for both the item count and
 * binding, so that list must be non-null. Each holder caches its child views once, and bindTo
 * fills them from the member at the bound position.
 */
package com.obsalia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.entity.Nmr_InviteMember;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StrUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyInviteFriendAdapter extends RefreshRecyclerViewAdapter<MyInviteFriendAdapter.MyInviteFriendViewHolder> {

    private List<Nmr_InviteMember> mList;

    /**
     * The list is stored by reference, so later changes to it appear once the adapter is notified.
     */
    public MyInviteFriendAdapter(Context mContext, List<Nmr_InviteMember> list) {
        super(mContext);
        mList = list;
    }

    @Override
    public MyInviteFriendViewHolder onCreateViewHolder(int viewType) {
        // viewType is ignored, and every row uses the item_my_invite layout through the base
        // class's inflateItem.
        return new MyInviteFriendViewHolder(inflateItem(R.layout.item_my_invite));
    }

    @Override
    public void onBindRecyclerViewHolder(MyInviteFriendViewHolder holder, int position) {
        // Binding is delegated to the holder, which as an inner class reads mList from the
        // enclosing adapter.
        holder.bindTo(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyInviteFriendViewHolder extends RecyclerViewHolder {
        CircleImageView mCircleImageView;
        ImageView imageGender;
        TextView tvTrueName;
        TextView tvInviteTime;
        TextView tvSignature;


        public MyInviteFriendViewHolder(View itemView) {
            super(itemView);
            mCircleImageView = itemView.findViewById(R.id.image_head_view);
            imageGender = itemView.findViewById(R.id.image_item_gender);
            tvTrueName = itemView.findViewById(R.id.tv_item_true_name);
            tvInviteTime = itemView.findViewById(R.id.tv_item_fmt_mv_invite_time);
            tvSignature = itemView.findViewById(R.id.tv_item_hcmm_signature);
        }

        public void bindTo(int position) {

            Nmr_InviteMember member = mList.get(position);
            // The avatar is loaded only when the face string is not blank. Otherwise no load call
            // is made and the view's current image is cleared.
            if (StrUtil.isNotBlank(member.getMemberFace())) {
                CommonUtil.loadImageForRound(mCircleImageView, member.getMemberFace());
            } else {
                mCircleImageView.setImageDrawable(null);
            }
            // A sex value of 1 selects the nvxing icon; any other value, including 0, falls to the
            // default nanxing icon.
            switch (member.getMemberSex()) {
                case 1:
                    imageGender.setImageResource(R.mipmap.nvxing);
                    break;
                default:
                    imageGender.setImageResource(R.mipmap.nanxing);
                    break;
            }
            // The name, invite time and signature are set as returned, with no handling for blank
            // values.
            tvTrueName.setText(member.getMemberTruename());
            tvInviteTime.setText(member.getFmt_mv_invite_time());
            tvSignature.setText(member.getHcmm_signature());

        }

    }


}
