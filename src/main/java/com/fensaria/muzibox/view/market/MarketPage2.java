/*
 * Detail page for one market item. onCreate shows the item with its price and the cached money,
 * and builds the input dialog once, in the shape of the item's serial. The exchange button shows
 * that dialog while active. Its OK runs the mode's checks, then encodes and posts one
 * ExchangeRequest whose reply goes to MarketListCallback. shouldShowDialog later turns the stored
 * exchangeRequest into a result dialog through dialogBuilder. Both fields must be filled before it
 * runs.
 */
package com.fensaria.muzibox.view.market;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.api.MarketItem;
import com.fensaria.muzibox.model.ExchangeRequest;
import com.fensaria.muzibox.utils.DateFormatter;
import com.fensaria.muzibox.utils.DelayedAction;
import com.fensaria.muzibox.utils.HttpOnRequestListener;
import com.fensaria.muzibox.utils.IdEncoder;
import com.fensaria.muzibox.utils.PlatformUtils;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.utils.TagLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * One market item (Intent extra "data") and its exchange, the page twin of MarketListView's
 * exchange. Results: 200 exchanged, 201 market list reloaded.
 */
public class MarketPage2 extends Activity implements View.OnClickListener, DialogInterface.OnClickListener {
	TagLogger logger = new TagLogger(this);
	boolean active = true;
	/**
	 * cache and prefs point to the same store, set in onCreate.
	 */
	PreferenceStore cache;
	PreferenceStore prefs;
	CodecRegistry codec = CodecRegistry.getInstance();
	PlatformUtils platform = PlatformUtils.getInstance();
	HttpOnRequestListener requestListener = new MarketListCallback(this);
	Handler handler = new MarketPage2Handler(this);
	ProgressDialog progressDialog;
	/**
	 * Nothing in onCreate sets this, so it must be non-null before shouldShowDialog reads it.
	 */
	AlertDialog.Builder dialogBuilder;
	Dialog inputDialog;
	ExchangeRequest exchangeRequest;

	private MarketItem item;
	/**
	 * NORMAL stays the mode for any serial not matched in onCreate.
	 */
	private MarketPageMode mode = MarketPageMode.NORMAL;
	private List<EditText> inputFields = new ArrayList<EditText>();
	private DelayedAction flagTimer = new DelayedAction(new MarketPage2FlagListener(this), 1000L);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.market_page2);
		prefs = new PreferenceStore(this);
		cache = prefs;
		// A missing data extra leaves item null, and setTitle below would then throw.
		item = (MarketItem) getIntent().getSerializableExtra("data");
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.loading));
		progressDialog.setCancelable(false);
		setTitle(item.getItemName());
		((TextView) findViewById(R.id.market_des_text1)).setText(item.getItemName());
		((TextView) findViewById(R.id.market_des_text2)).setText(item.getDescription());
		((TextView) findViewById(R.id.market_des_text3)).setText(price());
		((TextView) findViewById(R.id.market_des_text5)).setText(Integer.toString(prefs.getAsInt("PREF_UserMoney")));
		findViewById(R.id.market_des_btn_exchange).setOnClickListener(this);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(item.getItemName());
		// The input and band dialogs show only their view; only the other modes carry the
		// description as the dialog message.
		if (item.getSerialNo().equals("201002")) {
			mode = MarketPageMode.PASSWORD;
			View layout = getLayoutInflater().inflate(R.layout.market_pwd, null);
			inputFields.add((EditText) layout.findViewById(R.id.market_pwd_old));
			inputFields.add((EditText) layout.findViewById(R.id.market_pwd_new1));
			inputFields.add((EditText) layout.findViewById(R.id.market_pwd_new2));
			builder.setView(layout);
		} else if (item.getSerialNo().equals("202001")) {
			mode = MarketPageMode.CREATEBAND;
			EditText name = new EditText(this);
			name.setInputType(InputType.TYPE_CLASS_TEXT);
			name.setHint(R.string.marketlist_groupname_hint);
			inputFields.add(name);
			builder.setView(name);
		} else {
			// For example, 202003 becomes VABAND while 203001 stays NORMAL; both show only the
			// description.
			if (item.getSerialNo().startsWith("202")) {
				mode = MarketPageMode.VABAND;
			}
			builder.setMessage(item.getDescription());
		}
		builder.setPositiveButton(R.string.com_sure, this);
		builder.setNegativeButton(R.string.com_cancel, new DismissOnClickListener());
		// Built once and shown again on each click, so typed text stays in the fields between
		// openings.
		inputDialog = builder.create();
	}

	/** The VIP price while the user is VIP, else the Android price. */
	private String price() {
		// Either value must be numeric, because the OK handler parses it with Integer.parseInt.
		return prefs.getAsInt("PREF_UserVipDate") > 0 ? item.getVip() : item.getAndroid();
	}

	/** The exchange button opens the input dialog, at most once a second. */
	@Override
	public void onClick(View v) {
		if (active) {
			// The timer starts before the dialog shows, so the one-second window begins with this
			// click.
			flagTimer.start();
			inputDialog.show();
		}
	}

	/** OK of the input dialog: the mode's checks, then the exchange. */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (mode == MarketPageMode.PASSWORD && !checkPassword()) {
			return;
		}
		if (mode == MarketPageMode.CREATEBAND && !checkGroupName()) {
			return;
		}
		ExchangeRequest request = new ExchangeRequest();
		// A serial that is not numeric throws NumberFormatException here.
		request.setSerialNo(Integer.parseInt(item.getSerialNo()));
		request.setPrice(Integer.parseInt(price()));
		request.setItemName(item.getItemName());
		switch (mode) {
		case PASSWORD:
			// Both passwords go through IdEncoder; the repeat field is only compared, never sent.
			request.setOldPassword(IdEncoder.getInstance().encodeId(inputFields.get(0).getText().toString()));
			request.setNewPassword(IdEncoder.getInstance().encodeId(inputFields.get(1).getText().toString()));
			break;
		case CREATEBAND:
			request.setGroupName(inputFields.get(0).getText().toString());
			break;
		case VABAND:
			// The stored group id is the one saved when a 202001 exchange succeeded.
			request.setIdGroup(prefs.getAsInt("PREF_IdGroup"));
			break;
		default:
			break;
		}
		List<ExchangeRequest> list = new ArrayList<ExchangeRequest>();
		list.add(request);
		String json = codec.encode(platform.Cmd.exchangeMbMarketAction, list);
		// An empty encoding sends nothing and shows no spinner.
		if (!json.isEmpty()) {
			progressDialog.show();
			platform.Post(platform.Cmd.exchangeMbMarketAction, json, 14, requestListener);
		}
	}

	/** Shows a check's error; its OK shows the input dialog again. */
	private boolean refuse(int messageId, DialogInterface.OnClickListener retry) {
		// The error dialog always returns false, so the checks can return it directly and stop the
		// exchange.
		new AlertDialog.Builder(this).setTitle(item.getItemName()).setMessage(messageId)
				.setPositiveButton(R.string.com_sure, retry).show();
		return false;
	}

	/** Old password 4 to 11 digits, new one 6 to 11 and not the old one, typed twice alike. */
	private boolean checkPassword() {
		String old = inputFields.get(0).getText().toString();
		String newPassword = inputFields.get(1).getText().toString();
		// Lengths only: old 123 fails, old 1234 with new 12345 fails, and old 1234 with new 123456
		// passes on to the next checks.
		if (old.length() < 4 || old.length() > 11 || newPassword.length() < 6 || newPassword.length() > 11) {
			return refuse(R.string.marketlist_error_pwd, new ExchangeFailRetryListener(this));
		}
		if (newPassword.equals(old)) {
			return refuse(R.string.marketlist_error_pwd_same, new ExchangeFailRetryListener(this));
		}
		// A repeat that does not match shows the same message as a wrong length.
		if (!newPassword.equals(inputFields.get(2).getText().toString())) {
			return refuse(R.string.marketlist_error_pwd, new ExchangeFailRetryListener(this));
		}
		return true;
	}

	/** A band name of 1 to 12 characters that the word filter lets through. */
	private boolean checkGroupName() {
		String name = inputFields.get(0).getText().toString();
		// Counts code points, not UTF-16 units, so twelve characters outside the BMP pass even
		// though length() is 24.
		int charCount = name.codePointCount(0, name.length());
		if (charCount <= 0 || charCount > 12) {
			return refuse(R.string.marketlist_groupname_length_error, new ExchangeErrorRetryListener(this));
		}
		// A result of 0 or more refuses the name; only a negative result passes.
		if (platform.TextFilter(name) >= 0) {
			return refuse(R.string.marketlist_groupname_format, new ExchangeAltRetryListener(this));
		}
		return true;
	}

	/** Fills dialogBuilder with the exchange result; false when it showed its own dialog. */
	static boolean shouldShowDialog(MarketPage2 page) {
		ExchangeRequest result = page.exchangeRequest;
		// The title goes on the existing builder; the error branches return true with it filled.
		page.dialogBuilder.setTitle(result.getTitle());
		switch (result.getResultCode()) {
		case -35:
			page.dialogBuilder.setMessage(R.string.marketlist_groupname_exist);
			return true;
		case -22:
			page.dialogBuilder.setMessage(R.string.marketlist_purchase_list_update);
			// On -22 only, OK reloads the market list through MarketReloadListener.
			page.dialogBuilder.setPositiveButton(R.string.com_sure, new MarketReloadListener(page));
			return true;
		case 0:
			break;
		default:
			page.dialogBuilder.setMessage(R.string.marketlist_purchase_illegal);
			return true;
		}
		// Reached only for result 0. The new money is saved before the detail is chosen.
		page.prefs.putInt("PREF_UserMoney", result.getMoney());
		((TextView) page.findViewById(R.id.market_des_text5)).setText(Integer.toString(result.getMoney()));
		int serial = Integer.parseInt(page.item.getSerialNo());
		String detail = "";
		DateFormatter dates = DateFormatter.getInstance();
		// The detail line depends on the serial range. Any serial outside these ranges leaves it
		// empty, giving just the success text and a newline.
		if (serial >= 203001 && serial <= 203004) {
			page.prefs.putInt("PREF_UserVipDate", result.getVipDate());
			detail = page.getString(R.string.marketlist_date_limit) + " " + dates.formatDate(result.getVipDate());
		} else if (serial == 201002) {
			detail = page.getString(R.string.marketlist_pwd_succeed);
		} else if (serial == 201001 || serial == 201003) {
			detail = page.getString(R.string.marketlist_purchase_nickname);
		} else if (serial == 202006) {
			// Clearing PREF_GroupList after a group exchange makes the empty string the stored
			// value.
			page.prefs.putString("PREF_GroupList", "");
			detail = page.getString(R.string.marketlist_groupmember_limit) + " " + result.getMemberLimit();
		} else if (serial >= 202001 && serial <= 202005) {
			if (serial == 202001) {
				// Saved for later VABAND exchanges, which send PREF_IdGroup.
				page.prefs.putInt("PREF_IdGroup", result.getIdGroup());
			}
			page.prefs.putString("PREF_GroupList", "");
			// The expiry date is a boxed Long; a null value would throw here.
			detail = page.getString(R.string.marketlist_date_limit) + " "
					+ dates.formatDate(result.getGroupExpireDate().longValue());
		}
		// A fresh builder replaces the filled one, so the title is set again.
		page.dialogBuilder = new AlertDialog.Builder(page);
		page.dialogBuilder.setTitle(result.getTitle());
		page.dialogBuilder.setMessage(page.getString(R.string.marketlist_exchangeOK) + "\n" + detail);
		page.dialogBuilder.setPositiveButton(R.string.com_sure, new MarketExitListener(page));
		// The dialog is not cancelable, so only OK, through MarketExitListener, leaves it.
		page.dialogBuilder.setCancelable(false);
		page.dialogBuilder.show();
		return false;
	}
}
