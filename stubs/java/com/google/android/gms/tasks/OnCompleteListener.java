/*
 * Stand-in for Google Play services, not the real library: only what the game calls.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult>
{
    void onComplete (Task<TResult> task);
}
