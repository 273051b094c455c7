/*
 * Copies a fixed set of custom HTTP headers into session state and back out again. On the server
 * side, setupGraniteCredentials and setupGraniteSession read headers from an incoming servlet
 * request. They copy each header that is present onto a credentials or session object and leave a
 * field untouched when its header is absent. On the client side,
 * setupHttpHeadersFromGraniteSession writes the non-null session and trace values out as headers
 * on a CXF WebClient, so state read from one request can be forwarded on an outgoing call. The
 * name constants are the shared contract between the reading and writing paths, so renaming one
 * changes what both sides expect on the wire.
 */
package com.galdarex.granite.sdk.util.ws;

import com.galdarex.granite.platform.flowviz.FlowVizFormat;
import com.galdarex.granite.platform.tracing.TraceSession;
import com.galdarex.granite.sdk.session.GraniteCredentials;
import com.galdarex.granite.sdk.session.GraniteSession;

import javax.servlet.http.HttpServletRequest;

import org.apache.cxf.jaxrs.client.WebClient;

/**
 * Various utilities useful for accessing HTTP Headers relating to Granite.
 */
public class HttpHeaderUtil {

    /**
     * Header names are sent exactly as written here, while HttpServletRequest.getHeader matches
     * names case-insensitively, so a caller may send them in any letter case.
     */
    public static final String DATABASE_HOST_NAME = "GS-Database-Host-Name";
    public static final String DATABASE_NAME = "GS-Database-Name";
    public static final String INTERACTIVE_CLIENT = "GS-Interactive-Client";
    public static final String CONFIRM_ALL_WARNINGS = "GS-Confirm-All-Warnings";
    public static final String MAX_ROWS_RETURNED = "GS-Max-Rows-Returned";
    public static final String PROVIDER_URL = "GS-Provider-Url";
    public static final String ON_BEHALF_OF = "GS-On-Behalf-Of";
    public static final String ORIGINATING_SYSTEM = "GS-Originating-System";

    /**
     * This group feeds the TraceSession; if any one of these headers is present, a trace session
     * is attached to the GraniteSession.
     */
    public static final String TRACE_ID = "GS-Trace-Id";
    public static final String TRACE_PREFIX = "GS-Trace-Prefix";
    public static final String TRACE_LEVEL = "GS-Trace-Level";
    public static final String TRACE_INDEX = "GS-Trace-Index";
    public static final String TRACE_REQUEST_NAME = "GS-Trace-Request-Name";
    public static final String TRACE_FLOW_VIZ_FORMATS =
            "GS-Trace-Flow-Viz-Formats";

    /**
     * Given an HttpServletRequest, set up the associated GraniteCredentials
     * object based on information in the HTTP headers.
     * 
     * @param request
     *            The request containing the HTTP headers.
     * @param graniteCredentials
     *            The GraniteCredentials object to update.
     */
    public static void setupGraniteCredentials(HttpServletRequest request,
            GraniteCredentials graniteCredentials) {
        // getHeader returns null for a missing header, so each null check keeps whatever value the
        // credentials object already held rather than clearing it.
        String databaseHostName =
                request.getHeader(HttpHeaderUtil.DATABASE_HOST_NAME);
        if (databaseHostName != null) {
            graniteCredentials.setDatabaseHostName(databaseHostName);
        }

        String databaseName =
                request.getHeader(HttpHeaderUtil.DATABASE_NAME);
        if (databaseName != null) {
            graniteCredentials.setDatabaseName(databaseName);
        }

        String interactiveClient =
                request.getHeader(HttpHeaderUtil.INTERACTIVE_CLIENT);
        if (interactiveClient != null) {
            // Boolean.valueOf yields true only for "true" in any case; a header of "yes" or "1"
            // still sets the field, but to false.
            graniteCredentials.setInteractiveClient(Boolean
                    .valueOf(interactiveClient));
        }

        // Credentials and session both take on-behalf-of and originating system, so a caller that
        // needs both objects populated must call both setup methods.
        String onBehalfOf = request.getHeader(HttpHeaderUtil.ON_BEHALF_OF);
        if (onBehalfOf != null) {
            graniteCredentials.setOnBehalfOf(onBehalfOf);
        }

        String originatingSystem =
                request.getHeader(HttpHeaderUtil.ORIGINATING_SYSTEM);
        if (originatingSystem != null) {
            graniteCredentials.setOriginatingSystem(originatingSystem);
        }
    } // end of setupGraniteCredentials

    /**
     * Given an HttpServletRequest, set up the associated GraniteSession object
     * based on information in the HTTP headers.
     * 
     * @param request
     *            The request containing the HTTP headers.
     * @param graniteSession
     *            The GraniteSession object to update.
     */
    public static void setupGraniteSession(HttpServletRequest request,
            GraniteSession graniteSession) {
        String interactiveClient =
                request.getHeader(HttpHeaderUtil.INTERACTIVE_CLIENT);
        if (interactiveClient != null) {
            graniteSession.setInteractiveClient(Boolean
                    .valueOf(interactiveClient));
        }

        String confirmAllWarnings =
                request.getHeader(HttpHeaderUtil.CONFIRM_ALL_WARNINGS);
        if (confirmAllWarnings != null) {
            graniteSession.setConfirmAllWarnings(Boolean
                    .valueOf(confirmAllWarnings));
        }

        String maxRowsReturned =
                request.getHeader(HttpHeaderUtil.MAX_ROWS_RETURNED);
        if (maxRowsReturned != null) {
            // A non-numeric value such as "ten" makes Integer.valueOf throw NumberFormatException,
            // which propagates out of this method, so none of the later headers, including the
            // trace ones, are applied.
            graniteSession.setMaxRowsReturned(Integer.valueOf(maxRowsReturned));
        }

        String providerUrl = request.getHeader(HttpHeaderUtil.PROVIDER_URL);
        if (providerUrl != null) {
            graniteSession.setProviderUrl(providerUrl);
        }

        String onBehalfOf = request.getHeader(HttpHeaderUtil.ON_BEHALF_OF);
        if (onBehalfOf != null) {
            graniteSession.setOnBehalfOf(onBehalfOf);
        }

        String originatingSystem =
                request.getHeader(HttpHeaderUtil.ORIGINATING_SYSTEM);
        if (originatingSystem != null) {
            graniteSession.setOriginatingSystem(originatingSystem);
        }

        // The TraceSession is built up front and filled as headers are found; haveTraceSession
        // records whether any trace header was present, so an empty one is never attached.
        TraceSession traceSession = new TraceSession();
        boolean haveTraceSession = false;

        String traceId = request.getHeader(HttpHeaderUtil.TRACE_ID);
        if (traceId != null) {
            traceSession.setTraceId(traceId);
            haveTraceSession = true;
        }

        String tracePrefix = request.getHeader(HttpHeaderUtil.TRACE_PREFIX);
        if (tracePrefix != null) {
            traceSession.setTracePrefix(tracePrefix);
            haveTraceSession = true;
        }

        String traceLevel = request.getHeader(HttpHeaderUtil.TRACE_LEVEL);
        if (traceLevel != null) {
            traceSession.setTraceLevel(traceLevel);
            haveTraceSession = true;
        }

        String traceIndex = request.getHeader(HttpHeaderUtil.TRACE_INDEX);
        if (traceIndex != null) {
            traceSession.setTraceIndex(traceIndex);
            haveTraceSession = true;
        }

        String traceRequestName =
                request.getHeader(HttpHeaderUtil.TRACE_REQUEST_NAME);
        if (traceRequestName != null) {
            traceSession.setRequestName(traceRequestName);
            haveTraceSession = true;
        }

        // valueOf needs the header to match one enum constant name exactly and case-sensitively,
        // so only a single format is read; a list such as "A,B" fails to parse.
        String flowVizFormats =
                request.getHeader(HttpHeaderUtil.TRACE_FLOW_VIZ_FORMATS);
        if (flowVizFormats != null) {
            try {
                FlowVizFormat flowVizFormat =
                        FlowVizFormat.valueOf(flowVizFormats);
                // The parsed format is wrapped in a one-element array, the form the trace session
                // setter takes.
                traceSession.setFlowVizFormats(new FlowVizFormat[] { flowVizFormat });
            } catch (Exception exception) {
                // An unrecognized format is ignored.
            }
            // The flag is set even when parsing failed, so an unrecognized format still attaches a
            // trace session, just one without flow-viz formats.
            haveTraceSession = true;
        }

        // When no trace header was sent, any trace session already on the GraniteSession is left
        // in place.
        if (haveTraceSession) {
            graniteSession.setTraceSession(traceSession);
        }
    } // end of setupGraniteSession

    /**
     * Given a WebClient object and a GraniteSession, set up the HTTP headers of
     * the client.
     * 
     * @param client
     *            The requested WebClient object.
     * @param graniteSession
     *            The input GraniteSession.
     */
    public static void setupHttpHeadersFromGraniteSession(WebClient client,
            GraniteSession graniteSession) {
        // A null client or session makes this a silent no-op rather than an exception.
        if (client == null || graniteSession == null) {
            return;
        }

        // Values are passed to the client as objects and sent as their text form, so Boolean true
        // goes out as "true", which setupGraniteSession reads back with Boolean.valueOf.
        if (graniteSession.getInteractiveClient() != null) {
            client.header(HttpHeaderUtil.INTERACTIVE_CLIENT,
                    graniteSession.getInteractiveClient());
        }

        if (graniteSession.getConfirmAllWarnings() != null) {
            client.header(HttpHeaderUtil.CONFIRM_ALL_WARNINGS,
                    graniteSession.getConfirmAllWarnings());
        }

        // An Integer such as 500 is sent as "500", which Integer.valueOf on the receiving side
        // parses back unchanged.
        if (graniteSession.getMaxRowsReturned() != null) {
            client.header(HttpHeaderUtil.MAX_ROWS_RETURNED,
                    graniteSession.getMaxRowsReturned());
        }

        if (graniteSession.getProviderUrl() != null) {
            client.header(HttpHeaderUtil.PROVIDER_URL,
                    graniteSession.getProviderUrl());
        }

        if (graniteSession.getOnBehalfOf() != null) {
            client.header(HttpHeaderUtil.ON_BEHALF_OF,
                    graniteSession.getOnBehalfOf());
        }

        if (graniteSession.getOriginatingSystem() != null) {
            client.header(HttpHeaderUtil.ORIGINATING_SYSTEM,
                    graniteSession.getOriginatingSystem());
        }

        // Trace headers are written only when a trace session exists, and each trace field is
        // written only if it is non-null, mirroring the per-header checks on the reading side.
        TraceSession traceSession = graniteSession.getTraceSession();
        if (traceSession != null) {
            if (traceSession.getTraceId() != null) {
                client.header(HttpHeaderUtil.TRACE_ID, traceSession
                        .getTraceId());
            }
            if (traceSession.getTracePrefix() != null) {
                client.header(HttpHeaderUtil.TRACE_PREFIX, traceSession
                        .getTracePrefix());
            }
            if (traceSession.getTraceLevel() != null) {
                client.header(HttpHeaderUtil.TRACE_LEVEL, traceSession
                        .getTraceLevel());
            }
            if (traceSession.getTraceIndex() != null) {
                client.header(HttpHeaderUtil.TRACE_INDEX, traceSession
                        .getTraceIndex());
            }
            if (traceSession.getRequestName() != null) {
                client.header(HttpHeaderUtil.TRACE_REQUEST_NAME, traceSession
                        .getRequestName());
            }
        }
    } // end of setupHttpHeadersFromGraniteSession
} // end of class HttpHeaderUtil
