package com.galdarex.granite.platform.exceptions;

import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformGeneral;
import com.galdarex.granite.platform.request.PlatformRequestContext;
import com.galdarex.granite.platform.session.UserSession;

import java.sql.SQLException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * the InternalExceptionFactory is used by the platform layer to create
 * PlatformException's that are used internally by the platform layer.
 * Injecting messages, formatting time strings, etc.
 *
 *
 */

public class InternalExceptionFactory {

    /**
     * Static helpers only; not instantiable.
     */
    private InternalExceptionFactory() {
    }

    /**
     * helper method to turn a long representation of time to a
     * localized time string.
     * @param localeName the name of the locale
     * @param when the long time
     * @return the formatted time string
     */
    public static String localizeTime (String localeName, long when) {
        // makeLocale returns null when no installed locale matches (or the name is null); the
        // request's locale, as the messages take it, is used then.
        Locale locale = makeLocale (localeName);
        Date date = new Date (when);
        // MEDIUM style for both date and time; the layout follows the locale.
        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,
                (locale != null) ? locale : PlatformRequestContext.getLocale());
        return dateFormat.format(date);
    }

    public static Locale makeLocale (String name) {
        String language = null;
        String country = "";
        String variant = null;
        // Splits names like "en_US" into up to three parts; further parts are ignored. Empty parts
        // are skipped, so "en__X" gives country "X". A null name counts as empty.
        StringTokenizer tokens = new StringTokenizer ((name != null) ? name : "", "_");
        if (tokens.hasMoreTokens()) {
            language = tokens.nextToken();
            if (tokens.hasMoreTokens()) {
                country = tokens.nextToken();
                if (tokens.hasMoreTokens()) {
                    variant = tokens.nextToken();
                }
            }
        }

        Locale[] locales = Locale.getAvailableLocales();
        for (Locale locale : locales) {
            // Case-sensitive match. A name with only a language matches only a locale whose
            // country is empty. Without a variant, the first locale with that language and
            // country wins.
            if ((locale.getLanguage().equals(language)) &&
                (locale.getCountry().equals(country)) &&
                ((variant == null) || (locale.getVariant().equals(variant)))) {
                return locale;
            }
        }
        // No match gives null, not a default locale.
        return null;
    }

    /**
     * helper method for format an SQL Exception for the default
     * locale.
     * @param methodName the methodName where the exception occurred
     * @param sqlException the actual SQL Exception
     * @return an instance of PlatformException which wraps the SQLException
     */
    public static PlatformException sqlError (String methodName, SQLException sqlException) {
        LocalizedMessage lm = PlatformGeneral.SQL_EXCEPTION("default", methodName);
        return new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), sqlException);
    }

    /**
     * helper method for format an SQL Exception for the user's
     * specific locale.
     * @param userSession the session whose locale is used
     * @param methodName the methodName where the exception occurred
     * @param sqlException the actual SQL Exception
     * @return an instance of PlatformException which wraps the SQLException
     */
    public static PlatformException sqlError (UserSession userSession, String methodName, SQLException sqlException) {
        // The session's locale name picks the message language.
        LocalizedMessage lm = PlatformGeneral.SQL_EXCEPTION(getUserLocale(userSession), methodName);
        return new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), sqlException);
    }

    /**
     * A missing session falls back to "en_US"; otherwise the session's value is returned
     * unchanged, even if null.
     */
    public static String getUserLocale(UserSession userSession){
        if (userSession == null) {
            return "en_US";
        }
        else {
            return userSession.getLocale();
        }
    }
}
