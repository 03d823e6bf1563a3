/*
 * Shows each program comment as one line of text. The member name comes first in a green color,
 * then a backspace character, then the comment content with emoji parsed. Each row is inflated
 * from the layout resource given to the constructor, which must contain a tv_message TextView, and
 * the ViewHolder tag lets recycled rows reuse that lookup.
 */
package com.obsalia.adapter.program;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.BaseProgramComment;
import com.obsalia.util.EmojiUtil;
import com.obsalia.util.SpannableUtil;

import java.util.List;

public class MessageAdapter extends ArrayAdapter {

    private int resource;

    /**
     * getView reads comments from this list reference by position, not through ArrayAdapter's
     * getItem.
     */
    private List<BaseProgramComment> values;

    public MessageAdapter(Context context, int resource, List<BaseProgramComment> objects) {
        super(context, resource, objects);
        this.resource = resource;
        this.values = objects;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new MessageViewHolder();
            // Inflating with the parent's context keeps the row themed like the list that hosts
            // it.
            convertView = LayoutInflater.from(parent.getContext()).inflate(resource, null);

            viewHolder.tvMessage = (TextView) convertView.findViewById(R.id.tv_message);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MessageViewHolder) convertView.getTag();
        }

        BaseProgramComment programMessageEntity = values.get(position);

        // The name, the separator and the emoji-parsed content are built into one spannable, so
        // only the name span gets the green color.
        viewHolder.tvMessage.setText(SpannableUtil.newInstance()
                .setTextColor(ContextCompat.getColor(parent.getContext(), R.color.Green_067800), programMessageEntity.getMember_name(), true)
                .append("\b")
                .append(EmojiUtil.parseEmo(parent.getContext(), programMessageEntity.getLvlc_comment_content())));

        return convertView;
    }

    class MessageViewHolder {

        TextView tvMessage;

    }

}
