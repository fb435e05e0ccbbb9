/*
 * Decrypts URL-safe, unpadded Base64 text with AES in CBC mode with PKCS5 padding. The key is the
 * password's UTF-8 bytes fitted to 16 bytes by getKeyBytes, and the IV is a fixed 16-character
 * string. decrypt returns null for null input and for any cipher failure.
 */
package com.telnerex.calculator.gp.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    //解密
    public static String decrypt(String content, String password) {

        if (content == null)
            return null;
        // The flags must match the sender's encoding: URL-safe alphabet, no line breaks and no
        // trailing '=' padding.
        byte[] encrypted = Base64.decode(content, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        try {

            //对密钥进行处理
            byte[] raw = getKeyBytes(password);
            SecretKeySpec secretKeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The literal is 16 ASCII characters, which gives the single 16-byte block that CBC
            // requires as its IV.
            IvParameterSpec iv = new IvParameterSpec("16-Bytes--String".getBytes());//使用CBC模式，需要一个向量iv
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, iv);
            // doFinal removes the PKCS5 padding; a wrong key usually fails here with
            // BadPaddingException, which falls into the silent catch and yields null.
            byte[] result = cipher.doFinal(encrypted);
            return new String(result, "UTF-8"); //明文

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException | BadPaddingException | InvalidKeyException | NoSuchPaddingException | InvalidAlgorithmParameterException | IllegalBlockSizeException e) {
        }
        return null;
    }

    //对密钥进行处理
    public static byte[] getKeyBytes(String key) throws UnsupportedEncodingException {

        // The result is exactly 16 bytes, an AES-128 key. "abc" fills the first 3 bytes and leaves
        // the other 13 zero, while a 20-byte key keeps only its first 16 bytes, which can cut a
        // multibyte character in half.
        byte[] keyByte = key.getBytes("UTF-8");
        byte[] key16Byte;
        if (keyByte.length < 16) {
            //补位16字节
            key16Byte = new byte[16];
            System.arraycopy(keyByte, 0, key16Byte, 0, keyByte.length);
        } else {
            //截取前16字节
            key16Byte = new byte[16];
            System.arraycopy(keyByte, 0, key16Byte, 0, 16);
        }

        return key16Byte;
    }
}
