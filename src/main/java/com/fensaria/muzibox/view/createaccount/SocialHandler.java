/*
 * Turns authorization results for SocialBindPage into modifyMgUserInfo posts. Each handled code
 * builds one ModifyUserInfo from preferences: user name, email, a social selector, and uuid, token
 * and expiry for each network whose stored token is non-empty. It encodes this as a one-element
 * list with serverApi and posts it with requestListener as the reply target, so the reply reaches
 * RequestListener and then CommandHandler. Bind codes show the progress dialog and send
 * selectedSocial as the selector. Unbind codes send the stored selector, or 0 when it equals
 * selectedSocial, and overwrite the selected network's uuid with "0".
 */
package com.fensaria.muzibox.view.createaccount;

import android.os.Handler;
import android.os.Message;

import com.fensaria.muzibox.model.ModifyUserInfo;

import java.util.ArrayList;
import java.util.List;

final class SocialHandler extends Handler {
	private SocialBindPage page;
	
	SocialHandler(SocialBindPage page) {
		super();
		this.page = page;
	}
	
	@Override
	public final void handleMessage(final Message msg) {
		this.page.logger.logError("SocialHandler");
		// The base Handler.handleMessage does nothing, so calling it first has no effect on the
		// switch.
		super.handleMessage(msg);
		// A fresh list and user object are built per message, so fields from one post never carry
		// into the next.
		final List<ModifyUserInfo> userInfo = new ArrayList<ModifyUserInfo>();
		final ModifyUserInfo user = new ModifyUserInfo();

		//-- Odd codes bind the account on the server, even codes unbind it
		switch (msg.what) {
			case 17:
				this.page.logger.logError("connectToServer:");
				// Shown before the post; since it is not cancelable, it stays until CommandHandler
				// cancels it on the reply.
				this.page.progressDialog.show();

				user.setUserName(this.page.prefs.getAsString("PREF_UserName"));
				user.setUserEmail(this.page.prefs.getAsString("PREF_UserEmail"));
				// The selector sent is the network being bound, whatever SocialSelector currently
				// holds in preferences.
				user.setSocialSelector(this.page.selectedSocial);
				// Every network with a stored token is included, not only the selected one. For
				// example, with FB and Sina tokens stored, the payload carries both sets of fields
				// and no QQ fields.
				if (this.page.prefs.getAsString("FB_Token").length() > 0) {
					this.page.logger.logError("FB_Token > 0");
					user.setFbUuid(this.page.prefs.getAsString("FB_UUID"));
					user.setFbToken(this.page.prefs.getAsString("FB_Token"));
					user.setFbExpires(this.page.prefs.getAsString("FB_Expires"));
				}
				if (this.page.prefs.getAsString("QQ_Token").length() > 0) {
					this.page.logger.logError("QQ_UUID > 0");
					user.setQqUuid(this.page.prefs.getAsString("QQ_UUID"));
					user.setQqToken(this.page.prefs.getAsString("QQ_Token"));
					user.setQqExpires(this.page.prefs.getAsString("QQ_Expires"));
				}
				if (this.page.prefs.getAsString("Sina_Token").length() > 0) {
					this.page.logger.logError("Sina_UUID > 0");
					user.setSinaUuid(this.page.prefs.getAsString("Sina_UUID"));
					user.setSinaToken(this.page.prefs.getAsString("Sina_Token"));
					user.setSinaExpires(this.page.prefs.getAsString("Sina_Expires"));
				}
				userInfo.add(user);
				// Every code uses the same modifyMgUserInfoAction command, which is the one entry
				// RequestListener recognises.
				final String json = this.page.serverApi.encode(this.page.platform.Cmd.modifyMgUserInfoAction, userInfo);
				// The post is the only network call; the reply goes to requestListener rather than
				// back to this handler.
				this.page.platform.Post(this.page.platform.Cmd.modifyMgUserInfoAction, json, 14, this.page.requestListener);
				this.page.logger.logError("POST CNET_CMD_MODIFY_MG_USER_INFO:");
				break;
				
			case 16:
				// No progress dialog is shown for unbinding, but CommandHandler still cancels it
				// when the reply arrives.
				this.page.logger.logError("disConnectToServer:");
				user.setUserName(this.page.prefs.getAsString("PREF_UserName"));
				user.setUserEmail(this.page.prefs.getAsString("PREF_UserEmail"));
				// For example, stored 1 while unbinding 1 sends 0, and stored 3 while unbinding 1
				// sends 3 unchanged. CommandHandler's stage-0 toggle matches the reset rule but
				// sets selectedSocial in its other branch.
				if (this.page.prefs.getAsInt("SocialSelector") == this.page.selectedSocial) {
					user.setSocialSelector(0);
				} else {
					user.setSocialSelector(this.page.prefs.getAsInt("SocialSelector"));
				}
				// Tokens are copied even for the network being unbound, so its token and expiry
				// still reach the server next to the uuid "0".
				if (this.page.prefs.getAsString("FB_Token").length() > 0) {
					this.page.logger.logError("FB_Token > 0");
					user.setFbUuid(this.page.prefs.getAsString("FB_UUID"));
					user.setFbToken(this.page.prefs.getAsString("FB_Token"));
					user.setFbExpires(this.page.prefs.getAsString("FB_Expires"));
				}
				if (this.page.prefs.getAsString("QQ_Token").length() > 0) {
					this.page.logger.logError("QQ_UUID > 0");
					user.setQqUuid(this.page.prefs.getAsString("QQ_UUID"));
					user.setQqToken(this.page.prefs.getAsString("QQ_Token"));
					user.setQqExpires(this.page.prefs.getAsString("QQ_Expires"));
				}
				if (this.page.prefs.getAsString("Sina_Token").length() > 0) {
					this.page.logger.logError("Sina_UUID > 0");
					user.setSinaUuid(this.page.prefs.getAsString("Sina_UUID"));
					user.setSinaToken(this.page.prefs.getAsString("Sina_Token"));
					user.setSinaExpires(this.page.prefs.getAsString("Sina_Expires"));
				}

				// Must come after the token blocks so it overrides the uuid just copied from
				// preferences. A selectedSocial of 0 leaves every uuid as copied.
				switch (this.page.selectedSocial) {
					case 1:
						user.setFbUuid("0");
						break;
					case 2:
						user.setQqUuid("0");
						break;
					case 3:
						user.setSinaUuid("0");
						break;
					default:
						break;
				}
				
				userInfo.add(user);
				final String json2 = this.page.serverApi.encode(this.page.platform.Cmd.modifyMgUserInfoAction, userInfo);
				this.page.platform.Post(this.page.platform.Cmd.modifyMgUserInfoAction, json2, 14, this.page.requestListener);
				this.page.logger.logError("POST CNET_CMD_MODIFY_MG_USER_INFO:");
				break;
				
			case 33:
				// Builds the same bind payload as the first bind code; only the message code
				// differs.
				this.page.logger.logError("connectToServer:");
				this.page.progressDialog.show();

				user.setUserName(this.page.prefs.getAsString("PREF_UserName"));
				user.setUserEmail(this.page.prefs.getAsString("PREF_UserEmail"));
				user.setSocialSelector(this.page.selectedSocial);
				if (this.page.prefs.getAsString("FB_Token").length() > 0) {
					this.page.logger.logError("FB_Token > 0");
					user.setFbUuid(this.page.prefs.getAsString("FB_UUID"));
					user.setFbToken(this.page.prefs.getAsString("FB_Token"));
					user.setFbExpires(this.page.prefs.getAsString("FB_Expires"));
				}
				if (this.page.prefs.getAsString("QQ_Token").length() > 0) {
					this.page.logger.logError("QQ_UUID > 0");
					user.setQqUuid(this.page.prefs.getAsString("QQ_UUID"));
					user.setQqToken(this.page.prefs.getAsString("QQ_Token"));
					user.setQqExpires(this.page.prefs.getAsString("QQ_Expires"));
				}
				if (this.page.prefs.getAsString("Sina_Token").length() > 0) {
					this.page.logger.logError("Sina_UUID > 0");
					user.setSinaUuid(this.page.prefs.getAsString("Sina_UUID"));
					user.setSinaToken(this.page.prefs.getAsString("Sina_Token"));
					user.setSinaExpires(this.page.prefs.getAsString("Sina_Expires"));
				}
				// As in every case, the list holds exactly one entry when it is encoded.
				userInfo.add(user);

				final String json3 = this.page.serverApi.encode(this.page.platform.Cmd.modifyMgUserInfoAction, userInfo);
				this.page.platform.Post(this.page.platform.Cmd.modifyMgUserInfoAction, json3, 14, this.page.requestListener);
				this.page.logger.logError("POST CNET_CMD_MODIFY_MG_USER_INFO:");
				break;
				
			case 32:
				// Builds the same unbind payload as the first unbind code, including the selector
				// reset rule.
				this.page.logger.logError("disConnectToServer:");
				user.setUserName(this.page.prefs.getAsString("PREF_UserName"));
				user.setUserEmail(this.page.prefs.getAsString("PREF_UserEmail"));
				
				if (this.page.prefs.getAsInt("SocialSelector") == this.page.selectedSocial) {
					user.setSocialSelector(0);
				} else {
					user.setSocialSelector(this.page.prefs.getAsInt("SocialSelector"));
				}
				if (this.page.prefs.getAsString("FB_Token").length() > 0) {
					this.page.logger.logError("FB_Token > 0");
					user.setFbUuid(this.page.prefs.getAsString("FB_UUID"));
					user.setFbToken(this.page.prefs.getAsString("FB_Token"));
					user.setFbExpires(this.page.prefs.getAsString("FB_Expires"));
				}
				if (this.page.prefs.getAsString("QQ_Token").length() > 0) {
					this.page.logger.logError("QQ_UUID > 0");
					user.setQqUuid(this.page.prefs.getAsString("QQ_UUID"));
					user.setQqToken(this.page.prefs.getAsString("QQ_Token"));
					user.setQqExpires(this.page.prefs.getAsString("QQ_Expires"));
				}
				if (this.page.prefs.getAsString("Sina_Token").length() > 0) {
					this.page.logger.logError("Sina_UUID > 0");
					user.setSinaUuid(this.page.prefs.getAsString("Sina_UUID"));
					user.setSinaToken(this.page.prefs.getAsString("Sina_Token"));
					user.setSinaExpires(this.page.prefs.getAsString("Sina_Expires"));
				}
				// The selected network's uuid becomes "0" after its real value was copied above;
				// the other networks keep their stored uuids.
				switch (this.page.selectedSocial) {
				case 1:
					user.setFbUuid("0");
					break;
				case 2:
					user.setQqUuid("0");
					break;
				case 3:
					user.setSinaUuid("0");
					break;
				default:
					break;
				}
				userInfo.add(user);
				final String json4 = this.page.serverApi.encode(this.page.platform.Cmd.modifyMgUserInfoAction, userInfo);
				this.page.platform.Post(this.page.platform.Cmd.modifyMgUserInfoAction, json4, 14, this.page.requestListener);
				this.page.logger.logError("POST CNET_CMD_MODIFY_MG_USER_INFO:");
				break;
				
			case 49:
				// Third bind code, with the same steps and payload: the dialog shows,
				// selectedSocial is sent as the selector, and tokens are included for each network
				// that has one.
				this.page.logger.logError("connectToServer:");
				this.page.progressDialog.show();

				user.setUserName(this.page.prefs.getAsString("PREF_UserName"));
				user.setUserEmail(this.page.prefs.getAsString("PREF_UserEmail"));
				user.setSocialSelector(this.page.selectedSocial);
				if (this.page.prefs.getAsString("FB_Token").length() > 0) {
					this.page.logger.logError("FB_Token > 0");
					user.setFbUuid(this.page.prefs.getAsString("FB_UUID"));
					user.setFbToken(this.page.prefs.getAsString("FB_Token"));
					user.setFbExpires(this.page.prefs.getAsString("FB_Expires"));
				}
				if (this.page.prefs.getAsString("QQ_Token").length() > 0) {
					this.page.logger.logError("QQ_UUID > 0");
					user.setQqUuid(this.page.prefs.getAsString("QQ_UUID"));
					user.setQqToken(this.page.prefs.getAsString("QQ_Token"));
					user.setQqExpires(this.page.prefs.getAsString("QQ_Expires"));
				}
				if (this.page.prefs.getAsString("Sina_Token").length() > 0) {
					this.page.logger.logError("Sina_UUID > 0");
					user.setSinaUuid(this.page.prefs.getAsString("Sina_UUID"));
					user.setSinaToken(this.page.prefs.getAsString("Sina_Token"));
					user.setSinaExpires(this.page.prefs.getAsString("Sina_Expires"));
				}
				userInfo.add(user);
				final String json5 = this.page.serverApi.encode(this.page.platform.Cmd.modifyMgUserInfoAction, userInfo);
				this.page.platform.Post(this.page.platform.Cmd.modifyMgUserInfoAction, json5, 14, this.page.requestListener);
				this.page.logger.logError("POST CNET_CMD_MODIFY_MG_USER_INFO:");
				break;
				
			case 48:
				// Third unbind code, again without a progress dialog; the selector and uuid
				// handling match the other unbind codes.
				this.page.logger.logError("disConnectToServer:");

				user.setUserName(this.page.prefs.getAsString("PREF_UserName"));
				user.setUserEmail(this.page.prefs.getAsString("PREF_UserEmail"));
				if (this.page.prefs.getAsInt("SocialSelector") == this.page.selectedSocial) {
					user.setSocialSelector(0);
				} else {
					user.setSocialSelector(this.page.prefs.getAsInt("SocialSelector"));
				}
				if (this.page.prefs.getAsString("FB_Token").length() > 0) {
					this.page.logger.logError("FB_Token > 0");
					user.setFbUuid(this.page.prefs.getAsString("FB_UUID"));
					user.setFbToken(this.page.prefs.getAsString("FB_Token"));
					user.setFbExpires(this.page.prefs.getAsString("FB_Expires"));
				}
				if (this.page.prefs.getAsString("QQ_Token").length() > 0) {
					this.page.logger.logError("QQ_UUID > 0");
					user.setQqUuid(this.page.prefs.getAsString("QQ_UUID"));
					user.setQqToken(this.page.prefs.getAsString("QQ_Token"));
					user.setQqExpires(this.page.prefs.getAsString("QQ_Expires"));
				}
				if (this.page.prefs.getAsString("Sina_Token").length() > 0) {
					this.page.logger.logError("Sina_UUID > 0");
					user.setSinaUuid(this.page.prefs.getAsString("Sina_UUID"));
					user.setSinaToken(this.page.prefs.getAsString("Sina_Token"));
					user.setSinaExpires(this.page.prefs.getAsString("Sina_Expires"));
				}
				// Overwrites only the uuid of the network being removed; the token and expiry for
				// it set above are still sent.
				switch (this.page.selectedSocial) {
					case 1:
						user.setFbUuid("0");
						break;
					case 2:
						user.setQqUuid("0");
						break;
					case 3:
						user.setSinaUuid("0");
						break;
					default:
						break;
				}
				userInfo.add(user);
				
				final String json6 = this.page.serverApi.encode(this.page.platform.Cmd.modifyMgUserInfoAction, userInfo);
				this.page.platform.Post(this.page.platform.Cmd.modifyMgUserInfoAction, json6, 14, this.page.requestListener);
				this.page.logger.logError("POST CNET_CMD_MODIFY_MG_USER_INFO:");
				break;
				
			// Unknown codes post nothing and leave the progress dialog as it was.
			default:
				break;
		}
	}
}
