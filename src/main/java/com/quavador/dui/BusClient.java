/*
 * Client handle through which a node reaches the in-process bus: calls, publishes and sticky
 * messages go to the BusManager singleton, the first three logged through BusLog, and
 * subscriptions hand this client along with the topic or method names. call() first flattens any
 * List arguments into one argument array. Timers run on the android.os.Handler given to the
 * constructor and are tracked in mTimerMap so killTimer can cancel them. Multipart and RPCResult
 * are small holders for message parts and call results, and the nested Handler interface is what
 * receives incoming messages and calls.
 */
package com.quavador.dui;

import android.text.TextUtils;

import com.quavador.bus3.BusLog;
import com.quavador.bus3.BusManager;
import com.quavador.dui.manager.AIJavaException;
import com.mimemex.vlog.Vlog;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BusClient {
    /**
     * Static lock shared by every Multipart, held only while addStringList copies a list.
     */
    public static Object mLockObj = new Object();
    public Handler mCallbackHandler;
    public android.os.Handler mHandler;
    public String name;
    /**
     * Holds an entry only while a timer is pending; removing the id is how a timer is either
     * cancelled or consumed.
     */
    public Map<Long, Boolean> mTimerMap = new ConcurrentHashMap<Long, Boolean>();
    private long mLastTimerId = 0;
    public boolean running = true;

    public interface Handler {
        void onMessage(String topic, Object... args) throws Exception;
        RPCResult onCall(String method, Object... args) throws Exception;
    }

    /**
     * Ordered parts that may be Strings or byte arrays; the add methods skip null entries, so
     * indexes count only non-null items.
     */
    public static class Multipart {
        public ArrayList<Object> parts = new ArrayList<Object>();

        public Multipart addStrings(String ... args) {
            for(String arg: args) {
                if (arg != null) {
                    parts.add(arg);
                }
            }
            return this;
        }

        public Multipart addBytes(byte[] ... args) {
            for(byte[] arg: args) {
                if (arg != null) {
                    parts.add(arg);
                }
            }
            return this;
        }

        public Multipart addStringList(List<String> args) {
            synchronized (BusClient.mLockObj) {
                for(String arg: args) {
                    if (arg != null) {
                        parts.add(arg);
                    }
                }
            }
            return this;
        }

        /**
         * Returns null for an index past the end or a part that is not byte[], logging the type
         * mismatch; a negative index throws from the list.
         */
        public byte[] get(int i) {
            if (i >= parts.size()) {
                return null;
            }
            if (parts.get(i) instanceof byte[]) {
                return (byte[]) parts.get(i);
            }
            Vlog.e("Multipart", "get() type is not byte[]");
            return null;
        }

        public String getString(int i) {
            if (i >= parts.size()) {
                return null;
            }
            if (parts.get(i) instanceof String) {
                return (String) parts.get(i);
            }
            Vlog.e("Multipart", "getString() type is not String");
            return null;
        }

        public int size() {
            return parts.size();
        }

        /**
         * endIndex is exclusive as in subList, and both bounds must be below size(), so the last
         * part can never be included: with 4 parts, toArray(1, 3) gives parts 1 and 2 while
         * toArray(1, 4) gives null. Only the first part's type is checked, so every part in the
         * range must be byte[] for the copy to succeed.
         */
        public byte[][] toArray(int startIndex, int endIndex) {
            if ((startIndex < parts.size()) && (endIndex < parts.size())) {
                if (parts.get(startIndex) instanceof byte[]) {
                    return parts.subList(startIndex, endIndex).toArray(new byte[0][]);
                }
                Vlog.e("Multipart", "toArray() type is not byte[]");
            }
            return null;
        }
    }

    public static class RPCResult {
        public byte[] retval = null;
        public String error = null;

        /**
         * Null and empty strings both become a zero-length array; the bytes use the platform
         * default charset.
         */
        public RPCResult(String retval) {
            if (TextUtils.isEmpty(retval)) {
                retval = "";
            }
            this.retval = retval.getBytes();
        }

        public RPCResult(byte[] retval) {
            this.retval = retval;
        }

        public RPCResult(byte[] retval, String error) {
            this.retval = retval;
            this.error = error;
        }

        /**
         * Null and empty results both read as "", so callers cannot tell them apart here.
         */
        public String getStringResult() {
            if (retval == null || retval.length <= 0) {
                return "";
            }
            return new String(retval);
        }
    }

    public static class BusClientImplementException extends RuntimeException {
        public BusClientImplementException() {
            super();
        }

        public BusClientImplementException(String msg) {
            super(msg);
        }

        public BusClientImplementException(String msg, Throwable th) {
            super(msg, th);
        }

        public BusClientImplementException(Throwable th) {
            super(th);
        }
    }

    public static class BusClientRuntimeException extends RuntimeException {
        public BusClientRuntimeException() {
            super();
        }

        public BusClientRuntimeException(String msg) {
            super(msg);
        }

        public BusClientRuntimeException(String msg, Throwable th) {
            super(msg, th);
        }

        public BusClientRuntimeException(Throwable th) {
            super(th);
        }
    }

    public static int DEFAULT_LOGLEVEL = 3;

    public BusClient(String name) {
        this.name = name;

        // Null or empty names fall back to "BusClient-UNKNOWN", so the name used in BusLog entries
        // is never empty.
        if (this.name == null || this.name.equals("")) {
            this.name = "BusClient-UNKNOWN";
        }
    }

    public BusClient(String name, int loglevel) {

    }

    public BusClient(String name, String connect, int loglevel) {

    }

    public BusClient(String name, Handler h) {
        this(name);
        this.mCallbackHandler = h;
    }

    /**
     * Only this constructor sets mHandler, which setTimer needs.
     */
    public BusClient(String name, Handler h, android.os.Handler mHandler) {
        this(name);
        this.mCallbackHandler = h;
        this.mHandler = mHandler;
    }

    public void delete() {
        running = false;
    }

    public void dump(PrintWriter out) {

    }

    public boolean isReady() {
        return running;
    }

    public void interrupt() {

    }

    @Deprecated
    public void spin(Handler ah) {

    }

    /**
     * 调用其他结点定义的哪些方法
     */
    public BusClient.RPCResult call(String method, Object... args) {
        BusLog.logIncoming(name + "$request", method, args);
        // Flattens List arguments one level into the argument array: call("m", "a", [x, y], 5)
        // counts listcnt 2, sizes the list to 3 + 2 and passes ["a", x, y, 5]. If every List is
        // empty, listcnt stays 0 and args, empty lists included, go through unchanged; lists
        // inside lists are not expanded.
        if (args != null && args.length > 0) {
            int listcnt = 0;
            for(int i = 0; i < args.length; i++) {
                if (args[i] instanceof List) {
                    listcnt = listcnt + ((List) args[i]).size();
                }
            }
            if (listcnt > 0) {
                List list = new ArrayList(args.length + listcnt);
                for (int i = 0; i < args.length; i++) {
                    if (args[i] instanceof List) {
                        for(Object obj: (List) args[i]) {
                            list.add(obj);
                        }
                    } else {
                        list.add(args[i]);
                    }
                }

                args = new Object[list.size()];
                list.toArray(args);
            }
        }

        return BusManager.getInstance().call(method, args);
    }

    public void publish(String topic, Object... args) {
        BusLog.logIncoming(name + "$publish", topic, args);
        BusManager.getInstance().publish(topic, args);
    }

    @Deprecated
    public boolean publish(Multipart msgs) {
        return true;
    }

    public boolean publishSticky(String topic, Object... args) {
        BusLog.logIncoming(name + "$publishSticky", topic, args);
        BusManager.getInstance().publishSticky(topic, args);
        // Returns true regardless of what BusManager did.
        return true;
    }

    public boolean removeSticky(String topic) {
        BusManager.getInstance().removeSticky(topic);
        // Returns false regardless of what BusManager did.
        return false;
    }

    /**
     * Cancels by dropping the map entry, so the wrapper finds nothing and skips the task; the
     * posted Runnable itself stays queued on mHandler until its delay passes.
     */
    public synchronized void killTimer(long timerid) {
        try {
            mTimerMap.remove(timerid);
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    public synchronized long setTimer(final Runnable r, long duration) {
        // The id is the current time in milliseconds, moved past the last id handed out so it
        // stays unique, and is also the key into mTimerMap.
        long now = System.currentTimeMillis();
        // With now 1000 and mLastTimerId 1000 the id becomes 1001, so timers set within one
        // millisecond still get distinct, increasing ids.
        final long timerId = now > mLastTimerId ? now : mLastTimerId + 1;
        mLastTimerId = timerId;
        Runnable wrapRun = new Runnable() {
            @Override
            public void run() {
                try {
                    // The atomic remove lets the task run at most once, and only if killTimer has
                    // not removed the id first.
                    Boolean b = mTimerMap.remove(timerId);
                    if (b != null && b.booleanValue()) {
                        r.run();
                    }
                } catch (Exception e) {
                    AIJavaException.printException(e);
                }
            }
        };
        // The entry is added before posting, so even a zero delay finds it when the wrapper runs.
        mTimerMap.put(timerId, true);
        // Requires the three-argument constructor, the only one that sets mHandler; duration is in
        // milliseconds.
        mHandler.postDelayed(wrapRun, duration);
        return timerId;
    }


    /**
     * All topic names go to BusManager as one list together with this client.
     */
    public void subscribe(String... topic) {
        BusManager.getInstance().subscribeTopics(this, Arrays.asList(topic));
    }

    public void subscribeCall(String... names) {
        BusManager.getInstance().registerMethods(this, Arrays.asList(names));
    }

    public void unsubscribe(String... names) {
        BusManager.getInstance().unsubscribeTopics(this, Arrays.asList(names));
    }

    public void unsubscribeCall(String... names) {
        BusManager.getInstance().unregisterMethods(this, Arrays.asList(names));
    }
}
