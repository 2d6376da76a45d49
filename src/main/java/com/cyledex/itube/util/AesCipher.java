/*
 * Encrypts and decrypts strings with AES, using a key derived from a seed string, and moves
 * ciphertext to and from uppercase hex text. The public seed-based methods share one path: derive
 * the key, run the cipher, then convert the result. They catch the listed checked crypto
 * exceptions, print them and return null rather than throwing. Only decryptWithRawKey lets those
 * exceptions reach the caller. Strings become bytes with the platform default charset, so both
 * ends must use the same charset.
 */
package com.cyledex.itube.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
	private static final String HEX_DIGITS="0123456789ABCDEF";
	
	/**
	 * Derives the key from the seed and encrypts the cleartext bytes. The result is hex-encoded,
	 * or null on failure, because bytesToHex(null) returns null.
	 */
	public static String encryptToHex(String seed, String cleartext){
		byte[] cipherBytes = null;
		try {
			byte[] rawKey = deriveAesKey(seed.getBytes());
			cipherBytes = aesEncrypt(rawKey, cleartext.getBytes());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (NoSuchProviderException e) {
			e.printStackTrace();
		}
		return bytesToHex(cipherBytes);
	}
	
	/**
	 * Returns the raw decrypted bytes, or null if key derivation or decryption failed.
	 */
	public static byte[] decryptBytes(String seed, byte[] cipherBytes){
		byte[] decrypted = null;
		try {
			byte[] rawKey = deriveAesKey(seed.getBytes());
			decrypted = aesDecrypt(rawKey, cipherBytes);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (NoSuchProviderException e) {
			e.printStackTrace();
		}
		return decrypted;
	}
	
	/**
	 * Decodes the hex, decrypts it and builds a String with the default charset. It returns null
	 * on a listed crypto failure, but a NumberFormatException from bad hex is not caught and
	 * reaches the caller.
	 */
	public static String decryptFromHex(String seed, String cipherHex){
		byte[] decrypted = null;
		try {
			byte[] rawKey = deriveAesKey(seed.getBytes());
			decrypted = aesDecrypt(rawKey, hexToBytes(cipherHex));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (NoSuchProviderException e) {
			e.printStackTrace();
		}
		return decrypted != null ? new String(decrypted) : null;
	}
	
	// Derives a 128-bit AES key from the seed through a seeded SHA1PRNG.
	private static byte[] deriveAesKey(byte[] seed) throws NoSuchAlgorithmException, NoSuchProviderException{
		KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
		// Ciphertext only decrypts if this seeded generator produces the same key bytes for the
		// same seed on both sides. If the named provider is missing, NoSuchProviderException
		// reaches the public callers, which then return null.
		SecureRandom random = SecureRandom.getInstance("SHA1PRNG", "Crypto");
		random.setSeed(seed);
		keyGenerator.init(128, random);
		return keyGenerator.generateKey().getEncoded();
	}
	
	private static byte[] aesEncrypt(byte[] rawKey, byte[] clearText) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException{
		SecretKeySpec k = new SecretKeySpec(rawKey, "AES");
		// The bare "AES" transformation uses the provider's default mode and padding. aesDecrypt
		// must ask for the identical string, or round trips fail.
		Cipher c = Cipher.getInstance("AES");
		c.init(Cipher.ENCRYPT_MODE, k);
		return c.doFinal(clearText);
	}
	
	private static byte[] aesDecrypt(byte[] rawKey, byte[] cipherBytes) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException{
		SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		byte[] decrypted = cipher.doFinal(cipherBytes);
		return decrypted;
	}
	
	/**
	 * Uses the string's bytes directly as the key, with no derivation. Its byte length must be a
	 * valid AES key size such as 16, or InvalidKeyException is thrown. All crypto exceptions go to
	 * the caller.
	 */
	public static String decryptWithRawKey(String rawKey, String cipherHex) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException{
		byte[] decrypted = aesDecrypt(rawKey.getBytes(), hexToBytes(cipherHex));
		return decrypted == null ? null : new String(decrypted);
	}
	
	/**
	 * Reads one byte per hex pair and ignores a trailing odd character. For example, "0AFF" gives
	 * {10, -1}, because Integer.valueOf("FF",16) is 255 and byteValue() wraps it to -1. A non-hex
	 * pair throws NumberFormatException.
	 */
	private static byte[] hexToBytes(String hex){
		int len = hex.length()/2;
		byte[] bytes = new byte[len];
		for (int i = 0; i < bytes.length; i++){
			bytes[i] = Integer.valueOf(hex.substring(2*i, 2*i+2),16).byteValue();
		}
		return bytes;
	}
	
	private static String bytesToHex(byte[] array){
		if (array == null){
			return null;
		}
		StringBuffer buffer = new StringBuffer(2*array.length);
		for (int i=0; i<array.length; i++){
			appendHexByte(buffer,array[i]);
		}
		return buffer.toString();
	}
	
	private static void appendHexByte(StringBuffer buffer, byte value){
		// Writes the high nibble, then the low one. For byte -1, (value >> 4) sign-extends to -1,
		// and & 0x0F turns it into 15, so the output is "FF".
		buffer.append(HEX_DIGITS.charAt((value >> 4) & 0x0F)).append(HEX_DIGITS.charAt(value & 0x0F));
	}
}
