package com.galdarex.granite.platform.tracing.slf4j;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Appender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.spi.Filter;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Writes the log4j output of the current thread into a trace file while a Granite trace runs (see
 * {@link com.galdarex.granite.platform.tracing.TraceManager}). The trace file gets the events of the given log4j
 * logger (the root logger if none is named) at or above the trace level, laid out like the named appender of that
 * logger. One trace per thread at a time.
 */
public final class Log4jLoggerAdapter {

    private static final String DEFAULT_PATTERN = "%d %-5p [%t] %c - %m%n";

    private static final ThreadLocal<Logger> traceLogger = new ThreadLocal<Logger>();
    private static final ThreadLocal<FileAppender> traceAppender = new ThreadLocal<FileAppender>();

    private Log4jLoggerAdapter() {
    }

    /**
     * Starts a trace of the current thread.
     *
     * @return the path of the trace file, <code>rootDir/appName/[tracePrefix]traceId[-traceIndex].trace</code>
     */
    public static String startGraniteStackTrace(String appName, String rootDir, String traceId, String tracePrefix,
            String traceLevel, String traceIndex, String requestName, String loggerName, String appenderName)
            throws IOException {
        stopGraniteStackTrace();

        File dir = new File(rootDir == null ? System.getProperty("java.io.tmpdir") : rootDir);
        if (appName != null) {
            dir = new File(dir, appName);
        }
        dir.mkdirs();
        String fileName = (tracePrefix == null ? "" : tracePrefix) + traceId
                + (traceIndex == null ? "" : "-" + traceIndex) + ".trace";
        String path = new File(dir, fileName).getPath();

        Logger logger = (loggerName == null) ? Logger.getRootLogger() : Logger.getLogger(loggerName);
        Appender template = (appenderName == null) ? null : logger.getAppender(appenderName);
        Layout layout = (template != null && template.getLayout() != null) ? template.getLayout()
                : new PatternLayout(DEFAULT_PATTERN);

        FileAppender appender = new FileAppender(layout, path, true);
        appender.setName("GraniteTrace-" + traceId);
        appender.setThreshold(Level.toLevel(traceLevel, Level.ERROR));
        final Thread thread = Thread.currentThread();
        appender.addFilter(new Filter() {
            @Override
            public int decide(LoggingEvent event) {
                return (Thread.currentThread() == thread) ? NEUTRAL : DENY;
            }
        });
        logger.addAppender(appender);
        traceLogger.set(logger);
        traceAppender.set(appender);
        return path;
    }

    /**
     * Stops the trace of the current thread, if any, and closes its file.
     */
    public static void stopGraniteStackTrace() {
        FileAppender appender = traceAppender.get();
        if (appender != null) {
            traceLogger.get().removeAppender(appender);
            appender.close();
        }
        traceAppender.remove();
        traceLogger.remove();
    }
}
