/*
 * Stand-in for the openid account server (http://node.gateway.example:9999/abs), a sign-in
 * service that can't be had. It reads each request as the channel's BaseRequest sends it
 * ({"AES_DATA","RSA_DATA"}: the AES key under RSA, then "md5#json" under that key), answers the
 * action its CmdID names, and replies as ApiClient reads it ({"data": the reply's "md5#json" under
 * the same AES key}). It keeps the accounts it registered in memory, so that an unknown account is
 * refused, and keeps the SMS codes it "sends" for a test to read. Its RSA key is its own: a device
 * uses it once the key is in the SDK's key store (PublicKeyConfig, "PUBLIC_KEY_FILE"), as after
 * a server's key update. Passwords come sealed with the SDK's own built-in key, whose private half
 * can't be had: it takes whatever password comes for an account it knows, and keeps none.
 */
package stubs;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public final class OpenIdSite implements StandInServer.Site {

    /** One key pair for the whole run, 1024 bits as the SDK's own keys. */
    private static final KeyPair KEYS = newKeyPair();

    public static final class Account {
        public int userId;
        public String username;
        public String mobile;
        public String userdc;
        public int loginType;
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Set<Integer> mayResetPassword = new HashSet<>();
    private final Random random = new Random();
    private int nextUserId = 10001;
    private volatile String lastCode;

    /** The public key a device is to encrypt with (Base64 X.509, as PublicKeyConfig keeps it). */
    public String publicKey() {
        return Base64.getEncoder().encodeToString(KEYS.getPublic().getEncoded());
    }

    /** The last SMS code sent. */
    public String lastCode() {
        return lastCode;
    }

    public synchronized Account account(String username) {
        return accounts.get(username);
    }

    @Override
    public boolean serves(String host) {
        return "node.gateway.example".equals(host);
    }

    @Override
    public void handle(StandInServer.Request request) throws java.io.IOException {
        try {
            JSONObject envelope = new JSONObject(request.bodyText());
            byte[] aesKey = rsa(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(envelope.getString("RSA_DATA")));
            String signed = new String(aes(Cipher.DECRYPT_MODE,
                    Base64.getDecoder().decode(envelope.getString("AES_DATA")), aesKey), StandardCharsets.UTF_8);
            int hash = signed.indexOf('#');
            String json = signed.substring(hash + 1);
            if (!md5(json).equalsIgnoreCase(signed.substring(0, hash))) {
                request.json("{\"RetCode\":102,\"ErrorMsg\":\"消息签名验证错误\"}");
                return;
            }
            JSONObject message = new JSONObject(json);
            int cmd = message.getInt("CmdID");
            JSONObject reply = new JSONObject();
            reply.put("CmdID", cmd);
            reply.put("RetCode", 0);
            reply.put("ErrMsg", "");
            JSONObject body = new JSONObject();
            synchronized (this) {
                answer(cmd, message.getJSONObject("Body"), reply, body);
            }
            reply.put("Body", body);
            String text = reply.toString();
            byte[] data = aes(Cipher.ENCRYPT_MODE, (md5(text) + "#" + text).getBytes(StandardCharsets.UTF_8), aesKey);
            request.json(new JSONObject().put("data", Base64.getEncoder().encodeToString(data)).toString());
        } catch (JSONException | GeneralSecurityException | RuntimeException e) {
            request.json("{\"RetCode\":100,\"ErrorMsg\":\"请求无法识别\"}");
        }
    }

    private void answer(int cmd, JSONObject in, JSONObject reply, JSONObject out) throws JSONException {
        Account account = in.has("UserID") ? byId(in.getInt("UserID")) : accounts.get(in.optString("UserName"));
        switch (cmd) {
            case 101: // login: password, or the userdc of an earlier login
                if (account == null) {
                    fail(reply, 200, "账号不存在");
                } else if (in.getInt("Type") == 2 && !in.optString("UserDC").equals(account.userdc)) {
                    fail(reply, 201, "密码错误");
                } else {
                    describe(account, out);
                }
                break;
            case 102: // register: a chosen name and password, or one generated (one-click)
                boolean oneClick = in.getInt("Type") == 2;
                String username = oneClick ? "u" + (10000000 + random.nextInt(90000000)) : in.getString("UserName");
                if (accounts.containsKey(username)) {
                    fail(reply, 204, "用户名已被注册");
                    break;
                }
                account = new Account();
                account.userId = nextUserId++;
                account.username = username;
                account.userdc = Long.toHexString(random.nextLong());
                account.loginType = oneClick ? 2 : 1;
                accounts.put(username, account);
                describe(account, out);
                out.put("UserName", username);
                if (oneClick) {
                    out.put("PassWord", Integer.toString(100000 + random.nextInt(900000)));
                }
                break;
            case 103: // bind a phone
                if (known(account, reply) && checkCode("bind:" + in.getString("Mobile"), in, reply)) {
                    account.mobile = in.getString("Mobile");
                }
                break;
            case 104: // unbind the phone
                if (account == null || !in.getString("Mobile").equals(account.mobile)) {
                    fail(reply, 206, "手机号不符");
                } else if (checkCode("unbind:" + account.mobile, in, reply)) {
                    account.mobile = null;
                }
                break;
            case 105: // change the password
                known(account, reply);
                break;
            case 106: // set a new password once the SMS code was accepted
                if (account == null || !mayResetPassword.remove(account.userId)) {
                    fail(reply, 207, "请先验证手机");
                }
                break;
            case 107: // send an SMS code: 1 bind, 2 unbind, 3 find the password
                int type = in.getInt("Type");
                String mobile = type == 3 ? (account == null ? null : account.mobile) : in.optString("Mobile");
                if (type == 3 && account == null) {
                    fail(reply, 200, "账号不存在");
                } else if (mobile == null) {
                    fail(reply, 214, "该账号未绑定手机，请联系客服：");
                } else if (type == 2 && (account == null || !mobile.equals(account.mobile))) {
                    fail(reply, 206, "手机号不符");
                } else {
                    lastCode = Integer.toString(100000 + random.nextInt(900000));
                    codes.put((type == 1 ? "bind:" + mobile : type == 2 ? "unbind:" + mobile : "find:" + account.username), lastCode);
                    out.put("Mobile", mobile);
                }
                break;
            case 108: // the SMS code for finding the password
                if (account == null) {
                    fail(reply, 200, "账号不存在");
                } else if (checkCode("find:" + account.username, in, reply)) {
                    mayResetPassword.add(account.userId);
                    out.put("UserID", account.userId);
                }
                break;
            case 109: // change the user name
                String newName = in.getString("NewUserName");
                if (account != null && !account.username.equals(in.getString("UserName"))) {
                    fail(reply, 200, "账号不存在");
                } else if (known(account, reply)) {
                    if (accounts.containsKey(newName)) {
                        fail(reply, 204, "用户名已被注册");
                    } else {
                        accounts.remove(account.username);
                        account.username = newName;
                        accounts.put(newName, account);
                    }
                }
                break;
            default:
                fail(reply, 101, "未知请求");
        }
    }

    private Account byId(int userId) {
        for (Account account : accounts.values()) {
            if (account.userId == userId) {
                return account;
            }
        }
        return null;
    }

    private void describe(Account account, JSONObject out) throws JSONException {
        out.put("UserID", account.userId);
        out.put("LoginType", account.loginType);
        out.put("SessionToken", Long.toHexString(random.nextLong()));
        out.put("UserDC", account.userdc);
        if (account.mobile != null) {
            out.put("Mobile", account.mobile);
        }
    }

    private boolean known(Account account, JSONObject reply) throws JSONException {
        if (account == null) {
            fail(reply, 200, "账号不存在");
            return false;
        }
        return true;
    }

    private boolean checkCode(String key, JSONObject in, JSONObject reply) throws JSONException {
        String code = codes.get(key);
        if (code == null || !code.equals(in.optString("VerifyCode"))) {
            fail(reply, 205, "验证码错误");
            return false;
        }
        codes.remove(key);
        return true;
    }

    private static void fail(JSONObject reply, int code, String message) throws JSONException {
        reply.put("RetCode", code);
        reply.put("ErrMsg", message);
    }

    private static byte[] rsa(int mode, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, KEYS.getPrivate());
        return cipher.doFinal(data);
    }

    private static byte[] aes(int mode, byte[] data, byte[] key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    private static String md5(String text) throws GeneralSecurityException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static KeyPair newKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
