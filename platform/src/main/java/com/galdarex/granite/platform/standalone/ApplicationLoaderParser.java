/*
 * Loads an XML application registration into the platform registry. It streams the document
 * through a SAX parser, validated against an XSD when one can be loaded, and turns each recognised
 * element into a create, update or delete through the matching DAO. The APPLICATION element must
 * come first: its key is kept in appKey and stamped on the databases, permissions, roles,
 * configuration entries, receivers and plugins that follow. ROLE and USER work in two phases: the
 * start tag writes the record and refetches it, nested PERMISSION or DBROLE elements edit the held
 * DTO in memory, and the end tag writes it back. Most elements share the lookup-then-write logic
 * in process(), and element handling failures are raised as SAXException, which stops the parse.
 */
package com.galdarex.granite.platform.standalone;

import com.galdarex.granite.platform.dao.ApplicationRegistryDAO;
import com.galdarex.granite.platform.dao.ConfigurationDAO;
import com.galdarex.granite.platform.dao.DatabaseRegistryDAO;
import com.galdarex.granite.platform.dao.PermissionDAO;
import com.galdarex.granite.platform.dao.PluginExtensionPointDAO;
import com.galdarex.granite.platform.dao.PluginRegistryDAO;
import com.galdarex.granite.platform.dao.RoleDAO;
import com.galdarex.granite.platform.dao.UserDAO;
import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.dto.ConfigurationDTO;
import com.galdarex.granite.platform.dto.DatabaseRegistryDTO;
import com.galdarex.granite.platform.dto.Enabled;
import com.galdarex.granite.platform.dto.NotificationReceiverDTO;
import com.galdarex.granite.platform.dto.PermissionDTO;
import com.galdarex.granite.platform.dto.PluginAssociationDTO;
import com.galdarex.granite.platform.dto.PluginExtensionPointDTO;
import com.galdarex.granite.platform.dto.PluginRegistryDTO;
import com.galdarex.granite.platform.dto.RoleDTO;
import com.galdarex.granite.platform.dto.UserDTO;
import com.galdarex.granite.platform.dto.UserDbRoleMapDTO;
import com.galdarex.granite.platform.dto.generated.NotificationReceiverDTO.NotificationMode;
import com.galdarex.granite.platform.dto.generated.NotificationReceiverDTO.Type;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.notification.Notification;
import com.galdarex.granite.platform.persistence.dao.DAO;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.plugin.PluginTypes;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Per-parse state lives in the fields below, so one instance carries values from element to
 * element, and from one loadXml call to the next.
 */
public class ApplicationLoaderParser extends DefaultHandler {
	/**
	 * Schema path used when the class is loaded from a directory rather than a jar; it is read
	 * through getXsdLocation, so setXsdLocation can replace it before loadXml runs.
	 */
	private String xsdLocation = "xsd/application.xsd";
	/**
	 * Schema path inside the jar that holds this class, appended after the jar URL's '!'
	 * separator.
	 */
	private String jarXsdLocation = "source/xsd/application.xsd";
	
	/**
	 * Data source passed to loadXml and used by every DAO and notification call during the parse.
	 */
	private DsReference ds;
	
	/**
	 * Text collected by characters(). It is emptied at every start and end tag, so it only ever
	 * holds the text since the last tag.
	 */
	private StringBuilder currentContent = new StringBuilder();
	
	/**
	 * Key of the APPLICATION element last processed. DATABASE, PERMISSIONDEF, ROLE, USER on
	 * create, CONFIGURATION, RECEIVER and PLUGIN all read it, so an APPLICATION element must come
	 * before them.
	 */
	LongKey appKey = null;

	/**
	 * ROLE state shared between startElement and endElement: the DTO refetched at the ROLE start
	 * tag, edited by nested PERMISSION elements and written back at the ROLE end tag, plus the
	 * action that governs all three steps.
	 */
	RoleDAO roleDao = new RoleDAO();
	RoleDTO roleDto = null;
	Action roleAction = null;
	
	/**
	 * USER state with the same lifecycle as the ROLE fields, with nested DBROLE elements doing the
	 * editing.
	 */
	UserDAO userDao = new UserDAO();
	UserDTO userDto = null;
	Action userAction = null;
	
	/**
	 * Parses one document from reader into the registry behind ds, with this object as the SAX
	 * handler, so the element callbacks below do all the database work as elements stream in.
	 */
	public void loadXml (DsReference ds, Reader reader) throws PlatformException, IOException, 
		SAXException, ParserConfigurationException {
		this.ds = ds;
		
		SchemaFactory schemaFactory = SchemaFactory.newInstance(
	              "http://www.w3.org/2001/XMLSchema");
		
		Schema schema = null;
		
		// Finds where this class was loaded from; the form of that URL decides whether the schema
		// comes from the file system or from inside the jar.
		String url = this.getClass().getClassLoader().
				getResource("com/galdarex/granite/platform/standalone/ApplicationLoaderParser.class").toExternalForm();
		
		// Outside a jar, a schema file that can't be read is tolerated: schema stays null and the
		// document is parsed without validation. Inside a jar, a schema load failure propagates
		// out of loadXml.
		if (url.indexOf(".jar") == -1) {
			try {
				schema = schemaFactory.
		              newSchema(new File(getXsdLocation()));
			}
			catch (Exception e) {
				// No schema available; parse without validation
			}
		}
		else {
			// Keeps everything up to and including the '!' and appends the in-jar path, e.g.
			// 'jar:file:/lib/p.jar!/com/.../ApplicationLoaderParser.class' becomes
			// 'jar:file:/lib/p.jar!/source/xsd/application.xsd'.
			url = url.substring(0, url.indexOf("!") + 1) + "/" + jarXsdLocation;
			schema = schemaFactory.
		              newSchema(new URL(url));
		}
		
		SAXParserFactory spf = SAXParserFactory.newInstance();
		
		// Validation is switched on only when a schema was loaded.
		if (schema != null) {
			spf.setSchema(schema);
			spf.setValidating(true);
		}
		
		// Namespace awareness is needed because every handler below compares localName, which a
		// parser without it may leave empty.
		spf.setNamespaceAware(true);
		// External general and parameter entities are not fetched while parsing.
		spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

		SAXParser parser = spf.newSAXParser();
		parser.parse (new InputSource (reader), this);
	}
	
	public String getXsdLocation() {
		return xsdLocation;
	}

	public void setXsdLocation(String xsdLocation) {
		this.xsdLocation = xsdLocation;
	}

	/**
	 * Dispatches on the element's local name. Each branch reads its attributes and builds a DTO
	 * for the write plus a query DTO holding only the identifying fields, then hands both to
	 * process() or edits the held ROLE or USER DTO. Element names not listed are ignored.
	 */
	@SuppressWarnings("deprecation")
	public void startElement (String uri, String localName, String qName, 
			Attributes attrs) throws SAXException {
		
		// The start of each element discards any text buffered before it.
		currentContent.setLength(0);
		
		// The option attribute is read for every element, including those whose branch never uses
		// it.
		Action action = getAction(attrs);
		
		if ("APPLICATION-REGISTRATION".equals(localName)) {
			// Nothing to do for this
		}
		else if ("APPLICATION".equals(localName)) {

			// dto carries every recognised attribute for the write, while queryDto carries only
			// the name, so process() finds an existing application by name alone.
			ApplicationRegistryDTO dto = new ApplicationRegistryDTO();
			ApplicationRegistryDTO queryDto = new ApplicationRegistryDTO();
			
			for (int i = 0; i < attrs.getLength(); i++) {
				String attrName = attrs.getLocalName(i);
				String attrValue = attrs.getValue(i);
				
				if (attrName.equals("name")) {
					dto.setName(attrValue);
					queryDto.setName(attrValue);
				}
				else if (attrName.equals("description")) {
					dto.setDescription(attrValue);
				}
				else if (attrName.equals("contextfactory")) {
					dto.setContextFactory(attrValue);
				}
				else if (attrName.equals("jndiname")) {
					dto.setJndiName(attrValue);
				}
				else if (attrName.equals("url")) {
					dto.setUrl(attrValue);
				}
			}
			
			ApplicationRegistryDAO dao = new ApplicationRegistryDAO();
			// The key becomes the application context for all following elements. On Delete it is
			// the key found, or null if nothing matched.
			appKey = this.process(ds, action, dao, queryDto, dto, 
					"APPLICATION", dto.getName());
		}
		else if ("DATABASE".equals(localName)) {
			DatabaseRegistryDTO dto = new DatabaseRegistryDTO();
			DatabaseRegistryDTO queryDto = new DatabaseRegistryDTO();
			
			// Both DTOs get the current application id, so process() looks for an existing
			// database by name only within this application.
			dto.setApplicationId(appKey.getKeyValue());
			queryDto.setApplicationId(appKey.getKeyValue());
			
			for (int i = 0; i < attrs.getLength(); i++) {
				String attrName = attrs.getLocalName(i);
				String attrValue = attrs.getValue(i);
				
				if (attrName.equals("name")) {
					dto.setName(attrValue);
					queryDto.setName(attrValue);
				}
				else if (attrName.equals("description")) {
					dto.setDescription(attrValue);
				}
			}
			
			DatabaseRegistryDAO dao = new DatabaseRegistryDAO();
			this.process(ds, action, dao, queryDto, dto, "DATABASE", dto.getName());
		}
		else if ("PERMISSIONDEF".equals(localName)) {
			PermissionDTO dto = new PermissionDTO();
			PermissionDTO queryDto = new PermissionDTO();

			dto.setApplicationId(appKey.getKeyValue());
			queryDto.setApplicationId(appKey.getKeyValue());
			
			for (int i = 0; i < attrs.getLength(); i++) {
				String attrName = attrs.getLocalName(i);
				String attrValue = attrs.getValue(i);
				
				if (attrName.equals("name")) {
					dto.setName(attrValue);
					queryDto.setName(attrValue);
				}
				else if (attrName.equals("description")) {
					dto.setDescription(attrValue);
				}
			}
			
			PermissionDAO dao = new PermissionDAO();
			this.process(ds, action, dao, queryDto, dto, "PERMISSIONDEF", dto.getName());
		}
		else if ("ROLE".equals(localName)) {
			// Remembered so that nested PERMISSION elements and the ROLE end tag know whether the
			// role is being deleted.
			this.roleAction = action;
			RoleDTO queryDto = new RoleDTO();

			roleDto = new RoleDTO();
			
			queryDto.setApplicationId(appKey.getKeyValue());
			roleDto.setApplicationId(appKey.getKeyValue());
			
			for (int i = 0; i < attrs.getLength(); i++) {
				String attrName = attrs.getLocalName(i);
				String attrValue = attrs.getValue(i);
				
				if (attrName.equals("name")) {
					queryDto.setName(attrValue);
					roleDto.setName(attrValue);
				}
				else if (attrName.equals("description")) {
					roleDto.setDescription(attrValue);
				}
			}
			
			// After a create or update the role is reloaded by key, so roleDto carries its key and
			// the permission list already stored, which nested PERMISSION elements then edit.
			Key key = this.process(ds, action, roleDao, queryDto, roleDto, "ROLE", roleDto.getName());
			if (action != Action.Delete) {
				try {
					this.roleDto = this.roleDao.get(ds, key);
				}
				catch (Exception e) {
					throw new SAXException("An error occurred refetching ROLE '" + roleDto.getName() + "': " +
						e.toString());
				}
			}
			
		}
		else if ("PERMISSION".equals(localName)) {
			// Permissions inside a ROLE being deleted are skipped, since its row was already
			// removed at the ROLE start tag.
			if (this.roleAction == Action.Delete) {
				// Nothing to do here
				return;
			}
			
			// Only the name is set on the lookup DTO, and the first match returned is the one
			// attached to the role.
			PermissionDTO permDto = new PermissionDTO();
			
			for (int i = 0; i < attrs.getLength(); i++) {
				String attrName = attrs.getLocalName(i);
				String attrValue = attrs.getValue(i);
				
				if (attrName.equals("name")) {
					permDto.setName(attrValue);
				}
			}
			
			List<PermissionDTO> perms = null;
			
			try {
				PermissionDAO permDao = new PermissionDAO();
				perms = permDao.get(ds, permDto);
			}
			catch (Exception e) {
				throw new SAXException("An error occurred finding PERMISSION '" + permDto.getName() + "': " +
						e.toString());				
			}
			
			// A permission name that matches nothing stops the parse rather than being skipped.
			if (perms.size() == 0) {
				throw new SAXException("No such permission '" + permDto.getName() + 
				  "' exists, can't apply to role '" + roleDto.getName() + "'.");
			}
			
			PermissionDTO perm = perms.get(0);
			
			// Update our local role DTO with the permission
			List<PermissionDTO> curPerms = roleDto.getPermissions();
			int idx = -1;
			
			// Existing permissions are matched by name, so a repeated PERMISSION inside the same
			// ROLE adds nothing.
			for (int i = 0; i < curPerms.size(); i++) {
				if (curPerms.get(i).getName().equals(perm.getName())) {
					idx = i;
					break;
				}
			}
			
			// This is the PERMISSION element's own option. Delete removes the matching entry and
			// ignores a missing one; Create or Update adds it once. The database sees the change
			// only when the ROLE end tag writes roleDto back.
			if (action == Action.Delete) {
				// Remove it if it's there...
				if (idx >= 0)
					roleDto.getPermissions().remove(roleDto.getPermissions().getForUpdate(idx));
				return;
			}
			
			// Add it if it's not already there
			
			if (idx < 0) {
				roleDto.getPermissions().add(perm);
			}
		}
		else if ("USER".equals(localName)) {
			// Stored for nested DBROLE elements and the USER end tag, as with ROLE.
			userAction = action;
			
			userDto = new UserDTO();
			UserDTO queryDto = new UserDTO();
			
			for (int i = 0; i < attrs.getLength(); i++) {
				String attrName = attrs.getLocalName(i);
				String attrValue = attrs.getValue(i);
				
				if (attrName.equals("name")) {
					userDto.setName(attrValue);
					queryDto.setName(attrValue);
				}
				else if (attrName.equals("fullname")) {
					userDto.setFullName(attrValue);
				}

			}
			
			// Only on Create is the user linked to the current application; on Update and Delete,
			// process() receives a DTO whose application list is left untouched here.
			if (action == Action.Create) {
				// Associate the new user with the current application
				ApplicationRegistryDTO appDto = new ApplicationRegistryDTO();
				appDto.setApplicationId(appKey.getKeyValue());
				userDto.getApplications().add(appDto);
			}

			// As with ROLE, a created or updated user is reloaded by key so its stored database
			// role mappings can be edited by nested DBROLE elements.
			Key key = this.process(ds, action, userDao, queryDto, userDto, "USER", userDto.getName());
			if (action != Action.Delete) {
				try {
					this.userDto = this.userDao.get(ds, key);
				}
				catch (Exception e) {
					throw new SAXException("An error occurred refetching USER '" + userDto.getName() + "': " +
						e.toString());
				}
			}
		}
		else if ("DBROLE".equals(localName)) {
			// DBROLE entries inside a USER being deleted are skipped.
			if (this.userAction == Action.Delete) {
				// Nothing to do here
				return;
			}
			
			DatabaseRegistryDTO dbDto = new DatabaseRegistryDTO();
			// This local roleDto hides the roleDto field, so DBROLE never disturbs the held ROLE
			// state.
			RoleDTO roleDto = new RoleDTO();
			
			for (int i = 0; i < attrs.getLength(); i++) {
				String attrName = attrs.getLocalName(i);
				String attrValue = attrs.getValue(i);

				if (attrName.equals("database")) {
					dbDto.setName(attrValue);
				}
				else if (attrName.equals("role")) {
					roleDto.setName(attrValue);
				}
			}
			
			List<DatabaseRegistryDTO> dbs = null;
			
			try {
				DatabaseRegistryDAO dbDao = new DatabaseRegistryDAO();
				// The database and the role are each looked up by name only, and the first match
				// is taken; either lookup returning nothing stops the parse.
				dbs = dbDao.get(ds, dbDto);
			}
			catch (Exception e) {
				throw new SAXException("An error occurred looking up DBROLE information for user '" + userDto.getName() + "': " + e.toString());
			}
			
			if (dbs.size() == 0) {
				throw new SAXException("No such database '" + dbDto.getName() + "' exists in DBROLE for user '" + 
						userDto.getName() + "'.");
			}
			
			Long dbId = dbs.get(0).getDatabaseId();

			List<RoleDTO> roles = null;
			
			try {
				RoleDAO roleDao = new RoleDAO();
				roles = roleDao.get(ds, roleDto);
			}
			catch (Exception e) {
				throw new SAXException("An error occurred looking up DBROLE information for user '" + userDto.getName() + "': " + e.toString());
			}
			
			if (roles.size() == 0) {
				throw new SAXException("No such role '" + roleDto.getName() + "' exists, in DBROLE for user '" + 
						userDto.getName() + "'.");
			}
			
			Long roleId = roles.get(0).getRoleId();
			
			// Update our local user DTO with the database role mapping
			List<UserDbRoleMapDTO> curRoles = userDto.getDbRoleMappings();
			int idx = -1;
			
			// A mapping counts as already present only when both its role id and its database id
			// match.
			for (int i = 0; i < curRoles.size(); i++) {
				if (curRoles.get(i).getRoleId().equals(roleId) &&
						curRoles.get(i).getDatabaseId().equals(dbId)) {
					idx = i;
					break;
				}
			}
			
			// As with PERMISSION: Delete removes the matching mapping if present, and anything
			// else adds it once; the write happens at the USER end tag.
			if (action == Action.Delete) {
				// Remove it if it's there...
				if (idx >= 0)
					userDto.getDbRoleMappings().remove(userDto.getDbRoleMappings().getForUpdate(idx));
				return;
			}
			
			// Add it if it's not already there
			
			if (idx < 0) {
				// The new mapping carries only the two ids and is stored when the USER end tag
				// writes userDto back.
				UserDbRoleMapDTO mapDto = new UserDbRoleMapDTO();
				
				mapDto.setDatabaseId(dbId);
				mapDto.setRoleId(roleId);
				
				userDto.getDbRoleMappings().add(mapDto);
			}
		}
		else if ("CONFIGURATION".equals(localName)) {
			// Configuration entries are identified by application and key name; the value goes
			// only into dto, so an update overwrites it.
			ConfigurationDTO dto = new ConfigurationDTO();
			ConfigurationDTO queryDto = new ConfigurationDTO();

			dto.setApplicationId(appKey.getKeyValue());
			queryDto.setApplicationId(appKey.getKeyValue());
			
			for (int i = 0; i < attrs.getLength(); i++) {
				String attrName = attrs.getLocalName(i);
				String attrValue = attrs.getValue(i);
				
				if (attrName.equals("name")) {
					dto.setKeyname(attrValue);
					queryDto.setKeyname(attrValue);
				}
				else if (attrName.equals("value")) {
					dto.setValue(attrValue);
				}
			}
			
			ConfigurationDAO dao = new ConfigurationDAO();
			this.process(ds, action, dao, queryDto, dto, "CONFIGURATION", dto.getKeyname());
		}
		else if ("NOTIFICATION".equals(localName)) {
			// Only name is used; topic and providerurl are accepted and discarded.
			String name = null;
			for (int i = 0; i < attrs.getLength(); i++) {
				String attrName = attrs.getLocalName(i);
				String attrValue = attrs.getValue(i);
				
				if (attrName.equals("name")) {
					name = attrValue;
				}
				else if (attrName.equals("topic")) {
					// Ignore it
				}
				else if (attrName.equals("providerurl")) {
					// Ignore it
				}
			}
			
			// Notifications are created or deleted directly, without process(). The update case
			// throws inside the try, so the catch below rewraps it in a message for this
			// notification.
			try {
				if (action == Action.Delete) {
					Notification.deleteNotification(ds, name);
				}
				else if (action == Action.Create) {
					Notification.createNotification(ds, name);
				}
				else 
					throw new SAXException("Update actions are not supported for NOTIFICATIONs");
			}
			catch (Exception e) {
				throw new SAXException("An error occurred processing notification '" + name + "': " +
						e.toString());
			}			

		}
		else if ("RECEIVER".equals(localName)) {
			String notification = null;
			
			NotificationReceiverDTO dto = new NotificationReceiverDTO();
			dto.setApplicationId(appKey.getKeyValue());
			
			for (int i = 0; i < attrs.getLength(); i++) {
				String attrName = attrs.getLocalName(i);
				String attrValue = attrs.getValue(i);
				
				if (attrName.equals("notification")) {
					notification = attrValue;
				}
				if (attrName.equals("name")) {
					dto.setName(attrValue);
				}
				else if (attrName.equals("mode")) {
					// Mode 'async' maps to ASYNC and any other value to SYNC; kind 'bean' maps to
					// EJB and any other value to JAVA. An absent attribute leaves the field unset.
					dto.setNotificationMode("async".equals(attrValue) ? NotificationMode.ASYNC : NotificationMode.SYNC);
				}
				else if (attrName.equals("kind")){
					dto.setType("bean".equals(attrValue) ? Type.EJB : Type.JAVA);
				}
				else if (attrName.equals("target")) {
					dto.setTarget(attrValue);
				}

			}
			
			try {
				if (action == Action.Delete) {
					// Unregistering needs only the notification name and the receiver name, while
					// registering passes the whole DTO with its application id.
					Notification.unregisterForNotification(ds, notification, dto.getName());
				}
				else if (action == Action.Create) {
					Notification.registerForNotification(ds, notification, dto);
				}
				else 
					throw new SAXException("Update actions are not supported for RECEIVERs");
			}
			catch (Exception e) {
				throw new SAXException("An error occurred registering '" + dto.getName() + "' for notification: " +
						e.toString());
			}			
		}
		else if ("PLUGINTYPE".equals(localName)) {
			PluginExtensionPointDTO dto = new PluginExtensionPointDTO();
			
			for (int i = 0; i < attrs.getLength(); i++) {
				String attrName = attrs.getLocalName(i);
				String attrValue = attrs.getValue(i);
				
				if (attrName.equals("name")) {
					dto.setName(attrValue);
				}
			}
			
			PluginExtensionPointDAO dao = new PluginExtensionPointDAO();
			
			try {
				// Create sets the type enabled and inserts it without a prior lookup or an
				// application id. Delete removes the first type matching the name and does nothing
				// when none match.
				if (action == Action.Create) {
					dto.setEnabled(Enabled.ENABLED);
					dao.insert(ds, dto);
				}
				else if (action == Action.Delete) {
					List<PluginExtensionPointDTO> types = dao.get(ds, dto);
					if (types.size() > 0)
						dao.delete(ds, types.get(0).getKey());
				}
				else {
					throw new SAXException("Update actions are not supported for PLUGINTYPEs");
				}
			}
			catch (Exception e) {
				throw new SAXException("An error occurred processing plugin type '" + dto.getName() + "': " +
						e.toString());
			}
		}
		else if ("PLUGIN".equals(localName)) {
			PluginRegistryDTO dto = new PluginRegistryDTO();
			// queryDto gets the name and, when given, the plugin type association, but no
			// application id.
			PluginRegistryDTO queryDto = new PluginRegistryDTO();
			
			dto.setApplicationId(appKey.getKeyValue());
			
			for (int i = 0; i < attrs.getLength(); i++) {
				String attrName = attrs.getLocalName(i);
				String attrValue = attrs.getValue(i);
				
				if (attrName.equals("name")) {
					dto.setName(attrValue);
					queryDto.setName(attrValue);
				}
				else if (attrName.equals("description")) {
					dto.setDescription(attrValue);
				}
				else if (attrName.equals("plugintype")) {
					// The plugintype is the name of the plugin extension point
					Long typeId = null;
					
					try {
						// Resolves the plugin type name to its id with a direct query on the data
						// source's connection; a null result means no such type and stops the
						// parse.
						typeId = JDBCUtils.doLongSingleQuery(ds.getConnection(), 
								"select TYPE_ID from PLUGIN_TYPE " +
								"where NAME = ?", 
								new Object[] { attrValue
								});
					}
					catch (Exception e) {
						throw new SAXException("An error occurred looking up plugin type '" + attrValue +
								"': " + e.toString());							
					}
					
					if (typeId == null) {
						throw new SAXException("Can't register plugin'" + dto.getName() +
								"' because plugin type '" + attrValue + "' does not exist.");
					}

					// The association goes into the query DTO, so the lookup in process() matches on
					// the plugin type as well as the name, and into the DTO written only on create
					// (as a USER's application link): the plugin an update finds has it already, and
					// added again without its key the DAO would insert it a second time.
					PluginAssociationDTO associationDTO = new PluginAssociationDTO();
					// Each plugin registered here is enabled within its type with execution order
					// 1.
					associationDTO.setExtPointId(new LongKey(typeId));
					associationDTO.setEnabled(Enabled.ENABLED);
					associationDTO.setExecutionOrder(1);

					if (dto.getAssociations() == null) {
						dto.setAssociations(new ArrayList<PluginAssociationDTO>());
					}
					if (queryDto.getAssociations() == null) {
						queryDto.setAssociations(new ArrayList<PluginAssociationDTO>());
					}
          			
					if (action == Action.Create)
						dto.getAssociations().add(associationDTO);
					queryDto.getAssociations().add(associationDTO);
				}
				else if (attrName.equals("kind")) {
					// Only an attribute value that PluginTypes resolves to JAVA gives JAVA; any
					// other result gives EJB.
					dto.setClassType(PluginTypes.JAVA == PluginTypes.getEnumFromValue(attrValue) ? PluginTypes.JAVA : PluginTypes.EJB);
				}
				else if (attrName.equals("url")) {
					dto.setEjbUrl(attrValue);
				}
				else if (attrName.equals("classname")) {
					dto.setClassName(attrValue);
				}
			}
			
			PluginRegistryDAO dao = new PluginRegistryDAO();
			this.process(ds, action, dao, queryDto, dto, "PLUGIN", dto.getName());
		}
	}
	
	/**
	 * Completes the two-phase ROLE and USER handling: the DTO refetched at the start tag, now
	 * holding its nested elements' edits, is written back by key. Every other element was fully
	 * handled at its start tag.
	 */
	@SuppressWarnings("deprecation")
	public void endElement (String uri, String localName, String qName)
			throws SAXException {
		
		this.currentContent.toString();
		
		// Buffered text is discarded at each end tag, so text from one element never carries into
		// the next.
		currentContent.setLength(0);
		
		if ("ROLE".equals(localName) && roleAction != Action.Delete) {
			try {
				roleDao.update(ds, roleDto.getKey(), roleDto);
			}
			catch (Exception e) {
				throw new SAXException("An error occurred processing ROLE '" + roleDto.getName() + "': " + e.toString());
			}
		}
		else if ("USER".equals(localName) && userAction != Action.Delete) {
			try {
				userDao.update(ds, userDto.getKey(), userDto);
			}
			catch (Exception e) {
				throw new SAXException("An error occurred processing USER '" + userDto.getName() + "': " + e.toString());
			}
		}
	}
	
	/**
	 * Appends each chunk, because a parser may deliver one text node across several calls.
	 */
	public void characters (char[] ch, int start, int length) throws SAXException {
		if (length > 0) 
			currentContent.append(new String(ch, start, length));
	}
	
	/**
	 * Maps the option attribute to an Action: 'update' and 'delete' select those actions, and any
	 * other value or a missing attribute means Create. Matching is case-sensitive, so 'Delete'
	 * gives Create.
	 */
	private Action getAction (Attributes attrs) {
		for (int i = 0; i < attrs.getLength(); i++) {
			String attrName = attrs.getLocalName(i);
			String attrValue = attrs.getValue(i);
			
			if ("option".equals(attrName)) {
				
				if ("update".equals(attrValue)) {
					return Action.Update;
				}
				else if ("delete".equals(attrValue)){
					return Action.Delete;
				}
				else {
					return Action.Create;
				}
			}
		}
		
		return Action.Create;
	}
	
	/**
	 * Shared lookup-then-write. The first row matching queryDto supplies the key. Delete removes
	 * that row if found and does nothing otherwise; Create or Update with no match inserts dto;
	 * Create with a match fails as a duplicate; Update with a match overwrites that row with dto.
	 * Returns the key used, or null after a delete that found nothing.
	 */
	@SuppressWarnings("unchecked")
	private <A extends DAO, T extends DTO> LongKey process(DsReference ds, Action action, A dao, T queryDto, T dto, String kind, String name) 
		throws SAXException {
		try {
			Key key = null;
			
			if (action == Action.Create || action == Action.Update || action == Action.Delete) {
				List<T> list = dao.get(ds, queryDto);
				if (list.size() > 0)
					key = list.get(0).getKey();
			}
			
			if (action == Action.Delete) {
				if (key != null) 
					dao.delete(ds, key);
			} 
			else if (key == null) {
				key = dao.insert(ds, dto);
			}
			else if (action == Action.Create) {
				throw new SAXException(kind + " '" + name + "' already exists, can't create");
			}
			else {
				dao.update(ds, key, dto);
			}
			
			return (LongKey) key;
		}
		catch (Exception e) {
			// Other failures are wrapped with the element kind and name, while SAXExceptions,
			// including the duplicate error above, pass through unchanged.
			if (!(e instanceof SAXException)) 
				throw new SAXException("An error occurred processing " + kind + " '" + name + "': " + e.toString());
			throw (SAXException) e;
		}
	}
	
	/**
	 * The three operations an element's option attribute can request.
	 */
	private enum Action {
		Create,
		Delete,
		Update
	}
}
