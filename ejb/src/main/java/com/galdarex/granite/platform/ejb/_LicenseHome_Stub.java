/*
 * Remote proxy that a client uses to call the License home over IIOP. Each method marshals its
 * arguments into a request, sends it, and turns the reply into a return value, a declared EJB
 * exception or a RemoteException. The stream returned by _invoke is released in finally once its
 * contents have been read. Types needed while unmarshalling are resolved once by class$ and kept
 * in static fields, and its type IDs list only EJBHome and LicenseHome.
 */
package com.galdarex.granite.platform.ejb;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

public final class _LicenseHome_Stub extends Stub implements javax.ejb.EJBHome, LicenseHome {
    /**
     * Two IDs, so ORB type checks against this reference can match EJBHome or LicenseHome.
     */
    private static String[] _type_ids = {
        "RMI:javax.ejb.EJBHome:0000000000000000", 
        "RMI:com.galdarex.granite.platform.ejb.LicenseHome:0000000000000000"
    };
    /**
     * Cached Class objects, set on first use by the conditional expressions in the call methods.
     */
    private static Class create_class;
    private static Class class$com$galdarex$granite$platform$ejb$License;
    private static Class remove_class;
    private static Class class$javax$ejb$EJBMetaData;

    public String[] _ids() {
        return _type_ids;
    }

    public final License create()
            throws RemoteException, CreateException {
        try {
            InputStream inputStream = null;
            try {
                // The request is sent with no arguments, and the returned reference must be
                // narrowed because a plain CORBA object cannot simply be cast to License.
                inputStream = (InputStream) _invoke(_request("create", true));
                return (License) PortableRemoteObject.narrow(
                        inputStream.read_Object(),
                        class$com$galdarex$granite$platform$ejb$License == null
                        ? (class$com$galdarex$granite$platform$ejb$License = class$(
                        "com.galdarex.granite.platform.ejb.License"))
                        : class$com$galdarex$granite$platform$ejb$License);
            } catch (ApplicationException applicationExc) {
                inputStream = (InputStream) applicationExc.getInputStream();

                // The repository ID at the head of an exception reply decides the outcome:
                // CreateException is rebuilt as a value and rethrown, and every other ID surfaces
                // as an UnexpectedException.
                String _id = inputStream.read_string();
                if (_id.equals("IDL:javax/ejb/CreateEx:1.0")) {
                    throw (CreateException) (javax.ejb.CreateException) inputStream.read_value(
                            create_class == null
                            ? (create_class = class$("javax.ejb.CreateException"))
                            : create_class);
                } else {
                    throw new UnexpectedException(_id);
                }
            } catch (RemarshalException remarshalExc) {
                // The ORB wants the request retried, so create runs again and its result is
                // returned.
                return create();
            } finally {
                _releaseReply(inputStream);
            }
        } catch (SystemException systemExc) {
            // System exceptions are mapped through the standard RMI-IIOP rules into
            // RemoteException types.
            throw Util.mapSystemException(systemExc);
        }
    }

    /**
     * Used only inside the lazy-cache conditionals; a missing class turns into
     * NoClassDefFoundError instead of a checked exception.
     */
    static Class class$(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classNotFoundException) {
            throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
    }

    public final void remove(Handle handle)
            throws RemoteException, RemoveException {
        try {
            InputStream inputStream = null;
            try {
                // The operation name carries the parameter type to tell the overloads apart; the
                // handle is marshalled as an abstract object.
                OutputStream outputStream = (org.omg.CORBA_2_3.portable.OutputStream) _request("remove__javax_ejb_Handle", true);
                Util.writeAbstractObject(outputStream, handle);
                _invoke(outputStream);
            } catch (ApplicationException applicationExc) {
                inputStream = (InputStream) applicationExc.getInputStream();

                String _id = inputStream.read_string();
                // Only RemoveException is declared, so any other ID is reported as unexpected.
                if (_id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
                    throw (RemoveException) (javax.ejb.RemoveException) inputStream.read_value(
                            remove_class == null
                            ? (remove_class = class$("javax.ejb.RemoveException"))
                            : remove_class);
                } else {
                    throw new UnexpectedException(_id);
                }
            } catch (RemarshalException remarshalExc) {
                // The remarshal retry repeats the whole call, including writing the handle again.
                remove(handle);
            } finally {
                _releaseReply(inputStream);
            }
        } catch (SystemException systemExc) {
            throw Util.mapSystemException(systemExc);
        }
    }

    public final void remove(Object object)
            throws RemoteException, RemoveException {
        try {
            InputStream inputStream = null;
            try {
                // The primary key is written as a CORBA any, so its runtime type travels with it.
                OutputStream outputStream = (org.omg.CORBA_2_3.portable.OutputStream) _request("remove__java_lang_Object", true);
                Util.writeAny(outputStream, object);
                _invoke(outputStream);
            } catch (ApplicationException applicationExc) {
                inputStream = (InputStream) applicationExc.getInputStream();

                String _id = inputStream.read_string();
                if (_id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
                    throw (RemoveException) (javax.ejb.RemoveException) inputStream.read_value(
                            remove_class == null
                            ? (remove_class = class$("javax.ejb.RemoveException"))
                            : remove_class);
                } else {
                    throw new UnexpectedException(_id);
                }
            } catch (RemarshalException remarshalExc) {
                remove(object);
            } finally {
                _releaseReply(inputStream);
            }
        } catch (SystemException systemExc) {
            throw Util.mapSystemException(systemExc);
        }
    }

    public final EJBMetaData getEJBMetaData()
            throws RemoteException {
        try {
            InputStream inputStream = null;
            try {
                // The getter operation takes no arguments; the reply holds the metadata as a value
                // type.
                inputStream = (InputStream) _invoke(_request("_get_EJBMetaData", true));
                return (EJBMetaData) inputStream.read_value(
                        class$javax$ejb$EJBMetaData == null
                        ? (class$javax$ejb$EJBMetaData = class$("javax.ejb.EJBMetaData"))
                        : class$javax$ejb$EJBMetaData);
            } catch (ApplicationException applicationExc) {
                inputStream = (InputStream) applicationExc.getInputStream();

                String _id = inputStream.read_string();
                // Nothing is declared beyond RemoteException, so any application exception ID is
                // turned into an UnexpectedException.
                throw new UnexpectedException(_id);
            } catch (RemarshalException remarshalExc) {
                return getEJBMetaData();
            } finally {
                _releaseReply(inputStream);
            }
        } catch (SystemException systemExc) {
            throw Util.mapSystemException(systemExc);
        }
    }

    public final HomeHandle getHomeHandle() throws RemoteException {
        try {
            InputStream inputStream = null;
            try {
                inputStream = (InputStream) _invoke(_request("_get_homeHandle", true));
                // The handle may come back as a reference or as a value, so it is read as an
                // abstract interface.
                return (HomeHandle) inputStream.read_abstract_interface();
            } catch (ApplicationException applicationExc) {
                inputStream = (InputStream) applicationExc.getInputStream();

                String _id = inputStream.read_string();
                throw new UnexpectedException(_id);
            } catch (RemarshalException remarshalExc) {
                return getHomeHandle();
            } finally {
                _releaseReply(inputStream);
            }
        } catch (SystemException systemExc) {
            throw Util.mapSystemException(systemExc);
        }
    }

}
