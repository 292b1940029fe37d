/*
 * Maps stream player state codes and errors onto the owning SpeakerTrack. Code 0 marks playback
 * complete and moves the session to wait. An error moves it to idle and publishes an audio timeout
 * event.
 */
package com.quavador.player;

import com.quavador.bus.PlayerEvents;
import com.quavador.bus3.BusLogger;
import com.quavador.media.StreamPlayer.PlayerStateCallback;
import com.quavador.player.PlayerNode.SpeakerTrack;

//播放器状态监听器
public class PlayerStateListener implements PlayerStateCallback {

    public final SpeakerTrack mSession;

    public PlayerStateListener(SpeakerTrack session) {
        mSession = session;
    }

    @Override
    public void onPlayStateChanged(int state) {
        BusLogger.info(mSession.tag, "onPlayStateChanged: state = " + state);
        // Only code 0 changes the session state. Codes 1, 2 and 3 are only logged, and other codes
        // are ignored.
        switch (state) {
            case 0:
                BusLogger.info(mSession.tag, "playback ended!");
                BusLogger.debug(mSession.tag, "player onCompletion");
                SpeakerTrack.setState(mSession, "wait");
                break;
            case 2:
                BusLogger.info(mSession.tag, "playback buffering!");
                break;
            case 3:
                BusLogger.info(mSession.tag, "player idle!");
                break;
            case 1:
                BusLogger.info(mSession.tag, "player ready!");
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(Exception exception) {
        BusLogger.logFailure(mSession.tag, "onError : what : " + exception.toString());
        exception.printStackTrace();
        // The state goes to idle before the timeout is published, so receivers of the event see an
        // idle session.
        SpeakerTrack.setState(mSession, "idle");
        PlayerEvents.publishAudioTimeout(PlayerNode.getTimeoutBusClient(mSession.playerNode));
    }
}
