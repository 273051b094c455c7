/*
 * Dispatches remote calls on the Domain home by an integer method index. The stream-based invoke
 * reads each argument from the inbound request, calls the target home, calls
 * associateResponseData, then writes any return value to the outbound response. The array-based
 * invoke does the same dispatch on arguments that have already been read. Both use the same index
 * mapping, 0 through 9, and both reject any other index with an UnmarshalException. The Class
 * objects passed as type hints when reading and writing are looked up by classForName on first use
 * and cached in static fields.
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

public final class DomainEJB_oi9bcj_HomeImpl_WLSkel extends Skeleton
{
	/**
	 * These static fields cache Class objects and stay null until first needed. Each ternary that
	 * reads one stores the class that classForName resolves, so later calls skip the lookup.
	 */
	private static Class class$Ljava$lang$Object;

	private static Class class$Ljavax$ejb$EJBMetaData;

	private static Class class$Ljavax$ejb$HomeHandle;

	private static Class class$Ljavax$ejb$Handle;

	private static Class class$Ljavax$ejb$EJBObject;

	private static Class class$Lcom$galdarex$granite$platform$ejb$Domain;

	private static Class class$Ljava$lang$String;

	/**
	 * Returns the same res it was given. Exceptions thrown by the target home pass through
	 * unchanged. Only failures while reading arguments become UnmarshalException, and only
	 * IOExceptions while writing the return value become MarshalException.
	 */
	public OutboundResponse invoke(int methodIndex, InboundRequest req, OutboundResponse res, Object target) throws Exception
	{
		EJBObject obj;
		Object key;
		boolean usesBeanManagedTx;
		EJBMetaData metaData;
		HomeHandle homeHandle;
		String isIdenticalKey;
		// The index mapping is 0 allocateEJBObject(), 1 allocateEJBObject(key), 2 create, 3
		// getEJBMetaData, 4 getHomeHandle, 5 getIsIdenticalKey, 6 remove(primaryKey), 7
		// remove(handle), 8 undeploy and 9 usesBeanManagedTx. The array-based invoke below must
		// keep the same mapping.
		switch (methodIndex)
		{
			case 7:
				Handle handle;
				try
				{
					handle = (Handle) req.getMsgInput().readObject( class$Ljavax$ejb$Handle == null
							? class$Ljavax$ejb$Handle = classForName("javax.ejb.Handle")
							: class$Ljavax$ejb$Handle );
				}
				catch (IOException ex)
				{
					throw new UnmarshalException("error unmarshalling arguments", ex);
				}
				catch (ClassNotFoundException ex)
				{
					throw new UnmarshalException("error unmarshalling arguments", ex);
				}
				((EJBHome) target).remove(handle);
				associateResponseData(req, res);
			break;
			case 6:
				Object primaryKey;
				try
				{
					primaryKey = req.getMsgInput().readObject( class$Ljava$lang$Object == null
							? class$Ljava$lang$Object = classForName("java.lang.Object")
							: class$Ljava$lang$Object );
				}
				catch (IOException ex)
				{
					throw new UnmarshalException("error unmarshalling arguments", ex);
				}
				catch (ClassNotFoundException ex)
				{
					throw new UnmarshalException("error unmarshalling arguments", ex);
				}
				((EJBHome) target).remove(primaryKey);
				associateResponseData(req, res);
			break;
			case 0:
				obj = ((RemoteHome) target).allocateEJBObject();
				// In every case associateResponseData runs after the target call and before any
				// return value is written to res.
				associateResponseData(req, res);
				try
				{
					res.getMsgOutput().writeObject(obj,
							class$Ljavax$ejb$EJBObject == null
									? class$Ljavax$ejb$EJBObject = classForName("javax.ejb.EJBObject")
									: class$Ljavax$ejb$EJBObject);
				}
				catch (IOException ex)
				{
					throw new MarshalException("error marshalling return", ex);
				}
			break;

			case 1:
				try
				{
					key = req.getMsgInput().readObject( class$Ljava$lang$Object == null
							? class$Ljava$lang$Object = classForName("java.lang.Object")
							: class$Ljava$lang$Object );
				}
				catch (IOException ex)
				{
					throw new UnmarshalException("error unmarshalling arguments", ex);
				}
				catch (ClassNotFoundException ex)
				{
					throw new UnmarshalException("error unmarshalling arguments", ex);
				}
				obj = ((RemoteHome) target).allocateEJBObject(key);
				associateResponseData(req, res);
				try
				{
					res.getMsgOutput().writeObject(obj,
							class$Ljavax$ejb$EJBObject == null
									? class$Ljavax$ejb$EJBObject = classForName("javax.ejb.EJBObject")
									: class$Ljavax$ejb$EJBObject);
				}
				catch (IOException ex)
				{
					throw new MarshalException("error marshalling return", ex);
				}
			break;

			case 8:
				((RemoteHome) target).undeploy();
				associateResponseData(req, res);
			break;
			case 9:
				usesBeanManagedTx = ((RemoteHome) target).usesBeanManagedTx();
				associateResponseData(req, res);
				try
				{
					((DataOutput) res.getMsgOutput()).writeBoolean(usesBeanManagedTx);
				}
				catch (IOException ex)
				{
					throw new MarshalException("error marshalling return", ex);
				}
			break;

			case 5:
				isIdenticalKey = ((RemoteHome) target).getIsIdenticalKey();
				associateResponseData(req, res);
				try
				{
					res.getMsgOutput().writeObject(isIdenticalKey,
							class$Ljava$lang$String == null ? class$Ljava$lang$String = classForName("java.lang.String")
									: class$Ljava$lang$String);
				}
				catch (IOException ex)
				{
					throw new MarshalException("error marshalling return", ex);
				}
			break;
			case 2:
				// Only this case casts to DomainHome, because create is the single bean-specific
				// method. Every other case needs only EJBHome or RemoteHome.
				Domain domain = ((DomainHome) target).create();
				associateResponseData(req, res);
				try
				{
					res.getMsgOutput().writeObject(domain,
							class$Lcom$galdarex$granite$platform$ejb$Domain == null
									? class$Lcom$galdarex$granite$platform$ejb$Domain = classForName("com.galdarex.granite.platform.ejb.Domain")
									: class$Lcom$galdarex$granite$platform$ejb$Domain);
				}
				catch (IOException ex)
				{
					throw new MarshalException("error marshalling return", ex);
				}
			break;
			case 3:
				metaData = ((EJBHome) target).getEJBMetaData();
				associateResponseData(req, res);
				try
				{
					res.getMsgOutput().writeObject(metaData,
							class$Ljavax$ejb$EJBMetaData == null
									? class$Ljavax$ejb$EJBMetaData = classForName("javax.ejb.EJBMetaData")
									: class$Ljavax$ejb$EJBMetaData);
				}
				catch (IOException ex)
				{
					throw new MarshalException("error marshalling return", ex);
				}
			break;
			case 4:
				homeHandle = ((EJBHome) target).getHomeHandle();
				associateResponseData(req, res);
				try
				{
					res.getMsgOutput().writeObject(homeHandle,
							class$Ljavax$ejb$HomeHandle == null
									? class$Ljavax$ejb$HomeHandle = classForName("javax.ejb.HomeHandle")
									: class$Ljavax$ejb$HomeHandle);
				}
				catch (IOException ex)
				{
					throw new MarshalException("error marshalling return", ex);
				}
			break;
			default:
				// For example, methodIndex 10 produces the message "Method identifier [10] out of
				// range".
				throw new UnmarshalException("Method identifier [" + methodIndex + "] out of range");
		}
		return res;
	}

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so a missing class
	 * surfaces as an Error from inside the ternary expressions above.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException ex)
		{
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	/**
	 * Same dispatch as the stream-based invoke, but the arguments are taken from args[0]. Void
	 * methods return null, and index 9 boxes its boolean into a Boolean. Cases 1, 6 and 7 need at
	 * least one element in args.
	 */
	public Object invoke(int methodIndex, Object[] args, Object target) throws Exception
	{
		switch (methodIndex)
		{
			case 7:
				((EJBHome) target).remove((Handle) args[0]);
			return null;
			case 6:
				((EJBHome) target).remove(args[0]);
			return null;
			case 0:
				return ((RemoteHome) target).allocateEJBObject();
			case 1:
				return ((RemoteHome) target).allocateEJBObject(args[0]);
			case 8:
				((RemoteHome) target).undeploy();
			return null;
			case 9:
				return new Boolean(((RemoteHome) target).usesBeanManagedTx());
			case 5:
				return ((RemoteHome) target).getIsIdenticalKey();

			case 2:
				return ((DomainHome) target).create();

			case 3:
				return ((EJBHome) target).getEJBMetaData();

			case 4:
				return ((EJBHome) target).getHomeHandle();
			default:
				throw new UnmarshalException("Method identifier [" + methodIndex + "] out of range");
		}
	}
}
