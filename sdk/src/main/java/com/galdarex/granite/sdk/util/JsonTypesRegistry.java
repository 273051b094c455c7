/*
 * Builds lookup tables once, on first use. They link JSON type names, ManagedObject DTO classes,
 * their binding classes and the matching FetchSpec classes, all derived by reflection from the
 * classes JsonMapper reports. Object classes are keyed by their @JsonTypeName value. Binding
 * classes are keyed by their @GraniteBinding annotation, which gives a source class, a binding id
 * and a qualified binding id. Bindings declared on a DTO superclass are copied down to each
 * subclass before the final maps are filled. After construction the maps are only read, through
 * getters that pair each lookup with its reverse or its FetchSpec-suffixed variant.
 */
package com.galdarex.granite.sdk.util;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;
import com.galdarex.granite.platform.util.JsonMapper;
import com.galdarex.granite.sdk.object.dto.GraniteBinding;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.dto.ManagedObjectBinding;
import com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec;

import java.util.HashMap;
import java.util.Map;

public class JsonTypesRegistry {

    /**
     * Holder idiom: the registry is built when getInstance first touches this class, and JVM class
     * initialization makes that build happen once across threads. If construction throws, that
     * first call fails with ExceptionInInitializerError.
     */
    private static class JsonTypesRegistryHolder {
        private static final JsonTypesRegistry INSTANCE = new JsonTypesRegistry();
    }


    public static JsonTypesRegistry getInstance() {
        return JsonTypesRegistryHolder.INSTANCE;
    }


    // object type class mapping
    private Map<String, Class<? extends ManagedObject>>               objectTypeToDtoClassMap;
    /**
     * Inverse of objectTypeToDtoClassMap; both maps are filled together in loadObjectMappings.
     */
    private Map<Class<? extends ManagedObject>, String>               dtoClassToObjectTypeMap;

    // binding id binding class mapping
    private Map<Class<? extends ManagedObjectBinding>, GraniteBinding>                              bindingClassToBindingAnnotationMap;
    /**
     * Row key is the source DTO class, column key the plain binding id, and the value the binding
     * class. Rows include bindings inherited from superclasses.
     */
    private Table<Class<? extends ManagedObject>, String, Class<? extends ManagedObjectBinding>>    bindingIdToBindingClassMap;

    // fetch spec binding id binding class mapping
    private Table<Class<? extends ManagedObjectFetchSpec>, String, Class<? extends ManagedObjectBinding>> fetchSpecBindingIdToBindingClassMap;

    // qualified binding id binding class mapping
    private Map<String, Class<? extends ManagedObjectBinding>> qualifiedBindingIdToBindingClassMap;
    /**
     * Keyed by the qualified binding id plus the suffix FetchSpec; for example, qualified id
     * a.owner becomes a.ownerFetchSpec.
     */
    private Map<String, Class<? extends ManagedObjectBinding>> qualifiedFetchSpecBindingIdToBindingClassMap;


    /**
     * Object and binding mappings are loaded from the same class list. Any missing annotation or
     * reflection failure is rethrown unchecked, keeping the original message and cause.
     */
    private JsonTypesRegistry() {
        try {
            Class<?>[] jsonClasses = JsonMapper.getJsonClasses();

            loadObjectMappings(jsonClasses);
            loadBindingMappings(jsonClasses);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }


    private void loadObjectMappings(Class<?>[] jsonClasses) {
        objectTypeToDtoClassMap = new HashMap<>();
        dtoClassToObjectTypeMap = new HashMap<>();

        for (Class<?> jsonClass : jsonClasses) {
            if (ManagedObject.class.isAssignableFrom(jsonClass)) {
                @SuppressWarnings("unchecked")
                Class<? extends ManagedObject> objectClass = (Class<? extends ManagedObject>) jsonClass;

                JsonTypeName typeAnnotation = jsonClass.getAnnotation(JsonTypeName.class);
                // Every ManagedObject type in the list must carry @JsonTypeName; otherwise
                // construction of the whole registry fails.
                if (null == typeAnnotation) {
                    throw new RuntimeException("Object " + jsonClass.getName() + " must be annotated with @JsonTypeName annotation");
                }

                // register object type in the maps
                objectTypeToDtoClassMap.put(typeAnnotation.value(), objectClass);
                // If two classes declare the same type name, the forward map keeps the later one
                // while the reverse map keeps an entry for both.
                dtoClassToObjectTypeMap.put(objectClass, typeAnnotation.value());
            }
        }
    }


    private void loadBindingMappings(Class<?>[] jsonClasses) {
        bindingClassToBindingAnnotationMap = new HashMap<>();
        bindingIdToBindingClassMap = HashBasedTable.create();
        fetchSpecBindingIdToBindingClassMap = HashBasedTable.create();

        qualifiedBindingIdToBindingClassMap = new HashMap<>();
        qualifiedFetchSpecBindingIdToBindingClassMap = new HashMap<>();

        // Working table from source DTO class to annotation to binding class. It gathers direct
        // and inherited bindings before the lookup maps are filled.
        final Table<Class<? extends ManagedObject>, GraniteBinding, Class<? extends ManagedObjectBinding>> bindingAnnotationToBindingClassMap = HashBasedTable.create();
        // Maps each DTO class to its direct superclass, only when that superclass is itself a
        // ManagedObject.
        final Map<Class<? extends ManagedObject>, Class<? extends ManagedObject>> superclassMap = new HashMap<>();

        for (Class<?> jsonClass : jsonClasses) {
            // The binding test comes first, so a class that is both a binding and a ManagedObject
            // is treated only as a binding and gets no superclass entry.
            if (ManagedObjectBinding.class.isAssignableFrom(jsonClass)) {
                @SuppressWarnings("unchecked")
                Class<? extends ManagedObjectBinding> bindingClass = (Class<? extends ManagedObjectBinding>) jsonClass;

                GraniteBinding bindingAnnotation = jsonClass.getAnnotation(GraniteBinding.class);
                if (null == bindingAnnotation) {
                    throw new RuntimeException("Binding " + jsonClass.getName() + " must be annotated with @GraniteBinding annotation");
                }

                String qualifiedBindingId = bindingAnnotation.qualifiedBindingId();
                Class<? extends ManagedObject> sourceClass = (Class<? extends ManagedObject>) bindingAnnotation.sourceClass();
                String bindingId = bindingAnnotation.bindingId();

                if ( (null == qualifiedBindingId) || (null == sourceClass) || (null == bindingId) ) {
                    throw new RuntimeException("@GraniteBinding annotation defined on binding " + jsonClass.getName() + " must have qualifiedBindingId, sourceClass and bindingId properties set; actual values: qualifiedBindingId=" + qualifiedBindingId + ", sourceClass=" + sourceClass + ", bindingId=" + bindingId);
                }

                // register binding classes & annotations in the map
                bindingClassToBindingAnnotationMap.put(bindingClass, bindingAnnotation);
                // A binding is filed under the sourceClass named in its annotation, not under any
                // relation of the binding class itself.
                bindingAnnotationToBindingClassMap.put(sourceClass, bindingAnnotation, bindingClass);

            } else if (ManagedObject.class.isAssignableFrom(jsonClass)) {
                @SuppressWarnings("unchecked")
                Class<? extends ManagedObject> objectClass = (Class<? extends ManagedObject>) jsonClass;

                Class<?> superClass = jsonClass.getSuperclass();

                if (ManagedObject.class.isAssignableFrom(superClass)) {
                    superclassMap.put(objectClass, (Class<? extends ManagedObject>) superClass);
                }
            }
        }

        // handle inheritance: inherit bindings from super classes
        for (Class<?> jsonClass : jsonClasses) {
            if (ManagedObject.class.isAssignableFrom(jsonClass)) {
                @SuppressWarnings("unchecked")
                Class<? extends ManagedObject> sourceDtoClass = (Class<? extends ManagedObject>) jsonClass;

                // Each DTO walks its whole superclass chain. For C extends B extends A, C's row
                // first receives B's bindings, then A's.
                addSupeclassBindings(superclassMap, sourceDtoClass, sourceDtoClass, bindingAnnotationToBindingClassMap);
            }
        }


        // finalize the maps
        for (Table.Cell<Class<? extends ManagedObject>, GraniteBinding, Class<? extends ManagedObjectBinding>> cell : bindingAnnotationToBindingClassMap.cellSet()) {
            Class<? extends ManagedObject> sourceDtoClass = cell.getRowKey();
            GraniteBinding bindingAnnotation = cell.getColumnKey();
            Class<? extends ManagedObjectBinding> bindingClass = cell.getValue();

            Class<ManagedObjectFetchSpec> sourceFetchSpecClass;
            try {
                // Looks for a class named after the DTO plus FetchSpec; for example, com.x.Port
                // needs com.x.PortFetchSpec. When that class is absent, the binding is left out of
                // all four lookup maps, not only the FetchSpec ones.
                sourceFetchSpecClass = (Class<ManagedObjectFetchSpec>) Class.forName(sourceDtoClass.getName() + "FetchSpec");
            } catch (ClassNotFoundException e) {
                // no fetch spec specified
                continue;
            }

            String bindingId = bindingAnnotation.bindingId();
            String qualifiedBindingId = bindingAnnotation.qualifiedBindingId();

            bindingIdToBindingClassMap.put(sourceDtoClass, bindingAnnotation.bindingId(), bindingClass);
            // The FetchSpec table uses the plain binding id plus FetchSpec as its column; for
            // example, owner becomes ownerFetchSpec.
            fetchSpecBindingIdToBindingClassMap.put(sourceFetchSpecClass, bindingId  + "FetchSpec", bindingClass);

            // A binding inherited by several subclasses yields several cells, but each cell has
            // the same qualified id and binding class, so the qualified maps hold one entry per
            // binding.
            qualifiedBindingIdToBindingClassMap.put(qualifiedBindingId, bindingClass);
            qualifiedFetchSpecBindingIdToBindingClassMap.put(qualifiedBindingId + "FetchSpec", bindingClass);
        }
    }


    /**
     * Recursive walk up superclassMap. sourceDtoClass stays fixed while currentDtoClass climbs one
     * level per call, and each ancestor's row is copied into the source's row. The walk stops at
     * the first class whose superclass is not a ManagedObject.
     */
    private void addSupeclassBindings(Map<Class<? extends ManagedObject>, Class<? extends ManagedObject>> superclassMap, Class<? extends ManagedObject> sourceDtoClass, Class<? extends ManagedObject> currentDtoClass, Table<Class<? extends ManagedObject>, GraniteBinding, Class<? extends ManagedObjectBinding>> bindingAnnotationToBindingClassMap) {
        Class<? extends ManagedObject> superclassDtoClass = superclassMap.get(currentDtoClass);
        if (null != superclassDtoClass) {
            Map<GraniteBinding, Class<? extends ManagedObjectBinding>> row = bindingAnnotationToBindingClassMap.row(superclassDtoClass);
            for (Map.Entry<GraniteBinding, Class<? extends ManagedObjectBinding>> entry : row.entrySet()) {
                bindingAnnotationToBindingClassMap.put(sourceDtoClass, entry.getKey(), entry.getValue());
            }

            addSupeclassBindings(superclassMap, sourceDtoClass, superclassDtoClass, bindingAnnotationToBindingClassMap);
        }
    }


    /**
     * bindingClass must be one seen during construction; otherwise the lookup yields null and
     * dereferencing it throws NullPointerException. The same holds for the other ByBindingClass
     * getters.
     */
    public String getBindingIdByBindingClass(Class<? extends ManagedObjectBinding> bindingClass) {
        return bindingClassToBindingAnnotationMap.get(bindingClass).bindingId();
    }

    /**
     * Returns null when the DTO class has no binding with that id, including bindings dropped for
     * lacking a FetchSpec class.
     */
    public Class<? extends ManagedObjectBinding> getBindingClassBySourceDtoClassAndBindingId(Class<? extends ManagedObject> sourceDtoClass, String bindingId) {
        return bindingIdToBindingClassMap.get(sourceDtoClass, bindingId);
    }

    public Map<String, Class<? extends ManagedObjectBinding>> getBindingsMapBySourceDtoClass(Class<? extends ManagedObject> sourceDtoClass) {
        // Returns a Guava row view keyed by binding id: an unknown class gives an empty map, and
        // writes to the view would change the registry table.
        return bindingIdToBindingClassMap.row(sourceDtoClass);
    }

    public String getFetchSpecBindingIdByBindingClass(Class<? extends ManagedObjectBinding> bindingClass) {
        // Appends the same FetchSpec suffix used for the column keys of
        // fetchSpecBindingIdToBindingClassMap.
        return bindingClassToBindingAnnotationMap.get(bindingClass).bindingId() + "FetchSpec";
    }

    public Class<? extends ManagedObjectBinding> getBindingClassBySourceFetchSpecClassAndFetchSpecBindingId(Class<? extends ManagedObjectFetchSpec> sourceFetchSpecClass, String bindingId) {
        // bindingId here must already carry the FetchSpec suffix, as produced by
        // getFetchSpecBindingIdByBindingClass.
        return fetchSpecBindingIdToBindingClassMap.get(sourceFetchSpecClass, bindingId);
    }

    public Map<String, Class<? extends ManagedObjectBinding>> getBindingsMapBySourceFetchSpecClass(Class<? extends ManagedObjectFetchSpec> sourceFetchSpecClass) {
        return fetchSpecBindingIdToBindingClassMap.row(sourceFetchSpecClass);
    }

    public String getQualifiedBindingIdByBindingClass(Class<? extends ManagedObjectBinding> bindingClass) {
        return bindingClassToBindingAnnotationMap.get(bindingClass).qualifiedBindingId();
    }

    public Class<? extends ManagedObjectBinding> getBindingClassByQualifiedBindingId(String qualifiedBindingId) {
        return qualifiedBindingIdToBindingClassMap.get(qualifiedBindingId);
    }

    public String getQualifiedFetchSpecBindingIdByBindingClass(Class<? extends ManagedObjectBinding> bindingClass) {
        // Matches the keys of qualifiedFetchSpecBindingIdToBindingClassMap, which are the
        // qualified id plus FetchSpec.
        return bindingClassToBindingAnnotationMap.get(bindingClass).qualifiedBindingId() + "FetchSpec";
    }

    public Class<? extends ManagedObjectBinding> getBindingClassByQualifiedFetchSpecBindingId(String qualifiedFetchSpecBindingId) {
        return qualifiedFetchSpecBindingIdToBindingClassMap.get(qualifiedFetchSpecBindingId);
    }

    public Class<? extends ManagedObject> getDtoClassByObjectType(String objectType) {
        // Returns null for a type name that no class declared.
        return objectTypeToDtoClassMap.get(objectType);
    }

    public String getObjectTypeByDtoClass(Class<? extends ManagedObject> dtoClass) {
        return dtoClassToObjectTypeMap.get(dtoClass);
    }
}
