/*
 * Runs an in-process message bus. Named nodes register in a static map, claim RPC method ids and
 * subscribe to topics, and the manager routes publishes and calls to them. Every delivery runs on
 * the one HandlerThread wrapped by Worker2, so node handlers run one at a time. call blocks its
 * caller for up to five seconds on a latch until a CallTask stores the result in rpcResults.
 * Sticky topics keep their last arguments for replay to later subscribers, and timers are
 * cancelled by clearing their flag.
 */
package com.quavador.bus3;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.util.StringUtils2;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class BusManager {
    /**
     * Static, so node registrations are shared by every BusManager and last until release clears
     * them; keyed by node name.
     */
    public static final Map<String, BusNode> nodes = new ConcurrentHashMap<String, BusNode>();
    public final Object lock = new Object();
    /**
     * Maps a topic name to the names of its subscribed nodes; the inner HashSets are only changed
     * inside synchronized methods of this manager.
     */
    public final Map<String, Set<String>> topicSubscribers = new ConcurrentHashMap<String, Set<String>>();
    /**
     * Maps a method id to the name of its owning node.
     */
    public final Map<String, String> methodOwners = new ConcurrentHashMap<String, String>();
    /**
     * Maps a timer id to its active flag; while the id is present, its BusTimerTask will still run
     * the task.
     */
    public Map<Long, Boolean> timers = new ConcurrentHashMap<Long, Boolean>();
    public AtomicLong timerIds = new AtomicLong();
    public Object timerLock = new Object();
    /**
     * Carries results from CallTask on the worker thread back to the blocked call, keyed by
     * request id and removed once read.
     */
    public Map<Long, BusClient.RPCResult> rpcResults = new ConcurrentHashMap<Long, BusClient.RPCResult>();
    private final AtomicLong requestIds = new AtomicLong();
    public StickyStore stickyStore = new StickyStore();
    public Worker2 worker;
    public volatile static BusManager instance;

    private StickyStore getStickyStore() {
        if (stickyStore != null) {
            return stickyStore;
        } else {
            stickyStore = new StickyStore();
            return stickyStore;
        }
    }

    public BusManager() {
        worker = new Worker2();
        Worker2.startWorker(worker);
    }

    public static Worker2 getWorker(BusManager bus) {
        return bus.worker;
    }

    public static Map<Long, BusClient.RPCResult> getRpcResults(BusManager bus) {
        return bus.rpcResults;
    }

    public static Map<Long, Boolean> getTimers(BusManager bus) {
        return bus.timers;
    }

    /**
     * Double-checked lazy singleton; instance is volatile so other threads see a fully built
     * manager. After release sets it to null, the next call builds a new manager and worker
     * thread.
     */
    public static BusManager getInstance() {
        if (instance == null) {
            synchronized (BusManager.class) {
                if (instance == null) {
                    instance = new BusManager();
                }
            }
        }
        return instance;
    }

    /**
     * Duplicates overwrite, so the client that registered an id most recently owns it. Null or
     * empty lists are ignored.
     */
    public synchronized void registerMethods(BusClient bc, List<String> rids) {
        String client = bc.name;
        if (rids != null && !rids.isEmpty()) {
            BusLogger.debug("buslog", StringUtils2.concatBuilder(client, "$subscribeCallMethod = ").append(rids.toString()).toString());
            for (String rid : rids) {
                methodOwners.put(rid, client);
            }
        }
    }

    /**
     * Removes the ids no matter which client owns them.
     */
    public synchronized void unregisterMethods(BusClient bc, List<String> rids) {
        if (rids != null && !rids.isEmpty()) {
            BusLogger.debug("buslog", bc.name + "$unsubscribeCallMethod = " + rids.toString());
            for (String rid : rids) {
                methodOwners.remove(rid);
            }
        }
    }

    /**
     * Empty topic names are skipped. Emptied subscriber sets stay in the map, so hasTopic still
     * returns true for them.
     */
    public synchronized void unsubscribeTopics(BusClient bc, List<String> topics) {
        String client = bc.name;
        if (topics != null && !topics.isEmpty()) {
            BusLogger.debug("buslog", StringUtils2.concatBuilder(client, "$unsubscribeTopic = ").append(topics.toString()).toString());
            for (String topic : topics) {
                if (!TextUtils.isEmpty(topic)) {
                    Set<String> subscribers = topicSubscribers.get(topic);
                    if (subscribers != null) {
                        subscribers.remove(client);
                    }
                }
            }
        }
    }

    public BusClient.RPCResult call(String rid, Object... obj) {
        // Guarded by lock rather than this, so calls run one at a time among themselves but can
        // overlap the synchronized subscribe and publish methods.
        synchronized (lock) {
            BusClient.RPCResult rpcResult = null;
            try {
                BusLog.logOutgoing("busserver$request", rid, obj);
                // An id with no owner, or an owner whose node is gone, falls through to the
                // placeholder result below.
                if (methodOwners.containsKey(rid)) {
                    String node = methodOwners.get(rid);
                    final BusNode registeredNode = nodes.get(node);
                    if (registeredNode != null) {
                        // On the worker thread the handler is invoked directly: a posted task
                        // would queue behind the current one, and the caller would wait out the
                        // full timeout.
                        if (Worker2.isWorkerThread(worker)) {
                            rpcResult = registeredNode.getBcHandler().onCall(rid, obj);
                        } else {
                            long requestId = requestIds.incrementAndGet();
                            final CountDownLatch latch = new CountDownLatch(1);

                            Worker2.postTask(worker, node + "$" + rid, new CallTask(this, registeredNode, rid, obj, requestId, node, latch));

                            // On timeout a warning is logged, and the lookup below finds nothing
                            // unless the task finished just after the wait, which yields the
                            // placeholder.
                            if (!latch.await(5, TimeUnit.SECONDS)) {
                                BusLogger.warn("buslog", "countZero:false " + node + "$" + rid);
                            }

                            rpcResult = rpcResults.get(requestId);
                            rpcResults.remove(requestId);
                        }
                    } else {
                        BusLogger.warn("buslog", node + " can not find node, drop rpc = " + rid);
                    }
                }

                if (rpcResult != null) {
                    return rpcResult;
                } else {
                    // The placeholder holds empty bytes and the string "null", so a caller cannot
                    // tell a missing method from a timeout or a null handler result.
                    return new BusClient.RPCResult("".getBytes(), "null");
                }
            } catch (Exception e) {
                AIJavaException.printException(e);
                return new BusClient.RPCResult("".getBytes(), e.toString());
            }
        }
    }

    /**
     * Each subscriber gets its own PublishTask, and the method returns once the tasks are queued,
     * not once they have run. A topic with no subscribers is dropped without a log line.
     */
    public synchronized void publish(String topic, Object... obj) {
        BusLog.logOutgoing("busserver$publish", topic, obj);
        Set<String> subscribers = topicSubscribers.get(topic);
        if (subscribers != null && !subscribers.isEmpty()) {
            for (String subscriber : subscribers) {
                dispatch(subscriber, topic, "$publish", obj);
            }
        }
    }

    /**
     * If the topic already has a stored sticky value, that value is queued at once to this client
     * alone, with verb $publishSticky.
     */
    public synchronized void subscribeTopics(BusClient bc, List<String> topics) {
        String client = bc.name;
        if (topics != null && !topics.isEmpty()) {

            BusLogger.debug("buslog", StringUtils2.concatBuilder(client, "$subscribeTopic = ").append(topics.toString()).toString());
            for (String topic : topics) {
                Set<String> subscribers = topicSubscribers.get(topic);
                if (subscribers == null) {
                    subscribers = new HashSet<String>();
                    topicSubscribers.put(topic, subscribers);
                }
                subscribers.add(client);
                if (getStickyStore().contains(topic)) {
                    dispatch(client, topic, "$publishSticky", getStickyStore().get(topic));
                }
            }
        }
    }

    /**
     * The task name client$topic is added to the worker's queue for backlog logging; an unknown
     * client is warned about and skipped.
     */
    private void dispatch(String client, String topic, String verb, Object... obj) {
        final BusNode node = nodes.get(client);
        if (node != null) {
            Worker2.postTask(worker, client + "$" + topic, new PublishTask(this, client, verb, topic, obj, node));
        } else {
            BusLogger.warn("buslog", client + " can not find node, drop topic = " + topic);
        }
    }

    /**
     * The first registration under a name wins: while a non-null node is stored, later nodes with
     * that name are ignored until removeNode.
     */
    public synchronized void addNode(String name, BusNode node) {
        StringUtils2.infoConcat("addNode = ", name, "buslog");
        if (nodes.containsKey(name) && nodes.get(name) != null) {
            StringUtils2.warnConcat(name, " is running..., return", "buslog");
            return;
        }
        nodes.put(name, node);
    }

    /**
     * The arguments are stored before the fan-out, so a client that subscribes later is replayed
     * the same array; each new publish replaces the stored one.
     */
    public synchronized void publishSticky(String topic, Object... obj) {
        BusLog.logOutgoing("busserver$publishSticky", topic, obj);
        getStickyStore().put(topic, obj);
        Set<String> subscribers = topicSubscribers.get(topic);
        if (subscribers != null && !subscribers.isEmpty()) {
            for (String subscriber : subscribers) {
                dispatch(subscriber, topic, "$publishSticky", obj);
            }
        }
    }

    public synchronized boolean hasTopic(String topic) {
        return topicSubscribers.containsKey(topic);
    }

    public Handler getHandler() {
        return worker.handler;
    }

    /**
     * Returns the timer id for killTimer. The flag is set before posting so BusTimerTask finds it
     * active; ids start at 1 and never repeat within one manager.
     */
    public long postDelayed2(Runnable task, long delayMillis) {
        synchronized (timerLock) {
            long newTimerId = timerIds.incrementAndGet();//每次加1
            BusTimerTask timerTask = new BusTimerTask(this, newTimerId, task);
            timers.put(newTimerId, true);
            getHandler().postDelayed(timerTask, delayMillis);
            return newTimerId;
        }
    }

    public void removeSticky(String key) {
        BusLog.logOutgoing("busserver$removeSticky", key);
        getStickyStore().remove(key);
    }

    /**
     * Removal is by name only; the node argument is not compared with the stored node.
     */
    public synchronized void removeNode(String name, BusNode node) {
        StringUtils2.infoConcat("deleNode = ", name, "buslog");
        if (nodes.containsKey(name)) {
            BusLogger.error("buslog", "remode " + name + "...");
            nodes.remove(name);
        }

    }

    /**
     * Nodes are stopped before the maps are cleared. Quitting the HandlerThread then discards
     * messages still queued, including pending timers and deliveries.
     */
    public synchronized void release() {

        BusLogger.info("buslog", "busManager release start...");

        for (String nodeName : nodes.keySet()) {
            BusNode node = nodes.get(nodeName);
            BusLogger.debug("buslog", node.getName() + " stop...");
            node.stop();
        }
        stickyStore.clear();
        nodes.clear();
        topicSubscribers.clear();
        methodOwners.clear();

        Worker2.stopWorker(worker);
        timers.clear();

        instance = null;
        BusLogger.info("buslog", "busManager release success...");

    }

    /**
     * Only clears the active flag. The posted runnable still fires, but BusTimerTask then skips the
     * task.
     */
    public synchronized void killTimer(long timerId) {
        synchronized (timerLock) {
            try {
                BusLogger.debug("buslog", "killTimer id = " + timerId);
                timers.remove(timerId);
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }
    }

    /**
     * Owns the single HandlerThread that runs every bus task, plus a queue of task names that is
     * used only to log cost and backlog.
     */
    static class Worker2 {
        public HandlerThread thread;
        public Handler handler;
        public Queue<String> queue;

        public Worker2() {
            thread = new HandlerThread(ThreadNames.busManagerThread);
            queue = new LinkedBlockingDeque<String>();
        }

        public static boolean isWorkerThread(Worker2 worker) {
            return worker.isOnWorkerThread();
        }

        public static void startWorker(Worker2 worker) {
            worker.initThread();
        }

        public static void stopWorker(Worker2 worker) {
            worker.releaseWorker();
        }

        public static void postTask(Worker2 worker, String name, Runnable runnable) {
            worker.enqueueTask(name, runnable);
        }

        public static void logCost(Worker2 worker, String name, String node, long cost) {
            worker.recordCost(name, node, cost);
        }

        public static Handler getHandler(Worker2 worker) {
            return worker.handler;
        }

        /**
         * Identifies the worker by thread name, so any thread named dds-BusManager passes this
         * test.
         */
        private boolean isOnWorkerThread() {
            Thread c = Thread.currentThread();
            String name = c.getName();
            return name.equals(ThreadNames.busManagerThread);
        }

        private void releaseWorker() {
            try {
                handler = null;
                //mMsgQueue 是消息队列
                if (queue != null) {
                    queue.clear();
                }

                if (thread != null) {
                    thread.quit();
                    thread = null;
                }
            } catch (Exception e) {
                AIJavaException.printException(e);
            }

        }

        /**
         * The thread must be started before getLooper, which blocks until the looper exists; the
         * handler is then bound to that looper.
         */
        private void initThread() {
            BusLogger.info("buslog", "init busserver...");
            thread.start();
            handler = new Handler(thread.getLooper());
            queue.clear();
        }

        private void enqueueTask(String topic, Runnable runnable) {
            enqueueDelayed(topic, runnable, 0);
        }

        /**
         * When the handler is null, before start or after release, the task is dropped and nothing
         * is logged.
         */
        private void enqueueDelayed(String topic, Runnable runnable, long delayMillis) {
            if (handler != null) {
                queue.add(topic);
                handler.postDelayed(runnable, delayMillis);
                BusLogger.verbose("buslog", "add topic : " + topic + " delayMillis: " + delayMillis + " mMsgQueue.size(): " + queue.size());
            }
        }

        private void enqueue(String topic) {
            queue.add(topic);
        }

        /**
         * Called after each task with its duration in milliseconds. The oldest queued name is
         * removed, then the cost is logged by band: 10 ms or less not at all, 75 ms at info, over
         * 100 ms as a warning.
         */
        private void recordCost(String topic, String nodeName, long costTime) {
            if (!queue.isEmpty()) {
                queue.remove();
            }

            if (costTime > 10) {
                if (costTime > 10 && costTime <= 50) {
                    BusLogger.debug("buslog", nodeName + "$" + topic + " costTime = " + costTime);
                } else if (costTime > 50 && costTime <= 100) {
                    BusLogger.info("buslog", nodeName + "$" + topic + " costTime = " + costTime);
                } else if (costTime > 100) {
                    BusLogger.warn("buslog", nodeName + "$" + topic + " costTime = " + costTime);
                }
            }

            int size = queue.size();
            // More than five names still queued counts as a backlog, and the whole queue is dumped
            // at verbose level.
            if (size > 5) {
                BusLogger.verbose("buslog", size + " msg is waitting..., msg = " + queue.toString());
            }
        }
    }

    /**
     * Registers a node under its name; the name BaseNode uses for addNode.
     */
    public void registerNode(String name, BusNode node) {
        addNode(name, node);
    }
}
