package com.obsalia.view.emoji;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.obberex.obsalia.R;

/**
 * 表情页
 * One page of the emoji panel: up to PAGE_SIZE emojis in 7 columns, then a delete key in the
 * last cell. Emoji names come from R.array.emoji_name and their pictures from R.array.emoji_icon,
 * in the same order.
 */
public class EmojiGridView extends GridView {

    /**
     * Emojis per page; with the delete key a page is 3 full rows of 7.
     */
    public static final int PAGE_SIZE = 20;
    private static final int COLUMNS = 7;

    private String[] names = new String[0];
    private int[] icons = new int[0];
    private int start;
    private int count;
    private onEmoItemClickListener listener;

    public EmojiGridView(Context context) {
        this(context, (AttributeSet) null);
    }

    public EmojiGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(COLUMNS);
        setGravity(Gravity.CENTER);
        setSelector(android.R.color.transparent);
        setVerticalSpacing((int) (12 * getResources().getDisplayMetrics().density));
        setAdapter(new EmojiAdapter());
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener == null) {
                    return;
                }
                if (position == count) {
                    listener.onDeleteItemClick();
                } else {
                    listener.onEmoItemClick(names[start + position], icons[start + position]);
                }
            }
        });
    }

    /**
     * Shows page number page (from 0) of the emoji set.
     */
    public EmojiGridView(Context context, int page, onEmoItemClickListener listener) {
        this(context);
        this.listener = listener;
        names = getResources().getStringArray(R.array.emoji_name);
        TypedArray typedArray = getResources().obtainTypedArray(R.array.emoji_icon);
        int total = Math.min(names.length, typedArray.length());
        icons = new int[total];
        for (int i = 0; i < total; i++) {
            icons[i] = typedArray.getResourceId(i, 0);
        }
        typedArray.recycle();
        start = page * PAGE_SIZE;
        count = Math.max(0, Math.min(PAGE_SIZE, total - start));
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
    }

    /**
     * @return the number of pages needed for all emojis of the set
     */
    public static int getPageCount(Context context) {
        int total = context.getResources().getStringArray(R.array.emoji_name).length;
        return (total + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    private class EmojiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The emojis of this page plus the delete key.
            return count + 1;
        }

        @Override
        public Object getItem(int position) {
            return position < count ? names[start + position] : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            if (convertView == null) {
                imageView = new ImageView(getContext());
                int size = (int) (30 * getResources().getDisplayMetrics().density);
                imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                imageView = (ImageView) convertView;
            }
            if (position < count) {
                imageView.setImageResource(icons[start + position]);
            } else {
                imageView.setImageResource(android.R.drawable.ic_input_delete);
            }
            return imageView;
        }
    }

    public interface onEmoItemClickListener {
        /**
         * @param emoName the emoji's text, e.g. "[微笑]"
         * @param id      the emoji's drawable resource id
         */
        void onEmoItemClick(String emoName, int id);

        void onDeleteItemClick();
    }
}
