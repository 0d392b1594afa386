/*
 * Turns a list of record maps into one ListView page. filterRecords keeps the records whose
 * serialNo begins with the filter character and formats their exchange_time, and createView binds
 * those rows to others_page1_record through a SimpleAdapter keyed by itemName, price and
 * exchange_time.
 */
package com.fensaria.muzibox.view.others;

import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.utils.DateFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One record page of the e-wallet: the records whose serial number starts with the filter
 * character ('1' top-ups, '2' purchases), with item, price and time.
 */
final class WalletRecordPage {
	private OthersPage1 page = null;
	private List records = null;
	private char filter = '1';

	WalletRecordPage(OthersPage1 p, List recordList, char filterChar) {
		page = p;
		records = recordList;
		filter = filterChar;
	}

	final List<Map<String, String>> filterRecords() {
		List<Map<String, String>> shown = new ArrayList<Map<String, String>>();
		for (Object o : records) {
			Map<String, String> record = (Map<String, String>) o;
			if (record.get("serialNo").startsWith(String.valueOf(filter))) {
				// Each kept record is copied, so the formatted time replaces the raw number only
				// in the shown row and not in the records list the page was given.
				Map<String, String> row = new HashMap<String, String>(record);
				// exchange_time must be a numeric string; a missing or non-numeric value makes
				// Long.parseLong throw NumberFormatException.
				row.put("exchange_time", DateFormatter.formatDateTime(Long.parseLong(record.get("exchange_time"))));
				shown.add(row);
			}
		}
		return shown;
	}

	final View createView() {
		ListView list = new ListView(page);
		list.setAdapter(new SimpleAdapter(page, filterRecords(), R.layout.others_page1_record,
				new String[] { "itemName", "price", "exchange_time" },
				new int[] { R.id.others_page1_record_name, R.id.others_page1_record_price, R.id.others_page1_record_time }));
		return list;
	}
}
