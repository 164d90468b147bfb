package no.nordicsemi.android.dfu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Nordic's DFU library (no.nordicsemi.android:dfu; the served versions need androidx):
 * keeps the registered progress listeners and hands them DfuBaseService's events on the main thread.
 */
public class DfuServiceListenerHelper {
    private static final List<DfuProgressListener> listeners = new CopyOnWriteArrayList<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void registerProgressListener(Context context, DfuProgressListener listener) {
        // The context is ignored; the real helper registers a broadcast receiver with it.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregisterProgressListener(Context context, DfuProgressListener listener) {
        listeners.remove(listener);
    }

    interface Event {
        void deliver(DfuProgressListener l);
    }

    /** Posts one event to every listener. */
    static void post(final Event event) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (DfuProgressListener l : listeners) {
                    event.deliver(l);
                }
            }
        });
    }
}
