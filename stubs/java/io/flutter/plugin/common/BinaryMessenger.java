// Stand-in for the Flutter embedding's BinaryMessenger: no Dart side exists, so whoever plays it
// (a test, a start driver) uses this messenger directly. send(channel, call) delivers a method call
// to the handler the app set on that channel, on the main thread as Flutter does, and returns its
// reply; callsToDart(channel) lists what the app sent towards Dart with MethodChannel.invokeMethod.
package io.flutter.plugin.common;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Map<String, List<MethodCall>> callsToDart = new HashMap<>();

    synchronized void setHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, handler);
    }

    synchronized void recordCallToDart(String channel, MethodCall call) {
        List<MethodCall> calls = callsToDart.get(channel);
        if (calls == null) callsToDart.put(channel, calls = new ArrayList<>());
        calls.add(call);
    }

    /** The calls the app made towards Dart on the channel, oldest first. */
    public synchronized List<MethodCall> callsToDart(String channel) {
        List<MethodCall> calls = callsToDart.get(channel);
        return calls == null ? new ArrayList<>() : new ArrayList<>(calls);
    }

    /**
     * Sends a call as the Dart side would and returns the value passed to Result.success. An error
     * reply throws IllegalStateException ("code: message"), a missing handler or notImplemented
     * throws UnsupportedOperationException, as a Dart caller would get an exception.
     */
    public Object send(String channel, MethodCall call) {
        Reply reply = new Reply();
        Runnable dispatch = () -> {
            MethodChannel.MethodCallHandler handler;
            synchronized (this) {
                handler = handlers.get(channel);
            }
            if (handler == null) {
                reply.notImplemented();
                return;
            }
            try {
                handler.onMethodCall(call, reply);
            } catch (RuntimeException e) {
                reply.error("error", e.toString(), null);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) dispatch.run();
        else new Handler(Looper.getMainLooper()).post(dispatch);
        return reply.get(channel + "/" + call.method);
    }

    private static final class Reply implements MethodChannel.Result {
        private final CountDownLatch done = new CountDownLatch(1);
        private Object result;
        private RuntimeException failure;

        @Override
        public void success(Object result) {
            this.result = result;
            done.countDown();
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            failure = new IllegalStateException(errorCode + ": " + errorMessage);
            done.countDown();
        }

        @Override
        public void notImplemented() {
            failure = new UnsupportedOperationException("not implemented");
            done.countDown();
        }

        Object get(String what) {
            try {
                if (!done.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("no reply to " + what);
            } catch (InterruptedException e) {
                throw new IllegalStateException("interrupted waiting for " + what, e);
            }
            if (failure != null) throw failure;
            return result;
        }
    }
}
