/*
 * Client-side proxy that turns calls on the DynamicAttributes remote interface and the EJBObject
 * methods into RMI-IIOP requests and unpacks the replies. Each business method takes one path:
 * open a request by operation name with a reply expected, write its arguments in declared order,
 * invoke, read the result, and release the reply stream in a finally block. A server-side
 * application exception arrives as a reply stream that starts with a repository id, and that id
 * picks which declared exception is read back and rethrown. A RemarshalException makes the method
 * call itself again with the same arguments, and CORBA system exceptions are turned into
 * RemoteException at the outermost level. The static Class fields are shared by all the methods
 * and filled lazily through loadClass.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO;
import com.galdarex.granite.platform.dto.DynamicAttributeGroupDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.util.List;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Final stub that implements both the application interface and EJBObject, so callers can hold it
 * as either type. It keeps no per-instance state of its own; the object reference and its delegate
 * come from the Stub base class.
 */
public final class _DynamicAttributesEJB_3ywwv3_EOImpl_Stub extends Stub implements DynamicAttributes, EJBObject
{

    /**
     * Gives the ORB the repository ids this reference claims to support, for local type checks. It
     * returns the shared static array itself, not a copy.
     */
    public String[] _ids ()
    {
        return _type_ids;

    }

    // --------------- Methods from interface com.galdarex.granite.platform.ejb.DynamicAttributes ---------------

    /**
     * <code>public com.galdarex.granite.platform.persistence.key.LongKey insertGroupDefinition(com.galdarex.granite.platform.session.UserSession, com.galdarex.granite.platform.dto.DynamicAttributeGroupDTO) throws RemoteException</code>
     * 
     */
    public final LongKey insertGroupDefinition(UserSession p0, DynamicAttributeGroupDTO p1) throws RemoteException, PlatformException
    {
        // The outer try catches only CORBA SystemException. PlatformException, RemoteException and
        // errors thrown inside pass through it untouched.
        try
        {
            // Declared outside the inner try so that the finally block can release whichever
            // stream was last taken: the normal reply, the exception reply, or null if neither was
            // reached.
            InputStream inputStream = null;
            try
            {
                // The operation name must match the name the server dispatches on. The true flag
                // asks for a reply, which is what lets _invoke return a result stream.
                final OutputStream outputStream = (OutputStream) this._request("insertGroupDefinition", true);
                // Arguments are written as value types in the order the server reads them;
                // swapping these two writes would misalign the whole request. The ternary loads
                // the UserSession class once and caches it, so the first call anywhere in this
                // stub pays for Class.forName and later calls reuse the field.
                outputStream.write_value(p0, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                outputStream.write_value(p1, dynamicAttributeGroupDTOClass == null ? (dynamicAttributeGroupDTOClass = loadClass("com.galdarex.granite.platform.dto.DynamicAttributeGroupDTO")) : dynamicAttributeGroupDTOClass);

                // _invoke sends the request and blocks for the reply. A server-side application
                // exception comes back as an ApplicationException rather than a stream, and a
                // request the ORB wants resent comes back as a RemarshalException.
                inputStream = (org.omg.CORBA_2_3.portable.InputStream) _invoke(outputStream);
                // The class given to read_value is the expected type. The cast to LongKey fails
                // with ClassCastException if the server sends some other value.
                final LongKey result = (LongKey) inputStream.read_value(longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);

                return result;

            }
            catch (final ApplicationException e)
            {
                // The exception reply is stored in inputStream so that the finally block releases
                // it after the exception value has been read.
                inputStream = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
                // The first item in an exception reply is the repository id of the thrown
                // exception; it must be read before the exception body.
                final String id = inputStream.read_string();
                // Only an exact match on this id is unpacked as PlatformException. For example, if
                // the server raised a different checked exception, its id would fail this test and
                // the caller would get an UnexpectedException carrying that id instead.
                if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
                {
                    throw (PlatformException) inputStream.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);

                }
                else
                {
                    // UnexpectedException is a RemoteException, so it is not caught by the outer
                    // SystemException handler and reaches the caller as is.
                    throw new UnexpectedException(id);
                }

            }

            catch (final RemarshalException e)
            {
                // The recursive call builds a fresh request and writes the same arguments again.
                // Its result, or its exception, becomes this call's outcome.
                return insertGroupDefinition(p0, p1); //the ORB asked for the request to be sent again
            }
            finally
            {
                // Runs on every exit path, including after the catch blocks throw, so the reply
                // buffer is always handed back to the ORB once its contents have been read.
                this._releaseReply(inputStream);
            }
        }
        catch (final SystemException e)
        {
            // Util.mapSystemException returns a RemoteException subtype for the CORBA system
            // exception, which is thrown here. This keeps the method inside its declared throws
            // list.
            throw Util.mapSystemException(e);
        }
    }

    // Type-specific CORBA::Object operations

    private static String[] _type_ids = { "RMI:com.galdarex.granite.platform.ejb.DynamicAttributesEJB_3ywwv3_EOImpl:0000000000000000", "RMI:com.galdarex.granite.platform.ejb.DynamicAttributes:0000000000000000", "RMI:javax.ejb.EJBObject:0000000000000000" };

    /***
     * <p>
     * Loads the named class, reporting a missing class as a NoClassDefFoundError.
     * </p>
     * 
     * @param msg
     *        String
     * @return Class
     */
    static Class loadClass(final String msg)
    {

        // Used only through the lazy ternaries around the stub.
        try
        {
            // Resolves the name with the class loader of this stub class, so the named types must
            // be visible to it.
            return Class.forName(msg);
        }
        catch (final ClassNotFoundException e)
        {
            // NoClassDefFoundError is an Error, so it is not caught by any of the catch blocks in
            // the remote methods and ends the call. Only the message of the original exception is
            // kept.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Each of these fields caches a Class used as the expected type when writing or reading
     * values. Each is null until the first method that needs it runs, and is then shared by every
     * later call. This one serves the attribute-definition DTO arguments.
     */
    private static Class dynamicAttributeDefinitionDTOClass;

    /**
     * Expected type when reading every List result.
     */
    private static Class listClass;

    /**
     * Used both for group DTO arguments and for the getGroupDefinition result.
     */
    private static Class dynamicAttributeGroupDTOClass;

    /**
     * Expected type when reading a PlatformException body from an exception reply.
     */
    private static Class platformExceptionClass;

    /**
     * Target type for narrowing the reference returned by getEJBHome.
     */
    private static Class ejbHomeClass;

    /**
     * Expected type for the FetchSpec argument of the list queries.
     */
    private static Class fetchSpecClass;

    /**
     * Used only by remove when unpacking the server's RemoveException.
     */
    private static Class removeExceptionClass;

    /**
     * Used for the boxed Long argument of getGroupDefinitionsByObjectType.
     */
    private static Class longClass;

    /**
     * Shared between LongKey arguments of the get and delete methods and LongKey results of the
     * insert methods.
     */
    private static Class longKeyClass;

    /**
     * Every DynamicAttributes method sends a UserSession first, so this is normally the first
     * field filled.
     */
    private static Class userSessionClass;

    /**
     * <code>public void updateGroupDefinition(com.galdarex.granite.platform.session.UserSession, com.galdarex.granite.platform.dto.DynamicAttributeGroupDTO) throws RemoteException</code>
     * 
     */
    public final void updateGroupDefinition(UserSession p0, DynamicAttributeGroupDTO p1) throws RemoteException, PlatformException
    {
        // Same request and exception pattern as insertGroupDefinition, but without a result value
        // to read.
        try
        {
            InputStream inputStream = null;
            try
            {
                // The operation name must match the server's dispatch name. A reply is still
                // requested so that server-side exceptions can be reported back.
                final OutputStream outputStream = (OutputStream) this._request("updateGroupDefinition", true);
                outputStream.write_value(p0, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                outputStream.write_value(p1, dynamicAttributeGroupDTOClass == null ? (dynamicAttributeGroupDTOClass = loadClass("com.galdarex.granite.platform.dto.DynamicAttributeGroupDTO")) : dynamicAttributeGroupDTOClass);

                // The reply stream returned here is dropped, so inputStream stays null on success
                // and the finally block releases null.
                _invoke(outputStream);

            }
            catch (final ApplicationException e)
            {
                inputStream = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
                final String id = inputStream.read_string();
                // Same exact-id check as the other business methods: only this id becomes a
                // PlatformException.
                if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
                {
                    throw (PlatformException) inputStream.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);

                }
                else
                {
                    throw new UnexpectedException(id);
                }

            }

            catch (final RemarshalException e)
            {
                // The retry's outcome replaces this one. Because the method is void, control then
                // falls through to finally and returns normally.
                updateGroupDefinition(p0, p1); //the ORB asked for the request to be sent again
            }
            finally
            {
                // Releases the exception reply if one was read, otherwise the null left from the
                // success path.
                this._releaseReply(inputStream);
            }
        }
        catch (final SystemException e)
        {
            // Converts the CORBA failure into the declared RemoteException.
            throw Util.mapSystemException(e);
        }
    }

    // method deleteGroupDefinition

    /**
     * <code>public void deleteGroupDefinition(com.galdarex.granite.platform.session.UserSession, com.galdarex.granite.platform.persistence.key.LongKey) throws RemoteException</code>
     * 
     */
    public final void deleteGroupDefinition(UserSession p0, LongKey p1) throws RemoteException, PlatformException
    {
        // Deletes by key: the same user session plus a LongKey are sent, and nothing is read back
        // on success.
        try
        {
            InputStream inputStream = null;
            try
            {
                // Request for the server's deleteGroupDefinition operation, with a reply expected.
                final OutputStream outputStream = (OutputStream) this._request("deleteGroupDefinition", true);
                outputStream.write_value(p0, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                // The key is written as a value using the same cached LongKey class that the
                // insert methods use for their results.
                outputStream.write_value(p1, longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);

                // On success there is nothing to read, so the reply stream is not kept.
                _invoke(outputStream);

            }
            catch (final ApplicationException e)
            {
                inputStream = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
                final String id = inputStream.read_string();
                if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
                {
                    // Reads the exception body with the PlatformException class as the expected
                    // type; the cast fails if a different value follows the id.
                    throw (PlatformException) inputStream.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);

                }
                else
                {
                    throw new UnexpectedException(id);
                }

            }

            catch (final RemarshalException e)
            {
                // Resends with the same session and key.
                deleteGroupDefinition(p0, p1); //the ORB asked for the request to be sent again
            }
            finally
            {
                this._releaseReply(inputStream);
            }
        }
        catch (final SystemException e)
        {
            throw Util.mapSystemException(e);
        }
    }

    // method getGroupDefinition

    /**
     * <code>public  com.galdarex.granite.platform.dto.DynamicAttributeGroupDTO getGroupDefinition(com.galdarex.granite.platform.session.UserSession, com.galdarex.granite.platform.persistence.key.LongKey) throws RemoteException</code>
     * 
     */
    public final DynamicAttributeGroupDTO getGroupDefinition(UserSession p0, LongKey p1) throws RemoteException, PlatformException
    {
        // Fetches one group by key; the arguments match deleteGroupDefinition, but a group DTO is
        // read back.
        try
        {
            InputStream inputStream = null;
            try
            {
                // Operation name and argument order must match the server's getGroupDefinition
                // signature.
                final OutputStream outputStream = (OutputStream) this._request("getGroupDefinition", true);
                outputStream.write_value(p0, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                outputStream.write_value(p1, longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);

                // The reply stream is kept so it can be read below and then released in finally.
                inputStream = (org.omg.CORBA_2_3.portable.InputStream) _invoke(outputStream);
                // The cached group DTO class serves here as the result type, the same Class object
                // used when group DTOs are written as arguments.
                final DynamicAttributeGroupDTO result = (DynamicAttributeGroupDTO) inputStream.read_value(dynamicAttributeGroupDTOClass == null ? (dynamicAttributeGroupDTOClass = loadClass("com.galdarex.granite.platform.dto.DynamicAttributeGroupDTO")) : dynamicAttributeGroupDTOClass);

                return result;

            }
            catch (final ApplicationException e)
            {
                inputStream = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
                final String id = inputStream.read_string();
                // Repository-id test as in the other methods; any other id becomes an
                // UnexpectedException.
                if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
                {
                    throw (PlatformException) inputStream.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);

                }
                else
                {
                    throw new UnexpectedException(id);
                }

            }

            catch (final RemarshalException e)
            {
                // The retried call's DTO is returned directly.
                return getGroupDefinition(p0, p1); //the ORB asked for the request to be sent again
            }
            finally
            {
                this._releaseReply(inputStream);
            }
        }
        catch (final SystemException e)
        {
            throw Util.mapSystemException(e);
        }
    }

    // method getGroupDefinitions

    /**
     * <code>public  java.util.List getGroupDefinitions(com.galdarex.granite.platform.session.UserSession, com.galdarex.granite.platform.dto.DynamicAttributeGroupDTO, com.galdarex.granite.platform.persistence.dto.FetchSpec) throws RemoteException</code>
     * 
     */
    public final List getGroupDefinitions(UserSession p0, DynamicAttributeGroupDTO p1, FetchSpec p2) throws RemoteException, PlatformException
    {
        // Query taking a group DTO and a FetchSpec, both sent as values after the session, with a
        // List read back.
        try
        {
            InputStream inputStream = null;
            try
            {
                // Operation name sent to the server.
                final OutputStream outputStream = (OutputStream) this._request("getGroupDefinitions", true);
                outputStream.write_value(p0, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                outputStream.write_value(p1, dynamicAttributeGroupDTOClass == null ? (dynamicAttributeGroupDTOClass = loadClass("com.galdarex.granite.platform.dto.DynamicAttributeGroupDTO")) : dynamicAttributeGroupDTOClass);
                // The third argument uses the same cached FetchSpec class as the other list
                // queries.
                outputStream.write_value(p2, fetchSpecClass == null ? (fetchSpecClass = loadClass("com.galdarex.granite.platform.persistence.dto.FetchSpec")) : fetchSpecClass);

                inputStream = (org.omg.CORBA_2_3.portable.InputStream) _invoke(outputStream);
                // List is an interface, so the concrete list class and its element types come from
                // what the server serialised. Nothing here checks the elements.
                final List result = (List) inputStream.read_value(listClass == null ? (listClass = loadClass("java.util.List")) : listClass);

                return result;

            }
            catch (final ApplicationException e)
            {
                inputStream = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
                final String id = inputStream.read_string();
                // Exact match on the exception id selects PlatformException.
                if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
                {
                    throw (PlatformException) inputStream.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);

                }
                else
                {
                    throw new UnexpectedException(id);
                }

            }

            catch (final RemarshalException e)
            {
                // All three arguments are sent again on retry.
                return getGroupDefinitions(p0, p1, p2); //the ORB asked for the request to be sent again
            }
            finally
            {
                this._releaseReply(inputStream);
            }
        }
        catch (final SystemException e)
        {
            throw Util.mapSystemException(e);
        }
    }

    // method getGroupDefinitionsByObjectType

    /**
     * <code>public java.util.List getGroupDefinitionsByObjectType(com.galdarex.granite.platform.session.UserSession, java.lang.Long, com.galdarex.granite.platform.persistence.dto.FetchSpec) throws RemoteException</code>
     * 
     */
    public final List getGroupDefinitionsByObjectType(UserSession p0, Long p1, FetchSpec p2) throws RemoteException, PlatformException
    {
        // Like getGroupDefinitions, but the filter is a boxed Long instead of a group DTO.
        try
        {
            InputStream inputStream = null;
            try
            {
                // The operation name for the object-type query.
                final OutputStream outputStream = (OutputStream) this._request("getGroupDefinitionsByObjectType", true);
                outputStream.write_value(p0, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                // The Long is sent as a value type, so its boxed form, not a primitive long, goes
                // on the wire.
                outputStream.write_value(p1, longClass == null ? (longClass = loadClass("java.lang.Long")) : longClass);
                outputStream.write_value(p2, fetchSpecClass == null ? (fetchSpecClass = loadClass("com.galdarex.granite.platform.persistence.dto.FetchSpec")) : fetchSpecClass);

                inputStream = (org.omg.CORBA_2_3.portable.InputStream) _invoke(outputStream);
                // Result is read as a List value, like the other list queries.
                final List result = (List) inputStream.read_value(listClass == null ? (listClass = loadClass("java.util.List")) : listClass);

                return result;

            }
            catch (final ApplicationException e)
            {
                inputStream = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
                final String id = inputStream.read_string();
                // Same exception id test as the other business methods.
                if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
                {
                    throw (PlatformException) inputStream.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);

                }
                else
                {
                    throw new UnexpectedException(id);
                }

            }

            catch (final RemarshalException e)
            {
                // Resends the same three arguments.
                return getGroupDefinitionsByObjectType(p0, p1, p2); //the ORB asked for the request to be sent again
            }
            finally
            {
                this._releaseReply(inputStream);
            }
        }
        catch (final SystemException e)
        {
            throw Util.mapSystemException(e);
        }
    }

    // method insertAttributeDefinition

    /**
     * <code>public  com.galdarex.granite.platform.persistence.key.LongKey insertAttributeDefinition(com.galdarex.granite.platform.session.UserSession, com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO) throws RemoteException</code>
     * 
     */
    public final LongKey insertAttributeDefinition(UserSession p0, DynamicAttributeDefinitionDTO p1) throws RemoteException, PlatformException
    {
        // Mirrors insertGroupDefinition for attribute definitions: a session and a definition DTO
        // go out, and the key comes back.
        try
        {
            InputStream inputStream = null;
            try
            {
                // Operation name matched by the server.
                final OutputStream outputStream = (OutputStream) this._request("insertAttributeDefinition", true);
                outputStream.write_value(p0, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                // The attribute-definition DTO is written with its own cached class, distinct from
                // the group DTO class.
                outputStream.write_value(p1, dynamicAttributeDefinitionDTOClass == null ? (dynamicAttributeDefinitionDTOClass = loadClass("com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO")) : dynamicAttributeDefinitionDTOClass);

                inputStream = (org.omg.CORBA_2_3.portable.InputStream) _invoke(outputStream);
                // The returned key shares the LongKey class cache with every other key argument
                // and result.
                final LongKey result = (LongKey) inputStream.read_value(longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);

                return result;

            }
            catch (final ApplicationException e)
            {
                inputStream = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
                final String id = inputStream.read_string();
                if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
                {
                    // Only the exact id checked above reaches this read.
                    throw (PlatformException) inputStream.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);

                }
                else
                {
                    throw new UnexpectedException(id);
                }

            }

            catch (final RemarshalException e)
            {
                // The retried call's key is returned.
                return insertAttributeDefinition(p0, p1); //the ORB asked for the request to be sent again
            }
            finally
            {
                this._releaseReply(inputStream);
            }
        }
        catch (final SystemException e)
        {
            throw Util.mapSystemException(e);
        }
    }

    // method updateAttributeDefinition

    /**
     * <code>public void updateAttributeDefinition(com.galdarex.granite.platform.session.UserSession, com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO) throws RemoteException</code>
     * 
     */
    public final void updateAttributeDefinition(UserSession p0, DynamicAttributeDefinitionDTO p1) throws RemoteException, PlatformException
    {
        // Void update of an attribute definition; only exceptions carry information back.
        try
        {
            InputStream inputStream = null;
            try
            {
                // Operation name for the update.
                final OutputStream outputStream = (OutputStream) this._request("updateAttributeDefinition", true);
                outputStream.write_value(p0, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                // The same definition-DTO class cache that the insert and query methods use.
                outputStream.write_value(p1, dynamicAttributeDefinitionDTOClass == null ? (dynamicAttributeDefinitionDTOClass = loadClass("com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO")) : dynamicAttributeDefinitionDTOClass);

                // Any result stream is discarded, so inputStream remains null unless an exception
                // reply arrives.
                _invoke(outputStream);

            }
            catch (final ApplicationException e)
            {
                inputStream = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
                final String id = inputStream.read_string();
                if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
                {
                    throw (PlatformException) inputStream.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);

                }
                else
                {
                    // Any exception id other than the PlatformException id ends up here.
                    throw new UnexpectedException(id);
                }

            }

            catch (final RemarshalException e)
            {
                // The retry runs first, and then finally releases this attempt's null or exception
                // stream.
                updateAttributeDefinition(p0, p1); //the ORB asked for the request to be sent again
            }
            finally
            {
                this._releaseReply(inputStream);
            }
        }
        catch (final SystemException e)
        {
            throw Util.mapSystemException(e);
        }
    }

    // method deleteAttributeDefinition

    /**
     * <code>public void deleteAttributeDefinition(com.galdarex.granite.platform.session.UserSession, com.galdarex.granite.platform.persistence.key.LongKey) throws RemoteException</code>
     * 
     */
    public final void deleteAttributeDefinition(UserSession p0, LongKey p1) throws RemoteException, PlatformException
    {
        // Deletes an attribute definition by key, following the same shape as
        // deleteGroupDefinition.
        try
        {
            InputStream inputStream = null;
            try
            {
                // Operation name for the delete.
                final OutputStream outputStream = (OutputStream) this._request("deleteAttributeDefinition", true);
                outputStream.write_value(p0, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                outputStream.write_value(p1, longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);

                // There is nothing to read on success.
                _invoke(outputStream);

            }
            catch (final ApplicationException e)
            {
                inputStream = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
                final String id = inputStream.read_string();
                if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
                {
                    // Rethrows the server's PlatformException as unmarshalled.
                    throw (PlatformException) inputStream.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);

                }
                else
                {
                    throw new UnexpectedException(id);
                }

            }

            catch (final RemarshalException e)
            {
                // Resends the same session and key.
                deleteAttributeDefinition(p0, p1); //the ORB asked for the request to be sent again
            }
            finally
            {
                this._releaseReply(inputStream);
            }
        }
        catch (final SystemException e)
        {
            throw Util.mapSystemException(e);
        }
    }

    // method getAttributeDefinitions

    /**
     * <code>public java.util.List getAttributeDefinitions(com.galdarex.granite.platform.session.UserSession, com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO, com.galdarex.granite.platform.persistence.dto.FetchSpec) throws RemoteException</code>
     * 
     */
    public final List getAttributeDefinitions(UserSession p0, DynamicAttributeDefinitionDTO p1, FetchSpec p2) throws RemoteException, PlatformException
    {
        // Query for attribute definitions by example DTO and FetchSpec, returning a List.
        try
        {
            InputStream inputStream = null;
            try
            {
                // Operation name for the query.
                final OutputStream outputStream = (OutputStream) this._request("getAttributeDefinitions", true);
                outputStream.write_value(p0, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                outputStream.write_value(p1, dynamicAttributeDefinitionDTOClass == null ? (dynamicAttributeDefinitionDTOClass = loadClass("com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO")) : dynamicAttributeDefinitionDTOClass);
                outputStream.write_value(p2, fetchSpecClass == null ? (fetchSpecClass = loadClass("com.galdarex.granite.platform.persistence.dto.FetchSpec")) : fetchSpecClass);

                inputStream = (org.omg.CORBA_2_3.portable.InputStream) _invoke(outputStream);
                // The concrete list type and elements are as the server sent them.
                final List result = (List) inputStream.read_value(listClass == null ? (listClass = loadClass("java.util.List")) : listClass);

                return result;

            }
            catch (final ApplicationException e)
            {
                inputStream = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
                final String id = inputStream.read_string();
                if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
                {
                    // Reads the exception body once the id has matched.
                    throw (PlatformException) inputStream.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);

                }
                else
                {
                    throw new UnexpectedException(id);
                }

            }

            catch (final RemarshalException e)
            {
                // The retried call's list is returned.
                return getAttributeDefinitions(p0, p1, p2); //the ORB asked for the request to be sent again
            }
            finally
            {
                this._releaseReply(inputStream);
            }
        }
        catch (final SystemException e)
        {
            throw Util.mapSystemException(e);
        }
    }

    // --------------- Methods from interface javax.ejb.EJBObject ---------------

    /**
     * <code>public void remove() throws RemoteException, RemoveException</code>
     * 
     */
    public final void remove() throws RemoteException, RemoveException
    {
        // EJBObject removal. The declared exception here is RemoveException, not
        // PlatformException.
        try
        {
            InputStream inputStream = null;
            try
            {
                // No arguments are written, so the plain portable OutputStream is enough and no
                // cast is needed.
                final org.omg.CORBA.portable.OutputStream outputStream = this._request("remove", true);
                _invoke(outputStream);

            }
            catch (final ApplicationException e)
            {
                inputStream = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
                final String id = inputStream.read_string();
                // Only the RemoveException id is unpacked; every other id, including the
                // PlatformException one, becomes an UnexpectedException.
                if (id.equals("IDL:javax/ejb/RemoveEx:1.0"))
                {
                    // Reads the RemoveException body with its cached class as the expected type.
                    throw (RemoveException) inputStream.read_value(removeExceptionClass == null ? (removeExceptionClass = loadClass("javax.ejb.RemoveException")) : removeExceptionClass);

                }
                else
                {
                    throw new UnexpectedException(id);
                }

            }

            catch (final RemarshalException e)
            {
                // The retry's outcome replaces this one, and then the method returns normally.
                remove(); //the ORB asked for the request to be sent again
            }
            finally
            {
                this._releaseReply(inputStream);
            }
        }
        catch (final SystemException e)
        {
            throw Util.mapSystemException(e);
        }
    }

    // method getHandle

    /**
     * <code>public javax.ejb.Handle getHandle() throws RemoteException</code>
     * 
     */
    public final Handle getHandle() throws RemoteException
    {
        // Fetches the EJB handle. No checked exception is declared, so every application exception
        // is unexpected.
        try
        {
            InputStream inputStream = null;
            try
            {
                // The operation is sent as the attribute read _get_handle, not as getHandle, and
                // this exact name must match what the server dispatches on.
                final org.omg.CORBA.portable.OutputStream outputStream = this._request("_get_handle", true);
                inputStream = (org.omg.CORBA_2_3.portable.InputStream) _invoke(outputStream);
                // The handle is read as an abstract interface, so the stream decides whether a
                // value or an object reference arrives.
                final Handle result = (Handle) inputStream.read_abstract_interface();

                return result;

            }
            catch (final ApplicationException e)
            {
                inputStream = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
                final String id = inputStream.read_string();
                // Any exception id at all is reported as UnexpectedException, since none is
                // declared.
                throw new UnexpectedException(id);

            }

            catch (final RemarshalException e)
            {
                // The retried call's handle is returned.
                return getHandle(); //the ORB asked for the request to be sent again
            }
            finally
            {
                this._releaseReply(inputStream);
            }
        }
        catch (final SystemException e)
        {
            throw Util.mapSystemException(e);
        }
    }

    // method isIdentical

    /**
     * <code>public boolean isIdentical(javax.ejb.EJBObject) throws RemoteException</code>
     * 
     */
    public final boolean isIdentical(EJBObject p0) throws RemoteException
    {
        // Asks the server whether p0 refers to the same bean; the comparison happens remotely, not
        // locally.
        try
        {
            // Typed as the base portable InputStream because read_boolean needs no CORBA 2.3 value
            // support, so the result of _invoke is stored without a cast.
            org.omg.CORBA.portable.InputStream inputStream = null;
            try
            {
                final OutputStream outputStream = (OutputStream) this._request("isIdentical", true);
                // p0 is written as a remote object reference via Util.writeRemoteObject rather
                // than as a value, so the server gets a reference it can compare.
                Util.writeRemoteObject(outputStream, p0);
                inputStream = _invoke(outputStream);
                // The reply body is a single boolean.
                final boolean result = inputStream.read_boolean();

                return result;

            }
            catch (final ApplicationException e)
            {
                inputStream = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
                final String id = inputStream.read_string();
                // No checked exception is declared, so any id becomes an UnexpectedException.
                throw new UnexpectedException(id);

            }

            catch (final RemarshalException e)
            {
                // Resends the same reference and returns the retry's answer.
                return isIdentical(p0); //the ORB asked for the request to be sent again
            }
            finally
            {
                this._releaseReply(inputStream);
            }
        }
        catch (final SystemException e)
        {
            throw Util.mapSystemException(e);
        }
    }

    // method getPrimaryKey

    /**
     * <code>public java.lang.Object getPrimaryKey() throws RemoteException</code>
     * 
     */
    public final Object getPrimaryKey() throws RemoteException
    {
        // Returns the bean's primary key, whose type is only known at run time.
        try
        {
            org.omg.CORBA.portable.InputStream inputStream = null;
            try
            {
                // Sent as the attribute read _get_primaryKey.
                final org.omg.CORBA.portable.OutputStream outputStream = this._request("_get_primaryKey", true);
                inputStream = (org.omg.CORBA_2_3.portable.InputStream) _invoke(outputStream);
                // Util.readAny reads a self-describing any, which is how a key of unknown static
                // type is carried.
                final Object result = (Object) Util.readAny(inputStream);

                return result;

            }
            catch (final ApplicationException e)
            {
                inputStream = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
                final String id = inputStream.read_string();
                // Any exception id is treated as unexpected.
                throw new UnexpectedException(id);

            }

            catch (final RemarshalException e)
            {
                // The retried call's key is returned.
                return getPrimaryKey(); //the ORB asked for the request to be sent again
            }
            finally
            {
                this._releaseReply(inputStream);
            }
        }
        catch (final SystemException e)
        {
            throw Util.mapSystemException(e);
        }
    }

    // method getEJBHome

    /**
     * <code>public javax.ejb.EJBHome getEJBHome() throws RemoteException</code>
     * 
     */
    public final EJBHome getEJBHome() throws RemoteException
    {
        // Returns the home interface for this bean as a narrowed remote reference.
        try
        {
            org.omg.CORBA.portable.InputStream inputStream = null;
            try
            {
                // Sent as the attribute read _get_EJBHome, with a reply expected.
                final org.omg.CORBA.portable.OutputStream outputStream = this._request("_get_EJBHome", true);
                inputStream = (org.omg.CORBA_2_3.portable.InputStream) _invoke(outputStream);
                // read_Object yields a raw CORBA reference. PortableRemoteObject.narrow then
                // checks it and converts it to EJBHome, throwing ClassCastException if it cannot,
                // so a plain Java cast is not enough here.
                final EJBHome result = (EJBHome) PortableRemoteObject.narrow(inputStream.read_Object(),ejbHomeClass == null ? (ejbHomeClass = loadClass("javax.ejb.EJBHome")) : ejbHomeClass );

                return result;

            }
            catch (final ApplicationException e)
            {
                inputStream = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
                final String id = inputStream.read_string();
                // No checked exception is declared, so any id becomes an UnexpectedException.
                throw new UnexpectedException(id);

            }

            catch (final RemarshalException e)
            {
                // The retried call's home reference is returned.
                return getEJBHome(); //the ORB asked for the request to be sent again
            }
            finally
            {
                this._releaseReply(inputStream);
            }
        }
        catch (final SystemException e)
        {
            // Maps the CORBA system exception to the RemoteException that the method declares.
            throw Util.mapSystemException(e);
        }
    }

}
