package com.galdarex.granite.platform.management.framework.elapsedtime;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Proxy handler that passes every call on to the target object and records its elapsed time (failed calls
 * included) in an {@link ElapsedTimeRecorder}.
 */
public class ElapsedTimeInvocationHandler implements InvocationHandler {

    private final Object target;
    private final ElapsedTimeRecorder recorder;

    public ElapsedTimeInvocationHandler(Object target, ElapsedTimeRecorder recorder) {
        this.target = target;
        this.recorder = recorder;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        long start = System.currentTimeMillis();
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } finally {
            recorder.record(System.currentTimeMillis() - start);
        }
    }
}
