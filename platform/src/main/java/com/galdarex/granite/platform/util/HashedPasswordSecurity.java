package com.galdarex.granite.platform.util;

import com.galdarex.granite.platform.authentication.PasswordSecurityProvider;
import com.galdarex.granite.platform.exceptions.PlatformException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Base64;

/**
 * Class for hashing passwords
 */
public final class HashedPasswordSecurity implements
        PasswordSecurityProvider {

    private static final HashedPasswordSecurity instance;

    static {
        instance = new HashedPasswordSecurity();
    }

    private HashedPasswordSecurity() {

    }

    public static HashedPasswordSecurity getInstance() {
        return instance;
    }

    /**
     * Fixed block mixed into every hash.
     */
    private static byte[] fixedBlock = new byte[1024];

    static {
        for (int i = 0; i < fixedBlock.length; i++) {
            if ((i ^ 0x11) == 0) {
                fixedBlock[i] = 1;
            }
        }
    }

    public final String encryptPassword(String password, String seed) throws PlatformException {
        return encryptPassword(password, seed, "SHA-256");
    }

    public boolean validatePassword(String thePassword, String seed, String encryptedPassword) throws PlatformException {
        return encryptedPassword.equals(encryptPassword(thePassword, seed));
    }

    /**
     * This uses MD which is one way hash so the password is not recoverable.
     * 
     * @param password
     *            - Password to be hashed
     * @param seed
     *            - need a seed in addition to blocks to provide "randomness".
     * @param algorithm
     *            (MD5 SHA-256 SHA-224 SHA-384 SHA-512)
     * @return Hash if the clear text, can't recover clear text from hash.
     * @throws PlatformException
     *             - In the case the password passed to this method can't be
     *             hashed an exceptions is thrown. Actually it should not fail
     *             if a valid algorithm is specified.
     */
    public static final String encryptPassword(String password, String seed, String algorithm) throws PlatformException {
        if (password == null || password.length() == 0) {
            return null;
        }

        MessageDigest digester = null;
        try {
            digester = MessageDigest.getInstance(algorithm);
        }
        catch (NoSuchAlgorithmException e) {
            throw new PlatformException("Invalid digest algorithm", null, e);
        }

        digester.update(seed.getBytes(StandardCharsets.UTF_8));
        digester.update(password.getBytes(StandardCharsets.UTF_8));
        digester.update(fixedBlock);
        digester.update(password.getBytes(StandardCharsets.UTF_8));
        byte[] hash = digester.digest();
        Base64 c = new Base64();
        return c.encodeBase64String(hash);
    }
}
