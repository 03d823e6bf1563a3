/*
 * Drives one MediaPlayer through a small state machine (normal, preparing, playing, pause,
 * auto-complete, error) and mirrors each state in the start button, seek bar and time labels.
 * startVideo builds a fresh TextureView and MediaPlayer; the picture surface arrives later in
 * onSurfaceTextureAvailable, and prepareAsync ends in onPrepared or onError. A static field tracks
 * the active player so the static back-key and page-lifecycle methods can act on it, and
 * startVideo on another player releases it first. A main-thread Handler runs a progress loop while
 * playing or paused and hides the controls a few seconds after playback starts or a tap. The
 * SurfaceTexture is kept through a move in or out of full screen and freed only by release.
 */
package com.obsalia.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.videolibrary.util.LogUtil;

import java.io.IOException;

/**
 * 视频播放器 on the platform MediaPlayer, drawn into a TextureView in the layout's
 * surface_container. The layout (getLayoutId) holds: surface_container, start (play/pause),
 * layout_bottom with current, bottom_seek_progress, total and fullscreen. Only one player plays at
 * a time. Full screen moves the player over the activity's content and turns the activity to
 * FULLSCREEN_ORIENTATION; the back key or the button brings it back.
 */
public abstract class JZVideoPlayer extends FrameLayout implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private static final String TAG = "JZVideoPlayer";

    public static final int SCREEN_WINDOW_NORMAL = 0;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /**
     * Orientations (ActivityInfo.SCREEN_ORIENTATION_*) for full screen and for the normal page.
     */
    public static int FULLSCREEN_ORIENTATION = 0;
    /**
     * The defaults 0 and 1 are the platform's landscape and portrait values; both fields are
     * public and static, so a change applies to every player.
     */
    public static int NORMAL_ORIENTATION = 1;

    /**
     * Period in ms of the progress loop, which reposts itself at this delay.
     */
    private static final int PROGRESS_INTERVAL = 300;
    /**
     * Time in ms the controls stay shown after playback starts or a tap, before
     * hideControlRunnable hides them.
     */
    private static final int CONTROL_SHOW_TIME = 3000;

    /**
     * The player that plays now, or null.
     */
    private static JZVideoPlayer CURRENT_JZVD;

    /**
     * One of the CURRENT_STATE_* values; assigned only by the onState* methods.
     */
    public int currentState = CURRENT_STATE_NORMAL;
    public int currentScreen = SCREEN_WINDOW_NORMAL;
    /**
     * Null until setUp; startVideo does nothing while it is null.
     */
    public String url;

    protected ViewGroup textureViewContainer;
    protected ImageView startButton;
    protected ViewGroup bottomContainer;
    protected TextView currentTimeTextView;
    protected SeekBar progressBar;
    protected TextView totalTimeTextView;
    protected ImageView fullscreenButton;

    private MediaPlayer mediaPlayer;
    private TextureView textureView;
    /**
     * Kept while the player moves in and out of full screen, so the picture goes on.
     */
    private SurfaceTexture savedSurfaceTexture;
    private Surface surface;
    /**
     * True from onPrepared until the next release(); playing, pausing, seeking and progress reads
     * are all skipped while it is false, since a MediaPlayer can't serve them before it is
     * prepared.
     */
    private boolean isPrepared;
    /**
     * Set when the page pauses during preparation so onPrepared pauses instead of playing; cleared
     * by release, onPrepared and goOnPlayOnResume.
     */
    private boolean pauseWhenPrepared;

    /**
     * Where the view sat before full screen; non-null only while in full screen, set back to null
     * on leaving it.
     */
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalLayoutParams;

    /**
     * Both runnables post here so their view updates run on the main thread.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Any other state ends the loop without a repost; onStatePlaying and
            // onStopTrackingTouch start it again.
            if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
                updateProgress();
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };
    private final Runnable hideControlRunnable = new Runnable() {
        @Override
        public void run() {
            // A pause after the hide was scheduled leaves the controls shown.
            if (currentState == CURRENT_STATE_PLAYING) {
                setControlVisible(false);
            }
        }
    };

    public JZVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Called from the constructor through init, before subclass fields are initialised, so an
     * override must not rely on its own fields.
     */
    public abstract int getLayoutId();

    protected void init(Context context) {
        // Inflates into this view, so the lookups below search the subclass layout; a missing id
        // gives null and the listener calls after it throw.
        View.inflate(context, getLayoutId(), this);
        textureViewContainer = (ViewGroup) findViewById(R.id.surface_container);
        startButton = (ImageView) findViewById(R.id.start);
        bottomContainer = (ViewGroup) findViewById(R.id.layout_bottom);
        currentTimeTextView = (TextView) findViewById(R.id.current);
        progressBar = (SeekBar) findViewById(R.id.bottom_seek_progress);
        totalTimeTextView = (TextView) findViewById(R.id.total);
        fullscreenButton = (ImageView) findViewById(R.id.fullscreen);

        startButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        textureViewContainer.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(this);
        // Progress is kept in percent, 0 to 100, everywhere in this class.
        progressBar.setMax(100);
        onStateNormal();
    }

    /**
     * @param screen SCREEN_WINDOW_NORMAL or SCREEN_WINDOW_FULLSCREEN
     */
    public void setUp(String url, int screen) {
        // Calling setUp again with the loaded url while not in the normal state leaves playback
        // untouched.
        if (this.url != null && this.url.equals(url) && currentState != CURRENT_STATE_NORMAL) {
            return;
        }
        // Only this player's own playback is stopped here; another active player goes on until
        // startVideo.
        if (CURRENT_JZVD == this) {
            releaseAllVideos();
        }
        this.url = url;
        this.currentScreen = screen;
        onStateNormal();
    }

    // ----------------------------- static -----------------------------

    /**
     * Stops and releases the player that plays now.
     */
    public static void releaseAllVideos() {
        JZVideoPlayer player = CURRENT_JZVD;
        if (player != null) {
            // Cleared first, so the release below finds this player no longer registered.
            CURRENT_JZVD = null;
            // Full screen is left before release so the view returns to its old parent.
            if (player.currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                player.quitWindowFullscreen();
            }
            player.release();
            // release does not touch currentState, so the view is reset to normal here.
            player.onStateNormal();
        }
    }

    /**
     * The back key: leaves full screen and returns true, or returns false when there is nothing to
     * leave.
     */
    public static boolean backPress() {
        JZVideoPlayer player = CURRENT_JZVD;
        if (player != null && player.currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            player.quitWindowFullscreen();
            return true;
        }
        return false;
    }

    /**
     * Pauses the player that plays now, when its page goes to the background.
     */
    public static void goOnPlayOnPause() {
        JZVideoPlayer player = CURRENT_JZVD;
        if (player != null && player.currentState == CURRENT_STATE_PLAYING) {
            player.onStatePause();
        } else if (player != null && player.currentState == CURRENT_STATE_PREPARING) {
            // While preparing there is nothing to pause yet; the flag makes onPrepared pause
            // instead of play.
            player.pauseWhenPrepared = true;
        }
    }

    /**
     * The page is back before the video finished preparing: it plays once prepared after all.
     */
    public static void goOnPlayOnResume() {
        if (CURRENT_JZVD != null) {
            CURRENT_JZVD.pauseWhenPrepared = false;
        }
    }

    // ----------------------------- playing -----------------------------

    /**
     * Opens the url and plays it once prepared; the player before it stops.
     */
    public void startVideo() {
        if (url == null) {
            return;
        }
        if (CURRENT_JZVD != null && CURRENT_JZVD != this) {
            releaseAllVideos();
        }
        // Frees any earlier MediaPlayer and surface of this view; release may clear the static
        // field, so it is set again on the next line.
        release();
        CURRENT_JZVD = this;
        // release() has just set surface to null, so the new picture surface is normally attached
        // later in onSurfaceTextureAvailable, once the MediaPlayer below exists.
        addTextureView();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            mediaPlayer.setDataSource(url);
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            // Asynchronous: onPrepared or onError follows in a later callback.
            mediaPlayer.prepareAsync();
            onStatePreparing();
        } catch (IOException | RuntimeException e) {
            LogUtil.e(TAG, "startVideo failed: " + e);
            onStateError();
        }
    }

    private void addTextureView() {
        if (textureView != null) {
            textureViewContainer.removeView(textureView);
        }
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        // Index 0 puts the picture beneath any other children of the container.
        textureViewContainer.addView(textureView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * Frees the MediaPlayer and the picture.
     */
    protected void release() {
        // Stops the progress loop first so no refresh stays pending once the MediaPlayer is gone.
        handler.removeCallbacks(progressRunnable);
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPrepared = false;
        pauseWhenPrepared = false;
        if (textureView != null) {
            textureViewContainer.removeView(textureView);
            textureView = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Freed here because onSurfaceTextureDestroyed leaves a kept texture alive.
        if (savedSurfaceTexture != null) {
            savedSurfaceTexture.release();
            savedSurfaceTexture = null;
        }
        // From here on the static back-key and lifecycle methods no longer reach this view.
        if (CURRENT_JZVD == this) {
            CURRENT_JZVD = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        isPrepared = true;
        // A page paused during preparation gets a paused, ready video rather than sound in the
        // background.
        if (pauseWhenPrepared) {
            pauseWhenPrepared = false;
            onStatePause();
        } else {
            onStatePlaying();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        onAutoCompletion();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtil.e(TAG, "onError " + what + " - " + extra);
        onStateError();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    /**
     * 播放完成: leaves full screen and frees the player.
     */
    public void onAutoCompletion() {
        // The state is set before release, which keeps it, so the button shows play and a click
        // restarts through startVideo.
        onStateAutoComplete();
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            quitWindowFullscreen();
        }
        release();
    }

    // ----------------------------- states -----------------------------

    public void onStateNormal() {
        currentState = CURRENT_STATE_NORMAL;
        handler.removeCallbacks(progressRunnable);
        resetProgress();
        updateStartImage();
        setControlVisible(true);
    }

    public void onStatePreparing() {
        currentState = CURRENT_STATE_PREPARING;
        resetProgress();
        updateStartImage();
    }

    /**
     * Plays: resumes a paused video, or starts the prepared one. Without a prepared video nothing
     * changes.
     */
    public void onStatePlaying() {
        // Reached from onPrepared, start clicks and resumes; a MediaPlayer must not be started
        // before it is prepared.
        if (mediaPlayer == null || !isPrepared) {
            return;
        }
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
        currentState = CURRENT_STATE_PLAYING;
        updateStartImage();
        // Removing first keeps a single progress loop when playing is entered again.
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
        showControlForAWhile();
    }

    /**
     * Pauses the video. Without a prepared video nothing changes.
     */
    public void onStatePause() {
        if (mediaPlayer == null || !isPrepared) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        currentState = CURRENT_STATE_PAUSE;
        updateStartImage();
        // Cancels a pending hide so the controls stay on while paused.
        handler.removeCallbacks(hideControlRunnable);
        setControlVisible(true);
    }

    public void onStateError() {
        currentState = CURRENT_STATE_ERROR;
        // release keeps currentState, so ERROR stays and the start button offers a retry through
        // startVideo.
        release();
        updateStartImage();
        setControlVisible(true);
    }

    public void onStateAutoComplete() {
        currentState = CURRENT_STATE_AUTO_COMPLETE;
        handler.removeCallbacks(progressRunnable);
        // Fills the bar and copies the total time, since the last tick may have fallen up to one
        // interval short of the end.
        progressBar.setProgress(100);
        currentTimeTextView.setText(totalTimeTextView.getText());
        updateStartImage();
        setControlVisible(true);
    }

    protected void updateStartImage() {
        startButton.setImageResource(currentState == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        // Hidden while preparing, when a click would do nothing.
        startButton.setVisibility(currentState == CURRENT_STATE_PREPARING ? View.INVISIBLE : View.VISIBLE);
    }

    private void resetProgress() {
        progressBar.setProgress(0);
        currentTimeTextView.setText(JZUtils.stringForTime(0));
        totalTimeTextView.setText(JZUtils.stringForTime(0));
    }

    private void updateProgress() {
        if (mediaPlayer == null || !isPrepared) {
            return;
        }
        long position = mediaPlayer.getCurrentPosition();
        long duration = mediaPlayer.getDuration();
        if (duration > 0) {
            // Long math keeps position*100 from overflowing; e.g. 30,000 ms of 120,000 ms gives
            // 25. A non-positive duration leaves the bar as is and avoids dividing by zero.
            progressBar.setProgress((int) (position * 100 / duration));
        }
        currentTimeTextView.setText(JZUtils.stringForTime(position));
        totalTimeTextView.setText(JZUtils.stringForTime(duration));
    }

    protected void setControlVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        bottomContainer.setVisibility(visibility);
        // While preparing the start button stays hidden as updateStartImage set it.
        if (currentState != CURRENT_STATE_PREPARING) {
            startButton.setVisibility(visibility);
        }
    }

    private void showControlForAWhile() {
        setControlVisible(true);
        handler.removeCallbacks(hideControlRunnable);
        handler.postDelayed(hideControlRunnable, CONTROL_SHOW_TIME);
    }

    // ----------------------------- clicks -----------------------------

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.start) {
            onClickStart();
        } else if (id == R.id.fullscreen) {
            // After completion the player is released, so full screen is not toggled.
            if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
                return;
            }
            if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                quitWindowFullscreen();
            } else {
                startWindowFullscreen();
            }
        } else if (id == R.id.surface_container) {
            if (currentState == CURRENT_STATE_PLAYING) {
                // A tap while playing hides shown controls at once or shows hidden ones for
                // CONTROL_SHOW_TIME.
                if (bottomContainer.getVisibility() == View.VISIBLE) {
                    handler.removeCallbacks(hideControlRunnable);
                    setControlVisible(false);
                } else {
                    showControlForAWhile();
                }
            }
        }
    }

    /**
     * The start button: starts, pauses or resumes.
     */
    protected void onClickStart() {
        switch (currentState) {
            case CURRENT_STATE_NORMAL:
            case CURRENT_STATE_ERROR:
            case CURRENT_STATE_AUTO_COMPLETE:
                startVideo();
                break;
            case CURRENT_STATE_PLAYING:
                onStatePause();
                break;
            case CURRENT_STATE_PAUSE:
                onStatePlaying();
                break;
            // PREPARING lands here, so clicks are ignored until the video is prepared.
            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && mediaPlayer != null && isPrepared) {
            // Shows the target time while dragging; the seek itself waits for the finger to lift.
            // E.g. 40 on a 200,000 ms video shows 80,000 ms as 01:20.
            currentTimeTextView.setText(JZUtils.stringForTime(mediaPlayer.getDuration() * progress / 100));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops both loops so the bar is not overwritten under the finger and the controls stay
        // shown.
        handler.removeCallbacks(hideControlRunnable);
        handler.removeCallbacks(progressRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mediaPlayer != null && isPrepared) {
            // The long cast keeps duration times progress from overflowing int; e.g. 60 percent of
            // 90,000 ms seeks to 54,000 ms.
            mediaPlayer.seekTo((int) ((long) mediaPlayer.getDuration() * seekBar.getProgress() / 100));
        }
        // When paused the loop is not restarted, so the labels keep the dragged time until playing
        // resumes.
        if (currentState == CURRENT_STATE_PLAYING) {
            handler.post(progressRunnable);
            showControlForAWhile();
        }
    }

    // ----------------------------- full screen -----------------------------

    private void startWindowFullscreen() {
        Activity activity = JZUtils.scanForActivity(getContext());
        // Without an Activity or a ViewGroup parent the view cannot be moved, so nothing changes.
        if (activity == null || !(getParent() instanceof ViewGroup)) {
            return;
        }
        normalParent = (ViewGroup) getParent();
        // Parent, index and layout params are saved so quitWindowFullscreen can put the view back
        // in the same slot.
        normalIndex = normalParent.indexOfChild(this);
        normalLayoutParams = getLayoutParams();
        // Detaching the TextureView destroys its surface callback target; the kept texture is set
        // back when it is available again.
        normalParent.removeView(this);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        currentScreen = SCREEN_WINDOW_FULLSCREEN;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.setRequestedOrientation(FULLSCREEN_ORIENTATION);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
    }

    private void quitWindowFullscreen() {
        Activity activity = JZUtils.scanForActivity(getContext());
        // When not in full screen the move is skipped, but the window flag and orientation below
        // are still reset.
        if (normalParent != null && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
            // The index is clamped to the child count; e.g. a saved index 3 with only 2 children
            // left adds the view at the end.
            normalParent.addView(this, Math.min(normalIndex, normalParent.getChildCount()), normalLayoutParams);
            normalParent = null;
        }
        currentScreen = SCREEN_WINDOW_NORMAL;
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.setRequestedOrientation(NORMAL_ORIENTATION);
        }
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
    }

    // ----------------------------- picture -----------------------------

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The first texture is wrapped in a Surface and handed to the MediaPlayer; later ones
        // after a move reuse the kept texture.
        if (savedSurfaceTexture == null) {
            savedSurfaceTexture = surfaceTexture;
            surface = new Surface(surfaceTexture);
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(surface);
            }
        } else {
            // Back from a move in or out of full screen: the kept picture goes on.
            textureView.setSurfaceTexture(savedSurfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    /**
     * Returning true would tell the TextureView to free the texture itself, which happens only
     * when none is kept.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Kept for the player; release() frees it.
        return savedSurfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
