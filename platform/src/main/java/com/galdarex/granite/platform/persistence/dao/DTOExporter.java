package com.galdarex.granite.platform.persistence.dao;

import com.galdarex.granite.platform.exceptions.IncompleteKeyException;
import com.galdarex.granite.platform.persistence.dto.BlobField;
import com.galdarex.granite.platform.persistence.dto.ClobField;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.persistence.key.StringKey;
import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;

import java.io.PrintWriter;
import java.io.Writer;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Takes any DTO and exports all data and it's dependent objects to an XML
 * stream.
 */
public class DTOExporter {
    /**
     * The data source used by exportAll() to load subordinates and by reference handling to fetch
     * referenced rows.
     */
    private DsReference ds;
    private PrintWriter writer;
    /**
     * Keyed by DAO class and key. The value is the same DtoRef that was stored, so a lookup with a
     * fresh DtoRef returns the one carrying the assigned refId.
     */
    private HashMap<DtoRef,DtoRef> emitted = new HashMap<DtoRef,DtoRef>();
    /**
     * Objects whose exportAll() is still in progress, so a reference cycle back to one of them
     * is not followed again.
     */
    private HashSet<DtoRef> pending = new HashSet<DtoRef>();
    /**
     * Ref ids start at 1 and grow by one for each written instance or locator. The sequence is
     * shared across all export calls on this exporter.
     */
    private int idSeq = 1;
    private Fail failmode = Fail.ABORT;
    
    public enum Fail {ABORT, SKIP}
    
    /**
     * Creates the new exporter, generating the initial XML stream header and
     * root tags.
     * @param ds The data source to reference for data access.
     * @param writer The stream to write the XML information to.
     */
    public DTOExporter(DsReference ds, Writer writer) {
        this.ds = ds;
        // PrintWriter never throws IOException; write errors are reported only through
        // checkError().
        this.writer = new PrintWriter(writer);
        this.writer.println("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
        this.writer.println("<dtoData>");
    }
    
    /**
     * Sets error handling for the exported data. If SKIP is set, every
     * exported instance is marked with onFailure='skip'. ABORT, the default,
     * adds no mark.
     * @param failmode The error handling mode to use.
     */
    public void setErrorHandling(Fail failmode) {
        this.failmode = failmode;
    }
    
    /**
     * Exports the specified DTO and child objects. Does NOT recurse for
     * reference objects.
     * @param tdao The DAO to use to export with.
     * @param dto The object to export.
     * @throws SQLException When a data access error occurs.
     * @throws IncompleteKeyException When one of the concrete keys is not
     * entirely filled in.
     */
    public void export(DAO tdao, DTO dto)
        throws SQLException, IncompleteKeyException
    {
        export(tdao, dto, 1);
    }
    
    /**
     * Recusively exports the specified DTO, dependent objects, and all
     * objects that this specified object references.
     * @param tdao The DAO to use to export with.
     * @param dto The object to export.
     * @throws SQLException When a data access error occurs.
     * @throws IncompleteKeyException When one of the concrete keys is not
     * entirely filled in.
     */
    public void exportAll(DAO tdao, DTO dto)
        throws SQLException, IncompleteKeyException
    {
        // referenced objects are exported first, so that references from
        // this object point at already emitted instances.
        
        DtoRef self = new DtoRef(tdao.getClass(), dto.getKey());
        if (!pending.add(self)) {
            return;
        }
        // instantiate all non-primary data under this object.
        DaoUtils.loadAllSubordinates(ds, tdao, dto);
        // export every object this object references
        exportReferences(tdao, dto);
        // export this object and all of the dto/collection fields
        // beneath it
        export(tdao, dto, 1);
        pending.remove(self);
    }
    
    /**
     * Closes off the export process.
     * Calls to this should follow at least one call to export().
     */
    public void close() {
        // Also closes the wrapped Writer, so nothing can be written afterwards.
        writer.println("</dtoData>");
        writer.close();
    }
    
    //
    // Internal methods
    //
    
    private void export(DAO tdao, DTO dto, int level)
        throws SQLException, IncompleteKeyException
    {
        DtoRef reference = new DtoRef(tdao.getClass(), dto.getKey());
        // At the top level, an object already written in full or as a locator produces no output,
        // not even a reference. So exporting a DTO whose locator an earlier export wrote leaves it
        // out.
        if (!emitted.containsKey(reference)) {
            doPadding(level);
            writer.print("<dto daoClassName='");
            writer.print(tdao.getClass().getName());
            writer.println("'>");
            exportInstance(tdao, dto, level + 1);
            doPadding(level);
            writer.println("</dto>");
        }
    }
    
    private void exportInstance(DAO tdao, DTO dto, int level)
        throws SQLException, IncompleteKeyException
    {
        DtoRef reference = new DtoRef(tdao.getClass(), dto.getKey());
        // Within nested fields, a repeat becomes a reference element instead of a second copy.
        // This also ends cycles through dto and collection fields.
        if (emitted.containsKey(reference)) {
            reference = emitted.get(reference);
            doPadding(level);
            writer.print("<reference refId='");
            writer.print(Integer.toString(reference.refId));
            writer.println("'/>");
            return;
        }
        
        // Registered before the fields are written, so a child that points back to this object
        // gets a reference to it.
        reference.refId = idSeq++;
        emitted.put(reference, reference);

        doPadding(level);
        writer.print("<instance");
        
        if (failmode == Fail.SKIP) {
            writer.print(" onFailure='skip'");
        }
        
        writer.print(" refId='");
        writer.print(Integer.toString(reference.refId));
        writer.println("'>");
        emitFields(level + 1, tdao, dto, false);
        
        doPadding(level);
        writer.println("</instance>");
    }
    
    private void emitFields(int level, DAO tdao, DTO dto, boolean asLocator)
        throws SQLException, IncompleteKeyException
    {
        for (FieldMetadata tmeta : tdao.getFieldMetadatas()) {
            if (tmeta.isCollection()) {
                // In locator mode only plain fields are written; collections, nested DTOs and
                // references are left out.
                if (!asLocator) {
                    // export collection.
                    DAO tcollDao = DAOSingletonFactory.getDAO(
                        tmeta.getDaoClass());
                    // The field must hold a non-null List of DTOs. An empty list writes no
                    // collection element.
                    List<DTO> coll = (List<DTO>)
                        tmeta.getDtoField(dto).get();
                    if (coll.size() > 0) {
                        doPadding(level);
                        writer.print("<collection name='");
                        writer.print(tmeta.getFieldName());
                        writer.println("'>");
                        for (DTO item : coll) {
                            exportInstance(tcollDao, item, level + 2);
                        }
                        doPadding(level);
                        writer.println("</collection>");
                    }
                }
            }
            else if (tmeta.isDto()) {
                if (!asLocator) {
                    Field fld = tmeta.getDtoField(dto);
                    DTO item = (DTO)fld.get();
                    if (item != null) {
                        DAO tdtoDao = DAOSingletonFactory.getDAO(
                            tmeta.getDaoClass());
                        doPadding(level);
                        writer.print("<dtoField name='");
                        writer.print(tmeta.getFieldName());
                        writer.println("'>");
                        exportInstance(tdtoDao, item, level + 2);
                        doPadding(level + 1);
                        writer.println("</dtoField>");
                    }
                }
            }
            else if (tmeta.isReference()) {
                if (!asLocator) {
                    Field fld = tmeta.getDtoField(dto);
                    Key id = null;
                    
                    // Only LongKey, Long, String and StringKey values are recognised. Null or any
                    // other type writes nothing for this field.
                    Object obj = fld.get();
                    if (obj instanceof LongKey) {
                        id = (LongKey)obj;
                    }
                    else if (obj instanceof Long) {
                        id = new LongKey((Long)obj);
                    }
                    else if (obj instanceof String) {
                        id = new StringKey((String)obj);
                    }
                    else if (obj instanceof StringKey) {
                        id = (StringKey)obj;
                    }
                    if (id != null) {
                        Class cls = tmeta.getDaoClass();
                        if (cls != null) {
                            DAO tdtoDao = DAOSingletonFactory.getDAO(cls);
                            // This matches an entry only when the metadata DAO class equals the
                            // DAO instance class used by export(), since DtoRef compares classes.
                            DtoRef reference = new DtoRef(cls, id);
                            DtoRef dtoRef = emitted.get(reference);
                            if (dtoRef != null) {
                                doPadding(level);
                                writer.print("<reference name='");
                                writer.print(tmeta.getFieldName());
                                writer.print("' refId='");
                                writer.print(Integer.toString(dtoRef.refId));
                                writer.println("'/>");
                            }
                            else {
                                // An object not yet written is fetched with PRIMARY data only and
                                // written as a locator of its plain fields. A missing row writes
                                // nothing.
                                DTO refDto = tdtoDao.get(ds, id, FetchSpec.PRIMARY);
                                if (refDto != null) {
                                    // Registered so later references reuse this refId. The object
                                    // then counts as written, so a later export() of it writes
                                    // nothing. An object whose exportAll() is still pending is not
                                    // registered, as that call still writes it in full.
                                    reference.refId = idSeq++;
                                    if (!pending.contains(reference)) {
                                        emitted.put(reference, reference);
                                    }
                                    
                                    doPadding(level);
                                    writer.print("<reference name='");
                                    writer.print(tmeta.getFieldName());
                                    writer.println("'>");
                                    
                                    doPadding(level + 1);
                                    writer.print("<locator daoClass='");
                                    writer.print(tdtoDao.getClass().getName());
                                    writer.print("' refId='");
                                    writer.print(Integer.toString(
                                        reference.refId));
                                    writer.println("'>");
                                    emitFields(level + 2, tdtoDao, refDto,
                                        true);
                                    doPadding(level + 1);
                                    writer.println("</locator>");
                                    doPadding(level);
                                    writer.println("</reference>");
                                }
                            }
                        }
                    }
                }
            }
            else {
                // If this is not the key field, then just write out 1 field.
                if (!(tmeta.isKey() || tmeta.isNoInsert())) {
                    Field fld = tmeta.getDtoField(dto);
                    Object obj = fld.get();
                    // Null values are left out, and BLOB fields are never written.
                    if (obj != null) {
                        if (fld instanceof ClobField) {
                            doPadding(level + 1);
                            writer.print("<field name='");
                            writer.print(tmeta.getFieldName());
                            writer.println("'>");
                            // The text is written raw inside CDATA. The line breaks around it fall
                            // inside the section and become part of the value.
                            writer.println("<![CDATA[");
                            writer.println(((String)obj).replace("]]>", "]]]]><![CDATA[>"));
                            writer.println("]]>");
                            writer.println("</field>");
                        }
                        else if (!(fld instanceof BlobField)){
                            doPadding(level + 1);
                            writer.print("<field name='");
                            writer.print(tmeta.getFieldName());
                            writer.print("' value='");
                            // Uses the Field's own string form, not obj, escaped for the
                            // single-quoted attribute.
                            writer.print(escapeAttribute(fld.toString()));
                            writer.println("'/>");
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Depth-first: each referenced object not yet written is fetched with all data and exported
     * through exportAll(), so its own references are written before it.
     */
    private void exportReferences(DAO tdao, DTO dto)
        throws SQLException, IncompleteKeyException
    {
        for (FieldMetadata tmeta : tdao.getFieldMetadatas()) {
            if (tmeta.isReference()) {
                Field fld = tmeta.getDtoField(dto);
                Object obj = fld.get();
                Key id = null;
                if (obj instanceof LongKey) {
                    id = (LongKey)obj;
                }
                else if (obj instanceof Long) {
                    id = new LongKey((Long)obj);
                }
                else if (obj instanceof String) {
                    id = new StringKey((String)obj);
                }
                else if (obj instanceof StringKey) {
                    id = (StringKey)obj;
                }
                if (id != null) {
                    Class cls = tmeta.getDaoClass();
                    if (cls != null) {
                        DAO tdtoDao = DAOSingletonFactory.getDAO(cls);
                        DtoRef reference = new DtoRef(cls, id);
                        DtoRef dtoRef = emitted.get(reference);
                        if (dtoRef == null) {
                            DTO refDto = tdtoDao.get(ds, id, FetchSpec.ALL);
                            if (refDto != null) {
                                exportAll(tdtoDao, refDto);
                            }
                        }
                    }
                }
            }
        }
    }

    private void doPadding(int level) {
        while (level-- > 0) {
            writer.print(" ");
        }
    }
    
    // Escapes a value for use inside a single-quoted XML attribute.
    private static String escapeAttribute(String value) {
        // Double quotes and '>' are left as is; both are legal inside a single-quoted attribute.
        if (value == null) {
            return null;
        }
        return value.replace("&", "&amp;").replace("<", "&lt;")
            .replace("'", "&apos;");
    }
    
    //
    // Internal classes
    //
    
    private static class DtoRef {
        public Class cls;
        public Key key;
        public int refId;
        
        public DtoRef(Class cls, Key key) {
            this.cls = cls;
            this.key = key;
        }
        
        public boolean equals(Object other) {
            if (other == null) {
                return false;
            }
            if (other instanceof DtoRef) {
                DtoRef otherRef = (DtoRef)other;
                return (this.cls.equals(otherRef.cls) &&
                    this.key.equals(otherRef.key));
            }
            return false;
        }
        
        public int hashCode() {
            // Key classes must define equals and hashCode by value for two lookups of the same row
            // to match.
            return (cls.hashCode() << 16) + key.hashCode();
        }
    }
}
