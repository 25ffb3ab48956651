// Stand-in for not-yet-commons-ssl's org.apache.commons.ssl.OpenSSL (the served 0.3.11 lacks
// encrypt/decrypt(String, byte[], InputStream)): the same text as `openssl enc -aes-256-cbc -a
// -md md5` gives and takes: Base64 of "Salted__" + 8-byte salt + AES-CBC ciphertext, key and IV
// derived from the password with MD5 (EVP_BytesToKey, one round).
package org.apache.commons.ssl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class OpenSSL {

    private static final byte[] MAGIC = "Salted__".getBytes(StandardCharsets.US_ASCII);

    /**
     * cipher names the AES key size ("AES256", "aes-128-cbc"...); 256 bits when none is named.
     * Returns the Base64 text, in lines of 64 characters.
     */
    public static InputStream encrypt(String cipher, byte[] pwd, InputStream data)
            throws IOException, GeneralSecurityException {
        byte[] salt = new byte[8];
        new SecureRandom().nextBytes(salt);
        byte[] encrypted = aes(Cipher.ENCRYPT_MODE, cipher, pwd, salt, readAll(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(MAGIC);
        out.write(salt);
        out.write(encrypted);
        byte[] text = Base64.getMimeEncoder(64, new byte[]{'\n'}).encode(out.toByteArray());
        return new ByteArrayInputStream((new String(text, StandardCharsets.US_ASCII) + "\n").getBytes(StandardCharsets.US_ASCII));
    }

    /**
     * Takes the Base64 text that encrypt (or openssl) gives and returns the clear bytes.
     */
    public static InputStream decrypt(String cipher, byte[] pwd, InputStream encrypted)
            throws IOException, GeneralSecurityException {
        byte[] raw = Base64.getMimeDecoder().decode(readAll(encrypted));
        if (raw.length < 16 || !Arrays.equals(Arrays.copyOf(raw, 8), MAGIC)) {
            throw new IOException("not OpenSSL salted data");
        }
        byte[] salt = Arrays.copyOfRange(raw, 8, 16);
        return new ByteArrayInputStream(aes(Cipher.DECRYPT_MODE, cipher, pwd, salt, Arrays.copyOfRange(raw, 16, raw.length)));
    }

    private static byte[] aes(int mode, String cipher, byte[] pwd, byte[] salt, byte[] input) throws GeneralSecurityException {
        String name = cipher == null ? "" : cipher;
        int keyLen = name.contains("128") ? 16 : name.contains("192") ? 24 : 32;
        // EVP_BytesToKey: D1 = MD5(pwd + salt), Di = MD5(Di-1 + pwd + salt), until key + IV bytes.
        byte[] keyIv = new byte[0];
        byte[] block = new byte[0];
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        while (keyIv.length < keyLen + 16) {
            md5.update(block);
            md5.update(pwd);
            md5.update(salt);
            block = md5.digest();
            byte[] joined = Arrays.copyOf(keyIv, keyIv.length + block.length);
            System.arraycopy(block, 0, joined, keyIv.length, block.length);
            keyIv = joined;
        }
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(mode, new SecretKeySpec(Arrays.copyOf(keyIv, keyLen), "AES"),
                new IvParameterSpec(Arrays.copyOfRange(keyIv, keyLen, keyLen + 16)));
        return aes.doFinal(input);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
