/*
 * Timer callback that clears owner.active when onStart is called and sets it back to true when
 * onStop is called.
 */
package com.fensaria.muzibox.view.market;

import com.fensaria.muzibox.view.BaseCallback;

final class PollingCallback extends BaseCallback
{
	private MarketListView owner;
	PollingCallback(MarketListView environ){
		super();
		this.owner = environ;
	}
	
	@Override
	public void onStart()
	{
		owner.active = false;
	}

	@Override
	public void onStop()
	{
		owner.active = true;
	}
};
