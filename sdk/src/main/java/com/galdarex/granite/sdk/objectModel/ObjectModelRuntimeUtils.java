/*
 * Loads every object model named in the classpath index files: it takes the names from
 * ObjectModelIndexHelper with its default loader and unmarshals each one with its imports. The
 * resulting packages come back in the same order as the names.
 */
package com.galdarex.granite.sdk.objectModel;

import java.util.ArrayList;
import java.util.List;

public class ObjectModelRuntimeUtils {

	public ObjectModelImportPackage[] getAllAvailableObjectModelsWithImports() throws Exception {
		final ObjectModelIndexHelper objectModelIndexHelper = new ObjectModelIndexHelper();
		final String[] objectModelFileNames = objectModelIndexHelper.getObjectModelFileNamesFromIndexFiles();
		final List<ObjectModelImportPackage> objectModelImportPackageList = new ArrayList<ObjectModelImportPackage>();
		for (String objectModelFileName : objectModelFileNames) {
			// An exception from any one unmarshal ends the whole call, and no partial result is
			// returned.
			objectModelImportPackageList.add(ObjectModelUnmarshaller.unmarshallObjectModelWithImports(objectModelFileName));
		}
		return objectModelImportPackageList.toArray(new ObjectModelImportPackage[objectModelImportPackageList.size()]);
	}
}
