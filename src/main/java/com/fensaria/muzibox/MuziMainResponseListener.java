/*
 * Receives HTTP replies for MuziMain, turns each into a message code and hands it to main.handler,
 * where CmdHandler acts on it. News replies are compared by MD5 against the last stored hash.
 * Group badge and purchase replies are decoded through main.api, and their first item is stored on
 * MuziMain before the message goes out. Code 4, which only refreshes the menu, is what errors,
 * unknown commands and replies that change nothing end up sending.
 */
package com.fensaria.muzibox;

import android.os.Message;

import com.fensaria.muzibox.model.GroupBadge;
import com.fensaria.muzibox.model.PaymentRecord;
import com.fensaria.muzibox.utils.HttpOnRequestListener;
import com.fensaria.muzibox.utils.Md5Hasher;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes HTTP replies by command name and always sends exactly one message to handler.
 */
final class MuziMainResponseListener implements HttpOnRequestListener {
	
	private MuziMain main;
	
	MuziMainResponseListener(MuziMain main) {
		this.main = main;
	}
	
	@Override
	public final void RequestCompleted (int errcode, String cmd, String jsonData){	
		
		main.logger.log("HttpOnRequest:");			
		main.logger.log("errcode:"+ errcode);
		main.logger.log("cmd:"+ cmd);
		main.logger.log("jsonData:"+ jsonData);	
		// The position in this list selects the case below: 0 is news, 1 is group badge and 2 is
		// purchase. Any other command gives -1 and falls to the default.
		List<String> cmds = new ArrayList<String>();
		cmds.add("fetchMbNews");
		cmds.add("fetchMbGroupNewBadge");
		cmds.add(main.platform.Cmd.purchaseMgMarketAction);
		int iCmd = cmds.indexOf(cmd);
		
		Message msg = new Message();
		msg.what = 4;
		// A negative errcode skips all parsing and sends code 4.
		if (errcode<0) {
			main.handler.sendMessage(msg);
			return;
		}
		switch (iCmd) {
		case 0:
			String md5;
			Md5Hasher hasher = new Md5Hasher();
			md5 = hasher.md5(jsonData);
			// Only a changed news body raises the badge; an identical reply hashes the same and
			// keeps code 4.
			if (!main.prefs.get("PREF_NEWS_MD5").equals(md5)) {
				main.prefs.putString("PREF_NEWS_MD5", md5);
				main.prefs.putBoolean("PREF_NEWS_Show", true);
				msg.what = 2;
			}
			break;
		case 1:
			List<GroupBadge> resultN = main.api.decode(
					main.platform.Cmd.fetchMbGroupNewBadgeAction, 
					jsonData);
			// An empty decode result leaves bandInfo unchanged and sends code 4.
			if (resultN.size()>0) {
				main.bandInfo = resultN.get(0);		
				msg.what = 3;
			}
			break;
		case 2:
			List<PaymentRecord> list = main.api.decode(
					main.platform.Cmd.purchaseMgMarketAction, 
					jsonData);
			// An empty decode result leaves payment unchanged, so CmdHandler shows no purchase
			// dialog.
			if (list.size()>0) {
				main.payment = list.get(0);					
				msg.what = 6;
			}
			break;
		default:
			break;			
		}
		main.handler.sendMessage(msg);
		
	}
	
}
