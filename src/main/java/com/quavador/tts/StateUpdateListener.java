package com.quavador.tts;

/**
 * Internal implementation of {@link TtsNode.StateListener},
 * forwards state updates reported by {@link TtsPlayer} to {@link TtsNode}.
 *
 * @see TtsNode.StateListener
 * @see TtsPlayer
 */
@SuppressWarnings("WeakerAccess")
public class StateUpdateListener implements TtsNode.StateListener {
    public final TtsNode node;

    public StateUpdateListener(TtsNode node) {
        this.node = node;
    }

    @Override
    public void onUpdate(String from, String state) {
        // Only updates whose source is "update_state" change the node state; updates from any
        // other source are ignored.
        if ("update_state".equals(from)) {
            TtsNode.updateState(this.node, state);
        }
    }
}
