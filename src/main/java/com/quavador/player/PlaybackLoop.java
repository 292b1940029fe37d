/*
 * Runs the playback thread for one SpeakerTrack, looping forever over its chunk queue. The inner
 * loop handles chunks until a start, stop or pause marker ends the current segment. An adjust
 * marker only applies its volume. The first audio chunk of a segment takes focus and announces the
 * start. After a segment ends, the loop reports the end, stops and flushes the output, and may
 * give up audio focus. Any exception releases the track and player, then waits 300 ms before the
 * loop resumes. The only exit is a null poll.
 */
package com.quavador.player;

import android.text.TextUtils;

import com.quavador.bus.DialogTopicUtil;
import com.quavador.bus.PlayerEvents;
import com.quavador.bus3.BusLogger;
import com.quavador.player.PlayerNode.PcmChunk;
import com.quavador.player.PlayerNode.SpeakerTrack;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class PlaybackLoop implements Runnable {

    public final SpeakerTrack mSession;

    public PlaybackLoop(SpeakerTrack session) {
        this.mSession = session;
    }

    @Override
    public void run() {
        PcmChunk buf;

        // The outer loop starts a new segment after each stop phase or caught exception. It ends
        // only through the return on a null poll.
        do {
            try {
                while (true) {
                    // Integer.MAX_VALUE seconds makes this an effectively unbounded wait for the
                    // next chunk.
                    buf = (PcmChunk) SpeakerTrack.getQueue(mSession).poll(Integer.MAX_VALUE, TimeUnit.SECONDS);

                    if (buf == null) {
                        BusLogger.logFailure(SpeakerTrack.getTag(mSession), "interrupt, break loop");
                        return;
                    }

                    BusLogger.verbose(SpeakerTrack.getTag(mSession), "play buf = " + buf.getFrameNumber());

                    // Markers are found by comparing byte contents, so an audio chunk whose bytes
                    // equal a marker acts as that marker. The break keeps buf, which the stop
                    // phase reads.
                    if (Arrays.equals(buf.data, PlayerNode.ctrlStart())
                            || Arrays.equals(buf.data, PlayerNode.ctrlStop())
                            || Arrays.equals(buf.data, PlayerNode.ctrlPause())) {
                        break;
                    } else if (Arrays.equals(buf.data, PlayerNode.ctrlAdjust())) {
                        BusLogger.debug(SpeakerTrack.getTag(mSession), "is SPEAKER_CTRL_ADJUST...");
                        PlayerNode.applyAudioAction(mSession.playerNode, buf.volume);
                    } else {

                        // The speaking flag is cleared only in the stop phase and after a failure.
                        // So this setup runs for the first audio chunk of each segment, and later
                        // chunks skip it.
                        if (!SpeakerTrack.isSpeaking(mSession)) {
                            BusLogger.debug(SpeakerTrack.getTag(mSession), "waitingBeforeTime , " + PlayerNode.getWaitBeforeTime(mSession.playerNode));
                            // A positive wait-before time delays the first audio of a segment. An
                            // interrupt during the sleep goes to the catch block below.
                            if (PlayerNode.getWaitBeforeTime(mSession.playerNode) > 0)
                                Thread.sleep(PlayerNode.getWaitBeforeTime(mSession.playerNode));
                            SpeakerTrack.setSpeaking(mSession, true);
                            BusLogger.debugObjs(SpeakerTrack.getTag(mSession), "isPrivate", SpeakerTrack.isPrivate(mSession));
                            // A private session announces busy and requests focus 4 only when both
                            // external focus and focus notification are set. A non-private session
                            // instead applies the chunk's volume as its audio action.
                            if (SpeakerTrack.isPrivate(mSession)) {

                                PlayerNode.sendCtrl(mSession.playerNode, "busy", new byte[0][]);
                                BusLogger.debugObjs(SpeakerTrack.getTag(mSession),"mIsExternalFocus", PlayerNode.isExternalFocus(mSession.playerNode),"mFocusNotify", PlayerNode.isFocusNotify(mSession.playerNode));
                                if (PlayerNode.isExternalFocus(mSession.playerNode) && PlayerNode.isFocusNotify(mSession.playerNode)) {
                                    BusLogger.debugObjs(SpeakerTrack.getTag(mSession),"mAudioFocus",PlayerNode.getAudioFocus(mSession.playerNode));
                                    if (PlayerNode.getAudioFocus(mSession.playerNode) != null) {
                                        BusLogger.debug(SpeakerTrack.getTag(mSession), "mAudioFocus do tryRequestAudioFocus");
                                        PlayerNode.getAudioFocus(mSession.playerNode).requestFocus(4);
                                    }
                                } else {
                                    BusLogger.debugObjs(SpeakerTrack.getTag(mSession), "mIsExternalFocus 2 ", PlayerNode.isExternalFocus(mSession.playerNode), "mFocusNotify 2 ", PlayerNode.isFocusNotify(mSession.playerNode));
                                }
                            } else {
                                BusLogger.debug(SpeakerTrack.getTag(mSession), "do adjustAudioFocusAndVolume");
                                PlayerNode.applyAudioAction(mSession.playerNode, buf.volume);
                            }
                            SpeakerTrack.setWaitCount(mSession, 0);
                            SpeakerTrack.setLastFocusTime(mSession, System.currentTimeMillis());
                            // The "comm_wait_request_focus" dialog type is used up once. It is
                            // reset to "comm" and audio action 4 is applied.
                            if (TextUtils.equals(PlayerNode.getDialogType(mSession.playerNode), "comm_wait_request_focus")) {
                                BusLogger.debug(SpeakerTrack.getTag(mSession), "reset dialog type and request external focus ");
                                PlayerNode.setDialogType(mSession.playerNode, "comm");
                                PlayerNode.applyAudioAction(mSession.playerNode, 4);
                            }
                            PlayerNode.notifyStart(mSession.playerNode, buf.id);
                        }
                        BusLogger.verbose(SpeakerTrack.getTag(mSession), "frame #" + buf.getFrameNumber() +
                                ", ttsId #" + SpeakerTrack.getTtsId(mSession) +
                                ", remainning size #" + SpeakerTrack.getQueue(mSession).describe());
                        // mode 1 is DDSMode.TTS_NORMAL
                        if (PlayerNode.getDdsMode() == 1) {
                            BusLogger.verbose(SpeakerTrack.getTag(mSession), "play DDSMode.TTS_NORMAL, mCurTtsId = "
                                    + SpeakerTrack.getTtsId(mSession) + ", buf.mId = " + buf.id);
                            if (!SpeakerTrack.getTtsId(mSession).equals(buf.id)) {
                                SpeakerTrack.setTtsId(mSession, buf.id);
                            }
                            if (Arrays.equals(buf.data, PlayerNode.ctrlEnd())) {
                                SpeakerTrack.finishChunk(mSession);
                            } else {
                                SpeakerTrack.setCurrentChunk(mSession, buf);

                            }
                        } else {
                            PlayerNode.sendCtrl(mSession.playerNode, "wait", new byte[][]{"".getBytes(), buf.id.getBytes()});
                        }
                    }
                }
                // Reached only by the marker break, so buf is the start, stop or pause chunk that
                // ended the segment.
                BusLogger.debug(SpeakerTrack.getTag(mSession), "stop playing isSpeaking = " + SpeakerTrack.isSpeaking(mSession));
                // When speech happened, a private session sends the TTS end with code 1. It also
                // sends "wait" with the marker bytes and ttsId, except for the "tips" id. When no
                // audio was played in the segment, a stop event is published instead.
                if (SpeakerTrack.isSpeaking(mSession)) {
                    SpeakerTrack.setWaitCount(mSession, 0);
                    BusLogger.debug(SpeakerTrack.getTag(mSession), "play isPrivate = " + SpeakerTrack.isPrivate(mSession) + ", buf.mId = " + buf.id);
                    if (SpeakerTrack.isPrivate(mSession)) {
                        PlayerNode.sendTtsEnd(mSession.playerNode, SpeakerTrack.getTtsId(mSession), 1);
                    }
                    if (SpeakerTrack.isPrivate(mSession) && !buf.id.equals("tips")) {
                        PlayerNode.sendCtrl(mSession.playerNode, "wait", new byte[][]{buf.data, SpeakerTrack.getTtsId(mSession).getBytes()});
                    }
                } else {
                    PlayerEvents.publishQsgStop(PlayerNode.getStopBusClient(mSession.playerNode));
                }
                SpeakerTrack.setSpeaking(mSession, false);

                // The pending queue is cleared only when a stream player exists.
                if (SpeakerTrack.getAudioPlayer(mSession) != null) {
                    SpeakerTrack.getAudioPlayer(mSession).stop();
                    SpeakerTrack.getPendingQueue(mSession).clear();
                }

                if (SpeakerTrack.getAudioTrack(mSession) != null) {
                    // Pause and flush each have their own try, so a failing pause still lets the
                    // flush run and the position listener is still cleared.
                    try {
                        BusLogger.verbose(SpeakerTrack.getTag(mSession), "play AudioTrack.pause");
                        SpeakerTrack.getAudioTrack(mSession).pause();
                    } catch (Exception e) {

                    }

                    try {
                        BusLogger.verbose(SpeakerTrack.getTag(mSession), "play AudioTrack.flush");
                        SpeakerTrack.getAudioTrack(mSession).flush();
                    } catch (Exception e) {

                    }
                    PlayerNode.setPositionListener(mSession.playerNode, null);
                }
                // Focus is kept when the segment ended on a stop or pause marker and abandoned for
                // other breaks.
                if (!Arrays.equals(buf.data, PlayerNode.ctrlStop()) && !Arrays.equals(buf.data, PlayerNode.ctrlPause())) {
                    BusLogger.verbose(SpeakerTrack.getTag(mSession), "play AudioFocus.tryAbandonAudioFocus 0");
                    if (PlayerNode.getAudioFocus(mSession.playerNode) != null) {
                        PlayerNode.getAudioFocus(mSession.playerNode).abandonFocus(0);
                    }
                }
            } catch (Exception e) {
                // recover from the failure and keep the loop running
                BusLogger.debug(SpeakerTrack.getTag(mSession), "play do exception...");
                // The error is published only when the player bus client exists, although it is
                // sent on the error bus client.
                if (PlayerNode.getPlayerBusClient(mSession.playerNode) != null) {
                    DialogTopicUtil.publishPlayerError(PlayerNode.getErrorBusClient(mSession.playerNode));
                }
                if (SpeakerTrack.getAudioTrack(mSession) != null) {
                    // Any failure during stop or release is swallowed. The finally still clears
                    // the track reference, so no stale track is reused after a failure.
                    try {
                        BusLogger.debug(SpeakerTrack.getTag(mSession), "play do exception, audioTrack release...");
                        SpeakerTrack.getAudioTrack(mSession).stop();
                        SpeakerTrack.releaseTrack(mSession);
                        SpeakerTrack.getAudioTrack(mSession).release();
                    } catch (Exception releaseError) {

                    } finally {
                        SpeakerTrack.setAudioTrack(mSession, null);
                    }
                }
                if (SpeakerTrack.getAudioPlayer(mSession) != null) {
                    SpeakerTrack.getAudioPlayer(mSession).release();
                    SpeakerTrack.setAudioPlayer(mSession, null);
                }
                try {
                    // The 300 ms pause limits how fast the loop can cycle through repeated
                    // failures.
                    Thread.sleep(300);
                } catch (Exception sleepError) {

                }
            }
        } while (true);
    }

}
