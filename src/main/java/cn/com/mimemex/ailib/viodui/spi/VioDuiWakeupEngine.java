/*
 * Singleton that subscribes to DDS wake-up messages and turns them into VioDui listener callbacks
 * and dialog starts. doInit subscribes one observer to five topics, sets the mic gain through
 * setprop if gain is enabled, then reports onInitWakeupEngine(0). doUnInit removes that observer.
 * Every message is logged, but only "sys.wakeup.result" and "sys.wakeup.doa" are handled. A
 * "major" wake-up may start a dialog and is recorded in VioDui's dialog history. A "command"
 * wake-up only notifies the listener.
 */
package cn.com.mimemex.ailib.viodui.spi;

import cn.com.mimemex.ailib.api.VioAI;
import cn.com.mimemex.ailib.util.AILog;
import cn.com.mimemex.ailib.viodui.VioDui;

import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.agent.MessageObserver;

import org.json.JSONObject;

public class VioDuiWakeupEngine {

    private static final String TAG = VioDuiWakeupEngine.class.getSimpleName();

    private static volatile VioDuiWakeupEngine instance;

    private VioDuiWakeupEngine() {

    }

    public static VioDuiWakeupEngine getInstance() {
        if (instance == null) {
            synchronized(VioDuiWakeupEngine.class) {
                if (instance == null) {
                    instance = new VioDuiWakeupEngine();
                }
            }
        }
        return instance;
    }

    public static void init() {
        getInstance().doInit();
    }

    public static void unInit() {
        getInstance().doUnInit();
    }

    private final VioDui dui;

    /**
     * Default 9. It is read only when setMicGain_Wakeup runs, so a change after doInit takes
     * effect only on the next setMicGain_Wakeup call.
     */
    private int WAKEUP_GAIN = 9;

    {
        dui = VioDui.getVioDui();
    }

    /**
     * Defaults to true, so doInit applies the gain unless setEnableWakeupGain(false) is called
     * before it.
     */
    private boolean enableWakeupGain = true;

    private boolean isLocal = false;

    private boolean isSys =false;



    public void doInit() {
        AILog.i(TAG, "init subscribe local_wakeup.result sys.wakeup.doa sys.wakeup.result next.step last.step");
        // doInit has no try block. A runtime exception from DDS here reaches the caller, and
        // neither the gain nor onInitWakeupEngine is applied.
        DDS.getInstance().getAgent().subscribe(new String[]{"local_wakeup.result", "sys.wakeup.doa", "sys.wakeup.result", "next.step", "last.step"}, messageObserver);
        if(isEnableWakeupGain()){
            setMicGain_Wakeup();
        }
        if(dui.getAIListener()!=null){
            dui.getAIListener().onInitWakeupEngine(0);
        }
    }

    public void doUnInit() {
        AILog.i(TAG, "unInit unsubscribe local_wakeup.result sys.wakeup.doa sys.wakeup.result next.step last.step");
        DDS.getInstance().getAgent().unSubscribe(messageObserver);
    }


    private final MessageObserver messageObserver = new MessageObserver() {
        @Override
        public void onMessage(String topic, String message) {
            AILog.i(TAG, "receive msg: " + topic + " data: " + message);
            handleMessage(topic, message);
        }
    };

    /**
     * 是否开启唤醒增益
     *
     * @return the boolean
     */
    public boolean isEnableWakeupGain() {
        return enableWakeupGain;
    }

    /**
     * 开启唤醒增益
     *
     * @param enableWakeupGain the enable wakeup gain
     */
    public void setEnableWakeupGain(boolean enableWakeupGain) {
        this.enableWakeupGain = enableWakeupGain;
    }

    /**
     * 获取增益值
     *
     * @return the wAKEUP GAIN
     */
    public int getWAKEUP_GAIN() {
        return WAKEUP_GAIN;
    }

    /**
     * 设置唤醒增益
     *
     * @param WAKEUP_GAIN the wAKEUP GAIN
     */
    public void setWAKEUP_GAIN(int WAKEUP_GAIN) {
        this.WAKEUP_GAIN = WAKEUP_GAIN;
    }

    private void handleMessage(String topic, String message) {
        switch (topic) {
            case "sys.wakeup.result":
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    // A missing "type" becomes "", which matches neither branch, so such a result
                    // is ignored.
                    String type = jsonObject.optString("type", "");
                    if ("major".equals(type)) {
                        // A dialog starts only when four things all hold: the partner state is
                        // true, it is not a near wake-up, a dialog is allowed to start, and outer
                        // broadcast voice is enabled.
                        if(this.dui.getWakeupPartnerState() && !VioDui.isNearWakeUp()) {
                            if(VioDui.isStartDialog() && VioDui.isIsOuterBroadcastVoiceEnable()) {
                                VioAI.startDialog();
                                VioDui.setIsWakeupByVoice(true);
                            }
                        }
                        // This check does not depend on the partner and near-wake-up conditions,
                        // so the listener can be notified and the wake-up logged even when no
                        // dialog was started above.
                        if(dui.getAIListener() != null &&  VioDui.isStartDialog() && VioDui.isIsOuterBroadcastVoiceEnable()) {
                            dui.getAIListener().onWakeUp(message);
                            JSONObject object = new JSONObject();
                            object.put("key", "wakeup");
                            object.put("data", message);
                            object.put("time", System.currentTimeMillis());
                            VioDui.addDialogs(object);
                            VioDui.isAskWeather = false;
                        }
                    } else if ("command".equals(type)) {
                        if (dui.getAIListener() != null && VioDui.isStartDialog() && VioDui.isIsOuterBroadcastVoiceEnable()) {
                            dui.getAIListener().onWakeUp(message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "sys.wakeup.doa":
                // The direction message is passed on unparsed and regardless of the dialog flags.
                if (dui.getAIListener() != null) {
                    dui.getAIListener().onWakeUpDoa(message);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 通过setprop设置麦克风唤醒增益
     */
    public void setMicGain_Wakeup(){
        try {
            // 根据实际情况设置增益量
            Runtime.getRuntime().exec("setprop media.audio.mic_gain " + getWAKEUP_GAIN());
            AILog.i(TAG, "setprop media.audio.mic_gain " + getWAKEUP_GAIN());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
