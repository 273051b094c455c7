package com.galdarex.granite.platform.plugin;

import java.io.Serializable;

/**
 * This is the response object that is returned to the caller by a plugin.
 * It tells the caller whether the plugin was successful in executing its task, or
 * it failed in some way.
 * 
 *
 */
public class PluginResponse implements Serializable {
	
	// Status and request values.
	//
	private Status			status				= Status.ACCEPT;	// private data members, default = ACCEPT
	/**
	 * Stays null until setPluginRequest is called.
	 */
	private PluginRequest	request				= null;				// initially null
	
	
	/**
	 * Default constructor, assumes Status.ACCEPT
	 * and a null request.
	 */
	public PluginResponse() {
		
		return;
	}

	
	/**
	 * Returns the Status object for this <code>PluginResponse</code>.
	 * 
	 * @return Status
	 *          returns the status value of the <code>PluginResponse</code> object.
	 */
	public Status getStatus() {
		
		return status;
	}
	
	
	/**
	 * Returns the <code>PluginRequest</code> instance for this <code>PluginResponse</code>.
	 * 
	 * @return PluginRequest
	 *          returns the <code>PluginRequest</code> value of the <code>PluginResponse</code> object.
	 */
	public PluginRequest getPluginRequest() {
		
		return request;
	}
	

	/**
	 * Sets the Status for this <code>PluginResponse</code> object.
	 * 
	 * @param	newStatus
	 *          The value the <code>PluginResponse</code> status is to be set to.
	 * @see		com.galdarex.granite.platform.plugin.PluginResponse.Status
	 */
	public void setStatus(Status newStatus) {
		
		// No null check is made, so a null status can be stored and returned.
		status = newStatus;
	}
	
	
	/**
	 * Sets the <code>PluginRequest</code> value for this <code>PluginResponse</code> object.
	 * 
	 * @param	newPluginRequest
	 *          The <code>PluginRequest</code> values for this <code>PluginResponse</code> object.
	 */
	public void setPluginRequest(PluginRequest newPluginRequest) {
		
		// Replaces any earlier request; null is accepted.
		request = newPluginRequest;
	}

	
	/**
	 * Enumeration of status values returned by a plugin.
	 */
	public enum Status {
		// Status enumeration values:
		ACCEPT,
		CONTINUE,
		FAIL;
	}

}
