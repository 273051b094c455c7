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
 * This Factory class provides a way to create a Transform object
 */

public class TransformFactory
{

    /**
     * Retrieves a transform from the MetaData repository based on the name and version passed in on the
     * parameter list.
     * 
     * @param session
     *            The session
     * @param transformName
     *            The name of the transform to retrieve
     * @param transformVersion
     *            Its version
     * @return the new transform object
     * @throws PlatformException
     *             if any problems attempting to retrieve the transform
     */
    public Transform createTransform(UserSession session, String transformName, String transformVersion)
            throws PlatformException
    {
        // The requested name is kept as given; it appears in the transform and in the invalid-type
        // error.
        String name = transformName;
        String data = "";
        String type = "";
        // ) get the hot node (or the version passed in)
        MetadataNodeDTO hotnode = MetadataNavigator.getHotNode(session.getPlatformContext().getDsReference(),
                new LongKey(session.getActiveApplicationId()), null, transformVersion);
        // Without a hot (or requested-version) node there is no parent to search under, so fail
        // here with a "hot" not-found message.
        if (hotnode == null) {
            LocalizedMessage lm = PlatformTransform.NODE_NOT_FOUND(session.getActiveDsReference().getLocale(), "hot",
                    transformName);
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
        }

        // ) get the transform
        MetadataNodeDTO transformNode = MetadataLogic.findNode(session.getPlatformContext().getDsReference(),
                new LongKey(session.getActiveApplicationId()), null, (LongKey)hotnode.getKey(), "transform/" + transformName,
                true, false);
        // The transform is looked up under the hot node's key at path "transform/" plus the name,
        // e.g. "foo" gives "transform/foo".
        if (transformNode == null) {
            LocalizedMessage lm = PlatformTransform.NODE_NOT_FOUND(session.getActiveDsReference().getLocale(),
                    "transform", transformName);
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
        }

        // ) get the transform type and data
        type = MetadataLogic.getProperty(session.getPlatformContext().getDsReference(), (LongKey)transformNode.getKey(), "type");
        data = MetadataLogic.getProperty(session.getPlatformContext().getDsReference(), (LongKey)transformNode.getKey(), "data");

        // The type property must equal an enum constant name exactly, e.g. "XSLT" or "XQUERY"; a
        // null type matches neither branch.
        if (TransformType.XSLT.name().equals(type)) {
            XSLTTransform t = new XSLTTransform(name, data);
            t.setLocale(session.getActiveDsReference().getLocale());
            // The version is the resolved hot node's name, not the transformVersion argument,
            // which may have been null.
            t.setVersion(hotnode.getName());
            return t;
        }
        else if (TransformType.XQUERY.name().equals(type)) {
            XQueryTransform t = new XQueryTransform(name, data);
            t.setLocale(session.getActiveDsReference().getLocale());
            t.setVersion(hotnode.getName());
            return t;
        }
        else {
            // Any other type, including a missing property, is reported with the transform name
            // and the raw type value.
            LocalizedMessage lm = PlatformTransform.INVALID_TYPE(session.getActiveDsReference().getLocale(), name, type);
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
        }
    }

    /**
     * Default constructor is private so it cannot be instantiated directly.
     */
    private TransformFactory()
    {
    }// end constructor

    /**
     * Creates a new instance of the TransformFactory
     * 
     * @return TransformFactory
     */
    public static TransformFactory newInstance()
    {
        // Each call returns a new factory; it holds no state between calls.
        return new TransformFactory();
    }// end newInstance

}// end class TransformFactory
