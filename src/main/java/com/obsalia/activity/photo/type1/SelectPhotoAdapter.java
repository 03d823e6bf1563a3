/*
 * Renders one item per image file name, loads it from the directory path joined with that name,
 * and lets the user toggle it in or out of a selection capped at count. The selection holds full
 * paths and lasts across rebinds. After each change, the whole selection is handed to the
 * OnPhotoSelectedCount callback.
 */
package com.obsalia.activity.photo.type1;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.obsalia.activity.R;
import com.obsalia.util.AppToast;
import com.obsalia.util.StaticContext;

import java.util.LinkedList;
import java.util.List;

public class SelectPhotoAdapter extends CommonAdapter<String> {

    private String mDirPath;

    /**
     * Holds full paths (dirPath/name) of chosen images. When the constructor gets a non-empty
     * lastSelectedImage, this field is replaced by that list, so the adapter then adds to and
     * removes from the caller's own list object.
     */
    private List<String> mSelectedImage = new LinkedList<String>();

    public SelectPhotoAdapter(Context context, List<String> mDatas, int itemLayoutId, String dirPath, List<String> lastSelectedImage, OnPhotoSelectedCount onPhotoSelectedCount, int count) {
        super(context, mDatas, itemLayoutId);
        mDirPath = dirPath;
        if (lastSelectedImage != null && !lastSelectedImage.isEmpty()) {
            mSelectedImage = lastSelectedImage;
        }
        this.onPhotoSelectedCount = onPhotoSelectedCount;
        this.count = count;
    }

    private String selectItem;

    private int count;

    @Override
    public void convert(final ViewHolder helper, final String item) {
        // Puts back the placeholder and the unselected mark before loading, so a view bound
        // earlier to another image does not keep that picture or mark. The selected look is
        // reapplied at the end if this path is chosen.
        helper.setImageResource(R.id.id_item_image, R.drawable.pictures_no);
        helper.setImageResource(R.id.id_item_select, R.drawable.picture_unselected);

        helper.setImageByUrl(R.id.id_item_image, mDirPath + "/" + item);

        final ImageView mImageView = helper.getView(R.id.id_item_image);
        final ImageView mSelect = helper.getView(R.id.id_item_select);

        // Clears any tint left over from a previous bind.
        mImageView.setColorFilter(null);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem = mDirPath + "/" + item;
                if (mSelectedImage.contains(selectItem)) {
                    mSelectedImage.remove(selectItem);
                    selectItem = null;
                    mSelect.setImageResource(R.drawable.picture_unselected);
                    mImageView.setColorFilter(null);
                } else {
                    // At the cap the tap is refused with a toast and the callback is skipped. With
                    // count 9 and 9 chosen, a tenth tap changes nothing, and a count of 0 refuses
                    // every selection.
                    if (mSelectedImage.size() >= count) {
                        AppToast.showToast(String.format(StaticContext.CONTEXT.getString(R.string.selected_count_photo), count));
                        return;
                    }
                    mSelectedImage.add(selectItem);
                    mSelect.setImageResource(R.drawable.pictures_selected);
                    mImageView.setColorFilter(Color.parseColor("#77000000"));
                }
                // Reached after either a removal or an addition, and passes the live selection
                // list itself.
                onPhotoSelectedCount.onSelectedCount(mSelectedImage);
            }
        });

        // Restores the selected mark and tint for paths already in the selection, such as ones
        // passed in as lastSelectedImage.
        if (mSelectedImage.contains(mDirPath + "/" + item)) {
            mSelect.setImageResource(R.drawable.pictures_selected);
            mImageView.setColorFilter(Color.parseColor("#77000000"));
        }
    }

    private OnPhotoSelectedCount onPhotoSelectedCount;

    public interface OnPhotoSelectedCount{
        void onSelectedCount(List<String> selectedImages);
    }
}
