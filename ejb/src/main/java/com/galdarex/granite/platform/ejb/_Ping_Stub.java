/*
 * Client-side RMI-IIOP proxy for the Ping remote bean: each call opens a request through the
 * inherited Stub, writes the arguments to a CORBA output stream, invokes it and reads the reply.
 * Each remote method follows the same shape. An ApplicationException reply is decoded by
 * repository id into a declared checked exception, or else into an UnexpectedException. A
 * RemarshalException re-sends the request by calling the same method again. The reply stream is
 * released in finally, and a CORBA SystemException becomes a RemoteException. Class objects needed
 * for value marshalling are looked up lazily through classForName and cached in static fields
 * shared by every instance.
 */
package com.galdarex.granite.platform.ejb;

/**
 * Implements both Ping and EJBObject, so one proxy serves the bean's own methods and the standard
 * EJB object operations; being final, no subclass can change how these calls are marshalled.
 */
public final class _Ping_Stub extends javax.rmi.CORBA.Stub implements com.galdarex.granite.platform.ejb.Ping, javax.ejb.EJBObject
{
    
    /**
     * Repository ids returned by _ids, which tell the ORB which remote interfaces this reference
     * supports; Ping's id is listed before EJBObject's.
     */
    private static java.lang.String[] _type_ids = {
        "RMI:com.galdarex.granite.platform.ejb.Ping:0000000000000000",
        "RMI:javax.ejb.EJBObject:0000000000000000"};

    // Classes used for value marshalling, resolved on first use
    private static java.lang.Class platformExceptionClass;
    private static java.lang.Class ejbHomeClass;
    private static java.lang.Class removeExceptionClass;
    private static java.lang.Class uuidClass;

    /**
     * Returns the shared static array itself rather than a copy, so callers must not modify it.
     */
    public java.lang.String[] _ids ()
    {
        return _type_ids;
    }

    public final void update (java.util.UUID $arg0) throws java.rmi.RemoteException
    {
        try {
            org.omg.CORBA_2_3.portable.InputStream $in = null;
            try {
                // The second argument true asks for a reply, so _invoke waits for the server to
                // answer even though update returns nothing.
                org.omg.CORBA_2_3.portable.OutputStream $out = (org.omg.CORBA_2_3.portable.OutputStream) _request ("update", true);
                // A UUID is sent as a CORBA value type, so write_value is given its Class to
                // choose the repository id and serialization.
                $out.write_value ($arg0, uuidClass == null ? (uuidClass = _Ping_Stub.classForName ("java.util.UUID")) : uuidClass);
                _invoke ($out);
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                $in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream ();
                java.lang.String _id = $in.read_string ();
                // update declares no application exception, so any user exception id from the
                // server is wrapped in UnexpectedException carrying only the id string.
                throw new java.rmi.UnexpectedException (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                // RemarshalException means the ORB wants the request sent again, for example after
                // a location forward; re-entering the method rebuilds the request from the same
                // argument.
                update ($arg0        );
            } finally {
                // Runs on every path, including success, where $in is still null because no
                // exception reply was read.
                _releaseReply ($in);
            }
        } catch (org.omg.CORBA.SystemException $ex) {
            // Converts CORBA system exceptions, such as communication failures, into the
            // RemoteException the interface declares.
            throw javax.rmi.CORBA.Util.mapSystemException ($ex);
        }
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so the lazy
     * lookups inside the stub methods need no extra throws clause.
     */
    static java.lang.Class classForName(String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
    public final long getDatabaseTime () throws java.rmi.RemoteException
    {
        try {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
                // Under the RMI-IIOP mapping a getter becomes a read of an IDL attribute, so
                // getDatabaseTime is sent as _get_databaseTime and the server handles it as an
                // attribute read.
                org.omg.CORBA.portable.OutputStream $out = _request ("_get_databaseTime", true);
                $in = _invoke ($out);
                // A Java long travels as a 64-bit CORBA long long.
                long $result = $in.read_longlong ();
                return $result;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                $in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream ();
                java.lang.String _id = $in.read_string ();
                throw new java.rmi.UnexpectedException (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                return getDatabaseTime (        );
            } finally {
                _releaseReply ($in);
            }
        } catch (org.omg.CORBA.SystemException $ex) {
            throw javax.rmi.CORBA.Util.mapSystemException ($ex);
        }
    }

    public final long getLastPing (java.util.UUID $arg0) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
    {
        try {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
                org.omg.CORBA_2_3.portable.OutputStream $out = (org.omg.CORBA_2_3.portable.OutputStream) _request ("getLastPing", true);
                $out.write_value ($arg0, uuidClass == null ? (uuidClass = _Ping_Stub.classForName ("java.util.UUID")) : uuidClass);
                $in = _invoke ($out);
                long $result = $in.read_longlong ();
                return $result;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                $in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream ();
                java.lang.String _id = $in.read_string ();
                // The id string is the first field of an exception reply, and the exception value
                // follows it in the same stream; only this id is rebuilt as a PlatformException.
                if (_id.equals ("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    // read_value uses the PlatformException class to rebuild the serialized
                    // exception, which is then thrown to the caller as the declared checked
                    // exception.
                    throw (com.galdarex.granite.platform.exceptions.PlatformException) ((org.omg.CORBA_2_3.portable.InputStream) $in).read_value (platformExceptionClass == null ? (platformExceptionClass = classForName ("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                }
                throw new java.rmi.UnexpectedException (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                return getLastPing ($arg0        );
            } finally {
                _releaseReply ($in);
            }
        } catch (org.omg.CORBA.SystemException $ex) {
            throw javax.rmi.CORBA.Util.mapSystemException ($ex);
        }
    }

    public final long getServerSequence () throws java.rmi.RemoteException
    {
        try {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
                org.omg.CORBA.portable.OutputStream $out = _request ("_get_serverSequence", true);
                $in = _invoke ($out);
                long $result = $in.read_longlong ();
                return $result;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                $in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream ();
                java.lang.String _id = $in.read_string ();
                throw new java.rmi.UnexpectedException (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                return getServerSequence (        );
            } finally {
                _releaseReply ($in);
            }
        } catch (org.omg.CORBA.SystemException $ex) {
            throw javax.rmi.CORBA.Util.mapSystemException ($ex);
        }
    }

    public final void remove () throws java.rmi.RemoteException, javax.ejb.RemoveException
    {
        try {
            org.omg.CORBA_2_3.portable.InputStream $in = null;
            try {
                org.omg.CORBA.portable.OutputStream $out = _request ("remove", true);
                // The reply carries no result, so its stream is not kept and $in stays null on
                // success.
                _invoke ($out);

            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                $in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream ();
                java.lang.String _id = $in.read_string ();
                // RemoveException is the only checked exception remove declares besides
                // RemoteException, so it is the only id rebuilt as a value.
                if (_id.equals ("IDL:javax/ejb/RemoveEx:1.0")) {
                    throw (javax.ejb.RemoveException) $in.read_value (removeExceptionClass == null ? (removeExceptionClass = classForName ("javax.ejb.RemoveException")) : removeExceptionClass);
                }
                throw new java.rmi.UnexpectedException (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                remove (        );
            } finally {
                _releaseReply ($in);
            }
        } catch (org.omg.CORBA.SystemException $ex) {
            throw javax.rmi.CORBA.Util.mapSystemException ($ex);
        }
    }

    public final javax.ejb.EJBHome getEJBHome () throws java.rmi.RemoteException
    {
        try {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
                org.omg.CORBA.portable.OutputStream $out = _request ("_get_EJBHome", true);
                $in = (org.omg.CORBA_2_3.portable.InputStream) _invoke ($out);
                // The home arrives as a plain object reference, and narrow checks that it supports
                // EJBHome and returns a proxy of that type before the cast.
                javax.ejb.EJBHome $result = (javax.ejb.EJBHome) javax.rmi.PortableRemoteObject.narrow ($in.read_Object (), ejbHomeClass == null ? (ejbHomeClass = classForName ("javax.ejb.EJBHome")) : ejbHomeClass);
                return $result;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                $in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream ();
                java.lang.String _id = $in.read_string ();
                throw new java.rmi.UnexpectedException (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                return getEJBHome (        );
            } finally {
                _releaseReply ($in);
            }
        } catch (org.omg.CORBA.SystemException $ex) {
            throw javax.rmi.CORBA.Util.mapSystemException ($ex);
        }
    }

    public final java.lang.Object getPrimaryKey () throws java.rmi.RemoteException
    {
        try {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
                org.omg.CORBA.portable.OutputStream $out = _request ("_get_primaryKey", true);
                $in = (org.omg.CORBA_2_3.portable.InputStream) _invoke ($out);
                // The primary key may be of any serializable type, so it is read as a CORBA any
                // and returned as a plain Object.
                java.lang.Object any = (java.lang.Object) javax.rmi.CORBA.Util.readAny ($in);
                java.lang.Object $result = any;
                return $result;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                $in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream ();
                java.lang.String _id = $in.read_string ();
                throw new java.rmi.UnexpectedException (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                return getPrimaryKey (        );
            } finally {
                _releaseReply ($in);
            }
        } catch (org.omg.CORBA.SystemException $ex) {
            throw javax.rmi.CORBA.Util.mapSystemException ($ex);
        }
    }

    public final javax.ejb.Handle getHandle () throws java.rmi.RemoteException
    {
        try {
            org.omg.CORBA_2_3.portable.InputStream $in = null;
            try {
                org.omg.CORBA.portable.OutputStream $out = _request ("_get_handle", true);
                $in = (org.omg.CORBA_2_3.portable.InputStream) _invoke ($out);
                // Handle is read as an abstract interface, so the stream may hold either an object
                // reference or a value, and read_abstract_interface reads whichever the stream
                // holds.
                javax.ejb.Handle $result = (javax.ejb.Handle)$in.read_abstract_interface ();
                return $result;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                $in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream ();
                java.lang.String _id = $in.read_string ();
                throw new java.rmi.UnexpectedException (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                return getHandle (        );
            } finally {
                _releaseReply ($in);
            }
        } catch (org.omg.CORBA.SystemException $ex) {
            throw javax.rmi.CORBA.Util.mapSystemException ($ex);
        }
    }

    public final boolean isIdentical (javax.ejb.EJBObject $arg0) throws java.rmi.RemoteException
    {
        try {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
                org.omg.CORBA_2_3.portable.OutputStream $out = (org.omg.CORBA_2_3.portable.OutputStream) _request ("isIdentical", true);
                // The argument is written as a remote object reference rather than a serialized
                // copy, so the server compares the bean the reference points to.
                javax.rmi.CORBA.Util.writeRemoteObject ($out, $arg0);
                $in = _invoke ($out);
                boolean $result = $in.read_boolean ();
                return $result;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                $in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream ();
                java.lang.String _id = $in.read_string ();
                throw new java.rmi.UnexpectedException (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                return isIdentical ($arg0        );
            } finally {
                _releaseReply ($in);
            }
        } catch (org.omg.CORBA.SystemException $ex) {
            throw javax.rmi.CORBA.Util.mapSystemException ($ex);
        }
    }

}
