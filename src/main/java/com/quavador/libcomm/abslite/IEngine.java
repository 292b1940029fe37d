/*
 * Marker interface for pluggable engines; its nested Name enum tags each engine kind with a string
 * value and checks that an implementation class fits that kind.
 */
package com.quavador.libcomm.abslite;

public interface IEngine {
    enum Name {
        WAKEUP_SINGLE_MIC("WakeupSingleMicEngine"),
        WAKEUP_MULTIPLE_MIC("WakeupMultipleMicEngine"),
        WAKEUP_INCREMENT("WakeupIncrementEngine"),
        VAD("VadEngine"),
        ;

        Name(String value) {
            this.value = value;
        }

        public String value;

        /**
         * Returns true when engine implements the interface matching name: the three wakeup names
         * need IWakeupEngine, and VAD needs IVadEngine. For example, valid(VAD, a class
         * implementing only IWakeupEngine) is false, and a null name throws NullPointerException
         * at the switch.
         */
        public static boolean valid(Name name, Class<? extends IEngine> engine) {
            switch (name) {
                case WAKEUP_SINGLE_MIC:
                case WAKEUP_MULTIPLE_MIC:
                case WAKEUP_INCREMENT:
                    return IWakeupEngine.class.isAssignableFrom(engine);
                case VAD:
                    return IVadEngine.class.isAssignableFrom(engine);
            }
            // Reached only for a constant with no case above; every current constant has one.
            return false;
        }

        public String getValue() {
            return value;
        }
    }
}
