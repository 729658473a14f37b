package com.aldalin.dlpaysdk.encryutil;

import com.aldalin.dlpaysdk.javabase64.Base64Utils;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密与解密，数据长于一块时分块处理
 */
public class RSAUtil {
	private static final String CIPHER = "RSA/ECB/PKCS1Padding";

	/** 用公钥加密（X.509 Base64 公钥），每块 (密钥字节数 - 11) */
	public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
		RSAPublicKey key = publicKey(publicKey);
		Cipher cipher = Cipher.getInstance(CIPHER);
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return doBlocks(cipher, data, (key.getModulus().bitLength() + 7) / 8 - 11);
	}

	/** 用公钥解密服务器以私钥加密的数据，每块为密钥字节数 */
	public static byte[] decryptByPublicKey(byte[] data, String publicKey) throws Exception {
		RSAPublicKey key = publicKey(publicKey);
		Cipher cipher = Cipher.getInstance(CIPHER);
		cipher.init(Cipher.DECRYPT_MODE, key);
		return doBlocks(cipher, data, (key.getModulus().bitLength() + 7) / 8);
	}

	private static RSAPublicKey publicKey(String publicKey) throws Exception {
		X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64Utils.decode(publicKey));
		return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(spec);
	}

	private static byte[] doBlocks(Cipher cipher, byte[] data, int block) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int offset = 0; offset < data.length; offset += block) {
			out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
		}
		return out.toByteArray();
	}
}
