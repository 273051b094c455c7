package com.galdarex.granite.sdk.object.metadata.model;

/**
 * Two-element Key holding applicationId and then objectTypeId. Equality and hash come from Key.
 */
public class ObjTypeKey extends Key
{
    /////////////////////////////////////////////////////////////
    // 
    // Methods
    //
    /////////////////////////////////////////////////////////////
	/**
	 * Construct an ObjTypeKey.
	 * 
	 * @param applicationId
	 * @param objectTypeId
	 */
    public ObjTypeKey(Long applicationId, Long objectTypeId)
    {
        super(applicationId, objectTypeId);
    }

	/**
     * @return the applicationId
     */
    public Long getApplicationId()
    {
        // Index 0 is the applicationId and index 1 the objectTypeId, matching the constructor
        // order.
        return elem(0);
    }

    /**
     * @return the objectTypeId
     */
    public Long getObjectTypeId()
    {
        return elem(1);
    }

}
