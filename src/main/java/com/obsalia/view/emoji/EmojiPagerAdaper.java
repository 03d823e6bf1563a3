package com.obsalia.view.emoji;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.obsalia.util.StaticContext;

/**
 * 表情分页
 * One EmojiGridView per page; clicks on every page go to the one listener.
 */
public class EmojiPagerAdaper extends PagerAdapter {

    private EmojiGridView.onEmoItemClickListener listener;

    /**
     * Set before the adapter is given to the pager; pages made earlier keep the old listener.
     */
    public void setListener(EmojiGridView.onEmoItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return EmojiGridView.getPageCount(StaticContext.CONTEXT);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        EmojiGridView gridView = new EmojiGridView(container.getContext(), position, listener);
        container.addView(gridView);
        return gridView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
