/*
 * Client-side CORBA stub that carries calls on the LocalizationHome interface to a remote object.
 * Each method builds a request named after the remote operation, marshals any argument, invokes it
 * and unmarshals the result. The methods share one control path. RemarshalException restarts the
 * request. ApplicationException is decoded by its repository id into CreateException or
 * RemoveException, or into UnexpectedException for any other id. SystemException is mapped to
 * RemoteException. Lazily filled Class fields, set through class$, supply the types for narrowing
 * and value reads.
 */
package com.galdarex.granite.platform.ejb;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

public final class _LocalizationHome_Stub extends javax.rmi.CORBA.Stub implements javax.ejb.EJBHome, com.galdarex.granite.platform.ejb.LocalizationHome
{
    /**
     * Repository ids returned by _ids for the two remote interfaces this stub implements.
     */
    private static String[] _type_ids = {
        "RMI:javax.ejb.EJBHome:0000000000000000",
        "RMI:com.galdarex.granite.platform.ejb.LocalizationHome:0000000000000000"
    };
    /**
     * Cached Class, loaded through class$ the first time it is needed and reused after that.
     */
    private static Class class$javax$ejb$CreateException;
    private static Class class$com$galdarex$granite$platform$ejb$Localization;
    private static Class class$javax$ejb$RemoveException;
    private static Class class$javax$ejb$EJBMetaData;

    public String[] _ids()
    {
        return _type_ids;
    }

    /**
     * Creates a remote Localization; the returned reference is narrowed to the Localization
     * interface before it is handed to the caller.
     */
    public final com.galdarex.granite.platform.ejb.Localization create() throws java.rmi.RemoteException 
    {
        try {
            org.omg.CORBA_2_3.portable.InputStream _in_stub = null;
            // Each pass sends the request once, and only RemarshalException leads to another pass.
            while(true) {
              try {
                org.omg.CORBA.portable.OutputStream _out_stub = null;
                org.omg.CORBA.portable.InputStream _in_stubx = null;
                try {
                  // The operation name must match what the server dispatches on, and true requests
                  // a reply.
                  _out_stub = (org.omg.CORBA_2_3.portable.OutputStream)this._request("create", true);
                  _in_stubx = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(_out_stub);
                  com.galdarex.granite.platform.ejb.Localization localization = (com.galdarex.granite.platform.ejb.Localization)javax.rmi.PortableRemoteObject.narrow(_in_stubx.read_Object(), class$com$galdarex$granite$platform$ejb$Localization == null ? (class$com$galdarex$granite$platform$ejb$Localization = class$("com.galdarex.granite.platform.ejb.Localization")) : class$com$galdarex$granite$platform$ejb$Localization);
                  return localization;
                } catch (org.omg.CORBA.portable.ApplicationException e) {
              // The exception reply starts with a repository id string, which decides the
              // exception type to rebuild.
              _in_stub = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
              String _id = _in_stub.read_string();
              if(_id.equals("IDL:javax/ejb/CreateEx:1.0")) {
                // The CreateException is read as a value and thrown through rethrow$, bypassing
                // the RemoteException-only signature; the surrounding throw is only there for
                // control flow.
                throw rethrow$((javax.ejb.CreateException)_in_stub.read_value(class$javax$ejb$CreateException == null ? (class$javax$ejb$CreateException = class$("javax.ejb.CreateException")) : class$javax$ejb$CreateException));
              } else {
                throw new UnexpectedException(_id);
              }
                } catch (org.omg.CORBA.portable.RemarshalException e) {
              continue;
                } finally {
              // Runs on every exit, including continue, and frees the normal reply stream if one
              // was received.
              this._releaseReply(_in_stubx);
                }
              } finally {
                // Frees the exception reply stream, which is null unless an application exception
                // was caught.
                this._releaseReply(_in_stub);
              }
            }
        } catch (SystemException e) {
            // Maps CORBA system exceptions, such as communication failures, to RemoteException.
            throw Util.mapSystemException(e);
        }
    }

    // Loads a class by name, turning a missing class into an error.
    static Class class$(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Deletes the bean identified by an EJB handle, which is written as an abstract object, either
     * a reference or a value.
     */
    public final void remove(Handle handle) throws RemoteException {
        try {
            InputStream _in_stub = null;
            while(true) {
              try {
                // The overload's parameter type is part of the operation name, keeping this call
                // distinct from remove by key.
                OutputStream _out_stub = (OutputStream)this._request("remove__javax_ejb_Handle", true);
                Util.writeAbstractObject(_out_stub, handle);
                this._invoke(_out_stub);
                return;
              } catch (ApplicationException e) {
                _in_stub = (InputStream)e.getInputStream();
                String _id = _in_stub.read_string();
                // A RemoveException from the server is restored as that type; any other id is
                // wrapped in UnexpectedException.
                if(_id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
                  throw rethrow$((RemoveException)_in_stub.read_value(class$javax$ejb$RemoveException == null ? (class$javax$ejb$RemoveException = class$("javax.ejb.RemoveException")) : class$javax$ejb$RemoveException));
                } else {
                  throw new UnexpectedException(_id);
                }
              } catch (RemarshalException e) {
                continue;
              } finally {
                // _in_stub is set only in the catch above, so for a successful call there is
                // nothing to release here.
                this._releaseReply(_in_stub);
              }
            }
        } catch (SystemException e) {
            throw Util.mapSystemException(e);
        }
    }

    /**
     * Deletes a bean by its primary key, which is written as a CORBA any so the key's type travels
     * with it.
     */
    public final void remove(Object o) throws RemoteException {
        try {
            InputStream _in_stub = null;
            while(true) {
              try {
                // The name suffix marks the Object overload of remove.
                OutputStream _out_stub = (OutputStream)this._request("remove__java_lang_Object", true);
                Util.writeAny(_out_stub, o);
                this._invoke(_out_stub);
                return;
              } catch (ApplicationException e) {
                _in_stub = (InputStream)e.getInputStream();
                String _id = _in_stub.read_string();
                if(_id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
                  throw rethrow$((RemoveException)_in_stub.read_value(class$javax$ejb$RemoveException == null ? (class$javax$ejb$RemoveException = class$("javax.ejb.RemoveException")) : class$javax$ejb$RemoveException));
                } else {
                  throw new UnexpectedException(_id);
                }
              } catch (RemarshalException e) {
                continue;
              } finally {
                this._releaseReply(_in_stub);
              }
            }
        } catch (SystemException e) {
            throw Util.mapSystemException(e);
        }
    }

    /**
     * Returns the home's EJBMetaData, which arrives as a serialized value of that class.
     */
    public final EJBMetaData getEJBMetaData() throws RemoteException {
        try {
            org.omg.CORBA_2_3.portable.InputStream _in_stub = null;
            while(true) {
                org.omg.CORBA.portable.OutputStream _out_stub = null;
                try {
                  // The _get_ prefix sends this as an attribute read rather than a method call.
                  _out_stub = (org.omg.CORBA.portable.OutputStream)this._request("_get_EJBMetaData", true);
                  _in_stub = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(_out_stub);
                  EJBMetaData data = (EJBMetaData)_in_stub.read_value(class$javax$ejb$EJBMetaData == null ? (class$javax$ejb$EJBMetaData = class$("javax.ejb.EJBMetaData")) : class$javax$ejb$EJBMetaData);
                  return data;
                } catch (org.omg.CORBA.portable.ApplicationException e) {
              _in_stub = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
              String _id = _in_stub.read_string();
              throw new UnexpectedException(_id);
                } catch (org.omg.CORBA.portable.RemarshalException e) {
              continue;
                } finally {
              this._releaseReply(_in_stub);
                }
            }
        } catch (SystemException e) {
            throw Util.mapSystemException(e);
        }
    }

    /**
     * Returns a handle that can later rebuild a reference to this home; it arrives as an abstract
     * interface and is cast to HomeHandle.
     */
    public final HomeHandle getHomeHandle() throws RemoteException {
        try {
            org.omg.CORBA_2_3.portable.InputStream _in_stub = null;
            while(true) {
                org.omg.CORBA.portable.OutputStream _out_stub = null;
                try {
                  _out_stub = (org.omg.CORBA.portable.OutputStream)this._request("_get_homeHandle", true);
                  _in_stub = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(_out_stub);
                  HomeHandle handle = (HomeHandle)_in_stub.read_abstract_interface();
                  return handle;
                } catch (org.omg.CORBA.portable.ApplicationException e) {
              _in_stub = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
              String _id = _in_stub.read_string();
              throw new UnexpectedException(_id);
                } catch (org.omg.CORBA.portable.RemarshalException e) {
              continue;
                } finally {
              // Releases the reply stream whether the handle was read or an exception was decoded.
              this._releaseReply(_in_stub);
                }
            }
        } catch (SystemException e) {
            throw Util.mapSystemException(e);
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is erased, so this cast does nothing at runtime and the caught exception is thrown
        // unchanged; the RuntimeException return type only lets callers write throw in front.
        throw (T) thrown;
    }
}
