/*
 * Reversibly scrambles a password with a running XOR key that starts from a seed character, with
 * matching encrypt and decrypt routines. The instance methods use the seed string's first
 * character as that start, and validatePassword re-encrypts and compares. Output length equals
 * input length, and null or empty input comes back unchanged.
 */
package com.galdarex.granite.platform.util;

import com.galdarex.granite.platform.authentication.PasswordSecurityProvider;

public final class PasswordSecurity implements PasswordSecurityProvider
{

    private static final char minCharacter = 32;
    private static final char maxCharacter = 122;

    /**
     * Equals 90; each step reduces the running key into 0..89 before the XOR.
     */
    private static final int WorkingRange = maxCharacter - minCharacter;

    private static PasswordSecurity instance =
        new PasswordSecurity();

    public static PasswordSecurity getInstance()
    {
        return instance;
    }

    public String encryptPassword(String thePassword, String seed)
    {        
        // seed must be non-empty, or charAt(0) throws; validatePassword checks this before
        // calling.
        return encryptPassword(thePassword, seed.charAt(0));
    }
    
    public boolean validatePassword(String thePassword, String seed, String encryptedPassword)
    {        
        if (thePassword == null || seed == null || seed.length() == 0)
        {
            return false;
        }
        String encrypted = instance.encryptPassword(thePassword, seed);
        return encrypted.equals(encryptedPassword);
    }

    public static final String encryptPassword(
            final String password,
            long seed
    )
    {
        if (password == null || password.length() == 0)
        {
            return password;
        } else {
        
            int len = password.length();
            char[] encryptedMsg = new char[len];
            
            for (int i = 0; i < len; ++i)
            {
                // With seed 'a' (97) and password AB: the key is 97%90=7, 'A'(65)^7=70 ('F'), and
                // the key becomes 7+65=72. Then 'B'(66)^72=10, so the output is 'F' followed by
                // char 10.
                seed %= WorkingRange;
                encryptedMsg[i] = (char) (password.charAt(i) ^ (char) seed);           
                seed += (int) password.charAt(i);
            }
            
            return new String(encryptedMsg);
        }
    }

    public static final String decryptPassword(
            final String password,
            long seed
    )
    {
        if (password == null || password.length() == 0)
        {
            return password;
        } else {
        
            int len = password.length();
            char[] decryptedPassword = new char[len];
            
            for (int i = 0; i < len; ++i)
            {
                seed %= WorkingRange;
                decryptedPassword[i] = (char) (password.charAt(i) ^ seed);           
                // The key advances by the recovered plain character, not the input, which keeps it
                // in step with encryption; decrypting 'F' with seed 97 gives 'A' again.
                seed += (int) decryptedPassword[i];
            }
            
            return new String(decryptedPassword);
        }
    }
    
    public static final String decryptPassword(
            String username,
            String password
    )
    {
        // Takes the username first and uses its first character as the key, so this reverses
        // encryptPassword only when that call's seed started with the same character.
        return decryptPassword(password, username.charAt(0));
    }

}
