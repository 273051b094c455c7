package com.galdarex.granite.sdk.service.ws;

import com.galdarex.granite.platform.flowviz.FlowVizFormat;
import com.galdarex.granite.platform.tracing.TraceSession;
import com.galdarex.granite.sdk.session.CredentialContainer;
import com.galdarex.granite.sdk.session.GraniteSession;
import com.galdarex.granite.sdk.session.GraniteSessionInfo;

import java.util.Set;
import java.util.TreeSet;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements the {@link SOAPHandler} interface for adding client SOAP headers to an outbound web service call.
 * <p>
 * This implementation adds a {@link CredentialContainer} and a {@link GraniteSessionInfo}.
 */
public class ClientSoapHandler implements SOAPHandler<SOAPMessageContext>
{
  private static final Logger log = LoggerFactory.getLogger(ClientSoapHandler.class);

  private GraniteSession graniteSession;

  /**
   * Constructs a {@link ClientSoapHandler}.
   *
   * @param graniteSession the {@link GraniteSession} of the current user (may be {@code null})
   */
  public ClientSoapHandler(GraniteSession graniteSession)
  {
    this.graniteSession = graniteSession;
  }

  /**
   * Declares no understood header QNames and returns a new empty set on each call.
   */
  @Override public Set<QName> getHeaders()
  {
    return new TreeSet<>();
  }

  @Override public boolean handleMessage(SOAPMessageContext context)
  {
    // Inbound messages pass through untouched. The outbound flag is unboxed, so the property must
    // be present in the context.
    if (isOutbound(context))
    {
      try
      {
        // SAAJ's addHeader throws if the envelope already has a header, so an existing header is
        // reused and a new one is only added when none is present.
        SOAPEnvelope envelope = context.getMessage().getSOAPPart().getEnvelope();
        SOAPHeader header = envelope.getHeader();
        if (header == null)
        {
          header = envelope.addHeader();
        }

        // The session info element always comes before the credential container in the header.
        addGraniteSessionInfoHeader(header);
        addCredentialContainerHeader(header);
      }
      catch (Exception e)
      {
        log.warn("Could not add SOAP headers to the outgoing message", e);
        // Returning false ends normal handler processing of this message. The cause is only
        // logged.
        return false;
      }
    }

    return true;
  }

  private Boolean isOutbound(SOAPMessageContext context)
  {
    return (Boolean)context.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY);
  }

  private void addGraniteSessionInfoHeader(SOAPHeader header) throws SOAPException
  {
    // Without a session, no session info element is written.
    if (graniteSession == null)
    {
      return;
    }

    // create and initialize the X_GRANITE_SESSION_INFO header element
    SOAPElement graniteSessionInfo = header.addChildElement(GraniteSessionInfo.QNAME);
    addTextElement(graniteSessionInfo, "userName", graniteSession.getUserName());
    addTextElement(graniteSessionInfo, "databaseHostName", graniteSession.getDatabaseHostName());
    addTextElement(graniteSessionInfo, "databaseName", graniteSession.getDatabaseName());
    addTextElement(graniteSessionInfo, "providerUrl", graniteSession.getProviderUrl());
    addTraceSessionInfo(graniteSessionInfo, graniteSession.getTraceSession());
    addTextElement(graniteSessionInfo, "interactiveClient", graniteSession.getInteractiveClient());
    addTextElement(graniteSessionInfo, "confirmAllWarnings", graniteSession.getConfirmAllWarnings());
    addTextElement(graniteSessionInfo, "maxRowsReturned", graniteSession.getMaxRowsReturned());

    // web authentication token
    addTextElement(graniteSessionInfo, "webAuthenticationToken", graniteSession.getWebAuthenticationToken());
  }

  private void addCredentialContainerHeader(SOAPHeader header) throws Exception
  {
    // The session's own token takes precedence over the factory's. A null result means no
    // credential container is added.
    String webAuthenticationToken = computeWebAuthenticationToken();
    if (webAuthenticationToken == null)
    {
      // nothing to do
      return;
    }

    // create and initialize the credential container header element
    SOAPElement credentialContainer = header.addChildElement(CredentialContainer.QNAME);
    addTextElement(credentialContainer, "webAuthenticationToken", webAuthenticationToken);
  }

  private String computeWebAuthenticationToken() throws Exception
  {
    if (graniteSession == null)
    {
      return null;
    }
    if (graniteSession.getWebAuthenticationToken() != null)
    {
      return graniteSession.getWebAuthenticationToken();
    }
    if (graniteSession.getAsiServiceFactory() != null)
    {
      return graniteSession.getAsiServiceFactory().getWebAuthenticationToken();
    }
    return null;
  }

  private void addTraceSessionInfo(SOAPElement parentElement, TraceSession traceSession) throws SOAPException
  {
    if (traceSession == null)
    {
      return;
    }

    // create and initialize the traceSessionInfo child element
    SOAPElement traceSessionInfo = parentElement.addChildElement("traceSessionInfo");
    addTextElement(traceSessionInfo, "traceId", traceSession.getTraceId());
    addTextElement(traceSessionInfo, "tracePrefix", traceSession.getTracePrefix());
    addTextElement(traceSessionInfo, "traceLevel", traceSession.getTraceLevelString());
    addTextElement(traceSessionInfo, "traceIndex", traceSession.getTraceIndex());
    addTextElement(traceSessionInfo, "requestName", traceSession.getRequestName());

    // Each format becomes its own repeated flowVizFormat element.
    if (traceSession.getFlowVizFormats() != null)
    {
      // create and initialize the flowVizFormat child elements
      for (FlowVizFormat flowVizFormat : traceSession.getFlowVizFormats())
      {
        addTextElement(traceSessionInfo, "flowVizFormat", flowVizFormat);
      }
    }
  }

  private void addTextElement(SOAPElement parentElement, String elementName, Object elementValue) throws SOAPException
  {
    // Null values produce no element at all, not an empty one. Other values are written through
    // toString().
    if (elementValue != null)
    {
      SOAPElement element = parentElement.addChildElement(elementName);

      element.addTextNode(elementValue.toString());
    }
  }

  @Override public boolean handleFault(SOAPMessageContext context)
  {
    // Faults pass through unchanged.
    return true;
  }

  @Override public void close(MessageContext context)
  {
  }

  /**
   * Sets the current {@link GraniteSession}.
   *
   * @param graniteSession the {@link GraniteSession} to use when adding client SOAP headers
   */
  public void setGraniteSession(GraniteSession graniteSession)
  {
    // Replaces the session used for every later outbound message.
    this.graniteSession = graniteSession;
  }
}
