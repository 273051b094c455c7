package com.galdarex.granite.platform.persistence.dao;

import com.galdarex.granite.platform.exceptions.IncompleteKeyException;
import com.galdarex.granite.platform.persistence.dto.BlobField;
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
 * The DTOExporter class is used to export a set of one or more DTOs into an XML
 * document. It extracts a DTO and its linked DTOs to construct the XML
 * document.
 */
public class DTOExporter {

    /**
     * Reference to a Datasource that this class uses for database communication
     */
    private DsReference ds;

    /**
     * Wraps the caller's Writer. close() closes it, and that closes the caller's Writer as well.
     */
    private PrintWriter writer;

    /**
     * External Reference Ids are unique within the exported file but are
     * not related to database primary keys.
     */
    private int idSeq = 1;

   
    /**
     * Records each DAO class and key already written, so it is written in full only once. Key and
     * value are the same object so that get() can return the stored refId.
     */
    private HashMap<DtoRef, DtoRef> emitted = new HashMap<DtoRef, DtoRef>();

    /**
     * DAO class and key of each DTO whose exportAll call has not finished yet.
     */
    private HashSet<DtoRef> inProgress = new HashSet<DtoRef>();

    /**
     * Contol how errors should be handled.
     * 
     */
    public enum Fail {
	/**
	 * No failure handling attribute is written.
	 * [default value].
	 */
	ABORT,
	/**
	 * Instances are marked with onfailure='skip'.
	 */
	SKIP
    }

    private Fail failmode = Fail.ABORT;

    /**
     * The XML header and the opening root element are written here. Every exporter therefore needs
     * exactly one close() call to produce a complete document.
     */
    public DTOExporter(DsReference ds, Writer writer) {
        this.ds = ds;
        this.writer = new PrintWriter(writer);
        this.writer.println("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
        this.writer.println("<DTO-DATA>");
    }

    
    /**
     * Affects only INSTANCE elements written after this call, so call it before exporting.
     */
    public void setErrorHandling (Fail failmode){
	this.failmode = failmode;
    }
    
    /**
     * Export the specific DTO and its immediate dependents. (does not export
     * things that reference the immediate dependents.)
     * 
     * @param dao
     * @param dto
     * @throws SQLException
     * @throws IncompleteKeyException
     */
    public void export (DAO dao, DTO dto) throws SQLException, IncompleteKeyException {
	export(dao, dto, 1);
    }
    
    /**
     * Export all reachable DTOs from the set of initial (dao,dto) pairs. This
     * requires some processing to determine the dependent and reference lists.
     * 
     * @param dao
     * @param dto
     * @throws SQLException
     * @throws IncompleteKeyException
     */
    public void exportAll (DAO dao, DTO dto) throws SQLException, IncompleteKeyException{
	// Referenced DTOs are written first, each as its own top-level DTO. When the main DTO is
	// written later, its references find them in emitted and write only a refid.
	DtoRef self = new DtoRef(dao.getClass(), dto.getKey());
	if (!inProgress.add(self)) {
	    return;
	}
	try {
	    DaoUtils.loadAllSubordinates (ds, dao, dto);
	    exportReferences (dao, dto);
	    export (dao, dto, 1);
	} finally {
	    inProgress.remove(self);
	}
    }
    
    /**
     * Terminate and close the exported file.
     */
    public void close (){
	writer.println("</DTO-DATA>");
	writer.close();
    }

    
    
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void export(DAO dao, DTO dto, int level) throws SQLException, IncompleteKeyException {

	// If this DTO was already written, nothing is output at all, not even a DTO wrapper.
	DtoRef ref = new DtoRef(dao.getClass(), dto.getKey());

	if (!emitted.containsKey(ref)){
	    doPadding(level);
	    writer.print("<DTO daoclassname='");
	    writer.print(dao.getClass().getName());
	    writer.println("'>");
	    exportInstance(dao, dto, level + 1);
	    doPadding(level);
	    writer.println("</DTO>");
	}
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void exportInstance(DAO dao, DTO dto, int level) throws SQLException, IncompleteKeyException {

	DtoRef ref = new DtoRef (dao.getClass(), dto.getKey());
	
	if ( emitted.containsKey(ref)){
	    ref = emitted.get (ref);
	    doPadding(level);
	    writer.print ("<REFERENCE refid='");
	    writer.print(Integer.toString(ref.refId));
	    writer.println("'/>");
	    return;
	}
	
	// The refId is assigned and registered before the fields are written. A nested path that leads
	// back to this DTO then writes a REFERENCE instead of recursing again. Ids start at 1 and
	// count up per exporter, e.g. 1, 2, 3 in write order.
	ref.refId = idSeq++;
	emitted.put (ref, ref);
	
	doPadding(level);
	writer.print ("<INSTANCE");
	if (failmode == Fail.SKIP){
	    writer.print(" onfailure='skip'"); 
	}
	writer.print(" refid='");
	writer.print(Integer.toString(ref.refId));
	writer.println("'>");
	
	emitFields(level + 1, dao, dto, false);

	doPadding(level);
	writer.println("</INSTANCE>");
	
    }

    /**
     * Emit the fields of the target DTO. Collections, DTO fields and references
     * are skipped when emitting a locator. A plain field is emitted when it is:
     * <li>1. not null and not a blob</li>
     * <li>2. not defined as a key</li>
     * <li>3. not flagged as noinsert.</li>
     * @param level
     * @param dao
     * @param dto
     * @param asLocator
     * @throws SQLException
     * @throws IncompleteKeyException
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private void emitFields(int level, DAO dao, DTO dto, boolean asLocator) throws SQLException, IncompleteKeyException {

	// With asLocator set, only the plain fields are written. Those are the fields that let the
	// importer find the referenced row.
	for (FieldMetadata meta : dao.getFieldMetadatas()) {

	    if (meta.isCollection()) {
		
		if (!asLocator) {
		    DAO collDao = DAOSingletonFactory.getDAO(meta.getDaoClass());
		    List coll = (List) meta.getDtoField(dto).get();

		    // An empty collection writes no COLLECTION element.
		    if (coll.size() > 0) {
			doPadding(level);
			writer.print("<COLLECTION name='");
			writer.print(meta.getFieldName());
			writer.println("'>");
			
			
			for (Object item : coll) {
			    exportInstance(collDao, (DTO) item, level + 2);
			}

			doPadding(level);
			writer.println("</COLLECTION>");
		    }
		}
		
	    } else if (meta.isDto()) {

		if (!asLocator && !asLocator) {
		    Field fld = meta.getDtoField(dto);
		    DTO item = (DTO) fld.get();

		    if (item != null) {
			DAO dtoDao = DAOSingletonFactory.getDAO(meta.getDaoClass());
			doPadding(level);
			writer.print("<DTOFIELD name='");
			writer.print(meta.getFieldName());
			writer.println("'>");
			exportInstance(dtoDao, item, level + 2);
			doPadding(level + 1);
			writer.println("</DTOFIELD>");
		    }
		}
	    } else if (meta.isReference()) {

		if (!asLocator) {
		    Field fld = meta.getDtoField(dto);
		    Key id = null;
		    Object obj = fld.get();

		    // A reference value may be stored as a raw Long or String, or as a key. Any other
		    // value, including null, writes no REFERENCE.
		    if (obj instanceof LongKey) {
			id = (LongKey) obj;
		    } else if (obj instanceof Long) {
			id = new LongKey((Long) obj);
		    } else if (obj instanceof String) {
			id = new StringKey((String) obj);
		    } else if (obj instanceof StringKey) {
			id = (StringKey) obj;
		    }

		    if (id != null) {
			Class cls = meta.getDaoClass();

			if (cls != null) {
			    DAO dtoDao = DAOSingletonFactory.getDAO(cls);
			    DtoRef ref = new DtoRef(cls, id);
			    // A target that has already been written is referenced only by its refid.
			    DtoRef targetRef = emitted.get(ref);
			    
			    if (targetRef != null){
				doPadding(level);
				writer.print("<REFERENCE name='");
				writer.print(meta.getFieldName());
				writer.print("' refid='");
				writer.print(Integer.toString(targetRef.refId));
				writer.println("'/>");
			    }else {
				// Only the primary data is fetched, because only the locator fields are written.
				DTO targetDto = (DTO) dtoDao.get(ds, id, FetchSpec.PRIMARY);
				
				if (targetDto != null) {
				    // Unless it is still being exported in full, the target is registered before its
				    // locator is written. Later references to it then reuse this refid.
				    ref.refId = idSeq++;
				    if (!inProgress.contains(ref)) {
					emitted.put(ref, ref);
				    }
				    doPadding(level);
				    writer.print("<REFERENCE name='");
				    writer.print(meta.getFieldName());
				    writer.println("'>");
				    doPadding(level + 1);
				    writer.print("<LOCATOR daoclass='");
				    writer.print(dtoDao.getClass().getName());
				    writer.print("' refid='");
				    writer.print(Integer.toString(ref.refId));
				    writer.println("'>");
				    emitFields(level + 2, dtoDao, targetDto, true);
				    doPadding(level + 1);
				    writer.println("</LOCATOR>");
				    doPadding(level);
				    writer.println("</REFERENCE>");
				}
			    }
			}
		    }
		}
		
	    } else if (meta.isKey() || meta.isNoInsert()) {
		// do nothing.
	    } else {

		Field fld = meta.getDtoField(dto);
		Object obj = fld.get();

		// Null values and blobs are left out entirely rather than written as empty attributes.
		if ((obj != null) && !(fld instanceof BlobField)) {
		    doPadding(level + 1);
		    writer.print("<FIELD name='");
		    writer.print(meta.getFieldName());
		    writer.print("' value='");
		    writer.print(escapeXml(fld.toString()));
		    writer.println("'/>");		}
	    }
	}
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void exportReferences(DAO dao, DTO dto) throws SQLException, IncompleteKeyException {
	for (FieldMetadata meta : dao.getFieldMetadatas()) {
	    
	    if (meta.isReference()) {
		
		Field fld = meta.getDtoField(dto);
		Object obj = fld.get();
		Key id = null;
		
		if (obj instanceof LongKey) {
		    id = (LongKey) obj;
		} else if (obj instanceof Long) {
		    id = new LongKey((Long) obj);
		} else if (obj instanceof String) {
		    id = new StringKey((String) obj);
		} else if (obj instanceof StringKey) {
		    id = (StringKey) obj;
		}
		
		if (id != null) {
		    Class cls = meta.getDaoClass();
		    
		    if (cls != null) {
			DAO dtoDao = DAOSingletonFactory.getDAO(cls);
			DtoRef ref = new DtoRef(cls, id);
			DtoRef targetRef = emitted.get(ref);
			
			if (targetRef == null) {
			    
			    // Everything is fetched here, because the target is exported in full through
			    // exportAll.
			    DTO targetDto = (DTO) dtoDao.get(ds, id, FetchSpec.ALL);
			    
			    if (targetDto != null) {
				exportAll (dtoDao, targetDto);
			    }
			}
		    }
		}
	    }
	}
    }
    

    /**
     * One space per level of nesting, e.g. level 3 writes three spaces.
     */
    private void doPadding(int level) {
	while (level-- > 0) {
	    writer.print(" ");
	}
    }

    /**
     * Escape characters that would break the quoted XML attribute value.
     */
    private static String escapeXml(String value) {
	if (value == null) {
	    return null;
	}
	// The ampersand is replaced first so that the entities added by the later replacements are not
	// escaped again. For example, "a<b" becomes "a&lt;b".
	return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
		.replace("'", "&apos;").replace("\"", "&quot;");
    }

    /**
     * Class coupling DAO to a key and an external refernece Id that can be used
     * to resolve references in the exported XML file.
     * 
     */
    
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static class DtoRef{
	
	public Class cls;
	public Key key;
	public int refId;
	
	public DtoRef (Class cls, Key key){
	    this.cls = cls;
	    this.key = key;
	}
	public boolean equals (Object other){
	    if (other == null){
		return false;
	    }else if (other instanceof DtoRef){
		DtoRef otherRef = (DtoRef) other;
		// Two refs are equal when both the DAO class and the key match. The same key under another
		// DAO class is a separate entry.
		return (this.cls.equals(otherRef.cls) && key.equals(otherRef.key));
	    }else {
		return false;
	    }
	}
	public int hashCode (){
	    // This is consistent with equals, because it is built only from the class and the key.
	    return (this.cls.hashCode() << 16) + key.hashCode();
	}
    }

}
