/*
 * Serves incoming WebLogic RMI calls for a picklist-definition bean by mapping an integer method
 * index to one bean operation. Indexes 5, 6, 7, 9 and 10 go to the target's EJBObject methods, and
 * the rest go to PicklistDefinitionBusiness. The stream-based invoke reads each argument in
 * parameter order, calls the bean, calls associateResponseData, and only then writes any result.
 * The array-based invoke uses the same numbering but takes arguments that are already built. Both
 * paths share the static Class fields, which loadClass fills on first use.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.PicklistDefinitionDTO;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;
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

public final class PicklistDefinitionEJB_xfw5n1_EOImpl_WLSkel extends Skeleton {
   // Lazily loaded classes used to read arguments and write results.
   private static Class objectClass;
   private static Class ejbHomeClass;
   private static Class picklistDefinitionDTOClass;
   private static Class fetchSpecClass;
   private static Class handleClass;
   private static Class longKeyClass;
   private static Class picklistDefinitionDTOArrayClass;
   private static Class ejbObjectClass;
   private static Class userSessionClass;

   // Dispatches a remote call by method index: reads the arguments, calls the bean and writes the result.
   public OutboundResponse invoke(int methodIndex, InboundRequest request, OutboundResponse response, Object object) throws Exception {
      // These locals are declared once for every branch, and each case assigns only the ones its
      // call needs.
      EJBHome home;
      EJBObject target;
      EJBObject other;
      Handle handle;
      Object primaryKey;
      UserSession session;
      PicklistDefinitionDTO dto;
      PicklistDefinitionDTO[] definitions;
      LongKey key;
      MsgInput input;
      // The index must match the numbering the caller used for the same method, so renumbering a
      // case sends callers to a different bean operation.
      switch (methodIndex) {
         case 0:
            try {
               input = request.getMsgInput();
               // Two threads can both find the field null on first use, and each then stores the
               // class that Class.forName resolves, so the race only repeats the lookup.
               session = (UserSession)input.readObject(userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
               // Arguments are read in declared parameter order, session then key, because the
               // stream holds them in the order the caller wrote them.
               key = (LongKey)input.readObject(longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
            } catch (IOException e) {
               // Both read failures become UnmarshalException, so the caller sees an
               // argument-decoding error rather than the raw cause.
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            }

            ((PicklistDefinitionBusiness)object).deleteDefinition(session, key);
            // For a void operation, associateResponseData is still called but no result is
            // written, so the response carries no payload.
            this.associateResponseData(request, response);
            return response;
         case 1:
            try {
               input = request.getMsgInput();
               session = (UserSession)input.readObject(userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            }

            definitions = ((PicklistDefinitionBusiness)object).getAllDefinitions(session);
            this.associateResponseData(request, response);

            try {
               // Array types are loaded by their binary name in the "[L...;" form, which
               // Class.forName requires for arrays.
               response.getMsgOutput().writeObject(definitions, picklistDefinitionDTOArrayClass == null ? (picklistDefinitionDTOArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.PicklistDefinitionDTO;")) : picklistDefinitionDTOArrayClass);
               return response;
            } catch (IOException e) {
               // Only the write is guarded here; the bean call has already finished when a
               // MarshalException is raised.
               throw new MarshalException("error marshalling return", e);
            }
         case 2:
            try {
               input = request.getMsgInput();
               session = (UserSession)input.readObject(userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
               key = (LongKey)input.readObject(longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            }

            // Same two arguments as case 0, but this case returns a single definition and writes
            // it with the DTO class rather than the array class.
            PicklistDefinitionDTO definition = ((PicklistDefinitionBusiness)object).getDefinition(session, key);
            this.associateResponseData(request, response);

            try {
               response.getMsgOutput().writeObject(definition, picklistDefinitionDTOClass == null ? (picklistDefinitionDTOClass = loadClass("com.galdarex.granite.platform.dto.PicklistDefinitionDTO")) : picklistDefinitionDTOClass);
               return response;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         case 3:
            try {
               input = request.getMsgInput();
               session = (UserSession)input.readObject(userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
               dto = (PicklistDefinitionDTO)input.readObject(picklistDefinitionDTOClass == null ? (picklistDefinitionDTOClass = loadClass("com.galdarex.granite.platform.dto.PicklistDefinitionDTO")) : picklistDefinitionDTOClass);
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            }

            // Indexes 3 and 4 reach two overloads of getDefinitions, told apart by whether a
            // FetchSpec follows the DTO in the stream.
            definitions = ((PicklistDefinitionBusiness)object).getDefinitions(session, dto);
            this.associateResponseData(request, response);

            try {
               response.getMsgOutput().writeObject(definitions, picklistDefinitionDTOArrayClass == null ? (picklistDefinitionDTOArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.PicklistDefinitionDTO;")) : picklistDefinitionDTOArrayClass);
               return response;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         case 4:
            FetchSpec spec;
            try {
               input = request.getMsgInput();
               session = (UserSession)input.readObject(userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
               dto = (PicklistDefinitionDTO)input.readObject(picklistDefinitionDTOClass == null ? (picklistDefinitionDTOClass = loadClass("com.galdarex.granite.platform.dto.PicklistDefinitionDTO")) : picklistDefinitionDTOClass);
               // The third argument is read only in case 4, so a caller using index 3 must not
               // write a FetchSpec.
               spec = (FetchSpec)input.readObject(fetchSpecClass == null ? (fetchSpecClass = loadClass("com.galdarex.granite.platform.persistence.dto.FetchSpec")) : fetchSpecClass);
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            }

            definitions = ((PicklistDefinitionBusiness)object).getDefinitions(session, dto, spec);
            this.associateResponseData(request, response);

            try {
               response.getMsgOutput().writeObject(definitions, picklistDefinitionDTOArrayClass == null ? (picklistDefinitionDTOArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.PicklistDefinitionDTO;")) : picklistDefinitionDTOArrayClass);
               return response;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         case 5:
            // Cases 5 to 7 read no arguments; the target is used only through its EJBObject
            // interface.
            target = (EJBObject)object;
            home = ((EJBObject)target).getEJBHome();
            this.associateResponseData(request, response);

            try {
               response.getMsgOutput().writeObject(home, ejbHomeClass == null ? (ejbHomeClass = loadClass("javax.ejb.EJBHome")) : ejbHomeClass);
               return response;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         case 6:
            target = (EJBObject)object;
            handle = ((EJBObject)target).getHandle();
            this.associateResponseData(request, response);

            try {
               response.getMsgOutput().writeObject(handle, handleClass == null ? (handleClass = loadClass("javax.ejb.Handle")) : handleClass);
               return response;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         case 7:
            target = (EJBObject)object;
            primaryKey = ((EJBObject)target).getPrimaryKey();
            this.associateResponseData(request, response);

            try {
               // The primary key is written against java.lang.Object because its concrete type is
               // not fixed by the interface.
               response.getMsgOutput().writeObject(primaryKey, objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass);
               return response;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         case 8:
            try {
               input = request.getMsgInput();
               session = (UserSession)input.readObject(userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
               dto = (PicklistDefinitionDTO)input.readObject(picklistDefinitionDTOClass == null ? (picklistDefinitionDTOClass = loadClass("com.galdarex.granite.platform.dto.PicklistDefinitionDTO")) : picklistDefinitionDTOClass);
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            }

            key = ((PicklistDefinitionBusiness)object).insertDefinition(session, dto);
            this.associateResponseData(request, response);

            try {
               // The insert has already taken effect when this write runs, so a MarshalException
               // here reports failure for a definition that was stored.
               response.getMsgOutput().writeObject(key, longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
               return response;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         case 9:
            try {
               // Here the single argument is read straight from the message input without keeping
               // the input in a local.
               other = (EJBObject)request.getMsgInput().readObject(ejbObjectClass == null ? (ejbObjectClass = loadClass("javax.ejb.EJBObject")) : ejbObjectClass);
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            }

            target = (EJBObject)object;
            boolean identical = ((EJBObject)target).isIdentical(other);
            this.associateResponseData(request, response);

            try {
               ((DataOutput)response.getMsgOutput()).writeBoolean(identical);
               return response;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         case 10:
            target = (EJBObject)object;
            ((EJBObject)target).remove();
            this.associateResponseData(request, response);
            return response;
         case 11:
            try {
               input = request.getMsgInput();
               session = (UserSession)input.readObject(userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
               dto = (PicklistDefinitionDTO)input.readObject(picklistDefinitionDTOClass == null ? (picklistDefinitionDTOClass = loadClass("com.galdarex.granite.platform.dto.PicklistDefinitionDTO")) : picklistDefinitionDTOClass);
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            }

            ((PicklistDefinitionBusiness)object).updateDefinition(session, dto);
            this.associateResponseData(request, response);
            return response;
         default:
            // For example, methodIndex 12 produces the message "Method identifier [12] out of
            // range".
            throw new UnmarshalException(new StringBuffer().append("Method identifier [").append(methodIndex).append("] out of range").toString());
      }
   }

   /**
    * A class that cannot be found becomes NoClassDefFoundError, an Error, so it is not caught by
    * the ClassNotFoundException handlers in invoke.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
    * Each element of the argument array must match its parameter's type at that index, or the cast
    * throws ClassCastException.
    */
   public Object invoke(int methodIndex, Object[] arguments, Object impl) throws Exception {
      switch (methodIndex) {
         case 0:
            ((PicklistDefinitionBusiness)impl).deleteDefinition((UserSession)arguments[0], (LongKey)arguments[1]);
            // Void operations return null, so a null result cannot tell a void call apart from an
            // operation that returned null.
            return null;
         case 1:
            return ((PicklistDefinitionBusiness)impl).getAllDefinitions((UserSession)arguments[0]);
         case 2:
            return ((PicklistDefinitionBusiness)impl).getDefinition((UserSession)arguments[0], (LongKey)arguments[1]);
         case 3:
            return ((PicklistDefinitionBusiness)impl).getDefinitions((UserSession)arguments[0], (PicklistDefinitionDTO)arguments[1]);
         case 4:
            return ((PicklistDefinitionBusiness)impl).getDefinitions((UserSession)arguments[0], (PicklistDefinitionDTO)arguments[1], (FetchSpec)arguments[2]);
         case 5:
            return ((EJBObject)impl).getEJBHome();
         case 6:
            return ((EJBObject)impl).getHandle();
         case 7:
            return ((EJBObject)impl).getPrimaryKey();
         case 8:
            return ((PicklistDefinitionBusiness)impl).insertDefinition((UserSession)arguments[0], (PicklistDefinitionDTO)arguments[1]);
         case 9:
            // The primitive result of isIdentical is boxed, because this overload returns Object.
            return new Boolean(((EJBObject)impl).isIdentical((EJBObject)arguments[0]));
         case 10:
            ((EJBObject)impl).remove();
            return null;
         case 11:
            ((PicklistDefinitionBusiness)impl).updateDefinition((UserSession)arguments[0], (PicklistDefinitionDTO)arguments[1]);
            return null;
         default:
            // Unknown indexes fail the same way in both overloads.
            throw new UnmarshalException(new StringBuffer().append("Method identifier [").append(methodIndex).append("] out of range").toString());
      }
   }
}
