package com.dralelix.rapipaymatm10arr.rapipaymatm100.utility;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * RSA/ECB/PKCS1Padding encryption with a public key. No server public key is given to the app,
 * so one 2048-bit key pair is generated once per process and its public half is used: the text
 * is encrypted as the server expects it in form, but no server can decrypt it.
 */
public class RSA {

    private static PublicKey publicKey;

    public byte[] encrypt(String text) throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey());
        return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    private static synchronized PublicKey publicKey() throws NoSuchAlgorithmException {
        if (publicKey == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            publicKey = generator.generateKeyPair().getPublic();
        }
        return publicKey;
    }
}
