/*
 * Keeps a running count, total and maximum of call durations, which ElapsedTimeInvocationHandler
 * feeds through record after each call, and exposes them and their average through the
 * ElapsedTimeMXBean getters. setParentResourceGroup publishes the same instance to the platform
 * MBean server, so JMX reads the live counters.
 */
package com.galdarex.granite.platform.management.framework.elapsedtime;

import java.lang.management.ManagementFactory;
import java.util.Hashtable;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Collects the elapsed times of calls and publishes them as an MXBean in the platform MBean server.
 */
public class ElapsedTimeRecorder implements ElapsedTimeMXBean {

    private static final Logger log = LoggerFactory.getLogger(ElapsedTimeRecorder.class);

    private static final String DOMAIN = "com.galdarex.granite";

    private long invocationCount;
    private long totalElapsedTime;
    private long maxElapsedTime;

    /**
     * Registers this recorder under <code>com.galdarex.granite:group=parentGroup,name=resourceName</code>, replacing
     * an earlier registration of the same name. A failure is logged; the recorder still records.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void setParentResourceGroup(Class mbeanInterface, String parentGroup, String resourceName) {
        try {
            Hashtable<String, String> properties = new Hashtable<String, String>();
            // Quoting lets group or resource names contain characters such as commas, colons or
            // equals signs without breaking the ObjectName.
            properties.put("group", ObjectName.quote(parentGroup));
            properties.put("name", ObjectName.quote(resourceName));
            ObjectName objectName = new ObjectName(DOMAIN, properties);
            MBeanServer server = ManagementFactory.getPlatformMBeanServer();
            // Unregistering first lets a newer recorder take over the name instead of failing
            // because one is already registered.
            if (server.isRegistered(objectName)) {
                server.unregisterMBean(objectName);
            }
            // The true flag registers it as an MXBean.
            server.registerMBean(new StandardMBean(this, mbeanInterface, true), objectName);
        } catch (Exception e) {
            log.warn("Can't register elapsed time statistics for " + parentGroup + "/" + resourceName, e);
        }
    }

    /**
     * Synchronized like every getter, so updates from concurrent calls are not lost.
     */
    public synchronized void record(long elapsedTime) {
        invocationCount++;
        totalElapsedTime += elapsedTime;
        // The maximum starts at 0, so a negative duration never becomes it.
        if (elapsedTime > maxElapsedTime) {
            maxElapsedTime = elapsedTime;
        }
    }

    @Override
    public synchronized long getInvocationCount() {
        return invocationCount;
    }

    @Override
    public synchronized long getTotalElapsedTime() {
        return totalElapsedTime;
    }

    @Override
    public synchronized long getMaxElapsedTime() {
        return maxElapsedTime;
    }

    @Override
    public synchronized long getAverageElapsedTime() {
        // Integer division truncates: a total of 10 over 3 calls gives 3.
        return (invocationCount == 0) ? 0 : totalElapsedTime / invocationCount;
    }
}
