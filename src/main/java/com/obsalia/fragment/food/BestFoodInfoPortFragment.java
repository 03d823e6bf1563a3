/*
 * Shows a food video detail screen in portrait: a comment list whose first row is a header with
 * the title, view and comment counts, creation time, expandable HTML content and a horizontal
 * strip of related videos. The comment list belongs to the host BestFoodInfoActivity; the fragment
 * reads it through getCommentsList and asks the activity for further pages in onPullUp.
 * onActivityCreated must set the activity before initComponent builds the adapters and header
 * views, and setComponentValue, notifyData2, notifyData and getScrollYDistance use what
 * initComponent creates.
 */
package com.obsalia.fragment.food;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.activity.food.BestFoodInfoActivity;
import com.obsalia.adapter.food.BestFoodEvalutionAdapter;
import com.obsalia.adapter.food.BestFoodRelativeAdapter;
import com.obsalia.decoration.DashlineItemDivider;
import com.obsalia.decoration.GridSpaceItemDecoration3;
import com.obsalia.entity.BestFoodComments;
import com.obsalia.entity.BestFoodInfo;
import com.obsalia.fragment.recycler.v4.BaseRefreshRecyclerFragment2;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * 文件描述：餐饮详情竖屏
 */
public class BestFoodInfoPortFragment extends BaseRefreshRecyclerFragment2 {

    /**
     * Host activity; it owns the comment list, keyboard hiding and comment loading.
     */
    private BestFoodInfoActivity activity;
    /**
     * Backing list of the related video adapter; setComponentValue appends to this same instance,
     * so it must not be replaced.
     */
    private List<BestFoodInfo> mRelativeList;
    private RecyclerView mRelativeRecycler;

    private TextView tvVedioTitle;
    private TextView tvFoodSee;
    private TextView tvTime;
    private TextView tvCommentsCount;
    private TextView tvFoodInfo;
    /**
     * Set by setComponentValue; onItemClick reads its related video list by position.
     */
    private BestFoodInfo mInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.common_recycler_view2, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        activity = (BestFoodInfoActivity) getActivity();

        initComponent();
    }

    private void initComponent() {
        // 初始化聚合适配器，关联内容的适配器
        super.initComponent(new LinearLayoutManager(activity), new BestFoodEvalutionAdapter(activity, activity.getCommentsList()));

        mRecyclerView.addItemDecoration(new DashlineItemDivider(DensityUtil.dip2px(15), DensityUtil.dip2px(15)));

        // 按下时隐藏键盘
        mRecyclerView.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                activity.hideKeyboard();
            }
            // Returning false leaves the touch to the recycler, so scrolling and clicks still work
            // after the keyboard is hidden.
            return false;
        });

        View headView = LayoutInflater.from(activity).inflate(R.layout.fragment_best_food_info_header, null);
        // The header becomes the first row of the wrap adapter, ahead of the comment rows.
        mWrapAdapter.addHeaderView(headView);

        tvVedioTitle = headView.findViewById(R.id.tv_vedio_title);
        tvFoodSee = headView.findViewById(R.id.tv_food_see);
        tvCommentsCount = headView.findViewById(R.id.tv_comments_count);
        tvTime = headView.findViewById(R.id.tv_time);
        tvFoodInfo = headView.findViewById(R.id.tv_food_info);

        Button btnQueryMore = headView.findViewById(R.id.btn_query_more);
        btnQueryMore.setOnClickListener(view -> {
            Drawable drawable;
            // The expanded state is read from the button text: "展开" means collapsed, so this tap
            // removes the line limit, and the other branch restores the seven line limit.
            if (btnQueryMore.getText().toString().equals("展开")) {
                tvFoodInfo.setMaxLines(Integer.MAX_VALUE);
                btnQueryMore.setText("收起");
                drawable = ContextCompat.getDrawable(activity, R.mipmap.food_shouqi);
            } else {
                tvFoodInfo.setMaxLines(7);
                btnQueryMore.setText("展开");
                drawable = ContextCompat.getDrawable(activity, R.mipmap.food_zhankai);
            }
            // setCompoundDrawables draws nothing without bounds, so the icon is sized to its
            // minimum width and height first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            btnQueryMore.setCompoundDrawables(null, null, drawable, null);
        });

        mRelativeList = new ArrayList<>();
        mRelativeRecycler = headView.findViewById(R.id.recycler_view);
        mRelativeRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mRelativeRecycler.setAdapter(new BestFoodRelativeAdapter(activity, mRelativeList, this));
        mRelativeRecycler.addItemDecoration(new GridSpaceItemDecoration3(DensityUtil.dip2px(12)));

        // Adds horizontal over-scroll bounce to the related strip.
        OverScrollDecoratorHelper.setUpOverScroll(mRelativeRecycler, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
    }


    // 设置头部值
    public void setComponentValue(BestFoodInfo info){
        // Kept so onItemClick can look up the clicked related video.
        this.mInfo = info;
        // 浏览次数
        tvFoodSee.setText(mInfo.getEgv_read_times());
        // 评论次数
        tvCommentsCount.setText(mInfo.getEgv_comment_times());
        // 标题
        tvVedioTitle.setText(mInfo.getEgv_title());
        // 创建时间
        tvTime.setText(mInfo.getEgv_create_time_fmt());
        // 内容
        tvFoodInfo.setText(Html.fromHtml(mInfo.getEgv_content()));

        // 相关视频
        mRelativeList.addAll(mInfo.getXgVideoList());
        // Items are appended, not cleared, before the related adapter is refreshed.
        mRelativeRecycler.getAdapter().notifyDataSetChanged();
    }


    /**
     * 追加评论数据并刷新列表
     */
    public void notifyData2(List<BestFoodComments> data) {
        // A page is appended unless every item is already in the list. Pages hold 12, so a total
        // of 24 keeps loading, while a short page of 5 gives 29 % 12 = 5 and ends loading; an
        // empty page ends it too.
        if (CommonUtil.isNotEmpty(data)) {
            if (!activity.getCommentsList().containsAll(data))
                activity.getCommentsList().addAll(data);

            // 集合的数量不能被12整除，则停止加载更多
            if ((activity.getCommentsList().size() % 12) != 0)
                isLoadFinish = true;
        } else {
            isLoadFinish = true;
        }
        // Refreshing the wrap adapter redraws the header and the comment rows together.
        mWrapAdapter.notifyDataSetChanged();

        // 添加尾布局
        if (CommonUtil.isNotEmpty(activity.getCommentsList()) && !isAddFootView)
            addFootView();

        if (isLoadFinish)
            updateFootView();
    }


    /**
     * 更新评论数量
     */
    public void notifyData(){
        // The count is raised only when the text is non-empty and all digits, so "8" becomes "9"
        // and any other text is left unchanged.
        if(!TextUtils.isEmpty(tvCommentsCount.getText())){
            if(TextUtils.isDigitsOnly(tvCommentsCount.getText())){
                tvCommentsCount.setText(String.valueOf(Integer.valueOf(tvCommentsCount.getText().toString()) + 1));
            }
        }

        mWrapAdapter.notifyDataSetChanged();
    }


    /**
     * item点击事件
     */
    @Override
    public void onItemClick(View view, int position) {
        // The position indexes mInfo's related list, whose items were copied into the strip in the
        // same order, and the clicked video's id opens a new detail screen.
        BestFoodInfoActivity.actionStart(activity, mInfo.getXgVideoList().get(position).getEgv_id().toString());
    }


    /**
     * 下拉
     */
    @Override
    protected void onPullDown() {

    }


    /**
     * 上拉
     */
    @Override
    protected void onPullUp() {
        // Moves to the next page number and hands it to the activity as a string.
        mId++;
        activity.loadCommentsData(String.valueOf(mId));
    }


    // 获取滚动距离
    public int getScrollYDistance() {
        // Estimates the offset by assuming every row above has the first visible row's height:
        // position 3, height 200 and top -50 give 3 * 200 + 50 = 650.
        int position = mLayoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = mLayoutManager.findViewByPosition(position);
        int itemHeight = firstVisibleChildView.getHeight();
        return (position) * itemHeight - firstVisibleChildView.getTop();
    }
}
