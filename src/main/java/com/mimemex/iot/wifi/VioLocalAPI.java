/*
 * A TCP client for a device's local endpoint. connect starts a SocketThread that opens the socket,
 * reports success or failure, and then reads in a loop, passing decoded text to one
 * OnDataReceiveListener. Writes go through a single-thread executor, so sends keep the order of
 * the calls. The socket, its streams, the stop flag and the current thread are volatile fields
 * shared between the caller, the reader thread and the send thread. Every listener callback runs
 * on the reader thread.
 */
package com.mimemex.iot.wifi;

import com.mimemex.iot.data.enums.DeviceEventType;
import com.mimemex.iot.data.enums.DeviceNetworkType;
import com.mimemex.iot.device.report.ConfigDeviceEventReport;
import com.mimemex.iot.utils.VLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class VioLocalAPI {

    String TAG = "VioLocalAPI";

    private volatile Socket mSocket;
    private volatile OutputStream mOutputStream;
    private volatile InputStream mInputStream;
    private volatile boolean isStop = false;
    private volatile SocketThread mSocketThread;
    /**
     * Core size 0 with at most 1 thread: the lone worker exits after 30 s idle and is re-created
     * on the next send. The unbounded queue keeps every pending send in order.
     */
    private final ExecutorService mSendExecutor = new ThreadPoolExecutor(0, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    private OnDataReceiveListener onDataReceiveListener = null;

    public VioLocalAPI() {

    }

    /**
     * 连接并处理返回数据
     */
    public void connect(String ip, int port) {
        // The old thread is interrupted and forgotten. The new thread closes the shared socket
        // before opening its own, which makes a blocked read in the old thread fail, and the
        // stale-thread check in the read loop then lets the old thread return quietly.
        if (mSocketThread != null) {
            mSocketThread.interrupt();
            mSocketThread = null;
        }
        // Records a connect attempt each time connect is called, before it is known whether the
        // connection succeeds.
        ConfigDeviceEventReport.getInstance().addConnectEvent(DeviceEventType.APConnectEvent.APP_TCP_CONNECT_DEV.getType(), DeviceNetworkType.AP, "");
        mSocketThread = new SocketThread(ip, port);
        mSocketThread.start();
    }

    /**
     * socket是否连接状态
     *
     * @return 是否连接
     */
    public boolean isConnect() {
        // Reads the volatile field once, so disconnect nulling it between the check and the call
        // cannot cause a NullPointerException.
        Socket socket = mSocket;
        return socket != null ? socket.isConnected() : false;
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        ConfigDeviceEventReport.getInstance().addConnectEvent(DeviceEventType.APConnectEvent.APP_TCP_CLOSE.getType(), DeviceNetworkType.AP, "");
        // Set before closing, so the read loop sees the stop once its read returns.
        isStop = true;
        try {

            if (mOutputStream != null) {
                mOutputStream.close();
            }
            if (mInputStream != null) {
                mInputStream.close();
            }

            if (mSocket != null) {
                mSocket.close();
                // Only the socket field is nulled. The stream fields keep the closed streams, so a
                // later send fails with an IOException that is printed, not written.
                mSocket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (mSocketThread != null) {
            mSocketThread.interrupt();
        }
    }

    /**
     * 发送byte数组
     */
    public void sendByteCmd(byte[] cmd) {
        // Sends are written on one background thread in the order of the calls. With no open
        // stream the bytes are dropped.
        mSendExecutor.execute(() -> {
            try {
                if (mOutputStream != null) {
                    mOutputStream.write(cmd);
                    mOutputStream.flush();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }


    /**
     * 字符串转byte 默认utf-8
     */
    public void sendStrCmds(String cmd) {
        VLog.d(TAG, "发送指令-->" + cmd);
        // getBytes without an argument uses the platform default charset.
        sendByteCmd(cmd.getBytes());
    }

    /**
     * 发送字符串 中文转byte GB2312
     */
    public void sendChsPrtCmds(String cmd) {
        try {
            // Encodes with GB2312 so Chinese text reaches the device as double-byte codes.
            sendByteCmd(cmd.getBytes("GB2312"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    // Socket线程
    private class SocketThread extends Thread {
        private String ip;
        private int port;

        public SocketThread(String ip, int port) {
            this.ip = ip;
            this.port = port;
        }

        @Override
        public void run() {
            VLog.d(TAG, "SocketThread start ");
            super.run();
            try {
                // A previous socket is closed first, so two connections are never kept open at
                // once.
                if (mSocket != null) {
                    mSocket.close();
                    mSocket = null;
                }
                InetAddress ipAddress = InetAddress.getByName(ip);
                // This blocks until the connection is made or throws. No connect timeout is set.
                mSocket = new Socket(ipAddress, port);
                // If 10 s pass without data, read throws a SocketTimeoutException, which the
                // IOException handler treats as the end of the connection and reports through
                // onReadTimeOut.
                mSocket.setSoTimeout(10000);
                if (isConnect()) {
                    mOutputStream = mSocket.getOutputStream();
                    mInputStream = mSocket.getInputStream();
                    // Resets the flag that a previous disconnect set. Without this, the read loop
                    // would exit at once.
                    isStop = false;
                    if (onDataReceiveListener != null) {
                        onDataReceiveListener.onConnectSuccess();
                    }
                } else {
                    VLog.d(TAG, "SocketThread connect fail");
                    if (onDataReceiveListener != null) {
                        disconnect();
                        onDataReceiveListener.onConnectFail();
                    }
                    return;
                }
            } catch (IOException e) {
                VLog.d(TAG, "SocketThread connect io exception = " + e.getMessage());
                e.printStackTrace();
                if (onDataReceiveListener != null) {
                    disconnect();
                    onDataReceiveListener.onConnectFail();
                }
                return;
            }
            VLog.d(TAG, "SocketThread connect over ");
            // REPLACE puts a replacement character in place of bad bytes instead of throwing, so a
            // corrupt byte never ends the loop.
            CharsetDecoder decoder = Charset.defaultCharset().newDecoder()
                    .onMalformedInput(CodingErrorAction.REPLACE)
                    .onUnmappableCharacter(CodingErrorAction.REPLACE);
            // Carries over the trailing bytes of a multi-byte character split across reads. For
            // example, with UTF-8, a chunk ending in E4 B8 (the first two of three bytes) leaves
            // those 2 bytes in pending, and they are put in front of the next chunk.
            byte[] pending = new byte[0];
            while (isConnect() && !isStop) {
                try {
                    byte[] buf = new byte[1024];
                    int readLen = 0;
                    if (mInputStream != null) {
                        readLen = mInputStream.read(buf);
                    } else {
                        return;
                    }
                    // A return of -1 (end of stream) or 0 skips decoding and the callback.
                    if (readLen > 0) {
                        ByteBuffer in = ByteBuffer.allocate(pending.length + readLen);
                        in.put(pending).put(buf, 0, readLen);
                        in.flip();
                        // Capacity is the input bytes times maxCharsPerByte, so every decodable
                        // byte fits in one decode call.
                        CharBuffer out = CharBuffer.allocate((int) Math.ceil(in.remaining() * decoder.maxCharsPerByte()));
                        // endOfInput is false, so an incomplete sequence at the end stays in the
                        // buffer instead of being replaced.
                        decoder.decode(in, out, false);
                        pending = new byte[in.remaining()];
                        in.get(pending);
                        out.flip();
                        if (onDataReceiveListener != null) {
                            // The count is the number of bytes from this read only. It is not the
                            // number of characters and leaves out carried-over bytes.
                            onDataReceiveListener.onDataReceive(out.toString(), readLen);
                        }
                    }
                } catch (IOException e) {
                    VLog.d(TAG, "SocketThread read io exception = " + e.getMessage());
                    // A thread that connect has replaced exits silently, so its socket error does
                    // not tear down or report on the newer connection.
                    if (mSocketThread != this) {
                        return;
                    }
                    // Every read IOException goes this way, not only timeouts: the connection is
                    // closed and onReadTimeOut is called.
                    disconnect();
                    if (onDataReceiveListener != null) {
                        onDataReceiveListener.onReadTimeOut();
                    }
                    e.printStackTrace();
                    return;
                }
            }
            VLog.d(TAG, "SocketThread isConnect()-->" + isConnect() + "   " + isStop + "    " + (this.isInterrupted()));
            // Reached when the loop ends because isStop was set or the socket is no longer
            // connected.
            if (onDataReceiveListener != null) {
                onDataReceiveListener.disConnect();
            }
        }

    }

    public void setOnDataReceiveListener(OnDataReceiveListener listener) {
        onDataReceiveListener = listener;
    }

    /**
     * The callbacks are invoked on the socket thread, not on the thread that called connect.
     */
    public interface OnDataReceiveListener {
        void onConnectSuccess();

        void onConnectFail();

        void onDataReceive(String data, int count);

        void onReadTimeOut();

        void disConnect();
    }
}
