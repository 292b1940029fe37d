/*
 * Describes one cloud ASR request as a tree of beans: top-level ids, topic and wakeup word, plus
 * sub-beans for ASR options, audio format, dispatch, TTS, response template and skill context.
 * Every sub-bean is created with the request, so a fresh object can be filled by chaining getters,
 * as in getContext().getSkill().setSkillId(id), without null checks. Defaults come from field
 * initialisers: 16000, 2 and 1 for the audio, widget true, and false, 0 or null everywhere else.
 * The setters for sub-beans replace the whole object. Phrase hints are the one field set from JSON
 * text.
 */
package com.quavador.libbase.export.bean;

import com.quavador.util2.JsonHelper;

import java.util.List;

public class CloudAsrReqBean {

    /**
     * Top-level strings start null, and nothing here requires any of them to be set before use.
     */
    public String aiType;
    public String sessionId;
    public String recordId;
    /**
     * Defaults to false, like every boolean in this class except DmBean.widget.
     */
    public boolean simulateOneshot;
    public String topic;
    public String wakeupWord;
    /**
     * Sub-beans are built here rather than on first use, and the getters never create them, so a
     * null passed to a setter stays null until set again.
     */
    public AsrParamsBean asrParams = new AsrParamsBean();
    public AudioBean audio = new AudioBean();
    public DispatchParamsBean dispatchParams = new DispatchParamsBean();
    public TtsParamsBean ttsParams = new TtsParamsBean();
    public ResponseTemplateBean responseTemplate = new ResponseTemplateBean();
    public ContextBean context = new ContextBean();

    public String getAiType() {
        return aiType;
    }

    public AsrParamsBean getAsrParams() {
        return asrParams;
    }

    public AudioBean getAudio() {
        return audio;
    }

    public ContextBean getContext() {
        return context;
    }

    public DispatchParamsBean getDispatchParams() {
        return dispatchParams;
    }

    public String getRecordId() {
        return recordId;
    }

    public ResponseTemplateBean getResponseTemplate() {
        return responseTemplate;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTopic() {
        return topic;
    }

    public TtsParamsBean getTtsParams() {
        return ttsParams;
    }

    public String getWakeupWord() {
        return wakeupWord;
    }

    public boolean isSimulateOneshot() {
        return simulateOneshot;
    }

    public void setAiType(String aiType) {
        this.aiType = aiType;
    }

    public void setAsrParams(AsrParamsBean asrParams) {
        this.asrParams = asrParams;
    }

    public void setAudio(AudioBean audio) {
        this.audio = audio;
    }

    /**
     * Replaces the whole context; a null here makes getContext().getSkill() throw a
     * NullPointerException.
     */
    public void setContext(ContextBean context) {
        this.context = context;
    }

    public void setDispatchParams(DispatchParamsBean dispatchParams) {
        this.dispatchParams = dispatchParams;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setResponseTemplate(ResponseTemplateBean responseTemplate) {
        this.responseTemplate = responseTemplate;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSimulateOneshot(boolean simulateOneshot) {
        this.simulateOneshot = simulateOneshot;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setTtsParams(TtsParamsBean ttsParams) {
        this.ttsParams = ttsParams;
    }

    public void setWakeupWord(String wakeupWord) {
        this.wakeupWord = wakeupWord;
    }

    public static class ContextBean {
        /**
         * Created with the context, so skillId is the only part left null on a fresh request.
         */
        public SkillBean skill = new SkillBean();

        public SkillBean getSkill() {
            return skill;
        }

        public void setSkill(SkillBean skill) {
            this.skill = skill;
        }

        public static class SkillBean {
            public String skillId;

            public String getSkillId() {
                return skillId;
            }

            public void setSkillId(String skillId) {
                this.skillId = skillId;
            }
        }
    }

    public static class AsrParamsBean {
        /**
         * All ASR switches start false, so a caller must turn on each one the request needs.
         */
        public boolean enableCloudVAD;
        public boolean enableConfidence;
        public boolean vadEnable;
        public boolean realBack;
        public boolean toneEnable;
        public boolean enableAudioDetection;
        public boolean enablePunctuation;
        public boolean enableNumberConvert;
        public boolean enableEmotion;
        /**
         * Kept as a string, so the value is passed along without any numeric check here.
         */
        public String customWakeupScore;
        public String res;
        /**
         * Left at 0 unless set; this class applies no range to it.
         */
        public int vadPauseTime;
        /**
         * Null until setPhraseHints is called; getPhraseHints returns it as is, so it may be null.
         */
        public List<PhraseHint> phraseHints;

        public String getCustomWakeupScore() {
            return customWakeupScore;
        }

        public List<PhraseHint> getPhraseHints() {
            return phraseHints;
        }

        public String getRes() {
            return res;
        }

        public int getVadPauseTime() {
            return vadPauseTime;
        }

        public boolean isEnableAudioDetection() {
            return enableAudioDetection;
        }

        public boolean isEnableCloudVAD() {
            return enableCloudVAD;
        }

        public boolean isEnableConfidence() {
            return enableConfidence;
        }

        public boolean isEnableEmotion() {
            return enableEmotion;
        }

        public boolean isEnableNumberConvert() {
            return enableNumberConvert;
        }

        public boolean isEnablePunctuation() {
            return enablePunctuation;
        }

        public boolean isRealBack() {
            return realBack;
        }

        public boolean isToneEnable() {
            return toneEnable;
        }

        public boolean isVadEnable() {
            return vadEnable;
        }

        public void setCustomWakeupScore(String customWakeupScore) {
            this.customWakeupScore = customWakeupScore;
        }

        public void setEnableAudioDetection(boolean enableAudioDetection) {
            this.enableAudioDetection = enableAudioDetection;
        }

        public void setEnableCloudVAD(boolean enableCloudVAD) {
            this.enableCloudVAD = enableCloudVAD;
        }

        public void setEnableConfidence(boolean enableConfidence) {
            this.enableConfidence = enableConfidence;
        }

        public void setEnableEmotion(boolean enableEmotion) {
            this.enableEmotion = enableEmotion;
        }

        public void setEnableNumberConvert(boolean enableNumberConvert) {
            this.enableNumberConvert = enableNumberConvert;
        }

        public void setEnablePunctuation(boolean enablePunctuation) {
            this.enablePunctuation = enablePunctuation;
        }

        /**
         * Takes the hints as JSON text and stores the PhraseHint list that JsonHelper builds from
         * it, so getPhraseHints returns a different type from the one written here. Any previous
         * list is replaced.
         */
        public void setPhraseHints(String phraseHints) {
            this.phraseHints = JsonHelper.getInstance().fromJsonList(phraseHints, PhraseHint.class);
        }

        public void setRealBack(boolean realBack) {
            this.realBack = realBack;
        }

        public void setRes(String res) {
            this.res = res;
        }

        public void setToneEnable(boolean toneEnable) {
            this.toneEnable = toneEnable;
        }

        public void setVadEnable(boolean vadEnable) {
            this.vadEnable = vadEnable;
        }

        public void setVadPauseTime(int vadPauseTime) {
            this.vadPauseTime = vadPauseTime;
        }
    }

    public static class AudioBean {
        /**
         * audioType has no default and stays null until set, unlike the three format numbers
         * below.
         */
        public String audioType;
        /**
         * The defaults give 16000 samples a second of 2-byte, single-channel audio, which is 16000
         * × 2 × 1 = 32000 bytes of audio per second.
         */
        public int sampleRate = 16000;
        public int sampleBytes = 2;
        public int channel = 1;

        public String getAudioType() {
            return audioType;
        }

        public int getChannel() {
            return channel;
        }

        public int getSampleBytes() {
            return sampleBytes;
        }

        public int getSampleRate() {
            return sampleRate;
        }

        public void setAudioType(String audioType) {
            this.audioType = audioType;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public void setSampleBytes(int sampleBytes) {
            this.sampleBytes = sampleBytes;
        }

        /**
         * Setting a new rate leaves sampleBytes and channel as they are; e.g. 8000 with the
         * defaults gives 8000 × 2 × 1 = 16000 bytes a second.
         */
        public void setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
        }
    }

    public static class DispatchParamsBean {
        /**
         * Off by default, and nothing in this bean turns it on.
         */
        public boolean fullDuplexNear;

        public boolean isFullDuplexNear() {
            return fullDuplexNear;
        }

        public void setFullDuplexNear(boolean fullDuplexNear) {
            this.fullDuplexNear = fullDuplexNear;
        }
    }

    public static class ResponseTemplateBean {
        public DmBean dm = new DmBean();

        public DmBean getDm() {
            return dm;
        }

        public void setDm(DmBean dm) {
            this.dm = dm;
        }

        public static class DmBean {
            /**
             * The only field in this request that starts true, so it stays true unless a caller
             * sets it false.
             */
            public boolean widget = true;

            public boolean isWidget() {
                return widget;
            }

            public void setWidget(boolean widget) {
                this.widget = widget;
            }
        }
    }

    public static class TtsParamsBean {
        public boolean enableStreamURL;

        public boolean isEnableStreamURL() {
            return enableStreamURL;
        }

        public void setEnableStreamURL(boolean enableStreamURL) {
            this.enableStreamURL = enableStreamURL;
        }
    }

    /**
     * One hint entry: a name, a type and a list of strings, all null until set. Instances come
     * from setPhraseHints or from the setters.
     */
    public static class PhraseHint {

        public List<String> data;
        public String name;
        public String type;

        public List<String> getData() {
            return data;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        /**
         * Stores the caller's list reference, so later changes to that list show up in the hint.
         */
        public void setData(List<String> data) {
            this.data = data;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

}
