/*
 * Client-side IIOP proxy for the Utils home: each operation builds a request named after it, sends
 * it through the ORB machinery inherited from Stub, and unmarshals either the result or an error
 * reply. An error reply carries a repository ID string, which selects between rethrowing a
 * declared EJB exception and wrapping the ID in UnexpectedException. ORB system exceptions become
 * RemoteException through Util.mapSystemException. Class objects needed for unmarshalling are
 * loaded on demand by loadClass and cached in static fields shared by all instances.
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

import weblogic.ejb20.interfaces.RemoteHome;

public final class _UtilsEJB_89elw5_HomeImpl_Stub extends Stub implements UtilsHome, EJBHome, RemoteHome {
    
    // IDL operations
    public String[] _ids() {
        // The array is returned itself, not a copy, so writing into it would change the type IDs
        // every later call reports.
        return _type_ids;
    }
    
    public final Utils create() throws java.rmi.RemoteException {
        try {
            InputStream in = null;
            try {
                // The second argument true asks the ORB to wait for a reply; create sends no
                // arguments, so nothing is written after the operation name.
                org.omg.CORBA.portable.OutputStream out = this._request("create", true);
                in = (InputStream) this._invoke(out);
                // read_Object yields a generic CORBA reference, and narrow checks it against Utils
                // and returns a reference of that type; the Utils class is loaded on first use and
                // kept in utilsClass.
                Utils result = (Utils) javax.rmi.PortableRemoteObject.narrow(
                        in.read_Object(), _UtilsEJB_89elw5_HomeImpl_Stub.utilsClass != null ? _UtilsEJB_89elw5_HomeImpl_Stub.utilsClass
                        : (_UtilsEJB_89elw5_HomeImpl_Stub.utilsClass = _UtilsEJB_89elw5_HomeImpl_Stub.loadClass("com.galdarex.granite.platform.ejb.Utils")));
                return result;
            }
            catch (ApplicationException lEx) {
                in = (InputStream) lEx.getInputStream();
                // An application error reply begins with the exception's repository ID, and the
                // exception value follows in the same stream.
                String _id = in.read_string();
                if (_id.equals("IDL:javax/ejb/CreateEx:1.0")) {
                    // For the CreateException ID, the value is read as that type and rethrown
                    // unchanged through sneakyThrow, because this method's throws clause lists
                    // only RemoteException.
                    throw sneakyThrow((javax.ejb.CreateException) in.read_value(_UtilsEJB_89elw5_HomeImpl_Stub.createExceptionClass != null ? _UtilsEJB_89elw5_HomeImpl_Stub.createExceptionClass : (_UtilsEJB_89elw5_HomeImpl_Stub.createExceptionClass = loadClass("javax.ejb.CreateException"))));
                }
                // Any other ID reaches the caller as an UnexpectedException whose message is the
                // ID.
                throw new java.rmi.UnexpectedException(_id);
            }
            catch (RemarshalException lEx) {
                // A RemarshalException means the ORB wants the request sent again, as after a
                // location forward; the retry is a recursive call, with no limit on repeats.
                Utils result = create();
                return result;
            }
            finally {
                // Runs on every path, including after a retry, handing the reply stream back to
                // the ORB; in is still null if no reply stream was taken.
                this._releaseReply(in);
            }
        }
        catch (org.omg.CORBA.SystemException ex) {
            // Maps a CORBA system exception, such as a communication failure, to the matching
            // RemoteException subtype.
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
                // The handle is marshalled as an abstract interface, written as an object
                // reference or as a value depending on its runtime type.
                Util.writeAbstractObject(out, handle);
                this._invoke(out);
            }
            catch (ApplicationException lEx) {
                in = (InputStream) lEx.getInputStream();
                String _id = in.read_string();
                if (_id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
                    throw sneakyThrow((javax.ejb.RemoveException) in.read_value(_UtilsEJB_89elw5_HomeImpl_Stub.removeExceptionClass != null ? _UtilsEJB_89elw5_HomeImpl_Stub.removeExceptionClass : (_UtilsEJB_89elw5_HomeImpl_Stub.removeExceptionClass	= loadClass("javax.ejb.RemoveException"))));
                }
                throw new java.rmi.UnexpectedException(_id);
            }
            catch (RemarshalException e) {
                // The void retry needs no result, so once the recursive call completes, this call
                // ends normally.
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
                // The key's type is not fixed, so it is wrapped in a CORBA Any, which carries type
                // information along with the data.
                Util.writeAny(out, lKeyObj);
                this._invoke(out);
            }
            catch (ApplicationException lEx) {
                in = (InputStream) lEx.getInputStream();
                String _id = in.read_string();
                if (_id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
                    throw sneakyThrow((javax.ejb.RemoveException) in.read_value(_UtilsEJB_89elw5_HomeImpl_Stub.removeExceptionClass != null ? _UtilsEJB_89elw5_HomeImpl_Stub.removeExceptionClass : (_UtilsEJB_89elw5_HomeImpl_Stub.removeExceptionClass	= loadClass("javax.ejb.RemoveException"))));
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
                // The metadata arrives as a value type rather than a reference, so read_value
                // rebuilds it locally using the cached EJBMetaData class.
                EJBMetaData result = (EJBMetaData) in.read_value(_UtilsEJB_89elw5_HomeImpl_Stub.ejbMetaDataClass != null ? _UtilsEJB_89elw5_HomeImpl_Stub.ejbMetaDataClass
                        : (_UtilsEJB_89elw5_HomeImpl_Stub.ejbMetaDataClass = loadClass("javax.ejb.EJBMetaData")));
                return result;
            }
            catch (ApplicationException lEx) {
                in = (InputStream) lEx.getInputStream();
                String _id = in.read_string();
                // This operation declares no application exceptions, so every error ID is wrapped.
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
                // The home handle is read as an abstract interface, the same encoding remove uses
                // for a Handle argument.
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
    private static String[]  _type_ids = {
        "RMI:com.galdarex.granite.platform.ejb.UtilsEJB_89elw5_HomeImpl:0000000000000000",
        "RMI:com.galdarex.granite.platform.ejb.UtilsHome:0000000000000000",
        "RMI:javax.ejb.EJBHome:0000000000000000",
        "RMI:weblogic.ejb20.interfaces.RemoteHome:0000000000000000"
    };
    /**
     * These caches start null and are filled on first use; concurrent first calls may each run
     * loadClass, and each stores its own result.
     */
    private static Class utilsClass;
    private static Class removeExceptionClass;
    private static Class createExceptionClass;
    private static Class ejbMetaDataClass;
    
    /**
     * Converts a missing class into NoClassDefFoundError, an unchecked Error, so it can be called
     * inline within the lazy-cache expressions.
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
        // T is inferred as RuntimeException at each call site and the cast is erased, so the
        // checked exception propagates unchanged; the method never returns, and its
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
