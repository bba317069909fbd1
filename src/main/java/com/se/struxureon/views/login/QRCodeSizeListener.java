package com.se.struxureon.views.login;

/**
 * Has a single method, so a lambda can implement it.
 */
public interface QRCodeSizeListener {
    // This should be invoked whenever the size of the qr-code changes
    void sizeChange(int width, int height);
}
