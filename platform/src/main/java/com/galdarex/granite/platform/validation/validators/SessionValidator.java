package com.galdarex.granite.platform.validation.validators;

import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformAuthorization;
import com.galdarex.granite.platform.localization.PlatformValidation;
import com.galdarex.granite.platform.session.UserSession;

import java.util.Locale;

/**
 * This class validates the user session. It provides validation for generic
 * platform items stored in the user session. Depending on what the applications
 * using the session may care about, various items can be verified as being
 * in place.
 */
public class SessionValidator
{
	/**
	 * Validates the user session. The objects in the user session that
	 * should be verified are specified in the passed in flags.
	 */
	public static void validateSession(
		UserSession userSession,
		boolean     validatePlatformContext,
		boolean     validateApplicationContext,
		boolean     validateApplicationDatasource)
		throws PlatformException
	{
		// A session must always be provided.
		if ( userSession == null )
		{
			// No session exists to supply a locale, so the message is built for the JVM default
			// locale.
			LocalizedMessage lm = PlatformValidation.USER_SESSION_NOT_PROVIDED(Locale.getDefault().toString());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}
		
		// Verify the picking of the platform database, if it is desired.
		if ( validatePlatformContext && userSession.getPlatformContext() == null )
		{
			LocalizedMessage lm = PlatformValidation.NO_PLATFORM_CONTEXT(Locale.getDefault().toString());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}
		// This relies on the check above having thrown when the flag is set and the context is
		// null; reordering them would turn a missing context into a NullPointerException.
		if ( validatePlatformContext && userSession.getPlatformContext().getDsReference() == null )
		{
			LocalizedMessage lm = PlatformValidation.NO_PLATFORM_DATASOURCE(Locale.getDefault().toString());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}
		
		//  If we need the application data source, we must be in an application context
		if ( validateApplicationDatasource )
		{			
			// Forcing this flag makes the active-context check below run first, so the data source
			// check never dereferences a null active context.
			validateApplicationContext = true;
		}
		
		// Verify the picking of the application, if it is desired.		
		if ( validateApplicationContext && userSession.getActiveContext() == null )
		{
			LocalizedMessage lm = PlatformAuthorization.NO_APPLICATION_CONTEXT(Locale.getDefault().toString());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}
		
		// Verify the picking of the application database, if it is desired.
		if ( validateApplicationDatasource && userSession.getActiveContext().getDsReference() == null )
		{
			LocalizedMessage lm = PlatformValidation.NO_APPLICATION_DATASOURCE(Locale.getDefault().toString());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}

		return;
	}
}
