/*
 * Dispatches remote calls, each identified by an integer index from 0 to 25, onto a target object
 * that implements either RegistratorBusiness or EJBObject. The stream form of invoke reads the
 * arguments from the request's MsgInput in parameter order, calls the target, attaches response
 * data through associateResponseData, and then writes any return value to the response's
 * MsgOutput. The array form of invoke maps the same indices to the same methods, but takes
 * arguments that have already been decoded and returns the result directly. Class objects that
 * type each read and write are resolved by name through loadClass and cached in static fields
 * shared by all calls. The two invoke methods must keep identical numbering, because a given index
 * has to reach the same method whichever form is used.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.dto.DatabaseRegistryDTO;
import com.galdarex.granite.platform.dto.ObjectRegistryDTO;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;

import weblogic.rmi.internal.Skeleton;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.MsgInput;
import weblogic.rmi.spi.OutboundResponse;

/**
 * Extends Skeleton, which supplies the associateResponseData call used by every case of the stream
 * invoke; none of the methods here keeps per-call state in fields.
 */
public final class RegistratorEJB_wu0t61_EOImpl_WLSkel extends Skeleton
{

	/**
	 * The ObjectRegistryDTO[] class, resolved from the JVM array descriptor name the first time
	 * case 2, 13 or 14 needs it, and null until then.
	 */
	private static Class objectRegistryDTOArrayClass;

	/**
	 * The DatabaseRegistryDTO[] class, filled lazily by case 1, 10 or 11 using the "[L...;"
	 * descriptor form that Class.forName accepts for array types.
	 */
	private static Class databaseRegistryDTOArrayClass;

	/**
	 * The LongKey class, shared by reads (cases 6, 9, 11, 12, 14 and 20 to 22) and by writes (the
	 * register results in cases 16 to 18).
	 */
	private static Class longKeyClass;

	private static Class objectRegistryDTOClass;

	/**
	 * Used only to type the getEJBHome result written in case 3.
	 */
	private static Class ejbHomeClass;

	/**
	 * Used only to read the single EJBObject argument of case 15.
	 */
	private static Class ejbObjectClass;

	/**
	 * The java.lang.Object class, used in case 5 because getPrimaryKey declares Object as its
	 * return type, so no narrower type is known for the write.
	 */
	private static Class objectClass;

	private static Class applicationRegistryDTOArrayClass;

	private static Class userSessionClass;

	/**
	 * The ApplicationRegistryDTO class, used as an argument type (cases 8, 16 and 23) and as a
	 * return type (cases 6 and 7).
	 */
	private static Class applicationRegistryDTOClass;

	private static Class databaseRegistryDTOClass;

	private static Class handleClass;

	/**
	 * Only case 7 uses this; it is the String overload of getRegisteredApplication.
	 */
	private static Class stringClass;
		
  /**
   * Handles one incoming call and returns the same response object it was given. Failures while
   * reading arguments become UnmarshalException, and failures while writing the result become
   * MarshalException. An exception thrown by the target method itself is raised outside those try
   * blocks, so it propagates unwrapped and associateResponseData is never reached for that call.
   * The lazy cache checks are unsynchronized: two threads may both see null and both call
   * loadClass, and each then stores the Class that Class.forName resolves for that name.
   */
  public OutboundResponse invoke(int methodIndex, InboundRequest request, OutboundResponse response, Object target) throws Exception 
  {
    // The index is the only thing that chooses both the method and the argument types read from
    // the stream, so a wrong index garbles the read instead of calling the wrong method with
    // correct data.
    switch (methodIndex) 
    {

		// getAllRegisteredApplications takes only the session, so exactly one object is read from
		// the input.
		case 0 :
		{

			UserSession arg0;

			try
			{
				// If the cache is empty, loadClass runs inside this try, but it throws
				// NoClassDefFoundError, an Error that the two catch clauses below do not
				// intercept.
				arg0 = (UserSession)request.getMsgInput().readObject((userSessionClass == null ? userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession") : userSessionClass));
			}
			catch (IOException e)
			{
				// An IOException here covers a truncated or corrupt stream.
				throw new UnmarshalException("error unmarshalling arguments",e);
			}
			catch (ClassNotFoundException e)
			{
				// A ClassNotFoundException comes from readObject when the stream names a class
				// this side cannot resolve, and it is reported as the same unmarshalling error.
				throw new UnmarshalException("error unmarshalling arguments",e);
			}

			// The business call sits outside any try, so its own exceptions are not mislabelled as
			// marshalling errors.
			ApplicationRegistryDTO[] retVal = ((RegistratorBusiness) target).getAllRegisteredApplications(arg0);

			// Runs only after the target returned normally and before anything is written, so
			// response data is attached only to successful results.
			associateResponseData(request, response);
			
			try
			{
				// A null array is passed straight to writeObject; this code adds no check for
				// empty or null results.
				response.getMsgOutput().writeObject(retVal, (applicationRegistryDTOArrayClass == null ? applicationRegistryDTOArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.ApplicationRegistryDTO;") : applicationRegistryDTOArrayClass));
			}
			catch (IOException e)
			{
				throw new MarshalException("error marshalling return",e);
			}

			break;
		}

		case 1 :
		{

			UserSession arg0;

			try
			{
				// Same single-session read as case 0; only the business method and the result type
				// differ.
				arg0 = (UserSession)request.getMsgInput().readObject((userSessionClass == null ? userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession") : userSessionClass));
			}
			catch (IOException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}
			catch (ClassNotFoundException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}

			DatabaseRegistryDTO[] retVal = ((RegistratorBusiness) target).getAllRegisteredDatabases(arg0);

			associateResponseData(request, response);
			
			try
			{
				response.getMsgOutput().writeObject(retVal, (databaseRegistryDTOArrayClass == null ? databaseRegistryDTOArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.DatabaseRegistryDTO;") : databaseRegistryDTOArrayClass));
			}
			catch (IOException e)
			{
				throw new MarshalException("error marshalling return",e);
			}

			break;
		}

		case 2 :
		{

			UserSession arg0;

			try
			{
				arg0 = (UserSession)request.getMsgInput().readObject((userSessionClass == null ? userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession") : userSessionClass));
			}
			catch (IOException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}
			catch (ClassNotFoundException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}

			// Returns every registered object for the session, written using the
			// ObjectRegistryDTO[] class.
			ObjectRegistryDTO[] retVal = ((RegistratorBusiness) target).getAllRegisteredObjects(arg0);

			associateResponseData(request, response);
			
			try
			{
				response.getMsgOutput().writeObject(retVal, (objectRegistryDTOArrayClass == null ? objectRegistryDTOArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.ObjectRegistryDTO;") : objectRegistryDTOArrayClass));
			}
			catch (IOException e)
			{
				throw new MarshalException("error marshalling return",e);
			}

			break;
		}

		case 3 :
		{

			// The EJBObject cases 3, 4 and 5 read no arguments at all; the input stream is not
			// touched.
			EJBHome retVal = ((EJBObject) target).getEJBHome();

			associateResponseData(request, response);
			
			try
			{
				response.getMsgOutput().writeObject(retVal, (ejbHomeClass == null ? ejbHomeClass = loadClass("javax.ejb.EJBHome") : ejbHomeClass));
			}
			catch (IOException e)
			{
				throw new MarshalException("error marshalling return",e);
			}

			break;
		}

		case 4 :
		{

			Handle retVal = ((EJBObject) target).getHandle();

			associateResponseData(request, response);
			
			try
			{
				response.getMsgOutput().writeObject(retVal, (handleClass == null ? handleClass = loadClass("javax.ejb.Handle") : handleClass));
			}
			catch (IOException e)
			{
				throw new MarshalException("error marshalling return",e);
			}

			break;
		}

		case 5 :
		{

			// The primary key's runtime type is unknown here, so it is written against Object.
			Object retVal = ((EJBObject) target).getPrimaryKey();

			associateResponseData(request, response);
			
			try
			{
				response.getMsgOutput().writeObject(retVal, (objectClass == null ? objectClass = loadClass("java.lang.Object") : objectClass));
			}
			catch (IOException e)
			{
				throw new MarshalException("error marshalling return",e);
			}

			break;
		}

		case 6 :
		{

			UserSession arg0;
			LongKey arg1;

			try
			{
				// The stream is fetched once and read sequentially, so arg0 has to be read before
				// arg1; swapping these reads would decode the session bytes as a LongKey.
				MsgInput msgInput = request.getMsgInput();
				arg0 = (UserSession)msgInput.readObject((userSessionClass == null ? userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession") : userSessionClass));
				arg1 = (LongKey)msgInput.readObject((longKeyClass == null ? longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey") : longKeyClass));
			}
			catch (IOException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}
			catch (ClassNotFoundException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}

			// Case 6 and case 7 reach the two overloads of getRegisteredApplication; only the type
			// of the second argument read (LongKey here, String in case 7) tells them apart.
			ApplicationRegistryDTO retVal = ((RegistratorBusiness) target).getRegisteredApplication(arg0,arg1);

			associateResponseData(request, response);
			
			try
			{
				response.getMsgOutput().writeObject(retVal, (applicationRegistryDTOClass == null ? applicationRegistryDTOClass = loadClass("com.galdarex.granite.platform.dto.ApplicationRegistryDTO") : applicationRegistryDTOClass));
			}
			catch (IOException e)
			{
				throw new MarshalException("error marshalling return",e);
			}

			break;
		}

		case 7 :
		{

			UserSession arg0;
			String arg1;

			try
			{
				MsgInput msgInput = request.getMsgInput();
				arg0 = (UserSession)msgInput.readObject((userSessionClass == null ? userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession") : userSessionClass));
				// Reads the second argument as a String, for example a name-style lookup, instead
				// of the LongKey used in case 6.
				arg1 = (String)msgInput.readObject((stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass));
			}
			catch (IOException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}
			catch (ClassNotFoundException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}

			ApplicationRegistryDTO retVal = ((RegistratorBusiness) target).getRegisteredApplication(arg0,arg1);

			associateResponseData(request, response);
			
			try
			{
				response.getMsgOutput().writeObject(retVal, (applicationRegistryDTOClass == null ? applicationRegistryDTOClass = loadClass("com.galdarex.granite.platform.dto.ApplicationRegistryDTO") : applicationRegistryDTOClass));
			}
			catch (IOException e)
			{
				throw new MarshalException("error marshalling return",e);
			}

			break;
		}

		case 8 :
		{

			UserSession arg0;
			ApplicationRegistryDTO arg1;

			try
			{
				MsgInput msgInput = request.getMsgInput();
				arg0 = (UserSession)msgInput.readObject((userSessionClass == null ? userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession") : userSessionClass));
				arg1 = (ApplicationRegistryDTO)msgInput.readObject((applicationRegistryDTOClass == null ? applicationRegistryDTOClass = loadClass("com.galdarex.granite.platform.dto.ApplicationRegistryDTO") : applicationRegistryDTOClass));
			}
			catch (IOException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}
			catch (ClassNotFoundException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}

			// Passes a whole ApplicationRegistryDTO as the second argument and gets back an array,
			// as opposed to the single-key lookups in cases 6 and 7.
			ApplicationRegistryDTO[] retVal = ((RegistratorBusiness) target).getRegisteredApplications(arg0,arg1);

			associateResponseData(request, response);
			
			try
			{
				response.getMsgOutput().writeObject(retVal, (applicationRegistryDTOArrayClass == null ? applicationRegistryDTOArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.ApplicationRegistryDTO;") : applicationRegistryDTOArrayClass));
			}
			catch (IOException e)
			{
				throw new MarshalException("error marshalling return",e);
			}

			break;
		}

		case 9 :
		{

			UserSession arg0;
			LongKey arg1;

			try
			{
				MsgInput msgInput = request.getMsgInput();
				arg0 = (UserSession)msgInput.readObject((userSessionClass == null ? userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession") : userSessionClass));
				arg1 = (LongKey)msgInput.readObject((longKeyClass == null ? longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey") : longKeyClass));
			}
			catch (IOException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}
			catch (ClassNotFoundException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}

			// Single database lookup by key; the result is written as one DatabaseRegistryDTO, not
			// an array.
			DatabaseRegistryDTO retVal = ((RegistratorBusiness) target).getRegisteredDatabase(arg0,arg1);

			associateResponseData(request, response);
			
			try
			{
				response.getMsgOutput().writeObject(retVal, (databaseRegistryDTOClass == null ? databaseRegistryDTOClass = loadClass("com.galdarex.granite.platform.dto.DatabaseRegistryDTO") : databaseRegistryDTOClass));
			}
			catch (IOException e)
			{
				throw new MarshalException("error marshalling return",e);
			}

			break;
		}

		case 10 :
		{

			UserSession arg0;
			DatabaseRegistryDTO arg1;

			try
			{
				MsgInput msgInput = request.getMsgInput();
				arg0 = (UserSession)msgInput.readObject((userSessionClass == null ? userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession") : userSessionClass));
				// Case 10 takes a DatabaseRegistryDTO, while case 11 takes a LongKey for the same
				// getRegisteredDatabases name; the index alone decides which overload runs.
				arg1 = (DatabaseRegistryDTO)msgInput.readObject((databaseRegistryDTOClass == null ? databaseRegistryDTOClass = loadClass("com.galdarex.granite.platform.dto.DatabaseRegistryDTO") : databaseRegistryDTOClass));
			}
			catch (IOException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}
			catch (ClassNotFoundException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}

			DatabaseRegistryDTO[] retVal = ((RegistratorBusiness) target).getRegisteredDatabases(arg0,arg1);

			associateResponseData(request, response);
			
			try
			{
				response.getMsgOutput().writeObject(retVal, (databaseRegistryDTOArrayClass == null ? databaseRegistryDTOArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.DatabaseRegistryDTO;") : databaseRegistryDTOArrayClass));
			}
			catch (IOException e)
			{
				throw new MarshalException("error marshalling return",e);
			}

			break;
		}

		case 11 :
		{

			UserSession arg0;
			LongKey arg1;

			try
			{
				MsgInput msgInput = request.getMsgInput();
				arg0 = (UserSession)msgInput.readObject((userSessionClass == null ? userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession") : userSessionClass));
				arg1 = (LongKey)msgInput.readObject((longKeyClass == null ? longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey") : longKeyClass));
			}
			catch (IOException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}
			catch (ClassNotFoundException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}

			// Same method name as case 10, but bound to the LongKey overload because arg1 was read
			// as a LongKey.
			DatabaseRegistryDTO[] retVal = ((RegistratorBusiness) target).getRegisteredDatabases(arg0,arg1);

			associateResponseData(request, response);
			
			try
			{
				response.getMsgOutput().writeObject(retVal, (databaseRegistryDTOArrayClass == null ? databaseRegistryDTOArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.DatabaseRegistryDTO;") : databaseRegistryDTOArrayClass));
			}
			catch (IOException e)
			{
				throw new MarshalException("error marshalling return",e);
			}

			break;
		}

		case 12 :
		{

			UserSession arg0;
			LongKey arg1;

			try
			{
				MsgInput msgInput = request.getMsgInput();
				arg0 = (UserSession)msgInput.readObject((userSessionClass == null ? userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession") : userSessionClass));
				arg1 = (LongKey)msgInput.readObject((longKeyClass == null ? longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey") : longKeyClass));
			}
			catch (IOException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}
			catch (ClassNotFoundException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}

			// Single object lookup by key, mirroring case 9 for databases.
			ObjectRegistryDTO retVal = ((RegistratorBusiness) target).getRegisteredObject(arg0,arg1);

			associateResponseData(request, response);
			
			try
			{
				response.getMsgOutput().writeObject(retVal, (objectRegistryDTOClass == null ? objectRegistryDTOClass = loadClass("com.galdarex.granite.platform.dto.ObjectRegistryDTO") : objectRegistryDTOClass));
			}
			catch (IOException e)
			{
				throw new MarshalException("error marshalling return",e);
			}

			break;
		}

		case 13 :
		{

			UserSession arg0;
			ObjectRegistryDTO arg1;

			try
			{
				MsgInput msgInput = request.getMsgInput();
				arg0 = (UserSession)msgInput.readObject((userSessionClass == null ? userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession") : userSessionClass));
				arg1 = (ObjectRegistryDTO)msgInput.readObject((objectRegistryDTOClass == null ? objectRegistryDTOClass = loadClass("com.galdarex.granite.platform.dto.ObjectRegistryDTO") : objectRegistryDTOClass));
			}
			catch (IOException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}
			catch (ClassNotFoundException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}

			// Overload taking an ObjectRegistryDTO; case 14 is the LongKey overload of the same
			// name.
			ObjectRegistryDTO[] retVal = ((RegistratorBusiness) target).getRegisteredObjects(arg0,arg1);

			associateResponseData(request, response);
			
			try
			{
				response.getMsgOutput().writeObject(retVal, (objectRegistryDTOArrayClass == null ? objectRegistryDTOArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.ObjectRegistryDTO;") : objectRegistryDTOArrayClass));
			}
			catch (IOException e)
			{
				throw new MarshalException("error marshalling return",e);
			}

			break;
		}

		case 14 :
		{

			UserSession arg0;
			LongKey arg1;

			try
			{
				MsgInput msgInput = request.getMsgInput();
				arg0 = (UserSession)msgInput.readObject((userSessionClass == null ? userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession") : userSessionClass));
				arg1 = (LongKey)msgInput.readObject((longKeyClass == null ? longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey") : longKeyClass));
			}
			catch (IOException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}
			catch (ClassNotFoundException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}

			// LongKey overload of getRegisteredObjects, returning an array like case 13.
			ObjectRegistryDTO[] retVal = ((RegistratorBusiness) target).getRegisteredObjects(arg0,arg1);

			associateResponseData(request, response);
			
			try
			{
				response.getMsgOutput().writeObject(retVal, (objectRegistryDTOArrayClass == null ? objectRegistryDTOArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.ObjectRegistryDTO;") : objectRegistryDTOArrayClass));
			}
			catch (IOException e)
			{
				throw new MarshalException("error marshalling return",e);
			}

			break;
		}

		case 15 :
		{

			EJBObject arg0;

			try
			{
				// The only case whose first argument is not a UserSession; it compares another EJB
				// reference against the target.
				arg0 = (EJBObject)request.getMsgInput().readObject((ejbObjectClass == null ? ejbObjectClass = loadClass("javax.ejb.EJBObject") : ejbObjectClass));
			}
			catch (IOException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}
			catch (ClassNotFoundException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}

			boolean retVal = ((EJBObject) target).isIdentical(arg0);

			associateResponseData(request, response);
			
			try
			{
				// A primitive boolean is written directly, so no Class lookup or cache field is
				// involved.
				response.getMsgOutput().writeBoolean(retVal); 
			}
			catch (IOException e)
			{
				throw new MarshalException("error marshalling return",e);
			}

			break;
		}

		case 16 :
		{

			UserSession arg0;
			ApplicationRegistryDTO arg1;

			try
			{
				MsgInput msgInput = request.getMsgInput();
				arg0 = (UserSession)msgInput.readObject((userSessionClass == null ? userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession") : userSessionClass));
				arg1 = (ApplicationRegistryDTO)msgInput.readObject((applicationRegistryDTOClass == null ? applicationRegistryDTOClass = loadClass("com.galdarex.granite.platform.dto.ApplicationRegistryDTO") : applicationRegistryDTOClass));
			}
			catch (IOException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}
			catch (ClassNotFoundException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}

			// The register cases 16, 17 and 18 each return a LongKey from the business method,
			// which is sent back to the caller.
			LongKey retVal = ((RegistratorBusiness) target).registerApplication(arg0,arg1);

			associateResponseData(request, response);
			
			try
			{
				response.getMsgOutput().writeObject(retVal, (longKeyClass == null ? longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey") : longKeyClass));
			}
			catch (IOException e)
			{
				throw new MarshalException("error marshalling return",e);
			}

			break;
		}

		case 17 :
		{

			UserSession arg0;
			DatabaseRegistryDTO arg1;

			try
			{
				MsgInput msgInput = request.getMsgInput();
				arg0 = (UserSession)msgInput.readObject((userSessionClass == null ? userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession") : userSessionClass));
				arg1 = (DatabaseRegistryDTO)msgInput.readObject((databaseRegistryDTOClass == null ? databaseRegistryDTOClass = loadClass("com.galdarex.granite.platform.dto.DatabaseRegistryDTO") : databaseRegistryDTOClass));
			}
			catch (IOException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}
			catch (ClassNotFoundException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}

			// Registers a database from its DTO; the returned key is written against the cached
			// LongKey class.
			LongKey retVal = ((RegistratorBusiness) target).registerDatabase(arg0,arg1);

			associateResponseData(request, response);
			
			try
			{
				response.getMsgOutput().writeObject(retVal, (longKeyClass == null ? longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey") : longKeyClass));
			}
			catch (IOException e)
			{
				throw new MarshalException("error marshalling return",e);
			}

			break;
		}

		case 18 :
		{

			UserSession arg0;
			ObjectRegistryDTO arg1;

			try
			{
				MsgInput msgInput = request.getMsgInput();
				arg0 = (UserSession)msgInput.readObject((userSessionClass == null ? userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession") : userSessionClass));
				arg1 = (ObjectRegistryDTO)msgInput.readObject((objectRegistryDTOClass == null ? objectRegistryDTOClass = loadClass("com.galdarex.granite.platform.dto.ObjectRegistryDTO") : objectRegistryDTOClass));
			}
			catch (IOException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}
			catch (ClassNotFoundException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}

			// Registers an object from its DTO, matching cases 16 and 17 for applications and
			// databases.
			LongKey retVal = ((RegistratorBusiness) target).registerObject(arg0,arg1);

			associateResponseData(request, response);
			
			try
			{
				response.getMsgOutput().writeObject(retVal, (longKeyClass == null ? longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey") : longKeyClass));
			}
			catch (IOException e)
			{
				throw new MarshalException("error marshalling return",e);
			}

			break;
		}

		case 19 :
		{


			((EJBObject) target).remove();

			// With no arguments and a void method, the only step after the call is attaching
			// response data; nothing is written to the output.
			associateResponseData(request, response);
			
			break;
		}

		case 20 :
		{

			UserSession arg0;
			LongKey arg1;

			try
			{
				MsgInput msgInput = request.getMsgInput();
				arg0 = (UserSession)msgInput.readObject((userSessionClass == null ? userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession") : userSessionClass));
				arg1 = (LongKey)msgInput.readObject((longKeyClass == null ? longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey") : longKeyClass));
			}
			catch (IOException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}
			catch (ClassNotFoundException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}

			((RegistratorBusiness) target).unregisterApplication(arg0,arg1);

			// The unregister cases 20 to 22 are void, so after associateResponseData the response
			// carries no payload.
			associateResponseData(request, response);
			
			break;
		}

		case 21 :
		{

			UserSession arg0;
			LongKey arg1;

			try
			{
				MsgInput msgInput = request.getMsgInput();
				arg0 = (UserSession)msgInput.readObject((userSessionClass == null ? userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession") : userSessionClass));
				arg1 = (LongKey)msgInput.readObject((longKeyClass == null ? longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey") : longKeyClass));
			}
			catch (IOException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}
			catch (ClassNotFoundException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}

			((RegistratorBusiness) target).unregisterDatabase(arg0,arg1);

			// Same shape as case 20: a session and a LongKey are read, and nothing is written.
			associateResponseData(request, response);
			
			break;
		}

		case 22 :
		{

			UserSession arg0;
			LongKey arg1;

			try
			{
				MsgInput msgInput = request.getMsgInput();
				arg0 = (UserSession)msgInput.readObject((userSessionClass == null ? userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession") : userSessionClass));
				arg1 = (LongKey)msgInput.readObject((longKeyClass == null ? longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey") : longKeyClass));
			}
			catch (IOException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}
			catch (ClassNotFoundException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}

			((RegistratorBusiness) target).unregisterObject(arg0,arg1);

			// Unregistering an object takes the same (UserSession, LongKey) pair as the other two
			// unregister cases.
			associateResponseData(request, response);
			
			break;
		}

		case 23 :
		{

			UserSession arg0;
			ApplicationRegistryDTO arg1;

			try
			{
				MsgInput msgInput = request.getMsgInput();
				arg0 = (UserSession)msgInput.readObject((userSessionClass == null ? userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession") : userSessionClass));
				arg1 = (ApplicationRegistryDTO)msgInput.readObject((applicationRegistryDTOClass == null ? applicationRegistryDTOClass = loadClass("com.galdarex.granite.platform.dto.ApplicationRegistryDTO") : applicationRegistryDTOClass));
			}
			catch (IOException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}
			catch (ClassNotFoundException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}

			((RegistratorBusiness) target).updateRegisteredApplication(arg0,arg1);

			// The update cases 23 to 25 take a full DTO instead of a key and, like the unregister
			// cases, write no return value.
			associateResponseData(request, response);
			
			break;
		}

		case 24 :
		{

			UserSession arg0;
			DatabaseRegistryDTO arg1;

			try
			{
				MsgInput msgInput = request.getMsgInput();
				arg0 = (UserSession)msgInput.readObject((userSessionClass == null ? userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession") : userSessionClass));
				arg1 = (DatabaseRegistryDTO)msgInput.readObject((databaseRegistryDTOClass == null ? databaseRegistryDTOClass = loadClass("com.galdarex.granite.platform.dto.DatabaseRegistryDTO") : databaseRegistryDTOClass));
			}
			catch (IOException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}
			catch (ClassNotFoundException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}

			((RegistratorBusiness) target).updateRegisteredDatabase(arg0,arg1);

			// Nothing is written back; only response data is attached.
			associateResponseData(request, response);
			
			break;
		}

		case 25 :
		{

			UserSession arg0;
			ObjectRegistryDTO arg1;

			try
			{
				MsgInput msgInput = request.getMsgInput();
				arg0 = (UserSession)msgInput.readObject((userSessionClass == null ? userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession") : userSessionClass));
				arg1 = (ObjectRegistryDTO)msgInput.readObject((objectRegistryDTOClass == null ? objectRegistryDTOClass = loadClass("com.galdarex.granite.platform.dto.ObjectRegistryDTO") : objectRegistryDTOClass));
			}
			catch (IOException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}
			catch (ClassNotFoundException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",e);
			}

			((RegistratorBusiness) target).updateRegisteredObject(arg0,arg1);

			// Last valid index; any index above 25 or below 0 falls through to the default branch.
			associateResponseData(request, response);
			
			break;
		}

      default:
        // An out-of-range index is reported as an unmarshalling error, because nothing in the
        // request could be matched to a method; for example, index 26 produces the message "Method
        // identifier [26] out of range".
        throw new UnmarshalException("Method identifier ["+methodIndex+"] out of range");
    }
    // The caller's response object is returned, now filled in; no new response is created.
    return response;
  }
  
	/**
	 * Resolves a class by name with Class.forName. The checked ClassNotFoundException is turned
	 * into NoClassDefFoundError, so it can be thrown from inside the ternary cache expressions
	 * without being declared, and only the original exception's message is carried over.
	 */
	static Class loadClass(String className){
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

  
	/**
	 * Local-dispatch counterpart of the stream invoke: the same index table, but the arguments
	 * arrive already decoded in args and the result is returned as an object. No
	 * UnmarshalException or MarshalException can arise here except for a bad index. A wrong
	 * argument type raises ClassCastException, and an args array that is too short raises
	 * ArrayIndexOutOfBoundsException.
	 */
	public Object invoke(int methodIndex, Object args[], Object target) throws Exception 
	{
		// Must stay in step with the stream invoke; for example, index 7 must reach the String
		// overload of getRegisteredApplication in both methods.
		switch (methodIndex)
		{

			case 0 :
				return ((RegistratorBusiness) target).getAllRegisteredApplications((UserSession)args[0]);
			case 1 :
				return ((RegistratorBusiness) target).getAllRegisteredDatabases((UserSession)args[0]);
			case 2 :
				return ((RegistratorBusiness) target).getAllRegisteredObjects((UserSession)args[0]);
			case 3 :
				return ((EJBObject) target).getEJBHome();
			case 4 :
				return ((EJBObject) target).getHandle();
			case 5 :
				return ((EJBObject) target).getPrimaryKey();
			case 6 :
				return ((RegistratorBusiness) target).getRegisteredApplication((UserSession)args[0],(LongKey)args[1]);
			case 7 :
				return ((RegistratorBusiness) target).getRegisteredApplication((UserSession)args[0],(String)args[1]);
			case 8 :
				return ((RegistratorBusiness) target).getRegisteredApplications((UserSession)args[0],(ApplicationRegistryDTO)args[1]);
			case 9 :
				return ((RegistratorBusiness) target).getRegisteredDatabase((UserSession)args[0],(LongKey)args[1]);
			case 10 :
				return ((RegistratorBusiness) target).getRegisteredDatabases((UserSession)args[0],(DatabaseRegistryDTO)args[1]);
			case 11 :
				return ((RegistratorBusiness) target).getRegisteredDatabases((UserSession)args[0],(LongKey)args[1]);
			case 12 :
				return ((RegistratorBusiness) target).getRegisteredObject((UserSession)args[0],(LongKey)args[1]);
			case 13 :
				return ((RegistratorBusiness) target).getRegisteredObjects((UserSession)args[0],(ObjectRegistryDTO)args[1]);
			case 14 :
				return ((RegistratorBusiness) target).getRegisteredObjects((UserSession)args[0],(LongKey)args[1]);
			case 15 :
				// The primitive result of isIdentical is boxed, because this method can only
				// return an Object.
				return new Boolean(((EJBObject) target).isIdentical((EJBObject)args[0]));
			case 16 :
				return ((RegistratorBusiness) target).registerApplication((UserSession)args[0],(ApplicationRegistryDTO)args[1]);
			case 17 :
				return ((RegistratorBusiness) target).registerDatabase((UserSession)args[0],(DatabaseRegistryDTO)args[1]);
			case 18 :
				return ((RegistratorBusiness) target).registerObject((UserSession)args[0],(ObjectRegistryDTO)args[1]);
			case 19 :
				((EJBObject) target).remove();
				// The void methods in cases 19 to 25 return null, so a null result here does not
				// mean that a lookup found nothing.
				return null;
			case 20 :
				((RegistratorBusiness) target).unregisterApplication((UserSession)args[0],(LongKey)args[1]);
				return null;
			case 21 :
				((RegistratorBusiness) target).unregisterDatabase((UserSession)args[0],(LongKey)args[1]);
				return null;
			case 22 :
				((RegistratorBusiness) target).unregisterObject((UserSession)args[0],(LongKey)args[1]);
				return null;
			case 23 :
				((RegistratorBusiness) target).updateRegisteredApplication((UserSession)args[0],(ApplicationRegistryDTO)args[1]);
				return null;
			case 24 :
				((RegistratorBusiness) target).updateRegisteredDatabase((UserSession)args[0],(DatabaseRegistryDTO)args[1]);
				return null;
			case 25 :
				((RegistratorBusiness) target).updateRegisteredObject((UserSession)args[0],(ObjectRegistryDTO)args[1]);
				return null;
			default:
				// Same message and exception type as the stream form, so callers see the same
				// error for a bad index whichever path is used.
				throw new UnmarshalException("Method identifier ["+methodIndex+"] out of range");
		}
	}

}
