/*
 * Turns an image view into a press-and-hold control for audio recording. Each touch first checks
 * the record-audio permission. Without it, the fragment given to setFragment is asked to request
 * the permission and the touch is not consumed. With it, a press schedules a message 300 ms ahead,
 * and that message fires the listener's onDown. A release or cancel then either drops the pending
 * message for a short tap or reports onUpOrCancel after a hold.
 */
package com.obsalia.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.obsalia.util.StaticContext;

public class VoiceImageView extends ImageView{
    private static final int WHAT_LONG_CLICK = 0;
    private OnUpDownListener listener;
    Fragment mFragment;

    public VoiceImageView(Context context) {
        super(context);
    }

    public VoiceImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setFragment(Fragment fragment){
        mFragment = fragment;
    }

    @Override
    public boolean performClick() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        return super.dispatchTouchEvent(event);
    }

    /**
     * Runs on the thread that created the view, so the listener's onDown arrives there; only the
     * hold message triggers anything.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_LONG_CLICK:
                    if (listener!=null){
                        listener.onDown();
                    }
                    break;
            }
        }
    };


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int i = ContextCompat.checkSelfPermission(StaticContext.CONTEXT, Manifest.permission.RECORD_AUDIO);
        if (i != PackageManager.PERMISSION_GRANTED) {
            // 301 is the request code the fragment's permission result will carry.
            mFragment.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 301);
        } else {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Start of the press, compared on release against the same 300 ms delay used
                    // for the message.
                    mStartTime = System.currentTimeMillis();
                    Message mMessage = Message.obtain();
                    mMessage.what = WHAT_LONG_CLICK;
                    mHandler.sendMessageDelayed(mMessage, 300); //延迟300毫秒发送长按事件
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    long mEndTime = System.currentTimeMillis();
                    // Example: a press at 1000 ms and release at 1250 ms gives 250 < 300, so the
                    // pending message is removed and neither callback runs; a release at 1400 ms
                    // instead follows onDown at 1300 ms with onUpOrCancel.
                    if (mEndTime - mStartTime < 300) { //是一个单击事件
                        mHandler.removeMessages(WHAT_LONG_CLICK);
                    } else {
                        if (listener!=null){
                            listener.onUpOrCancel();
                        }
                    }
                    break;
            }
            // Consuming the event keeps the later up and cancel events of the gesture coming to
            // this view.
            return true;
        }

        return false;
    }
    private long mStartTime;

    public interface OnUpDownListener {
        void onDown();

        void onUpOrCancel();
    }

    public void setListener(OnUpDownListener listener) {
        this.listener = listener;
    }
}
