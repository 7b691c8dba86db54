// Stand-in for Google Play services' Task (play-services-tasks), written for this app's callers.
// Every task the stand-ins hand out is already complete; listeners are delivered on the main
// thread (posted to the main Looper's Handler), as the real library does by default.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {

    private final TResult result;
    private final Exception exception;

    private Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** Stand-in factory used by the other stand-ins: a task that completed with this result. */
    public static <T> Task<T> completed(T result) {
        return new Task<>(result, null);
    }

    /** Stand-in factory used by the other stand-ins: a task that failed with this exception. */
    public static <T> Task<T> failed(Exception exception) {
        return new Task<>(null, exception);
    }

    public boolean isComplete() {
        return true;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }

    /** The result; a failed task throws its exception wrapped in an IllegalStateException. */
    public TResult getResult() {
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    /** The result; a failed task whose exception is of the given type throws that exception. */
    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(exception)) {
            throw exceptionType.cast(exception);
        }
        return getResult();
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        post(null, () -> listener.onComplete(this));
        return this;
    }

    /** As above; nothing is delivered once the activity is finishing or destroyed. */
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        post(activity, () -> listener.onComplete(this));
        return this;
    }

    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        if (isSuccessful()) {
            post(activity, () -> listener.onSuccess(result));
        }
        return this;
    }

    public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        if (!isSuccessful()) {
            post(activity, () -> listener.onFailure(exception));
        }
        return this;
    }

    private static void post(Activity activity, Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity == null || !(activity.isFinishing() || activity.isDestroyed())) {
                delivery.run();
            }
        });
    }
}
