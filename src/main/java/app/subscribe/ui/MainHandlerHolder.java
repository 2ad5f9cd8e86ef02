/*
 * Holds one Handler bound to the main looper, created when the class initialises.
 */
package app.subscribe.ui;

import android.os.Handler;
import android.os.Looper;

public abstract class MainHandlerHolder {
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
}
