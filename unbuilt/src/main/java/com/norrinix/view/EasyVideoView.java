/*
 * Plays a video from a URI on a SurfaceView, with a mute toggle, and reports playback events to a
 * VideoListener. Playback starts only when a start has been asked for and the surface exists:
 * startVideo plays at once or sets a flag that surfaceCreated acts on. When the surface is
 * destroyed the position is saved and the player paused. When it comes back, the player seeks to
 * that position and resumes unless the video had finished. After preparation a Handler polls the
 * position until half the length is reached, then calls onVideoMiddle and stops polling.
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

import com.norrinix.ReaperLog;
import com.norrinix.loader.R;

public class EasyVideoView extends RelativeLayout {
    public static final int MUTE_BUTTON_VISIBLE = 1;
    public static final int MUTE_BUTTON_INVISIBLE = 0;
    public static final int VIDEO_DEFAULT_RING = 1;
    public static final int VIDEO_DEFAULT_MUTE = 0;
    private String TAG = "EasyVideoView";
    private final static int HANDLER_SEND_MESSAGE_AGAIN = 100;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    /**
     * Holds the playback position in milliseconds saved by surfaceDestroyed, not the media length;
     * zero means nothing was saved, so surfaceCreated neither seeks nor resumes.
     */
    private int duration ;
    private ImageView slienceView;
    private boolean isSilence = false;
    private String uri;
    private volatile boolean surfaceCreated;
    /**
     * Set when a start is asked for before the surface exists; surfaceCreated then plays and
     * clears it.
     */
    private volatile boolean startVideo;
    /**
     * Marks that the surface was torn down mid-session, so the next resume or prepare reports
     * onVideoAdContinuePlay instead of a fresh start.
     */
    private boolean isDestroy = false;
    /**
     * Keeps a recreated surface from restarting a video that already finished.
     */
    private boolean isComplete = false;
    private VideoListener videoListen;
    /**
     * Both fields default to 0, so with this config init hides the mute button and starts muted.
     */
    private VideoConfig easyVideoConfig = new VideoConfig();

    public EasyVideoView(Context context) {
        this(context, null);
    }

    public EasyVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        duration=0;
        init();
    }

    private void init() {
        ReaperLog.logInfoTagged(TAG, "init");
        LayoutInflater.from(getContext()).inflate(R.layout.reaper_easy_video_layout, this, true);
        slienceView = (ImageView) findViewById(R.id.slience_view);
        mediaPlayer = new MediaPlayer();

        // The config is read here, during construction. A config passed later to setVideoConfig
        // is applied there.
        if(easyVideoConfig.getMuteBtnVisible() == MUTE_BUTTON_VISIBLE) {
            slienceView.setVisibility(VISIBLE);

            if(easyVideoConfig.getVoiceDefault() == VIDEO_DEFAULT_RING) {
                isSilence = true;
                mediaPlayer.setVolume(1, 1);
                slienceView.setBackground(getResources().getDrawable(R.drawable.reaper_ic_qs_ring_mode));

            } else {
                isSilence = false;
                mediaPlayer.setVolume(0,0);
                slienceView.setBackground(getResources().getDrawable(R.drawable.reaper_ic_qs_mute_mode));
            }
        } else {
            // The default config lands here: muteBtnVisible 0 hides the button and voiceDefault 0
            // takes the else path below, giving volume 0 and isSilence true.
            slienceView.setVisibility(GONE);
            if(easyVideoConfig.getVoiceDefault() == VIDEO_DEFAULT_RING) {
                isSilence = false;
                mediaPlayer.setVolume(1, 1);
                slienceView.setBackground(getResources().getDrawable(R.drawable.reaper_ic_qs_ring_mode));

            } else {
                isSilence = true;
                mediaPlayer.setVolume(0,0);
                slienceView.setBackground(getResources().getDrawable(R.drawable.reaper_ic_qs_mute_mode));
            }
        }
        // Each tap flips between volume 0 and full volume based on isSilence and swaps the
        // drawable to match.
        slienceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSilence) {
                    mediaPlayer.setVolume(0, 0);
                    slienceView.setBackground(getResources().getDrawable(R.drawable.reaper_ic_qs_mute_mode));
                    isSilence = true;
                } else {
                    mediaPlayer.setVolume(1, 1);
                    slienceView.setBackground(getResources().getDrawable(R.drawable.reaper_ic_qs_ring_mode));
                    isSilence = false;
                }

            }
        });
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        // surfaceHolder is assigned just below; these callbacks run after construction, so they
        // see it set.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                ReaperLog.logInfoTagged(TAG, "surfaceCreated");
                if (mediaPlayer == null) {
                    return;
                }
                mediaPlayer.setDisplay(surfaceHolder);
                surfaceCreated = true;
                // Seeks to the saved position first, so a resume continues where surfaceDestroyed
                // paused.
                if (duration > 0) {
                    mediaPlayer.seekTo(duration);
                }
                // A pending start request wins: play() resets the player and loads from the
                // beginning, so the saved position is not used.
                if (startVideo) {
                    play();
                    startVideo = false;
                } else if (duration > 0 && !isComplete) {
                    mediaPlayer.start();
                    if (isDestroy) {
                        isDestroy = false;
                        if (videoListen != null) {
                            videoListen.onVideoAdContinuePlay();
                        }
                    }
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                ReaperLog.logInfoTagged(TAG, "surfaceChanged");
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                ReaperLog.logInfoTagged(TAG, "surfaceDestroyed");
                isDestroy = true;
                surfaceCreated = false;
                if (mediaPlayer == null) {
                    return;
                }
                // Saves the position before pausing, so the recreated surface can seek back to it.
                duration = mediaPlayer.getCurrentPosition();
                mediaPlayer.pause();
                // No paused event is sent once the video has completed.
                if (videoListen != null && !isComplete) {
                    videoListen.onVideoAdPaused();
                }
            }
        });
        surfaceHolder = surfaceView.getHolder();

        // Playback starts as soon as prepareAsync finishes. On a first start, the halfway check is
        // scheduled 100 ms later (1000 / 10); a prepare after a surface teardown reports
        // continue-play instead and schedules no check. Nothing is scheduled while no listener is
        // set.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                ReaperLog.logInfoTagged(TAG, "onPrepared");
                mp.start();
                if (null != videoListen) {
                    videoListen.onVideoLoad();
                    if (isDestroy) {
                        isDestroy = false;
                        videoListen.onVideoAdContinuePlay();
                    } else {
                        videoListen.onVideoAdStartPlay();
                        Message message = playStateHandler.obtainMessage(HANDLER_SEND_MESSAGE_AGAIN);
                        playStateHandler.sendMessageDelayed(message, 1000 / 10);
                    }
                }
            }
        });

        // Clearing surfaceCreated makes a later startVideo only set the pending flag. Returning
        // false lets MediaPlayer go on to call the completion listener.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (null != videoListen) {
                    videoListen.onVideoError();
                }
                surfaceCreated = false;
                return false;
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ReaperLog.logInfoTagged(TAG, "onCompletion");
                isComplete = true;
                if (videoListen != null) {
                    videoListen.onVideoComplete();
                }
            }
        });
    }

    private void play() {
        ReaperLog.logInfoTagged(TAG, "play");
        // reset() clears the data source and display, so the display must be set again before
        // prepareAsync(). prepareAsync() fires onPrepared, which starts playback.
        mediaPlayer.reset();
        mediaPlayer.setDisplay(surfaceHolder);

        try {
            String path;
            // The same setDataSource and prepareAsync sequence runs in both branches; only the
            // path differs.
            if (uri == null){
                // fallback video when no uri was set
                path = "https://video.example/video/sample.mp4";
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepareAsync();
            } else {
                path = uri;
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears every state flag, drops pending halfway checks and releases the player. The null
     * checks in the surface callbacks then make them return early.
     */
    public void resetView() {
        isSilence = false;
        isDestroy = false;
        isComplete = false;
        surfaceCreated = false;
        startVideo = false;
        if (null != playStateHandler) {
            playStateHandler.removeCallbacksAndMessages(null);
        }

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void setUri(String dataUri) {
        uri = dataUri;
    }

    /**
     * Plays at once when the surface exists; otherwise it records the request for surfaceCreated
     * to carry out.
     */
    public void startVideo() {
        ReaperLog.logInfoTagged(TAG, "startVideo surfaceCreated:"+surfaceCreated+",isDestroy:"+isDestroy);
        if (surfaceCreated) {
            startVideo = false;
            play();
        } else {
            startVideo = true;
        }
    }

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the view.
     */
    private Handler playStateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case HANDLER_SEND_MESSAGE_AGAIN:
                    // This local duration is the media length and shadows the field that holds the
                    // saved position.
                    int duration = mediaPlayer.getDuration();
                    int currentPosition = mediaPlayer.getCurrentPosition();

                    ReaperLog.logInfoTagged(TAG, "playStateHandler handleMessage duration\uff1a " + duration + ", currentPosition: " + currentPosition);

                    // A negative length or position, such as an unknown length, ends polling
                    // without reporting anything.
                    if (duration < 0 || currentPosition < 0) {
                        return;
                    }
                    // Compares twice the position with the length to test for halfway without
                    // dividing; at 15000 of 30000 it fires.
                    if (currentPosition * 2 >= duration) {
                        videoListen.onVideoMiddle();
                        ReaperLog.logInfoTagged(TAG, "show video half");
                    } else {
                        // Waits until the halfway point, rounded up so the wait stays positive.
                        // For a length of 30000 and a position of 100, the next check runs after
                        // 14900 ms.
                        long sendMessageTimeInterval = (duration + 1) / 2 - currentPosition;
                        if (sendMessageTimeInterval > 0){
                            sendMessageDelayed(obtainMessage(HANDLER_SEND_MESSAGE_AGAIN), sendMessageTimeInterval);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void setListener(VideoListener lis) {
        videoListen = lis;
    }

    /**
     * Applies the config at once. Here isSilence true means muted, matching the tap toggle. For
     * example, voiceDefault 1 gives isSilence false, volume 1 and the ring drawable. A null config
     * is stored but not applied.
     */
    public void setVideoConfig(VideoConfig config) {
        easyVideoConfig = config;
        if (config != null && mediaPlayer != null) {
            slienceView.setVisibility(config.getMuteBtnVisible() == MUTE_BUTTON_VISIBLE ? VISIBLE : GONE);
            isSilence = config.getVoiceDefault() != VIDEO_DEFAULT_RING;
            mediaPlayer.setVolume(isSilence ? 0 : 1, isSilence ? 0 : 1);
            slienceView.setBackground(getResources().getDrawable(isSilence ? R.drawable.reaper_ic_qs_mute_mode : R.drawable.reaper_ic_qs_ring_mode));
        }
    }

    /**
     * Builds a config only when the field is null, which happens only after setVideoConfig(null),
     * because the field starts with a default. The built config is stored but not applied to the
     * button or the player.
     */
    public void easyVideoConfigBuild(int mnvisble , int vodefault) {
        if (easyVideoConfig == null) {
            easyVideoConfig = new VideoConfig();
            easyVideoConfig.setMuteBtnVisible(mnvisble);
            easyVideoConfig.setVoiceDefault(vodefault);
        } else {
            ReaperLog.logInfoTagged(TAG, "config not null");
        }
    }

    /**
     * Attaching asks for playback; if the surface is not ready yet, the request waits for
     * surfaceCreated.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        //after the view was attached to window, start playing or wait for the surface
        ReaperLog.logInfoTagged(TAG, "onAttachedToWindow, startVideo");
        startVideo();
    }

    public interface VideoListener {
        void onVideoLoad();
        void onVideoAdStartPlay();
        void onVideoMiddle();
        void onVideoAdPaused();
        void onVideoAdContinuePlay();
        void onVideoError();
        void onVideoComplete();
    }

    /**
     * Values are compared with the MUTE_BUTTON_* and VIDEO_DEFAULT_* constants; any value other
     * than 1 counts as a hidden button or a muted start.
     */
    public static class VideoConfig {
        public int muteBtnVisible = 0;
        public int voiceDefault = 0;
        public void setVoiceDefault(int vd) {
            voiceDefault = vd;
        }
        public int getVoiceDefault() {
            return voiceDefault;
        }
        public void setMuteBtnVisible(int mnv) {
            muteBtnVisible = mnv;
        }
        public int getMuteBtnVisible() {
            return muteBtnVisible;
        }
    }
}
