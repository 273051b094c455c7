/*
 * Turns a criteria expression into the from and where clauses of a ComplexQuery, and runs such
 * queries over JDBC. parseQuery splits the text into text, parameter and field tokens.
 * buildFieldMappings and doMapping resolve each field token into a chain of FieldRefs and record
 * tables and joins in tableMap. The from clause is then rendered from tableMap, join terms from
 * generateSubordinateJoins, and the where clause from the tokens. resetQueryState clears the
 * per-query state after each completed parse, and also when field resolution or join generation
 * throws, so addDao, setExtraFrom and addSelection must be called again before every parseQuery.
 * The field metadata cache keyed by DAO class survives across parses.
 */
package com.galdarex.granite.platform.persistence.dao;

import com.galdarex.granite.platform.dao.ApplicationRegistryDAO;
import com.galdarex.granite.platform.dao.ObjectRegistryDAO;
import com.galdarex.granite.platform.dto.ObjectRegistryDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.key.ComplexQuery;
import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;
import com.galdarex.granite.platform.persistence.metadata.MapMetadata;
import com.galdarex.granite.platform.util.StringUtils;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds ComplexQuery objects from a criteria expression that references DTO fields by name.
 * <p>
 * Tokens starting with a letter are field references. A plain name is a field of the primary DAO
 * (table alias US). A dotted path starts either with an alias registered through addDao() or with a
 * field of the primary DAO, and may traverse collection, map and DTO fields; the tables involved are
 * added to the from clause and, with autoJoin enabled, the join criteria are added to the where clause.
 * <p>
 * The character '?' marks a bound parameter, text in single quotes is copied as a literal, and text
 * enclosed by #&lt; and &gt; is copied into the SQL as is. All other tokens are copied unchanged.
 * <p>
 * The class also offers helpers that turn the dirty fields of a DTO into "alias.column = ?" terms and
 * the matching parameter list, and that execute the built queries.
 */
public class ComplexQueryBuilder extends ComplexQuery implements Serializable
{
    /**
     * Delimiters are whitespace runs, quote runs, '?' runs, "#<", ">", ">=", "<>" and runs of operator
     * characters. '.', '_', letters and digits are not delimiters, so a dotted path such as a.b.c
     * stays one token. A run such as "??" or "'''" matches as a whole, so it is neither a
     * parameter nor a quote and is copied as text.
     */
    private final static Pattern pattern = Pattern.compile("\\s+|'+|\\?+|(#<)|>=?|<>|[!+=/|&%$^()<,-]+");

    /**
     * Number of '?' marks seen in the current parse. It is handed to ComplexQuery.getInstance and
     * then reset, so getParameterCount on the builder reads 0 once parseQuery has returned.
     */
    private int parameterCount = 0;
    /**
     * Counter behind the T1, T2, ... aliases given to child tables reached through relationship
     * fields.
     */
    private int tableCount = 0;
    /**
     * Counter behind the M1, M2, ... aliases given to map tables placed between a parent and a
     * child table.
     */
    private int mapCount = 0;

    // Settings for the next query, reset after each parse
    private String extraFrom = null;
    /**
     * Set by addSelection either to a resolved "alias.column" or to the caller's text, and passed
     * on as the query's selection; null when addSelection was not called.
     */
    private String selection = null;
    private Class selectionClass = null;

    // State used while building a single query
    private ArrayList<FieldRef> refs = null;
    /**
     * Every table for the from clause, each mapped to itself so that a lookup with a fresh
     * TableRef returns the registered instance with its alias and join.
     */
    private HashMap<TableRef, TableRef> tableMap = null;
    /**
     * Aliases registered by addDao; every parse clears them, so they must be added again before
     * the next one.
     */
    private HashMap<String, DAO> daoMap = null;

    // The primary DAO
    private DAO dao = null;

    /* When strict, unknown or invalid field references throw an exception instead of
     * being treated as plain text.
     */
    private boolean strict = true;

    /* When enabled, the join criteria for the traversed relationships are generated
     * at the start of the where clause.
     */
    private boolean autoJoin = true;

    /**
     * Field name to metadata per DAO class, filled on first use in doMapping and kept for the
     * builder's lifetime.
     */
    private HashMap<Class, HashMap<String, FieldMetadata>> daoFieldCache = new HashMap<Class, HashMap<String, FieldMetadata>>();

    // Builder without a primary DAO; not strict and without automatic joins.
    public ComplexQueryBuilder() {
        this.strict = false;
        this.autoJoin = false;
    }

    /**
     * Keeps the defaults, so strict and autoJoin are both true.
     */
    public ComplexQueryBuilder(DAO dao) {
        this.dao = dao;
    }

    public ComplexQueryBuilder(DAO dao, boolean strict) {
        this.dao = dao;
        this.strict = strict;
    }

    public ComplexQueryBuilder(DAO dao, boolean strict, boolean autojoin) {
        this.dao = dao;
        this.strict = strict;
        this.autoJoin = autojoin;
    }

    /**
     * Registers a DAO for dotted references such as alias.field. A null or empty alias becomes the
     * part of the class name after the last '.', e.g. a.b.OrderDAO gives OrderDAO. A repeated
     * alias throws. The registration lasts only until the next parse, and the builder is returned
     * for chaining.
     */
    public ComplexQueryBuilder addDao(DAO dao, String alias) throws PlatformException {
        if (daoMap == null) {
            daoMap = new HashMap<String, DAO>();
        }

        if (alias == null || alias.isEmpty()) {
            alias = dao.getClass().getName();
            int i = alias.lastIndexOf(".");
            if (i > 0) {
                alias = alias.substring(i + 1);
            }
        }
        if (daoMap.get(alias) != null) {
            throw new PlatformException("DAO alias '" + alias + "' has already been added.", null);
        }

        daoMap.put(alias, dao);
        return this;
    }

    private DAO findDaoByAlias(String alias) {
        if (daoMap == null) {
            return null;
        }
        return daoMap.get(alias);
    }

    /**
     * Matches by equals: the primary DAO always maps to "us", any other DAO to its addDao alias
     * (in HashMap iteration order if it was added under several), and an unknown DAO to null.
     */
    private String findDaoAlias(DAO dao) {
        if (dao.equals(this.dao)) {
            return "us";
        }

        if (daoMap == null) {
            return null;
        }

        for (Map.Entry<String, DAO> entry : daoMap.entrySet()) {
            if (entry.getValue().equals(dao)) {
                return entry.getKey();
            }
        }

        return null;
    }

    public void setExtraFrom(String extra) {
        this.extraFrom = extra;
    }

    @Override
    public int getParameterCount()
    {
        return parameterCount;
    }

    /**
     * Sets the selected column for single-field queries. A dotted path resolves like a field
     * reference, except that a leading "us" in any case names the primary DAO. The leaf column
     * becomes "alias.column", its Java class becomes the result class, and theResultClass is
     * ignored. Tables on the path are registered now, so they appear in the next from clause. Text
     * without a dot is used verbatim with theResultClass.
     */
    public void addSelection(String theSelection, Class theResultClass) throws PlatformException {
        if (theSelection.contains(".")) {
            if (refs == null) {
                refs = new ArrayList<FieldRef>();
            }
            if (tableMap == null) {
                tableMap = new HashMap<TableRef, TableRef>();
            }

            FieldRef field = null;
            String[] parts = theSelection.split("\\.");
            // The path without its first element, e.g. "us.owner.name" gives ["owner", "name"].
            String[] newParts = new String[parts.length - 1];
            for (int i = 0; i < newParts.length; ++i) {
                newParts[i] = parts[i + 1];
            }

            if (parts[0].equalsIgnoreCase("us")) {
                field = doMapping(dao, "US", newParts, 0, false, null, null);
            } else {
                DAO addedDao = null;
                if (daoMap != null) {
                    addedDao = daoMap.get(parts[0]);
                }
                if (addedDao == null) {
                    throw new PlatformException("No such DTO alias " + parts[0] + " has been defined.", null);
                }

                field = doMapping(addedDao, parts[0], newParts, 0, true, null, null);
            }

            // Null is only possible when not strict, since strict resolution throws first.
            if (field == null) {
                throw new PlatformException("No such field " + theSelection + " exists.", null);
            }
            // Walk to the leaf, the element that names the actual column.
            while (field.child != null) {
                field = field.child;
            }
            selection = field.alias + "." + field.fldMeta.getColumnName();
            selectionClass = field.fldMeta.getJavaClass();
        }
        else {
            selection = theSelection;
            selectionClass = theResultClass;
        }
    }

    /** Parses the criteria expression into a ComplexQuery, including the primary table in the from clause.
     *
     * @param queryString the criteria expression
     * @return Complex Query object for later subsequent use.
     * @throws PlatformException if a field reference can't be resolved
     */
    public ComplexQuery parseQuery(String queryString) throws PlatformException {
        return parseQuery(queryString, false);
    }

    /**
     * Like parseQuery but leaves the primary table (alias US) out of the from clause; references
     * to primary fields still render as US.column.
     */
    public ComplexQuery parseQueryNoUS(String queryString) throws PlatformException {
        return parseQuery(queryString, true);
    }

    /**
     * Text between delimiter matches is the current token. While inLiteral (inside quotes) or
     * inQuoting (inside a #< ... > block), text and delimiters collect in pending and are added as
     * one piece when the literal or block closes, so nothing inside them is tokenized.
     */
    private ComplexQuery parseQuery(String queryString, boolean noPrimary) throws PlatformException {
        if (refs == null) {
            refs = new ArrayList<FieldRef>();
        }
        if (tableMap == null) {
            tableMap = new HashMap<TableRef, TableRef>();
        }

        Matcher matcher = pattern.matcher(queryString);

        ArrayList<Token> tokens = new ArrayList<Token>();
        StringBuilder pending = new StringBuilder();
        StringBuilder textBuffer = new StringBuilder();
        boolean inQuoting = false;
        boolean inLiteral = false;
        Token lastToken = null;

        String token = null;
        String delimiter = null;

        int lastEnd = 0;

        while (matcher.find()) {
            token = queryString.substring(lastEnd, matcher.start());
            delimiter = matcher.group();
            lastEnd = matcher.end();

            // A lone quote opens or closes a literal; inside a raw block it is just text.
            if (delimiter.equals("'")) {
                if (inQuoting) {
                    pending.append(token).append(delimiter);
                } else if (inLiteral) {
                    // Closing quote: the whole literal, quotes included, becomes text because it
                    // starts with a quote rather than a letter.
                    inLiteral = false;
                    if (token.length() > 0) pending.append(token);
                    pending.append(delimiter);
                    lastToken = addToken(tokens, textBuffer, pending.toString(), lastToken, false);
                    pending.setLength(0);
                } else {
                    // Opening quote: the preceding token is added, and the quote waits in pending
                    // for the rest of the literal.
                    lastToken = addToken(tokens, textBuffer, token, lastToken, false);
                    pending.append(delimiter);	// hold until we know more.
                    inLiteral = true;
                }
            }
            else if (delimiter.equals("''")) {
                // A doubled quote inside a literal or raw block is kept as part of it; outside
                // both it is a text token of its own.
                if (inLiteral || inQuoting) {
                    if (token.length() > 0) pending.append(token);
                    pending.append(delimiter);
                } else {
                    lastToken = addToken(tokens, textBuffer, delimiter, lastToken, false);
                }
            }
            else if (delimiter.equals("#<")) {
                // #< starts a raw block unless it appears inside a literal.
                if (inLiteral) {
                    pending.append(token).append(delimiter);
                } else {
                    lastToken = addToken(tokens, textBuffer, token, lastToken, false);
                    inQuoting = true;
                }
            }
            else if (delimiter.startsWith(">")) {
                if (inLiteral) {
                    pending.append(token).append(delimiter);
                }

                else if (inQuoting){
                    // The block is added with asText true, so a leading letter does not make it a
                    // field. For ">=" the leftover "=" follows as text, e.g. "#<x>=?" gives the
                    // raw x, then =, then a parameter.
                    pending.append(token);
                    lastToken = addToken(tokens, textBuffer, pending.toString(), lastToken, true);
                    pending.setLength(0);
                    inQuoting = false;
                    lastToken = addToken(tokens, textBuffer, delimiter.substring(1), lastToken, false);
                } else {
                    // Outside a block, > and >= are comparison text.
                    lastToken = addToken(tokens, textBuffer, delimiter, lastToken, false);
                }
            }
            else if (delimiter.equals("?")) {
                if (inLiteral || inQuoting) {
                    pending.append(token).append(delimiter);
                } else {
                    // The token before the mark is added first; lastToken is then cleared so the
                    // next text starts a fresh TEXT token.
                    lastToken = addToken(tokens, textBuffer, token, lastToken, false);
                    // Flush accumulated text into its token before the parameter breaks the sequence
                    completeToken(textBuffer, lastToken);
                    tokens.add(new Token(TokenType.PARAM, null));
                    lastToken = null;
                    ++parameterCount;
                }
            }
            else if (delimiter.startsWith(" ")) {
                // A whitespace run that begins with a space only ends the current token, since
                // addToken joins text pieces with one space. Runs beginning with a tab or newline
                // reach the last branch and are kept as text.
                if (inLiteral || inQuoting) {
                    pending.append(token).append(delimiter);
                } else {
                    lastToken = addToken(tokens, textBuffer, token, lastToken, false);
                }
            }
            else {
                // Operator runs such as = or &&, and the remaining delimiters: the preceding token
                // and the delimiter are added as separate tokens.
                if (inLiteral || inQuoting) {
                    pending.append(token).append(delimiter);
                } else {
                    lastToken = addToken(tokens, textBuffer, token, lastToken, false);
                    lastToken = addToken(tokens, textBuffer, delimiter, lastToken, false);
                }
            }
        }

        // Text after the last delimiter, together with any unterminated literal or block still in
        // pending, becomes the final token.
        if (lastEnd < queryString.length()) {
            pending.append(queryString.substring(lastEnd));
            addToken(tokens, textBuffer, pending.toString(), lastToken, false);
        }

        // Write merged text still held in textBuffer into its TEXT token.
        completeToken(textBuffer, lastToken);

        // If we get all the way through here without an exception from any field references,
        // we will have built up the from clause as well as the list of FieldRef objects to create the query.

        try {
            // On failure the per-query state is cleared before rethrowing, so the builder can be
            // used for another query.
            buildFieldMappings(dao, tokens);
        } catch (PlatformException e) {
            resetQueryState();
            throw e;
        }

        StringBuilder sb = new StringBuilder();

        boolean didOne = false;
        // Each registered table is written as "name alias", comma separated, in HashMap order; map
        // tables appear alongside the tables they connect.
        for (Map.Entry<TableRef, TableRef> entry : tableMap.entrySet()) {
        	TableRef ref = entry.getKey();

        	if (noPrimary && ref.isPrimary) {
        		continue;
        	}

			if (didOne) {
                sb.append(",");
            } else {
                didOne = true;
            }
            sb.append(" ").append(ref.name).append(" ").append(ref.alias);
        }

        if (extraFrom != null) {
            if (didOne) {
                sb.append(", ");
            }
            sb.append(extraFrom);
        }

        String theFrom = sb.toString();
        sb.setLength(0);

        // Join terms open the where clause and each one ends in "and", so the criteria text that
        // follows completes the last conjunction.
        if (autoJoin) {
	        try {
	            generateSubordinateJoins(sb);
	        } catch (PlatformException e) {
	            resetQueryState();
	            throw e;
	        }
        }

        // Each token is written with a leading space. refs has one entry per FIELD token that
        // resolved, in token order, so the nth FIELD token takes refs[n]; unresolved ones were
        // turned into TEXT and take none.
        int fldNo = 0;
        for (Token queryToken : tokens) {
            sb.append(" ");
            if (queryToken.type == TokenType.TEXT) {
                sb.append(queryToken.token);
            }
            else if (queryToken.type == TokenType.PARAM) {
                sb.append("?");
            }
            else {
                FieldRef ref = refs.get(fldNo++);
                while (ref.child != null) {
                    ref = ref.child;
                }

                if (ref.alias != null) {
                    sb.append(ref.alias).append(".");
                }
                sb.append(ref.fldMeta.getColumnName());
            }
        }

        String theWhere = sb.toString();

        // The count of ? marks travels with the query; the builder's own counter is reset next.
        ComplexQuery theQuery = ComplexQuery.getInstance(selection, theFrom, theWhere, selectionClass, parameterCount);

        resetQueryState();

        return theQuery;
    }

    /**
     * Clears all state tied to one query, including the addDao aliases, extraFrom and the
     * selection; dao, strict, autoJoin and daoFieldCache are kept.
     */
    private void resetQueryState() {
        parameterCount = 0;
        tableCount = 0;
        mapCount = 0;
        refs = null;
        tableMap = null;
        daoMap = null;
        extraFrom = null;
        selection = null;
        selectionClass = null;
    }

	/**
	 * Uses "us" for the primary DAO, otherwise its addDao alias, and delegates; a DAO that is
	 * neither throws.
	 */
	public StringBuilder appendDTOasWhere(StringBuilder sb, DAO dao, DTO dto) throws PlatformException {
        String alias = findDaoAlias(dao);
        if (alias == null) {
            throw new PlatformException("DAO " + dao.getClass().getName() + " has not been added, it can't be used.", null);
        }

        return appendDTOasWhere(sb, alias, dao, dto);
    }

    /** Appends an "alias.column = ?" term for each dirty persisted field of the DTO, joined by "and".
     *
     * @return the builder, or null if no term was appended
     */
    public static StringBuilder appendDTOasWhere(StringBuilder sb, String alias, DAO dao, DTO dto) throws PlatformException {
        if (dao == null) {
            throw new PlatformException("Null dao passed to appendDTOasWhere()", null);
        } else if (dto == null) {
            throw new PlatformException("Null dto passed to appendDTOasWhere()", null);
        } else if ("".equals(dao.getTableName())) {
            // An empty table name leaves no single table to qualify the columns with, so it is
            // rejected.
            throw new PlatformException("An abstract DAO/DTO cannot be queried if the concrete subclasses use separate tables", null);
        }

        boolean didOne = false;

        int numFields = dto.getFields().length;

        // Writes the DAO's discriminator value into the DTO's discriminator field before the scan;
        // like any field, it only becomes a term if it is dirty.
        if (dao instanceof Discriminated) {
            Discriminated d = (Discriminated)dao;
            d.getDiscriminatorMetadata().getDtoField(dto).set(d.getDiscriminatorValue());
        }

        for (FieldMetadata meta : dao.getFieldMetadatas()) {
			// The scan stops, rather than skipping, at the first metadata whose field number lies
			// beyond the DTO's field array.
			if (meta.getDtoFieldNo() >= numFields) {
                break;
            }

			// Only persisted fields or alias expressions are considered; collections and CLOB
			// columns are left out next.
			if (! (meta.isPersisted() || meta.getAlias() != null)) {
                continue;
            }

            if (meta.isCollection() || meta.getSqlType() == java.sql.Types.CLOB) {
                continue;
            }

            Field fld = meta.getDtoField(dto);
            // Only dirty fields produce terms: the first is prefixed with a space and later ones
            // with " and ", e.g. two dirty fields give " OR.COL_A = ? and OR.COL_B = ?".
            if (fld.isDirty()) {
				if (sb == null) {
					sb = new StringBuilder();
				}
				if (didOne) {
					sb.append(" and ");
				} else {
					sb.append(" ");
					didOne = true;
				}

                sb.append(alias).append(".").append(meta.getColumnName()).append(" = ?");
            }
        }

        // Null means nothing was appended, even when the caller passed a builder; in that case its
        // content is unchanged.
        if (!didOne) return null;

        return sb;
    }

    /**
     * Adds the DTO's values through DaoUtils.getFieldsAsParameters in query mode, creating the
     * list when params is null, and returns the list it filled.
     */
    public static List<Object> getDTOasParameters(List<Object> params, DAO dao, DTO dto) throws PlatformException {
        if (dao == null) {
            throw new PlatformException("Null dao passed to getDTOasParameters()", null);
        } else if (dto == null) {
            throw new PlatformException("Null dto passed to getDTOasParameters()", null);
        }

        if (params == null) {
            params = new ArrayList<Object>();
        }

        DaoUtils.getFieldsAsParameters(params, dao, dto, DaoUtils.Mode.query, false, null, null);
        return params;
    }

    /**
     * Builds "select [unique] columns from ... where ..." for whole DTOs of the given DAO and
     * returns the mapped rows. A selection recorded on the query replaces the column list. When no
     * column qualifies, it returns null without running anything.
     */
    public static <T extends DTO> List<T> executeQuery(DsReference ds, DAO<T> dao, ComplexQuery query, Object[]params, FetchSet spec) throws SQLException {
        StringBuilder sb = new StringBuilder();
        sb.append("select ");

        if (query.isUnique()) {
            sb.append("unique ");
        }

        boolean didOne = false;
        if (query.getSelection() != null) {
            sb.append(query.getSelection());
            didOne = true;
        } else {
            for (FieldMetadata meta : dao.getFieldMetadatas()) {
                if (meta.isPersisted() && ! meta.isCollection() && ! meta.isDto()) {
                    if (query.isUnique()) {
                        int sqlType = meta.getSqlType();
                        if (sqlType == java.sql.Types.CLOB ||
                            sqlType == java.sql.Types.BLOB) {
                            continue;
                        }
                    }

					// With a FetchSet, only the fields it marks as fetched are selected.
					if (spec != null && ! spec.isFetched(meta.getDtoFieldNo(), dao)) {
						continue;
					}
					if (didOne) {
						sb.append(",");
					} else {
						didOne = true;
					}
					// As in QueryHelper, an alias is an expression emitted as "alias as column".
					if (meta.getAlias() != null) {
						sb.append(meta.getAlias()).append(" as ");
					} else {
						sb.append("US.");
					}
					sb.append(meta.getColumnName());
					didOne = true;
                }
            }
        }

		if (! didOne) {
			return null;
		}

        sb.append(" from ").append(query.getFromClause());
        sb.append(" where ").append(query.getWhereClause());

        return JDBCUtils.doQuery(ds.getConnection(), sb.toString(), params, dao.getDTOClass(), dao, 0);
    }

    /**
     * Runs a single-column query built with addSelection and maps the rows to the selection class
     * recorded at build time; a query without a selection throws.
     */
    public static <T> List<T> executeQuery(DsReference ds, ComplexQuery query, Object[]params) throws PlatformException, SQLException {
        if (query.getSelection() == null) {
            throw new PlatformException("A single-field query has been made, but no field was specified when the query was built", null);
        }

        StringBuilder sb = new StringBuilder();
        sb.append("select ");

        if (query.isUnique()) {
            sb.append("unique ");
        }

        sb.append(query.getSelection()).append(" from ").append(query.getFromClause());
        sb.append(" where ").append(query.getWhereClause());

        return JDBCUtils.doQuery(ds.getConnection(), sb.toString(), params, query.getSelectionClass(), null, 0);
    }

    /**
     * Runs "<subject> from <from> where <where>", e.g. with subject "delete", through
     * JDBCUtils.doUpdateQuery; nothing is returned.
     */
    public static void executeSql(DsReference ds, String subject, ComplexQuery query, Object[]params) throws SQLException {
        StringBuilder sb = new StringBuilder();
        sb.append(subject).append(" from ").append(query.getFromClause());
        sb.append(" where ").append(query.getWhereClause());

        JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), params);
    }

    /**
     * Adds one piece to the token list and returns the new last token; empty or null text is
     * ignored. A piece starting with a letter, unless asText, becomes its own FIELD token, so SQL
     * words such as and also become field references. Other pieces merge into the preceding TEXT
     * token: the text grows in textBuffer, joined by single spaces, and is written back only when
     * flushed. For example, "=" then "(" give one token "= (". textBuffer is non-empty only while
     * lastToken is the TEXT token it extends.
     */
    private Token addToken(ArrayList<Token> tokens, StringBuilder textBuffer, String text, Token lastToken, boolean asText) {
        if (text == null || text.length() == 0) {
            return lastToken;
        }

        if (! asText && Character.isLetter(text.charAt(0))) {
            // Flush any accumulated text into its token before the field reference
            if (textBuffer.length()   > 0)  {
                if (lastToken != null && lastToken.type == TokenType.TEXT) {
                    lastToken.token = textBuffer.toString();
                } else {
                    lastToken = new Token(TokenType.TEXT, textBuffer.toString());
                    tokens.add(lastToken);
                }
                textBuffer.setLength(0);
            }

            // Create a field reference token
            lastToken = new Token(TokenType.FIELD, text);
            tokens.add(lastToken);
        }
        else {
            // Token does not start with alphabetic, so it isn't a field reference.
            if (lastToken != null && lastToken.type == TokenType.TEXT) {
                // The first merge copies the token's current text into the buffer.
                if (textBuffer.length() == 0) {
                    textBuffer.append(lastToken.token);
                }
                textBuffer.append(" ").append(text);
            } else {
                lastToken = new Token(TokenType.TEXT, text);
                tokens.add(lastToken);
            }
        }

        return lastToken;
    }

    /**
     * Writes the merged text back into lastToken, which is the TEXT token being extended whenever
     * the buffer is non-empty.
     */
    private void completeToken(StringBuilder textBuffer, Token lastToken) {
        if (textBuffer.length()   > 0)  {
            lastToken.token = textBuffer.toString();
            textBuffer.setLength(0);
        }
    }

    /**
     * A dotted path whose first element is an addDao alias resolves against that DAO, with the
     * alias as its table alias. Any other dotted path, and any plain name, resolves against the
     * primary DAO as US. Unlike in addSelection, a leading "us" is looked up here as a field name.
     * Tokens that resolve to nothing, possible only when not strict, become TEXT and are copied as
     * written.
     */
    private void buildFieldMappings(DAO dao, ArrayList<Token> tokens) throws PlatformException {
		FieldRef field;
		String fld;

		String []onePart = new String[1];

		for (Token token : tokens) {
			if (token.type == TokenType.FIELD) {
				field = null;
				fld = token.token;
				if (fld.contains(".")) {
					String[] parts = fld.split("\\.");

					DAO addedDao = null;
        			if (daoMap != null) {
        				addedDao = daoMap.get(parts[0]);
					}

					if (addedDao != null) {

						String[] newParts = new String[parts.length - 1];
						for (int i = 0; i < newParts.length; ++i) {
							newParts[i] = parts[i + 1];
						}

						field = doMapping(addedDao, parts[0], newParts, 0, true, null, null);
					}
					else {
						// A dotted path with an unknown first element needs a primary DAO,
						// whatever strict says.
						if (dao == null) {
							throw new PlatformException("No DAO alias '" + parts[0] + "' exists", null);
						}
						field = doMapping(dao, "US", parts, 0, false, null, null);
					}
				}
				else if (dao != null) {
					// Field name, apply to primary DAO.
					onePart[0] = fld;
					field = doMapping(dao, "US", onePart, 0, false, null, null);
				}
				else if (strict) {
					throw new PlatformException("No primary DAO was set and '" + fld + "' is not an alias", null);
				}

				if (field != null) {
					refs.add(field);
				} else {
					token.type = TokenType.TEXT;
				}
			}
		}
	}

	/**
	 * Resolves fields[level] against dao, registers its table, and recurses along relationship
	 * fields until the path is used up, returning the FieldRef chain from this element to the
	 * leaf. alias is null for child tables, which then receive T<n>; parentRef and join describe
	 * the relationship that led here. Returns null for an unknown field or a misshaped path when
	 * not strict; a non-persisted field throws in either mode.
	 */
	private FieldRef doMapping(DAO dao, String alias, String []fields, int level, boolean isAdded, TableRef parentRef,
			JoinRef join) throws PlatformException {
		HashMap<String, FieldMetadata> fieldMap = daoFieldCache.get(dao.getClass());
		if (fieldMap == null) {
			fieldMap = new HashMap<String, FieldMetadata>();
			for (FieldMetadata meta : dao.getFieldMetadatas()) {
				fieldMap.put(meta.getFieldName(), meta);
			}
			daoFieldCache.put(dao.getClass(), fieldMap);
		}

		String fldName = fields[level];
		FieldMetadata meta = fieldMap.get(fldName);
		if (meta == null) {
			if (strict) {
				throw new PlatformException("No such field '" + fldName + "' exists for DTO " + dao.getDTOClass().getName(), null);
			}
			return null;
		}

		if (! meta.isPersisted()) {
			throw new PlatformException("Field '" + fldName + "' is not a persistent field in DTO " + dao.getDTOClass().getName(), null);
		}

		// With an alias this matches the registered table of that alias. A child has none and
		// matches any registered table with the same name at the same path depth, so every path
		// reaching that table at that depth shares one alias and one join.
		TableRef tr = new TableRef(dao.getTableName(), level, alias);
		TableRef old = null;
		if ((old = tableMap.get(tr)) == null) {
			// Only a table reached directly from the primary DAO, not through addDao or a
			// relationship, is marked primary.
			if ((! isAdded) && parentRef == null) {
				tr.isPrimary = true;
			} else {
				if (alias == null) {
					alias = "T" + ++tableCount;
				}
			}
			tr.alias = alias;
			tr.isAdded = isAdded;
			tr.dao = dao;
			tableMap.put(tr, tr);
		} else {
			tr = old;
			alias = tr.alias;
		}

		FieldRef ref = new FieldRef(dao, meta, alias);

		// Advance to the next element of the field path
		++level;
		// Set on reused tables as well, so the latest path through a table decides its parent.
		tr.parentRef = parentRef;

		// A potential join from the parent DAO to this DAO.
		if (join != null) {
			// A map relationship already joined into this table keeps its first map table alias.
			if (old != null && tr.joinRef != null && tr.joinRef.mapRef != null && join.mapRef != null
					&& tr.joinRef.parentRef == join.parentRef) {
				tableMap.remove(join.mapRef);
				join = tr.joinRef;
			}
			join.childRef = tr;

			tr.joinRef = join;
			// For a map join, the child's column for the map's target key is looked up now, while
			// fieldMap still belongs to the child.
			if (join.map != null) {
				FieldMetadata target = fieldMap.get(join.map.getTargetKeyName());
				join.targetColumn = target.getColumnName();
			}

			join = null;
		}

        /* Collections and DTOs are processed the same way, by joining to the child DAO
         * and resolving the rest of the path against it.
         */
		if (meta.isCollection() || meta.isDto()) {
		    @SuppressWarnings("unchecked")
			DAO theDAO = DAOSingletonFactory.getDAO(meta.getDaoClass());
		    join = new JoinRef();
			join.parentRef = tr;
			join.parentDAO = dao;
			join.childDAO = theDAO;

			// Without a map table, the parent side joins on the field itself when the map has key
			// metadata, otherwise on the parent's key fields. The child side joins on the target
			// key when given, otherwise on the child's key fields. With a map table, a new M<n>
			// table sits between parent and child.
			MapMetadata mapMetadata = dao.getMapMetadata(meta.getDtoFieldNo());
			String mapTable = mapMetadata.getTableName();
			if (mapTable == null) {
		        FieldMetadata[] keyFields = null;
		        FieldMetadata fldMeta;

		        fldMeta = mapMetadata.getKeyMetadata();
		        if (fldMeta == null) {
		        	keyFields = dao.getKeyMetadata().getFields();
		        } else {
		        	keyFields = new FieldMetadata[] { meta };
		        }
		        join.parentJoinFields = keyFields;

				fldMeta = mapMetadata.getTargetKeyMetadata(theDAO);
		        if(fldMeta == null) {
		            keyFields = theDAO.getKeyMetadata().getFields();
		        } else {
		        	keyFields = new FieldMetadata[] { fldMeta } ;
		        }
		        join.childJoinFields = keyFields;
			} else {
				TableRef mapRef = new TableRef(mapMetadata.getTableName(), 0, "M" + ++mapCount);
				tableMap.put(mapRef, mapRef);
				join.map = mapMetadata;
				join.mapRef = mapRef;
	        }

			// The path ends at a relationship field: strict throws, otherwise the map table just
			// registered is withdrawn.
			if (fields.length <= level) {
				if (strict) {
					throw new PlatformException("Field '" + fldName + "' is a collection field in DTO " + dao.getDTOClass().getName() +
							" and must have a subfield specified", null);
				}
				if (join.mapRef != null) {
					tableMap.remove(join.mapRef);
				}
				return null;
			}

			// Recurse into the child DAO at the next path element; the child records itself as
			// join.childRef.
			ref.child = doMapping(theDAO, null, fields, level, false, tr, join);
			if (ref.child == null) {
				// A map table that no child table was joined to is dropped from the from clause.
				if (join.mapRef != null && join.childRef == null) {
					tableMap.remove(join.mapRef);
				}
				return null;
			}

		} else if (fields.length > level) {
			if (strict) {
				throw new PlatformException("Field '" + fldName + "' is not a collection field in DTO " + dao.getDTOClass().getName(), null);
			}
			return null;
		}

		return ref;
	}

    /**
     * Appends one parenthesised term per joined table, each followed by "and", in tableMap order.
     * A direct join pairs parent and child join fields by position up to the shorter list, e.g. a
     * two-field parent key against a one-field child key gives one pair. A map join links the
     * parent's key column to the map table's own column, and the map's target column to the
     * child's target column.
     */
    private void generateSubordinateJoins(StringBuilder clause) throws PlatformException {
		for (Map.Entry<TableRef, TableRef> entry : tableMap.entrySet()) {
            TableRef ref = entry.getKey();
            if (ref.joinRef != null) {
            	JoinRef join = ref.joinRef;
            	MapMetadata map = join.map;
				// Without a map table, the child join fields are matched directly against the parent join fields.
				if (map == null) {
					FieldMetadata[] parentFields = join.parentJoinFields;
					FieldMetadata[] childFields = join.childJoinFields;

					// Join on as many fields as both sides provide.
					int max = childFields.length;
					if (parentFields.length < max) {
						max = parentFields.length;
					}

					for (int i = 0; i < max; ++i) {
						clause.append(" (");
						// Relationship fields may have no column of their own; resolveColumnName
						// then falls back to the map metadata.
						clause.append(join.childRef.alias).append(".").append(resolveColumnName(join.childDAO, childFields[i]));
						clause.append(" = ");
						clause.append(join.parentRef.alias).append(".").append(resolveColumnName(join.parentDAO, parentFields[i]));
						clause.append(") and");
					}
				} else {
					// Map traversal, the key of the parent through the map table and hence to
					// the target object
					clause.append(" (");
					clause.append(join.parentRef.alias).append(".").append(map.getKeyMetadata().getColumnName());
					clause.append(" = ").append(join.mapRef.alias).append(".").append(map.getOurColumn());
					clause.append(" and ");
					clause.append(join.mapRef.alias).append(".").append(map.getTargetColumn());
					clause.append(" = ");
					clause.append(join.childRef.alias).append(".").append(join.targetColumn);
					clause.append(") and");
				}
			}
		}
	}

	/** Determines the column name used to reference the specified field in the given DAO. The field
	 *  may be a normal table column field, or it may be a collection or object reference that is resolved through
	 *  its map metadata.
	 *
	 * @return The column name within the table specific to the given DAO
	 */
	private static String resolveColumnName(DAO theDAO, FieldMetadata fieldMetadata) throws PlatformException {
		String columnName = fieldMetadata.getColumnName();
		// Fallback order: the field's own column, then the map's ourColumn, then the column of the
		// map's key metadata; if the result is still empty, it throws below.
		if (StringUtils.isEmpty(columnName)) {
			MapMetadata mapMetadata = theDAO.getMapMetadata(fieldMetadata.getDtoFieldNo());
			if (mapMetadata != null) {
				columnName = mapMetadata.getOurColumn();
				if (StringUtils.isEmpty(columnName)) {
					fieldMetadata = mapMetadata.getKeyMetadata();
					if (fieldMetadata == null) {
						throw new PlatformException("DTO " + theDAO.getClass().getName() + " has no key specified, can't join against it.", null);
					}
					columnName = fieldMetadata.getColumnName();
				}
			}
		}

		if (StringUtils.isEmpty(columnName)) {
			throw new PlatformException("Can't resolve field " + fieldMetadata.getFieldName() +
					    " in DTO " + theDAO.getClass().getName() + " to a database column name.", null);
		}

		return columnName;
	}

    /**
     * PARAM is a '?' mark, FIELD a reference still to be resolved, TEXT anything copied as
     * written.
     */
    private enum TokenType {
        PARAM,
        FIELD,
        TEXT
    }

	/**
	 * token holds the text for TEXT and FIELD tokens and is null for PARAM; a FIELD token that
	 * does not resolve is turned into TEXT in place.
	 */
	private static class Token{
		TokenType type;
		String token;

		public Token(TokenType type, String token) {
			this.type = type;
			this.token = token;
		}

		@Override
		public String toString() {
			return type.toString() + ":" + token;
		}
	}

	/**
	 * One element of a resolved path: the field's metadata and the alias of its table. child links
	 * to the next element, and the last element names the column rendered in SQL.
	 */
	private static class FieldRef {
		DAO dao;
		FieldMetadata fldMeta;
		String alias;
		FieldRef child;

		public FieldRef(DAO dao, FieldMetadata fldMeta, String alias) {
			this.dao = dao;
			this.fldMeta = fldMeta;
			this.alias = alias;
		}

	}

	/**
	 * One table of the from clause. level is the path depth at which it was reached, 0 for
	 * primary, added and map tables. equals compares aliases when this side has one, otherwise
	 * name and level; hashCode uses only name and level, so a lookup also needs the same table
	 * name and level to find an entry.
	 */
	private static class TableRef {
		String name;
		int level;
		String alias = null;
		TableRef parentRef = null;
		JoinRef joinRef = null;
		DAO dao = null;
		boolean isPrimary = false;
		boolean isAdded = false;
		public TableRef(String tableName, int level, String daoAlias) {
			this.name = tableName;
			this.level = level;
			this.alias = daoAlias;
		}

		@Override
		public boolean equals(Object other) {
			if (other == null || ! (other instanceof TableRef)) {
				return false;
			}

			TableRef ref = (TableRef)other;
			if (this.alias != null) {
				return this.alias.equals(ref.alias);
			}

			return name.equals(ref.name) && (level == ref.level);
		}

		@Override
		public int hashCode() {
			return (name.hashCode() << 2) + level;
		}
	}

	/**
	 * The link between a parent and a child table: either direct, through parentJoinFields and
	 * childJoinFields, or through the map table mapRef described by map, with targetColumn holding
	 * the child's target key column.
	 */
	private static class JoinRef {
		TableRef parentRef = null;
		TableRef childRef = null;
		TableRef mapRef = null;
		FieldMetadata []parentJoinFields = null;
		FieldMetadata []childJoinFields = null;
		MapMetadata map = null;
		String targetColumn = null;
		DAO parentDAO = null;
		DAO childDAO = null;

		public JoinRef() {

		}
	}

	/**
	 * Demonstration: a path from the primary DAO plus the object registry DTO's dirty fields as OR
	 * terms, then prints the criteria, the query parts and the SQL.
	 */
	public static void main(String[] args) {
		try
		{
			DAO dao = DAOSingletonFactory.getDAO(ApplicationRegistryDAO.class);
			ComplexQueryBuilder query = new ComplexQueryBuilder(dao);

			DAO orDAO = DAOSingletonFactory.getDAO(ObjectRegistryDAO.class);
			query.addDao(orDAO, "OR");

			StringBuilder cryteria = new StringBuilder();
			cryteria.append("users.name = ? && ");

			ObjectRegistryDTO orDto = new ObjectRegistryDTO();
			orDto.setApplicationId(23L);
			// Resolves the alias by equals against the DAOs added above, then appends a term for
			// each dirty field of the DTO.
			query.appendDTOasWhere(cryteria, DAOSingletonFactory.getDAO(ObjectRegistryDAO.class), orDto);

			ComplexQuery cq = query.parseQuery(cryteria.toString());

			System.out.println(cryteria.toString());
			System.out.println(cq.getSelection());
			System.out.println(cq.getFromClause());
			System.out.println(cq.getWhereClause());
			Class cls = cq.getSelectionClass();
			System.out.println(cls == null ? "null" : cls.getName());
			System.out.println(cq.getSql());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
