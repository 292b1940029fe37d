/*
 * Plain data holders for one text-to-speech session. A session carries a key/value pair and a
 * request, and the request carries the text plus synthesis and voice parameters. No method
 * validates its input: getters return exactly what the setters stored, and anything never set
 * reads as null, false or zero.
 */
package com.quavador.network;

public class TtsSession {
    /**
     * Both fields start null, so a new session has neither a pair nor a request until the setters
     * run.
     */
    private TtsPair pair;
    private TtsRequest request;

    public TtsPair getPair() {
        return pair;
    }

    public TtsRequest getRequest() {
        return request;
    }

    public void setPair(TtsPair pair) {
        this.pair = pair;
    }

    public void setRequest(TtsRequest request) {
        this.request = request;
    }

    /**
     * A single key and value with no constructor arguments; both start null until their setters
     * run.
     */
    public static class TtsPair {
        private String key;
        private String value;

        public String getValue() {
            return value;
        }

        public String getKey() {
            return key;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }

    public static class TtsRequest {
        /**
         * This text is separate from SynthParams.text: setting one never updates the other, so a
         * caller that needs both must set each.
         */
        private String text;
        /**
         * Null until setSynthParams is called; getSynthParams does not create a default.
         */
        private SynthParams synthParams;
        private VoiceParams voice;

        public void setSynthParams(SynthParams synthParams) {
            this.synthParams = synthParams;
        }

        public String getText() {
            return text;
        }

        public SynthParams getSynthParams() {
            return synthParams;
        }

        public VoiceParams getVoice() {
            return voice;
        }

        public void setVoice(VoiceParams voice) {
            this.voice = voice;
        }

        public void setText(String text) {
            this.text = text;
        }

        /**
         * Synthesis settings. speed here is a double while VoiceParams uses an int speed, and
         * nothing converts between them.
         */
        public static class SynthParams {
            private String voiceId;
            /**
             * Defaults to false when setUseCache is never called.
             */
            private boolean useCache;
            private String text;
            /**
             * Any string is accepted; nothing here restricts it to particular formats.
             */
            private String format;
            private double speed;
            /**
             * Stays 0 unless setSampleRate runs, and no range is enforced.
             */
            private int sampleRate;
            private String token;

            public void setSampleRate(int sampleRate) {
                this.sampleRate = sampleRate;
            }

            public double getSpeed() {
                return speed;
            }

            public String getText() {
                return text;
            }

            public void setVoiceId(String voiceId) {
                this.voiceId = voiceId;
            }

            public String getVoiceId() {
                return voiceId;
            }

            public int getSampleRate() {
                return sampleRate;
            }

            public void setUseCache(boolean useCache) {
                this.useCache = useCache;
            }

            public boolean isUseCache() {
                return useCache;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setFormat(String format) {
                this.format = format;
            }

            public String getFormat() {
                return format;
            }

            public void setSpeed(double speed) {
                this.speed = speed;
            }

            public String getToken() {
                return token;
            }

            public void setToken(String token) {
                this.token = token;
            }

        }

        /**
         * Voice settings held as plain ints for speed, volume and pitch; each is 0 by default and
         * is accepted without range checks.
         */
        public static class VoiceParams {
            private String name;
            private String language;
            private int speed;
            private int volume;
            private int pitch;

            public String getName() {
                return name;
            }

            public void setLanguage(String language) {
                this.language = language;
            }

            public int getSpeed() {
                return speed;
            }

            public String getLanguage() {
                return language;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSpeed(int speed) {
                this.speed = speed;
            }

            public void setVolume(int volume) {
                this.volume = volume;
            }

            public void setPitch(int pitch) {
                this.pitch = pitch;
            }

            public int getVolume() {
                return volume;
            }

            public int getPitch() {
                return pitch;
            }

        }
    }
}
