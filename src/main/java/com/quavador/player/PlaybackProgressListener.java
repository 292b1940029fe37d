/*
 * Listens for AudioTrack position updates and turns each periodic update into a progress event for
 * the ttsId fixed at construction. It divides the playback head by the player's frame size to get
 * the current frame. The total frame count comes from the player's total data size, divided by
 * frame size times the track's encoding value. Marker callbacks are ignored, and any failure is
 * swallowed without publishing.
 */
package com.quavador.player;

import android.media.AudioTrack;

import com.quavador.bus.PlayerEvents;
import com.quavador.bus3.BusLogger;
import com.quavador.player.PlayerNode.SpeakerTrack;

//播放进度更新监听器，用于向bus post播放进度
public class PlaybackProgressListener implements AudioTrack.OnPlaybackPositionUpdateListener {

    public final SpeakerTrack mSession;
    public final String ttsId;

    public PlaybackProgressListener(SpeakerTrack session, String ttsId) {
        this.mSession = session;
        this.ttsId = ttsId;
    }

    @Override
    public void onMarkerReached(AudioTrack track) {

    }

    @Override
    public void onPeriodicNotification(AudioTrack track) {
        if (track != null) {
            try {
                BusLogger.verbose(mSession.tag, mSession.debugInfo + "   getPlaybackHeadPosition -> " + track.getPlaybackHeadPosition() + " totalDateSize -> " + mSession.totalDataSize);

                // For example, head 3200 and frame bytes 320 give currentFrame 10. With total size
                // 64000 and audio format value 2, totalFrame is 64000 / (320 * 2) = 100. A frame
                // size of zero throws ArithmeticException, which the catch swallows, so no
                // progress is sent.
                int currentFrame = track.getPlaybackHeadPosition() / PlayerNode.getFrameBytes(mSession.playerNode);
                int totalFrame = PlayerNode.getTotalDataSize(mSession.playerNode)
                        / (PlayerNode.getFrameBytes(mSession.playerNode) * mSession.audioTrack.getAudioFormat());

                BusLogger.verbose(mSession.tag,
                        "on Tick: (currentFrame=" + currentFrame +
                                " totalFrame=" + totalFrame +
                                " isDataEnd -> " + PlayerNode.isDataEnd(mSession.playerNode));

                // The data-end flag lets receivers tell whether totalFrame is final.
                PlayerEvents.publishPlayerProcess(PlayerNode.getBusClient(mSession.playerNode), ttsId, currentFrame, totalFrame, PlayerNode.isDataEnd(mSession.playerNode));
            } catch (Exception e) {

            }

        }
    }

}
