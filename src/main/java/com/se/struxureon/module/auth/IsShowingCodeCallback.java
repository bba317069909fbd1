/*
 * Single-method callback interface that hands its implementer one boolean value.
 */
package com.se.struxureon.module.auth;

public interface IsShowingCodeCallback
{
    void isShowing( boolean isShowing );
}
