/*
 * Turns validation metadata stored in a metadata node tree into per-field constraint objects for a
 * class, and caches the results per application. getConstraints builds a cache key from the class
 * name and application key and only on a miss calls loadDataForClass, which reads the class's
 * node, maps each child's named properties onto a ValidationConstraintDTO, and resolves "list"
 * properties through getList, which caches list values the same way under a separate key group.
 * Results are cached only when the node exists and has children.
 */
package com.galdarex.granite.platform.validation;

import com.galdarex.granite.platform.cacheing.AbstractDurableCache;
import com.galdarex.granite.platform.cacheing.SoftRefDurableCache;
import com.galdarex.granite.platform.dto.MetadataNodeDTO;
import com.galdarex.granite.platform.dto.MetadataPropertyDTO;
import com.galdarex.granite.platform.dto.ValidationConstraintDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.logic.MetadataLogic;
import com.galdarex.granite.platform.metadata.Metadata;
import com.galdarex.granite.platform.persistence.dao.DbUtils;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.Constants;

import java.io.File;
import java.io.FileReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class ValidationDataLoader
{
	/**
	 * Shared by both field constraints and list values; the first key part, FieldMetadata or
	 * ListMetadata, keeps the two kinds apart.
	 */
	private static final SoftRefDurableCache cache = new SoftRefDurableCache();
	private static final ArrayList emptyList = new ArrayList();

	public static List<ValidationConstraintDTO> getConstraints(DsReference ds,
            LongKey appKey, String className)
		throws PlatformException, SQLException
	{
		// The key combines the group name, the class name and the application key, so the same
		// class name under two applications is cached twice.
		AbstractDurableCache.DurableCacheKey key = new AbstractDurableCache.DurableCacheKey("FieldMetadata", className);
		key.add(appKey.toString());
		List<ValidationConstraintDTO> l = (List<ValidationConstraintDTO>) cache.get(key);
		if ( null == l )
			return loadDataForClass(ds, appKey, className, key);
		return l;
	}

	private static List<ValidationConstraintDTO> loadDataForClass(DsReference ds,
            LongKey appKey, String className, AbstractDurableCache.DurableCacheKey cacheKey)
		throws PlatformException, SQLException
	{
		MetadataNodeDTO classMeta = Metadata.findNode(ds, appKey, null, "/$Validation/FieldMetadata/"+className, true, true);
		// A missing node or one with no children yields the shared empty list, and nothing is
		// cached, so that class is looked up again on every call.
		if ( (null != classMeta) && (classMeta.getChildren().size() > 0) )
		{
			ArrayList<ValidationConstraintDTO> fields = new ArrayList<ValidationConstraintDTO>();
			for (MetadataNodeDTO field : classMeta.getChildren() )
			{
				ValidationConstraintDTO dto = new ValidationConstraintDTO();
				dto.setApplicationId(appKey.getKeyValue());
				dto.setClassName(className);
				dto.setFieldName(field.getName());
				// Each property of a field node is matched by exact name; names not listed leave
				// the constraint unchanged.
				for (MetadataPropertyDTO prop : field.getPropertyList() )
				{
					// The length, value and list properties are parsed or resolved as read; a
					// non-numeric length or value makes the parse method throw
					// NumberFormatException, which leaves the method uncaught and aborts loading
					// the whole class.
					if ( "maxlength".equals(prop.getName()) )
						dto.setMaxLength(Long.parseLong(prop.getValue()));
					// For required and readonly only the exact string "yes" gives true; any other
					// value, including "Yes", gives false.
					if ("minlength".equals(prop.getName()))
						dto.setMinLength(Long.parseLong(prop.getValue()));
					else if ("maxvalue".equals(prop.getName()))
						dto.setMaxValue(Double.parseDouble(prop.getValue()));
					else if ("minvalue".equals(prop.getName()))
						dto.setMinValue(Double.parseDouble(prop.getValue()));
					else if ("required".equals(prop.getName()))
						dto.setRequired("yes".equals(prop.getValue()));
					else if ("readonly".equals(prop.getName()))
						dto.setReadonly("yes".equals(prop.getValue()));
					else if ("regex".equals(prop.getName()))
						dto.setRegularExpression(prop.getValue());
					else if ("list".equals(prop.getName()))
						dto.setListData(getList(ds, appKey, prop.getValue()));
				}
				fields.add(dto);
			}
			// Only a non-empty result is stored, so later calls for this class and application are
			// answered from the cache.
			cache.put(cacheKey, fields);
			return fields;
		}
		return emptyList;
	}


	private static List<String> getList(DsReference ds, LongKey appKey,
            String listName)
		throws PlatformException, SQLException
	{
		AbstractDurableCache.DurableCacheKey key = new AbstractDurableCache.DurableCacheKey("ListMetadata", listName);
		key.add(appKey.toString());
		List l = (List) cache.get(key);
		if ( null == l )
			return loadList(ds, appKey, listName, key);
		return l;
	}

	private static List<String> loadList(DsReference ds, LongKey appKey,
            String listName, AbstractDurableCache.DurableCacheKey cacheKey)
		throws PlatformException, SQLException
	{
		// List entries are the names of the list node's child nodes, in the order returned.
		MetadataNodeDTO listMeta = Metadata.findNode(ds, appKey, null, "/$Validation/ListMetadata/"+listName, false, true);
		if ( (null != listMeta) && (listMeta.getChildren().size() > 0) )
		{
			ArrayList<String> names = new ArrayList<String>();
			for (MetadataNodeDTO name : listMeta.getChildren() )
				names.add(name.getName());
			cache.put(cacheKey, names);
			return names;
		}
		return emptyList;
	}






	/**
	 * Standalone run: connects to a local MySQL database, imports nodes from test.xml, prints the
	 * constraints loaded for one class, then exits the JVM whether or not an exception was
	 * printed.
	 */
	public static void main(String[] args)
	{
		try
		{
			Properties dbprops = new Properties();
			dbprops.setProperty("host", "localhost");
			dbprops.setProperty("database", "platform");
			dbprops.setProperty("user", "root");
			dbprops.setProperty("password", "<password>");
			DsReference ds = DbUtils.getStandaloneDsReference("mysql", dbprops);
			MetadataLogic.importNodes(ds, new FileReader(new File("test.xml")));
			List<ValidationConstraintDTO> constraints = ValidationDataLoader.getConstraints(ds, Constants.CORE_PLATFORM_APPLICATION_KEY, "com.galdarex.granite.platform.validation.TestPOJO");
            System.out.println("Got: "+constraints);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		System.exit(0);
	}

}
