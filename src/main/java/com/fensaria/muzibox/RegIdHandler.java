package com.fensaria.muzibox;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * what 0 carries an id under "regID". It is stored in regId before sendRegIdToServer is
 * called. what -1 only logs the server reply code found under "CODE".
 */
final class RegIdHandler extends Handler
{
	private MuziApp app;
	
	RegIdHandler(MuziApp app){
		this.app = app;
	}
	
	@Override
	public final void handleMessage(Message msg){
		app.logger.logError("regIDHandler");
		
		Bundle b = msg.getData();
		
		switch (msg.what){
			case 0:
				String regID = b.getString("regID");
				app.regId = regID;
				app.logger.logError("regID =" + app.regId);
				app.sendRegIdToServer();	
				break;
			case -1:
				int responseCode = b.getInt("CODE");
				app.logger.logError("succeed post to ac server return code = " + responseCode);
				break;
		}
	}

}
