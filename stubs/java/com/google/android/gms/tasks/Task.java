/*
 * Stand-in for Google Play services, not the real library: only what the game calls.
 * A Task is complete when it is returned, so its listeners run at once on the caller's thread.
 */
package com.google.android.gms.tasks;

import android.app.Activity;

public final class Task<TResult>
{
    private final TResult _result;
    private final Exception _exception;

    private Task (TResult result, Exception exception)
    {
        _result = result;
        _exception = exception;
    }

    public static <TResult> Task<TResult> Succeeded (TResult result)
    {
        return new Task<>(result, null);
    }

    public static <TResult> Task<TResult> Failed (Exception exception)
    {
        return new Task<>(null, exception);
    }

    public boolean isSuccessful ()
    {
        return _exception == null;
    }

    /**
     * A failed task gives null here, unlike Play services, which throws RuntimeExecutionException.
     */
    public TResult getResult ()
    {
        return _result;
    }

    public Exception getException ()
    {
        return _exception;
    }

    public Task<TResult> addOnCompleteListener (OnCompleteListener<TResult> listener)
    {
        listener.onComplete(this);

        return this;
    }

    public Task<TResult> addOnCompleteListener (Activity activity, OnCompleteListener<TResult> listener)
    {
        return addOnCompleteListener(listener);
    }

    public Task<TResult> addOnSuccessListener (OnSuccessListener<? super TResult> listener)
    {
        if (isSuccessful())
            listener.onSuccess(_result);

        return this;
    }

    public Task<TResult> addOnFailureListener (OnFailureListener listener)
    {
        if (!isSuccessful())
            listener.onFailure(_exception);

        return this;
    }
}
