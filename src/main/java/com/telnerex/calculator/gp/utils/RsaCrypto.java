/*
 * Recovers plaintext from a Base64 string that was produced with the matching RSA private key,
 * using a public key built from a decimal modulus and exponent 65537. rsaDecrypt builds the
 * modulus by appending a literal digit string to getModulus(), then creates the key with
 * buildPublicKey. It then runs an RSA/ECB/PKCS1Padding cipher in decrypt mode over the decoded
 * bytes.
 */
package com.telnerex.calculator.gp.utils;

import android.annotation.SuppressLint;
import android.util.Base64;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaCrypto {

    @SuppressLint("NewApi")
    public static String rsaDecrypt(String content) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        PublicKey pubKey = buildPublicKey(RsaCrypto.getModulus() + "9698964389052882327233061858785853338606437118787689277792544747093568669774872422869948292029219307217272269334057896054436577619684897",
                "65537");
        Cipher cp = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cp.init(Cipher.DECRYPT_MODE, pubKey);
        // doFinal handles a single RSA block, so the decoded input must match the key size; a
        // padding mismatch throws BadPaddingException.
        byte[] ciphers = cp.doFinal(Base64.decode(content, Base64.NO_WRAP));
        // The bytes are decoded with the platform default charset.
        return new String(ciphers);
    }

    public static String getModulus() {
        return  "11897" + "94998" + "213019" + "14185" + "9519984" + "56019941" + "8775" + "1589515" + "93166" + "251095" + "60414" + "154833" + "3489" + "29126" + "542511" + "17082" + "210488" + "19410" + "5324" + "342101" + "453178" + "28625801" + "071666" + "71387" + "58016" + "87486" + "12608" + "93726" + "330213" + "70666" + "9207120";
    }

    /**
     * Any failure to parse the numbers or build the key is printed and null is returned, so
     * callers must handle a null key.
     */
    public static PublicKey buildPublicKey(String modulus, String exponent) {
        try {
            BigInteger modulusValue = new BigInteger(modulus);
            BigInteger exponentValue = new BigInteger(exponent);
            RSAPublicKeySpec spec = new RSAPublicKeySpec(modulusValue, exponentValue);
            return KeyFactory.getInstance("RSA").generatePublic(spec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
