package com.fentenix.openid.crypto;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.util.Base64;

import com.fentenix.openid.channel.AccountManager;
import com.fentenix.openid.channel.crypto.AesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AesRsaDataEncryptorTest {

    /** The SDK's key store is read once a process; each test starts as a new process would. */
    @Before
    @After
    public void newProcess() {
        ReflectionHelpers.setStaticField(PublicKeyConfig.class, "instance", null);
    }

    /** A key the server sends is kept, and a request is then encrypted for it. */
    @Test
    public void aServerKeyUpdateIsKeptAndRequestsAreEncryptedForIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountManager.getInstance().setAppContext(app);
        PublicKeyConfig config = PublicKeyConfig.getInstance();
        assertEquals("00330", config.getKeySeq());
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair server = generator.generateKeyPair();
        String serverKey = Base64.encodeToString(server.getPublic().getEncoded(), Base64.NO_WRAP);

        // stored as ApiClient stores a reply's Body {AbsPublicKey, KeySeq}
        app.getSharedPreferences(PublicKeyConfig.KEY_FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString(PublicKeyConfig.publicKeyName, serverKey)
                .putString(PublicKeyConfig.keySeqKey, "00331").commit();
        assertEquals(serverKey, config.getPublicKey());
        assertEquals("00331", config.getKeySeq());

        String request = "{\"CmdID\":1,\"UserName\":\"maker\"}";
        Map<?, ?> sent = new AesRsaDataEncryptor().encrypt(request);
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, server.getPrivate());
        byte[] aesKey = rsa.doFinal(Base64.decode((String) sent.get("RSA_DATA"), Base64.NO_WRAP));
        assertEquals("the answer is read under the key sent", AesUtil.getKey(),
                new String(aesKey, StandardCharsets.UTF_8));
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
        byte[] signed = aes.doFinal(Base64.decode((String) sent.get("AES_DATA"), Base64.NO_WRAP));
        assertEquals("080dbb89ebe239c50cf327f874b7215a#" + request, new String(signed, StandardCharsets.UTF_8));

        newProcess();
        assertEquals("kept for the next start", serverKey, PublicKeyConfig.getInstance().getPublicKey());
    }
}
