/*
 * Implements every AuthStateListener callback as a no-op, so a listener can extend it and override
 * only the events it handles.
 */
package com.se.struxureon.module.auth;

/**
 * Provide empty methods for less listener overhead.
 */
public class EmptyAuthStateStateListener implements AuthStateListener {

    @Override
    public void stateChanged(AuthState previous, AuthState current) {

    }

    @Override
    public void enrollmentDeleted() {

    }

    @Override
    public void close() {

    }

    @Override
    public void shown() {

    }

    @Override
    public void applyCode(String code) {

    }
}
