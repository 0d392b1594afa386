/*
 * Processes the messages RequestListener posts after a modifyMgUserInfo reply, on the thread whose
 * Looper was current when SocialBindPage built it. It always hides the page's progress dialog
 * first. For what 1 it branches on SocialBindPage.bindStage: stage 0 quietly resets the selected
 * network's button and token preference, and stage 1 reports the outcome in an AlertDialog chosen
 * by the server result code. For what 2 it shows a short error toast. It works through shared
 * SocialBindPage fields such as selectedSocial, boundFlags and userInfo, which
 * SocialButtonListener and RequestListener set before this runs.
 */
package com.fensaria.muzibox.view.createaccount;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.Toast;

import com.fensaria.muzibox.R;

final class CommandHandler extends Handler {
	SocialBindPage page = null;
	
	CommandHandler(SocialBindPage page) {
		super();
		this.page = page;
	}
	
	@Override
	public final void handleMessage(final Message msg) {
		this.page.logger.logError("CmdHandler:");
		
		// Cancelled before the switch so that every reply, failures included, hides the spinner
		// SocialHandler showed.
		this.page.progressDialog.cancel();
		switch (msg.what) {
			case 1:
				switch (page.bindStage) {
					case 0:
						this.page.logger.logError("setConnectBtnStatus:");
						Button btnStatus = null;
						// Only a zero result code changes anything at stage 0; any other code
						// leaves buttons and preferences unchanged and shows nothing.
						if (this.page.userInfo.getResultCode() == 0) {
							switch (this.page.selectedSocial) {
								case 1:
									btnStatus = this.page.fbButton;
									// Blanking the token is what createView and SocialHandler test
									// (length > 0), so this network is treated as unbound from now
									// on.
									this.page.prefs.putString("FB_Token", "");
									break;
								case 2:
									btnStatus = this.page.qqButton;
									this.page.prefs.putString("QQ_Token", "");
									break;
								case 3:
									btnStatus = this.page.weiboButton;
									this.page.prefs.putString("Sina_Token", "");
									break;
								default:
									break;
							}
							
							if (btnStatus != null) {
								btnStatus.setBackgroundResource(R.drawable.xml_mb_app_p001_wbutton);
								btnStatus.setText(R.string.others_social_bind_btn);
								btnStatus.setTextColor(this.page.getContext().getResources().getColor(R.color.Black));

								// SocialSelector toggles. If it already equals the selected
								// network it resets to 0, otherwise it becomes the selected
								// network: stored 2 with selected 2 gives 0, and stored 0 with
								// selected 3 gives 3.
								if (this.page.prefs.getAsInt("SocialSelector") == this.page.selectedSocial) {
									this.page.prefs.putInt("SocialSelector", 0);
								} else {
									this.page.prefs.putInt("SocialSelector", this.page.selectedSocial);
								}
							}
						}
						break;
					case 1:
						final AlertDialog.Builder resultDialog = new AlertDialog.Builder(this.page.getContext());
						// Default OK button with no listener, so it only dismisses; the first-bind
						// branch below replaces it.
						resultDialog.setPositiveButton(R.string.com_sure, null);
						switch (this.page.userInfo.getResultCode()) {
							case 0:
								// Precondition: selectedSocial is 1, 2 or 3, as
								// SocialButtonListener sets before stage 1, so subtracting 1
								// indexes boundFlags[0..2].
								if (!this.page.boundFlags[this.page.selectedSocial - 1]) {
									resultDialog.setTitle(R.string.others_socialAccount_bind_title);
									resultDialog.setMessage(R.string.others_social_bind_succeed);
									// Set only after server success, so the next tap on this
									// network takes the already-bound path in
									// SocialButtonListener.
									this.page.boundFlags[this.page.selectedSocial - 1] = true;
									resultDialog.setPositiveButton(R.string.com_sure, new BindSuccessListener(this));
								} else {
									resultDialog.setTitle(R.string.others_socialAccount_bind_title);
									resultDialog.setMessage(R.string.others_social_update_succeed);
								}
								break;
							// Result -2 re-authorizes the selected network with false and picks
							// the title by comparing the page's cached uuid with the stored one. A
							// selectedSocial outside 1..3 leaves both strings empty, so they
							// compare equal.
							case -2:
								String socialUuid = "", bindedUuid = "";
								switch (this.page.selectedSocial) {
									case 1:
										socialUuid = this.page.fbUuid;
										bindedUuid = this.page.prefs.getAsString("FB_UUID");
										this.page.facebookAuth.authorize(this.page.socialHandler, false);
										break;
									case 2:
										socialUuid = this.page.qqUuid;
										bindedUuid = this.page.prefs.getAsString("QQ_UUID");
										this.page.qqAuth.authorize(this.page.socialHandler, false);
										break;
									case 3:
										socialUuid = this.page.weiboUuid;
										bindedUuid = this.page.prefs.getAsString("Sina_UUID");
										this.page.weiboAuth.authorize(this.page.socialHandler, false);
										break;
									default:
										break;
								}
								
								if (socialUuid.equals(bindedUuid))
									resultDialog.setTitle(R.string.ca_social_connect_tip3);
								else
									resultDialog.setTitle(R.string.ca_social_connect_tip4);
								break;
								
							default:
								resultDialog.setTitle(R.string.others_social_bind_failed);
								break;
						}
						// Any exception from show() is dropped, and no dialog appears in that
						// case.
						try {
							resultDialog.show();
						} catch (final Exception ex) {}
						break;
				}
				break;
			case 2:
				// RequestListener sends what 2 when the command is not recognised or decoding
				// returned no entries.
				Toast.makeText(this.page.getContext(), R.string.com_errorcode, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
		}
		
		super.handleMessage(msg);
	}
}
