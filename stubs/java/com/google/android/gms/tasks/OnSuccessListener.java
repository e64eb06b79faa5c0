/*
 * Stand-in for Google Play services, not the real library: only what the game calls.
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult>
{
    void onSuccess (TResult result);
}
