/*
 * Supplies an empty body for every engine callback, covering lifecycle events, status, errors,
 * results, text and raw audio or byte data, so a subclass overrides only the events it handles.
 * The class is abstract but declares no abstract methods, so an anonymous subclass with no
 * overrides compiles and ignores every event.
 */
package com.quavador.engine3;

import com.quavador.AIError;
import com.quavador.AIResult;

import java.util.Map;

/**
 * 引擎回调的适配器
 */
public abstract class EngineCallbackAdapter {

    public void onStart() {
    }

    public void onVolume(float volume) {
    }

    public void onStatus(int status) {
    }

    public void onParams(int type, Map params) {
    }

    public void onAudio(int type, byte[] chunk, int size) {
    }


    public void onError(AIError error) {
    }

    public void onResult(AIResult result) {
    }


    public void onText(String text) {
    }

    public void onData(byte[] data) {
    }

    public void onDataChunk(byte[] chunk, int size) {
    }

    /**
     * Unlike onDataChunk, this variant also passes an offset into data.
     */
    public void onDataRange(byte[] data, int offset, int size) {
    }

    public void onEnd() {
    }

    public void onProgress(int progress) {
    }


    public void onPartial(String text) {
    }

    public void onBytes(byte[] data) {
    }

    public void onBytesChunk(byte[] chunk, int size) {
    }

    public void onPause() {
    }

    public void onCount(int counts) {
    }

    public void onRecord(byte[] data, int size) {
    }

    public void onResume() {
    }


    public void onFlag(int flag) {
    }

    public void onFrame(byte[] frame, int length) {
    }

    public void onSegment(byte[] segment, int length) {
    }

    public void onTail(byte[] tail, int length) {
    }
}
