package com.se.struxureon.module.auth;

/**
 * Keeps listeners of type T that are told about subscribed events.
 */
public interface ListenerHandler<T>
{
    /** Adds a listener, that will get callbacks on subscribed events. */
    void addListener( T listener );

    /** Removes the listener, and it won't get notice of subscribed events anymore. */
    void removeListener( T listener );
}
