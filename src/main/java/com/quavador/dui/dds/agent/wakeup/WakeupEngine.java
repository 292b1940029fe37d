/*
 * Acts as a process-wide wakeup facade: it joins a message bus as a node, forwards two PCM audio
 * topics to optional listeners, answers a custom-greeting RPC, and relays wakeup settings and word
 * lists elsewhere. Most public setters run checkInitialized and then send a command through the
 * DDS agent's bus client via WakeupTopicUtil, while the word-list methods hand their arguments
 * straight to a WakeupWordManager. The node's onJoin stores its bus client in busClient; until
 * then, subscription changes and getMainWakeupWords skip their bus work, and onJoin replays the
 * listener subscriptions and the greeting route. The listener fields and greetingCallEnabled are
 * written by public setters and read inside the node callbacks.
 */
package com.quavador.dui.dds.agent.wakeup;

import android.text.TextUtils;

import com.quavador.node.LocalKeysConfig;
import com.quavador.node.LocalKeysStore;
import com.quavador.info.WakeupInfo;
import com.quavador.json.JsonValueReader;
import com.quavador.bus.RecorderEvents;
import com.quavador.bus.WakeupTopicUtil;
import com.quavador.bus3.BusLogger;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.agent.wakeup.cb.BfListener;
import com.quavador.dui.dds.agent.wakeup.cb.VoipListener;
import com.quavador.dui.dds.agent.wakeup.word.HotWords;
import com.quavador.dui.dds.agent.wakeup.word.WakeupWord;
import com.quavador.dui.dds.agent.wakeup.word.WakeupWordIntent;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.utils.StringUtils2;
import com.quavador.wakeup.WakeupWordManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each engine owns one BaseNode that is started from its constructor, so creating an engine starts
 * a node; the static accessors keep at most one engine in instance at a time.
 */
public class WakeupEngine {
    public static final String TAG = "WakeupEngine";
    /**
     * Volatile so the double-checked locking in both getInstance overloads sees a fully built
     * engine; destroy sets it back to null.
     */
    public static volatile WakeupEngine instance;
    public BaseNode node;
    /**
     * Stays null until the node's onJoin assigns it, and the subscribe paths test it before use.
     */
    public BusClient busClient;
    /**
     * Read in onMessage on each local_voip.pcm message; null also means the topic gets
     * unsubscribed.
     */
    public VoipListener voipListener;
    /**
     * Read in onMessage on each local_aec.pcm message; null also means that topic gets
     * unsubscribed.
     */
    public BfListener bfListener;
    public WakeupWordManager wordManager;
    /**
     * An empty or null value makes getAddress fall back to DDS.BUS_SERVER_ADDR.
     */
    public String address;
    /**
     * Written by setWakeupCallback and read in onJoin, which may run on another thread, hence
     * volatile.
     */
    private volatile boolean greetingCallEnabled;

    /**
     * Builds the node with an empty address and starts it last, after wordManager exists, because
     * onCall uses wordManager.
     */
    public WakeupEngine() {
        wordManager = new WakeupWordManager();
        address = "";

        node = new BaseNode() {
            @Override
            public String getName() {
                return "WakeupEngine";
            }

            @Override
            public String getAddress() {
                // The field is read on each call, so the empty string set above selects
                // DDS.BUS_SERVER_ADDR.
                if (!TextUtils.isEmpty(address)) {
                    return address;
                } else {
                    return DDS.BUS_SERVER_ADDR;
                }
            }

            @Override
            public void onJoin() {
                super.onJoin();
                // Keeps the node's bus client so engine methods outside the node can subscribe,
                // unsubscribe and make calls.
                busClient = bc;
                // Registers the greeting route only when a callback was set before joining;
                // setWakeupCallback registers it directly once busClient is set.
                if (greetingCallEnabled) {
                    bc.subscribeCall("/WakeupEngine/getCustomGreeting");
                }
                // Replays subscriptions for any listener that was set before the node joined.
                subscribeListeners();
            }

            @Override
            public void onMessage(String topic, Object... args) throws Exception {
                // args[0] is cast to byte[] unchecked; the null check on each message skips
                // delivery when the setter has cleared the listener.
                switch (topic) {
                    case "local_voip.pcm":
                        if (null != voipListener) {
                            byte[] data = (byte[]) args[0];
                            voipListener.onVoip(data);
                        }
                        break;
                    case "local_aec.pcm":
                        if (null != bfListener) {
                            byte[] data = (byte[]) args[0];
                            bfListener.onBeamforming(data);
                        }
                        break;
                }

            }

            @Override
            public BusClient.RPCResult onCall(String route, Object... args) throws Exception {
                // Only this route with at least one argument is handled: args[0] is read as a
                // string and parsed as JSON, so text that is not a JSON object makes the
                // JSONObject constructor throw out of onCall. Any other route gets null.
                if (route.equals("/WakeupEngine/getCustomGreeting") && args.length > 0) {
                    JSONObject jsonObject = new JSONObject(JsonValueReader.readString(args[0]));
                    return wordManager.getCustomGreeting(jsonObject);
                }
                return null;
            }
        };
        node.start();
    }

    /**
     * Double-checked locking: the volatile field is read once into a local on the fast path, and
     * only the first caller under the lock constructs the engine, with the default address.
     */
    public static WakeupEngine getInstance() {
        WakeupEngine engine = instance;
        if (engine == null) {
            synchronized (WakeupEngine.class) {
                engine = instance;
                if (engine == null) {
                    instance = engine = new WakeupEngine();
                }
            }
        }
        return engine;
    }

    /**
     * Returns the current engine without creating one, so it yields null before the first
     * getInstance call or after destroy.
     */
    public static WakeupEngine getInstanceSnapshot() {
        return instance;
    }

    /**
     * Any init status other than 2 throws; callers run it before touching the agent's bus client.
     */
    private void checkInitialized() throws DDSNotInitCompleteException {
        if (DDS.getInstance().getInitStatus() != 2) {
            throw new DDSNotInitCompleteException();
        }
    }

    /**
     * 设置扩展音频接口的监听器
     *
     * @param voipListener 音频监听器，需要实现VoipListener接口
     * @throws DDSNotInitCompleteException
     */
    public void setVoipListener(VoipListener voipListener) throws DDSNotInitCompleteException {
        // The field is assigned first because subscribeListeners reads it. Null unsubscribes the
        // topic, which does nothing before join. A non-null value re-subscribes every topic whose
        // listener is set, not only the voip topic.
        this.voipListener = voipListener;
        if (voipListener == null) {
            unsubscribeTopic("local_voip.pcm");
        } else {
            subscribeListeners();
        }
    }

    /**
     * Does nothing before onJoin; each topic is handled on its own, so with only bfListener set
     * just local_aec.pcm is subscribed.
     */
    private void subscribeListeners() {
        if (null != busClient && voipListener != null) {
            resubscribeTopic("local_voip.pcm");
        }
        if (null != busClient && bfListener != null) {
            resubscribeTopic("local_aec.pcm");
        }
    }

    /**
     * Drops any existing subscription before subscribing again, so the setters and onJoin can each
     * call it for the same topic. Callers must ensure busClient is non-null.
     */
    private void resubscribeTopic(String topic) {
        busClient.unsubscribe(topic);
        busClient.subscribe(topic);
    }

    /**
     * Before the node joins there is nothing to undo, so a null busClient is skipped.
     */
    private void unsubscribeTopic(String topic) {
        if (busClient != null) {
            busClient.unsubscribe(topic);
        }
    }

    /**
     * 设置扩展音频接口的监听器
     *
     * @param bfListener bf音频监听器，需要实现BfListener接口
     * @throws DDSNotInitCompleteException
     */
    public void setBfListener(BfListener bfListener) throws DDSNotInitCompleteException {
        // Same pattern as setVoipListener: assign first, then unsubscribe on null or re-subscribe
        // all set listeners.
        this.bfListener = bfListener;
        if (bfListener == null) {
            unsubscribeTopic("local_aec.pcm");
        } else {
            subscribeListeners();
        }
    }

    /**
     * 是否打开自定义唤醒结果回调功能
     *
     * @param enable 为true时开启自定义唤醒结果回调功能。
     * @throws DDSNotInitCompleteException
     */
    public void catchWakeupResult(boolean enable) throws DDSNotInitCompleteException {
        checkInitialized();
        // Sends through the agent's bus client from DDS, not this node's busClient.
        WakeupTopicUtil.catchWakeupResult(DDS.getInstance().getAgent().getBusClient(), enable);
    }

    /**
     * 禁用主唤醒词
     *
     * @throws DDSNotInitCompleteException
     */
    public void disableMainWakeupWord() throws DDSNotInitCompleteException {
        checkInitialized();
        // The main, minor, command, shortcut and quick-start toggles all use this one call, which
        // differs only in the word-class string and "open" or "close".
        WakeupTopicUtil.setWakeupWordState(DDS.getInstance().getAgent().getBusClient(), "mainword", "close");
    }

    /**
     * 开启主唤醒词
     *
     * @throws DDSNotInitCompleteException
     */
    public void enableMainWakeupWord() throws DDSNotInitCompleteException {
        checkInitialized();
        WakeupTopicUtil.setWakeupWordState(DDS.getInstance().getAgent().getBusClient(), "mainword", "open");
    }


    /**
     * 禁用副唤醒词
     *
     * @throws DDSNotInitCompleteException
     */
    public void disableMinorWakeupWord() throws DDSNotInitCompleteException {
        checkInitialized();
        WakeupTopicUtil.setWakeupWordState(DDS.getInstance().getAgent().getBusClient(), "minorword", "close");
    }

    /**
     * 开启副唤醒词
     *
     * @throws DDSNotInitCompleteException
     */
    public void enableMinorWakeupWord() throws DDSNotInitCompleteException {
        checkInitialized();
        WakeupTopicUtil.setWakeupWordState(DDS.getInstance().getAgent().getBusClient(), "minorword", "open");
    }

    /**
     * 设置音区
     *
     * @throws DDSNotInitCompleteException
     */
    public void setWakeupMode(int modeId) throws DDSNotInitCompleteException {
        checkInitialized();
        // modeId is passed through unchanged.
        WakeupTopicUtil.setWakeupMode(DDS.getInstance().getAgent().getBusClient(), modeId);
    }

    /**
     * 设置唤醒开关
     *
     * @param isOpen true 发送 1，false 发送 0
     * @throws DDSNotInitCompleteException
     */
    public void setWakeupSwitch(boolean isOpen) throws DDSNotInitCompleteException {
        checkInitialized();
        // Maps the flag to an integer, for example true sends 1 and false sends 0.
        WakeupTopicUtil.setWakeupSwitch(DDS.getInstance().getAgent().getBusClient(), isOpen ? 1 : 0);
    }

    /**
     * 根据角度值设置唤醒的绝对角度
     * num : 唤醒角度
     *
     * @throws DDSNotInitCompleteException
     */
    public void setWakeupDoa(int num) throws DDSNotInitCompleteException {
        checkInitialized();
        // Sends the fixed mode "absolute" with num as the angle.
        WakeupTopicUtil.setWakeupDoa(DDS.getInstance().getAgent().getBusClient(), "absolute", num);
    }

    /**
     * 禁用wakeup
     *
     * @throws DDSNotInitCompleteException
     */
    public void disableWakeup() throws DDSNotInitCompleteException {
        checkInitialized();
        // Sends two messages in order: a wakeupSwitch event with value 0 through the near-wakeup
        // parameters, then setWakeupEnabled false. sendWakeupSwitch catches its own failures, so
        // the second message is still sent.
        sendWakeupSwitch(0);
        WakeupTopicUtil.setWakeupEnabled(DDS.getInstance().getAgent().getBusClient(), "wakeup", false);
    }

    /**
     * 打开wakeup
     *
     * @throws DDSNotInitCompleteException
     */
    public void enableWakeup() throws DDSNotInitCompleteException {
        checkInitialized();
        // Mirrors disableWakeup with value 1 and true, in the same order.
        sendWakeupSwitch(1);
        WakeupTopicUtil.setWakeupEnabled(DDS.getInstance().getAgent().getBusClient(), "wakeup", true);
    }

    /**
     * 获取当前引擎采用的唤醒词引擎版本
     *
     * @return 唤醒词引擎版本
     * @throws DDSNotInitCompleteException
     */
    public String getWakeupVersion() throws DDSNotInitCompleteException {
        checkInitialized();
        // Queries the version through WakeupInfo on the agent's bus client after the init check.
        return WakeupInfo.getWakeupVersion(DDS.getInstance().getAgent().getBusClient());
    }

    /**
     * 获取当前设置的唤醒词
     *
     * @return 设置的唤醒词数组
     * @throws DDSNotInitCompleteException
     */
    public String[] getWakeupWords() throws DDSNotInitCompleteException {
        // Unlike the bus setters, this has no init check and only delegates to wordManager.
        return wordManager.getWakeupWords();
    }

    /**
     * 获取当前oneshot功能的开启状态
     *
     * @return oneshot的开启状态
     * @throws com.quavador.dui.dds.exceptions.DDSNotInitCompleteException
     */
    public boolean getOneshotState() throws DDSNotInitCompleteException {
        checkInitialized();
        // Reads the state from LocalKeysConfig rather than the bus, but still requires
        // initialization first.
        return LocalKeysConfig.getOneshotState();
    }

    /**
     * 开启oneshot功能
     *
     * @throws DDSNotInitCompleteException
     */
    public void enableOneShot() throws DDSNotInitCompleteException {
        checkInitialized();
        WakeupTopicUtil.setOneShot(DDS.getInstance().getAgent().getBusClient(), "enable");
    }

    /**
     * 关闭oneshot功能
     *
     * @throws DDSNotInitCompleteException
     */
    public void disableOneShot() throws DDSNotInitCompleteException {
        checkInitialized();
        WakeupTopicUtil.setOneShot(DDS.getInstance().getAgent().getBusClient(), "disable");
    }

    /**
     * 识别过程中允许唤醒
     *
     * @throws DDSNotInitCompleteException
     */
    public void enableWakeupWhenAsr() throws DDSNotInitCompleteException {
        checkInitialized();
        // The flag is inverted: allowing wakeup during recognition sends disabled=false.
        WakeupTopicUtil.setWakeupDisabledWhenAsr(DDS.getInstance().getAgent().getBusClient(), false);
    }

    /**
     * 识别过程中禁止唤醒
     *
     * @throws DDSNotInitCompleteException
     */
    public void disableWakeupWhenAsr() throws DDSNotInitCompleteException {
        checkInitialized();
        WakeupTopicUtil.setWakeupDisabledWhenAsr(DDS.getInstance().getAgent().getBusClient(), true);
    }

    /**
     * Boolean overload that picks one of the two methods above.
     */
    public void enableWakeupWhenAsr(boolean enable) throws DDSNotInitCompleteException {
        if (enable) {
            enableWakeupWhenAsr();
        } else {
            disableWakeupWhenAsr();
        }
    }

    /**
     * 更新所有唤醒词
     *
     * @param wakeupWordIntents 唤醒词列表
     * @throws DDSNotInitCompleteException
     */
    public void updateWakeupWords(List<WakeupWordIntent> wakeupWordIntents) throws DDSNotInitCompleteException {
        // Like the other word-list methods below, this delegates to wordManager without running
        // checkInitialized.
        wordManager.updateWakeupWords(wakeupWordIntents);
    }

    /**
     * 添加主唤醒词
     *
     * @param wakeupWordList 要添加的主唤醒词
     * @throws DDSNotInitCompleteException
     */
    public void addMainWakeupWord(WakeupWord wakeupWordList) throws DDSNotInitCompleteException {
        // Wraps the single word in a list, and a null word becomes an empty list.
        addMainWakeupWords(wrapWordList(wakeupWordList));
    }

    /**
     * 添加主唤醒词
     *
     * @throws DDSNotInitCompleteException
     */
    @Deprecated
    public void addMainWakeupWord(String[] words, String[] pinyin, String[] threshold, String[][] greetings)
            throws DDSNotInitCompleteException {
        // Deprecated form that passes parallel arrays to wordManager unchanged.
        wordManager.addMainWakeupWordArrays(words, pinyin, threshold, greetings);
    }

    /**
     * 添加主唤醒词
     *
     * @param wakeupWordList 主唤醒词列表
     * @throws DDSNotInitCompleteException
     */
    public void addMainWakeupWords(List<WakeupWord> wakeupWordList) throws DDSNotInitCompleteException {
        wordManager.addMainWakeupWords(wakeupWordList);
    }

    /**
     * 移除所有主唤醒词
     *
     * @throws DDSNotInitCompleteException
     */
    public void clearMainWakeupWord() throws DDSNotInitCompleteException {
        wordManager.clearMainWakeupWord();
    }

    /**
     * 移除指定主唤醒词
     *
     * @param wakeupWord 要移除的主唤醒词
     * @throws DDSNotInitCompleteException
     */
    public void removeMainWakeupWord(WakeupWord wakeupWord) throws DDSNotInitCompleteException {
        removeMainWakeupWords(wrapWordList(wakeupWord));
    }

    /**
     * 移除指定主唤醒词
     *
     * @param wakeupWordList 要移除主唤醒词列表
     * @throws DDSNotInitCompleteException
     */
    public void removeMainWakeupWords(List<WakeupWord> wakeupWordList) throws DDSNotInitCompleteException {
        wordManager.removeMainWakeupWords(wakeupWordList);
    }

    /**
     * 移除指定主唤醒词
     *
     * @param wakeupWord 要移除的主唤醒词
     * @throws DDSNotInitCompleteException
     */
    @Deprecated
    public void removeMainWakeupWord(String[] wakeupWord) throws DDSNotInitCompleteException {
        wordManager.removeMainWakeupWordArray(wakeupWord);
    }

    /**
     * 更新主唤醒词
     *
     * @param wakeupWordList 主唤醒词列表
     * @throws DDSNotInitCompleteException
     */
    public void updateMainWakeupWords(List<WakeupWord> wakeupWordList) throws DDSNotInitCompleteException {
        wordManager.updateMainWakeupWords(wakeupWordList);
    }

    /**
     * 获取主唤醒词列表
     *
     * @return 主唤醒词列表
     * @throws DDSNotInitCompleteException
     */
    public List<WakeupWord> getMainWakeupWords() throws DDSNotInitCompleteException {
        // Asks the local wakeup service over this node's busClient and keeps only entries whose
        // type is "major". Before join, or when the reply does not parse as a JSON array, the
        // error is printed and an empty list is returned.
        checkInitialized();

        List<WakeupWord> majorWords = new ArrayList<>();

        JSONArray wakeupWords = null;
        if (null != busClient) {
            // The reply's string result is parsed as a JSON array of word objects.
            BusClient.RPCResult result = busClient.call("/local_wakeup/getWakeupWords");
            String wakeupWordStr = result.getStringResult();
            try {
                wakeupWords = new JSONArray(wakeupWordStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (wakeupWords != null) {
            for (int i = 0; i < wakeupWords.length(); i++) {
                JSONObject obj = wakeupWords.optJSONObject(i);
                // Entries that are not JSON objects are skipped by optJSONObject returning null.
                if (obj != null) {
                    String type = obj.optString("type");
                    if (TextUtils.equals(type, "major")) {
                        WakeupWord word = new WakeupWord();
                        // Locale.US keeps the decimal point a dot, so 0.35 becomes "0.3500"; a
                        // missing key makes optDouble return NaN, which formats as "NaN".
                        String threshold = String.format(Locale.US, "%.4f", obj.optDouble("threshold"));
                        String thresh2 = String.format(Locale.US, "%.4f", obj.optDouble("thresh2"));
                        word.setThreshold(threshold, thresh2);
                        word.setPinyin(obj.optString("pinyin"));
                        word.setWord(obj.optString("name"));
                        word.setDcheck(obj.optString("dcheck"));
                        word.setMajor(obj.optString("major"));
                        // The greeting array is optional; without it the word gets no greetings
                        // added.
                        JSONArray greetings = obj.optJSONArray("greeting");
                        if (greetings != null) {
                            for (int j = 0; j < greetings.length(); j++) {
                                word.addGreeting(greetings.optString(j));
                            }
                        }
                        majorWords.add(word);
                    }
                }
            }
        }
        return majorWords;
    }

    /**
     * 清除增量唤醒词
     *
     * @throws DDSNotInitCompleteException
     */
    public void clearIncrementWakeupWord() throws DDSNotInitCompleteException {
        wordManager.clearIncrementWakeupWord();
    }

    /**
     * 设置增量唤醒词黑名单
     *
     * @param black 唤醒词黑名单，为 null 时按空列表处理
     * @throws DDSNotInitCompleteException
     */
    public void updateIncrementWakeupBlackWords(List<String> black) throws DDSNotInitCompleteException {
        // A null list is sent as an empty array, for example null becomes String[0], so the bus
        // always receives an array.
        if (black == null) {
            black = new ArrayList<>();
        }
        String[] blackArray = black.toArray(new String[black.size()]);
        WakeupTopicUtil.updateIncrementWakeupBlackWords(DDS.getInstance().getAgent().getBusClient(), blackArray);
    }

    /**
     * 获取实例，首次创建时使用指定的总线地址
     *
     * @param address 总线地址，为空时使用默认地址
     */
    public static WakeupEngine getInstance(String address) {
        // Same locking as the no-argument overload; the address only takes effect when this call
        // creates the engine, and an existing engine is returned unchanged.
        WakeupEngine engine = instance;
        if (null == engine) {
            synchronized (WakeupEngine.class) {
                engine = instance;
                if (null == engine) {
                    instance = engine = new WakeupEngine(address);
                    return instance;
                } else {
                    return engine;
                }
            }
        } else {
            return engine;
        }
    }

    /**
     * Same node setup as the default constructor, but with the given address; null or empty still
     * falls back to DDS.BUS_SERVER_ADDR because TextUtils.isEmpty treats both as empty.
     */
    public WakeupEngine(String address) {
        wordManager = new WakeupWordManager();
        this.address = address;

        node = new BaseNode() {
            @Override
            public String getName() {
                return "WakeupEngine";
            }

            @Override
            public String getAddress() {
                // Reads the engine's field through the outer-class qualifier each time, so a later
                // change to address is seen.
                if (!TextUtils.isEmpty(WakeupEngine.this.address)) {
                    return WakeupEngine.this.address;
                } else {
                    return DDS.BUS_SERVER_ADDR;
                }
            }

            @Override
            public void onJoin() {
                super.onJoin();
                // Stores the joined bus client, as in the default constructor.
                busClient = bc;
                if (greetingCallEnabled) {
                    bc.subscribeCall("/WakeupEngine/getCustomGreeting");
                }
                // Replays the listener subscriptions made before join.
                subscribeListeners();
            }

            @Override
            public void onMessage(String topic, Object... args) throws Exception {
                switch (topic) {
                    case "local_voip.pcm":
                        if (null != voipListener) {
                            byte[] data = (byte[]) args[0];
                            voipListener.onVoip(data);
                        }
                        break;
                    case "local_aec.pcm":
                        if (null != bfListener) {
                            byte[] data = (byte[]) args[0];
                            bfListener.onBeamforming(data);
                        }
                        break;
                }

            }

            @Override
            public BusClient.RPCResult onCall(String route, Object... args) throws Exception {
                // Handles only the greeting route with at least one argument, parsing args[0] as a
                // JSON object.
                if (route.equals("/WakeupEngine/getCustomGreeting") && args.length > 0) {
                    JSONObject jsonObject = new JSONObject(JsonValueReader.readString(args[0]));
                    return wordManager.getCustomGreeting(jsonObject);
                }
                return null;
            }
        };
        node.start();
    }

    /**
     * Wakeup引擎反初始化
     */
    public void destroy() {
        // Acts on the static instance, not on this: it stops that engine's node and clears the
        // field, so the next getInstance builds a new engine and node.
        if (null != instance) {
            if (null != instance.node)
                instance.node.stop();

            instance = null;

        }
    }

    /**
     * @param wakeupConf 副唤醒词
     */
    public void updateMinorWakeupWord(WakeupWord wakeupConf) throws DDSNotInitCompleteException {
        // Delegates the minor word to wordManager with no init check.
        wordManager.updateMinorWakeupWord(wakeupConf);
    }

    @Deprecated
    public void updateMinorWakeupWord(String name, String pinyin, String threshold, String[] greetings) throws DDSNotInitCompleteException {
        // Deprecated field-by-field form of the minor word update.
        wordManager.updateMinorWakeupWordFields(name, pinyin, threshold, greetings);
    }

    public void addShortcutWakeupWord(WakeupWord shortcutWakeupWord) throws DDSNotInitCompleteException {
        // Wraps one shortcut word; null becomes an empty list.
        addShortcutWakeupWords(wrapWordList(shortcutWakeupWord));
    }

    public void addShortcutWakeupWords(List<WakeupWord> shortcutWakeupWords) throws DDSNotInitCompleteException {
        wordManager.addShortcutWakeupWords(shortcutWakeupWords);
    }

    @Deprecated
    public void addShortcutWakeupWord(String[] shortcutWakeupWord, String[] shortcutPinyin, String[] shortcutThreshold) throws DDSNotInitCompleteException {
        // Deprecated parallel-array form for shortcut words.
        wordManager.addShortcutWakeupWordArrays(shortcutWakeupWord, shortcutPinyin, shortcutThreshold);
    }

    public void addCommandWakeupWord(WakeupWord commandWakeupWord) throws DDSNotInitCompleteException {
        // Wraps one command word; null becomes an empty list.
        addCommandWakeupWords(wrapWordList(commandWakeupWord));
    }

    public void addCommandWakeupWords(List<WakeupWord> commandWakeupWords) throws DDSNotInitCompleteException {
        wordManager.addCommandWakeupWords(commandWakeupWords);
    }

    @Deprecated
    public void addCommandWakeupWord(String[] commandWakeupWord, String[] commandPinyin, String[] commandThreshold, String[] commandThresh2, String[][] commandGreeting) throws DDSNotInitCompleteException {
        // Deprecated parallel-array form for command words, including a second threshold and
        // greetings.
        wordManager.addCommandWakeupWordArrays(commandWakeupWord, commandPinyin, commandThreshold, commandThresh2, commandGreeting);
    }

    public void addQuickStartWords(List<WakeupWord> quickStartWakeupWords) throws DDSNotInitCompleteException {
        wordManager.addQuickStartWords(quickStartWakeupWords);
    }

    public void updateShortcutWakeupWord(WakeupWord shortcutWakeupWord) throws DDSNotInitCompleteException {
        // Wraps one shortcut word for the list update; null becomes an empty list.
        updateShortcutWakeupWords(wrapWordList(shortcutWakeupWord));
    }

    @Deprecated
    public void updateShortcutWakeupWord(String[] shortcutWakeupWord, String[] shortcutPinyin, String[] shortcutThreshold) throws DDSNotInitCompleteException {
        wordManager.updateShortcutWakeupWordArrays(shortcutWakeupWord, shortcutPinyin, shortcutThreshold);
    }

    public void updateShortcutWakeupWords(List<WakeupWord> shortcutWakeupWords) throws DDSNotInitCompleteException {
        wordManager.updateShortcutWakeupWords(shortcutWakeupWords);
    }

    public void clearShortCutWakeupWord() throws DDSNotInitCompleteException {
        wordManager.clearShortCutWakeupWord();
    }

    public void clearIncrementShortCutWakeupWord() throws DDSNotInitCompleteException {
        wordManager.clearIncrementShortCutWakeupWord();
    }

    public void removeShortcutWakeupWord(WakeupWord shortcutWakeupWord) throws DDSNotInitCompleteException {
        removeShortcutWakeupWords(wrapWordList(shortcutWakeupWord));
    }

    public void removeShortcutWakeupWords(List<WakeupWord> shortcutWakeupWords) throws DDSNotInitCompleteException {
        wordManager.removeShortcutWakeupWords(shortcutWakeupWords);
    }

    @Deprecated
    public void removeShortcutWakeupWord(String[] shortcutWakeupWord) throws DDSNotInitCompleteException {
        wordManager.removeShortcutWakeupWordArray(shortcutWakeupWord);
    }

    public void updateCommandWakeupWords(List<WakeupWord> commandWakeupWords) throws DDSNotInitCompleteException {
        wordManager.updateCommandWakeupWords(commandWakeupWords);
    }

    public void updateCommandWakeupWord(WakeupWord wakeupWord) throws DDSNotInitCompleteException {
        // Wraps one command word for the list update; null becomes an empty list.
        updateCommandWakeupWords(wrapWordList(wakeupWord));
    }

    @Deprecated
    public void updateCommandWakeupWord(String[] commandWakeupWord, String[] commandPinyin, String[] commandThreshold, String[] commandThresh2, String[][] commandGreeting) throws DDSNotInitCompleteException {
        wordManager.updateCommandWakeupWordArrays(commandWakeupWord, commandPinyin, commandThreshold, commandThresh2, commandGreeting);
    }

    public void enableCommandWakeupWord() throws DDSNotInitCompleteException {
        checkInitialized();
        // Same state call as the main-word toggles, with the class "commandword".
        WakeupTopicUtil.setWakeupWordState(DDS.getInstance().getAgent().getBusClient(), "commandword", "open");
    }

    public void disableCommandWakeupWord() throws DDSNotInitCompleteException {
        checkInitialized();
        WakeupTopicUtil.setWakeupWordState(DDS.getInstance().getAgent().getBusClient(), "commandword", "close");
    }

    public void enableShortCutWakeupWord() throws DDSNotInitCompleteException {
        checkInitialized();
        // Same state call with the class "shortcutword".
        WakeupTopicUtil.setWakeupWordState(DDS.getInstance().getAgent().getBusClient(), "shortcutword", "open");
    }

    public void disableShortCutWakeupWord() throws DDSNotInitCompleteException {
        checkInitialized();
        WakeupTopicUtil.setWakeupWordState(DDS.getInstance().getAgent().getBusClient(), "shortcutword", "close");
    }

    public void enableQuickStartWakeupWord() throws DDSNotInitCompleteException {
        checkInitialized();
        // Same state call with the class "quickstartword".
        WakeupTopicUtil.setWakeupWordState(DDS.getInstance().getAgent().getBusClient(), "quickstartword", "open");
    }

    public void disableQuickStartWakeupWord() throws DDSNotInitCompleteException {
        checkInitialized();
        WakeupTopicUtil.setWakeupWordState(DDS.getInstance().getAgent().getBusClient(), "quickstartword", "close");
    }

    @Deprecated
    public void setLpSwitch(boolean isOpen) throws DDSNotInitCompleteException {
    }

    /**
     * Builds main words from the stored global config: pickup.far.wakeup is used when far.enable
     * is true, otherwise pickup.near.wakeup. For example, far.enable false selects near. Each
     * majorword entry supplies name, threshold, pinyin and optional greetings, and a JSON parse
     * error is printed and the list built so far is returned.
     */
    private List<WakeupWord> loadConfigWakeupWords() {
        String key = LocalKeysStore.getInstance().get("/local_keys/global_config");
        List<WakeupWord> majorWords = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(key);
            if (jsonObject.has("pickup")) {
                JSONObject pickupConf = jsonObject.optJSONObject("pickup");
                JSONObject wakeupConf = null;
                if (pickupConf.has("far") && pickupConf.optJSONObject("far").optBoolean("enable")) {
                    wakeupConf = pickupConf.optJSONObject("far").optJSONObject("wakeup");
                } else {
                    wakeupConf = pickupConf.optJSONObject("near").optJSONObject("wakeup");
                }
                if (wakeupConf != null) {
                    JSONArray majorword = wakeupConf.optJSONArray("majorword");
                    if (null != majorword) {
                        for (int i = 0; i < majorword.length(); i++) {
                            WakeupWord wakeupWord = new WakeupWord();
                            wakeupWord.setWord(majorword.optJSONObject(i).optString("name"));
                            wakeupWord.setThreshold(majorword.optJSONObject(i).optString("threshold"));
                            wakeupWord.setPinyin(majorword.optJSONObject(i).optString("pinyin"));
                            JSONArray greeting = majorword.optJSONObject(i).optJSONArray("greeting");
                            // setGreetings is called only when the config has a greeting array, so
                            // entries without one keep the WakeupWord defaults.
                            ArrayList<String> greetingList = new ArrayList<>();
                            if (greeting != null) {
                                for (int j = 0; j < greeting.length(); j++) {
                                    greetingList.add(greeting.optString(j));
                                }
                                wakeupWord.setGreetings(greetingList);
                            }
                            majorWords.add(wakeupWord);
                        }
                    }
                    return majorWords;
                }
            }
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
        return majorWords;
    }


    /**
     * Returns a new mutable list each call, holding the word or nothing when it is null, so the
     * list-based manager methods never receive null from the single-word overloads.
     */
    private List<WakeupWord> wrapWordList(WakeupWord wakeupWord) {
        List<WakeupWord> wordList = new ArrayList<>();
        if (wakeupWord != null) {
            wordList.add(wakeupWord);
        }
        return wordList;
    }

    /**
     * A null argument is replaced by an empty HotWords before sending; this goes through
     * StringUtils2.getBusClient() rather than the agent's client.
     */
    public void updateHotWords(HotWords hotWords) throws DDSNotInitCompleteException {
        checkInitialized();
        if (hotWords == null) {
            hotWords = new HotWords();
        }
        WakeupTopicUtil.updateHotWords(StringUtils2.getBusClient(), hotWords.getHotWordsObj());
    }

    public void setWakeupCallback(WakeupCallback wakeupCallback) {
        // The flag is written before checking busClient, so an onJoin that runs later still
        // registers the route.
        greetingCallEnabled = wakeupCallback != null;
        if (busClient == null) {
            // Before the node joins, the route is registered later by onJoin.
        } else if (wakeupCallback != null) {
            // Registering the route makes the bus deliver /WakeupEngine/getCustomGreeting to
            // onCall. Passing null removes it. Before the node has joined, onJoin registers it.
            busClient.subscribeCall("/WakeupEngine/getCustomGreeting");
        } else {
            busClient.unsubscribeCall("/WakeupEngine/getCustomGreeting");
        }
        // The manager gets the callback whether or not the node has joined; onCall reaches it
        // through getCustomGreeting.
        wordManager.setWakeupCallback(wakeupCallback);
    }

    public void disableIncrementWakeupWordPriority(String name) throws DDSNotInitCompleteException {
        // A null or empty name is only logged and nothing is sent.
        if (!TextUtils.isEmpty(name)) {
            wordManager.disableIncrementWakeupWordPriority(name);
        } else {
            BusLogger.debug("WakeupEngine", "disenableIncrementWakeupWordPriority failed by empty priority");
        }
    }

    public void enableIncrementWakeupWordPriority(String name) throws DDSNotInitCompleteException {
        // A null or empty name is only logged and nothing is sent.
        if (!TextUtils.isEmpty(name)) {
            wordManager.enableIncrementWakeupWordPriority(name);
        } else {
            BusLogger.debug("WakeupEngine", "enableIncrementWakeupWordPriority failed by empty priority");
        }
    }

    /**
     * 设置是否开启近讲唤醒
     */
    public void enableNearWakeup(boolean status) throws DDSNotInitCompleteException {
        checkInitialized();
        // Passes the flag through to the agent's bus client after the init check.
        WakeupTopicUtil.enableNearWakeup(DDS.getInstance().getAgent().getBusClient(), status);
    }

    /**
     * 通过近讲唤醒参数发送唤醒开关事件
     */
    private void sendWakeupSwitch(int wakeupSwitch) {
        // Builds an event object such as {"event":"wakeupSwitch","value":0}. Any exception,
        // including the init-check exception from setNearWakeupParams, is printed and not thrown,
        // so the enable and disable methods go on to their second message.
        try {
            JSONObject params = new JSONObject();
            params.put("event", "wakeupSwitch");
            params.put("value", wakeupSwitch);
            setNearWakeupParams(params);
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * 配置近讲唤醒相关参数
     */
    public void setNearWakeupParams(JSONObject jsonObject) throws DDSNotInitCompleteException {
        checkInitialized();
        // Serializes the JSON object to a string and sends it through StringUtils2.getBusClient().
        WakeupTopicUtil.setNearWakeupParams(StringUtils2.getBusClient(), jsonObject.toString());
    }

    public void enableIncrementWakeupPriority() throws DDSNotInitCompleteException {
        // Passes the fixed name "enable_priority" to the per-name method, which forwards it to
        // wordManager.
        enableIncrementWakeupWordPriority("enable_priority");
    }

    public void disableIncrementWakeupPriority() throws DDSNotInitCompleteException {
        // Passes the fixed name "DISENABLE_PRIORITY" to the per-name method.
        disableIncrementWakeupWordPriority("DISENABLE_PRIORITY");
    }

    public String getMinorWakeupWord() throws DDSNotInitCompleteException {
        // Reads the minor word from wordManager with no init check.
        return wordManager.getMinorWakeupWord();
    }

    public void updateWkupRouter(String stringRouter) throws DDSNotInitCompleteException {
        checkInitialized();
        // Forwards the router string unchanged to the agent's bus client.
        WakeupTopicUtil.updateWakeupRouter(DDS.getInstance().getAgent().getBusClient(), stringRouter);
    }

    public void updateQuickStartWords(List<WakeupWord> quickStartWakeupWords) throws DDSNotInitCompleteException {
        wordManager.updateQuickStartWords(quickStartWakeupWords);
    }

    public void clearQuickStartWords() throws DDSNotInitCompleteException {
        wordManager.clearQuickStartWords();
    }

    public void removeQuickStartWord(WakeupWord wakeupWord) throws DDSNotInitCompleteException {
        // Wraps one quick-start word; null becomes an empty list.
        removeQuickStartWords(wrapWordList(wakeupWord));
    }

    public void removeQuickStartWords(List<WakeupWord> wakeupWordList) throws DDSNotInitCompleteException {
        wordManager.removeQuickStartWords(wakeupWordList);
    }

    public void clearCommandWakeupWord() throws DDSNotInitCompleteException {
        wordManager.clearCommandWakeupWord();
    }

    public void clearIncrementCommandWakeupWord() throws DDSNotInitCompleteException {
        wordManager.clearIncrementCommandWakeupWord();
    }

    public void removeCommandWakeupWord(WakeupWord wakeupWordList) throws DDSNotInitCompleteException {
        // Wraps one command word; null becomes an empty list.
        removeCommandWakeupWords(wrapWordList(wakeupWordList));
    }

    /**
     * 移除命令词
     *
     * @param wakeupWords 要移除的命令词
     */
    public void removeCommandWakeupWords(List<WakeupWord> wakeupWords) throws DDSNotInitCompleteException {
        wordManager.removeCommandWakeupWords(wakeupWords);
    }

    /**
     * 移除命令词
     *
     * @param wakeupWord 要移除的命令词
     */
    @Deprecated
    public void removeCommandWakeupWord(String[] wakeupWord) throws DDSNotInitCompleteException {
        wordManager.removeCommandWakeupWordArray(wakeupWord);
    }

    public void setAudioRecordEnable(boolean status) throws DDSNotInitCompleteException {
        checkInitialized();
        // Forwards the recording flag through RecorderEvents on the agent's bus client after the
        // init check.
        RecorderEvents.setAudioRecordEnable(DDS.getInstance().getAgent().getBusClient(), status);
    }
}
