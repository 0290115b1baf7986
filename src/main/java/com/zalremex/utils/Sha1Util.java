package com.zalremex.utils;

import java.security.MessageDigest;

public class Sha1Util {

    /**
     * Get the digest data by SHA1 algorithm.
     *
     * @param msg
     * @return the digest data of msg, the length is 160 bits(20 bytes).
     */
    public static byte[] sha1(String msg) {
        // Returns a 20-byte digest. On any exception, including a null msg, it returns null.
        MessageDigest md = null;
        byte[] digest = null;
        try {
            md = MessageDigest.getInstance("SHA-1");
            md.update(msg.getBytes("utf8"));
            digest = md.digest();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return digest;
    }
}
