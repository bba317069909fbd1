/*
 * Extends the QR code reader view so that a listener learns the camera surface's new width and
 * height each time the surface changes, before the parent class handles the change.
 */
package com.se.struxureon.views.login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

public class SizeQRCodeReaderView extends QRCodeReaderView {
    private QRCodeSizeListener listener;

    public SizeQRCodeReaderView(Context context) {
        super(context);
    }

    public SizeQRCodeReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(QRCodeSizeListener listener) {
        this.listener = listener;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // With no listener set, size changes go straight to the parent.
        if (listener != null) {
            listener.sizeChange(width, height);
        }
        super.surfaceChanged(holder, format, width, height);
    }
}
