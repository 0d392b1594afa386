/*
 * Holds the result keys and server action names. PlatformUtils exposes one instance as Cmd. Post
 * appends an action name to the server address as the request path and hands it back to the
 * listener as the mark. The fields are public and not final, so a change to that shared instance
 * applies to every later request.
 */
package com.fensaria.muzibox.utils;

public final class ApiConfig {

	// result keys
	public String mbMarketListKey = "mb_market_list";
	public String mbSongListKey = "mb_song_list";
	public String urlKey = "url";
	public String socialFbKey = "SocialFB";
	public String socialQqKey = "SocialQQ";
	public String socialSinaKey = "SocialSina";
	public String ipLocationUrl = "http://api.ipinfodb.com/v2/ip_query.php?key=YOUR_IPINFODB_API_KEY&output=json&callback=nin_onIpLoc";
	
	
	// actions of mobile gateway
	public String loginMgAccountAction = "loginMgAccount";
	public String resendPwdMgAccountAction = "resendPwdMgAccount";
	public String registerMgAccountAction= "registerMgAccount";
	public String modifyMgUserInfoAction = "modifyMgUserInfo";
	public String fetchMgUserInfoAction = "fetchMgUserInfo";
	
	// actions of mobile
	public String fetchMbUserInfoAction = "fetchMbUserInfo";
	
	public String modifyMbUserInfoVipSwitchAction = "modifyMbUserInfoVipSwitch";
	public String fetchMbGroupNewBadgeAction = "fetchMbGroupNewBadge";
	public String fetchMbGroupListAction = "fetchMbGroupList";
	public String fetchMbGroupInfoAction = "fetchMbGroupInfo";
	public String fetchMbGroupMemberInfoAction = "fetchMbGroupMemberInfo";
	
	public String removeMbGroupMemberAction = "removeMbGroupMember";
	public String verifyMbGroupMemberAction = "verifyMbGroupMember";
	public String transferMbGroupManagerAction = "transferMbGroupManager";
	public String editMbGroupDescAction = "editMbGroupDesc";
	public String dismissMbGroupAction = "dismissMbGroup"; // 解散群組
	public String quitMbGroupAction = "quitMbGroup";
	public String joinMbGroupAction = "joinMbGroup";
	
	public String setMbGroupSongAction = "setMbGroupSong";
	
	public String fetchMbGroupMsgBoardAction = "fetchMbGroupMsgBoard";
	public String createMbGroupMsgBoardAction = "createMbGroupMsgBoard";
	
	public String fetchMbNewsAction = "fetchMbNews";

	public String checkMbVersionAction = "checkMbVersion";
	
	/**
	 * QrLoginListener compares the mark against this same text; if the two differ, every QR login
	 * reply is treated as a network error.
	 */
	public String loginMbQrCodeAction = "loginMbQrCode";
	
	public String exchangeMbMarketAction = "exchangeMbMarket";
	public String purchaseMgMarketAction = "purchaseMgMarket";
	public String recordMbMarketAction = "recordMbMarket";
	public String checkPurchaseEligibleAction = "checkPurchaseEligible";
	
	/**
	 * Unlike the others this starts with a capital letter; it is sent exactly as written.
	 */
	public String transactionShenzhoufuAction = "TransactionShenzhoufu";
}
