/*
 * Maps each API action key to the JsonCodec that builds that action's request JSON and reads its
 * response. getInstance lazily creates one instance. init fills a shared static table from the key
 * fields of a new ApiConfig, and the static encode and decode look the action up there and
 * delegate to its codec. init must run before either static call, because the table is null until
 * then.
 */
package com.fensaria.muzibox.api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.fensaria.muzibox.utils.ApiConfig;

/*
 * 
 * 將json數據格式進行編碼/解碼
 * 
 */
public final class CodecRegistry {
	private static CodecRegistry instance = null;
	/**
	 * Static, so the table that init fills through the single instance is the one the static
	 * encode and decode read.
	 */
	private static Map codecs = null;
	private ApiConfig commands = null;

	private CodecRegistry() {
	}

	public static CodecRegistry getInstance() {
		if (instance == null)
			instance = new CodecRegistry();
		
		return instance;
	}

	/**
	 * JSON格式編碼
	 * 
	 * @param action
	 * @param msg
	 * @return 編碼後的字符串
	 */
	public static String encode(String action, List msg) {
		// The action must equal one of the ApiConfig keys registered in init; the codec found
		// there decides what msg must hold, usually a first element of a set type.
		return ((JsonCodec) codecs.get(action)).encode(msg);
	}

	/**
	 * JSON格式解碼
	 * 
	 * @param action
	 * @param msg
	 * @return 解碼的表單欄目
	 */
	public static List decode(String action, String msg) {
		// Returns whatever the codec's decode yields. For most codecs here that is one result
		// object, or an empty list when the response fails to parse.
		return ((JsonCodec) codecs.get(action)).decode(msg);
	}

	/**
	 * 初始化
	 */
	public final void init() {
		// A new map replaces any earlier one, so a second init rebuilds every codec with fresh
		// state.
		codecs = new HashMap();
		commands = new ApiConfig();

		// If two ApiConfig fields hold the same string, the later put replaces the earlier codec
		// for that key.
		codecs.put(commands.mbMarketListKey, new MarketListCodec());
		codecs.put(commands.mbSongListKey, new SongListParser());
		codecs.put(commands.urlKey, new ServerDomainParser());
		codecs.put(commands.socialFbKey, new FacebookUserParser());
		codecs.put(commands.socialQqKey, new QqUserParser());
		codecs.put(commands.socialSinaKey, new WeiboUserParser());
		codecs.put(commands.loginMgAccountAction, new LoginCodec());
		codecs.put(commands.resendPwdMgAccountAction, new AccountResultParser());
		codecs.put(commands.registerMgAccountAction, new RegisterParser());
		codecs.put(commands.modifyMgUserInfoAction, new ProfileUpdateCodec());
		codecs.put(commands.fetchMgUserInfoAction, new UserInfoCodec());
		codecs.put(commands.fetchMbUserInfoAction, new UserInfoJson());
		codecs.put(commands.modifyMbUserInfoVipSwitchAction, new SwitchCodec());
		codecs.put(commands.fetchMbGroupNewBadgeAction, new GroupBadgeJson());
		codecs.put(commands.fetchMbGroupListAction, new GroupListJson());
		codecs.put(commands.fetchMbGroupInfoAction, new GroupInfoJson());
		codecs.put(commands.fetchMbGroupMemberInfoAction, new GroupMemberInfoJson());
		codecs.put(commands.removeMbGroupMemberAction, new RemoveGroupMemberParser());
		codecs.put(commands.verifyMbGroupMemberAction, new GroupMemberResponseParser());
		codecs.put(commands.transferMbGroupManagerAction, new TransferManagerParser());
		codecs.put(commands.editMbGroupDescAction, new EditMbGroupDescParser());
		codecs.put(commands.dismissMbGroupAction, new DismissGroupParser());
		// Quit and join each get their own instance of the same codec class.
		codecs.put(commands.quitMbGroupAction, new GroupMemberCodec());
		codecs.put(commands.joinMbGroupAction, new GroupMemberCodec());
		codecs.put(commands.setMbGroupSongAction, new SetGroupSongParser());
		codecs.put(commands.fetchMbGroupMsgBoardAction, new MsgBoardJson());
		codecs.put(commands.createMbGroupMsgBoardAction, new MsgBoardParser());
		codecs.put(commands.fetchMbNewsAction, new NewsJson());
		codecs.put(commands.checkMbVersionAction, new VersionParser());
		codecs.put(commands.loginMbQrCodeAction, new QrLoginCodec());
		codecs.put(commands.exchangeMbMarketAction, new PurchaseParser());
		codecs.put(commands.purchaseMgMarketAction, new PurchaseMgMarketParser());
		codecs.put(commands.recordMbMarketAction, new MarketRecordParser());		
		codecs.put(commands.ipLocationUrl, new GeoLocationCodec());		
		codecs.put(commands.checkPurchaseEligibleAction, new ResultParser());		
		codecs.put(commands.transactionShenzhoufuAction, new ConsumeOrderParser());
	}
}
