/*
 * Declares the container-facing view of the metadata session bean, pairing the EJB lifecycle
 * callbacks with the business operations a generated wrapper calls on the bean instance. Every
 * business operation takes a UserSession as its first argument and may throw PlatformException,
 * while the lifecycle methods throw only the standard EJB exceptions. Nodes are identified by
 * LongKey values, node content travels as MetadataNodeDTO, and node properties travel as String
 * pairs or java.util.Properties.
 */
package com.galdarex.granite.platform.ejb;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;

/**
 * Extending WLEnterpriseBean lets the WebLogic container manage implementations of this interface
 * as bean instances alongside these business methods.
 */
public interface MetadataEJB_3kp8vh_Intf extends WLEnterpriseBean
{
	public void createNewVersion(com.galdarex.granite.platform.session.UserSession p0,com.galdarex.granite.platform.persistence.key.LongKey p1,boolean p2)
		throws com.galdarex.granite.platform.exceptions.PlatformException;

	/**
	 * Returns the LongKey of the created node; the two LongKey parameters come before the DTO that
	 * carries the node's data.
	 */
	public com.galdarex.granite.platform.persistence.key.LongKey createNode(com.galdarex.granite.platform.session.UserSession p0,com.galdarex.granite.platform.persistence.key.LongKey p1,com.galdarex.granite.platform.persistence.key.LongKey p2,com.galdarex.granite.platform.dto.MetadataNodeDTO p3)
		throws com.galdarex.granite.platform.exceptions.PlatformException;

	public void deleteNode(com.galdarex.granite.platform.session.UserSession p0,com.galdarex.granite.platform.persistence.key.LongKey p1)
		throws com.galdarex.granite.platform.exceptions.PlatformException;

	public void deleteProperty(com.galdarex.granite.platform.session.UserSession p0,com.galdarex.granite.platform.persistence.key.LongKey p1,java.lang.String p2)
		throws com.galdarex.granite.platform.exceptions.PlatformException;

	/**
	 * The callbacks from here through ejbRemove are invoked by the container, not by clients, and
	 * report failure through EJBException or, for ejbCreate, CreateException.
	 */
	public void ejbActivate()
		throws javax.ejb.EJBException;

	public void ejbCreate()
		throws javax.ejb.CreateException;

	public void ejbPassivate()
		throws javax.ejb.EJBException;

	public void ejbRemove()
		throws javax.ejb.EJBException;

	/**
	 * Returns the exported nodes as a single String, the same type that importNodes accepts.
	 */
	public java.lang.String exportNodes(com.galdarex.granite.platform.session.UserSession p0,com.galdarex.granite.platform.persistence.key.LongKey p1,com.galdarex.granite.platform.persistence.key.LongKey p2)
		throws com.galdarex.granite.platform.exceptions.PlatformException;

	/**
	 * findNode and the second getNode overload take identical parameter lists: two LongKeys, a
	 * String and two boolean flags.
	 */
	public com.galdarex.granite.platform.dto.MetadataNodeDTO findNode(com.galdarex.granite.platform.session.UserSession p0,com.galdarex.granite.platform.persistence.key.LongKey p1,com.galdarex.granite.platform.persistence.key.LongKey p2,java.lang.String p3,boolean p4,boolean p5)
		throws com.galdarex.granite.platform.exceptions.PlatformException;

	/**
	 * Returns a raw List, so callers must cast its elements themselves.
	 */
	public java.util.List getChildNodes(com.galdarex.granite.platform.session.UserSession p0,com.galdarex.granite.platform.persistence.key.LongKey p1,com.galdarex.granite.platform.persistence.key.LongKey p2,boolean p3,boolean p4)
		throws com.galdarex.granite.platform.exceptions.PlatformException;

	public com.galdarex.granite.platform.dto.MetadataNodeDTO getCurrentVersion(com.galdarex.granite.platform.session.UserSession p0,com.galdarex.granite.platform.persistence.key.LongKey p1,boolean p2,boolean p3)
		throws com.galdarex.granite.platform.exceptions.PlatformException;

	/**
	 * This getNode overload takes a single LongKey plus two boolean flags, the same shape that
	 * getCurrentVersion uses.
	 */
	public com.galdarex.granite.platform.dto.MetadataNodeDTO getNode(com.galdarex.granite.platform.session.UserSession p0,com.galdarex.granite.platform.persistence.key.LongKey p1,boolean p2,boolean p3)
		throws com.galdarex.granite.platform.exceptions.PlatformException;

	public com.galdarex.granite.platform.dto.MetadataNodeDTO getNode(com.galdarex.granite.platform.session.UserSession p0,com.galdarex.granite.platform.persistence.key.LongKey p1,com.galdarex.granite.platform.persistence.key.LongKey p2,java.lang.String p3,boolean p4,boolean p5)
		throws com.galdarex.granite.platform.exceptions.PlatformException;

	/**
	 * The only method here that takes no UserSession and declares no checked exception; it returns
	 * the general Key type rather than LongKey.
	 */
	public com.galdarex.granite.platform.persistence.key.Key getObjectRegistryKey();

	/**
	 * The property accessors work on the node selected by the LongKey: whole sets travel as
	 * java.util.Properties, single entries as a String name and value.
	 */
	public java.util.Properties getProperties(com.galdarex.granite.platform.session.UserSession p0,com.galdarex.granite.platform.persistence.key.LongKey p1)
		throws com.galdarex.granite.platform.exceptions.PlatformException;

	public java.lang.String getProperty(com.galdarex.granite.platform.session.UserSession p0,com.galdarex.granite.platform.persistence.key.LongKey p1,java.lang.String p2)
		throws com.galdarex.granite.platform.exceptions.PlatformException;

	public void importNodes(com.galdarex.granite.platform.session.UserSession p0,java.lang.String p1)
		throws com.galdarex.granite.platform.exceptions.PlatformException;

	public void intializeVersionedNode(com.galdarex.granite.platform.session.UserSession p0,com.galdarex.granite.platform.persistence.key.LongKey p1)
		throws com.galdarex.granite.platform.exceptions.PlatformException;

	public void setProperties(com.galdarex.granite.platform.session.UserSession p0,com.galdarex.granite.platform.persistence.key.LongKey p1,java.util.Properties p2)
		throws com.galdarex.granite.platform.exceptions.PlatformException;

	public void setProperty(com.galdarex.granite.platform.session.UserSession p0,com.galdarex.granite.platform.persistence.key.LongKey p1,java.lang.String p2,java.lang.String p3)
		throws com.galdarex.granite.platform.exceptions.PlatformException;

	/**
	 * In the standard session-bean lifecycle the container supplies the SessionContext here before
	 * ejbCreate runs.
	 */
	public void setSessionContext(javax.ejb.SessionContext p0)
		throws javax.ejb.EJBException;

	/**
	 * Unlike the other node mutators it takes no LongKey, only the MetadataNodeDTO.
	 */
	public void updateNode(com.galdarex.granite.platform.session.UserSession p0,com.galdarex.granite.platform.dto.MetadataNodeDTO p1)
		throws com.galdarex.granite.platform.exceptions.PlatformException;


}
