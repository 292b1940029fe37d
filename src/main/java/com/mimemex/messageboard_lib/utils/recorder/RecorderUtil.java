/*
 * Records microphone audio as AAC in an MPEG-4 file with MediaRecorder, writing straight to the
 * base class's temp path. start() configures and starts a new MediaRecorder and releases any
 * earlier one. If prepare or start fails, start() releases the recorder and leaves the field null,
 * so stop() then only measures the time. stop() stores the elapsed milliseconds and releases the
 * recorder, and getRecorder reads the finished file back into memory.
 */
package com.mimemex.messageboard_lib.utils.recorder;

import android.media.MediaRecorder;

import com.mimemex.vlog.Vlog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class RecorderUtil extends BaseRecorder {

    /**
     * Set to true only after MediaRecorder.start succeeds.
     */
    private boolean mIsRecording;
    private long mStartTime;
    private long mTimeInterval;

    private MediaRecorder mMediaRecorder = null;

    @Override
    public void start() {
        if (mFileName == null) return;

        if (mIsRecording) {
            mMediaRecorder.release();
            mMediaRecorder = null;
            mIsRecording = false;
        }

        mMediaRecorder = new MediaRecorder();
        // The setters follow MediaRecorder's required order: first the source, then the output
        // format, then the file and encoder, all before prepare.
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mMediaRecorder.setOutputFile(mFileName);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mStartTime = System.currentTimeMillis();
        Vlog.d("RecorderUtil", "mStartTime:" + mStartTime);
        try {
            mMediaRecorder.prepare();
        } catch (Exception ex) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            return;
        }

        try {
            mMediaRecorder.start();
            mIsRecording = true;
        } catch (Exception ex) {
            mIsRecording = false;
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    @Override
    public void stop() {
        super.stop();
        if (mFileName == null) return;

        mTimeInterval = System.currentTimeMillis() - mStartTime;
        Vlog.d("RecorderUtil", "mTimeInterval" + mTimeInterval);

        if (mMediaRecorder == null) return;
        try {
            // MediaRecorder.stop is called only after 2000 ms; a 1500 ms recording is just
            // released. Any exception is caught, and the recorder is still released.
            if (mTimeInterval > 2000) mMediaRecorder.stop();
            mMediaRecorder.release();
            mMediaRecorder = null;
            mIsRecording = false;
        } catch (Exception ex) {
            ex.printStackTrace();
            mMediaRecorder.release();
            mMediaRecorder = null;
            mIsRecording = false;
        }
    }

    @Override
    public byte[] getRecorder() {
        // Returns null when the path is null or the file can't be read.
        if (mFileName == null) return null;

        byte[] bytes = null;
        try {
            bytes = readFile(new File(mFileName));
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bytes;
    }

    @Override
    public String getFilePath() {
        return mFileName;
    }

    @Override
    public long getTimeInterval() {
        // Whole seconds, truncated: 2999 ms gives 2.
        return mTimeInterval / 1000;
    }

    public long getStartTime() {
        return mStartTime;
    }

    private static byte[] readFile(File file) throws IOException {
        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
        try {
            long longLen = randomAccessFile.length();
            // The cast checks the length against int range: if the cast changes the value, the
            // file is too large for one array.
            int len = (int) longLen;
            if (len != longLen) {
                throw new IOException("File size >= 2 GB");
            }
            byte[] data = new byte[len];
            randomAccessFile.readFully(data);
            return data;
        } finally {
            // The file is closed whether the read succeeds or fails.
            randomAccessFile.close();
        }
    }
}
