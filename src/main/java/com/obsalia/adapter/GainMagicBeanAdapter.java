/*
 * Drives a fixed three-row list: row 0 is a header with an image and a points count, row 1 is
 * daily sign-in and row 2 is share. setData supplies the model and setAdv supplies the header
 * image path; both redraw the rows. Two view types let the list recycle header and task rows
 * separately. Button and image clicks call the listener, so setListener must be called before any
 * row is tapped. Task clicks report position minus one, so sign-in reports 0 and share reports 1.
 */
package com.obsalia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_ZND;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;

/**
 * 获得魔豆
 */
public class GainMagicBeanAdapter extends BaseAdapter {

    /**
     * Model for the header's points count and the sign-in row. While it is null, those rows show
     * only their fixed texts.
     */
    private Nmr_ZND item;
    private onPositionClickListener listener;

    public void setData(Nmr_ZND item) {
        this.item = item;
        notifyDataSetChanged();
    }

    /**
     * Starts empty, so the header image is not loaded until setAdv passes a non-blank path.
     */
    private String imgPath = "";

    public void setAdv(String imgPath) {
        this.imgPath = imgPath;
        notifyDataSetChanged();
    }

    private static final int TYPE_IMAGE = 0;

    private static final int TYPE_LIST = 1;

    /**
     * Must equal the number of distinct values getItemViewType returns, because the list view
     * keeps one recycle pool per type.
     */
    private static final int TYPE_COUNT = 2;

    // 图片Resource
    String imgSrc;

    // 设置图片Resource
    public void setImgSrc(String resource) {
        // Only read back by getItem; this setter does not redraw the rows.
        this.imgSrc = resource;
    }

    // 条目类型的数量
    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    // 获取条目类型
    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to TYPE_IMAGE; every other position, here 1 and 2, maps to TYPE_LIST.
        int itemViewType = 0;
        switch (position) {
            case 0:
                itemViewType = TYPE_IMAGE;
                break;
            default:
                itemViewType = TYPE_LIST;
        }
        return itemViewType;
    }

    // 设置监听器
    public void setListener(onPositionClickListener listener) {
        this.listener = listener;
    }

    // 设置点击监听事件接口
    public interface onPositionClickListener {
        void onPosition(int position);

        void onTopPicture();
        
        void onRefresh();
    }

    @Override
    public int getCount() {
        // Always three rows, whatever the data: header, sign-in and share.
        return 3;
    }

    @Override
    public Object getItem(int position) {
        // Every position returns the same imgSrc value, which may be null if setImgSrc was never
        // called.
        return imgSrc;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Starts true, so taps on the sign-in button are ignored until the model reports getIsSign()
     * == 0 during a bind.
     */
    private boolean isSign = true;// 是否签到
    private boolean isShare = true;// 是否分享

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolderTop viewHolderTop = null;
        ViewHolder viewHolder = null;
        // 获取条目的类型，正确加载item布局
        if (convertView == null) {
            switch (type) {
                case TYPE_IMAGE:
                    // Inflated with no parent, so the root's layout parameters come from the
                    // inflated layout alone.
                    convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.listview_time_gain_magic_bean_first_item, null);
                    viewHolderTop = new ViewHolderTop();
                    viewHolderTop.ivTitle = (ImageView) convertView.findViewById(R.id.iv_title);
                    viewHolderTop.tv_magic_bean_amount = (TextView) convertView.findViewById(R.id.tv_magic_bean_amount);
                    convertView.setTag(viewHolderTop);
                    break;

                case TYPE_LIST:
                    viewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.listview_time_gain_magic_bean_second_item, null);
                    viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                    viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                    viewHolder.tvResult = (TextView) convertView.findViewById(R.id.tv_result);
                    viewHolder.btnSubmit = (Button) convertView.findViewById(R.id.btn_submit);
                    convertView.setTag(viewHolder);
                    break;

                default:
                    break;
            }
        } else {
            switch (type) {
                case TYPE_IMAGE:
                    viewHolderTop = (ViewHolderTop) convertView.getTag();
                    break;
                case TYPE_LIST:
                    viewHolder = (ViewHolder) convertView.getTag();
                    break;
            }
        }

        switch (type) {
            // 设置Item内容
            case TYPE_IMAGE:
                // Without a model, the header gets neither its text nor its click handler.
                if (item != null) {
                    // A blank points value leaves the amount text as it was.
                    if (StrUtil.isNotBlank(item.getPointsNum())) {
                        viewHolderTop.tv_magic_bean_amount.setText(item.getPointsNum());
                    }
                    if (StrUtil.isNotBlank(imgPath)) {
                        CommonUtil.loadImage2(viewHolderTop.ivTitle, imgPath);
                    }
                    // The handler is attached on every bind and calls listener without a null
                    // check, so a listener must be set before the image is tapped.
                    viewHolderTop.ivTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onTopPicture();
                        }
                    });
                }
                break;
            // 设置List内容
            case TYPE_LIST:
                // Positions 1 and 2 both use the task layout, so one recycled view can serve
                // either row. Each case therefore resets the button text, the click handler and
                // the result text.
                switch (position) {
                    // 每日签到
                    case 1:
                        // The button text is reset to sign_in on every bind and overwritten below
                        // when the model shows the user has already signed in.
                        viewHolder.btnSubmit.setText(StaticContext.CONTEXT.getString(R.string.sign_in));
                        viewHolder.btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // While isSign is true the tap does nothing; otherwise it reports
                                // position - 1, which is 0.
                                if (!isSign) {
                                    listener.onPosition(position - 1);
                                }
                            }
                        });
                        viewHolder.tvTitle.setText(StaticContext.CONTEXT.getString(R.string.daily_sign_in));
                        viewHolder.tvContent.setText(StaticContext.CONTEXT.getText(R.string.magic_bean_for_daily_sign_in));
                        if (item != null) {
                            // The reward label is joined to the sign value: a value of 5 gives the
                            // magic_bean_add text followed by "5".
                            viewHolder.tvResult.setText(StaticContext.CONTEXT.getText(R.string.magic_bean_add) + item.getSign());
                            // isSign is adapter-wide state refreshed here from the model. A value
                            // of 0 enables taps and 1 shows the already-signed text on a grey
                            // background; any other value leaves isSign unchanged.
                            switch (item.getIsSign()) {
                                case 0:
                                    isSign = false;
                                    break;
                                case 1:
                                    isSign = true;
                                    viewHolder.btnSubmit.setText(StaticContext.CONTEXT.getString(R.string.already_sign_in));
                                    viewHolder.btnSubmit.setBackgroundResource(R.color.Gray_CCCCCC);
                                    break;
                            }
                        }
                        break;
                    
                    // 分享
                    case 2:
                        viewHolder.btnSubmit.setText(StaticContext.CONTEXT.getString(R.string.share));
                        viewHolder.btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Share taps are always forwarded, reporting position - 1, which
                                // is 1.
                                listener.onPosition(position - 1);
                            }
                        });
                        viewHolder.tvTitle.setText(StaticContext.CONTEXT.getString(R.string.share_invitation_code));
                        viewHolder.tvContent.setText(StaticContext.CONTEXT.getText(R.string.share_with_friends));
                        // Cleared because a view recycled from the sign-in row would still carry
                        // its reward text.
                        viewHolder.tvResult.setText("");
                        break;
                }
                break;
                
        }
        return convertView;
    }

    // 图片
    class ViewHolderTop {
        ImageView ivTitle;
        TextView tv_magic_bean_amount;
    }

    // 签到
    class ViewHolder {
        private TextView tvTitle;
        private TextView tvContent;
        private TextView tvResult;
        private Button btnSubmit;
    }

}
