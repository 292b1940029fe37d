/*
 * Records 16 kHz mono 16-bit PCM from the microphone and turns it into a WAV file. start() opens
 * an AudioRecord and schedules a writer that copies samples into the base class's temp file until
 * the shared volatile flag is cleared. stop() halts capture, waits on a latch for the writer to
 * close its file, then puts a 44-byte header before the PCM data to build the WAV file and deletes
 * the PCM file. The writer and the calling thread share the recording flag, the AudioRecord and
 * the latch. getFilePath returns the WAV path, or null after cancel or a failed conversion.
 */
package com.mimemex.messageboard_lib.utils.recorder;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.utils.FileUtil;
import com.mimemex.messageboard_lib.utils.MsgBoardLogUtils;
import com.mimemex.messageboard_lib.utils.RxSchedulerUtil;
import com.mimemex.messageboard_lib.utils.WaveHeader;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

public class AudioRecorderUtil extends BaseRecorder {
    private static final String TAG = "AudioRecorderUtil";
    /**
     * The writer thread reads this on every loop pass and the calling thread clears it, so it is
     * volatile to make the change visible to the writer.
     */
    private volatile boolean mIsRecording;
    /**
     * Latch of the current writer; awaitWriter blocks on it until that writer has closed its file.
     * It is null until the first start.
     */
    private CountDownLatch mWriterDone;
    private long mStartTime;
    private long mTimeInterval;
    /**
     * WAV output path. It is set to null after cancel or a failed conversion, and getFilePath
     * reports that null.
     */
    private String mWavFileName = null;
    private AudioRecord mAudioRecord;
    /**
     * Minimum buffer size reported for the chosen format; the writer also uses it as the length of
     * its read buffer.
     */
    private int bufferSizeInBytes = 0;
    private Disposable disposable;

    @SuppressLint("MissingPermission")
    @Override
    public void start() {
        MsgBoardLogUtils.d(TAG, "startRecord");
        if (mFileName == null) return;

        // A second start while recording ends the old writer, then stops and releases the old
        // AudioRecord before creating a new one.
        if (mIsRecording) {
            awaitWriter();
            mAudioRecord.stop();
            mAudioRecord.release();
            mAudioRecord = null;
            if (null != disposable && !disposable.isDisposed()) {
                disposable.dispose();
                disposable = null;
            }
        }

        int audioSource = MediaRecorder.AudioSource.MIC;
        int sampleRateInHz = 16000;
        int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

        bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);

        // A new WAV path is picked on each start, and stop writes the converted file to it.
        mWavFileName = FileUtil.getCacheFilePath(ImConfig.getInstance().getFilePath() + "/mimemex/board", "WavAudio");

        mAudioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);
        mStartTime = System.currentTimeMillis();

        mAudioRecord.startRecording();

        // The flag is set before the writer is scheduled, so the writer's loop does not exit at
        // once.
        mIsRecording = true;
        // The latch is kept in a local so the lambda counts down its own latch, even if a later
        // start replaces mWriterDone.
        CountDownLatch writerDone = new CountDownLatch(1);
        mWriterDone = writerDone;

        disposable = Observable.just(true)
                .compose(RxSchedulerUtil.SchedulersTransformer2())
                .onTerminateDetach()
                .subscribe(aBoolean -> {
                    try {
                        writeDataTOFile();
                    } finally {
                        // Counting down in finally lets awaitWriter return even when writing
                        // throws.
                        writerDone.countDown();
                    }
                }, throwable -> MsgBoardLogUtils.e(TAG, throwable.getMessage()));
    }

    @Override
    public void stop() {
        MsgBoardLogUtils.e(TAG, "stopRecord");
        super.stop();
        if (mFileName == null) return;

        // Elapsed time is measured before the null check, so it is set even when no AudioRecord
        // exists.
        mTimeInterval = System.currentTimeMillis() - mStartTime;

        if (mAudioRecord == null) return;

        // Capture stops first, then awaitWriter clears the flag and waits. This makes sure the PCM
        // file is closed and complete before the conversion reads it.
        mAudioRecord.stop();
        awaitWriter();

        boolean isSuccess = makePCMFileToWAVFile(mFileName, mWavFileName);

        if (!isSuccess) {
            mWavFileName = null;
        }

        mIsRecording = false;
        mAudioRecord.release();
        mAudioRecord = null;
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }

    }

    public void cancel() {
        MsgBoardLogUtils.e(TAG, "cancel");
        // Waiting for the writer before release stops it from reading a released AudioRecord. The
        // PCM temp file stays on disk, and the next recording deletes it before writing.
        awaitWriter();
        if (mAudioRecord != null) {
            mAudioRecord.release();
            mAudioRecord = null;
        }

        mIsRecording = false;
        mWavFileName = null;
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public byte[] getRecorder() {
        // This recorder exposes its audio only through the WAV path, so it returns an empty array.
        return new byte[0];
    }

    @Override
    public String getFilePath() {
        return mWavFileName;
    }

    @Override
    public long getTimeInterval() {
        // Whole seconds, truncated: 2999 ms gives 2.
        return mTimeInterval / 1000;
    }

    public long getStartTime() {
        return mStartTime;
    }

    /**
     * Clearing the flag is what ends the writer loop, and the wait then lasts until the writer's
     * finally runs. An interrupt ends the wait early and restores the thread's interrupt status.
     */
    private void awaitWriter() {
        mIsRecording = false;
        if (mWriterDone == null) return;
        try {
            mWriterDone.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void writeDataTOFile() {
        byte[] audiodata = new byte[bufferSizeInBytes];
        FileOutputStream fos = null;
        try {
            File file = new File(mFileName);
            // Any existing file is deleted so each recording starts from an empty file.
            if (file.exists()) {
                MsgBoardLogUtils.d(TAG, file.delete() + "");
            }
            fos = new FileOutputStream(file);
        } catch (IllegalStateException e) {
            MsgBoardLogUtils.e("AudioRecorder", e.getMessage());
            throw new IllegalStateException(e.getMessage());
        } catch (FileNotFoundException e) {
            // If the file can't be opened, fos stays null. The loop still drains the recorder
            // until stopped but writes nothing.
            MsgBoardLogUtils.e("AudioRecorder", e.getMessage());
        }

        while (mIsRecording) {
            int readSize = mAudioRecord.read(audiodata, 0, bufferSizeInBytes);
            // Reads that report an error or no data are dropped; other results write only the
            // bytes read.
            if (readSize > 0) {
                try {
                    if (null != fos) {
                        fos.write(audiodata, 0, readSize);
                    }
                } catch (IOException e) {
                    MsgBoardLogUtils.e(TAG, e.getMessage());
                }
            }
        }
        // The file is closed only after the loop ends, once the flag has been cleared.
        if (null != fos) {
            try {
                fos.close();
            } catch (IOException e) {
                MsgBoardLogUtils.e(TAG, e.getMessage());
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    private boolean makePCMFileToWAVFile(String pcmPath, String wavPath) {
        short channels = 1;
        short bitNum = 16;
        int sampleRate = 16000;

        File pcmFile = new File(pcmPath);
        if (!pcmFile.exists()) {
            return false;
        }
        int PCMSize = 0;
        PCMSize += pcmFile.length();

        WaveHeader header = new WaveHeader();
        // The RIFF size counts everything after the first 8 bytes: 36 more header bytes plus the
        // data. One second of audio (32000 bytes) gives 32036.
        header.fileLength = PCMSize + 36;
        header.FmtHdrLeth = 16;
        header.BitsPerSample = bitNum;
        header.Channels = channels;
        header.FormatTag = 0x0001;
        header.SamplesPerSec = sampleRate;
        // With the constants above: 1 * 16 / 8 = 2 bytes per frame, and 2 * 16000 = 32000 bytes per
        // second.
        header.BlockAlign = (short) (header.Channels * header.BitsPerSample / 8);
        header.AvgBytesPerSec = header.BlockAlign * header.SamplesPerSec;
        header.DataHdrLeth = PCMSize;

        byte[] h;
        try {
            h = header.getHeader();
        } catch (IOException e) {
            MsgBoardLogUtils.e(TAG, e.getMessage());
            return false;
        }


        // Only a 44-byte header is accepted; any other length fails the conversion.
        if (h.length != 44) {
            return false;
        }

        File wavFile = new File(wavPath);
        if (wavFile.exists()) {
            MsgBoardLogUtils.d(TAG, wavFile.delete() + "");
        }
        try {
            byte[] data = new byte[4096];
            OutputStream out = new BufferedOutputStream(new FileOutputStream(wavPath));
            out.write(h, 0, h.length);
            InputStream in = new BufferedInputStream(new FileInputStream(pcmFile));
            // The PCM data is copied after the header in chunks of up to 4096 bytes, and only the
            // bytes each read returns are written.
            int size = in.read(data);
            while (size != -1) {
                out.write(data, 0, size);
                size = in.read(data);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            MsgBoardLogUtils.e(TAG, e.getMessage());
            return false;
        }
        // The PCM file is deleted only after the full copy has succeeded.
        MsgBoardLogUtils.d(TAG, pcmFile.delete() + "");
        MsgBoardLogUtils.i(TAG, "makePCMFileToWAVFile" + "  success!" + new SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.getDefault()).format(new Date()));
        return true;
    }

}
