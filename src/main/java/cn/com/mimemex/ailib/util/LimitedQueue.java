/*
 * Bounded FIFO that keeps only the most recent limitSize elements. Index 0 of get is the oldest
 * element.
 */
package cn.com.mimemex.ailib.util;

import java.util.LinkedList;

public class LimitedQueue<E> {
    private LinkedList<E> queue;
    private int limitSize;


    public LimitedQueue(int limitSize) {
        queue = new LinkedList<E>();
        this.limitSize = limitSize;
    }

    public void offer(E e) {
        // When the queue is full, the oldest element is dropped before adding. For example, limit
        // 3 holding a, b, c keeps b, c, d after offer(d).
        if (queue.size() >= limitSize){
            queue.poll();
        }
        queue.offer(e);
    }

    public E get(int n){
        return queue.get(n);
    }

    public E getLast(){
        return queue.getLast();
    }

    public E getFirst(){
        return queue.getFirst();
    }

    public int getLimitSize(){
        return limitSize;
    }

    public int size(){
        return queue.size();
    }
}
