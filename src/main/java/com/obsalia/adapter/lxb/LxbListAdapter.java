/*
 * Renders a list of Nmr_LxbInfo posts. Each row shows the author's avatar and name, a title,
 * optional HTML content, a supporter count, target and raised money, a percent progress ring and
 * an end badge. Each row holds a horizontal nested RecyclerView that gets a fresh
 * LxbListItemAdapter for the post's image list on every bind. That adapter carries the row's
 * position and the shared OnImageListener, so image taps report both the row index and the image
 * index. Taps on the row itself go to the inherited item click listener.
 */
package com.obsalia.adapter.lxb;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.decoration.GridSpaceItemDecoration3;
import com.obsalia.entity.Nmr_LxbInfo;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DensityUtil;
import com.obsalia.view.CirclePercentView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class LxbListAdapter extends RefreshRecyclerViewAdapter<LxbListAdapter.LxbListViewHolder>{
    private List<Nmr_LxbInfo> mList;
    /**
     * This class never calls the listener; it is passed on unchanged to every nested image
     * adapter.
     */
    private LxbListItemAdapter.OnImageListener listener;

    public LxbListAdapter(Context mContext, List<Nmr_LxbInfo> list, LxbListItemAdapter.OnImageListener listener) {
        super(mContext);
        this.mList = list;
        this.listener = listener;
    }

    @Override
    public LxbListViewHolder onCreateViewHolder(int viewType) {
        // inflateItem keeps the layout_ attributes on the item's root view.
        return new LxbListViewHolder(inflateItem(R.layout.item_lxb_list));
    }

    @Override
    public void onBindRecyclerViewHolder(LxbListViewHolder holder, int position) {
        holder.bindTo(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class LxbListViewHolder extends RecyclerViewHolder{
        private CircleImageView imageHeadView;
        private ImageView ivBigv;
        private TextView tvMemberTrueName;
        private TextView tvFmtvhReleaseTime;
        private TextView tvSupportPersonNum;
        private TextView tvProjectEnd;
        private TextView tvCircleTitle;
        private TextView tvCircleContent;
        private RecyclerView recyclerView;
        private TextView tvLxbTargetMoney;
        private TextView tvLxbNowMoney;
        private CirclePercentView circlePercentView;
        private TextView tvProgress;

        public LxbListViewHolder(View rootView) {
            super(rootView);
            imageHeadView = (CircleImageView) rootView.findViewById(R.id.image_head_view);
            ivBigv = (ImageView) rootView.findViewById(R.id.iv_bigv);
            tvMemberTrueName = (TextView) rootView.findViewById(R.id.tv_member_true_name);
            tvFmtvhReleaseTime = (TextView) rootView.findViewById(R.id.tv_fmtvh_release_time);
            tvSupportPersonNum = (TextView) rootView.findViewById(R.id.tv_support_person_num);
            tvProjectEnd = (TextView) rootView.findViewById(R.id.tv_project_end);
            tvCircleTitle = (TextView) rootView.findViewById(R.id.tv_circle_title);
            tvCircleContent = (TextView) rootView.findViewById(R.id.tv_circle_content);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
            tvLxbTargetMoney = (TextView) rootView.findViewById(R.id.tv_lxb_target_money);
            tvLxbNowMoney = (TextView) rootView.findViewById(R.id.tv_lxb_now_money);
            circlePercentView = (CirclePercentView) rootView.findViewById(R.id.circlePercentView);
            tvProgress = (TextView) rootView.findViewById(R.id.tv_item_progress);

            // The layout manager, spacing decoration and over-scroll are set once per holder here
            // rather than in bindTo, so rebinding a recycled row does not add another decoration
            // each time.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.addItemDecoration(new GridSpaceItemDecoration3(DensityUtil.dip2px(2)));
            OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

            rootView.setOnClickListener(v -> onItemClickListener.onItemClick(v, getLayoutPosition()));

        }

        public void bindTo(int position){
            Nmr_LxbInfo info = mList.get(position);
            CommonUtil.loadImageForRound(imageHeadView, info.getMember_face());
            tvMemberTrueName.setText(info.getMember_truename());

            tvCircleTitle.setText(info.getVh_title());
            // 如果内容为空，就不显示
            if (TextUtils.isEmpty(info.getVh_content())){
                tvCircleContent.setVisibility(View.GONE);
            } else {
                tvCircleContent.setVisibility(View.VISIBLE);
                tvCircleContent.setText(info.getVh_content());
            }

            // Integer.valueOf needs the count string to be a plain integer. A count of zero hides
            // the text with INVISIBLE, so it still takes its space in the layout, and the text is
            // set below either way.
            if (Integer.valueOf(info.getVh_cache_support_person_num()) == 0){
                tvSupportPersonNum.setVisibility(View.INVISIBLE);
            } else {
                tvSupportPersonNum.setVisibility(View.VISIBLE);
            }
            tvSupportPersonNum.setText(String.format(mContext.getResources().getString(R.string.support_personal_count), info.getVh_cache_support_person_num()));

            tvFmtvhReleaseTime.setText(info.getFmtvh_release_time());
            tvLxbTargetMoney.setText(String.format(mContext.getResources().getString(R.string.mubiao), info.getVh_target_money()));
            tvLxbNowMoney.setText(String.format(mContext.getResources().getString(R.string.yichou), info.getVh_cache_now_money()));

            // 计算众筹的进度
            BigDecimal jinDu = new BigDecimal(info.getVh_cache_now_money()).multiply(new BigDecimal(100)).divide(new BigDecimal(info.getVh_target_money()), 2, BigDecimal.ROUND_HALF_DOWN);
            tvProgress.setText(jinDu + "%");
            circlePercentView.setCurPercent(jinDu.doubleValue());

            // Only an isEnd of exactly "1" shows the badge; any other value hides it with GONE.
            if (info.getIsEnd().equals("1")){
                tvProjectEnd.setVisibility(View.VISIBLE);
                double moneyNow = Double.parseDouble(info.getVh_cache_now_money());
                double moneyGoal = Double.parseDouble(info.getVh_target_money());
                // Once the project has ended, a raised amount equal to or above the target picks
                // the first label and drawable, and anything lower picks the second. For example,
                // 1000 raised of a 1000 target counts as reached.
                if (moneyNow >= moneyGoal){
                    tvProjectEnd.setText("众筹成功");
                    tvProjectEnd.setBackground(mContext.getResources().getDrawable(R.drawable.lxb_zhongchou_success_corner));
                } else {
                    tvProjectEnd.setText("项目结束");
                    tvProjectEnd.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gray_corner_6));
                }
            } else {
                tvProjectEnd.setVisibility(View.GONE);
            }

            // This runs after the visibility check above and replaces the plain content text with
            // its HTML-parsed form, so tags in the content are rendered instead of shown as text.
            if (!TextUtils.isEmpty(info.getVh_content())){
                tvCircleContent.setText(Html.fromHtml(info.getVh_content()));
            }

            // A new nested adapter is built on each bind, so the image list and row position it
            // reports never carry over from the item this holder showed before.
            recyclerView.setAdapter(new LxbListItemAdapter(mContext, info.getImgList(), getLayoutPosition(), listener));

        }
    }

}
