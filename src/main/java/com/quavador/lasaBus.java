/*
 * Wraps the native lasabus library as a message bus of clients and servers that exchange lists of
 * byte arrays. The library is loaded once at class init, with the outcome recorded in mLoadSoOk.
 * The client_new and server_new methods return long handles that must be passed to the post, call,
 * send and delete methods, so creation comes first and delete ends a handle's use. encode and
 * decode convert between a byte-array list and a single byte array.
 */
package com.quavador;

import com.mimemex.vlog.Vlog;

public class lasaBus {

    public static final String TAG = "lasabus";

    public static final int BUS_EV_TYPE_NONE = 0;
    public static final int BUS_EV_TYPE_PUBLISH = 1;
    public static final int BUS_EV_TYPE_REQUEST = 2;
    public static final int BUS_EV_TYPE_SUBSCRIBE = 11;
    public static final int BUS_EV_TYPE_UNSUBSCRIBE = 12;
    public static final int BUS_EV_TYPE_PUBLISHSTICKY = 13;
    public static final int BUS_EV_TYPE_REMOVESTICKY = 14;

    public static final String CALL = "request";
    public static final String RESPONSE = "response";
    public static final String PUBLISH = "publish";
    public static final String PUBLISH_STICKY = "publishsticky";
    public static final String REMOVE_STICKY = "removesticky";
    public static final String KEEP_ALIVE = "keepalive";

    /**
     * Stays false only when loading throws UnsatisfiedLinkError; other errors are not caught here.
     */
    public static boolean mLoadSoOk = false;

    static {
        try {
            Vlog.d(TAG, "before load lasabus library");
            System.loadLibrary("lasabus");
            Vlog.d(TAG, "after load lasabus library");
            mLoadSoOk = true;
        } catch (UnsatisfiedLinkError e) {
            mLoadSoOk = false;
            e.printStackTrace();
            Vlog.e(TAG, "Please check useful liblasa.so, and put it in your libs dir!");
        }
    }

    /**
     * Instance passed to client_new or server_new; this default receive ignores its arguments and
     * returns 0.
     */
    public static class lasa_callback {
        public int receive(long packet, int proto, String key, byte[][] data) {
            return 0;
        }
    }

    /*
    *new a client
    */
    public native static long  client_new(String json, lasa_callback lasa_cb);
    /*
    *delete a client
    */
    public native static int  client_delete(long lasa);
    /*
    *client post
    */
    public native static int  client_post(long lasa, byte[][] datas);
    /*
    *client call
    */
    public native static byte[][]  client_call(long lasa, byte[][] datas);

    /*
    *new a server
    */
    public native static long  server_new(String json, lasa_callback lasa_cb);
    /*
    *delete a server
    */
    public native static int  server_delete(long lasa);
    /*
    *server post
    */
    public native static int  server_post(long lasa, byte[][] datas);
    /*
    *server send
    */
    public native static int  server_send(long lasa, String src, byte[][] datas);


    public native static byte[] encode(byte[][] datas);

    public native static byte[][] decode(byte[] raw);

}
