package com.galdarex.granite.platform.authentication;

import com.galdarex.granite.platform.exceptions.AuthenticationException;
import com.galdarex.granite.platform.plugin.PluginRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;

/**
 * An object that is used to request that an authentication be performed. Because
 * the authenticator does not need to know about the details of the various credential
 * types in the system the details of the credentials are stored in a serialized format
 * in a byte array. 
 */
public final class AuthenticationRequest extends PluginRequest implements java.io.Serializable {

	/** The universally accepted Serialization UID */
	private static final long serialVersionUID = 1L;

	/** The string that represents the type of payload that this request is carrying */
	private String objectType = null;

	/** The data itself is carried in this byte array */
	private byte[] serializedForm = null;
		
	/**
	 * Create a new authentication request, and store the serialized form of the provided argument in
	 * this object. The class name of the provided Object is stored in this object.
	 * 
	 * @param payload The object that holds the credentials.
	 * @throws AuthenticationException Thrown if the there is an error during serialization.
	 * @pre $none
	 * @post $none
	 */
	public AuthenticationRequest(Serializable payload) throws AuthenticationException {
		super();
		
		if (payload == null) {
			throw new IllegalArgumentException("payload may not be null.");
		}

		try {
			this.objectType = payload.getClass().getName();
			
			// open a new byte stream
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			
			// create a new output stream
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			
			// serialize the data into the stream
			oos.writeObject(payload);
			
			// and get the byte representation of the data
			this.serializedForm = baos.toByteArray();
			
			// close the output stream
			oos.close();
			baos.close();
		} 
		
		catch (IOException e) {
			System.err.println("Problems serializing payload.");
			e.printStackTrace();
			throw new AuthenticationException(e);
		}
	}
	/**
	 * Create a new authentication request, and store the serialized form of the provided argument in
	 * this object. The provided payload name is stored as the type of this object.
	 * 
	 * @param payload The object that holds the credentials.
	 * @param payloadName The name of the payload to be stored in this object.
	 * @throws AuthenticationException Thrown if the there is an error during serialization.
	 * @pre $none
	 * @post $none
	 */
	public AuthenticationRequest(Serializable payload, String payloadName) throws AuthenticationException {
		super();
		
		if (payload == null) {
			throw new IllegalArgumentException("payload cannot be null.");
		}

		try {
			this.objectType = payloadName;
			
			// open a new byte stream
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			
			// create a new output stream
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			
			// serialize the data into the stream
			oos.writeObject(payload);
			
			// and get the byte representation of the data
			this.serializedForm = baos.toByteArray();
			
			// close the output stream
			oos.close();
			baos.close();
		} 
		catch (IOException e) {
			throw new AuthenticationException(e);
		}
	}

	/**
	 * Create a new authentication request object, and store the provided serialized form and
	 * payload name.
	 * 
	 * @param payloadBytes The serialized form of the payload.
	 * @param payloadName The name of what the byte array is supposed to represent.
	 * @pre $none
	 * @post $none
	 */
	public AuthenticationRequest(byte[] payloadBytes, String payloadName) {
		super();
		
		if (payloadBytes == null) {
			throw new IllegalArgumentException("payload may not be null.");
		}

		this.objectType = payloadName;
		this.serializedForm = payloadBytes;
	}
	
	/* Service Methods */
	/**
	 * Get the name of the object that the byte array represents. This gives
	 * the receiver the necessary information to be able to find the proper
	 * authentication plugin.
	 * 
	 * @return The objectType name, or null if it is unavailable.
	 * @pre $none
	 * @post $none
	 */
	public String getObjectType() {
		return objectType;
	}

	/**
	 * Deserializes the payload stored in this object and returns it. The receiver of this object
	 * can perform this translation once as opposed requiring each authenticator plugin to
	 * replicate this method.
	 * 
	 * @return The deserialized payload object, as a generic object, or null if it could not be read.
	 * @pre $none
	 * @post $none
	 */
	public Object getPayload() {
		Object payload = null;
		
		try {
			// open an input stream on the byte array
			InputStream bais = new ByteArrayInputStream(serializedForm);
			
			// create a new input stream
			ObjectInputStream ois = new ObjectInputStream(bais);
			
			// unserialize the data from the stream
			payload = ois.readObject();

			// close the input stream
			ois.close();
			bais.close();
		}
		catch (Throwable t) {
			// If anything goes wrong, we will simply return null.
		}
		
		return payload;
	}
	
	/**
	 * Get the data payload of the object.
	 * 
	 * @return The serialized byte array of the payload.
	 * @pre $none
	 * @post $none
	 */
	public byte[] getPayloadBytes() {
		return serializedForm;
	}
		
	/**
	 * Return an integer that is the result of adding the hash codes for the 
	 * object type and the byte array.
	 * 
	 * @return this object's hashcode, based upon internal values.
	 * @pre $none
	 * @post $none
	 */
	public int hashCode() 
	{
		return 
		(objectType == null ? 0 : objectType.hashCode()) 
		+ Arrays.hashCode(serializedForm);
	}
	
	/**
	 * Compare this object with another object.
	 * 
	 * @param o The object to compare this object to.
	 * @return True if the two objects are identical otherwise false.
	 * @pre $none
	 * @post $none
	 */
	public boolean equals(Object o) {
		if (!(o instanceof AuthenticationRequest)) 
		{
			return false;
		}

		AuthenticationRequest token = (AuthenticationRequest) o;

		return ((objectType == null ? token.objectType == null : objectType.equals(token.objectType)) && 
		Arrays.equals(token.serializedForm, serializedForm));
	}
}
