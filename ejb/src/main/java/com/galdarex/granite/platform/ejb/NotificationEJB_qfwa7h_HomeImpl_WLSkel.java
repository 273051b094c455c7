/*
 * Server-side dispatcher that maps a numeric method identifier, 0 to 9, to a call on the home
 * object passed in as obj, casting obj to RemoteHome, NotificationHome or EJBHome as each call
 * needs. The four-argument invoke reads arguments from the request's message input, makes the
 * call, calls associateResponseData, then writes any return value to the response's message
 * output. The three-argument invoke makes the same calls on arguments already held in an array and
 * returns the result directly. Both methods share the same identifier numbering, and both reject
 * unknown identifiers with UnmarshalException.
 */
package com.galdarex.granite.platform.ejb;

import java.io.DataOutput;
import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;

import weblogic.ejb20.interfaces.RemoteHome;
import weblogic.rmi.internal.Skeleton;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.OutboundResponse;

public final class NotificationEJB_qfwa7h_HomeImpl_WLSkel extends Skeleton {
	
	/**
	 * Declared types for reading arguments and writing results, null until first use; each use
	 * fills its field through classForName, so later requests reuse the resolved class.
	 */
	private static Class objectClass;
    private static Class handleClass;
    private static Class homeHandleClass;
    private static Class stringClass;
    private static Class ejbObjectClass;
    private static Class ejbMetaDataClass;
    private static Class notificationClass;
	
    /**
     * Returns the same outboundresponse it was given; i selects the operation and obj is the home
     * that receives the call.
     */
    public OutboundResponse invoke(int i, InboundRequest inboundrequest, OutboundResponse outboundresponse, Object obj) throws Exception {
		Object EJBobj = null;
		switch (i) {
		// Takes no arguments; the allocated object is written with EJBObject as its declared type.
		case 0: // '\0'
			EJBobj = ((RemoteHome)obj).allocateEJBObject();
			associateResponseData(inboundrequest, outboundresponse);
			try {
				outboundresponse.getMsgOutput().writeObject(EJBobj, ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = classForName("javax.ejb.EJBObject")));
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling return", ioexception);
			}
			break;

		case 1: // '\001'
			Object aobj[] = null;
			try {
				// The single argument is read with Object as its declared type, wrapped in a
				// one-element array and unwrapped again below; read failures become
				// UnmarshalException, while write failures further down become MarshalException.
				Object object = inboundrequest.getMsgInput().readObject(objectClass != null ? objectClass : (objectClass = classForName("java.lang.Object")));
				aobj = new Object[] { object };
			} catch (IOException ioexception) {
				throw new UnmarshalException("error unmarshalling arguments", ioexception);
			} catch (ClassNotFoundException classnotfoundexception) {
				throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
			}
			Object objj = aobj[0];
			EJBobj = ((RemoteHome)obj).allocateEJBObject(objj);
			associateResponseData(inboundrequest, outboundresponse);
			try {
				outboundresponse.getMsgOutput().writeObject(EJBobj, ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = classForName("javax.ejb.EJBObject")));
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling return", ioexception);
			}
			break;

		case 2: // '\002'
			// This is the only identifier that casts obj to NotificationHome, and its result is
			// written typed as Notification rather than EJBObject.
			EJBobj = ((NotificationHome)obj).create();
			associateResponseData(inboundrequest, outboundresponse);
			try {
				outboundresponse.getMsgOutput().writeObject(EJBobj, notificationClass != null ? notificationClass : (notificationClass =  classForName("com.galdarex.granite.platform.ejb.Notification")));
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling return", ioexception);
			}
			break;

		case 3: // '\003'
			EJBobj = ((EJBHome)obj).getEJBMetaData();
			associateResponseData(inboundrequest, outboundresponse);
			try {
				outboundresponse.getMsgOutput().writeObject(EJBobj, ejbMetaDataClass != null ? ejbMetaDataClass : (ejbMetaDataClass = classForName("javax.ejb.EJBMetaData")));
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling return", ioexception);
			}
			break;

		case 4: // '\004'
			EJBobj = ((EJBHome)obj).getHomeHandle();
			associateResponseData(inboundrequest, outboundresponse);
			try {
				outboundresponse.getMsgOutput().writeObject(EJBobj, homeHandleClass != null ? homeHandleClass : (homeHandleClass = classForName("javax.ejb.HomeHandle")));
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling return", ioexception);
			}
			break;

		case 5: // '\005'
			// The key is written as a String; a null key is passed to writeObject unchanged.
			String s = ((RemoteHome)obj).getIsIdenticalKey();
			associateResponseData(inboundrequest, outboundresponse);
			try {
				outboundresponse.getMsgOutput().writeObject(s, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling return", ioexception);
			}
			break;

		case 6: // '\006'
			Object aobj1[] = null;
			try {
				Object object = inboundrequest.getMsgInput().readObject(objectClass != null ? objectClass : (objectClass = classForName("java.lang.Object")));
				aobj1 = new Object[] { object };
			} catch (IOException ioexception) {
				throw new UnmarshalException("error unmarshalling arguments", ioexception);
			} catch (ClassNotFoundException classnotfoundexception) {
				throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
			}
			// Identifiers 6, 7 and 8 write no return value; they only call associateResponseData
			// after the call succeeds.
			Object obj2 = aobj1[0];
			((EJBHome)obj).remove(obj2);
			associateResponseData(inboundrequest, outboundresponse);
			break;

		case 7: // '\007'
			Object aobj2[] = null;
			try {
				Object object = inboundrequest.getMsgInput().readObject(handleClass != null ? handleClass : (handleClass = classForName("javax.ejb.Handle")));
				// If the object read is not a Handle, this cast throws ClassCastException, which
				// the catch clauses below do not handle, so it leaves invoke unwrapped.
				aobj2 = new Object[] { (Handle)object };
			} catch (IOException ioexception) {
				throw new UnmarshalException("error unmarshalling arguments", ioexception);
			} catch (ClassNotFoundException classnotfoundexception) {
				throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
			}
			Handle handle = (Handle)aobj2[0];
			((EJBHome)obj).remove(handle);
			associateResponseData(inboundrequest, outboundresponse);
			break;

		case 8: // '\b'
			((RemoteHome)obj).undeploy();
			associateResponseData(inboundrequest, outboundresponse);
			break;

		case 9: // '\t'
			// The flag is written as a primitive through DataOutput rather than through
			// writeObject, so the message output must implement DataOutput or the cast throws
			// ClassCastException.
			boolean flag = ((RemoteHome)obj).usesBeanManagedTx();
			associateResponseData(inboundrequest, outboundresponse);
			try {
				((DataOutput) outboundresponse.getMsgOutput()).writeBoolean(flag);
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling return", ioexception);
			}
			break;

		default:
			// An identifier such as 12 produces the message "Method identifier [12] out of range".
			throw new UnmarshalException((new StringBuilder()).append("Method identifier [").append(i).append("] out of range").toString());
		}
		return outboundresponse;
	}
    
	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, which the
	 * ClassNotFoundException catch clauses in invoke do not match, so a missing class escapes as
	 * an Error.
	 */
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

	/**
	 * Identifiers 1, 6 and 7 read aobj[0], so aobj must hold at least one element for them; the
	 * void operations return null, and identifier 9 boxes its boolean.
	 */
	public Object invoke(int i, Object aobj[], Object obj) throws Exception {
		Object obj1 = null;
		switch (i) {
		case 0: // '\0'
			obj1 = ((RemoteHome)obj).allocateEJBObject();
			return obj1;

		case 1: // '\001'
			Object obj2 = aobj[0];
			obj1 = ((RemoteHome)obj).allocateEJBObject(obj2);
			return obj1;

		case 2: // '\002'
			obj1 = ((NotificationHome)obj).create();
			return obj1;

		case 3: // '\003'
			obj1 = ((EJBHome)obj).getEJBMetaData();
			return obj1;

		case 4: // '\004'
			obj1 = ((EJBHome)obj).getHomeHandle();
			return obj1;

		case 5: // '\005'
			obj1 = ((RemoteHome)obj).getIsIdenticalKey();
			return obj1;

		case 6: // '\006'
			// Reuses obj2, which is declared under case 1; the whole switch shares one scope, and
			// the variable is assigned here before it is used.
			obj2 = aobj[0];
			((EJBHome)obj).remove(obj2);
			return null;

		case 7: // '\007'
			Handle handle = (Handle)aobj[0];
			((EJBHome)obj).remove(handle);
			return null;

		case 8: // '\b'
			((RemoteHome)obj).undeploy();
			return null;

		case 9: // '\t'
			boolean flag = ((RemoteHome)obj).usesBeanManagedTx();
			obj1 = new Boolean(flag);
			return obj1;
		}
		// Reached only when no case matched, because every case returns.
		throw new UnmarshalException((new StringBuilder()).append("Method identifier [").append(i).append("] out of range").toString());
	}

}
