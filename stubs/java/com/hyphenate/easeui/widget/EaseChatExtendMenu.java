/*
 * Replacement for EaseUI's EaseChatExtendMenu (not served by any registry here): own code written
 * from its callers. A four-column grid of menu items (icon over name); a tap calls the item's
 * listener with its id.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EaseChatExtendMenu extends GridView {

    public interface EaseChatExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }

    private final List<MenuItem> items = new ArrayList<>();
    private final ItemAdapter adapter = new ItemAdapter();

    public EaseChatExtendMenu(Context context) {
        super(context);
    }

    public EaseChatExtendMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EaseChatExtendMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init() {
        setNumColumns(4);
        setGravity(Gravity.CENTER);
        setAdapter(adapter);
        setOnItemClickListener((parent, view, position, id) -> {
            MenuItem item = items.get(position);
            if (item.listener != null) {
                item.listener.onClick(item.itemId, view);
            }
        });
    }

    public void registerMenuItem(String name, int drawableRes, int itemId, EaseChatExtendMenuItemClickListener listener) {
        items.add(new MenuItem(name, drawableRes, itemId, listener));
        adapter.notifyDataSetChanged();
    }

    private static class MenuItem {
        final String name;
        final int drawableRes;
        final int itemId;
        final EaseChatExtendMenuItemClickListener listener;

        MenuItem(String name, int drawableRes, int itemId, EaseChatExtendMenuItemClickListener listener) {
            this.name = name;
            this.drawableRes = drawableRes;
            this.itemId = itemId;
            this.listener = listener;
        }
    }

    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).itemId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout cell = new LinearLayout(parent.getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(parent.getContext());
            icon.setImageResource(items.get(position).drawableRes);
            TextView name = new TextView(parent.getContext());
            name.setText(items.get(position).name);
            cell.addView(icon);
            cell.addView(name);
            return cell;
        }
    }
}
