package com.galdarex.granite.platform.tracing;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Simple servlet config listener that sets the default trace Logger, Appender, application name and root directory
 * of TraceManager from servlet context parameters.
 * <pre>
 * Add entries in web.xml similar to the following:
 *
 * &lt;context-param&gt;
 *     &lt;param-name&gt;TraceLogger&lt;/param-name&gt;
 *     &lt;param-value&gt;GRANITE&lt;/param-value&gt;
 * &lt;/context-param&gt;
 * &lt;context-param&gt;
 *     &lt;param-name&gt;TraceAppender&lt;/param-name&gt;
 *     &lt;param-value&gt;GRANITE&lt;/param-value&gt;
 * &lt;/context-param&gt;
 * &lt;context-param&gt;
 *     &lt;param-name&gt;TraceAppName&lt;/param-name&gt;
 *     &lt;param-value&gt;pcw&lt;/param-value&gt;
 * &lt;/context-param&gt;
 * &lt;listener&gt;
 *     &lt;listener-class&gt;com.galdarex.granite.platform.tracing.LoggingConfigListener&lt;/listener-class&gt;
 * &lt;/listener&gt;
 * </pre>
 *
 * Note that the context parameters that follow the TraceLogger and TraceAppender parameter names correspond to log4j 
 * configuration data, i.e., you must use a Logger that has been defined in your log4j configuration file and the Appender 
 * that it uses must be defined.
 *
 * The optional TraceRootDir context parameter sets the default root directory used for trace files.
 */
public class LoggingConfigListener implements ServletContextListener {

    private Logger logger = LoggerFactory.getLogger(LoggingConfigListener.class);

    @Override
    public void contextInitialized(ServletContextEvent event)
    {
        // Start and end markers go to standard output as well as the logger, so they appear
        // whatever the logging configuration does with this class's debug output.
        System.out.println(getClass().getName() + ": Starting trace logging initialization.");
        ServletContext servletContext = event.getServletContext();
        String traceLogger = servletContext.getInitParameter("TraceLogger");
        String traceAppender = servletContext.getInitParameter("TraceAppender");
        String traceAppName = servletContext.getInitParameter("TraceAppName");
        String traceRootDir = servletContext.getInitParameter("TraceRootDir");
        // Each parameter is handled on its own. A missing one leaves the matching static default
        // in TraceManager as it was, which is null unless something set it earlier.
        if (traceLogger == null)
        {
            consoleErrorOut("TraceLogger parameter has not been input");
        }
        else
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("TraceLogger is being set to " + traceLogger);
            }
            TraceManager.setDefaultTraceLogger(traceLogger);
        }
        if (traceAppender == null)
        {
            consoleErrorOut("TraceAppender parameter has not been input");
        }
        else
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("TraceAppender is being set to " + traceAppender);
            }
            TraceManager.setDefaultTraceAppender(traceAppender);
        }
        if (traceAppName == null)
        {
            consoleErrorOut("TraceAppName parameter has not been input");
        }
        else
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("TraceAppName is being set to " + traceAppName);
            }
            TraceManager.setDefaultAppName(traceAppName);
        }
        // TraceRootDir is optional, so its absence is only a debug message and not reported
        // through consoleErrorOut.
        if (traceRootDir == null)
        {
            logger.debug("TraceRootDir parameter has not been input");
        }
        else
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("TraceRootDir is being set to " + traceRootDir);
            }
            TraceManager.setDefaultRootDir(traceRootDir);
        }
        System.out.println(getClass().getName() + ": Ending trace logging initialization.");
    }
    
    /**
     * Reports the problem on standard output and at error level, so it is visible even when debug
     * logging is off.
     */
    private void consoleErrorOut(String msg)
    {
        System.out.println(getClass().getName() + ": " + msg);
        logger.error(msg);
    }

    /**
     * The static defaults set on TraceManager are not cleared here and stay in place until they
     * are set again.
     */
    @Override
    public void contextDestroyed(ServletContextEvent event)
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("Servlet Context Destroyed - noop");
        }
    }
}
