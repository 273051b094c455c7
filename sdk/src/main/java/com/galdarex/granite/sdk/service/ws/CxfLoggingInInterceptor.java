/*
 * Logs inbound CXF messages through LoggingInInterceptor, but only those with a null or empty
 * query string, and turns any exception from logging into a warning. For content types containing
 * xop, it copies at most limit characters of the cached payload into the log. It uses the
 * encoding-aware copy only when an encoding is given.
 */
package com.galdarex.granite.sdk.service.ws;

import com.granite.middle.util.StringUtils;

import org.apache.cxf.interceptor.Fault;
import org.apache.cxf.interceptor.LoggingInInterceptor;
import org.apache.cxf.io.CachedOutputStream;
import org.apache.cxf.message.Message;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CxfLoggingInInterceptor extends LoggingInInterceptor {
  private static final Logger log = LoggerFactory.getLogger(CxfLoggingInInterceptor.class);

  @Override
  public void handleMessage(Message message) throws Fault {
    try {
      String query = (String) message.get(Message.QUERY_STRING);
      // only log requests without a query string
      if (StringUtils.isEmpty(query)) {
        super.handleMessage(message);
      }
    } catch (Exception e) {
      // Swallowing the exception keeps a logging problem from failing the incoming call.
      log.warn("Ignoring caught exception in handleMessage()", e);
    }
  }

  @Override
  protected void writePayload(StringBuilder builder, CachedOutputStream cos,
      String encoding, String contentType)
      throws Exception {
    /* Need to apply the output limit for xop data. */
    if (null != contentType && contentType.contains("xop")) {
      if (org.apache.cxf.common.util.StringUtils.isEmpty(encoding)) {
        cos.writeCacheTo(builder, this.limit);
      } else {
        cos.writeCacheTo(builder, encoding, this.limit);
      }
    } else {
      /* Otherwise, let the base class handle the writePayload method. */
      super.writePayload(builder, cos, encoding, contentType);
    }
  }
}
