/*
 * Opens the WebSite activity with two policy pages, privacy then terms, each URL built with the
 * R.string.local resource as its hl value. The list goes under the URL extra and the licence
 * string id under title.
 */
package com.fensaria.muzibox.view.createaccount;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.view.WebSite;

import java.util.ArrayList;

final class PolicyClickListener implements OnClickListener {
	private CreateAccountHost page;
	
	PolicyClickListener (CreateAccountHost page) {
		this.page = page;
	}
	
	@Override
	public final void onClick(final View v) {
		final ArrayList<String> website = new ArrayList<String>();
		final Intent intent = new Intent();

		website.add(String.format("http://policy.example/policy.php?hl=%s&tab=%s", page.getActivity().getResources()
				.getString(R.string.local), "privacy"));
		website.add(String.format("http://policy.example/policy.php?hl=%s&tab=%s", page.getActivity().getResources()
				.getString(R.string.local), "term"));
		intent.putStringArrayListExtra("URL", website);
		// The title extra is the int resource id itself, not a resolved string.
		intent.putExtra("title", R.string.ca_licence);
		intent.setClass(page.getContext(), WebSite.class);
		page.getActivity().startActivity(intent);
	}
}
