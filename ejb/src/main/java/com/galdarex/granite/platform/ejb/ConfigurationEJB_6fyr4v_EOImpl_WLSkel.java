/*
 * Dispatches an incoming remote call, chosen by an integer method index from 0 to 13, to the
 * matching method on the target object. The stream-based invoke reads the arguments in a fixed
 * order from the request's message input. It then casts the target to ConfigurationBusiness for
 * configuration operations or to EJBObject for the bean's lifecycle operations, and makes the
 * call. It attaches response data and, if the method returns something, writes the result to the
 * response output. The array-based invoke maps the same indices to the same calls with arguments
 * already unpacked. Both share the lazily cached Class fields, which loadClass fills on first use.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.ConfigurationDTO;
import com.galdarex.granite.platform.dto.generated.ConfigurationDTOKey;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.io.DataOutput;
import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;

import weblogic.rmi.internal.Skeleton;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.MsgInput;
import weblogic.rmi.spi.OutboundResponse;

public final class ConfigurationEJB_6fyr4v_EOImpl_WLSkel extends Skeleton {
   /**
    * Each field holds the Class used to read or write one argument or result type, and stays null
    * until the first call that needs it. The check-then-assign is not synchronized, so two threads
    * may both call loadClass, and that only repeats the lookup.
    */
   private static Class stringClass;
   private static Class ejbObjectClass;
   private static Class configurationDTOArrayClass;
   private static Class handleClass;
   private static Class ejbHomeClass;
   private static Class configurationDTOKeyClass;
   private static Class longKeyClass;
   private static Class configurationDTOClass;
   private static Class objectClass;
   private static Class userSessionClass;

   /**
    * Reading an argument can fail with IOException or ClassNotFoundException, which becomes
    * UnmarshalException. A failure writing the result becomes MarshalException. Exceptions thrown
    * by the business or EJBObject method are not caught here and leave invoke unchanged. Each case
    * reads exactly the values its method takes, in parameter order, so the caller must write them
    * in that same order.
    */
   public OutboundResponse invoke(int methodIndex, InboundRequest request, OutboundResponse response, Object __object) throws Exception {
      switch(methodIndex) {
      case 0: {
         UserSession session;
         ConfigurationDTO dto;
         try {
            MsgInput msgInput = request.getMsgInput();
            // The session is always read before the DTO; swapping the reads would make each value
            // come off the stream as the other's type.
            session = (UserSession)msgInput.readObject(userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
            dto = (ConfigurationDTO)msgInput.readObject(configurationDTOClass == null ? (configurationDTOClass = loadClass("com.galdarex.granite.platform.dto.ConfigurationDTO")) : configurationDTOClass);
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }
         ((ConfigurationBusiness)__object).addProperty(session, dto);
         // Called after the target method returns and before any result is written; this void case
         // then returns the response with nothing else written to it.
         this.associateResponseData(request, response);
         return response;
      }
      case 1: {
         UserSession session;
         String name;
         try {
            MsgInput msgInput = request.getMsgInput();
            session = (UserSession)msgInput.readObject(userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
            name = (String)msgInput.readObject(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }
         ((ConfigurationBusiness)__object).deleteProperty(session, name);
         this.associateResponseData(request, response);
         return response;
      }
      case 2: {
         UserSession session;
         try {
            // Index 2 reads only the session, because firePropertiesChanged takes no other
            // argument.
            session = (UserSession)request.getMsgInput().readObject(userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }
         ((ConfigurationBusiness)__object).firePropertiesChanged(session);
         this.associateResponseData(request, response);
         return response;
      }
      case 3: {
         // Indices 3 to 5 read no arguments; they call EJBObject methods on the target and marshal
         // only the returned value.
         EJBHome __return = ((EJBObject)__object).getEJBHome();
         this.associateResponseData(request, response);
         try {
            response.getMsgOutput().writeObject(__return, ejbHomeClass == null ? (ejbHomeClass = loadClass("javax.ejb.EJBHome")) : ejbHomeClass);
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
         return response;
      }
      case 4: {
         Handle __return = ((EJBObject)__object).getHandle();
         this.associateResponseData(request, response);
         try {
            response.getMsgOutput().writeObject(__return, handleClass == null ? (handleClass = loadClass("javax.ejb.Handle")) : handleClass);
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
         return response;
      }
      case 5: {
         Object __return = ((EJBObject)__object).getPrimaryKey();
         this.associateResponseData(request, response);
         try {
            // The primary key is written against Object, because its concrete type is not fixed by
            // the EJBObject interface.
            response.getMsgOutput().writeObject(__return, objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass);
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
         return response;
      }
      case 6: {
         UserSession session;
         String name;
         try {
            MsgInput msgInput = request.getMsgInput();
            session = (UserSession)msgInput.readObject(userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
            name = (String)msgInput.readObject(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }
         ConfigurationDTO[] __return = ((ConfigurationBusiness)__object).getProperties(session, name);
         this.associateResponseData(request, response);
         try {
            // Class.forName needs the JVM array descriptor for array types: for ConfigurationDTO[]
            // that is "[L", then the fully qualified element name, then ";".
            response.getMsgOutput().writeObject(__return, configurationDTOArrayClass == null ? (configurationDTOArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.ConfigurationDTO;")) : configurationDTOArrayClass);
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
         return response;
      }
      case 7: {
         UserSession session;
         LongKey key;
         try {
            MsgInput msgInput = request.getMsgInput();
            session = (UserSession)msgInput.readObject(userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
            key = (LongKey)msgInput.readObject(longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }
         // The application is identified by a LongKey, so this stream carries a session followed
         // by that key.
         ConfigurationDTO[] __return = ((ConfigurationBusiness)__object).getPropertiesForApplication(session, key);
         this.associateResponseData(request, response);
         try {
            response.getMsgOutput().writeObject(__return, configurationDTOArrayClass == null ? (configurationDTOArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.ConfigurationDTO;")) : configurationDTOArrayClass);
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
         return response;
      }
      case 8: {
         UserSession session;
         ConfigurationDTOKey key;
         try {
            MsgInput msgInput = request.getMsgInput();
            session = (UserSession)msgInput.readObject(userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
            key = (ConfigurationDTOKey)msgInput.readObject(configurationDTOKeyClass == null ? (configurationDTOKeyClass = loadClass("com.galdarex.granite.platform.dto.generated.ConfigurationDTOKey")) : configurationDTOKeyClass);
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }
         // Index 8 and index 9 both call an overload of getProperty. Index 8 passes a
         // ConfigurationDTOKey and writes back a ConfigurationDTO. Index 9 passes a String name
         // and writes back a String.
         ConfigurationDTO __return = ((ConfigurationBusiness)__object).getProperty(session, key);
         this.associateResponseData(request, response);
         try {
            response.getMsgOutput().writeObject(__return, configurationDTOClass == null ? (configurationDTOClass = loadClass("com.galdarex.granite.platform.dto.ConfigurationDTO")) : configurationDTOClass);
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
         return response;
      }
      case 9: {
         UserSession session;
         String name;
         try {
            MsgInput msgInput = request.getMsgInput();
            session = (UserSession)msgInput.readObject(userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
            name = (String)msgInput.readObject(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }
         String __return = ((ConfigurationBusiness)__object).getProperty(session, name);
         this.associateResponseData(request, response);
         try {
            response.getMsgOutput().writeObject(__return, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
         return response;
      }
      case 10: {
         EJBObject other;
         try {
            // The other bean reference is read as an EJBObject so it can be compared with the
            // target by isIdentical.
            other = (EJBObject)request.getMsgInput().readObject(ejbObjectClass == null ? (ejbObjectClass = loadClass("javax.ejb.EJBObject")) : ejbObjectClass);
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }
         boolean __return = ((EJBObject)__object).isIdentical(other);
         this.associateResponseData(request, response);
         // The boolean result is written as a primitive through DataOutput rather than through
         // writeObject, so the client must read it back with a matching primitive read.
         try {
            ((DataOutput)response.getMsgOutput()).writeBoolean(__return);
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
         return response;
      }
      // remove takes no arguments and returns nothing; any RemoveException it throws propagates
      // before associateResponseData runs.
      case 11:
         ((EJBObject)__object).remove();
         this.associateResponseData(request, response);
         return response;
      case 12: {
         UserSession session;
         ConfigurationDTO[] dtos;
         try {
            MsgInput msgInput = request.getMsgInput();
            session = (UserSession)msgInput.readObject(userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
            // The whole array arrives as one object read against the ConfigurationDTO[] class and
            // is handed to updateProperties as it is.
            dtos = (ConfigurationDTO[])msgInput.readObject(configurationDTOArrayClass == null ? (configurationDTOArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.ConfigurationDTO;")) : configurationDTOArrayClass);
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }
         ((ConfigurationBusiness)__object).updateProperties(session, dtos);
         this.associateResponseData(request, response);
         return response;
      }
      case 13: {
         UserSession session;
         ConfigurationDTO dto;
         try {
            MsgInput msgInput = request.getMsgInput();
            session = (UserSession)msgInput.readObject(userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
            dto = (ConfigurationDTO)msgInput.readObject(configurationDTOClass == null ? (configurationDTOClass = loadClass("com.galdarex.granite.platform.dto.ConfigurationDTO")) : configurationDTOClass);
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }
         ((ConfigurationBusiness)__object).updateProperty(session, dto);
         this.associateResponseData(request, response);
         return response;
      }
      default:
         // Any index outside 0 to 13, for example 14, fails here with "Method identifier [14] out
         // of range".
         throw new UnmarshalException("Method identifier [" + methodIndex + "] out of range");
      }
   }

   /**
    * Wraps Class.forName, turning a missing class into NoClassDefFoundError. That is an Error, so
    * it escapes the catch blocks for ClassNotFoundException and IOException in invoke. Those
    * catches therefore see only exceptions raised while reading values from the stream.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
    * The arguments arrive already deserialized, and each one is cast by position. An argument of
    * the wrong type therefore fails with ClassCastException at the call. Methods that return
    * nothing yield null.
    */
   public Object invoke(int methodIndex, Object[] args, Object __object) throws Exception {
      switch(methodIndex) {
      case 0:
         ((ConfigurationBusiness)__object).addProperty((UserSession)args[0], (ConfigurationDTO)args[1]);
         return null;
      case 1:
         ((ConfigurationBusiness)__object).deleteProperty((UserSession)args[0], (String)args[1]);
         return null;
      case 2:
         ((ConfigurationBusiness)__object).firePropertiesChanged((UserSession)args[0]);
         return null;
      case 3:
         return ((EJBObject)__object).getEJBHome();
      case 4:
         return ((EJBObject)__object).getHandle();
      case 5:
         return ((EJBObject)__object).getPrimaryKey();
      case 6:
         return ((ConfigurationBusiness)__object).getProperties((UserSession)args[0], (String)args[1]);
      case 7:
         return ((ConfigurationBusiness)__object).getPropertiesForApplication((UserSession)args[0], (LongKey)args[1]);
      case 8:
         return ((ConfigurationBusiness)__object).getProperty((UserSession)args[0], (ConfigurationDTOKey)args[1]);
      case 9:
         return ((ConfigurationBusiness)__object).getProperty((UserSession)args[0], (String)args[1]);
      case 10:
         // The primitive result of isIdentical is boxed into a Boolean so that it can be returned
         // as an Object.
         return new Boolean(((EJBObject)__object).isIdentical((EJBObject)args[0]));
      case 11:
         ((EJBObject)__object).remove();
         return null;
      case 12:
         ((ConfigurationBusiness)__object).updateProperties((UserSession)args[0], (ConfigurationDTO[])args[1]);
         return null;
      case 13:
         ((ConfigurationBusiness)__object).updateProperty((UserSession)args[0], (ConfigurationDTO)args[1]);
         return null;
      default:
         throw new UnmarshalException("Method identifier [" + methodIndex + "] out of range");
      }
   }
}
