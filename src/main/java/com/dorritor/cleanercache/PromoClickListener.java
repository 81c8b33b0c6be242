/*
 * A click opens main's more-apps page for one fixed package id.
 */
package com.dorritor.cleanercache;

import android.view.View;

class PromoClickListener implements View.OnClickListener {
	final CacheCleanTask owner;
	PromoClickListener(CacheCleanTask owner) { this.owner=owner; }
	
	@Override
	public void onClick(View arg0) { owner.owner.openMoreApps("bazinga.flappyninja"); 	}
}
