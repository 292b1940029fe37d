/*
 * Sends an encoding of the given ssid and password as a run of UDP broadcast packets whose lengths
 * carry the encoded values, and separately waits on a local port for one text reply. Both are
 * RxJava Observables that open their socket only when subscribed. The sockets sit in fields of the
 * one shared instance so that close() can shut either of them down from another thread.
 */
package com.mimemex.viomidevice.model.airkiss;

import android.text.TextUtils;

import com.mimemex.vlog.Vlog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

/**
 * airkiss配网 udp 发送及接收类
 */

public class AirKissUdp {
    private static final String TAG = "AirKissUdp";
    /**
     * The receive timeout is twice this, 120000 ms, so a wait with no datagram ends in error after
     * two minutes.
     */
    private static final int MAX_CONNECT_TIME = 60000;

    public static AirKissUdp getInstance(){
        return AirKissUdp.SingletonHolder.instance;
    }

    DatagramSocket sendSocket;
    /**
     * Emits no items: the stream only completes after the last packet or fails with the first
     * exception.
     */
    public Observable<String> sendUdp(final String ssid, final String psw){
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> observableEmitter) throws Exception {
                int port = 10000;

                //send UDP packet
                byte[] buf = new byte[1500];
                AirKissEncoder airKissEncoder = new AirKissEncoder(ssid, psw);
                try {
                    sendSocket = new DatagramSocket();
                    sendSocket.setBroadcast(true);
                    // Each value becomes the length of a packet cut from the zero-filled 1500-byte
                    // buffer, so a value over 1500 makes the packet constructor throw and the
                    // stream fail.
                    int[] datas = airKissEncoder.getEncodedData();
                    for (int i = 0; i < datas.length; i++) {
                        //send UDP packet
                        DatagramPacket packet = new DatagramPacket(buf, datas[i], InetAddress.getByName("255.255.255.255"), port);
                        // If close() shuts the socket mid-loop, the remaining packets are skipped
                        // and the stream still completes.
                        if (!sendSocket.isClosed()){
                            sendSocket.send(packet);
                        }
                        try {
                            Thread.sleep(4);
                        } catch (InterruptedException e) {
                        }
                    }
                    observableEmitter.onComplete();
                } catch (Throwable throwable){
                    observableEmitter.onError(throwable);
                    throwable.printStackTrace();
                    Vlog.e(TAG, "call: "+throwable.getMessage());
                } finally {
                    if (sendSocket != null){
                        sendSocket.close();
                        sendSocket.disconnect();
                    }
                }
            }
        });
    }

    DatagramSocket udpServerSocket = null;
    public Observable<String> receiveUdp(){
        return Observable.create(emitter -> {
            //receive UDP packet
            byte[] buffer = new byte[512];
            try {
                // Binds to the fixed local port 9090 on each subscription.
                udpServerSocket = new DatagramSocket(9090);
                udpServerSocket.setSoTimeout(MAX_CONNECT_TIME*2);
                DatagramPacket packetBack = new DatagramPacket(buffer, buffer.length);
                String status;
                // Datagrams with an empty payload are ignored, and the wait restarts with the full
                // timeout.
                while (true) {
                    Vlog.e(TAG,"statusrunning");
                    try {
                        // Receive failures, including the timeout, are logged here and then end
                        // the Observable with onError.
                        if (!udpServerSocket.isClosed())
                            udpServerSocket.receive(packetBack);
                        else
                            throw new SocketException("Socket is closed");
                    } catch (Throwable throwable){
                        throwable.printStackTrace();
                        throw throwable;
                    }
                    byte[] data = packetBack.getData();
                    status = new String(data, packetBack.getOffset(), packetBack.getLength());
                    Vlog.e(TAG,"status"+status);
                    if (!TextUtils.isEmpty(status)){
                        break;
                    }
                }
                // Keeps the text after the last colon, e.g. "ab:cd:42" gives "42"; with no colon,
                // lastIndexOf returns -1 and the whole string is kept.
                status = status.substring(status.lastIndexOf(":")+1, status.length());
                Vlog.e(TAG, "call: "+status);
                emitter.onNext(status);
                emitter.onComplete();
            } catch (Throwable throwable){
                // tryOnError drops the error instead of routing it to the global Rx handler if the
                // subscriber has already disposed.
                emitter.tryOnError(throwable);
                throwable.printStackTrace();
            } finally {
                try {
                    if (udpServerSocket != null && !udpServerSocket.isClosed()){
                        udpServerSocket.close();
                    }
                    if (udpServerSocket != null)
                        udpServerSocket.disconnect();
                } catch (Throwable throwable){
                    throwable.printStackTrace();
                }
            }
        });
    }

    private static class SingletonHolder{
        private static final AirKissUdp instance = new AirKissUdp();
    }

    /**
     * Closing a socket that is blocked in receive makes that receive throw, so this ends a pending
     * receiveUdp with an error and stops further sends.
     */
    public void close(){
        try{
            if (sendSocket != null && !sendSocket.isClosed()){
                sendSocket.close();
            }
            if (sendSocket != null)
                sendSocket.disconnect();
        } catch (Throwable throwable){
            throwable.printStackTrace();
        }
        try{
            if (udpServerSocket != null && !udpServerSocket.isClosed()){
                udpServerSocket.close();
            }
            if (udpServerSocket!= null)
                udpServerSocket.disconnect();
        } catch (Throwable throwable){
            throwable.printStackTrace();
        }

    }
}
