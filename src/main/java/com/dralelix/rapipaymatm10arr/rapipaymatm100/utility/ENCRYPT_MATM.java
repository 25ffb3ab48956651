/*
 * Encrypts and decrypts strings with the commons-ssl OpenSSL helper, using the "AES256" cipher and
 * the key string's bytes. encode passes the plaintext through OpenSSL.encrypt, and decode passes
 * the ciphertext through OpenSSL.decrypt. Both read the resulting stream back as text with
 * getStringFromInputStream. Both return "" on any exception instead of throwing.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.utility;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.GeneralSecurityException;

import org.apache.commons.ssl.OpenSSL;
import org.json.JSONException;

public class ENCRYPT_MATM {

    /**
     * Declares checked exceptions but catches every exception itself, so failure shows up as "".
     * Data and key are turned into bytes with the platform default charset.
     */
    public String encode(String data, String KEY)
            throws IOException, GeneralSecurityException {
        try{

            InputStream in = new ByteArrayInputStream(data.getBytes());
            InputStream encin = OpenSSL.encrypt("AES256",KEY.getBytes(), in);

            String encoded = getStringFromInputStream(encin);
            System.err.println("ENCDATA =>>> " + encoded);
            return encoded;

        }catch (IOException e){
            e.printStackTrace();
            return "";
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return "";
        } catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    /**
     * An empty result can mean either a failure or an empty plaintext. The ciphertext and key must
     * be given exactly as they were for encode.
     */
    public String decode(String encoded, String KEY) {
        try {
            InputStream encStream = new ByteArrayInputStream(encoded.getBytes());
            InputStream clearStream = OpenSSL.decrypt("AES256", KEY.getBytes(), encStream);
            return getStringFromInputStream(clearStream);

        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return "";
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Lines are appended without separators, so line breaks are dropped: "a\nb" comes back as
     * "ab". If a read fails, the error is printed and the text read so far is returned. Closing
     * the reader in finally also closes the given stream.
     */
    private static String getStringFromInputStream(InputStream is) {

        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();

        String line;
        try {

            br = new BufferedReader(new InputStreamReader(is));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return sb.toString();

    }

    /**
     * A standalone entry point that runs decode on a fixed sample and prints the result.
     */
    public static void main(String args[]) throws JSONException, IOException, GeneralSecurityException {
        ENCRYPT_MATM encrypt_matm = new ENCRYPT_MATM();
        System.out.println(encrypt_matm.decode("U2FsdGVkX1+YiIT158COMd6i6MpPHhjp9Xg2dJlWanZENKx21D7zCyJtDofHT6SuJ/iKZX8aJLlABSURPpjHz9OGSDL+nHoj/PXWav62KqtZ6d7f+vIjrD2RDrJx844/vpfrXay9SEMOxT78yRsQAmMXTBkl8scC2G6YUGNUbaZmdNHj1/ecRXljKIbU0Ohy1I3E1Qcy/SO0b76iCOPld7hfDh6lAhv/6pMzYdqtmQliDnsV/MumCM4bh7sADgZEhv4KgZh8Lf9TXeQVxrg0AlXbfupmcHFvxgPE+X0cPEzRtol8ILJWoUpsITomo391","YOUR_DECRYPTION_KEY"));

    }
}
