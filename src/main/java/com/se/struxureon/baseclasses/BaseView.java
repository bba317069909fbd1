package com.se.struxureon.baseclasses;

import com.se.struxureon.server.RequestType;

/**
 * What a presenter may ask of its screen: mark requests as loading, and whether the UI can still
 * be touched.
 */
public interface BaseView {
    void addLoadingRequest(RequestType requestType);

    void removeLoadingRequest(RequestType requestType);

    boolean isUIAccessible();
}
