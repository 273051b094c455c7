/*
 * Client-side RMI over IIOP proxy for the remote Configuration bean: each business or EJBObject
 * method turns its call into a CORBA request and its reply back into a Java result. Every method
 * follows the same path: open a request for a named operation, marshal the arguments as value
 * types, invoke, then unmarshal the reply. Failure replies are decoded by repository id into
 * declared exceptions or UnexpectedException, and ORB system exceptions are mapped to
 * RemoteException. The lazily filled static Class fields are shared by all methods and instances,
 * so each type is loaded at most once on the normal path.
 */
package com.galdarex.granite.platform.ejb;

import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Extends the javax.rmi.CORBA Stub base, which supplies _request, _invoke and _releaseReply, and
 * implements both remote interfaces so callers can use it wherever a Configuration or EJBObject is
 * expected.
 */
public final class _Configuration_Stub extends Stub implements
                javax.ejb.EJBObject,
                com.galdarex.granite.platform.ejb.Configuration {
    /**
     * Repository ids this proxy claims to support, the base EJBObject first and then
     * Configuration; the ORB compares these against the server's type when narrowing, so they must
     * match the remote interface names exactly.
     */
    private static String[] _type_ids = {
                "RMI:javax.ejb.EJBObject:0000000000000000",
                "RMI:com.galdarex.granite.platform.ejb.Configuration:0000000000000000"
            };

    // Lazily resolved classes used for value marshalling.
    private static Class classConfigurationDTO;
    /**
     * Array types are cached separately from their element type because Class.forName needs the
     * "[L...;" descriptor form to resolve an array class.
     */
    private static Class arrayConfigurationDTO;
    private static Class classPlatformException;
    private static Class classEJBHome;
    private static Class classRemoveException;
    private static Class classLongKey;
    private static Class classConfigurationDTOKey;
    private static Class classString;
    private static Class classUserSession;

    /**
     * Returns the shared static array itself, not a copy, so callers must not modify it.
     */
    public String[] _ids() { return _type_ids; }
    
  
  /**
   * Fetches one configuration entry by its generated key; the result is read back as a
   * ConfigurationDTO value.
   */
  public final com.galdarex.granite.platform.dto.ConfigurationDTO getProperty(com.galdarex.granite.platform.session.UserSession session, com.galdarex.granite.platform.dto.generated.ConfigurationDTOKey key) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
  {
    InputStream $in = null;
    try {
	try {
	    // The operation name carries the parameter types because getProperty is overloaded; the
	    // server tells the two overloads apart only by this mangled name, so it must stay in step
	    // with the server's naming. The true flag asks for a reply.
	    OutputStream $out = (OutputStream)_request("getProperty__com_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_dto_generated_ConfigurationDTOKey", true);
	    // Arguments are written as value types in declaration order; the server reads them in the
	    // same order, so reordering these writes breaks the call.
	    $out.write_value(session, (classUserSession == null ? (classUserSession = loadClass("com.galdarex.granite.platform.session.UserSession")) : classUserSession));
	    $out.write_value(key, (classConfigurationDTOKey == null ? (classConfigurationDTOKey = loadClass("com.galdarex.granite.platform.dto.generated.ConfigurationDTOKey")) : classConfigurationDTOKey));
	    // Sends the request and blocks for the reply; the returned stream is kept in $in so the
	    // finally block can release it.
	    $in = (InputStream)_invoke($out);
	    // The reply body is the return value, read as a value type of the cached ConfigurationDTO
	    // class and cast back.
	    com.galdarex.granite.platform.dto.ConfigurationDTO $result = (com.galdarex.granite.platform.dto.ConfigurationDTO)$in.read_value(classConfigurationDTO == null ? (classConfigurationDTO = loadClass("com.galdarex.granite.platform.dto.ConfigurationDTO")) : classConfigurationDTO);
	    return $result;
	} catch (ApplicationException $ex) {
	    // A user exception reply carries its own stream, positioned at the exception's repository
	    // id string.
	    $in = (InputStream)$ex.getInputStream();
	    String _id = $in.read_string();
	    // Only the PlatformException id is declared for this operation; its body is read as a
	    // value and rethrown as the checked exception.
	    if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
		throw (com.galdarex.granite.platform.exceptions.PlatformException)$in.read_value(classPlatformException == null ? (classPlatformException = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : classPlatformException);
	    } else {
		// Any other id cannot be mapped to a declared exception, so it surfaces as an
		// UnexpectedException whose message is the raw id.
		throw new UnexpectedException(_id);
	    }
	} catch (RemarshalException $rm) {
	    // RemarshalException means the ORB wants the request sent again, for example after being
	    // forwarded; the method retries by calling itself, so each further remarshal adds one
	    // stack frame.
	    return getProperty(session, key);
	} finally {
	    // Runs on every exit path, including exceptions thrown above; $in is still null when no
	    // reply stream was obtained.
	    _releaseReply($in);
	}
    } catch (SystemException ex) {
	// CORBA system exceptions such as communication or object-not-exist failures are converted
	// into RMI exceptions, so callers see RemoteException instead of ORB types.
	throw Util.mapSystemException(ex);
    }
  }
  
  // Resolves a class by name, reporting a missing class as NoClassDefFoundError.
  static Class loadClass(String paramString) {
    try {
      // ClassNotFoundException is checked, so it is rethrown as an unchecked NoClassDefFoundError;
      // that lets the lookups sit inside the ternary expressions at each call site.
      return Class.forName(paramString); } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    } 
  }


  /**
   * Looks up a single property value by name; both argument and result travel as boxed String
   * values.
   */
  public final java.lang.String getProperty(com.galdarex.granite.platform.session.UserSession session, java.lang.String name) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
  {
    InputStream $in = null;
    try {
	try {
	    // Java String parameters appear in the mangled name as CORBA_WStringValue, which
	    // distinguishes this overload from the key-based one.
	    OutputStream $out = (OutputStream)_request("getProperty__com_galdarex_granite_platform_session_UserSession__CORBA_WStringValue", true);
	    $out.write_value(session, (classUserSession == null ? (classUserSession = loadClass("com.galdarex.granite.platform.session.UserSession")) : classUserSession));
	    $out.write_value(name, (classString == null ? (classString = loadClass("java.lang.String")) : classString));
	    $in = (InputStream)_invoke($out);
	    java.lang.String $result = (java.lang.String)$in.read_value(classString == null ? (classString = loadClass("java.lang.String")) : classString);
	    return $result;
	} catch (ApplicationException $ex) {
	    $in = (InputStream)$ex.getInputStream();
	    String _id = $in.read_string();
	    if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
		throw (com.galdarex.granite.platform.exceptions.PlatformException)$in.read_value(classPlatformException == null ? (classPlatformException = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : classPlatformException);
	    } else {
		throw new UnexpectedException(_id);
	    }
	} catch (RemarshalException $rm) {
	    return getProperty(session, name);
	} finally {
	    _releaseReply($in);
	}
    } catch (SystemException ex) {
	throw Util.mapSystemException(ex);
    }
  }
  
  /**
   * Returns every ConfigurationDTO matching a name, unmarshalled as a whole array value.
   */
  public final com.galdarex.granite.platform.dto.ConfigurationDTO[] getProperties(com.galdarex.granite.platform.session.UserSession session, java.lang.String name) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
  {
    InputStream $in = null;
    try {
	try {
	    // Not overloaded, so the plain method name is the operation name.
	    OutputStream $out = (OutputStream)_request("getProperties", true);
	    $out.write_value(session, (classUserSession == null ? (classUserSession = loadClass("com.galdarex.granite.platform.session.UserSession")) : classUserSession));
	    $out.write_value(name, (classString == null ? (classString = loadClass("java.lang.String")) : classString));
	    $in = (InputStream)_invoke($out);
	    // The array is read in one read_value call using the cached array class.
	    com.galdarex.granite.platform.dto.ConfigurationDTO[] $result = (com.galdarex.granite.platform.dto.ConfigurationDTO[])$in.read_value(arrayConfigurationDTO == null ? (arrayConfigurationDTO = loadClass("[Lcom.galdarex.granite.platform.dto.ConfigurationDTO;")) : arrayConfigurationDTO);
	    return $result;
	} catch (ApplicationException $ex) {
	    $in = (InputStream)$ex.getInputStream();
	    String _id = $in.read_string();
	    if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
		throw (com.galdarex.granite.platform.exceptions.PlatformException)$in.read_value(classPlatformException == null ? (classPlatformException = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : classPlatformException);
	    } else {
		throw new UnexpectedException(_id);
	    }
	} catch (RemarshalException $rm) {
	    return getProperties(session, name);
	} finally {
	    _releaseReply($in);
	}
    } catch (SystemException ex) {
	throw Util.mapSystemException(ex);
    }
  }
  
  /**
   * Sends a new ConfigurationDTO to the server; nothing is returned, so only failures produce a
   * reply body that is read.
   */
  public final void addProperty(com.galdarex.granite.platform.session.UserSession session, com.galdarex.granite.platform.dto.ConfigurationDTO dto) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
  {
    InputStream $in = null;
    try {
	try {
	    OutputStream $out = (OutputStream)_request("addProperty", true);
	    $out.write_value(session, (classUserSession == null ? (classUserSession = loadClass("com.galdarex.granite.platform.session.UserSession")) : classUserSession));
	    $out.write_value(dto, (classConfigurationDTO == null ? (classConfigurationDTO = loadClass("com.galdarex.granite.platform.dto.ConfigurationDTO")) : classConfigurationDTO));
	    // The reply stream of a void call is ignored and $in stays null, so the finally block
	    // releases null unless an exception reply arrived.
	    _invoke($out);
	    return;
	} catch (ApplicationException $ex) {
	    $in = (InputStream)$ex.getInputStream();
	    String _id = $in.read_string();
	    if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
		throw (com.galdarex.granite.platform.exceptions.PlatformException)$in.read_value(classPlatformException == null ? (classPlatformException = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : classPlatformException);
	    } else {
		throw new UnexpectedException(_id);
	    }
	} catch (RemarshalException $rm) {
	    // After a successful retry, control leaves the catch and the method ends normally, because
	    // there is no return value to pass on.
	    addProperty(session, dto);
	} finally {
	    _releaseReply($in);
	}
    } catch (SystemException ex) {
	throw Util.mapSystemException(ex);
    }
  }
  
  /**
   * Removes a property by name using the same void request pattern as addProperty.
   */
  public final void deleteProperty(com.galdarex.granite.platform.session.UserSession session, java.lang.String name) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
  {
    InputStream $in = null;
    try {
	try {
	    OutputStream $out = (OutputStream)_request("deleteProperty", true);
	    $out.write_value(session, (classUserSession == null ? (classUserSession = loadClass("com.galdarex.granite.platform.session.UserSession")) : classUserSession));
	    $out.write_value(name, (classString == null ? (classString = loadClass("java.lang.String")) : classString));
	    _invoke($out);
	    return;
	} catch (ApplicationException $ex) {
	    $in = (InputStream)$ex.getInputStream();
	    String _id = $in.read_string();
	    if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
		throw (com.galdarex.granite.platform.exceptions.PlatformException)$in.read_value(classPlatformException == null ? (classPlatformException = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : classPlatformException);
	    } else {
		throw new UnexpectedException(_id);
	    }
	} catch (RemarshalException $rm) {
	    deleteProperty(session, name);
	} finally {
	    _releaseReply($in);
	}
    } catch (SystemException ex) {
	throw Util.mapSystemException(ex);
    }
  }
  
  /**
   * Sends a changed ConfigurationDTO; marshalling is identical to addProperty and only the
   * operation name differs.
   */
  public final void updateProperty(com.galdarex.granite.platform.session.UserSession session, com.galdarex.granite.platform.dto.ConfigurationDTO dto) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
  {
    InputStream $in = null;
    try {
	try {
	    OutputStream $out = (OutputStream)_request("updateProperty", true);
	    $out.write_value(session, (classUserSession == null ? (classUserSession = loadClass("com.galdarex.granite.platform.session.UserSession")) : classUserSession));
	    $out.write_value(dto, (classConfigurationDTO == null ? (classConfigurationDTO = loadClass("com.galdarex.granite.platform.dto.ConfigurationDTO")) : classConfigurationDTO));
	    _invoke($out);
	    return;
	} catch (ApplicationException $ex) {
	    $in = (InputStream)$ex.getInputStream();
	    String _id = $in.read_string();
	    if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
		throw (com.galdarex.granite.platform.exceptions.PlatformException)$in.read_value(classPlatformException == null ? (classPlatformException = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : classPlatformException);
	    } else {
		throw new UnexpectedException(_id);
	    }
	} catch (RemarshalException $rm) {
	    updateProperty(session, dto);
	} finally {
	    _releaseReply($in);
	}
    } catch (SystemException ex) {
	throw Util.mapSystemException(ex);
    }
  }
  
  /**
   * Batch form of updateProperty: the whole DTO array is sent as one value argument rather than
   * one request per element.
   */
  public final void updateProperties(com.galdarex.granite.platform.session.UserSession session, com.galdarex.granite.platform.dto.ConfigurationDTO[] dtos) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
  {
    InputStream $in = null;
    try {
	try {
	    OutputStream $out = (OutputStream)_request("updateProperties", true);
	    $out.write_value(session, (classUserSession == null ? (classUserSession = loadClass("com.galdarex.granite.platform.session.UserSession")) : classUserSession));
	    // Shares the array Class cache with getProperties and getPropertiesForApplication, so
	    // whichever runs first loads it.
	    $out.write_value(dtos, (arrayConfigurationDTO == null ? (arrayConfigurationDTO = loadClass("[Lcom.galdarex.granite.platform.dto.ConfigurationDTO;")) : arrayConfigurationDTO));
	    _invoke($out);
	    return;
	} catch (ApplicationException $ex) {
	    $in = (InputStream)$ex.getInputStream();
	    String _id = $in.read_string();
	    if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
		throw (com.galdarex.granite.platform.exceptions.PlatformException)$in.read_value(classPlatformException == null ? (classPlatformException = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : classPlatformException);
	    } else {
		throw new UnexpectedException(_id);
	    }
	} catch (RemarshalException $rm) {
	    updateProperties(session, dtos);
	} finally {
	    _releaseReply($in);
	}
    } catch (SystemException ex) {
	throw Util.mapSystemException(ex);
    }
  }
  
  /**
   * Takes only the session; the request carries no other argument and the reply carries no result.
   */
  public final void firePropertiesChanged(com.galdarex.granite.platform.session.UserSession session) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
  {
    InputStream $in = null;
    try {
	try {
	    OutputStream $out = (OutputStream)_request("firePropertiesChanged", true);
	    $out.write_value(session, (classUserSession == null ? (classUserSession = loadClass("com.galdarex.granite.platform.session.UserSession")) : classUserSession));
	    _invoke($out);
	    return;
	} catch (ApplicationException $ex) {
	    $in = (InputStream)$ex.getInputStream();
	    String _id = $in.read_string();
	    if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
		throw (com.galdarex.granite.platform.exceptions.PlatformException)$in.read_value(classPlatformException == null ? (classPlatformException = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : classPlatformException);
	    } else {
		throw new UnexpectedException(_id);
	    }
	} catch (RemarshalException $rm) {
	    firePropertiesChanged(session);
	} finally {
	    _releaseReply($in);
	}
    } catch (SystemException ex) {
	throw Util.mapSystemException(ex);
    }
  }
  
  /**
   * Fetches configuration entries for an application identified by a LongKey; the reply is a
   * ConfigurationDTO array.
   */
  public final com.galdarex.granite.platform.dto.ConfigurationDTO[] getPropertiesForApplication(com.galdarex.granite.platform.session.UserSession session, com.galdarex.granite.platform.persistence.key.LongKey key) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
  {
    InputStream $in = null;
    try {
	try {
	    OutputStream $out = (OutputStream)_request("getPropertiesForApplication", true);
	    $out.write_value(session, (classUserSession == null ? (classUserSession = loadClass("com.galdarex.granite.platform.session.UserSession")) : classUserSession));
	    // The key is written as a LongKey value, loaded and cached by the same lazy pattern as the
	    // other argument types.
	    $out.write_value(key, (classLongKey == null ? (classLongKey = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : classLongKey));
	    $in = (InputStream)_invoke($out);
	    com.galdarex.granite.platform.dto.ConfigurationDTO[] $result = (com.galdarex.granite.platform.dto.ConfigurationDTO[])$in.read_value(arrayConfigurationDTO == null ? (arrayConfigurationDTO = loadClass("[Lcom.galdarex.granite.platform.dto.ConfigurationDTO;")) : arrayConfigurationDTO);
	    return $result;
	} catch (ApplicationException $ex) {
	    $in = (InputStream)$ex.getInputStream();
	    String _id = $in.read_string();
	    if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
		throw (com.galdarex.granite.platform.exceptions.PlatformException)$in.read_value(classPlatformException == null ? (classPlatformException = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : classPlatformException);
	    } else {
		throw new UnexpectedException(_id);
	    }
	} catch (RemarshalException $rm) {
	    return getPropertiesForApplication(session, key);
	} finally {
	    _releaseReply($in);
	}
    } catch (SystemException ex) {
	throw Util.mapSystemException(ex);
    }
  }
  
  /**
   * Asks the server to remove the bean; RemoveException replaces PlatformException as the one
   * declared application error.
   */
  public final void remove() throws java.rmi.RemoteException, javax.ejb.RemoveException
  {
    InputStream $in = null;
    try {
	try {
	    // Uses the base portable stream type because only _invoke follows and no value type is
	    // written.
	    org.omg.CORBA.portable.OutputStream $out = _request("remove", true);
	    _invoke($out);
	} catch (ApplicationException $ex) {
	    $in = (InputStream)$ex.getInputStream();
	    String _id = $in.read_string();
	    // Matches the RemoveException repository id; anything else becomes UnexpectedException, as
	    // in the business methods.
	    if (_id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
		throw (javax.ejb.RemoveException)$in.read_value(classRemoveException == null ? (classRemoveException = loadClass("javax.ejb.RemoveException")) : classRemoveException);
	    } else {
		throw new UnexpectedException(_id);
	    }
	} catch (RemarshalException $rm) {
	    // The retry falls through to the end like the other void methods; the remarshalled call
	    // throws on failure rather than returning a status.
	    remove();
	} finally {
	    _releaseReply($in);
	}
    } catch (SystemException ex) {
	throw Util.mapSystemException(ex);
    }
  }
  
  
  /**
   * Reads the EJBHome attribute; the operation name follows the IDL attribute getter form rather
   * than the Java method name.
   */
  public final javax.ejb.EJBHome getEJBHome() throws java.rmi.RemoteException
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
	try {
	    // This operation declares no application exception, so the catch below always converts a
	    // user exception reply into UnexpectedException.
	    org.omg.CORBA.portable.OutputStream $out = _request("_get_EJBHome", true);
	    $in = _invoke($out);
	    // The home comes back as an object reference, not a value, so it is read with read_Object
	    // and narrowed to EJBHome; a plain cast could fail because the reference may be a generic
	    // stub.
	    javax.ejb.EJBHome $result = (javax.ejb.EJBHome)PortableRemoteObject.narrow((( org.omg.CORBA_2_3.portable.InputStream) $in).read_Object(), (classEJBHome == null ? (classEJBHome = loadClass("javax.ejb.EJBHome")) : classEJBHome));
	    return $result;
	} catch (ApplicationException $ex) {
	    $in = $ex.getInputStream();
	    String _id = $in.read_string();
	    throw new UnexpectedException(_id);
	} catch (RemarshalException $rm) {
	    return getEJBHome();
	} finally {
	    _releaseReply($in);
	}
    } catch (SystemException ex) {
	throw Util.mapSystemException(ex);
    }
  }
  
  /**
   * Reads the primaryKey attribute; its static type is only Object because the key's class is not
   * known here.
   */
  public final java.lang.Object getPrimaryKey() throws java.rmi.RemoteException
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
	try {
	    org.omg.CORBA.portable.OutputStream $out = _request("_get_primaryKey", true);
	    $in = _invoke($out);
	    // Util.readAny reads a self-describing CORBA any, which carries its own type information
	    // and so needs no Class argument.
	    java.lang.Object $result = (java.lang.Object)Util.readAny($in);
	    return $result;
	} catch (ApplicationException $ex) {
	    $in = $ex.getInputStream();
	    String _id = $in.read_string();
	    throw new UnexpectedException(_id);
	} catch (RemarshalException $rm) {
	    return getPrimaryKey();
	} finally {
	    _releaseReply($in);
	}
    } catch (SystemException ex) {
	throw Util.mapSystemException(ex);
    }
  }
  
  /**
   * Reads the handle attribute, which lets a client reconnect to this bean later.
   */
  public final javax.ejb.Handle getHandle() throws java.rmi.RemoteException
  {
    InputStream $in = null;
    try {
	try {
	    org.omg.CORBA.portable.OutputStream $out = _request("_get_handle", true);
	    $in = (InputStream)_invoke($out);
	    // Handle is read as an abstract interface because the server may send it either as a value
	    // or as an object reference.
	    javax.ejb.Handle $result = (javax.ejb.Handle)$in.read_abstract_interface();
	    return $result;
	} catch (ApplicationException $ex) {
	    $in = (InputStream)$ex.getInputStream();
	    String _id = $in.read_string();
	    throw new UnexpectedException(_id);
	} catch (RemarshalException $rm) {
	    return getHandle();
	} finally {
	    _releaseReply($in);
	}
    } catch (SystemException ex) {
	throw Util.mapSystemException(ex);
    }
  }
  
  /**
   * Asks the server whether the given EJBObject refers to the same bean; the comparison happens
   * remotely, not on this side.
   */
  public final boolean isIdentical(javax.ejb.EJBObject object) throws java.rmi.RemoteException
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
	try {
	    org.omg.CORBA.portable.OutputStream $out = _request("isIdentical", true);
	    // The argument is written as a remote object reference rather than a value, so the server
	    // can compare identities and not copies.
	    Util.writeRemoteObject($out, object);
	    $in = _invoke($out);
	    // The reply is a single CORBA boolean, read directly with no Class lookup.
	    boolean $result = $in.read_boolean();
	    return $result;
	} catch (ApplicationException $ex) {
	    $in = $ex.getInputStream();
	    String _id = $in.read_string();
	    throw new UnexpectedException(_id);
	} catch (RemarshalException $rm) {
	    return isIdentical(object);
	} finally {
	    _releaseReply($in);
	}
    } catch (SystemException ex) {
	throw Util.mapSystemException(ex);
    }
  }
  

}
