/*
 * Client-side CORBA stub for the localization home. Each remote method opens a request under an
 * operation name, writes any argument, invokes it and reads the reply into the Java return type.
 * Every method runs the same loop. A remarshal signal from the ORB sends the request again. An
 * application exception is turned back into the declared EJB exception by its repository id, and
 * any other id becomes UnexpectedException. CORBA system exceptions are mapped to RemoteException.
 * The class$ fields cache Class objects that class$ loads on first use, for narrowing and value
 * reads.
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

public final class _LocalizationEJB_56la7h_HomeImpl_Stub extends javax.rmi.CORBA.Stub implements javax.ejb.EJBHome, com.galdarex.granite.platform.ejb.LocalizationHome, weblogic.ejb20.interfaces.RemoteHome
{
    /**
     * Repository ids returned by _ids, naming the remote types this stub stands for; here there
     * are four, including the RemoteHome interface the class also implements.
     */
    private static String[] _type_ids = {
        "RMI:com.galdarex.granite.platform.ejb.LocalizationEJB_56la7h_HomeImpl:0000000000000000",
        "RMI:javax.ejb.EJBHome:0000000000000000",
        "RMI:com.galdarex.granite.platform.ejb.LocalizationHome:0000000000000000",
        "RMI:weblogic.ejb20.interfaces.RemoteHome:0000000000000000"
    };
    /**
     * Class cache, null until the first call that needs it loads the class through class$ and
     * stores it; later calls reuse the stored value.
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
     * Asks the remote home for a new Localization; the reply carries an object reference that
     * PortableRemoteObject.narrow converts to the Localization interface.
     */
    public final com.galdarex.granite.platform.ejb.Localization create() throws java.rmi.RemoteException 
    {
        try {
            org.omg.CORBA_2_3.portable.InputStream _in_stub = null;
            // The loop repeats only on RemarshalException, which means the ORB wants the same
            // request sent again; every other path returns or throws.
            while(true) {
              try {
                org.omg.CORBA.portable.OutputStream _out_stub = null;
                org.omg.CORBA.portable.InputStream _in_stubx = null;
                try {
                  // The true argument marks a response as expected, so _invoke waits for the reply
                  // or an exception.
                  _out_stub = (org.omg.CORBA_2_3.portable.OutputStream)this._request("create", true);
                  _in_stubx = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(_out_stub);
                  com.galdarex.granite.platform.ejb.Localization localization = (com.galdarex.granite.platform.ejb.Localization)javax.rmi.PortableRemoteObject.narrow(_in_stubx.read_Object(), class$com$galdarex$granite$platform$ejb$Localization == null ? (class$com$galdarex$granite$platform$ejb$Localization = class$("com.galdarex.granite.platform.ejb.Localization")) : class$com$galdarex$granite$platform$ejb$Localization);
                  return localization;
                } catch (org.omg.CORBA.portable.ApplicationException e) {
              // An ApplicationException carries a reply stream whose first field is the repository
              // id of the remote exception, and the exception body follows it.
              _in_stub = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
              String _id = _in_stub.read_string();
              if(_id.equals("IDL:javax/ejb/CreateEx:1.0")) {
                // rethrow$ always throws, so the outer throw is never reached; it lets the checked
                // CreateException escape a method that declares only RemoteException.
                throw rethrow$((javax.ejb.CreateException)_in_stub.read_value(class$javax$ejb$CreateException == null ? (class$javax$ejb$CreateException = class$("javax.ejb.CreateException")) : class$javax$ejb$CreateException));
              } else {
                throw new UnexpectedException(_id);
              }
                } catch (org.omg.CORBA.portable.RemarshalException e) {
              continue;
                } finally {
              // Releases the normal reply; it stays null if _invoke threw, and this finally also
              // runs on continue.
              this._releaseReply(_in_stubx);
                }
              } finally {
                // Releases the exception reply stream, which is still null unless an
                // ApplicationException was caught.
                this._releaseReply(_in_stub);
              }
            }
        } catch (SystemException e) {
            // ORB system failures such as a lost connection reach the caller as the
            // RemoteException that Util.mapSystemException builds.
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
     * Removes the bean named by an EJB handle; writeAbstractObject sends the handle as a remote
     * reference or as a serialized value, depending on its type.
     */
    public final void remove(Handle handle) throws RemoteException {
        try {
            InputStream _in_stub = null;
            while(true) {
              try {
                // The parameter type is appended to the operation name so the server can tell the
                // two remove overloads apart.
                OutputStream _out_stub = (OutputStream)this._request("remove__javax_ejb_Handle", true);
                Util.writeAbstractObject(_out_stub, handle);
                // The reply of a void call is not read; only an exception changes the outcome.
                this._invoke(_out_stub);
                return;
              } catch (ApplicationException e) {
                _in_stub = (InputStream)e.getInputStream();
                String _id = _in_stub.read_string();
                // RemoveException is the only application exception rebuilt, and any other id is
                // wrapped with the id as its message.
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
     * Removes a bean by primary key, which Util.writeAny sends as a CORBA any so that keys of
     * different Java types can be passed.
     */
    public final void remove(Object o) throws RemoteException {
        try {
            InputStream _in_stub = null;
            while(true) {
              try {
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
     * Fetches the home's EJBMetaData, which is read from the reply as a value type; the _get_
     * prefix is how a getter is named as an attribute read.
     */
    public final EJBMetaData getEJBMetaData() throws RemoteException {
        try {
            org.omg.CORBA_2_3.portable.InputStream _in_stub = null;
            while(true) {
                org.omg.CORBA.portable.OutputStream _out_stub = null;
                try {
                  _out_stub = (org.omg.CORBA.portable.OutputStream)this._request("_get_EJBMetaData", true);
                  _in_stub = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(_out_stub);
                  EJBMetaData data = (EJBMetaData)_in_stub.read_value(class$javax$ejb$EJBMetaData == null ? (class$javax$ejb$EJBMetaData = class$("javax.ejb.EJBMetaData")) : class$javax$ejb$EJBMetaData);
                  return data;
                } catch (org.omg.CORBA.portable.ApplicationException e) {
              // No application exception is declared for this call, so every id becomes
              // UnexpectedException.
              _in_stub = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
              String _id = _in_stub.read_string();
              throw new UnexpectedException(_id);
                } catch (org.omg.CORBA.portable.RemarshalException e) {
              continue;
                } finally {
              // Here _in_stub holds the normal reply as well, so it is released on success and on
              // failure.
              this._releaseReply(_in_stub);
                }
            }
        } catch (SystemException e) {
            throw Util.mapSystemException(e);
        }
    }

    /**
     * The home handle comes back as an abstract interface and is then cast to HomeHandle, so a
     * reply of another type ends in ClassCastException.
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
        // The cast to T is unchecked and has no runtime check, so the original Throwable is thrown
        // unchanged.
        throw (T) thrown;
    }
}
