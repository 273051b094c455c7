/*
 * Acts as the client-side proxy for the remote license bean, turning each License business method
 * and each EJBObject method into an IIOP request through the CORBA stub machinery inherited from
 * javax.rmi.CORBA.Stub. Every method takes the same path: open a request by operation name,
 * marshal the arguments in declared order, invoke, then either unmarshal the reply or map the
 * failure. An application exception is recognised by the repository id read first from the reply
 * stream. A declared one is rebuilt as its Java exception and anything else is wrapped in
 * UnexpectedException, while CORBA system exceptions become RMI exceptions through
 * Util.mapSystemException. The static Class fields form a cache shared by all instances and filled
 * lazily through classForName on first use.
 */
package com.galdarex.granite.platform.ejb;

/**
 * Implements both License and EJBObject so that a narrowed reference can be used directly as the
 * remote interface; calls reach the server through the ORB delegate held by the inherited Stub.
 */
public final class _LicenseEJB_mqgp6d_EOImpl_Stub extends javax.rmi.CORBA.Stub
    implements License, javax.ejb.EJBObject
{
    /**
     * Lists the repository ids with the most derived type first, then License, then EJBObject; the
     * ORB's is_a checks and narrowing compare against these exact strings, which _ids returns.
     */
    private static java.lang.String[] _type_ids = {
        "RMI:com.galdarex.granite.platform.ejb.LicenseEJB_mqgp6d_EOImpl:0000000000000000"
        ,"RMI:com.galdarex.granite.platform.ejb.License:0000000000000000"
        ,"RMI:javax.ejb.EJBObject:0000000000000000"
    };

    /**
     * Returns the shared static array itself rather than a copy, so callers must not modify it.
     */
    public java.lang.String[] _ids ()
    {
        return _type_ids;
    }

    /**
     * Sends the UserSession and the License object as valuetypes and waits for an empty reply; a
     * PlatformException raised by the server arrives as an ApplicationException and is rethrown
     * with its original type.
     */
    public final void checkin(com.galdarex.granite.platform.session.UserSession t0, com.galdarex.granite.platform.license.License t1)  throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
    {
        try {
            // Stays null unless an ApplicationException supplies a stream, because a void
            // operation never keeps the reply from _invoke; the finally block then passes null to
            // _releaseReply.
            org.omg.CORBA_2_3.portable.InputStream _is = null;
            try {
                // The second argument, true, asks for a reply, so _invoke waits for the server's
                // answer; the returned stream takes the arguments in the exact order the server
                // reads them.
                org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream)_request( "checkin", true);
                // write_value needs the declared class to choose the valuetype encoding; the
                // ternary resolves UserSession once and stores it in the shared static field for
                // every later call.
                _os.write_value(t0, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                _os.write_value(t1, licenseClass == null ? (licenseClass = classForName("com.galdarex.granite.platform.license.License")) : licenseClass);
                // Returns normally only on a successful reply; user exceptions come back as
                // ApplicationException, and requests the ORB wants resent come back as
                // RemarshalException.
                _invoke(_os);
            } catch (org.omg.CORBA.portable.ApplicationException e) {
                // The exception's stream is positioned at the reply body, which begins with the
                // repository id of the raised exception.
                _is = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
                java.lang.String _id = _is.read_string();
                // PlatformEx is the only id this operation declares; the match is exact, including
                // the version suffix.
                if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (com.galdarex.granite.platform.exceptions.PlatformException)_is.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                } else {
                    // Any other id, which the signature cannot declare, is reported as
                    // UnexpectedException with the raw id as its message.
                    throw new java.rmi.UnexpectedException(_id);
                }
            } catch (org.omg.CORBA.portable.RemarshalException _rx) {
                // A RemarshalException means the ORB wants the request sent again, for example
                // after a location forward; void methods retry by calling themselves with the same
                // arguments, so each retry adds a stack frame and the nested call's outcome ends
                // this call.
                checkin(t0, t1);
            } finally {
                // Runs on every exit, including the rethrows above, so a reply buffer taken from
                // an ApplicationException goes back to the ORB before the exception propagates.
                _releaseReply(_is);
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            // Covers the whole call, including system exceptions from a nested retry, and throws
            // the RemoteException or runtime exception that the Java-to-IDL mapping assigns.
            throw javax.rmi.CORBA.Util.mapSystemException(_ex);
        }
    }

    /**
     * Resolves a class by name through the loader that defined this stub; a failure becomes
     * NoClassDefFoundError, which is unchecked, so the inline lazy lookups in every method need no
     * checked-exception handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    // Lazily resolved classes used when marshalling values.
    private static Class listClass;
    /**
     * Stays null until a reply first carries the PlatformEx id; only then is the class loaded.
     */
    private static Class platformExceptionClass;
    /**
     * Used only by getEJBHome to narrow the returned reference.
     */
    private static Class ejbHomeClass;
    /**
     * Resolved only when remove receives the RemoveEx id.
     */
    private static Class removeExceptionClass;
    /**
     * Shared by checkin, which writes a License, and by both checkout overloads, which read one
     * back.
     */
    private static Class licenseClass;
    /**
     * A single entry serves every String argument; isEquivalent tests it twice per call, but only
     * the first test can resolve it.
     */
    private static Class stringClass;
    /**
     * Every License business method here writes a UserSession as its first argument, so every one
     * of them may fill this field.
     */
    private static Class userSessionClass;

    /**
     * Sends only the UserSession; reply and error handling match checkin, including retry by
     * recursion.
     */
    public final void checkinAllLicenses(com.galdarex.granite.platform.session.UserSession t0)  throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
    {
        try {
            org.omg.CORBA_2_3.portable.InputStream _is = null;
            try {
                org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream)_request( "checkinAllLicenses", true);
                _os.write_value(t0, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                _invoke(_os);
            } catch (org.omg.CORBA.portable.ApplicationException e) {
                _is = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
                java.lang.String _id = _is.read_string();
                if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (com.galdarex.granite.platform.exceptions.PlatformException)_is.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                } else {
                    throw new java.rmi.UnexpectedException(_id);
                }
            } catch (org.omg.CORBA.portable.RemarshalException _rx) {
                // Resends the single session argument through a recursive call.
                checkinAllLicenses(t0);
            } finally {
                _releaseReply(_is);
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            throw javax.rmi.CORBA.Util.mapSystemException(_ex);
        }
    }

    /**
     * Value-returning operations retry inside a while loop instead of recursing: a
     * RemarshalException reaches continue and the request is rebuilt from scratch, while a normal
     * reply or a thrown exception leaves the loop.
     */
    public final com.galdarex.granite.platform.license.License checkout(com.galdarex.granite.platform.session.UserSession t0, java.lang.String t1, int t2)  throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
    {
        try {
            org.omg.CORBA_2_3.portable.InputStream _is = null;
            while(true) {
                try {
                    // The operation name carries the parameter types because License has two
                    // checkout overloads and IDL allows no overloading; the String maps to
                    // WStringValue and the int to IDL long, and the server dispatches on this
                    // exact string.
                    org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream)_request( "checkout__com_galdarex_granite_platform_session_UserSession__CORBA_WStringValue__long", true);
                    _os.write_value(t0, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                    _os.write_value(t1, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
                    // write_long sends the int as a 32-bit IDL long, matching the long suffix in
                    // the operation name.
                    _os.write_long(t2);
                    // Keeps the reply stream in _is so that the finally block can release it after
                    // the result has been read.
                    _is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_os);
                    // Reads the License valuetype with License as the expected type and casts the
                    // result.
                    com.galdarex.granite.platform.license.License _result = (com.galdarex.granite.platform.license.License)_is.read_value(licenseClass == null ? (licenseClass = classForName("com.galdarex.granite.platform.license.License")) : licenseClass);
                    // The finally block runs after the value is read and before control returns,
                    // so the result is fully unmarshalled before the reply buffer is released.
                    return _result;
                } catch (org.omg.CORBA.portable.ApplicationException e) {
                    _is = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
                    java.lang.String _id = _is.read_string();
                    if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                        throw (com.galdarex.granite.platform.exceptions.PlatformException)_is.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                    } else {
                        throw new java.rmi.UnexpectedException(_id);
                    }
                } catch (org.omg.CORBA.portable.RemarshalException _rx) {
                    // The finally block runs before the next pass, and then a fresh request is
                    // built with the same three arguments; there is no retry limit, so repeated
                    // remarshal requests keep looping here.
                    continue;
                } finally {
                    _releaseReply(_is);
                }
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            throw javax.rmi.CORBA.Util.mapSystemException(_ex);
        }
    }

    /**
     * Mirrors the three-argument overload without the int; its operation name ends after the
     * WStringValue part, and that difference tells the server which overload to run.
     */
    public final com.galdarex.granite.platform.license.License checkout(com.galdarex.granite.platform.session.UserSession t0, java.lang.String t1)  throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
    {
        try {
            org.omg.CORBA_2_3.portable.InputStream _is = null;
            while(true) {
                try {
                    org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream)_request( "checkout__com_galdarex_granite_platform_session_UserSession__CORBA_WStringValue", true);
                    _os.write_value(t0, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                    _os.write_value(t1, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
                    _is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_os);
                    com.galdarex.granite.platform.license.License _result = (com.galdarex.granite.platform.license.License)_is.read_value(licenseClass == null ? (licenseClass = classForName("com.galdarex.granite.platform.license.License")) : licenseClass);
                    return _result;
                } catch (org.omg.CORBA.portable.ApplicationException e) {
                    _is = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
                    java.lang.String _id = _is.read_string();
                    if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                        throw (com.galdarex.granite.platform.exceptions.PlatformException)_is.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                    } else {
                        throw new java.rmi.UnexpectedException(_id);
                    }
                } catch (org.omg.CORBA.portable.RemarshalException _rx) {
                    // Loops back to rebuild the request with the same two arguments.
                    continue;
                } finally {
                    _releaseReply(_is);
                }
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            throw javax.rmi.CORBA.Util.mapSystemException(_ex);
        }
    }

    /**
     * Void operation on the UserSession alone, with the same recursive retry and PlatformEx
     * handling as checkin.
     */
    public final void renewLicenses(com.galdarex.granite.platform.session.UserSession t0)  throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
    {
        try {
            org.omg.CORBA_2_3.portable.InputStream _is = null;
            try {
                org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream)_request( "renewLicenses", true);
                _os.write_value(t0, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                _invoke(_os);
            } catch (org.omg.CORBA.portable.ApplicationException e) {
                _is = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
                java.lang.String _id = _is.read_string();
                if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (com.galdarex.granite.platform.exceptions.PlatformException)_is.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                } else {
                    throw new java.rmi.UnexpectedException(_id);
                }
            } catch (org.omg.CORBA.portable.RemarshalException _rx) {
                // Retries by recursion with the same session argument.
                renewLicenses(t0);
            } finally {
                _releaseReply(_is);
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            throw javax.rmi.CORBA.Util.mapSystemException(_ex);
        }
    }

    /**
     * Declares only RemoteException, so there is no repository id to compare: any user exception
     * from the server, PlatformException included, reaches the caller as UnexpectedException.
     */
    public final boolean isEquivalent(com.galdarex.granite.platform.session.UserSession t0, java.lang.String t1, java.lang.String t2)  throws java.rmi.RemoteException
    {
        try {
            // Typed as the base CORBA InputStream because only read_boolean is needed from the
            // reply.
            org.omg.CORBA.portable.InputStream _is = null;
            while(true) {
                try {
                    org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream)_request( "isEquivalent", true);
                    _os.write_value(t0, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                    _os.write_value(t1, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
                    // The second String follows the first on the wire; swapping these two lines
                    // would swap the arguments seen by the server.
                    _os.write_value(t2, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
                    _is = _invoke(_os);
                    // Reads the IDL boolean the server wrote as the operation result.
                    boolean _result = _is.read_boolean();
                    return _result;
                } catch (org.omg.CORBA.portable.ApplicationException e) {
                    _is = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
                    java.lang.String _id = _is.read_string();
                    throw new java.rmi.UnexpectedException(_id);
                } catch (org.omg.CORBA.portable.RemarshalException _rx) {
                    continue;
                } finally {
                    _releaseReply(_is);
                }
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            throw javax.rmi.CORBA.Util.mapSystemException(_ex);
        }
    }

    /**
     * Sends the UserSession and one String and reads back a boolean; unlike isEquivalent, it maps
     * PlatformEx back to PlatformException.
     */
    public final boolean isCheckedOut(com.galdarex.granite.platform.session.UserSession t0, java.lang.String t1)  throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
    {
        try {
            org.omg.CORBA.portable.InputStream _is = null;
            while(true) {
                try {
                    org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream)_request( "isCheckedOut", true);
                    _os.write_value(t0, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                    _os.write_value(t1, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
                    _is = _invoke(_os);
                    boolean _result = _is.read_boolean();
                    return _result;
                } catch (org.omg.CORBA.portable.ApplicationException e) {
                    _is = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
                    java.lang.String _id = _is.read_string();
                    if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                        // _is is declared with the base InputStream type, so it is cast to the
                        // CORBA_2_3 stream here to reach read_value for the exception valuetype.
                        throw (com.galdarex.granite.platform.exceptions.PlatformException)((org.omg.CORBA_2_3.portable.InputStream)_is).read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                    } else {
                        throw new java.rmi.UnexpectedException(_id);
                    }
                } catch (org.omg.CORBA.portable.RemarshalException _rx) {
                    continue;
                } finally {
                    _releaseReply(_is);
                }
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            throw javax.rmi.CORBA.Util.mapSystemException(_ex);
        }
    }

    /**
     * Returns the List that the server sends as a valuetype; the stub only casts it to List and
     * does not inspect the elements.
     */
    public final java.util.List hasCheckedOut(com.galdarex.granite.platform.session.UserSession t0)  throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
    {
        try {
            org.omg.CORBA_2_3.portable.InputStream _is = null;
            while(true) {
                try {
                    org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream)_request( "hasCheckedOut", true);
                    _os.write_value(t0, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                    _is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_os);
                    // java.util.List is an interface, so the class passed here serves only as the
                    // expected type; the concrete class is taken from the repository id in the
                    // stream.
                    java.util.List _result = (java.util.List)_is.read_value(listClass == null ? (listClass = classForName("java.util.List")) : listClass);
                    return _result;
                } catch (org.omg.CORBA.portable.ApplicationException e) {
                    _is = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
                    java.lang.String _id = _is.read_string();
                    if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                        throw (com.galdarex.granite.platform.exceptions.PlatformException)_is.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                    } else {
                        throw new java.rmi.UnexpectedException(_id);
                    }
                } catch (org.omg.CORBA.portable.RemarshalException _rx) {
                    continue;
                } finally {
                    _releaseReply(_is);
                }
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            throw javax.rmi.CORBA.Util.mapSystemException(_ex);
        }
    }

    /**
     * Apart from the operation name, the request and reply handling are identical to
     * hasCheckedOut.
     */
    public final java.util.List allCheckedOut(com.galdarex.granite.platform.session.UserSession t0)  throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
    {
        try {
            org.omg.CORBA_2_3.portable.InputStream _is = null;
            while(true) {
                try {
                    org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream)_request( "allCheckedOut", true);
                    _os.write_value(t0, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                    _is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_os);
                    java.util.List _result = (java.util.List)_is.read_value(listClass == null ? (listClass = classForName("java.util.List")) : listClass);
                    return _result;
                } catch (org.omg.CORBA.portable.ApplicationException e) {
                    _is = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
                    java.lang.String _id = _is.read_string();
                    if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                        throw (com.galdarex.granite.platform.exceptions.PlatformException)_is.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                    } else {
                        throw new java.rmi.UnexpectedException(_id);
                    }
                } catch (org.omg.CORBA.portable.RemarshalException _rx) {
                    continue;
                } finally {
                    _releaseReply(_is);
                }
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            throw javax.rmi.CORBA.Util.mapSystemException(_ex);
        }
    }

    /**
     * Sends the UserSession followed by a long and returns the server's List.
     */
    public final java.util.List listExpiringLicenses(com.galdarex.granite.platform.session.UserSession t0, long t1)  throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
    {
        try {
            org.omg.CORBA_2_3.portable.InputStream _is = null;
            while(true) {
                try {
                    org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream)_request( "listExpiringLicenses", true);
                    _os.write_value(t0, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                    // write_longlong sends all 64 bits of t1 as an IDL long long; using write_long
                    // here would change both the wire format and the value range.
                    _os.write_longlong(t1);
                    _is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_os);
                    java.util.List _result = (java.util.List)_is.read_value(listClass == null ? (listClass = classForName("java.util.List")) : listClass);
                    return _result;
                } catch (org.omg.CORBA.portable.ApplicationException e) {
                    _is = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
                    java.lang.String _id = _is.read_string();
                    if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                        throw (com.galdarex.granite.platform.exceptions.PlatformException)_is.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                    } else {
                        throw new java.rmi.UnexpectedException(_id);
                    }
                } catch (org.omg.CORBA.portable.RemarshalException _rx) {
                    continue;
                } finally {
                    _releaseReply(_is);
                }
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            throw javax.rmi.CORBA.Util.mapSystemException(_ex);
        }
    }

    /**
     * Session-only query that returns a List and shares listClass with the other list operations.
     */
    public final java.util.List listLicenses(com.galdarex.granite.platform.session.UserSession t0)  throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
    {
        try {
            org.omg.CORBA_2_3.portable.InputStream _is = null;
            while(true) {
                try {
                    org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream)_request( "listLicenses", true);
                    _os.write_value(t0, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                    _is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_os);
                    java.util.List _result = (java.util.List)_is.read_value(listClass == null ? (listClass = classForName("java.util.List")) : listClass);
                    return _result;
                } catch (org.omg.CORBA.portable.ApplicationException e) {
                    _is = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
                    java.lang.String _id = _is.read_string();
                    if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                        throw (com.galdarex.granite.platform.exceptions.PlatformException)_is.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                    } else {
                        throw new java.rmi.UnexpectedException(_id);
                    }
                } catch (org.omg.CORBA.portable.RemarshalException _rx) {
                    continue;
                } finally {
                    _releaseReply(_is);
                }
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            throw javax.rmi.CORBA.Util.mapSystemException(_ex);
        }
    }

    /**
     * Void operation that sends a UserSession and a String; errors follow checkin's scheme, and a
     * remarshal resends both arguments by recursion.
     */
    public final void importLicenses(com.galdarex.granite.platform.session.UserSession t0, java.lang.String t1)  throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
    {
        try {
            org.omg.CORBA_2_3.portable.InputStream _is = null;
            try {
                org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream)_request( "importLicenses", true);
                _os.write_value(t0, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                _os.write_value(t1, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
                _invoke(_os);
            } catch (org.omg.CORBA.portable.ApplicationException e) {
                _is = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
                java.lang.String _id = _is.read_string();
                if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (com.galdarex.granite.platform.exceptions.PlatformException)_is.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                } else {
                    throw new java.rmi.UnexpectedException(_id);
                }
            } catch (org.omg.CORBA.portable.RemarshalException _rx) {
                // Recursive retry with both original arguments.
                importLicenses(t0, t1);
            } finally {
                _releaseReply(_is);
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            throw javax.rmi.CORBA.Util.mapSystemException(_ex);
        }
    }

    /**
     * Removes the bean through EJBObject; no arguments are marshalled, and RemoveException,
     * matched by its own repository id, is the only declared application exception.
     */
    public final void remove()  throws java.rmi.RemoteException, javax.ejb.RemoveException
    {
        try {
            org.omg.CORBA_2_3.portable.InputStream _is = null;
            try {
                // Cast only to the base OutputStream because no values are written before
                // invoking.
                org.omg.CORBA.portable.OutputStream _os = (org.omg.CORBA.portable.OutputStream)_request( "remove", true);
                _invoke(_os);
            } catch (org.omg.CORBA.portable.ApplicationException e) {
                _is = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
                java.lang.String _id = _is.read_string();
                if (_id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
                    throw (javax.ejb.RemoveException)_is.read_value(removeExceptionClass == null ? (removeExceptionClass = classForName("javax.ejb.RemoveException")) : removeExceptionClass);
                } else {
                    throw new java.rmi.UnexpectedException(_id);
                }
            } catch (org.omg.CORBA.portable.RemarshalException _rx) {
                // Retries by recursion, just as the void business methods do.
                remove();
            } finally {
                _releaseReply(_is);
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            throw javax.rmi.CORBA.Util.mapSystemException(_ex);
        }
    }

    /**
     * Reads the EJBHome attribute through the _get_EJBHome accessor operation; the reply holds an
     * object reference, not a value.
     */
    public final javax.ejb.EJBHome getEJBHome()  throws java.rmi.RemoteException
    {
        try {
            org.omg.CORBA.portable.InputStream _is = null;
            while(true) {
                try {
                    // With no arguments, the request is opened and invoked in one expression.
                    _is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_request( "_get_EJBHome", true));
                    // read_Object yields a plain CORBA reference; PortableRemoteObject.narrow
                    // checks it against EJBHome and returns a stub of that type, or throws
                    // ClassCastException if it cannot.
                    javax.ejb.EJBHome _result = (javax.ejb.EJBHome)javax.rmi.PortableRemoteObject.narrow(_is.read_Object(), ejbHomeClass == null ? (ejbHomeClass = classForName("javax.ejb.EJBHome")) : ejbHomeClass);
                    return _result;
                } catch (org.omg.CORBA.portable.ApplicationException e) {
                    _is = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
                    java.lang.String _id = _is.read_string();
                    throw new java.rmi.UnexpectedException(_id);
                } catch (org.omg.CORBA.portable.RemarshalException _rx) {
                    continue;
                } finally {
                    _releaseReply(_is);
                }
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            throw javax.rmi.CORBA.Util.mapSystemException(_ex);
        }
    }

    /**
     * Fetches the primaryKey attribute, which is sent as a CORBA any because its type is known
     * only at run time; Util.readAny turns it back into a Java object.
     */
    public final java.lang.Object getPrimaryKey()  throws java.rmi.RemoteException
    {
        try {
            org.omg.CORBA.portable.InputStream _is = null;
            while(true) {
                try {
                    _is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_request( "_get_primaryKey", true));
                    java.lang.Object _result = (java.lang.Object)javax.rmi.CORBA.Util.readAny(_is);
                    return _result;
                } catch (org.omg.CORBA.portable.ApplicationException e) {
                    _is = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
                    java.lang.String _id = _is.read_string();
                    throw new java.rmi.UnexpectedException(_id);
                } catch (org.omg.CORBA.portable.RemarshalException _rx) {
                    continue;
                } finally {
                    _releaseReply(_is);
                }
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            throw javax.rmi.CORBA.Util.mapSystemException(_ex);
        }
    }

    /**
     * Handle is mapped as an abstract interface, so read_abstract_interface accepts either a value
     * or an object reference, whichever the server wrote.
     */
    public final javax.ejb.Handle getHandle()  throws java.rmi.RemoteException
    {
        try {
            org.omg.CORBA_2_3.portable.InputStream _is = null;
            while(true) {
                try {
                    _is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_request( "_get_handle", true));
                    javax.ejb.Handle _result = (javax.ejb.Handle)_is.read_abstract_interface();
                    return _result;
                } catch (org.omg.CORBA.portable.ApplicationException e) {
                    _is = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
                    java.lang.String _id = _is.read_string();
                    throw new java.rmi.UnexpectedException(_id);
                } catch (org.omg.CORBA.portable.RemarshalException _rx) {
                    continue;
                } finally {
                    _releaseReply(_is);
                }
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            throw javax.rmi.CORBA.Util.mapSystemException(_ex);
        }
    }

    /**
     * Asks the server whether t0 refers to the same bean; Util.writeRemoteObject writes t0 as a
     * CORBA object reference rather than as a value.
     */
    public final boolean isIdentical(javax.ejb.EJBObject t0)  throws java.rmi.RemoteException
    {
        try {
            org.omg.CORBA.portable.InputStream _is = null;
            while(true) {
                try {
                    org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream)_request( "isIdentical", true);
                    javax.rmi.CORBA.Util.writeRemoteObject(_os, t0);
                    // The base InputStream is enough here because only a boolean is read from the
                    // reply.
                    _is = (org.omg.CORBA.portable.InputStream)_invoke(_os);
                    boolean _result = _is.read_boolean();
                    return _result;
                } catch (org.omg.CORBA.portable.ApplicationException e) {
                    _is = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
                    java.lang.String _id = _is.read_string();
                    throw new java.rmi.UnexpectedException(_id);
                } catch (org.omg.CORBA.portable.RemarshalException _rx) {
                    continue;
                } finally {
                    _releaseReply(_is);
                }
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            // Maps system exceptions from any loop pass to their RMI counterparts, as every method
            // in this class does.
            throw javax.rmi.CORBA.Util.mapSystemException(_ex);
        }
    }

}
