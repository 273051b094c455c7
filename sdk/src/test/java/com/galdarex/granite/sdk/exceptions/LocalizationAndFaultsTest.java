/*
 * Checks that the SDK's localized messages format their arguments and that a GraniteException
 * turns its cause chain into a stack of faults. It also checks that the converter, the REST mapper
 * and the JUnit rule read those faults. lockFailure builds the shared case: a lock message
 * wrapping a PlatformException with code "54" that is not UI-presentable. The
 * ExpectedGraniteException rule field checks each test's thrown exception, taking expected codes
 * from code or expected texts from the @GraniteExceptionMsg annotation. assertRuleFails drives a
 * separate rule directly to show that it rejects a wrong exception or none.
 */
package com.galdarex.granite.sdk.exceptions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.sdk.localization.GraniteSDKLockServiceMsg;
import com.galdarex.granite.sdk.localization.GraniteSDKServiceMsg;
import com.galdarex.granite.sdk.localization.ValidationMsg;
import com.galdarex.granite.sdk.validation.plugin.ValidationScriptFault;

import java.io.IOException;

import javax.ws.rs.core.Response;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/** The SDK's messages (from its bundles) and faults: GraniteException, GraniteFaultBuilder, GraniteExceptionConverter, ExpectedGraniteException. */
public class LocalizationAndFaultsTest {

    /**
     * JUnit needs a public rule field; none() expects nothing, so tests that throw nothing still
     * pass.
     */
    @Rule
    public ExpectedGraniteException thrown = ExpectedGraniteException.none();

    private static GraniteException lockFailure() {
        PlatformException busy = new PlatformException("Object is locked by platformadmin", "54");
        // Only the cause is marked not presentable; the test below still expects the outer fault
        // to be presentable, so the flag is kept per fault.
        busy.setUiPresentable(false);
        return new GraniteException(GraniteSDKLockServiceMsg.LOCK_BY_KEY_FAILED("WidgetKey 7"), busy);
    }

    @Test
    public void messagesAndFaultsOfAnSdkFailure() throws Exception {
        LocalizedMessage message = GraniteSDKLockServiceMsg.BREAK_LOCK_BY_KEY_FAILED("WidgetKey 7");
        assertEquals(GraniteSDKLockServiceMsg.BREAK_LOCK_BY_KEY_FAILED_KEY, message.getMessageKey());
        assertEquals("Could not break the lock of WidgetKey 7", message.getFormattedValue());

        GraniteException e = lockFailure();
        assertEquals(GraniteSDKLockServiceMsg.LOCK_BY_KEY_FAILED_KEY, e.getMessageCode());
        assertEquals("Could not lock WidgetKey 7", e.getMessageText());
        GraniteFault[] faults = e.buildFaultStack().getFaults();
        // The outer GraniteException comes first, then its PlatformException cause, which carries
        // its own class name, code and text.
        assertEquals(2, faults.length);
        assertTrue(faults[0].getUiPresentable());
        assertEquals(PlatformException.class.getName(), faults[1].getExceptionClassName());
        assertEquals("54", faults[1].getMessageCode());
        assertEquals("Object is locked by platformadmin", faults[1].getMessageText());

        // a plain exception: the converter starts at the cause of a wrapper
        GraniteException converted = GraniteExceptionConverter.convertException(new RuntimeException("wrapper", new IOException("disk full")));
        assertEquals(IOException.class.getName(), converted.getFault().getExceptionClassName());
        assertEquals("disk full", converted.getMessageText());
        assertNull(converted.getMessageCode());
        // An exception that is already a GraniteException converts to one equal to itself.
        assertEquals(converted, GraniteExceptionConverter.convertException(converted));

        // Codes are listed in fault order, outer first; the rule checks them against the exception
        // thrown next.
        thrown.expectGraniteExceptionWithMessageCodes(new String[] { GraniteSDKLockServiceMsg.LOCK_BY_KEY_FAILED_KEY, "54" });
        throw e;
    }

    @Test
    @GraniteExceptionMsg(messages = { "Could not lock WidgetKey 7", "Object is locked by platformadmin" })
    public void theRuleReadsTheExpectedMessagesFromTheAnnotation() throws Exception {
        // The annotation lists the texts of both faults, outer then cause, and no expectation is
        // set in code.
        throw lockFailure();
    }

    @Test
    public void theRestResponseOfAFailure() {
        Response response = new GraniteExceptionMapper().toResponse(lockFailure());
        // The failure maps to status 400, and the entity is the fault stack whose first fault
        // holds the outer message.
        assertEquals(400, response.getStatus());
        assertEquals("Could not lock WidgetKey 7", ((GraniteFaultStack) response.getEntity()).getFaults()[0].getMessageText());
    }

    @Test
    public void aMissingMessageCode() throws Throwable {
        // the text comes from the SDK's graniteSDKValidationMsg bundle
        assertEquals("Validation failed.", ValidationMsg.VALIDATION_FAULT().getFormattedValue());

        // an exception without the expected code, or none at all, fails the rule
        ExpectedGraniteException rule = ExpectedGraniteException.none();
        rule.expectGraniteExceptionWithMessageCodes(new String[] { GraniteSDKLockServiceMsg.UNLOCK_FAILED_KEY });
        // A GraniteException built from plain text has no message code, so the expected code is
        // missing.
        assertRuleFails(rule, new GraniteException("no code"));
        // A null argument makes the statement finish without throwing, which must also fail a rule
        // that expects an exception.
        assertRuleFails(rule, null);
    }

    @Test
    public void theValidationScriptFaultsText() {
        // Even with a null argument, the fault's text is the same bundle text as
        // ValidationMsg.VALIDATION_FAULT.
        assertEquals("Validation failed.", new ValidationScriptFault(null).getMessageText());
    }

    /**
     * Wraps a statement that throws toThrow (or nothing when it is null) in the rule with an empty
     * description and passes only if the rule raises an AssertionError.
     */
    private static void assertRuleFails(ExpectedGraniteException rule, final Exception toThrow) throws Throwable {
        Statement statement = rule.apply(new Statement() {
            @Override
            public void evaluate() throws Throwable {
                if (toThrow != null) {
                    throw toThrow;
                }
            }
        }, Description.EMPTY);
        try {
            statement.evaluate();
        } catch (AssertionError expected) {
            return;
        }
        // Reached only when the rule let the statement finish, meaning it accepted the exception.
        fail("the rule accepted " + toThrow);
    }
}
