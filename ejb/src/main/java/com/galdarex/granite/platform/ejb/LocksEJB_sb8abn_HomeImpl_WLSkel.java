/*
 * Dispatches remote calls on the Locks home by a numeric method index, where each index from 0 to
 * 9 stands for one home operation. The stream form of invoke reads any argument from the request,
 * calls the home object cast to the interface that declares the operation, and writes the result
 * to the response. The Object[] form of invoke uses the same index table but takes its arguments
 * from an array and returns the result directly. The Class values used to type the stream reads
 * and writes are loaded by name the first time they are needed and kept in static fields.
 */
package com.galdarex.granite.platform.ejb;

import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.HomeHandle;

public final class LocksEJB_sb8abn_HomeImpl_WLSkel
	extends weblogic.rmi.internal.Skeleton
{
	/**
	 * Each of these Class fields starts as null and is filled by loadClass the first time a case
	 * reads or writes that type; objectClass is shared by the argument reads of cases 1 and 6.
	 */
	private static Class objectClass;
	private static Class locksClass;
	private static Class homeHandleClass;
	private static Class handleClass;
	private static Class ejbObjectClass;
	private static Class ejbMetaDataClass;
	private static Class stringClass;


	/**
	 * The index selects the operation; for example, index 2 calls LocksHome.create and writes the
	 * returned Locks reference typed as Locks. Argument read failures become UnmarshalException
	 * and result write failures become MarshalException, and res is returned for every index that
	 * does not throw.
	 */
	public weblogic.rmi.spi.OutboundResponse invoke(
		int methodIndex,
		weblogic.rmi.spi.InboundRequest req,
		weblogic.rmi.spi.OutboundResponse res,
		java.lang.Object obj)
		throws java.lang.Exception
	{
		
		switch (methodIndex)	 	{
		case 0 :	
			{
				// Case 0 reads no argument and casts to RemoteHome, because allocateEJBObject is
				// not part of EJBHome.
				EJBObject ret0 = ((weblogic.ejb20.interfaces.RemoteHome) obj).allocateEJBObject();

				// This runs after the home call returns and before anything is written, so if the
				// home call throws, the response is never associated; the void cases 6 to 8 reach
				// it too.
				this.associateResponseData(req, res);
 	 	 
				try
				{
					res.getMsgOutput().writeObject(
						ret0,
						(ejbObjectClass == null) ? ejbObjectClass = loadClass("javax.ejb.EJBObject") : ejbObjectClass);

				}
				catch(java.io.IOException ioe)
				{
					// Wrapping the IOException keeps the checked failure inside the RMI exception
					// family while preserving the cause.
					throw new java.rmi.MarshalException("error marshalling return", ioe);
				}
				break;
				
			}
		case 1 :	
			{
				java.lang.Object arg0;

				try
				{
					// The argument is read typed as plain Object, so any serializable value the
					// client sent is passed on to allocateEJBObject unchanged.
					arg0 = (java.lang.Object) req.getMsgInput().readObject((objectClass == null) ? objectClass = loadClass("java.lang.Object") : objectClass);
				}
				catch(java.io.IOException ioe)
				{
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioe);
				}
				catch(ClassNotFoundException e)
				{
					// A class that cannot be resolved while reading the argument is reported the
					// same way as a stream failure.
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				}
				EJBObject ret1 = ((weblogic.ejb20.interfaces.RemoteHome) obj).allocateEJBObject(
					(java.lang.Object) arg0);
				this.associateResponseData(req, res);
 	 	 
				try
				{
					res.getMsgOutput().writeObject(
						ret1,
						(ejbObjectClass == null) ? ejbObjectClass = loadClass("javax.ejb.EJBObject") : ejbObjectClass);

				}
				catch(java.io.IOException ioe)
				{
					throw new java.rmi.MarshalException("error marshalling return", ioe);
				}
				break;
				
			}
		case 2 :	
			{
				// This is the only case that casts to LocksHome, since create with no arguments
				// returning Locks is declared there and not on EJBHome.
				Locks ret2 = ((com.galdarex.granite.platform.ejb.LocksHome) obj).create();

				this.associateResponseData(req, res);
 	 	 
				try
				{
					res.getMsgOutput().writeObject(
						ret2,
						(locksClass == null) ? locksClass = loadClass("com.galdarex.granite.platform.ejb.Locks") : locksClass);

				}
				catch(java.io.IOException ioe)
				{
					throw new java.rmi.MarshalException("error marshalling return", ioe);
				}
				break;
				
			}
		case 3 :	
			{
				EJBMetaData ret3 = ((javax.ejb.EJBHome) obj).getEJBMetaData();

				this.associateResponseData(req, res);
 	 	 
				try
				{
					res.getMsgOutput().writeObject(
						ret3,
						(ejbMetaDataClass == null) ? ejbMetaDataClass = loadClass("javax.ejb.EJBMetaData") : ejbMetaDataClass);

				}
				catch(java.io.IOException ioe)
				{
					throw new java.rmi.MarshalException("error marshalling return", ioe);
				}
				break;
				
			}
		case 4 :	
			{
				HomeHandle ret4 = ((javax.ejb.EJBHome) obj).getHomeHandle();

				this.associateResponseData(req, res);
 	 	 
				try
				{
					res.getMsgOutput().writeObject(
						ret4,
						(homeHandleClass == null) ? homeHandleClass = loadClass("javax.ejb.HomeHandle") : homeHandleClass);

				}
				catch(java.io.IOException ioe)
				{
					throw new java.rmi.MarshalException("error marshalling return", ioe);
				}
				break;
				
			}
		case 5 :	
			{
				// The key comes back as a String and is written typed as String.
				String ret5 = ((weblogic.ejb20.interfaces.RemoteHome) obj).getIsIdenticalKey();

				this.associateResponseData(req, res);
 	 	 
				try
				{
					res.getMsgOutput().writeObject(
						ret5,
						(stringClass == null) ? stringClass = loadClass("java.lang.String") : stringClass);

				}
				catch(java.io.IOException ioe)
				{
					throw new java.rmi.MarshalException("error marshalling return", ioe);
				}
				break;
				
			}
		case 6 :	
			{
				java.lang.Object arg0;

				try
				{
					// Case 6 reads the primary key as Object, the same way as case 1, and reuses
					// the cached objectClass.
					arg0 = (java.lang.Object) req.getMsgInput().readObject((objectClass == null) ? objectClass = loadClass("java.lang.Object") : objectClass);
				}
				catch(java.io.IOException ioe)
				{
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioe);
				}
				catch(ClassNotFoundException e)
				{
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				}
				((javax.ejb.EJBHome) obj).remove(
					(java.lang.Object) arg0);
				// remove returns nothing, so after the association step this case writes no
				// output.
				this.associateResponseData(req, res);
 	 	 
				break;
				
			}
		case 7 :	
			{
				javax.ejb.Handle arg0;

				try
				{
					// Case 7 reads a javax.ejb.Handle, which selects the remove overload that
					// takes a handle instead of a key.
					arg0 = (javax.ejb.Handle) req.getMsgInput().readObject((handleClass == null) ? handleClass = loadClass("javax.ejb.Handle") : handleClass);
				}
				catch(java.io.IOException ioe)
				{
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioe);
				}
				catch(ClassNotFoundException e)
				{
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				}
				((javax.ejb.EJBHome) obj).remove(
					(javax.ejb.Handle) arg0);
				this.associateResponseData(req, res);
 	 	 
				break;
				
			}
		case 8 :	
			{
				((weblogic.ejb20.interfaces.RemoteHome) obj).undeploy();
				this.associateResponseData(req, res);
 	 	 
				break;
				
			}
		case 9 :	
			{
				boolean ret9 = ((weblogic.ejb20.interfaces.RemoteHome) obj).usesBeanManagedTx();

				this.associateResponseData(req, res);
 	 	 
				try
				{
					// The boolean is written as a primitive with writeBoolean, so no Class lookup
					// is needed for this case.
					res.getMsgOutput().writeBoolean(ret9);
				}
				catch(java.io.IOException ioe)
				{
					throw new java.rmi.MarshalException("error marshalling return", ioe);
				}
				break;
				
			}
		default :
			// Any index outside 0 to 9 fails here; for example, index 10 produces the message
			// "Method identifier [10] out of range".
			throw new java.rmi.UnmarshalException((new StringBuilder()).append("Method identifier [").append(methodIndex).append("] out of range").toString());
		}
		return res;
	}

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so a missing class
	 * escapes the IOException handlers in invoke as an Error.
	 */
	static Class loadClass(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException e) 
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}


	/**
	 * In-process form of the same dispatch: no streams are used and associateResponseData is never
	 * called. The index meanings match the stream form, arguments come from args[0], void
	 * operations return null, and an out-of-range index throws the same UnmarshalException.
	 */
	public Object invoke(
		int methodIndex,
		Object[] args,
		Object obj)
		throws Exception 
	{ 		
		switch (methodIndex)
		{
		case 0 :
			return ((weblogic.ejb20.interfaces.RemoteHome) obj).allocateEJBObject();
				
		case 1 :
			return ((weblogic.ejb20.interfaces.RemoteHome) obj).allocateEJBObject(
				(java.lang.Object)args[0]);
				
		case 2 :
			return ((com.galdarex.granite.platform.ejb.LocksHome) obj).create();
				
		case 3 :
			return ((javax.ejb.EJBHome) obj).getEJBMetaData();
				
		case 4 :
			return ((javax.ejb.EJBHome) obj).getHomeHandle();
				
		case 5 :
			return ((weblogic.ejb20.interfaces.RemoteHome) obj).getIsIdenticalKey();
				
		case 6 :
			((javax.ejb.EJBHome) obj).remove(
				(java.lang.Object)args[0]);
			
			return null;
				
		case 7 :
			((javax.ejb.EJBHome) obj).remove(
				(javax.ejb.Handle)args[0]);
			
			return null;
				
		case 8 :
			((weblogic.ejb20.interfaces.RemoteHome) obj).undeploy();
			
			return null;
				
		case 9 :
			// The primitive result is boxed because this form must return an Object.
			return (new Boolean(((weblogic.ejb20.interfaces.RemoteHome) obj).usesBeanManagedTx()));
				
		default : 
			throw new java.rmi.UnmarshalException((new StringBuilder()).append("Method identifier [").append(methodIndex).append("] out of range").toString()); 
		}
	}
}
