/*
 * Dispatches remote calls on a dynamic-attribute bean object to a target instance, chosen by a
 * method index. Two invoke overloads share one index table running from 0 to 14. The first takes
 * arguments that are already unpacked into an array and returns the raw result. The second reads
 * each argument from the request's MsgInput, calls the target, and then writes any result to the
 * response's MsgOutput. The indices cover the DynamicAttributesBusiness methods and the standard
 * EJBObject methods, in alphabetical order of method name, and the static Class fields are a lazy
 * cache that both overloads fill through classForName.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO;
import com.galdarex.granite.platform.dto.DynamicAttributeGroupDTO;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;
import java.util.List;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;

import weblogic.rmi.internal.Skeleton;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.MsgInput;
import weblogic.rmi.spi.OutboundResponse;

/**
 * associateResponseData is not declared here, so it comes from the Skeleton base class that this
 * class extends.
 */
public final class DynamicAttributesEJB_3ywwv3_EOImpl_WLSkel extends Skeleton {
	/**
	 * Each of these fields caches the Class of one argument or return type. A field stays null
	 * until a case first needs it, and then it holds the result of classForName. The check and the
	 * store are not synchronized, so two threads may both resolve the same name and each store
	 * what it got.
	 */
	private static Class com$galdarex$granite$platform$dto$DynamicAttributeDefinitionDTO;
	private static Class com$galdarex$granite$platform$session$UserSession;
	private static Class javax$ejb$Handle;
	private static Class javax$ejb$EJBObject;
	private static Class com$galdarex$granite$platform$persistence$key$LongKey;
	private static Class com$galdarex$granite$platform$dto$DynamicAttributeGroupDTO;
	private static Class com$galdarex$granite$platform$persistence$dto$FetchSpec;
	private static Class javax$ejb$EJBHome;
	private static Class java$lang$Object;
	private static Class java$util$List;
	private static Class java$lang$Long;

	/**
	 * Runs the method for methodIndex with arguments already unpacked into args, in the parameter
	 * order of the target method. A wrong type in a slot fails with ClassCastException, and a
	 * short array fails with ArrayIndexOutOfBoundsException. Exceptions thrown by the target pass
	 * out unchanged.
	 */
	public Object invoke(int methodIndex, Object[] args, Object target)
			throws Exception {
		// The index mapping here must match the one in the stream-based overload below, because
		// both dispatch the same 15 methods; an index that means one method here and another there
		// would call the wrong code.
		switch (methodIndex) {
		case 0:
			((DynamicAttributesBusiness) target).deleteAttributeDefinition(
					(UserSession) args[0], (LongKey) args[1]);
			// Void business methods yield null, so every index gives the caller an Object result.
			return null;

		case 1:
			((DynamicAttributesBusiness) target).deleteGroupDefinition(
					(UserSession) args[0], (LongKey) args[1]);
			return null;

		case 2:
			return ((DynamicAttributesBusiness) target)
					.getAttributeDefinitions((UserSession) args[0],
							(DynamicAttributeDefinitionDTO) args[1],
							(FetchSpec) args[2]);

		case 3:
			// Indices 3, 7, 8, 11 and 12 go to the EJBObject interface instead of
			// DynamicAttributesBusiness, so target has to implement both for every index to work.
			return ((EJBObject) target).getEJBHome();

		case 4:
			return ((DynamicAttributesBusiness) target).getGroupDefinition(
					(UserSession) args[0], (LongKey) args[1]);

		case 5:
			return ((DynamicAttributesBusiness) target).getGroupDefinitions(
					(UserSession) args[0], (DynamicAttributeGroupDTO) args[1],
					(FetchSpec) args[2]);

		case 6:
			return ((DynamicAttributesBusiness) target)
					.getGroupDefinitionsByObjectType((UserSession) args[0],
							(Long) args[1], (FetchSpec) args[2]);

		case 7:
			return ((EJBObject) target).getHandle();

		case 8:
			return ((EJBObject) target).getPrimaryKey();

		case 9:
			return ((DynamicAttributesBusiness) target)
					.insertAttributeDefinition((UserSession) args[0],
							(DynamicAttributeDefinitionDTO) args[1]);

		case 10:
			return ((DynamicAttributesBusiness) target).insertGroupDefinition(
					(UserSession) args[0], (DynamicAttributeGroupDTO) args[1]);

		case 11:
			// The boolean is boxed because this overload returns Object, whereas the stream
			// overload writes it as a primitive.
			return new Boolean(((EJBObject) target).isIdentical((EJBObject) args[0]));

		case 12:
			((EJBObject) target).remove();
			return null;

		case 13:
			((DynamicAttributesBusiness) target).updateAttributeDefinition(
					(UserSession) args[0], (DynamicAttributeDefinitionDTO) args[1]);
			return null;

		case 14:
			((DynamicAttributesBusiness) target).updateGroupDefinition(
					(UserSession) args[0], (DynamicAttributeGroupDTO) args[1]);
			return null;

		default:
			// Any index outside 0 to 14 ends here. For example, methodIndex 15 throws
			// UnmarshalException with the message "Method identifier [15] out of range", and -1
			// does the same with [-1].
			throw new UnmarshalException(
					new StringBuffer().append("Method identifier [").append(
							methodIndex).append("] out of range").toString());
		}
	}

	/**
	 * Serves one remote call in three steps: read the arguments from the request stream, call the
	 * target, then write the result into response and return that same response. A failure while
	 * reading arguments becomes UnmarshalException, and a failure while writing the result becomes
	 * MarshalException. Exceptions from the target method itself are rethrown as they are, before
	 * associateResponseData or any output runs.
	 */
	public OutboundResponse invoke(int methodIndex, InboundRequest request,
			OutboundResponse response, Object target) throws Exception {
		switch (methodIndex) {
		case 0: {
			UserSession session;
			LongKey key;
			try {
				// Arguments are read in the order of the target method's parameters, session first
				// and key second. The stream holds them one after another, so swapping these reads
				// would hand each value to the wrong cast.
				MsgInput input = request.getMsgInput();
				// The ternary reads the cached Class and, only while it is still null, resolves
				// and stores it in the same expression. If the class cannot be found, classForName
				// throws NoClassDefFoundError. That is an Error, so the ClassNotFoundException
				// handler below does not catch it.
				session = (UserSession) input
						.readObject(com$galdarex$granite$platform$session$UserSession == null ? (com$galdarex$granite$platform$session$UserSession = classForName("com.galdarex.granite.platform.session.UserSession"))
								: com$galdarex$granite$platform$session$UserSession);
				key = (LongKey) input
						.readObject(com$galdarex$granite$platform$persistence$key$LongKey == null ? (com$galdarex$granite$platform$persistence$key$LongKey = classForName("com.galdarex.granite.platform.persistence.key.LongKey"))
								: com$galdarex$granite$platform$persistence$key$LongKey);
			} catch (IOException e) {
				// IOException and ClassNotFoundException from readObject are both wrapped in
				// UnmarshalException with the same message, keeping the original as the cause.
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			{
				((DynamicAttributesBusiness) target)
						.deleteAttributeDefinition(session, key);
			}
			// This is reached only after the target returns normally; a void method writes nothing
			// further to the response.
			associateResponseData(request, response);
			break;
		}

		case 1: {
			UserSession session;
			LongKey key;
			try {
				MsgInput input = request.getMsgInput();
				session = (UserSession) input
						.readObject(com$galdarex$granite$platform$session$UserSession == null ? (com$galdarex$granite$platform$session$UserSession = classForName("com.galdarex.granite.platform.session.UserSession"))
								: com$galdarex$granite$platform$session$UserSession);
				key = (LongKey) input
						.readObject(com$galdarex$granite$platform$persistence$key$LongKey == null ? (com$galdarex$granite$platform$persistence$key$LongKey = classForName("com.galdarex.granite.platform.persistence.key.LongKey"))
								: com$galdarex$granite$platform$persistence$key$LongKey);
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			{
				((DynamicAttributesBusiness) target).deleteGroupDefinition(session,
						key);
			}
			associateResponseData(request, response);
			break;
		}

		// Query cases return a List, which is written against the declared List type whatever
		// concrete class the target produced.
		case 2: {
			UserSession session;
			DynamicAttributeDefinitionDTO dto;
			FetchSpec spec;
			try {
				MsgInput input = request.getMsgInput();
				session = (UserSession) input
						.readObject(com$galdarex$granite$platform$session$UserSession == null ? (com$galdarex$granite$platform$session$UserSession = classForName("com.galdarex.granite.platform.session.UserSession"))
								: com$galdarex$granite$platform$session$UserSession);
				dto = (DynamicAttributeDefinitionDTO) input
						.readObject(com$galdarex$granite$platform$dto$DynamicAttributeDefinitionDTO == null ? (com$galdarex$granite$platform$dto$DynamicAttributeDefinitionDTO = classForName("com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO"))
								: com$galdarex$granite$platform$dto$DynamicAttributeDefinitionDTO);
				spec = (FetchSpec) input
						.readObject(com$galdarex$granite$platform$persistence$dto$FetchSpec == null ? (com$galdarex$granite$platform$persistence$dto$FetchSpec = classForName("com.galdarex.granite.platform.persistence.dto.FetchSpec"))
								: com$galdarex$granite$platform$persistence$dto$FetchSpec);
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			List retVal = ((DynamicAttributesBusiness) target)
					.getAttributeDefinitions(session, dto, spec);
			// associateResponseData runs before the return value is written, in the same order as
			// every other case that has a result.
			associateResponseData(request, response);
			try {
				response
						.getMsgOutput()
						.writeObject(
								retVal,
								java$util$List == null ? (java$util$List = classForName("java.util.List"))
										: java$util$List);
			} catch (IOException e) {
				// Only an IOException while writing becomes MarshalException. The call on target
				// has already completed by this point, so its effects remain even though the
				// caller gets an error.
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		// Cases 3, 7, 8 and 12 take no arguments, so they read nothing from the request before
		// calling target.
		case 3: {
			EJBHome retVal = ((EJBObject) target).getEJBHome();
			associateResponseData(request, response);
			try {
				response
						.getMsgOutput()
						.writeObject(
								retVal,
								javax$ejb$EJBHome == null ? (javax$ejb$EJBHome = classForName("javax.ejb.EJBHome"))
										: javax$ejb$EJBHome);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 4: {
			UserSession session;
			LongKey key;
			try {
				MsgInput input = request.getMsgInput();
				session = (UserSession) input
						.readObject(com$galdarex$granite$platform$session$UserSession == null ? (com$galdarex$granite$platform$session$UserSession = classForName("com.galdarex.granite.platform.session.UserSession"))
								: com$galdarex$granite$platform$session$UserSession);
				key = (LongKey) input
						.readObject(com$galdarex$granite$platform$persistence$key$LongKey == null ? (com$galdarex$granite$platform$persistence$key$LongKey = classForName("com.galdarex.granite.platform.persistence.key.LongKey"))
								: com$galdarex$granite$platform$persistence$key$LongKey);
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			DynamicAttributeGroupDTO retVal = ((DynamicAttributesBusiness) target)
					.getGroupDefinition(session, key);
			associateResponseData(request, response);
			try {
				response
						.getMsgOutput()
						.writeObject(
								retVal,
								com$galdarex$granite$platform$dto$DynamicAttributeGroupDTO == null ? (com$galdarex$granite$platform$dto$DynamicAttributeGroupDTO = classForName("com.galdarex.granite.platform.dto.DynamicAttributeGroupDTO"))
										: com$galdarex$granite$platform$dto$DynamicAttributeGroupDTO);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 5: {
			UserSession session;
			DynamicAttributeGroupDTO dto;
			FetchSpec spec;
			try {
				MsgInput input = request.getMsgInput();
				session = (UserSession) input
						.readObject(com$galdarex$granite$platform$session$UserSession == null ? (com$galdarex$granite$platform$session$UserSession = classForName("com.galdarex.granite.platform.session.UserSession"))
								: com$galdarex$granite$platform$session$UserSession);
				dto = (DynamicAttributeGroupDTO) input
						.readObject(com$galdarex$granite$platform$dto$DynamicAttributeGroupDTO == null ? (com$galdarex$granite$platform$dto$DynamicAttributeGroupDTO = classForName("com.galdarex.granite.platform.dto.DynamicAttributeGroupDTO"))
								: com$galdarex$granite$platform$dto$DynamicAttributeGroupDTO);
				spec = (FetchSpec) input
						.readObject(com$galdarex$granite$platform$persistence$dto$FetchSpec == null ? (com$galdarex$granite$platform$persistence$dto$FetchSpec = classForName("com.galdarex.granite.platform.persistence.dto.FetchSpec"))
								: com$galdarex$granite$platform$persistence$dto$FetchSpec);
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			List retVal = ((DynamicAttributesBusiness) target)
					.getGroupDefinitions(session, dto, spec);
			associateResponseData(request, response);
			try {
				response
						.getMsgOutput()
						.writeObject(
								retVal,
								java$util$List == null ? (java$util$List = classForName("java.util.List"))
										: java$util$List);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 6: {
			UserSession session;
			Long objectType;
			FetchSpec spec;
			try {
				MsgInput input = request.getMsgInput();
				session = (UserSession) input
						.readObject(com$galdarex$granite$platform$session$UserSession == null ? (com$galdarex$granite$platform$session$UserSession = classForName("com.galdarex.granite.platform.session.UserSession"))
								: com$galdarex$granite$platform$session$UserSession);
				// The object type arrives as a boxed Long and is passed on to the target without
				// unboxing.
				objectType = (Long) input
						.readObject(java$lang$Long == null ? (java$lang$Long = classForName("java.lang.Long"))
								: java$lang$Long);
				spec = (FetchSpec) input
						.readObject(com$galdarex$granite$platform$persistence$dto$FetchSpec == null ? (com$galdarex$granite$platform$persistence$dto$FetchSpec = classForName("com.galdarex.granite.platform.persistence.dto.FetchSpec"))
								: com$galdarex$granite$platform$persistence$dto$FetchSpec);
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			List retVal = ((DynamicAttributesBusiness) target)
					.getGroupDefinitionsByObjectType(session, objectType, spec);
			associateResponseData(request, response);
			try {
				response
						.getMsgOutput()
						.writeObject(
								retVal,
								java$util$List == null ? (java$util$List = classForName("java.util.List"))
										: java$util$List);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 7: {
			Handle retVal = ((EJBObject) target).getHandle();
			associateResponseData(request, response);
			try {
				response
						.getMsgOutput()
						.writeObject(
								retVal,
								javax$ejb$Handle == null ? (javax$ejb$Handle = classForName("javax.ejb.Handle"))
										: javax$ejb$Handle);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 8: {
			// getPrimaryKey is typed Object, so the result is written against java.lang.Object and
			// not against a key class.
			Object retVal = ((EJBObject) target).getPrimaryKey();
			associateResponseData(request, response);
			try {
				response
						.getMsgOutput()
						.writeObject(
								retVal,
								java$lang$Object == null ? (java$lang$Object = classForName("java.lang.Object"))
										: java$lang$Object);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 9: {
			UserSession session;
			DynamicAttributeDefinitionDTO dto;
			try {
				MsgInput input = request.getMsgInput();
				session = (UserSession) input
						.readObject(com$galdarex$granite$platform$session$UserSession == null ? (com$galdarex$granite$platform$session$UserSession = classForName("com.galdarex.granite.platform.session.UserSession"))
								: com$galdarex$granite$platform$session$UserSession);
				dto = (DynamicAttributeDefinitionDTO) input
						.readObject(com$galdarex$granite$platform$dto$DynamicAttributeDefinitionDTO == null ? (com$galdarex$granite$platform$dto$DynamicAttributeDefinitionDTO = classForName("com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO"))
								: com$galdarex$granite$platform$dto$DynamicAttributeDefinitionDTO);
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			// Insert cases take the LongKey returned by the target and write it back against the
			// LongKey type.
			LongKey retVal = ((DynamicAttributesBusiness) target)
					.insertAttributeDefinition(session, dto);
			associateResponseData(request, response);
			try {
				response
						.getMsgOutput()
						.writeObject(
								retVal,
								com$galdarex$granite$platform$persistence$key$LongKey == null ? (com$galdarex$granite$platform$persistence$key$LongKey = classForName("com.galdarex.granite.platform.persistence.key.LongKey"))
										: com$galdarex$granite$platform$persistence$key$LongKey);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 10: {
			UserSession session;
			DynamicAttributeGroupDTO dto;
			try {
				MsgInput input = request.getMsgInput();
				session = (UserSession) input
						.readObject(com$galdarex$granite$platform$session$UserSession == null ? (com$galdarex$granite$platform$session$UserSession = classForName("com.galdarex.granite.platform.session.UserSession"))
								: com$galdarex$granite$platform$session$UserSession);
				dto = (DynamicAttributeGroupDTO) input
						.readObject(com$galdarex$granite$platform$dto$DynamicAttributeGroupDTO == null ? (com$galdarex$granite$platform$dto$DynamicAttributeGroupDTO = classForName("com.galdarex.granite.platform.dto.DynamicAttributeGroupDTO"))
								: com$galdarex$granite$platform$dto$DynamicAttributeGroupDTO);
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			LongKey retVal = ((DynamicAttributesBusiness) target)
					.insertGroupDefinition(session, dto);
			associateResponseData(request, response);
			try {
				response
						.getMsgOutput()
						.writeObject(
								retVal,
								com$galdarex$granite$platform$persistence$key$LongKey == null ? (com$galdarex$granite$platform$persistence$key$LongKey = classForName("com.galdarex.granite.platform.persistence.key.LongKey"))
										: com$galdarex$granite$platform$persistence$key$LongKey);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		// The only argument is another EJBObject, which isIdentical compares against target.
		case 11: {
			EJBObject other;
			try {
				MsgInput input = request.getMsgInput();
				other = (EJBObject) input
						.readObject(javax$ejb$EJBObject == null ? (javax$ejb$EJBObject = classForName("javax.ejb.EJBObject"))
								: javax$ejb$EJBObject);
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			boolean retVal = ((EJBObject) target).isIdentical(other);
			associateResponseData(request, response);
			try {
				// The result is written as a primitive with writeBoolean, so no Class lookup is
				// needed here, unlike the object results of other cases.
				response.getMsgOutput().writeBoolean(retVal);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		// remove takes no arguments and returns nothing, so once it succeeds only
		// associateResponseData runs.
		case 12: {
			((EJBObject) target).remove();
			associateResponseData(request, response);
			break;
		}

		// Update cases read the same session and DTO pair as the insert cases but return nothing,
		// so the response carries no payload.
		case 13: {
			UserSession session;
			DynamicAttributeDefinitionDTO dto;
			try {
				MsgInput input = request.getMsgInput();
				session = (UserSession) input
						.readObject(com$galdarex$granite$platform$session$UserSession == null ? (com$galdarex$granite$platform$session$UserSession = classForName("com.galdarex.granite.platform.session.UserSession"))
								: com$galdarex$granite$platform$session$UserSession);
				dto = (DynamicAttributeDefinitionDTO) input
						.readObject(com$galdarex$granite$platform$dto$DynamicAttributeDefinitionDTO == null ? (com$galdarex$granite$platform$dto$DynamicAttributeDefinitionDTO = classForName("com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO"))
								: com$galdarex$granite$platform$dto$DynamicAttributeDefinitionDTO);
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			{
				((DynamicAttributesBusiness) target).updateAttributeDefinition(
						session, dto);
			}
			associateResponseData(request, response);
			break;
		}

		case 14: {
			UserSession session;
			DynamicAttributeGroupDTO dto;
			try {
				MsgInput input = request.getMsgInput();
				session = (UserSession) input
						.readObject(com$galdarex$granite$platform$session$UserSession == null ? (com$galdarex$granite$platform$session$UserSession = classForName("com.galdarex.granite.platform.session.UserSession"))
								: com$galdarex$granite$platform$session$UserSession);
				dto = (DynamicAttributeGroupDTO) input
						.readObject(com$galdarex$granite$platform$dto$DynamicAttributeGroupDTO == null ? (com$galdarex$granite$platform$dto$DynamicAttributeGroupDTO = classForName("com.galdarex.granite.platform.dto.DynamicAttributeGroupDTO"))
								: com$galdarex$granite$platform$dto$DynamicAttributeGroupDTO);
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			{
				((DynamicAttributesBusiness) target).updateGroupDefinition(
						session, dto);
			}
			associateResponseData(request, response);
			break;
		}

		default:
			throw new UnmarshalException(
					new StringBuffer().append("Method identifier [").append(
							methodIndex).append("] out of range").toString());
		}
		// Every case except default breaks to here and returns the response that was passed in,
		// now carrying any written result.
		return response;
	}

	// Resolves a class for the lazily cached Class fields above.
	static Class classForName(String name) {
		// Class.forName looks the name up with the class loader that defined this class.
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException cnf) {
			// The checked ClassNotFoundException becomes a NoClassDefFoundError that keeps only
			// its message. Because of this, the cache expressions can call this method inline
			// without their own try block.
			throw new NoClassDefFoundError(cnf.getMessage());
		}
	}
}
