package com.galdarex.granite.platform.tracing;

import com.galdarex.granite.platform.flowviz.FlowVizFormat;
import com.galdarex.granite.platform.tracing.slf4j.Log4jLoggerAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A TraceManager manages a Trace of the Granite processing done by the current thread.
 * A Trace is not started unless its TraceSession indicates it should be.  In particular, a Trace is not started when its TraceSession indicates
 * that Tracing is OFF (its Trace level is null or OFF) and no flow visualization formats are requested.
 * <p>
 * A TraceSession provides the inputs that control whether tracing is started and how it behaves.
 * <p>
 * Usage example:
 * <pre>
 * public void createWidget(int widgetId, String widgetName)
 * {
 *     TraceSession traceSession = getThreadLocalTraceSession(); // local method
 *
 *     TraceManager traceManager = new TraceManager(traceSession);
 *
 *     traceManager.start();
 *
 *     // other processing
 *     
 *     traceManager.stop();
 * }
 * </pre>
 */
public class TraceManager {

    private Logger logger = LoggerFactory.getLogger(TraceManager.class);

    /**
     * Static defaults are shared by every TraceManager loaded by the same class loader.
     * LoggingConfigListener sets them once at context start.
     */
    private static String defaultAppName = null;
    private static String defaultRootDir = null;
    private static String defaultTraceLogger = null;
    private static String defaultTraceAppender = null;
    /**
     * Per-instance overrides. When one is null, start() falls back to the matching static default.
     */
    private String appName = null;
    private String rootDir = null;
    private String traceLogger = null;
    private String traceAppender = null;

    private TraceSession traceSession = null;

    /**
     * Constructor without args to provide flexibility for setting defaults and the TraceSession separately.
     */
    public TraceManager()
    {
    }

    /**
     * Constructor to provide the TraceSession.
     */
    public TraceManager(TraceSession traceSession)
    {
        this.traceSession = traceSession;
    }
    
    /**
     * If the setters are used, the appropriate order should be:
     * <li>   set the default appName, rootDir, traceLogger, and traceAppender
     * <li>   set the TraceSession
     * <li>   start the trace
     */
    public static void setDefaultAppName(String defaultAppName)
    {
        TraceManager.defaultAppName = defaultAppName;
    }

    public void setAppName(String appName)
    {
        this.appName = appName;
    }

    public static void setDefaultRootDir(String defaultRootDir)
    {
        TraceManager.defaultRootDir = defaultRootDir;
    }

    public void setRootDir(String rootDir)
    {
        this.rootDir = rootDir;
    }

    public static void setDefaultTraceLogger(String defaultTraceLogger)
    {
        TraceManager.defaultTraceLogger = defaultTraceLogger;
    }

    public void setTraceLogger(String traceLogger)
    {
        this.traceLogger = traceLogger;
    }

    public static void setDefaultTraceAppender(String defaultTraceAppender)
    {
        TraceManager.defaultTraceAppender = defaultTraceAppender;
    }

    public void setTraceAppender(String traceAppender)
    {
        this.traceAppender = traceAppender;
    }

    public void setTraceSession(TraceSession traceSession)
    {
        this.traceSession = traceSession;
    }

    public static String getDefaultAppName()
    {
        return defaultAppName;
    }
    
    public String getAppName()
    {
        return appName;
    }

    public static String getDefaultRootDir()
    {
        return defaultRootDir;
    }
    
    public String getRootDir()
    {
        return rootDir;
    }

    public static String getDefaultTraceLogger()
    {
        return defaultTraceLogger;
    }
    
    public String getTraceLogger()
    {
        return traceLogger;
    }

    public static String getDefaultTraceAppender()
    {
        return defaultTraceAppender;
    }
    
    public String getTraceAppender()
    {
        return traceAppender;
    }

    public TraceSession getTraceSession()
    {
        return traceSession;
    }
    
    public String getTraceFilePath()
    {
        return traceFilePath;
    }
    
    /**
     * Set only by a start() that reaches the trace-start call. It stays null on a new instance
     * when no trace was started.
     */
    private String traceFilePath;
    
    public String getTraceFileBaseName()
    {
        return traceFileBaseName;
    }
    
    private String traceFileBaseName;
    
    public FlowVizFormat[] getFlowVizFormats()
    {
        // Returns null, not an empty array, when no session is set.
        if (traceSession == null)
        {
            return null;
        }
            
        return traceSession.getFlowVizFormats();
    }
    

    /**
     * Start a Trace, if the TraceSession indicates it should be.
     * <p>
     * <br>  Start parameters must be provided as follows:
     * <li>  either use the Constructor that accepts a TraceSession or use the setter for a TraceSession.
     * <li>  appName, rootDir, traceLogger, and traceAppender are not in the TraceSession; when not set on this instance the defaults are used.
     * <p>
     * Trace level is forced to ERROR if the level is OFF but flow visualization formats are specified as part of the TraceSession.
     * <p>
     */
    public void start()
    {
        // Every failure is logged and swallowed, so a tracing problem never aborts the caller's
        // processing.
        try
        {
            if (traceSession == null)
            {
                logger.debug("TraceSession has not been set - a Trace will not be started");
                return;
            }
            
            // A null level counts the same as OFF.
            if (traceSession.getTraceLevel() == null || TraceSession.TraceLevel.OFF.equals(traceSession.getTraceLevel()))
            {
                if (traceSession.getFlowVizFormats() == null || traceSession.getFlowVizFormats().length <= 0)
                {
                    logger.debug("Trace Level is OFF - a Trace will not be started");
                    return;
                }
                else
                {
                    logger.debug("To capture Flow visualizations, forcing TraceLevel to ERROR.");
                    // This changes the caller's session, not a copy. Because stop() returns early
                    // for OFF or null, this forced level is also what lets stop() end the trace.
                    traceSession.setTraceLevel(TraceSession.TraceLevel.ERROR);
                }
            }
            
            logger.debug("Starting a Trace at Level {}", traceSession.getTraceLevel());
            if (traceSession.getTraceId() == null)
            {
                // The timestamp is month and day, then hour, minute and second, then milliseconds.
                DateFormat f = new SimpleDateFormat("MMdd-HHmmss-SSS");
                String traceId = f.format(new Date());

                Random random = new Random(System.nanoTime());
                // nextInt(99) returns 0 to 98, so the suffix ranges from "00" to "98".
                int i = random.nextInt(99);  // two-digit random suffix added to the timestamp in case 2 requests start in the same millisecond
                String suffix = Integer.toString(i);
                // Zero-pads to two characters, for example 7 becomes "07".
                if (suffix.length() == 1)
                {
                    suffix = "0" + suffix;
                }

                traceId = traceId + "-" + suffix;
                // setTraceId also resets the session's nested-call counter to 0.
                traceSession.setTraceId(traceId); // keep the new traceId in the session
                logger.debug("Created new trace ID: " + traceId);
            }
            // A top-level trace starts at index "1". Nested sessions extend it through
            // prepareToContinueTrace.
            if (traceSession.getTraceIndex() == null)
            {
                traceSession.setTraceIndex("1");
            }
            
            // Instance values win over the static defaults. If both are null, null is passed on.
            String appNameParm    = (appName   == null) ? defaultAppName   : appName;
            String rootDirParm    = (rootDir   == null) ? defaultRootDir   : rootDir;
            String traceLoggerParm = (traceLogger == null) ? defaultTraceLogger : traceLogger;
            String traceAppenderParm = (traceAppender == null) ? defaultTraceAppender : traceAppender;
            traceFilePath = Log4jLoggerAdapter.startGraniteStackTrace(appNameParm, rootDirParm, 
                        traceSession.getTraceId(), traceSession.getTracePrefix(), traceSession.getTraceLevelString(), 
                        traceSession.getTraceIndex(), traceSession.getRequestName(), traceLoggerParm, traceAppenderParm);
            // Strips the 6-character ".trace" ending, for example "dir/x.trace" becomes "dir/x". A
            // null return throws here and is reported by the catch below.
            traceFileBaseName = traceFilePath.substring(0, traceFilePath.length() - ".trace".length());
        }
        catch (Exception e)
        {
            logger.error("Exception in TraceManager.start - a Trace could not be started", e);
        }
    }
    
    
    /**
     * Stop a previously started Trace, unless the TraceSession's trace level is null or OFF.
     */
    public void stop()
    {
        try
        {
            if (traceSession == null)
            {
                logger.debug("TraceSession has not been set - there is no active Trace to stop");
                return;
            }

            TraceSession.TraceLevel level = traceSession.getTraceLevel();
            // Uses the level as it is now, which may be the ERROR that start() forced.
            if (level == null || level == TraceSession.TraceLevel.OFF)
            {
                logger.debug("Trace Level is OFF - there is no active Trace to stop");
                return;
            }
            logger.debug("End trace of current request");
            
            Log4jLoggerAdapter.stopGraniteStackTrace();
        }
        catch (Exception e)
        {
            // Only the message is logged, without the stack trace, and the exception is not
            // rethrown.
            logger.error("Exception in TraceManager.stop - a previously started Trace could not be stopped");
            logger.error("Exception: " + e.getLocalizedMessage());
        }
    }
}
