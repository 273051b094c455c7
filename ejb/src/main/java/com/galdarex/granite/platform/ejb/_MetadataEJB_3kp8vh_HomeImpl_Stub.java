/*
 * Client-side RMI-IIOP proxy for the Metadata home. Each method of the EJBHome and MetadataHome
 * contracts becomes a CORBA request whose operation name identifies the server method; the request
 * is sent through _invoke, and its reply or error is decoded back into Java values. Every method
 * runs the same loop: build the request, write any argument, invoke, read the result, retry when
 * the ORB asks for a remarshal, and release the reply stream in finally. Declared errors arrive as
 * a repository id followed by a value and are rethrown as CreateException or RemoveException,
 * while CORBA system errors become RemoteException.
 */
package com.galdarex.granite.platform.ejb;

import javax.ejb.EJBHome;
import javax.rmi.CORBA.Stub;

import weblogic.ejb20.interfaces.RemoteHome;

public final class
_MetadataEJB_3kp8vh_HomeImpl_Stub
  extends Stub
  implements EJBHome, MetadataHome, RemoteHome
{
  /**
   * Repository ids returned by _ids(); the ORB uses them when checking whether this reference
   * supports a given interface.
   */
  private static String[] _type_ids = {
    "RMI:com.galdarex.granite.platform.ejb.MetadataEJB_3kp8vh_HomeImpl:0000000000000000",
    "RMI:javax.ejb.EJBHome:0000000000000000",
    "RMI:com.galdarex.granite.platform.ejb.MetadataHome:0000000000000000",
    "RMI:weblogic.ejb20.interfaces.RemoteHome:0000000000000000" 
  };
  
  public String[] _ids() { return _type_ids; }
  
 /**
  * Class caches stay null until the first call that needs them; each use site fills its field
  * through class$ and reuses it afterwards.
  */
 static java.lang.Class  class$com$galdarex$granite$platform$ejb$Metadata = null;
   static java.lang.Class  class$javax$ejb$CreateException = null;
  
  
  public final com.galdarex.granite.platform.ejb.Metadata  create()
    throws java.rmi.RemoteException 
  {
    try {
    while(true) {
      org.omg.CORBA_2_3.portable.InputStream _in = null;
      try {
        // The true flag asks for a reply, and the operation name create must match the server's
        // dispatch name exactly.
        org.omg.CORBA.portable.OutputStream _out = _request( "create", true);
        _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
        // read_Object yields a generic CORBA reference, so narrow is needed to get a proxy
        // implementing Metadata; this happens before finally releases the reply.
        return (com.galdarex.granite.platform.ejb.Metadata)javax.rmi.PortableRemoteObject.narrow(
          ((org.omg.CORBA.portable.InputStream)_in).read_Object(), (class$com$galdarex$granite$platform$ejb$Metadata == null ? (class$com$galdarex$granite$platform$ejb$Metadata = _MetadataEJB_3kp8vh_HomeImpl_Stub.class$("com.galdarex.granite.platform.ejb.Metadata")) : class$com$galdarex$granite$platform$ejb$Metadata));
      } catch(org.omg.CORBA.portable.ApplicationException _ex) {
        // A declared error's reply body starts with its repository id string and then carries the
        // exception itself as a value.
        _in = (org.omg.CORBA_2_3.portable.InputStream)_ex.getInputStream();
        String _id = _in.read_string();
        // CreateException is the only declared error for create; any other id is reported as
        // UnexpectedException carrying that id.
        if (_id.equals("IDL:javax/ejb/CreateEx:1.0"))
          throw rethrow$((javax.ejb.CreateException)_in.read_value((class$javax$ejb$CreateException == null ? (class$javax$ejb$CreateException = _MetadataEJB_3kp8vh_HomeImpl_Stub.class$("javax.ejb.CreateException")) : class$javax$ejb$CreateException)));
        else 
          throw new java.rmi.UnexpectedException(_id);
      } catch(org.omg.CORBA.portable.RemarshalException _exRm) {
        // The ORB signals that the request must be sent again, so the loop builds a fresh request
        // instead of reusing _out.
        continue;
      }
      finally {
        // This runs on every exit, including return and continue, so each reply stream is handed
        // back; _in is still null when no reply was read.
        _releaseReply(_in);
      }
    }
    } catch(org.omg.CORBA.SystemException _sysEx) {
      // ORB-level failures such as communication errors are converted into the matching
      // RemoteException.
      throw javax.rmi.CORBA.Util.mapSystemException(_sysEx);
    }
    
  }
  
  
  public final void remove(javax.ejb.Handle handle)
    throws java.rmi.RemoteException 
  {
    try {
    while(true) {
      org.omg.CORBA_2_3.portable.InputStream _in = null;
      try {
        // The parameter type is encoded in the operation name so the server can tell this remove
        // overload from remove(Object).
        org.omg.CORBA.portable.OutputStream _out = _request( "remove__javax_ejb_Handle", true);
        // A Handle may be a remote reference or a serializable value, and writeAbstractObject
        // picks the encoding that fits the object.
        javax.rmi.CORBA.Util.writeAbstractObject(_out, handle);
        // A void call returns nothing, so the reply stream is not kept and _in stays null on
        // success.
        _invoke(_out);
        return;
      } catch(org.omg.CORBA.portable.ApplicationException _ex) {
        _in = (org.omg.CORBA_2_3.portable.InputStream)_ex.getInputStream();
        String _id = _in.read_string();
        if (_id.equals("IDL:javax/ejb/RemoveEx:1.0"))
          throw rethrow$((javax.ejb.RemoveException)_in.read_value((class$javax$ejb$RemoveException == null ? (class$javax$ejb$RemoveException = _MetadataEJB_3kp8vh_HomeImpl_Stub.class$("javax.ejb.RemoveException")) : class$javax$ejb$RemoveException)));
        else 
          throw new java.rmi.UnexpectedException(_id);
      } catch(org.omg.CORBA.portable.RemarshalException _exRm) {
        continue;
      }
      finally {
        _releaseReply(_in);
      }
    }
    } catch(org.omg.CORBA.SystemException _sysEx) {
      throw javax.rmi.CORBA.Util.mapSystemException(_sysEx);
    }
    
  }
  
   static java.lang.Class  class$javax$ejb$RemoveException = null;
  
  
  public final void remove(java.lang.Object obj)
    throws java.rmi.RemoteException 
  {
    try {
    while(true) {
      org.omg.CORBA_2_3.portable.InputStream _in = null;
      try {
        org.omg.CORBA.portable.OutputStream _out = _request( "remove__java_lang_Object", true);
        // writeAny tags the key with its type code, so the server can read a key of any type.
        javax.rmi.CORBA.Util.writeAny(_out, obj);
        _invoke(_out);
        return;
      } catch(org.omg.CORBA.portable.ApplicationException _ex) {
        _in = (org.omg.CORBA_2_3.portable.InputStream)_ex.getInputStream();
        String _id = _in.read_string();
        if (_id.equals("IDL:javax/ejb/RemoveEx:1.0"))
          throw rethrow$((javax.ejb.RemoveException)_in.read_value((class$javax$ejb$RemoveException == null ? (class$javax$ejb$RemoveException = _MetadataEJB_3kp8vh_HomeImpl_Stub.class$("javax.ejb.RemoveException")) : class$javax$ejb$RemoveException)));
        else 
          throw new java.rmi.UnexpectedException(_id);
      } catch(org.omg.CORBA.portable.RemarshalException _exRm) {
        continue;
      }
      finally {
        _releaseReply(_in);
      }
    }
    } catch(org.omg.CORBA.SystemException _sysEx) {
      throw javax.rmi.CORBA.Util.mapSystemException(_sysEx);
    }
    
  }
  
   static java.lang.Class  class$javax$ejb$EJBMetaData = null;
  
  
  public final javax.ejb.EJBMetaData  getEJBMetaData()
    throws java.rmi.RemoteException 
  {
    try {
    while(true) {
      org.omg.CORBA_2_3.portable.InputStream _in = null;
      try {
        // The attribute-style name is how RMI-IIOP maps the getEJBMetaData getter.
        org.omg.CORBA.portable.OutputStream _out = _request( "_get_EJBMetaData", true);
        _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
        return (javax.ejb.EJBMetaData)_in.read_value((class$javax$ejb$EJBMetaData == null ? (class$javax$ejb$EJBMetaData = _MetadataEJB_3kp8vh_HomeImpl_Stub.class$("javax.ejb.EJBMetaData")) : class$javax$ejb$EJBMetaData));
      } catch(org.omg.CORBA.portable.ApplicationException _ex) {
        _in = (org.omg.CORBA_2_3.portable.InputStream)_ex.getInputStream();
        String _id = _in.read_string();
        // This method declares no checked exception, so every application error becomes
        // UnexpectedException.
        throw new java.rmi.UnexpectedException(_id);
      } catch(org.omg.CORBA.portable.RemarshalException _exRm) {
        continue;
      }
      finally {
        _releaseReply(_in);
      }
    }
    } catch(org.omg.CORBA.SystemException _sysEx) {
      throw javax.rmi.CORBA.Util.mapSystemException(_sysEx);
    }
    
  }
  
  
  public final javax.ejb.HomeHandle  getHomeHandle()
    throws java.rmi.RemoteException 
  {
    try {
    while(true) {
      org.omg.CORBA_2_3.portable.InputStream _in = null;
      try {
        org.omg.CORBA.portable.OutputStream _out = _request( "_get_homeHandle", true);
        _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
        // This reads either a reference or a value, matching however the server wrote the handle.
        return (javax.ejb.HomeHandle)_in.read_abstract_interface();
      } catch(org.omg.CORBA.portable.ApplicationException _ex) {
        _in = (org.omg.CORBA_2_3.portable.InputStream)_ex.getInputStream();
        String _id = _in.read_string();
        throw new java.rmi.UnexpectedException(_id);
      } catch(org.omg.CORBA.portable.RemarshalException _exRm) {
        continue;
      }
      finally {
        _releaseReply(_in);
      }
    }
    } catch(org.omg.CORBA.SystemException _sysEx) {
      throw javax.rmi.CORBA.Util.mapSystemException(_sysEx);
    }
    
  }
  
       /**
        * Resolves a class by name for the caches above; a missing class becomes
        * NoClassDefFoundError, which call sites need not declare.
        */
       static java.lang.Class class$(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException ex) {
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
      }
    }

  // Throws a checked exception that the method signature does not declare.
  private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow$(java.lang.Throwable thrown) throws T {
    // With T inferred as an unchecked type at the call site, the erased cast does nothing and the
    // original exception object is thrown. No value is ever returned; the return type exists so
    // callers can write throw rethrow$(...).
    throw (T) thrown;
  }
}
