/*
 * Checks the JSON codecs through CodecRegistry, the way the app calls them. The registry is set up
 * once per class, and each request is encoded from a one-element list and parsed back into a
 * JSONObject. Each reply is decoded from JSON text, and its first list element is cast to its
 * model. The tests cover which keys requests carry or leave out, flat and nested replies, the
 * empty news case and IdEncoder's output.
 */
package com.fensaria.muzibox.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fensaria.muzibox.model.AccountRequest;
import com.fensaria.muzibox.model.BandDetail;
import com.fensaria.muzibox.model.BoardRequest;
import com.fensaria.muzibox.model.ExchangeRequest;
import com.fensaria.muzibox.model.GroupInfo;
import com.fensaria.muzibox.model.LoginInfo;
import com.fensaria.muzibox.model.ModifyUserInfo;
import com.fensaria.muzibox.model.NewsList;
import com.fensaria.muzibox.model.PaymentRecord;
import com.fensaria.muzibox.model.ServerConfig;
import com.fensaria.muzibox.model.UserInfo;
import com.fensaria.muzibox.utils.ApiConfig;
import com.fensaria.muzibox.utils.IdEncoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/** Codecs as the program uses them: CodecRegistry.init, then encode/decode by action name. */
public class CodecRegistryTest {
	/**
	 * Used only for its action-name fields, which pick the codec in each encode and decode call.
	 */
	private static final ApiConfig Cmd = new ApiConfig();

	@BeforeClass
	public static void init() {
		// Runs once before any test, as the app calls init before it encodes or decodes anything.
		CodecRegistry.getInstance().init();
	}

	private static JSONObject encode(String action, Object request) throws Exception {
		// Wraps the request in a one-element list, as callers do, and parses the result so that
		// tests can check single keys and their types.
		return new JSONObject(CodecRegistry.encode(action, Collections.singletonList(request)));
	}

	@Test
	public void requestsCarryWhatTheCallerSet() throws Exception {
		LoginInfo login = new LoginInfo();
		// The account and password are passed through IdEncoder first, so the expected values
		// below are the encoded forms and not the typed digits.
		login.setAccount(IdEncoder.encodeId("910001"));
		login.setPassword(IdEncoder.encodeId("1234"));
		JSONObject json = encode(Cmd.loginMgAccountAction, login);
		assertEquals("6000000000de2b1", json.getString("account"));
		assertEquals("4000000000004d2", json.getString("password"));

		AccountRequest account = new AccountRequest();
		account.setAccount("a");
		account.setNickname("Muzi");
		account.setEmail("m@example.com");
		json = encode(Cmd.registerMgAccountAction, account);
		assertEquals("Muzi", json.getString("name"));
		assertEquals("m@example.com", json.getString("mail"));
		// Keys the caller did not set are absent from the JSON, not present with a null or empty
		// value.
		assertFalse("unset keys are left out", json.has("osCreate"));

		ModifyUserInfo modify = new ModifyUserInfo();
		modify.setUserName("Muzi");
		modify.setFbUuid("42");
		modify.setQqUuid("7");
		modify.setQqToken("qq-token");
		json = encode(Cmd.modifyMgUserInfoAction, modify);
		// fbUid is dropped because no Facebook token was set, while qqUid is sent because qqToken
		// was, so an id and its token must be set together.
		assertFalse("a social id without its token is not sent", json.has("fbUid"));
		assertEquals("7", json.getString("qqUid"));
		assertEquals("qq-token", json.getString("qqToken"));

		Map<String, String> join = new HashMap<String, String>();
		join.put("idGroup", "501");
		// The same string map is used for both join and quit, while group info is encoded from a
		// bare Integer instead of a map.
		assertEquals(501, encode(Cmd.joinMbGroupAction, join).getInt("idGroup"));
		assertEquals(501, encode(Cmd.quitMbGroupAction, join).getInt("idGroup"));
		assertEquals(502, encode(Cmd.fetchMbGroupInfoAction, Integer.valueOf(502)).getInt("idGroup"));

		BoardRequest board = new BoardRequest();
		board.setGroupId(501);
		board.setSerialNo(3);
		json = encode(Cmd.fetchMbGroupMsgBoardAction, board);
		assertEquals(501, json.getInt("idGroup"));
		assertEquals(3, json.getInt("serialNo"));

		ExchangeRequest exchange = new ExchangeRequest();
		exchange.setSerialNo(202001);
		exchange.setPrice(100);
		exchange.setItemName("Band");
		exchange.setGroupName("Owls");
		json = encode(Cmd.exchangeMbMarketAction, exchange);
		assertEquals(202001, json.getInt("serialNo"));
		assertEquals("Owls", json.getString("groupName"));
		assertFalse(json.has("oldPassword"));

		Map<String, String> purchase = new HashMap<String, String>();
		purchase.put("serialNo", "101001");
		purchase.put("store", "3");
		assertEquals("3", encode(Cmd.purchaseMgMarketAction, purchase).getString("store"));

		// encodeStoreTimestamp is a static helper called directly rather than through an action
		// name, and both longs come back unchanged.
		json = new JSONObject(QrLoginCodec.encodeStoreTimestamp(3101L, 1388620800L));
		assertEquals(3101L, json.getLong("idStore"));
		assertEquals(1388620800L, json.getLong("timestamp"));
	}

	@Test
	public void repliesDecodeToTheirModels() throws Exception {
		// LoginInfo returns numeric reply fields such as money and activated as strings, as the
		// checks on "5000" and "1" show.
		LoginInfo login = (LoginInfo) CodecRegistry.decode(Cmd.loginMgAccountAction,
				"{\"result\":0,\"token\":\"1001-x\",\"session\":\"s\",\"name\":\"Muzi\",\"money\":5000,"
						+ "\"activated\":1,\"qqUid\":\"7\"}").get(0);
		assertEquals(0, login.getResultCode());
		assertEquals("1001-x", login.getToken());
		assertEquals("5000", login.getUserMoney());
		assertEquals("1", login.getActivated());
		assertEquals("7", login.getQqUuid());

		String payload = "{\"REMOTE_SERVER\":\"http://127.0.0.1:1/mb/\",\"MB_NEWS_DOMAIN\":\"http://n/\"}";
		ServerConfig config = (ServerConfig) CodecRegistry.decode(Cmd.urlKey, payload).get(0);
		assertEquals("http://127.0.0.1:1/mb/", config.getRemoteServer());
		assertEquals("http://n/", config.getNewsDomain());

		PaymentRecord record = (PaymentRecord) CodecRegistry.decode(Cmd.purchaseMgMarketAction,
				"{\"result\":0,\"type\":3,\"amount\":100,\"orderParams\":{\"orderID\":\"O1\"}}").get(0);
		assertEquals(3, record.getType());
		// orderParams stays a nested object and is read back as a map keyed by its inner names.
		assertEquals("O1", record.getOrderParams().get("orderID"));
	}

	@Test
	public void nestedObjectTextRepliesDecode() throws Exception {
		JSONObject groups = new JSONObject().put("501", new JSONObject().put("type", 0).put("groupName", "Night Owls")
				.put("memberNums", 2).put("memberLimit", 10).put("nameManager", "Rocker"));
		// groupList arrives as JSON text inside a string and decodes to groups keyed by Integer
		// id, so get(501) finds the entry.
		BandDetail list = (BandDetail) CodecRegistry.decode(Cmd.fetchMbGroupListAction, new JSONObject()
				.put("result", 0).put("idGroup", 501).put("isManager", true).put("groupList", groups.toString()).toString()).get(0);
		assertTrue(list.isManager());
		assertEquals("Night Owls", list.getGroups().get(501).getName());
		assertEquals(10, list.getGroups().get(501).getMaxMemberCount());

		JSONObject members = new JSONObject().put("1002", new JSONObject().put("name", "Rocker").put("level", 20)
				.put("status", 0).put("selector", 1).put("commUid", "u").put("commToken", "t").put("lastGameTime", 9));
		GroupInfo info = (GroupInfo) CodecRegistry.decode(Cmd.fetchMbGroupInfoAction, new JSONObject()
				.put("result", 0).put("idGroup", 501).put("desc", "Fridays").put("members", members.toString()).toString()).get(0);
		assertEquals("Fridays", info.getPostContent());
		assertEquals("Rocker", info.getMembers().get(1002).getName());
		assertEquals(1, info.getMembers().get(1002).getSourceType());

		JSONObject board = new JSONObject().put("7", new JSONObject().put("name", "Rocker").put("message", "Hi")
				.put("selector", 0).put("timeCreate", 5));
		BoardRequest messages = (BoardRequest) CodecRegistry.decode(Cmd.fetchMbGroupMsgBoardAction, new JSONObject()
				.put("result", 0).put("serialNo", 7).put("msgBoard", board.toString()).toString()).get(0);
		Map<String, String> message = messages.getMessages().get(0);
		// The key of each board entry becomes its serialno value, and numbers such as timeCreate
		// are kept as strings.
		assertEquals("7", message.get("serialno"));
		assertEquals("Hi", message.get("message"));
		assertEquals("5", message.get("timeCreate"));

		// aRate is a string holding JSON. Its "3" entry becomes a list of pairs, read here as a
		// score and a flag; flag 1 marks the score achieved and 0 does not, as the checks on 95
		// and 88 show.
		List user = CodecRegistry.decode(Cmd.fetchMbUserInfoAction, "{\"result\":0,\"winNum\":25,\"loseNum\":10,"
				+ "\"aRate\":\"{\\\"3\\\":[[95,1],[88,0]]}\",\"performance\":[[1,90]]}");
		assertEquals("one user info, whatever the number of keys", 1, user.size());
		UserInfo userInfo = (UserInfo) user.get(0);
		assertEquals(25, userInfo.getWinCount());
		assertEquals(95, userInfo.getScoreMap().get(3).get(0).getScore());
		assertTrue(userInfo.getScoreMap().get(3).get(0).isAchieved());
		assertFalse(userInfo.getScoreMap().get(3).get(1).isAchieved());
		assertEquals(1, userInfo.getLevelStats().size());
	}

	@Test
	public void newsWithoutALocaleStillMakesARequestAndAnErrorReplyKeepsItsResult() {
		// A news request built from an empty list, so with no locale, still encodes to an empty
		// JSON object instead of failing.
		assertEquals("{}", CodecRegistry.encode(Cmd.fetchMbNewsAction, new ArrayList()));
		// A negative result still yields one NewsList that carries that result and an empty list,
		// so callers can read the code without a null check.
		List news = CodecRegistry.decode(Cmd.fetchMbNewsAction, "{\"result\":-3}");
		assertEquals(-3, ((NewsList) news.get(0)).getResult());
		assertTrue(((NewsList) news.get(0)).getNewsList().isEmpty());
	}

	@Test
	public void idEncoderPutsTheLengthInTheTopByte() {
		assertEquals("30000000000007b", IdEncoder.encodeId("123"));
		// A leading zero is kept: the two encodings differ only in the leading digit, which holds
		// the digit count.
		assertEquals("40000000000007b", IdEncoder.encodeId("0123"));
		try {
			// A letter in the id reaches number parsing and throws NumberFormatException, which
			// the test expects.
			IdEncoder.encodeId("12a4");
			throw new AssertionError("a non-digit id must throw");
		} catch (NumberFormatException expected) {
			// kept: the server only takes digits
		}
	}
}
