/*
 * Builds a Transform from metadata: it finds the hot node for the requested version in the
 * session's active application, looks up the node at transform/ plus the name beneath it, and
 * reads its type and data properties. The type picks XSLTTransform or XQueryTransform, the data
 * becomes its body, and the result gets the active locale and the hot node's name as its version.
 * A missing hot node, a missing transform node or an unknown type each end in a PlatformException
 * with a localized message.
 */
package com.galdarex.granite.platform.transform;

import com.galdarex.granite.platform.dto.MetadataNodeDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformTransform;
import com.galdarex.granite.platform.logic.MetadataLogic;
import com.galdarex.granite.platform.logic.MetadataNavigator;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

/**
 * Factory for getting a transform object
 * 
 * 
 */
public class TransformFactory
{
	/**
	 * Constructor must be private
	 */
	private TransformFactory()
	{
	}
	
	/**
	 * Use to get a transformFactory
	 * 
	 * @return
	 */
	public static TransformFactory newInstance()
	{
		// The constructor is private, so this is the only way to obtain a factory; each call
		// returns a new one, and it holds no state.
		return new TransformFactory();
	}
	
	/**
	 * Create a transform using the transform name and version
	 * 
	 * @param session
	 * @param transformName
	 * @param transformVersion
	 * @return
	 * @throws PlatformException
	 */
	public Transform createTransform(UserSession session, String transformName, String transformVersion) throws PlatformException
	{
		String name = transformName;
		String data = "";
		String type = "";
		MetadataNodeDTO hotnode = null;
		MetadataNodeDTO xformNode = null;
		LocalizedMessage lm = null;
		
		hotnode = MetadataNavigator.getHotNode(session.getPlatformContext().getDsReference(), new LongKey(session.getActiveApplicationId()), null, transformVersion);
		if (hotnode == null)
		{
			// The second argument tells the message which lookup failed: "hot" here, "transform"
			// below.
			lm = PlatformTransform.NODE_NOT_FOUND(session.getActiveDsReference().getLocale(), "hot", transformName);
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
		}
		xformNode = MetadataLogic.findNode(session.getPlatformContext().getDsReference(), new LongKey(session.getActiveApplicationId()), (LongKey)hotnode.getKey(), "transform/" + transformName, true, false);
		
		if (xformNode == null)
		{
			lm = PlatformTransform.NODE_NOT_FOUND(session.getActiveDsReference().getLocale(), "transform", transformName);
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
		}

		type = MetadataLogic.getProperty(session.getPlatformContext().getDsReference(), (LongKey)xformNode.getKey(), "type");
		data = MetadataLogic.getProperty(session.getPlatformContext().getDsReference(), (LongKey)xformNode.getKey(), "data");
		
		// The type must equal an enum constant name exactly and with the same case, "XSLT" or
		// "XQUERY"; a null type or "xslt" matches neither and falls through to the invalid-type
		// error.
		if (TransformType.XSLT.name().equals(type))
		{
			XSLTTransform xslt = new XSLTTransform(name, data);
			xslt.setLocale(session.getActiveDsReference().getLocale());
			// The version recorded is the hot node's name, not the transformVersion argument used
			// to find that node.
			xslt.setVersion(hotnode.getName());
			return xslt;
		}
		else if (TransformType.XQUERY.name().equals(type))
		{
			XQueryTransform xquery = new XQueryTransform(name, data);
			xquery.setLocale(session.getActiveDsReference().getLocale());
			xquery.setVersion(hotnode.getName());
			return xquery;
		}
		
		lm = PlatformTransform.INVALID_TYPE(session.getActiveDsReference().getLocale(), name, type);
		throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
	}
	
}
