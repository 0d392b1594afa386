/*
 * Handles in-app-billing messages for a CardPaymentChannel owner. Code 1 builds a purchase record
 * from the owner's selected item and the signed data in the message's bundle. It encodes that
 * record and saves the encoded text as the pending transaction in preferences. Codes 2 and 6
 * report success to the owner's listener only when such a transaction is saved. Code 5 queries
 * prices and passes them to the listener, and code 7 reports init result -1; any other code only
 * goes to the base handler.
 */
package com.fensaria.muzibox.view.market;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fensaria.InAppBilling.PayChecker;
import com.fensaria.commonmodel.CommonSettings;
import com.fensaria.commonmodel.IGS_Common;
import com.fensaria.commonmodel.InAppBillingManager;
import com.fensaria.muzibox.api.MarketItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PurchaseHandler extends Handler
{
	private CardPaymentChannel owner;
	PurchaseHandler(CardPaymentChannel environ){
		super();
		this.owner = environ;
	}
	
   @Override
   public final void handleMessage(Message msg) 
   { 
      owner.logger.logError("handleMessage msg=" + msg);
      
      Bundle data = msg.getData();
   	  
      switch(msg.what)
      {
      case 1:
      {
		   	CommonSettings stateHolder = InAppBillingManager.stateHolder;
			IGS_Common common = IGS_Common.getInstance();
			
			List purchases = new ArrayList();
			
			//----------PurchaseData----------
			Map purchaseData = new HashMap();
			{
				// owner.selectedIndex must be a valid index into owner.items, or these get calls
				// throw before anything is encoded.
				purchaseData.put("serialNo", ((MarketItem)owner.items.get(owner.selectedIndex)).getSerialNo());
				purchaseData.put("store", Integer.toString(stateHolder.storeType));
				purchaseData.put("gameCode", owner.context.getPackageName());
				purchaseData.put("identifier", ((MarketItem)owner.items.get(owner.selectedIndex)).getAndroid());
				purchaseData.put("itemName", ((MarketItem)owner.items.get(owner.selectedIndex)).getItemName());
				// The item's Android field fills both identifier and price.
				purchaseData.put("price", ((MarketItem)owner.items.get(owner.selectedIndex)).getAndroid());
				purchaseData.put("unit", "TWD");
				purchaseData.put("signedData", data.getString("PurchaseLog"));
				purchaseData.put("signature", data.getString("Signature"));
				purchaseData.put("sandbox", Integer.toString(stateHolder.sandbox));				
				purchaseData.put("userID", "none");
				purchaseData.put("macAddrs", owner.platform.GetMacAddress());
				purchaseData.put("devNO", Integer.toString(stateHolder.devNo));
				purchaseData.put("dev", common.dev);
			}
			//---------------------------
			purchases.add(purchaseData);
			
			// This is called with the bundle's ID after the signed data and signature have been
			// copied into the record.
			PayChecker.removeSignData(data.getString("ID"));
			
			//編碼
			owner.orderId = owner. api.encode(owner.platform.Cmd.purchaseMgMarketAction, purchases);
			//儲存交易編號
			owner.prefs.putString("PREF_Transaction_IAB", owner. orderId);
   	  }
		break;
			
      case 2:
      {
   		  // If PREF_Transaction_IAB is empty, no success callback is made.
   		  if(owner.prefs.getAsString("PREF_Transaction_IAB").length()>0){
   			  owner.listener.onPurchaseSuccess();
   		  }
      }
		break;
		
      case 5: //PURCHASE_INIT_SUCCEED
			owner.logger.logError("PURCHASE_INIT_SUCCEED");
			owner.extras = owner.channel.queryPrices();
			owner.listener.onInitResult(owner.extras);
			break;
		
      case 6:                
      {
   		  if(owner.prefs.getAsString("PREF_Transaction_IAB").length()>0){
   			  owner.listener.onPurchaseSuccess();
   		  }
      }
		break;
		
      case 7:
      {
   		  owner.listener.onInitResult(-1);
      }
      break;
      }
      
      super.handleMessage(msg); 
   }
}
