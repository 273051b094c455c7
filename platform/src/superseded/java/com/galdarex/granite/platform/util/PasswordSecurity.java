/*
 * Reversibly scrambles a string with a running XOR key: each character is XORed with a seed
 * reduced modulo 90, and then the seed grows by that plaintext character. Decryption mirrors this
 * step for step, and the username overloads take the seed from the username's first character.
 */
package com.galdarex.granite.platform.util;

/**
 * A stream cipher to be used to encrypt and decrypt text. It is generally used with user password. It will not
 * encrypt/decrypt to same password if different user names are used
 */
public final class PasswordSecurity {

    public static final String encryptPassword(String password, long seed) {
        if (password == null || password.length() == 0) {
            return password;
        }
        int len = password.length();
        char[] encryptedMsg = new char[len];
        for (int i = 0; i < len; i++) {
            seed %= WorkingRange;
            encryptedMsg[i] = (char) (password.charAt(i) ^ seed);
            seed += password.charAt(i);
        }
        return new String(encryptedMsg);
    }

    public static final String encryptPassword(String username, String password) {
        // An empty username makes charAt(0) throw StringIndexOutOfBoundsException.
        return encryptPassword(password, username.charAt(0));
    }

    public static final String decryptPassword(String password, long seed) {
        if (password == null || password.length() == 0) {
            return password;
        }
        int len = password.length();
        char[] decryptedPassword = new char[len];
        for (int i = 0; i < len; i++) {
            seed %= WorkingRange;
            decryptedPassword[i] = (char) (password.charAt(i) ^ seed);
            // Adding the recovered plaintext character keeps the seed in step with encryption. For
            // example, username a (97) gives seed 7, so b (98) encrypts to 101, and 101 XOR 7
            // decrypts back to 98 before both sides add 98.
            seed += decryptedPassword[i];
        }
        return new String(decryptedPassword);
    }

    public static final String decryptPassword(String username, String password) {
        return decryptPassword(password, username.charAt(0));
    }

    private final static char minCharacter = (char)32;
    private final static char maxCharacter = (char)122;
    private final static int WorkingRange = maxCharacter - minCharacter;
}
