/*
 * Checks that a command object sent to CommandExecutionService runs the matching service operation
 * on the embedded platform server with the sender's session. A command delegate issues commands in
 * place of direct calls, and a dispatcher refuses a command belonging to another service or to a
 * service without a dispatcher. The platform client state in the platform data source confirms
 * which client each logout ended.
 */
package com.galdarex.granite.sdk.service.commandexecution;

import static org.junit.Assert.*;

import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.session.PlatformAccess;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.localization.GraniteSDKServiceMsg;
import com.galdarex.granite.sdk.service.EjbGraniteServiceFactory;
import com.galdarex.granite.sdk.service.SdkTestServer;
import com.galdarex.granite.sdk.service.commandexecution.command.CommandExecutionService_ExecuteCommand;
import com.galdarex.granite.sdk.service.core.AuthenticationServiceCommandDelegate;
import com.galdarex.granite.sdk.service.core.AuthenticationServiceCommandDispatcher;
import com.galdarex.granite.sdk.service.core.AuthenticationServiceImpl;
import com.galdarex.granite.sdk.service.core.command.AuthenticationService_LoginWithGraniteCredentials;
import com.galdarex.granite.sdk.service.core.command.AuthenticationService_LoginWithGraniteCredentialsResponse;
import com.galdarex.granite.sdk.service.core.command.AuthenticationService_Logout;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_Count;
import com.galdarex.granite.sdk.session.GraniteSession;
import com.galdarex.granite.sdk.session.RequestContext;
import org.junit.Test;

/** CommandExecutionService: a command runs the operation of its service and its response comes back. */
public class CommandExecutionTest {

    @Test
    public void aCommandRunsItsServicesOperationInTheServer() throws Exception {
        EjbGraniteServiceFactory factory = new EjbGraniteServiceFactory(SdkTestServer.context());
        GraniteSession session = factory.loginWithGraniteCredentials(SdkTestServer.credentials("platformadmin"));

        AuthenticationService_LoginWithGraniteCredentials login = new AuthenticationService_LoginWithGraniteCredentials();
        login.setCredentials(SdkTestServer.credentials("platformadmin"));
        // The login command returns its response object, whose getReturn holds a new session with
        // its own platform client, distinct from the factory's.
        GraniteSession second = ((AuthenticationService_LoginWithGraniteCredentialsResponse) factory
                .getService(CommandExecutionService.class).executeCommand(login)).getReturn();
        assertEquals("platformadmin", second.getUserName());
        // A distinct client id shows the command opened a second platform client rather than
        // reusing the first.
        assertNotEquals(session.getUserSession().getClientId(), second.getUserSession().getClientId());

        // the command runs with the session of the factory that sends it
        new EjbGraniteServiceFactory(SdkTestServer.context(), second).getService(CommandExecutionService.class)
                .executeCommand(new AuthenticationService_Logout());
        // The logout command sent with the second session ended only that client; the factory's
        // first session stays valid.
        try (DsReference ds = Configuration.getPlatformDataSource()) {
            assertFalse(PlatformAccess.checkClientState(ds, second.getUserSession()));
            assertTrue(PlatformAccess.checkClientState(ds, session.getUserSession()));
        }

        // a command of a service that has no dispatcher
        try {
            // This command belongs to the execution service itself, which has no dispatcher, so it
            // fails with COULD_NOT_DISPATCH_COMMAND_KEY.
            factory.getService(CommandExecutionService.class).executeCommand(new CommandExecutionService_ExecuteCommand());
            fail("CommandExecutionService has no command dispatcher");
        } catch (GraniteException e) {
            assertEquals(GraniteSDKServiceMsg.COULD_NOT_DISPATCH_COMMAND_KEY, e.getMessageCode());
        }
        // Logging out ends the first session, which is still open.
        factory.logout();
    }

    @Test
    public void aCommandDelegateRunsItsCommandsThroughTheExecutionService() throws Exception {
        // The call only boots the server; the delegate is built without the returned context.
        SdkTestServer.context();
        AuthenticationServiceCommandDelegate delegate = new AuthenticationServiceCommandDelegate();
        // Login through the delegate needs no request context, since the credentials are its
        // argument.
        GraniteSession session = delegate.loginWithGraniteCredentials(SdkTestServer.credentials("platformadmin"));
        assertEquals("platformadmin", session.getUserSession().getActiveUserName());
        // Logout takes its session from the request context, so the context is set up around the
        // call and torn down in finally even if logout throws.
        RequestContext.setUp(session, null);
        try {
            delegate.logout();
        } finally {
            RequestContext.tearDown();
        }
        try (DsReference ds = Configuration.getPlatformDataSource()) {
            assertFalse(PlatformAccess.checkClientState(ds, session.getUserSession()));
        }
    }

    @Test
    public void aDispatcherRefusesAnotherServicesCommand() throws Exception {
        try {
            // A ManagedObjectService command handed to the authentication dispatcher is refused
            // with COULD_NOT_DISPATCH_COMMAND_KEY.
            new AuthenticationServiceCommandDispatcher(new AuthenticationServiceImpl()).executeCommand(new ManagedObjectService_Count());
            fail("not an AuthenticationService command");
        } catch (GraniteException e) {
            assertEquals(GraniteSDKServiceMsg.COULD_NOT_DISPATCH_COMMAND_KEY, e.getMessageCode());
        }
    }
}
