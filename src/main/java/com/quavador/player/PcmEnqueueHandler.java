/*
 * Handles emergency callbacks from the priority queue for one SpeakerTrack. A higher-priority
 * start only clears the pending flag and announces a start for the session's ttsId. An emergency
 * item cancels and clears the current TTS, drops a queued empty-PCM chunk with id "-1", and
 * flushes pending data. It then returns a fresh empty-PCM chunk with id "-1" as the item to play.
 */
package com.quavador.player;

import com.quavador.bus3.BusLogger;
import com.quavador.player.PlayerNode.PcmChunk;
import com.quavador.player.PlayerNode.SpeakerTrack;
import com.quavador.strings.StringUtils2;
import com.quavador.util.EmergencyPriorityQueue;

//pcm 入队监听处理
public class PcmEnqueueHandler implements EmergencyPriorityQueue.EmergencyCallback<PcmChunk> {

    public final SpeakerTrack mSession;

    public PcmEnqueueHandler(SpeakerTrack session) {
        mSession = session;
    }

    @Override
    public void onEmergencyStart() {
        BusLogger.debug(mSession.tag, "Higher pcm enqueue, just send start");
        // Cleared in both callbacks, so the pending flag never outlives the handling of one
        // emergency.
        mSession.mPendingEmergency = false;

        PlayerNode.notifyStart(mSession.playerNode, mSession.ttsId);
    }

    @Override
    public PcmChunk pollEmergencyItem() {
        BusLogger.debug(mSession.tag, "Emergency pcm enqueue, break and speak");
        PlayerNode.cancelTts(mSession.playerNode, mSession.ttsId);
        StringUtils2.appendAndLog(StringUtils2.newBuilder("current ttsId = "), mSession.ttsId, mSession.tag);
        PlayerNode.clearTts(mSession.playerNode, mSession.ttsId);
        // Removes a chunk built like the one returned below, so at most one such chunk stays
        // queued after this call.
        mSession.queue.remove(mSession.playerNode.new PcmChunk(PlayerNode.EMPTY_PCM, "-1"));
        SpeakerTrack.flushPending(mSession);
        mSession.mPendingEmergency = false;

        return mSession.playerNode.new PcmChunk(PlayerNode.EMPTY_PCM, "-1");
    }

}
