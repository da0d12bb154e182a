/*
 * Drives a media player through the IMedia contract and passes its events to the video view
 * returned by VideoPlayerManager.getCurrentvd(). prepare builds a new player from the application
 * context of the current activity, registers this object for all six listener types and prepares
 * currentDataSource as a URL; onPrepared then starts playback. Errors, seek completion, buffering
 * and info codes are forwarded only while a current view exists, and video sizes are stored in
 * MediaManager. The position is not read from the player but cached from CurrentPosition info
 * events.
 */
package com.torretix.page.video.legacy;

import android.view.Surface;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;

import hx.infrastructure.android.app.ActivityStackManager;
import com.torretix.util.LogUtils;

public class MediaSystem extends IMedia implements IPlayer.OnPreparedListener,
        IPlayer.OnCompletionListener,
        IPlayer.OnSeekCompleteListener,
        IPlayer.OnErrorListener,
        IPlayer.OnInfoListener,
        IPlayer.OnVideoSizeChangedListener {
    private AliPlayer mAliyunVodPlayer;
    private long mCurrentPosition = 0;

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void start() {
        // Uses the player without a null check, so prepare must have built it first; seekTo and
        // onPrepared have the same requirement.
        mAliyunVodPlayer.start();
    }

    @Override
    public void prepare() {
        try {
            // Cleared so that a position from the previous source is not reported before the new
            // player sends one.
            mCurrentPosition = 0;
            mAliyunVodPlayer = AliPlayerFactory.createAliPlayer(ActivityStackManager.getAppManager().currentActivity().getApplicationContext());
            mAliyunVodPlayer.enableLog(false);
            //设置准备成功监听
            mAliyunVodPlayer.setOnPreparedListener(this);
            //设置播放完成监听
            mAliyunVodPlayer.setOnCompletionListener(this);
            //设置seek完成监听
            mAliyunVodPlayer.setOnSeekCompleteListener(this);
            //设置播放错误监听
            mAliyunVodPlayer.setOnErrorListener(this);
            //设置播放信息监听Info
            mAliyunVodPlayer.setOnInfoListener(this);
            //设置视频尺寸改变监听
            mAliyunVodPlayer.setOnVideoSizeChangedListener(this);

            //设置播放器源
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(currentDataSource.toString());
            mAliyunVodPlayer.setDataSource(urlSource);
            mAliyunVodPlayer.prepare();
        } catch (Exception e) {
            // Any failure during setup is printed and not rethrown, so callers get no signal from
            // this method.
            e.printStackTrace();
        }
    }

    @Override
    public void pause() {
        if (mAliyunVodPlayer != null){
            mAliyunVodPlayer.pause();
        }
    }

    @Override
    public void seekTo(long time) {
        try {
            // The position is narrowed to int, so values past Integer.MAX_VALUE ms wrap; an
            // IllegalStateException from the player is printed and ignored.
            mAliyunVodPlayer.seekTo((int)time);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        if (mAliyunVodPlayer != null){
            mAliyunVodPlayer.release();
        }

    }

    @Override
    public long getCurrentPosition() {
        return mCurrentPosition;
    }

    @Override
    public long getDuration() {
        if (mAliyunVodPlayer != null){
            return mAliyunVodPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public void setSurface(Surface surface) {
        if (mAliyunVodPlayer != null){
            mAliyunVodPlayer.setSurface(surface);
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mAliyunVodPlayer != null) {
            // The player takes a single volume, and rightVolume is the value passed.
            mAliyunVodPlayer.setVolume(rightVolume);
        }
    }

    @Override
    public void onCompletion() {
        if (VideoPlayerManager.getCurrentvd() != null) {
            VideoPlayerManager.getCurrentvd().onAutoCompletion();
        }
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        if (VideoPlayerManager.getCurrentvd() != null) {
            VideoPlayerManager.getCurrentvd().onError(errorInfo.getCode().getValue(),errorInfo.getMsg());
            LogUtils.d("Video_Media_System", "errorCode = " + errorInfo.getCode().getValue() + " errorMsg = " + errorInfo.getMsg() + " errorExtra = " + errorInfo.getExtra());
        }
    }

    @Override
    public void onInfo(InfoBean infoBean) {
        if (VideoPlayerManager.getCurrentvd() != null) {
            InfoCode infoCode = infoBean.getCode();
            if (infoCode == null){
                return;
            }
            switch (infoCode) {
                case AutoPlayStart:
                    // 仅在准备中(1)或切换地址准备中(2)状态下回调准备完成
                    if (VideoPlayerManager.getCurrentvd().currentState == VideoPlayer.CURRENT_STATE_PREPARING ||
                            VideoPlayerManager.getCurrentvd().currentState == VideoPlayer.CURRENT_STATE_PREPARING_CHANGING_URL) {
                        VideoPlayerManager.getCurrentvd().onPrepared();
                    }
                    break;
                case CurrentPosition:
                    // This is the only place mCurrentPosition changes apart from the reset in
                    // prepare, and getCurrentPosition returns this value.
                    mCurrentPosition = infoBean.getExtraValue();
                    break;
                case BufferedPosition:
                    VideoPlayerManager.getCurrentvd().setBufferProgress((int) infoBean.getExtraValue());
                    break;
                default:
                    // Any other code is passed on as its numeric value, with the extra value
                    // narrowed to int.
                    VideoPlayerManager.getCurrentvd().onInfo(infoBean.getCode().getValue(), (int) infoBean.getExtraValue());
                    break;
            }
        }
    }

    @Override
    public void onPrepared() {
        mAliyunVodPlayer.start();
        // The match is a case-insensitive substring test on the whole source string, so a path
        // such as clip.MP4 notifies the view here. Other sources reach the view's onPrepared only
        // through the AutoPlayStart info event, which checks the preparing states first.
        if (currentDataSource.toString().toLowerCase().contains("mp3") || currentDataSource.toString().toLowerCase().contains("mp4") || currentDataSource.toString().toLowerCase().contains("wav")) {
            if (VideoPlayerManager.getCurrentvd() != null) {
                VideoPlayerManager.getCurrentvd().onPrepared();
            }
        }
    }

    @Override
    public void onSeekComplete() {
        if (VideoPlayerManager.getCurrentvd() != null) {
            VideoPlayerManager.getCurrentvd().onSeekComplete();
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        // The size is stored in the shared MediaManager before the view is told, so the new values
        // are already in place when it is notified.
        MediaManager.instance().currentVideoWidth = width;
        MediaManager.instance().currentVideoHeight = height;
        if (VideoPlayerManager.getCurrentvd() != null) {
            VideoPlayerManager.getCurrentvd().onVideoSizeChanged();
        }
    }

}
