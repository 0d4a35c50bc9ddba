/*
 * Stand-in for the outside library com.litesuits.android.async (not served by a registry): a task whose
 * doInBackground runs on a worker thread; only the members the app calls.
 */
package com.litesuits.android.async;

public abstract class SimpleTask<T> implements Runnable {

    protected abstract T doInBackground();

    @Override
    public void run() {
        doInBackground();
    }
}
