/*
 * A Runnable that can be cancelled, reports whether it is done, and is given the queue it belongs
 * to.
 */
package com.zy.advert.basics.handler;

import java.util.Queue;

public interface Task extends Runnable {

    void cancel();

    boolean isDone();

    void setPool(Queue<Task> pool);
}
