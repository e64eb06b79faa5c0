/*
 * Connection states that PlayServices moves through while signing in and out.
 */
package com.quavalix.coreGameJNI;

enum EConnectionState
{
    Disconnected,
    Connecting,
    Connected,
    Failed,
    Disconnecting
}
