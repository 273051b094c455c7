/*
 * Injects configured string parameters into a plugin instance. A SetAllParametersAsMap plugin gets
 * every name and value pair as one map. Any other plugin has each of its declared setters called
 * when the setter is named set plus the capitalised parameter name. On both routes each raw value
 * passes through createAppropriateParameter, which resolves a leading $ against the injected
 * configuration and then converts the string to the target type: Long, Integer, Boolean, arrays,
 * Lists or plain String. setConfiguration must run before any $ value is processed.
 */
package com.galdarex.granite.platform.plugin.manager;

import com.galdarex.granite.platform.configuration.ConfigurationProperties;
import com.galdarex.granite.platform.dto.PluginParametersDTO;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ParameterProcessorImpl implements ParameterProcessor {

    private Logger logger = LoggerFactory.getLogger(PluginManagerImpl.class);

    /**
     * Null until setConfiguration runs; it is read only when a value starts with $.
     */
    private ConfigurationProperties parameterConfigurationProperties = null;

    @Override
    public <T> T mergeParametersIntoPlugin(List<PluginParametersDTO> pluginParameters, T pluginInstance) {

        // A null or empty list returns the plugin untouched, before any reflection.
        if (noParameters(pluginParameters)) {
            return pluginInstance;
        }

        // On the map route, values are not converted to other types and stay strings, though $
        // references are still resolved.
        if (pluginInstance instanceof SetAllParametersAsMap) {
            populateParametersAsMap(pluginParameters, pluginInstance);
        } else {

            populateParameterssPerMatchingMethod(pluginParameters, pluginInstance);
        }

        return pluginInstance;

    }

    private <T> void populateParametersAsMap(List<PluginParametersDTO> pluginParameters, T pluginInstance) {
        // Duplicate parameter names keep the last value, because HashMap.put replaces the earlier
        // one.
        Map<String, String> paramMap = new HashMap<String, String>();
        for (PluginParametersDTO dto : pluginParameters) {
            // Passing String.class makes createAppropriateParameter fall through every type branch
            // and return the resolved string.
            Object value = createAppropriateParameter(String.class, dto.getValue(), null);
            paramMap.put(dto.getName(), (String) value);
        }

        ((SetAllParametersAsMap) pluginInstance).setParameters(paramMap);
    }

    private <T> void populateParameterssPerMatchingMethod(List<PluginParametersDTO> pluginParameters, T pluginInstance) {
        // getDeclaredMethods covers only methods declared on the plugin's own class, so setters
        // inherited from a superclass are not matched.
        Method[] allMethods = pluginInstance.getClass().getDeclaredMethods();

        try {
            for (Method m : allMethods) {

                for (PluginParametersDTO param : pluginParameters) {
                    // Example: parameter timeout looks for setTimeout, and a name that is already
                    // capitalised, Timeout, gives the same method name.
                    String mName = "set" + upperCaseFirst(param.getName());
                    if (m.getName().equals(mName)) {
                        Class parameterType = m.getParameterTypes()[0];
                        // The generic type matters only for List setters, where it carries the
                        // element type that createNewList needs.
                        Type genericParameterType = pluginInstance.getClass()
                                .getDeclaredMethod(mName, parameterType).getGenericParameterTypes()[0];
                        Object typeParam = createAppropriateParameter(parameterType, param.getValue(),
                                genericParameterType);
                        // Every declared method with the matching name is invoked, each receiving
                        // the value converted to its own first parameter type.
                        m.invoke(pluginInstance, typeParam);
                    }
                }
            }
        } catch (Exception e) {
            // Any reflection or parsing failure, such as a NumberFormatException for a non-numeric
            // Long, aborts the merge as a RuntimeException, and setters already invoked keep their
            // values.
            throw new RuntimeException(e);
        }
    }

    private boolean noParameters(List<PluginParametersDTO> pluginParameters) {
        return ((pluginParameters == null) || (pluginParameters.isEmpty()));
    }

    private String upperCaseFirst(String name) {
        // An empty name throws StringIndexOutOfBoundsException from charAt(0).
        if (Character.isUpperCase(name.charAt(0))) {
            return name;
        } else {
            return Character.toUpperCase(name.charAt(0)) + name.substring(1);
        }
    }

    /**
     * genericParameterType is used only when the target is a List and may be null otherwise; value
     * must be non-null because startsWith is called on it.
     */
    private Object createAppropriateParameter(Class parameterType, String value, Type genericParameterType) {
        String configurationValue = null;

        // Example: $db.timeout with db.timeout=30 in the configuration yields 30, while a missing
        // key leaves the value as $db.timeout.
        if (value.startsWith("$")) {
            String configurationKey = value.substring(1);
            logger.debug("Retrieving parameter value from configuration using key, {}, from injected configuration",
                    configurationKey);
            configurationValue = parameterConfigurationProperties.getStringProperty(configurationKey);

            if (configurationValue == null) {
                configurationValue = value;
                logger.debug("There was no matching configuration for key, "
                        + "{}, using the raw string for the value instead, including the $ prefix", configurationKey);
            } else {
                logger.debug("Retrieved parameter value, {}, from injected configuration", configurationValue);
            }
        } else {
            configurationValue = value;
        }

        // These checks ask whether the target type can hold a Long, Integer or Boolean, so a
        // supertype such as Number or Object matches isLong first and receives a Long.
        if (isLong(parameterType)) {
            return createLongFromString(configurationValue);

        } else if (isInteger(parameterType)) {
            return createIntegerFromString(configurationValue);

        } else if (isBoolean(parameterType)) {
            return createBooleanFromString(configurationValue);

        } else {
            if (parameterType.isArray()) {
                // Example: for an int[] setter, 1,2,3 becomes boxed Integers 1, 2, 3 in an
                // Object[], then Array.set unboxes them into a new int[3], since an Object[]
                // cannot stand in for a primitive array.
                Object[] elements = createNewArray(parameterType, configurationValue);
                if (!parameterType.getComponentType().isPrimitive()) {
                    // Non-primitive components already come back as a correctly typed array, such
                    // as String[] or Integer[].
                    return elements;
                }
                Object primitiveArray = Array.newInstance(parameterType.getComponentType(), elements.length);
                for (int i = 0; i < elements.length; i++) {
                    Array.set(primitiveArray, i, elements[i]);
                }
                return primitiveArray;
            } else if (parameterType.isAssignableFrom(List.class)) {
                return createNewList(genericParameterType, configurationValue);
            }
        }

        // Any other type receives the resolved string as it is.
        return configurationValue;
    }

    private Object createNewList(Type genericParameterType, String value) {
        // The setter must declare a parameterized type such as List<Integer>, and its first type
        // argument must be a Class; String elements take the escaped-comma route, and any other
        // type is converted element by element.
        Type rawType = ((ParameterizedType) genericParameterType).getActualTypeArguments()[0];
        Object[] newArray = createNewArray((Class) rawType, value);
        return new ArrayList<Object>(Arrays.asList(newArray));
    }

    private Object[] createNewArray(Class parameterType, String value) {
        if (isStringOrStringArray(parameterType)) {
            return createStringArray(value);
        } else {
            return createNonStringArray(parameterType, value);
        }
    }

    private Object[] createNonStringArray(Class parameterType, String value) {
        // Elements are split on every comma and not trimmed, so 1, 2 fails to parse its second
        // element.
        String[] split = value.split(",");
        Class clazz = parameterType.isArray() ? parameterType.getComponentType() : parameterType;
        // A primitive component cannot back an Object[], so boxed values go into a plain Object[]
        // for the caller to copy.
        Object[] result = clazz.isPrimitive() ? new Object[split.length]
                : (Object[]) Array.newInstance(clazz, split.length);
        for (int i = 0; i < split.length; i++) {
            // Each element goes back through createAppropriateParameter, so an element may itself
            // be a $ reference.
            result[i] = createAppropriateParameter(clazz, split[i], null);
        }
        return result;
    }

    /**
     * Example: a\,b, c splits into a\,b and a space-led c, which unEscape turns into a,b and c;
     * string elements are not resolved against the configuration one by one.
     */
    private String[] createStringArray(String value) {
        // Split on commas not preceded by a backslash
        String[] split = value.split("(?<!\\\\),");
        return unEscape(split);
    }

    private String[] unEscape(String[] strings) {
        for (int i = 0; i < strings.length; i++) {
            strings[i] = trimLeft(strings[i].replaceAll("\\\\,", ","));// Replace escaped comma
                                                               // with a plain comma
        }
        return strings;
    }

    private String trimLeft(String string) {
        // Only leading whitespace is removed, and trailing spaces stay.
        return string.replaceAll("^\\s+", "");
    }

    private boolean isStringOrStringArray(Class parameterType) {
        // True for String, or for an array whose component can hold a String, such as String[] or
        // Object[].
        return parameterType.isAssignableFrom(String.class)
                || (parameterType.getComponentType() != null && parameterType.getComponentType().isAssignableFrom(
                        String.class));
    }

    private boolean isBoolean(Class parameterTypes) {
        return parameterTypes.isAssignableFrom(Boolean.class) || parameterTypes.isAssignableFrom(boolean.class);
    }

    private boolean isInteger(Class parameterTypes) {
        return parameterTypes.isAssignableFrom(Integer.class) || parameterTypes.isAssignableFrom(int.class);
    }

    private boolean isLong(Class parameterTypes) {
        return parameterTypes.isAssignableFrom(Long.class) || parameterTypes.isAssignableFrom(long.class);
    }

    private Long createLongFromString(String longString) {
        // Surrounding spaces or non-digit characters raise NumberFormatException, as in
        // createIntegerFromString.
        return Long.parseLong(longString);
    }

    private Integer createIntegerFromString(String integerString) {
        return Integer.parseInt(integerString);
    }

    private Boolean createBooleanFromString(String boolString) {
        // Boolean.valueOf yields true only for true in any letter case, and every other string,
        // including yes or 1, gives false.
        return Boolean.valueOf(boolString);
    }

    @Override
    @Inject
    @Named("core.applicationProperties")
    public void setConfiguration(ConfigurationProperties configuration) {
        // Needed before any $ value is resolved; the Named qualifier selects which configuration
        // is injected.
        parameterConfigurationProperties = configuration;
    }

}
