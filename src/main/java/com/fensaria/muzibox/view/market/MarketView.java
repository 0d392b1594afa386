/*
 * Market tab view. createView reads the item list once and makes one MarketListView per category
 * name. Each tab button is tagged with its index, and category 0 is shown first. refreshMoney
 * posts a user-info fetch with this view as the listener. RequestCompleted updates the money pref
 * and line on a good reply and always signals the handler passed to the constructor.
 */
package com.fensaria.muzibox.view.market;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.api.MarketItem;
import com.fensaria.muzibox.api.MarketListCodec;
import com.fensaria.muzibox.model.UserInfo;
import com.fensaria.muzibox.utils.HttpOnRequestListener;
import com.fensaria.muzibox.utils.PlatformUtils;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.utils.ResourceReader;
import com.fensaria.muzibox.utils.TagLogger;
import com.fensaria.muzibox.view.ViewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The market tab: the money line, one button per category (R.array.market_category, index =
 * marketType of MarketListView) and the list of the chosen category.
 */
public final class MarketView extends ViewFragment implements View.OnClickListener, HttpOnRequestListener {
	private Handler handler;
	private PreferenceStore prefs;
	private PlatformUtils platform = PlatformUtils.getInstance();
	private TagLogger logger = new TagLogger(this);
	private TextView moneyText;
	private FrameLayout content;
	/**
	 * Index i holds the list of category i, matching the tag on button i.
	 */
	private List<MarketListView> lists = new ArrayList<MarketListView>();

	public MarketView(Context context, Handler handler) {
		super();
		this.handler = handler;
		this.prefs = new PreferenceStore(context);
		attach(context);
	}

	/** The market list of the last download (pref MarketList, Base64), else the bundled one. */
	static List<MarketItem> readItems(Activity activity) {
		// A stored list is Base64 text; an empty value falls back to the bundled raw resource.
		String raw = new PreferenceStore(activity).getAsString("MarketList");
		String json = raw.length() > 0 ? ResourceReader.decodeBase64(raw)
				: new ResourceReader(activity).readRawTextDecoded(R.raw.mb_market_list, true);
		List items = new MarketListCodec().decode(json);
		// A null decode gives an empty list; otherwise the items are copied into a new ArrayList
		// owned by the caller.
		return items == null ? new ArrayList<MarketItem>() : new ArrayList<MarketItem>(items);
	}

	@Override
	public final View createView() {
		View view = getInflater().inflate(R.layout.market_view, null);
		moneyText = (TextView) view.findViewById(R.id.market_view_text_money);
		moneyText.setText(Integer.toString(prefs.getAsInt("PREF_UserMoney")));
		content = (FrameLayout) view.findViewById(R.id.market_view_content);
		LinearLayout tabs = (LinearLayout) view.findViewById(R.id.market_view_tabs);
		List<MarketItem> items = readItems(getActivity());
		String[] names = getContext().getResources().getStringArray(R.array.market_category);
		for (int i = 0; i < names.length; i++) {
			// Every category gets the same full item list with its own index; filtering by
			// category is left to MarketListView.
			lists.add(new MarketListView(getContext(), items, i));
			Button button = new Button(getContext());
			button.setText(names[i]);
			button.setTag(i);
			button.setOnClickListener(this);
			tabs.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		// This needs at least one category name, or lists.get(0) throws.
		showList(0);
		return view;
	}

	private void showList(int marketType) {
		// The previous list's view is removed first, so only one category shows at a time.
		content.removeAllViews();
		content.addView(lists.get(marketType).getView());
	}

	@Override
	public final void onClick(View v) {
		showList((Integer) v.getTag());
	}

	/** Asks the server for the money; the reply updates the money line and ends the spinner. */
	public final void refreshMoney() {
		// The body is the JSON empty string.
		platform.Post(platform.Cmd.fetchMgUserInfoAction, "\"\"", 14, this);
	}

	@Override
	public final void RequestCompleted(int errcode, String cmd, String jsonData) {
		logger.logDebug("RequestCompleted:" + errcode + " " + cmd);
		// A negative errcode or any other command skips the update.
		if (errcode >= 0 && platform.Cmd.fetchMgUserInfoAction.equals(cmd)) {
			List infos = CodecRegistry.getInstance().decode(cmd, jsonData);
			// The money is saved only when the first decoded entry reports result 0.
			if (infos != null && infos.size() > 0 && ((UserInfo) infos.get(0)).getResult() == 0) {
				prefs.putInt("PREF_UserMoney", ((UserInfo) infos.get(0)).getMoney());
				moneyText.setText(Integer.toString(((UserInfo) infos.get(0)).getMoney()));
			}
		}
		// Message 4 is sent on every reply, success or not, so the handler always hears back.
		Message msg = new Message();
		msg.what = 4;
		handler.sendMessage(msg);
	}
}
