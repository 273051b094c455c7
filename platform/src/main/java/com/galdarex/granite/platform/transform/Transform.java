package com.galdarex.granite.platform.transform;

import com.galdarex.granite.platform.exceptions.PlatformException;

import java.util.HashMap;

import org.w3c.dom.Document;

/**
 * Interface representing a standard transform
 * 
 * 
 */
public interface Transform
{
	/**
	 * Execute the transform
	 * 
	 * @param doc
	 * @return
	 */
	Document transform(Document doc) throws PlatformException;
	
	/**
	 * Get name of the transform
	 * 
	 * @return
	 */
	String getName();
	
	/**
	 * Get transform type
	 * 
	 * @return
	 */
	TransformType getType();
	
	/**
	 * Get the body of the transform
	 * 
	 * @return
	 */
	String getBody();
	
	/**
	 * Set parameters for the transform
	 * 
	 * @param parameters
	 */
	void setParameters(HashMap<String, Object> parameters);
	
	/**
	 * Get parameters for the transform
	 * 
	 * @return
	 */
	HashMap<String, Object> getParameters();

	/**
	 * Get the version of the transform
	 * 
	 * @return
	 */
	String getVersion();	
	
}
