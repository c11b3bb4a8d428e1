/*
 * Produces a one-off encrypted token. encode() builds a 29-digit string from two six-digit random
 * numbers around a millisecond timestamp. It encrypts that string with an embedded RSA public key
 * using PKCS#1 v1.5 padding and returns the ciphertext as single-line Base64. It calls convertPk
 * first and then randomStr.
 */
package com.dorrevex.videotranslation.common;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;

public class RSAEncode {

    //客户端公钥
    private final static String pk = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCDWDvuEkL4ejTyYUCCKWny8dIEKdNoXMusn1ia5tsTUa58tjMgAUHa/0uSQy5DwTjcF0PDuXk8lqVoeGnydH4FexIUai7B2p8xj5NKhgLgqsLcL7Kzl3xueBDRP4hdKGJbNjCv5MDfe+cHJ/5EqeMhlNkgggEMR7WvwuXEnsZz7QIDAQAB";

    /**
     * RSA加密
     */
    public static String encode() throws Exception {
        byte[] keyBytes = Base64.decode(pk, Base64.DEFAULT);//公钥明文字节数组
        PublicKey publicKey = convertPk(keyBytes);//公钥对象
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // The plaintext is 6 random digits, then 17 timestamp digits, then 6 random digits, so two
        // calls in the same millisecond still differ.
        String now = randomStr() + sdf.format(new Date()) + randomStr();
        //加密
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");//使用RSA算法加密
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);//加密初始化
        // Every character is an ASCII digit, so the platform default charset gives the same 29
        // bytes on any device.
        byte[] plaintextBytes = now.getBytes();
        byte[] encodeBytes = cipher.doFinal(plaintextBytes);//对数据加密加密
        // NO_WRAP keeps the output on one line with no trailing newline.
        String encryptData = Base64.encodeToString(encodeBytes, Base64.NO_WRAP);//加密数据
        System.out.println("Encrypted: " + encryptData);
        return encryptData;
    }

    //公钥明文字节数组转成公钥对象。
    private static PublicKey convertPk(byte[] pkBytes) throws Exception {
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(pkBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        return publicKey;
    }

    //六位随机数，不足六位补0
    private static String randomStr() {
        // Math.random() is in [0,1), so the cast gives 0 to 999999. For example, 0.0000425 becomes
        // 42, which formats as "000042".
        return String.format("%06d", (int) (Math.random() * 1000000));
    }
}
