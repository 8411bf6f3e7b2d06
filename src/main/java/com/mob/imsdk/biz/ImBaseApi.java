/*
 * request queues requestSync on a ThreadManager worker and delivers the result through an
 * ApiCallback. requestMember and requestOther check an id first and, when it is missing, fail
 * through the same worker path. The cached connect info is guarded by connectLock, which is shared
 * by getConnectInfo, getHeartbeat, clearConnectInfo and encodeSecretKey. So encodeSecretKey needs
 * a successful getConnectInfo before it. Hashon serializes request bodies and parses responses.
 */
package com.mob.imsdk.biz;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mob.MobSDK;
import com.mob.imsdk.group.GroupCallbacks;
import com.mob.imsdk.group.UserSession;
import com.mob.imsdk.thread.ThreadManager;
import com.mob.tools.utils.ResHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * IM 服务器接口的基础：HTTP 请求、连接信息、长连接的密钥与加解密、JSON 工具。
 *
 * HTTP：POST 到 scheme://host:port/im + path（scheme、host:port 取自系统属性 "app.server"，与应用服务器相同），
 * 请求体为参数的 JSON，请求头 "muid" 为当前用户；返回 {"status":200,"res":结果} 或
 * {"status":错误码,"error":说明}。
 *
 * 长连接包体加密：每次连接生成 16 字节 AES 密钥，用连接信息中的服务器 RSA 公钥（"key"，X.509，Base64）
 * 以 RSA/ECB/PKCS1Padding 加密后 Base64 放入认证包；包体 = 16 字节随机 IV + AES/CBC/PKCS5Padding 密文，
 * zip 时先以 zlib (Deflater) 压缩 UTF-8 明文。
 */
public class ImBaseApi {

	/**JSON 工具*/
	public static final Hashon json = new Hashon();

	/**未设置 "app.server" 时的服务器（与应用的 UrlConstants 相同）*/
	private static final String DEFAULT_SERVER = "https://app-server.example:443/";
	/**
	 * System property name, read again on every request by serverBase, so changing it takes effect
	 * on the next call.
	 */
	private static final String SETTING = "app.server";

	private static final Object connectLock = new Object();
	/**
	 * Null means the info has not been fetched yet, was cleared, or the last fetch failed.
	 */
	private static HashMap<String, Object> connectInfo;
	private static final SecureRandom random = new SecureRandom();

	/**公共参数*/
	public static HashMap<String, Object> newParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appkey", MobSDK.getAppkey());
		params.put("plat", 1);
		params.put("duid", getDuid());
		return params;
	}

	/**后台请求，结果交给 callback（可为 null）*/
	public static void request(final String name, final String path, final HashMap<String, Object> params,
			final ApiCallback callback) {
		// Both success and failure callbacks run on the worker thread, not on the caller's thread.
		ThreadManager.execute(new Runnable() {
			@Override
			public void run() {
				Object res;
				try {
					res = requestSync(name, path, params);
				} catch (Throwable t) {
					ImLogger.getInstance().d("request " + name + " failed: " + t);
					if (callback != null) {
						// An ApiException keeps the server status as its code. Any other error,
						// such as an I/O or parse failure, is reported as -1.
						callback.notifyFailure(t instanceof ApiException ? ((ApiException) t).code : -1, t);
					}
					return;
				}
				if (callback != null) {
					callback.notifySuccess(res);
				}
			}
		});
	}

	/**针对某个群成员的请求：参数中须有成员 "muid"*/
	public static void requestMember(String name, String path, HashMap<String, Object> params, ApiCallback callback) {
		// Checked before queuing, so an empty member id never reaches the server. The -2 failure
		// is still delivered asynchronously, like a real one.
		if (TextUtils.isEmpty((String) params.get("muid"))) {
			fail(callback, -2, "member id is empty");
			return;
		}
		request(name, path, params, callback);
	}

	/**针对另一个用户的请求：参数中须有 "otherId" 或 "memberId"*/
	public static void requestOther(String name, String path, HashMap<String, Object> params, ApiCallback callback) {
		// When the "otherId" key exists it wins, even if its value is null. String.valueOf accepts
		// numeric ids, for example 42 becomes "42".
		Object other = params.containsKey("otherId") ? params.get("otherId") : params.get("memberId");
		if (other == null || TextUtils.isEmpty(String.valueOf(other))) {
			fail(callback, -2, "user id is empty");
			return;
		}
		request(name, path, params, callback);
	}

	/**
	 * Failures are posted to a worker so callers see the same asynchronous delivery as from
	 * request.
	 */
	private static void fail(final ApiCallback callback, final int code, final String msg) {
		if (callback != null) {
			ThreadManager.execute(new Runnable() {
				@Override
				public void run() {
					callback.notifyFailure(code, new ApiException(code, msg));
				}
			});
		}
	}

	/**在当前线程请求，返回结果中的 "res"；失败时抛出 ApiException*/
	public static Object requestSync(String name, String path, HashMap<String, Object> params) throws Throwable {
		HttpURLConnection conn = (HttpURLConnection) new URL(serverBase() + "im" + path).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			String muid = UserSession.getMuid();
			// The header is left out when there is no session, for example before login.
			if (!TextUtils.isEmpty(muid)) {
				conn.setRequestProperty("muid", muid);
			}
			OutputStream os = conn.getOutputStream();
			os.write(json.fromHashMap(params).getBytes("utf-8"));
			os.close();
			int httpCode = conn.getResponseCode();
			// For HTTP 400 and above the body comes from the error stream, because getInputStream
			// throws for those codes. The server's JSON error is still parsed.
			InputStream is = httpCode < 400 ? conn.getInputStream() : conn.getErrorStream();
			String text = is == null ? null : new String(readAll(is), "utf-8");
			HashMap<String, Object> resp = json.fromJson(text);
			// A missing, empty, non-JSON or non-object body becomes an ApiException carrying the
			// HTTP code.
			if (resp == null) {
				throw new ApiException(httpCode, "bad response of " + name);
			}
			int status = ResHelper.forceCast(resp.get("status"), -1);
			// Any status other than 200, including an unreadable one that defaults to -1, throws
			// with that status and the "error" text.
			if (status != 200) {
				throw new ApiException(status, String.valueOf(resp.get("error")));
			}
			return resp.get("res");
		} finally {
			// Runs on every path, including the exceptions thrown above.
			conn.disconnect();
		}
	}

	private static String serverBase() {
		String setting = System.getProperty(SETTING);
		if (TextUtils.isEmpty(setting)) {
			return DEFAULT_SERVER;
		}
		try {
			URL url = new URL(setting);
			return url.getProtocol() + "://" + url.getHost() + (url.getPort() > 0 ? ":" + url.getPort() : "") + "/";
		} catch (Throwable t) {
			return DEFAULT_SERVER;
		}
	}

	private static byte[] readAll(InputStream is) throws Throwable {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		// read returns -1 at end of stream. The loop also stops on a zero-length read.
		while ((n = is.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		is.close();
		return out.toByteArray();
	}

	/**
	 * 长连接信息 {token, addr, port, heartbeat, key}；带上当前用户资料向服务器登记。
	 * 失败时返回 null。
	 */
	public static HashMap<String, Object> getConnectInfo(boolean forceRefresh) {
		// The whole fetch runs under the lock, so concurrent callers wait and then share one
		// result. getHeartbeat and clearConnectInfo block while it runs.
		synchronized (connectLock) {
			if (connectInfo == null || forceRefresh) {
				// Cleared first, so a failed refresh leaves null instead of stale info, and the
				// next call retries.
				connectInfo = null;
				try {
					HashMap<String, Object> params = newParams();
					params.put("user", GroupCallbacks.toUserMap(MobSDK.getUser()));
					connectInfo = (HashMap<String, Object>) requestSync("connectInfo", "/connect/info", params);
				} catch (Throwable t) {
					ImLogger.getInstance().d(t);
				}
			}
			return connectInfo;
		}
	}

	/**心跳间隔（秒），未知时为 0*/
	public static int getHeartbeat() {
		synchronized (connectLock) {
			// Returns 0 until connect info has been fetched.
			return connectInfo == null ? 0 : ResHelper.forceCast(connectInfo.get("heartbeat"), 0);
		}
	}

	public static void clearConnectInfo() {
		synchronized (connectLock) {
			connectInfo = null;
		}
	}

	public static byte[] createSecretKey() {
		byte[] key = new byte[16];
		random.nextBytes(key);
		return key;
	}

	/**用服务器公钥加密的密钥（Base64）*/
	public static Object encodeSecretKey(byte[] key) throws Throwable {
		String pub;
		synchronized (connectLock) {
			// Only the key read is locked. The RSA work runs outside the lock.
			pub = connectInfo == null ? null : (String) connectInfo.get("key");
		}
		PublicKey publicKey = KeyFactory.getInstance("RSA")
				.generatePublic(new X509EncodedKeySpec(Base64.decode(pub, Base64.NO_WRAP)));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		return Base64.encodeToString(cipher.doFinal(key), Base64.NO_WRAP);
	}

	/**本机标识，首次使用时生成并保存*/
	public static synchronized String getDuid() {
		SharedPreferences sp = MobSDK.getContext().getSharedPreferences("mobim", Context.MODE_PRIVATE);
		String duid = sp.getString("duid", null);
		if (TextUtils.isEmpty(duid)) {
			duid = UUID.randomUUID().toString();
			sp.edit().putString("duid", duid).apply();
		}
		return duid;
	}

	public static byte[] encrypt(byte[] key, String data, boolean zip) throws Throwable {
		byte[] plain = data.getBytes("utf-8");
		if (zip) {
			Deflater deflater = new Deflater();
			deflater.setInput(plain);
			deflater.finish();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			while (!deflater.finished()) {
				// A single deflate pass may write fewer bytes than the buffer holds. The loop runs
				// until the whole input has been flushed.
				out.write(buf, 0, deflater.deflate(buf));
			}
			deflater.end();
			plain = out.toByteArray();
		}
		// A fresh IV per packet is placed in front of the ciphertext, and decrypt reads it back
		// from the first 16 bytes. For example, 20 plaintext bytes pad to 32 ciphertext bytes,
		// giving 48 bytes in total.
		byte[] iv = new byte[16];
		random.nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		byte[] enc = cipher.doFinal(plain);
		byte[] res = new byte[iv.length + enc.length];
		System.arraycopy(iv, 0, res, 0, iv.length);
		System.arraycopy(enc, 0, res, iv.length, enc.length);
		return res;
	}

	public static String decrypt(byte[] key, byte[] data, boolean zip) throws Throwable {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(data, 0, 16));
		byte[] plain = cipher.doFinal(data, 16, data.length - 16);
		if (zip) {
			Inflater inflater = new Inflater();
			inflater.setInput(plain);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			while (!inflater.finished()) {
				int n = inflater.inflate(buf);
				// Stops when a pass yields nothing and the inflater wants more input or a
				// dictionary. This keeps truncated data from looping forever.
				if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
					break;
				}
				out.write(buf, 0, n);
			}
			inflater.end();
			plain = out.toByteArray();
		}
		return new String(plain, "utf-8");
	}

	/**服务器返回的错误*/
	static final class ApiException extends Exception {
		final int code;

		ApiException(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	/**
	 * JSON 与 HashMap / ArrayList / 对象之间的转换；数字解析为 Integer（放得下时）、Long 或 Double
	 */
	public static final class Hashon {

		private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

		public String fromHashMap(HashMap<String, Object> map) {
			return gson.toJson(map);
		}

		public String fromObject(Object obj) {
			return gson.toJson(obj);
		}

		public HashMap<String, Object> fromJson(String json) {
			Object res = parse(json);
			// A top-level array or primitive, or a parse failure, gives null.
			return res instanceof HashMap ? (HashMap<String, Object>) res : null;
		}

		public <T> T fromJson(String json, Class<T> type) {
			// Map and List types go through parse, so their numbers follow the Integer/Long/Double
			// rule. Other classes are bound by Gson.
			if (Map.class.isAssignableFrom(type) || List.class.isAssignableFrom(type)) {
				Object res = parse(json);
				return type.isInstance(res) ? (T) res : null;
			}
			try {
				return TextUtils.isEmpty(json) ? null : gson.fromJson(json, type);
			} catch (Throwable t) {
				ImLogger.getInstance().d(t);
				return null;
			}
		}

		private Object parse(String json) {
			if (TextUtils.isEmpty(json)) {
				return null;
			}
			try {
				return toJava(JsonParser.parseString(json));
			} catch (Throwable t) {
				ImLogger.getInstance().d(t);
				return null;
			}
		}

		private Object toJava(JsonElement e) {
			if (e == null || e.isJsonNull()) {
				return null;
			}
			if (e.isJsonObject()) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
					map.put(entry.getKey(), toJava(entry.getValue()));
				}
				return map;
			}
			if (e.isJsonArray()) {
				ArrayList<Object> list = new ArrayList<Object>();
				for (JsonElement item : e.getAsJsonArray()) {
					list.add(toJava(item));
				}
				return list;
			}
			JsonPrimitive p = e.getAsJsonPrimitive();
			if (p.isBoolean()) {
				return p.getAsBoolean();
			}
			if (p.isString()) {
				return p.getAsString();
			}
			String s = p.getAsString();
			// Examples: "42" gives Integer 42, "3000000000" gives Long, "1.5" and "1e3" give
			// Double. An integer too large for a long also falls through to Double.
			if (s.indexOf('.') < 0 && s.indexOf('e') < 0 && s.indexOf('E') < 0) {
				try {
					long l = Long.parseLong(s);
					if (l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE) {
						return (int) l;
					}
					return l;
				} catch (NumberFormatException ignored) {
					// too large for a long
				}
			}
			return p.getAsDouble();
		}
	}

}
