/*
 * Stand-in for Google Play services, not the real library: only what the game calls.
 */
package com.google.android.gms.common.api;

public class ApiException extends Exception
{
    private final int _statusCode;

    public ApiException (int statusCode)
    {
        super("Status code " + statusCode);

        _statusCode = statusCode;
    }

    public int getStatusCode ()
    {
        return _statusCode;
    }
}
