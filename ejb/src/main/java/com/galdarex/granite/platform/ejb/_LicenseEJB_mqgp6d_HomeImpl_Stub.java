/*
 * Client-side RMI-IIOP proxy for the License home. Each home method opens a CORBA request named
 * after its operation, writes any arguments to it, sends it through the inherited delegate and
 * reads either a result or a declared exception back from the reply stream. The reply stream is
 * kept in a local so that the finally block can hand it to _releaseReply after the result or
 * exception has been read. Class objects needed for unmarshalling are resolved through class$ and
 * cached in static fields shared by every instance. A RemarshalException restarts the whole call,
 * and CORBA system exceptions leave the stub as RemoteException types.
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

import weblogic.ejb20.interfaces.RemoteHome;

public final class _LicenseEJB_mqgp6d_HomeImpl_Stub extends Stub implements javax.ejb.EJBHome, LicenseHome, RemoteHome {
    /**
     * Repository IDs returned by _ids for ORB type checks such as narrowing: the implementation
     * class first, then each remote interface this reference can act as, including the server-side
     * RemoteHome.
     */
    private static String[] _type_ids = {
        "RMI:com.galdarex.granite.platform.ejb.LicenseEJB_mqgp6d_HomeImpl:0000000000000000", 
        "RMI:javax.ejb.EJBHome:0000000000000000", 
        "RMI:com.galdarex.granite.platform.ejb.LicenseHome:0000000000000000", 
        "RMI:weblogic.ejb20.interfaces.RemoteHome:0000000000000000"
    };
    /**
     * Lazily filled Class caches; null only means the class has not been looked up yet.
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
                // No arguments are written; the boolean asks for a reply, whose body holds an
                // object reference that narrow converts into a License proxy.
                inputStream = (InputStream) _invoke(_request("create", true));
                return (License) PortableRemoteObject.narrow(
                        inputStream.read_Object(),
                        class$com$galdarex$granite$platform$ejb$License == null
                        ? (class$com$galdarex$granite$platform$ejb$License = class$(
                        "com.galdarex.granite.platform.ejb.License"))
                        : class$com$galdarex$granite$platform$ejb$License);
            } catch (ApplicationException applicationExc) {
                inputStream = (InputStream) applicationExc.getInputStream();

                // A user-exception reply begins with its repository ID. CreateException is the
                // only one declared, so its ID selects value unmarshalling, and any other ID
                // becomes an UnexpectedException carrying that ID.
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
                // The ORB asked for the request to be resent, so the call starts over with a fresh
                // request stream.
                return create();
            } finally {
                _releaseReply(inputStream);
            }
        } catch (SystemException systemExc) {
            throw Util.mapSystemException(systemExc);
        }
    }

    /**
     * Resolves a class for the caches and rethrows ClassNotFoundException as the unchecked
     * NoClassDefFoundError, so the remote methods need not declare it.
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
                // Overloaded remove methods get distinct operation names by appending their
                // parameter type; the handle is written as an abstract interface, which goes
                // either as a reference or as a value.
                OutputStream outputStream = (org.omg.CORBA_2_3.portable.OutputStream) _request("remove__javax_ejb_Handle", true);
                Util.writeAbstractObject(outputStream, handle);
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
                // Retry after a remarshal request; because the method returns nothing, control
                // then leaves through finally.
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
                OutputStream outputStream = (org.omg.CORBA_2_3.portable.OutputStream) _request("remove__java_lang_Object", true);
                // A java.lang.Object parameter is marshalled as a CORBA any, which carries its own
                // type code, so the key can be of any type.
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
                // The metadata is fetched with the _get_ operation prefix that the Java-to-IDL
                // mapping uses for property getters.
                inputStream = (InputStream) _invoke(_request("_get_EJBMetaData", true));
                return (EJBMetaData) inputStream.read_value(
                        class$javax$ejb$EJBMetaData == null
                        ? (class$javax$ejb$EJBMetaData = class$("javax.ejb.EJBMetaData"))
                        : class$javax$ejb$EJBMetaData);
            } catch (ApplicationException applicationExc) {
                inputStream = (InputStream) applicationExc.getInputStream();

                // No application exception is declared here, so any ID read becomes an
                // UnexpectedException.
                String _id = inputStream.read_string();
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
                // The home handle arrives as an abstract interface, holding either a reference or
                // a serialized value.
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
