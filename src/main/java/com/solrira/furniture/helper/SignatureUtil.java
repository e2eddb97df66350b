/*
 * Provides MD5 hashing to upper-case hex, and an in-place sort of string map entries by key.
 */
package com.solrira.furniture.helper;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

public class SignatureUtil {
    /**
     * MD5加密 采用UTF-8编码
     */
    public static String md5(String s) {
        try {
            byte[] strTemp = s.getBytes("UTF-8");
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            StringBuffer sb = new StringBuffer();

            // Each byte becomes two hex digits: 0xFF & md[i] turns a negative byte such as -1 into
            // 255 ("ff"), and 0x0A gives "a", which is padded to "0a", so the digest is always 32
            // characters.
            for (int i = 0; i < md.length; i++) {
                if (Integer.toHexString(0xFF & md[i]).length() == 1) {
                    sb.append("0").append(Integer.toHexString(0xFF & md[i]));
                } else {
                    sb.append(Integer.toHexString(0xFF & md[i]));
                }
            }
            // For example, "0a" becomes "0A"; an empty string is returned instead if MD5 or UTF-8
            // is unavailable.
            return sb.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            return "";
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public static void sortByKey(ArrayList<Map.Entry<String, String>> list) {
        Collections.sort(list, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                // Natural String order, which is case-sensitive by UTF-16 code unit, so "B" sorts
                // before "a".
                return o1.getKey().toString().compareTo(o2.getKey());
            }
        });
    }
}
