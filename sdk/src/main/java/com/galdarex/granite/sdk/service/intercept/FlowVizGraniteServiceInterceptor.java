/*
 * Reports each service call to a flow-visualization capturer when the supplier returns one,
 * recording an entry, then either the response or the exception. A null capturer makes this a
 * plain pass-through.
 */
package com.galdarex.granite.sdk.service.intercept;

import com.google.common.base.Strings;
import com.google.common.base.Supplier;
import com.galdarex.granite.platform.flowviz.FlowVizCapturer;
import com.galdarex.granite.sdk.service.GraniteServiceUtil;
import com.galdarex.granite.sdk.service.command.CommandResponse;

public class FlowVizGraniteServiceInterceptor implements GraniteServiceInterceptor {

    private Supplier<FlowVizCapturer> flowVizCapturerSupplier;

    public void setFlowVizCapturerSupplier(Supplier<FlowVizCapturer> flowVizCapturerSupplier) {
        this.flowVizCapturerSupplier = flowVizCapturerSupplier;
    }

    @Override
    public CommandResponse invoke(GraniteServiceInvocationContext context) throws Exception {
        // The capturer is fetched once per call, so entry and exit are recorded on the same
        // capturer.
        final FlowVizCapturer capturer = flowVizCapturerSupplier.get();

        if (capturer != null) {
            final String shortServiceModelName = GraniteServiceUtil.getGraniteServiceAnnotation(context.getServiceClass())
                    .shortServiceModelName();
            // A short model name "inv" on OrderService gives "inv:OrderService"; a null or empty
            // short name gives "OrderService".
            final String serviceNamePrefix = Strings.isNullOrEmpty(shortServiceModelName) ? "" : shortServiceModelName + ':';

            final String calleeName = serviceNamePrefix + context.getServiceClass().getSimpleName();
            final String callerType = "Service";

            capturer.captureOperationEntry(calleeName, callerType, context.getOperationName(), new Object[]{context.getCommand()});
        }

        try {
            CommandResponse response = context.proceed();
            if (capturer != null) {
                capturer.captureOperationSuccess(response);
            }
            return response;
        } catch (Exception e) {
            if (capturer != null) {
                capturer.captureOperationFailure(e);
            }
            // The original exception is rethrown unchanged after it is recorded.
            throw e;
        }
    }
}
