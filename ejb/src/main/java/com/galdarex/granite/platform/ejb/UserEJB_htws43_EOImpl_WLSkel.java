/*
 * Receives numbered remote calls for a user bean and runs them against the target object. For each
 * method id, the first invoke reads the arguments from the request's message input in a fixed
 * order. It then calls the matching UserBusiness or EJBObject method on the target, calls
 * associateResponseData, and writes any return value to the response output. The second invoke
 * does the same dispatch for arguments that have already been read into an Object array. Both
 * overloads use the same numbering from 0 to 12, and any other id raises UnmarshalException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.UserDTO;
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

public final class UserEJB_htws43_EOImpl_WLSkel extends Skeleton {
   /**
    * Each of these Class fields starts null and is filled the first time the ternary at a read or
    * write site needs it, so later calls skip the name lookup. Several cases share a field:
    * classString is used twice in case 0, and classUserSession is used by most cases.
    */
   private static Class classObject;
   private static Class classEjbObject;
   private static Class classEjbHome;
   private static Class classUserDto;
   private static Class arrayUserDtoClass;
   private static Class classLong;
   private static Class classLongKey;
   private static Class classHandle;
   private static Class classString;
   private static Class classUserSession;

   /**
    * Turns the checked ClassNotFoundException into a NoClassDefFoundError, which is an Error, so
    * the call sites need no catch for it. The ClassNotFoundException catches in invoke handle
    * failures from readObject, not from this method.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
    * Reading arguments can fail with IOException or ClassNotFoundException, and both become
    * UnmarshalException. Writing a return value can fail with IOException, which becomes
    * MarshalException. Exceptions thrown by the bean call itself sit outside both try blocks and
    * propagate as thrown.
    */
   public OutboundResponse invoke(int methodId, InboundRequest request, OutboundResponse response, Object target) throws Exception {
      switch(methodId) {
      case 0: {
         UserSession session;
         Long id;
         String firstValue;
         String secondValue;
         try {
            MsgInput msgInput = request.getMsgInput();
            // The reads must follow the order in which the caller wrote the arguments: session,
            // then the Long, then the two strings. A different order would cast a value to the
            // wrong type.
            session = (UserSession)msgInput.readObject(classUserSession == null?(classUserSession = loadClass("com.galdarex.granite.platform.session.UserSession")):classUserSession);
            id = (Long)msgInput.readObject(classLong == null?(classLong = loadClass("java.lang.Long")):classLong);
            firstValue = (String)msgInput.readObject(classString == null?(classString = loadClass("java.lang.String")):classString);
            // The same cached String class serves both string reads; by this second read it has
            // already been set.
            secondValue = (String)msgInput.readObject(classString == null?(classString = loadClass("java.lang.String")):classString);
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }
         ((UserBusiness)target).changePassword(session, id, firstValue, secondValue);
         // The void operations, ids 0, 1, 2 and 12, return the response without writing any value
         // after associateResponseData.
         this.associateResponseData(request, response);
         return response;
      }
      case 1: {
         UserSession session;
         String value;
         try {
            MsgInput msgInput = request.getMsgInput();
            session = (UserSession)msgInput.readObject(classUserSession == null?(classUserSession = loadClass("com.galdarex.granite.platform.session.UserSession")):classUserSession);
            value = (String)msgInput.readObject(classString == null?(classString = loadClass("java.lang.String")):classString);
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }
         ((UserBusiness)target).changePassword(session, value);
         this.associateResponseData(request, response);
         return response;
      }
      case 2: {
         UserSession session;
         LongKey key;
         try {
            MsgInput msgInput = request.getMsgInput();
            session = (UserSession)msgInput.readObject(classUserSession == null?(classUserSession = loadClass("com.galdarex.granite.platform.session.UserSession")):classUserSession);
            key = (LongKey)msgInput.readObject(classLongKey == null?(classLongKey = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")):classLongKey);
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }
         ((UserBusiness)target).deleteUser(session, key);
         this.associateResponseData(request, response);
         return response;
      }
      case 3: {
         UserSession session;
         try {
            MsgInput msgInput = request.getMsgInput();
            session = (UserSession)msgInput.readObject(classUserSession == null?(classUserSession = loadClass("com.galdarex.granite.platform.session.UserSession")):classUserSession);
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }
         // Every case that returns a value calls associateResponseData after the bean call and
         // before writing the value to the message output.
         UserDTO[] allUsers = ((UserBusiness)target).getAllUsers(session);
         this.associateResponseData(request, response);

         try {
            // Class.forName needs the JVM descriptor form "[L...;" to load an array class, so the
            // array of UserDTO is named that way here and in case 8.
            response.getMsgOutput().writeObject(allUsers, arrayUserDtoClass == null?(arrayUserDtoClass = loadClass("[Lcom.galdarex.granite.platform.dto.UserDTO;")):arrayUserDtoClass);
            return response;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      case 4: {
         // Ids 4, 5, 6, 10 and 11 are EJBObject operations, so the target is cast to EJBObject
         // instead of UserBusiness. Only id 10 reads an argument.
         EJBHome ejbHome = ((EJBObject)target).getEJBHome();
         this.associateResponseData(request, response);

         try {
            response.getMsgOutput().writeObject(ejbHome, classEjbHome == null?(classEjbHome = loadClass("javax.ejb.EJBHome")):classEjbHome);
            return response;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      case 5: {
         Handle handle = ((EJBObject)target).getHandle();
         this.associateResponseData(request, response);

         try {
            response.getMsgOutput().writeObject(handle, classHandle == null?(classHandle = loadClass("javax.ejb.Handle")):classHandle);
            return response;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      case 6: {
         Object primaryKey = ((EJBObject)target).getPrimaryKey();
         this.associateResponseData(request, response);

         try {
            // The primary key is written with java.lang.Object as its declared type, because
            // getPrimaryKey returns Object.
            response.getMsgOutput().writeObject(primaryKey, classObject == null?(classObject = loadClass("java.lang.Object")):classObject);
            return response;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      case 7: {
         UserSession session;
         LongKey key;
         try {
            MsgInput msgInput = request.getMsgInput();
            session = (UserSession)msgInput.readObject(classUserSession == null?(classUserSession = loadClass("com.galdarex.granite.platform.session.UserSession")):classUserSession);
            key = (LongKey)msgInput.readObject(classLongKey == null?(classLongKey = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")):classLongKey);
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }
         // Ids 2 and 7 read the same pair of arguments, session then LongKey, but they call
         // different bean methods.
         UserDTO user = ((UserBusiness)target).getUser(session, key);
         this.associateResponseData(request, response);

         try {
            response.getMsgOutput().writeObject(user, classUserDto == null?(classUserDto = loadClass("com.galdarex.granite.platform.dto.UserDTO")):classUserDto);
            return response;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      case 8: {
         UserSession session;
         UserDTO dto;
         try {
            MsgInput msgInput = request.getMsgInput();
            session = (UserSession)msgInput.readObject(classUserSession == null?(classUserSession = loadClass("com.galdarex.granite.platform.session.UserSession")):classUserSession);
            dto = (UserDTO)msgInput.readObject(classUserDto == null?(classUserDto = loadClass("com.galdarex.granite.platform.dto.UserDTO")):classUserDto);
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }
         UserDTO[] users = ((UserBusiness)target).getUsers(session, dto);
         this.associateResponseData(request, response);

         try {
            response.getMsgOutput().writeObject(users, arrayUserDtoClass == null?(arrayUserDtoClass = loadClass("[Lcom.galdarex.granite.platform.dto.UserDTO;")):arrayUserDtoClass);
            return response;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      case 9: {
         UserSession session;
         UserDTO dto;
         try {
            MsgInput msgInput = request.getMsgInput();
            session = (UserSession)msgInput.readObject(classUserSession == null?(classUserSession = loadClass("com.galdarex.granite.platform.session.UserSession")):classUserSession);
            dto = (UserDTO)msgInput.readObject(classUserDto == null?(classUserDto = loadClass("com.galdarex.granite.platform.dto.UserDTO")):classUserDto);
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }
         // The LongKey returned by insertUser is written back using the same cached LongKey class
         // that ids 2 and 7 use for reading.
         LongKey key = ((UserBusiness)target).insertUser(session, dto);
         this.associateResponseData(request, response);

         try {
            response.getMsgOutput().writeObject(key, classLongKey == null?(classLongKey = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")):classLongKey);
            return response;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      case 10: {
         EJBObject other;
         try {
            MsgInput msgInput = request.getMsgInput();
            other = (EJBObject)msgInput.readObject(classEjbObject == null?(classEjbObject = loadClass("javax.ejb.EJBObject")):classEjbObject);
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }
         boolean identical = ((EJBObject)target).isIdentical(other);
         this.associateResponseData(request, response);

         try {
            // The boolean result is written as a primitive through DataOutput rather than with
            // writeObject, so no Class lookup is needed. The cast requires the message output to
            // implement DataOutput.
            DataOutput output = (DataOutput)response.getMsgOutput();
            output.writeBoolean(identical);
            return response;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      // remove takes no arguments and returns nothing, so this case has no try block at all.
      case 11:
         ((EJBObject)target).remove();
         this.associateResponseData(request, response);
         return response;
      case 12: {
         UserSession session;
         UserDTO dto;
         try {
            MsgInput msgInput = request.getMsgInput();
            session = (UserSession)msgInput.readObject(classUserSession == null?(classUserSession = loadClass("com.galdarex.granite.platform.session.UserSession")):classUserSession);
            dto = (UserDTO)msgInput.readObject(classUserDto == null?(classUserDto = loadClass("com.galdarex.granite.platform.dto.UserDTO")):classUserDto);
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }
         ((UserBusiness)target).updateUser(session, dto);
         this.associateResponseData(request, response);
         return response;
      }
      default:
         // For example, id 13 produces the message "Method identifier [13] out of range". This is
         // thrown as an UnmarshalException rather than an IllegalArgumentException.
         throw new UnmarshalException(new StringBuffer("Method identifier [").append(methodId).append("] out of range").toString());
      }
   }

   /**
    * Casts each element of args by position and uses the same numbering as the other invoke. An
    * element of the wrong type throws ClassCastException, and too few elements throw
    * ArrayIndexOutOfBoundsException. Void operations return null.
    */
   public Object invoke(int methodId, Object[] args, Object target) throws Exception {
      switch(methodId) {
      case 0:
         ((UserBusiness)target).changePassword((UserSession)args[0], (Long)args[1], (String)args[2], (String)args[3]);
         return null;
      case 1:
         ((UserBusiness)target).changePassword((UserSession)args[0], (String)args[1]);
         return null;
      case 2:
         ((UserBusiness)target).deleteUser((UserSession)args[0], (LongKey)args[1]);
         return null;
      case 3:
         UserDTO[] allUsers = ((UserBusiness)target).getAllUsers((UserSession)args[0]);
         return allUsers;
      case 4:
         EJBHome ejbHome = ((EJBObject)target).getEJBHome();
         return ejbHome;
      case 5:
         Handle handle = ((EJBObject)target).getHandle();
         return handle;
      case 6:
         Object primaryKey = ((EJBObject)target).getPrimaryKey();
         return primaryKey;
      case 7:
         UserDTO user = ((UserBusiness)target).getUser((UserSession)args[0], (LongKey)args[1]);
         return user;
      case 8:
         UserDTO[] users = ((UserBusiness)target).getUsers((UserSession)args[0], (UserDTO)args[1]);
         return users;
      case 9:
         LongKey key = ((UserBusiness)target).insertUser((UserSession)args[0], (UserDTO)args[1]);
         return key;
      case 10:
         boolean identical = ((EJBObject)target).isIdentical((EJBObject)args[0]);
         // The primitive result is boxed so it can be returned as an Object. The Boolean
         // constructor creates a new instance on each call.
         return new Boolean(identical);
      case 11:
         ((EJBObject)target).remove();
         return null;
      case 12:
         ((UserBusiness)target).updateUser((UserSession)args[0], (UserDTO)args[1]);
         return null;
      default:
         throw new UnmarshalException(new StringBuffer("Method identifier [").append(methodId).append("] out of range").toString());
      }
   }
}
