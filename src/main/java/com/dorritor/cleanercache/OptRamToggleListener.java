/*
 * Stores the RAM-optimise switch state under "optram" with a synchronous commit. Switching it on
 * then starts a RAM clean right away; switching it off only saves the setting.
 */
package com.dorritor.cleanercache;

import android.widget.CompoundButton;

class OptRamToggleListener implements CompoundButton.OnCheckedChangeListener{
	OptRamToggleListener(main main)
	{
		this.owner=main;
	}
	//------------------------------------------------------------------------------
	final main owner;
	//------------------------------------------------------------------------------
	@Override
	public void onCheckedChanged(CompoundButton button, boolean status) 
	{
		owner.prefs.edit().putBoolean("optram", status).commit();
		if (status==true) owner.startRamClean();
	} //onCheckedChanged
};
