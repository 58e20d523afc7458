// Stand-in for Play Core's Task: a finished result whose listeners are answered on the main Looper,
// as the Play Store answers later on the main thread.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    private final T result;
    private final boolean successful;

    public Task(T result, boolean successful) {
        this.result = result;
        this.successful = successful;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }

    public boolean isSuccessful() {
        return successful;
    }

    /**
     * Returns the result even when unsuccessful, unlike Play Core's Task, which throws
     * RuntimeExecutionException then.
     */
    public T getResult() {
        return result;
    }
}
