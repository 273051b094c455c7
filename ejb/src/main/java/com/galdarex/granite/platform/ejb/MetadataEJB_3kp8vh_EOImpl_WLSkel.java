/*
 * Unpacks remote calls aimed at a metadata bean and runs them on the server side. Each call
 * carries a method index, and the matching case of the stream-based invoke reads the arguments
 * from the request in a fixed order. It then calls the bean, cast to MetadataBusiness or
 * EJBObject, runs associateResponseData and, for methods with a result, writes that result to the
 * response. The second invoke takes arguments already unpacked into an Object array under the same
 * index numbering and returns the result directly. Both draw on static Class fields that
 * classForName fills on first use, and these serve as type hints for every object read and write.
 */
package com.galdarex.granite.platform.ejb;

import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import weblogic.rmi.internal.Skeleton;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.MsgInput;
import weblogic.rmi.spi.OutboundResponse;

/**
 * Extends Skeleton, from which the associateResponseData used in every stream case is inherited.
 * The only state is static Class fields shared by all instances and threads; neither invoke keeps
 * per-call fields.
 */
public final class MetadataEJB_3kp8vh_EOImpl_WLSkel extends Skeleton {

	// ----------------------- Class variables ---------------------------------

	private static java.lang.Class objectClass;
	/**
	 * Each cached Class field starts null and is set the first time a case needs it, through the
	 * pattern field == null ? (field = classForName(name)) : field, and later calls reuse the
	 * stored value. objectClass above serves only the getPrimaryKey result in case 13, and
	 * listClass only the getChildNodes result in case 6.
	 */
	private static java.lang.Class listClass;
	/**
	 * Type hint for the single argument of isIdentical in case 18.
	 */
	private static java.lang.Class ejbObjectClass;
	/**
	 * Type hint for writing the getEJBHome result in case 8.
	 */
	private static java.lang.Class ejbHomeClass;
	/**
	 * Type hint for writing the getHandle result in case 9.
	 */
	private static java.lang.Class handleClass;
	/**
	 * Type hint for the DTO argument of createNode and updateNode, and for the results of
	 * findNode, getCurrentVersion and both getNode forms.
	 */
	private static java.lang.Class com$galdarex$granite$platform$dto$MetadataNodeDTOClass;
	/**
	 * Used only to write the getObjectRegistryKey result in case 12, the one key result typed as
	 * Key rather than LongKey.
	 */
	private static java.lang.Class com$galdarex$granite$platform$persistence$key$KeyClass;
	/**
	 * The most used hint: every node key argument is read as LongKey, and the createNode result is
	 * written as one.
	 */
	private static java.lang.Class com$galdarex$granite$platform$persistence$key$LongKeyClass;
	/**
	 * Type hint for the setProperties argument and the getProperties result.
	 */
	private static java.lang.Class propertiesClass;
	/**
	 * Type hint for every String argument, such as property keys and values, node names and
	 * imported metadata text, and for the exportNodes and getProperty results.
	 */
	private static java.lang.Class stringClass;
	/**
	 * Type hint for the session argument that every MetadataBusiness case except
	 * getObjectRegistryKey reads first; the EJBObject cases 8, 9, 13, 18 and 19 never read a
	 * session.
	 */
	private static java.lang.Class com$galdarex$granite$platform$session$UserSessionClass;

	// ----------------------- Methods (dispatch interface) --------------------

	/**
	 * Deserializes and invokes the call on the target bean instance.
	 *
	 * @param methodIndex an <code>int</code> value
	 * @param request an <code>InboundRequest</code> value
	 * @param response an <code>OutboundResponse</code> value
	 * @param bean an <code>Object</code> value representing the bean instance the call will be dispatched to
	 * @return an <code>OutboundResponse</code> value being the response to the marshalled up to this point.
	 * @exception Exception if there is any error.
	 */
	public OutboundResponse invoke(int methodIndex, InboundRequest request, OutboundResponse response, Object bean) throws Exception
	{
		// Each case number must match the index the sending side assigned to that method, and the
		// reads inside it must follow the sender's write order and types exactly. The stream
		// carries no argument names, so a swapped read decodes the wrong value or fails on a cast.
		switch (methodIndex) {
			// Reads the session, a node key and a flag, then calls the bean. The method returns
			// nothing, so the response gets no payload beyond what associateResponseData adds.
			case 0 : {
				// createNewVersion()
				MsgInput inputMessage;
				com.galdarex.granite.platform.session.UserSession userSession;
				com.galdarex.granite.platform.persistence.key.LongKey metadataNodeKey;
				boolean saveChanges;
				try {
					// The request input is fetched once and then read strictly in sequence, with
					// each readObject consuming the next value on the stream.
					inputMessage = (MsgInput) request.getMsgInput();
					// The Class argument tells readObject which type to expect; the ternary
					// resolves it by name the first time and caches it in the static field. The
					// cast that follows sits outside the catches, so if readObject hands back
					// another type it throws ClassCastException, not UnmarshalException.
					userSession = (com.galdarex.granite.platform.session.UserSession) inputMessage.readObject(com$galdarex$granite$platform$session$UserSessionClass == null ? (com$galdarex$granite$platform$session$UserSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : com$galdarex$granite$platform$session$UserSessionClass);
					metadataNodeKey = (com.galdarex.granite.platform.persistence.key.LongKey) inputMessage.readObject(com$galdarex$granite$platform$persistence$key$LongKeyClass == null ? (com$galdarex$granite$platform$persistence$key$LongKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : com$galdarex$granite$platform$persistence$key$LongKeyClass);
					// Primitive booleans travel as raw values, so they are read through the
					// DataInput view instead of readObject and take no class hint.
					saveChanges = ((java.io.DataInput) inputMessage).readBoolean();
				} catch (IOException e) {
					// A stream failure while reading arguments is wrapped as UnmarshalException,
					// and no bean method runs in that case.
					throw new UnmarshalException("error unmarshalling arguments", e);
				} catch (ClassNotFoundException e) {
					// A ClassNotFoundException from readObject itself lands here. One from
					// classForName does not, because classForName turns it into
					// NoClassDefFoundError, an Error that these catches never intercept.
					throw new UnmarshalException("error unmarshalling arguments", e);
				}
				((com.galdarex.granite.platform.ejb.MetadataBusiness) bean).createNewVersion(userSession, metadataNodeKey, saveChanges);
				// associateResponseData runs only after the bean method returns normally. If the
				// bean throws, the exception leaves invoke unchanged and both this call and any
				// result write are skipped.
				associateResponseData(request, response);
				// The response object that came in is handed back, now carrying whatever
				// associateResponseData attached.
				return response;
			}
			// Reads a parent node key, then a second key, then the DTO. createNode is the only
			// case whose result is written with the LongKey hint.
			case 1 : {
				// createNode()
				MsgInput inputMessage;
				com.galdarex.granite.platform.session.UserSession userSession;
				com.galdarex.granite.platform.persistence.key.LongKey parentNodeKey;
				com.galdarex.granite.platform.persistence.key.LongKey key;
				com.galdarex.granite.platform.dto.MetadataNodeDTO metadataNode;
				try {
					inputMessage = (MsgInput) request.getMsgInput();
					userSession = (com.galdarex.granite.platform.session.UserSession) inputMessage.readObject(com$galdarex$granite$platform$session$UserSessionClass == null ? (com$galdarex$granite$platform$session$UserSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : com$galdarex$granite$platform$session$UserSessionClass);
					parentNodeKey = (com.galdarex.granite.platform.persistence.key.LongKey) inputMessage.readObject(com$galdarex$granite$platform$persistence$key$LongKeyClass == null ? (com$galdarex$granite$platform$persistence$key$LongKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : com$galdarex$granite$platform$persistence$key$LongKeyClass);
					key = (com.galdarex.granite.platform.persistence.key.LongKey) inputMessage.readObject(com$galdarex$granite$platform$persistence$key$LongKeyClass == null ? (com$galdarex$granite$platform$persistence$key$LongKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : com$galdarex$granite$platform$persistence$key$LongKeyClass);
					// The DTO is the last argument, so it must be the last value taken from the
					// stream.
					metadataNode = (com.galdarex.granite.platform.dto.MetadataNodeDTO) inputMessage.readObject(com$galdarex$granite$platform$dto$MetadataNodeDTOClass == null ? (com$galdarex$granite$platform$dto$MetadataNodeDTOClass = classForName("com.galdarex.granite.platform.dto.MetadataNodeDTO")) : com$galdarex$granite$platform$dto$MetadataNodeDTOClass);
				} catch (IOException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				}
				// The result is held as Object because writeObject receives the declared return
				// type separately, as the hint.
				Object returnValue = ((com.galdarex.granite.platform.ejb.MetadataBusiness) bean).createNode(userSession, parentNodeKey, key, metadataNode);
				associateResponseData(request, response);
				try {
					// The LongKey hint matches the declared result type of createNode.
					response.getMsgOutput().writeObject(returnValue, com$galdarex$granite$platform$persistence$key$LongKeyClass == null ? (com$galdarex$granite$platform$persistence$key$LongKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : com$galdarex$granite$platform$persistence$key$LongKeyClass);
				} catch (IOException e) {
					// A failure here is a MarshalException, not an UnmarshalException, because the
					// bean method has already run and its effects stand; only the reply failed.
					throw new MarshalException("error marshalling return", e);
				}

				return response;
			}
			// deleteNode needs only the session and the node key, and returns nothing.
			case 2 : {
				// deleteNode()
				MsgInput inputMessage;
				com.galdarex.granite.platform.session.UserSession userSession;
				com.galdarex.granite.platform.persistence.key.LongKey metadataNodeKey;
				try {
					inputMessage = (MsgInput) request.getMsgInput();
					userSession = (com.galdarex.granite.platform.session.UserSession) inputMessage.readObject(com$galdarex$granite$platform$session$UserSessionClass == null ? (com$galdarex$granite$platform$session$UserSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : com$galdarex$granite$platform$session$UserSessionClass);
					metadataNodeKey = (com.galdarex.granite.platform.persistence.key.LongKey) inputMessage.readObject(com$galdarex$granite$platform$persistence$key$LongKeyClass == null ? (com$galdarex$granite$platform$persistence$key$LongKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : com$galdarex$granite$platform$persistence$key$LongKeyClass);
				} catch (IOException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				}
				((com.galdarex.granite.platform.ejb.MetadataBusiness) bean).deleteNode(userSession, metadataNodeKey);
				associateResponseData(request, response);
				return response;
			}
			// deleteProperty adds a String property key after the node key, and the three reads
			// must stay in this order.
			case 3 : {
				// deleteProperty()
				MsgInput inputMessage;
				com.galdarex.granite.platform.session.UserSession userSession;
				com.galdarex.granite.platform.persistence.key.LongKey metadataNodeKey;
				String key;
				try {
					inputMessage = (MsgInput) request.getMsgInput();
					userSession = (com.galdarex.granite.platform.session.UserSession) inputMessage.readObject(com$galdarex$granite$platform$session$UserSessionClass == null ? (com$galdarex$granite$platform$session$UserSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : com$galdarex$granite$platform$session$UserSessionClass);
					metadataNodeKey = (com.galdarex.granite.platform.persistence.key.LongKey) inputMessage.readObject(com$galdarex$granite$platform$persistence$key$LongKeyClass == null ? (com$galdarex$granite$platform$persistence$key$LongKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : com$galdarex$granite$platform$persistence$key$LongKeyClass);
					key = (String) inputMessage.readObject(stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
				} catch (IOException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				}
				((com.galdarex.granite.platform.ejb.MetadataBusiness) bean).deleteProperty(userSession, metadataNodeKey, key);
				associateResponseData(request, response);
				return response;
			}
			// exportNodes reads the node key and then a child node key, and returns a String that
			// is written with the String hint.
			case 4 : {
				// exportNodes()
				MsgInput inputMessage;
				com.galdarex.granite.platform.session.UserSession userSession;
				com.galdarex.granite.platform.persistence.key.LongKey metadataNodeKey;
				com.galdarex.granite.platform.persistence.key.LongKey childNodeKey;
				try {
					inputMessage = (MsgInput) request.getMsgInput();
					userSession = (com.galdarex.granite.platform.session.UserSession) inputMessage.readObject(com$galdarex$granite$platform$session$UserSessionClass == null ? (com$galdarex$granite$platform$session$UserSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : com$galdarex$granite$platform$session$UserSessionClass);
					metadataNodeKey = (com.galdarex.granite.platform.persistence.key.LongKey) inputMessage.readObject(com$galdarex$granite$platform$persistence$key$LongKeyClass == null ? (com$galdarex$granite$platform$persistence$key$LongKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : com$galdarex$granite$platform$persistence$key$LongKeyClass);
					childNodeKey = (com.galdarex.granite.platform.persistence.key.LongKey) inputMessage.readObject(com$galdarex$granite$platform$persistence$key$LongKeyClass == null ? (com$galdarex$granite$platform$persistence$key$LongKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : com$galdarex$granite$platform$persistence$key$LongKeyClass);
				} catch (IOException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				}
				// Both keys reach the bean in read order: metadataNodeKey first, childNodeKey
				// second.
				Object returnValue = ((com.galdarex.granite.platform.ejb.MetadataBusiness) bean).exportNodes(userSession, metadataNodeKey, childNodeKey);
				associateResponseData(request, response);
				try {
					response.getMsgOutput().writeObject(returnValue, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
				} catch (IOException e) {
					throw new MarshalException("error marshalling return", e);
				}

				return response;
			}
			// findNode takes six arguments: the session, two LongKeys, a node name and two flags.
			// Its argument layout is identical to case 10, so only the index decides which bean
			// method runs.
			case 5 : {
				// findNode()
				MsgInput inputMessage;
				com.galdarex.granite.platform.session.UserSession userSession;
				com.galdarex.granite.platform.persistence.key.LongKey metadataNodeKey;
				com.galdarex.granite.platform.persistence.key.LongKey metadataKey;
				String nodeName;
				boolean isLazy;
				boolean edit;
				try {
					inputMessage = (MsgInput) request.getMsgInput();
					userSession = (com.galdarex.granite.platform.session.UserSession) inputMessage.readObject(com$galdarex$granite$platform$session$UserSessionClass == null ? (com$galdarex$granite$platform$session$UserSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : com$galdarex$granite$platform$session$UserSessionClass);
					metadataNodeKey = (com.galdarex.granite.platform.persistence.key.LongKey) inputMessage.readObject(com$galdarex$granite$platform$persistence$key$LongKeyClass == null ? (com$galdarex$granite$platform$persistence$key$LongKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : com$galdarex$granite$platform$persistence$key$LongKeyClass);
					metadataKey = (com.galdarex.granite.platform.persistence.key.LongKey) inputMessage.readObject(com$galdarex$granite$platform$persistence$key$LongKeyClass == null ? (com$galdarex$granite$platform$persistence$key$LongKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : com$galdarex$granite$platform$persistence$key$LongKeyClass);
					nodeName = (String) inputMessage.readObject(stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
					// The two flags are read by position, isLazy before edit. Both are plain
					// booleans, so swapping these reads would silently swap their meaning.
					isLazy = ((java.io.DataInput) inputMessage).readBoolean();
					edit = ((java.io.DataInput) inputMessage).readBoolean();
				} catch (IOException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				}
				Object returnValue = ((com.galdarex.granite.platform.ejb.MetadataBusiness) bean).findNode(userSession, metadataNodeKey, metadataKey, nodeName, isLazy, edit);
				associateResponseData(request, response);
				try {
					response.getMsgOutput().writeObject(returnValue, com$galdarex$granite$platform$dto$MetadataNodeDTOClass == null ? (com$galdarex$granite$platform$dto$MetadataNodeDTOClass = classForName("com.galdarex.granite.platform.dto.MetadataNodeDTO")) : com$galdarex$granite$platform$dto$MetadataNodeDTOClass);
				} catch (IOException e) {
					throw new MarshalException("error marshalling return", e);
				}

				return response;
			}
			// getChildNodes reads the same two keys as findNode but no name, then the flags isLazy
			// and editable. The result is written with the List hint.
			case 6 : {
				// getChildNodes()
				MsgInput inputMessage;
				com.galdarex.granite.platform.session.UserSession userSession;
				com.galdarex.granite.platform.persistence.key.LongKey metadataNodeKey;
				com.galdarex.granite.platform.persistence.key.LongKey metadataKey;
				boolean isLazy;
				boolean editable;
				try {
					inputMessage = (MsgInput) request.getMsgInput();
					userSession = (com.galdarex.granite.platform.session.UserSession) inputMessage.readObject(com$galdarex$granite$platform$session$UserSessionClass == null ? (com$galdarex$granite$platform$session$UserSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : com$galdarex$granite$platform$session$UserSessionClass);
					metadataNodeKey = (com.galdarex.granite.platform.persistence.key.LongKey) inputMessage.readObject(com$galdarex$granite$platform$persistence$key$LongKeyClass == null ? (com$galdarex$granite$platform$persistence$key$LongKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : com$galdarex$granite$platform$persistence$key$LongKeyClass);
					metadataKey = (com.galdarex.granite.platform.persistence.key.LongKey) inputMessage.readObject(com$galdarex$granite$platform$persistence$key$LongKeyClass == null ? (com$galdarex$granite$platform$persistence$key$LongKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : com$galdarex$granite$platform$persistence$key$LongKeyClass);
					isLazy = ((java.io.DataInput) inputMessage).readBoolean();
					editable = ((java.io.DataInput) inputMessage).readBoolean();
				} catch (IOException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				}
				Object returnValue = ((com.galdarex.granite.platform.ejb.MetadataBusiness) bean).getChildNodes(userSession, metadataNodeKey, metadataKey, isLazy, editable);
				associateResponseData(request, response);
				try {
					// Written against java.util.List, the declared result type, whatever concrete
					// list the bean returns.
					response.getMsgOutput().writeObject(returnValue, listClass == null ? (listClass = classForName("java.util.List")) : listClass);
				} catch (IOException e) {
					throw new MarshalException("error marshalling return", e);
				}

				return response;
			}
			// getCurrentVersion reads one node key and the two flags, and returns a node DTO.
			case 7 : {
				// getCurrentVersion()
				MsgInput inputMessage;
				com.galdarex.granite.platform.session.UserSession userSession;
				com.galdarex.granite.platform.persistence.key.LongKey metadataNodeKey;
				boolean isLazy;
				boolean edit;
				try {
					inputMessage = (MsgInput) request.getMsgInput();
					userSession = (com.galdarex.granite.platform.session.UserSession) inputMessage.readObject(com$galdarex$granite$platform$session$UserSessionClass == null ? (com$galdarex$granite$platform$session$UserSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : com$galdarex$granite$platform$session$UserSessionClass);
					metadataNodeKey = (com.galdarex.granite.platform.persistence.key.LongKey) inputMessage.readObject(com$galdarex$granite$platform$persistence$key$LongKeyClass == null ? (com$galdarex$granite$platform$persistence$key$LongKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : com$galdarex$granite$platform$persistence$key$LongKeyClass);
					isLazy = ((java.io.DataInput) inputMessage).readBoolean();
					edit = ((java.io.DataInput) inputMessage).readBoolean();
				} catch (IOException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				}
				Object returnValue = ((com.galdarex.granite.platform.ejb.MetadataBusiness) bean).getCurrentVersion(userSession, metadataNodeKey, isLazy, edit);
				associateResponseData(request, response);
				try {
					response.getMsgOutput().writeObject(returnValue, com$galdarex$granite$platform$dto$MetadataNodeDTOClass == null ? (com$galdarex$granite$platform$dto$MetadataNodeDTOClass = classForName("com.galdarex.granite.platform.dto.MetadataNodeDTO")) : com$galdarex$granite$platform$dto$MetadataNodeDTOClass);
				} catch (IOException e) {
					throw new MarshalException("error marshalling return", e);
				}

				return response;
			}
			// getEJBHome takes no arguments, so no input is read. For this and the other EJBObject
			// methods the bean is cast to EJBObject rather than MetadataBusiness.
			case 8 : {
				// getEJBHome()
				Object returnValue = ((javax.ejb.EJBObject) bean).getEJBHome();
				associateResponseData(request, response);
				try {
					// The home reference is written with the EJBHome hint.
					response.getMsgOutput().writeObject(returnValue, ejbHomeClass == null ? (ejbHomeClass = classForName("javax.ejb.EJBHome")) : ejbHomeClass);
				} catch (IOException e) {
					throw new MarshalException("error marshalling return", e);
				}

				return response;
			}
			// getHandle also reads nothing and writes its result with the Handle hint.
			case 9 : {
				// getHandle()
				Object returnValue = ((javax.ejb.EJBObject) bean).getHandle();
				associateResponseData(request, response);
				try {
					response.getMsgOutput().writeObject(returnValue, handleClass == null ? (handleClass = classForName("javax.ejb.Handle")) : handleClass);
				} catch (IOException e) {
					throw new MarshalException("error marshalling return", e);
				}

				return response;
			}
			// First of two getNode forms. Besides the node key and the flags it takes a second key
			// and a node name; the sender picks the form by index, 10 here and 11 for the shorter
			// one.
			case 10 : {
				// getNode()
				MsgInput inputMessage;
				com.galdarex.granite.platform.session.UserSession userSession;
				com.galdarex.granite.platform.persistence.key.LongKey metadataNodeKey;
				com.galdarex.granite.platform.persistence.key.LongKey metadataKey;
				String nodeName;
				boolean isLazy;
				boolean edit;
				try {
					inputMessage = (MsgInput) request.getMsgInput();
					userSession = (com.galdarex.granite.platform.session.UserSession) inputMessage.readObject(com$galdarex$granite$platform$session$UserSessionClass == null ? (com$galdarex$granite$platform$session$UserSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : com$galdarex$granite$platform$session$UserSessionClass);
					metadataNodeKey = (com.galdarex.granite.platform.persistence.key.LongKey) inputMessage.readObject(com$galdarex$granite$platform$persistence$key$LongKeyClass == null ? (com$galdarex$granite$platform$persistence$key$LongKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : com$galdarex$granite$platform$persistence$key$LongKeyClass);
					// The second LongKey is metadataKey, read after metadataNodeKey. Both use the
					// same hint, so only their position tells them apart.
					metadataKey = (com.galdarex.granite.platform.persistence.key.LongKey) inputMessage.readObject(com$galdarex$granite$platform$persistence$key$LongKeyClass == null ? (com$galdarex$granite$platform$persistence$key$LongKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : com$galdarex$granite$platform$persistence$key$LongKeyClass);
					nodeName = (String) inputMessage.readObject(stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
					isLazy = ((java.io.DataInput) inputMessage).readBoolean();
					edit = ((java.io.DataInput) inputMessage).readBoolean();
				} catch (IOException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				}
				Object returnValue = ((com.galdarex.granite.platform.ejb.MetadataBusiness) bean).getNode(userSession, metadataNodeKey, metadataKey, nodeName, isLazy, edit);
				associateResponseData(request, response);
				try {
					response.getMsgOutput().writeObject(returnValue, com$galdarex$granite$platform$dto$MetadataNodeDTOClass == null ? (com$galdarex$granite$platform$dto$MetadataNodeDTOClass = classForName("com.galdarex.granite.platform.dto.MetadataNodeDTO")) : com$galdarex$granite$platform$dto$MetadataNodeDTOClass);
				} catch (IOException e) {
					throw new MarshalException("error marshalling return", e);
				}

				return response;
			}
			// Second getNode form: the session, one node key and the two flags, forwarded to the
			// four-argument bean overload.
			case 11 : {
				// getNode()
				MsgInput inputMessage;
				com.galdarex.granite.platform.session.UserSession userSession;
				com.galdarex.granite.platform.persistence.key.LongKey metadataNodeKey;
				boolean isLazy;
				boolean edit;
				try {
					inputMessage = (MsgInput) request.getMsgInput();
					userSession = (com.galdarex.granite.platform.session.UserSession) inputMessage.readObject(com$galdarex$granite$platform$session$UserSessionClass == null ? (com$galdarex$granite$platform$session$UserSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : com$galdarex$granite$platform$session$UserSessionClass);
					metadataNodeKey = (com.galdarex.granite.platform.persistence.key.LongKey) inputMessage.readObject(com$galdarex$granite$platform$persistence$key$LongKeyClass == null ? (com$galdarex$granite$platform$persistence$key$LongKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : com$galdarex$granite$platform$persistence$key$LongKeyClass);
					isLazy = ((java.io.DataInput) inputMessage).readBoolean();
					edit = ((java.io.DataInput) inputMessage).readBoolean();
				} catch (IOException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				}
				// Java overload resolution by argument count and types selects the shorter getNode
				// here.
				Object returnValue = ((com.galdarex.granite.platform.ejb.MetadataBusiness) bean).getNode(userSession, metadataNodeKey, isLazy, edit);
				associateResponseData(request, response);
				try {
					response.getMsgOutput().writeObject(returnValue, com$galdarex$granite$platform$dto$MetadataNodeDTOClass == null ? (com$galdarex$granite$platform$dto$MetadataNodeDTOClass = classForName("com.galdarex.granite.platform.dto.MetadataNodeDTO")) : com$galdarex$granite$platform$dto$MetadataNodeDTOClass);
				} catch (IOException e) {
					throw new MarshalException("error marshalling return", e);
				}

				return response;
			}
			// getObjectRegistryKey takes no arguments, not even a session, so nothing is read from
			// the request.
			case 12 : {
				// getObjectRegistryKey()
				Object returnValue = ((com.galdarex.granite.platform.ejb.MetadataBusiness) bean).getObjectRegistryKey();
				associateResponseData(request, response);
				try {
					// The result is written with the Key hint rather than LongKey, matching the
					// wider type this method declares.
					response.getMsgOutput().writeObject(returnValue, com$galdarex$granite$platform$persistence$key$KeyClass == null ? (com$galdarex$granite$platform$persistence$key$KeyClass = classForName("com.galdarex.granite.platform.persistence.key.Key")) : com$galdarex$granite$platform$persistence$key$KeyClass);
				} catch (IOException e) {
					throw new MarshalException("error marshalling return", e);
				}

				return response;
			}
			// getPrimaryKey comes from EJBObject and reads no arguments.
			case 13 : {
				// getPrimaryKey()
				Object returnValue = ((javax.ejb.EJBObject) bean).getPrimaryKey();
				associateResponseData(request, response);
				try {
					// The Object hint is used because the primary key's declared type is Object.
					response.getMsgOutput().writeObject(returnValue, objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass);
				} catch (IOException e) {
					throw new MarshalException("error marshalling return", e);
				}

				return response;
			}
			// getProperties reads the session and node key, and returns a Properties value.
			case 14 : {
				// getProperties()
				MsgInput inputMessage;
				com.galdarex.granite.platform.session.UserSession userSession;
				com.galdarex.granite.platform.persistence.key.LongKey metadataNodeKey;
				try {
					inputMessage = (MsgInput) request.getMsgInput();
					userSession = (com.galdarex.granite.platform.session.UserSession) inputMessage.readObject(com$galdarex$granite$platform$session$UserSessionClass == null ? (com$galdarex$granite$platform$session$UserSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : com$galdarex$granite$platform$session$UserSessionClass);
					metadataNodeKey = (com.galdarex.granite.platform.persistence.key.LongKey) inputMessage.readObject(com$galdarex$granite$platform$persistence$key$LongKeyClass == null ? (com$galdarex$granite$platform$persistence$key$LongKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : com$galdarex$granite$platform$persistence$key$LongKeyClass);
				} catch (IOException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				}
				Object returnValue = ((com.galdarex.granite.platform.ejb.MetadataBusiness) bean).getProperties(userSession, metadataNodeKey);
				associateResponseData(request, response);
				try {
					response.getMsgOutput().writeObject(returnValue, propertiesClass == null ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass);
				} catch (IOException e) {
					throw new MarshalException("error marshalling return", e);
				}

				return response;
			}
			// getProperty reads a String key and returns the String value; both use the String
			// hint.
			case 15 : {
				// getProperty()
				MsgInput inputMessage;
				com.galdarex.granite.platform.session.UserSession userSession;
				com.galdarex.granite.platform.persistence.key.LongKey metadataNodeKey;
				String key;
				try {
					inputMessage = (MsgInput) request.getMsgInput();
					userSession = (com.galdarex.granite.platform.session.UserSession) inputMessage.readObject(com$galdarex$granite$platform$session$UserSessionClass == null ? (com$galdarex$granite$platform$session$UserSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : com$galdarex$granite$platform$session$UserSessionClass);
					metadataNodeKey = (com.galdarex.granite.platform.persistence.key.LongKey) inputMessage.readObject(com$galdarex$granite$platform$persistence$key$LongKeyClass == null ? (com$galdarex$granite$platform$persistence$key$LongKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : com$galdarex$granite$platform$persistence$key$LongKeyClass);
					key = (String) inputMessage.readObject(stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
				} catch (IOException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				}
				Object returnValue = ((com.galdarex.granite.platform.ejb.MetadataBusiness) bean).getProperty(userSession, metadataNodeKey, key);
				associateResponseData(request, response);
				try {
					response.getMsgOutput().writeObject(returnValue, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
				} catch (IOException e) {
					throw new MarshalException("error marshalling return", e);
				}

				return response;
			}
			// importNodes reads the session and one String of metadata, with no node key, and
			// returns nothing.
			case 16 : {
				// importNodes()
				MsgInput inputMessage;
				com.galdarex.granite.platform.session.UserSession userSession;
				String metaData;
				try {
					inputMessage = (MsgInput) request.getMsgInput();
					userSession = (com.galdarex.granite.platform.session.UserSession) inputMessage.readObject(com$galdarex$granite$platform$session$UserSessionClass == null ? (com$galdarex$granite$platform$session$UserSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : com$galdarex$granite$platform$session$UserSessionClass);
					metaData = (String) inputMessage.readObject(stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
				} catch (IOException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				}
				((com.galdarex.granite.platform.ejb.MetadataBusiness) bean).importNodes(userSession, metaData);
				associateResponseData(request, response);
				return response;
			}
			// intializeVersionedNode reads the session and node key, and returns nothing.
			case 17 : {
				// intializeVersionedNode()
				MsgInput inputMessage;
				com.galdarex.granite.platform.session.UserSession userSession;
				com.galdarex.granite.platform.persistence.key.LongKey metadataNodeKey;
				try {
					inputMessage = (MsgInput) request.getMsgInput();
					userSession = (com.galdarex.granite.platform.session.UserSession) inputMessage.readObject(com$galdarex$granite$platform$session$UserSessionClass == null ? (com$galdarex$granite$platform$session$UserSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : com$galdarex$granite$platform$session$UserSessionClass);
					metadataNodeKey = (com.galdarex.granite.platform.persistence.key.LongKey) inputMessage.readObject(com$galdarex$granite$platform$persistence$key$LongKeyClass == null ? (com$galdarex$granite$platform$persistence$key$LongKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : com$galdarex$granite$platform$persistence$key$LongKeyClass);
				} catch (IOException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				}
				((com.galdarex.granite.platform.ejb.MetadataBusiness) bean).intializeVersionedNode(userSession, metadataNodeKey);
				associateResponseData(request, response);
				return response;
			}
			// isIdentical is the only case whose argument is an EJB reference and whose result is
			// a primitive.
			case 18 : {
				// isIdentical()
				MsgInput inputMessage;
				javax.ejb.EJBObject ejbObject;
				try {
					inputMessage = (MsgInput) request.getMsgInput();
					// The argument is read with the EJBObject hint, and no session precedes it.
					ejbObject = (javax.ejb.EJBObject) inputMessage.readObject(ejbObjectClass == null ? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass);
				} catch (IOException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				}
				// The result stays a primitive boolean, so it is written with writeBoolean on the
				// DataOutput view and takes no class hint.
				boolean returnValue = ((javax.ejb.EJBObject) bean).isIdentical(ejbObject);
				associateResponseData(request, response);
				try {
					((java.io.DataOutput) response.getMsgOutput()).writeBoolean(returnValue);
				} catch (IOException e) {
					throw new MarshalException("error marshalling return", e);
				}

				return response;
			}
			// remove reads nothing and writes nothing beyond what associateResponseData adds;
			// exceptions from the bean propagate out of invoke.
			case 19 : {
				// remove()
				((javax.ejb.EJBObject) bean).remove();
				associateResponseData(request, response);
				return response;
			}
			// setProperties reads a whole Properties set after the node key, and returns nothing.
			case 20 : {
				// setProperties()
				MsgInput inputMessage;
				com.galdarex.granite.platform.session.UserSession userSession;
				com.galdarex.granite.platform.persistence.key.LongKey metadataNodeKey;
				java.util.Properties properties;
				try {
					inputMessage = (MsgInput) request.getMsgInput();
					userSession = (com.galdarex.granite.platform.session.UserSession) inputMessage.readObject(com$galdarex$granite$platform$session$UserSessionClass == null ? (com$galdarex$granite$platform$session$UserSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : com$galdarex$granite$platform$session$UserSessionClass);
					metadataNodeKey = (com.galdarex.granite.platform.persistence.key.LongKey) inputMessage.readObject(com$galdarex$granite$platform$persistence$key$LongKeyClass == null ? (com$galdarex$granite$platform$persistence$key$LongKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : com$galdarex$granite$platform$persistence$key$LongKeyClass);
					properties = (java.util.Properties) inputMessage.readObject(propertiesClass == null ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass);
				} catch (IOException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				}
				((com.galdarex.granite.platform.ejb.MetadataBusiness) bean).setProperties(userSession, metadataNodeKey, properties);
				associateResponseData(request, response);
				return response;
			}
			// setProperty reads two Strings after the node key: first the property key, then its
			// value.
			case 21 : {
				// setProperty()
				MsgInput inputMessage;
				com.galdarex.granite.platform.session.UserSession userSession;
				com.galdarex.granite.platform.persistence.key.LongKey metadataNodeKey;
				String key;
				String value;
				try {
					inputMessage = (MsgInput) request.getMsgInput();
					userSession = (com.galdarex.granite.platform.session.UserSession) inputMessage.readObject(com$galdarex$granite$platform$session$UserSessionClass == null ? (com$galdarex$granite$platform$session$UserSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : com$galdarex$granite$platform$session$UserSessionClass);
					metadataNodeKey = (com.galdarex.granite.platform.persistence.key.LongKey) inputMessage.readObject(com$galdarex$granite$platform$persistence$key$LongKeyClass == null ? (com$galdarex$granite$platform$persistence$key$LongKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : com$galdarex$granite$platform$persistence$key$LongKeyClass);
					key = (String) inputMessage.readObject(stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
					// Both Strings share one hint, so only their order separates key from value.
					// Reversing the reads would store the value under the key's name.
					value = (String) inputMessage.readObject(stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
				} catch (IOException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				}
				((com.galdarex.granite.platform.ejb.MetadataBusiness) bean).setProperty(userSession, metadataNodeKey, key, value);
				associateResponseData(request, response);
				return response;
			}
			// updateNode receives the session and a whole DTO with no separate key argument, and
			// returns nothing.
			case 22 : {
				// updateNode()
				MsgInput inputMessage;
				com.galdarex.granite.platform.session.UserSession userSession;
				com.galdarex.granite.platform.dto.MetadataNodeDTO metadataNode;
				try {
					inputMessage = (MsgInput) request.getMsgInput();
					userSession = (com.galdarex.granite.platform.session.UserSession) inputMessage.readObject(com$galdarex$granite$platform$session$UserSessionClass == null ? (com$galdarex$granite$platform$session$UserSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : com$galdarex$granite$platform$session$UserSessionClass);
					metadataNode = (com.galdarex.granite.platform.dto.MetadataNodeDTO) inputMessage.readObject(com$galdarex$granite$platform$dto$MetadataNodeDTOClass == null ? (com$galdarex$granite$platform$dto$MetadataNodeDTOClass = classForName("com.galdarex.granite.platform.dto.MetadataNodeDTO")) : com$galdarex$granite$platform$dto$MetadataNodeDTOClass);
				} catch (IOException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				}
				((com.galdarex.granite.platform.ejb.MetadataBusiness) bean).updateNode(userSession, metadataNode);
				associateResponseData(request, response);
				return response;
			}
			// Valid indexes are 0 through 22. Any other index, including a negative one, ends here
			// before any input is read.
			default :
				// The message embeds the index; for example, methodIndex 23 produces Method
				// identifier [23] out of range.
				throw new UnmarshalException("Method identifier [" + methodIndex + "] out of range");
		}
	}

	/**
	 * Resolves a class by name for the static caches. The one-argument Class.forName loads through
	 * the class loader that defined this class and initializes the loaded class.
	 */
	static Class classForName(String classname) {
		try {
			return Class.forName(classname);
		} catch (ClassNotFoundException cnfe) {
			// The checked exception becomes NoClassDefFoundError, carrying only the message and no
			// cause. A class missing at run time therefore surfaces as an Error that the
			// IOException and ClassNotFoundException catches in invoke do not intercept.
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}

	/** Dispatches the call to the target */
	public Object invoke(int methodIndex, Object[] args, Object bean) throws Exception
	{
		// Uses the same index numbering as the stream-based invoke, but the arguments arrive
		// already decoded in args, in the order the stream cases read them. Nothing here is
		// wrapped: a short array throws ArrayIndexOutOfBoundsException, a wrong element type
		// throws ClassCastException, and bean exceptions pass straight through.
		switch (methodIndex) {
			// A boolean argument arrives as a Boolean and is unwrapped with booleanValue; a null
			// element in that position throws NullPointerException.
			case 0 : {
				// createNewVersion()
				((com.galdarex.granite.platform.ejb.MetadataBusiness) bean).createNewVersion((com.galdarex.granite.platform.session.UserSession) args[0], (com.galdarex.granite.platform.persistence.key.LongKey) args[1], ((Boolean)args[2]).booleanValue());
				// Methods without a result yield null here; the same holds in cases 2, 3, 16, 17,
				// 19, 20, 21 and 22.
				return null;
			}
			// The bean's result is returned directly, with no type hint or response object
			// involved on this path.
			case 1 : {
				// createNode()
				return ((com.galdarex.granite.platform.ejb.MetadataBusiness) bean).createNode((com.galdarex.granite.platform.session.UserSession) args[0], (com.galdarex.granite.platform.persistence.key.LongKey) args[1], (com.galdarex.granite.platform.persistence.key.LongKey) args[2], (com.galdarex.granite.platform.dto.MetadataNodeDTO) args[3]);
			}
			// deleteNode reads only args[0] and args[1], so any extra elements are ignored.
			case 2 : {
				// deleteNode()
				((com.galdarex.granite.platform.ejb.MetadataBusiness) bean).deleteNode((com.galdarex.granite.platform.session.UserSession) args[0], (com.galdarex.granite.platform.persistence.key.LongKey) args[1]);
				return null;
			}
			case 3 : {
				// deleteProperty()
				((com.galdarex.granite.platform.ejb.MetadataBusiness) bean).deleteProperty((com.galdarex.granite.platform.session.UserSession) args[0], (com.galdarex.granite.platform.persistence.key.LongKey) args[1], (String) args[2]);
				return null;
			}
			case 4 : {
				// exportNodes()
				return ((com.galdarex.granite.platform.ejb.MetadataBusiness) bean).exportNodes((com.galdarex.granite.platform.session.UserSession) args[0], (com.galdarex.granite.platform.persistence.key.LongKey) args[1], (com.galdarex.granite.platform.persistence.key.LongKey) args[2]);
			}
			// findNode and the six-argument getNode in case 10 read args identically, with args[4]
			// and args[5] carrying the two flags in stream order.
			case 5 : {
				// findNode()
				return ((com.galdarex.granite.platform.ejb.MetadataBusiness) bean).findNode((com.galdarex.granite.platform.session.UserSession) args[0], (com.galdarex.granite.platform.persistence.key.LongKey) args[1], (com.galdarex.granite.platform.persistence.key.LongKey) args[2], (String) args[3], ((Boolean)args[4]).booleanValue(), ((Boolean)args[5]).booleanValue());
			}
			// getChildNodes expects the session, two keys, and then two Booleans at positions 3
			// and 4.
			case 6 : {
				// getChildNodes()
				return ((com.galdarex.granite.platform.ejb.MetadataBusiness) bean).getChildNodes((com.galdarex.granite.platform.session.UserSession) args[0], (com.galdarex.granite.platform.persistence.key.LongKey) args[1], (com.galdarex.granite.platform.persistence.key.LongKey) args[2], ((Boolean)args[3]).booleanValue(), ((Boolean)args[4]).booleanValue());
			}
			case 7 : {
				// getCurrentVersion()
				return ((com.galdarex.granite.platform.ejb.MetadataBusiness) bean).getCurrentVersion((com.galdarex.granite.platform.session.UserSession) args[0], (com.galdarex.granite.platform.persistence.key.LongKey) args[1], ((Boolean)args[2]).booleanValue(), ((Boolean)args[3]).booleanValue());
			}
			// Cases 8, 9, 12, 13 and 19 never touch args, so they work even when args is null or
			// empty.
			case 8 : {
				// getEJBHome()
				return ((javax.ejb.EJBObject)bean).getEJBHome();
			}
			case 9 : {
				// getHandle()
				return ((javax.ejb.EJBObject)bean).getHandle();
			}
			case 10 : {
				// getNode()
				return ((com.galdarex.granite.platform.ejb.MetadataBusiness) bean).getNode((com.galdarex.granite.platform.session.UserSession) args[0], (com.galdarex.granite.platform.persistence.key.LongKey) args[1], (com.galdarex.granite.platform.persistence.key.LongKey) args[2], (String) args[3], ((Boolean)args[4]).booleanValue(), ((Boolean)args[5]).booleanValue());
			}
			// The shorter getNode form reads four elements. Passing the layout of case 10 with
			// index 11 fails at args[2], where a LongKey meets the Boolean cast.
			case 11 : {
				// getNode()
				return ((com.galdarex.granite.platform.ejb.MetadataBusiness) bean).getNode((com.galdarex.granite.platform.session.UserSession) args[0], (com.galdarex.granite.platform.persistence.key.LongKey) args[1], ((Boolean)args[2]).booleanValue(), ((Boolean)args[3]).booleanValue());
			}
			case 12 : {
				// getObjectRegistryKey()
				return ((com.galdarex.granite.platform.ejb.MetadataBusiness) bean).getObjectRegistryKey();
			}
			case 13 : {
				// getPrimaryKey()
				return ((javax.ejb.EJBObject)bean).getPrimaryKey();
			}
			case 14 : {
				// getProperties()
				return ((com.galdarex.granite.platform.ejb.MetadataBusiness) bean).getProperties((com.galdarex.granite.platform.session.UserSession) args[0], (com.galdarex.granite.platform.persistence.key.LongKey) args[1]);
			}
			case 15 : {
				// getProperty()
				return ((com.galdarex.granite.platform.ejb.MetadataBusiness) bean).getProperty((com.galdarex.granite.platform.session.UserSession) args[0], (com.galdarex.granite.platform.persistence.key.LongKey) args[1], (String) args[2]);
			}
			case 16 : {
				// importNodes()
				((com.galdarex.granite.platform.ejb.MetadataBusiness) bean).importNodes((com.galdarex.granite.platform.session.UserSession) args[0], (String) args[1]);
				return null;
			}
			case 17 : {
				// intializeVersionedNode()
				((com.galdarex.granite.platform.ejb.MetadataBusiness) bean).intializeVersionedNode((com.galdarex.granite.platform.session.UserSession) args[0], (com.galdarex.granite.platform.persistence.key.LongKey) args[1]);
				return null;
			}
			// The primitive result is boxed with new Boolean because this method must return an
			// Object.
			case 18 : {
				// isIdentical()
				return new Boolean(((javax.ejb.EJBObject)bean).isIdentical((javax.ejb.EJBObject) args[0]));
			}
			case 19 : {
				// remove()
				((javax.ejb.EJBObject)bean).remove();
				return null;
			}
			case 20 : {
				// setProperties()
				((com.galdarex.granite.platform.ejb.MetadataBusiness) bean).setProperties((com.galdarex.granite.platform.session.UserSession) args[0], (com.galdarex.granite.platform.persistence.key.LongKey) args[1], (java.util.Properties) args[2]);
				return null;
			}
			case 21 : {
				// setProperty()
				((com.galdarex.granite.platform.ejb.MetadataBusiness) bean).setProperty((com.galdarex.granite.platform.session.UserSession) args[0], (com.galdarex.granite.platform.persistence.key.LongKey) args[1], (String) args[2], (String) args[3]);
				return null;
			}
			// updateNode uses exactly two elements: the session and the DTO.
			case 22 : {
				// updateNode()
				((com.galdarex.granite.platform.ejb.MetadataBusiness) bean).updateNode((com.galdarex.granite.platform.session.UserSession) args[0], (com.galdarex.granite.platform.dto.MetadataNodeDTO) args[1]);
				return null;
			}
			default :
				// Out-of-range handling matches the stream-based invoke, even though nothing was
				// unmarshalled on this path.
				throw new UnmarshalException("Method identifier [" + methodIndex + "] out of range");
		}
	}


}
