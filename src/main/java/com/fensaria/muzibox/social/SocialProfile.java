package com.fensaria.muzibox.social;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fensaria.muzibox.api.CodecRegistry;

import java.util.List;
import java.util.Map;

/**
 * Hands a social network's user reply to a Handler: the reply is decoded with the network's
 * parser (SocialFB, SocialQQ or SocialSina), its fields go into the message's data Bundle with
 * "id" set to the user id asked for, and the message's what names the network (1 Facebook, 2 QQ,
 * 3 Weibo, as the social selector does).
 */
final class SocialProfile {
	private SocialProfile() {
	}

	static void post(final Handler handler, final int what, final String parserKey, final String json, final String uid) {
		final Bundle data = new Bundle();
		final List<Map<String, String>> replies = CodecRegistry.decode(parserKey, json);
		if (replies != null && replies.size() > 0) {
			for (final Map.Entry<String, String> field : replies.get(0).entrySet()) {
				data.putString(field.getKey(), field.getValue());
			}
		}
		data.putString("id", uid);
		final Message msg = handler.obtainMessage(what);
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
