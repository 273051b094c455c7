package com.galdarex.granite.platform.authentication;

import com.galdarex.granite.platform.exceptions.AuthenticationException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * The AuthenticationPlugin.authenticate() methods take a single parameter of type AuthenticationRequest. It carries a
 * type name and the serialized form of the payload that is checked by the plugin.
 * 
 * DO NOT use this class unless required by the AuthenticationPlugin interface.
 * 
 */
public final class AuthenticationRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    private String objectType = null;

    /**
     * The payload kept in its serialized form.
     */
    private byte[] serializedForm = null;

    /**
     * Constructe an AuthenticationRequest.
     * 
     * @param payload
     *            An object that will be used as the data for the security check. Usually this is a String or other
     *            simple data type supplied by a standard method of passing authentication requests.
     * @throws AuthenticationException
     *             if the payload cannot be serialized.
     */
    public AuthenticationRequest(Serializable payload) throws AuthenticationException {
        if (payload == null) {
            throw new IllegalArgumentException("payload may not be null.");
        }
        try {
            objectType = payload.getClass().getName();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(payload);
            serializedForm = baos.toByteArray();

            oos.close();
            baos.close();
        } catch (IOException e) {
            System.err.println("Problems serializing payload.");
            e.printStackTrace();
            throw new AuthenticationException(e);
        }
    }

    /**
     * For serialization
     * 
     * @param payload
     * @param payloadName
     * @throws AuthenticationException
     */
    public AuthenticationRequest(Serializable payload, String payloadName) throws AuthenticationException {
        if (payload == null) {
            throw new IllegalArgumentException("payload cannot be null.");
        }
        try {
            objectType = payloadName;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(payload);
            serializedForm = baos.toByteArray();

            oos.close();
            baos.close();
        } catch (IOException e) {
            throw new AuthenticationException(e);
        }
    }

    /**
     * For deserialization
     * 
     * @param payloadBytes
     * @param payloadName
     */
    public AuthenticationRequest(byte[] payloadBytes, String payloadName) {
        if (payloadBytes == null) {
            throw new IllegalArgumentException("payload may not be null.");
        }
        objectType = payloadName;
        serializedForm = payloadBytes;
    }

    /**
     * Get the name of the object that is being sent as the payload of this Authentication Request.
     * 
     * @return The name of the object that was contained within the payload given to the constructor.
     */
    public String getObjectType() {
        return objectType;
    }

    /**
     * Get the object that was contained within the paylod parameter of the constructor. This assumes that the object
     * can be and has been correctly deserialized.
     * 
     * @return The deserialized object contained within the payload, or null if it cannot be deserialized.
     */
    public Object getPayload() {
        try {
            InputStream bais = new ByteArrayInputStream(serializedForm);
            ObjectInputStream ois = new ObjectInputStream(bais);
            ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.**;com.galdarex.**;!*"));
            Object payload = ois.readObject();
            ois.close();
            bais.close();
            return payload;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Return the array of bytes that make up the serialized form of this request. This is only useful for cases where
     * the serialization mechanism must be bypassed. Cannot be null.
     * 
     * @return Serialized byte array.
     */
    public byte[] getPayloadBytes() {
        return serializedForm;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(objectType) + Arrays.hashCode(serializedForm);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AuthenticationRequest)) {
            return false;
        }
        AuthenticationRequest token = (AuthenticationRequest) o;

        return Objects.equals(token.objectType, objectType) &&
                Arrays.equals(token.serializedForm, serializedForm);
    }
}
