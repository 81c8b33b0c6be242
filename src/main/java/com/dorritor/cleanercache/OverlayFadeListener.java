package com.dorritor.cleanercache;

import android.view.View;

class OverlayFadeListener implements com.a.a.b_2 {
	
	final OverlayRevealListener owner;
	private final Callback callback;
	
	OverlayFadeListener(OverlayRevealListener owner,Callback callback)
	{
		this.owner=owner;
		this.callback=callback;
	}
	
	/**
	 * The callback runs first, then datas is hidden and the result layouts are shown.
	 */
	@Override
	public void a(com.a.a.a_2 val) {
		callback.onDone();
		owner.owner.owner.findViewById(R.id.datas).setVisibility(View.GONE);
		owner.owner.showResultLayouts();
	}

	@Override
	public void b(com.a.a.a_2 val) {}
	/**
	 * Here the overlay views are hidden along with datas, but the result layouts are not shown.
	 */
	@Override
	public void c(com.a.a.a_2 val) {
		owner.owner.owner.findViewById(R.id.datas).setVisibility(View.GONE);
		owner.owner.owner.findViewById(R.id.overlaylayout).setVisibility(View.INVISIBLE);
		owner.owner.owner.findViewById(R.id.overlay2).setVisibility(View.INVISIBLE);
	}
	
}
