/*
 * Client-side IIOP stub for UtilsHome. Each remote method writes a request named after its
 * operation, invokes it, and reads the reply, which holds either the result or an application
 * error identified by a repository ID. Declared EJB exceptions are rebuilt from the reply and
 * rethrown unchanged. Unknown IDs become UnexpectedException, and CORBA system exceptions are
 * mapped to RemoteException. Class objects for unmarshalling are loaded lazily through loadClass
 * into static caches.
 */
package com.galdarex.granite.platform.ejb;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

public final class _UtilsHome_Stub extends Stub implements UtilsHome, EJBHome {
    
    // IDL operations
    public String[] _ids() {
        // The ORB consults these IDs for type checks against this stub; the stored array itself is
        // returned, so changes to it persist.
        return _type_ids;
    }
    
    public final Utils create() throws java.rmi.RemoteException {
        try {
            InputStream in = null;
            try {
                // Passing true requests a reply; create has no parameters, so the request is
                // invoked right after it is created.
                org.omg.CORBA.portable.OutputStream out = this._request("create", true);
                in = (InputStream) this._invoke(out);
                // narrow converts the raw reference read from the reply into a Utils reference,
                // checking its type; utilsClass caches the class after the first load.
                Utils result = (Utils) javax.rmi.PortableRemoteObject.narrow(
                        in.read_Object(), _UtilsHome_Stub.utilsClass != null ? _UtilsHome_Stub.utilsClass
                        : (_UtilsHome_Stub.utilsClass = _UtilsHome_Stub.loadClass("com.galdarex.granite.platform.ejb.Utils")));
                return result;
            }
            catch (ApplicationException lEx) {
                in = (InputStream) lEx.getInputStream();
                // The repository ID comes first in an error reply; the exception value, if any, is
                // read next from the same stream.
                String _id = in.read_string();
                if (_id.equals("IDL:javax/ejb/CreateEx:1.0")) {
                    // On a CreateException ID the exception object is unmarshalled and thrown as
                    // is through sneakyThrow, bypassing this method's RemoteException-only throws
                    // clause.
                    throw sneakyThrow((javax.ejb.CreateException) in.read_value(_UtilsHome_Stub.createExceptionClass != null ? _UtilsHome_Stub.createExceptionClass : (_UtilsHome_Stub.createExceptionClass = loadClass("javax.ejb.CreateException"))));
                }
                // Unrecognised IDs are reported as UnexpectedException, with the ID as the
                // message.
                throw new java.rmi.UnexpectedException(_id);
            }
            catch (RemarshalException lEx) {
                // The ORB asked for the request to be remarshalled, so the whole call is repeated
                // recursively; repeated requests keep recursing with no bound.
                Utils result = create();
                return result;
            }
            finally {
                // Returns the reply stream to the ORB whether the call succeeded, failed or was
                // retried; in stays null if no reply stream was obtained.
                this._releaseReply(in);
            }
        }
        catch (org.omg.CORBA.SystemException ex) {
            // System exceptions from the ORB leave this method as RemoteException subtypes chosen
            // by Util.mapSystemException.
            throw Util.mapSystemException(ex);
        }
    }
    
    public final void remove(Handle handle)
    throws java.rmi.RemoteException {
        try {
            InputStream in = null;
            try {
                OutputStream out = (OutputStream) this._request(
                        "remove__javax_ejb_Handle", true);
                // writeAbstractObject sends the handle either as a reference or as a serialized
                // value, depending on what the object is at runtime.
                Util.writeAbstractObject(out, handle);
                this._invoke(out);
            }
            catch (ApplicationException lEx) {
                in = (InputStream) lEx.getInputStream();
                String _id = in.read_string();
                if (_id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
                    // A RemoveException ID means the server rejected the removal; that exception
                    // is unmarshalled and rethrown through sneakyThrow.
                    throw sneakyThrow((javax.ejb.RemoveException) in.read_value(_UtilsHome_Stub.removeExceptionClass != null ? _UtilsHome_Stub.removeExceptionClass : (_UtilsHome_Stub.removeExceptionClass	= loadClass("javax.ejb.RemoveException"))));
                }
                throw new java.rmi.UnexpectedException(_id);
            }
            catch (RemarshalException e) {
                // Resends the request after a remarshal signal; the method returns nothing, so the
                // retry's normal completion ends this call.
                remove(handle);
            }
            finally {
                this._releaseReply(in);
            }
        }
        catch (org.omg.CORBA.SystemException ex) {
            throw Util.mapSystemException(ex);
        }
    }
    
    public final void remove(java.lang.Object lKeyObj)
    throws java.rmi.RemoteException {
        try {
            InputStream in = null;
            try {
                OutputStream out = (OutputStream) this._request(
                        "remove__java_lang_Object", true);
                // An arbitrary key object is sent inside a CORBA Any so that its type travels with
                // it.
                Util.writeAny(out, lKeyObj);
                this._invoke(out);
            }
            catch (ApplicationException lEx) {
                in = (InputStream) lEx.getInputStream();
                String _id = in.read_string();
                if (_id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
                    throw sneakyThrow((javax.ejb.RemoveException) in.read_value(_UtilsHome_Stub.removeExceptionClass != null ? _UtilsHome_Stub.removeExceptionClass : (_UtilsHome_Stub.removeExceptionClass	= loadClass("javax.ejb.RemoveException"))));
                }
                throw new java.rmi.UnexpectedException(_id);
            }
            catch (RemarshalException e) {
                remove(lKeyObj);
            }
            finally {
                this._releaseReply(in);
            }
        }
        catch (org.omg.CORBA.SystemException ex) {
            throw Util.mapSystemException(ex);
        }
    }
    
    public final EJBMetaData getEJBMetaData()
    throws java.rmi.RemoteException {
        try {
            InputStream in = null;
            try {
                org.omg.CORBA.portable.OutputStream out = this._request(
                        "_get_EJBMetaData", true);
                in = (InputStream) this._invoke(out);
                // EJBMetaData is read as a value, so the caller receives a local object rather
                // than a remote reference.
                EJBMetaData result = (EJBMetaData) in.read_value(_UtilsHome_Stub.ejbMetaDataClass != null ? _UtilsHome_Stub.ejbMetaDataClass
                        : (_UtilsHome_Stub.ejbMetaDataClass = loadClass("javax.ejb.EJBMetaData")));
                return result;
            }
            catch (ApplicationException lEx) {
                in = (InputStream) lEx.getInputStream();
                String _id = in.read_string();
                // No application exception is declared for this operation, so any error ID becomes
                // UnexpectedException.
                throw new java.rmi.UnexpectedException(_id);
            }
            catch (RemarshalException e) {
                return getEJBMetaData();
            }
            finally {
                this._releaseReply(in);
            }
        }
        catch (org.omg.CORBA.SystemException ex) {
            throw Util.mapSystemException(ex);
        }
    }
    
    public final HomeHandle getHomeHandle()
    throws java.rmi.RemoteException {
        try {
            InputStream in = null;
            try {
                org.omg.CORBA.portable.OutputStream out = this._request(
                        "_get_homeHandle", true);
                in = (InputStream) this._invoke(out);
                // read_abstract_interface accepts either encoding of an abstract interface,
                // matching how Handle arguments are written.
                HomeHandle result = (HomeHandle) in.read_abstract_interface();
                return result;
            }
            catch (ApplicationException lEx) {
                in = (InputStream) lEx.getInputStream();
                String _id = in.read_string();
                throw new java.rmi.UnexpectedException(_id);
            }
            catch (RemarshalException e) {
                return getHomeHandle();
            }
            finally {
                this._releaseReply(in);
            }
        }
        catch (org.omg.CORBA.SystemException ex) {
            throw Util.mapSystemException(ex);
        }
    }
    
    
    // fields
    private static String[] _type_ids = {
        "RMI:com.galdarex.granite.platform.ejb.UtilsHome:0000000000000000",
        "RMI:javax.ejb.EJBHome:0000000000000000"
    };
    /**
     * Shared lazy caches of Class objects; each stays null until the first call that needs it
     * loads and stores the class.
     */
    private static Class utilsClass;
    private static Class removeExceptionClass;
    private static Class createExceptionClass;
    private static Class ejbMetaDataClass;
    
    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError so the inline lazy-load expressions
     * need no checked-exception handling.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
    // Throws a checked exception that the calling method does not declare.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure removes the cast to T, so the given checked exception is thrown as is; the
        // declared return value is never produced.
        throw (T) thrown;
    }
}
