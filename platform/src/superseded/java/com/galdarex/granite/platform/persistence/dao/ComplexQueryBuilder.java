package com.galdarex.granite.platform.persistence.dao;

import com.galdarex.granite.platform.dao.ApplicationRegistryDAO;
import com.galdarex.granite.platform.dao.MetadataNodeDAO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.key.ComplexQuery;
import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;
import com.galdarex.granite.platform.persistence.metadata.MapMetadata;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class takes care of parsing a SQL WHERE clause written against DTO
 * field names into a ComplexQuery object with table aliases, a from clause and
 * join conditions. There are a number of restrictions, however:
 * <p>
 * <ul>
 * <li>Tokens are delimited by whitespace, quotes, question marks and most
 * operator characters, including comma, parens and dash.
 * <li>Tokens starting with a letter are dotted references to a DTO field;
 * anything else, including quoted literals, is passed through as text. Text
 * between #< and > is passed through unchanged, e.g. for SQL keywords.
 * <li>In a dotted reference, all but the last element must be collection or
 * DTO fields, i.e. fields that describe a join to another DAO.
 * </ul>
 */
public class ComplexQueryBuilder extends ComplexQuery implements Serializable {
    // Break apart the querystring into non-intersting characters preserving the
    // delimiters
    private static final Pattern pattern = Pattern.compile("\\s+|'+|\\?+|(#<)|>|[+=/|&%$^()<,-]+");
    /**
     * Number of ? markers found outside quoted literals and #< > sections by the last parse. Reset
     * at the start of each parseQuery call.
     */
    private int parameterCount = 0;
    /**
     * The counters behind the T<n> and M<n> aliases. They restart at zero on each parse, so an
     * alias is unique only within one generated query.
     */
    private int tableCount = 0;
    private int mapCount = 0;
    private String extraFrom = null;
    /**
     * The table reached by the first element of a reference. It always gets the alias US, which
     * executeQuery relies on.
     */
    private TableRef primaryAlias = null;
    /**
     * Resolved references in token order. parseQuery takes one entry per remaining FIELD token, so
     * this order must match the token order.
     */
    private ArrayList<FieldRef> refs = null;
    /**
     * Each key maps to itself, so a lookup by (table name, path depth) returns the instance that
     * holds the alias. The HashMap iteration order sets the order of both the from clause and the
     * join conditions.
     */
    private HashMap<TableRef, TableRef> tableMap = null;
    private DAO dao = null;
    private boolean strict = true;
    private boolean autoJoin = true;
    /**
     * Field name to metadata, cached per DAO class and kept across parses. If two fields share a
     * name, the later one in getFieldMetadatas wins.
     */
    private HashMap<Class, HashMap<String, FieldMetadata>> daoFieldCache = new HashMap<Class, HashMap<String, FieldMetadata>>();

    /**
     * Public constructor.
     */
    public ComplexQueryBuilder() {
    }

    /**
     * Public contruction that uses a DAO as the foundation for resolving
     * references.
     * 
     * @param dao
     *            The DAO to use as the root for resolving names.
     */
    public ComplexQueryBuilder(DAO dao) {
        this.dao = dao;
    }

    /**
     * Public constructor that accepts a DAO, and a flag to specify whether the
     * query should be in strict mode or loose mode. In strict mode all field
     * references must be valid. In loose mode unknown field names are treated
     * as literals. Default is strict mode.
     * 
     * @param dao
     *            the DAO to use for resolving names
     * @param strict
     *            whether to use strict mode (true) or loose mode (false)
     * @param autojoin
     *            whether to add the join conditions between referenced tables
     */
    public ComplexQueryBuilder(DAO dao, boolean strict, boolean autojoin) {
        this.dao = dao;
        this.strict = strict;
        this.autoJoin = autojoin;
    }

    /**
     * Allows the caller to add extra tables to the from clause.
     * 
     * @param extra
     *            the extra text coming after the generated from clause.
     */
    public void setExtraFrom(String extra) {
        // Consumed by the next parseQuery only, which appends it after a comma and then resets it
        // to null.
        this.extraFrom = extra;
    }

    /**
     * Return the count of parameters in the final generated query.
     * 
     * @return the parameter count
     */
    @Override
    public int getParameterCount() {
        return parameterCount;
    }

    /**
     * Parse the query string and return a ComplexQuery object. The main
     * function of this class is to take a WHERE clause without FROM and turn
     * it into a from and where clause with table aliases, where DTO field
     * references are replaced by aliased columns.
     * <p>
     * Parameters are marked with ?. Single quoted literals are passed through
     * as they are, as is any text enclosed in #< (hash + open angle-bracket)
     * and >.
     * 
     * @param queryString
     *            the string to parse into a ComplexQuery object (omitted the
     *            FROM clause)
     * @return the parsed query
     * @throws PlatformException
     *             if a parse error occurs
     */
    public ComplexQuery parseQuery(String queryString) throws PlatformException {
        // Per-parse state is reset so one builder can parse several strings in turn. daoFieldCache
        // is kept.
        this.primaryAlias = null;
        this.parameterCount = 0;
        this.tableCount = 0;
        this.mapCount = 0;
        this.refs = new ArrayList<FieldRef>();
        this.tableMap = new HashMap<TableRef, TableRef>();
        Matcher matcher = pattern.matcher(queryString);
        ArrayList<Token> tokens = new ArrayList<Token>();
        StringBuilder pending = new StringBuilder();
        StringBuilder textBuffer = new StringBuilder();
        // inLiteral means inside single quotes, and inQuoting means inside #< >. Text in either
        // state is gathered in pending and added as one TEXT token when the state closes.
        boolean inQuoting = false;
        boolean inLiteral = false;
        Token lastToken = null;
        int lastEnd = 0;
        while (matcher.find()) {
            String token = queryString.substring(lastEnd, matcher.start());
            String delimiter = matcher.group();
            lastEnd = matcher.end();
            if (delimiter.equals("'")) {
                if (inLiteral) {
                    inLiteral = false;
                    if (token.length() > 0) {
                        pending.append(token);
                    }
                    pending.append(delimiter);
                    lastToken = addToken(tokens, textBuffer, pending
                            .toString(), lastToken, false);
                    pending.setLength(0);
                } else {
                    // An opening quote first flushes the word before it, then starts collecting
                    // the literal, including the quote itself.
                    lastToken = addToken(tokens, textBuffer, token, lastToken,
                            false);
                    pending.append(delimiter);
                    inLiteral = true;
                }
            } else if (delimiter.equals("''")) {
                if (inLiteral) {
                    if (token.length() > 0) {
                        pending.append(token);
                    }
                    pending.append(delimiter);
                } else {
                    lastToken = addToken(tokens, textBuffer, delimiter,
                            lastToken, false);
                }
            } else if (delimiter.equals("#<")) {
                if (inLiteral) {
                    pending.append(token).append(delimiter);
                } else {
                    lastToken = addToken(tokens, textBuffer, token, lastToken, false);
                    inQuoting = true;
                }
            } else if (delimiter.equals(">")) {
                if (inLiteral) {
                    pending.append(token).append(delimiter);
                } else if (inQuoting) {
                    pending.append(token);
                    lastToken = addToken(tokens, textBuffer,
                            pending.toString(), lastToken, true);
                    pending.setLength(0);
                    inQuoting = false;
                } else {
                    lastToken = addToken(tokens, textBuffer, delimiter,
                            lastToken, false);
                }
            } else if (delimiter.equals("?")) {
                if (inLiteral || inQuoting) {
                    pending.append(token).append(delimiter);
                } else {
                    lastToken = addToken(tokens, textBuffer, token, lastToken,
                            false);
                    // Store buffered text before the parameter marker
                    completeToken(textBuffer, lastToken);
                    tokens.add(new Token(TokenType.PARAM, null));
                    lastToken = null;
                    ++this.parameterCount;
                }
            } else if (delimiter.startsWith(" ")) {
                if (inLiteral || inQuoting) {
                    pending.append(token).append(delimiter);
                } else {
                    lastToken = addToken(tokens, textBuffer, token, lastToken,
                            false);
                }
            } else {
                if (inLiteral || inQuoting) {
                    pending.append(token).append(delimiter);
                } else {
                    lastToken = addToken(tokens, textBuffer, token, lastToken,
                            false);
                    lastToken = addToken(tokens, textBuffer, delimiter,
                            lastToken, false);
                }
            }
        }
        // Text after the last delimiter. It is prefixed by any literal or pass-through content
        // still open.
        if (lastEnd < queryString.length()) {
            pending.append(queryString.substring(lastEnd));
            addToken(tokens, textBuffer, pending.toString(),
                    lastToken, false);
        }
        completeToken(textBuffer, lastToken);
        // Fills refs and tableMap. This must run before the from clause below is built from
        // tableMap.
        buildFieldMappings(dao, tokens);

        // Build the final query string + from clause.
        StringBuilder clause = new StringBuilder();
        // Lists every registered table, including map tables, as "name alias", separated by
        // commas.
        clause.append(" from");
        Iterator<Map.Entry<TableRef, TableRef>> iter = tableMap.entrySet()
                .iterator();
        while (iter.hasNext()) {
            Map.Entry<TableRef, TableRef> entry = iter.next();
            TableRef ref = entry.getKey();
            clause.append(" ").append(ref.name).append(" ").append(ref.alias);
            if (iter.hasNext()) {
                clause.append(",");
            }
        }
        if (this.extraFrom != null) {
            clause.append(", ").append(this.extraFrom);
        }
        clause.append(" where");
        // Each join condition ends in "and", so the caller's own conditions must follow to
        // complete the last one.
        if (autoJoin) {
            generateSubordinateJoins(clause);
        }
        // fldNo walks refs in step with FIELD tokens. Unresolved names were already turned into
        // TEXT, so each remaining FIELD token has exactly one ref.
        int fldNo = 0;
        for (Token token : tokens) {
            clause.append(" ");
            if (token.type == TokenType.TEXT) {
                clause.append(token.token);
            } else if (token.type == TokenType.PARAM) {
                clause.append("?");
            } else {
                FieldRef ref = refs.get(fldNo++);
                // Only the last element of a dotted reference is written as a column, under its
                // own table's alias. Earlier elements only contribute tables and joins.
                while (ref.child != null) {
                    ref = ref.child;
                }
                clause.append(ref.alias).append(".").append(ref.fldMeta.getColumnName());
            }
        }
        refs = null;
        tableMap = null;
        this.extraFrom = null;
        // The query text starts with " from", so callers prepend a select list or a statement
        // subject.
        return ComplexQuery.getInstance(clause.toString(), parameterCount);
    }

    /**
     * Execute a query that has specific fields selected (via Metadata). Return
     * just the selected fields. The query itself will have had a ComplexQuery
     * inserted by having parseQuery() called on a ComplexQueryBuilder, or by
     * hand.
     * <p>
     * This method prepends the select list of the fetched columns of the
     * primary table to the query.
     * 
     * @param <T>
     *            the nominal type
     * @param ds
     *            the DsReference object to use as a connection factory
     * @param dao
     *            the DAO to use for metadata and result population
     * @param query
     *            the query object
     * @param params
     *            the query parameters
     * @param spec
     *            the FetchSet that indicates which columns to return
     * @return the list of results (or null if there are no intersecting fields
     *         between the DTO and the FetchSet)
     * @throws SQLException
     *             if some error occurs
     */
    public static <T extends DTO> List<T> executeQuery(DsReference ds, DAO<T> dao,
            ComplexQuery query, Object[] params, FetchSet spec) throws SQLException {
        StringBuilder sb = new StringBuilder();
        sb.append("select ");
        boolean didOne = false;
        boolean hasQueries = dao.getExtendedWhere() != null;
        dao.getEntityMetadata();
        // Only persisted scalar fields that are in the FetchSet are selected. Collection and DTO
        // fields have no column in the primary table.
        for (FieldMetadata meta : dao.getFieldMetadatas()) {
            if (meta.isPersisted()
                    && !meta.isCollection()
                    && !meta.isDto()
                    && spec.isFetched(meta.getDtoFieldNo(), dao)) {
                if (didOne) {
                    sb.append(",");
                } else {
                    didOne = true;
                }
                // As in QueryHelper, an alias is an expression emitted as "alias as column".
                if (meta.getAlias() != null) {
                    sb.append(meta.getAlias()).append(" as ");
                } else {
                    // US is the alias parseQuery gives the root table. That table is in the from
                    // clause only if the query referenced one of its fields.
                    sb.append("US.");
                }
                sb.append(meta.getColumnName());
                didOne = true;
            }
        }
        // When no field is selected, the result is null rather than an empty list, and the query
        // is not run.
        if (!didOne) {
            return null;
        }

        // This gives "select US.a,US.b from ... where ...".
        sb.append(query.getSqlQuery());
        return JDBCUtils.doQuery(ds.getConnection(), sb.toString(), params,
                dao.getDTOClass(), dao, 0);
    }

    /**
     * Given a ComplexQuery this will execute an update statement against the
     * database, made of the subject followed by the query's from and where
     * clause.
     * 
     * @param ds
     *            the DsReference object to use as a connection factory
     * @param dao
     *            the DAO the query was built for
     * @param subject
     *            the query subject up to the from clause
     * @param query
     *            the query to execute
     * @param params
     *            the parameters required by the query
     * @throws SQLException
     *             if an error occurs
     */
    public static <T extends DTO> void executeSql(DsReference ds, DAO<T> dao,
            String subject, ComplexQuery query, Object[] params) throws SQLException {
        StringBuilder sb = new StringBuilder();
        // The subject must stop before the from keyword, because the query supplies " from ...
        // where ...".
        sb.append(subject);
        sb.append(query.getSqlQuery());
        JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), params);
    }

    // Private helper methods

    private Token addToken(ArrayList<Token> tokens, StringBuilder textBuffer,
            String text, Token lastToken, boolean asText) {
        // Appends one word and returns the new last token. Null or empty text changes nothing.
        if (text == null || text.length() == 0) {
            return lastToken;
        }
        // Text words that follow a TEXT token are collected in textBuffer, seeded with that
        // token's text and joined by single spaces. Any other word starting with a letter,
        // including a keyword like and, becomes a FIELD candidate. For example, "a.x = 1" gives
        // FIELD a.x and TEXT "= 1".
        if (asText || !Character.isLetter(text.charAt(0))) {
            if (lastToken != null && lastToken.type == TokenType.TEXT) {
                if (textBuffer.length() == 0) {
                    textBuffer.append(lastToken.token);
                }
                textBuffer.append(" ").append(text);
            } else {
                lastToken = new Token(TokenType.TEXT, text);
                tokens.add(lastToken);
            }
        } else {
            // A FIELD token ends the run of text, so the buffered text is written into the last
            // TEXT token first.
            if (textBuffer.length() > 0) {
                if (lastToken != null && lastToken.type == TokenType.TEXT) {
                    lastToken.token = textBuffer.toString();
                } else {
                    lastToken = new Token(TokenType.TEXT, textBuffer.toString());
                    tokens.add(lastToken);
                }
                textBuffer.setLength(0);
            }
            lastToken = new Token(TokenType.FIELD, text);
            tokens.add(lastToken);
        }
        return lastToken;
    }

    /**
     * Writes buffered text back into its token. The buffer is filled only after a TEXT token, so
     * lastToken is non-null whenever the buffer is non-empty.
     */
    private void completeToken(StringBuilder textBuffer, Token lastToken) {
        if (textBuffer.length() > 0) {
            lastToken.token = textBuffer.toString();
            textBuffer.setLength(0);
        }
    }

    /**
     * In loose mode an unresolved name becomes TEXT and is emitted verbatim. In strict mode
     * doMapping throws instead.
     */
    private void buildFieldMappings(DAO dao, ArrayList<Token> tokens) throws PlatformException {
        // Reused for undotted names so that no split is needed.
        String[] onePart = new String[1];
        for (Token token : tokens) {
            if (token.type == TokenType.FIELD) {
                String fld = token.token;
                FieldRef field = null;
                if (fld.contains(".")) {
                    field = doMapping(dao, fld.split("\\."), 0, null, null);
                } else {
                    onePart[0] = fld;
                    field = doMapping(dao, onePart, 0, null, null);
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
     * Resolves fields[part] against dao and recurses into the joined DAO for the next element. It
     * registers tables and join data along the way. On failure it throws in strict mode and
     * returns null in loose mode.
     */
    private FieldRef doMapping(DAO dao, String[] fields, int part, TableRef parentRef, JoinRef join) throws PlatformException {
        HashMap<String, FieldMetadata> fieldMap = this.daoFieldCache.get(dao.getClass());
        if (fieldMap == null) {
            fieldMap = new HashMap<String, FieldMetadata>();
            for (FieldMetadata meta : dao.getFieldMetadatas()) {
                fieldMap.put(meta.getFieldName(), meta);
            }
            this.daoFieldCache.put(dao.getClass(), fieldMap);
        }

        // Now process table linkage.
        String fldName = fields[part];
        FieldMetadata meta = fieldMap.get(fldName);
        if (meta == null) {
            if (this.strict) {
                throw new PlatformException("No such field '" + fldName + "' exists for DTO " + dao.getDTOClass().getName(), null);
            }
            return null;
        }
        // A non-persisted field throws even in loose mode.
        if (!meta.isPersisted()) {
            throw new PlatformException("Field '" + fldName + "' is not a persistent field in DTO " + dao.getDTOClass().getName(), null);
        }
        String alias = null;
        // A table is identified by name and path depth only. So "a.x" and "a.y" share one alias
        // for a's table, as does any other path reaching that table at the same depth.
        TableRef tr = new TableRef(dao.getTableName(), part);
        TableRef old = null;
        if ((old = this.tableMap.get(tr)) == null) {
            // Only the first element has no parent. Its table is the root and gets US.
            if (parentRef == null) {
                alias = "US";
                this.primaryAlias = tr;
            } else {
                alias = "T" + (++this.tableCount);
            }
            tr.alias = alias;
            tr.dao = dao;
            tableMap.put(tr, tr);
        } else {
            tr = old;
            alias = tr.alias;
        }
        FieldRef ref = new FieldRef(dao, meta, alias);
        ++part;
        tr.parentRef = parentRef;
        // The pending join from the previous element is completed here. For a map-table join, the
        // target column is looked up in this DAO by the map's target key name.
        if (join != null) {
            join.childRef = tr;
            tr.joinRef = join;
            if (join.map != null) {
                FieldMetadata target = fieldMap.get(join.map.getTargetKeyName());
                join.targetColumn = target.getColumnName();
            }
            join = null;
        }
        // A collection or DTO field leads to another DAO, which resolves the next element.
        if (meta.isCollection() || meta.isDto()) {
            DAO childDao = DAOSingletonFactory.getDAO(meta.getDaoClass());
            join = new JoinRef();
            join.parentRef = tr;
            MapMetadata mapMetadata = dao.getMapMetadata(meta.getDtoFieldNo());
            String mapTable = mapMetadata.getTableName();
            TableRef addedMap = null;
            // With no map table, parent and child key columns are joined directly.
            // generateSubordinateJoins pairs them by position.
            if (mapTable == null) {
                // There's no map table for the join, so the parent's key
                // fields are joined directly to the child's key fields.
                FieldMetadata fldMeta = mapMetadata.getKeyMetadata();
                FieldMetadata[] keyFields = null;
                if (fldMeta == null) {
                    keyFields = dao.getKeyMetadata().getFields();
                } else {
                    keyFields = new FieldMetadata[] { fldMeta };
                }
                join.parentJoinFields = keyFields;
                FieldMetadata childField = mapMetadata.getTargetKeyMetadata(childDao);
                if (childField == null) {
                    keyFields = childDao.getKeyMetadata().getFields();
                } else {
                    keyFields = new FieldMetadata[] { childField };
                }
                join.childJoinFields = keyFields;
            } else {
                // A map table gets an M<n> alias at level 0 and is registered so that it appears
                // in the from clause.
                TableRef mapRef = new TableRef(mapMetadata.getTableName(), 0);
                TableRef oldMap = tableMap.get(mapRef);
                if (oldMap == null) {
                    mapRef.alias = "M" + (++this.mapCount);
                    tableMap.put(mapRef, mapRef);
                    addedMap = mapRef;
                } else {
                    mapRef = oldMap;
                }
                join.map = mapMetadata;
                join.mapRef = mapRef;
            }
            // A collection or DTO field must be followed by a subfield.
            if (fields.length <= part) {
                if (this.strict) {
                    throw new PlatformException("Field '" + fldName + "' is a collection field in DTO " + dao.getDTOClass().getName() + " and must have a subfield specified", null);
                }
                if (addedMap != null) {
                    tableMap.remove(addedMap);
                }
                return null;
            }
            // part has already been advanced. A null from deeper down makes the whole reference
            // unresolved.
            ref.child = doMapping(childDao, fields, part, tr, join);
            if (ref.child == null) {
                if (addedMap != null && join.childRef == null) {
                    tableMap.remove(addedMap);
                }
                return null;
            }
        } else if (fields.length > part) {
            if (this.strict) {
                throw new PlatformException("Field '" + fldName + "' is not a collection field in DTO " + dao.getDTOClass().getName(), null);
            }
            return null;
        }
        return ref;
    }

    /**
     * Appends the conditions for every table reached through a join; the root has no joinRef and
     * is skipped. Direct joins pair columns up to the shorter key array, so 2 parent keys and 1
     * child key give one condition. Map joins chain parent to map to child.
     */
    private void generateSubordinateJoins(StringBuilder clause) {
        for (Map.Entry<TableRef, TableRef> entry : this.tableMap.entrySet()) {
            TableRef ref = entry.getKey();
            if (ref.joinRef != null) {
                JoinRef join = ref.joinRef;
                MapMetadata map = join.map;
                if (map == null) {
                    FieldMetadata[] parentFields = join.parentJoinFields;
                    FieldMetadata[] childFields = join.childJoinFields;
                    int max = childFields.length;
                    if (parentFields.length < max) {
                        max = parentFields.length;
                    }
                    for (int i = 0; i < max; ++i) {
                        clause.append(" (");
                        clause.append(join.childRef.alias).append(".").append(childFields[i].getColumnName());
                        clause.append(" = ");
                        clause.append(join.parentRef.alias).append(".").append(parentFields[i].getColumnName());
                        clause.append(") and");
                    }
                    continue;
                }
                clause.append(" (");
                clause.append(join.parentRef.alias).append(".").append(map.getKeyMetadata().getColumnName());
                clause.append(" = ").append(join.mapRef.alias).append(".").append(map.getOurColumn());
                clause.append(" and "); // One more join clause...
                clause.append(join.mapRef.alias).append(".").append(map.getTargetColumn());
                clause.append(" = ");
                clause.append(join.childRef.alias).append(".").append(join.targetColumn);
                clause.append(") and");
            }
        }
    }

    /**
     * A PARAM token has null text. A FIELD token holds a dotted name. A TEXT token is passed
     * through. The type is mutable, because unresolved FIELD tokens become TEXT.
     */
    private static class Token {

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
     * One element of a dotted reference. child is the next element, and the last one supplies the
     * column.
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
     * Equality and hash use only name and level. Alias and link fields are mutable data of the
     * registered instance.
     */
    private static class TableRef {

        String name;
        int level;
        String alias = null;
        TableRef parentRef = null;
        JoinRef joinRef = null;
        DAO dao = null;

        public TableRef(String name, int level) {
            this.name = name;
            this.level = level;
        }

        @Override
        public boolean equals(Object other) {
            if (other == null || !(other instanceof TableRef)) {
                return false;
            }
            TableRef ref = (TableRef) other;
            return this.name.equals(ref.name) && this.level == ref.level;
        }

        @Override
        public int hashCode() {
            return (this.name.hashCode() << 2) + this.level;
        }
    }

    /**
     * A map join sets map, mapRef and targetColumn. A direct join sets parentJoinFields and
     * childJoinFields.
     */
    private static class JoinRef {

        TableRef parentRef = null;
        TableRef childRef = null;
        TableRef mapRef = null;
        FieldMetadata[] parentJoinFields = null;
        FieldMetadata[] childJoinFields = null;
        MapMetadata map = null;
        String targetColumn = null;

        public JoinRef() {
        }
    }

    private enum TokenType {

        PARAM, FIELD, TEXT
    }

    // Manual test run against a local database.
    public static void main(String[] args) {
        try {
            Properties dbprops = new Properties();
            dbprops.setProperty("host", "localhost");
            dbprops.setProperty("database", "platform");
            dbprops.setProperty("user", "root");
            dbprops.setProperty("password", "root");
            DsReference ds = DbUtils.getStandaloneDsReference("mysql", dbprops);
            // In strict mode, parsing succeeds only if users and children are collection or DTO
            // fields of their DAOs.
            String queryText = "users.name = ?";
            DAO dao = DAOSingletonFactory.getDAO(ApplicationRegistryDAO.class);
            ComplexQueryBuilder query = new ComplexQueryBuilder(dao);
            ComplexQuery cq = query.parseQuery(queryText);
            FetchSet fetch = FetchSet.getFetchSet(dao, new int[] { 1 });
            executeQuery(ds, dao, cq, new Object[] { "platformadmin" }, fetch);
            queryText = "children.name = ?";
            dao = DAOSingletonFactory.getDAO(MetadataNodeDAO.class);
            query = new ComplexQueryBuilder(dao);
            cq = query.parseQuery(queryText);
            fetch = FetchSet.getFetchSet(dao, new int[] { 1 });
            executeQuery(ds, dao, cq, new Object[] { "Child1" }, fetch);
            ds.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
