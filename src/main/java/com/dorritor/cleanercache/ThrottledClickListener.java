package com.dorritor.cleanercache;

import android.util.Log;
import android.view.View;

//ignores clicks that come within a second of the previous accepted one
class ThrottledClickListener implements View.OnClickListener {
	
	//-----------------------------------------------------------------------------
	ThrottledClickListener(main owner)
	{
		this.owner=owner;
	}
	
	final main owner;
	//-----------------------------------------------------------------------------
	
	@Override
	public void onClick(View v) 
	{	
		if (owner.isProgressVisible()) return;
		// A click within 1000 ms of the last accepted one, inclusive, is dropped; only accepted
		// clicks move lastUpdate forward.
		if (System.currentTimeMillis()-owner.lastUpdate <=1000) return;
		owner.lastUpdate=System.currentTimeMillis();
		Log.d("aaa","t0");
		owner.startClean(owner);
	}
		
};
