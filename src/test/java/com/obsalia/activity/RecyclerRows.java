package com.obsalia.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Test helper: the texts of the rows a RecyclerView's adapter binds (laid out or not). */
public final class RecyclerRows {

    private RecyclerRows() {
    }

    /** The first RecyclerView under the view. */
    public static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the list's rows, " | " between them (a footer already shown is left out). */
    @SuppressWarnings("unchecked")
    public static String texts(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder;
            try {
                holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            } catch (IllegalStateException footerAlreadyShown) {
                continue;
            }
            adapter.bindViewHolder(holder, i);
            collect(holder.itemView, texts);
        }
        return texts.toString();
    }

    /** Binds the row at position and clicks it. */
    @SuppressWarnings("unchecked")
    public static void click(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append(" | ");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
