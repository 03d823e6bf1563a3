/*
 * Shows the member's grade, growth score, progress bar, next-grade hint and a list of all grades.
 * It fetches them with a POST on every start, and the reply arrives in update. A successful reply
 * is kept in details, written to the header views and handed to LevelAdapter through levelList.
 * The views are bound in onCreate before the first request is sent in onStart, so a reply always
 * finds them ready. The adapter reads details and levelList from the activity each time it is
 * called, so replacing either and calling notifyDataSetChanged is enough to redraw.
 */
package com.obsalia.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_Level_Details;
import com.obsalia.entity.Nmr_Level_List;
import com.obsalia.net.CoreManager;
import com.obsalia.util.Constant;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员等级
 * <p>
 * Shows the member's grade, growth score, progress to the next grade and every grade with its
 * score range and privileges, all from POST_LEVEL_DETAILS (POST_LEVEL_DETAILS_WHAT). Opened from
 * the grade label of the mine tab.
 */
public class MemberLevelActivity extends BaseActivity {

    private TextView tvGradeName, tvGradeScore, tvNextGrade;
    private ProgressBar progressBar;
    /**
     * LevelAdapter reads this field on every call, so showDetails can swap in a new list instead
     * of changing this one; it starts empty so the list shows no rows before the first reply.
     */
    private List<Nmr_Level_List> levelList = new ArrayList<>();
    private LevelAdapter adapter;
    /**
     * The last successful reply, null until one arrives; getView checks for null before using it.
     */
    private Nmr_Level_Details details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_level);
        initComponent();
    }

    private void initComponent() {
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        TextView tvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        tvCenterTitle.setText(getString(R.string.member_level_title));

        tvGradeName = (TextView) findViewById(R.id.tv_grade_name);
        tvGradeScore = (TextView) findViewById(R.id.tv_grade_score);
        tvNextGrade = (TextView) findViewById(R.id.tv_next_grade);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // A maximum of 100 matches the 0 to 100 percentage, so the percentage becomes the progress
        // value with no scaling.
        progressBar.setMax(100);

        ListView listView = (ListView) findViewById(R.id.list_view);
        adapter = new LevelAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sent in onStart, not onCreate, so the grade is fetched again each time the screen comes
        // back into view.
        loadData();
    }

    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("memberId", Constant.MEMBERID);
        map.put("memberName", Constant.MEMBERNAME);
        // Passing this as the listener makes the reply come back to update with the same what
        // code.
        CoreManager.sendStringPost(UrlUtil.POST_LEVEL_DETAILS_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_LEVEL_DETAILS_WHAT), map);
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // A null or failed reply leaves the screen as it was; a successful reply for this code is
        // cast straight to Nmr_Level_Details.
        if (what == UrlUtil.POST_LEVEL_DETAILS_WHAT && feed != null && feed.isFlag()) {
            details = (Nmr_Level_Details) feed;
            showDetails();
        }
    }

    private void showDetails() {
        tvGradeName.setText(details.getMemberGradeName());
        // A missing score shows as 0 rather than failing on unboxing.
        int score = details.getMemberGradeScore() == null ? 0 : details.getMemberGradeScore();
        tvGradeScore.setText(String.format(getString(R.string.member_level_score), score));
        // percentage is the progress towards the next grade, 0 to 100
        double percentage = details.getPercentage() == null ? 0 : details.getPercentage();
        // Out-of-range values are clamped and the fraction is cut off: 42.7 gives 42, 120.5 gives
        // 100, and -3 gives 0.
        progressBar.setProgress((int) Math.max(0, Math.min(100, percentage)));
        // The next-grade text needs both a name and a difference; if either is missing, the
        // top-grade text is shown instead.
        if (StrUtil.isNotBlank(details.getNextGradeName()) && details.getDiff() != null) {
            tvNextGrade.setText(String.format(getString(R.string.member_level_next), details.getNextGradeName(), details.getDiff()));
        } else {
            tvNextGrade.setText(getString(R.string.member_level_top));
        }
        // A missing list becomes an empty one, so getCount returns 0 instead of throwing.
        levelList = details.getLevelList() == null ? new ArrayList<>() : details.getLevelList();
        adapter.notifyDataSetChanged();
    }

    /**
     * Caches a row's three text views in the row's tag, so a recycled row skips the findViewById
     * calls.
     */
    class ViewHolder {
        TextView tvLevelName;
        TextView tvLevelScore;
        TextView tvLevelPrivilege;
    }

    class LevelAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return levelList.size();
        }

        @Override
        public Object getItem(int position) {
            return levelList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when the list has no recycled view to reuse; otherwise the
            // holder comes back from the tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_member_level, parent, false);
                holder = new ViewHolder();
                holder.tvLevelName = (TextView) convertView.findViewById(R.id.tv_level_name);
                holder.tvLevelScore = (TextView) convertView.findViewById(R.id.tv_level_score);
                holder.tvLevelPrivilege = (TextView) convertView.findViewById(R.id.tv_level_privilege);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Nmr_Level_List item = levelList.get(position);
            holder.tvLevelName.setText(item.getMemberGradeName());
            // The score range is shown as the item's start and stop, filled into the
            // member_level_range format.
            holder.tvLevelScore.setText(String.format(getString(R.string.member_level_range), item.getStart(), item.getStop()));
            holder.tvLevelPrivilege.setText(item.getLevelList());
            // The member's own grade stands out.
            boolean isCurrent = details != null && details.getLevel() != null
                    && String.valueOf(details.getLevel()).equals(item.getLevel());
            // The color is set in both cases because a recycled row keeps the color of the grade
            // it showed last. The match is by text: the level from details is turned into a string
            // and must equal the item's level exactly.
            holder.tvLevelName.setTextColor(getResources().getColor(isCurrent ? R.color.Green_00A653 : R.color.Black_333333));
            return convertView;
        }
    }
}
