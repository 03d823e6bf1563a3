/*
 * Shows two stacked lists of circles taken from the fragment arguments "info1" and "info2", each
 * drawn by its own CircleAdapter with a title row at position 0 followed by one row per entry.
 * Tapping a data row opens HomeMyCircleActivity with that entry's circle id. Every list position
 * is shifted by one to skip the title row, both in the click listeners and in getView. The
 * arguments are read as soon as the view is created, so they must be set before the fragment is
 * shown.
 */
package com.obsalia.fragment.home.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.activity.home.HomeMyCircleActivity;
import com.obsalia.entity.Nmr_HomeCircleInfo;
import com.obsalia.util.AppLog;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.view.NmrListView;

import java.util.List;

public class HomeMyCircleFragment1 extends Fragment {
    private View mView;
    private NmrListView nmrListView1;
    private NmrListView nmrListView2;
    /**
     * mMineInfo backs the first list and mInfo the second; either is null if its argument key was
     * never set.
     */
    private List<Nmr_HomeCircleInfo> mMineInfo;
    private List<Nmr_HomeCircleInfo> mInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppLog.e("---HomeMyCircleFragment1---");
        mView = inflater.inflate(R.layout.fragment_home_my_circle_1, container, false);
        initComponent();
        return mView;
    }

    private void initComponent() {
        // getArguments() must be non-null here or this throws; each list keeps the reference it
        // reads, and the adapters share it.
        mMineInfo = getArguments().getParcelableArrayList("info1");
        mInfo = getArguments().getParcelableArrayList("info2");
        nmrListView1 = (NmrListView) mView.findViewById(R.id.nmr_list_view1);
        nmrListView2 = (NmrListView) mView.findViewById(R.id.nmr_list_view2);
        // The int passed as type only chooses the title text: 0 for the first list, 1 for the
        // second.
        nmrListView1.setAdapter(new CircleAdapter(getActivity(), 0, mMineInfo));
        nmrListView2.setAdapter(new CircleAdapter(getActivity(), 1, mInfo));
        nmrListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the title row, so data starts at position 1; tapping position 3
                // opens the entry at index 2.
                if (position >= 1) {
                    loadData(mMineInfo.get(position - 1).getHc_id());
                }
            }
        });
        nmrListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= 1) {
                    loadData(mInfo.get(position - 1).getHc_id());
                }
            }
        });
    }

    /**
     * Despite its name, this loads nothing: it starts HomeMyCircleActivity and passes the id under
     * the "circleId" extra.
     */
    private void loadData(String circleId) {
        Intent intent = new Intent(getActivity(), HomeMyCircleActivity.class);
        intent.putExtra("circleId", circleId);
        startActivity(intent);
    }

    /**
     * Adds one title row in front of the list items and uses a separate view type for it, so
     * recycled title and item views never get mixed up.
     */
    class CircleAdapter extends ArrayAdapter<Nmr_HomeCircleInfo> {

        private final int TYPE_HEADER = 0;
        private final int TYPE_LIST = 1;

        private int type;
        private Context mContext;
        private List<Nmr_HomeCircleInfo> mInfo;

        public CircleAdapter(Context context, int type, List<Nmr_HomeCircleInfo> mInfo) {
            // The layout given to super is not used for drawing, because getView inflates its own
            // layouts; super mainly holds the list.
            super(context, R.layout.item_home_my_circle_4, mInfo);
            this.mInfo = mInfo;
            this.type = type;
            mContext = context;
        }

        @Override
        public int getCount() {
            // A null or empty list yields 0 rows, so not even the title shows; 5 entries yield 6
            // rows.
            return CommonUtil.isNotEmpty(mInfo) ? mInfo.size() + 1 : 0;
        }

        @Override
        public int getItemViewType(int position) {
            return (position == 0) ? TYPE_HEADER : TYPE_LIST;
        }

        @Override
        public int getViewTypeCount() {
            // Must match the two values getItemViewType returns, so the ListView recycles each
            // kind of row separately.
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView always has the same view type, so the cast of its tag to the
            // matching holder holds.
            if (getItemViewType(position) == TYPE_HEADER) {
                HeadViewHolder headViewHolder;
                if (convertView == null) {
                    headViewHolder = new HeadViewHolder();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.common_item_textview_1, parent, false);
                    headViewHolder.textView = (TextView) convertView.findViewById(R.id.tv_item_text);
                    convertView.setTag(headViewHolder);
                } else {
                    headViewHolder = (HeadViewHolder) convertView.getTag();
                }
                // Any type other than 0 gets the second title.
                if (type == 0)
                    headViewHolder.textView.setText("我的家乡圈");
                else
                    headViewHolder.textView.setText("我加入的圈子");
            } else {
                ListViewHolder listViewHolder;
                if (convertView == null) {
                    listViewHolder = new ListViewHolder();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_my_circle_4, parent, false);
                    listViewHolder.image_view = (ImageView) convertView.findViewById(R.id.image_view_circle);
                    listViewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name_circle);
                    listViewHolder.tv_intro = (TextView) convertView.findViewById(R.id.tv_intro_circle);
                    convertView.setTag(listViewHolder);
                } else {
                    listViewHolder = (ListViewHolder) convertView.getTag();
                }
                // position - 1 maps the row back to its list index, since row 0 is the title.
                CommonUtil.loadImage(listViewHolder.image_view, mInfo.get(position - 1).getHc_head_img());
                listViewHolder.tv_name.setText(mInfo.get(position - 1).getHc_name());
                // getString needs an attached fragment; when it is detached, the intro keeps
                // whatever text a recycled view last had.
                if (isAdded()) {
                    // With an area name the intro shows city and area; without one it falls back
                    // to province and city, both through the common_two_value format.
                    if (StrUtil.isNotBlank(mInfo.get(position - 1).getAreaName())) {
                        listViewHolder.tv_intro.setText(String.format(getString(R.string.common_two_value),
                                mInfo.get(position - 1).getCityName(),
                                mInfo.get(position - 1).getAreaName()));
                    } else {
                        listViewHolder.tv_intro.setText(String.format(getString(R.string.common_two_value),
                                mInfo.get(position - 1).getProvinceName(),
                                mInfo.get(position - 1).getCityName()));
                    }
                }
            }
            return convertView;
        }
    }

    class HeadViewHolder {
        TextView textView;
    }

    class ListViewHolder {
        ImageView image_view;
        TextView tv_name, tv_intro;
    }
}
