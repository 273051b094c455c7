/*
 * Client proxy for MetadataHome over RMI-IIOP that advertises only the EJBHome and MetadataHome
 * repository ids, not RemoteHome. Each home method builds a CORBA request named after the server
 * operation, writes any argument, invokes it, and decodes the reply, retrying whenever the ORB
 * asks for the request to be remarshalled. Declared errors come back as a repository id plus a
 * value and are rethrown as CreateException or RemoveException; unknown ids become
 * UnexpectedException and CORBA system errors become RemoteException. Reply streams are released
 * in finally, and the Class objects used in decoding are cached in static fields after the first
 * lookup.
 */
package com.galdarex.granite.platform.ejb;

import javax.ejb.EJBHome;
import javax.rmi.CORBA.Stub;

public final class
_MetadataHome_Stub
  extends Stub
  implements EJBHome, MetadataHome
{
  /**
   * With two ids here, _ids() reports support for EJBHome and MetadataHome only.
   */
  private static String[] _type_ids = {
    "RMI:javax.ejb.EJBHome:0000000000000000",
    "RMI:com.galdarex.granite.platform.ejb.MetadataHome:0000000000000000" 
  };
  
  public String[] _ids() { return _type_ids; }
  
 /**
  * These start as null and are filled lazily by the ternaries below; concurrent first uses may
  * each repeat the lookup.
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
        org.omg.CORBA.portable.OutputStream _out = _request( "create", true);
        // _invoke returns the reply positioned at the result; a declared error is thrown as
        // ApplicationException instead.
        _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
        return (com.galdarex.granite.platform.ejb.Metadata)javax.rmi.PortableRemoteObject.narrow(
          ((org.omg.CORBA.portable.InputStream)_in).read_Object(), (class$com$galdarex$granite$platform$ejb$Metadata == null ? (class$com$galdarex$granite$platform$ejb$Metadata = _MetadataHome_Stub.class$("com.galdarex.granite.platform.ejb.Metadata")) : class$com$galdarex$granite$platform$ejb$Metadata));
      } catch(org.omg.CORBA.portable.ApplicationException _ex) {
        _in = (org.omg.CORBA_2_3.portable.InputStream)_ex.getInputStream();
        String _id = _in.read_string();
        if (_id.equals("IDL:javax/ejb/CreateEx:1.0"))
          throw rethrow$((javax.ejb.CreateException)_in.read_value((class$javax$ejb$CreateException == null ? (class$javax$ejb$CreateException = _MetadataHome_Stub.class$("javax.ejb.CreateException")) : class$javax$ejb$CreateException)));
        else 
          throw new java.rmi.UnexpectedException(_id);
      } catch(org.omg.CORBA.portable.RemarshalException _exRm) {
        // Retrying has no limit: the loop ends only by return or by an exception.
        continue;
      }
      finally {
        // On success this runs after the return value has been read from _in, so releasing the
        // stream cannot cut the read short.
        _releaseReply(_in);
      }
    }
    } catch(org.omg.CORBA.SystemException _sysEx) {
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
        org.omg.CORBA.portable.OutputStream _out = _request( "remove__javax_ejb_Handle", true);
        javax.rmi.CORBA.Util.writeAbstractObject(_out, handle);
        _invoke(_out);
        return;
      } catch(org.omg.CORBA.portable.ApplicationException _ex) {
        _in = (org.omg.CORBA_2_3.portable.InputStream)_ex.getInputStream();
        String _id = _in.read_string();
        // RemoveException is the only declared error for removal; any other id becomes
        // UnexpectedException.
        if (_id.equals("IDL:javax/ejb/RemoveEx:1.0"))
          throw rethrow$((javax.ejb.RemoveException)_in.read_value((class$javax$ejb$RemoveException == null ? (class$javax$ejb$RemoveException = _MetadataHome_Stub.class$("javax.ejb.RemoveException")) : class$javax$ejb$RemoveException)));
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
        // The key is written as an any together with its type code, so the server can decode it
        // without a fixed key type.
        javax.rmi.CORBA.Util.writeAny(_out, obj);
        _invoke(_out);
        return;
      } catch(org.omg.CORBA.portable.ApplicationException _ex) {
        _in = (org.omg.CORBA_2_3.portable.InputStream)_ex.getInputStream();
        String _id = _in.read_string();
        if (_id.equals("IDL:javax/ejb/RemoveEx:1.0"))
          throw rethrow$((javax.ejb.RemoveException)_in.read_value((class$javax$ejb$RemoveException == null ? (class$javax$ejb$RemoveException = _MetadataHome_Stub.class$("javax.ejb.RemoveException")) : class$javax$ejb$RemoveException)));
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
        // The property-style operation name is how RMI-IIOP names the getEJBMetaData getter.
        org.omg.CORBA.portable.OutputStream _out = _request( "_get_EJBMetaData", true);
        _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
        // EJBMetaData is read as a value type, so the client receives a local copy rather than a
        // remote reference.
        return (javax.ejb.EJBMetaData)_in.read_value((class$javax$ejb$EJBMetaData == null ? (class$javax$ejb$EJBMetaData = _MetadataHome_Stub.class$("javax.ejb.EJBMetaData")) : class$javax$ejb$EJBMetaData));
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
  
  
  public final javax.ejb.HomeHandle  getHomeHandle()
    throws java.rmi.RemoteException 
  {
    try {
    while(true) {
      org.omg.CORBA_2_3.portable.InputStream _in = null;
      try {
        org.omg.CORBA.portable.OutputStream _out = _request( "_get_homeHandle", true);
        _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
        // In an abstract-interface read, the handle arrives as either a reference or a value.
        return (javax.ejb.HomeHandle)_in.read_abstract_interface();
      } catch(org.omg.CORBA.portable.ApplicationException _ex) {
        _in = (org.omg.CORBA_2_3.portable.InputStream)_ex.getInputStream();
        String _id = _in.read_string();
        // This method has no declared errors, so any application error id surfaces as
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
      /**
       * Loads a class for the caches; turning ClassNotFoundException into an Error keeps the call
       * sites free of checked-exception handling.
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
    // The unchecked cast is erased, so the argument is thrown as is; the RuntimeException return
    // type only lets callers put throw before the call.
    throw (T) thrown;
  }
}
