/*
 * Reads PCM from the AudioTool's recorder while it reports recording, appends each chunk to the
 * WAV writer, and closes the writer when recording ends; the static recordListener hears start
 * before the loop and stop after close.
 */
package com.quavador.dispatch;

import com.quavador.common.WavFileWriter;
import com.quavador.export.engines2.AICloudVprintEngine;

public final class RecordingThread implements Runnable {

    public AICloudVprintEngine.AudioTool audioTool;

    public int frameSize;

    public WavFileWriter wavWriter;

    public RecordingThread(AICloudVprintEngine.AudioTool audioTool, int frameSize, WavFileWriter wavWriter) {
        this.audioTool = audioTool;
        this.frameSize = frameSize;
        this.wavWriter = wavWriter;
    }

    @Override
    public void run() {
        // Bytes per read are frameSize * 2 / 10; with frameSize 16000 that is 16000*2*100/1000 =
        // 3200 bytes.
        int dataLenPerRead = frameSize * 2 * 100 / 1000;// 100ms pcm数据
        byte[] dataBuffer = new byte[dataLenPerRead];
        if (AICloudVprintEngine.AudioTool.recordListener != null) {
            AICloudVprintEngine.AudioTool.recordListener.onRecordStart();
        }

        while (AICloudVprintEngine.AudioTool.isRecording(audioTool)) { // 写录音的pcm到wavFile
            int n = 0;
            // Read errors are swallowed, leaving n at 0, so the loop simply polls again.
            try {
                if (AICloudVprintEngine.AudioTool.getRecorder(audioTool) != null) {
                    n = AICloudVprintEngine.AudioTool.getRecorder(audioTool).read(dataBuffer, 0, dataBuffer.length);
                }
            } catch (Exception e) {
            }
            if (n > 0) {
                // Copies just the n bytes read, because the buffer is reused and may be only
                // partly filled.
                byte[] tmp = new byte[n];
                System.arraycopy(dataBuffer, 0, tmp, 0, n);
                wavWriter.write(tmp);
            }

        }
        wavWriter.close();
        if (AICloudVprintEngine.AudioTool.recordListener != null) {
            AICloudVprintEngine.AudioTool.recordListener.onRecordStop();
        }
    }

}
