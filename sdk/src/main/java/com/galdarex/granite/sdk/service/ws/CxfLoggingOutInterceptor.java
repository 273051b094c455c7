/*
 * Logs outbound messages through LoggingOutInterceptor, except that for content types containing
 * xop it copies at most limit characters of the cached payload. It uses the encoding-aware copy
 * only when an encoding is given.
 */
package com.galdarex.granite.sdk.service.ws;

import org.apache.cxf.common.util.StringUtils;
import org.apache.cxf.interceptor.LoggingOutInterceptor;
import org.apache.cxf.io.CachedOutputStream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CxfLoggingOutInterceptor extends LoggingOutInterceptor {
  private static final Logger log = LoggerFactory.getLogger(CxfLoggingOutInterceptor.class);

  @Override
  protected void writePayload(StringBuilder builder, CachedOutputStream cos,
      String encoding, String contentType)
      throws Exception {
    /* Need to apply the output limit for xop data. */
    if (null != contentType && contentType.contains("xop")) {
      // A null or empty encoding falls back to the copy that takes no encoding argument.
      if (StringUtils.isEmpty(encoding)) {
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
