/*
 * Runs in CXF's PRE_LOGICAL phase and looks at messages whose contents list holds exactly one
 * object. When that object is the response of one of the three login operations (Granite
 * credentials, web authentication token or OPI token), it reads the GraniteSession from the
 * response's return field and shuts down that session's ASI service factory. Any other message
 * passes through untouched. A null session or a null factory only produces a debug log, and a
 * ShutdownException from the factory is printed instead of being raised as a Fault.
 */
package com.galdarex.granite.sdk.service.ws;

import com.granite.asi.exception.ShutdownException;
import com.granite.asi.factory.ServiceFactory;
import com.galdarex.granite.sdk.service.core.command.AuthenticationService_LoginWithGraniteCredentialsResponse;
import com.galdarex.granite.sdk.service.core.command.AuthenticationService_LoginWithOpiTokenResponse;
import com.galdarex.granite.sdk.service.core.command.AuthenticationService_LoginWithWebAuthenticationTokenResponse;
import com.galdarex.granite.sdk.session.GraniteSession;

import org.apache.cxf.binding.soap.SoapMessage;
import org.apache.cxf.binding.soap.interceptor.AbstractSoapInterceptor;
import org.apache.cxf.interceptor.Fault;
import org.apache.cxf.message.MessageContentsList;
import org.apache.cxf.phase.Phase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AsiServiceFactoryShutdownInterceptor extends AbstractSoapInterceptor
{
   private Logger log = LoggerFactory.getLogger(AsiServiceFactoryShutdownInterceptor.class);

   //==========================================
   // Construction Methods
   //==========================================

   public AsiServiceFactoryShutdownInterceptor()
   {
      super(Phase.PRE_LOGICAL);
   }

   //==========================================
   // Invocation Methods
   //==========================================

   @Override
   public void handleMessage(SoapMessage message) throws Fault
   {
      MessageContentsList objs = MessageContentsList.getContentsList(message);
      // A login response arrives as a single object, so missing, empty or multi-part contents are
      // ignored without further checks.
      if (objs == null || objs.size() != 1)
         return;
      Object responseObj = objs.get(0);
      GraniteSession graniteSession = null;
      if (responseObj instanceof AuthenticationService_LoginWithGraniteCredentialsResponse)
      {
         AuthenticationService_LoginWithGraniteCredentialsResponse loginResponse = (AuthenticationService_LoginWithGraniteCredentialsResponse) responseObj;
         // The response's return field must hold a GraniteSession; any other type there throws
         // ClassCastException.
         graniteSession = (GraniteSession) loginResponse.getField(AuthenticationService_LoginWithGraniteCredentialsResponse.FIELD_return).get();
      } else if (responseObj instanceof AuthenticationService_LoginWithWebAuthenticationTokenResponse)
      {
         AuthenticationService_LoginWithWebAuthenticationTokenResponse loginResponse = (AuthenticationService_LoginWithWebAuthenticationTokenResponse) responseObj;
         graniteSession = (GraniteSession) loginResponse.getField(AuthenticationService_LoginWithWebAuthenticationTokenResponse.FIELD_return).get();
      } else if (responseObj instanceof AuthenticationService_LoginWithOpiTokenResponse)
      {
         AuthenticationService_LoginWithOpiTokenResponse loginResponse = (AuthenticationService_LoginWithOpiTokenResponse) responseObj;
         graniteSession = (GraniteSession) loginResponse.getField(AuthenticationService_LoginWithOpiTokenResponse.FIELD_return).get();
      } else
      {
         // Any other response type skips the shutdown entirely.
         return;
      }
      // graniteSession can still be null here if the matched response's return field held null;
      // shutdown checks for that before touching it.
      shutdown(graniteSession);
   }

   //==========================================
   // Support Methods
   //==========================================

   private void shutdown(GraniteSession graniteSession)
   {
      String mid = "shutdown:  ";
      log.debug("{}entry", mid);
      if (graniteSession == null)
      {
         log.debug("{}graniteSession is null; just return", mid);
         return;
      }
      ServiceFactory asiServiceFactory = graniteSession.getAsiServiceFactory();
      if (asiServiceFactory == null)
      {
         log.debug("{}asiServiceFactory is null; just return", mid);
         return;
      }
      try
      {
         // Only the session's ASI service factory is shut down; the GraniteSession object itself
         // is not changed.
         asiServiceFactory.shutdown();
      } catch (ShutdownException e)
      {
         // The exception is printed to standard error and not rethrown, so handleMessage completes
         // normally even when shutdown fails.
         e.printStackTrace();
      }
   }
}
