/*
 * Validates data objects and plain objects before insert, update, delete or "simple" use, and
 * collects the problems as ErrorItems in a ValidationException that the caller supplies. Each
 * public entry point first rejects missing arguments with a fatal PlatformException. It then runs
 * the generic checks: application context, object lock, primary-key and unique-index count
 * queries, and per-field constraints built from DAO metadata merged with stored constraints. Only
 * when those leave no fatal error does it call the optional custom validator. The array overloads
 * pair each object with the ValidationException at the same index, and the lock checks share one
 * Locks bean created when the class loads.
 */
package com.galdarex.granite.platform.validation;

import com.galdarex.granite.platform.common.PlatformReferenceItem;
import com.galdarex.granite.platform.dto.ObjectLocksDTO;
import com.galdarex.granite.platform.dto.ObjectRegistryDTO;
import com.galdarex.granite.platform.dto.ValidationConstraintDTO;
import com.galdarex.granite.platform.ejb.Locks;
import com.galdarex.granite.platform.exceptions.ErrorItem;
import com.galdarex.granite.platform.exceptions.InternalExceptionFactory;
import com.galdarex.granite.platform.exceptions.LocatorException;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.exceptions.ValidationException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformAuthorization;
import com.galdarex.granite.platform.localization.PlatformLocks;
import com.galdarex.granite.platform.localization.PlatformValidation;
import com.galdarex.granite.platform.persistence.dao.DAO;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.Lockable;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;
import com.galdarex.granite.platform.persistence.metadata.KeyMetadata;
import com.galdarex.granite.platform.registration.RegistrationServerCache;
import com.galdarex.granite.platform.session.Context;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.Constants;
import com.galdarex.granite.platform.util.LoggerFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ejb.CreateException;

/**
 * Stateless static helper. Every method reports problems by appending ErrorItems to a list or
 * ValidationException it is given, and throws only for missing arguments or infrastructure
 * failures.
 */
public class ValidationTools {

	private static final LoggerFactory.Logger log = LoggerFactory
			.getLogger(ValidationTools.class);

	private static boolean inServer = false;
	
	/**
	 * Shared by every validateLock call. It is created once in the static block below and stays
	 * null if creation failed.
	 */
	private static Locks locksBean = null;
	static {
		// A failed bean creation is only logged, so class loading continues. Any later lock lookup
		// then fails inside validateLock's catch and is reported as "not locked".
		try {
			locksBean = PlatformReferenceItem.getInstance().getLocksHome().create();
		} catch (CreateException ce) {
			log.error("Caught an CreateException trying to get a LocksEJB instance.", ce);
		} catch (RemoteException re) {
			log.error("Caught an RemoteException trying to get a LocksEJB instance.", re);
		} catch (LocatorException e) {
			log.error("Caught a LocatorException trying to get a LocksEJB instance.", e);
		}
	}
	
	/**
	 * Insert path: the generic checks run in INSERT mode with no lock check, then the optional
	 * validator runs. Results are added to ve rather than thrown, so the caller must inspect ve
	 * afterwards.
	 */
	public static void validateInsert(UserSession userSession,
			LongKey applicationId, ValidatableDTO dto, DAO dao,
			DTOValidator validator, ValidationException ve)
			throws PlatformException, SQLException {

		// The session's locale cannot be used because there is no session, so the JVM default
		// locale formats this message.
		if (userSession == null) {
			LocalizedMessage lm = PlatformValidation
					.USER_SESSION_NOT_PROVIDED(Locale.getDefault().toString());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}

		if (applicationId == null) {
			LocalizedMessage lm = PlatformValidation
					.APPLICATION_ID_NOT_PROVIDED(userSession.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}

		if (dto == null) {
			LocalizedMessage lm = PlatformValidation
					.VALIDATABLE_NOT_PROVIDED(userSession.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}

		if (dao == null) {
			LocalizedMessage lm = PlatformValidation
					.DAO_NOT_PROVIDED(userSession.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}

		if (ve == null) {
			LocalizedMessage lm = PlatformValidation
					.VALIDATION_EXCEPTION_NOT_PROVIDED(userSession.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}

		// The two-argument-mode overload passes validateLocks=false, so inserts never consult the
		// lock bean.
		ve.addErrorItems(genericValidation(userSession, applicationId, dto,
				dao, ValidationMode.INSERT));

		// A fatal generic error, such as a missing application context, skips the custom
		// validator, which could otherwise run against an unusable context.
		if (ve.hasFatalError()) {
			return;
		}

		// The validator is optional. A null list from it means "no errors" and is not added.
		if (validator != null) {
			try {
				ArrayList<ErrorItem> errors = validator.validateInsert(
						userSession, dto);
				if (errors != null) {
					ve.addErrorItems(errors);
				}
			} catch (PlatformException pe) {
				throw pe;
			} catch (SQLException se) {
				// Unlike the other entry points, an SQLException from the validator is converted
				// through InternalExceptionFactory.sqlError here instead of being rethrown
				// unchanged.
				throw InternalExceptionFactory.sqlError(userSession,
						"ValidationTools.insertApplicationPermission", se);
			} catch (Exception e) {
				// Any other exception from the validator is passed on to the caller.
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Batch form: each element is validated independently by the single-object overload. Errors
	 * for dtos[i] go into ves[i], and processing of the remaining elements goes on regardless of
	 * earlier errors.
	 */
	public static void validateInsert(UserSession userSession,
			LongKey applicationId, ValidatableDTO[] dtos, DAO dao,
			DTOValidator validator, ValidationException[] ves)
			throws PlatformException, SQLException {
		if (dtos == null) {
			LocalizedMessage lm = PlatformValidation
					.VALIDATABLES_NOT_PROVIDED(userSession.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}

		if (ves == null) {
			LocalizedMessage lm = PlatformValidation
					.VALIDATION_EXCEPTIONS_NOT_PROVIDED(userSession.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}

		// Equal lengths guarantee that ves[index++] below stays in bounds. For example, 3 DTOs
		// with 2 exceptions is rejected before any validation.
		if (dtos.length != ves.length) {
			LocalizedMessage lm = PlatformValidation
					.VALIDATION_TOOLS_ARRAY_LENGTHS_DONT_MATCH(userSession
							.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}

		// index advances in step with the for-each, so the second DTO is paired with ves[1].
		int index = 0;
		for (ValidatableDTO dto : dtos) {
			validateInsert(userSession, applicationId, dto, dao, validator,
					ves[index++]);
		}
	}

	/**
	 * Update path. When validateLocks is true, the generic checks first require that this
	 * session's client holds the object's lock, and they stop at a fatal lock error before any
	 * key, uniqueness or field checks.
	 */
	public static void validateUpdate(UserSession userSession,
			LongKey applicationId, ValidatableDTO dto, DAO dao,
			boolean validateLocks, DTOValidator validator, ValidationException ve)
			throws PlatformException, SQLException {

		if (userSession == null) {
			LocalizedMessage lm = PlatformValidation
					.USER_SESSION_NOT_PROVIDED(Locale.getDefault().toString());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}

		if (applicationId == null) {
			LocalizedMessage lm = PlatformValidation
					.APPLICATION_ID_NOT_PROVIDED(userSession.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}

		if (dto == null) {
			LocalizedMessage lm = PlatformValidation
					.VALIDATABLE_NOT_PROVIDED(userSession.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}

		if (dao == null) {
			LocalizedMessage lm = PlatformValidation
					.DAO_NOT_PROVIDED(userSession.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}

		if (ve == null) {
			LocalizedMessage lm = PlatformValidation
					.VALIDATION_EXCEPTION_NOT_PROVIDED(userSession.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}

		// In UPDATE mode most field checks apply only to dirty fields, so unchanged values are not
		// revalidated.
		ve.addErrorItems(genericValidation(userSession, applicationId, dto,
				dao, validateLocks, ValidationMode.UPDATE));

		if (ve.hasFatalError()) {
			return;
		}

		if (validator != null) {
			try {
				ArrayList<ErrorItem> errors = validator.validateUpdate(
						userSession, dto);
				if (errors != null) {
					ve.addErrorItems(errors);
				}
			} catch (PlatformException pe) {
				throw pe;
			} catch (SQLException se) {
				// SQLException and PlatformException propagate unchanged. Any other checked or
				// unchecked exception is wrapped in a RuntimeException.
				throw se;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Batch update: same pairing rule as the batch insert, with validateLocks applied to every
	 * element.
	 */
	public static void validateUpdate(UserSession userSession,
			LongKey applicationId, ValidatableDTO[] dtos, DAO dao,
			boolean validateLocks, DTOValidator validator, ValidationException[] ves)
			throws PlatformException, SQLException {
		if (dtos == null) {
			LocalizedMessage lm = PlatformValidation
					.VALIDATABLES_NOT_PROVIDED(userSession.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}

		if (ves == null) {
			LocalizedMessage lm = PlatformValidation
					.VALIDATION_EXCEPTIONS_NOT_PROVIDED(userSession.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}

		if (dtos.length != ves.length) {
			LocalizedMessage lm = PlatformValidation
					.VALIDATION_TOOLS_ARRAY_LENGTHS_DONT_MATCH(userSession
							.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}

		int index = 0;
		for (ValidatableDTO dto : dtos) {
			validateUpdate(userSession, applicationId, dto, dao, validateLocks, 
					validator, ves[index++]);
		}
	}

	/**
	 * Delete path. In DELETE mode the generic checks cover only the application context and, if
	 * validateLocks is true, the lock. No key, uniqueness or field constraints are checked before
	 * the custom validator.
	 */
	public static void validateDelete(UserSession userSession,
			LongKey applicationId, ValidatableDTO dto, DAO dao,
			boolean validateLocks, DTOValidator validator, ValidationException ve)
			throws PlatformException, SQLException {

		if (userSession == null) {
			LocalizedMessage lm = PlatformValidation
					.USER_SESSION_NOT_PROVIDED(Locale.getDefault().toString());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}

		if (applicationId == null) {
			LocalizedMessage lm = PlatformValidation
					.APPLICATION_ID_NOT_PROVIDED(userSession.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}

		if (dto == null) {
			LocalizedMessage lm = PlatformValidation
					.VALIDATABLE_NOT_PROVIDED(userSession.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}

		if (dao == null) {
			LocalizedMessage lm = PlatformValidation
					.DAO_NOT_PROVIDED(userSession.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}

		if (ve == null) {
			LocalizedMessage lm = PlatformValidation
					.VALIDATION_EXCEPTION_NOT_PROVIDED(userSession.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}

		// The errors returned here for DELETE come only from the context and lock checks.
		ve.addErrorItems(genericValidation(userSession, applicationId, dto,
				dao, validateLocks, ValidationMode.DELETE));

		if (ve.hasFatalError()) {
			return;
		}

		if (validator != null) {
			try {
				ArrayList<ErrorItem> errors = validator.validateDelete(
						userSession, dto);
				if (errors != null) {
					ve.addErrorItems(errors);
				}
			} catch (PlatformException pe) {
				throw pe;
			} catch (SQLException se) {
				throw se;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Batch delete: ves[i] receives the errors for dtos[i], and mismatched lengths are rejected
	 * first.
	 */
	public static void validateDelete(UserSession userSession,
			LongKey applicationId, ValidatableDTO[] dtos, DAO dao,
			boolean validateLocks, DTOValidator validator, ValidationException[] ves)
			throws PlatformException, SQLException {
		if (dtos == null) {
			LocalizedMessage lm = PlatformValidation
					.VALIDATABLES_NOT_PROVIDED(userSession.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}

		if (ves == null) {
			LocalizedMessage lm = PlatformValidation
					.VALIDATION_EXCEPTIONS_NOT_PROVIDED(userSession.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}

		if (dtos.length != ves.length) {
			LocalizedMessage lm = PlatformValidation
					.VALIDATION_TOOLS_ARRAY_LENGTHS_DONT_MATCH(userSession
							.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}

		int index = 0;
		for (ValidatableDTO dto : dtos) {
			validateDelete(userSession, applicationId, dto, dao, validateLocks, 
					validator, ves[index++]);
		}
	}

	/**
	 * SIMPLE mode skips the primary-key and unique-index queries, because both return early for
	 * modes other than INSERT and UPDATE. It still treats every null required field as an error,
	 * whether or not the field is dirty.
	 */
	public static void validateSimple(UserSession userSession,
			LongKey applicationId, ValidatableDTO dto, DAO dao,
			DTOValidator validator, ValidationException ve)
			throws PlatformException, SQLException {

		if (userSession == null) {
			LocalizedMessage lm = PlatformValidation
					.USER_SESSION_NOT_PROVIDED(Locale.getDefault().toString());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}

		if (applicationId == null) {
			LocalizedMessage lm = PlatformValidation
					.APPLICATION_ID_NOT_PROVIDED(userSession.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}

		if (dto == null) {
			LocalizedMessage lm = PlatformValidation
					.VALIDATABLE_NOT_PROVIDED(userSession.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}

		if (dao == null) {
			LocalizedMessage lm = PlatformValidation
					.DAO_NOT_PROVIDED(userSession.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}

		if (ve == null) {
			LocalizedMessage lm = PlatformValidation
					.VALIDATION_EXCEPTION_NOT_PROVIDED(userSession.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}

		// No lock check: this overload forces validateLocks=false.
		ve.addErrorItems(genericValidation(userSession, applicationId, dto,
				dao, ValidationMode.SIMPLE));

		if (ve.hasFatalError()) {
			return;
		}

		if (validator != null) {
			try {
				ArrayList<ErrorItem> errors = validator.validateSimple(
						userSession, dto);
				if (errors != null) {
					ve.addErrorItems(errors);
				}
			} catch (PlatformException pe) {
				throw pe;
			} catch (SQLException se) {
				throw se;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Batch simple validation of DTOs, element i paired with ves[i].
	 */
	public static void validateSimple(UserSession userSession,
			LongKey applicationId, ValidatableDTO[] dtos, DAO dao,
			DTOValidator validator, ValidationException[] ves)
			throws PlatformException, SQLException {
		if (dtos == null) {
			LocalizedMessage lm = PlatformValidation
					.VALIDATABLES_NOT_PROVIDED(userSession.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}

		if (ves == null) {
			LocalizedMessage lm = PlatformValidation
					.VALIDATION_EXCEPTIONS_NOT_PROVIDED(userSession.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}

		if (dtos.length != ves.length) {
			LocalizedMessage lm = PlatformValidation
					.VALIDATION_TOOLS_ARRAY_LENGTHS_DONT_MATCH(userSession
							.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}

		int index = 0;
		for (ValidatableDTO dto : dtos) {
			validateSimple(userSession, applicationId, dto, dao, validator,
					ves[index++]);
		}
	}

	/**
	 * Plain-object variant: no DAO is involved, so there are no key or uniqueness checks. Values
	 * are read through public getters named after each constraint's field.
	 */
	public static void validateSimple(UserSession userSession,
			LongKey applicationId, ValidatablePOJO pojo, POJOValidator validator,
			ValidationException ve) throws PlatformException, SQLException {

		if (userSession == null) {
			LocalizedMessage lm = PlatformValidation
					.USER_SESSION_NOT_PROVIDED(Locale.getDefault().toString());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}

		if (applicationId == null) {
			LocalizedMessage lm = PlatformValidation
					.APPLICATION_ID_NOT_PROVIDED(userSession.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}

		if (pojo == null) {
			LocalizedMessage lm = PlatformValidation
					.VALIDATABLE_NOT_PROVIDED(userSession.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}

		if (ve == null) {
			LocalizedMessage lm = PlatformValidation
					.VALIDATION_EXCEPTION_NOT_PROVIDED(userSession.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}

		// Uses the reflection-based generic check, which knows only the stored constraints for the
		// object's class.
		ve.addErrorItems(genericValidation(userSession, applicationId, pojo));

		if (ve.hasFatalError()) {
			return;
		}

		if (validator != null) {
			try {
				ArrayList<ErrorItem> errors = validator.validateSimple(
						userSession, pojo);
				if (errors != null) {
					ve.addErrorItems(errors);
				}
			} catch (PlatformException pe) {
				throw pe;
			} catch (SQLException se) {
				throw se;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Batch form of the plain-object validation, with index pairing as in the DTO batches.
	 */
	public static void validateSimple(UserSession userSession,
			LongKey applicationId, ValidatablePOJO[] pojos, POJOValidator validator,
			ValidationException[] ves) throws PlatformException, SQLException {
		if (pojos == null) {
			LocalizedMessage lm = PlatformValidation
					.VALIDATABLES_NOT_PROVIDED(userSession.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}

		if (ves == null) {
			LocalizedMessage lm = PlatformValidation
					.VALIDATION_EXCEPTIONS_NOT_PROVIDED(userSession.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}

		if (pojos.length != ves.length) {
			LocalizedMessage lm = PlatformValidation
					.VALIDATION_TOOLS_ARRAY_LENGTHS_DONT_MATCH(userSession
							.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
		}

		int index = 0;
		for (ValidatablePOJO pojo : pojos) {
			validateSimple(userSession, applicationId, pojo, validator,
					ves[index++]);
		}
	}

	/**
	 * Convenience form for modes that never check locks (INSERT and SIMPLE).
	 */
	private static ArrayList<ErrorItem> genericValidation(
			UserSession userSession, LongKey applicationId, ValidatableDTO dto,
			DAO dao, ValidationMode vm) throws PlatformException, SQLException {
		return genericValidation(userSession, applicationId, dto, dao, false, vm); 
	}

	/**
	 * Order matters: context, then lock (UPDATE/DELETE), then key and unique queries, then
	 * per-field constraints. The early returns keep database queries from running when the context
	 * is missing or the lock check fails fatally.
	 */
	private static ArrayList<ErrorItem> genericValidation(
			UserSession userSession, LongKey applicationId, ValidatableDTO dto,
			DAO dao, boolean validateLocks, ValidationMode vm) throws PlatformException,
			SQLException {
		Context context;

		// The core platform key selects the platform context. Any other key looks up the
		// application context by its numeric value.
		if (applicationId.equals(Constants.CORE_PLATFORM_APPLICATION_KEY)) {
			context = userSession.getPlatformContext();
		} else {
			context = userSession.getApplicationContext(applicationId
					.getKeyValue());
		}

		ArrayList<ErrorItem> errors = new ArrayList<ErrorItem>();

		// Without a context there is no data source to query, so a single fatal error is returned
		// at once.
		if (context == null) {
			errors
					.add(new ErrorItem(PlatformAuthorization
							.NO_APPLICATION_CONTEXT(userSession.getLocale()),
							'F'));
			return errors;
		}


		// For UPDATE, a fatal lock error (not locked, or locked by another client) ends validation
		// here.
		if (vm == ValidationMode.UPDATE && validateLocks) {
			validateLock(userSession, applicationId, dto, dao, errors);

			if (hasFatal(errors)) {
				return errors;
			}
		}

		// DELETE never reaches the data-source checks below, whether or not locks are checked.
		if (vm == ValidationMode.DELETE) {
			if (validateLocks) {
				validateLock(userSession, applicationId, dto, dao, errors);
			}
			return errors;
		}

		// Declared outside the try so that the finally block can close it even if a query below
		// throws.
		DsReference dsReference = null;
		try {
			dsReference = context.getDsReference();
			Connection connection = dsReference.getConnection();

			// Both query methods return immediately for SIMPLE mode, so only INSERT and UPDATE
			// issue count queries.
			validatePrimaryKey(connection, dto, dao, vm, userSession.getLocale(),
					errors);
			validateUniqueFields(connection, dto, dao, vm, userSession
					.getLocale(), errors);

			// Constraints are read through the platform context's data source, not the application
			// one opened above. They hold one entry per DAO field, in DAO metadata order.
			List<ValidationTools.Constraint> constraints = getConstraints(
					userSession.getPlatformContext().getDsReference(),
					applicationId, dto, dao);
			for (Constraint constraint : constraints) {
				// fieldNumber comes from the DAO's field metadata, so it indexes the DTO's own
				// field table.
				Field field = ((DTO) dto).getField(constraint.fieldNumber);

				Object value = field.get();

				// Required check: INSERT and SIMPLE flag any null value, while UPDATE flags a null
				// only on a field changed in this update. For example, an update that leaves a
				// required field untouched passes even if its stored value is null.
				if (constraint.required
						&& // If required,
						(vm == ValidationMode.INSERT
								|| vm == ValidationMode.SIMPLE
								||
								// Field that's was changed.
								(vm == ValidationMode.UPDATE && field.isDirty()))
						&& value == null) {
					errors
							.add(new ErrorItem(
									PlatformValidation
											.REQUIRED_FIELD_NOT_PROVIDED(
													userSession.getLocale(),
													constraint.fieldName)));
					// A missing required value skips the read-only and format checks for that
					// field, so one field yields at most one error here.
					continue;
				}

				// Read-only fields may be set on insert. Changing one during an update is an
				// error, but format checks still follow.
				if (constraint.readOnly
						&& vm == ValidationMode.UPDATE
						&& // And is read only
						field.isDirty()) // Change.

				{
					errors
							.add(new ErrorItem(
									PlatformValidation
											.READONLY_FIELD_CHANGED(userSession
													.getLocale(),
													constraint.fieldName)));
				}

				@SuppressWarnings("unchecked")
				Class clazz = field.getValueClass();
				// Dispatch uses exact class equality on the field's declared value class, so any
				// other type, including subclasses, reaches the debug-only branch and is not
				// checked.
				if (clazz == Blob.class || clazz == Boolean.class) {
					// Not validating blobs and booleans.
				} else if (clazz == String.class) {
					validateStringField(field, constraint, userSession
							.getLocale(), errors);
				} else if (clazz == Float.class) {
					validateNumberField(field, constraint, userSession
							.getLocale(), errors);
				} else if (clazz == Double.class) {
					validateNumberField(field, constraint, userSession
							.getLocale(), errors);
				} else if (clazz == Integer.class) {
					validateNumberField(field, constraint, userSession
							.getLocale(), errors);
				} else if (clazz == Long.class) {
					validateNumberField(field, constraint, userSession
							.getLocale(), errors);
				} else if (clazz == Timestamp.class) {
					// Not validating
				} else if (log.isDebugEnabled()) {
					log
							.debug("Validation constraint encountered for a field of type "
									+ clazz.getName()
									+ ".  Skipped by generic validation.");
				}
			}
		} finally {
			// Releases the application data source whether validation finished or threw.
			if (dsReference != null) {
				dsReference.close();
			}
		}
		return errors;
	}

	/**
	 * Reflection counterpart of the generic DTO check. It resolves the context the same way, then
	 * checks each stored constraint by calling the matching public no-argument getter on the
	 * object.
	 */
	private static ArrayList<ErrorItem> genericValidation(
			UserSession userSession, LongKey applicationId, ValidatablePOJO pojo)
			throws PlatformException, SQLException {
		Context context;

		if (applicationId.equals(Constants.CORE_PLATFORM_APPLICATION_KEY)) {
			context = userSession.getPlatformContext();
		} else {
			context = userSession.getApplicationContext(applicationId
					.getKeyValue());
		}

		ArrayList<ErrorItem> errors = new ArrayList<ErrorItem>();

		if (context == null) {
			errors
					.add(new ErrorItem(PlatformAuthorization
							.NO_APPLICATION_CONTEXT(userSession.getLocale()),
							'F'));
			return errors;
		}

		DsReference dsReference = null;
		try {
			dsReference = context.getDsReference();

			@SuppressWarnings("unchecked")
			Class pojoClass = pojo.getClass();
			String pojoClassName = pojo.getClass().getName();

			// Only constraints stored for the object's class name are checked. With no stored
			// constraints, nothing but the context check applies.
			List<ValidationTools.Constraint> constraints = getConstraints(
					userSession.getPlatformContext().getDsReference(),
					applicationId, pojo);
			for (Constraint constraint : constraints) {

				// The getter name is derived from the first character of the field name, so an
				// empty or null name is skipped.
				if (constraint.fieldName == null
						|| constraint.fieldName.length() == 0) {
					if (log.isDebugEnabled()) {
						log.debug("Empty field name.  Skipping.");
					}
					continue;
				}

				String getMethodName = getGetMethodName(constraint.fieldName);

				Method getMethod = null;
				try {
					// getMethod finds only public methods, including inherited ones. A missing
					// getter is logged and the constraint is skipped.
					getMethod = pojoClass.getMethod(getMethodName,
							(Class[]) null);
				} catch (NoSuchMethodException nsme) {
					log.error("Caught a NoSuchMethodException trying to get method " + getMethodName + 
							" for the " + pojoClassName + " class.");
				}

				if (getMethod == null) {
					if (log.isDebugEnabled()) {
						log.debug("Public method " + getMethodName
								+ " not found.  Skipping.");
					}
					continue;
				}

				Object value = null;
				try {
					// If the getter throws or cannot be accessed, the failure is logged and value
					// stays null. A required field is then reported as not provided.
					value = getMethod.invoke(pojo, (Object[]) null);
				} catch (IllegalAccessException iae) {
					log.error("Caught an IllegalAccessException calling " + getMethodName + "() on a "
						+ pojoClassName + " instance.");
				} catch (InvocationTargetException ite) {
					log.error("Caught an InvocationTargetException calling " + getMethodName + "() on a "
									+ pojoClassName + " instance.");
				}

				// There is no dirty tracking for plain objects, so every null required value is
				// reported.
				if (constraint.required && // If required,
						value == null) {
					errors
							.add(new ErrorItem(
									PlatformValidation
											.REQUIRED_FIELD_NOT_PROVIDED(
													userSession.getLocale(),
													constraint.fieldName)));
					continue;
				}

				if (value != null) {
					@SuppressWarnings("unchecked")
					Class valueClass = value.getClass();
					if (valueClass == Blob.class
							|| valueClass == Boolean.class) {
						// Not validating blobs and booleans.
					} else if (valueClass == String.class) {
						validateString((String) value, constraint, userSession
								.getLocale(), errors);
					} else if (valueClass == Float.class) {
						validateNumber((Number) value, constraint, userSession
								.getLocale(), errors);
					} else if (valueClass == Double.class) {
						validateNumber((Number) value, constraint, userSession
								.getLocale(), errors);
					} else if (valueClass == Integer.class) {
						validateNumber((Number) value, constraint, userSession
								.getLocale(), errors);
					} else if (valueClass == Long.class) {
						validateNumber((Number) value, constraint, userSession
								.getLocale(), errors);
					} else if (valueClass == Timestamp.class) {
						// Not validating
					} else if (log.isDebugEnabled()) {
						log
								.debug("Validation constraint encountered for a field of type "
										+ valueClass.getName()
										+ ".  Skipped by generic validation.");
					}
				}
			}
		} finally {
			if (dsReference != null) {
				dsReference.close();
			}
		}
		return errors;
	}

	/**
	 * Adds fatal errors when a Lockable DTO is not locked by this session's client. Objects that
	 * do not implement Lockable pass silently.
	 */
	private static void validateLock(UserSession userSession, LongKey applicationId, 
			ValidatableDTO dto, DAO dao, ArrayList<ErrorItem> errors)
			throws PlatformException, SQLException {

		// Check to see if the object is locked
		if (!(dto instanceof Lockable)) {
			// No locking
			return;
		}

		Long registryId = null;
		// The lock registry is keyed by registered object id, which is found by matching the DAO's
		// table name against the application's registered objects. The first match wins.
		ObjectRegistryDTO[] objectRegistryDTOs = RegistrationServerCache.getInstance()
				.getRegisteredObjectsForApplication(
						userSession, applicationId);
		String tableName = dao.getTableName();

		if (objectRegistryDTOs != null) {
			for (ObjectRegistryDTO objectRegistryDTO : objectRegistryDTOs) {
				if (tableName.equals(objectRegistryDTO.getTableName())) {
					registryId = objectRegistryDTO.getObjectRegistryId();
					break;
				}
			}
		} 
		// With no registered object for the table, the lock cannot be looked up. This error is
		// added without the 'F' severity argument that the other lock errors pass.
		if (registryId == null) {
			errors
					.add(new ErrorItem(
							PlatformValidation
									.OBJECT_TYPE_DOES_NOT_EXIST_FOR_LOCKING(
											userSession.getLocale(),
											tableName)));
			return;
		}

		ObjectLocksDTO lock = null;
		
		try {
			// Any failure here, including one caused by a missing lock bean, is treated the same
			// as finding no lock.
			lock = locksBean.getLockForObject(userSession, new LongKey(registryId), ((Lockable)dto).getIdForLocking());
		} catch (Exception e) {
			lock = null;
		}
		
		// The lock must exist and belong to this session's client. A lock held by another client
		// yields a fatal error naming its holder and the localized lock time.
		if (lock == null) {
			errors
					.add(new ErrorItem(PlatformLocks
							.OBJECT_NOT_LOCKED(userSession.getLocale()), 'F'));
		} else if (!lock.getClientId().equals(
				userSession.getClientId().toString())) {
			errors
					.add(new ErrorItem(
							PlatformValidation.LOCKED_BY_OTHER(userSession
									.getLocale(), lock.getUserName(),
									InternalExceptionFactory.localizeTime(
											userSession.getLocale(), lock.getTimeStamp().getTime())), 'F'));
		}
	}

	/**
	 * Checks that primary-key values are present, and for INSERT without a sequence-style key, and
	 * for UPDATE, that no other row already has them. It runs only in INSERT and UPDATE mode.
	 */
	private static void validatePrimaryKey(Connection connection,
			ValidatableDTO dto, DAO dao, ValidationMode vm, String locale,
			ArrayList<ErrorItem> errors) throws PlatformException,
			SQLException {

		if (vm != ValidationMode.INSERT && vm != ValidationMode.UPDATE) {
			return;
		}

		KeyMetadata keyMetadata = dao.getKeyMetadata();
		if (keyMetadata == null) {
			return;
		}

		FieldMetadata[] fieldMetadatas = keyMetadata.getFields();
		if (fieldMetadatas == null || fieldMetadatas.length == 0) {
			return;
		}

		// A single optional key field that was not set is treated as generated, so neither
		// presence nor uniqueness is checked.
		if (fieldMetadatas.length == 1
				&& !fieldMetadatas[0].isRequired()) {
			Field field = ((DTO) dto).getField(fieldMetadatas[0].getDtoFieldNo());

			if (!field.isDirty()) {
				return;
			}
		}

		boolean bSequence = false;
		ArrayList<String> fieldNameList = new ArrayList<String>();
		// Collects the names of missing key fields. Any optional key field in a composite key
		// marks the key as sequence-generated for INSERT.
		for (FieldMetadata fieldMetadata : fieldMetadatas) {
			Field field = ((DTO) dto).getField(fieldMetadata.getDtoFieldNo());
			// On insert, a required key field is missing if it was never set or was set to null.
			if (vm == ValidationMode.INSERT) {
				if (!fieldMetadata.isRequired()) {
					bSequence = true;
				} else {
					if (field.isDirty()) {
						if (field.get() == null) {
							fieldNameList
									.add(fieldMetadata.getFieldName());
						}
					} else {
						fieldNameList.add(fieldMetadata.getFieldName());
					}
				}
			} else {
				// On update, only a key field explicitly changed to null counts as missing,
				// because untouched key fields keep their stored values.
				if (field.isDirty() && field.get() == null) {
					fieldNameList.add(fieldMetadata.getFieldName());
				}
			}
		}

		boolean bContinue = true;

		if (fieldNameList.size() == 1) {
			errors
					.add(new ErrorItem(PlatformValidation
							.PK_VALUE_NOT_PROVIDED(locale, fieldNameList.get(0))));
			bContinue = false;
		}

		// Joins the names with ", " and then cuts the last two characters. For example, [id, code]
		// becomes "id, code, " and then "id, code".
		if (fieldNameList.size() > 1) {
			StringBuilder sb = new StringBuilder();
			for (String fieldName : fieldNameList) {
				sb.append(fieldName);
				sb.append(", "); // Wasteful, but...
			}

			String fieldNames = sb.toString();
			fieldNames = fieldNames.substring(0, fieldNames.length() - 2);

			errors.add(new ErrorItem(PlatformValidation
					.PK_VALUES_NOT_PROVIDED(locale, fieldNames)));
			bContinue = false;
		}

		// Missing key values make the uniqueness query pointless, so it is skipped.
		if (!bContinue) {
			return;
		}

		// && binds tighter than ||, so this reads as (INSERT without a generated key) or any
		// UPDATE.
		if (vm == ValidationMode.INSERT && !bSequence
				|| vm == ValidationMode.UPDATE) {

			validateUnique(connection, dto, dao.getTableName(), fieldMetadatas,
					locale, errors);
		}
	}

	/**
	 * Runs a uniqueness count query for each unique index the DAO declares, in INSERT and UPDATE
	 * mode only. Non-unique indexes are ignored.
	 */
	private static void validateUniqueFields(Connection connection,
			ValidatableDTO dto, DAO dao, ValidationMode vm, String locale,
			ArrayList<ErrorItem> errors) throws PlatformException,
			SQLException {

		if (vm != ValidationMode.INSERT && vm != ValidationMode.UPDATE) {
			return;
		}

		KeyMetadata[] indexMetadatas = dao.getIndexMetadata();
		if (indexMetadatas == null || indexMetadatas.length == 0) {
			return;
		}

		for (KeyMetadata indexMetadata : indexMetadatas) {
			if (indexMetadata.isUnique()) {
				FieldMetadata[] fieldMetadatas = indexMetadata.getFields();
				if (fieldMetadatas == null || fieldMetadatas.length == 0) {
					return;
				}

				validateUnique(connection, dto, dao.getTableName(),
						fieldMetadatas, locale, errors);
			}
		}
	}

	/**
	 * Counts existing rows whose key columns equal the DTO's current values and reports a clash
	 * when the count is above zero. Nothing is queried when none of the key's fields is dirty.
	 */
	private static void validateUnique(Connection connection,
			ValidatableDTO dto, String tableName, FieldMetadata[] fieldMetadatas,
			String locale, ArrayList<ErrorItem> errors) throws PlatformException,
			SQLException {

		if (fieldMetadatas == null || fieldMetadatas.length == 0) {
			return;
		}

		// Unchanged key values need no query, so an update that leaves a unique index's fields
		// alone costs no database round trip.
		boolean dirty = false;
		for (FieldMetadata fieldMetadata : fieldMetadatas) {
			Field field = ((DTO) dto).getField(fieldMetadata.getDtoFieldNo());
			if (field.isDirty()) {
				dirty = true;
				break;
			}
		}
		if (!dirty) {
			return;
		}

		boolean bDidOne = false;
		StringBuilder sb = new StringBuilder();
		// Builds a parameterized query. For columns A and B of table T it produces "select
		// count(*) from T where A = ? and B = ?", with the values bound in the same order.
		sb.append("select count(*) from ").append(tableName).append(
				" where ");

		ArrayList<String> fieldNameList = new ArrayList<String>();
		ArrayList<Object> valueList = new ArrayList<Object>();
		for (FieldMetadata fieldMetadata : fieldMetadatas) {
			if (bDidOne) {
				sb.append(" and ");
			}
			sb.append(fieldMetadata.getColumnName());
			fieldNameList.add(fieldMetadata.getFieldName());
			sb.append(" = ?");

			Field field = ((DTO) dto).getField(fieldMetadata.getDtoFieldNo());
			Object value = field.get();
			valueList.add(value);

			bDidOne = true;
		}

		Object[] args = valueList.toArray(new Object[valueList.size()]);

		// The DTO values are passed as bind arguments, so they never appear in the SQL text
		// itself.
		Integer count = JDBCUtils.doIntegerSingleQuery(connection, sb
				.toString(), args);

		if (count > 0) {
			// With one column, the message names that field and its value, such as "code" and
			// "X1".
			if (fieldMetadatas.length == 1) {
				errors
						.add(new ErrorItem(PlatformValidation
								.FIELD_NOT_UNIQUE(locale, fieldNameList.get(0),
										valueList.get(0).toString())));
			}

			// With several columns, names and values are each joined with ", " and trimmed of the
			// trailing separator, such as "a, b" with "1, 2".
			if (fieldMetadatas.length > 1) {
				sb = new StringBuilder();
				for (String fieldName : fieldNameList) {
					sb.append(fieldName);
					sb.append(", "); // Wasteful, but...
				}

				StringBuilder sb2 = new StringBuilder();
				for (Object value : valueList) {
					sb2.append(value.toString());
					sb2.append(", "); // Wasteful, but...
				}

				String fieldNames = sb.toString();
				fieldNames = fieldNames.substring(0, fieldNames.length() - 2);

				String values = sb2.toString();
				values = values.substring(0, values.length() - 2);

				errors.add(new ErrorItem(PlatformValidation
						.FIELDS_NOT_UNIQUE(locale, fieldNames, values)));
			}
		}
	}

	/**
	 * Builds one Constraint for every field the DAO describes, merging the stored constraint for
	 * that field name, if any, with the database metadata (column length and required flag).
	 */
	private static List<Constraint> getConstraints(DsReference dsReference,
			LongKey applicationId, ValidatableDTO dto, DAO dao)
			throws PlatformException, SQLException {
		// Stored constraints are indexed by field name. If two share a name, the later one in the
		// loaded list replaces the earlier.
		HashMap<String, ValidationConstraintDTO> fieldNameConstraintMap = new HashMap<String, ValidationConstraintDTO>();

		List<ValidationConstraintDTO> validationConstraints = ValidationDataLoader
				.getConstraints(dsReference, applicationId, dto.getClass()
						.getName());
		for (ValidationConstraintDTO validationConstraint : validationConstraints) {
			fieldNameConstraintMap.put(validationConstraint.getFieldName(),
					validationConstraint);
		}

		List<Constraint> constraints = new ArrayList<Constraint>();
		FieldMetadata[] fieldMetadatas = dao.getFieldMetadatas();

		for (FieldMetadata fieldMetadata : fieldMetadatas) {
			String fieldName = fieldMetadata.getFieldName();
			Constraint constraint = new Constraint(fieldName);
			constraint.fieldNumber = fieldMetadata.getDtoFieldNo();

			ValidationConstraintDTO validationConstraintDTO = fieldNameConstraintMap
					.get(fieldName);

			// A length of zero or less means the column has no length cap to apply.
			long dbMaxLength = fieldMetadata.getLength();

			// Without a stored constraint, only the column length cap and the metadata's required
			// flag apply.
			if (validationConstraintDTO == null) {
				if (dbMaxLength > 0) {
					constraint.maxLength = dbMaxLength;
				}
				constraint.required = fieldMetadata.isRequired();
			} else {
				Long minLength = validationConstraintDTO.getMinLength();
				if (minLength != null) {
					constraint.minLength = minLength;
				}

				Long maxLength = validationConstraintDTO.getMaxLength();
				if (maxLength != null) {
					// The stricter of the stored and column limits wins. For example, a stored 50
					// against a column of 30 gives a limit of 30.
					if (dbMaxLength > 0) {
						constraint.maxLength = Math.min(maxLength,
								dbMaxLength);
					} else {
						constraint.maxLength = maxLength;
					}
				} else if (dbMaxLength > 0) {
					constraint.maxLength = dbMaxLength;
				}

				Double minValue = validationConstraintDTO.getMinValue();
				if (minValue != null) {
					constraint.minValue = minValue;
				}

				Double maxValue = validationConstraintDTO.getMaxValue();
				if (maxValue != null) {
					constraint.maxValue = maxValue;
				}

				// A stored constraint can add the required flag but cannot remove one set by the
				// metadata.
				if (fieldMetadata.isRequired()) { // Metadata trumps the constraint.
					constraint.required = true;
				} else {
					Boolean required = validationConstraintDTO
							.getRequired();
					if (required != null && required) {
						constraint.required = true;
					}
				}

				Boolean readOnly = validationConstraintDTO.getReadonly();
				if (readOnly != null && readOnly) {
					constraint.readOnly = true;
				}

				String regularExpression = validationConstraintDTO
						.getRegularExpression();
				if (regularExpression != null) {
					constraint.regularExpression = regularExpression;
				}

				List<String> listValues = validationConstraintDTO.getListData();
				if (listValues != null && listValues.size() > 0) {
					constraint.listValues = listValues;
				}
			}

			constraints.add(constraint);
		}

		return constraints;
	}

	/**
	 * For plain objects the stored constraints are the only source. One Constraint is built per
	 * stored entry, and fieldNumber stays 0 because it is unused on this path.
	 */
	private static List<Constraint> getConstraints(DsReference dsReference,
			LongKey applicationId, ValidatablePOJO pojo)
			throws PlatformException, SQLException {

		List<ValidationConstraintDTO> validationConstraints = ValidationDataLoader
				.getConstraints(dsReference, applicationId, pojo.getClass()
						.getName());

		List<Constraint> constraints = new ArrayList<Constraint>();

		for (ValidationConstraintDTO validationConstraint : validationConstraints) {

			Constraint constraint = new Constraint(validationConstraint
					.getFieldName());

			Long minLength = validationConstraint.getMinLength();
			if (minLength != null) {
				constraint.minLength = minLength;
			}

			Long maxLength = validationConstraint.getMaxLength();
			if (maxLength != null) {
				constraint.maxLength = maxLength;
			}

			Double minValue = validationConstraint.getMinValue();
			if (minValue != null) {
				constraint.minValue = minValue;
			}

			Double maxValue = validationConstraint.getMaxValue();
			if (maxValue != null) {
				constraint.maxValue = maxValue;
			}

			Boolean required = validationConstraint.getRequired();
			if (required != null && required) {
				constraint.required = true;
			}

			String regularExpression = validationConstraint
					.getRegularExpression();
			if (regularExpression != null) {
				constraint.regularExpression = regularExpression;
			}

			List<String> listValues = validationConstraint.getListData();
			if (listValues != null && listValues.size() > 0) {
				constraint.listValues = listValues;
			}

			constraints.add(constraint);
		}

		return constraints;
	}

	/**
	 * On the DTO path, format checks apply only to fields set or changed in this operation, so
	 * untouched values are never rechecked.
	 */
	private static void validateStringField(Field field, Constraint constraint,
			String locale, ArrayList<ErrorItem> errors) {
		if (field.isDirty()) {
			validateString((String) field.get(), constraint, locale,
					errors);
		}
	}

	/**
	 * Applies length, pattern and list checks independently, so one value can collect several
	 * errors. A null value passes, because required-ness is checked by the caller.
	 */
	private static void validateString(String value, Constraint constraint,
			String locale, ArrayList<ErrorItem> errors) {
		if (value == null) {
			return;
		}

		int valueLength = value.length();
		if (constraint.minLength != null
				&& valueLength < constraint.minLength) {
			errors
					.add(new ErrorItem(PlatformValidation
							.MIN_LENGTH_NOT_REACHED(locale,
									constraint.fieldName, constraint.minLength)));
		}

		if (constraint.maxLength != null
				&& valueLength > constraint.maxLength) {
			errors
					.add(new ErrorItem(PlatformValidation
							.MAX_LENGTH_EXCEEDED(locale, constraint.fieldName,
									constraint.maxLength)));
		}

		// The pattern is compiled on every call. matches() requires the whole string to match, so
		// "ab" fails the pattern "a" even though it contains it.
		if (constraint.regularExpression != null) {
			Pattern pattern = Pattern.compile(constraint.regularExpression);
			Matcher matcher = pattern.matcher(value);

			if (!matcher.matches()) {
				errors
						.add(new ErrorItem(PlatformValidation
								.REGEX_PATTERN_NOT_MATCHED(locale,
										constraint.fieldName, value, constraint.regularExpression)));
			}
		}

		// List membership uses String equality, so it is case-sensitive: "Red" is not accepted
		// when the list holds "red".
		if (constraint.listValues != null
				&& !constraint.listValues.contains(value)) {
			errors
					.add(new ErrorItem(PlatformValidation
							.LIST_VALUE_NOT_VALID(locale,
									constraint.fieldName, value)));
		}
	}

	/**
	 * As with strings, only dirty numeric fields are range-checked on the DTO path.
	 */
	private static void validateNumberField(Field field, Constraint constraint,
			String locale, ArrayList<ErrorItem> errors) {
		if (field.isDirty()) {
			validateNumber((Number) field.get(), constraint, locale,
					errors);
		}
	}

	private static void validateNumber(Number value, Constraint constraint,
			String locale, ArrayList<ErrorItem> errors) {
		if (value == null) {
			return;
		}

		// All numeric types are compared as double. For example, a Long 5 against a maxValue of
		// 3.0 compares 5.0 > 3.0 and reports the limit exceeded.
		double dValue = value.doubleValue();
		if (constraint.minValue != null && dValue < constraint.minValue) {
			errors
					.add(new ErrorItem(PlatformValidation
							.MIN_VALUE_NOT_REACHED(locale,
									constraint.fieldName, constraint.minValue)));
		}

		if (constraint.maxValue != null && dValue > constraint.maxValue) {
			errors
					.add(new ErrorItem(PlatformValidation
							.MAX_VALUE_EXCEEDED(locale, constraint.fieldName,
									constraint.maxValue)));
		}
	}

	/**
	 * Builds the bean-style getter name by upper-casing the first character and prefixing "get".
	 * For example, "name" gives "getName" and "x" gives "getX". The caller must pass a non-empty
	 * name.
	 */
	private static String getGetMethodName(String fieldName) {
		char c = fieldName.charAt(0);
		if (Character.isLowerCase(c)) {
			c = Character.toUpperCase(c);
		}

		StringBuilder sb = new StringBuilder("get");
		sb.append(c);

		if (fieldName.length() > 1) {
			sb.append(fieldName.substring(1));
		}

		return sb.toString();
	}

	/**
	 * A fatal error is one with severity 'F'. Any single one is enough.
	 */
	private static boolean hasFatal(ArrayList<ErrorItem> errors) {
		boolean fatalError = false;
		for (ErrorItem error : errors) {
			if (error.getSeverity() == 'F') {
				fatalError = true;
				break;
			}
		}
		return fatalError;
	}

	/**
	 * Effective rules for one field, merged from metadata and stored constraints. A null bound or
	 * list means that check is not applied.
	 */
	private static class Constraint {
		public Constraint(String fieldName) {
			this.fieldName = fieldName;
		}

		public String fieldName = null;
		/**
		 * Index into the DTO's field table. It is set only on the DTO path.
		 */
		public int fieldNumber = 0;
		public Long minLength = null;
		public Long maxLength = null;
		public Double minValue = null;
		public Double maxValue = null;
		public boolean required = false;
		public boolean readOnly = false;
		public String regularExpression = null;
		public List<String> listValues = null;
	}
}
