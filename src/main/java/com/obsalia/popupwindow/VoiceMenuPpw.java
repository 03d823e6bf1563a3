/*
 * A vertical LinearLayout menu of three text items that highlights the tapped item and reports its
 * position. Each constructor stores the context and calls initView. initView inflates the menu
 * layout into this view, binds the fields with ButterKnife, and wires each item's click. Items are
 * numbered 1 to 3 in the order out, in, delete, and the same number drives both the highlight in
 * setChecked and OnMenuClick.
 */
package com.obsalia.popupwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obberex.obsalia.R;

public class VoiceMenuPpw extends LinearLayout
{
    private Context context;
    @BindView(R.id.tv_voice_out)
    TextView tvVoiceOut;
    @BindView(R.id.tv_voice_in)
    TextView tvVoiceIn;
    @BindView(R.id.tv_voice_delete)
    TextView tvVoiceDelete;
    @BindView(R.id.ll_voice_menu)
    LinearLayout llVoiceMenu;
    private OnMenuClickListener onMenuClickListener;
    /**
     * Holds the three items in position order, so position p maps to index p-1.
     */
    private View[] views;

    public VoiceMenuPpw(Context context)
    {
        super(context);
        this.context = context;

        initView();
    }

    public VoiceMenuPpw(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;

        initView();
    }

    public VoiceMenuPpw(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initView();
    }

    protected void initView()
    {
        setOrientation(LinearLayout.VERTICAL);
        // Passing this with true makes the inflated views children of this layout, which
        // ButterKnife.bind(this) then searches.
        LayoutInflater.from(context).inflate(R.layout.ppw_voice_menu, this, true);
        ButterKnife.bind(this);
        // Built after bind; earlier, the bound fields would still be null.
        views = new View[]{tvVoiceOut, tvVoiceIn, tvVoiceDelete};
        tvVoiceOut.setOnClickListener(view -> {
            setChecked(1);
            // The highlight changes even when no listener is set.
            if (onMenuClickListener!=null)
                onMenuClickListener.OnMenuClick(1);
        });
        tvVoiceIn.setOnClickListener(view -> {
            setChecked(2);
            if (onMenuClickListener!=null)
                onMenuClickListener.OnMenuClick(2);
        });
        tvVoiceDelete.setOnClickListener(view -> {
            setChecked(3);
            if (onMenuClickListener!=null)
                onMenuClickListener.OnMenuClick(3);
        });
    }

    private void setChecked(int position)
    {
        // Example: position 2 gives index 1 the darker Gray_CCCCCC and indices 0 and 2
        // Gray_F2F2F2; a position outside 1–3 leaves all three light.
        for (int i = 1; i<=3; i++)
        {
            if (position == i)
                views[i-1].setBackgroundResource(R.color.Gray_CCCCCC);
            else
                views[i-1].setBackgroundResource(R.color.Gray_F2F2F2);
        }
    }

    public interface OnMenuClickListener
    {
        /**
         * position is 1, 2 or 3, as passed by the click handlers.
         */
        void OnMenuClick(int position);
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener)
    {
        this.onMenuClickListener = onMenuClickListener;
    }
}
