/*
 * Shows a group's member list and lets the user hand the manager role to another member after
 * entering a digit-only password. onCreate adds a loading overlay, reads the group id from the
 * launching intent and posts a group-info request through the shared PlatformUtils post call, with
 * httpListener receiving the reply. When members is non-null, refreshMemberList hides the overlay
 * and either builds the BandRankListView once or pushes new data into it. transferMember posts
 * through the same httpListener, and the static factories build the password prompt and the
 * success and failure notices.
 */
package com.fensaria.muzibox.view.band;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.fensaria.muzibox.R;
import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.callback.ResultCallback;
import com.fensaria.muzibox.utils.HttpOnRequestListener;
import com.fensaria.muzibox.utils.PlatformUtils;
import com.fensaria.muzibox.utils.TagLogger;
import com.fensaria.muzibox.view.AppActivity;
import com.fensaria.muzibox.view.LoadingDialogView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BandPage1 extends AppActivity {

	private RelativeLayout memberListLayout;
	/**
	 * Raw list that stays null until something outside this class's shown methods assigns it;
	 * refreshMemberList does nothing while it is null.
	 */
	List members = null;
	private ProgressDialog loadingDialog = null;

	/**
	 * Taken from the "idGroup" intent extra in onCreate, 0 when the extra is absent, and sent with
	 * every group-info request.
	 */
	int groupId = 0;
	int selectedId = 0;
	int pageIndex = 0;
	AlertDialog dialog = null;
	private RelativeLayout loadLayout = null;
	LoadingDialogView loadingView = null;

	CodecRegistry requestBuilder = null;
	private MenuItem refreshItem = null;
	PlatformUtils platform = null;
	Handler messageHandler;
	private BandRankListView memberListView = null;
	EditText transferInput;

	private View.OnClickListener clickListener;

	TagLogger logger = null;

	/**
	 * The helpers are built here, before onCreate, so httpListener and responseHandler already
	 * exist when onCreate sends the first request.
	 */
	public BandPage1() {
		requestBuilder = CodecRegistry.getInstance();
		platform = PlatformUtils.getInstance();
		logger = new TagLogger(this);
		responseHandler = new BandPage1CallbackListener(this);
		httpListener = new GroupInfoRequestListener(this);
		messageHandler = new BandPage1Handler(this);
		clickListener = new BandPage1ClickListener(this);
	}

	// Asks for the password before handing the group manager role over
	static AlertDialog createTransferDialog(BandPage1 page) {
		// Kept in page.transferInput rather than a local, so the field still holds the text box
		// after the dialog is built.
		page.transferInput = new EditText(page);
		// Masks each typed character on screen.
		page.transferInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		// Only digits can be typed, and the length filter below caps input at 11 characters.
		page.transferInput.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		page.transferInput.setHint(page.getResources().getString(R.string.band_tr_dialog_hint));
		page.transferInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		AlertDialog.Builder builder = new AlertDialog.Builder(page);
		builder.setTitle(page.getResources().getString(R.string.band_request_transfer_title));
		builder.setMessage(page.getResources().getString(R.string.band_request_transfer));
		builder.setIcon(R.drawable.information_icon);
		builder.setView(page.transferInput);
		// The positive button's listener is handed the page.
		builder.setPositiveButton(page.getResources().getString(R.string.com_sure),
				new TransferDialogListener(page));
		// A null listener still closes the dialog, because AlertDialog buttons dismiss it on their
		// own.
		builder.setNegativeButton(page.getResources().getString(R.string.com_cancel), null);
		return builder.create();
	}

	/**
	 * The list view is built only on the first call that finds members set, and later calls reuse
	 * it through setData instead of rebuilding.
	 */
	final void refreshMemberList() {
		if (members != null) {
			// GONE hides the loading overlay and frees its space for the list.
			loadLayout.setVisibility(View.GONE);
			// Cancels the progress dialog, creating it first if it has never been shown.
			showLoading(false);
			if (memberListView == null) {
				// Clears whatever the layout held, so the new list view becomes its only child.
				memberListLayout.removeAllViews();
				memberListView = new BandRankListView(this, members,
						responseHandler);
				memberListLayout.addView(memberListView.createView());
				return;
			} else {
				memberListView.setData(members);
				return;
			}
		} else {
			return;
		}
	}

	/**
	 * Has a title but no message and no cancel button; its only button runs FinishDialogListener
	 * with the page.
	 */
	static AlertDialog createTransferSuccessDialog(BandPage1 page) {
		AlertDialog.Builder builder = new AlertDialog.Builder(page);
		builder.setIcon(R.drawable.information_icon);
		builder.setTitle(page.getResources().getString(R.string.band_tr_dialog_mg_ok));
		builder.setPositiveButton(page.getResources().getString(R.string.com_sure),
				new FinishDialogListener(page));
		return builder.create();
	}

	/**
	 * Its single button has no listener, so pressing it just closes the notice.
	 */
	static AlertDialog createTransferFailDialog(BandPage1 page) {
		AlertDialog.Builder builder = new AlertDialog.Builder(page);
		builder.setIcon(R.drawable.information_icon);
		builder.setTitle(page.getResources().getString(R.string.band_tr_dialog_mg_fail_title));
		builder.setMessage(page.getResources().getString(R.string.band_tr_dialog_mg_fail));
		builder.setPositiveButton(page.getResources().getString(R.string.com_sure), null);
		return builder.create();
	}

	private ResultCallback responseHandler;

	private HttpOnRequestListener httpListener;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.band_page1);
		// Sets the action-bar title from a string resource.
		String headerName = getResources().getString(R.string.band_tr_head_bar);
		getSupportActionBar().setTitle(headerName);
		// The standard navigation mode: no tabs and no drop-down list.
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

		memberListLayout = (RelativeLayout) findViewById(R.id.band_view_layout_memberlist);
		// MATCH_PARENT on both sides, so the loading view fills the overlay.
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		loadLayout = (RelativeLayout) findViewById(R.id.loadlayout);

		loadingView = new LoadingDialogView(this, clickListener);
		loadLayout.addView(loadingView.createView(), layoutParams);
		// Read before fetchGroupInfo below, which sends this value.
		groupId = getIntent().getIntExtra("idGroup", 0);

		// members is still null on a fresh instance, so this call changes nothing until members is
		// assigned.
		refreshMemberList();
		fetchGroupInfo();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		logger.logError("onCreateOptionsMenu");
		super.onCreateOptionsMenu(menu);
		getSupportMenuInflater().inflate(R.menu.band_page1, menu);
		// Kept so that onOptionsItemSelected can swap a spinner into this item.
		refreshItem = menu.findItem(R.id.band_page1_refresh);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuitem) {
		switch (menuitem.getItemId()) {
		case R.id.band_page1_refresh:
			// The refresh icon is replaced by an indeterminate ProgressBar while the new request
			// runs.
			refreshItem.setActionView(new ProgressBar(this));
			fetchGroupInfo();
			break;
		}
		// Returns false even for the handled item.
		return false;
	}

	/**
	 * Wraps groupId in a one-element list, encodes it with the fetch action and posts it under
	 * "fetchMbGroupInfo". For example, group 42 sends a list holding just 42.
	 */
	public final void fetchGroupInfo() {
		List list = new ArrayList();
		list.add(Integer.valueOf(groupId));
		String s = CodecRegistry.encode(platform.Cmd.fetchMbGroupInfoAction, list);
		platform.Post("fetchMbGroupInfo", s, 14, httpListener);
	}

	/**
	 * All three values go into one map as strings, so group 7 becomes "7". The map is the only
	 * list element, and the request shares httpListener with fetchGroupInfo.
	 */
	public final void transferMember(int idgroup, int targetId,
			String password) {
		List list = new ArrayList();
		Map data = new HashMap();
		data.put("idGroup", Integer.toString(idgroup));
		data.put("targetId", Integer.toString(targetId));
		data.put("password", password);
		list.add(data);
		String s = CodecRegistry.encode(
				platform.Cmd.transferMbGroupManagerAction, list);
		platform.Post("transferMbGroupManager", s, 14, httpListener);
	}

	/**
	 * One dialog is created lazily and reused, so repeated calls never stack dialogs. true shows
	 * it and false cancels it.
	 */
	public final void showLoading(boolean flag) {
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage(getString(R.string.loading));
			// The back key cannot close it, so it stays until showLoading(false).
			loadingDialog.setCancelable(false);
		}
		if (flag) {
			loadingDialog.show();
		} else {
			loadingDialog.cancel();
		}
	}

}
