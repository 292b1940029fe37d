/*
 * Records microphone audio with an Android AudioRecord and publishes each PCM chunk, a volume
 * level and recorder state changes on the message bus while at least one client wants audio.
 * Clients register and unregister through bus topics or RPC calls. The first registration posts
 * startRunnable and the last removal posts stopRunnable onto a single "dds-recorder"
 * HandlerThread. startRecording runs on that thread and builds the recorder lazily from a MicType
 * chosen and overridden in prepareRecorder. It performs one read per call and reposts itself;
 * after a failure it releases the recorder and posts a restart one second later. Releasing the
 * recorder and reading from it both lock on the node, so they do not overlap.
 */
package com.quavador.player;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.quavador.bus.AudioPcmEvents;
import com.quavador.bus.DialogTopicUtil;
import com.quavador.bus.RecorderEvents;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.DDSConfig;
import com.quavador.dui.dds.ReverseRecorderDataListener;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.json.JsonValueReader;
import com.quavador.bus3.BusLogger;
import com.quavador.strings.StringUtils2;
import com.quavador.util.GlobalConfigUtil;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalRecorderNode extends BaseNode {

    public final static String TAG = "AIRecorder";
    public final static String LOCAL_RECORDER_NAME = "local_recorder";

    public static final String STATE_IDLE = "idle";
    public static final String STATE_BUSY = "busy";
    public static final String CHANNEL_STEREO = "stereo";
    public static final String CHANNEL_MONO = "mono";
    public static final String MIC_HOME_TWO = "home-two";
    public static final String MIC_CAR_TWO = "car-two";
    public static final String MIC_FOUR = "four";
    public static final String MIC_SIX = "six";
    public static final String VOLUME_STATE_ON_JSON = "{\"maxVolumeState\": 1}";
    public static final String VOLUME_STATE_OFF_JSON = "{\"maxVolumeState\": 0}";
    public static final int BUFFER_LIMIT = 100;

    /**
     * Each constant describes one microphone layout, in the order audio source, sample rate,
     * channel mask, encoding, AudioRecord buffer bytes and channel count. Enum constants are
     * singletons, so the setters called by prepareRecorder change the shared constant, and those
     * overrides stay in place for every later use of that constant.
     */
    private enum MicType {
        MONO_MIC(0, 16000, 16, 2, 192000, 1),
        STEREO_MIC(0, 16000, 12, 2, 192000, 2),
        CAR_TWO_MIC(6, 16000, 12, 2, 192000, 2),
        HOME_TWO_MIC(6, 16000, 12, 2, 192000, 2),
        ARRAY_FOUR_MIC(6, 32000, 12, 2, 192000, 4),
        ARRAY_SIX_MIC(6, 48000, 12, 2, 192000, 6);
        public int audioSource;
        public int sampleRate;
        public int channelConfig;
        public int audioFormat;
        public int bufferSize;
        public int channelCount;
        public int channelIndexMask;
        public boolean highApi;

        MicType(
                int audioSource,
                int sampleRate,
                int channelConfig,
                int audioFormat,
                int bufferSize,
                int channelCount) {
            this.audioSource = audioSource;
            this.sampleRate = sampleRate;
            this.channelConfig = channelConfig;
            this.audioFormat = audioFormat;
            this.bufferSize = bufferSize;
            this.channelCount = channelCount;
            // A zero buffer size falls back to the platform minimum, though every constant above
            // passes 192000.
            if (bufferSize == 0)
                this.bufferSize = AudioRecord
                        .getMinBufferSize(sampleRate, channelConfig,
                                audioFormat);
        }

        public void setHighApi(boolean highApi) {
            this.highApi = highApi;
        }

        public boolean isHighApi() {
            return this.highApi;
        }

        public void setAudioSource(int audioSource) {
            this.audioSource = audioSource;
        }

        public void setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
        }

        public void setChannelConfig(int chomodechannelConfig) {
            this.channelConfig = chomodechannelConfig;
        }

        public void setChannelIndexMask(int channelMask) {
            this.channelIndexMask = channelMask;
        }

        public void setChannelCount(int channelCount) {
            this.channelCount = channelCount;
        }

        public void setAudioFormat(int audioFormat) {
            this.audioFormat = audioFormat;
        }

        public void setBufferSize(int bufferSize) {
            this.bufferSize = bufferSize;
        }

        public int getAudioFormat() {
            return audioFormat;
        }

        public int getChannelCount() {
            return channelCount;
        }

        public int getSampleRate() {
            return sampleRate;
        }

        public int getChannelIndexMask() {
            return channelIndexMask;
        }

        @Override
        public String toString() {
            return name() + ":\n" +
                    "audioSource:\t" + audioSource + "\n" +
                    "sampleRateInHz:\t" + sampleRate + "\n" +
                    "channelConf:\t" + channelConfig + "\n" +
                    "channelCount:\t" + channelCount + "\n" +
                    "bufferSizeInByte:\t" + bufferSize + "\n" +
                    "audioFormat:\t" + audioFormat + "\n" +
                    "channelIndexMask:\t" + channelIndexMask + "\n";
        }

        /**
         * Builds the recorder from the current field values. With highApi on Android M or later it
         * uses AudioRecord.Builder, and when an index mask is set it sizes a zero buffer from the
         * mono minimum times the number of selected channels. Otherwise it uses the legacy
         * constructor. startRecording wraps this call in a catch and treats any exception as a
         * retryable error.
         */
        public AudioRecord createAudioRecord() {
            BusLogger.debug(TAG, StringUtils2.builder("createAudioRecord = ").append(this.toString()).toString());
            if (highApi && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AudioRecord audioRecord;
                AudioFormat.Builder audioFormatBuilder = new AudioFormat.Builder()
                        .setSampleRate(sampleRate)
                        .setEncoding(audioFormat);
                if (channelIndexMask > 0) {
                    audioFormatBuilder.setChannelIndexMask(channelIndexMask);
                    // 统计 channelIndexMask 低 16 位中置位的通道数
                    int channelCount = 0;
                    // Example: mask 0x0F selects channels 0 to 3, so the loop counts 4 and a zero
                    // bufferSize becomes four times the mono minimum buffer. Bits above 15 are not
                    // counted.
                    int mask = 1;
                    for (int i = 0; i < 16; i++) {
                        if ((channelIndexMask & mask) > 0) {
                            channelCount++;
                        }
                        mask = mask << 1;
                    }
                    StringUtils2.logInt("channelCount: ", channelCount, TAG);
                    // This is zero only when prepareRecorder reset it because no byte size was
                    // configured; the computed value is written back into the shared constant.
                    if (bufferSize == 0) {
                        bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, audioFormat) * channelCount;
                    }
                } else {
                    audioFormatBuilder.setChannelMask(channelConfig);
                    if (bufferSize == 0) {
                        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
                    }
                }

                audioRecord = new AudioRecord.Builder()
                        .setAudioSource(audioSource)
                        .setBufferSizeInBytes(bufferSize)
                        .setAudioFormat(audioFormatBuilder.build())
                        .build();
                return audioRecord;
            } else {
                // The legacy path ignores channelIndexMask and uses channelConfig only.
                if (bufferSize == 0) {
                    this.bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
                }
                return new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
            }
        }
    }

    public Context mContext;
    /**
     * Read from AUDIO_RECORD_USE_HIGH_API and copied into the chosen MicType on every prepare.
     */
    public boolean highApi = false;
    /**
     * When true, and the module is mono or stereo with no listener, each chunk has its two 16-bit
     * channels swapped in place before publishing.
     */
    public boolean reverseChannel = false;

    /**
     * These are configuration overrides: a negative value means keep the MicType default.
     * audioSource starts at 0, but the constructor replaces it with -1 when AUDIO_SOURCE is
     * absent.
     */
    public int audioSource = 0;
    public int channelConf = -1;
    public int sampleRate = -1;
    public int channelCount = -1;
    public int audioFormat = -1;
    /**
     * Sizes the AudioRecord's internal buffer and comes from AUDIO_BUFFER_SIZE_IN_BYTE.
     */
    public int bufferSizeInByte = -1;
    /**
     * Stays 0 below Android M and becomes -1 there when unconfigured; both values leave index-mask
     * mode off, because only positive masks are applied.
     */
    public int channelIndexMask = 0;
    /**
     * Comes from AUDIO_BUFFER_SIZE and is the per-read chunk size in bytes, not the AudioRecord
     * buffer; 0 means prepareRecorder derives it.
     */
    public int bufferSize = 0;

    /**
     * Reused across reads; each published chunk is a copy of its filled prefix.
     */
    public byte[] readBuffer;

    public AudioRecord audioRecord = null;
    /**
     * The number of bytes requested per read, set by prepareRecorder.
     */
    public int readSize = 0;

    /**
     * Set through runMarkStopped. The next startRecording call then releases the recorder, goes
     * idle, clears the flag and ends the loop by not reposting.
     */
    public boolean isStopped = false;
    public boolean isStartCalled = false;
    public boolean enabled = true;

    /**
     * Mirrors the last value passed to setState, which updates it only while a bus client exists.
     */
    public String state = STATE_IDLE;
    /**
     * The last pickup value from "pickup.switch"; a change while busy forces the recorder to be
     * rebuilt.
     */
    public String pickup = "";
    /**
     * Module type from MIC_TYPE; -1 defers to GlobalConfigUtil.getModuleType on each prepare.
     */
    public int micType = -1;
    /**
     * Enables the max_volume_state query for multi-mic chunks; mono and stereo chunks always
     * publish 0.
     */
    public boolean highVolumeCheck = false;

    /**
     * Chosen anew by each prepareRecorder call and MONO_MIC until the first one.
     */
    private MicType micModule = MicType.MONO_MIC;
    /**
     * Toggled by recorder.enable_volume; it gates the volume event sent for each chunk.
     */
    public boolean enableVolume = true;
    /**
     * Scratch space for computeVolume, allocated together with readBuffer.
     */
    public short[] shortBuffer;
    /**
     * Owns the recorder thread. onExit stops it and sets this to null, and nothing in this class
     * reassigns it, so every later post guarded by a null check is skipped.
     */
    private RecorderThread handlerHolder =
            new RecorderThread();
    /**
     * When set, replaces the built-in channel swap for every module and may substitute the whole
     * chunk.
     */
    public ReverseRecorderDataListener reverseListener;
    public Runnable startRunnable = new StartRunnable(this);
    public Runnable stopRunnable = new StopRunnable(this);
    /**
     * While false, addClient refuses every caller, so nothing can start recording.
     */
    public boolean enabledByUser = true;
    /**
     * Distinct caller names that currently want audio. Recording starts on the first add and stops
     * when the list empties.
     */
    public ArrayList<String> clients = new ArrayList<>();

    /**
     * Subscribed in onJoin and unsubscribed in onExit; onMessage handles exactly these four
     * topics.
     */
    public static final String[] CONTROLLED_TOPICS = {
            "pickup.switch",
            "recorder.ctrl",
            "recorder.enable.by.user",
            "recorder.enable_volume"
    };

    /**
     * Reads all settings once. Any numeric key holding a non-numeric value makes Integer.parseInt
     * throw NumberFormatException out of the constructor, and only the exact string "true" enables
     * highApi.
     */
    public LocalRecorderNode(Context context, DDSConfig config) {
        this.mContext = context;

        // load dds config
        highApi = "true".equals(config.getConfig("AUDIO_RECORD_USE_HIGH_API"));
        reverseChannel = isReverseChannelConfig(config);
        audioSource = parseAudioSource(config);
        bufferSize = parseBufferSize(config);
        micType = parseMicType(config);
        highVolumeCheck = isHighVolumeCheckConfig(config);

        loadAudioConfig(config);
    }

    @Override
    public String getName() {
        return LOCAL_RECORDER_NAME;
    }

    /**
     * Returns -1 when AUDIO_SOURCE is unset, which prepareRecorder reads as keeping the module's
     * default source.
     */
    private int parseAudioSource(DDSConfig config) {
        int audioSource = -1;
        String actualAudioSource = config.getConfig("AUDIO_SOURCE");
        if (!TextUtils.isEmpty(actualAudioSource)) {
            audioSource = Integer.parseInt(actualAudioSource);
        }
        return audioSource;
    }

    /**
     * An unset AUDIO_BUFFER_SIZE yields 0, meaning the read size is derived in prepareRecorder.
     */
    private int parseBufferSize(DDSConfig config) {
        String actualBufferSize = config.getConfig("AUDIO_BUFFER_SIZE");
        if (TextUtils.isEmpty(actualBufferSize)) {
            actualBufferSize = "0";
        }
        return Integer.parseInt(actualBufferSize);
    }

    /**
     * An unset MIC_TYPE yields -1, which defers the module choice to the bus global config.
     */
    private int parseMicType(DDSConfig config) {
        String actualMicType = config.getConfig("MIC_TYPE");
        if (TextUtils.isEmpty(actualMicType)) {
            actualMicType = "-1";
        }
        return Integer.parseInt(actualMicType);
    }

    /**
     * Each key left unset keeps its field's initializer, -1 for most, which prepareRecorder treats
     * as no override.
     */
    private void loadAudioConfig(DDSConfig config) {
        // load config from dds_config.json
        String actualAudioChanConfig = config.getConfig("AUDIO_CHANNEL_CONF");
        if (!TextUtils.isEmpty(actualAudioChanConfig)) {
            channelConf = Integer.parseInt(actualAudioChanConfig);
        }

        String actualChannelCount = config.getConfig("AUDIO_CHANNEL_COUNT");
        if (!TextUtils.isEmpty(actualChannelCount)) {
            channelCount = Integer.parseInt(actualChannelCount);
        }

        String actualAudioFormat = config.getConfig("AUDIO_FORMAT");
        if (!TextUtils.isEmpty(actualAudioFormat)) {
            audioFormat = Integer.parseInt(actualAudioFormat);
        }

        String actualSampleRate = config.getConfig("AUDIO_SAMPLERATE");
        if (!TextUtils.isEmpty(actualSampleRate)) {
            sampleRate = Integer.parseInt(actualSampleRate);
        }

        String actualBufferSizeInByte = config.getConfig("AUDIO_BUFFER_SIZE_IN_BYTE");
        if (!TextUtils.isEmpty(actualBufferSizeInByte)) {
            bufferSizeInByte = Integer.parseInt(actualBufferSizeInByte);
        }

        // Below Android M the mask stays 0 whatever the config says.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String actualChannelConfMask = config.getConfig("AUDIO_CHANNEL_INDEX_MASK");
            if (!TextUtils.isEmpty(actualChannelConfMask)) {
                channelIndexMask = Integer.parseInt(actualChannelConfMask);
            } else {
                channelIndexMask = -1;
            }
        }
    }

    private boolean isReverseChannelConfig(DDSConfig config) {
        return TextUtils.equals("true", config.getConfig("IS_REVERSE_AUDIO_CHANNEL"));
    }

    private void setReverseChannel(boolean reverseChannel) {
        this.reverseChannel = reverseChannel;
    }

    /**
     * Only the exact value "true" enables the check; a missing key or any other value gives false.
     */
    private boolean isHighVolumeCheckConfig(DDSConfig config) {
        String isOpen = config.getConfig("HIGH_VOLUME_CHECK");
        if (TextUtils.isEmpty(isOpen)) {
            return false;
        }
        return isOpen.equals("true");
    }

    /**
     * Subscribes to the control topics, then resumes recording if clients are already registered.
     */
    @Override
    public void onJoin() {
        super.onJoin();
        bc.subscribe(CONTROLLED_TOPICS);
        BusLogger.info(TAG, "onJoin");

        recoverRecord();
    }

    private void recoverRecord() {
        // With no clients there is no one to deliver audio to, so nothing is posted.
        if (clients.size() == 0) {
            return;
        }

        BusLogger.info(TAG, "recoveryRecord");
        if (handlerHolder != null) {
            RecorderThread.postDelayedOn(handlerHolder, startRunnable, 0);
        }
    }

    /**
     * Posts stopRunnable, then releases the recorder directly on the calling thread under the node
     * lock, so a read already in progress on the recorder thread finishes first. Afterwards the
     * thread is quit and the holder set to null, so no further start, stop or loop posts happen.
     */
    @Override
    public void onExit() {
        super.onExit();

        BusLogger.info(TAG, "onExit");

        if (handlerHolder != null && stopRunnable != null) {
            RecorderThread.postDelayedOn(handlerHolder, stopRunnable, 0);
        }

        releaseRecorder();

        // State is reset here directly rather than being left to the recorder thread.
        setState(STATE_IDLE);

        clearClients();

        if (null != bc) {
            bc.unsubscribe(CONTROLLED_TOPICS);
        }

        if (handlerHolder != null) {
            RecorderThread.stop(handlerHolder);
            handlerHolder = null;
        }
    }

    /**
     * Reports a bus retry as a connect-error event carrying reason, node name and retryCount. Each
     * put has its own try, so one JSONException does not drop the later fields. The publish goes
     * through the DDS singleton agent's bus client rather than this node's bc.
     */
    @Override
    public void onRetry(int retryCount) {
        super.onRetry(retryCount);

        JSONObject object = new JSONObject();
        try {
            object.put("reason", "retry");
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
        try {
            object.put("node", getName());
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
        try {
            object.put("retryCount", retryCount);
            DialogTopicUtil.publishBcConnectError(DDS.getInstance().getAgent().getBusClient(), object);
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * Client bookkeeping happens on the calling thread; recording work is only posted to the
     * recorder thread.
     */
    @Override
    public void onMessage(String topic, Object... object) throws Exception {
        BusLogger.verbose(TAG, "onMessage = " + topic);
        printVariables();

        if (topic.equals("pickup.switch")) {
            String newPickup = ((JSONObject) object[0]).optString("pickup");
            // Releasing sets audioRecord to null, so the next loop iteration finds no recorder and
            // runs prepareRecorder and createAudioRecord again. If the release lands between the
            // loop's null check and its locked read, size stays 0 and the one-second restart path
            // runs. The state stays busy meanwhile.
            if (STATE_BUSY.equals(state) && !newPickup.equals(pickup)) {
                BusLogger.info(TAG, "pickup switch, should renew Recorder");
                pickup = newPickup;
                releaseRecorder();
            } else {
                pickup = newPickup;
                BusLogger.debug(TAG, StringUtils2.builder(topic).append(state).append(":").append(pickup).append(":")
                        .append(newPickup).toString());
            }
        } else if (topic.equals("recorder.ctrl")) {
            JSONObject params = (JSONObject) object[0];
            String ctrl = params.optString("ctrl");
            BusLogger.debug(TAG, StringUtils2.joinBuilder(topic, "\t").append(params.toString()).toString());
            // addClient returns true only for the first client, so later starters join the list
            // without a second startRunnable. Example: "wakeup" on an empty list posts a start;
            // "asr" after it is only added.
            if (ctrl.equals("start")) {
                checkCallerArgs(object);
                String caller = params.optString("client");
                if (addClient(caller)) {
                    StringUtils2.logInfo("recorder start:", caller, TAG);
                    if (handlerHolder != null) {
                        RecorderThread.postDelayedOn(handlerHolder, startRunnable, 0);
                    }
                }
                BusLogger.debug(TAG, describeClients());
            } else if (ctrl.equals("stop")) {
                checkCallerArgs(object);
                String caller = params.optString("client");
                if (removeClient(caller)) {
                    StringUtils2.logInfo("recorder stop:", caller, TAG);
                    if (handlerHolder != null) {
                        RecorderThread.postDelayedOn(handlerHolder, stopRunnable, 0);
                    }
                }
                BusLogger.debug(TAG, describeClients());
            } else if (ctrl.equals("stopall")) {
                clearClients();
                if (handlerHolder != null) {
                    RecorderThread.postDelayedOn(handlerHolder, stopRunnable, 0);
                }
            } else if (ctrl.equals("reversedChannel")) {
                checkCallerArgs(object);
                boolean bool = params.optBoolean("isReversedChannel");
                setReverseChannel(bool);
                if (handlerHolder != null) {
                    RecorderThread.postDelayedOn(handlerHolder, stopRunnable, 0);
                    RecorderThread.postDelayedOn(handlerHolder, startRunnable, 0);
                }
            }
        } else if (topic.equals("recorder.enable_volume")) {
            enableVolume = ((JSONObject) object[0]).optBoolean("enable");
        } else if ("recorder.enable.by.user".equals(topic)) {
            // The assignment inside the condition means enabledByUser always takes the new value;
            // only a false value clears the clients and posts a stop.
            boolean enabled = JsonValueReader.getBoolean((JSONObject) object[0], "enable", true);
            if (!(enabledByUser = enabled)) {
                clearClients();
                if (handlerHolder != null) {
                    RecorderThread.postDelayedOn(handlerHolder, stopRunnable, 0);
                }
            }
        }
    }

    /**
     * The RPC counterpart of recorder.ctrl, where the caller name is the first argument's toString
     * instead of a "client" field. It always returns null and returns early while enabled is
     * false.
     */
    @Override
    public BusClient.RPCResult onCall(String method, Object... object) throws Exception {
        if (!enabled) {
            BusLogger.info(TAG, "disabled, ignore [ " + method + " ]");
            return null;
        }
        printVariables();
        if ("/local_recorder/start".equals(method)) {
            checkCallerArgs(object);
            String caller = object[0].toString();
            BusLogger.debug(TAG, method + "\t" + caller);
            if (addClient(caller)) {
                StringUtils2.logInfo("recoder start:", caller, TAG);
                if (handlerHolder != null) {
                    RecorderThread.postDelayedOn(handlerHolder, startRunnable, 0);
                }
            }
            BusLogger.debug(TAG, describeClients());
        } else if ("/local_recorder/stop".equals(method)) {
            checkCallerArgs(object);
            String caller = object[0].toString();
            BusLogger.debug(TAG, method + "\t" + caller);
            if (removeClient(caller)) {
                StringUtils2.logInfo("recoder stop:", caller, TAG);
                if (handlerHolder != null) {
                    RecorderThread.postDelayedOn(handlerHolder, stopRunnable, 0);
                }
            }
            BusLogger.debug(TAG, describeClients());
        } else if ("/local_recorder/stop_all".equals(method)) {
            clearClients();
            if (handlerHolder != null) {
                RecorderThread.postDelayedOn(handlerHolder, stopRunnable, 0);
            }
        } else {
            BusLogger.warn(TAG, "Unsupported RPC: " + method);
        }
        return null;
    }

    /**
     * Synchronized on the node, like the read in startRecording, so a release never runs during a
     * read. Calling it again with no recorder does nothing.
     */
    private void releaseRecorder() {
        synchronized (this) {
            if (null != audioRecord) {
                BusLogger.debug(TAG, "release Recorder ==============");
                audioRecord.release();
                audioRecord = null;
            }
        }
    }

    /**
     * Logs the loop flags and the client count on every message and RPC.
     */
    private void printVariables() {
        BusLogger.info(TAG, "=======printVariables======");
        BusLogger.info(TAG, "isStopped : " + isStopped);
        BusLogger.info(TAG, "isStartCalled : " + isStartCalled);
        BusLogger.info(TAG, "clients size : " + clients.size());
        BusLogger.info(TAG, "=======printVariables======");
    }

    /**
     * A single-thread executor for all recording work. startRecording, its reposts and the start
     * and stop runnables share one looper, so they never overlap and they run in posting order.
     */
    private static class RecorderThread {
        public Handler handler;
        public HandlerThread thread = new HandlerThread("dds-recorder");

        public RecorderThread() {
            startThread();
        }

        /**
         * After this the handler is null, so posting through this instance again would throw
         * NullPointerException; the node avoids that by setting its holder to null.
         */
        private void releaseThread() {
            this.handler = null;
            if (this.thread != null) {
                thread.quit();
                this.thread = null;
            }
        }

        private void startThread() {
            thread.start();
            handler = new Handler(thread.getLooper());
        }

        private void postDelayed(Runnable runnable, long delayMillis) {
            handler.postDelayed(runnable, delayMillis);
        }

        public static void stop(RecorderThread recorderThread) {
            recorderThread.releaseThread();
        }

        /**
         * token is the delay in milliseconds passed to Handler.postDelayed.
         */
        public static void postDelayedOn(RecorderThread recorderThread, Runnable runnable, long token) {
            recorderThread.postDelayed(runnable, token);
        }
    }

    /**
     * One iteration of the capture loop on the recorder thread. It honours a pending stop, creates
     * and starts the recorder if none exists, reads one chunk under the lock and publishes it. It
     * then reposts itself immediately, reposts a restart after 1000 ms on error, or stops
     * reposting when bc is null. Handling one chunk per message lets posted stop and start
     * runnables run between reads.
     */
    private void startRecording() {
        StringUtils2.logBool(StringUtils2.builder("startRecording isStopped = "), isStopped, TAG);
        // A pending stop ends the loop here: no repost is made, and the flag is cleared so the
        // next start begins fresh.
        if (isStopped) {
            releaseRecorder();
            setState(STATE_IDLE);
            isStopped = false;
            BusLogger.debug(TAG, "isStopped, return...");
            return;
        }
        String error = null;
        // The recorder is built lazily, which also covers rebuilds after releaseRecorder set it to
        // null on a pickup change or an error restart.
        if (audioRecord == null) {
            prepareRecorder();
            try {
                audioRecord = micModule.createAudioRecord();
            } catch (Exception e) {
                error = StringUtils2.builder("recorder create failed, exception: ").append(e.getMessage()).toString();
            }
            BusLogger.debug(TAG, StringUtils2.builder("IS_REVERSED_CHANNEL:\t").append(reverseChannel).toString());
            // readBuffer is non-null here, because prepareRecorder allocates it when missing.
            BusLogger.debug(TAG, "READ BUFFER SIZE IS:\t" + readBuffer.length);
            BusLogger.debug(TAG, "Using AudioRecordModule:\t" + micModule.toString());
            if (audioRecord != null) {
                try {
                    BusLogger.debug(TAG, "Recorder.startRecording...");
                    audioRecord.startRecording();
                    // startRecording can return without the recorder actually recording; this
                    // state check routes that case to the error path.
                    if (AudioRecord.RECORDSTATE_RECORDING != audioRecord.getRecordingState()) {
                        throw new Exception("invalid record state: " + audioRecord.getRecordingState());
                    }
                    setState(STATE_BUSY);
                } catch (Exception e) {
                    error = StringUtils2.builder("recorder start failed, exception: ").append(e.getMessage()).toString();
                }
            }
        }
        // audioRecord may be null here because creation failed, in which case error is already
        // set.
        if (error == null && audioRecord != null) {
            int size = 0;
            BusLogger.verbose(TAG, StringUtils2.builder("Recorder.read length = ").append(readBuffer.length).toString());
            // The re-check inside the lock matters because releaseRecorder may have run on another
            // thread since the check above; size then stays 0 and the read counts as failed.
            synchronized (this) {
                if (audioRecord != null) {
                    size = audioRecord.read(readBuffer, 0, readBuffer.length);
                }
            }
            BusLogger.verbose(TAG, "Recorder.read success size = " + size);
            if (size > 0) {
                // The copy keeps the published array from being overwritten by the next read into
                // readBuffer.
                byte[] pcm = Arrays.copyOfRange(readBuffer, 0, size);
                String micType = "";
                BusLogger.verbose(TAG, StringUtils2.builder("mAudioRecordModule = ").append(micModule.name()).toString());
                if (bc != null) {
                    if (micModule == MicType.MONO_MIC || micModule == MicType.STEREO_MIC) {
                        // Mono and stereo chunks are transformed when a listener exists or
                        // reverseChannel is set. With no listener, processReverse swaps the
                        // channels in place and returns null, so the original array, now swapped,
                        // is published.
                        if (reverseChannel || null != reverseListener) {
                            byte[] bytes = processReverse(pcm);
                            if (bytes != null) {
                                pcm = bytes;
                            }
                        }
                        micType = micModule == MicType.STEREO_MIC ? CHANNEL_STEREO : CHANNEL_MONO;

                        BusLogger.verbose(TAG, StringUtils2.builder("publish pcm = ").append(pcm.length).toString());
                        AudioPcmEvents.publishRecorderPcmWithVolume(bc, pcm, 0, micType);
                    } else {
                        micType = micModule == MicType.HOME_TWO_MIC ? MIC_HOME_TWO :
                                micModule == MicType.CAR_TWO_MIC ? MIC_CAR_TWO :
                                        micModule == MicType.ARRAY_FOUR_MIC ? MIC_FOUR :
                                                micModule == MicType.ARRAY_SIX_MIC ? MIC_SIX :
                                                        MIC_HOME_TWO;

                        // Multi-mic chunks only go through a listener; the built-in channel swap
                        // is never applied to them.
                        if (null != reverseListener) {
                            byte[] bytes = processReverse(pcm);
                            if (bytes != null) {
                                pcm = bytes;
                            }
                        }
                        int volumeState = 0;
                        if (highVolumeCheck) {
                            volumeState = isMaxVolumeState() ? 1 : 0;
                        }
                        BusLogger.verbose(TAG, StringUtils2.builder("publish pcm = ").append(pcm.length).toString());
                        AudioPcmEvents.publishRecorderPcmWithVolume(bc, pcm, volumeState, micType);
                    }

                    // Volume is computed from the possibly transformed pcm, using the module's
                    // channel count.
                    if (enableVolume) {
                        int volume = computeVolume(pcm, micModule.getChannelCount());
                        RecorderEvents.publishRecorderVolume(bc, volume);
                    }
                }
            } else {
                // Zero and a negative AudioRecord error code both count as a failed read.
                error = "recorder read failed - size: " + size;
            }
        }
        // With no bus client nothing is reposted, so the loop stops until something posts
        // startRunnable again.
        if (bc == null) {
            BusLogger.logFailure(TAG, "record failed due to null busclient");
        } else if (error != null) {
            // Releasing here forces the restart to rebuild the recorder from scratch.
            StringUtils2.logWarn("recorder will restart in 1s, on error: ", error, TAG);
            DialogTopicUtil.publishRecorderError(bc);
            releaseRecorder();
            if (handlerHolder != null) {
                RecorderThread.postDelayedOn(handlerHolder, new RestartRunnable(this), 1000);
            }
        } else {
            if (handlerHolder != null) {
                RecorderThread.postDelayedOn(handlerHolder, new LoopRunnable(this), 0);
            }
        }
    }

    /**
     * Static accessors over private members, for callers holding a node reference; setStartCalled
     * returns the value it stores.
     */
    public static boolean isStartCalled(LocalRecorderNode ref) {
        return ref.isStartCalled;
    }

    public static boolean setStartCalled(LocalRecorderNode ref, boolean startCalled) {
        ref.isStartCalled = startCalled;
        return startCalled;
    }

    public static void runStartRecording(LocalRecorderNode ref) {
        ref.startRecording();
    }

    /**
     * Only sets the flag; the recorder is released by the next startRecording iteration on the
     * recorder thread.
     */
    public static void runMarkStopped(LocalRecorderNode ref) {
        ref.markStopped();
    }

    private void markStopped() {
        isStopped = true;
    }

    /**
     * Writes the reverse flag and the client list.
     */
    @Override
    public void dump(PrintWriter pw) {
        pw.println(StringUtils2.builder("isReverseChannel: ").append(reverseChannel).toString());
        pw.println("clients: " + describeClients());
    }

    /**
     * Always returns true. A null listener restores the built-in swap path for mono and stereo
     * when reverseChannel is set.
     */
    public boolean setReverseListener(ReverseRecorderDataListener listener) {
        reverseListener = listener;
        return true;
    }

    /**
     * Without a bus client the state field is not updated either. Busy publishes the recorder
     * begin event and any other state publishes the end event, so repeated calls publish repeated
     * events.
     */
    private void setState(String state) {
        if (bc != null) {
            this.state = state;
            RecorderEvents.publishRecorderState(bc, state);

            if (STATE_BUSY.equals(this.state)) {
                BusLogger.debug(TAG, "[STAMP]\tRECORDER.BEGIN");
                DialogTopicUtil.publishRecorderBegin(bc);
            } else {
                BusLogger.debug(TAG, "[STAMP]\tRECORDER.END");
                DialogTopicUtil.publishRecorderEnd(bc);
            }
        }
    }

    /**
     * Returns true only when the list was empty before this call and the user has not disabled
     * recording; a caller already present is not added twice. Example: with an empty list, adding
     * "wakeup" returns true; adding "wakeup" again returns false and leaves the list unchanged.
     */
    private boolean addClient(String caller) {
        if (!enabledByUser) return false;
        boolean shouldStart = clients.size() == 0;
        if (!clients.contains(caller)) {
            clients.add(caller);
        }
        return shouldStart;
    }

    /**
     * Returns true only when the caller was present and its removal empties the list.
     */
    private boolean removeClient(String caller) {
        boolean shouldStop = false;
        if (clients.contains(caller)) {
            clients.remove(caller);
            if (clients.size() == 0) {
                shouldStop = true;
            }
        }
        return shouldStop;
    }

    /**
     * Posts nothing itself; each caller posts stopRunnable after clearing.
     */
    private void clearClients() {
        clients.clear();
    }

    /**
     * Picks the MicType, pushes every configured override into it, then derives the read size and
     * reallocates the buffers if needed. It runs before each recorder creation.
     */
    private void prepareRecorder() {
        int m = micType;
        // -1 means MIC_TYPE was not configured, so the module type is read from the bus global
        // config on each prepare.
        if (m == -1) {
            m = GlobalConfigUtil.getModuleType(bc);
        }
        StringUtils2.logInt("load global config, module type : ", m, TAG);
        micModule = toMicType(m);
        micModule.setHighApi(highApi);

        if (audioSource >= 0) {
            micModule.setAudioSource(audioSource);
        }

        if (channelConf >= 0) {
            micModule.setChannelConfig(channelConf);
        }

        if (channelCount >= 0) {
            micModule.setChannelCount(channelCount);
        }

        if (sampleRate >= 0) {
            micModule.setSampleRate(sampleRate);
        }

        if (audioFormat >= 0) {
            micModule.setAudioFormat(audioFormat);
        }

        if (channelIndexMask > 0) {
            micModule.setChannelIndexMask(channelIndexMask);
        }

        // A configured byte size wins. Otherwise, when index-mask mode is active, the buffer is
        // reset to 0 so that createAudioRecord sizes it from the mono minimum times the selected
        // channels. With neither, the constant's current value is kept: 192000 unless an earlier
        // prepare changed it.
        if (bufferSizeInByte >= 0) {
            micModule.setBufferSize(bufferSizeInByte);
        } else if (micModule.getChannelIndexMask() > 0) {
            micModule.setBufferSize(0);
        }

        // 未配置读取大小时，按 16000Hz、100ms 计算
        if (m == 2) {
            // Module type 2 halves the default read size. Example with audioFormat 2 and four
            // channels: 2*4*16000*100/1000/2 = 6400 bytes, while types 6 and 11, which map to the
            // same module, get 12800. A nonzero configured bufferSize is used as is for every
            // type.
            if (bufferSize != 0) {
                readSize = bufferSize;
            } else {
                readSize = micModule.getAudioFormat() * micModule.getChannelCount() * 16000 *
                        100 / 1000 / 2;
            }
        } else {
            if (bufferSize != 0) {
                readSize = bufferSize;
            } else {
                // Example for mono with audioFormat 2: 2*1*16000*100/1000 = 3200 bytes, that is
                // 1600 samples of 2 bytes.
                readSize = micModule.getAudioFormat() * micModule.getChannelCount() * 16000 *
                        100 / 1000;
            }
        }

        // Buffers are reallocated only when a size changes. shortBuffer gets readBuffer.length /
        // channelCount entries, twice the frame count computeVolume fills from a full read.
        if (readBuffer == null || readBuffer.length != readSize
                || shortBuffer.length != readSize / micModule.getChannelCount()) {
            // The null test short-circuits first, so shortBuffer is never read while it is still
            // null.
            readBuffer = new byte[readSize];
            shortBuffer = new short[readBuffer.length / micModule.getChannelCount()];
        }
    }


    /**
     * AudioManager.getParameters returns key=value text. Stripping the prefix plus one more
     * character removes "max_volume_state=", so "max_volume_state=1" becomes "1" and yields true.
     * Any other value, including an empty reply, yields false.
     */
    private boolean isMaxVolumeState() {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        String volumeStateJson = audioManager.getParameters("max_volume_state");
        String prefix = "max_volume_state";
        if (volumeStateJson.startsWith(prefix)) {
            volumeStateJson = volumeStateJson.substring(prefix.length() + 1);
        }
        return "max_volume_state=1".equals(volumeStateJson) ||
                "1".equals(volumeStateJson);
    }

    /**
     * Swaps the two 16-bit halves of each 4-byte group in place, which exchanges the two channels
     * of interleaved 2-channel 16-bit frames. Example: bytes L0 L1 R0 R1 become R0 R1 L0 L1. A
     * trailing group shorter than 4 bytes is left untouched.
     */
    private void swapByteOrder(byte[] readBuffer) {
        byte temp;
        for (int i = 0; i + 3 < readBuffer.length; i = i + 4) {
            temp = readBuffer[i + 0];
            readBuffer[i + 0] = readBuffer[i + 2];
            readBuffer[i + 2] = temp;
            temp = readBuffer[i + 1];
            readBuffer[i + 1] = readBuffer[i + 3];
            readBuffer[i + 3] = temp;
        }
    }

    /**
     * Maps module type codes to a MicType. 2, 6 and 11 give ARRAY_FOUR_MIC; 3 and 8 give
     * ARRAY_SIX_MIC; 4 and 7 give CAR_TWO_MIC; 5 gives HOME_TWO_MIC; 1 gives STEREO_MIC; 0 gives
     * MONO_MIC. Any other code logs a failure and falls back to MONO_MIC.
     */
    private MicType toMicType(int recordType) {
        MicType type;
        switch (recordType) {
            case 11:
                type = MicType.ARRAY_FOUR_MIC;
                break;
            default:
                switch (recordType) {
                    case 0:
                        type = MicType.MONO_MIC;
                        break;
                    case 1:
                        type = MicType.STEREO_MIC;
                        break;
                    case 2:
                        type = MicType.ARRAY_FOUR_MIC;
                        break;
                    case 3:
                        type = MicType.ARRAY_SIX_MIC;
                        break;
                    case 4:
                        type = MicType.CAR_TWO_MIC;
                        break;
                    case 5:
                        type = MicType.HOME_TWO_MIC;
                        break;
                    case 6:
                        type = MicType.ARRAY_FOUR_MIC;
                        break;
                    case 7:
                        type = MicType.CAR_TWO_MIC;
                        break;
                    case 8:
                        type = MicType.ARRAY_SIX_MIC;
                        break;
                    default:
                        type = MicType.MONO_MIC;
                        BusLogger.logFailure(TAG, "recordType [" + recordType +
                                "] out of the boundary!!!!!!!\n" +
                                "use AudioRecordModule.MONO_MIC as default.");
                        break;
                }
        }
        return type;
    }

    /**
     * Builds tab-separated client names between markers, for logs and dump.
     */
    private String describeClients() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("====Clients list: ");
        for (String client : clients) {
            buffer.append(client).append("\t");
        }
        buffer.append("=====");
        return buffer.toString();
    }

    /**
     * Rejects a null or empty argument array with IllegalArgumentException, which propagates out
     * of onMessage or onCall.
     */
    private void checkCallerArgs(Object... object) {
        if (object == null || object.length == 0) {
            throw new IllegalArgumentException("/local_recorder/start or stop needs argument to identify caller. " +
                    "For example: bc.call('/local_recorder/start', 'wakeup')");
        }
    }

    /**
     * Reads the first channel's little-endian 16-bit sample of each frame into shortBuffer, sorts
     * it and turns the smallest entry into a level. 1.073741824E9 is 2^30, so value is that sample
     * squared over 2^30. Then dB = 20*log10(value)+80, scaled by 120/90 and floored at 0. Example:
     * a smallest entry of -16384 gives 2^28/2^30 = 0.25, dB of about 67.96 and volume round(90.6)
     * = 91. A smallest entry of 0 gives -Infinity, and Math.round yields Long.MIN_VALUE, whose int
     * cast is 0.
     */
    private int computeVolume(byte[] pcm, int channelCount) {
        // Stepping by channelCount*2 bytes moves one frame at a time; with 4 channels, i = 0, 8,
        // 16 fill entries 0, 1, 2.
        for (int i = 0; i < pcm.length; i += channelCount * 2) {
            shortBuffer[i / (channelCount * 2)] = (short) (pcm[i + 1] << 8 | pcm[i] & 0xff);
        }
        // The sort covers the whole buffer, including entries this call did not rewrite.
        Arrays.sort(shortBuffer);
        double sum = shortBuffer[0] * shortBuffer[0];
        double value = sum / 1.073741824E9;
        double db = 20 * Math.log10(value) + 80;
        int volume = (int) Math.round(db * 120 / 90);
        volume = Math.max(volume, 0);
        return volume;
    }

    /**
     * With a listener, returns a copy of the listener's output, or null when the listener returns
     * null, in which case the caller keeps its pcm. Without a listener, swaps the channels of pcm
     * in place and returns null, so the caller publishes the same array, now modified.
     */
    private byte[] processReverse(byte[] pcm) {
        if (reverseListener != null) {
            byte[] originData = reverseListener.onChange(pcm);
            if (originData != null) {
                byte[] src = new byte[originData.length];
                System.arraycopy(originData, 0, src, 0, src.length);
                return src;
            }
            return null;
        } else {
            // support swap two original channels
            swapByteOrder(pcm);
            return null;
        }
    }
}
