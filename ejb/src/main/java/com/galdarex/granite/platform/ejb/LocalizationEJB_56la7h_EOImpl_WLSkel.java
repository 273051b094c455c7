/*
 * Server-side dispatcher that receives a numbered remote call and runs it on the bean, covering
 * the four Localization business methods and five EJBObject methods. The streaming invoke reads
 * the arguments from the request's MsgInput in the order the client stub wrote them. It then calls
 * the bean, calls associateResponseData and writes any return value to the response's MsgOutput. A
 * second invoke does the same dispatch on an already-decoded argument array and returns the result
 * directly. Both use the same method numbers 0 to 8 as the stub's methods array.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.localization.LocalizedMessage;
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

public final class LocalizationEJB_56la7h_EOImpl_WLSkel
  extends Skeleton
{
  /**
   * Lazily resolved Class objects, each passed as the expected type to readObject or writeObject
   * for one parameter or return type.
   */
  private static Class class$java$lang$Object;
  private static Class class$javax$ejb$EJBObject;
  private static Class class$javax$ejb$EJBHome;
  private static Class class$javax$ejb$Handle;
  private static Class class$Lcom$galdarex$granite$platform$localization$LocalizedMessage$;
  private static Class class$Ljava$lang$Object$;
  private static Class class$java$lang$String;
  private static Class class$com$galdarex$granite$platform$session$UserSession;
  private static Class class$com$galdarex$granite$platform$localization$LocalizedMessage;
  
  /**
   * The bean argument is cast to LocalizationBusiness for business calls and to EJBObject for
   * lifecycle calls, so it must implement both types. Exceptions thrown by the bean itself
   * propagate unwrapped through the throws Exception clause.
   */
  public OutboundResponse invoke(int methodId, InboundRequest request, OutboundResponse response, Object bean)
    throws Exception
  {
    // Case numbers must match the stub's methods indices, because the id selects which reads, call
    // and write happen.
    switch (methodId)
    {
    case 0: 
    {
      UserSession session;
      try
      {
        MsgInput msgInput = request.getMsgInput();
        if (class$com$galdarex$granite$platform$session$UserSession == null) {
          class$com$galdarex$granite$platform$session$UserSession = class$("com.galdarex.granite.platform.session.UserSession");
        }
        // The type read here must match what the stub placed in args[0] for method 0.
        session = (UserSession)msgInput.readObject(class$com$galdarex$granite$platform$session$UserSession);
      }
      catch (IOException e)
      {
        // Any failure to read arguments becomes an UnmarshalException before the bean is touched,
        // so the bean never runs with partly decoded input.
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      ((LocalizationBusiness)bean).clearApplicationMessages(session);
      // Void method: associateResponseData still runs, but no return value is written.
      associateResponseData(request, response);
      break;
    }
    case 1: 
    {
      // Lifecycle methods take no arguments, so nothing is read from the request.
      EJBHome ejbHome = ((EJBObject)bean).getEJBHome();
      // Called after the bean returns and before the return value is written, the same order every
      // case follows.
      associateResponseData(request, response);
      try
      {
        if (class$javax$ejb$EJBHome == null) {
          class$javax$ejb$EJBHome = class$("javax.ejb.EJBHome");
        }
        response.getMsgOutput().writeObject(ejbHome, class$javax$ejb$EJBHome);
      }
      catch (IOException e)
      {
        // Failures while writing the result are reported as MarshalException, distinct from the
        // UnmarshalException used on the reading side.
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 2: 
    {
      Handle handle = ((EJBObject)bean).getHandle();
      associateResponseData(request, response);
      try
      {
        if (class$javax$ejb$Handle == null) {
          class$javax$ejb$Handle = class$("javax.ejb.Handle");
        }
        response.getMsgOutput().writeObject(handle, class$javax$ejb$Handle);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 3: 
    {
      // The four values are read in the stub's packing order: session, text1, text2, params.
      UserSession session;
      String text1;
      String text2;
      Object[] params;
      try
      {
        MsgInput msgInput = request.getMsgInput();
        if (class$com$galdarex$granite$platform$session$UserSession == null) {
          class$com$galdarex$granite$platform$session$UserSession = class$("com.galdarex.granite.platform.session.UserSession");
        }
        session = (UserSession)msgInput.readObject(class$com$galdarex$granite$platform$session$UserSession);
        if (class$java$lang$String == null) {
          class$java$lang$String = class$("java.lang.String");
        }
        text1 = (String)msgInput.readObject(class$java$lang$String);
        if (class$java$lang$String == null) {
          class$java$lang$String = class$("java.lang.String");
        }
        text2 = (String)msgInput.readObject(class$java$lang$String);
        if (class$Ljava$lang$Object$ == null) {
          // The array class is looked up by its binary name because the params argument is
          // declared as Object[].
          class$Ljava$lang$Object$ = class$("[Ljava.lang.Object;");
        }
        params = (Object[])msgInput.readObject(class$Ljava$lang$Object$);
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      // Runs only once all four arguments have been decoded; an exception here skips both
      // associateResponseData and the write.
      LocalizedMessage localizedMessage = ((LocalizationBusiness)bean).getLocalizedMessage(session, text1, text2, params);
      associateResponseData(request, response);
      try
      {
        if (class$com$galdarex$granite$platform$localization$LocalizedMessage == null) {
          class$com$galdarex$granite$platform$localization$LocalizedMessage = class$("com.galdarex.granite.platform.localization.LocalizedMessage");
        }
        response.getMsgOutput().writeObject(localizedMessage, class$com$galdarex$granite$platform$localization$LocalizedMessage);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 4: 
    {
      UserSession session;
      String text1;
      String text2;
      Object[] params;
      try
      {
        MsgInput msgInput = request.getMsgInput();
        if (class$com$galdarex$granite$platform$session$UserSession == null) {
          class$com$galdarex$granite$platform$session$UserSession = class$("com.galdarex.granite.platform.session.UserSession");
        }
        session = (UserSession)msgInput.readObject(class$com$galdarex$granite$platform$session$UserSession);
        if (class$java$lang$String == null) {
          class$java$lang$String = class$("java.lang.String");
        }
        text1 = (String)msgInput.readObject(class$java$lang$String);
        if (class$java$lang$String == null) {
          class$java$lang$String = class$("java.lang.String");
        }
        text2 = (String)msgInput.readObject(class$java$lang$String);
        if (class$Ljava$lang$Object$ == null) {
          class$Ljava$lang$Object$ = class$("[Ljava.lang.Object;");
        }
        params = (Object[])msgInput.readObject(class$Ljava$lang$Object$);
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      // Same argument decoding as case 3; only the bean method and the String return type differ.
      String localizedMessageString = ((LocalizationBusiness)bean).getLocalizedMessageString(session, text1, text2, params);
      associateResponseData(request, response);
      try
      {
        if (class$java$lang$String == null) {
          class$java$lang$String = class$("java.lang.String");
        }
        response.getMsgOutput().writeObject(localizedMessageString, class$java$lang$String);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 5: 
    {
      UserSession session;
      try
      {
        MsgInput msgInput = request.getMsgInput();
        if (class$com$galdarex$granite$platform$session$UserSession == null) {
          class$com$galdarex$granite$platform$session$UserSession = class$("com.galdarex.granite.platform.session.UserSession");
        }
        session = (UserSession)msgInput.readObject(class$com$galdarex$granite$platform$session$UserSession);
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      // Single session argument; the array result is written with the LocalizedMessage array class
      // as its declared type.
      LocalizedMessage[] localizedMessages = ((LocalizationBusiness)bean).getLocalizedMessages(session);
      associateResponseData(request, response);
      try
      {
        if (class$Lcom$galdarex$granite$platform$localization$LocalizedMessage$ == null) {
          class$Lcom$galdarex$granite$platform$localization$LocalizedMessage$ = class$("[Lcom.galdarex.granite.platform.localization.LocalizedMessage;");
        }
        response.getMsgOutput().writeObject(localizedMessages, class$Lcom$galdarex$granite$platform$localization$LocalizedMessage$);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 6: 
    {
      // The primary key is written with Object as its declared type.
      Object primaryKey = ((EJBObject)bean).getPrimaryKey();
      associateResponseData(request, response);
      try
      {
        if (class$java$lang$Object == null) {
          class$java$lang$Object = class$("java.lang.Object");
        }
        response.getMsgOutput().writeObject(primaryKey, class$java$lang$Object);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 7: 
    {
      EJBObject object;
      try
      {
        MsgInput msgInput = request.getMsgInput();
        if (class$javax$ejb$EJBObject == null) {
          class$javax$ejb$EJBObject = class$("javax.ejb.EJBObject");
        }
        // The argument is decoded as an EJBObject before being compared with the bean.
        object = (EJBObject)msgInput.readObject(class$javax$ejb$EJBObject);
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      boolean identical = ((EJBObject)bean).isIdentical(object);
      associateResponseData(request, response);
      try
      {
        ((DataOutput)response.getMsgOutput()).writeBoolean(identical);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 8: 
      ((EJBObject)bean).remove();
      associateResponseData(request, response);
      break;
    default: 
      // Ids outside 0 to 8 are rejected as an unmarshalling error, with the bad id in the message.
      throw new UnmarshalException("Method identifier [" + methodId + "] out of range");
    }
    return response;
  }
  
  /**
   * Same by-name class lookup as the stub's, used to fill the cached Class fields on first use.
   */
  static Class class$(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  /**
   * Dispatches the same ids on arguments that are already decoded, returning the result directly;
   * void methods return null.
   */
  public Object invoke(int methodId, Object[] args, Object bean)
    throws Exception
  {
    switch (methodId)
    {
    case 0: 
      ((LocalizationBusiness)bean).clearApplicationMessages((UserSession)args[0]);
      return null;
    case 1: 
      return ((EJBObject)bean).getEJBHome();
    case 2: 
      return ((EJBObject)bean).getHandle();
    case 3: 
      return ((LocalizationBusiness)bean).getLocalizedMessage((UserSession)args[0], (String)args[1], (String)args[2], (Object[])args[3]);
    case 4: 
      return ((LocalizationBusiness)bean).getLocalizedMessageString((UserSession)args[0], (String)args[1], (String)args[2], (Object[])args[3]);
    case 5: 
      return ((LocalizationBusiness)bean).getLocalizedMessages((UserSession)args[0]);
    case 6: 
      return ((EJBObject)bean).getPrimaryKey();
    case 7: 
      // The primitive result is boxed so it can be returned as Object.
      return new Boolean(((EJBObject)bean).isIdentical((EJBObject)args[0]));
    case 8: 
      ((EJBObject)bean).remove();
      return null;
    }
    // Reached for any id not matched above, since every matched case returns.
    throw new UnmarshalException("Method identifier [" + methodId + "] out of range");
  }
}
