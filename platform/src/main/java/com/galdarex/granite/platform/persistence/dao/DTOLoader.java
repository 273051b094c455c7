package com.galdarex.granite.platform.persistence.dao;

import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dto.BlobField;
import com.galdarex.granite.platform.persistence.dto.BooleanField;
import com.galdarex.granite.platform.persistence.dto.ClobField;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.IntegerField;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.dto.TimestampField;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.persistence.key.StringKey;
import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;
import com.galdarex.granite.platform.persistence.metadata.KeyMetadata;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.URL;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class DTOLoader extends DefaultHandler {
	private String xsdLocation = "xsd/dtodata.xsd";
	private String jarXsdLocation = "source/xsd/dtodata.xsd";
	
	/**
	 * The database reference currently being loaded into.
	 */
	private DsReference ds;
	
	/**
	 * Used to accumulate the XML text being parsed.
	 */
	private StringBuilder currentContent = new StringBuilder();
	
	// top level DAO we're working with
	private DAO dao = null;
	
	// DTO we're working with
	private DTO dto = null;
	
	// Database Action
	private Action action = null;
	
	// Database Failure
	private Failure failure = null;
	
	// current DTO's fields
	private HashMap<String, FieldMetadata> fieldHash = null;
	
	// class of the DAO
	private String daoclassname = null;

	// class of the DTO
	private String dtoclassname = null;
	
	// Current collection we're working with (subordinate level)
	private List curList = null;
	
	private boolean doLogging = true;
	
	// for popping off previous state
	private ArrayList<State> stack = new ArrayList<State>();
	
	// storing the DTO instances for lookup when references to them are seen
	private HashMap<Long, DTO> knownDtos = new  HashMap<Long, DTO>();
	
	// current unique reference number
	private Long refid = null;
	
	// holds references to be processed
	private RefData refData = null;
	
	/**
	 * Named databases that can be targeted by the load.  The name 'default'
	 * is used for the default database.
	 */
	private HashMap<String, DsReference> databases = new HashMap<String, DsReference>();
	
	private DsReference curRef = null;
	
	/** 
	 * incoming field being set, need to set it's value from the text contents
	 * within the field element
	 */
	private Field curField = null;
	
	/**
	 * set of filters used for UPDATE and UPDATEORINSERT
	 */
	private List<FieldMetadata> filters = null;
	
	private enum Action {
		INSERT,
		DELETE,
		DELETEANY,
		UPDATE,
		UPDATEORINSERT
	}
	
	private enum Failure {
		SKIP,
		ABORT
	}
	
	// for popping off stack
	private static class State {
		DAO dao;
		DTO dto;
		HashMap<String, FieldMetadata> fieldMap;
		List<DTO> collection;
		Long refid;
		String daoclassname;
		RefData refData;
		Action action;
		Failure failure;
		DsReference ds;
		Field dtoField;
	}
	
	private static class RefData {
		String fieldname;
		Long refid;
		DTO target = null;
		
		public RefData(String fieldname, Long refid) {
			this.fieldname = fieldname;
			this.refid = refid;
		}
	}
	
	/**
	 * Add a database to be used as target of the load.
	 * At least one must be registered, name 'default' is used for the default
	 * main DsReference that is passed in method loadXml().
	 * 
	 * @param dsName
	 * @param ds
	 */
	public void addDatabase(String dsName, DsReference ds) {
		this.databases.put(dsName, ds);
	}
	
	/**
	 * Add a set of named databases, used in load.
	 * 
	 * @param databases
	 */
	public void addDatabases(HashMap<String, DsReference> databases) {
		for (Map.Entry<String, DsReference> db:databases.entrySet()) {
			this.databases.put(db.getKey(), db.getValue());
		}
	}
	
	/**
	 * Get the database from the set that has been defined.  If not found,
	 * throw a SAXException.
	 * 
	 * @param name the database name for which the reference is needed.
	 * @return the DsReference
	 * @throws SAXException if the database reference can't be found
	 */
	private DsReference getDatabase(String name) throws SAXException {
		DsReference ref = databases.get(name);
		if (ref==null) {
			throw new SAXException("No such database "+ name + " has been defined.");
		}
		return ref;
	}
	
	/**
	 * Load XML data from the given Reader. Registers the given DsReference
	 * as the 'default' database before loading.
	 * 
	 * @param ds the reference to the database against which the data is loaded.
	 * @param r Reader pointing to the XML to be read.
	 * @throws PlatformException generally, a problem with transactions/session/database.
	 * @throws IOException an errror occurred when reading the Reader. 
	 * @throws SAXException an error occurred with the contents of the XML or
	 * its contents not matching up with the definitions in dtodata.xsd, 
	 * or converting it to a DTO instance.
	 * @throws ParserConfigurationException an error occurred configuring the XML parser.
	 */
	public void loadXml(DsReference ds, Reader r) throws PlatformException, IOException, SAXException, ParserConfigurationException {
		this.ds = ds;
		this.addDatabase("default", ds);
		loadXml(r);
	}		

	/**
	 * Load XML data from the given Reader.  Uses the list of registered databases.
	 * 
	 * @param reader Reader pointing to the XML to be read.
	 * @throws PlatformException generally, a problem with transactions/session/database.
	 * @throws IOException an errror occurred when reading the Reader. 
	 * @throws SAXException an error occurred with the contents of the XML or
	 * its contents not matching up with the definitions in dtodata.xsd, 
	 * or converting it to a DTO instance.
	 * @throws ParserConfigurationException an error occurred configuring the XML parser.
	 */
	public void loadXml(Reader reader) throws PlatformException, IOException, SAXException, ParserConfigurationException {
		SchemaFactory schemaFactory = 
			SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
		Schema schema = null;
		String url = getClass().getClassLoader().getResource("com/galdarex/granite/platform/persistence/dao/DTOLoader.class").toExternalForm();
		if(!url.contains(".jar")){
			try{
				schema = schemaFactory.newSchema(new File(getXsdLocation()));
			}catch(Exception e){
				// no schema available, parse without validation
			}
		}else{ // schema is read from inside the jar
			url = url.substring(0, url.indexOf("!") + 1)+"/"+jarXsdLocation;
			schema = schemaFactory.newSchema(new URL(url));
		}
		SAXParserFactory spf = SAXParserFactory.newInstance();
		if (schema != null) {
			spf.setSchema(schema);
			spf.setValidating(false);
		}
		spf.setNamespaceAware(true);
		SAXParser parser = spf.newSAXParser();
		parser.parse(new org.xml.sax.InputSource(reader), this);
	}
	/**
	 * @return the location of the schema file used outside a jar
	 */
	public String getXsdLocation() {
		return xsdLocation;
	}

	/**
	 * @param xsdLocation the location of the schema file used outside a jar
	 */
	public void setXsdLocation(String xsdLocation) {
		this.xsdLocation = xsdLocation;
	}

	@Override
	public void startElement(String uri, String localName, String qName, 
			                 Attributes attrs) throws org.xml.sax.SAXException {
		currentContent.setLength(0);

		String fieldname=null;
		FieldMetadata[] fieldMetas=null;
		FieldMetadata fieldMeta=null;
		try {
			switch (localName) {
			case "dtoData":
				for (int i=0; i<attrs.getLength(); i++) {
					String attrName = attrs.getLocalName(i);
					String attrValue = attrs.getValue(i);
					if (attrName.equals("log")) {doLogging = "yes".equals(attrValue);}
				}
				break;
			case "dto":
				// get DAO for this dtoclassname
				ds = getDatabase("default"); 
				boolean delete=false;
				filters = null;
				this.daoclassname = null;
				this.dtoclassname = null;
				for (int i=0; i<attrs.getLength(); i++) {
					String attrName = attrs.getLocalName(i);
					String attrValue = attrs.getValue(i);
					switch (attrName) {
					case "daoClassName":
						this.daoclassname = attrValue;
						break;
					case "dtoClassName":
						this.dtoclassname = attrValue;
						break;
					case "deleteAll":
						delete = "yes".equals(attrValue);
						break;
					case "database":
						if (attrValue == null) {attrValue = "default";}
						ds = getDatabase(attrValue);
						break;
					}
				}
				if ((this.daoclassname==null) && (this.dtoclassname==null)) {
					throw new SAXException("No dtoclassname or daoclassname was given for a DTO");
				}
				dao = null;
				try {					
					if (this.daoclassname!=null) {
						this.dao = DAOSingletonFactory.getDAO(this.daoclassname);
					} else {
						Class cls = Class.forName(this.dtoclassname);
						DTO dto = (DTO) cls.newInstance();
						this.dao = DAOSingletonFactory.getDAO(dto.getDaoClassName());
					}
				}
				catch (Exception e) {
					throw new SAXException("No such class '"+((this.dtoclassname==null) ? this.daoclassname: this.dtoclassname) + "' can be found.");
				}
				if (delete) {
					StringBuilder sb = new StringBuilder();
					sb.append("delete from ").append(dao.getTableName());					 
					// we're the only ones messing with the TABLE so we can ignore field filters
					JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), null);
					if (doLogging) {System.out.println("Deleted all instances for DTO " + dao.getDTOClass().getName());}
				}
				fieldMetas = dao.getFieldMetadatas();
				this.fieldHash = new HashMap<String, FieldMetadata>();
				for (FieldMetadata field : fieldMetas) {
					fieldHash.put(field.getFieldName(), field);
				}
				break;
			case "instance":
				this.refid = null;
				this.failure = Failure.ABORT;
				this.action = Action.INSERT;
				// see if insert, update, or delete
				for (int i=0; i<attrs.getLength(); i++) {
					String attrName = attrs.getLocalName(i);
					String attrValue = attrs.getValue(i);
					switch (attrName) {
					case "action":
						if ("insert".equalsIgnoreCase(attrValue)) {action = Action.INSERT;}
						else if ("deleteAny".equalsIgnoreCase(attrValue)) {action = Action.DELETEANY;}
						else if ("delete".equalsIgnoreCase(attrValue)) {action = Action.DELETE;}
						else if ("update".equalsIgnoreCase(attrValue)) {action = Action.UPDATE;}
						else if ("updateOrInsert".equalsIgnoreCase(attrValue)) {action = Action.UPDATEORINSERT;}
						break;
					case "onFailure":
						if ("skip".equalsIgnoreCase(attrValue)) {failure = Failure.SKIP;}
						else if ("abort".equalsIgnoreCase(attrValue)) {failure = Failure.ABORT;}
						break;
					case "refId":
						this.refid = new Long(attrValue);
						break;
					}
				}
				try {
					this.dto = dao.getDTOInstance();
				} catch (Exception e) {
					throw new SAXException("Can't get an instance of DTO for DAO '" + this.daoclassname+": "+e.toString());
				}
				break;
			case "reference":
				Long refid = null;
				for (int i=0; i<attrs.getLength(); i++) {
					String attrName = attrs.getLocalName(i);
					String attrValue = attrs.getValue(i);
					if (attrName.equals("name")) {fieldname = attrValue;}
					else if (attrName.equals("refId")) {refid = new Long(attrValue);}
				}
				refData = new RefData(fieldname, refid);
				break;
			case "locator":
				pushState();
				this.daoclassname = null;
				this.dtoclassname = null;
				this.ds = getDatabase("default");
				for (int i=0; i<attrs.getLength(); i++) {
					String attrName = attrs.getLocalName(i);
					String attrValue = attrs.getValue(i);
					switch (attrName) {
					case "daoClass":
						this.daoclassname = attrValue;
						break;
					case "dtoClass":
						this.dtoclassname = attrValue;
						break;
					case "refId":
						this.refid = new Long(attrValue);
						break;
					case "database":
						if (attrValue == null) {attrValue = "default";}						
						this.ds = getDatabase(attrValue);
						break;
					}
				}
				if ((this.daoclassname==null) && (this.dtoclassname==null)) {
					throw new SAXException("No dtoclassname or daoclassname was given for a LOCATOR");
				}
				try {
					if (this.daoclassname!=null) {
						this.dao = DAOSingletonFactory.getDAO(this.daoclassname);
					} else {
						Class cls = Class.forName(this.dtoclassname);
						DTO dto = (DTO) cls.newInstance();
						this.dao = DAOSingletonFactory.getDAO(dto.getDaoClassName());
					}
				}
				catch (Exception e) {
					throw new SAXException("No such locator class '"+((this.dtoclassname==null) ? this.daoclassname: this.dtoclassname) + "' can be found: " + e.toString());
				}
				try {
					this.dto = dao.getDTOInstance();
				} catch (Exception e) {
					throw new SAXException("Can't get an instance of DTO for DAO '" + this.daoclassname+": "+e.toString());
				}
				fieldMetas = dao.getFieldMetadatas();
				this.fieldHash = new HashMap<String, FieldMetadata>();
				for (FieldMetadata field : fieldMetas) {
					fieldHash.put(field.getFieldName(), field);
				}
				break;
			case "field":
				fieldname = null;
				String value=null;
				curField = null;
				for (int i=0; i<attrs.getLength(); i++) {
					String attrName = attrs.getLocalName(i);
					String attrValue = attrs.getValue(i);
					
					if (attrName.equals("name")) {fieldname = attrValue;}
					else if (attrName.equals("value")) {value = attrValue;}
				}
				fieldMeta = this.fieldHash.get(fieldname);
				if (fieldMeta==null) {
					throw new SAXException("No such field " + fieldname + " exists in DTO " +this.dto.getClass().getName());
				} else if (fieldMeta.isCollection()) {
					throw new SAXException("Field " + fieldname + " is a collection in DTO " +this.dto.getClass().getName());
				} else if (fieldMeta.isDto()) {
					throw new SAXException("Field " + fieldname + " is a DTO in DTO " +this.dto.getClass().getName());
				}
				Field fld = fieldMeta.getDtoField(this.dto);
				if ((value == null) && !(fld instanceof StringField) && !(fld instanceof ClobField)) {
					throw new SAXException("A value attribute is needed for field " + fieldname + ", element text is only valid for strings and clobs.");
				}
				
				if (fld instanceof IntegerField) {
					fld.set(Integer.parseInt(value));
				} else if (fld instanceof LongField) {
					fld.set(Long.parseLong(value));
				} else if (fld instanceof BlobField) {
					throw new SAXException("Field " + fieldname + " is a Blob in DTO " +this.dto.getClass().getName());
				} else if (fld instanceof TimestampField) {
					fld.set(Timestamp.valueOf(value));
				} else if (fld instanceof BooleanField) {
					fld.set(("true".equals(value)));
				} else if (fld instanceof ClobField) {
					if (value!=null) {fld.set(value);}
					else {
						this.curField = fld;
					}
				} else if (fld instanceof StringField) {
					if (value!=null) {fld.set(value);}
					else {
						this.curField = fld;
					}
				} else {
					// any other field type is set from the raw string
					fld.set(value);
				}
				break;
			case "collection":
				pushState();
				this.ds = getDatabase("default");
				fieldname = null;
				for (int i=0; i<attrs.getLength(); i++) {
					String attrName = attrs.getLocalName(i);
					String attrValue = attrs.getValue(i);
					
					if (attrName.equals("name")) {fieldname = attrValue;}
					else if ("database".equals(attrName)) {
						if (attrValue==null) {attrValue="default";}
						this.ds = getDatabase(attrValue);
					}
				}
				fieldMeta = this.fieldHash.get(fieldname);
				if (fieldMeta==null) {
					throw new org.xml.sax.SAXException("No such collection " + fieldname + " exists in DTO " +this.dto.getClass().getName());
				} else if (!fieldMeta.isCollection()) {
					throw new org.xml.sax.SAXException(fieldname+" is not a collection in DTO " +this.dto.getClass().getName());
				}
				this.curList = (List)fieldMeta.getDtoField(this.dto);
				try {
					dao = DAOSingletonFactory.getDAO(fieldMeta.getDaoClass());
				}
				catch (Exception e) {
					throw new org.xml.sax.SAXException("No such DAO class '"+fieldMeta.getDaoClass().getName() + "' can be found: "+e.toString());
				}
				fieldMetas = dao.getFieldMetadatas();
				this.fieldHash = new HashMap<String, FieldMetadata>();
				for (FieldMetadata field : fieldMetas) {
					fieldHash.put(field.getFieldName(), field);
				}
				break;
			case "dtoField":
				fieldname = null;
				for (int i=0; i<attrs.getLength(); i++) {
					String attrName = attrs.getLocalName(i);
					String attrValue = attrs.getValue(i);
					
					if (attrName.equals("name")) {fieldname = attrValue;}
				}
				fieldMeta = this.fieldHash.get(fieldname);
				if (fieldMeta==null) {
					throw new org.xml.sax.SAXException("No such dto field " + fieldname + " exists in DTO " +this.dto.getClass().getName());
				} else if (!fieldMeta.isDto()) {
					throw new org.xml.sax.SAXException(fieldname+" is not a dto in DTO " +this.dto.getClass().getName());
				}
				pushState();
				stack.get(stack.size()-1).dtoField = fieldMeta.getDtoField(this.dto);
				this.curList = null;
				try {
					dao = DAOSingletonFactory.getDAO(fieldMeta.getDaoClass());
				}
				catch (Exception e) {
					throw new org.xml.sax.SAXException("No such DAO class '"+fieldMeta.getDaoClass().getName() + "' can be found: "+e.toString());
				}
				fieldMetas = dao.getFieldMetadatas();
				this.fieldHash = new HashMap<String, FieldMetadata>();
				for (FieldMetadata field : fieldMetas) {
					fieldHash.put(field.getFieldName(), field);
				}
				break;
			case "filter":
				fieldname = null;
				curField = null;

				for (int i=0; i<attrs.getLength(); i++) {
					String attrName = attrs.getLocalName(i);
					String attrValue = attrs.getValue(i);
					
					if (attrName.equals("name")) {fieldname = attrValue;}
				}
				fieldMeta = this.fieldHash.get(fieldname);
				if (fieldMeta==null) {
					throw new org.xml.sax.SAXException("No such filter field " + fieldname + " exists in DTO " +this.dto.getClass().getName());
				}
				if (filters==null) {
					filters = new ArrayList<FieldMetadata>();
				}
				filters.add(fieldMeta);
				break;
			}
		}
		catch (SQLException s) {
			throw new org.xml.sax.SAXException("A SQL error occurred: "+s.toString());
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
		throws org.xml.sax.SAXException {
		String content = currentContent.toString();
		currentContent.setLength(0);

		// at end of a field, set its value
		if ("field".equals(localName)) {
			// only set for string and clob fields given as element text
			if (this.curField!=null) {
				this.curField.set(content);
			}
		} else if ("instance".equals(localName)) {
			// add instance to the collection/dto 
			if (this.curList!=null) {
				this.curList.add(this.dto);
			} else {
				try {
					if (this.action == Action.DELETE) {
						List<DTO> old = find();
						if (old.size()==1) {							
							dao.delete(this.ds, old.get(0).getKey());
							knownDtos.remove(refid);
							if (doLogging) {System.out.println("Deleted DTO " + this.dto.toString());}
						} else if (old.size()>1) {
							throw new Exception("DELETE found multiple instances");
						}
					} else if (this.action == Action.DELETEANY) {
						List<DTO> old = find();
						if (old.size()>0) {
							// delete all priors
							for (DTO one : old) {
								dao.delete(this.ds, one.getKey());
								if (doLogging) {System.out.println("Deleted DTO " + this.dto.toString());}
							}
						}
					} else if (this.action == Action.INSERT) {
						List<DTO> old = find();
						if (old.size()==1 && dao.getKeyMetadata().isUnique()) {
							this.dto = old.get(0);
						} else {
							Key key = dao.insert(this.ds, this.dto);
							this.dto = dao.get(this.ds,key, FetchSpec.PRIMARY);
							if (doLogging) {System.out.println("Inserted DTO " + this.dto.toString());}
						}
						knownDtos.put(this.refid, this.dto);
					} else if (this.action == Action.UPDATE) {

						boolean[] dirtyState = null;
						if (filters!=null) {
							dirtyState = new boolean[this.dto.getFields().length];
							// remember dirty state and set all fields to clean
							for (int i=0; i<this.dto.getFields().length; i++) {
								dirtyState[i] = this.dto.getFields()[i].isDirty();
								this.dto.getFields()[i].setDirty(false);
							}
							// mark filter fields dirty
							for(FieldMetadata meta : filters) {
								this.dto.getField(meta.getDtoFieldNo()).setDirty(true);
							}
						}
						// fetch on the DTOs dirty fields
						List<DTO> old = find();
						if (filters!=null) {
							// reset originals
							for (int i=0; i<dirtyState.length; i++) {
								this.dto.getFields()[i].setDirty(dirtyState[i]);
							}
						}
						if (old.size()==1) {
							Key key = old.get(0).getKey();
							dao.update(this.ds,key,this.dto);
							this.dto = dao.get(this.ds,key);
							if (doLogging) {System.out.println("Updated DTO " + this.dto.toString());}
							knownDtos.put(this.refid, this.dto);
						} else if (old.size()==0) {
							throw new Exception("UPDATE found nothing to update");
						} else {
							throw new Exception("UPDATE found more than one existing instance");
						}
					} else if (this.action == Action.UPDATEORINSERT) {
						boolean[] dirtyState = null;
						if (filters!=null) {
							dirtyState = new boolean[this.dto.getFields().length];
							// remember dirty state and set all fields to clean
							for (int i=0; i<this.dto.getFields().length; i++) {
								dirtyState[i] = this.dto.getFields()[i].isDirty();
								this.dto.getFields()[i].setDirty(false);
							}
							// mark filter fields dirty
							for(FieldMetadata meta : filters) {
								this.dto.getField(meta.getDtoFieldNo()).setDirty(true);
							}
						}
						// fetch on the DTOs dirty fields
						List<DTO> old = find();
						if (filters!=null) {
							// reset originals
							for (int i=0; i<dirtyState.length; i++) {
								this.dto.getFields()[i].setDirty(dirtyState[i]);
							}
						}
						if (old.size()==0) {
							Key key = dao.insert(this.ds, this.dto);
							this.dto = dao.get(this.ds, key, FetchSpec.PRIMARY);
							knownDtos.put(this.refid, this.dto);
							if (doLogging) {System.out.println("Inserted DTO " + this.dto.toString());}
						} else {							// update all matching records
							for (DTO one : old) {
								// don't update uniquely indexed fields whose values
								// are identical to the persisted instance
								if (dao.getIndexMetadata() != null) {
									for (KeyMetadata kmd : dao.getIndexMetadata()) {										
										if (kmd.isUnique()) {
											removeDirtyIfFieldsAreEqual(one, kmd);
										}
									}
								}
								dao.update(this.ds, one.getKey(), this.dto);
								DTO updated = dao.get(this.ds, one.getKey());
								knownDtos.put(this.refid, updated);
								if (doLogging) {System.out.println("Updated DTO " + updated.toString());}
							}
						}
					}					
				} catch (Exception e) {
					if (this.failure == Failure.ABORT) {
						if (doLogging) {System.out.println("An error occurred processing DTO " + this.dto.toString());}
						throw new org.xml.sax.SAXException("Processing aborted: " + e.toString());
					} else if (this.failure == Failure.SKIP) {
						System.out.println("Skipping DTO " + this.dto.toString());
					}
				}
			}
		} else if ("collection".equals(localName) || "dtoField".equals(localName)) {
			DTO nested = this.dto;
			Field outerField = stack.get(stack.size()-1).dtoField;
			this.curList = null;
			popState();
			if (outerField != null) {outerField.set(nested);}
		} else if ("reference".equals(localName)) {
			DTO refDto = null;
			if (this.refData.refid!=null) {
				refDto = this.knownDtos.get(this.refData.refid);
			} else {
				// found by a nested locator
				refDto = this.refData.target;
			}
			if ((this.refData.fieldname!=null)&&(!"".equals(this.refData.fieldname))) {
				FieldMetadata fieldMeta = this.fieldHash.get(this.refData.fieldname);
				if (fieldMeta==null) {
					throw new org.xml.sax.SAXException("No such field " + this.refData.fieldname + " exists in DTO " +this.dto.getClass().getName());
				} else if (fieldMeta.isCollection()) {
					throw new org.xml.sax.SAXException("Field " + this.refData.fieldname + " is a collection in DTO " +this.dto.getClass().getName());
				}
				if (refDto!=null) {
					Field fld = fieldMeta.getDtoField(this.dto);
					if (fieldMeta.isDto()) {
						fld.set(refDto);
					} else {
						Key refKey = refDto.getKey();
						if (fieldMeta.isKey()) {
							// key fields take the referenced key itself
							fld.set(refKey);
						} else if (refKey instanceof LongKey) {
							fld.set(((LongKey)refKey).getKeyValue());
						} else if (refKey instanceof StringKey) {
							fld.set(((StringKey)refKey).getKeyValue());
						} else {
							throw new org.xml.sax.SAXException("DTO " +this.dto.getClass().getName()+" REFERENCE field " + fieldMeta.getFieldName() + " must be a String, Long, StringKey, or LongKey field.");
						}
					}
				}
			} else {
				// add to collection
				if (refDto!=null) {this.curList.add(refDto);}
			}
			this.refData = null;
		} else if ("locator".equals(localName)) {
			DTO targetDto = null;
			List<DTO> dtos = null;
			try {
				dtos = find();
			} catch (Exception e) {
				if (this.failure == Failure.ABORT) {
					if (doLogging) {System.out.println("Lookup Locator "+this.dto.toString()+" caused a SQL exception: " + e.toString());}
					throw new org.xml.sax.SAXException("Processing aborted: Locator " + this.dto.toString()+" caused a SQL exception.");
				}
			}
			if ((dtos==null)||(dtos.size()==0)) {
				if (this.failure == Failure.ABORT) {
					if (doLogging) {System.out.println("No DTO found for Locator " + this.dto.toString());}
					throw new org.xml.sax.SAXException("Processing aborted: Locator " + this.dto.toString() + " did not match any DTOs.");
				}
			} else if (dtos.size()!=1) {
				if (this.failure == Failure.ABORT) {
					if (doLogging) {System.out.println("Multiple DTOs found for Locator " + this.dto.toString());}
					throw new org.xml.sax.SAXException("Processing aborted: Locator " + this.dto.toString() + " matched too many DTOs.");
				}
			} else {
				// exactly one match, remember it
				targetDto = dtos.get(0);
				this.knownDtos.put(this.refid,targetDto);
			}
			popState();
			if (this.refData!=null) {
				this.refData.target = targetDto;
			} else {
				this.dto = targetDto;
			}
		}
	}

	/**
	 * The rows matching the DTO's own fields. Its sub-objects are no criteria: the query text leaves
	 * them out, and the parameters (DaoUtils.getFieldsAsParameters, which is not given the
	 * restrictions) leave them out only while they are not marked as set.
	 */
	private List<DTO> find() throws Exception {
		List<Field> subordinates = new ArrayList<Field>();
		for (FieldMetadata meta : dao.getFieldMetadatas()) {
			Field fld = this.dto.getField(meta.getDtoFieldNo());
			if (meta.isDto() && !meta.isDynamicAttributes() && fld.isDirty()) {
				fld.setDirty(false);
				subordinates.add(fld);
			}
		}
		try {
			return dao.get(this.ds, this.dto, QueryRestrictions.UnrestrictedIgnoreSubordinates, FetchSet.getFetchSet(this.dao, FetchSpec.PRIMARY));
		} finally {
			for (Field fld : subordinates) {
				fld.setDirty(true);
			}
		}
	}
	/**
	 * Update the given input DTO to 'ignore' updates to key fields if those key fields are identical with the
	 * fields of the given persisted DTO one. This prevents unnecessary database activity and failures at the DB level
	 * on unique key enforced keys.
	 *
	 * @param one	current persisted DTO
	 * @param kmd	current key metadata entry.
	 */
	private void removeDirtyIfFieldsAreEqual(DTO one, KeyMetadata kmd) {
		if(kmd.getFields() != null && kmd.getFields().length > 0) {
			for(FieldMetadata fmd : kmd.getFields()) {
				// to avoid NPs...
				if (fmd.getDtoField(one)==null||fmd.getDtoField(one).get()==null||fmd.getDtoField(dto)==null||fmd.getDtoField(dto).get()==null) {
					continue;
				}				
				if(fmd.getDtoField(one).get().equals(fmd.getDtoField(dto).get())) {
					fmd.getDtoField(dto).setDirty(false);
					fmd.getDtoField(dto).setLoaded(true);	// data has been loaded from the DB
					fmd.getDtoField(dto).load(null);
					if (doLogging) {
						System.out.println("The key field '" + fmd.getFieldName() + "' that would have been updated is identical to the field that is already " +
							"persisted, not updating.");
					}
				}
			}
		}
	}
	  
	@Override
	public void characters(char[] ch, int start, int length) 
	  throws org.xml.sax.SAXException {
	    if (length > 0) {
	      currentContent.append(new String(ch, start, length));
	    }
	}

	@Override
	public void error(SAXParseException e) throws SAXException {
		throw e;
	}

	private void pushState() {
		State state = new State();
		state.dto = this.dto;
		state.dao = this.dao;
		state.fieldMap = this.fieldHash;
		state.collection = this.curList;
		state.refid = this.refid;
		state.refData = this.refData;
		state.daoclassname = daoclassname;
		state.action = this.action;
		state.failure = this.failure;
		state.ds = this.ds;
		stack.add(state);
	}

	private void popState() {
		State state = stack.get(stack.size()-1);
		stack.remove(stack.size()-1);
		stack.trimToSize();
		this.dto = state.dto;
		this.dao = state.dao;
		this.curList = state.collection;
		this.daoclassname = state.daoclassname;
		this.fieldHash = state.fieldMap;
		this.refid = state.refid;
		this.refData = state.refData;
		this.action = state.action;
		this.failure = state.failure;
		this.ds = state.ds;
	}
}
