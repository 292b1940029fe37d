/*
 * Plays text-to-speech audio and prompts for a bus node. PCM and URL requests arrive on subscribed
 * topics or RPC calls, are cut into chunks and pushed onto one of three SpeakerTrack priority
 * queues. Each queue is drained by its own thread, which writes to a lazily built 16 kHz mono
 * AudioTrack or hands URLs to an AudioPlayer. Speaker 0 is the private track that publishes the
 * idle/busy/wait player state. Audio focus is either requested and abandoned through AudioManager
 * on bus timers or, in external mode, only signalled through FocusNotifier. Ids still speaking are
 * kept as a space-separated string in LocalKeysStore: startTtsTrack adds an id, and stopTtsTrack
 * removes it and publishes speak-end.
 */
package com.quavador.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.quavador.bus.PlayerEvents;
import com.quavador.bus3.BusLogger;
import com.quavador.node.CostTimeTracker;
import com.quavador.node.LocalKeysStore;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDSConfig;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.focus.FocusNotifier;
import com.quavador.media.AudioPlayer;
import com.quavador.util.EmergencyPriorityQueue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/**
 * play embed speaker、app prompt
 */
public class TtsEngine extends BaseNode {

    /**
     * Shared log tag. Each SpeakerTrack appends "-" and its speaker name to form its own logTag.
     */
    public static final String TAG = "PlayerNode";

    /**
     * The values that playerState can hold. updateState publishes one of them only when it differs
     * from the current value.
     */
    public static final String STATE_IDLE = "idle";
    public static final String STATE_BUSY = "busy";
    public static final String STATE_WAIT = "wait";
    /**
     * Values of speakerMode, set from the "player_mode" field of player.setvolume. MODE_MUTE makes
     * SpeakerTrack.setVolume write 0 whatever volume it is given.
     */
    public static final String MODE_MUTE = "mute";
    public static final String MODE_UNMUTE = "unmute";

    /**
     * Control markers that travel through the same queues as audio and are recognised by content
     * with Arrays.equals, not by reference.
     */
    public static final byte[] STOP_CMD = "STOP".getBytes();
    /**
     * When a chunk with this payload is taken by the private speaker, it starts playback of the
     * URL at the head of that speaker's urlQueue.
     */
    public static final byte[] URL_CMD = "URL".getBytes();
    public static final byte[] ADJUST_CMD = "ADJUST".getBytes();
    /**
     * Zero-length end-of-utterance marker. playPcm treats it as "play complete", and writePcm
     * registers its id as speaking when it is enqueued.
     */
    public static final byte[] EMPTY_CMD = "".getBytes();
    /**
     * updateState skips publishing when its first extra argument equals this array, although
     * playerState is still changed.
     */
    public static final byte[] STOP_WHEN_SPEAKING_CMD = "STOP_WHENSPEAKING".getBytes();
    public static final byte[] STOP_THEN_START_CMD = "STOP_THEN_START".getBytes();

    /**
     * Set by player.setvolume. The next playPcm on any speaker reapplies the volume and clears the
     * flag, which is how speaker 0 picks up a mute change that the handler's loop does not touch.
     */
    public String speakerMode = MODE_UNMUTE;
    public boolean speakerModeChanged = false;
    public String playerState = STATE_IDLE;
    /**
     * PCM on this topic goes to speaker 0. onPlayerStart("pcm", x) replaces it, and onPlayerStop
     * sets it to null, so topic.equals(pcmTopic) fails until a new start arrives.
     */
    public String pcmTopic = "local_tts.pcm";
    /**
     * When false, scheduleRequest and scheduleAbandon return false without setting any timer.
     * Changed by the player.enable_focus topic.
     */
    public boolean enableFocus = true;
    /**
     * Set only when audio.focus.callback arrives. In external focus mode, FocusNotifier is told
     * about request or abandon only after this is true.
     */
    public boolean focusCallbackReceived = false;
    /**
     * focus request or abandon state, update when requesting focus, value is request | abandon
     */
    public volatile String externalFocusState = "abandon";
    /**
     * Three tracks built in onCreate. Index 0 is the private track that publishes player state,
     * index 1 takes prioritised speech from local_tts.speak.pcm, and index 2 receives ADJUST_CMD
     * on dialog start and end.
     */
    public SpeakerTrack[] speakers = new SpeakerTrack[3];

    public static int sFocusMode = 1;//FOCUS_ENABLED:1,FOCUS_DISABLED:0
    /**
     * Focus gain hints from AudioManager. GAIN_NONE also serves as "no focus held" in
     * AudioFocusRequest2.gainType, and RequestFocusRunnable returns without requesting when it
     * sees GAIN_NONE.
     */
    public static final int GAIN_NONE = AudioManager.AUDIOFOCUS_NONE;
    public static final int GAIN_TRANSIENT = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT;
    public static final int GAIN_DUCK = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK;
    public static final int GAIN_EXCLUSIVE = AudioManager.AUDIOFOCUS_GAIN;
    public static final int GAIN_TRANSIENT_EXCLUSIVE = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE;
    /**
     * Values of the "priority" field on local_tts.speak.pcm. NONE routes to speaker 0; MEDIUM and
     * HIGH go to speaker 1 with exclusive or no gain; any other value goes to speaker 1 with
     * transient gain.
     */
    public static final int PRIORITY_NONE = 0;
    public static final int PRIORITY_LOW = 1;
    public static final int PRIORITY_MEDIUM = 2;
    public static final int PRIORITY_HIGH = 3;

    /**
     * Defaults used when config gives no STREAM_TYPE. The constructor replaces usage and
     * contentType with -1 when their keys are absent.
     */
    public static final int STREAM_TYPE_DEFAULT = AudioManager.STREAM_ALARM;
    public static final int USAGE_DEFAULT = AudioAttributes.USAGE_ALARM;
    public static final int FOCUS_DISABLED = 0;
    public static final int FOCUS_ENABLED = 1;

    /**
     * Current legacy stream type and AudioAttributes values. If usage or contentType is -1,
     * useAudioAttributes is false and the tracks fall back to streamType.
     */
    public int streamType = STREAM_TYPE_DEFAULT;
    public int usage = USAGE_DEFAULT;
    public int contentType = AudioAttributes.CONTENT_TYPE_SONIFICATION;

    /**
     * Replaced by a new instance whenever the stream type or usage changes, after the old one has
     * been asked to abandon focus.
     */
    public AudioFocusRequest2 focusRequest;
    public AudioManager audioManager;
    public Context context;
    /**
     * A value of -1 makes playPcm ask AudioTrack.getMinBufferSize for 16 kHz mono 16-bit.
     */
    public int audioTrackBufferSize = -1;
    /**
     * A value of 0 or less makes playPcm write each chunk in a single AudioTrack.write call.
     */
    public int playbackWriteOnceSize;
    /**
     * Base volume in [0,1]. adjustAudioFocusAndVolume and setvolume apply either this value or 0.
     */
    public float volume = Float.parseFloat("1.0");
    /**
     * True between dialog start and end. While true, speakers 1 and 2 are silenced and transient
     * exclusive focus is requested.
     */
    public boolean inDialog = false;
    public boolean focusGranted = false;
    public String dmRouter;
    public boolean useExternalFocus = false;
    /**
     * Delays in milliseconds. beforeTime is slept before a "delay" dialog's speaker-0 audio;
     * afterTime is slept after each end marker, before the end event is published.
     */
    public long beforeTime = 0L;
    public volatile long afterTime = 0L;

    /**
     * dialog type corresponding to DM JSON type
     */
    public String dialogType = "comm";
    // endOfStream
    public boolean ttsEnded = true;
    /**
     * Bytes of TTS PCM received since the last sys.tts.begin, counted only while processEnabled.
     * Progress values are derived from it.
     */
    public int currentTtsPcmSize = 0;
    /**
     * Toggled by player.enable_process. It also subscribes or unsubscribes
     * sys.tts.begin/end/error, which feed ttsEnded and reset the byte counter.
     */
    public boolean processEnabled = false;
    // frames between two playback position notifications
    public int positionPeriod = 480;

    /**
     * One listener slot shared by all speakers. When it is null, the next playPcm installs a fresh
     * progress listener for that chunk's ttsId.
     */
    public AudioTrack.OnPlaybackPositionUpdateListener playbackListener;

    /**
     * Reads configuration and chooses the legacy or AudioAttributes path. Missing numeric keys
     * fall back to their defaults, and non-numeric values throw NumberFormatException from
     * Integer.parseInt or Long.parseLong.
     */
    public TtsEngine(Context context, DDSConfig config) {
        this.context = context;
        playbackWriteOnceSize = config.getIntConfig("PLAYER_AUDIO_TRACK_WRITE_ONCE_SIZE", 0);
        streamType = getIntOrDefault(config, "STREAM_TYPE", STREAM_TYPE_DEFAULT);
        // The default of -1 means that without AUDIO_USAGE (or CONTENT_TYPE) useAudioAttributes
        // stays false.
        usage = getIntOrDefault(config, "AUDIO_USAGE", -1);
        contentType = getIntOrDefault(config, "CONTENT_TYPE", -1);
        audioTrackBufferSize = getAudioTrackBufferSize(config);
        // Resolved here because onJoin and onExit subscribe and unsubscribe this topic by name.
        shutupTopic = getShutupTopic(config);
        // The focus request always takes a legacy stream type, so on the attributes path the
        // stream is derived from usage by getStreamType.
        if (useAudioAttributes()) {
            focusRequest = new AudioFocusRequest2(getStreamType(usage));
        } else {
            focusRequest = new AudioFocusRequest2(streamType);
        }
        dmRouter = getDmRouter(config);
        useExternalFocus = isExternalAudioFocus(config);
        beforeTime = getBeforeTime(config);
        afterTime = getAfterTime(config);
        // Clears the stored set of speaking ids so that ids left from an earlier run are not
        // reported later.
        LocalKeysStore.getInstance().saveValue("/local_keys/speaking_ttsid", "", false);
    }

    /**
     * Subscribed in onJoin. sys.tts.end and sys.tts.error are absent here; they are subscribed
     * only when player.enable_process turns progress on.
     */
    public String[] ttsTopics = {
            "local_tts.speak.pcm",
            "local_tts.pcm",
            "local_tts.speak.url",
            "local.tips.pcm",
            "sys.dialog.start",
            "sys.dialog.end",
            "player.ctrl",
            "command://sys.tts.setstream",
            "command://sys.tts.setusage",
            "player.enable_focus",
            "player.after.time",
            "avatar.standby",
            "sys.dialog.endSkillDm",
            "sys.dialog.continue",
            "player.setvolume",
            "player.enable_process",
            "audio.focus.callback",
            "sys.tts.begin",
    };

    /**
     * topic that stops tts playback, depends on TTS_MODE
     */
    public String shutupTopic;
    /**
     * RPC paths served by onCall; each maps onto onPlayerStart or onPlayerStop.
     */
    public String[] callPaths = {
            "/local_player/start",
            "/local_player/stop",
            "/local_player/stop_then_start",
            "/local_player/stop_whenspeaking",
    };

    /**
     * Every handled path returns null as its result. /start needs a type and an argument; an
     * unknown path gets an RPCResult carrying the string "not implement".
     */
    @Override
    public BusClient.RPCResult onCall(String callPath, byte[]... args) {
        if ("/local_player/start".equals(callPath)) {
            // With fewer than two arguments the call is logged and dropped, so no state changes.
            if (args.length < 2) {
                BusLogger.logFailure(TAG, "invalid arg for " + callPath);
                return null;
            }
            onPlayerStart(new String(args[0]), new String(args[1]));
            return null;
        } else if ("/local_player/stop".equals(callPath)) {
            onPlayerStop("stop");
            return null;
        }else if ("/local_player/stop_whenspeaking".equals(callPath)){
            onPlayerStop("stop_whenspeaking");
            return null;
        } else if ("/local_player/stop_then_start".equals(callPath)) {
            onPlayerStop("stop_then_start");
            return null;
        } else {
            return new BusClient.RPCResult(null, "not implement");
        }
    }

    @Override
    public String getName() {
        return "local_player";
    }


    /**
     * The audio manager must exist before any playback thread can request focus. Each speaker's
     * thread starts at once; setVolume here does nothing yet because a speaker's AudioTrack is
     * only built on its first playPcm.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initAudioManager();

        for (int i = 0; i < speakers.length; i++) {
            speakers[i] = new SpeakerTrack(i == 0, "speaker-" + i);
            speakers[i].startPlay();
            speakers[i].setVolume(volume);
        }
    }

    /**
     * Threads are stopped before resetPlayer releases their tracks. Focus is abandoned with no
     * delay, and any ids still stored as speaking get speak-end events.
     */
    @Override
    public void onDestroy() {
        for (int i = 0; i < speakers.length; i++) {
            if (speakers != null && speakers[i] != null) {
                speakers[i].release();
                speakers[i].resetPlayer();
            }
        }

        // Abandon with delay 0. In external mode this only flips the state and notifies; otherwise
        // it sets a bus timer.
        if (focusRequest != null) {
            focusRequest.tryAbandonAudioFocus(0);
        }

        // 结束tts播放
        checkTtsOnTrack();
        super.onDestroy();
    }

    @Override
    public void onExit() {
        super.onExit();
        if (bc != null) {
            bc.unsubscribe(ttsTopics);
            bc.unsubscribe(shutupTopic);
            bc.unsubscribeCall(callPaths);
        }
    }

    /**
     * Order matters: the state is forced to idle, topics and calls are subscribed, stale speaking
     * ids are ended, and then the default PCM topic is set through onPlayerStart, which moves the
     * state to busy.
     */
    @Override
    public void onJoin() {
        updateState(STATE_IDLE);

        bc.subscribe(ttsTopics);
        bc.subscribe(shutupTopic);
        bc.subscribeCall(callPaths);

        checkTtsOnTrack();

        onPlayerStart("pcm", "local_tts.pcm");

        super.onJoin();
    }


    /**
     * Dispatches on topic. Argument types are cast as each topic is expected to carry them: byte[]
     * audio with a JSONObject of metadata, or a JSONObject alone.
     */
    @Override
    public void onMessage(String topic, Object... args) throws Exception {
        BusLogger.v(TAG, "topic = " + topic);
        // Compared first, so the current pcmTopic wins over any later branch for the same name.
        if (topic.equals(pcmTopic)) {
            byte[] pcm = (byte[]) args[0];
            // The default id "0" is rejected by startTtsTrack and stopTtsTrack, so anonymous audio
            // is never recorded as speaking.
            String ttsId = "0";
            if (args.length > 1) {
                JSONObject jsonObject = (JSONObject) args[1];
                ttsId = jsonObject.optString("ttsId");
            }
            if (processEnabled) {
                currentTtsPcmSize += pcm.length;
            }
            BusLogger.v(TAG, topic + " speaker[0] write pcm = " + args.length + ", ttsId = " + ttsId);
            speakers[0].write(pcm, ttsId.getBytes());
        } else if (topic.equals("local.tips.pcm")) {//提示音pcm
            byte[] pcm = (byte[]) args[0];
            String ttsId = ((JSONObject) args[1]).optString("ttsId");
            BusLogger.v(TAG, "LocalTipsPcm pcm = " + pcm.length + ", ttsId = " + ttsId);
            if (TextUtils.isEmpty(ttsId)) {
                speakers[0].write(pcm);
                speakers[0].write(EMPTY_CMD);
            } else {
                speakers[0].write(pcm, ttsId.getBytes());
                speakers[0].write(EMPTY_CMD, ttsId.getBytes());
            }
        } else if ("local_tts.speak.pcm".equals(topic)) {
            byte[] pcm = (byte[]) args[0];
            JSONObject jsonObject = (JSONObject) args[1];
            // priority must be a numeric string. The "audiofocus" value becomes PcmChunk.priority
            // through Integer.parseInt, where an empty value gives 3.
            int priority = Integer.parseInt(jsonObject.optString("priority"));
            String ttsId = jsonObject.optString("ttsId");
            String focus = jsonObject.optString("audiofocus");
            BusLogger.v(TAG, topic + " priority = " + priority + ", ttsId = " + ttsId + ", audiofocus = " + focus);
            if (processEnabled) {
                currentTtsPcmSize += pcm.length;
            }
            BusLogger.v(TAG, topic + " currentTTSPCMSize = " + currentTtsPcmSize);
            // Example: priority "2" puts the audio on speaker 1 with GAIN_EXCLUSIVE; "0" puts it
            // on speaker 0 with transient gain; "5" falls to the default case on speaker 1 with
            // GAIN_TRANSIENT.
            switch (priority) {
                case PRIORITY_MEDIUM:
                    speakers[1].writePcm(pcm, ttsId.getBytes(), focus.getBytes(), GAIN_EXCLUSIVE);
                    break;
                case PRIORITY_HIGH:
                    speakers[1].writePcm(pcm, ttsId.getBytes(), focus.getBytes(), GAIN_NONE);
                    break;
                case PRIORITY_NONE:
                    speakers[0].write(pcm, ttsId.getBytes());
                    break;
                default:
                    speakers[1].writePcm(pcm, ttsId.getBytes(), focus.getBytes(), GAIN_TRANSIENT);
                    break;
            }
            BusLogger.v(TAG, topic + " speaker[" + priority + "] write pcm = " + pcm.length + ", ttsId = " + ttsId);
        } else if ("local_tts.speak.url".equals(topic)) {
            JSONObject jsonObject = (JSONObject) args[0];
            BusLogger.i(TAG, topic + " " + jsonObject.toString());
            String url = jsonObject.optString("audioUrl");
            String ttsId = jsonObject.optString("ttsId");
            // Only priority-0 URLs are played, on speaker 0 with gain 2 passed to the queue. Any
            // other priority is dropped.
            if (Integer.parseInt(jsonObject.optString("priority")) == PRIORITY_NONE) {
                speakers[0].enqueueUrl(url, ttsId.getBytes(), null, 2);
            }
        } else if (topic.equals(shutupTopic)) {
            String ttsId = ((JSONObject) args[0]).optString("ttsId");
            BusLogger.d(TAG, topic + " ttsId = " + ttsId);
            // Without an id the whole of speakers 0 and 1 is stopped: pending chunks are discarded
            // first, then a STOP_CMD is queued. Speaker 2 is left alone.
            if (TextUtils.isEmpty(ttsId)) {
                if (speakers[0].isPlaying()) {
                    speakers[0].clearQueue();
                    speakers[0].write(STOP_CMD);
                }
                if (speakers[1].isPlaying()) {
                    speakers[1].clearQueue();
                    speakers[1].write(STOP_CMD);
                }
                // Publishes speak-end for every id still stored as speaking.
                checkTtsOnTrack();
            } else {
                // With an id, each speaker drops that id's queued chunks and stops only if it is
                // the id now playing.
                speakers[0].shutup(ttsId);
                speakers[1].shutup(ttsId);
            }
        } else if (topic.equals("sys.dialog.start")
                || topic.equals("sys.dialog.continue")) {
            BusLogger.i(TAG, "" + topic);
            // Under the partner router, dialog events are ignored completely, so inDialog and the
            // focus state stay as they were.
            if (isPartnerRouter()) {
                BusLogger.i(TAG, "dm router is partner, ignore: " + topic);
                return;
            }
            // Reset for every new dialog. Note that the wakeup.command early return below happens
            // after this reset but before inDialog is set.
            dialogType = "comm";
            externalFocusState = "abandon";
            BusLogger.d(TAG, "reset dialog type for new dialog : " + dialogType + "    reset mExternalFocusState for new dialog : " + externalFocusState);
            if (args != null && args.length >= 1) {
                JSONObject jsonObject = (JSONObject) args[0];
                BusLogger.d(TAG, topic + " == " + jsonObject.toString());
                String tright = jsonObject.optString("reason", "");
                if (tright.equals("wakeup.command")) {
                    BusLogger.i(TAG, "wakeup command causes dialog start, ignore");
                    return;
                }
                JSONObject custom = jsonObject.optJSONObject("custom");
                if (custom != null) {
                    String type = custom.optString("dialog_type");
                    // Only "delay" is accepted. sys.tts.begin later turns it into
                    // comm_wait_request_focus, and tryRequestAudioFocus only signals external
                    // focus while dialogType is "comm".
                    if (TextUtils.equals(type, "delay")) {
                        dialogType = type;
                        BusLogger.d(TAG, "special mDialogType " + dialogType);
                    }
                }
            }
            // The ADJUST marker goes to speaker 2 after inDialog is set, so it is queued under the
            // new dialog state.
            inDialog = true;
            BusLogger.d(TAG, topic + "write ADJUST");
            speakers[2].write(ADJUST_CMD);
        } else if (topic.equals("sys.dialog.end")
                || topic.equals("avatar.standby")
                || topic.equals("sys.dialog.endSkillDm")) {
            BusLogger.i(TAG, "" + topic);
            if (isPartnerRouter()) {
                BusLogger.i(TAG, "dm router is partner, ignore: " + topic);
                return;
            }
            // Same partner check as dialog start; otherwise the dialog is left and speaker 2 gets
            // an ADJUST marker.
            inDialog = false;
            speakers[2].write(ADJUST_CMD);
        } else if ("player.ctrl".equals(topic)) {
            JSONObject jsonObject = (JSONObject) args[0];
            String ctrl = jsonObject.optString("ctrl");
            String type = jsonObject.optString("type");
            String name = jsonObject.optString("name");
            BusLogger.d(TAG, topic + " = " + jsonObject.toString());
            // Mirrors the RPC paths. "start" needs type and name; the three stop variants choose
            // which marker onPlayerStop queues.
            if (ctrl.equals("start")) {
                onPlayerStart(type, name);
            } else if (ctrl.equals("stop")
                    || ctrl.equals("stop_whenspeaking")
                    || ctrl.equals("stop_then_start") ) {
                onPlayerStop(ctrl);
            } else {
                BusLogger.i(TAG, "Unsupported player ctrl");
            }
        } else if (topic.equals("command://sys.tts.setstream")) {
            JSONObject jsonObject = (JSONObject) args[0];
            // optInt defaults to the current value, so a message without streamType is treated as
            // "no change".
            int type = jsonObject.optInt("streamType", streamType);
            BusLogger.d(TAG, topic + ", dataObj = " + jsonObject);
            if (streamType == type) {
                BusLogger.i(TAG, "stream type no changed, ignore");
                return;
            }
            // All speakers are stopped before focus is abandoned on the old request. Only
            // afterwards are the stream and the request replaced and the tracks reset, so each
            // speaker's next playPcm builds its AudioTrack on the new stream.
            for (int i = 0; i < speakers.length; i++) {
                speakers[i].clearQueue();
                speakers[i].write(STOP_CMD);
            }
            focusRequest.tryAbandonAudioFocus(0);
            checkTtsOnTrack();
            streamType = type;
            focusRequest = new AudioFocusRequest2(streamType);
            for (int i = 0; i < speakers.length; i++) {
                speakers[i].resetPlayer();
            }
        } else if ("command://sys.tts.setusage".equals(topic)) {
            // Ignored unless the attributes path is already active, so this topic cannot switch a
            // legacy configuration over to attributes.
            if (!useAudioAttributes()) {
                return;
            }
            JSONObject jsonObject = (JSONObject) args[0];
            BusLogger.d(TAG, topic + ", jsonObject = " + jsonObject);
            int targetUsage = jsonObject.optInt("usage", usage);
            int targetContentType = jsonObject.optInt("contentType", contentType);
            // Missing fields default to the current values. Example: {"usage":1} with usage
            // already 1 and contentType unchanged returns here.
            if (contentType == targetContentType && usage == targetUsage) {
                BusLogger.i(TAG, "contentType & usage no changed, ignore");
                return;
            }
            for (int i = 0; i < speakers.length; i++) {
                speakers[i].clearQueue();
                speakers[i].write(STOP_CMD);
            }
            focusRequest.tryAbandonAudioFocus(0);
            checkTtsOnTrack();
            contentType = targetContentType;
            usage = targetUsage;
            // The new request uses the legacy stream that getStreamType maps from the new usage,
            // and contentType does not affect it.
            focusRequest = new AudioFocusRequest2(getStreamType(targetUsage));
            for (int i = 0; i < speakers.length; i++) {
                speakers[i].resetPlayer();
            }
        } else if (topic.equals("player.enable_focus")) {
            JSONObject jsonObject = (JSONObject) args[0];
            BusLogger.d(TAG, topic + ", dataObj = " + jsonObject.toString());
            // optBoolean returns false for a missing field, so an empty message disables focus
            // handling.
            enableFocus = jsonObject.optBoolean("enable");
        } else if (topic.equals("player.after.time")) {
            JSONObject jsonObject = (JSONObject) args[0];
            // A missing field keeps the current value, which the equality check then ignores.
            long time = jsonObject.optLong("afterTime", afterTime);
            BusLogger.d(TAG, "set play after time is -> " + time);
            if (afterTime == time) {
                BusLogger.i(TAG, "play after time no changed, ignore");
                return;
            }
            afterTime = time;
        } else if (TextUtils.equals(topic, "sys.tts.end")
                || TextUtils.equals(topic, "sys.tts.error")) {
            ttsEnded = true;
        } else if (TextUtils.equals(topic, "sys.tts.begin")) {
            BusLogger.d(TAG, topic);
            ttsEnded = false;
            currentTtsPcmSize = 0;
            if (TextUtils.equals("delay", dialogType)) {
                BusLogger.d(TAG, "qsg delay dialog " + dialogType);
                dialogType = "comm_wait_request_focus";
                BusLogger.d(TAG, "reset dialog type :: " + dialogType);
            }
        } else if (TextUtils.equals(topic, "player.enable_process")) {
            // "enable" must be the exact string "true"; any other value turns progress off and
            // drops the three sys.tts subscriptions.
            try {
                JSONObject jsonObject = (JSONObject) args[0];
                BusLogger.d(TAG, topic + ", jsonObject = " + jsonObject.toString());
                String enable = jsonObject.getString("enable");
                processEnabled = "true".equals(enable);
                if (bc != null) {
                    if (processEnabled) {
                        bc.subscribe("sys.tts.end", "sys.tts.error", "sys.tts.begin");
                    } else {
                        bc.unsubscribe("sys.tts.end", "sys.tts.error", "sys.tts.begin");
                    }
                }
            } catch (NumberFormatException e) {
                BusLogger.logFailure(TAG, "set process enable error");
            }
        } else if (topic.equals("player.setvolume")) {
            BusLogger.i(TAG, "" + topic + "  param: " + args[0]);
            if (speakers != null && speakers.length >= 1) {
                JSONObject jsonObject = (JSONObject) args[0];
                speakerMode = jsonObject.optString("player_mode");
                BusLogger.i(TAG, "speaker_mode  :  " + speakerMode + "   mSpeakers.length   " + speakers.length);
                // Walks only speakers 2 and 1. Speaker 0 gets the change through
                // speakerModeChanged the next time any speaker plays a chunk.
                for (int i = speakers.length - 1; i > 0; i--) {
                    speakers[i].setVolume(TextUtils.equals(speakerMode, MODE_MUTE) ? 0.0f : volume);
                }
                speakerModeChanged = true;
            }
        } else if (TextUtils.equals(topic, "audio.focus.callback")) {
            BusLogger.d(TAG, "topic : " + topic);
            focusCallbackReceived = true;
        }

    }

    /**
     * The stored value has the form "id1 id2 ". split(" ") drops the trailing empty entry, so "42
     * 43 " ends ids 42 and 43, each through stopTtsTrack.
     */
    private void checkTtsOnTrack() {
        BusLogger.d(TAG, "checkTtsOnTrack...");
        String oldttsids = LocalKeysStore.getInstance().get("/local_keys/speaking_ttsid");
        if (oldttsids.length() != 0) {
            String[] ttsidarray = oldttsids.split(" ");
            for (String ttsid : ttsidarray) {
                stopTtsTrack(ttsid);
            }
        }
    }

    /**
     * If getSystemService returns null on the calling thread, the lookup is posted to the main
     * looper and the caller blocks on the latch until PlayerStartRunnable has run.
     */
    private void initAudioManager() {
        BusLogger.d(TAG, "initAudioManager start... ");
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        final CountDownLatch cdl = new CountDownLatch(1);
        if (audioManager == null) {
            new Handler(context.getMainLooper()).post(new PlayerStartRunnable(this, cdl));
            try {
                cdl.await();
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }
        BusLogger.d(TAG, "initAudioManager success... ");
    }

    /**
     * dmRouter is lower-cased in getDmRouter, so a configured "Partner" also matches here.
     */
    private boolean isPartnerRouter() {
        if ("partner".equals(dmRouter)) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否使用{@link AudioAttributes}
     */
    private boolean useAudioAttributes() {
        // True only on API 26 or later with both usage and contentType configured, that is neither
        // is -1. Otherwise tracks, URL players and focus all use legacy stream types.
        return Build.VERSION.SDK_INT > 25
                && usage != -1
                && contentType != -1;
    }

    /**
     * Focus state for one stream: the stream type, a listener, and the ids of pending request and
     * abandon timers. gainType records the last gain granted, and AbandonFocusRunnable resets it
     * to GAIN_NONE.
     */
    class AudioFocusRequest2 {
        public int streamType = STREAM_TYPE_DEFAULT;
        public long requestTimerId = -1;
        public long abandonTimerId = -1;
        public int gainType = GAIN_NONE;
        public AudioManager.OnAudioFocusChangeListener focusListener = null;

        public AudioFocusRequest2(int type) {
            streamType = type;
            focusListener = new AudioFocusListener(this);
        }

        public int getGainType() {
            return gainType;
        }

        /**
         * Kills any pending request or abandon timer so that only the latest decision runs, then
         * schedules the request at delay 0. Returns false only when focus is disabled.
         */
        private boolean scheduleRequest(int durationHint) {
            BusLogger.logFailure(TAG, "<request><><>---" + durationHint);
            if (!enableFocus) {
                return false;
            }
            if (bc != null) {
                bc.killTimer(requestTimerId);
                bc.killTimer(abandonTimerId);
                BusLogger.d(TAG, "aios audio - set request timer " + durationHint);
                requestTimerId = bc.setTimer(new RequestFocusRunnable(this, durationHint), 0L);
            }
            return true;
        }

        /**
         * Returns at once when no gain is held. The delay, for example 200 ms from
         * adjustAudioFocusAndVolume, lets a request arriving within that window cancel the abandon
         * by killing its timer.
         */
        private boolean scheduleAbandon(int delay) {
            BusLogger.d(TAG, "<abandon> delay = " + delay + ", curGainType = " + gainType + ", mEnableFocus = " + enableFocus);
            if (gainType == GAIN_NONE) {
                return true;
            }
            if (!enableFocus) {
                return false;
            }
            if (bc != null) {
                bc.killTimer(requestTimerId);
                bc.killTimer(abandonTimerId);
                BusLogger.d(TAG, "aios audio - set abandon timer " + System.currentTimeMillis() + ", delay: " + delay);
                abandonTimerId = bc.setTimer(new AbandonFocusRunnable(this), delay);
            }
            return true;
        }

        /**
         * In external mode, only a request→abandon transition does anything. The state flips even
         * if no focus callback has been received yet, in which case nothing is notified.
         */
        public void tryAbandonAudioFocus(int delay) {
            BusLogger.d(TAG, "tryAbandonAudioFocus delay = " + delay + ", mIsExternalFocus = " + useExternalFocus);

            if (useExternalFocus) {
                BusLogger.logFailure(TAG, "External handle AudioFocus, don't abandon focus.", externalFocusState);
                if (TextUtils.equals(externalFocusState, "request")) {
                    externalFocusState = "abandon";
                    if (focusCallbackReceived) {
                        BusLogger.i(TAG, "start abandon tryAbandonAudioFocus : " + delay);
                        FocusNotifier.notifyFocusState(bc, "abandon");
                        BusLogger.i(TAG, "tryAbandonAudioFocus end... ");
                    }
                }
            } else {
                scheduleAbandon(delay);
            }

        }

        /**
         * In external mode, a request is signalled only from the abandon state and only while
         * dialogType is "comm". A "delay" or "comm_wait_request_focus" dialog leaves the state
         * unchanged.
         */
        public void tryRequestAudioFocus(int durationHint) {
            BusLogger.d(TAG, "tryRequestAudioFocus gainType = " + durationHint + ", mIsExternalFocus = " + useExternalFocus);
            if (useExternalFocus) {
                BusLogger.i(TAG, "External handle AudioFocus, don't request focus. mExternalFocusState : " + externalFocusState);
                if (TextUtils.equals(externalFocusState, "abandon")
                        && TextUtils.equals(dialogType, "comm")) {
                    externalFocusState = "request";
                    if (focusCallbackReceived) {
                        BusLogger.i(TAG, "start notify tryRequestAudioFocus : " + durationHint);
                        FocusNotifier.notifyFocusState(bc, "request");
                        BusLogger.i(TAG, "tryRequestAudioFocus end... ");
                    }
                }
            } else {
                scheduleRequest(durationHint);
            }
        }
    }

    /**
     * Recomputes volume and focus from the current speakers. It is called when a speaker finishes,
     * is shut up or starts a URL, with a gain hint used when a non-private speaker is still
     * active.
     */
    private void adjustAudioFocusAndVolume(int priority) {
        BusLogger.d(TAG, "adjustAudioFocusAndVolume ttsGainType = " + priority);
        int gatinType = GAIN_NONE;
        AudioFocusRequest2 audioFocusTmp = null;
        boolean inPrivate = false;
        boolean isInDialog = inDialog;

        // adjust volume
        for (int i = speakers.length - 1; i > 0; i--) {
            // Walks speakers 2 then 1. A speaker gets full volume only outside a dialog and when
            // no higher-index speaker is playing. Example: with speaker 2 playing and no dialog,
            // speaker 2 keeps full volume and speaker 1 is set to 0.
            if (!isInDialog && !inPrivate) {
                speakers[i].setVolume(volume);
            } else {
                speakers[i].setVolume(0);
            }
            if (speakers[i].isPlaying()) {
                inPrivate = true;
            }
        }

        // Speaker 0 is only raised here, during a dialog, and is never lowered by this method.
        if (isInDialog) {
            speakers[0].setVolume(volume);
        }

        // adjust audioFocus
        if (isInDialog) {
            // In a dialog, transient exclusive gain is used on API 19 and later, and plain
            // transient gain on older versions.
            audioFocusTmp = focusRequest;
            if (Build.VERSION.SDK_INT >= 19/*Build.VERSION_CODES.KITKAT*/) {
                gatinType = GAIN_TRANSIENT_EXCLUSIVE;
            } else {
                gatinType = GAIN_TRANSIENT;
            }
        } else if (inPrivate) {
            // No dialog, but speaker 1 or 2 is playing: the caller's priority is used directly as
            // the gain hint.
            audioFocusTmp = focusRequest;
            gatinType = priority;
        }

        BusLogger.debugObjs(TAG, "mAudioFocus == audioFocus", (focusRequest == audioFocusTmp));
        if (focusRequest != null) {
            // audioFocusTmp is either focusRequest itself or null, so this identity test is
            // "should focus be held". When it is not, focus is abandoned after 200 ms.
            if (focusRequest == audioFocusTmp) {
                focusRequest.tryRequestAudioFocus(gatinType);
            } else {
                focusRequest.tryAbandonAudioFocus(200);
            }
            BusLogger.d(TAG, "aios audio - speaking: " + inPrivate + ", incoming:" +
                    ", music: " + focusRequest.getGainType() + " isInDialog: " + isInDialog);
        }

    }

    /**
     * Queue element. ttsId "0" means anonymous and "-1" means no utterance; priority carries the
     * numeric focus hint, default 3, that the private speaker passes on when it starts a URL.
     */
    class PcmChunk {
        public byte[] data = null;
        public String ttsId = "0";
        public int priority = 3;

        public PcmChunk(byte[] d) {
            data = d;
        }

        public PcmChunk(byte[] d, String id) {
            data = d;
            ttsId = id;
        }

        /**
         * An empty id becomes "0" and an empty priority becomes 3. A non-numeric priority throws
         * from Integer.parseInt.
         */
        public PcmChunk(byte[] d, byte[] id, byte[] priority) {
            data = d;
            ttsId = (id.length > 0) ? new String(id) : "0";
            int pri = (priority.length > 0) ? Integer.parseInt(new String(priority)) : 3;
            this.priority = pri;
        }

        public int size() {
            return (data == null) ? 0 : data.length;
        }

        /**
         * Three matching rules. A receiver with null data matches any chunk with the same id. A
         * receiver with id "-1" matches on data alone. Otherwise both id and data must match.
         * shutup builds probes of the first two shapes to remove queued chunks.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof PcmChunk)) {
                BusLogger.d(TAG, "TtsPcm: Invalid parameter");
                return false;
            }
            PcmChunk obj = (PcmChunk) o;
            if (data == null && ttsId.equals(obj.ttsId)) {
                return true;
            } else if (ttsId.equals("-1") && Arrays.equals(data, obj.data)) {
                return true;
            } else if (ttsId.equals(obj.ttsId) && Arrays.equals(data, obj.data)) {
                return true;
            }
            return false;
        }

        /**
         * Sum of priority, the id hash plus 73, and the content hash plus 17; a null id or null
         * data contributes 0.
         */
        @Override
        public int hashCode() {
            int result = priority;
            result += (ttsId == null) ? 0 : ttsId.hashCode() + 73;
            result += (data == null) ? 0 : Arrays.hashCode(data) + 17;
            return result;
        }
    }

    /**
     * One playback lane: a priority queue drained by a dedicated thread, an AudioTrack built on
     * demand, and a URL player with its FIFO. Only the private instance publishes player state.
     */
    class SpeakerTrack {
        public static final int TRACK_PRIORITY_NORMAL = 0;
        public static final int TRACK_PRIORITY_MID = PRIORITY_LOW;
        public static final int TRACK_PRIORITY_HIGH = PRIORITY_MEDIUM;

        /**
         * 16-bit mono at this rate is 32 bytes per millisecond, which is the basis of the
         * 3200-byte slices and the waitForSync estimate.
         */
        public static final int SAMPLE_RATE = 16000;
        public EmergencyPriorityQueue<PcmChunk> queue;
        public EmergencyPriorityQueue.EmergencyCallback<PcmChunk> queueCallback = new PcmEnqueueHandler(this);
        public Thread playThread = null;
        public boolean isPrivate = false;
        /**
         * Volatile because it is written by the playback thread and read by shutup,
         * adjustAudioFocusAndVolume and message handlers on other threads.
         */
        public volatile boolean playing = false;
        public AudioTrack audioTrack = null;
        /**
         * Bytes written to the track since the last end marker. Together with lastPlayTime it
         * estimates how much audio is still buffered.
         */
        public int totalDataSize = 0;
        public long lastPlayTime = 0;
        public String logTag;
        /**
         * Id of the utterance now on this track; "-1" means none. shutup, the URL callbacks and
         * the enqueue handler all compare against it.
         */
        public String currentTtsId = "-1";
        public String speakerName;

        public AudioPlayer urlPlayer = null;
        /**
         * Guarded by urlLock. The head is the URL being played and is removed in
         * releaseMediaPlayer once it finishes.
         */
        public ArrayList<String> urlQueue = new ArrayList<String>();
        public final Object urlLock = new Object();

        public SpeakerTrack(boolean isPrivate, String name) {
            this.isPrivate = isPrivate;
            this.speakerName = name;

            logTag = TAG + "-" + this.speakerName;
        }

        /**
         * Estimates the audio still buffered: bytesPerMs is 32, so 64000 bytes is 2000 ms, and
         * with 500 ms elapsed since lastPlayTime it sleeps 1500 ms. A negative estimate is clamped
         * to 0.
         */
        private void waitForSync() throws InterruptedException {
            // 同步机制
            long bytesPerMs = SAMPLE_RATE * 2 / 1000;
            long duration = totalDataSize / bytesPerMs - (System.currentTimeMillis() - lastPlayTime);
            BusLogger.logFailure(logTag, "sleep " + duration + " ms for sync with onComplete");
            if (duration <= 0) {
                duration = 0;
            }
            Thread.sleep(duration);
        }

        /**
         * pause, flush and play drop buffered audio but leave the track running for the next
         * chunk. The cleared listener lets the next playPcm install one for the new id.
         */
        private void flushTrack() {
            BusLogger.d(logTag, "mAudioTrack flush...");
            if (audioTrack != null) {
                audioTrack.pause();
                audioTrack.flush();
                audioTrack.play();
            }
            playbackListener = null;
        }

        /**
         * Plays the head of urlQueue, so the queue must be non-empty. Attributes or stream type
         * follow the same rule as the PCM track.
         */
        private void playUrl() {
            BusLogger.d(logTag, "playURL start");
            urlPlayer = new AudioPlayer(context);
            if (useAudioAttributes()) {
                urlPlayer.setAudioAttributes(usage, contentType);
            } else {
                urlPlayer.setStreamType(streamType);
            }
            urlPlayer.play(urlQueue.get(0), new PlayerStateListener(this));
        }


        /**
         * The queue is created before the thread starts because the loop throws on a null queue.
         */
        public void startPlay() {
            BusLogger.d(logTag, "play...");
            queue = new EmergencyPriorityQueue<>(queueCallback);
            playThread = new Thread(new PlaybackLoop(this), "dds-player-AudioTrack");
            playThread.start();
            BusLogger.d(logTag, "play start...");
        }

        /**
         * Gives the thread up to 100 ms to finish before interrupting it. The loop exits only when
         * the interrupt surfaces as an InterruptedException; other exceptions are logged and the
         * loop continues.
         */
        public void release() {
            BusLogger.d(logTag, "release...");
            try {
                playThread.join(100);
                playThread.interrupt();
                queue.clear2();
                queue.signal();
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }

        /**
         * Synchronized with playPcm so a track is not released during a write. The next playPcm
         * rebuilds the track with the current stream settings. Exceptions from stop or release are
         * ignored, and the finally block always drops the reference.
         */
        public synchronized void resetPlayer() {
            BusLogger.d(logTag, "resetPlayer...");
            if (audioTrack != null) {
                try {
                    audioTrack.stop();
                    if (Build.VERSION.SDK_INT != 17/*Build.VERSION_CODES.JELLY_BEAN_MR1*/) {
                        // Skipped on API 17, the only level excluded here.
                        audioTrack.setPlaybackHeadPosition(0);
                    }
                    audioTrack.release();
                } catch (Exception e) {
                    // DO NOTHING
                } finally {
                    audioTrack = null;
                }
            }
            if (urlPlayer != null) {
                urlPlayer.stop();
                urlPlayer.release();
                urlPlayer = null;
            }
            playbackListener = null;
        }

        public boolean isPlaying() {
            return playing;
        }

        /**
         * Drops pending chunks and URLs but not the chunk or URL already playing. Callers queue
         * STOP_CMD afterwards.
         */
        public void clearQueue() {
            BusLogger.d(logTag, "queue clear...");
            if (queue != null) {
                queue.clear2();
            }
            if (urlQueue != null) {
                urlQueue.clear();
            }
        }

        /**
         * Slices audio over 3200 bytes (100 ms) into 3200-byte chunks: for example 7000 bytes
         * become 3200, 3200 and 600, all offered with the same gainType. The id is registered as
         * speaking only when a zero-length chunk, the EMPTY_CMD end marker, is enqueued.
         */
        public void writePcm(byte[] data, byte[] ttsId, byte[] focusState, int gainType) {
            BusLogger.v(logTag, "write data = " + data.length + ", priority = " + gainType);
            PcmChunk ttsPcm = null;
            if (queue != null) {
                if (data.length > 3200) {
                    for (int i = 0; i < data.length; ) {
                        int j = i + 3200;
                        if (j < data.length) {
                            ttsPcm = new PcmChunk(Arrays.copyOfRange(data, i, j), ttsId, focusState);
                            BusLogger.v(logTag, "queue.offer1 ttsPcm = " + ttsPcm.size() +
                                    ", mId = " + ttsPcm.ttsId);
                            queue.offer2(ttsPcm, gainType);
                        } else {
                            ttsPcm = new PcmChunk(Arrays.copyOfRange(data, i, data.length), ttsId, focusState);
                            BusLogger.v(logTag, "queue.offer1 ttsPcm = " + ttsPcm.size() +
                                    ", mId = " + ttsPcm.ttsId);
                            queue.offer2(ttsPcm, gainType);
                        }
                        i = j;
                    }
                } else {
                    ttsPcm = new PcmChunk(data, ttsId, focusState);
                    BusLogger.v(logTag, "queue.offer2 ttsPcm = " + ttsPcm.size() +
                            ", mId = " + ttsPcm.ttsId);
                    queue.offer2(ttsPcm, gainType);
                }
                // ttsPcm is the last slice offered, so only a zero-length write gets here.
                // startTtsTrack itself rejects ids "0" and "-1".
                if (ttsPcm != null && !ttsPcm.ttsId.equals("") && ttsPcm.size() == 0) {
                    startTtsTrack(ttsPcm.ttsId);
                }
            }
        }


        /**
         * Anonymous write: id "0", focus hint "3", transient gain.
         */
        public void write(byte[] data) {
            String ttsId = "0";
            String focusState = "3";

            BusLogger.v(logTag, "write 0");
            writePcm(data, ttsId.getBytes(), focusState.getBytes(), GAIN_TRANSIENT);
        }

        /**
         * A null or empty id becomes "0", which keeps the chunk out of speaking-id tracking.
         */
        public void write(byte[] data, byte[] ttsId) {
            if (ttsId == null || ttsId.length <= 0) {
                ttsId = "0".getBytes();
            }
            String focuStr = "3";
            BusLogger.v(logTag, "write 1");
            writePcm(data, ttsId, focuStr.getBytes(), GAIN_TRANSIENT);
        }


        /**
         * Only the first URL of a batch queues a URL_CMD marker. Later URLs wait in urlQueue until
         * releaseMediaPlayer re-issues the marker for the next one. priority is passed as the
         * queue gain, and focusStr becomes the chunk's focus hint.
         */
        public void enqueueUrl(String url, byte[] ttsId, byte[] focusStr, int priority) {
            if (ttsId == null) {
                ttsId = "0".getBytes();
            }
            if (focusStr == null) {
                focusStr = "3".getBytes();
            }
            synchronized (urlLock) {
                if (urlQueue.isEmpty()) {
                    BusLogger.d(logTag, "new URL");
                    urlQueue.add(url);
                    writePcm(URL_CMD, ttsId, focusStr, priority);
                } else {
                    BusLogger.d(logTag, "one more URL");
                    urlQueue.add(url);
                }
            }
        }

        /**
         * Ignored when nothing is playing. Id "0" stops whatever is current; any other id removes
         * that id's queued chunks and stops playback only if that id is current. Example: with "7"
         * playing, shutup("8") only drops queued chunks of 8.
         */
        public void shutup(String ttsId) {
            BusLogger.logFailure(logTag, "shutup, ttsId:" + ttsId + ", mCurTtsId:" + currentTtsId + ", " + queue.describe());
            if (!playing) {
                BusLogger.d(logTag, "not tts playing , ignore shutup.");
                return;
            }
            String curTtsIdTmp = this.currentTtsId;
            if (ttsId.equals("0")) {
                stopTtsTrack(currentTtsId);
                // The probe has id "-1" and EMPTY_CMD data, so under PcmChunk.equals it matches
                // queued end markers by data alone.
                queue.remove2(new PcmChunk(EMPTY_CMD, "-1"));
                this.currentTtsId = "-1";
                flushTrack();
                playing = false;
                adjustAudioFocusAndVolume(focusRequest.getGainType());
                // Publishes wait with the id that was playing, captured before currentTtsId was
                // reset to "-1".
                updateState(STATE_WAIT, "".getBytes(), curTtsIdTmp.getBytes());
            } else {
                stopTtsTrack(ttsId);
                queue.remove3(new PcmChunk(null, ttsId));
                if (ttsId.equals(this.currentTtsId)) {
                    this.currentTtsId = "-1";
                    flushTrack();
                    playing = false;
                    adjustAudioFocusAndVolume(focusRequest.getGainType());
                }
            }
        }

        /**
         * Runs under urlLock. It frees the player, publishes state on the private track, pops the
         * finished URL and, if another URL is waiting, queues a fresh URL_CMD with id "0".
         */
        private void releaseMediaPlayer(String state) {
            BusLogger.i(logTag, "releaseMediaPlayer : " + state);
            synchronized (urlLock) {
                if (urlPlayer != null) {
                    urlPlayer.release();
                    urlPlayer = null;
                }
                playing = false;
                // Only a wait state carries the current id; idle is published without an id.
                if (isPrivate) {
                    if (TextUtils.equals(state, STATE_WAIT)) {
                        updateState(state, "".getBytes(), currentTtsId.getBytes());
                    } else {
                        updateState(state);
                    }
                }
                if (!urlQueue.isEmpty()) {
                    urlQueue.remove(0);
                }
                if (!urlQueue.isEmpty()) {
                    BusLogger.d(logTag, "URL continue");
                    write(URL_CMD);
                }
            }
        }

        /**
         * Set the volume of the right and left channels, value range [0,1]
         */
        public void setVolume(float volume) {
            // Does nothing until playPcm has built the track. Mute mode overrides the requested
            // value with 0 on both channels.
            if (audioTrack != null) {
                if (TextUtils.equals(speakerMode, MODE_MUTE)) {
                    volume = 0;
                }
                BusLogger.i(logTag, "setVolume:  " + volume + "  speaker_mode : " + speakerMode);
                int ret = audioTrack.setStereoVolume(volume, volume);
                BusLogger.i(logTag, "setVolume ret " + ret);
            }
        }

        /**
         * Runs on the playback thread, synchronized with resetPlayer. It builds the track on
         * demand, keeps it at 16 kHz and playing, then either writes audio or, for an end marker,
         * drains, publishes the end and updates state or focus.
         */
        private synchronized void playPcm(PcmChunk ttsPcm) throws Exception {
            BusLogger.v(logTag, "playPCM...");
            if (audioTrack == null) {
                BusLogger.v(logTag, speakerName + " mAudioTrack is null...");
                int bufferSize = audioTrackBufferSize;
                if (bufferSize == -1) {
                    bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
                }
                BusLogger.d(logTag, "bufferSize: " + bufferSize);
                if (useAudioAttributes()) {
                    BusLogger.v(logTag, speakerName + " playPCM create AudioTrack 1");
                    audioTrack = new AudioTrack(
                            new AudioAttributes.Builder()
                                    .setUsage(usage)
                                    .setContentType(contentType)
                                    .build(),
                            new AudioFormat.Builder()
                                    .setSampleRate(SAMPLE_RATE)
                                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                                    .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                                    .build(),
                            bufferSize, //minbuffer
                            AudioTrack.MODE_STREAM,
                            AudioManager.AUDIO_SESSION_ID_GENERATE);
                } else {
                    BusLogger.v(logTag, speakerName + " playPCM create AudioTrack 2");
                    audioTrack = new AudioTrack(streamType, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
                }
                audioTrack.play();
                // A new track has no listener, so the progress block below installs one.
                playbackListener = null;
            }

            // 监听audiotrack播放进度
            try {
                BusLogger.v(logTag, "playPCM isProcessEnable = " + processEnabled);
                // Installed once per track or flush, for the id of the chunk that triggered it;
                // later chunks reuse the same listener until it is cleared.
                if (processEnabled) {
                    String ttsId = ttsPcm.ttsId;
                    if (playbackListener == null) {
                        BusLogger.d(logTag, "new mOnPlaybackPositionUpdateListener");
                        playbackListener = new PlaybackProgressListener(this, ttsId);
                        audioTrack.setPositionNotificationPeriod(positionPeriod);
                        audioTrack.setPlaybackPositionUpdateListener(playbackListener);
                    }
                }
            } catch (Exception e) {

            }

            if (speakerModeChanged) {
                BusLogger.d(logTag, "speaker_mode_changed !!!");
                setVolume(volume);
                speakerModeChanged = false;
            }
            // Forces the rate back to 16 kHz so the byte-based timing in waitForSync and the
            // progress math stay valid.
            if (audioTrack.getPlaybackRate() != SAMPLE_RATE) {
                BusLogger.logFailure(logTag, "playback rate is not 16KHz, reset");
                audioTrack.setPlaybackRate(SAMPLE_RATE);
            }
            if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                BusLogger.d(logTag, "playPCM start audioTrack play...");
                audioTrack.play();
            }
            // Play complete
            if (Arrays.equals(ttsPcm.data, EMPTY_CMD)) {
                // End-marker path: wait until the buffered audio is likely played, report
                // progress, stop and flush, optionally sleep afterTime, then publish the end
                // event.
                BusLogger.v(logTag, "playPCM SPEAKER_CTRL_EOF...");
                playing = false;
                waitForSync();

                if (processEnabled) {
                    // getAudioFormat returns the encoding constant, ENCODING_PCM_16BIT, which is
                    // 2, so each unit is 480 × 2 = 960 bytes. Example: 96000 bytes gives progress
                    // 100.
                    int progress = currentTtsPcmSize / (positionPeriod * audioTrack.getAudioFormat());
                    PlayerEvents.publishPlayerProcess(bc, ttsPcm.ttsId, progress, progress, ttsEnded);
                }
                audioTrack.stop();
                audioTrack.flush();
                // Reset so the next utterance starts its byte count and progress listener from
                // scratch.
                playbackListener = null;
                totalDataSize = 0;

                BusLogger.d(logTag, "waitingAfterTime , " + afterTime);
                if (afterTime > 0L) {
                    Thread.sleep(afterTime);
                }

                onTtsPlayEnd(ttsPcm.ttsId, 0);

                BusLogger.v(logTag, "playPCM isPrivate = " + isPrivate + ", mId = " + ttsPcm.ttsId);
                // The private track publishes wait, except for an id exactly equal to "tips", and
                // in external mode gives up focus after 200 ms outside a dialog. Other tracks end
                // speaking-id tracking and recompute focus with the chunk's hint.
                if (isPrivate && !ttsPcm.ttsId.equals("tips")) {
                    BusLogger.v(logTag, "playPCM update -> wait mCurTtsId = " + currentTtsId);
                    updateState(STATE_WAIT, "".getBytes(), currentTtsId.getBytes());
                    if (useExternalFocus && focusCallbackReceived && !inDialog) {
                        if (focusRequest != null) {
                            BusLogger.v(logTag, "playPCM tryAbandonAudioFocus...");
                            focusRequest.tryAbandonAudioFocus(200);
                        }
                    }
                } else {
                    BusLogger.v(logTag, "playPCM stopTtsTrack mId = " + ttsPcm.ttsId);
                    stopTtsTrack(ttsPcm.ttsId);
                    adjustAudioFocusAndVolume(ttsPcm.priority);
                }
            } else {
                // begin play
                totalDataSize += ttsPcm.size();
                BusLogger.v(logTag, "playPCM write size = " + ttsPcm.size() + ", totalDateSize = " + totalDataSize);
                // Example: a 3200-byte chunk with a write size of 1000 is written as 1000, 1000,
                // 1000 and 200 bytes.
                if (playbackWriteOnceSize > 0) {
                    if (ttsPcm.size() > playbackWriteOnceSize) {// 切分数据喂流
                        for (int i = 0; i < ttsPcm.size(); ) {
                            int j = i + playbackWriteOnceSize;
                            if (j < ttsPcm.size()) {
                                audioTrack.write(ttsPcm.data, i, playbackWriteOnceSize);
                                i += playbackWriteOnceSize;
                                BusLogger.v(logTag, "playPCM write pos: " + i);
                            } else {
                                audioTrack.write(ttsPcm.data, i, ttsPcm.size() - i);
                                i = ttsPcm.size();
                                BusLogger.v(logTag, "playPCM write2 pos: " + i);
                            }
                        }


                    } else {
                        audioTrack.write(ttsPcm.data, 0, ttsPcm.size());
                    }
                } else {
                    audioTrack.write(ttsPcm.data, 0, ttsPcm.size());
                }
                BusLogger.v(logTag, "playPCM write end...");
            }
        }

        /**
         * Counts periodic notifications as positionPeriod-frame steps and publishes that count
         * against a total derived from currentTtsPcmSize with the same 960-byte unit used at 1030.
         */
        class PlaybackProgressListener implements AudioTrack.OnPlaybackPositionUpdateListener {
            String ttsId;
            int frameCount = 0;

            PlaybackProgressListener(SpeakerTrack speakerTrack, String ttsId) {
                this.ttsId = ttsId;
            }

            @Override
            public void onMarkerReached(AudioTrack track) {

            }

            @Override
            public void onPeriodicNotification(AudioTrack track) { // 进度暂按播放的count算
                frameCount += 1;
                BusLogger.v(logTag, "onPeriodicNotification count = " + frameCount + " ttsid = " + ttsId);
                int totalFrames = currentTtsPcmSize / (positionPeriod * track.getAudioFormat());
                PlayerEvents.publishPlayerProcess(bc, ttsId, frameCount, totalFrames, ttsEnded);
            }
        }

        private class PlaybackLoop implements Runnable {
            SpeakerTrack speakerTrack;

            PlaybackLoop(SpeakerTrack speakerTrack) {
                this.speakerTrack = speakerTrack;
            }

            @Override
            public void run() {
                // Runs until interrupted. Any other exception is logged and the next chunk is
                // taken.
                while (true) {
                    try {
                        BusLogger.v(logTag, "playback loop start");
                        PcmChunk ttsPcm = null;
                        if (queue == null) {
                            throw new NullPointerException("mQueue is null.");
                        }
                        ttsPcm = queue.take2();// 读取队列

                        // An id of "-1" marks no utterance: the track is marked idle, the private
                        // track publishes wait, and the chunk is not played.
                        if (!TextUtils.equals("-1", ttsPcm.ttsId)) {
                            // A change of id starts a new utterance. Before a tips id, the private
                            // track first publishes wait for the previous id, then busy for the
                            // new one.
                            if (!TextUtils.equals(currentTtsId, ttsPcm.ttsId)) {
                                // 开始播放tips前，wait状态优先发送
                                if (isPrivate && ttsPcm.ttsId.startsWith("tips")) {
                                    BusLogger.v(logTag, "playback loop update -> wait mCurTtsId = " + currentTtsId);
                                    updateState(STATE_WAIT, "".getBytes(), currentTtsId.getBytes());
                                }
                                BusLogger.v(logTag, "Play ttsId:" + ttsPcm.ttsId);
                                currentTtsId = ttsPcm.ttsId;
                                if (isPrivate) {
                                    BusLogger.v(logTag, "playback loop URL update -> busy mCurTtsId = " + currentTtsId);
                                    updateState(STATE_BUSY, "".getBytes(), currentTtsId.getBytes());
                                }
                            }
                            playing = true;
                        } else {
                            playing = false;
                            if (isPrivate) {
                                BusLogger.v(logTag, "playback loop URL update -> wait mCurTtsId = " + currentTtsId);
                                updateState(STATE_WAIT, "".getBytes(), currentTtsId.getBytes());
                            }
                            continue;
                        }

                        // Timestamp read by waitForSync when an end marker arrives.
                        lastPlayTime = System.currentTimeMillis();
                        // A URL_CMD chunk with a non-empty id starts the URL at the head of
                        // urlQueue, but only on the private speaker. Other speakers take it and do
                        // nothing.
                        if (Arrays.equals(ttsPcm.data, URL_CMD) && !ttsPcm.ttsId.equals("")) {
                            BusLogger.v(logTag, "playback loop startTtsTrack mId = " + ttsPcm.ttsId);
                            // The focus hint is turned into a string and parsed back into the gain
                            // used for focus; adjusting focus comes before the begin event and
                            // before playback starts.
                            String focus = ttsPcm.priority + "";
                            if (isPrivate) {
                                playing = true;
                                BusLogger.v(logTag, "playback loop play URL begin mCurTtsId = " + currentTtsId);
                                adjustAudioFocusAndVolume(Integer.parseInt(focus));
                                onTtsPlayStart(currentTtsId);
                                playUrl();
                            }
                        } else if (ttsPcm.size() > 0 || Arrays.equals(ttsPcm.data, EMPTY_CMD)) {
                            BusLogger.v(logTag, "playback loop playPcm mId = " + ttsPcm.ttsId);
                            // Anonymous priority-0 audio of a "delay" dialog, when not in a
                            // dialog, is held back by beforeTime before playing.
                            if ("0".equals(ttsPcm.ttsId)
                                    && PRIORITY_NONE == ttsPcm.priority
                                    && !inDialog
                                    && TextUtils.equals("delay", dialogType)) {
                                // beforeTime延迟播放delay类型tts
                                Thread.sleep(beforeTime);
                            }
                            playPcm(ttsPcm);
                        } else {
                            playing = false;
                        }
                        BusLogger.v(logTag, "playback loop end");
                    } catch (InterruptedException e) {
                        BusLogger.logFailure(logTag, "playback loop InterruptedException, stop and exit");
                        break;
                    } catch (Exception e) {
                        AIJavaException.printException(e);
                    }

                }
            }
        }

        /**
         * Receives AudioPlayer callbacks for the current URL. Completion, stop and error all
         * publish the end event, flush the track, end tracking and release the player, which may
         * start the next URL.
         */
        private class PlayerStateListener implements AudioPlayer.ErrorListener, AudioPlayer.PlayerListener {
            SpeakerTrack speakerTrack;

            PlayerStateListener(SpeakerTrack speakerTrack) {
                this.speakerTrack = speakerTrack;
            }

            @Override
            public void onBufferingPercent(int percent) {
                BusLogger.v(logTag, "buffer percent - " + percent);
            }

            /**
             * Buffering errors are handled like onError: end code 1 and a wait state.
             */
            @Override
            public void onBufferingError() {
                BusLogger.logFailure(logTag, "buffer error");
                onTtsPlayEnd(currentTtsId, 1);
                flushTrack();
                stopTtsTrack(currentTtsId);
                String state = STATE_WAIT;
                releaseMediaPlayer(state);
            }

            @Override
            public void onCompleted() {
                BusLogger.logFailure(logTag, "playback completed");
                // Completion ends in wait only while playerState is "busy", otherwise in idle.
                // Errors always end in wait with code 1.
                String state = STATE_IDLE;
                if (TextUtils.equals(playerState, STATE_BUSY)) {
                    state = STATE_WAIT;
                }
                BusLogger.v(logTag, "onCompleted.. state = " + state + ", playerState = " + playerState);
                // The end event goes out before releaseMediaPlayer, which may immediately queue
                // the next URL.
                onTtsPlayEnd(currentTtsId, 0);

                flushTrack();
                stopTtsTrack(currentTtsId);
                releaseMediaPlayer(state);
            }

            /**
             * Errors report end code 1 and always leave the track in wait.
             */
            @Override
            public void onError(String msg) {
                BusLogger.logFailure(logTag, "playback onError  " + msg);
                onTtsPlayEnd(currentTtsId, 1);
                flushTrack();
                stopTtsTrack(currentTtsId);
                String state = STATE_WAIT;
                releaseMediaPlayer(state);
            }

            @Override
            public void onPause() {

            }

            /**
             * Publishes the begin event for the URL once the player is prepared.
             */
            @Override
            public void onPrepared() {
                BusLogger.d(logTag, "playback onPrepared");
                onTtsPlayStart(currentTtsId);
            }

            @Override
            public void onRestart() {
            }

            /**
             * A stop reports code 1; the state is wait only if the player was busy, otherwise
             * idle.
             */
            @Override
            public void onStopped() {
                BusLogger.d(logTag, "playback onStopped");
                String state = STATE_IDLE;
                onTtsPlayEnd(currentTtsId, 1);
                if (TextUtils.equals(playerState, STATE_BUSY)) {
                    state = STATE_WAIT;
                }
                BusLogger.v(logTag, "onStopped.. state = " + state + ", playerState = " + playerState);
                flushTrack();
                stopTtsTrack(currentTtsId);
                releaseMediaPlayer(state);
            }
        }
    }

    /**
     * Runs under trackLock, which it shares with startTtsTrack. Padding with a leading space makes
     * " id " a whole-word match: stored "a ab " becomes " a ab ", and removing "a" gives " ab ",
     * then "ab " after substring(1).
     */
    private void stopTtsTrack(String ttsid) {
        synchronized (trackLock) {
            BusLogger.d(TAG, "stopTtsTrack ttsid = " + ttsid);
            if (ttsid.equals("0") || ttsid.equals("-1")) {
                BusLogger.d(TAG, "[stopTtsTrack] ttsId:" + ttsid + " invalid");
                return;
            }
            String oldttsids = LocalKeysStore.getInstance().get("/local_keys/speaking_ttsid");
            BusLogger.d(TAG, "stopTtsTrack ttsIds = " + oldttsids);
            if (oldttsids.length() == 0 || !(" " + oldttsids).contains(" " + ttsid + " ")) {
                BusLogger.i(TAG, "[stopTtsTrack] ttsId:" + ttsid + "is not on track");
                return;
            }
            BusLogger.i(TAG, "[stopTtsTrack] ttsId:" + ttsid + " un-track and notify");
            String ttsids = (" " + oldttsids).replace(" " + ttsid + " ", " ").substring(1);
            LocalKeysStore.getInstance().saveValue("/local_keys/speaking_ttsid", ttsids, false);
            BusLogger.i(TAG, "stopTtsTrack ttsIds = " + ttsids);
            if (bc != null) {
                // Speak-end is published only after the stored set no longer holds the id.
                PlayerEvents.publishSpeakEnd(bc, ttsid);
            }
        }
    }

    /**
     * Serializes every read-modify-write of the stored speaking-id string.
     */
    public final Object trackLock = new Object();

    /**
     * A lighter check that uses a plain substring contains, so "4" matches a stored "42 ". It
     * publishes end code 1 only outside a dialog and leaves the stored set unchanged.
     */
    private synchronized void stopTtsTrack2(String ttsid) {
        BusLogger.d(TAG, "stopTtsTrack2 ttsid = " + ttsid);
        if (ttsid.equals("0") || ttsid.equals("-1")) {
            BusLogger.d(TAG, "[stopTtsTrack2] ttsId:" + ttsid + " invalid");
            return;
        }
        String oldttsids = LocalKeysStore.getInstance().get("/local_keys/speaking_ttsid");
        BusLogger.d(TAG, "stopTtsTrack2 ttsIds = " + oldttsids);
        if (oldttsids.length() == 0 || !oldttsids.contains(ttsid)) {
            BusLogger.i(TAG, "[stopTtsTrack2] ttsId:" + ttsid + "is not on track");
            return;
        }
        if (inDialog) {
            return;
        }
        onTtsPlayEnd(ttsid, 1);
    }

    /**
     * Marks the start time for the id and publishes the player-begin event.
     */
    private void onTtsPlayStart(String id) {
        BusLogger.errorStamped(TAG, "[TTS play start], id = " + id);
        CostTimeTracker.getInstance().ttsTimer.markStart(id);
        PlayerEvents.publishPlayerBegin(bc, id);
    }

    /**
     * Marks the end time for the id and publishes the player-end event with the given code;
     * callers use 0 for completion and 1 for stop or error.
     */
    private void onTtsPlayEnd(String id, int code) {
        BusLogger.errorStamped(TAG, "[TTS play end], id = " + id);
        CostTimeTracker.getInstance().ttsTimer.markEnd(id);
        PlayerEvents.publishPlayerEnd(bc, id, code);
    }

    /**
     * Appends "id " unless the id is already present as a whole word. Example: "" becomes "42 ",
     * then "42 43 "; adding 42 again leaves it unchanged.
     */
    private void startTtsTrack(String id) {
        synchronized (trackLock) {
            BusLogger.d(TAG, "startTtsTrack ttsId = " + id);
            if (id.equals("0") || id.equals("-1")) {
                BusLogger.d(TAG, "[startTtsTrack] ttsId:" + id + " invalid");
                return;
            }

            String oldttsids = LocalKeysStore.getInstance().get("/local_keys/speaking_ttsid");
            if ((" " + oldttsids).contains(" " + id + " ")) {
                BusLogger.i(TAG, "[startTtsTrack] ttsId:" + id + "is already on track");
                return;
            } else {
                String ttsids = oldttsids + id + " ";
                LocalKeysStore.getInstance().saveValue("/local_keys/speaking_ttsid", ttsids, false);
                BusLogger.i(TAG, "startTtsTrack ttsIds = " + ttsids);
            }
        }
    }

    /**
     * Always moves the state to busy first. A "url" type queues the URL on speaker 0 with gain 2;
     * a "pcm" type only redirects which topic feeds speaker 0.
     */
    private void onPlayerStart(String type, String arg) {
        BusLogger.d(TAG, "onPlayerStart type = " + type + ", arg = " + arg);
        updateState(STATE_BUSY);
        if ("url".equals(type)) {
            speakers[0].enqueueUrl(arg, null, null, 2);
        } else if ("pcm".equals(type)) {
            pcmTopic = arg;
        } else {
            BusLogger.logFailure(TAG, "invalid type: " + type);
        }
    }

    /**
     * Goes idle, stops accepting PCM from the old topic, drops speaker 0's pending chunks and
     * queues the stop marker that matches the ctrl variant.
     */
    private void onPlayerStop(String ctrl) {
        BusLogger.d(TAG, "onPlayerStop ctrl = " + ctrl);
        updateState(STATE_IDLE);
        if (pcmTopic != null) {
            pcmTopic = null;
        }
        speakers[0].clearQueue();
        if (TextUtils.equals(ctrl, "stop_whenspeaking")) {
            speakers[0].write(STOP_WHEN_SPEAKING_CMD);
        } else if (TextUtils.equals(ctrl, "stop_then_start")) {
            speakers[0].write(STOP_THEN_START_CMD);
        } else {
            speakers[0].write(STOP_CMD);
        }

    }

    /**
     * Only the exact value "external" selects external focus; a missing key means AudioManager is
     * used directly.
     */
    private boolean isExternalAudioFocus(DDSConfig config) {
        String mode = config.getConfig("AUDIO_FOCUS_MODE");
        if (mode == null) {
            return false;
        }
        return mode.equals("external");
    }

    /**
     * TTS_MODE "external" selects "shutup"; any other value, including none, selects "shutup_tts".
     */
    private String getShutupTopic(DDSConfig config) {
        String tips = "shutup_tts";
        if (TextUtils.equals(config.getConfig("TTS_MODE"), "external")) {
            tips = "shutup";
        }
        BusLogger.d(TAG, "getShutupTopic -> " + tips);
        return tips;
    }

    /**
     * An empty or missing value gives 0, so no sleep happens after each utterance.
     */
    private long getAfterTime(DDSConfig config) {
        long afterTime = 0L;
        String time = config.getConfig("TTS_PLAY_AFTER_TIME");
        if (!TextUtils.isEmpty(time)) {
            afterTime = Long.parseLong(time);
        }
        return afterTime;
    }

    /**
     * Same parsing as getAfterTime, for TTS_PLAY_BEFORE_TIME.
     */
    private long getBeforeTime(DDSConfig config) {
        long afterTime = 0L;
        String time = config.getConfig("TTS_PLAY_BEFORE_TIME");
        if (!TextUtils.isEmpty(time)) {
            afterTime = Long.parseLong(time);
        }
        return afterTime;
    }

    /**
     * An empty value gives "internal"; anything else is lower-cased for the partner check.
     */
    private String getDmRouter(DDSConfig config) {
        String router = config.getConfig("DM_ROUTER");
        return TextUtils.isEmpty(router) ? "internal" : router.toLowerCase();
    }

    private int getIntOrDefault(DDSConfig config, String key, int defaultVal) {
        String tmp = config.getConfig(key);
        int val = defaultVal;
        if (!TextUtils.isEmpty(tmp)) {
            val = Integer.parseInt(tmp);
        }
        return val;
    }

    /**
     * -1 tells playPcm to use the platform minimum buffer size.
     */
    private int getAudioTrackBufferSize(DDSConfig config) {
        String tmp = config.getConfig("AUDIOTRACK_BUFFERSIZE");
        int val = -1;
        if (!TextUtils.isEmpty(tmp)) {
            val = Integer.parseInt(tmp);
        }
        return val;
    }

    /**
     * Extra arguments are raw bytes: args[1], when present, is the ttsId published with the state.
     * Example: updateState(STATE_WAIT, "", "42") publishes wait with id "42". Repeating the same
     * state publishes nothing.
     */
    private void updateState(String newState, byte[]... args) {
        if (newState.equals(playerState)) {
            BusLogger.i(TAG, "state is already " + playerState);
            return;
        }
        BusLogger.i(TAG, "updateState " + playerState + "-> " + newState);
        playerState = newState;
        if (args != null && args.length != 0 && Arrays.equals(args[0], STOP_WHEN_SPEAKING_CMD)) {
            BusLogger.logFailure(TAG, "没有发送 update state =>> " + newState);
            return;
        }
        if (bc != null) {
            String mId = "";
            if (args != null && args.length > 1) {
                mId = new String(args[1]);
            }
            BusLogger.d(TAG, "updateState mState = " + playerState + ", ttsId = " + mId);
            PlayerEvents.publishPlayerState(bc, playerState, mId);
        }
    }

    /**
     * Maps an AudioAttributes usage to the legacy stream used for focus requests. An unlisted
     * usage is logged and keeps the current streamType.
     */
    public int getStreamType(int usage) {
        int sysStreamType = streamType;
        switch (usage) {
            case AudioAttributes.USAGE_ALARM:
                sysStreamType = AudioManager.STREAM_ALARM;
                break;
            case AudioAttributes.USAGE_VOICE_COMMUNICATION:
                sysStreamType = AudioManager.STREAM_VOICE_CALL;
                break;
            case AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING:
                sysStreamType = AudioManager.STREAM_DTMF;
                break;
            case AudioAttributes.USAGE_MEDIA:
                sysStreamType = AudioManager.STREAM_MUSIC;
                break;
            case AudioAttributes.USAGE_NOTIFICATION:
                sysStreamType = AudioManager.STREAM_NOTIFICATION;
                break;
            case AudioAttributes.USAGE_NOTIFICATION_RINGTONE:
                sysStreamType = AudioManager.STREAM_RING;
                break;
            case AudioAttributes.USAGE_ASSISTANCE_ACCESSIBILITY:
                // stream 9 is the SDK-hidden STREAM_TTS
                sysStreamType = 9;
                break;
            case AudioAttributes.USAGE_ASSISTANCE_SONIFICATION:
                sysStreamType = AudioManager.STREAM_SYSTEM;
                break;
            default:
                BusLogger.logFailure(TAG,
                        "Invalid usage " + usage + " for AudioAttributes");
                break;
        }
        BusLogger.d(TAG, "getStreamType = " + sysStreamType);
        return sysStreamType;
    }

    /**
     * Only permanent focus loss acts: speakers 2, 1 and 0, in that order, are each shut up with
     * "0". Transient losses and ducking are ignored.
     */
    private class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        AudioFocusListener(AudioFocusRequest2 focus) {
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            BusLogger.logFailure(TAG, ">>>>>>>> focus change : " + focusChange);
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                    for (int i = speakers.length - 1; i >= 0; i--) {
                        speakers[i].shutup("0");
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                default:
                    break;
            }
        }
    }

    /**
     * Requests focus on the wrapper's stream and records the gain only when the request is
     * granted.
     */
    private class RequestFocusRunnable implements Runnable {
        AudioFocusRequest2 focusRequest;
        int gainType;

        RequestFocusRunnable(AudioFocusRequest2 focusRequest, int gainType) {
            this.focusRequest = focusRequest;
            this.gainType = gainType;
        }

        @Override
        public void run() {
            BusLogger.d(TAG, "aios audio - request focus, gainType = " + gainType);
            // no valid duration hint for AUDIOFOCUS_NONE
            if (audioManager == null || gainType == GAIN_NONE) {
                return;
            }
            int ret = audioManager.requestAudioFocus(focusRequest.focusListener, focusRequest.streamType, gainType);
            if (ret == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                focusRequest.gainType = gainType;
            }
        }
    }

    /**
     * Abandons through AudioManager when it is available; gainType is reset to GAIN_NONE either
     * way, so later abandons return early.
     */
    private class AbandonFocusRunnable implements Runnable {
        AudioFocusRequest2 focusRequest;

        AbandonFocusRunnable(AudioFocusRequest2 focusRequest) {
            this.focusRequest = focusRequest;
        }

        @Override
        public void run() {
            BusLogger.d(TAG, "aios audio - abandon focus");
            if (audioManager != null) {
                audioManager.abandonAudioFocus(focusRequest.focusListener);
            }
            focusRequest.gainType = GAIN_NONE;
        }
    }

    /**
     * Posted to the main looper by initAudioManager; the countdown releases the thread waiting on
     * the latch.
     */
    private class PlayerStartRunnable implements Runnable {

        private TtsEngine ttsEngine;
        private CountDownLatch cdl;

        PlayerStartRunnable(TtsEngine ttsEngine, CountDownLatch cdl) {
            this.ttsEngine = ttsEngine;
            this.cdl = cdl;
        }

        @Override
        public void run() {
            BusLogger.d(TAG, "doing getSystemService run... ");
            ttsEngine.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            cdl.countDown();
        }
    }

    /**
     * Queue wake-up hook. A chunk with a different id arriving while a URL is playing takes over
     * currentTtsId and releases the URL player with wait. A zero-length chunk flushes the track.
     */
    private class PcmEnqueueHandler implements EmergencyPriorityQueue.EmergencyCallback<PcmChunk> {
        SpeakerTrack speakerTrack;

        PcmEnqueueHandler(SpeakerTrack speakerTrack) {
            this.speakerTrack = speakerTrack;
        }

        @Override
        public void onEnqueueWakeup(PcmChunk pcm) {
            BusLogger.v(speakerTrack.logTag, "onEnqueueWakeup = " + pcm.size());
            if (!pcm.ttsId.equals(speakerTrack.currentTtsId)) {
                if (speakerTrack.urlPlayer != null) {
                    BusLogger.i(speakerTrack.logTag, "mCurTtsId " + speakerTrack.currentTtsId + "is preemptive");
                    speakerTrack.currentTtsId = pcm.ttsId;
                    speakerTrack.releaseMediaPlayer(STATE_WAIT);
                }
            }
            if (pcm.size() == 0) {
                speakerTrack.flushTrack();
            }
        }
    }

}
