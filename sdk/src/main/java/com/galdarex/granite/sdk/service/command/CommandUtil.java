package com.galdarex.granite.sdk.service.command;

import javax.xml.bind.annotation.XmlType;

/**
 * Util class allows to extract service and operation names from the {@link Command}
 * and {@link CommandResponse} objects.
 *
 */
public class CommandUtil {

  /**
   * Returns service name for a given {@link Command} object.
   */
  public static String getServiceName(Command command) {
    return getServiceName(command.getClass());
  }

  /**
   * Returns operation name for a given {@link Command} object.
   */
  public static String getOperationName(Command command) {
    // The operation name comes from the XmlType name, while the service name comes from the
    // class's simple name.
    return getOperationNamePortion(command.getClass());
  }

  /**
   * Returns service name for a given {@link CommandResponse} object.
   */
  public static String getServiceName(CommandResponse commandResponse) {
    return getServiceName(commandResponse.getClass());
  }

  /**
   * Returns operation name for a given {@link CommandResponse} object.
   */
  public static String getOperationName(CommandResponse commandResponse) {
    final String name = getOperationNamePortion(commandResponse.getClass());
    if (!name.endsWith("Response")){
      throw new IllegalArgumentException("Class " + commandResponse.getClass().getName() +
          " is not a valid command response transfer object class - " + " its XmlType does not end with Response suffix.");
    }

    // Example: an XmlType name of createFooResponse gives the operation createFoo.
    return name.substring(0, name.length()-"Response".length());
  }

  private static String getServiceName(Class<?> commandClass) {
    // Example: a class named Inventory_createFoo gives the service Inventory. A name with no
    // underscore, or one starting with an underscore, is rejected.
    int underscoreIndex =  commandClass.getSimpleName().indexOf('_');
    if (underscoreIndex <= 0 || underscoreIndex == commandClass.getSimpleName().length()){

      throw new IllegalArgumentException("Class " + commandClass.getName() +
          " is not a valid command or a command response transfer object class - " + " its name does not contain an underscore in the middle.");
    }

    return commandClass.getSimpleName().substring(0,underscoreIndex);
  }

  private static String getOperationNamePortion(Class<?> commandClass) {
    final XmlType xmlTypeAnnotation = commandClass.getAnnotation(XmlType.class);

    // "##default" is JAXB's value for an unset name, so an XmlType without an explicit name counts
    // as missing.
    if (xmlTypeAnnotation == null || xmlTypeAnnotation.name() == null || "##default".equals(xmlTypeAnnotation.name())){
      throw new IllegalArgumentException("Class " + commandClass.getName() +
          " is not a valid command or a command response transfer object - " + " it does not have XmlType annotation or " +
          " name attribute is not specifed in XmlType annotation");
    }

    return xmlTypeAnnotation.name();
  }

}
