/*
 * Wraps an Action so that it runs at most once and can be cancelled. Both run and cancel set the
 * done flag under the object's lock. cancel also removes the task from the queue supplied through
 * setPool.
 */
package com.zy.advert.basics.handler;

import java.util.Queue;

class ActionAsyncTask implements Action, Task {

    private final Action mAction;
    private Queue<Task> mPool = null;
    private boolean mDone = false;

    ActionAsyncTask(Action action) {
        mAction = action;
    }

    /**
     * Passing done as true makes the task inert: run never calls the action, and cancel does
     * nothing.
     */
    ActionAsyncTask(Action action, boolean done) {
        mAction = action;
        mDone = done;
    }

    @Override
    public void call() {
        // The pool is cleared before the action runs, so a cancel that arrives after execution has
        // started does not remove the task from the queue.
        mPool = null;
        mAction.call();
    }

    @Override
    public void cancel() {
        if (!mDone) {
            synchronized (this) {
                mDone = true;
                if (mPool != null) {
                    synchronized (mPool) {
                        if (mPool != null) {
                            try {
                                mPool.remove(this);
                            } catch (Exception ex) {
                                ex.getStackTrace();
                            } finally {
                                mPool = null;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean isDone() {
        return mDone;
    }

    @Override
    public void run() {
        if (!mDone) {
            synchronized (this) {
                // Rechecked under the lock so that a concurrent cancel or run cannot cause a
                // second call.
                if (!mDone) {
                    call();
                    mDone = true;
                }
            }
        }
    }

    @Override
    public void setPool(Queue<Task> pool) {
        mPool = pool;
    }
}
