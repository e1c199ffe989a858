/*
 * Plays a single video from a URI on a SurfaceView through a MediaPlayer, with a tappable mute
 * toggle and callbacks to a VideoListener. Attaching to the window calls startVideo, which plays
 * at once if the surface exists or leaves a pending request that surfaceCreated serves. When the
 * surface is destroyed, the playback position is saved and the player pauses; a recreated surface
 * seeks back and resumes. After prepare, the listener hears load and start, and playStateHandler
 * polls until the midpoint to fire onVideoMiddle. resetView clears the flags, drops pending polls
 * and releases the player.
 */
package com.norrinix.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norrinix.loader.R;
import com.norrinix.LogUtil;

public class EasyVideoView extends RelativeLayout {

    public String TAG = "EasyVideoView";

    /**
     * Created in init and set to null only by resetView; the surface callbacks check for that
     * null.
     */
    public MediaPlayer mediaPlayer;
    public SurfaceHolder surfaceHolder;
    /**
     * Despite its name, this holds the playback position in ms saved by surfaceDestroyed; 0 means
     * there is nothing to restore.
     */
    public int duration = 0;

    public ImageView slienceView;
    /**
     * Tracks whether the toggle considers the sound muted; each tap flips it together with the
     * volume and the icon.
     */
    public boolean isSilence = false;
    /**
     * True from surfaceDestroyed until playback resumes; onPrepared uses it to report a continue
     * instead of a fresh start.
     */
    public boolean isDestroy = false;

    /**
     * Set on completion; it stops surfaceCreated from auto-resuming and suppresses the paused
     * callback.
     */
    public boolean isComplete = false;
    public String uri;
    public volatile boolean surfaceCreated;
    /**
     * A play request made while no surface existed, served and cleared in surfaceCreated.
     */
    public volatile boolean startVideo;
    public VideoListener videoListen;
    /**
     * These values are compared against the VideoConfig fields.
     */
    public static final int MUTE_BUTTON_VISIBLE = 1;
    public static final int MUTE_BUTTON_INVISIBLE = 0;
    public static final int VIDEO_DEFAULT_RING = 1;
    public static final int VIDEO_DEFAULT_MUTE = 0;

    public static final int HANDLER_SEND_MESSAGE_AGAIN = 100;

    /**
     * The default config hides the button and starts muted.
     */
    public VideoConfig easyVideoConfig = new VideoConfig();

    // Polls the playback position until half of the video has played, then notifies the listener.
    public Handler playStateHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_SEND_MESSAGE_AGAIN) {
                // This local shadows the field of the same name and holds the real length.
                int duration = mediaPlayer.getDuration();
                int currentPosition = mediaPlayer.getCurrentPosition();
                LogUtil.logInfoIfDebug(TAG, "playStateHandler handleMessage duration： " + duration + ", currentPosition: " + currentPosition);
                // A negative value ends the polling, because no further message is sent.
                if (duration < 0 || currentPosition < 0) {
                    return;
                }

                // Doubling the position avoids rounding. For duration 30000 and position 15000,
                // 30000 >= 30000, so the midpoint fires.
                if (currentPosition * 2 >= duration) {
                    // Polling starts only in onPrepared, inside its listener check.
                    videoListen.onVideoMiddle();
                    LogUtil.logInfoIfDebug(TAG, "show video half");
                } else {
                    // The half is rounded up so the delay stays positive while still before the
                    // middle. For duration 31 and position 15, the next check comes after
                    // 16 - 15 = 1 ms.
                    if ((duration + 1) / 2 - currentPosition > 0) {
                        Message message = obtainMessage(HANDLER_SEND_MESSAGE_AGAIN);
                        this.sendMessageDelayed(message, (duration + 1) / 2 - currentPosition);
                    }
                }
            }
        }
    };


    public EasyVideoView(Context context) {
        this(context, null);
    }

    public EasyVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs after super because it inflates children into this layout.
        init();
    }

    /**
     * Runs from the constructor, so easyVideoConfig is still the default one here. With the
     * defaults the button is gone, isSilence is true and the volume is 0. A config passed later
     * to setVideoConfig is applied there.
     */
    private void init() {
        LogUtil.logInfoIfDebug(TAG, "init");
        // attachToRoot is true, so the layout's children are added directly to this view; it must
        // contain slience_view and surfaceView.
        LayoutInflater.from(getContext()).inflate(R.layout.reaper_easy_video_layout, this, true);
        slienceView = findViewById(R.id.slience_view);
        mediaPlayer = new MediaPlayer();

        if (easyVideoConfig.getMuteBtnVisible() == MUTE_BUTTON_VISIBLE) {
            slienceView.setVisibility(View.VISIBLE);
            if (easyVideoConfig.getVoiceDefault() == VIDEO_DEFAULT_RING) {
                isSilence = true;
                mediaPlayer.setVolume(1f, 1f);
                slienceView.setBackground(getResources().getDrawable(R.drawable.reaper_ic_qs_ring_mode));
            } else {
                isSilence = false;
                mediaPlayer.setVolume(0, 0);
                slienceView.setBackground(getResources().getDrawable(R.drawable.reaper_ic_qs_mute_mode));
            }
        } else {
            slienceView.setVisibility(View.GONE);
            if (easyVideoConfig.getVoiceDefault() == VIDEO_DEFAULT_RING) {
                isSilence = false;
                mediaPlayer.setVolume(1f, 1f);
                slienceView.setBackground(getResources().getDrawable(R.drawable.reaper_ic_qs_ring_mode));
            } else {
                isSilence = true;
                mediaPlayer.setVolume(0, 0);
                slienceView.setBackground(getResources().getDrawable(R.drawable.reaper_ic_qs_mute_mode));
            }
        }

        slienceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isSilence) {
                    mediaPlayer.setVolume(0,0);
                    slienceView.setBackground(getResources().getDrawable(R.drawable.reaper_ic_qs_mute_mode));
                    isSilence = true;
                } else {
                    mediaPlayer.setVolume(1f,1f);
                    slienceView.setBackground(getResources().getDrawable(R.drawable.reaper_ic_qs_ring_mode));
                    isSilence = false;
                }
            }
        });
        SurfaceView surfaceView = findViewById(R.id.surfaceView);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                LogUtil.logInfoIfDebug(TAG, "surfaceCreated");
                if (mediaPlayer == null) {
                    return;
                }
                // Uses the field rather than the parameter; init assigns it the same SurfaceView's
                // holder.
                mediaPlayer.setDisplay(EasyVideoView.this.surfaceHolder);
                surfaceCreated = true;
                // duration holds the position saved in surfaceDestroyed, so a recreated surface
                // seeks back there and resumes.
                if (duration > 0) {
                    mediaPlayer.seekTo(duration);
                    // Resumes only when no fresh play is pending, because play would reset the
                    // player anyway, and when the video has not finished.
                    if (!startVideo && !isComplete) {
                        mediaPlayer.start();
                        isDestroy = false;
                        if (videoListen != null) videoListen.onVideoAdContinuePlay();
                    }
                }
                // A deferred startVideo is served here. play resets the player, so playback starts
                // from the beginning even after the seek above.
                if (startVideo) {
                    EasyVideoView.this.play();
                    startVideo = false;
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                LogUtil.logInfoIfDebug(TAG, "surfaceChanged");
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                LogUtil.logInfoIfDebug(TAG, "surfaceDestroyed");
                isDestroy = true;
                surfaceCreated = false;
                if (mediaPlayer == null) {
                    return;
                }
                // Saved for surfaceCreated to seek back to.
                duration = mediaPlayer.getCurrentPosition();
                mediaPlayer.pause();
                // Once the video has completed, losing the surface is not reported as a pause.
                if (videoListen != null && !isComplete) videoListen.onVideoAdPaused();
            }
        });
        surfaceHolder = surfaceView.getHolder();

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                LogUtil.logInfoIfDebug(TAG, "onPrepared");
                if (videoListen != null) {
                    videoListen.onVideoLoad();
                    // If the surface was lost since the last resume, this prepare is reported as a
                    // continue and midpoint polling is not started again.
                    if (isDestroy) {
                        isDestroy = false;
                        videoListen.onVideoAdContinuePlay();
                    } else {
                        videoListen.onVideoAdStartPlay();
                        Message message = playStateHandler.obtainMessage(HANDLER_SEND_MESSAGE_AGAIN);
                        // The first midpoint check runs 100 ms after prepare.
                        playStateHandler.sendMessageDelayed(message, 100);
                    }
                }
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                // Returning false makes MediaPlayer call the completion listener next, so an error
                // is followed by onVideoComplete.
                if (videoListen != null) videoListen.onVideoError();
                // Cleared so the next startVideo waits for a surface instead of playing at once.
                surfaceCreated = false;
                return false;
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                LogUtil.logInfoIfDebug(TAG, "onCompletion");
                isComplete = true;
                if (videoListen != null) videoListen.onVideoComplete();
            }
        });
    }

    /**
     * reset drops any earlier source. prepare blocks the calling thread. Failures while setting or
     * preparing the source are only printed, and start is then not called.
     */
    private void play() {
        LogUtil.logInfoIfDebug(TAG, "play");
        mediaPlayer.reset();
        mediaPlayer.setDisplay(surfaceHolder);
        try {
            if (uri == null) {
                mediaPlayer.setDataSource("https://media.example/video/default.mp4");
                mediaPlayer.prepare();
            } else {
                mediaPlayer.setDataSource(uri);
                mediaPlayer.prepare();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        mediaPlayer.start();
    }

    public void resetView() {
        this.isSilence = false;
        isDestroy = false;
        isComplete = false;
        surfaceCreated = false;
        startVideo = false;
        if (this.playStateHandler != null) {
            // A null token removes every pending midpoint poll.
            this.playStateHandler.removeCallbacksAndMessages(null);
        }
        if (this.mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void startVideo() {
        LogUtil.logInfoIfDebug(TAG, "startVideo surfaceCreated:" + surfaceCreated + ",isDestroy:" + isDestroy);
        // When the surface is ready, playback starts now and any pending request is dropped.
        // Otherwise the request is left for surfaceCreated.
        if (surfaceCreated) {
            startVideo = false;
            play();
        } else {
            startVideo = true;
        }
    }

    public void setListener(VideoListener videoListener) {
        this.videoListen = videoListener;
    }

    /**
     * A null config is stored but nothing is applied. Otherwise the sound is muted unless
     * voiceDefault is VIDEO_DEFAULT_RING, whatever the button visibility. For example, visible
     * with RING gives volume 1, the ring icon and isSilence false.
     */
    public void setVideoConfig(VideoConfig config) {
        this.easyVideoConfig = config;
        if (config != null && mediaPlayer != null) {
            slienceView.setVisibility(config.getMuteBtnVisible() == MUTE_BUTTON_VISIBLE ? View.VISIBLE : View.GONE);
            isSilence = config.getVoiceDefault() != VIDEO_DEFAULT_RING;
            mediaPlayer.setVolume(isSilence ? 0 : 1f, isSilence ? 0 : 1f);
            slienceView.setBackground(getResources().getDrawable(isSilence ? R.drawable.reaper_ic_qs_mute_mode : R.drawable.reaper_ic_qs_ring_mode));
        }
    }

    /**
     * Builds a config only when easyVideoConfig is null, which happens only after
     * setVideoConfig(null). The values are not applied to the player or the button; setVideoConfig
     * does that.
     */
    public void easyVideoConfigBuild(int muteBtnStatus, int voiceDefault) {
        if (easyVideoConfig == null) {
            VideoConfig videoConfig = new VideoConfig();
            easyVideoConfig = videoConfig;
            videoConfig.setMuteBtnVisible(muteBtnStatus);
            easyVideoConfig.setVoiceDefault(voiceDefault);
        } else {
            LogUtil.logInfoIfDebug(TAG,"config not null");
        }
    }

    public static class VideoConfig {
        public int muteBtnVisible = MUTE_BUTTON_INVISIBLE;
        public int voiceDefault = VIDEO_DEFAULT_MUTE;

        public int getVoiceDefault() {
            return voiceDefault;
        }

        public void setVoiceDefault(int voiceDefault) {
            this.voiceDefault = voiceDefault;
        }

        public void setMuteBtnVisible(int muteBtnVisible) {
            this.muteBtnVisible = muteBtnVisible;
        }

        public int getMuteBtnVisible() {
            return muteBtnVisible;
        }
    }

    /**
     * Every attach calls startVideo, so a view that is detached and attached again plays its URI
     * from the start once a surface is available.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.logInfoIfDebug(TAG, "onAttachedToWindow, startVideo");
        startVideo();
    }

    /**
     * After prepare, onVideoLoad comes first, then either start or continue. onVideoMiddle fires
     * at most once per polling run. Pause and continue follow surface loss and recreation.
     */
    public interface VideoListener {

        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoMiddle();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onVideoError();

        void onVideoComplete();
    }
}
