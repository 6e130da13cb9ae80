package net.solrovex.gui;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts the saved passwords with a key derived from a passphrase (AES-GCM, Base64
 * text). Decrypting with another passphrase fails with an exception.
 */
public final class Crypto
{
	private static final byte[] SALT = "RalleRo.Crypto".getBytes(StandardCharsets.UTF_8);
	private static final int IV_LENGTH = 12;

	private final SecretKeySpec key;

	public Crypto(String passphrase) throws Exception
	{
		PBEKeySpec spec = new PBEKeySpec(passphrase.toCharArray(), SALT, 10000, 128);
		byte[] keyBytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
		this.key = new SecretKeySpec(keyBytes, "AES");
	}

	public String encrypt(String text) throws Exception
	{
		byte[] iv = new byte[IV_LENGTH];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
		byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
		return Base64.getEncoder().encodeToString(ByteBuffer.allocate(IV_LENGTH + sealed.length).put(iv).put(sealed).array());
	}

	public String decrypt(String text) throws Exception
	{
		byte[] data = Base64.getDecoder().decode(text);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, data, 0, IV_LENGTH));
		return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
	}
}
