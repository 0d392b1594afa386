/*
 * Lets a group manager work on the group's members in two modes chosen by a radio group. Audit
 * mode shows reject and agree buttons, and delete mode shows a delete button. onCreate binds the
 * views, selects the first tab, adds a loading overlay, reads the group id from the "IdGroup"
 * extra and requests group info through the shared post call. updateMode shows the row for the
 * checked radio, builds the BandMemberListView once and afterwards only feeds it data with mode
 * flag 1 or 0. It ends in updateButtonState, which enables the three action buttons only while the
 * list's adapter holds selected ids. removeMember and verifyMember post through the same listener
 * as the fetch.
 */
package com.fensaria.muzibox.view.band;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class BandPage4 extends AppActivity {

	private TextView descText;
	private RadioButton auditRadio;
	private RadioButton deleteRadio;
	private RelativeLayout contentLayout;
	private LinearLayout auditButtons;
	private Button cancelButton;
	private Button agreeButton;
	private LinearLayout deleteButtons;
	private Button deleteButton;
	/**
	 * Null until updateMode first finds members set, and updateButtonState treats null as nothing
	 * selected.
	 */
	BandMemberListView memberListView;
	private RadioGroup selectGroup = null;
	private ProgressDialog loadingDialog = null;
	int selectedIndex = 0;
	int pendingCount = 0;
	private MenuItem refreshItem = null;
	private RelativeLayout loadLayout = null;
	LoadingDialogView loadingView = null;
	/**
	 * updateMode skips all list work while this is null.
	 */
	List members = null;
	/**
	 * Read from the "IdGroup" extra, 0 when it is missing.
	 */
	private int groupId = 0;
	AlertDialog dialog = null;
	TagLogger logger = null;
	CodecRegistry requestBuilder = null;
	PlatformUtils platform = null;
	private ResultCallback responseHandler;
	private HttpOnRequestListener httpListener;
	Handler messageHandler;
	private View.OnClickListener clickListener;

	public BandPage4() {
		logger = new TagLogger(this);
		requestBuilder = CodecRegistry.getInstance();
		platform = PlatformUtils.getInstance();
		responseHandler = new BandPage4CallbackListener(this);
		httpListener = new BandPage4ResponseListener(this);
		messageHandler = new BandPage4Handler(this);
		clickListener = new BandPage4RefreshListener(this);
	}

	// Accepts either a tab index or the id of the checked radio button
	void selectTab(int tab) {
		int w = getResources().getColor(R.color.White);
		int b = getResources().getColor(R.color.Black);
		for (int i = 0; i < selectGroup.getChildCount(); i++) {
			((RadioButton) selectGroup.getChildAt(i)).setTextColor(b);
		}
		switch (tab) {
		default:
			break;
		case 0:
		case R.id.radioButton_audit:
			selectGroup.check(R.id.radioButton_audit);
			((RadioButton) selectGroup.getChildAt(0)).setTextColor(w);
			break;
		case 1:
		case R.id.radioButton_delete:
			selectGroup.check(R.id.radioButton_delete);
			((RadioButton) selectGroup.getChildAt(1)).setTextColor(w);
			break;
		}
	}

	/**
	 * One flag drives all three buttons, including the ones in whichever row is hidden.
	 */
	private void setActionButtonsEnabled(boolean flag) {
		cancelButton.setEnabled(flag);
		agreeButton.setEnabled(flag);
		deleteButton.setEnabled(flag);
	}

	/**
	 * Confirms a rejection. The positive button runs RejectSelectedListener with the page, and the
	 * negative one a no-op listener.
	 */
	static AlertDialog createRejectDialog(BandPage4 page) {
		AlertDialog.Builder builder = new AlertDialog.Builder(page);
		builder.setIcon(R.drawable.information_icon);
		builder.setTitle(page.getResources().getString(R.string.band_mg_dialog_audit_title));
		builder.setMessage(page.getResources().getString(R.string.band_mg_dialog_audit_no_msg));
		builder.setPositiveButton(page.getResources().getString(R.string.com_sure),
				new RejectSelectedListener(page));
		builder.setNegativeButton(page.getResources().getString(R.string.com_cancel),
				new NoOpClickListener());
		return builder.create();
	}

	/**
	 * Same shape as the reject dialog, but the positive button runs ApproveSelectedListener.
	 */
	static AlertDialog createAgreeDialog(BandPage4 page) {
		AlertDialog.Builder builder = new AlertDialog.Builder(page);
		builder.setIcon(R.drawable.information_icon);
		builder.setTitle(page.getResources().getString(R.string.band_mg_dialog_audit_title));
		builder.setMessage(page.getResources().getString(R.string.band_mg_dialog_audit_yes_msg));
		builder.setPositiveButton(page.getResources().getString(R.string.com_sure),
				new ApproveSelectedListener(page));
		builder.setNegativeButton(page.getResources().getString(R.string.com_cancel),
				new NoOpDialogClickListener());
		return builder.create();
	}

	/**
	 * The positive button runs BandPage4BatchRemoveListener with the page.
	 */
	static AlertDialog createDeleteDialog(BandPage4 page) {
		AlertDialog.Builder builder = new AlertDialog.Builder(page);
		builder.setIcon(R.drawable.information_icon);
		builder.setTitle(page.getResources().getString(R.string.band_mg_dialog_delete_title));
		builder.setMessage(page.getResources().getString(R.string.band_mg_dialog_delete_msg));
		builder.setPositiveButton(page.getResources().getString(R.string.com_sure),
				new BandPage4BatchRemoveListener(page));
		builder.setNegativeButton(page.getResources().getString(R.string.com_cancel),
				new NoOpDialogListener());
		return builder.create();
	}

	/**
	 * Sends groupId as the only element of the list, posted under "fetchMbGroupInfo".
	 */
	public final void fetchGroupInfo() {
		List list = new ArrayList();
		list.add(Integer.valueOf(groupId));
		String s = CodecRegistry.encode(platform.Cmd.fetchMbGroupInfoAction, list);
		platform.Post("fetchMbGroupInfo", s, 14, httpListener);
	}

	/**
	 * The map holds the ids as Integer objects, while verifyMember puts them in as strings.
	 */
	public final void removeMember(int targetId) {
		List list = new ArrayList();
		Map map = new HashMap();
		map.put("idGroup", Integer.valueOf(groupId));
		map.put("targetId", Integer.valueOf(targetId));
		list.add(map);
		String s = CodecRegistry.encode(platform.Cmd.removeMbGroupMemberAction, list);
		platform.Post("removeMbGroupMember", s, 14, httpListener);
	}

	/**
	 * The decision goes under "response" as the string "true" or "false", next to the ids as
	 * strings. For example, group 7 and target 9 give "7" and "9".
	 */
	public final void verifyMember(int targetId, boolean flag) {
		List list = new ArrayList();
		Map map = new HashMap();
		map.put("idGroup", Integer.toString(groupId));
		map.put("targetId", Integer.toString(targetId));
		map.put("response", Boolean.toString(flag));
		list.add(map);
		String s = CodecRegistry.encode(platform.Cmd.verifyMbGroupMemberAction, list);
		platform.Post("verifyMbGroupMember", s, 14, httpListener);
	}

	/**
	 * Reuses one lazily created dialog that the back key cannot close. true shows it and false
	 * cancels it.
	 */
	public final void showLoading(boolean flag) {
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage(getString(R.string.loading));
			loadingDialog.setCancelable(false);
		}
		if (flag) {
			loadingDialog.show();
		} else {
			loadingDialog.cancel();
		}
	}

	/**
	 * Casts the list's adapter to MemberListAdapter, so the list view has to use that adapter type
	 * or a ClassCastException follows. With 2 selected ids the buttons are enabled, and with 0
	 * they are disabled.
	 */
	public final void updateButtonState() {
		if (memberListView == null) {
			setActionButtonsEnabled(false);
		} else {
			ListView listview = memberListView.getListView();
			MemberListAdapter memberlistadapter = (MemberListAdapter) listview
					.getAdapter();
			setActionButtonsEnabled(memberlistadapter.getSelectedIds().size() > 0);
		}
	}

	/**
	 * Cancels the dialog and hides the overlay before updateMode rebuilds the list and the button
	 * state.
	 */
	public final void resetView() {
		showLoading(false);
		loadLayout.setVisibility(View.GONE);
		updateMode();
	}

	public final void updateMode() {

		// Anything other than audit checked counts as delete mode, including nothing checked.
		switch (auditRadio.isChecked() ? 0 : 1) {
		case 0:
			auditButtons.setVisibility(View.VISIBLE);
			deleteButtons.setVisibility(View.GONE);
			descText.setText(getResources().getString(
					R.string.band_mg_des_titlebar_audit));
			// Audit mode passes flag 1 to the list view.
			if (members != null) {
				if (memberListView == null) {
					// Clears the container so the list view becomes its only child.
					contentLayout.removeAllViews();
					memberListView = new BandMemberListView(this, members, 1,
							responseHandler);
					contentLayout.addView(memberListView.createView());
				} else {
					memberListView.setData(members, 1);
				}
			}
			break;
		case 1:
			auditButtons.setVisibility(View.GONE);
			deleteButtons.setVisibility(View.VISIBLE);
			descText.setText(getResources().getString(
					R.string.band_mg_des_titlebar_delete));
			if (members != null) {
				if (memberListView == null) {
					contentLayout.removeAllViews();
					memberListView = new BandMemberListView(this, members, 0,
							responseHandler);
					contentLayout.addView(memberListView.createView());
				} else {
					// Switching tabs reuses the same list view with flag 0 instead of building a
					// new one.
					memberListView.setData(members, 0);
				}
			}
			break;
		}
		// Runs even when members is null; memberListView is then still null, so the buttons end
		// disabled.
		updateButtonState();
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.band_page4);
		String headerName = getResources().getString(
				R.string.band_mg_head_bar);
		getSupportActionBar().setTitle(headerName);
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

		contentLayout = (RelativeLayout) findViewById(R.id.relativelayout_content);
		selectGroup = (RadioGroup) findViewById(R.id.band_select_layout);
		auditRadio = (RadioButton) findViewById(R.id.radioButton_audit);
		deleteRadio = (RadioButton) findViewById(R.id.radioButton_delete);
		descText = (TextView) findViewById(R.id.textView_des);
		auditButtons = (LinearLayout) findViewById(R.id.check_btn_layout_audit);
		cancelButton = (Button) findViewById(R.id.button_cancle);
		agreeButton = (Button) findViewById(R.id.button_agree);
		deleteButtons = (LinearLayout) findViewById(R.id.check_btn_layout_delete);
		deleteButton = (Button) findViewById(R.id.Button_delete);
		selectGroup
				.setOnCheckedChangeListener(new BandPage4CheckedChangeListener(this));
		// Checks the audit radio before updateMode reads auditRadio.isChecked. The change listener
		// set just above is already attached at this point.
		selectTab(0);
		// Sets the result code the caller receives unless a later setResult replaces it.
		setResult(301);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		loadLayout = (RelativeLayout) findViewById(R.id.loadlayout);

		loadingView = new LoadingDialogView(this, clickListener);
		loadLayout.addView(loadingView.createView(), layoutParams);
		// Must be read before fetchGroupInfo below, which sends it.
		groupId = getIntent().getIntExtra("IdGroup", 0);

		// At this point members is null, so only the rows and the description change, and the
		// action buttons end disabled.
		updateMode();
		fetchGroupInfo();
		// Both radios also get click listeners, on top of the group's checked-change listener.
		auditRadio.setOnClickListener(new BandPage4SecondaryClickListener(this));
		deleteRadio.setOnClickListener(new BandPage4TertiaryClickListener(this));
		cancelButton.setOnClickListener(new BandPage4RejectDialogListener(this));
		agreeButton.setOnClickListener(new BandPage4AgreeDialogListener(this));
		deleteButton.setOnClickListener(new BandPage4DeleteDialogListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		logger.logError("onCreateOptionsMenu");
		super.onCreateOptionsMenu(menu);
		getSupportMenuInflater().inflate(R.menu.band_page4, menu);
		// Kept so that a refresh can swap a spinner into the menu item.
		refreshItem = menu.findItem(R.id.band_page4_refresh);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuitem) {
		switch (menuitem.getItemId()) {
		case R.id.band_page4_refresh:
			// The refresh icon becomes an indeterminate ProgressBar, and a new group-info request
			// is posted.
			refreshItem.setActionView(new ProgressBar(this));
			fetchGroupInfo();
			break;
		}
		// Returns false even for the handled item.
		return false;
	}

}
