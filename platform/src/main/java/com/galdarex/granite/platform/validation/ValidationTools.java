package com.galdarex.granite.platform.validation;

import com.galdarex.granite.platform.dto.ObjectLocksDTO;
import com.galdarex.granite.platform.dto.ObjectRegistryDTO;
import com.galdarex.granite.platform.dto.ValidationConstraintDTO;
import com.galdarex.granite.platform.exceptions.ErrorItem;
import com.galdarex.granite.platform.exceptions.InternalExceptionFactory;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.exceptions.ValidationException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformAuthorization;
import com.galdarex.granite.platform.localization.PlatformLocks;
import com.galdarex.granite.platform.localization.PlatformValidation;
import com.galdarex.granite.platform.logic.LockLogic;
import com.galdarex.granite.platform.persistence.dao.DAO;
import com.galdarex.granite.platform.persistence.dao.DaoUtils;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.dao.RevisionGroupProvider;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.Lockable;
import com.galdarex.granite.platform.persistence.dto.Revisionable;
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

/**
 * This class implements tools that are common to DTO Validation implementations.
 */
public class ValidationTools
{
	/** 
	 * The Logger object for use in this class. 
	 */
	private static final LoggerFactory.Logger log = LoggerFactory.getLogger(ValidationTools.class);
	
    /**
     * This is a tool for use by validateInsert() implementations in DTOValidator subclasses.
     *
     * Validation types:
     *    Generic: validates Constraints, primary key, unique indexes
     *    Optional: validates other implementation-specific cases
     *
     * Pass validator value of null if there is no implementation-specific processing.
     *
     * NOTE: This method throws two exceptions.  These should be handled by the caller.
     *       If handled, an appropriate message should be returned to the UI.
     */
    public static void validateInsert(UserSession userSession, LongKey applicationId,
            ValidatableDTO dto, DAO dao, DTOValidator validator, ValidationException ve)
            throws PlatformException, SQLException
    {
        // validate parameters
        if (userSession == null)
        {
            // The session is absent here, so the default locale is used for the message.
            LocalizedMessage lm = PlatformValidation.USER_SESSION_NOT_PROVIDED(
                    Locale.getDefault().toString());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
        }
        if (applicationId == null)
        {
            LocalizedMessage lm = PlatformValidation.APPLICATION_ID_NOT_PROVIDED(
                    userSession.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
        }
        if (dto == null)
        {
            LocalizedMessage lm = PlatformValidation.VALIDATABLE_NOT_PROVIDED(
                    userSession.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
        }
        if (dao == null)
        {
            LocalizedMessage lm = PlatformValidation.DAO_NOT_PROVIDED(userSession.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
        }
        
        // Errors from both the generic and optional steps are accumulated into ve instead of being
        // thrown.
        if (ve == null)
        {
            LocalizedMessage lm = PlatformValidation.VALIDATION_EXCEPTION_NOT_PROVIDED(
                    userSession.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
        }

        // process generic validation
        ve.addErrorItems(genericValidation(userSession, applicationId, dto, dao,
                ValidationMode.INSERT));
        // if there's any fatal error so far then this method must return
        if (ve.hasFatalError())
            return;
            
        // process optional validation
        if (validator != null)
        {
            try
            {
                // Optional validation runs only when generic validation produced no fatal error. A
                // null result adds nothing.
                ArrayList<ErrorItem> errors = validator.validateInsert(userSession, dto);
                if (errors != null)
                    ve.addErrorItems(errors);
            }
            catch (PlatformException pe)
            {
                throw pe;
            }
            catch (SQLException se)
            {
                // In the insert path, SQL errors from the validator are wrapped by the exception
                // factory. The other modes rethrow them unchanged.
                throw InternalExceptionFactory.sqlError(userSession,
                        "ValidationTools.insertApplicationPermission", se);
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * This is a tool for use by validateInsert() implementations in DTOValidator subclasses.
     *
     * Validation types:
     *    Generic: validates Constraints, primary key, unique indexes
     *    Optional: validates other implementation-specific cases
     *
     * Pass validator value of null if there is no implementation-specific processing.
     *
     * NOTE: This method throws two exceptions.  These should be handled by the caller.
     *       If handled, an appropriate message should be returned to the UI.
     */
    public static void validateInsert(UserSession userSession, LongKey applicationId,
            ValidatableDTO[] dtos, DAO dao, DTOValidator validator, ValidationException[] ves)
            throws PlatformException, SQLException
    {
        // validate array parameters
        if (dtos == null)
        {
            LocalizedMessage lm = PlatformValidation.VALIDATABLES_NOT_PROVIDED(
                    userSession.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
        }
        if (ves == null)
        {
            LocalizedMessage lm = PlatformValidation.VALIDATION_EXCEPTIONS_NOT_PROVIDED(
                    userSession.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
        }
        // Each DTO is paired with the ValidationException at the same index, so the two arrays
        // must have equal length.
        if (dtos.length != ves.length)
        {
            LocalizedMessage lm = PlatformValidation.VALIDATION_TOOLS_ARRAY_LENGTHS_DONT_MATCH(
                    userSession.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
        }

        // process all DTOs
        int index = 0;
        // An empty array validates nothing and raises no error. Each element gets the full
        // single-DTO parameter checks.
        for (ValidatableDTO dto : dtos)
        {
            validateInsert(userSession, applicationId, dto, dao, validator, ves[index++]);
        }
    }

    /**
     * This is a tool for use by validateUpdate() implementations in DTOValidator subclasses.
     *
     * Validation types:
     *    Generic: validates locks, Constraints, primary key, unique indexes
     *    Optional: validates other implementation-specific cases
     *
     * Pass validator value of null if there is no implementation-specific processing.
     *
     * NOTE: This method throws two exceptions.  These should be handled by the caller.
     *       If handled, an appropriate message should be returned to the UI.
     */
    public static void validateUpdate(UserSession userSession, LongKey applicationId,
            ValidatableDTO dto, DAO dao, boolean validateLocks, DTOValidator validator,
            ValidationException ve) throws PlatformException, SQLException
    {
        // validate parameters
        if (userSession == null)
        {
            LocalizedMessage lm = PlatformValidation.USER_SESSION_NOT_PROVIDED(
                    Locale.getDefault().toString());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
        }
        if (applicationId == null)
        {
            LocalizedMessage lm = PlatformValidation.APPLICATION_ID_NOT_PROVIDED(
                    userSession.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
        }
        if (dto == null)
        {
            LocalizedMessage lm = PlatformValidation.VALIDATABLE_NOT_PROVIDED(
                    userSession.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
        }
        if (dao == null)
        {
            LocalizedMessage lm = PlatformValidation.DAO_NOT_PROVIDED(userSession.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
        }
        
        if (ve == null)
        {
            LocalizedMessage lm = PlatformValidation.VALIDATION_EXCEPTION_NOT_PROVIDED(
                    userSession.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
        }

        // process generic validation
        // NOTE: this method throws two exceptions -- they should be handled by the caller.
        //       if handled, an appropriate message should be returned to the UI.
        ve.addErrorItems(genericValidation(userSession, applicationId, dto, dao, validateLocks,
                ValidationMode.UPDATE));
        // if there's any fatal error so far then this method must return
        if (ve.hasFatalError())
            return;

        // process optional validation
        if (validator != null)
        {
            try
            {
                ArrayList<ErrorItem> errors = validator.validateUpdate(userSession, dto);
                if (errors != null)
                    ve.addErrorItems(errors);
            }
            catch (PlatformException pe)
            {
                throw pe;
            }
            catch (SQLException se)
            {
                throw se;
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * This is a tool for use by validateUpdate() implementations in DTOValidator subclasses.
     *
     * Validation types:
     *    Generic: validates locks, Constraints, primary key, unique indexes
     *    Optional: validates other implementation-specific cases
     *
     * Pass validator value of null if there is no implementation-specific processing.
     *
     * NOTE: This method throws two exceptions.  These should be handled by the caller.
     *       If handled, an appropriate message should be returned to the UI.
     */
    public static void validateUpdate(UserSession userSession, LongKey applicationId,
            ValidatableDTO[] dtos, DAO dao, boolean validateLocks, DTOValidator validator,
            ValidationException[] ves) throws PlatformException, SQLException
    {
        // validate array parameters
        if (dtos == null)
        {
            LocalizedMessage lm = PlatformValidation.VALIDATABLES_NOT_PROVIDED(
                    userSession.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
        }
        if (ves == null)
        {
            LocalizedMessage lm = PlatformValidation.VALIDATION_EXCEPTIONS_NOT_PROVIDED(
                    userSession.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
        }
        if (dtos.length != ves.length)
        {
            LocalizedMessage lm = PlatformValidation.VALIDATION_TOOLS_ARRAY_LENGTHS_DONT_MATCH(
                    userSession.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
        }

        // process all DTOs
        int index = 0;
        for (ValidatableDTO dto : dtos)
        {
            validateUpdate(userSession, applicationId, dto, dao, validateLocks, validator,
                    ves[index++]);
        }
    }

    /**
     * This is a tool for use by validateDelete() implementations in DTOValidator subclasses.
     *
     * Validation types:
     *    Generic: validates locks, Constraints
     *    Optional: validates other implementation-specific cases
     *
     * Pass validator value of null if there is no implementation-specific processing.
     *
     * NOTE: This method throws two exceptions.  These should be handled by the caller.
     *       If handled, an appropriate message should be returned to the UI.
     */
    public static void validateDelete(UserSession userSession, LongKey applicationId,
            ValidatableDTO dto, DAO dao, boolean validateLocks, DTOValidator validator,
            ValidationException ve) throws PlatformException, SQLException
    {
        // validate parameters
        if (userSession == null)
        {
            LocalizedMessage lm = PlatformValidation.USER_SESSION_NOT_PROVIDED(
                    Locale.getDefault().toString());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
        }
        if (applicationId == null)
        {
            LocalizedMessage lm = PlatformValidation.APPLICATION_ID_NOT_PROVIDED(
                    userSession.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
        }
        if (dto == null)
        {
            LocalizedMessage lm = PlatformValidation.VALIDATABLE_NOT_PROVIDED(
                    userSession.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
        }
        if (dao == null)
        {
            LocalizedMessage lm = PlatformValidation.DAO_NOT_PROVIDED(userSession.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
        }
        
        if (ve == null)
        {
            LocalizedMessage lm = PlatformValidation.VALIDATION_EXCEPTION_NOT_PROVIDED(
                    userSession.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
        }

        // process generic validation
        ve.addErrorItems(genericValidation(userSession, applicationId, dto, dao, validateLocks,
                ValidationMode.DELETE));
        // if there's any fatal error so far then this method must return
        if (ve.hasFatalError())
            return;

        // process optional validation
        if (validator != null)
        {
            try
            {
                ArrayList<ErrorItem> errors = validator.validateDelete(userSession, dto);
                if (errors != null)
                    ve.addErrorItems(errors);
            }
            catch (PlatformException pe)
            {
                throw pe;
            }
            catch (SQLException se)
            {
                throw se;
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * This is a tool for use by validateDelete() implementations in DTOValidator subclasses.
     *
     * Validation types:
     *    Generic: validates locks, Constraints
     *    Optional: validates other implementation-specific cases
     *
     * Pass validator value of null if there is no implementation-specific processing.
     *
     * NOTE: This method throws two exceptions.  These should be handled by the caller.
     *       If handled, an appropriate message should be returned to the UI.
     */
    public static void validateDelete(UserSession userSession, LongKey applicationId,
            ValidatableDTO[] dtos, DAO dao, boolean validateLocks, DTOValidator validator,
            ValidationException[] ves) throws PlatformException, SQLException
    {
        // validate array parameters
        if (dtos == null)
        {
            LocalizedMessage lm = PlatformValidation.VALIDATABLES_NOT_PROVIDED(
                    userSession.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
        }
        if (ves == null)
        {
            LocalizedMessage lm = PlatformValidation.VALIDATION_EXCEPTIONS_NOT_PROVIDED(
                    userSession.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
        }
        if (dtos.length != ves.length)
        {
            LocalizedMessage lm = PlatformValidation.VALIDATION_TOOLS_ARRAY_LENGTHS_DONT_MATCH(
                    userSession.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
        }

        // process all DTOs
        int index = 0;
        for (ValidatableDTO dto : dtos)
        {
            validateDelete(userSession, applicationId, dto, dao, validateLocks, validator,
                    ves[index++]);
        }
    }

    /**
     * This is a tool for use by validateSimple() implementations in DTOValidator subclasses.
     *
     * Validation types:
     *    Generic: Constraints
     *    Optional: validates other implementation-specific cases
     *
     * Pass validator value of null if there is no implementation-specific processing.
     *
     * NOTE: This method throws two exceptions.  These should be handled by the caller.
     *       If handled, an appropriate message should be returned to the UI.
     */
    public static void validateSimple(UserSession userSession, LongKey applicationId,
            ValidatableDTO dto, DAO dao, DTOValidator validator, ValidationException ve)
            throws PlatformException, SQLException
    {
        // validate parameters
        if (userSession == null)
        {
            LocalizedMessage lm = PlatformValidation.USER_SESSION_NOT_PROVIDED(
                    Locale.getDefault().toString());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
        }
        if (applicationId == null)
        {
            LocalizedMessage lm = PlatformValidation.APPLICATION_ID_NOT_PROVIDED(
                    userSession.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
        }
        if (dto == null)
        {
            LocalizedMessage lm = PlatformValidation.VALIDATABLE_NOT_PROVIDED(
                    userSession.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
        }
        if (dao == null)
        {
            LocalizedMessage lm = PlatformValidation.DAO_NOT_PROVIDED(userSession.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
        }

        if (ve == null)
        {
            LocalizedMessage lm = PlatformValidation.VALIDATION_EXCEPTION_NOT_PROVIDED(
                    userSession.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
        }

        // process generic validation
        ve.addErrorItems(genericValidation(userSession, applicationId, dto, dao,
                ValidationMode.SIMPLE));
        // if there's any fatal error so far then this method must return
        if (ve.hasFatalError())
            return;

        // process optional validation
        if (validator != null)
        {
            try
            {
                ArrayList<ErrorItem> errors = validator.validateSimple(userSession, dto);
                if (errors != null)
                    ve.addErrorItems(errors);
            }
            catch (PlatformException pe)
            {
                throw pe;
            }
            catch (SQLException se)
            {
                throw se;
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
        }
    }
    
    /**
     * This is a tool for use by validateSimple() implementations in DTOValidator subclasses.
     *
     * Validation types:
     *    Generic: Constraints
     *    Optional: validates other implementation-specific cases
     *
     * Pass validator value of null if there is no implementation-specific processing.
     *
     * NOTE: This method throws two exceptions.  These should be handled by the caller.
     *       If handled, an appropriate message should be returned to the UI.
     */
    public static void validateSimple(UserSession userSession, LongKey applicationId,
            ValidatableDTO[] dtos, DAO dao, DTOValidator validator, ValidationException[] ves)
            throws PlatformException, SQLException
    {
        // validate array parameters
        if (dtos == null)
        {
            LocalizedMessage lm = PlatformValidation.VALIDATABLES_NOT_PROVIDED(
                    userSession.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
        }
        if (ves == null)
        {
            LocalizedMessage lm = PlatformValidation.VALIDATION_EXCEPTIONS_NOT_PROVIDED(
                    userSession.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
        }
        if (dtos.length != ves.length)
        {
            LocalizedMessage lm = PlatformValidation.VALIDATION_TOOLS_ARRAY_LENGTHS_DONT_MATCH(
                    userSession.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
        }

        // process all DTOs
        int index = 0;
        for (ValidatableDTO dto : dtos)
        {
            validateSimple(userSession, applicationId, dto, dao, validator, ves[index++]);
        }
    }

    /**
     * This is a tool for use by validateSimple() implementations in POJOValidator subclasses.
     *
     * Validation types:
     *    Generic: Constraints
     *    Optional: validates other implementation-specific cases
     *
     * Pass validator value of null if there is no implementation-specific processing.
     *
     * NOTE: This method throws two exceptions.  These should be handled by the caller.
     *       If handled, an appropriate message should be returned to the UI.
     */
    public static void validateSimple(UserSession userSession, LongKey applicationId,
            ValidatablePOJO pojo, POJOValidator validator, ValidationException ve) throws PlatformException, SQLException
    {
        // validate parameters
        if (userSession == null)
        {
            LocalizedMessage lm = PlatformValidation.USER_SESSION_NOT_PROVIDED(
                    Locale.getDefault().toString());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
        }
        if (applicationId == null)
        {
            LocalizedMessage lm = PlatformValidation.APPLICATION_ID_NOT_PROVIDED(
                    userSession.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
        }
        if (pojo == null)
        {
            LocalizedMessage lm = PlatformValidation.VALIDATABLE_NOT_PROVIDED(
                    userSession.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
        }

        if (ve == null)
        {
            LocalizedMessage lm = PlatformValidation.VALIDATION_EXCEPTION_NOT_PROVIDED(
                    userSession.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
        }

        // process generic validation
        ve.addErrorItems(genericValidation(userSession, applicationId, pojo));
        // if there's any fatal error so far then this method must return
        if (ve.hasFatalError())
            return;

        // process optional validation
        if (validator != null)
        {
            try
            {
                ArrayList<ErrorItem> errors = validator.validateSimple(userSession, pojo);
                if (errors != null)
                    ve.addErrorItems(errors);
            }
            catch (PlatformException pe)
            {
                throw pe;
            }
            catch (SQLException se)
            {
                throw se;
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * This is a tool for use by validateSimple() implementations in POJOValidator subclasses.
     *
     * Validation types:
     *    Generic: Constraints
     *    Optional: validates other implementation-specific cases
     *
     * Pass validator value of null if there is no implementation-specific processing.
     *
     * NOTE: This method throws two exceptions.  These should be handled by the caller.
     *       If handled, an appropriate message should be returned to the UI.
     */
    public static void validateSimple(UserSession userSession, LongKey applicationId,
            ValidatablePOJO[] pojos, POJOValidator validator, ValidationException[] ves)
            throws PlatformException, SQLException
    {
        // validate array parameters
        if (pojos == null)
        {
            LocalizedMessage lm = PlatformValidation.VALIDATABLES_NOT_PROVIDED(
                    userSession.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
        }
        if (ves == null)
        {
            LocalizedMessage lm = PlatformValidation.VALIDATION_EXCEPTIONS_NOT_PROVIDED(
                    userSession.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
        }
        if (pojos.length != ves.length)
        {
            LocalizedMessage lm = PlatformValidation.VALIDATION_TOOLS_ARRAY_LENGTHS_DONT_MATCH(
                    userSession.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'F');
        }

        // process all POJOs
        int index = 0;
        // Each POJO is paired with the ValidationException at the same index. An empty array does
        // nothing.
        for (ValidatablePOJO pojo : pojos)
        {
            validateSimple(userSession, applicationId, pojo, validator, ves[index++]);
        }
    }

    /*
     * Private methods.
     */
    private static ArrayList<ErrorItem> genericValidation(UserSession userSession,
            LongKey applicationId, ValidatableDTO dto, DAO dao, ValidationMode vm)
            throws PlatformException, SQLException
    {
        // Insert and simple validation route through here with validateLocks false, so they never
        // check locks.
        return genericValidation(userSession, applicationId, dto, dao, false, vm);
    }

    private static ArrayList<ErrorItem> genericValidation(UserSession userSession,
            LongKey applicationId, ValidatableDTO dto, DAO dao, boolean validateLocks,
            ValidationMode vm) throws PlatformException, SQLException
    {
        // get application context
        Context context;
        // The core platform application key maps to the platform context. Any other key is looked
        // up as an application context by its value.
        if (applicationId.equals(Constants.CORE_PLATFORM_APPLICATION_KEY))
            context = userSession.getPlatformContext();
        else
            context = userSession.getApplicationContext(applicationId.getKeyValue());
        
        // if no application context then this is a fatal error, just send this one error back
        ArrayList<ErrorItem> errors = new ArrayList<ErrorItem>();
        // A missing context yields a single fatal item. The caller's hasFatalError test then stops
        // before any optional validation.
        if (context == null)
        {
            errors.add(new ErrorItem(PlatformAuthorization.NO_APPLICATION_CONTEXT(
                    userSession.getLocale()), 'F'));
            return errors;
        }

        // if it's an update or delete operation then check lock if indicated
        if ((vm == ValidationMode.UPDATE || vm == ValidationMode.DELETE) && validateLocks)
        {
            // The lock check runs before any database access. A fatal lock error returns at once,
            // so no key, index or constraint queries are made.
            validateLock(userSession, applicationId, dto, dao, errors);
            // if there's any fatal error in validating locks then this method must return
            if (hasFatal(errors))
                return errors;
        }
        
        // get and validate the constraints for the DTO
        DsReference dsReference = null;
        try
        {
            // The connection for key and index queries comes from the application's data source.
            // Constraints are loaded from the platform context's data source below.
            dsReference = context.getDsReference();
            Connection connection = dsReference.getConnection();

            // validate primary key and other unique fields/indexes
            validatePrimaryKey(connection, dto, dao, vm, userSession.getLocale(), errors);
            // Primary key and unique index checks both run before the per-field constraint checks.
            // All of their errors are collected into the same list.
            validateUniqueIndexFields(connection, dto, dao, vm, userSession.getLocale(), errors);
            
            // get the validation constraints for this DTO
            List<Constraint> constraints = getConstraints(
                    userSession.getPlatformContext().getDsReference(), applicationId, dto, dao);
            // loop through and validate the data
            for (Constraint constraint : constraints)
            {
                // get the field from the DTO
                Field field = ((DTO)dto).getField(constraint.fieldNumber);
                Object value = field.get();

                // validate required and readonly
                if (constraint.required && (vm == ValidationMode.INSERT ||
                        vm == ValidationMode.SIMPLE || (vm == ValidationMode.UPDATE &&
                        field.isDirty())))
                {
                    // Required checks run on INSERT and SIMPLE always, and on UPDATE only when the
                    // field is dirty. DELETE never runs them.
                    if (value == null)
                    {
                        errors.add(new ErrorItem(PlatformValidation.REQUIRED_FIELD_NOT_PROVIDED(
                                userSession.getLocale(), constraint.fieldName)));
                        // A missing required value skips the read-only and type checks for this
                        // field, so each field reports at most one "required" error.
                        continue;
                    }
                    else if (value instanceof String)
                    {
                        // A string of only whitespace counts as missing for a required field.
                        String stringValue = ((String)value).trim();
                        if (stringValue.isEmpty())
                        {
                            errors.add(new ErrorItem(PlatformValidation.
                                    REQUIRED_FIELD_NOT_PROVIDED(userSession.getLocale(),
                                    constraint.fieldName)));
                            continue;
                        }
                    }
                }
                // Read-only is enforced only on update, and only when the field was changed.
                if (constraint.readOnly && vm == ValidationMode.UPDATE && field.isDirty())
                {
                    errors.add(new ErrorItem(PlatformValidation.READONLY_FIELD_CHANGED(
                            userSession.getLocale(), constraint.fieldName)));
                }
                
                // validate according to the field's value class
                Class clazz = field.getValueClass();
                // Dispatch uses the field's declared value class with exact equality. Other
                // classes are skipped, with a debug message when debug logging is on.
                if (clazz == Blob.class)
                {
                    // not validated
                }
                else if (clazz == Boolean.class)
                {
                    // not validated
                }
                else if (clazz == String.class)
                    validateStringField(field, constraint, userSession.getLocale(), errors);
                else if (clazz == Float.class)
                    validateNumberField(field, constraint, userSession.getLocale(), errors);
                else if (clazz == Double.class)
                    validateNumberField(field, constraint, userSession.getLocale(), errors);
                else if (clazz == Integer.class)
                    validateNumberField(field, constraint, userSession.getLocale(), errors);
                else if (clazz == Long.class)
                    validateNumberField(field, constraint, userSession.getLocale(), errors);
                else if (clazz == Timestamp.class)
                {
                    // not validated
                }
                else if (log.isDebugEnabled())
                {
                    log.debug("Validation constraint encountered for a field of type " +
                            clazz.getName() + ".  Skipped by generic validation.");
                }
            }
        }
        finally
        {
            // The reference is closed even when a check throws, and only if it was obtained.
            if (dsReference != null)
                dsReference.close();
        }
        
        return errors;
    }

    private static ArrayList<ErrorItem> genericValidation(UserSession userSession,
            LongKey applicationId, ValidatablePOJO pojo) throws PlatformException, SQLException
    {
        // get application context
        Context context;
        if (applicationId.equals(Constants.CORE_PLATFORM_APPLICATION_KEY))
            context = userSession.getPlatformContext();
        else
            context = userSession.getApplicationContext(applicationId.getKeyValue());
        
        // if no application context then this is a fatal error, just send this one error back
        ArrayList<ErrorItem> errors = new ArrayList<ErrorItem>();
        if (context == null)
        {
            errors.add(new ErrorItem(PlatformAuthorization.NO_APPLICATION_CONTEXT(
                    userSession.getLocale()), 'F'));
            return errors;
        }

        // get and validate the constraints for the POJO
        DsReference dsReference = null;
        try
        {
            dsReference = context.getDsReference();

            // get the runtime Class object for use later on
            Class pojoClass = pojo.getClass();
            String pojoClassName = pojo.getClass().getName();

            // get the validation constraints for this POJO
            List<Constraint> constraints = getConstraints(
                    userSession.getPlatformContext().getDsReference(), applicationId, pojo);
            // loop through and validate the data
            for (Constraint constraint : constraints)
            {
                // ensure the field name exists
                if (constraint.fieldName == null || constraint.fieldName.length() == 0)
                {
                    if (log.isDebugEnabled())
                        log.debug("Empty field name.  Skipping.");
                    continue;
                }
                
                // get the accessor method and call it
                String getMethodName = getGetMethodName(constraint.fieldName);
                Method getMethod = null;
                try
                {
                    // Only public no-argument getters, including inherited ones, can be found.
                    getMethod = pojoClass.getMethod(getMethodName, (Class[])null);
                }
                catch (NoSuchMethodException nsme)
                {
                    log.error("Caught a NoSuchMethodException trying to get method " +
                            getMethodName + " for the " + pojoClassName + " class.");
                }
                if (getMethod == null)
                {
                    if (log.isDebugEnabled())
                        log.debug("Public method " + getMethodName + " not found.  Skipping.");
                    continue;
                }
                Object value = null;
                try
                {
                    // Invocation failures are logged and leave value null. A required field is
                    // then reported as not provided.
                    value = getMethod.invoke(pojo, (Object[])null);
                }
                catch (IllegalAccessException iae)
                {
                    log.error("Caught an IllegalAccessException calling " +
                            getMethodName + "() on a " + pojoClassName + " instance.");
                }
                catch (InvocationTargetException ite)
                {
                    log.error("Caught an InvocationTargetException calling " +
                            getMethodName + "() on a " + pojoClassName + " instance.");
                }
                // Unlike the DTO path, a blank string is not treated as missing here.
                if (constraint.required && value == null)
                {
                    errors.add(new ErrorItem(PlatformValidation.REQUIRED_FIELD_NOT_PROVIDED(
                            userSession.getLocale(), constraint.fieldName)));
                    continue;
                }
                // Optional fields with no value skip all further checks.
                if (value == null)
                    continue;
                
                // validate according to the value's runtime Class
                Class valueClass = value.getClass();
                // Dispatch is on the value's runtime class with exact equality, so other Number
                // types such as BigDecimal are not range-checked.
                if (valueClass == Blob.class)
                {
                    // not validated
                }
                else if (valueClass == Boolean.class)
                {
                    // not validated
                }
                else if (valueClass == String.class)
                    validateString((String)value, constraint, userSession.getLocale(), errors);
                else if (valueClass == Float.class)
                    validateNumber((Number)value, constraint, userSession.getLocale(), errors);
                else if (valueClass == Double.class)
                    validateNumber((Number)value, constraint, userSession.getLocale(), errors);
                else if (valueClass == Integer.class)
                    validateNumber((Number)value, constraint, userSession.getLocale(), errors);
                else if (valueClass == Long.class)
                    validateNumber((Number)value, constraint, userSession.getLocale(), errors);
                else if (valueClass == Timestamp.class)
                {
                    // not validated
                }
                else if (log.isDebugEnabled())
                {
                    log.debug("Validation constraint encountered for a field of type " +
                            valueClass.getName() + ".  Skipped by generic validation.");
                }
            }
        }
        finally
        {
            if (dsReference != null)
                dsReference.close();
        }
        
        return errors;
    }

    private static void validateLock(UserSession userSession, LongKey applicationId,
            ValidatableDTO dto, DAO dao, ArrayList<ErrorItem> errors) throws PlatformException,
            SQLException
    {
        // return if DTO isn't Lockable
        if (!(dto instanceof Lockable))
            return;
        
        // get the registered objects for the application and find the object type/registry ID
        ObjectRegistryDTO[] objectRegistryDTOs = RegistrationServerCache.getInstance()
                .getRegisteredObjectsForApplication(userSession, applicationId);
        String tableName = dao.getTableName();
        Long registryId = null;
        if (objectRegistryDTOs != null)
        {
            for (ObjectRegistryDTO objectRegistryDTO : objectRegistryDTOs)
            {
                // The first registered object whose table name equals the DAO's table name
                // supplies the registry ID.
                if (tableName.equals(objectRegistryDTO.getTableName()))
                {
                    registryId = objectRegistryDTO.getObjectRegistryId();
                    break;
                }
            }
        }
        
        // if the object type/registry ID wasn't found then can't check the lock
        if (registryId == null)
        {
            // With no registry entry the lock cannot be looked up, so this error replaces the lock
            // check.
            errors.add(new ErrorItem(PlatformValidation.OBJECT_TYPE_DOES_NOT_EXIST_FOR_LOCKING(
                    userSession.getLocale(), tableName)));
            return;
        }
        
        // see if the lock exists
        ObjectLocksDTO lock = null;
        // Any failure while looking up the lock is treated the same as no lock at all.
        try
        {
            lock = LockLogic.getLockForObject(userSession, new LongKey(registryId),
                    ((Lockable)dto).getIdForLocking());
        }
        catch (Exception e)
        {
            lock = null;
        }
        // Updating or deleting a lockable object requires a lock. A missing lock is fatal.
        if (lock == null)
        {
            errors.add(new ErrorItem(PlatformLocks.OBJECT_NOT_LOCKED(userSession.getLocale()),
                    'F'));
        }
        else if (!lock.getClientId().equals(userSession.getClientId().toString()))
        {
            errors.add(new ErrorItem(PlatformValidation.LOCKED_BY_OTHER(
                    userSession.getLocale(), lock.getUserName(), InternalExceptionFactory
                    .localizeTime(userSession.getLocale(), lock.getTimeStamp().getTime())), 'F'));
        }
    }
    
    private static void validatePrimaryKey(Connection connection, ValidatableDTO dto, DAO dao,
            ValidationMode vm, String locale, ArrayList<ErrorItem> errors)
            throws PlatformException, SQLException
    {
        // only do this for insert and update
        if (vm != ValidationMode.INSERT && vm != ValidationMode.UPDATE)
            return;
        
        // if no primary key then return now
        KeyMetadata keyMetadata = dao.getKeyMetadata();
        if (keyMetadata == null)
            return;
        FieldMetadata[] fieldMetadatas = keyMetadata.getFields();
        if (fieldMetadatas == null || fieldMetadatas.length == 0)
            return;
        
        // skip cases where only primary key field is Sequence-based and is not dirty.  This could
        // be valid on either insert or update.
        if (fieldMetadatas.length == 1 && !fieldMetadatas[0].isRequired())
        {
            // The single sequence-based key field is left alone when untouched, since its value is
            // generated. This applies on both insert and update.
            Field field = ((DTO)dto).getField(fieldMetadatas[0].getDtoFieldNo());
            if (!field.isDirty())
                return;
        }
        
        // check for missing values on all necessary fields
        boolean bSequence = false;
        ArrayList<String> fieldNameList = new ArrayList<String>();
        for (FieldMetadata fieldMetadata : fieldMetadatas)
        {
            Field field = ((DTO)dto).getField(fieldMetadata.getDtoFieldNo());
            // On insert, each required key field needs a value, whether or not it is dirty.
            // Non-required key fields mark the key as sequence-based instead.
            if (vm == ValidationMode.INSERT)
            {
                // if not required then it's a Sequence-based field and this is OK
                if (!fieldMetadata.isRequired())
                    bSequence = true;
                // a required field that is dirty must still have a value
                else if (field.isDirty())
                {
                    // the field might be dirty and still not have a value
                    if (field.get() == null)
                        fieldNameList.add(fieldMetadata.getFieldName());
                }
                // if the field isn't Sequence-based then it must be dirty and have a value
                else
                    fieldNameList.add(fieldMetadata.getFieldName());
            }
            // on update the only requirement is that primary key fields can't be set to null
            else if (field.isDirty() && field.get() == null)
                fieldNameList.add(fieldMetadata.getFieldName());
        }

        // if any are missing then generate error messages and return
        boolean bContinue = true;
        // Exactly one missing field uses the singular message. Two or more are joined into one
        // plural message, and only one error item is added either way.
        if (fieldNameList.size() == 1)
        {
            errors.add(new ErrorItem(PlatformValidation.PK_VALUE_NOT_PROVIDED(locale,
                    fieldNameList.get(0))));
            bContinue = false;
        }
        if (fieldNameList.size() > 1)
        {
            StringBuilder sb = new StringBuilder();
            for (String fieldName : fieldNameList)
            {
                sb.append(fieldName);
                sb.append(", ");
            }
            String fieldNames = sb.toString();
            // Drops the trailing ", ". For example, "A, B, " becomes "A, B".
            fieldNames = fieldNames.substring(0, fieldNames.length() - 2);
            errors.add(new ErrorItem(PlatformValidation.PK_VALUES_NOT_PROVIDED(locale,
                    fieldNames)));
            bContinue = false;
        }
        // With missing key values there is nothing reliable to query, so the uniqueness check is
        // not run.
        if (!bContinue)
            return;

        // check for uniqueness on insert if no sequence fields, and on update
        if ((vm == ValidationMode.INSERT && !bSequence) || vm == ValidationMode.UPDATE)
            validateUniqueIndexes(connection, dto, dao, vm, fieldMetadatas, locale, errors);
    }
    
    /**
     * <b>Description:</b>  This method should be used by DTO validators to check for uniqueness
     * of all unique fields, and all of the fields in any unique index.
     * <br><br>
     * The dto passed as a parameter must have all fields non-null in order to test for uniqueness
     * properly.
     * <br><br>
     * There is special handling for Revisionable DTOs performing an update.  This code excludes the
     * DTO's revision group from consideration when checking for uniqueness.
     * <br><br>
     *
     * @param connection - the database connection
     * @param dto - the ValidatableDTO being tested
     * @param dao - the DAO corresponding to the DTO
     * @param vm - the type of validation being done
     * @param locale - the locale the user is working in
     * @param errors - a list that error messages get added to
     * @throws SQLException - if an error occurs while accessing the database
     * @throws PlatformException - if an error occurs in the method
     */
    public static void validateUniqueIndexFields(Connection connection, ValidatableDTO dto,
            DAO dao, ValidationMode vm, String locale, ArrayList<ErrorItem> errors)
            throws PlatformException, SQLException
    {
        // only do this for insert and update
        if (vm != ValidationMode.INSERT && vm != ValidationMode.UPDATE)
            return;
        
        // get the unique indexes and do the validation
        KeyMetadata[] indexMetadatas = dao.getIndexMetadata();
        // A DAO with no index metadata has no unique index checks.
        if (indexMetadatas == null || indexMetadatas.length == 0)
            return;
        for (KeyMetadata indexMetadata : indexMetadatas)
        {
            // if non-unique index then skip
            if (!indexMetadata.isUnique())
                continue;
            
            // if the index has no fields then return
            FieldMetadata[] fieldMetadatas = indexMetadata.getFields();
            if (fieldMetadatas == null || fieldMetadatas.length == 0)
                return;
            
            // run the test
            validateUniqueIndexes(connection, dto, dao, vm, fieldMetadatas, locale, errors);
        }
    }

    private static void validateUniqueIndexes(Connection connection, ValidatableDTO dto,
            DAO dao, ValidationMode vm, FieldMetadata[] fieldMetadatas, String locale,
            ArrayList<ErrorItem> errors) throws PlatformException, SQLException
    {
        // check parameters
        if (fieldMetadatas == null || fieldMetadatas.length == 0)
            return;
        
        // if none of the fields are dirty then there is nothing to check
        boolean dirty = false;
        for (FieldMetadata fieldMetadata : fieldMetadatas)
        {
            Field field = ((DTO)dto).getField(fieldMetadata.getDtoFieldNo());
            if (field.isDirty())
            {
                dirty = true;
                break;
            }
        }
        // If none of the index fields changed, the stored row already satisfied uniqueness, so the
        // query is skipped.
        if (!dirty)
            return;

        // get the table name and the primary key field metadata (if a single primary key)
        String tableName = dao.getTableName();
        FieldMetadata keyMeta = null;
        // keyMeta is set only for a single-field primary key. Both the revision group lookup and
        // the self-exclusion on update depend on it.
        if (dao.getKeyMetadata() != null && dao.getKeyMetadata().getFields() != null &&
                dao.getKeyMetadata().getFields().length == 1)
            keyMeta = dao.getKeyMetadata().getFields()[0];
        
        // initialize common vars
        boolean bDidOne = false;
        StringBuilder sb = new StringBuilder();
        // Builds one count query whose conditions are joined with " and ". For an update of a
        // Revisionable DTO with a single-field key and a two-field index, it reads "select
        // count(*) from T where REVISION_GROUP_ID != ? and COL_A = ? and COL_B = ? and KEY_COL !=
        // ?". Values are bound in that same order from valueList.
        sb.append("select count(*) from ").append(tableName).append(" where ");
        ArrayList<String> fieldNameList = new ArrayList<String>();
        ArrayList<Object> valueList = new ArrayList<Object>();

        // handle revision group
        if (vm == ValidationMode.UPDATE && dto instanceof Revisionable)
        {
            FieldMetadata groupMeta =
                    ((RevisionGroupProvider)dao).getRevisionGroupIdFieldMetadata();
            // groupId stays null when the group ID is not dirty and the stored row has none (or the
            // DAO has no key metadata). The group condition is then left out of the query.
            Long groupId = null;
            Revisionable revDTO = (Revisionable)dto;
            // if the revision group ID has been changed then see what the new value is
            if (revDTO.isDirtyRevisionGroupId())
                groupId = revDTO.getRevisionGroupId();
            // if only field in primary key then do a query to get the revision group ID
            else if (keyMeta != null)
            {
                // Reads the group ID currently stored for this row by its single key column. The
                // key is cast to LongKey here.
                LongKey key = (LongKey)((DTO)dto).getKey();
                groupId = JDBCUtils.doLongSingleQuery(connection,
                        "select " + groupMeta.getColumnName() + " from " + dao.getTableName() +
                        " where " + keyMeta.getColumnName() + " = ?",
                        new Object[]{key.getKeyValue()});
            }
            // with a composite primary key the revision group ID is read by all its columns
            else if (dao.getKeyMetadata() != null && dao.getKeyMetadata().getFields() != null)
            {
                StringBuilder query = new StringBuilder("select ").append(groupMeta.getColumnName())
                        .append(" from ").append(dao.getTableName()).append(" where ");
                DaoUtils.appendKeyAsWhere(query, null, dao.getKeyMetadata());
                groupId = JDBCUtils.doLongSingleQuery(connection, query.toString(),
                        DaoUtils.getKeyAsParameters(dao.getKeyMetadata(), ((DTO)dto).getKey()));
            }
            // Rows in the DTO's own revision group are excluded, so other revisions of the same
            // object are not counted as duplicates. The group ID is appended to valueList before
            // any index values, which keeps it aligned with the first "?".
            if (groupId != null)
            {
                sb.append(groupMeta.getColumnName()).append(" != ?");
                valueList.add(groupId);
                fieldNameList.add(groupMeta.getFieldName());
                bDidOne = true;
            }
        }

        // add a where clause condition for each field in the composite unique field list.
        int indexStart = valueList.size();
        for (FieldMetadata fieldMetadata : fieldMetadatas)
        {
            // if previous conditions have been added then write a " and "
            if (bDidOne)
                sb.append(" and ");
            
            // add the next condition
            sb.append(fieldMetadata.getColumnName());
            fieldNameList.add(fieldMetadata.getFieldName());
            sb.append(" = ?");
            Field field = ((DTO)dto).getField(fieldMetadata.getDtoFieldNo());
            Object value = field.get();
            valueList.add(value);
            
            bDidOne = true;
        }

        // exclude the primary key from update clause if necessary
        if (vm == ValidationMode.UPDATE && keyMeta != null)
        {
            // if previous conditions have been added then write a " and "
            if (bDidOne)
                sb.append(" and ");
            // On update the row being changed is excluded by its key, so its own stored values do
            // not count against it. Composite keys (keyMeta null) get no such exclusion.
            sb.append(keyMeta.getColumnName()).append(" != ?");
            LongKey key = (LongKey)((DTO)dto).getKey();
            valueList.add(key.getKeyValue());
        }

        // do the query
        Object[] args = valueList.toArray(new Object[valueList.size()]);
        Integer count = JDBCUtils.doIntegerSingleQuery(connection, sb.toString(), args);
        // Any matching row other than the excluded ones means the values are already taken. The
        // errors are added as items, not thrown.
        if (count.intValue() > 0)
        {
            // A single-field index reports one field and its value. Multi-field indexes are
            // handled below and report all names and values together.
            if (fieldMetadatas.length == 1)
            {
                errors.add(new ErrorItem(PlatformValidation.FIELD_NOT_UNIQUE(locale,
                        fieldNameList.get(indexStart), valueList.get(indexStart).toString())));
            }
            if (fieldMetadatas.length > 1)
            {
                sb = new StringBuilder();
                for (String fieldName : fieldNameList.subList(indexStart, fieldNameList.size()))
                {
                    sb.append(fieldName);
                    sb.append(", ");
                }
                StringBuilder sb2 = new StringBuilder();
                for (Object value : valueList.subList(indexStart,
                        indexStart + fieldMetadatas.length))
                {
                    sb2.append(value.toString());
                    sb2.append(", ");
                }
                String fieldNames = sb.toString();
                // Drops the trailing ", " left by the loop. For example, "CODE, SITE, " becomes
                // "CODE, SITE".
                fieldNames = fieldNames.substring(0, fieldNames.length() - 2);
                String values = sb2.toString();
                values = values.substring(0, values.length() - 2);
                errors.add(new ErrorItem(PlatformValidation.FIELDS_NOT_UNIQUE(locale,
                        fieldNames, values)));
            }
        }
    }

    private static List<Constraint> getConstraints(DsReference dsReference,
            LongKey applicationId, ValidatableDTO dto, DAO dao) throws PlatformException, SQLException
    {
        // get a field name/constraint map
        HashMap<String, ValidationConstraintDTO> fieldNameConstraintMap =
                new HashMap<String, ValidationConstraintDTO>();
        List<ValidationConstraintDTO> validationConstraints =
                ValidationDataLoader.getConstraints(dsReference, applicationId, dto.getClass().
                getName());
        // Constraints are keyed by field name. If configuration has duplicates, the later entry
        // replaces the earlier one.
        for (ValidationConstraintDTO validationConstraint : validationConstraints)
            fieldNameConstraintMap.put(validationConstraint.getFieldName(), validationConstraint);
        
        // loop through and construct a List of Constraint objects to return
        List<Constraint> constraints = new ArrayList<Constraint>();
        FieldMetadata[] fieldMetadatas = dao.getFieldMetadatas();
        for (FieldMetadata fieldMetadata : fieldMetadatas)
        {
            // get the field name and check if there is a constraint for it
            String fieldName = fieldMetadata.getFieldName();
            ValidationConstraintDTO validationConstraintDTO =
                    fieldNameConstraintMap.get(fieldName);
            // A field gets a Constraint when configuration names it or when its metadata marks it
            // validated. Other fields are not checked at all.
            if (validationConstraintDTO != null || fieldMetadata.isValidated())
            {
                // declare the Constraint
                Constraint constraint = new Constraint(fieldName);
                constraint.fieldNumber = fieldMetadata.getDtoFieldNo();
    
                // do setup for constraints from the database
                long dbMaxLength = fieldMetadata.getLength();
    
                // do processing to include data from both sources (if they exist)
                if (validationConstraintDTO == null)
                {
                    // A column length of zero or less is treated as no limit.
                    if (dbMaxLength > 0)
                        constraint.maxLength = dbMaxLength;
                    constraint.required = fieldMetadata.isRequired();
                }
                else
                {
                    Long minLength = validationConstraintDTO.getMinLength();
                    if (minLength != null)
                        constraint.minLength = minLength;
                    Long maxLength = validationConstraintDTO.getMaxLength();
                    if (maxLength != null)
                    {
                        // The smaller of the configured and column lengths wins. For example,
                        // configured 50 with a column of 30 gives maxLength 30.
                        if (dbMaxLength > 0)
                            constraint.maxLength = Math.min(maxLength, dbMaxLength);
                        else
                            constraint.maxLength = maxLength;
                    }
                    else 
                    if (dbMaxLength > 0)
                        constraint.maxLength = dbMaxLength;
                    Double minValue = validationConstraintDTO.getMinValue();
                    if (minValue != null)
                        constraint.minValue = minValue;
                    Double maxValue = validationConstraintDTO.getMaxValue();
                    if (maxValue != null)
                        constraint.maxValue = maxValue;
        
                    // do processing for constraints not in the database
                    if (fieldMetadata.isRequired())
                        constraint.required = true;
                    else
                    {
                        Boolean required = validationConstraintDTO.getRequired();
                        if (required != null && required.booleanValue())
                            constraint.required = true;
                    }
                    Boolean readOnly = validationConstraintDTO.getReadonly();
                    if (readOnly != null && readOnly.booleanValue())
                        constraint.readOnly = true;
                    String regularExpression = validationConstraintDTO.getRegularExpression();
                    if (regularExpression != null)
                        constraint.regularExpression = regularExpression;
                    // An empty list is treated as no list constraint.
                    List<String> listValues = validationConstraintDTO.getListData();
                    if (listValues != null && listValues.size() > 0)
                        constraint.listValues = listValues;
                }
                
                // add the Constraint
                constraints.add(constraint);
            }
        }
        
        return constraints;
    }
    
    private static List<Constraint> getConstraints(DsReference dsReference,
            LongKey applicationId, ValidatablePOJO pojo) throws PlatformException, SQLException
    {       
        // get the data to construct a List of Constraint objects to return
        List<ValidationConstraintDTO> validationConstraints =
                ValidationDataLoader.getConstraints(dsReference, applicationId,
                pojo.getClass().getName());
        
        // construct the List of Constraint objects to return
        List<Constraint> constraints = new ArrayList<Constraint>();
        // POJO constraints come only from configuration; there is no metadata merge, and no
        // readOnly or fieldNumber is set.
        for (ValidationConstraintDTO validationConstraint : validationConstraints)
        {
            // declare the Constraint
            Constraint constraint = new Constraint(validationConstraint.getFieldName());

            // copy the constraint data
            Long minLength = validationConstraint.getMinLength();
            if (minLength != null)
                constraint.minLength = minLength;
            Long maxLength = validationConstraint.getMaxLength();
            if (maxLength != null)
                constraint.maxLength = maxLength;
            Double minValue = validationConstraint.getMinValue();
            if (minValue != null)
                constraint.minValue = minValue;
            Double maxValue = validationConstraint.getMaxValue();
            if (maxValue != null)
                constraint.maxValue = maxValue;
        
            Boolean required = validationConstraint.getRequired();
            if (required != null && required.booleanValue())
                constraint.required = true;
            String regularExpression = validationConstraint.getRegularExpression();
            if (regularExpression != null)
                constraint.regularExpression = regularExpression;
            List<String> listValues = validationConstraint.getListData();
            if (listValues != null && listValues.size() > 0)
                constraint.listValues = listValues;
                
            // add the Constraint
            constraints.add(constraint);
        }
        
        return constraints;
    }
    

    private static void validateStringField(Field field, Constraint constraint, String locale,
            ArrayList<ErrorItem> errors)
    {
        // Only dirty fields get length, pattern and list checks, so unchanged stored values are
        // not rechecked.
        if (field.isDirty())
            validateString((String)field.get(), constraint, locale, errors);
    }

    private static void validateString(String value, Constraint constraint, String locale,
            ArrayList<ErrorItem> errors)
    {
        // A null value is never length-, pattern- or list-checked. Required-ness is decided by the
        // caller.
        if (value == null)
            return;
        int valueLength = value.length();
        // Length is counted in Java chars. Both bounds are inclusive, so a value equal to
        // minLength or maxLength passes.
        if (constraint.minLength != null && valueLength < constraint.minLength)
        {
            errors.add(new ErrorItem(PlatformValidation.MIN_LENGTH_NOT_REACHED(locale,
                    constraint.fieldName, constraint.minLength)));
        }
        if (constraint.maxLength != null && valueLength > constraint.maxLength)
        {
            errors.add(new ErrorItem(PlatformValidation.MAX_LENGTH_EXCEEDED(locale,
                    constraint.fieldName, constraint.maxLength)));
        }
        if (constraint.regularExpression != null)
        {
            // The pattern is compiled on every call, and matches() requires the whole string to
            // match. For example, "[0-9]+" rejects "12a".
            Pattern pattern = Pattern.compile(constraint.regularExpression);
            Matcher matcher = pattern.matcher(value);
            if (!matcher.matches())
            {
                errors.add(new ErrorItem(PlatformValidation.REGEX_PATTERN_NOT_MATCHED(locale,
                        constraint.fieldName, value, constraint.regularExpression)));
            }
        }
        // List membership uses String equality, so it is case-sensitive and the value is not
        // trimmed.
        if (constraint.listValues != null && !constraint.listValues.contains(value))
        {
            errors.add(new ErrorItem(PlatformValidation.LIST_VALUE_NOT_VALID(locale,
                    constraint.fieldName, value)));
        }
    }

    private static void validateNumberField(Field field, Constraint constraint, String locale,
            ArrayList<ErrorItem> errors)
    {
        // Only dirty fields get range checks.
        if (field.isDirty())
            validateNumber((Number)field.get(), constraint, locale, errors);
    }

    private static void validateNumber(Number value, Constraint constraint, String locale,
            ArrayList<ErrorItem> errors)
    {
        if (value == null)
            return;
        // Every number type is compared as a double. Long values beyond 2^53 are rounded before
        // the comparison.
        double dValue = value.doubleValue();
        if (constraint.minValue != null && dValue < constraint.minValue)
        {
            errors.add(new ErrorItem(PlatformValidation.MIN_VALUE_NOT_REACHED(locale,
                    constraint.fieldName, constraint.minValue)));
        }
        if (constraint.maxValue != null && dValue > constraint.maxValue)
        {
            errors.add(new ErrorItem(PlatformValidation.MAX_VALUE_EXCEEDED(locale,
                    constraint.fieldName, constraint.maxValue)));
        }
    }
    
    private static String getGetMethodName(String fieldName)
    {
        // Only the first character is uppercased. For example, "name" gives "getName" and "x"
        // gives "getX".
        char c = fieldName.charAt(0);
        if (Character.isLowerCase(c))
            c = Character.toUpperCase(c);
        StringBuilder sb = new StringBuilder();
        
        sb.append("get");
        sb.append(c);
        if (fieldName.length() > 1)
            sb.append(fieldName.substring(1));
        return sb.toString();
    }
    
    private static boolean hasFatal(ArrayList<ErrorItem> errors)
    {
        // get the fatal status
        boolean fatalError = false;
        for(ErrorItem error : errors)
        {
            // Severity 'F' marks an error as fatal.
            if(error.getSeverity() == 'F')
            {
                fatalError = true;
                break;
            }
        }
        return fatalError;
    }

    /*
     * Private class.
     */
    private static class Constraint
    {
        /**
         * A null limit or pattern means that check is skipped. fieldNumber is used only for DTO
         * constraints.
         */
        public Constraint(String fieldName)
        {
            this.fieldName = fieldName;
        }
        public String fieldName = null;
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
