/*
 * Opens the exchange dialog for one market item and sends its OK through MarketListView's checks
 * and exchange request. open() records the chosen item and empties owner.inputFields. It picks
 * owner.inputMode from the item's serial and builds that mode's dialog into owner.dialog.
 * onClick(DialogInterface) later reads the same mode, so the two must run in that order on the
 * same owner. One instance serves as the button, row and dialog listener.
 */
package com.fensaria.muzibox.view.market;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.api.MarketItem;

/**
 * A row's exchange button (or the row itself): opens the input dialog of the item's mode; its OK
 * runs the mode's checks and sends the exchange.
 */
final class ExchangeClickListener implements View.OnClickListener, AdapterView.OnItemClickListener,
		DialogInterface.OnClickListener {
	private MarketListView owner;

	ExchangeClickListener(MarketListView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// The tag is the row position that ExchangeListAdapter writes as an Integer on every bind.
		open((Integer) v.getTag());
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		open(position);
	}

	private void open(int position) {
		// One dialog a second at most (PollingCallback).
		if (!owner.active) {
			return;
		}
		owner.refreshTimer.start();
		// Position indexes owner.items directly, so it must be in range of the list the adapter
		// showed.
		owner.selectedItem = (MarketItem) owner.items.get(position);
		// Cleared before refilling, so each dialog sees only its own fields; the password checks
		// rely on the order old, new, repeat.
		owner.inputFields.clear();
		String serial = owner.selectedItem.getSerialNo();
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext());
		builder.setTitle(owner.selectedItem.getItemName());
		builder.setMessage(owner.selectedItem.getDescription());
		// 202001 is tested before the 202 prefix, so it gets CREATEBAND; for example 202003
		// becomes VABAND with no input field, and 101001 becomes NORMAL.
		if (serial.equals("201002")) {
			owner.inputMode = InputMode.PASSWORD;
			View layout = owner.getInflater().inflate(R.layout.market_pwd, null);
			owner.inputFields.add(layout.findViewById(R.id.market_pwd_old));
			owner.inputFields.add(layout.findViewById(R.id.market_pwd_new1));
			owner.inputFields.add(layout.findViewById(R.id.market_pwd_new2));
			builder.setView(layout);
		} else if (serial.equals("202001")) {
			owner.inputMode = InputMode.CREATEBAND;
			EditText name = new EditText(owner.getContext());
			name.setInputType(InputType.TYPE_CLASS_TEXT);
			name.setHint(R.string.marketlist_groupname_hint);
			owner.inputFields.add(name);
			builder.setView(name);
		} else if (serial.startsWith("202")) {
			owner.inputMode = InputMode.VABAND;
		} else {
			owner.inputMode = InputMode.NORMAL;
		}
		builder.setPositiveButton(R.string.com_sure, this);
		builder.setNegativeButton(R.string.com_cancel, new DismissListener());
		owner.dialog = builder.create();
		owner.dialog.show();
		// OK does not close the dialog: a check error hides it until its own OK, and the exchange
		// cancels it.
		owner.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the click into the same dialog handler that the builder registered.
				ExchangeClickListener.this.onClick(owner.dialog, DialogInterface.BUTTON_POSITIVE);
			}
		});
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (owner.inputMode) {
		case PASSWORD:
			// PASSWORD makes no exchange call here; checkPassword takes over from this point.
			MarketListView.checkPassword(owner);
			break;
		case CREATEBAND:
			if (MarketListView.checkGroupName(owner)) {
				MarketListView.requestExchange(owner, InputMode.CREATEBAND.ordinal());
			}
			break;
		default:
			// NORMAL and VABAND send their own ordinal, so reordering InputMode's constants
			// changes the value sent.
			MarketListView.requestExchange(owner, owner.inputMode.ordinal());
			break;
		}
	}
}
