package com.galdarex.granite.platform.management.framework.elapsedtime;

/**
 * Elapsed time statistics of the calls made through an {@link ElapsedTimeInvocationHandler}, as seen over JMX.
 * Times are in milliseconds.
 */
public interface ElapsedTimeMXBean {

    long getInvocationCount();

    long getTotalElapsedTime();

    long getMaxElapsedTime();

    long getAverageElapsedTime();
}
