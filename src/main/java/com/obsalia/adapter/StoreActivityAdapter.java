/*
 * Shows a store's activities as list rows, each with an icon for the activity way, a title, a
 * remark, a creation time and a start-to-end period. setActivityList swaps the data and asks the
 * list to redraw. getView reuses recycled rows by keeping a ViewHolder in the row's tag, so the
 * findViewById lookups happen once per inflated row rather than on every bind.
 */
package com.obsalia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_Store_Activity;
import com.obsalia.util.DateUtil;
import com.obsalia.util.StaticContext;

import java.util.List;

public class StoreActivityAdapter extends BaseAdapter {


    /**
     * Null until setActivityList is called; getCount and getItem treat that as an empty list.
     */
    private List<Nmr_Store_Activity> activityList;

    public void setActivityList(List<Nmr_Store_Activity> activityList) {
        this.activityList = activityList;
        notifyDataSetChanged();
    }


    @Override
    // 获取事件总数
    public int getCount() {

        return activityList == null ? 0 : activityList.size();
    }

    @Override
    public Object getItem(int position) {
        // Null while no list is set, otherwise the activity at the position.
        return activityList == null ? null :  activityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // A row is inflated and its holder tagged only when no recycled view arrives. A recycled
        // view brings its holder back through getTag.
        if(convertView==null){
            viewHolder= new ViewHolder();
            convertView= LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.store_news_listview_item, null);
            viewHolder.imgActivityState=(ImageView) convertView.findViewById(R.id.iv_comments_listview_item_user_image);//活动状态
            viewHolder.tvActivityTitle=(TextView) convertView.findViewById(R.id.tv_store_news_listview_item_news_title);//活动名称标题
            viewHolder.tvActivityTime=(TextView) convertView.findViewById(R.id.tv_store_activity_time);//活动时间
            viewHolder.tvActivityCreateTime = (TextView) convertView.findViewById(R.id.tv_store_activity_create_time);//活动创建时间
            viewHolder.tvActivityContent = (TextView) convertView.findViewById(R.id.tv_store_activity_content);//活动内容
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) convertView.getTag();
        }
        // getView is only asked for positions below getCount, which stays 0 while the list is
        // null, so the list is set whenever this runs.
        Nmr_Store_Activity activity = activityList.get(position);
        if (activity != null) {
            // The icon is set only when the state is non-null and the way is 1, 2 or 3. Any other
            // way leaves the image empty.
            viewHolder.imgActivityState.setImageDrawable(null);
            // The guard checks getActivityState, but the icon itself is chosen by getActivityWay.
            if(activity.getActivityState() != null) {
                //switch语句，匹配不同活动方式，显示对应的图片
                switch (activity.getActivityWay()) {
                    case 1:
                        viewHolder.imgActivityState.setImageResource(R.mipmap.state_minus);
                        break;
                    case 2:
                        viewHolder.imgActivityState.setImageResource(R.mipmap.state_give);
                        break;
                    case 3:
                        viewHolder.imgActivityState.setImageResource(R.mipmap.state_free);
                        break;
                }
            }
            // Both times go through DateUtil.formatLong2Tate with the pattern shown. The creation
            // time includes hours and minutes, while the period is start and end month.day joined
            // by "~".
            viewHolder.tvActivityCreateTime.setText(DateUtil.formatLong2Tate
                    (activity.getActivityCreateDate(),"yyyy-MM-dd HH:mm"));
            viewHolder.tvActivityTime.setText
                    (DateUtil.formatLong2Tate(activity.getActivityStartDate(),"MM.dd")
                            + "~" + DateUtil.formatLong2Tate
                            (activity.getActivityEndDate(), "MM.dd"));
            viewHolder.tvActivityTitle.setText(activity.getActivityName());
            viewHolder.tvActivityContent.setText(activity.getActivityRemark());
        }
        return convertView;
    }

    class ViewHolder {
        ImageView imgActivityState;
        TextView tvActivityTitle;
        TextView tvActivityTime;
        TextView tvActivityCreateTime;
        TextView tvActivityContent;
    }
}
