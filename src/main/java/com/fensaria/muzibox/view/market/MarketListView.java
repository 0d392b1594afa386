/*
 * Lists market items and drives the exchange flow. The constructor sets up shared helpers and the
 * companion classes, which keep a reference back to this object and use its package-level fields
 * directly. createView then filters the source list into items for the adapter. An exchange starts
 * in submitExchange, which encodes an ExchangeRequest and posts it with requestListener; the reply
 * comes back through ExchangeRequestListener and ExchangeHandler into showExchangeResult. Before
 * sending, checkGroupName and checkPassword check inputFields; on an error they hide the input
 * dialog and show one whose OK button brings it back.
 */
package com.fensaria.muzibox.view.market;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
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
import com.fensaria.muzibox.view.ViewFragment;

import java.util.ArrayList;
import java.util.List;

public final class MarketListView extends ViewFragment
{
	/////////////////////
	//   View設定值   //
	/////////////////////	
	private ListView listView = null;
	
	/////////////////////
	//View內要顯示的Data//
	/////////////////////
	List items = null ;
	/**
	 * This is the unfiltered list passed to the constructor; filterItems only reads it.
	 */
	private List sourceItems = null ;
	/**
	 * This is the item being exchanged; submitExchange, showExchangeResult and the check methods
	 * read it, so it must be set before any of them runs.
	 */
	MarketItem selectedItem;	
	Intent intent = null;
	/**
	 * These are the EditText fields of the current input dialog; the password and group-name code
	 * reads them by position 0 and 1.
	 */
	List inputFields = null;
	InputMode inputMode;
	/**
	 * ExchangeHandler replaces this builder for every reply, and showExchangeResult fills it or
	 * swaps in its own.
	 */
	AlertDialog.Builder dialogBuilder = null;
	/**
	 * This is the input dialog; the check methods hide it and the error listeners show it again.
	 */
	AlertDialog dialog = null;
	
	////////////////////
	//購買時的相關資訊//
	////////////////////
	CodecRegistry api = null;
	PreferenceStore prefs = null;
	/**
	 * ExchangeRequestListener sets this before it sends code 1.
	 */
	ExchangeRequest exchangeResult = null;
	PlatformUtils platform = null;
	TagLogger logger = null;
	ProgressDialog progressDialog = null;
	DateFormatter dateUtils = null;
	/**
	 * PollingCallback clears this flag in onStart and sets it back to true in onStop.
	 */
	boolean active = true;
	
	DelayedAction refreshTimer = null;
	
	/////////////////////////
	//網路Listener/Handler//
	////////////////////////
	Handler exchangeHandler ;
	HttpOnRequestListener requestListener;
	
	/////////////////
	//市集的市集種類//
	/////////////////
	private int marketType; //0:市集主目錄, 其他:市集種類
	
	//constructor
	public MarketListView(Context context, List items, int marketType)
	{
		// Everything createView and filterItems need, prefs included, is set up before attach at
		// the end of the constructor.
		super();
		
		//----------背景內容----------
		{
			this.items = new ArrayList();	
			this.inputFields = new ArrayList(); 
			this.api = CodecRegistry.getInstance();
			this.logger = new TagLogger(this);
			this.platform = PlatformUtils.getInstance();
			this.dateUtils = DateFormatter.getInstance();	
			this.refreshTimer = new DelayedAction(new PollingCallback(this), 1000L);
			this.exchangeHandler = new ExchangeHandler(this);
			this.requestListener = new ExchangeRequestListener(this);
		}
				
		// The caller's list is kept by reference; items is a separate list that filterItems fills
		// from it.
		this.sourceItems = items;
		this.marketType = marketType;
		this.intent = new Intent();		
		
		//設定
		this.prefs = new PreferenceStore(context);
		
		//建立View
		this.attach(context);
	}

	/**
	 * Builds a new white ListView and a non-cancelable progress dialog, refills items from
	 * sourceItems and attaches a fresh adapter; ExchangeClickListener handles clicks on whole rows
	 * as well as on the buttons.
	 */
	@Override
	public final View createView() 
	{
		logger.logError("createView:");
		
		Context context = getContext();
		this.listView = new ListView(context);
		listView.setBackgroundColor(getActivity().getResources().getColor(R.color.White));
		{
			// The progress dialog is made again for each view; submitExchange and
			// RefreshMarketListener show it, and ExchangeHandler cancels it.
			progressDialog = new ProgressDialog(getContext());
			progressDialog.setMessage(getActivity().getString(R.string.loading));
			progressDialog.setCancelable(false);		
		}
		{
			// items is filled anew on every createView call, so a second view shows no duplicates.
			items.clear();
			filterItems();
			listView.setAdapter(new ExchangeListAdapter(this));
			listView.setOnItemClickListener(new ExchangeClickListener(this));
		}
		return listView;
	} 
	
	//由原始資料中取出正確的市集Item
	private void filterItems(){
		// Source order is kept, and each item is added at most once per pass.
		for(int i = 0; i < sourceItems.size(); i++){
			MarketItem item = (MarketItem)(sourceItems.get(i));
			String serial = item.getSerialNo();
			// An item with an empty serial is logged with its index and skipped.
			if(serial.length() > 0){
				//PREF_USERTYPE大於0時不顯示Hide=1的市集Item
				if(prefs.getAsInt("PREF_USERTYPE") > 0 && item.getHide().equals("1")){	
					continue;
				}
				
				// In the main directory an item flagged new is added without the serial check; an
				// item that is not new falls to the else branch, where its third serial character
				// must be '0' to match type 0.
				if(marketType == 0 && item.getNew().equals("1")){ 
					//市集主目錄顯示NEW=1的項目
					items.add(item);	
				}
				else{								
					//檢查市集種類是否正確(市集id第一個字要為2, 且第3個字要跟市集種類相同)					
					int id3 = serial.codePointAt(2) - 48;    
					// id3 is the digit value of the third character (code point minus 48, the code
					// of '0'); for serial "203001", id1 is '2' and id3 is '3' - 48 = 3, so the
					// item is listed only when marketType is 3. The serial needs at least three
					// characters here.
					char id1 = serial.charAt(0);
					if ( (id3 == marketType) && (id1 == '2') ) {  //id1 == '2' -> 市集商城
						    items.add(item);
					}						
				}				
			}
			else{
				logger.logError("MarketList is empty at " + i);
			}
		}
	}
	
	/**
	 * Closes the input dialog, builds one ExchangeRequest for selectedItem, encodes it and posts
	 * it; the result arrives later through requestListener. inputNum is matched against InputMode
	 * ordinals: 1 PASSWORD, 2 CREATEBAND, 3 VABAND; any other value, such as NORMAL's 0, adds no
	 * input fields.
	 */
	private void submitExchange(int inputNum){
		dialog.cancel();
		
		List purchaseDataList = new ArrayList();
		ExchangeRequest purchaseData = new ExchangeRequest();
		{
			// The serial and price are parsed as int, so a non-numeric field throws
			// NumberFormatException before anything is sent.
			purchaseData.setSerialNo(Integer.parseInt(selectedItem.getSerialNo()));
			// A positive PREF_UserVipDate selects the VIP price; a stored 0 charges the Android
			// price.
			if(prefs.getAsInt("PREF_UserVipDate") > 0){	//vip
				purchaseData.setPrice(Integer.parseInt(selectedItem.getVip()));	
			}
			else{
				purchaseData.setPrice(Integer.parseInt(selectedItem.getAndroid()));	
			}
			purchaseData.setItemName(selectedItem.getItemName());				
			
			//依輸入模式填入輸入欄位的資料
			switch(inputNum){
			case 1:  //舊密碼與新密碼
				{
					// Both entries are encoded with IdEncoder before they go into the request.
					String old_id = IdEncoder.getInstance().encodeId( ((EditText)inputFields.get(0)).getText().toString() );
					String new_id = IdEncoder.getInstance().encodeId( ((EditText)inputFields.get(1)).getText().toString() );        						
					purchaseData.setOldPassword(old_id);
					purchaseData.setNewPassword(new_id);
				}
				break;
			case 2:  //樂團名稱
				purchaseData.setGroupName( ((EditText)inputFields.get(0)).getText().toString() );
				break;
			case 3:  //樂團ID
				// The band ID comes from preferences, not from an input field, so this mode reads
				// no EditText.
				purchaseData.setIdGroup(prefs.getAsInt("PREF_IdGroup"));
				break;
			default:
				break;
			}
		}
		
		//將編碼過的資料丟向伺服器
		purchaseDataList.add(purchaseData);
		// The same command constant is used by ExchangeRequestListener to decode the reply.
		String jsonData = api.encode(platform.Cmd.exchangeMbMarketAction, purchaseDataList);
		logger.logError("POST:" + jsonData.length());
		// An empty encoding sends nothing, so the progress dialog is not shown and ExchangeHandler
		// gets no message.
		if(!jsonData.isEmpty()){
			progressDialog.show();
			platform.Post(platform.Cmd.exchangeMbMarketAction, jsonData, 14, requestListener);
		}
	}
	
	/**
	 * This package-level entry lets the companion classes start the private submitExchange.
	 */
	static void requestExchange(MarketListView owner, int inputNum){
		owner.submitExchange(inputNum);
	}
	
	//顯示兌換結果, 回傳是否仍需顯示預設的Dialog
	static boolean showExchangeResult(MarketListView owner)
	{
		// Fills the builder that ExchangeHandler has just prepared, with the reply's title. An
		// error code only adds a message and returns true, so ExchangeHandler shows it; success
		// builds and shows its own dialog and returns false.
		owner.dialogBuilder.setTitle(owner.exchangeResult.getTitle());
		boolean isShowDialog;
		
		switch(owner.exchangeResult.getResultCode())
		{
		case -35: //群組名稱重複
			owner.dialogBuilder.setMessage(R.string.marketlist_groupname_exist);
			isShowDialog = true;
			break;
			
		case -22: //物品資訊過期,需要重新下載市集資訊
			owner.dialogBuilder.setMessage(R.string.marketlist_purchase_list_update);
			// This replaces the handler's dismiss button with one that reloads the market list;
			// that reload comes back as message code 2.
			owner.dialogBuilder.setPositiveButton(R.string.com_sure, new RefreshMarketListener(owner));			
			isShowDialog = true;
			break;
			
		case -15:
		case -14:
		case -5:
		case -4:
			owner.dialogBuilder.setMessage(R.string.marketlist_purchase_illegal);
			isShowDialog = true;
			break;	
			
		case 0:
			//更新樂幣
			owner.prefs.putInt("PREF_UserMoney", owner.exchangeResult.getMoney());
			// The balance view is looked up in the hosting activity, not in this list, and gets
			// the returned money as plain digits.
			TextView text_money = (TextView)owner.getActivity().findViewById(R.id.market_view_text_money);
			text_money.setText(Integer.toString(owner.exchangeResult.getMoney()));
				
			// Success uses a fresh builder rather than the one ExchangeHandler prepared.
			owner.dialogBuilder = new AlertDialog.Builder(owner.getContext());
			owner.dialogBuilder.setTitle(owner.exchangeResult.getTitle());
			owner.dialogBuilder.setMessage(R.string.marketlist_exchangeOK);	
			
			// The serial number picks the extra line. For example, 203001 stores the returned VIP
			// date and shows it formatted after the date-limit text, while an unlisted serial
			// keeps only the exchangeOK message.
			switch( Integer.parseInt( owner.selectedItem.getSerialNo()) )
			{
			  case 203001:
				  owner.prefs.putInt("PREF_UserVipDate", owner.exchangeResult.getVipDate());
				  owner.dialogBuilder.setMessage(
					String.format("%s\n%s %s",
						owner.getActivity().getResources().getString(R.string.marketlist_exchangeOK),
						owner.getActivity().getResources().getString(R.string.marketlist_date_limit),
						owner.dateUtils.formatDate(owner.exchangeResult.getVipDate())
					)
				);
				  break;
				  
			  case 203002:
				  owner.prefs.putInt("PREF_UserVipDate", owner.exchangeResult.getVipDate());
				  owner.dialogBuilder.setMessage(
						String.format("%s\n%s %s",
								owner.getActivity().getResources().getString(R.string.marketlist_exchangeOK),
								owner.getActivity().getResources().getString(R.string.marketlist_date_limit),
								owner.dateUtils.formatDate(owner.exchangeResult.getVipDate())
							)
						);
				  break;
				  
			  case 203003:
				  owner.prefs.putInt("PREF_UserVipDate", owner.exchangeResult.getVipDate());
				  owner.dialogBuilder.setMessage(
						String.format("%s\n%s %s",
								owner.getActivity().getResources().getString(R.string.marketlist_exchangeOK),
								owner.getActivity().getResources().getString(R.string.marketlist_date_limit),
								owner.dateUtils.formatDate(owner.exchangeResult.getVipDate())
							)
						);
				  break;
				  
			  case 203004:
				  owner.prefs.putInt("PREF_UserVipDate", owner.exchangeResult.getVipDate());
				  owner.dialogBuilder.setMessage(
						String.format("%s\n%s %s",
								owner.getActivity().getResources().getString(R.string.marketlist_exchangeOK),
								owner.getActivity().getResources().getString(R.string.marketlist_date_limit),
								owner.dateUtils.formatDate(owner.exchangeResult.getVipDate())
							)
						);
				  break;
				  
			  // With "" as the third argument, the message is the OK text, a newline, the second
			  // string and a trailing space.
			  case 201002: //密碼修改
				  owner.dialogBuilder.setMessage(
						String.format("%s\n%s %s",
								owner.getActivity().getResources().getString(R.string.marketlist_exchangeOK),
								owner.getActivity().getResources().getString(R.string.marketlist_pwd_succeed),
								""
							)
						);
				  break;
				  
			  case 201001:
			  case 201003:
				  owner.dialogBuilder.setMessage(
					String.format("%s\n%s %s",
						owner.getActivity().getResources().getString(R.string.marketlist_exchangeOK),
						owner.getActivity().getResources().getString(R.string.marketlist_purchase_nickname),
						""
					)
				);
				  break;
				  
			  // This keeps the returned group ID, which VABAND exchanges later read from
			  // PREF_IdGroup in submitExchange.
			  case 202001:	//創建樂團的mesage
				  owner.prefs.putInt("PREF_IdGroup", owner.exchangeResult.getIdGroup());
				  owner.prefs.putString("PREF_GroupList", "");
				  owner.dialogBuilder.setMessage(
					String.format("%s\n%s %s",
						owner.getActivity().getResources().getString(R.string.marketlist_exchangeOK),
						owner.getActivity().getResources().getString(R.string.marketlist_date_limit),
						owner.dateUtils.formatDate(owner.exchangeResult.getGroupExpireDate().longValue())
					)
				);
				  break;
				  
			  case 202002:
			  case 202003:
			  case 202004: 
			  case 202005: 

				  owner.prefs.putString("PREF_GroupList", "");	//從Server重抓群組資料
				  owner.dialogBuilder.setMessage(
					String.format("%s\n%s %s",
						owner.getActivity().getResources().getString(R.string.marketlist_exchangeOK),
						owner.getActivity().getResources().getString(R.string.marketlist_date_limit),
						owner.dateUtils.formatDate(owner.exchangeResult.getGroupExpireDate().longValue())
					)
				);
				  break;
				  					
			  // The third argument is the member limit instead of a date.
			  case 202006:
				  owner.prefs.putString("PREF_GroupList", "");	//從Server重抓群組資料
				  owner.dialogBuilder.setMessage(
					String.format("%s\n%s %s",
						owner.getActivity().getResources().getString(R.string.marketlist_exchangeOK),
						owner.getActivity().getResources().getString(R.string.marketlist_groupmember_limit),
						Integer.valueOf(owner.exchangeResult.getMemberLimit())
					)
				);
				  break;					  
				  
			  default:
				  break;
			}
			
			// The dialog is shown here rather than by ExchangeHandler, which is why the method
			// returns false and no second dialog appears.
			owner.dialogBuilder.setPositiveButton(R.string.com_sure, new FinishActivityListener(owner));
			owner.dialogBuilder.show();
			isShowDialog = false;
			break;
			
		// Any other result code, positive ones included, is reported as an illegal purchase.
		default:
			owner.dialogBuilder.setMessage(R.string.marketlist_purchase_illegal);
			isShowDialog = true;
			break;
		}
		
		return isShowDialog;
	}
	
	//檢查群組名稱的長度與格式, 正確時回傳true
	static boolean checkGroupName(MarketListView owner)
	{
		String name = ((EditText)owner.inputFields.get(0)).getText().toString();
		// This counts code points, so a character outside the BMP counts once; for example, 12
		// such characters pass even though length() is 24.
		int charCount = name.codePointCount(0, name.length());
		// The name is accepted at 1 to 12 characters; an empty name or one of 13 falls through to
		// the length error.
		if(charCount > 0 && charCount <= 12)
		{
			// A TextFilter result of 0 or more counts as a bad format; only a negative result
			// passes.
			if(owner.platform.TextFilter(((EditText)owner.inputFields.get(0)).getText().toString()) >= 0)
			{
				// The input dialog is hidden, not dismissed, so the error listener can show it
				// again with its fields as they were.
				owner.dialog.hide();
				AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext());
				builder.setTitle(owner.selectedItem.getItemName());
				builder.setMessage(R.string.marketlist_groupname_format);
				builder.setPositiveButton(R.string.com_sure, new GroupNameFormatListener(owner));
				builder.show();
				return false;
			}
			// Returning true sends nothing; the caller decides whether to submit.
			return true;
		}
		
		owner.dialog.hide();
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext());
		builder.setTitle(owner.selectedItem.getItemName());
		builder.setMessage(R.string.marketlist_groupname_length_error);
		builder.setPositiveButton(R.string.com_sure, new GroupNameLengthListener(owner));
		builder.show();
		return false;
	}
	
	//檢查修改密碼的輸入欄位, 全部正確才送出兌換
	static void checkPassword(MarketListView owner)
	{
		boolean isValid = true;
		// Fields are checked in list order, and the loop stops at the first failure, so at most
		// one error dialog appears.
		for(int i = 0; i < owner.inputFields.size(); i++)
		{
			EditText text = (EditText)owner.inputFields.get(i);
			int result;
			// Fields are recognised by view id, but the comparisons read positions 0 and 1, so
			// inputFields must hold old, new and confirm in that order.
			switch(text.getId())
			{
			case R.id.market_pwd_old:
				// Lengths count UTF-16 units. The old password must have 4 to 11, the new one 6 to
				// 11; for example, a 5-character new password gives -2.
				if(text.length() >= 4 && text.length() <= 11){
					result = 0;
				}
				else{
					result = -1;
				}
				break;
			case R.id.market_pwd_new1:
				if(text.length() >= 6 && text.length() <= 11){
					if(text.getText().toString().equals(((EditText)owner.inputFields.get(0)).getText().toString())){
						result = -3;	//新密碼與舊密碼相同
					}
					else{
						result = 0;
					}
				}
				else{
					result = -2;
				}
				break;
			case R.id.market_pwd_new2:
				// The confirmation field has no length check of its own; it only has to equal
				// field 1.
				if(!text.getText().toString().equals(((EditText)owner.inputFields.get(1)).getText().toString())){
					result = -4;	//兩次輸入的新密碼不同
				}
				else{
					result = 0;
				}
				break;
			// A field with any other id passes.
			default:
				result = 0;
				break;
			}
			
			if(result < 0)
			{
				owner.dialog.hide();
				int messageId;
				// Codes -1, -2 and -4 map to the same message; only -3 has its own.
				switch(result)
				{
				case -4:
					messageId = R.string.marketlist_error_pwd;
					break;
				case -3:
					messageId = R.string.marketlist_error_pwd_same;
					break;
				case -2:
					messageId = R.string.marketlist_error_pwd;
					break;
				case -1:
					messageId = R.string.marketlist_error_pwd;
					break;
				default:
					messageId = 0;
					break;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext());
				builder.setTitle(owner.selectedItem.getItemName());
				builder.setMessage(messageId);
				builder.setPositiveButton(R.string.com_sure, new PasswordErrorListener(owner));
				builder.show();
				isValid = false;
				break;
			}
		}
		
		if(isValid){
			// This sends in PASSWORD mode (ordinal 1), so submitExchange adds the encoded old and
			// new passwords.
			owner.submitExchange(InputMode.PASSWORD.ordinal());
		}
	}

} //MarketListView
