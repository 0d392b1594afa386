// Stand-in for the game server, and for the push server (collectInfo), the payment server
// (fs/commodity/ConsumeGetOrderID/) and the AliPay test shop page (PHP5.3/shop1.php): a small HTTP
// server on 127.0.0.1 that keeps accounts, groups, board messages, orders and wallet records in
// memory, seeded from /standin/seed.json, and answers from what was sent before.
// Game actions: POST /mb/<action>, body = the JSON the app's codec built, user = header X-Token
// ("<uid>-<random>"); the reply is the JSON object the action's codec decodes, errors are negative
// "result" codes. Static files: GET /app/.../<file> (.bson = md5 hex of the payload, '|', payload
// = Base64 of the JSON text).
package standin;

import com.fensaria.muzibox.utils.IdEncoder;
import com.fensaria.muzibox.utils.Md5Hasher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameServer {

	// Result codes. -3 is the wrong-password code LoginResultHandler handles; -4/-5/-14/-15,
	// -22 and -35 are the exchange refusals MarketListView knows; -24/-25 end a receipt's retries;
	// -26 refuses a purchase to an account that may not buy.
	static final int ERR_LOGIN = -1, ERR_TAKEN = -2, ERR_PASSWORD = -3, ERR_MONEY = -4, ERR_UNKNOWN = -5,
			ERR_NO_GROUP = -11, ERR_NOT_MANAGER = -12, ERR_FULL = -13, ERR_IN_GROUP = -14, ERR_GROUP_ITEM = -15,
			ERR_OUTDATED = -22, ERR_RECEIPT_USED = -24, ERR_UNPAID = -25, ERR_NOT_ELIGIBLE = -26, ERR_NAME_TAKEN = -35;
	private static final int DAY = 86400, PAGE = 20, NEW_GROUP_LIMIT = 10, MEMBER_STEP = 5;
	private static final String[] SOCIAL = {"fbUid", "fbToken", "fbExpiredTime", "qqUid", "qqToken", "qqExpiredTime",
			"weiboUid", "weiboToken", "weiboExpiredTime"};
	private static final String[] STATS = {"status", "level", "exp", "expRate", "birthday", "medal", "strength", "winNum",
			"loseNum", "keepwinNum", "loginTimes", "curCombo", "maxCombo", "feature", "points", "openLv4Rate"};
	private static final String[] GROUP_INTS = {"idGroup", "type", "status", "groupLevel", "endTime", "memberLimit",
			"idManager", "groupVsWinNums", "groupVsLoseNums", "groupPkWinNums", "groupPkLoseNums", "groupXWinNums",
			"groupXLoseNums", "groupSoloWinNums", "groupSoloLoseNums", "groupSong", "groupSongTime", "groupPoints"};

	/** A refused request: answered as {"result": code}. */
	private static final class Refused extends RuntimeException {
		final int code;

		Refused(int code) {
			super(null, null, false, false);
			this.code = code;
		}
	}

	private final HttpServer http;
	private final SecureRandom random = new SecureRandom();
	private final Map<Integer, JSONObject> accounts = new LinkedHashMap<Integer, JSONObject>();
	private final Map<Integer, JSONObject> groups = new LinkedHashMap<Integer, JSONObject>();
	private final Map<String, Integer> tokens = new HashMap<String, Integer>();
	private final Map<String, JSONObject> orders = new HashMap<String, JSONObject>();
	private final Set<String> paid = new HashSet<String>();
	private final Set<String> credited = new HashSet<String>();
	private final List<Map<String, String>> registrations = new ArrayList<Map<String, String>>();
	private final List<String> sentMails = new ArrayList<String>();
	private JSONArray songs, market, news, stores;
	private JSONObject version;
	private int nextUid, nextGroup, nextSerial = 1, nextOrder = 1;
	private boolean payCards; // card orders given out are paid
	private JSONObject current; // account of the request being answered
	private final byte[] adImage;

	private GameServer(int port) throws IOException {
		try {
			load();
		} catch (JSONException e) {
			throw new IOException("bad seed.json", e);
		}
		BufferedImage image = new BufferedImage(480, 160, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0x1565C0));
		g.fillRect(0, 0, 480, 160);
		g.dispose();
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", jpeg);
		adImage = jpeg.toByteArray();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
	}

	/** Starts a server on 127.0.0.1; port 0 takes a free port. */
	public static GameServer start(int port) throws IOException {
		GameServer server = new GameServer(port);
		server.http.start();
		return server;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String base() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		http.stop(0);
	}

	/** The push registrations received by collectInfo, oldest first. */
	public synchronized List<Map<String, String>> registrations() {
		return new ArrayList<Map<String, String>>(registrations);
	}

	/** The mail addresses resendPwdMgAccount sent a password to, oldest first. */
	public synchronized List<String> sentMails() {
		return new ArrayList<String>(sentMails);
	}

	/**
	 * Marks an order as paid: an AliPay order number, a Google receipt's orderId or an order id
	 * this server gave out. Nothing is paid unless a caller says so; only then does
	 * purchaseMgMarket credit money.
	 */
	public synchronized void markPaid(String orderId) {
		paid.add(orderId);
	}

	/** The card orders the payment server gives out from now on are paid, as after a card charge. */
	public synchronized void payCardOrders() {
		payCards = true;
	}

	public static void main(String[] args) throws IOException {
		GameServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println(server.base());
	}

	private void load() throws IOException, JSONException {
		JSONObject seed;
		try (InputStream in = GameServer.class.getResourceAsStream("/standin/seed.json")) {
			seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		JSONArray list = seed.getJSONArray("accounts");
		for (int i = 0; i < list.length(); i++) {
			JSONObject acc = list.getJSONObject(i);
			// The seed holds plain digits; the app sends them IdEncoder-encoded.
			acc.put("account", IdEncoder.encodeId(acc.getString("account")));
			acc.put("password", IdEncoder.encodeId(acc.getString("password")));
			accounts.put(acc.getInt("uid"), acc);
			nextUid = Math.max(nextUid, acc.getInt("uid") + 1);
		}
		list = seed.getJSONArray("groups");
		for (int i = 0; i < list.length(); i++) {
			JSONObject g = list.getJSONObject(i);
			JSONArray board = g.getJSONArray("board");
			for (int j = 0; j < board.length(); j++) {
				board.getJSONObject(j).put("serialNo", nextSerial++);
			}
			groups.put(g.getInt("idGroup"), g);
			nextGroup = Math.max(nextGroup, g.getInt("idGroup") + 1);
		}
		songs = seed.getJSONArray("songs");
		market = seed.getJSONArray("market");
		news = seed.getJSONArray("news");
		version = seed.getJSONObject("version");
		stores = seed.getJSONArray("stores");
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String name = path.substring(path.lastIndexOf('/') + 1);
			String type = "application/json; charset=utf-8";
			Object reply = null;
			synchronized (this) {
				if (path.startsWith("/mb/") && "POST".equals(ex.getRequestMethod())) {
					Integer uid = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("X-Token")));
					current = uid == null ? null : accounts.get(uid);
					reply = action(path.substring(4), body);
				} else if (path.equals("/pn/collectInfo")) {
					registrations.add(form(body));
					reply = ok();
				} else if (path.startsWith("/pay/fs/commodity/ConsumeGetOrderID")) {
					reply = consumeOrder(form(body));
				} else if (path.equals("/PHP5.3/shop1.php")) {
					type = "text/html; charset=utf-8";
					reply = shopPage(form(ex.getRequestURI().getRawQuery()));
				} else if (path.startsWith("/app/") && name.endsWith(".bson")) {
					type = "text/plain; charset=utf-8";
					reply = name.equals("url.bson") ? bson(urls().toString())
							: name.equals("mb_song_list.bson") ? bson(songs.toString())
							: name.equals("mb_market_list.bson") ? bson(market.toString()) : null;
				} else if (path.startsWith("/app/") && name.equals("mb_ad01.jpg")) {
					type = "image/jpeg";
					reply = adImage;
				}
			}
			if (reply == null) {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, type, reply instanceof byte[] ? (byte[]) reply
						: reply.toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length);
		ex.getResponseBody().write(bytes);
	}

	/** Form or query text "a=1&b=2" (null gives an empty map). */
	private static Map<String, String> form(String text) {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		if (text != null && text.length() > 0) {
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	private static String bson(String json) {
		String payload = Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
		return new Md5Hasher().md5(payload) + "|" + payload;
	}

	private JSONObject urls() throws JSONException {
		String b = base();
		return new JSONObject().put("MB_NEWS_DOMAIN", b + "/news/").put("MB_WEBSITE_DOMAIN", b + "/")
				.put("REMOTE_DOMAIN", b + "/app/").put("REMOTE_SERVER", b + "/mb/").put("REMOTE_SERVER_DEBUG", b + "/mb/")
				.put("PN_SERVER", b + "/pn/").put("PAYMENT_SERVER", b + "/pay/").put("PAYMENT_SERVER_TEST", b + "/pay/");
	}

	// ---------------------------------------------------------------- helpers

	private static int now() {
		return (int) (System.currentTimeMillis() / 1000);
	}

	private static JSONObject ok() {
		try {
			return new JSONObject().put("result", 0);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void check(boolean condition, int code) {
		if (!condition) {
			throw new Refused(code);
		}
	}

	private JSONObject me() {
		check(current != null, ERR_LOGIN);
		return current;
	}

	private JSONObject byAccount(String account) throws JSONException {
		for (JSONObject acc : accounts.values()) {
			if (acc.getString("account").equals(account)) {
				return acc;
			}
		}
		return null;
	}

	/** The VIP end time, or 0 once it has passed. */
	private static int vip(JSONObject acc) {
		return acc.optInt("vipDate") > now() ? acc.optInt("vipDate") : 0;
	}

	/** Id of the group the user belongs to or applied to, 0 for none. */
	private int groupOf(int uid) throws JSONException {
		for (JSONObject g : groups.values()) {
			if (g.getJSONObject("members").has(String.valueOf(uid))) {
				return g.getInt("idGroup");
			}
		}
		return 0;
	}

	private JSONObject group(JSONObject in) {
		JSONObject g = groups.get(in.optInt("idGroup"));
		check(g != null, ERR_NO_GROUP);
		return g;
	}

	private static boolean manages(JSONObject g, int uid) {
		return g.optInt("idManager") == uid;
	}

	/** Member entry of uid in g, or null. */
	private static JSONObject member(JSONObject g, int uid) throws JSONException {
		return g.getJSONObject("members").optJSONObject(String.valueOf(uid));
	}

	/** The type as the user sees it: the group's own to its members, 2 to others (BandPage6 offers
	 *  "join" only for types other than 0 and 1, and the board only for type 0). */
	private static int typeFor(JSONObject g, int uid) throws JSONException {
		return member(g, uid) != null ? g.optInt("type") : 2;
	}

	private static int memberNums(JSONObject g) throws JSONException {
		int n = 0;
		JSONObject members = g.getJSONObject("members");
		for (String id : members.keySet()) {
			n += members.getJSONObject(id).optInt("status") == 0 ? 1 : 0;
		}
		return n;
	}

	/** Puts name, selector and the social id/token of the chosen network (1 FB, 2 QQ, 3 Weibo). */
	private JSONObject who(int uid, JSONObject into) throws JSONException {
		JSONObject acc = accounts.get(uid);
		int selector = acc.optInt("selector");
		String net = selector == 1 ? "fb" : selector == 2 ? "qq" : selector == 3 ? "weibo" : null;
		return into.put("name", acc.optString("name")).put("selector", selector)
				.put("commUid", net == null ? "" : acc.optString(net + "Uid"))
				.put("commToken", net == null ? "" : acc.optString(net + "Token"));
	}

	private JSONObject item(String serialNo) throws JSONException {
		for (int i = 0; i < market.length(); i++) {
			if (market.getJSONObject(i).getString("SerialNo").equals(serialNo)) {
				return market.getJSONObject(i);
			}
		}
		return null;
	}

	/** The top-up item (serial starting with 1) at row of the served market list's top-up rows. */
	private JSONObject topUp(int row) throws JSONException {
		for (int i = 0; i < market.length(); i++) {
			if (market.getJSONObject(i).getString("SerialNo").startsWith("1") && row-- == 0) {
				return market.getJSONObject(i);
			}
		}
		return null;
	}

	private static void record(JSONObject acc, int serialNo, String itemName, int price) throws JSONException {
		if (!acc.has("records")) {
			acc.put("records", new JSONArray());
		}
		acc.getJSONArray("records").put(new JSONObject().put("serialNo", serialNo).put("itemName", itemName)
				.put("price", price).put("exchange_time", now()));
	}

	private JSONObject signIn(JSONObject acc) throws JSONException {
		String token = acc.getInt("uid") + "-" + Long.toHexString(random.nextLong() >>> 1);
		tokens.put(token, acc.getInt("uid"));
		return ok().put("token", token).put("session", Long.toHexString(random.nextLong() >>> 1));
	}

	private static JSONObject profile(JSONObject acc, JSONObject into) throws JSONException {
		into.put("name", acc.optString("name")).put("mail", acc.optString("mail")).put("money", acc.optInt("money"))
				.put("vipDate", vip(acc)).put("selector", acc.optInt("selector"));
		for (String key : SOCIAL) {
			into.put(key, acc.optString(key));
		}
		return into;
	}

	// ---------------------------------------------------------------- game actions

	/** The reply to one action; null for an unknown action. */
	private JSONObject action(String action, String body) throws JSONException {
		JSONObject in = body.trim().startsWith("{") ? new JSONObject(body) : new JSONObject();
		try {
			switch (action) {
			case "loginMgAccount": {
				JSONObject acc = byAccount(in.optString("account"));
				check(acc != null && acc.getString("password").equals(in.optString("password")), ERR_PASSWORD);
				acc.put("loginTimes", acc.optInt("loginTimes") + 1);
				return profile(acc, signIn(acc)).put("activated", acc.optInt("activated"))
						.put("marketFlag", acc.optInt("marketFlag"));
			}
			case "registerMgAccount": {
				String account = in.optString("account"), password = in.optString("password");
				check(account.length() > 1 && password.length() > 1, ERR_UNKNOWN);
				check(byAccount(account) == null, ERR_TAKEN);
				JSONObject acc = new JSONObject().put("uid", nextUid++).put("account", account).put("password", password)
						.put("name", in.optString("name")).put("mail", in.optString("mail")).put("money", 0)
						.put("activated", 1);
				accounts.put(acc.getInt("uid"), acc);
				return signIn(acc).put("money", 0);
			}
			case "resendPwdMgAccount": {
				JSONObject acc = byAccount(in.optString("account"));
				check(acc != null && acc.optString("mail").length() > 0, ERR_UNKNOWN);
				sentMails.add(acc.getString("mail"));
				return ok();
			}
			case "checkMbVersion":
				return ok().put("curVer", version.getString("curVer")).put("url", version.getString("url"));
			case "fetchMbNews": // links are relative to MB_NEWS_DOMAIN, which the app puts before them
				return ok().put("news", news);
			case "modifyMgUserInfo":
				return modifyUser(me(), in);
			case "fetchMgUserInfo":
				return profile(me(), ok());
			case "fetchMbUserInfo":
				return playerInfo(me());
			case "modifyMbUserInfoVipSwitch": {
				JSONObject u = me();
				int feature = u.optInt("feature");
				u.put("feature", in.optInt("switch") != 0 ? feature | 0x20 : feature & ~0x20);
				return ok();
			}
			case "loginMbQrCode": {
				me();
				boolean known = false;
				for (int i = 0; i < stores.length(); i++) {
					known |= stores.getLong(i) == in.optLong("idStore", -1);
				}
				check(known, ERR_UNKNOWN);
				return ok();
			}
			case "exchangeMbMarket":
				return exchange(me(), in);
			case "recordMbMarket": {
				JSONObject u = me();
				JSONObject g = groups.get(groupOf(u.getInt("uid")));
				return ok().put("money", u.optInt("money")).put("vipDate", vip(u))
						.put("groupDate", g == null ? 0 : g.optInt("endTime"))
						.put("groupSongDate", g == null ? 0 : g.optInt("groupSongTime"))
						.put("record", u.has("records") ? u.getJSONArray("records") : new JSONArray());
			}
			case "checkPurchaseEligible":
				// the seed marks an account that may not buy with purchaseBlocked
				check(me().optInt("purchaseBlocked") == 0, ERR_NOT_ELIGIBLE);
				return ok();
			case "purchaseMgMarket":
				return purchase(me(), in);
			default:
				return groupAction(action, in);
			}
		} catch (Refused refused) {
			return new JSONObject().put("result", refused.code);
		}
	}

	private JSONObject modifyUser(JSONObject u, JSONObject in) throws JSONException {
		for (String key : new String[] {"fbUid", "qqUid", "weiboUid"}) {
			for (JSONObject other : accounts.values()) {
				// A social account bound to someone else is refused; "0" is the uid of an unbinding.
				check(in.optString(key).length() == 0 || "0".equals(in.optString(key)) || other == u
						|| !in.optString(key).equals(other.optString(key)),
						ERR_TAKEN);
			}
		}
		for (String key : new String[] {"name", "mail", "selector"}) {
			if (in.has(key)) {
				u.put(key, in.get(key));
			}
		}
		for (String key : SOCIAL) {
			if (in.has(key)) {
				u.put(key, in.get(key));
			}
		}
		for (int i = 0; i < SOCIAL.length; i += 3) {
			if (u.optString(SOCIAL[i]).equals("0")) { // uid "0" unbinds that network
				u.remove(SOCIAL[i]);
				u.remove(SOCIAL[i + 1]);
				u.remove(SOCIAL[i + 2]);
			}
		}
		return ok();
	}

	private JSONObject playerInfo(JSONObject u) throws JSONException {
		// hidden-song words are hex; performance has one [aRate, fullComboRate] pair per level LV.0-LV.4
		JSONObject reply = ok().put("name", u.optString("name")).put("hiddenSong", u.optString("hiddenSong", "0"))
				.put("hiddenSong2", u.optString("hiddenSong2", "0")).put("idGroup", groupOf(u.getInt("uid")));
		for (String key : STATS) {
			reply.put(key, u.optInt(key));
		}
		reply.put("aRate", u.has("aRate") ? u.getJSONObject("aRate").toString() : "{}");
		for (String key : new String[] {"pointsSong", "performance", "activitySongPointsRate"}) {
			reply.put(key, u.has(key) ? u.getJSONArray(key) : new JSONArray());
		}
		if (!u.has("performance")) {
			reply.put("performance", new JSONArray("[[0,0],[0,0],[0,0],[0,0],[0,0]]"));
		}
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.ROOT);
		return reply.put("serverGMTmonth", utc.get(Calendar.MONTH) + 1).put("serverGMTweek", utc.get(Calendar.WEEK_OF_YEAR));
	}

	// ---------------------------------------------------------------- groups

	private JSONObject groupAction(String action, JSONObject in) throws JSONException {
		switch (action) {
		case "fetchMbGroupList": {
			int uid = me().getInt("uid"), own = groupOf(uid);
			JSONObject list = new JSONObject();
			for (JSONObject g : groups.values()) {
				list.put(String.valueOf(g.getInt("idGroup")), new JSONObject().put("type", typeFor(g, uid))
						.put("groupName", g.getString("groupName")).put("idManager", g.getInt("idManager"))
						.put("groupLevel", g.optInt("groupLevel")).put("memberNums", memberNums(g))
						.put("memberLimit", g.getInt("memberLimit")).put("createTime", g.optInt("createTime"))
						.put("nameManager", accounts.get(g.getInt("idManager")).optString("name")));
			}
			JSONObject g = groups.get(own);
			return ok().put("idGroup", own).put("isManager", g != null && manages(g, uid))
					.put("status", g == null ? 0 : member(g, uid).optInt("status")).put("groupList", list.toString());
		}
		case "fetchMbGroupInfo":
			return groupInfo(group(in), me().getInt("uid"));
		case "fetchMbGroupMemberInfo": {
			me();
			JSONObject g = group(in), m = member(g, in.optInt("targetId"));
			check(m != null, ERR_NO_GROUP);
			JSONObject acc = accounts.get(in.optInt("targetId"));
			return who(in.optInt("targetId"), ok()).put("level", acc.optInt("level"))
					.put("lastGameTime", acc.optInt("lastGameTime")).put("contribution", m.optInt("contribution"));
		}
		case "joinMbGroup": {
			int uid = me().getInt("uid");
			JSONObject g = group(in);
			check(groupOf(uid) == 0, ERR_IN_GROUP);
			check(memberNums(g) < g.getInt("memberLimit"), ERR_FULL);
			g.getJSONObject("members").put(String.valueOf(uid), new JSONObject().put("status", 1).put("contribution", 0));
			return ok();
		}
		case "quitMbGroup": {
			int uid = me().getInt("uid");
			JSONObject g = group(in);
			check(member(g, uid) != null, ERR_NO_GROUP);
			check(!manages(g, uid), ERR_NOT_MANAGER);
			g.getJSONObject("members").remove(String.valueOf(uid));
			return ok();
		}
		case "dismissMbGroup": {
			JSONObject u = me(), g = group(in);
			check(manages(g, u.getInt("uid")), ERR_NOT_MANAGER);
			check(u.getString("password").equals(in.optString("password")), ERR_PASSWORD);
			groups.remove(g.getInt("idGroup"));
			return ok();
		}
		case "removeMbGroupMember": {
			JSONObject g = managed(in);
			int target = in.optInt("targetId");
			check(member(g, target) != null && !manages(g, target), ERR_NO_GROUP);
			g.getJSONObject("members").remove(String.valueOf(target));
			return ok();
		}
		case "verifyMbGroupMember": {
			JSONObject g = managed(in), m = member(g, in.optInt("targetId"));
			check(m != null && m.optInt("status") == 1, ERR_NO_GROUP);
			if (in.optBoolean("response")) {
				check(memberNums(g) < g.getInt("memberLimit"), ERR_FULL);
				m.put("status", 0);
			} else {
				g.getJSONObject("members").remove(String.valueOf(in.optInt("targetId")));
			}
			return ok();
		}
		case "transferMbGroupManager": {
			JSONObject g = managed(in), m = member(g, in.optInt("targetId"));
			check(me().getString("password").equals(in.optString("password")), ERR_PASSWORD);
			check(m != null && m.optInt("status") == 0, ERR_NO_GROUP);
			g.put("idManager", in.optInt("targetId"));
			return ok();
		}
		case "setMbGroupSong": {
			JSONObject g = managed(in), song = null;
			if (in.optInt("idSong") == 0) { // song 0 relieves the group song
				g.put("groupSong", 0).put("groupSongTime", 0);
				return ok().put("groupPoints", g.optInt("groupPoints")).put("songTime", 0);
			}
			for (int i = 0; i < songs.length(); i++) {
				song = songs.getJSONObject(i).optInt("No") == in.optInt("idSong") ? songs.getJSONObject(i) : song;
			}
			check(song != null, ERR_UNKNOWN);
			int cost = song.optInt("GroupPoints");
			check(in.optInt("requirePoints") == cost, ERR_OUTDATED); // the points the app showed
			check(g.optInt("groupPoints") >= cost, ERR_MONEY);
			g.put("groupPoints", g.optInt("groupPoints") - cost).put("groupSong", in.optInt("idSong"))
					.put("groupSongTime", now() + 7 * DAY);
			return ok().put("groupPoints", g.getInt("groupPoints")).put("songTime", g.getInt("groupSongTime"));
		}
		case "editMbGroupDesc":
			managed(in).put("desc", in.optString("desc"));
			return ok();
		case "fetchMbGroupMsgBoard":
			return board(boardOf(in), in.optInt("serialNo"));
		case "createMbGroupMsgBoard": {
			JSONObject g = boardOf(in);
			check(in.optString("message").trim().length() > 0, ERR_UNKNOWN);
			g.getJSONArray("board").put(new JSONObject().put("serialNo", nextSerial++).put("uid", me().getInt("uid"))
					.put("message", in.getString("message")).put("timeCreate", now()));
			return board(g, 0);
		}
		case "fetchMbGroupNewBadge": {
			int uid = me().getInt("uid");
			JSONObject g = groups.get(in.optInt("idGroup"));
			boolean newMember = false, newMsg = false;
			if (g != null && member(g, uid) != null) {
				JSONObject members = g.getJSONObject("members");
				for (String id : members.keySet()) {
					newMember |= manages(g, uid) && members.getJSONObject(id).optInt("status") == 1;
				}
				JSONArray board = g.getJSONArray("board");
				for (int i = 0; i < board.length(); i++) {
					JSONObject msg = board.getJSONObject(i);
					newMsg |= msg.getInt("uid") != uid && msg.getInt("serialNo") > me().optInt("seenMsg");
				}
			}
			return ok().put("newMember", newMember).put("newMsg", newMsg);
		}
		default:
			return null;
		}
	}

	/** The group named in the request, which the user must manage. */
	private JSONObject managed(JSONObject in) throws JSONException {
		int uid = me().getInt("uid");
		JSONObject g = group(in);
		check(manages(g, uid), ERR_NOT_MANAGER);
		return g;
	}

	/** The group named in the request, whose board only its members use. */
	private JSONObject boardOf(JSONObject in) throws JSONException {
		int uid = me().getInt("uid");
		JSONObject g = group(in), m = member(g, uid);
		check(m != null && m.optInt("status") == 0, ERR_NO_GROUP);
		return g;
	}

	private JSONObject groupInfo(JSONObject g, int uid) throws JSONException {
		JSONObject reply = ok().put("groupName", g.getString("groupName")).put("desc", g.optString("desc"))
				.put("isManager", manages(g, uid)).put("memberNums", memberNums(g));
		for (String key : GROUP_INTS) {
			reply.put(key, g.optInt(key));
		}
		reply.put("type", typeFor(g, uid)).put("idGroup", groupOf(uid)); // idGroup: the user's own group
		JSONObject members = g.getJSONObject("members"), out = new JSONObject();
		for (String id : members.keySet()) {
			JSONObject acc = accounts.get(Integer.valueOf(id));
			out.put(id, who(acc.getInt("uid"), new JSONObject()).put("level", acc.optInt("level"))
					.put("lastGameTime", acc.optInt("lastGameTime")).put("status", members.getJSONObject(id).optInt("status")));
		}
		return reply.put("members", out.toString());
	}

	/**
	 * One page of the board, newest first: serialNo 0 asks for the newest messages, otherwise for
	 * those older than serialNo. The reply's serialNo is the oldest one sent (0 when none).
	 */
	private JSONObject board(JSONObject g, int before) throws JSONException {
		JSONArray board = g.getJSONArray("board");
		JSONObject page = new JSONObject();
		int last = 0;
		for (int i = board.length() - 1; i >= 0 && page.length() < PAGE; i--) {
			JSONObject msg = board.getJSONObject(i);
			int serial = msg.getInt("serialNo");
			if (before == 0 || serial < before) {
				page.put(String.valueOf(serial), who(msg.getInt("uid"), new JSONObject())
						.put("message", msg.getString("message")).put("timeCreate", msg.getInt("timeCreate")));
				last = serial;
			}
		}
		if (before == 0 && board.length() > 0) {
			me().put("seenMsg", board.getJSONObject(board.length() - 1).getInt("serialNo"));
		}
		return ok().put("msgBoard", page.toString()).put("serialNo", last);
	}

	// ---------------------------------------------------------------- market and payment

	private JSONObject exchange(JSONObject u, JSONObject in) throws JSONException {
		int uid = u.getInt("uid"), serial = in.optInt("serialNo");
		JSONObject item = item(String.valueOf(serial));
		check(item != null && serial / 100000 == 2, ERR_UNKNOWN);
		int price = Integer.parseInt(vip(u) > 0 ? item.getString("Vip") : item.getString("Android"));
		check(in.optInt("price") == price, ERR_OUTDATED);
		check(u.optInt("money") >= price, ERR_MONEY);
		int days = item.optInt("LimitDays");
		JSONObject g = groups.get(groupOf(uid));
		if (serial == 201002) {
			check(u.getString("password").equals(in.optString("oldPassword")), ERR_PASSWORD);
			check(in.optString("newPassword").length() > 1, ERR_UNKNOWN);
			u.put("password", in.getString("newPassword"));
		} else if (serial == 202001) {
			String name = in.optString("groupName").trim();
			check(name.length() > 0, ERR_UNKNOWN);
			check(g == null, ERR_IN_GROUP);
			for (JSONObject other : groups.values()) {
				check(!other.getString("groupName").equals(name), ERR_NAME_TAKEN);
			}
			g = new JSONObject().put("idGroup", nextGroup).put("type", 0).put("groupName", name).put("desc", "")
					.put("groupLevel", 1).put("createTime", now()).put("endTime", now() + days * DAY)
					.put("memberLimit", NEW_GROUP_LIMIT).put("idManager", uid).put("board", new JSONArray())
					.put("members", new JSONObject().put(String.valueOf(uid), new JSONObject().put("status", 0)));
			groups.put(nextGroup++, g);
		} else if (serial / 1000 == 202) {
			check(g != null && manages(g, uid), ERR_GROUP_ITEM);
			if (serial == 202006) {
				g.put("memberLimit", g.getInt("memberLimit") + MEMBER_STEP);
			} else {
				g.put("endTime", Math.max(now(), g.getInt("endTime")) + days * DAY);
			}
		} else if (serial / 1000 == 203) {
			u.put("vipDate", Math.max(now(), vip(u)) + days * DAY);
		}
		u.put("money", u.optInt("money") - price);
		record(u, serial, item.getString("ItemName"), price);
		JSONObject reply = ok().put("money", u.getInt("money")).put("vipDate", vip(u))
				.put("itemName", item.getString("ItemName"));
		if (g != null) {
			reply.put("idGroup", g.getInt("idGroup")).put("groupDate", (long) g.getInt("endTime"))
					.put("memberLimit", g.getInt("memberLimit"));
		}
		return reply;
	}

	/**
	 * A top-up. AliPay's result (ordernumber ...), Google receipts (signedData with orderId) and
	 * confirmed orders (orderID, consumeOrderID) credit money once their order is paid; store 3
	 * opens an order and answers its orderParams,
	 * or unfinished 1 while an unpaid one of the last 24 hours is open.
	 */
	private JSONObject purchase(JSONObject u, JSONObject in) throws JSONException {
		int uid = u.getInt("uid"), serial = 0, amount;
		JSONObject reply = ok().put("type", 1).put("unfinished", 0).put("orderParams", new JSONObject());
		String orderId, itemName;
		if (in.has("ordernumber")) {
			orderId = in.getString("ordernumber");
			JSONObject order = orders.get(orderId);
			check(order != null, ERR_UNKNOWN);
			amount = order.getInt("amount");
			itemName = String.valueOf(amount);
			reply.put("type", 2);
		} else if (in.has("orderID") || in.has("consumeOrderID")) {
			// A confirmed store-3 order, or a card order this server gave out: that one pays for
			// the top-up row the app chose (selection).
			orderId = in.optString("orderID", in.optString("consumeOrderID"));
			JSONObject order = orders.get(orderId);
			check(order != null && order.getInt("uid") == uid, ERR_UNKNOWN);
			amount = order.getInt("amount");
			if (in.has("selection")) {
				JSONObject item = topUp(in.optInt("selection", -1));
				check(item != null, ERR_UNKNOWN);
				serial = Integer.parseInt(item.getString("SerialNo"));
				amount = Integer.parseInt(item.getString("ItemName"));
			}
			itemName = String.valueOf(amount);
		} else {
			JSONObject item = item(in.optString("serialNo"));
			check(item != null && item.getString("SerialNo").startsWith("1"), ERR_UNKNOWN);
			serial = Integer.parseInt(item.getString("SerialNo"));
			itemName = item.getString("ItemName");
			amount = Integer.parseInt(itemName);
			if ("3".equals(in.optString("store"))) {
				reply.put("type", 3).put("amount", amount).put("money", u.optInt("money")).put("balance", u.optInt("money"));
				for (JSONObject order : orders.values()) {
					if (order.getInt("uid") == uid && "3".equals(order.optString("store"))
							&& !paid.contains(order.getString("id")) && now() - order.getInt("time") < DAY) {
						return reply.put("unfinished", 1);
					}
				}
				orderId = "O" + nextOrder++;
				orders.put(orderId, order(orderId, uid, amount).put("store", "3"));
				return reply.put("orderParams", new JSONObject().put("orderID", orderId)
						.put("serialNo", item.getString("SerialNo")).put("itemName", itemName).put("amount", amount));
			}
			try {
				orderId = new JSONObject(in.optString("signedData")).optString("orderId");
			} catch (JSONException e) {
				orderId = "";
			}
		}
		check(!credited.contains(orderId), ERR_RECEIPT_USED);
		check(orderId.length() > 0 && paid.contains(orderId), ERR_UNPAID);
		credited.add(orderId);
		u.put("money", u.optInt("money") + amount);
		record(u, serial, itemName, amount);
		return reply.put("amount", amount).put("money", u.getInt("money")).put("balance", u.getInt("money"));
	}

	private static JSONObject order(String id, int uid, int amount) throws JSONException {
		return new JSONObject().put("id", id).put("uid", uid).put("amount", amount).put("time", now());
	}

	/** Payment server: a consume order id for a known mgUid. */
	private JSONObject consumeOrder(Map<String, String> form) throws JSONException {
		String uid = String.valueOf(form.get("mgUid"));
		if (!uid.matches("\\d{1,9}") || !accounts.containsKey(Integer.valueOf(uid))) {
			return new JSONObject().put("result", ERR_LOGIN).put("errMsg", "unknown mgUid").put("consumeOrderID", "");
		}
		String id = "C" + nextOrder++;
		orders.put(id, order(id, Integer.parseInt(uid), 0).put("store", "4"));
		if (payCards) {
			paid.add(id);
		}
		return ok().put("errMsg", "").put("consumeOrderID", id);
	}

	/**
	 * AliPay test shop: opens (or shows again) the order and lists the fields the app's
	 * PaymentParams reads, each in an element whose id is the field name. Once the page has been
	 * handed to the app, its title turns to the one that makes the app post purchaseMgMarket.
	 */
	private String shopPage(Map<String, String> query) throws JSONException {
		String orderNumber = String.valueOf(query.get("ordernumber")).trim();
		String amountText = String.valueOf(query.get("amount")).trim();
		if (!orderNumber.matches("[0-9A-Za-z]{1,64}") || !amountText.matches("\\d{1,7}") || Integer.parseInt(amountText) == 0) {
			return "<html><head><meta charset=\"utf-8\"><title>小額付費失敗</title></head>"
					+ "<body><p>ordernumber / amount</p></body></html>";
		}
		int amount = Integer.parseInt(amountText);
		JSONObject order = orders.get(orderNumber);
		if (order == null) {
			order = order(orderNumber, 0, amount).put("store", "2").put("writeoffnumber", "W" + nextOrder++);
			orders.put(orderNumber, order);
		}
		String[][] fields = {{"ordernumber", orderNumber}, {"writeoffnumber", order.getString("writeoffnumber")},
				{"amount_NT", String.valueOf(order.getInt("amount"))},
				{"amount_USD", String.format(Locale.ROOT, "%.2f", order.getInt("amount") / 30.0)},
				{"amount_RMB", String.format(Locale.ROOT, "%.2f", order.getInt("amount") / 5.0)},
				{"paymemo", "MuziBox " + order.getInt("amount")}};
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>小額付費</title></head>"
				+ "<body><table id=\"payment\">");
		for (String[] field : fields) {
			html.append("<tr><th>").append(field[0]).append("</th><td id=\"").append(field[0]).append("\">")
					.append(field[1]).append("</td></tr>");
		}
		return html.append("</table><script>setTimeout(function(){document.title='等待小額付費的結果';},1000);")
				.append("</script></body></html>").toString();
	}
}
