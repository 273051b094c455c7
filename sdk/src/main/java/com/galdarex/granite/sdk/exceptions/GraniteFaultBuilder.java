/*
 * Converts any Throwable into a GraniteFault by recording its class name and, through reflection,
 * a code and a text read from public no-argument getters with known names. buildFault drives the
 * work and calls tryGetErrorCode and tryGetErrorText, which both locate getters through
 * tryGetGetter. Each of them turns a reflective failure into a null field plus a stack trace on
 * standard error. Severity is set only for a ValidationException, and the UI flag only for an
 * IPlatformException.
 */
package com.galdarex.granite.sdk.exceptions;

import com.granite.middle.exceptions.ValidationException;
import com.granite.middle.transport.ErrorListItem;
import com.galdarex.granite.platform.exceptions.IPlatformException;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class GraniteFaultBuilder {
	/**
	 * Any of these names may match; if a class exposes several, the one picked depends on the
	 * order of Class.getMethods, which is unspecified.
	 */
	private static final Set<String> errorCodeGetterNames = new HashSet<String>(Arrays.asList("getErrorCode", "getErrorId", "getCode"));

	private static final Set<String> errorTextGetterNames = new HashSet<String>(Arrays.asList("getErrorString", "getText"));

	/**
	 * t must not be null, since its class is read at once; a fault object is always returned.
	 */
	public static GraniteFault buildFault(final Throwable t) {
		GraniteFault result = new GraniteFault();

		result.setExceptionClassName(t.getClass().getName());

		result.setMessageCode(tryGetErrorCode(t));
		result.setMessageText(tryGetErrorText(t));

		// Validation exceptions: warning unless any item has severity 0
		if (t instanceof ValidationException) {
			// An empty item list keeps WARNING; severities 2, 0, 1 switch it to ERROR at the
			// second item and stop the loop.
			result.setSeverity(GraniteFault.Severity.WARNING);

			ValidationException ve = (ValidationException) t;
			ErrorListItem[] errors = ve.getErrorItems();
			for (ErrorListItem error : errors) {
				if (error.getSeverity() == 0) {
					result.setSeverity(GraniteFault.Severity.ERROR);
					break;
				}
			}
		}

		// platform exceptions
		if (t instanceof IPlatformException) {
			result.setUiPresentable(((IPlatformException) t).getUiPresentable());
		}

		return result;
	}

	private static String tryGetErrorCode(final Throwable t) {
		try {
			Method errorCodeGetter = tryGetGetter(t.getClass(), errorCodeGetterNames);

			if (errorCodeGetter == null) {
				return null;
			}

			// Operation preconditions satisfied, proceed.
			Object errorCode = errorCodeGetter.invoke(t);

			if (errorCode == null) {
				return null;
			}

			// Only numeric zero is dropped: Integer 0 gives null and Long 42 gives "42", while the
			// String "0" stays "0"; Double 0.5 also gives null because longValue truncates it to
			// 0.
			boolean isErrorCodeZero = errorCode instanceof Number && ((Number) errorCode).longValue() == 0;
			if (isErrorCodeZero) {
				return null;
			}

			return String.valueOf(errorCode);
		} catch (Exception e) {
			System.err.println("Could not extract error code from " + t.getClass() + " due to: ");
			e.printStackTrace();
			return null;
		}
	}

	private static String tryGetErrorText(final Throwable t) {
		try {
			Method errorTextGetter = tryGetGetter(t.getClass(), errorTextGetterNames);

			if (errorTextGetter != null) {
				Object errorText = errorTextGetter.invoke(t);
				if (errorText != null) {
					return errorText.toString();
				}
			}

			// Falls back to the standard message when there is no custom text getter or it
			// returned null.
			String messageText = t.getMessage();
			if (messageText != null) {
				return messageText;
			}

			// There is no custom 'code' or 'message' getter and the 'regular' (Throwable.getMessage()) getter returned
			// null. Try to build something useful.
			String stringText = t.toString();
			// With a null message, Throwable.toString yields just the class name, so this branch
			// is taken only when toString or getLocalizedMessage is overridden.
			if (!t.getClass().getName().equals(stringText)) {
				return stringText;
			}

			// Nothing beyond the class name is available
			return null;
		} catch (Exception e) {
			System.err.println("Could not extract error text from " + t.getClass() + " due to: ");
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * getMethods lists public methods, inherited ones included, so a matching getter declared on a
	 * superclass also counts; returns the first hit or null.
	 */
	private static Method tryGetGetter(Class<? extends Throwable> clazz, Set<String> getterNames) {
		// with public getters requirement
		for (Method method : clazz.getMethods()) {
			if (getterNames.contains(method.getName()) && method.getParameterTypes().length == 0) {
				// Lets invoke succeed when the public getter is declared on a class that is not
				// itself public.
				method.setAccessible(true);

				return method;
			}
		}

		return null;
	}
}
