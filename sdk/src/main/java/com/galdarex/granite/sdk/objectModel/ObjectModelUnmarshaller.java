/*
 * Loads object model bundles from XML resources on the classpath with JAXB. The import-aware entry
 * point also follows each bundle's import names recursively and gathers every bundle into one
 * ObjectModelImportPackage. A shared set of resource names already read keeps each name to a
 * single read, which also stops import cycles. Both a missing resource and a parse error surface
 * as ObjectModelException.
 */
package com.galdarex.granite.sdk.objectModel;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.JAXBContext;

import com.galdarex.granite.sdk.generated.objectModel.ObjectModelBundle;
import com.galdarex.granite.sdk.objectModel.exceptions.ObjectModelException;

/**
 * Reads object model files (XML of an ObjectModelBundle) from the classpath.
 */
public class ObjectModelUnmarshaller {

    /**
     * Private, because the class offers only static methods.
     */
    private ObjectModelUnmarshaller() {
    }

    /**
     * Reads the object model file of the given classpath resource name and every file it imports, directly or
     * through other imports (each once).
     */
    public static ObjectModelImportPackage unmarshallObjectModelWithImports(String objectModelFileName)
            throws ObjectModelException {
        ObjectModelImportPackage result = new ObjectModelImportPackage(unmarshallObjectModel(objectModelFileName));
        // Seeded with the root name, so an import that leads back to the root is skipped rather
        // than read again; names are compared as exact strings, so two spellings of one resource
        // are both read.
        Set<String> read = new HashSet<String>();
        read.add(objectModelFileName);
        addImports(result.getObjectModelBundle(), result, read);
        return result;
    }

    private static void addImports(ObjectModelBundle bundle, ObjectModelImportPackage result, Set<String> read)
            throws ObjectModelException {
        if (bundle.getImports() == null) {
            return;
        }
        for (String importName : bundle.getImports().getImports()) {
            // Set.add returns false for a name already read, so repeats and cycles are skipped.
            // Example: A imports B and C, and B imports C; C is read while following B and skipped
            // when A reaches it, giving imported bundles [B, C].
            if (read.add(importName)) {
                ObjectModelBundle imported = unmarshallObjectModel(importName);
                result.getImportedObjectModelBundles().add(imported);
                // Recursing before the loop moves on gives depth-first order, and the call depth
                // grows with the length of the import chain.
                addImports(imported, result, read);
            }
        }
    }

    public static ObjectModelBundle unmarshallObjectModel(String objectModelFileName) throws ObjectModelException {
        // Prefers the thread's context class loader and falls back to this class's own loader when
        // none is set.
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        if (classLoader == null) {
            classLoader = ObjectModelUnmarshaller.class.getClassLoader();
        }
        // try-with-resources closes the stream even when unmarshalling fails.
        try (InputStream in = classLoader.getResourceAsStream(objectModelFileName)) {
            if (in == null) {
                throw new ObjectModelException("Object model file " + objectModelFileName + " not found on the classpath");
            }
            // A new JAXBContext is built on every call; the cast expects the root element to map
            // to ObjectModelBundle, and any other root fails with ClassCastException, which is
            // wrapped below.
            return (ObjectModelBundle) JAXBContext.newInstance(ObjectModelBundle.class).createUnmarshaller().unmarshal(in);
        } catch (ObjectModelException e) {
            throw e;
        } catch (Exception e) {
            throw new ObjectModelException("Could not read object model file " + objectModelFileName, e);
        }
    }
}
