/*
 * Server-side dispatcher for remote calls on the Domain bean object: the first invoke takes a
 * numeric method index, reads that method's arguments from the request stream, calls the matching
 * DomainBusiness or EJBObject method on target, calls associateResponseData, and then writes any
 * return value to the response stream. The second invoke handles the same indices, but its
 * arguments arrive already read, in an array, and its result is returned as an Object. Indices 0
 * to 10 follow the method names in alphabetical order, from deleteDomain to updateDomain, and both
 * invoke methods must keep that same numbering. The static Class fields are a shared cache that
 * the first invoke fills lazily through classForName.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.DomainDTO;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.io.DataOutput;
import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import javax.ejb.EJBObject;

import weblogic.rmi.internal.Skeleton;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.MsgInput;
import weblogic.rmi.spi.MsgOutput;
import weblogic.rmi.spi.OutboundResponse;

public final class DomainEJB_oi9bcj_EOImpl_WLSkel extends Skeleton {


	/**
	 * Cached Class objects used as the declared types for reading and writing; each stays null
	 * until the first call that needs it, and is then reused by every later call and every case
	 * that uses the same type.
	 */
	private static Class objectClass;
	private static Class ejbHomeClass;
	private static Class domainDTOArrayClass;
	private static Class handleClass;
	private static Class longKeyClass;
	private static Class ejbObjectClass;
	private static Class domainDTOClass;
	private static Class userSessionClass;
	
    /**
     * Dispatches on methodIndex. Reading failures become UnmarshalException and writing failures
     * become MarshalException, while exceptions thrown by the target method itself propagate
     * unchanged. The response passed in is returned once the case has finished.
     */
    public OutboundResponse invoke(
        int methodIndex, 
        InboundRequest request, 
        OutboundResponse response,
        Object target
    ) 
        throws Exception
    {

        switch (methodIndex) {

            case 0:

                {
                    //
                    // Method : deleteDomain
                    //
	
                    com.galdarex.granite.platform.session.UserSession arg0 = null;
                    com.galdarex.granite.platform.persistence.key.LongKey arg1 = null;

                    try {

                        MsgInput inputStream = request.getMsgInput();
                        // Arguments must be read in the order the caller wrote them, session first
                        // and then key; swapping the two reads would fail the casts or yield wrong
                        // values.
                        arg0 = (UserSession) inputStream.readObject(userSessionClass == null
        										? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession"))
        										: userSessionClass);
                        arg1 = (LongKey) inputStream.readObject(longKeyClass == null 
        												? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) 
        												: longKeyClass);

                    } catch (IOException ex) {
                        // Both checked failures are wrapped so the caller sees a single java.rmi
                        // UnmarshalException; no target method has run at this point.
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    }
                    ((DomainBusiness) target).deleteDomain(arg0, arg1);
					// Reached only if deleteDomain returned normally; because this method returns
					// nothing, associating response data is the whole reply.
					associateResponseData(request, response);
                    break;
                }

            case 1:

                {
                    //
                    // Method : getAllDomains
                    //
	
                    com.galdarex.granite.platform.session.UserSession arg0 = null;

                    try {

                        MsgInput inputStream = request.getMsgInput();
                        arg0 = (UserSession) inputStream.readObject(userSessionClass == null
        										? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession"))
        										: userSessionClass);

                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    }
                    // If target does not implement DomainBusiness, the cast throws
                    // ClassCastException, which is not wrapped like the reading errors above.
                    com.galdarex.granite.platform.dto.DomainDTO[] ret = ((DomainBusiness) target).getAllDomains(arg0);
					associateResponseData(request, response);

                    try {

                        MsgOutput outputStream = response.getMsgOutput();
                        // Array classes must be looked up by their JVM binary name ("[L...;"),
                        // since Class.forName does not accept the source form "DomainDTO[]".
                        outputStream.writeObject(ret, domainDTOArrayClass == null
        											? (domainDTOArrayClass = classForName("[Lcom.galdarex.granite.platform.dto.DomainDTO;") )
        											: domainDTOArrayClass);

                    } catch (IOException ex) {
                        // The target method has already run, so a failure here reports an error
                        // even though the call's effects, for example an insert in case 7, have
                        // already taken place.
                        throw new MarshalException("error marshalling return", ex);
                    }

                    break;
                }

            case 2:

                {
                    //
                    // Method : getDomain
                    //
	
                    com.galdarex.granite.platform.session.UserSession arg0 = null;
                    com.galdarex.granite.platform.persistence.key.LongKey arg1 = null;

                    try {

                        MsgInput inputStream = request.getMsgInput();
                        arg0 = (UserSession) inputStream.readObject(userSessionClass == null
        										? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession"))
        										: userSessionClass);
                        arg1 = (LongKey) inputStream.readObject(longKeyClass == null 
        												? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) 
        												: longKeyClass);

                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    }
                    com.galdarex.granite.platform.dto.DomainDTO ret = ((DomainBusiness) target).getDomain(arg0, arg1);
					associateResponseData(request, response);

                    try {

                        MsgOutput outputStream = response.getMsgOutput();
                        // domainDTOClass is shared with the argument reads in cases 3, 7 and 10,
                        // so whichever case runs first fills it for the others.
                        outputStream.writeObject(ret, domainDTOClass == null
        											? (domainDTOClass = classForName("com.galdarex.granite.platform.dto.DomainDTO"))
        											: domainDTOClass);

                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }

                    break;
                }

            case 3:

                {
                    //
                    // Method : getDomains
                    //
	
                    com.galdarex.granite.platform.session.UserSession arg0 = null;
                    com.galdarex.granite.platform.dto.DomainDTO arg1 = null;

                    try {

                        MsgInput inputStream = request.getMsgInput();
                        arg0 = (UserSession) inputStream.readObject(userSessionClass == null
        										? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession"))
        										: userSessionClass);
                        // Unlike getDomain, which is looked up by key, getDomains takes a
                        // DomainDTO as its second argument and returns an array.
                        arg1 = (DomainDTO) inputStream.readObject(domainDTOClass == null
     										? (domainDTOClass = classForName("com.galdarex.granite.platform.dto.DomainDTO"))
     										: domainDTOClass);

                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    }
                    com.galdarex.granite.platform.dto.DomainDTO[] ret = ((DomainBusiness) target).getDomains(arg0, arg1);
					associateResponseData(request, response);

                    try {

                        MsgOutput outputStream = response.getMsgOutput();
                        outputStream.writeObject(ret, domainDTOArrayClass == null
        											? (domainDTOArrayClass = classForName("[Lcom.galdarex.granite.platform.dto.DomainDTO;") )
        											: domainDTOArrayClass);

                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }

                    break;
                }

            case 4:

                {
                    //
                    // Method : getEJBHome
                    //


                    javax.ejb.EJBHome ret = ((EJBObject) target).getEJBHome();
					// Cases 4 to 6 read no arguments, so no request stream is opened, and target
					// is cast to EJBObject rather than DomainBusiness.
					associateResponseData(request, response);

                    try {

                        MsgOutput outputStream = response.getMsgOutput();
                        outputStream.writeObject(ret, ejbHomeClass == null
        											? (ejbHomeClass = classForName("javax.ejb.EJBHome"))
        											: ejbHomeClass);

                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }

                    break;
                }

            case 5:

                {
                    //
                    // Method : getHandle
                    //


                    javax.ejb.Handle ret = ((EJBObject) target).getHandle();
					associateResponseData(request, response);

                    try {

                        MsgOutput outputStream = response.getMsgOutput();
                        outputStream.writeObject(ret, handleClass == null
        											? (handleClass = classForName("javax.ejb.Handle"))
        											: handleClass);

                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }

                    break;
                }

            case 6:

                {
                    //
                    // Method : getPrimaryKey
                    //


                    java.lang.Object ret = ((EJBObject) target).getPrimaryKey();
					associateResponseData(request, response);

                    try {

                        MsgOutput outputStream = response.getMsgOutput();
                        // The primary key is written with the declared type Object because
                        // EJBObject.getPrimaryKey is typed that way, whatever its runtime class.
                        outputStream.writeObject(ret, objectClass == null
        											? (objectClass = classForName("java.lang.Object"))
        											: objectClass);

                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }

                    break;
                }

            case 7:

                {
                    //
                    // Method : insertDomain
                    //
	
                    com.galdarex.granite.platform.session.UserSession arg0 = null;
                    com.galdarex.granite.platform.dto.DomainDTO arg1 = null;

                    try {

                        MsgInput inputStream = request.getMsgInput();
                        arg0 = (UserSession) inputStream.readObject(userSessionClass == null
        										? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession"))
        										: userSessionClass);
                        arg1 = (DomainDTO) inputStream.readObject(domainDTOClass == null
     										? (domainDTOClass = classForName("com.galdarex.granite.platform.dto.DomainDTO"))
     										: domainDTOClass);

                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    }
                    com.galdarex.granite.platform.persistence.key.LongKey ret = ((DomainBusiness) target).insertDomain(arg0, arg1);
					associateResponseData(request, response);

                    try {

                        MsgOutput outputStream = response.getMsgOutput();
                        // The LongKey returned by insertDomain is written with the same cached
                        // class that cases 0 and 2 use to read key arguments.
                        outputStream.writeObject(ret, longKeyClass == null
        											? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey") )
        											: longKeyClass);

                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }

                    break;
                }

            case 8:

                {
                    //
                    // Method : isIdentical
                    //
	
                    javax.ejb.EJBObject arg0 = null;

                    try {

                        MsgInput inputStream = request.getMsgInput();
                        arg0 = (EJBObject) inputStream.readObject(ejbObjectClass == null
        										? (ejbObjectClass = classForName("javax.ejb.EJBObject"))
        										: ejbObjectClass);

                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    }
                    boolean ret = ((EJBObject) target).isIdentical(arg0);
					associateResponseData(request, response);

                    try {

                        // A primitive boolean needs no class lookup; it is written directly
                        // through the DataOutput view of the stream instead of through
                        // writeObject.
                        MsgOutput outputStream = response.getMsgOutput();

                        ((DataOutput) outputStream).writeBoolean(ret);

                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }

                    break;
                }

            case 9:

                {
                    //
                    // Method : remove
                    //


                    ((EJBObject) target).remove();
					// remove, like deleteDomain and updateDomain, returns nothing, so nothing is
					// written after the response data is associated.
					associateResponseData(request, response);

                    break;
                }

            case 10:

                {
                    //
                    // Method : updateDomain
                    //
	
                    com.galdarex.granite.platform.session.UserSession arg0 = null;
                    com.galdarex.granite.platform.dto.DomainDTO arg1 = null;

                    try {

                        MsgInput inputStream = request.getMsgInput();
                        arg0 = (UserSession) inputStream.readObject(userSessionClass == null
        										? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession"))
        										: userSessionClass);
                        arg1 = (DomainDTO) inputStream.readObject(domainDTOClass == null
     										? (domainDTOClass = classForName("com.galdarex.granite.platform.dto.DomainDTO"))
     										: domainDTOClass);

                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    }
                    ((DomainBusiness) target).updateDomain(arg0, arg1);
					associateResponseData(request, response);
                    break;
                }

            default:

                // Any index outside 0 to 10, such as 11 or -1, is reported as a reading failure
                // before any target method is called.
                throw new UnmarshalException("Method identifier [" + methodIndex + "] out of range");

        }

        return response;

    }
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so lookups can sit inside
     * the conditional expressions in invoke. As an Error, it is not caught by the
     * ClassNotFoundException handlers there, which only catch the exception thrown by readObject.
     */
    static Class classForName(String name) {
		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException cnf) {
			throw new NoClassDefFoundError( cnf.getMessage());
		}
	}

	/**
	 * Array-based path: args must already hold correctly typed values in parameter order. For
	 * index 2, for example, args[0] must be a UserSession and args[1] a LongKey, or a
	 * ClassCastException results; a short array gives ArrayIndexOutOfBoundsException.
	 */
	public java.lang.Object invoke(int methodIndex, java.lang.Object[] args, java.lang.Object target) 
        throws java.lang.Exception 
    {
        java.lang.Object result = null;
        switch( methodIndex )
        {
	        case 0:
	        	((DomainBusiness)target).deleteDomain(((com.galdarex.granite.platform.session.UserSession)args[0]), ((com.galdarex.granite.platform.persistence.key.LongKey)args[1]));

				
				break;
	        case 1:
	        	result = ((DomainBusiness)target).getAllDomains(((com.galdarex.granite.platform.session.UserSession)args[0]));

				
				break;
	        case 2:
	        	result = ((DomainBusiness)target).getDomain(((com.galdarex.granite.platform.session.UserSession)args[0]), ((com.galdarex.granite.platform.persistence.key.LongKey)args[1]));

				
				break;
	        case 3:
	        	result = ((DomainBusiness)target).getDomains(((com.galdarex.granite.platform.session.UserSession)args[0]), ((com.galdarex.granite.platform.dto.DomainDTO)args[1]));

				
				break;
	        case 4:
	        	result = ((EJBObject)target).getEJBHome();

				
				break;
	        case 5:
	        	result = ((EJBObject)target).getHandle();

				
				break;
	        case 6:
	        	result = ((EJBObject)target).getPrimaryKey();

				
				break;
	        case 7:
	        	result = ((DomainBusiness)target).insertDomain(((com.galdarex.granite.platform.session.UserSession)args[0]), ((com.galdarex.granite.platform.dto.DomainDTO)args[1]));

				
				break;
	        case 8:
	        	// The primitive result is boxed because this path returns everything as Object.
	        	result = new Boolean (((EJBObject)target).isIdentical(((javax.ejb.EJBObject)args[0])));

				
				break;
	        case 9:
	        	((EJBObject)target).remove();

				
				break;
	        case 10:
	        	((DomainBusiness)target).updateDomain(((com.galdarex.granite.platform.session.UserSession)args[0]), ((com.galdarex.granite.platform.dto.DomainDTO)args[1]));

				
				break;
	        default:
	            // Unknown indices are rejected the same way as in the stream-based invoke.
	            throw new UnmarshalException("Method identifier [" + methodIndex + "] out of range");
        }
        // Stays null for the void methods at indices 0, 9 and 10.
        return result;
    }

}
