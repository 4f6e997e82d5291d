/*
 * Checks that RSAUtil02 splits text longer than one RSA block into several blocks, by decrypting
 * its output block by block with the private half of a freshly generated key pair.
 */
package com.telvafen.servicestaff.rsa;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.Test;

/** The login and password-change parameters are sent RSA-encrypted with the server's public key. */
public class RSAUtil02Test {

    @Test
    public void textLongerThanOneBlockDecryptsBackWithThePrivateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 1024-bit key gives 128-byte cipher blocks, the block size the decryption loop below
        // relies on.
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String plain = "user=13800000000&password=%E5%AF%86%E7%A0%81abc123&registrationID="
                + "0123456789abcdef0123456789abcdef&extra=服务人员登录参数较长的情况";

        // The public key is passed as Base64 of its X.509 encoding, the form getPublicKey is given
        // here.
        PublicKey publicKey = RSAUtil02.getPublicKey(Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
        String encrypted = RSAUtil02.encrypt(plain, publicKey);

        // 1024-bit key: at most 117 plain bytes per 128-byte cipher block, so 144 bytes take two.
        byte[] cipherBytes = Base64.getDecoder().decode(encrypted);
        assertEquals(256, cipherBytes.length);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each 128-byte block is decrypted on its own with PKCS#1 v1.5 padding and the plain parts
        // are joined, so the check fails if encrypt used a different padding or did not split.
        for (int offset = 0; offset < cipherBytes.length; offset += 128) {
            out.write(cipher.doFinal(cipherBytes, offset, 128));
        }
        // Decoding happens only after every block is joined, so the UTF-8 bytes of the Chinese
        // characters survive even when a block edge falls inside one.
        assertEquals(plain, new String(out.toByteArray(), StandardCharsets.UTF_8));
    }
}
