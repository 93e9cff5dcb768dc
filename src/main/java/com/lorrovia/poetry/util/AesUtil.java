/*
 * Encrypts and decrypts strings with AES, exchanging ciphertext as uppercase hex text. The key
 * string is not used directly: its bytes seed a SHA1PRNG generator from which KeyGenerator draws a
 * 128-bit key, and decrypt derives its key the same way so both directions agree. Strings become
 * bytes and back with the platform default charset on both sides.
 */
package com.lorrovia.poetry.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密、解密
 */
public class AesUtil {

  public static String encrypt(String key, String text)
      throws InvalidKeyException, NoSuchAlgorithmException,
      NoSuchProviderException, BadPaddingException,
      IllegalBlockSizeException, NoSuchPaddingException {
    final byte[] kraw = generateKey(key.getBytes());
    final byte[] enc = aesEncrypt(kraw, text.getBytes());
    final String result = toHex(enc);
    return result;
  }

  /**
   * Each byte becomes two hex digits, high nibble first; a null buffer gives an empty string.
   */
  public static String toHex(byte[] buf) {
    if (buf == null) {
      return "";
    }
    final StringBuffer result = new StringBuffer(buf.length * 2);
    for (int i = 0; i < buf.length; i++) {
      appendHexByte(result, buf[i]);
    }
    return result.toString();
  }

  private static void appendHexByte(StringBuffer buf, byte b) {
    final String HEX = "0123456789ABCDEF";
    // The mask after the shift drops sign-extended bits: byte -1 (0xFF) gives index 15 twice, so
    // "FF"; byte 0x0A gives "0A".
    buf.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
  }

  public static byte[] fromHex(String hex) {
    // An odd-length input drops its last character; each pair is parsed base 16 and narrowed, so
    // "FF" gives 255 and then byte -1.
    byte[] out = new byte[hex.length() / 2];
    for (int i = 0; i < out.length; i++) {
      out[i] =
          Integer.valueOf(hex.substring(i * 2, (i * 2) + 2), 16)
              .byteValue();
    }
    return out;
  }
  
  private static byte[] aesEncrypt(final byte[] kraw, final byte[] data)
      throws InvalidKeyException, NoSuchAlgorithmException,
      BadPaddingException, IllegalBlockSizeException,
      NoSuchPaddingException {
    final SecretKeySpec skeySpec = new SecretKeySpec(kraw, "AES");
    // Only the algorithm is named, so the provider's default mode and padding apply; aesDecrypt
    // must request the same transformation.
    final Cipher cipher = Cipher.getInstance("AES");
    cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
    final byte[] encrypted = cipher.doFinal(data);
    return encrypted;
  }
  
  public static String decrypt(String key, String hex)
      throws InvalidKeyException, NoSuchAlgorithmException,
      NoSuchProviderException, BadPaddingException,
      IllegalBlockSizeException, NoSuchPaddingException {
    final byte[] kraw = generateKey(key.getBytes());
    final byte[] data = fromHex(hex);
    final byte[] decrypted = aesDecrypt(kraw, data);
    final String value = new String(decrypted);
    return value;
  }

  private static byte[] generateKey(byte[] key) throws NoSuchAlgorithmException,
      NoSuchProviderException {
    KeyGenerator kgen = KeyGenerator.getInstance("AES");
    // Decrypting needs exactly the key bytes used to encrypt, so both paths derive them here from
    // the same seed; getInstance throws NoSuchProviderException where the named provider is
    // absent.
    SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "SUN");
    sr.setSeed(key);
    kgen.init(128, sr);
    SecretKey skey = kgen.generateKey();
    return skey.getEncoded();
  }

  private static byte[] aesDecrypt(final byte[] kraw, final byte[] encrypted)
      throws InvalidKeyException, NoSuchAlgorithmException,
      BadPaddingException, IllegalBlockSizeException,
      NoSuchPaddingException {
    final SecretKeySpec skeySpec = new SecretKeySpec(kraw, "AES");
    final Cipher cipher = Cipher.getInstance("AES");
    cipher.init(Cipher.DECRYPT_MODE, skeySpec);
    final byte[] decrypted = cipher.doFinal(encrypted);
    return decrypted;
  }
}
