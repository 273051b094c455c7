/*
 * Acts as the client-side IIOP proxy for a remote bean that offers the Metadata operations
 * together with the EJBObject ones. Every method follows the same sequence: open a request with
 * _request under the operation name the server dispatches on, write the arguments in declared
 * order as valuetypes or primitives, call _invoke, read the typed result from the reply, and
 * release the reply in a finally block. Failures come back in three forms: an ApplicationException
 * whose repository id picks the checked exception to rethrow (UnexpectedException for any other
 * id), a RemarshalException answered by calling the same method again, and a CORBA SystemException
 * mapped to a RemoteException. The only shared state is a set of static Class fields filled lazily
 * through loadClass and reused by all instances.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.exceptions.PlatformException;

import java.rmi.UnexpectedException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Implementing both EJBObject and Metadata lets a client reach the business operations and the
 * container operations (remove, handle, home, primary key) through one reference; the Stub
 * superclass supplies _request, _invoke and _releaseReply, which every method below drives through
 * its delegate.
 */
public final class _Metadata_Stub extends Stub implements EJBObject, Metadata {

    /**
     * Returns the repository ids this stub reports; the ORB consults them when checking or
     * narrowing a reference to one of these interfaces. The static array itself is returned, so a
     * caller writing into it would change the list seen by every instance.
     */
    public String[] _ids () {
		return _type_ids;
    } 

	//
	// Stub binding.
	//
	
	/*
	 * Type id.
	 */
    private static String[] _type_ids = {
				"RMI:javax.ejb.EJBObject:0000000000000000",
				"RMI:com.galdarex.granite.platform.ejb.Metadata:0000000000000000"
	};
	
	/*
	 * Remote interface methods ...
	 */
	
    public final void setProperty (final com.galdarex.granite.platform.session.UserSession arg0, final com.galdarex.granite.platform.persistence.key.LongKey arg1, final java.lang.String arg2, final java.lang.String arg3) throws java.rmi.RemoteException, PlatformException {
        // The outer try catches CORBA SystemException thrown from any step, including a nested
        // retry, so callers only ever see the exceptions in the throws clause.
        try {
			// For a void operation nothing reads the normal reply, so in stays null on success and
			// the finally block passes null to _releaseReply; it is only set when an exception
			// reply has to be read.
			InputStream in = null;
			try {
				// The operation name must match what the server-side dispatcher expects; the true
				// flag requests a response, so _invoke waits for the reply even though this method
				// returns nothing.
				final OutputStream _out = (OutputStream)_request( "setProperty", true);
				// Arguments go out as valuetypes in declared order and the server reads them back
				// in the same order, so reordering these writes would misalign every argument. The
				// ternary loads the class once and stores it in the static cache for later calls.
				_out.write_value(arg0, userSessionClass == null ? userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession") : userSessionClass);
				_out.write_value(arg1, longKeyClass == null ? longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey") : longKeyClass);
				_out.write_value(arg2, stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass);
				// arg2 and arg3 share the stringClass cache; the write just above has already
				// filled it, so the loadClass branch is never taken on this line.
				_out.write_value(arg3, stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass);
				// _invoke sends the request and blocks for the reply; a checked exception thrown
				// by the server arrives here as ApplicationException, and a request the ORB wants
				// marshalled again arrives as RemarshalException.
				_invoke(_out);

			} catch( ApplicationException _exception) {
				in = (InputStream)_exception.getInputStream ();
				// An exception reply starts with the repository id of the exception, and that id
				// decides how the rest of the stream is read.
				String id = in.read_string();
				// PlatformException is the only application exception this operation declares; on
				// a matching id it is unmarshalled as a valuetype and rethrown as is, while any
				// other id becomes UnexpectedException carrying the id as its message, a
				// RemoteException subtype that still fits the throws clause.
				if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
					throw (com.galdarex.granite.platform.exceptions.PlatformException)in.read_value(platformExceptionClass == null ? platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException") : platformExceptionClass);
				else
				   throw new UnexpectedException(id);
			} catch( RemarshalException _exception) {
				// The retry calls this method again with the same arguments, which opens a fresh
				// request; each retry is a nested call, and its exceptions propagate out through
				// this frame.
				setProperty(arg0, arg1, arg2, arg3);
			} finally {
				// Runs on every exit path so the ORB can reclaim the reply; by this point in holds
				// either null or the exception reply read above.
				_releaseReply(in);
			}
        } catch( SystemException ex) {
			// mapSystemException returns rather than throws the converted RemoteException subtype,
			// which is why the result is thrown here.
			throw Util.mapSystemException(ex);
        }
    }

	/*
	 * utility method to allow loading a class
	 */
	static Class loadClass(String className) {
		// Class.forName with one argument resolves through the class loader that defined this stub
		// class, so every class named below must be visible to that loader.
		try {
		    return Class.forName(className);
		} catch (ClassNotFoundException e) {
		    // Converting to NoClassDefFoundError, an Error, spares the remote methods from
		    // declaring ClassNotFoundException; only the message is kept, not the original
		    // exception as cause.
		    throw new NoClassDefFoundError(e.getMessage());
		}
	}
	 
	/*
	 * cached classes ...
	 */
	
	private static Class listClass;
	/**
	 * Each of these fields caches a Class handed to read_value or write_value; they start null,
	 * are filled by the ternary at the first call site that needs them and are never cleared. The
	 * writes are unsynchronized, so two threads may both call loadClass, and both get the same
	 * Class from the same loader.
	 */
	private static Class platformExceptionClass;
	/**
	 * Used by getProperties for its result and by setProperties for its argument.
	 */
	private static Class propertiesClass;
	/**
	 * Read only by remove, and only when the exception reply carries the RemoveException id.
	 */
	private static Class removeExceptionClass;
	/**
	 * Shared by findNode, both getNode overloads and getCurrentVersion for their results, and by
	 * createNode and updateNode for their arguments.
	 */
	private static Class metadataNodeDtoClass;
	/**
	 * Used only to read the result of getObjectRegistryKey.
	 */
	private static Class keyClass;
	/**
	 * Covers every LongKey argument and the result of createNode.
	 */
	private static Class longKeyClass;
	/**
	 * Target type for the narrow in getEJBHome.
	 */
	private static Class ejbHomeClass;
	/**
	 * Covers String arguments as well as the String results of getProperty and exportNodes.
	 */
	private static Class stringClass;
	/**
	 * Each method below that takes a UserSession writes it first, using this cache.
	 */
	private static Class userSessionClass;



    /**
     * Unlike the void operations, this one keeps the normal reply in in so the result can be read
     * before finally releases it.
     */
    public final String getProperty (final com.galdarex.granite.platform.session.UserSession arg0, final com.galdarex.granite.platform.persistence.key.LongKey arg1, final java.lang.String arg2) throws java.rmi.RemoteException, PlatformException {
        try {
		
			// Because in is assigned from _invoke, the finally block releases the normal reply as
			// well as any exception reply.
			InputStream in = null;
			try {
					final OutputStream _out = (OutputStream)_request( "getProperty", true);
					_out.write_value(arg0, userSessionClass == null ? userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession") : userSessionClass);
					_out.write_value(arg1, longKeyClass == null ? longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey") : longKeyClass);
					_out.write_value(arg2, stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass);
					java.lang.String _invoke_result;
					in = (InputStream)_invoke(_out);
                    // read_value returns Object, so the String valuetype read from the reply must
                    // be cast; the class passed in must match how the server wrote the value.
                    _invoke_result = (java.lang.String)in.read_value(stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass);
                    return _invoke_result;
                } catch( ApplicationException _exception) {
                    in = (InputStream)_exception.getInputStream ();
                    String id = in.read_string();
                    if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
                        throw (com.galdarex.granite.platform.exceptions.PlatformException)in.read_value(platformExceptionClass == null ? platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException") : platformExceptionClass);
                    else
                           throw new UnexpectedException(id);
                } catch( RemarshalException _exception) {
                    // The retried call's result is returned directly, so the caller cannot tell a
                    // retry happened.
                    return getProperty(arg0, arg1, arg2);
                } finally {
                    _releaseReply(in);
                }
            } catch( SystemException ex) {
                throw Util.mapSystemException(ex);
        }
    }


    /**
     * The Properties instance returned is rebuilt from the reply stream, so it is a local copy:
     * changing it does not reach the server.
     */
    public final java.util.Properties getProperties (final com.galdarex.granite.platform.session.UserSession arg0, final com.galdarex.granite.platform.persistence.key.LongKey arg1) throws java.rmi.RemoteException, PlatformException {
        try {
			InputStream in = null;
			try {
					final OutputStream _out = (OutputStream)_request( "getProperties", true);
					_out.write_value(arg0, userSessionClass == null ? userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession") : userSessionClass);
					_out.write_value(arg1, longKeyClass == null ? longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey") : longKeyClass);
					java.util.Properties _invoke_result;
					in = (InputStream)_invoke(_out);
                    // Read as a Properties valuetype and cast, the same way the String result is
                    // handled in getProperty.
                    _invoke_result = (java.util.Properties)in.read_value(propertiesClass == null ? propertiesClass = loadClass("java.util.Properties") : propertiesClass);
                    return _invoke_result;
                } catch( ApplicationException _exception) {
                    in = (InputStream)_exception.getInputStream ();
                    String id = in.read_string();
                    if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
                        throw (com.galdarex.granite.platform.exceptions.PlatformException)in.read_value(platformExceptionClass == null ? platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException") : platformExceptionClass);
                    else
                           throw new UnexpectedException(id);
                } catch( RemarshalException _exception) {
                    return getProperties(arg0, arg1);
                } finally {
                    _releaseReply(in);
                }
            } catch( SystemException ex) {
                throw Util.mapSystemException(ex);
        }
    }


    /**
     * The Properties argument is marshalled by value when written, so changes the caller makes to
     * arg2 after the call do not reach the server.
     */
    public final void setProperties (final com.galdarex.granite.platform.session.UserSession arg0, final com.galdarex.granite.platform.persistence.key.LongKey arg1, final java.util.Properties arg2) throws java.rmi.RemoteException, PlatformException {
        try {
			InputStream in = null;
			try {
				final OutputStream _out = (OutputStream)_request( "setProperties", true);
				_out.write_value(arg0, userSessionClass == null ? userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession") : userSessionClass);
				_out.write_value(arg1, longKeyClass == null ? longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey") : longKeyClass);
				// Writing the third argument last matches the declared order (session, key,
				// properties) the server reads in.
				_out.write_value(arg2, propertiesClass == null ? propertiesClass = loadClass("java.util.Properties") : propertiesClass);
	            _invoke(_out);

            } catch( ApplicationException _exception) {
				in = (InputStream)_exception.getInputStream ();
				String id = in.read_string();
				if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
				   throw (com.galdarex.granite.platform.exceptions.PlatformException)in.read_value(platformExceptionClass == null ? platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException") : platformExceptionClass);
				else
				   throw new UnexpectedException(id);
            } catch( RemarshalException _exception) {
				// The void retry discards nothing; any exception from the nested call propagates,
				// and a clean return ends this call normally.
				setProperties(arg0, arg1, arg2);
            } finally {
				_releaseReply(in);
	        }
        } catch( SystemException ex) {
			throw Util.mapSystemException(ex);
        }
	}


    /**
     * Takes the same parameter list as the six-argument getNode, but travels under its own
     * operation name, so the server can route the two apart.
     */
    public final com.galdarex.granite.platform.dto.MetadataNodeDTO findNode (final com.galdarex.granite.platform.session.UserSession arg0, final com.galdarex.granite.platform.persistence.key.LongKey arg1, final com.galdarex.granite.platform.persistence.key.LongKey arg2, final java.lang.String arg3, final boolean arg4, final boolean arg5) throws java.rmi.RemoteException, PlatformException {
        try {
			InputStream in = null;
			try {
				final OutputStream _out = (OutputStream)_request( "findNode", true);
				_out.write_value(arg0, userSessionClass == null ? userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession") : userSessionClass);
				_out.write_value(arg1, longKeyClass == null ? longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey") : longKeyClass);
				// arg1 and arg2 are both LongKey values written separately; swapping them at the
				// call site would swap their meaning at the server without any type error.
				_out.write_value(arg2, longKeyClass == null ? longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey") : longKeyClass);
				_out.write_value(arg3, stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass);
				// The two flags are plain CORBA booleans written with write_boolean, not
				// valuetypes, so they need no class cache.
				_out.write_boolean(arg4);
				_out.write_boolean(arg5);
				com.galdarex.granite.platform.dto.MetadataNodeDTO _invoke_result;
				in = (InputStream)_invoke(_out);
				// The node comes back as a MetadataNodeDTO valuetype and is cast from the Object
				// that read_value returns.
				_invoke_result = (com.galdarex.granite.platform.dto.MetadataNodeDTO)in.read_value(metadataNodeDtoClass == null ? metadataNodeDtoClass = loadClass("com.galdarex.granite.platform.dto.MetadataNodeDTO") : metadataNodeDtoClass);
				return _invoke_result;

            } catch( ApplicationException _exception) {
				in = (InputStream)_exception.getInputStream ();
				String id = in.read_string();
				if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
				   throw (com.galdarex.granite.platform.exceptions.PlatformException)in.read_value(platformExceptionClass == null ? platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException") : platformExceptionClass);
				else
				   throw new UnexpectedException(id);
            } catch( RemarshalException _exception) {
				return findNode(arg0, arg1, arg2, arg3, arg4, arg5);
            } finally {
				_releaseReply(in);
	        }
        } catch( SystemException ex) {
			throw Util.mapSystemException(ex);
        }
	}


    /**
     * Because getNode is overloaded, its operation name carries the parameter types; the server
     * tells the overloads apart by that string alone.
     */
    public final com.galdarex.granite.platform.dto.MetadataNodeDTO getNode (final com.galdarex.granite.platform.session.UserSession arg0, final com.galdarex.granite.platform.persistence.key.LongKey arg1, final boolean arg2, final boolean arg3) throws java.rmi.RemoteException, PlatformException {
        try {
			InputStream in = null;
			try {
				// The name is the method name followed by a double underscore before each
				// parameter type, with dots replaced by underscores; it must stay exactly as the
				// server-side dispatcher expects for the (UserSession, LongKey, boolean, boolean)
				// overload.
				final OutputStream _out = (OutputStream)_request( "getNode__com_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_persistence_key_LongKey__boolean__boolean", true);
				_out.write_value(arg0, userSessionClass == null ? userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession") : userSessionClass);
				_out.write_value(arg1, longKeyClass == null ? longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey") : longKeyClass);
				_out.write_boolean(arg2);
				_out.write_boolean(arg3);
				com.galdarex.granite.platform.dto.MetadataNodeDTO _invoke_result;
				in = (InputStream)_invoke(_out);
				_invoke_result = (com.galdarex.granite.platform.dto.MetadataNodeDTO)in.read_value(metadataNodeDtoClass == null ? metadataNodeDtoClass = loadClass("com.galdarex.granite.platform.dto.MetadataNodeDTO") : metadataNodeDtoClass);
				return _invoke_result;

            } catch( ApplicationException _exception) {
				in = (InputStream)_exception.getInputStream ();
				String id = in.read_string();
				if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
				   throw (com.galdarex.granite.platform.exceptions.PlatformException)in.read_value(platformExceptionClass == null ? platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException") : platformExceptionClass);
				else
				   throw new UnexpectedException(id);
            } catch( RemarshalException _exception) {
				// The retry calls the four-argument overload, the same one this method implements.
				return getNode(arg0, arg1, arg2, arg3);
            } finally {
				_releaseReply(in);
	        }
        } catch( SystemException ex) {
			throw Util.mapSystemException(ex);
        }
	}


    /**
     * The second getNode overload sends two keys, a String and two flags, in that order, under its
     * own mangled operation name.
     */
    public final com.galdarex.granite.platform.dto.MetadataNodeDTO getNode (final com.galdarex.granite.platform.session.UserSession arg0, final com.galdarex.granite.platform.persistence.key.LongKey arg1, final com.galdarex.granite.platform.persistence.key.LongKey arg2, final java.lang.String arg3, final boolean arg4, final boolean arg5) throws java.rmi.RemoteException, PlatformException {
        try {
			InputStream in = null;
			try {
				// In the mangled name, java.lang.String appears as CORBA_WStringValue, the IDL
				// boxed wide string that a Java String maps to when passed as a value; changing
				// the parameter types here means changing this string too.
				final OutputStream _out = (OutputStream)_request( "getNode__com_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_persistence_key_LongKey__com_galdarex_granite_platform_persistence_key_LongKey__CORBA_WStringValue__boolean__boolean", true);				
				_out.write_value(arg0, userSessionClass == null ? userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession") : userSessionClass);
				_out.write_value(arg1, longKeyClass == null ? longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey") : longKeyClass);
				_out.write_value(arg2, longKeyClass == null ? longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey") : longKeyClass);
				_out.write_value(arg3, stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass);
				_out.write_boolean(arg4);
				_out.write_boolean(arg5);
				com.galdarex.granite.platform.dto.MetadataNodeDTO _invoke_result;
				in = (InputStream)_invoke(_out);
				_invoke_result = (com.galdarex.granite.platform.dto.MetadataNodeDTO)in.read_value(metadataNodeDtoClass == null ? metadataNodeDtoClass = loadClass("com.galdarex.granite.platform.dto.MetadataNodeDTO") : metadataNodeDtoClass);
				return _invoke_result;

            } catch( ApplicationException _exception) {
				in = (InputStream)_exception.getInputStream ();
				String id = in.read_string();
				if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
				   throw (com.galdarex.granite.platform.exceptions.PlatformException)in.read_value(platformExceptionClass == null ? platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException") : platformExceptionClass);
				else
				   throw new UnexpectedException(id);
            } catch( RemarshalException _exception) {
				// The six-argument call resolves to this same overload, so the retry repeats the
				// identical request.
				return getNode(arg0, arg1, arg2, arg3, arg4, arg5);
            } finally {
				_releaseReply(in);
	        }
        } catch( SystemException ex) {
			throw Util.mapSystemException(ex);
        }
	}


    /**
     * Sends the session, two keys and two flags, and receives a java.util.List valuetype.
     */
    public final java.util.List getChildNodes (final com.galdarex.granite.platform.session.UserSession arg0, final com.galdarex.granite.platform.persistence.key.LongKey arg1, final com.galdarex.granite.platform.persistence.key.LongKey arg2, final boolean arg3, final boolean arg4) throws java.rmi.RemoteException, PlatformException {
        try {
			InputStream in = null;
			try {
				final OutputStream _out = (OutputStream)_request( "getChildNodes", true);
				_out.write_value(arg0, userSessionClass == null ? userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession") : userSessionClass);
				_out.write_value(arg1, longKeyClass == null ? longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey") : longKeyClass);
				_out.write_value(arg2, longKeyClass == null ? longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey") : longKeyClass);
				_out.write_boolean(arg3);
				_out.write_boolean(arg4);
				java.util.List _invoke_result;
				in = (InputStream)_invoke(_out);
				// The List is cast from the Object read_value returns; its elements are whatever
				// types the server serialised, and this stub does not check them.
				_invoke_result = (java.util.List)in.read_value(listClass == null ? listClass = loadClass("java.util.List") : listClass);
				return _invoke_result;

            } catch( ApplicationException _exception) {
				in = (InputStream)_exception.getInputStream ();
				String id = in.read_string();
				if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
				   throw (com.galdarex.granite.platform.exceptions.PlatformException)in.read_value(platformExceptionClass == null ? platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException") : platformExceptionClass);
				else
				   throw new UnexpectedException(id);
            } catch( RemarshalException _exception) {
				return getChildNodes(arg0, arg1, arg2, arg3, arg4);
            } finally {
				_releaseReply(in);
	        }
        } catch( SystemException ex) {
			throw Util.mapSystemException(ex);
        }
	}


    /**
     * Sends the session, key and name and expects an empty normal reply.
     */
    public final void deleteProperty (final com.galdarex.granite.platform.session.UserSession arg0, final com.galdarex.granite.platform.persistence.key.LongKey arg1, final java.lang.String arg2) throws java.rmi.RemoteException, PlatformException {
        try {
			InputStream in = null;
			try {
				final OutputStream _out = (OutputStream)_request( "deleteProperty", true);
				_out.write_value(arg0, userSessionClass == null ? userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession") : userSessionClass);
				_out.write_value(arg1, longKeyClass == null ? longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey") : longKeyClass);
				_out.write_value(arg2, stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass);
	            _invoke(_out);

            } catch( ApplicationException _exception) {
				in = (InputStream)_exception.getInputStream ();
				String id = in.read_string();
				if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
				   throw (com.galdarex.granite.platform.exceptions.PlatformException)in.read_value(platformExceptionClass == null ? platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException") : platformExceptionClass);
				else
				   throw new UnexpectedException(id);
            } catch( RemarshalException _exception) {
				// The retry repeats the request with the same three arguments.
				deleteProperty(arg0, arg1, arg2);
            } finally {
				_releaseReply(in);
	        }
        } catch( SystemException ex) {
			throw Util.mapSystemException(ex);
        }
	}


    /**
     * As a getter on the remote interface, this travels as the attribute accessor
     * _get_objectRegistryKey instead of a method name, and it sends no arguments.
     */
    public final com.galdarex.granite.platform.persistence.key.Key getObjectRegistryKey () throws java.rmi.RemoteException {
        try {
			InputStream in = null;
			try {
                final OutputStream _out = (OutputStream)_request ("_get_objectRegistryKey", true);
				com.galdarex.granite.platform.persistence.key.Key _result;
				in = (InputStream)_invoke(_out);
				// Read against the Key class rather than LongKey; the actual runtime type of the
				// returned key is whatever the stream describes.
				_result = (com.galdarex.granite.platform.persistence.key.Key)in.read_value(keyClass == null ? keyClass = loadClass("com.galdarex.granite.platform.persistence.key.Key") : keyClass);
				return _result;
            } catch( ApplicationException _exception) {
				in = (InputStream)_exception.getInputStream ();
				// No application exception is declared for this accessor, so any exception reply
				// becomes UnexpectedException with the received id.
				String id = in.read_string();
				throw new UnexpectedException(id);
            } catch( RemarshalException _exception) {
				return getObjectRegistryKey();
            } finally {
				_releaseReply(in);
	        }
        } catch( SystemException ex) {
			throw Util.mapSystemException(ex);
        }
	}


    /**
     * Sends two keys and a DTO and gets back the LongKey the server produced.
     */
    public final com.galdarex.granite.platform.persistence.key.LongKey createNode (final com.galdarex.granite.platform.session.UserSession arg0, final com.galdarex.granite.platform.persistence.key.LongKey arg1, final com.galdarex.granite.platform.persistence.key.LongKey arg2, final com.galdarex.granite.platform.dto.MetadataNodeDTO arg3) throws java.rmi.RemoteException, PlatformException {
        try {
			InputStream in = null;
			try {
				final OutputStream _out = (OutputStream)_request( "createNode", true);
				_out.write_value(arg0, userSessionClass == null ? userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession") : userSessionClass);
				_out.write_value(arg1, longKeyClass == null ? longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey") : longKeyClass);
				_out.write_value(arg2, longKeyClass == null ? longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey") : longKeyClass);
				_out.write_value(arg3, metadataNodeDtoClass == null ? metadataNodeDtoClass = loadClass("com.galdarex.granite.platform.dto.MetadataNodeDTO") : metadataNodeDtoClass);
				com.galdarex.granite.platform.persistence.key.LongKey _invoke_result;
				in = (InputStream)_invoke(_out);
				// The result reuses the longKeyClass cache already filled by the argument writes
				// above.
				_invoke_result = (com.galdarex.granite.platform.persistence.key.LongKey)in.read_value(longKeyClass == null ? longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey") : longKeyClass);
				return _invoke_result;

            } catch( ApplicationException _exception) {
				in = (InputStream)_exception.getInputStream ();
				String id = in.read_string();
				if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
				   throw (com.galdarex.granite.platform.exceptions.PlatformException)in.read_value(platformExceptionClass == null ? platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException") : platformExceptionClass);
				else
				   throw new UnexpectedException(id);
            } catch( RemarshalException _exception) {
				return createNode(arg0, arg1, arg2, arg3);
            } finally {
				_releaseReply(in);
	        }
        } catch( SystemException ex) {
			throw Util.mapSystemException(ex);
        }
	}


    /**
     * Sends only the session and key; success is an empty reply.
     */
    public final void deleteNode (final com.galdarex.granite.platform.session.UserSession arg0, final com.galdarex.granite.platform.persistence.key.LongKey arg1) throws java.rmi.RemoteException, PlatformException {
        try {
			InputStream in = null;
			try {
				final OutputStream _out = (OutputStream)_request( "deleteNode", true);
				_out.write_value(arg0, userSessionClass == null ? userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession") : userSessionClass);
				_out.write_value(arg1, longKeyClass == null ? longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey") : longKeyClass);
	            _invoke(_out);

            } catch( ApplicationException _exception) {
				in = (InputStream)_exception.getInputStream ();
				String id = in.read_string();
				if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
				   throw (com.galdarex.granite.platform.exceptions.PlatformException)in.read_value(platformExceptionClass == null ? platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException") : platformExceptionClass);
				else
				   throw new UnexpectedException(id);
            } catch( RemarshalException _exception) {
				deleteNode(arg0, arg1);
            } finally {
				_releaseReply(in);
	        }
        } catch( SystemException ex) {
			throw Util.mapSystemException(ex);
        }
	}


    /**
     * Takes no separate key: the DTO is sent with the session as the only other argument.
     */
    public final void updateNode (final com.galdarex.granite.platform.session.UserSession arg0, final com.galdarex.granite.platform.dto.MetadataNodeDTO arg1) throws java.rmi.RemoteException, PlatformException {
        try {
			InputStream in = null;
			try {
				final OutputStream _out = (OutputStream)_request( "updateNode", true);
				_out.write_value(arg0, userSessionClass == null ? userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession") : userSessionClass);
				_out.write_value(arg1, metadataNodeDtoClass == null ? metadataNodeDtoClass = loadClass("com.galdarex.granite.platform.dto.MetadataNodeDTO") : metadataNodeDtoClass);
	            _invoke(_out);

            } catch( ApplicationException _exception) {
				in = (InputStream)_exception.getInputStream ();
				String id = in.read_string();
				if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
				   throw (com.galdarex.granite.platform.exceptions.PlatformException)in.read_value(platformExceptionClass == null ? platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException") : platformExceptionClass);
				else
				   throw new UnexpectedException(id);
            } catch( RemarshalException _exception) {
				updateNode(arg0, arg1);
            } finally {
				_releaseReply(in);
	        }            
        } catch( SystemException ex) {
			throw Util.mapSystemException(ex);
        }
	}


    /**
     * The operation name keeps the method's spelling exactly; renaming either this side or the
     * server side alone breaks dispatch.
     */
    public final void intializeVersionedNode (final com.galdarex.granite.platform.session.UserSession arg0, final com.galdarex.granite.platform.persistence.key.LongKey arg1) throws java.rmi.RemoteException, PlatformException {
        try {
			InputStream in = null;
			try {
				final OutputStream _out = (OutputStream)_request( "intializeVersionedNode", true);
				_out.write_value(arg0, userSessionClass == null ? userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession") : userSessionClass);
				_out.write_value(arg1, longKeyClass == null ? longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey") : longKeyClass);
	            _invoke(_out);

            } catch( ApplicationException _exception) {
				in = (InputStream)_exception.getInputStream ();
				String id = in.read_string();
				if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
				   throw (com.galdarex.granite.platform.exceptions.PlatformException)in.read_value(platformExceptionClass == null ? platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException") : platformExceptionClass);
				else
				   throw new UnexpectedException(id);
            } catch( RemarshalException _exception) {
				intializeVersionedNode(arg0, arg1);
            } finally {
				_releaseReply(in);
	        }            
        } catch( SystemException ex) {
			throw Util.mapSystemException(ex);
        }
	}


    /**
     * Sends the session, key and one flag; the flag follows the key on the wire.
     */
    public final void createNewVersion (final com.galdarex.granite.platform.session.UserSession arg0, final com.galdarex.granite.platform.persistence.key.LongKey arg1, final boolean arg2) throws java.rmi.RemoteException, PlatformException {
        try {
			InputStream in = null;
			try {
				final OutputStream _out = (OutputStream)_request( "createNewVersion", true);
				_out.write_value(arg0, userSessionClass == null ? userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession") : userSessionClass);
				_out.write_value(arg1, longKeyClass == null ? longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey") : longKeyClass);
				// Written as a raw CORBA boolean after the key, matching the declared parameter
				// order.
				_out.write_boolean(arg2);
	            _invoke(_out);

            } catch( ApplicationException _exception) {
				in = (InputStream)_exception.getInputStream ();
				String id = in.read_string();
				if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
				   throw (com.galdarex.granite.platform.exceptions.PlatformException)in.read_value(platformExceptionClass == null ? platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException") : platformExceptionClass);
				else
				   throw new UnexpectedException(id);
            } catch( RemarshalException _exception) {
				createNewVersion(arg0, arg1, arg2);
            } finally {
				_releaseReply(in);
	        }            
        } catch( SystemException ex) {
			throw Util.mapSystemException(ex);
        }
	}


    /**
     * Same argument shape as the four-argument getNode, but sent under its own plain operation
     * name because the method is not overloaded.
     */
    public final com.galdarex.granite.platform.dto.MetadataNodeDTO getCurrentVersion (final com.galdarex.granite.platform.session.UserSession arg0, final com.galdarex.granite.platform.persistence.key.LongKey arg1, final boolean arg2, final boolean arg3) throws java.rmi.RemoteException, PlatformException {
        try {
			InputStream in = null;
			try {
				final OutputStream _out = (OutputStream)_request( "getCurrentVersion", true);
				_out.write_value(arg0, userSessionClass == null ? userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession") : userSessionClass);
				_out.write_value(arg1, longKeyClass == null ? longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey") : longKeyClass);
				_out.write_boolean(arg2);
				_out.write_boolean(arg3);
				com.galdarex.granite.platform.dto.MetadataNodeDTO _invoke_result;
				in = (InputStream)_invoke(_out);
				_invoke_result = (com.galdarex.granite.platform.dto.MetadataNodeDTO)in.read_value(metadataNodeDtoClass == null ? metadataNodeDtoClass = loadClass("com.galdarex.granite.platform.dto.MetadataNodeDTO") : metadataNodeDtoClass);
				return _invoke_result;

            } catch( ApplicationException _exception) {
				in = (InputStream)_exception.getInputStream ();
				String id = in.read_string();
				if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
				   throw (com.galdarex.granite.platform.exceptions.PlatformException)in.read_value(platformExceptionClass == null ? platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException") : platformExceptionClass);
				else
				   throw new UnexpectedException(id);
            } catch( RemarshalException _exception) {
				return getCurrentVersion(arg0, arg1, arg2, arg3);
            } finally {
				_releaseReply(in);
	        }
        } catch( SystemException ex) {
			throw Util.mapSystemException(ex);
        }
	}


    /**
     * Sends the session and two keys and reads back a single String valuetype.
     */
    public final java.lang.String exportNodes (final com.galdarex.granite.platform.session.UserSession arg0, final com.galdarex.granite.platform.persistence.key.LongKey arg1, final com.galdarex.granite.platform.persistence.key.LongKey arg2) throws java.rmi.RemoteException, PlatformException {
        try {
			InputStream in = null;
			try {
				final OutputStream _out = (OutputStream)_request( "exportNodes", true);
				_out.write_value(arg0, userSessionClass == null ? userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession") : userSessionClass);
				_out.write_value(arg1, longKeyClass == null ? longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey") : longKeyClass);
				_out.write_value(arg2, longKeyClass == null ? longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey") : longKeyClass);
				java.lang.String _invoke_result;
				in = (InputStream)_invoke(_out);
				// Cast from the Object returned by read_value, as with the other String results.
				_invoke_result = (java.lang.String)in.read_value(stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass);
				return _invoke_result;

            } catch( ApplicationException _exception) {
				in = (InputStream)_exception.getInputStream ();
				String id = in.read_string();
				if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
				   throw (com.galdarex.granite.platform.exceptions.PlatformException)in.read_value(platformExceptionClass == null ? platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException") : platformExceptionClass);
				else
				   throw new UnexpectedException(id);
            } catch( RemarshalException _exception) {
				return exportNodes(arg0, arg1, arg2);
            } finally {
				_releaseReply(in);
	        }
        } catch( SystemException ex) {
			throw Util.mapSystemException(ex);
        }
	}


    /**
     * Sends the session and a String argument; success is an empty reply.
     */
    public final void importNodes (final com.galdarex.granite.platform.session.UserSession arg0, final java.lang.String arg1) throws java.rmi.RemoteException, PlatformException {
        try {
			InputStream in = null;
			try {
				final OutputStream _out = (OutputStream)_request( "importNodes", true);
				_out.write_value(arg0, userSessionClass == null ? userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession") : userSessionClass);
				_out.write_value(arg1, stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass);
	            _invoke(_out);

            } catch( ApplicationException _exception) {
				in = (InputStream)_exception.getInputStream ();
				String id = in.read_string();
				if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
				   throw (com.galdarex.granite.platform.exceptions.PlatformException)in.read_value(platformExceptionClass == null ? platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException") : platformExceptionClass);
				else
				   throw new UnexpectedException(id);
            } catch( RemarshalException _exception) {
				importNodes(arg0, arg1);
            } finally {
				_releaseReply(in);
	        }            
        } catch( SystemException ex) {
			throw Util.mapSystemException(ex);
        }
	}


	/*
	 * EJBObject methods ...
	 */
	
    public final void remove() throws java.rmi.RemoteException, javax.ejb.RemoveException {
        // The container remove operation travels under the plain name remove; its only expected
        // application exception is RemoveException, read as a valuetype and rethrown.
        try {
			InputStream in = null;
            try {
                final OutputStream _out = (OutputStream)_request ("remove", true);
                _invoke(_out);
            } catch( ApplicationException _exception) {
				in = (InputStream)_exception.getInputStream ();
				String id = in.read_string();
				// This id selects the RemoveException branch; any other id ends in
				// UnexpectedException, as in the business methods.
				if (id.equals("IDL:javax/ejb/RemoveEx:1.0"))
					throw (javax.ejb.RemoveException)in.read_value(removeExceptionClass == null ? removeExceptionClass = loadClass("javax.ejb.RemoveException") : removeExceptionClass);
				else
					throw new UnexpectedException(id);
            } catch( RemarshalException _exception) {
				// The retry repeats remove through this same stub.
				remove();
            } finally {
				_releaseReply(in);
	        }
        } catch( SystemException ex) {
			throw Util.mapSystemException(ex);
        }
    }
	
    /**
     * The home comes back as a CORBA object reference rather than a valuetype, so it is read with
     * read_Object and narrowed through PortableRemoteObject to obtain an object usable as EJBHome.
     */
    public final EJBHome getEJBHome() throws java.rmi.RemoteException  {
        try {
			org.omg.CORBA.portable.InputStream in = null;
            try {
                final OutputStream _out = (OutputStream)_request ("_get_EJBHome", true);
				javax.ejb.EJBHome _result;
                in = (InputStream)_invoke(_out);
				// A plain cast would not suffice on the raw reference; narrow yields an object of
				// the requested interface type.
				_result = (javax.ejb.EJBHome)
					PortableRemoteObject.narrow(in.read_Object(), ejbHomeClass == null ?  ejbHomeClass = loadClass("javax.ejb.EJBHome") : ejbHomeClass);
                return _result;
            } catch( ApplicationException _exception) {
				in = (InputStream)_exception.getInputStream ();
				String id = in.read_string();
				throw new UnexpectedException(id);
            } catch( RemarshalException _exception) {
				return getEJBHome();
            } finally {
				_releaseReply(in);
	        }
        } catch( SystemException ex) {
			throw Util.mapSystemException(ex);
        }
    } 
	
    /**
     * Sends the _get_primaryKey accessor with no arguments and returns the key as an Object.
     */
    public final Object getPrimaryKey() throws java.rmi.RemoteException {
        try {
			org.omg.CORBA.portable.InputStream in = null;
            try {
                final OutputStream _out = (OutputStream)_request ("_get_primaryKey", true);
				Object _result;
                in = (InputStream)_invoke(_out);
				// The key's type is not fixed, so it is read with Util.readAny: the stream carries
				// a CORBA any whose contents determine the Java object returned.
				_result = (Object) Util.readAny(in);
                return _result;
            } catch( ApplicationException _exception) {
				in = (InputStream)_exception.getInputStream ();
				String id = in.read_string();
				throw new UnexpectedException(id);
            } catch( RemarshalException _exception) {
				return getPrimaryKey();
            } finally {
				_releaseReply(in);
	        }
        } catch( SystemException ex) {
			throw Util.mapSystemException(ex);
        }
    }

    /**
     * Sends the _get_handle accessor with no arguments.
     */
    public final Handle getHandle() throws java.rmi.RemoteException {
        try {
			InputStream in = null;
            try {
                final OutputStream _out = (OutputStream)_request ("_get_handle", true);
				javax.ejb.Handle _result;
                in = (InputStream)_invoke(_out);
				// The handle is read as an abstract interface, so the stream itself says whether
				// it arrives as an object reference or as a value.
				_result = (javax.ejb.Handle)in.read_abstract_interface();
                return _result;
            } catch( ApplicationException _exception) {
				in = (InputStream)_exception.getInputStream ();
				String id = in.read_string();
				throw new UnexpectedException(id);
            } catch( RemarshalException _exception) {
				return getHandle();
            } finally {
				_releaseReply(in);
	        }
        } catch( SystemException ex) {
			throw Util.mapSystemException(ex);
        }
    }

    /**
     * Asks the server whether arg0 refers to the same bean as this stub.
     */
    public final boolean isIdentical(javax.ejb.EJBObject arg0) throws java.rmi.RemoteException  {
        try {
			org.omg.CORBA.portable.InputStream in = null;
            try {
                final OutputStream _out = (OutputStream)_request ("isIdentical", true);
				// The argument is written as a remote object reference rather than by value, so
				// the server compares references, not copies.
				Util.writeRemoteObject (_out, arg0);
                in = _invoke(_out);
				// The answer is a single CORBA boolean read straight from the reply.
				boolean read_boolean = in.read_boolean();
                return read_boolean;
            } catch( ApplicationException _exception) {
				in = (InputStream)_exception.getInputStream ();
				String id = in.read_string();
				throw new UnexpectedException(id);
            } catch( RemarshalException _exception) {
				return isIdentical(arg0);
            } finally {
				_releaseReply(in);
	        }
        } catch( SystemException ex) {
			throw Util.mapSystemException(ex);
        }
    }

}
