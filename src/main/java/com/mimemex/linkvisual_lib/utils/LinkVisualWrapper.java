package com.mimemex.linkvisual_lib.utils;

/**
 * Result sink of the LinkVisual calls: one onNext or one onError per call. Callers override the
 * two they need. configFlow is the same sink seen from a request flow (success, error, failure,
 * complete), so the http helpers can report through it.
 */
public class LinkVisualWrapper<T> {

    private final ConfigFlow configFlow = new ConfigFlow();

    public void onNext(T t) {
    }

    public void onError(Throwable e) {
    }

    public ConfigFlow getConfigFlow() {
        return configFlow;
    }

    public class ConfigFlow {
        public void onSuccess(T t) {
            onNext(t);
        }

        public void onError(Throwable e) {
            LinkVisualWrapper.this.onError(e);
        }

        public void onFailure(Throwable e) {
            LinkVisualWrapper.this.onError(e);
        }

        /**
         * Nothing to report: the result itself comes through onSuccess.
         */
        public void onComplete() {
        }
    }
}
