/*
 * Binds a caller-supplied player to a texture view, opens a URL and relays the player's events to
 * one QILPlayCallback for the life of the session. createSession binds view and player, sets the
 * data source, registers the listeners and only then calls prepareAsync; stopPlay ends the session
 * by stopping rendering, then stopping and releasing the player. The manager is a lazily built
 * singleton with no fields of its own, so all session state lives in the player, view and callback
 * passed in. Media packets go through QHVCNetGodSees decryption with the session's secret key, and
 * network statistics are copied into a single reused RateModel.
 */
package com.qihoo.qiotlink.manager;

import android.content.Context;

import com.qihoo.livecloud.tools.DeviceIDUtils;
import com.qihoo.qiotlink.bean.RateModel;
import com.qihoo.qiotlink.callback.QILPlayCallback;
import com.qihoo.qiotlink.config.QHVCConfig;
import com.qihoo.qiotlink.utils.Utils;
import com.qihoo.videocloud.IQHVCPlayer;
import com.qihoo.videocloud.IQHVCPlayerAdvanced;
import com.qihoo.videocloud.api.QHVCNetGodSees;
import com.qihoo.videocloud.view.QHVCTextureView;

import java.util.HashMap;
import java.util.Map;

public class QILPlayManager {
    /**
     * Volatile so that threads which skip the lock in getInstance still see a fully built
     * instance.
     */
    private volatile static QILPlayManager qilPlayManager = null;

    public static QILPlayManager getInstance() {
        // The unlocked check avoids synchronizing once the instance exists; the second check
        // inside the lock stops two threads that both saw null from each creating one.
        if (qilPlayManager == null) {
            synchronized (QILPlayManager.class) {
                if (qilPlayManager == null) {
                    qilPlayManager = new QILPlayManager();
                }
            }
        }
        return qilPlayManager;
    }

    /**
     * Passed as playerID, what and extra alike when setDataSource throws.
     */
    private static final int SET_DATA_SOURCE_ERROR = 1001;

    /**
     * playView, qhvcPlayer and qilPlayCallback are used before any null check, so none may be
     * null. If the data source fails, the view stays bound to the player, no listeners are
     * registered and prepareAsync is never called.
     */
    public void createSession(Context mContext,String url, String secretkey, final IQHVCPlayerAdvanced qhvcPlayer,
                              final QHVCTextureView playView, final QILPlayCallback qilPlayCallback) {
        //视频播放view设置与player绑定
        playView.onPlay();
        playView.setPlayer(qhvcPlayer);
        qhvcPlayer.setDisplay(playView);
        try {
            Map<String, Object> opts = new HashMap<>();
            opts.put("com.qihoo.videocloud.QHVCPlayer.decodeMode", 10);
            opts.put("com.qihoo.videocloud.QHVCPlayer.enableAnalyzeSei",true);
            qhvcPlayer.setDataSource(1, url, "1", "", opts);
        } catch (Exception e) {
            qilPlayCallback.onError(SET_DATA_SOURCE_ERROR, SET_DATA_SOURCE_ERROR, SET_DATA_SOURCE_ERROR);
            return;
        }
        qhvcPlayer.setOnPreparedListener(new IQHVCPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                qilPlayCallback.OnPreparedListener(qhvcPlayer);
            }
        });
        qhvcPlayer.setOnInfoListener(new IQHVCPlayer.OnInfoListener() {
            @Override
            public void onInfo(int playerID, int what, int extra) {
                // Only three info codes are acted on and every other what value is ignored: 2010
                // renders only while the player is not paused, 2014 pauses the surface, and 2012
                // is forwarded as the first-frame event.
                if (what == 2010) {
                    if (null != playView && null != qhvcPlayer && !qhvcPlayer.isPaused()) {
                        playView.render_proc(1, 0);
                    }
                } else if (what == 2014) {
                    if (null != playView) {
                        playView.pauseSurface();
                    }
                } else if (what == 2012) {
                    qilPlayCallback.onFirstFrameRender(playerID, what, extra);
                }
            }
        });
        qhvcPlayer.setOnErrorListener(new IQHVCPlayer.OnErrorListener() {
            @Override
            public boolean onError(int playerID, int what, int extra) {
                qilPlayCallback.onError(playerID, what, extra);
                // The callback has no result to use here; false is always returned to the player.
                return false;
            }
        });
        qhvcPlayer.setOnVideoSizeChangedListener(new IQHVCPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int playerID, int width, int height) {
                qilPlayCallback.onVideoSizeChanged(playerID, width, height);
            }
        });

        qhvcPlayer.setOnProgressChangeListener(new IQHVCPlayer.onProgressChangeListener() {
            @Override
            public void onProgressChange(int playerID, int progress, int totalProgress) {
                qilPlayCallback.onProgressChange(playerID, progress, totalProgress);
            }
        });

        // One RateModel is created per session and overwritten on every stats callback, so a
        // receiver that keeps the reference sees later values rather than a snapshot.
        final RateModel rateModel = new RateModel();
        qhvcPlayer.setOnPlayerNetStatsListener(new IQHVCPlayerAdvanced.OnPlayerNetStatsListener() {
            @Override
            public void onPlayerNetStats(int playerID, long netBytePerSecond, long writeBytePerSecond,
                                         long netIOFPS, long writeFPS, long writeFrameRate,
                                         long videoPTS, long audioPTS, long syncTS, long testTS1) {

                // audioPTS, syncTS and testTS1 are not copied into the model.
                rateModel.setPlayerId(playerID);
                rateModel.setDownStreamVideoBytePerSecond(netBytePerSecond);
                rateModel.setDownStreamAudioBytePerSecond(writeBytePerSecond);
                rateModel.setDownStreamVideoFPS(netIOFPS);
                rateModel.setDownStreamAudioFPS(writeFPS);
                rateModel.setFPS(writeFrameRate);
                rateModel.setBitRate(videoPTS);
                qilPlayCallback.onNetRateModelCallback(rateModel);
            }
        });
        qhvcPlayer.setOnPacketListener(new IQHVCPlayerAdvanced.OnPacketListener() {
            @Override
            public long onPacket(int playerId, long ptrCtx, long ptrPkt) {
                // The local service is checked on every packet and started only when it is not
                // running; its success callback decrypts the same packet pointers again, and start
                // failures are ignored.
                if (!QHVCNetGodSees.isStartLocalServer()) {
                    Map<String, Object> options = new HashMap<>();
                    options.put("qhvc_net_param_cache_size", 200);
                    options.put("qhvc_net_param_use_internal_signaling", 3);
                    QHVCNetGodSees.startService(mContext,
                            Utils.getTestKeyLogPath(mContext),
                            DeviceIDUtils.getIMEI2(mContext),
                            QHVCConfig.getAppId(),
                            options, new QHVCNetGodSees.OnGodSeesCompletionListener() {
                                @Override
                                public void onSuccess() {
                                    QHVCNetGodSees.decryptGodSeesMediaDataWithSecretKey(1,
                                            secretkey, ptrCtx,
                                            ptrPkt);
                                }

                                @Override
                                public void onFailed(int code, String msg) {
                                }
                            });
                }
                // Whatever the service state, the value returned to the player is the result of
                // this direct decrypt of the current packet with the session's secret key.
                return QHVCNetGodSees.decryptGodSeesMediaDataWithSecretKey(1, secretkey, ptrCtx, ptrPkt);
            }
        });


        qhvcPlayer.setOnBufferingEventListener(new IQHVCPlayer.OnBufferingEventListener() {
            @Override
            public void onBufferingStart(int id) {
                qilPlayCallback.onBufferingStart(id);
            }

            @Override
            public void onBufferingProgress(int id, int percent) {
                qilPlayCallback.onBufferingProgress(id,percent);
            }

            @Override
            public void onBufferingStop(int id) {
                qilPlayCallback.onBufferingStop(id);
            }

        });
        qhvcPlayer.setOnCompletionListener(new IQHVCPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(int playerID) {
                qilPlayCallback.onCompletion(playerID);
            }
        });
        // Called last, after every listener above is in place, so preparation events reach them.
        qhvcPlayer.prepareAsync();

    }

    /**
     * Rendering on the view stops before the player is stopped and then released; neither argument
     * may be null.
     */
    public void stopPlay(IQHVCPlayerAdvanced qhvcPlayer, QHVCTextureView playView) {
        playView.stopRender();
        qhvcPlayer.stop();
        qhvcPlayer.release();
    }
}
