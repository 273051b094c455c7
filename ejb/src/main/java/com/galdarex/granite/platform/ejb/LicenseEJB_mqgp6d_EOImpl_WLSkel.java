/*
 * Dispatches incoming remote calls on the license bean by a numeric method index. The
 * request-based invoke reads each argument from the request stream in a fixed order, calls the
 * matching LicenseBusiness or EJBObject method on the target, ties response data to the request,
 * and then writes any return value. The array-based invoke does the same dispatch from arguments
 * that are already decoded. Both use one index numbering, 0 to 16, and reject any other index with
 * an UnmarshalException. The static Class fields are filled lazily through loadClass and reused by
 * every later call.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.session.UserSession;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;
import java.util.List;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;

import weblogic.rmi.internal.Skeleton;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.MsgInput;
import weblogic.rmi.spi.OutboundResponse;

/**
 * The static Class fields below are shared by all instances and by both invoke methods.
 */
public final class LicenseEJB_mqgp6d_EOImpl_WLSkel extends Skeleton {
   /**
    * Each Class field starts null and is set the first time a case needs that type for readObject
    * or writeObject; after that it is reused.
    */
   private static Class objectClass;
   private static Class listClass;
   private static Class ejbHomeClass;
   private static Class handleClass;
   private static Class licenseClass;
   private static Class ejbObjectClass;
   private static Class stringClass;
   private static Class userSessionClass;

   /**
    * Returns the same response object it was given, after the chosen case has written its result
    * into it; void methods leave only what associateResponseData added. Exceptions thrown by the
    * bean method itself are not caught here and reach the caller unchanged.
    */
   public OutboundResponse invoke(int __methodIndex, InboundRequest request, OutboundResponse response, Object __beanTarget) throws Exception {
      // session and name are declared once for the whole switch because most cases read a
      // UserSession first, and several then read a String name.
      UserSession session;
      String name;
      // Indices follow the alphabetical order of the method names, with the two checkout overloads
      // at 3 and 4; for example, index 14 selects listLicenses and index 16 selects renewLicenses.
      switch(__methodIndex) {
      case 0:
         try {
            MsgInput input = request.getMsgInput();
            // The expected class is passed to readObject; the ternary loads and caches UserSession
            // only on its first use.
            session = (UserSession)input.readObject(userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
         } catch (IOException e) {
            // Failures of both the stream and class resolution while reading arguments reach the
            // caller as UnmarshalException, with the original exception kept as the cause.
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }

         // The target is cast to LicenseBusiness; a target of another type fails here with
         // ClassCastException before any response data is written.
         List allCheckedOut = ((LicenseBusiness)__beanTarget).allCheckedOut(session);
         // Runs after the business method returns and before the return value is written, so the
         // response data is in place ahead of the payload; a business exception skips it.
         this.associateResponseData(request, response);

         try {
            // The declared List type, not the runtime class of the result, is passed to
            // writeObject.
            response.getMsgOutput().writeObject(allCheckedOut, listClass == null ? (listClass = loadClass("java.util.List")) : listClass);
            // break sits inside try, so a failed write leaves only through the catch, which always
            // throws; no case falls through to the next.
            break;
         } catch (IOException e) {
            // Write failures become MarshalException, so a failed reply can be told apart from a
            // failed argument read.
            throw new MarshalException("error marshalling return", e);
         }
      case 1:
         com.galdarex.granite.platform.license.License checkinLicense;
         try {
            MsgInput input = request.getMsgInput();
            session = (UserSession)input.readObject(userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
            // Arguments must be read in the order they were sent, session first and then the
            // License; reading them in another order would misread the stream.
            checkinLicense = (com.galdarex.granite.platform.license.License)input.readObject(licenseClass == null ? (licenseClass = loadClass("com.galdarex.granite.platform.license.License")) : licenseClass);
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }

         ((LicenseBusiness)__beanTarget).checkin(session, checkinLicense);
         // checkin is void, so nothing is written after associateResponseData.
         this.associateResponseData(request, response);
         break;
      case 2:
         try {
            MsgInput input = request.getMsgInput();
            session = (UserSession)input.readObject(userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }

         ((LicenseBusiness)__beanTarget).checkinAllLicenses(session);
         this.associateResponseData(request, response);
         break;
      case 3:
         try {
            MsgInput input = request.getMsgInput();
            session = (UserSession)input.readObject(userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
            name = (String)input.readObject(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }

         // The single-argument checkout overload; case 4 reads an extra int and calls the
         // three-argument form.
         com.galdarex.granite.platform.license.License license = ((LicenseBusiness)__beanTarget).checkout(session, name);
         this.associateResponseData(request, response);

         try {
            // The License cache field is shared with the argument read in case 1, so whichever of
            // the two runs first loads the class.
            response.getMsgOutput().writeObject(license, licenseClass == null ? (licenseClass = loadClass("com.galdarex.granite.platform.license.License")) : licenseClass);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 4:
         int count;
         try {
            MsgInput input = request.getMsgInput();
            session = (UserSession)input.readObject(userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
            name = (String)input.readObject(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
            // The count is a primitive int read straight from the stream by casting MsgInput to
            // DataInput, with no class lookup.
            count = ((DataInput)input).readInt();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }

         com.galdarex.granite.platform.license.License countedLicense = ((LicenseBusiness)__beanTarget).checkout(session, name, count);
         this.associateResponseData(request, response);

         try {
            response.getMsgOutput().writeObject(countedLicense, licenseClass == null ? (licenseClass = loadClass("com.galdarex.granite.platform.license.License")) : licenseClass);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 5:
         // Cases 5, 6, 7 and 15 take no arguments, so the request stream is not read; they call
         // the target's EJBObject methods.
         EJBHome home = ((EJBObject)__beanTarget).getEJBHome();
         this.associateResponseData(request, response);

         try {
            response.getMsgOutput().writeObject(home, ejbHomeClass == null ? (ejbHomeClass = loadClass("javax.ejb.EJBHome")) : ejbHomeClass);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 6:
         Handle handle = ((EJBObject)__beanTarget).getHandle();
         this.associateResponseData(request, response);

         try {
            response.getMsgOutput().writeObject(handle, handleClass == null ? (handleClass = loadClass("javax.ejb.Handle")) : handleClass);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 7:
         Object primaryKey = ((EJBObject)__beanTarget).getPrimaryKey();
         this.associateResponseData(request, response);

         try {
            // The primary key goes out with the declared type Object.
            response.getMsgOutput().writeObject(primaryKey, objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 8:
         try {
            MsgInput input = request.getMsgInput();
            session = (UserSession)input.readObject(userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }

         // Same shape as case 0: one session argument in, and a List written back.
         List hasCheckedOut = ((LicenseBusiness)__beanTarget).hasCheckedOut(session);
         this.associateResponseData(request, response);

         try {
            response.getMsgOutput().writeObject(hasCheckedOut, listClass == null ? (listClass = loadClass("java.util.List")) : listClass);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 9:
         try {
            MsgInput input = request.getMsgInput();
            session = (UserSession)input.readObject(userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
            name = (String)input.readObject(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }

         ((LicenseBusiness)__beanTarget).importLicenses(session, name);
         this.associateResponseData(request, response);
         break;
      case 10:
         boolean checkedOut;
         try {
            MsgInput input = request.getMsgInput();
            session = (UserSession)input.readObject(userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
            name = (String)input.readObject(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }

         checkedOut = ((LicenseBusiness)__beanTarget).isCheckedOut(session, name);
         this.associateResponseData(request, response);

         // The result is a primitive boolean, so it is written with writeBoolean rather than
         // writeObject.
         try {
            ((DataOutput)response.getMsgOutput()).writeBoolean(checkedOut);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 11:
         boolean equivalent;
         String otherName;
         try {
            MsgInput input = request.getMsgInput();
            session = (UserSession)input.readObject(userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
            name = (String)input.readObject(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
            // Both names use the same cached String class; the second name is read after the
            // first, in the order they were sent.
            otherName = (String)input.readObject(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }

         equivalent = ((LicenseBusiness)__beanTarget).isEquivalent(session, name, otherName);
         this.associateResponseData(request, response);

         try {
            ((DataOutput)response.getMsgOutput()).writeBoolean(equivalent);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 12:
         boolean identical;
         EJBObject other;
         try {
            MsgInput input = request.getMsgInput();
            // The only case with arguments that reads no UserSession; its single argument is
            // another EJBObject that isIdentical compares with the target.
            other = (EJBObject)input.readObject(ejbObjectClass == null ? (ejbObjectClass = loadClass("javax.ejb.EJBObject")) : ejbObjectClass);
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }

         identical = ((EJBObject)__beanTarget).isIdentical(other);
         this.associateResponseData(request, response);

         try {
            ((DataOutput)response.getMsgOutput()).writeBoolean(identical);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 13:
         long period;
         try {
            MsgInput input = request.getMsgInput();
            session = (UserSession)input.readObject(userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
            // The period is a primitive long read directly after the session.
            period = ((DataInput)input).readLong();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }

         List expiring = ((LicenseBusiness)__beanTarget).listExpiringLicenses(session, period);
         this.associateResponseData(request, response);

         try {
            // As in cases 0 and 8, the result is written with the declared List type.
            response.getMsgOutput().writeObject(expiring, listClass == null ? (listClass = loadClass("java.util.List")) : listClass);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 14:
         try {
            MsgInput input = request.getMsgInput();
            session = (UserSession)input.readObject(userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }

         List licenses = ((LicenseBusiness)__beanTarget).listLicenses(session);
         this.associateResponseData(request, response);

         try {
            response.getMsgOutput().writeObject(licenses, listClass == null ? (listClass = loadClass("java.util.List")) : listClass);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 15:
         ((EJBObject)__beanTarget).remove();
         this.associateResponseData(request, response);
         // remove returns nothing, so only associateResponseData runs before the break.
         break;
      case 16:
         try {
            MsgInput input = request.getMsgInput();
            session = (UserSession)input.readObject(userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }

         ((LicenseBusiness)__beanTarget).renewLicenses(session);
         this.associateResponseData(request, response);
         break;
      default:
         // Any index outside 0 to 16, such as 17 or -1, is rejected with the index in the message
         // before anything is read from the request.
         throw new UnmarshalException("Method identifier [" + __methodIndex + "] out of range");
      }

      return response;
   }

   /**
    * Turns the checked ClassNotFoundException from Class.forName into a NoClassDefFoundError that
    * keeps only the message. Because that is an Error, the catch blocks in invoke do not turn it
    * into an UnmarshalException.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
    * In-process counterpart of the request-based invoke: the arguments arrive as objects in the
    * same order, and results are returned instead of written; void methods return null.
    */
   public Object invoke(int __methodIndex, Object[] args, Object __beanTarget) throws Exception {
      switch(__methodIndex) {
      case 0:
         return ((LicenseBusiness)__beanTarget).allCheckedOut((UserSession)args[0]);
      case 1:
         ((LicenseBusiness)__beanTarget).checkin((UserSession)args[0], (com.galdarex.granite.platform.license.License)args[1]);
         return null;
      case 2:
         ((LicenseBusiness)__beanTarget).checkinAllLicenses((UserSession)args[0]);
         return null;
      case 3:
         return ((LicenseBusiness)__beanTarget).checkout((UserSession)args[0], (String)args[1]);
      case 4:
         // args[2] must be an Integer, and it is unboxed with intValue, so a null there throws
         // NullPointerException.
         return ((LicenseBusiness)__beanTarget).checkout((UserSession)args[0], (String)args[1], ((Integer)args[2]).intValue());
      case 5:
         return ((EJBObject)__beanTarget).getEJBHome();
      case 6:
         return ((EJBObject)__beanTarget).getHandle();
      case 7:
         return ((EJBObject)__beanTarget).getPrimaryKey();
      case 8:
         return ((LicenseBusiness)__beanTarget).hasCheckedOut((UserSession)args[0]);
      case 9:
         ((LicenseBusiness)__beanTarget).importLicenses((UserSession)args[0], (String)args[1]);
         return null;
      case 10:
         // Boolean results are wrapped in a new Boolean because this method returns Object; the
         // same applies to cases 11 and 12.
         return new Boolean(((LicenseBusiness)__beanTarget).isCheckedOut((UserSession)args[0], (String)args[1]));
      case 11:
         return new Boolean(((LicenseBusiness)__beanTarget).isEquivalent((UserSession)args[0], (String)args[1], (String)args[2]));
      case 12:
         return new Boolean(((EJBObject)__beanTarget).isIdentical((EJBObject)args[0]));
      case 13:
         // Unlike case 4, args[1] is cast to Long and passed without an explicit unboxing call.
         return ((LicenseBusiness)__beanTarget).listExpiringLicenses((UserSession)args[0], (Long)args[1]);
      case 14:
         return ((LicenseBusiness)__beanTarget).listLicenses((UserSession)args[0]);
      case 15:
         ((EJBObject)__beanTarget).remove();
         return null;
      case 16:
         ((LicenseBusiness)__beanTarget).renewLicenses((UserSession)args[0]);
         return null;
      default:
         // Uses the same index range and message as the request-based invoke.
         throw new UnmarshalException("Method identifier [" + __methodIndex + "] out of range");
      }
   }
}
