/*
 * Keeps three FIFO queues, for emergency (0), high (1) and normal (2), plus a separate queue of
 * tokens that counts how many items a consumer may take. offer2 adds an item and usually one
 * token. In normal mode, poll2 waits for a token and then takes the head of the lowest-index queue
 * that is not empty. The first emergency offer gets emergencyItem from the callback and switches
 * poll2 to read only the emergency queue. That mode ends when poll2 returns an item equal to
 * emergencyItem and the emergency queue is then empty. currentQueue, set by poll2, tells pollUntil
 * which queue to drain.
 */
package com.quavador.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 作为PriorityBlockingQueue的替代，此Queue只有轮询功能（生产者消费者模型），没有非空通知
 * 消除PriorityBlockingQueue的最大容量限制，无限容量
 * 取消PriorityBlockingQueue的自然排序，FIFO
 * 加入紧急queue
 */

public class EmergencyPriorityQueue<E> {

    /**
     * Indices into queues; in normal mode poll2 scans them in ascending order, so a lower index is
     * served first.
     */
    public final static int QUEUE_EMERGENCY = 0;
    public final static int QUEUE_HIGH = 1;
    public final static int QUEUE_NORMAL = 2;

    /**
     * Used only as the prefix of describe().
     */
    public final String name = "PriorityBlockingQueue";
    public final int QUEUE_COUNT = 3;
    /**
     * Created as a raw array because Java cannot create a generic array; the constructor fills
     * each slot.
     */
    public BlockingQueue<E>[] queues = new LinkedBlockingQueue[QUEUE_COUNT];
    /**
     * Written by poll2 in normal mode and read by pollUntil, so it only means something after a
     * successful poll2.
     */
    public int currentQueue = QUEUE_NORMAL;//记录上一次成功取出的item的位置
    public EmergencyCallback<E> callback;
    /**
     * Set by the first emergency offer and cleared by poll2 when emergencyItem comes out, or by
     * clear2.
     */
    public boolean emergencyMode = false;
    /**
     * Set by the first high-priority offer so that onEmergencyStart runs once; only clear2 resets
     * it.
     */
    public boolean emergencyNotified = false;
    /**
     * poll2 calls equals on this value, so the callback must return a non-null item when emergency
     * mode starts.
     */
    public E emergencyItem = null;
    /**
     * Each token lets one item be taken. Each normal or high item gets one token, and a whole
     * emergency episode gets one token, which poll2 removes when the episode ends.
     */
    public BlockingQueue<Integer> signal;


    public interface EmergencyCallback<E> {
        E pollEmergencyItem();

        void onEmergencyStart();
    }

    /**
     * The callback is called by the first emergency offer and the first high offer, so it must not
     * be null if those levels are used.
     */
    public EmergencyPriorityQueue(EmergencyCallback<E> callback) {
        this.callback = callback;
        for (int i = 0; i < QUEUE_COUNT; i++) {
            queues[i] = new LinkedBlockingQueue<>();
        }
        signal = new LinkedBlockingQueue<>();
    }

    /**
     * 引入计数信号量  每次入队+1  每次出队-1
     * 出队 先拿信号量 -1 然后再按照下标从小到大出队
     */
    public boolean offer2(E item, int queueIndex) {
        int realIndex = queueIndex;
        // Indices outside 0..2, such as 5 or -1, are queued as normal.
        if (!isValidQueue(queueIndex)) {
            realIndex = QUEUE_NORMAL;
        }
        boolean b;
        if (realIndex == QUEUE_EMERGENCY) {
            // Locks so that checking and setting emergencyMode, and adding the episode's single
            // token, cannot interleave with poll2's locked exit check.
            synchronized (this) {
                if (!emergencyMode) {
                    // Later emergency offers in the same episode add no token, because poll2 in
                    // emergency mode reads the emergency queue directly.
                    emergencyItem = callback.pollEmergencyItem();
                    emergencyMode = true;
                    b = queues[QUEUE_EMERGENCY].offer(item);
                    signal.offer(1);
                } else {
                    b = queues[QUEUE_EMERGENCY].offer(item);
                }
            }
        } else if (realIndex == QUEUE_HIGH) {
            // Both branches queue the item with one token; the only difference is the one-time
            // onEmergencyStart call.
            if (!emergencyNotified) {
                callback.onEmergencyStart();
                emergencyNotified = true;
                b = queues[realIndex].offer(item);
                signal.offer(1);
            } else {
                b = queues[realIndex].offer(item);
                signal.offer(1);
            }
        } else {
            b = queues[realIndex].offer(item);
            signal.offer(1);
        }
        return b;
    }

    private boolean isValidQueue(int queueIndex) {
        return queueIndex == QUEUE_EMERGENCY || queueIndex == QUEUE_HIGH || queueIndex == QUEUE_NORMAL;
    }

    /**
     * 从多个queue中轮询信号量
     */
    public E poll2(long timeout, TimeUnit unit) throws InterruptedException {
        // In emergency mode this waits on the emergency queue itself and ignores tokens and the
        // other queues.
        if (emergencyMode) {
            E o = queues[QUEUE_EMERGENCY].poll(timeout, unit);
            if (o != null) {
                // Example: emergencyItem is A and the queue holds [X]. poll2 returns X and the
                // mode stays on. pollUntil(X) empties the queue and appends A. The next poll2
                // returns A, finds the queue empty, takes the token and leaves emergency mode.
                if (emergencyItem.equals(o)) {
                    synchronized (this) {
                        if (queues[QUEUE_EMERGENCY].size() == 0) {
                            signal.poll();
                            emergencyMode = false;
                        }
                    }
                }
            }
            return o;
        } else {
            E o = null;
            // The result of the timed wait is ignored, so after a timeout the scan still runs and
            // may return an item or null.
            signal.poll(timeout, unit);
            for (int i = 0; i < QUEUE_COUNT; i++) {
                o = queues[i].poll();
                if (o != null) {
                    currentQueue = i;
                    break;
                }
            }
            return o;
        }
    }

    /**
     * 从上一次取出item的队列中依次出队，直到取出item为止
     */
    public void pollUntil(E item) {
        // Removes emergency items up to and including the given item, or until the queue is empty.
        if (emergencyMode) {
            E o;
            do {
                o = queues[QUEUE_EMERGENCY].poll();
            } while (o != null && !item.equals(o));
            // Once the queue is drained, emergencyItem is appended so that the next poll2 can
            // match it and end emergency mode.
            if (queues[QUEUE_EMERGENCY].size() == 0) {
                offer2(emergencyItem, QUEUE_EMERGENCY);
            }
            return;
        }
        // Each removal from currentQueue uses up one token. If that queue is already empty, the
        // token just taken is put back.
        while (signal.poll() != null) {
            E o = queues[currentQueue].poll();
            if (o == null) {
                signal.offer(1);
                break;
            }
            if (item.equals(o)) {
                break;
            }
        }
    }

    /**
     * 移除具体的某次会话所有的列队信息及相关信号量
     */
    public void remove(E item) {
        if (emergencyMode) {
            // Queue.remove returns true while an equal element remains, so the empty loop removes
            // every copy.
            while (queues[QUEUE_EMERGENCY].remove(item)) {
                // 移除所有相同的item
            }
            // 紧急队列为空时重新放入emergencyItem
            if (queues[QUEUE_EMERGENCY].size() == 0) {
                offer2(emergencyItem, QUEUE_EMERGENCY);
            }
        }
        // Starts at 1 because the emergency queue was handled above. For the high and normal
        // queues, each removed copy uses up one token, and on the first miss the unused token is
        // put back.
        for (int i = 1; i < QUEUE_COUNT; i++) {
            while (signal.poll() != null) {
                if (!queues[i].remove(item)) {
                    signal.offer(1);
                    break;
                }
            }
        }
    }

    /**
     * Resets the queues, tokens and both flags; emergencyItem and currentQueue keep their values.
     */
    public void clear2() {
        signal.clear();
        for (int i = 0; i < QUEUE_COUNT; i++) {
            queues[i].clear();
        }
        emergencyMode = false;
        emergencyNotified = false;
    }

    /**
     * Counts queued items, including a re-appended emergencyItem, rather than tokens.
     */
    public int size2() {
        int size = 0;
        for (int i = 0; i < QUEUE_COUNT; i++) {
            size += queues[i].size();
        }
        return size;
    }

    /**
     * Adds a token without an item, which wakes a waiting normal-mode poll2; that call returns
     * null if every queue is empty.
     */
    public void signal() {
        signal.offer(1);
    }

    public String describe() {
        StringBuilder sb = new StringBuilder();
        sb.append(name);
        sb.append(": isEmergencyMode = ");
        sb.append(emergencyMode);
        sb.append(", signal = ");
        sb.append(signal.size());
        sb.append(", QUEUE_EMERGENCY = ");
        sb.append(queues[QUEUE_EMERGENCY].size());
        sb.append(", QUEUE_HIGH = ");
        sb.append(queues[QUEUE_HIGH].size());
        sb.append(", QUEUE_NORMAL = ");
        sb.append(queues[QUEUE_NORMAL].size());
        return sb.toString();
    }
}
