/*
 * Single shared wrapper around IabHelper that holds the billing context, the product list, the
 * public key and the result listeners. Callers set the handler and the product list first. init
 * with an Activity then creates the helper, and startSetup connects it and reports through a
 * SetupListener. purchase launches a flow by product index, and the activity must pass results to
 * handleActivityResult. init refuses while a helper exists, so dispose is what clears it for
 * another init.
 */
package com.fensaria.commonmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.fensaria.InAppBilling.IabException;
import com.fensaria.InAppBilling.IabHelper;
import com.fensaria.InAppBilling.Inventory;
import com.fensaria.InAppBilling.Purchase;
import com.fensaria.muzibox.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class InAppBillingManager
{
    public static final CommonSettings stateHolder = new CommonSettings();
    /**
     * This runs once, for the eager singleton below. Each listener receives this instance so its
     * callbacks can reach the manager's fields.
     */
    private InAppBillingManager()
    {
        this.skuList = null;
        this.subscribed = false;
        this.log = null;
        this.publicKey = "";
        this.log = new BillingLog();
        this.mGotInventoryListener = new InventoryListener(this);
        this.mConsumeFinishedListener = new ConsumeListener(this);
        this.mPurchaseFinishedListener = new PurchaseListener(this);
    }

    private static final InAppBillingManager instance = new InAppBillingManager();

    public static InAppBillingManager getInstance()
    {
        return instance;
    }

    Handler handler;
    Context context;

    IabHelper mHelper;
    List skuList;
    public boolean subscribed;
    BillingLog log;
    private String publicKey;
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener;
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener;
    private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
    String payload;

    /**
     * The dialog is built on the context that init stored, so that context must be an Activity and
     * the call must run on the UI thread.
     */
    final void showAlert(String message)
    {
        BillingLog log1 = this.log;
        String s2 = "**** TrivialDrive Error: " + message;
        android.app.AlertDialog.Builder ab = new android.app.AlertDialog.Builder(this.context);
        ab.setMessage(message);
        ab.setNeutralButton("OK", null);
        BillingLog log2 = this.log;
        String s3 = "Showing alert dialog: " + message;
        ab.create().show();
    }

    /**
     * Returns false when the connectivity service or the active network is missing, and otherwise
     * returns the network's connected state.
     */
    static boolean isNetworkAvailable(InAppBillingManager manager)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) manager.context.getSystemService("connectivity");
        if (connectivityManager != null)
        {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null)
            {
                return activeNetworkInfo.isConnected();
            }
        }
        return false;
    }

    /**
     * The checks run in order, and the first one that fails shows an alert instead of buying: no
     * helper yet, no subscription support reported by the helper, or an index at or past the end
     * of the list. With two products, index 1 buys the second product and index 2 alerts.
     */
    public final void purchase(int idx)
    {
        BillingLog log1 = this.log;
        if (this.mHelper == null)
        {
            showAlert("小額付費 沒初始化");
        }
        else if (!this.mHelper.subscriptionsSupported())
        {
            showAlert("Subscriptions not supported on your device yet. Sorry!");
        }
        else if (idx >= this.skuList.size())
        {
            showAlert((new StringBuilder("買東西錯誤! 超過了阿 tmp == null idx = ")).append(idx).toString());
        } else{
	        String tmp = ((SkuItem)this.skuList.get(idx)).sku;
	        // The context is cast to Activity, so init must have received one. Request code 10001
	        // comes back through handleActivityResult, and the outcome reaches
	        // mPurchaseFinishedListener.
	        this.mHelper.launchPurchaseFlow((Activity)this.context, tmp, 10001, this.mPurchaseFinishedListener, "");
	        BillingLog log2 = this.log;
	        StringBuilder stringbuilder = new StringBuilder("小額付費函式 CreatePurchase.End size= ");        
	        stringbuilder.append(this.skuList.size());
        }

    }

    public final void init(Context context)
    {        
	    BillingLog log2 = this.log;
	    this.context = context;
        try
        {
	       	// The context has already been replaced before this check, so even a refused second
	       	// init changes the context that later alerts and purchases use.
	       	if (this.mHelper != null){showAlert("小額付費 重複初始化");return;}
	       	this.payload = this.context.getResources().getString(R.string.google_play_msg);

	        // publicKey starts empty and changes only through setPublicKey, so this can throw only
	        // after a placeholder was set. The catch below then swallows it, and init returns
	        // without a helper.
	        if (this.publicKey.contains("CONSTRUCT_YOUR")) {
	        	throw new RuntimeException("Please put your app's public key in MainActivity.java. See README.");
	        }
			
            BillingLog log3 = this.log;
            IabHelper helper = new IabHelper(this.context, this.publicKey);
            this.mHelper = helper;
            helper.enableDebugLogging(true);
            return;
        }
        catch (Exception e)
        {
	        BillingLog log4 = this.log;
	        return;
        }
    }

    public final void setHandler(Handler handler){BillingLog log = this.log;this.handler = handler;}
    public final void setPublicKey(String public_key){BillingLog log = this.log;this.publicKey = public_key;}
    public final void setSkuList(List skuListcopy){BillingLog log = this.log;this.skuList = skuListcopy;}
    public final boolean handleActivityResult(int requestCode, int resultCode, Intent data){
        boolean flag;           
        BillingLog log = this.log;
        StringBuilder stringbuilder = new StringBuilder("onActivityResult(");
        stringbuilder.append(requestCode);stringbuilder.append(",");    	
    	stringbuilder.append(resultCode);stringbuilder.append(",");stringbuilder.append(data);
        // true means the helper did not handle the result
        if(!this.mHelper.handleActivityResult(requestCode, resultCode, data)){
        	flag = true;
        }
        else{
        	BillingLog log1 = this.log;
            flag = false;
        }
        return flag;
     }

    final boolean verifyPurchase(Purchase purchase)
    {
        BillingLog log = this.log;
        purchase.getDeveloperPayload();
        return true;
    }
    /**
     * Collects the product ids in list order, queries the inventory with details, and maps each id
     * to its price, using an empty string when the price is null. For products a and b where only
     * a has a price, the result is {a=price, b=""}. On IabException the map filled so far is
     * returned.
     */
    public final Map queryPrices()
    {
        Map map = new HashMap();
        List list = new ArrayList();
        for (int i = 0; i < this.skuList.size(); i++)
        {
            list.add(((SkuItem)this.skuList.get(i)).sku);
        }
        try
        {
            Inventory inventory = this.mHelper.queryInventory(true, list);
            for (int j = 0; j < list.size(); j++)
            {
                String s = inventory.getSkuDetails((String)list.get(j)).getPrice();
                if (s != null)
                {
                    map.put((String)list.get(j), s);
                }
                else
                {
                    map.put((String)list.get(j), "");
                }
                BillingLog log1 = this.log;
                inventory.getSkuDetails((String)list.get(j)).getPrice();
            }


        }
        catch (IabException iabexception)
        {
            iabexception.printStackTrace();
        }
        return map;
    }

    public final void startSetup()
    {
        // Does nothing until init has created a helper.
        if (this.mHelper != null)
        {
            Message message = new Message();
            try
            {
	            BillingLog log1 = this.log;
	            this.mHelper.startSetup(new SetupListener(this, message));
	            return;
            }
            catch (Exception exception)
            {
                // If starting setup throws, the message meant for SetupListener goes to the
                // handler with what = 7, so setHandler must have been called first.
                message.what = 7;
                this.handler.sendMessage(message);
                BillingLog log = this.log;
                exception.toString();
            }
        }
    }

    public final void dispose()
    {
        BillingLog log = this.log;
        BillingLog log1 = this.log;
        // The helper's own dispose runs only when subscribed is true, but mHelper is cleared in
        // every case, which lets init build a new helper.
        if (this.mHelper != null && this.subscribed)
        {
            this.mHelper.dispose();
        }
        this.mHelper = null;
        return;
    }
}
