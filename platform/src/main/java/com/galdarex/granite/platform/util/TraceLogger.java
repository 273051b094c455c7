package com.galdarex.granite.platform.util;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Appender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Hierarchy;
import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.PatternLayout;

/**
   TraceLogger is a re-entrant, lightweight approach to tracing activities for a particular transaction.

   To begin tracing, invoke turnOnTransactionTrace(...).
   This will set up an appender based on log4j, but tied into a ThreadLocal instance.
 */
public class TraceLogger extends  org.apache.log4j.Logger{

    private  TraceLogger(String name) {
        super(name);
        // Give this logger its own hierarchy so it does not inherit other appenders
        new Hierarchy(this);
    }

    /* We can do this by testing to see if a tracer is attached to a threadlocal.
     *
     */
    public static boolean isTransactionTraceEnabled() {
        return (getTraceLogger() != null);
    }

    /* This implementation is a bit lame.
     * - If the logger is already on, and it is the same level as current AND filename is same, then do nothing
     * - Else, if it is on, turn it off
     *
     * This code has no issues with logging multiple different streams, but is lazy in the sense that it is preferable to NOT
     * turn off the logger if similar parameters are passed in.
     *
     * See generateUniqueFilename(...) for one approach to supply this 'unique' name.
     */
    public static void turnOnTransactionTrace(String traceFileName, Level level) {

        // Find out if transaction logger is on..
        if (isTransactionTraceEnabled()) {
            // Does filename match?
            TraceLogger currentLogger = getTraceLogger();


            if ((currentLogger != null) &&
                (currentLogger.level != null) &&
                (currentLogger.level == level) &&
                (currentLogger.fileName != null) &&
                (currentLogger.fileName.equals(traceFileName))) {

                return;
            }
            else {
                // Else turn off transaction trace
                turnOffTransactionTrace();
            }
        }

        String traceFilePath = null;
        try {
            // config specifies where the log should go in logger=TransactionTrace which we pick up and just append.
            org.apache.log4j.Logger templateLogger = org.apache.log4j.Logger.getLogger("TransactionTrace");


            Appender theAppender = templateLogger.getAppender("TRANSACTION-TRACE-APPENDER");

            PatternLayout pl = new PatternLayout("%d{MM/dd HH:mm:ss,SSS}-%-5p: %m%n");
             
            String directory = "traces";
      
            if (theAppender != null) {

            	Layout l = theAppender.getLayout();
            	
                if (l instanceof PatternLayout) {
                	String pattern = ((PatternLayout)l).getConversionPattern();
                	pl = new PatternLayout(pattern);
                }
            
                
                if ( theAppender instanceof FileAppender ) {
                	String filename = ((FileAppender)theAppender).getFile();                    
                    if (filename != null) {
                        int last = filename.lastIndexOf("/");
                        if (last > 0){
                        	directory = filename.substring(0, last);
                        }
                    }
                }                
            }
            traceFilePath = (directory +"/" + traceFileName);
            TraceLogger traceLogger =  new TraceLogger(traceFileName);
            FileAppender fa =  new FileAppender( pl, (traceFilePath), true); // true for append
            fa.setName(traceFileName);
            fa.setThreshold(level);
            traceLogger.setLevel(level);
            traceLogger.fileName = traceFileName;
            traceLogger.level = level;

            traceLogger.addAppender(fa);
            setTraceLogger(traceLogger);
        }
        catch (IOException e) {
            internal_logger.error("Can't open trace file :"+traceFilePath);
        }

        if (internal_logger.isDebugEnabled()) {
            internal_logger.debug("Transaction Trace is on");
        }

    }



    /* Turn off the transaction in two ways:
     *  1) remove the appenders from the TraceLogger OR
     *  2) just close the TraceLogger entirely
     *
     * Whatever it is, we'll stick with #1 for this implementation
     */
    public static void turnOffTransactionTrace() {

        TraceLogger traceLogger = getTraceLogger();
        if ( traceLogger != null ) {
            if (internal_logger.isDebugEnabled()) {
                internal_logger.debug("End Transaction Trace.");
            }

            FileAppender fa = (FileAppender) traceLogger.getAppender(traceLogger.getName());
            traceLogger.removeAllAppenders();
            setTraceLogger(null);

            if ( fa  != null ) {
                fa.close();
            }
        }
    }

    /* Generate a unique filename
     * - Based on java.util.Date (down to millisecond)
     */
    public static String generateUniqueFilename(String prefix) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");

        if (prefix == null) {
            prefix = "LOG";
        }

        return prefix + "_" + sdf.format(new Date()) + ".log";
    }

    /* ThreadLocal for tracing
     *
     */
    static TraceLogger getTraceLogger() {
        return tl_TraceLogger.get();
     }

    private static void setTraceLogger(TraceLogger log) {
        tl_TraceLogger.set(log);
    }


    /* Private memory attributes
     * 
     */

    // Trace file name
    private String fileName = null;

    // Level to log.. (and needs reference because level hierarchy is dominated by default hierarchy
    private Level level = null;

    private static ThreadLocal<TraceLogger> tl_TraceLogger    = new ThreadLocal<TraceLogger>();

    private static final org.slf4j.Logger internal_logger =
	org.slf4j.LoggerFactory.getLogger(TraceLogger.class);
}
