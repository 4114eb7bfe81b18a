/*
 * Crash handler that logs the throwable, exports the database and the log on the first crash it
 * sees, then hands off to the handler that was the default before it.
 */
package de.dorvibex.mm.core.exceptions;

import android.content.Context;

import de.dorvibex.mm.util.DataExportUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoggingUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final Logger LOG =
            LoggerFactory.getLogger(LoggingUncaughtExceptionHandler.class);

    private Thread.UncaughtExceptionHandler defaultUEH;
    private Context context;

    public LoggingUncaughtExceptionHandler(Context context) {
        // Captures whichever handler is the default at construction, so build this before
        // installing it as the default.
        defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        LOG.error("Uncaught Exception", ex);

        if (context != null) {

            // Export the database and the log once, so they can still be pulled off the device
            // after a crash

            try {
                DataExportUtil.exportDatabase(context);
                DataExportUtil.exportLog(context);
            } catch (Exception ignore) {}
            // Clearing context makes the export run at most once, even when it failed.
            context = null;
        }

        defaultUEH.uncaughtException(thread, ex);
    }

}
