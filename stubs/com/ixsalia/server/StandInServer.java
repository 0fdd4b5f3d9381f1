// Stand-in for the program's server (not served by any registry): plain HTTP on 127.0.0.1 that keeps shops, users, uploaded tables and files in memory and a temp folder.
package com.ixsalia.server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.alrezo.DownloadManager;
import com.ixsalia.milestone.LoginActivity;
import com.ixsalia.network.NetworkConstants;
import com.ixsalia.pos.printer.PosConfig;
import com.ixsalia.security.CryptoUtil;
import com.ixsalia.security.PasswordHasher;
import com.ixsalia.security.StreamUtil;
import com.ixsalia.util.ActivityRouter;
import com.obvivia.sdk.core.auth.OssAuth;
import com.obvivia.util.OssUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Paths (any prefix): serverCommandOperator.php and test_serverCommandOperator.php (form field "data" =
 * Base64(DES(JSON))), fileHttpReceiver.php and fileHttpBackup.php (multipart uploads), fileHttpSender.php
 * (the prepared zip, with the header StreamUtil reads), qrcode/<shop>.png, oss/<bucket>/<object> (object
 * storage: GET with Range, HEAD and PUT, signed with OssAuth's key pair; errors as XML); /pos/ itself (the upgrade
 * server: the versionCode and sApkFileName of the newest upgrade it holds under pos/<versionCode>/, none when it holds
 * none) and /pos/<file> (that file); anything else answers 200.
 * The shop data is an SQLite file per shop, read through JDBC (org.xerial:sqlite-jdbc at run time).
 */
public class StandInServer {
	static HttpServer server;
	static File dir;
	// ids differ between runs on one machine: the program keeps its downloads under its fixed data folder, named by user id
	static long nextId = 1000 + ProcessHandle.current().pid() % 1000 * 100000;
	static final Map<String, File> downloads = new HashMap<String, File>();
	static final Map<String, LinkedList<File>> uploads = new HashMap<String, LinkedList<File>>();
	/** The backups each user sent (fileHttpBackup.php), as they came. */
	public static final Map<String, List<File>> backups = new HashMap<String, List<File>>();
	static final Map<Long, long[]> uploadTimes = new HashMap<Long, long[]>();
	static final Map<Long, List<JSONObject>> members = new HashMap<Long, List<JSONObject>>();
	static final Map<Long, List<JSONObject>> orders = new HashMap<Long, List<JSONObject>>();
	/** The crash and diagnostic reports (request 19: userId, nonce, fileName, content). */
	public static final List<JSONObject> reports = new ArrayList<JSONObject>();

	public static void main(String[] args) throws Exception {
		String address = PosConfig.DEFAULT_ADDRESS;
		start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.parseInt(address.substring(address.indexOf(':') + 1)));
		System.out.println("stand-in server on http://127.0.0.1:" + server.getAddress().getPort());
	}

	public static synchronized void start(int port) throws Exception {
		dir = Files.createTempDirectory("standin").toFile();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", StandInServer::handle);
		server.start();
		// the demo account that the login screen's trial button signs in with, and its shop
		register(LoginActivity.TRIAL_PHONE, PasswordHasher.md5Hex(LoginActivity.TRIAL_PASSWORD), "Demo shop");
		// the account that the diagnostic screen switches to (DiagnosticModeActivity.resetSettings), with the password it sends
		register(20140861, 683, "911001", "YOUR_DIAGNOSTIC_PASSWORD_HASH", "Diagnostic shop");
	}

	/**
	 * A new shop and its owner, kept as the T_SHOP and T_USER rows that the shop's data carries down, with the rows
	 * this server holds for every shop: its top-up packages (T_CHARGE_TEMPLATE, listed by request 18) and help pages.
	 */
	static JSONObject register(String phone, String password, String shopName) throws Exception {
		return register(++nextId, ++nextId, phone, password, shopName);
	}

	static JSONObject register(long id, long shop, String phone, String password, String shopName) throws Exception {
		Connection c = open(new File(dir, "shop_" + shop + ".db"));
		insert(c, "CREATE TABLE T_SHOP (_id INTEGER PRIMARY KEY, nShopID, nUserID, sShopName, sShopPhone, sShopPassword, nBossID, fChargeBalance, nFirstUseTime)");
		insert(c, "CREATE TABLE T_USER (_id INTEGER PRIMARY KEY, nShopID, nUserID, sUserName, sUserPhone, sUserPassword, nUserRole, nUserStatus, nDeletionFlag)");
		insert(c, "CREATE TABLE T_CHARGE_TEMPLATE (_id INTEGER PRIMARY KEY, nShopID, sName, nChargeType, fChargeAmount, nDays)");
		insert(c, "CREATE TABLE T_HELP (_id INTEGER PRIMARY KEY, nShopID, sQuestionTitle, sText, nSortNo)");
		insert(c, "INSERT INTO T_SHOP VALUES (?, ?, ?, ?, ?, ?, ?, 0, ?)", shop, shop, id, shopName, phone, password, id, System.currentTimeMillis());
		insert(c, "INSERT INTO T_USER VALUES (?, ?, ?, ?, ?, ?, 150001, 1000001, 0)", id, shop, id, phone, phone, password);
		insert(c, "INSERT INTO T_CHARGE_TEMPLATE VALUES (5, ?, 'One year', 1, 288, 365), (6, ?, 'One month', 1, 30, 31)", shop, shop);
		insert(c, "INSERT INTO T_HELP VALUES (25, ?, 'Importing data', '<p>Fill the import sheet with your products and partners, then import it from the import screen.</p>', 1),"
				+ " (26, ?, 'Deleting master data', '<p>Deleting master data removes products, partners and warehouses; documents stay.</p>', 2)", shop, shop);
		c.close();
		return new JSONObject().put("id", id).put("shop", shop).put("password", password);
	}

	static void insert(Connection c, String sql, Object... values) throws Exception {
		PreparedStatement s = c.prepareStatement(sql);
		for (int i = 0; i < values.length; i++)
			s.setObject(i + 1, values[i]);
		s.execute();
		s.close();
	}

	public static void stop() {
		HttpServer running = server;
		server = null;
		// not under the lock: stop() waits for a request being answered, which takes the lock
		if (running != null)
			running.stop(0);
		synchronized (StandInServer.class) {
			for (Map<?, ?> m : new Map<?, ?>[] { downloads, uploads, backups, uploadTimes, members, orders })
				m.clear();
			reports.clear();
		}
	}

	/** Stores an object of the object storage (also how a test puts one there). */
	public static synchronized void putObject(String bucket, String key, byte[] data) throws Exception {
		File file = new File(dir, "oss/" + bucket + "/" + key);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), data);
	}

	/** Stores an upgrade of the program, the file of that version that the upgrade server offers (also how a test puts one there). */
	public static synchronized void putUpgrade(int versionCode, String fileName, byte[] data) throws Exception {
		File file = new File(dir, "pos/" + versionCode + "/" + fileName);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), data);
	}

	/** The upgrade held under pos/<versionCode>/ of the highest version (with that file name, if one is given), or null. */
	static File upgrade(String fileName) {
		File found = null;
		File[] versions = new File(dir, "pos").listFiles((folder, name) -> name.matches("\\d+"));
		for (File version : versions == null ? new File[0] : versions) {
			File[] files = version.listFiles((folder, name) -> fileName == null || name.equals(fileName));
			if (files != null && files.length > 0 && (found == null || Integer.parseInt(version.getName()) > Integer.parseInt(found.getParentFile().getName())))
				found = files[0];
		}
		return found;
	}

	/** The server's billing of a shop, as a test sets it: its trial over (first use 31 days ago) with this debt unpaid. */
	public static synchronized void bill(long shop, double debt) throws Exception {
		Connection c = open(new File(dir, "shop_" + shop + ".db"));
		insert(c, "UPDATE T_SHOP SET fChargeBalance=?, nFirstUseTime=? WHERE _id=?", -debt, System.currentTimeMillis() - 31L * 24 * 60 * 60 * 1000, shop);
		c.close();
	}

	/** The server's account of a user, as a test sets it: its balance and when that balance was last checked. */
	public static synchronized void account(long user, double balance, long checkedAt) throws Exception {
		Connection c = open(shopDb(findUser(new JSONObject().put(NetworkConstants.KEY_USER_ID, "" + user))));
		insert(c, "UPDATE T_USER SET fBalance=?, nLastCheckTime=? WHERE _id=?", balance, checkedAt, user);
		c.close();
	}

	/** A customer's WeChat order reaching the shop (fields sOrderNo, type, nTime, ...). */
	public static synchronized void placeOrder(long shopId, JSONObject order) {
		list(orders, shopId).add(order);
	}

	static <T> List<T> list(Map<Long, List<T>> map, long key) {
		if (!map.containsKey(key))
			map.put(key, new ArrayList<T>());
		return map.get(key);
	}

	static void handle(HttpExchange ex) {
		try {
			byte[] body = read(ex.getRequestBody());
			String path = ex.getRequestURI().getPath(), reply = "1";
			synchronized (StandInServer.class) {
				if (path.endsWith("serverCommandOperator.php")) {
					String data = URLDecoder.decode(form(new String(body, "UTF-8"), NetworkConstants.KEY_DATA), "UTF-8");
					reply = command(new JSONObject(CryptoUtil.decrypt(data)));
				} else if (path.endsWith("fileHttpReceiver.php") || path.endsWith("fileHttpBackup.php")) {
					reply = receive(ex.getRequestHeaders().getFirst("Content-Type"), body, path.endsWith("fileHttpBackup.php"));
				} else if (path.endsWith("fileHttpSender.php")) {
					send(ex, ex.getRequestURI().getRawQuery());
					return;
				} else if (path.equals("/pos/")) {
					File upgrade = upgrade(null);
					reply = (upgrade == null ? new JSONObject() : new JSONObject().put("versionCode", Integer.parseInt(upgrade.getParentFile().getName()))
							.put("sApkFileName", upgrade.getName())).toString();
				} else if (path.startsWith("/pos/")) {
					File upgrade = upgrade(path.substring(5));
					if (upgrade == null) {
						ex.sendResponseHeaders(404, -1);
						ex.close();
					} else {
						answer(ex, Files.readAllBytes(upgrade.toPath()));
					}
					return;
				} else if (path.startsWith("/oss/")) {
					storage(ex, path.substring(4), body);
					return;
				} else if (path.startsWith("/qrcode/")) {
					BitMatrix m = new QRCodeWriter().encode("http://" + PosConfig.DEFAULT_ADDRESS + "/weiorder?shop=" + path.replaceAll("\\D", ""), BarcodeFormat.QR_CODE, 200, 200);
					BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
					for (int x = 0; x < 200; x++)
						for (int y = 0; y < 200; y++)
							img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
					ByteArrayOutputStream png = new ByteArrayOutputStream();
					ImageIO.write(img, "png", png);
					answer(ex, png.toByteArray());
					return;
				}
			}
			answer(ex, reply.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			try {
				answer(ex, "-1".getBytes());
			} catch (Exception ignored) {
			}
		}
	}

	static void answer(HttpExchange ex, byte[] bytes) throws Exception {
		ex.sendResponseHeaders(200, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}

	static String form(String query, String name) {
		for (String pair : query == null ? new String[0] : query.split("&"))
			if (pair.startsWith(name + "="))
				return pair.substring(name.length() + 1);
		return "";
	}

	/** The account (id, shop, password) of the request's phone, else of its user id: a T_USER row of one of the shops. */
	static JSONObject findUser(JSONObject j) throws Exception {
		String phone = j.optString(NetworkConstants.KEY_PHONE), id = j.optString(NetworkConstants.KEY_USER_ID);
		File[] shops = dir.listFiles((folder, name) -> name.startsWith("shop_"));
		for (File db : shops == null ? new File[0] : shops) {
			Connection c = open(db);
			PreparedStatement s = c.prepareStatement("SELECT _id, nShopID, sUserPassword FROM T_USER WHERE " + (phone.length() > 0 ? "sUserPhone" : "_id")
					+ "=? AND (nDeletionFlag IS NULL OR nDeletionFlag<>1)");
			s.setString(1, phone.length() > 0 ? phone : id);
			ResultSet rs = s.executeQuery();
			JSONObject user = rs.next() ? new JSONObject().put("id", rs.getLong(1)).put("shop", rs.getLong(2)).put("password", rs.getString(3)) : null;
			c.close();
			if (user != null)
				return user;
		}
		return null;
	}

	static File shopDb(JSONObject user) {
		return new File(dir, "shop_" + user.optLong("shop") + ".db");
	}

	static String command(JSONObject j) throws Exception {
		String type = j.optString(NetworkConstants.KEY_REQUEST_TYPE, j.optString(NetworkConstants.KEY_MESSAGE_TYPE, j.optString(NetworkConstants.KEY_SERVICE_TYPE)));
		int t = Integer.parseInt(type);
		String id = j.optString(NetworkConstants.KEY_USER_ID), password = j.optString(NetworkConstants.KEY_PASSWORD);
		JSONObject user = findUser(j);
		LinkedList<File> pending = uploads.get(id);
		// the uploads' rows count before the account is checked: a changed password comes up with them
		while ((t == 1 || t == 5 || t == 12 || t == 13 || t == 15) && user != null && pending != null && !pending.isEmpty()) {
			merge(shopDb(user), pending.removeFirst());
			long[] times = uploadTimes.get(user.optLong("shop"));
			uploadTimes.put(user.optLong("shop"), new long[] { times == null ? System.currentTimeMillis() : times[0], System.currentTimeMillis() });
			user = findUser(j);
		}
		boolean ok = user != null && user.optString("password").equals(password);
		if (t == 5) {
			if (user == null)
				user = register(j.optString(NetworkConstants.KEY_PHONE), password, null);
			else if (!ok)
				return "0";
			return user.optLong("shop") + "___ixsalia___" + user.optLong("id") + "___ixsalia___1";
		}
		if (t >= 20 && t < 100)
			return request(t, j, ok ? user : null).toString();
		if (t == 19) {
			reports.add(j);
			return "1";
		}
		if (!ok)
			return "0";
		long shop = user.optLong("shop");
		switch (t) {
		case 10:
			long[] times = uploadTimes.get(shop);
			return times == null ? "0" : times[0] + "," + times[1];
		case 11:
		case 201:
			return "0";
		case 18:
			JSONArray packages = new JSONArray();
			Connection c = open(shopDb(user));
			ResultSet rs = c.createStatement().executeQuery("SELECT _id, sName, fChargeAmount, nChargeType FROM T_CHARGE_TEMPLATE");
			while (rs.next())
				packages.put(new JSONObject().put("_id", rs.getString(1)).put("sName", rs.getString(2)).put("fChargeAmount", rs.getDouble(3))
						.put("nChargeType", rs.getInt(4)));
			c.close();
			return packages.toString();
		case 15:
			// the copy that Sync fetches from object storage: <shop>/template/<template id = user id>.db.zip
			putObject(DownloadManager.defaultBucket, shop + "/template/" + id + "." + NetworkConstants.COMPRESSED_FILE_ENDING
					+ NetworkConstants.ENCRYPTION_FILE_ENDING, pack(shopDb(user), id + "." + NetworkConstants.COMPRESSED_FILE_ENDING,
					PasswordHasher.hash(id, ActivityRouter.generateUniqueId(Long.parseLong(id)))));
			downloads.put(id, shopDb(user));
			return "1";
		case 161:
			downloads.put(id, shopDb(user));
			return CryptoUtil.encrypt(new JSONObject().put("success", "TRUE").put(NetworkConstants.KEY_SHOP_ID, shop)
					.put(NetworkConstants.KEY_SYNC_SHOP_ID, shop).toString()) + "1";
		case 1:
		case 12:
		case 13:
		case 17:
			return "1";
		default:
			downloads.put(id, shopDb(user));
			return "1";
		}
	}

	/** Member (2x), WeChat order (3x) and QR code (41) requests: "0n" answers success, "400n" failure. */
	static JSONObject request(int t, JSONObject j, JSONObject user) throws Exception {
		JSONObject reply = new JSONObject().put("result", "400" + t % 10);
		if (user == null)
			return reply;
		long shop = user.optLong("shop");
		JSONObject payload = j.optJSONObject(NetworkConstants.KEY_PAYLOAD);
		if (payload == null)
			payload = new JSONObject();
		List<JSONObject> list = list(t < 30 ? members : orders, shop);
		String key = t < 30 ? "sNumber" : "sOrderNo";
		JSONObject found = null;
		for (JSONObject o : list)
			if (payload.has(key) && payload.optString(key).equals(o.optString(key)))
				found = o;
		String done = "0" + t % 10;
		switch (t) {
		case 21:
			return reply.put("result", "04").put("MemberList", new JSONArray(list));
		case 22:
		case 27:
			if ((t == 22) == (found != null))
				return reply;
			list.remove(found);
			list.add(payload);
			return reply.put("result", "01");
		case 28:
			return list.remove(found) ? reply.put("result", "01") : reply;
		case 23:
		case 24:
			// a charge (24) adds to the card's balance, a card payment (23) takes from it; the balance never goes below zero
			double balance = found == null ? -1 : found.optDouble("fAmount", 0) + (t == 24 ? 1 : -1) * payload.optDouble("fChargeAmount", 0);
			if (balance < 0)
				return reply;
			found.put("fAmount", balance);
			return t == 24 ? reply.put("result", "03") : reply.put("result", "02").put("chargedocid", "" + ++nextId);
		case 26:
			JSONArray cards = new JSONArray();
			for (JSONObject o : list)
				if (o.has("sCardNo"))
					cards.put(o.optString("sCardNo"));
			return cards.length() == 0 ? reply : reply.put("result", "06").put("data", cards.toString());
		case 31:
			return reply.put("result", done).put("data", new JSONArray(list).toString());
		case 35:
			long since = payload.optLong("startTimeStamp");
			int num = 0, wm = 0, yd = 0;
			for (JSONObject o : list)
				if (o.optLong("nTime") >= since && !o.has("status")) {
					num++;
					wm += "wm".equals(o.optString("type")) ? 1 : 0;
					yd += "yd".equals(o.optString("type")) ? 1 : 0;
				}
			return reply.put("result", done).put("data", new JSONObject().put("num", "" + num).put("wmnum", "" + wm).put("ydnum", "" + yd).toString());
		case 41:
			return new JSONObject().put("res", "1").put("url", "http://" + PosConfig.DEFAULT_ADDRESS + "/qrcode/" + shop + ".png");
		default:
			if (t < 30 || found == null)
				return reply;
			found.put("status", done);
			return reply.put("result", done);
		}
	}

	/** Stores a multipart upload (fields userId, nonce, sign; part "file") if its signature is right. */
	static String receive(String contentType, byte[] body, boolean backup) throws Exception {
		byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes("UTF-8");
		Map<String, byte[]> parts = new HashMap<String, byte[]>();
		int at = indexOf(body, boundary, 0);
		while (at >= 0) {
			int head = at + boundary.length + 2, start = indexOf(body, "\r\n\r\n".getBytes(), head) + 4;
			int next = indexOf(body, boundary, start);
			if (next < 0 || start < 4)
				break;
			String headers = new String(body, head, start - head, "UTF-8");
			String name = headers.replaceAll("(?s).*?name=\"([^\"]*)\".*", "$1");
			byte[] value = new byte[next - 2 - start];
			System.arraycopy(body, start, value, 0, value.length);
			parts.put(name, value);
			at = next;
		}
		String id = new String(parts.get(NetworkConstants.KEY_USER_ID), "UTF-8"), nonce = new String(parts.get(NetworkConstants.KEY_NONCE), "UTF-8");
		if (!PasswordHasher.md5Hex(id + nonce + NetworkConstants.SALT).equals(new String(parts.get(NetworkConstants.KEY_SIGN), "UTF-8")) || !parts.containsKey("file"))
			return "0";
		File file = new File(dir, "upload_" + (++nextId));
		FileOutputStream out = new FileOutputStream(file);
		ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(parts.get("file")));
		out.write(zip.getNextEntry() != null && !backup ? read(zip) : parts.get("file"));
		out.close();
		if (backup) {
			if (!backups.containsKey(id))
				backups.put(id, new ArrayList<File>());
			backups.get(id).add(file);
		} else {
			if (!uploads.containsKey(id))
				uploads.put(id, new LinkedList<File>());
			uploads.get(id).add(file);
		}
		return "1";
	}

	static int indexOf(byte[] data, byte[] part, int from) {
		outer: for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
			for (int k = 0; k < part.length; k++)
				if (data[i + k] != part[k])
					continue outer;
			return i;
		}
		return -1;
	}

	static Connection open(File db) throws Exception {
		Driver driver = (Driver) Class.forName("org.sqlite.JDBC", true, StandInServer.class.getClassLoader()).getDeclaredConstructor().newInstance();
		return driver.connect("jdbc:sqlite:" + db.getPath(), new Properties());
	}

	/** Copies the tables of an uploaded SQLite file into the shop's database by column name, replacing rows of the same _id. */
	static void merge(File shopDb, File upload) throws Exception {
		Connection c = open(shopDb);
		Statement s = c.createStatement();
		s.execute("ATTACH DATABASE '" + upload.getPath().replace("'", "''") + "' AS up");
		ResultSet rs = s.executeQuery("SELECT name, sql FROM up.sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite%' AND name != 'android_metadata'");
		Map<String, String> tables = new HashMap<String, String>();
		while (rs.next())
			tables.put(rs.getString(1), rs.getString(2));
		rs.close();
		for (Map.Entry<String, String> e : tables.entrySet()) {
			String table = "\"" + e.getKey() + "\"";
			s.execute(e.getValue().replaceFirst("(?i)^CREATE TABLE\\s+(IF NOT EXISTS\\s+)?", "CREATE TABLE IF NOT EXISTS main."));
			List<String> have = columns(s, "main", table), columns = columns(s, "up", table);
			for (String column : columns)
				if (!have.contains(column))
					s.execute("ALTER TABLE main." + table + " ADD COLUMN " + column);
			String names = String.join(",", columns);
			s.execute("DELETE FROM main." + table + " WHERE _id IN (SELECT _id FROM up." + table + ")");
			s.execute("INSERT INTO main." + table + " (" + names + ") SELECT " + names + " FROM up." + table);
		}
		s.execute("DETACH DATABASE up");
		s.close();
		c.close();
	}

	static List<String> columns(Statement s, String schema, String table) throws Exception {
		List<String> names = new ArrayList<String>();
		ResultSet rs = s.executeQuery("PRAGMA " + schema + ".table_info(" + table + ")");
		while (rs.next())
			names.add(rs.getString("name"));
		rs.close();
		return names;
	}

	/** Sends the prepared shop database as a zip holding <id>.download, behind the header that StreamUtil checks. */
	static void send(HttpExchange ex, String query) throws Exception {
		String id = form(query, NetworkConstants.KEY_USER_ID), nonce = form(query, NetworkConstants.KEY_NONCE), sign = form(query, NetworkConstants.KEY_SIGN);
		File db = downloads.remove(id);
		if (db == null || !(sign.equals(PasswordHasher.hash(id, nonce)) || sign.equals(PasswordHasher.sign(id, nonce)))) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		answer(ex, pack(db, id + "." + NetworkConstants.zipPassword, PasswordHasher.hash(id, nonce)));
	}

	/** A zip holding the database as entry, behind the header that StreamUtil checks. */
	static byte[] pack(File db, String entry, String header) throws Exception {
		if (!db.exists())
			open(db).close();
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(zipped);
		zip.putNextEntry(new ZipEntry(entry));
		zip.write(Files.readAllBytes(db.toPath()));
		zip.closeEntry();
		zip.close();
		byte[] data = zipped.toByteArray();
		Method table = StreamUtil.class.getDeclaredMethod("createSubstitutionTable");
		table.setAccessible(true);
		int[] decode = (int[]) table.invoke(null);
		int[] encode = new int[256];
		for (int b = 0; b < 256; b++)
			encode[decode[b]] = b;
		for (int i = 0; i < 33 && i < data.length; i++)
			data[i] = (byte) encode[data[i] & 0xff];
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(header.getBytes("ASCII"));
		out.write(data);
		return out.toByteArray();
	}

	/** Object storage request on /bucket/object: checks the signature, then serves GET (with Range), HEAD or PUT. */
	static void storage(HttpExchange ex, String resource, byte[] body) throws Exception {
		com.sun.net.httpserver.Headers in = ex.getRequestHeaders(), out = ex.getResponseHeaders();
		String method = ex.getRequestMethod(), type = in.getFirst("Content-Type"), ossHeaders = "";
		TreeMap<String, String> oss = new TreeMap<String, String>();
		for (String name : in.keySet())
			if (name.toLowerCase().startsWith("x-oss-"))
				oss.put(name.toLowerCase(), in.getFirst(name));
		for (Map.Entry<String, String> e : oss.entrySet())
			ossHeaders += e.getKey() + ":" + e.getValue() + "\n";
		String sign = "OSS " + OssAuth.accessKeyId + ":" + OssUtils.hmacSha1(method + "\n\n" + (type == null ? "" : type) + "\n"
				+ in.getFirst("Date") + "\n" + ossHeaders + resource, OssAuth.accessKeySecret);
		File file = new File(dir, "oss" + resource);
		if (!sign.equals(in.getFirst("Authorization"))) {
			error(ex, 403, "SignatureDoesNotMatch", resource);
		} else if (method.equals("PUT")) {
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), body);
			out.set("ETag", "\"" + PasswordHasher.md5Hex(new String(body, "ISO-8859-1")) + "\"");
			answer(ex, new byte[0]);
		} else if (!file.isFile()) {
			error(ex, 404, "NoSuchKey", resource);
		} else {
			byte[] data = Files.readAllBytes(file.toPath());
			out.set("Content-Type", "application/octet-stream");
			out.set("ETag", "\"" + PasswordHasher.md5Hex(new String(data, "ISO-8859-1")) + "\"");
			if (method.equals("HEAD")) {
				out.set("Content-Length", "" + data.length);
				ex.sendResponseHeaders(200, -1);
				ex.close();
				return;
			}
			String range = in.getFirst("Range");
			int from = 0, to = data.length - 1;
			if (range != null) {
				String[] r = range.substring(range.indexOf('=') + 1).split("-");
				from = Integer.parseInt(r[0]);
				to = r.length > 1 ? Math.min(to, Integer.parseInt(r[1])) : to;
				out.set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
			}
			byte[] part = Arrays.copyOfRange(data, from, to + 1);
			ex.sendResponseHeaders(range == null ? 200 : 206, part.length);
			ex.getResponseBody().write(part);
			ex.close();
		}
	}

	static void error(HttpExchange ex, int status, String code, String resource) throws Exception {
		byte[] xml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + resource
				+ "</Message><RequestId>" + (++nextId) + "</RequestId><HostId>" + PosConfig.DEFAULT_ADDRESS + "</HostId></Error>").getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "application/xml");
		if (ex.getRequestMethod().equals("HEAD")) {
			ex.sendResponseHeaders(status, -1);
			ex.close();
		} else {
			ex.sendResponseHeaders(status, xml.length);
			ex.getResponseBody().write(xml);
			ex.close();
		}
	}
}
