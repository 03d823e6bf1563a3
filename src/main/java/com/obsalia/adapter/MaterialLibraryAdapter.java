/*
 * Binds each material-library entry to a list row showing the avatar, name, upload time,
 * description, a nested grid of its images and a share or status label. getView reuses rows
 * through the ViewHolder kept in each view's tag and builds a fresh MyGridviewImageAdapter from
 * the entry's image paths on every bind. Share and delete taps are routed to the IShareWithData
 * callback, and a long press on the description copies its text to the clipboard. The callback has
 * to be registered through setOnShareOrDeleteListner before any share or delete tap, because the
 * click handlers call it directly.
 */
package com.obsalia.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.bumptech.glide.Glide;
import com.obsalia.activity.CommonZoomPictureViewPagerActivity;
import com.obsalia.entity.mystore.MaterialLibInfo;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.view.CategoryGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MaterialLibraryAdapter extends BaseAdapter {
    /**
     * Entries shown one per row; a null list makes getCount report 0.
     */
    private List<MaterialLibInfo.DataBean> mList;
    /**
     * 0 selects share mode, where the label is clickable and delete is hidden; any other value
     * selects status mode, driven by each entry's getDm_check_status.
     */
    private int type;

    public MaterialLibraryAdapter(List<MaterialLibInfo.DataBean> list, int type) {
        mList = list;
        this.type = type;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated only when no row is being recycled; caching the holder in the tag lets
            // later binds skip the findViewById lookups.
            convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.item_material_library, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MaterialLibInfo.DataBean dataBean = mList.get(position);
        CommonUtil.loadImage(viewHolder.mImgHead, dataBean.getMember_face());
        viewHolder.mTvTime.setText(dataBean.getDm_upload_time());
        viewHolder.mTvContent.setText(dataBean.getDm_desc());
        // Final copy so the anonymous listeners can reach the row's views; every bind replaces
        // those listeners, so they read whatever content is currently shown.
        final ViewHolder holder = viewHolder;
        viewHolder.mTvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardManager cm = (ClipboardManager) StaticContext.CONTEXT.getSystemService(StaticContext.CONTEXT.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", holder.mTvContent.getText().toString());
                cm.setPrimaryClip(mClipData);
                AppToast.showToast("文字已复制剪切板");
                // Returning false leaves the long press unconsumed, so other long-press handling
                // on the view can still run.
                return false;
            }
        });
        // Flattens the entry's image objects into path strings for the grid; for example, three
        // images give three cells, and tapping the second opens the viewer at index 1.
        List<String> images = new ArrayList<>();
        for (int i = 0; i < dataBean.getImgUrlArr().size(); i++) {
            images.add(dataBean.getImgUrlArr().get(i).getDmi_img_path());
        }
        MyGridviewImageAdapter myGridviewImageAdapter = new MyGridviewImageAdapter(images);
        viewHolder.mGvMaterialLibrary.setAdapter(myGridviewImageAdapter);
        viewHolder.mTvShareSate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtil.controlView(holder.mTvShareSate);
                // Share passes the entry together with the description text as currently
                // displayed.
                iShareWithData.shareWithData(dataBean, holder.mTvContent.getText().toString());
            }
        });
        viewHolder.mTvName.setText(dataBean.getMember_name());
        // Type 0 always hides delete. Otherwise status 10 and status 0 each get their own label,
        // colour and icon with delete hidden, and every other status shows delete.
        if (type == 0) {
            viewHolder.mTvShareSate.setText("推广至朋友圈");
            viewHolder.mIvLogo.setBackground(StaticContext.CONTEXT.getResources().getDrawable(R.mipmap.icon_yjfx));
            viewHolder.mTvDelete.setVisibility(View.GONE);
            viewHolder.mTvShareSate.setClickable(true);
        } else {
            // This has to come after the setOnClickListener call above, because setting a click
            // listener makes a view clickable again.
            viewHolder.mTvShareSate.setClickable(false);
            if (dataBean.getDm_check_status() == 10) {
                viewHolder.mTvShareSate.setText("已采纳");
                viewHolder.mTvShareSate.setTextColor(StaticContext.CONTEXT.getResources().getColor(R.color.Green_00A653_80));
                viewHolder.mIvLogo.setBackground(StaticContext.CONTEXT.getResources().getDrawable(R.mipmap.icon_ycn));
                viewHolder.mTvDelete.setVisibility(View.GONE);
            } else if (dataBean.getDm_check_status() == 0) {
                viewHolder.mTvShareSate.setText("审核中");
                viewHolder.mTvShareSate.setTextColor(StaticContext.CONTEXT.getResources().getColor(R.color.gray_normal));
                viewHolder.mIvLogo.setBackground(StaticContext.CONTEXT.getResources().getDrawable(R.mipmap.icon_shz));
                viewHolder.mTvDelete.setVisibility(View.GONE);
            } else {
                viewHolder.mTvShareSate.setText("未采纳");
                viewHolder.mTvShareSate.setTextColor(StaticContext.CONTEXT.getResources().getColor(R.color.red_f93939));
                viewHolder.mIvLogo.setBackground(StaticContext.CONTEXT.getResources().getDrawable(R.mipmap.icon_wcn));
                viewHolder.mTvDelete.setVisibility(View.VISIBLE);
                // Delete reports both the adapter position and the entry's dm code, so the
                // receiver can remove the row and identify the record.
                viewHolder.mTvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        iShareWithData.delete(position, dataBean.getDm_code());
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Grid adapter for one entry's images; a new instance is created on each bind of the outer
     * row.
     */
    private class MyGridviewImageAdapter extends BaseAdapter {
        /**
         * ArrayList copy of the paths taken at construction, which is what is handed to the zoom
         * viewer.
         */
        private ArrayList<String> imageUrlLists = new ArrayList<>();
        private List<String> imageLists;

        public MyGridviewImageAdapter(List<String> list) {
            imageLists = list;
            imageUrlLists.addAll(imageLists);
        }
        @Override
        public int getCount() {
            return imageLists == null ? 0 : imageLists.size();
        }

        @Override
        public Object getItem(int i) {
            return imageLists.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Inflates a new cell on every call rather than reusing the passed view, so each cell
            // gets its own listener bound to its index.
            View itemView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.item_material_library_images, null);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_pictures);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the zoom pager over all of this entry's images, starting at the tapped
                    // index i.
                    CommonZoomPictureViewPagerActivity.actionStart(imageUrlLists, "", "", i);
                }
            });
            Glide.with(StaticContext.CONTEXT).load(imageLists.get(i)).into(imageView);
            return itemView;
        }
    }

    /**
     * Row views looked up once per inflated row and reused across binds.
     */
    public static class ViewHolder {
        private View rootView;
        private CircleImageView mImgHead;
        private TextView mTvName;
        private TextView mTvTime;
        private TextView mTvContent;
        private CategoryGridView mGvMaterialLibrary;
        private ImageView mIvLogo;
        private TextView mTvShareSate;
        private TextView mTvDelete;

        private ViewHolder(View rootView) {
            this.rootView = rootView;
            this.mImgHead = (CircleImageView) this.rootView.findViewById(R.id.circle_image_head);
            this.mTvName = (TextView) this.rootView.findViewById(R.id.tv_name);
            this.mTvTime = (TextView) this.rootView.findViewById(R.id.tv_time);
            this.mTvContent = (TextView) this.rootView.findViewById(R.id.tv_content);
            this.mGvMaterialLibrary = (CategoryGridView) this.rootView.findViewById(R.id.gv_material_library);
            this.mIvLogo = (ImageView) this.rootView.findViewById(R.id.iv_logo);
            this.mTvShareSate = (TextView) this.rootView.findViewById(R.id.tv_share_sate);
            this.mTvDelete = (TextView) this.rootView.findViewById(R.id.tv_delete);
        }
    }

    /**
     * Receiver of share and delete taps; it stays null until setOnShareOrDeleteListner is called.
     */
    private IShareWithData iShareWithData;

    /**
     * shareWithData receives the entry and its displayed text; delete receives the row position
     * and the entry's dm code.
     */
    public interface IShareWithData {
        void shareWithData(MaterialLibInfo.DataBean dataBean, String content);

        void delete(int position, String dmCode);
    }

    public void setOnShareOrDeleteListner(IShareWithData shareWithData) {
        this.iShareWithData = shareWithData;
    }
}
