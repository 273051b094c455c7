/*
 * Checks dynamic attribute definitions before they are inserted, updated or deleted, and returns
 * the problems found as a list of ErrorItem, or null when nothing failed. Each helper takes the
 * current error list and returns it, creating it only when it first adds an item through
 * getErrorList, so callers must keep the returned reference. Database checks run SQL through
 * JDBCUtils on the session's active data source connection, and the shared DAO maps result rows to
 * definition DTOs. The update path checks the key, then name and label uniqueness, then the field
 * rules. The in-use methods add rules that depend on how many rows in the given attribute tables
 * reference the definition.
 */
package com.galdarex.granite.platform.validation.validators;

import com.galdarex.granite.platform.dao.DynamicAttributeDefinitionDAO;
import com.galdarex.granite.platform.dto.generated.DynamicAttributeDefinitionDTO;
import com.galdarex.granite.platform.exceptions.ErrorItem;
import com.galdarex.granite.platform.exceptions.IncompleteKeyException;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.DynamicAttributeMsg;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.LoggerFactory;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Validator class for the Dynamic Attribute Definition.
 */
public class DynamicAttributeDefinitionValidator extends AbstractDTOValidator {

	private static LoggerFactory.Logger log = LoggerFactory
			.getLogger(DynamicAttributeDefinitionValidator.class);
	/**
	 * Any row returned means another definition in the same group already uses the new name or
	 * label, whichever of the two matches.
	 */
	private final static String insertNameQuery = "select * from DYN_ATTR_DEFINITION"
			+ " where (ATTRIBUTE_NAME = ? or ATTRIBUTE_LABEL = ?) and GROUP_ID = ?";
	/**
	 * Same match as the insert query but excluding the row being updated, so a definition never
	 * conflicts with its own current name or label.
	 */
	private final static String updateNameQuery = "select * from DYN_ATTR_DEFINITION"
			+ " where ATTRIBUTE_ID != ? and (ATTRIBUTE_NAME = ? or ATTRIBUTE_LABEL = ?) and GROUP_ID = ?";
	private final static String validateKeyQuery = "select count(*) from DYN_ATTR_DEFINITION"
			+ " where ATTRIBUTE_ID = ?";
	private final static String validateGroupIdQuery = "select count(*) from DYN_ATTR_GROUP"
			+ " where GROUP_ID = ?";
	private final static String groupNameQuery = "select GROUP_NAME from DYN_ATTR_GROUP"
			+ " where GROUP_ID = ?";
	private final static String attributeNameQuery = "select ATTRIBUTE_NAME from DYN_ATTR_DEFINITION "
			+ "where ATTRIBUTE_ID = ?";
	private final static String attributeByIdQuery = "select * from DYN_ATTR_DEFINITION"
			+ " where ATTRIBUTE_ID = ?";
	/**
	 * The {0} placeholder is filled with a table name by MessageFormat in getTotalInUseCount,
	 * because a table name cannot be bound as a JDBC parameter.
	 */
	private final static String attrInUseCountQuery = "select count(*) from {0} "
			+ "where ATTRIBUTE_DEFINITION_ID = ?";
	/**
	 * Shared by all calls; used both to map query rows to DTOs and to load the stored definition
	 * by key.
	 */
	private final static DynamicAttributeDefinitionDAO defDAO = DAOSingletonFactory
			.getDAO(DynamicAttributeDefinitionDAO.class);
	/**
	 * Data types allowed to carry a maximum length; filled in the static block and compared by the
	 * string from getValue().
	 */
	private static List<String> validMaximumLengthDataTypes = null;
	/**
	 * Numeric data types, the only ones allowed to carry a minimum or maximum value.
	 */
	private static List<String> validMinMaxValueDataTypes = new ArrayList<String>();

	static {
		// set the valid only for min and max values
		validMinMaxValueDataTypes.add(DynamicAttributeDefinitionDTO.DataType.INTEGER.getValue());
		validMinMaxValueDataTypes.add(DynamicAttributeDefinitionDTO.DataType.LONG.getValue());
		validMinMaxValueDataTypes.add(DynamicAttributeDefinitionDTO.DataType.FLOAT.getValue());
		validMinMaxValueDataTypes.add(DynamicAttributeDefinitionDTO.DataType.DOUBLE.getValue());
		validMaximumLengthDataTypes = new ArrayList<String>();
		validMaximumLengthDataTypes.add(DynamicAttributeDefinitionDTO.DataType.STRING.getValue());
		validMaximumLengthDataTypes.add(DynamicAttributeDefinitionDTO.DataType.PASSWORD.getValue());
		validMaximumLengthDataTypes.add(DynamicAttributeDefinitionDTO.DataType.URL.getValue());
		validMaximumLengthDataTypes.add(DynamicAttributeDefinitionDTO.DataType.PICKLIST.getValue());
	}

	/**
	 * used by add step.
	 */
	@Override
	public ArrayList<ErrorItem> validateInsert(UserSession userSession, ValidatableDTO dto) throws Exception {
		// Throws ClassCastException if the DTO is not a definition DTO.
		com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO attribute = (com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO) dto;
		ArrayList<ErrorItem> errors = null;

		// Uniqueness runs first and its result is passed on, so field errors are appended to any
		// duplicate error.
		errors = validateNameAndLabelUniqueness(userSession, attribute, true, errors);
		errors = validateFields(userSession, attribute, true, null, errors);
		return errors;
	}

	/**
	 * modify definition step - used by the modify definition
	 */
	@Override
	public ArrayList<ErrorItem> validateUpdate(UserSession userSession, ValidatableDTO dto) throws Exception {
		com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO attribute = (com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO) dto;
		ArrayList<ErrorItem> errors = null;

		// A null or unknown key leaves a non-null list, which skips the uniqueness step below,
		// since that step loads the stored row by this key and reads its first result.
		errors = validateKey(userSession, attribute, errors);
		if (errors == null &&
			(attribute.isDirtyAttributeName() || attribute.isDirtyAttributeLabel())) {
			// only validate the name and the id if not already erroring.
			errors = validateNameAndLabelUniqueness(userSession, attribute, false, errors);
		}

		// validate the fields
		errors = validateFields(userSession, attribute, false, null, errors);
		return errors;
	}

	/**
	 * used by the modify in use steps.
	 * 
	 * @throws PlatformException
	 */
	public static ArrayList<ErrorItem> validateInUseUpdate(
			UserSession userSession, com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO attribute, Collection<String> attrsTableNames) 
		throws SQLException, PlatformException {
		ArrayList<ErrorItem> errors = null;
		// No tables to count means the definition cannot be in use, so null (no errors) is
		// returned without checking any field.
		if (attrsTableNames.size() == 0) {
			return errors;
		}
		//
		// Validate the min value, max value, and max length
		//
		errors = validateFields(userSession, attribute, false, attrsTableNames, errors);

		return errors;
	}

	/**
	 * used by delete in use step.
	 * 
	 * @throws PlatformException
	 */
	public static ArrayList<ErrorItem> validateInUseDelete(
			UserSession userSession,
			com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO attribute, Collection<String> attrsTableNames) 
		throws SQLException, PlatformException {
		ArrayList<ErrorItem> errors = null;
		if (attrsTableNames.size() == 0) {
			return errors;
		}
		// Sum of referencing rows over every table; for example 3 rows in one table and 2 in
		// another give 5.
		long count = getTotalInUseCount(userSession, attribute, attrsTableNames);
		if (count > 0) {
			String attributeName = attribute.getAttributeName();
			// A partial DTO may lack the name, so it is read from the stored row by id to fill the
			// message.
			if (attributeName == null) {
				attributeName = JDBCUtils.doSingleQuery(userSession
						.getActiveDsReference().getConnection(),
						attributeNameQuery, attribute.getAttributeId(),
						String.class, null);
			}
			errors = getErrorList(errors);
			errors.add(new ErrorItem(DynamicAttributeMsg
					.ATTR_DELETE_IN_USE(attributeName, count)));
		}

		return errors;
	}

	/**
	 * verifies that the name and label are unique within the group
	 * 
	 * @param userSession
	 * @param attribute
	 * @param isInsert
	 * @param errors
	 * @throws SQLException
	 */
	private ArrayList<ErrorItem> validateNameAndLabelUniqueness(
			UserSession userSession, com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO attribute,
			boolean isInsert, ArrayList<ErrorItem> errors) throws SQLException {
		String query;
		Object[] args;
		// Used as the comparison value below to tell a name clash from a label clash.
		String attributeName = attribute.getAttributeName();
		if (isInsert) {
			query = insertNameQuery;
			args = new Object[] { attribute.getAttributeName(),
					attribute.getAttributeLabel(), attribute.getGroupId() };
		} else {
			query = updateNameQuery;
			// A partial update may omit the name and group, so the stored row supplies them.
			com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO stored = JDBCUtils.doQuery(
					userSession.getActiveDsReference().getConnection(), attributeByIdQuery,
					new Object[] { ((LongKey) attribute.getKey()).getKeyValue() },
					defDAO.getDTOClass(), defDAO, 0).get(0);
			// On update the stored name stands in when the DTO carries none, so the query and the
			// name comparison use the effective name.
			if (attributeName == null) {
				attributeName = stored.getAttributeName();
			}
			// Argument order matches the placeholders of the update query: id to exclude, name,
			// label, then group, with the stored group used when the DTO has none.
			args = new Object[] {
					((LongKey) attribute.getKey()).getKeyValue(),
					attributeName,
					attribute.getAttributeLabel(),
					attribute.getGroupId() != null ? attribute.getGroupId() : stored.getGroupId() };
		}
		List<com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO> attributes = JDBCUtils.doQuery(
				userSession.getActiveDsReference().getConnection(), query,
				args, defDAO.getDTOClass(), defDAO, 0);
		// Only the first conflicting row is reported, even if several match.
		if (!attributes.isEmpty()) {
			errors = new ArrayList<ErrorItem>();
			com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO firstAttribute = attributes.get(0);
			String groupName = JDBCUtils.doSingleQuery(userSession
					.getActiveDsReference().getConnection(), groupNameQuery,
					firstAttribute.getGroupId(), String.class, null);
			// If the conflicting row has the same name, a name duplicate is reported; otherwise
			// the match came through the label. For example, a new label "Colour" matching an
			// existing attribute named "shade" yields a label error that names "shade".
			if (firstAttribute.getAttributeName().equals(
					attributeName)) {
				errors = getErrorList(errors);
				errors.add(new ErrorItem(DynamicAttributeMsg
						.DUPLICATE_ATTR_NAME(
								attributes.get(0).getAttributeName(),
								groupName)));
			} else {
				errors = getErrorList(errors);
				errors.add(new ErrorItem(DynamicAttributeMsg
						.DUPLICATE_ATTR_LABEL(attribute.getAttributeLabel(),
								attributes.get(0).getAttributeName(),
								groupName)));
			}
		}
		return errors;
	}

	/**
	 * checks if key is valid
	 * 
	 * @param userSession
	 * @param attribute
	 * @param errors
	 * @throws Exception
	 */
	private ArrayList<ErrorItem> validateKey(UserSession userSession,
			com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO attribute, ArrayList<ErrorItem> errors)
			throws Exception {
		// With no key the definition cannot exist, so the message carries whatever attribute id
		// the DTO holds, possibly null.
		if (attribute.getKey() == null) {
			errors = getErrorList(errors);
			errors.add(new ErrorItem(DynamicAttributeMsg
					.NO_SUCH_DEFINITION_ID(attribute.getAttributeId())));
		} else {
			Long id = attribute.getAttributeId();
			// Counts rows with this id; zero means no stored definition matches.
			int matches = JDBCUtils.doIntegerSingleQuery(userSession
					.getActiveDsReference().getConnection(), validateKeyQuery,
					id).intValue();
			if (matches < 1) {
				errors = getErrorList(errors);
				errors.add(new ErrorItem(DynamicAttributeMsg
						.NO_SUCH_DEFINITION_ID(id)));
			}
		}
		return errors;
	}

	/**
	 * checks if groupId is valid
	 * 
	 * @param userSession
	 * @param attribute
	 * @param errors
	 * @throws Exception
	 */
	private ArrayList<ErrorItem> validateGroupId(UserSession userSession,
			com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO attribute, ArrayList<ErrorItem> errors)
			throws Exception {
		// A null group id is reported at once without querying.
		if (attribute.getGroupId() == null) {
			errors = getErrorList(errors);
			errors.add(new ErrorItem(DynamicAttributeMsg
					.NO_SUCH_GROUP_ID(attribute.getGroupId())));
		} else {
			// Counts groups with this id; below one the group does not exist.
			int matches = JDBCUtils.doIntegerSingleQuery(userSession
					.getActiveDsReference().getConnection(),
					validateGroupIdQuery, attribute.getGroupId()).intValue();
			if (matches < 1) {
				errors = getErrorList(errors);
				errors.add(new ErrorItem(DynamicAttributeMsg
						.GROUP_ID_REQUIRED(attribute.getAttributeName())));
			}
		}
		return errors;
	}

	/**
	 * Validate common fields...
	 * 
	 * @param userSession
	 * @param attribute
	 * @param isInsert
	 * @param attrsTableNames
	 * @param errors
	 * @throws SQLException
	 * @throws IncompleteKeyException
	 */
	private static ArrayList<ErrorItem> validateFields(
			UserSession userSession, com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO attribute,
			boolean isInsert, Collection<String> attrsTableNames,
			ArrayList<ErrorItem> errors) throws SQLException,
			IncompleteKeyException {
		String attributeName = attribute.getAttributeName();
		DynamicAttributeDefinitionDTO.DataType dataType = attribute
				.getDataType();
		com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO dto = null;
		//
		// If update, and name/datatype isn't set in the dto,
		// get them from dto from database...
		//
		if (!isInsert) {
			// Loads the stored definition; it supplies missing values here and the previous values
			// compared in the in-use checks further down.
			dto = defDAO.get(userSession.getActiveDsReference(), attribute.getKey(),
					FetchSpec.PRIMARY);
			// Name and data type fall back to stored values only when the DTO neither set nor
			// changed them, so messages and type checks use the effective values.
			if (!attribute.isDirtyAttributeName() && attributeName == null) {
				attributeName = dto.getAttributeName();
			}
			if (!attribute.isDirtyDataType() && dataType == null) {
				dataType = dto.getDataType();
			}
		}

		// Bounds are rechecked only when the type or a bound changed. A bound on a type outside
		// the numeric list is an error, for example STRING with a minimum of 0.
		if (attribute.isDirtyDataType() ||
			attribute.isDirtyMinimumValue() || 
			attribute.isDirtyMaximumValue()) 
		{
			Double d = null;
			if ((d = attribute.getMinimumValue()) != null
					&& !validMinMaxValueDataTypes
							.contains(dataType.getValue())) {
				errors = getErrorList(errors);
				errors.add(new ErrorItem(
						DynamicAttributeMsg
								.MIN_VAL_SET_NON_NUMERIC_DATA_TYPE(attributeName)));
			}

			if ((d = attribute.getMaximumValue()) != null
					&& !validMinMaxValueDataTypes
							.contains(dataType.getValue())) {
				errors = getErrorList(errors);
				errors.add(new ErrorItem(
						DynamicAttributeMsg
								.MAX_VAL_SET_NON_NUMERIC_DATA_TYPE(attributeName)));
			}
		}
		
		// For string-like types a length up to 255 passes and 256 fails; for any other type
		// setting a maximum length at all is an error.
		if (attribute.isDirtyDataType() ||
			attribute.isDirtyMaximumLength()) 
		{
			Integer i = null;
			if ((i = attribute.getMaximumLength()) != null) {
				if (validMaximumLengthDataTypes.contains(dataType.getValue())) {
					if (i > 255) {
						errors = getErrorList(errors);
						errors.add(new ErrorItem(
								DynamicAttributeMsg
										.MAX_LEN_EXCEEDED(attributeName)));
					}
				} else {
					errors = getErrorList(errors);
					errors.add(new ErrorItem(
							DynamicAttributeMsg
									.MAX_LEN_SET_NON_STRING_DATA_TYPE(attributeName)));
				}
			}
		}
		
		// Read-only, mandatory and hidden are mutually exclusive using the values in the incoming
		// DTO. Each flag is checked only when it changed, and checking stops at the first conflict
		// so at most one error is added; for example read-only set true while hidden is true gives
		// one error.
		boolean error = false;
		if (attribute.isDirtyReadOnly()) {
			Boolean b = attribute.getReadOnly();
			if (b != null && b) {
				b = attribute.getMandatory();
				boolean mandatory = b != null && b;
				b = attribute.getHidden();
				boolean hidden = b != null && b;
				error = mandatory || hidden;
			}
		}
		if (!error && attribute.isDirtyMandatory()) {
			Boolean b = attribute.getMandatory();
			if (b != null && b) {
				b = attribute.getReadOnly();
				boolean readonly = b != null && b;
				b = attribute.getHidden();
				boolean hidden = b != null && b;
				error = readonly || hidden;
			}
		}
		if (!error && attribute.isDirtyHidden()) {
			Boolean b = attribute.getHidden();
			if (b != null && b) {
				b = attribute.getReadOnly();
				boolean readonly = b != null && b;
				b = attribute.getMandatory();
				boolean mandatory = b != null && b;
				error = readonly || mandatory;
			}
		}
		if (error) {
			errors = getErrorList(errors);
			errors.add(new ErrorItem(
					DynamicAttributeMsg.MUTUALLY_EXCLUSIVE_FLAGS()));
		}

		// In-use rules apply only on update when table names are given; the count is taken once
		// and shared by every rule below.
		if (!isInsert && attrsTableNames != null) {
			long count = getTotalInUseCount(userSession, attribute,
					attrsTableNames);

			// Only flag as an error for min, max and data type if it is
			// in use
			Double d = attribute.getMinimumValue();
			if (attribute.isDirtyMinimumValue() && d != null) {
				// A missing previous minimum counts as -Double.MAX_VALUE, so any new minimum is an
				// increase; previous 2 and new 5 is flagged only when count is above zero.
				double prevMinValue = (dto.getMinimumValue() == null ? -Double.MAX_VALUE
						: dto.getMinimumValue());
				if (d > prevMinValue && count > 0) {
					errors = getErrorList(errors);
					errors.add(new ErrorItem(
							DynamicAttributeMsg.MIN_VALUE_INCREASED(
									attributeName, count)));
				}
			}

			d = attribute.getMaximumValue();
			if (attribute.isDirtyMaximumValue() && d != null) {
				// A missing previous maximum counts as Double.MAX_VALUE, so any new maximum is a
				// decrease; raising a maximum is never flagged.
				double prevMaxValue = (dto.getMaximumValue() == null ? Double.MAX_VALUE
						: dto.getMaximumValue());
				if (d < prevMaxValue && count > 0) {
					errors = getErrorList(errors);
					errors.add(new ErrorItem(
							DynamicAttributeMsg.MAX_VALUE_DECREASED(
									attributeName, count)));
				}
			}

			Integer i = attribute.getMaximumLength();
			if (attribute.isDirtyMaximumLength() && i != null) {
				// A missing previous length counts as Integer.MAX_VALUE; previous 100 and new 50
				// is flagged when in use, while new 200 is not.
				int prevMaxLength = (dto.getMaximumLength() == null ? Integer.MAX_VALUE
						: dto.getMaximumLength());
				if (i < prevMaxLength && count > 0) {
					errors = getErrorList(errors);
					errors.add(new ErrorItem(
							DynamicAttributeMsg.MAX_LENGTH_DECREASED(
									attributeName, count)));
				}
			}

			// Compares the changed type with the stored type; a real change is an error only when
			// rows reference the definition.
			if (attribute.isDirtyDataType() &&
				!attribute.getDataType().equals(dto.getDataType())) {
				if (count > 0) {
					errors = getErrorList(errors);
					errors.add(new ErrorItem(
							DynamicAttributeMsg.DATA_TYPE_CHANGED(
									attributeName, count)));
				}
			}

			// Switching from not mandatory, stored as null or false, to true is flagged only while
			// the definition is in use.
			if (attribute.isDirtyMandatory()) {
				Boolean b = attribute.getMandatory();
				if (b != null
						&& b
						&& (dto.getMandatory() == null || !dto.getMandatory())
						&& count > 0) {
					errors = getErrorList(errors);
					errors.add(new ErrorItem(
							DynamicAttributeMsg.CHANGED_TO_MANDATORY(
									attributeName, count)));
				}
			}
		}

		return errors;
	}

	/**
	 * gets the total attr count
	 * 
	 * @param userSession
	 * @param attribute
	 * @param attrsTableNames
	 * @throws SQLException
	 */
	private static long getTotalInUseCount(UserSession userSession,
			com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO attribute,
			Collection<String> attrsTableNames) throws SQLException {
		// Runs one count per table, each on a connection obtained from the session, and adds the
		// results.
		long count = 0;
		for (String attrsTableName : attrsTableNames) {
			// For a table name T this yields "select count(*) from T where ATTRIBUTE_DEFINITION_ID
			// = ?".
			String query = MessageFormat.format(attrInUseCountQuery,
					attrsTableName);
			count += JDBCUtils.doLongSingleQuery(userSession
					.getActiveDsReference().getConnection(), query,
					attribute.getAttributeId());
		}
		return count;
	}

	/**
	 * Creates the list on first use so that a null result can mean no errors; callers reassign
	 * their variable from the returned value.
	 */
	private static ArrayList<ErrorItem> getErrorList(
			ArrayList<ErrorItem> list) {
		if (list == null) {
			list = new ArrayList<ErrorItem>();
		}
		return list;
	}
}
