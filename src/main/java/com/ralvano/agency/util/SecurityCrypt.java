/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, taking key and IV strings
 * from the native-lib library and exchanging ciphertext as Base64 without line breaks. decrypt
 * undoes encrypt only when both calls get the same key and IV.
 */
package com.ralvano.agency.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurityCrypt {
    public native static String keyFromJNI();

    public native static String IVFromJNI();

    static {
        // Runs when the class is first used; if the library cannot be loaded, class initialisation
        // fails and neither method can be called.
        System.loadLibrary("native-lib");
    }

    public static String encrypt(String value) throws Exception {
        // The key bytes must be 16, 24 or 32 long and the IV bytes 16, or cipher init throws.
        Key key = new SecretKeySpec(keyFromJNI().getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        AlgorithmParameterSpec ivSpec = new IvParameterSpec(IVFromJNI().getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
        return Base64.encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decrypt(String value) throws Exception{
        byte[] encryptedByteValue = Base64.decode(value, Base64.NO_WRAP);
        Key key = new SecretKeySpec(keyFromJNI().getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        AlgorithmParameterSpec ivSpec = new IvParameterSpec(IVFromJNI().getBytes());
        cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
        // A wrong key or IV, or altered input, usually surfaces here as a padding exception.
        byte[] decryptedByteValue = cipher.doFinal(encryptedByteValue);
        return new String(decryptedByteValue, StandardCharsets.UTF_8);
    }
}
