package com.melverio.talkshare.network.util;

import android.os.AsyncTask;

/**
 * 在后台线程执行 onDoInBackground，结果回到主线程交给 onResult
 */
public abstract class ThreadTask<T> {

    public abstract T onDoInBackground();

    public void onResult(T t) {
    }

    public void execute() {
        new AsyncTask<Void, Void, T>() {
            @Override
            protected T doInBackground(Void... params) {
                return onDoInBackground();
            }

            @Override
            protected void onPostExecute(T t) {
                onResult(t);
            }
        }.execute();
    }
}
