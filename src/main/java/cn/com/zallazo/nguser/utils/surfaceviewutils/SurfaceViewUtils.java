/*
 * Drives a MediaPlayer that streams url onto a SurfaceView and reports its state to the caller's
 * Handler as integer codes. setLayout wires the views and starts preparing. The surface callback
 * rebuilds the player whenever a valid surface appears, and onPrepared sizes the seek bar, shows
 * the duration, and starts playback along with a background thread that copies the position into
 * the seek bar while seekBarAuto stays set. The host's onPause, onResume and onDestroy steer these
 * steps through flags that all the callbacks share. Drag gestures map to seeking, volume and
 * brightness, scaled by the screen size.
 */
package cn.com.zallazo.nguser.utils.surfaceviewutils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.activity.articles.VideosDetailsActivity;
import cn.com.zallazo.nguser.utils.Utils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class SurfaceViewUtils {
    private Context context;
    private Handler handler;
    private LinearLayout linearLayout;

    private SurfaceView surfaceView;
    MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private String url;
    SeekBar seekBar;
    private TextView tvTime;
    /**
     * The seek-bar thread loops only while this is true; volatile so a write from the main thread
     * ends the loop.
     */
    volatile boolean seekBarAuto;
    /**
     * isPause keeps onPrepared from starting playback, isCreated marks a live surface, and
     * isPrepared is set once onPrepared has run.
     */
    private boolean isPause,isCreated,isPrepared;
    /**
     * Set when the surface is destroyed; the seek-bar loop and onProgressChanged check it before
     * touching the player.
     */
    volatile boolean isDestory;
    private ImageView ivLoading;
    /**
     * Screen size in pixels, used as the divisor that turns drag distances into seek, volume and
     * brightness amounts.
     */
    private float width,height;
    private AudioManager mAudioManager;
    /**
     * False after a pause or completion; onResume uses it to choose between resuming playback and
     * staying stopped.
     */
    private boolean isRun=true;
    private boolean isAll;
    private String allTime;
    /**
     * The surface height at setLayout time, which setScreenTwo restores.
     */
    private float svHeight;
    private AnimationDrawable animationDrawable;
    private TextView tvSpeed;
    private ImageView ivSpeed;
    private SurfaceViewProgressBar pbVolume;
    private SurfaceViewProgressBar pbLight;
    /**
     * Playback position in ms saved by onPause and reapplied after the next preparation; -1 means
     * none is pending.
     */
    private int currentPosition=-1;

    /** The definition picked in the player's menu (CustomerPopwindow); the stream is one, so it is only kept. */
    private static final int DEFINITION_SUPER = 2, DEFINITION_HEIGHT = 1, DEFINITION_ORI = 0;
    private static int sDefinition = DEFINITION_HEIGHT;

    public static void setSuperDefinition() {
        sDefinition = DEFINITION_SUPER;
    }

    public static void setHeightDefinition() {
        sDefinition = DEFINITION_HEIGHT;
    }

    public static void setOriDefinition() {
        sDefinition = DEFINITION_ORI;
    }

    public SurfaceViewUtils(String url, Context context, Handler handler) {
        this.url = url;
        this.context = context;
        this.handler = handler;
    }
    /**
     * The order matters: startAnimation runs before playVideo, whose failure path stops
     * animationDrawable, and init registers the surface callback that later rebuilds the player.
     */
    public void setLayout(SurfaceView sv, SeekBar sb, ImageView iv, LinearLayout ll, TextView tv){
        surfaceView=sv;
        seekBar=sb;
        ivLoading=iv;
        linearLayout=ll;
        tvTime=tv;
        svHeight=sv.getHeight();
        startAnimation();
        init();
        initSeekBar();
        playVideo();
    }
    /**
     * Must be called before any drag gesture, since the seek, volume and brightness methods write
     * to these views.
     */
    public void setTouchView(TextView tv, ImageView iv, SurfaceViewProgressBar pbv,
                             SurfaceViewProgressBar pbl) {
        tvSpeed=tv;
        ivSpeed=iv;
        pbVolume=pbv;
        pbLight=pbl;
    }

    private void init(){
        surfaceHolder=surfaceView.getHolder();
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(new Callback());
        surfaceHolder.setKeepScreenOn(true);
        width= DensityUtils.getScreenWidth(context);
        height= DensityUtils.getScreenHeight(context);
        mAudioManager= (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    private void initSeekBar() {
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener());
    }
    /**
     * The cast requires video_loading to be a frame-animation drawable.
     */
    private void startAnimation(){
        linearLayout.setVisibility(View.VISIBLE);
        ivLoading.setVisibility(View.VISIBLE);
        ivLoading.setImageResource(R.drawable.video_loading);
        animationDrawable= (AnimationDrawable) ivLoading.getDrawable();
        animationDrawable.start();
    }
    /**
     * Builds a new player every time, with all listeners attached before prepareAsync.
     * prepareAsync returns at once, and playback begins in OnPreparedListener. An IOException from
     * setDataSource posts code 4, the same code onError sends, and hides the loading image.
     */
    private void playVideo() {
        mediaPlayer=new MediaPlayer();
        mediaPlayer.reset();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setOnCompletionListener(new OnCompletionListener());
        mediaPlayer.setOnPreparedListener(new OnPreparedListener());
        mediaPlayer.setOnErrorListener(new OnErrorListener());
        mediaPlayer.setOnBufferingUpdateListener(new OnBufferingUpdateListener());
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            setMessage(4);
            if(animationDrawable!=null){
                animationDrawable.stop();
            }
            ivLoading.setVisibility(View.GONE);
        }
    }
    public void play(){
        mediaPlayer.start();
        // isAll is set by onCompletion, or by onResume when it leaves playback stopped, so play
        // restarts the seek-bar thread, which exited when seekBarAuto was cleared.
        isRun=true;
        if(isAll==true){
            isAll=false;
            seekBarAuto=true;
            new Thread(runnable).start();
        }
    }
    public void stop(){
        mediaPlayer.stop();
    }
    /**
     * isRun is cleared only when something was playing, so onResume after a pause while stopped
     * behaves the same.
     */
    public void pause(){
        if(mediaPlayer.isPlaying()){
            isRun=false;
            mediaPlayer.pause();
        }
    }
    /**
     * Ending seekBarAuto stops the seek-bar thread; the player itself is released in
     * surfaceDestroyed, not here.
     */
    private void clear(){
        seekBarAuto=false;
        seekBar.clearFocus();
        mediaPlayer=null;
        surfaceHolder=null;
        mAudioManager=null;
        if(animationDrawable!=null && animationDrawable.isRunning()){
            animationDrawable.stop();
            animationDrawable=null;
        }
    }
    /**
     * The position is saved so that a player rebuilt on the next surface resumes there through
     * onPrepared; any exception is printed and ignored.
     */
    public void onPause(){
        isPause=true;
        try {
            if(mediaPlayer!=null){
                seekBarAuto=false;
                currentPosition=mediaPlayer.getCurrentPosition();
                mediaPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * With no destroyed surface, four cases follow. Prepared and running restarts playback and the
     * thread and posts 2. Prepared but stopped sets isAll so play restarts the thread, and posts
     * 3. Unprepared with no surface, or no player at all, rebuilds from scratch. If isDestory is
     * set, nothing happens and surfaceCreated restarts things instead.
     */
    public void onResume(){
        isPause=false;
        // Set before any thread below starts, so that thread's loop runs.
        seekBarAuto=true;
        if(!isDestory){
            if(mediaPlayer!=null){
                if(isPrepared){
                    if(isRun){
                        mediaPlayer.start();
                        new Thread(runnable).start();
                        setMessage(2);
                    }else{
                        isAll=true;
                        setMessage(3);
                    }
                }else{
                    // When a surface exists, surfaceCreated has already started preparing a fresh
                    // player, so nothing is needed.
                    if(!isCreated){
                        setMessage(7);
                        startAnimation();
                        playVideo();
                        initSeekBar();
                        new Thread(runnable).start();
                    }
                }
            }else{
                setMessage(7);
                startAnimation();
                playVideo();
                initSeekBar();
                new Thread(runnable).start();
            }
        }
    }
    public void onDestroy(){
        try{
            if(mediaPlayer!=null){
                clear();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    private class Callback implements SurfaceHolder.Callback{

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Surface surface=holder.getSurface();
            if(surface!=null){
                boolean b = Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH;
                boolean flag =!surface.isValid();
                // Only start playback once the surface is valid
                if ((!flag || b) && !flag) {
                    isDestory=false;
                    isCreated=true;
                    isPrepared=false;
                    setMessage(7);
                    startAnimation();
                    if(mediaPlayer!=null){
                        mediaPlayer.release();
                    }
                    playVideo();
                    mediaPlayer.setDisplay(holder);
                }
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Set before release so the seek-bar loop and onProgressChanged stop calling into the
            // player.
            isDestory=true;
            isCreated=false;
            surfaceView.clearFocus();
            mediaPlayer.release();
        }
    }

    private class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener{

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The seek-bar thread's setProgress calls also arrive here with fromUser false and
            // only refresh the label. A user drag to 65000 seeks to 65000 ms, resumes playback if
            // it was stopped, and shows "01:05/" plus the total.
            if(progress>=0 && fromUser){
                mediaPlayer.seekTo(progress);
                if(!mediaPlayer.isPlaying()){
                    setMessage(2);
                    mediaPlayer.start();
                }
            }
            if(!isDestory){
                tvTime.setText(formatTime(mediaPlayer.getCurrentPosition())+"/"+allTime);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }
    // Keeps the seek bar in step with the playback position while seekBarAuto is set
    private Runnable runnable=new Runnable() {
        @Override
        public void run() {
            try{
                while(seekBarAuto){
                    if(!isDestory){
                        if(mediaPlayer!=null && mediaPlayer.isPlaying()){
                            int position=mediaPlayer.getCurrentPosition();
                            seekBar.setProgress(position);
                        }
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    };

    private class OnBufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener{

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {

        }
    }

    private class OnErrorListener implements MediaPlayer.OnErrorListener{

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            setMessage(4);
            mp.stop();

            linearLayout.setVisibility(View.VISIBLE);
            surfaceView.clearFocus();
            mp.release();

            if(animationDrawable!=null){
                animationDrawable.stop();
            }
            ivLoading.setVisibility(View.GONE);

            return false;
        }
    }

    private class OnPreparedListener implements MediaPlayer.OnPreparedListener{

        @Override
        public void onPrepared(MediaPlayer mp) {
            isPrepared=true;
            seekBarAuto=true;
            seekBar.setMax(mp.getDuration());
            allTime=formatTime(mp.getDuration());
            tvTime.setText("00:00"+"/"+allTime);
            mp.setDisplay(surfaceHolder);
            if(!isPause){
                new Thread(runnable).start();
                mp.start();
            }
            // Only a positive saved position is applied, and it is then cleared so a later
            // preparation does not seek again.
            if(currentPosition>0){
                mp.seekTo(currentPosition);
                currentPosition=-1;
            }
            setMessage(5);
            if(animationDrawable!=null && animationDrawable.isRunning()){
                animationDrawable.stop();
                animationDrawable=null;
            }
        }
    }

    private class OnCompletionListener implements MediaPlayer.OnCompletionListener{

        @Override
        public void onCompletion(MediaPlayer mp) {
            seekBarAuto=false;
            setMessage(3);
            mp.seekTo(0);
            seekBar.setProgress(0);
            isAll=true;
            isRun=false;
        }
    }
    /**
     * UTC keeps the local offset from shifting the value; 65000 gives "01:05". The hour part is
     * not printed.
     */
    private String formatTime(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(new Date(time));
    }

    /**
     * Swaps the screen figures: when they were read in portrait, 1080x1920 makes the surface 1920
     * wide and 1080 high to fill the turned screen.
     */
    public void setScreenone() {
        ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
        layoutParams.height= DensityUtils.getScreenWidth(context);
        layoutParams.width= DensityUtils.getScreenHeight(context);
        surfaceView.setLayoutParams(layoutParams);
    }
    /**
     * Width comes from the screen height, and the height goes back to the value captured in
     * setLayout.
     */
    public void setScreenTwo() {
        ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
        int width= DensityUtils.getScreenHeight(context);
        layoutParams.height= (int) svHeight;
        layoutParams.width=width;
        surfaceView.setLayoutParams(layoutParams);
    }

    /**
     * Uses a pooled Message; what each code means is up to the handler.
     */
    private void setMessage(int what) {
        Message message=Message.obtain();
        message.what =what;
        handler.sendMessage(message);
    }
    /**
     * A drag across the full screen width maps to the whole duration. With width 1080, a 108-pixel
     * drag and a 600000 ms video, it moves back 60000 ms, clamped at 0.
     */
    public void backward(float deltaX) {
        ivSpeed.setImageResource(R.drawable.icon_video_view_back);
        int progress = (int) (-deltaX / width * mediaPlayer.getDuration());
        int now = Math.max(mediaPlayer.getCurrentPosition() + progress, 0);
        mediaPlayer.seekTo(now);
        seekBar.setProgress(now);
        tvSpeed.setText(formatTime(now) + "/" + allTime);
    }
    /**
     * Reaching or passing the end rewinds to 0, pauses and posts 3 instead of seeking; tvSpeed is
     * left unchanged in that case.
     */
    public void forward(float deltaX) {
        ivSpeed.setImageResource(R.drawable.icon_video_view_faward);
        int progress = (int) (deltaX / width * mediaPlayer.getDuration());
        int now = mediaPlayer.getCurrentPosition() + progress;
        if (now >= mediaPlayer.getDuration()) {
            mediaPlayer.seekTo(0);
            seekBar.setProgress(0);
            mediaPlayer.pause();
            setMessage(3);
        } else {
            mediaPlayer.seekTo(now);
            seekBar.setProgress(now);
            tvSpeed.setText(formatTime(now) + "/" + allTime);
        }
    }
    /**
     * Lowers by volumeSteps and clamps at 0. The bar shows a percentage of max, so volume 9 of 15
     * shows 60.
     */
    public void volumeDown(float deltaY) {
        int deltaV = volumeSteps(deltaY);
        int max = mAudioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume = mAudioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        volume = Math.max(volume - deltaV, 0);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                volume, 0);
        int v = volume * 100 / max;
        pbVolume.setProgress(v);
    }
    /**
     * Same as volumeDown but clamped at the stream maximum.
     */
    public void volumeUp(float deltaY) {
        int deltaV = volumeSteps(deltaY);
        int max = mAudioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume = mAudioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        volume = Math.min(volume + deltaV, max);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                volume, 0);
        int v = volume * 100 / max;
        pbVolume.setProgress(v);
    }
    /**
     * A drag over the full screen height moves brightness by 3×255. With height 1920, a 64-pixel
     * drag gives 25. Results clamp to 0..255. context must be a VideosDetailsActivity or the cast
     * throws.
     */
    public void lightDown(float deltaY) {
        int max = 255;
        int deltaV = (int) (deltaY / height * max * 3);
        int light = LightnessController.getLightness((VideosDetailsActivity) context) - deltaV;
        if (light <= 0) {
            LightnessController.setLightness((VideosDetailsActivity)context, 0);
            pbLight.setProgress(0);
        } else if (light >= 255) {
            LightnessController.setLightness((VideosDetailsActivity)context, 255);
            pbLight.setProgress(max);
        } else {
            LightnessController.setLightness((VideosDetailsActivity)context, light);
            pbLight.setProgress(light);
        }
    }
    public void lightUp(float deltaY) {
        int max = 255;
        int deltaV = (int) (deltaY / height * max * 3);
        int light = LightnessController.getLightness((VideosDetailsActivity) context) + deltaV;
        if (light <= 0) {
            LightnessController.setLightness((VideosDetailsActivity)context, 0);
            pbLight.setProgress(0);
        } else if (light >= 255) {
            LightnessController.setLightness((VideosDetailsActivity)context, 255);
            pbLight.setProgress(max);
        } else {
            LightnessController.setLightness((VideosDetailsActivity)context, light);
            pbLight.setProgress(light);
        }
    }

    /** Where the current touch is: set on ACTION_DOWN, moved along by each adjustment. */
    private float touchLastY = -1;

    public void actionDown(int x, int y) {
        touchLastY = y;
    }

    /**
     * A vertical drag over the player: on the left half it changes the brightness, on the right
     * half the volume (down lowers, up raises); the level bar shows in landscape only.
     */
    public void controlVolumleOrLight(SurfaceView view, MotionEvent event, float downY, float viewWidth) {
        // deltaY is positive for a downward move. The first move after a down, while touchLastY is
        // -1, is measured from downY. lastY keeps the old reference so the volume branch can
        // restore it.
        float y = event.getY();
        float lastY = touchLastY;
        float deltaY = y - (touchLastY < 0 ? downY : touchLastY);
        touchLastY = y;
        if (deltaY == 0) {
            return;
        }
        boolean landscape = !Utils.isScreenOriatationPortrait(context);
        if (event.getX() < viewWidth / 2) {
            if (landscape) {
                ((View) pbLight.getParent()).setVisibility(View.VISIBLE);
            }
            if (deltaY > 0) {
                lightDown(Math.abs(deltaY));
            } else {
                lightUp(Math.abs(deltaY));
            }
        } else {
            if (landscape) {
                ((View) pbVolume.getParent()).setVisibility(View.VISIBLE);
            }
            // Moves shorter than one volume step keep the reference point, so slow drags add up.
            if (volumeSteps(deltaY) == 0) {
                touchLastY = lastY;
                return;
            }
            if (deltaY > 0) {
                volumeDown(Math.abs(deltaY));
            } else {
                volumeUp(Math.abs(deltaY));
            }
        }
    }

    /**
     * Re-fetches the AudioManager because clear() nulls it. A full screen height equals three
     * times the maximum number of steps: with height 1920 and max 15, that is one step per 42.7
     * pixels, so a 40-pixel move gives 0.
     */
    private int volumeSteps(float deltaY) {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);
        }
        return (int) (Math.abs(deltaY) / height
                * mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 3);
    }

    /** The gesture ended: the volume and brightness bars go away. */
    public void hideVolumeLightProgressbar(LinearLayout volumeBox, LinearLayout lightBox) {
        // Reset so the next gesture measures from its own downY.
        touchLastY = -1;
        volumeBox.setVisibility(View.GONE);
        lightBox.setVisibility(View.GONE);
    }

}
