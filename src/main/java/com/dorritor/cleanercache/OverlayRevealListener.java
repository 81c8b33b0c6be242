package com.dorritor.cleanercache;

class OverlayRevealListener implements io.codetail.a.h {
			final CacheCleanTask owner;
			private final Callback callback;
			/**
			 * Fades the alpha of overlay2's parent from 1 to 0 and hands the outcome to
			 * OverlayFadeListener. The other three callbacks do nothing.
			 */
			@Override 
			public void a()
			{
		  	com.a.a.t owner2= com.a.a.t.a(owner.owner.findViewById(R.id.overlay2).getParent(),"alpha",new float[] {1f,0f});
		  	owner2.b(500);
		  	owner2.a(new OverlayFadeListener(this,callback));
		  	owner2.a();
			}
			
			@Override
			public void b() { }
			@Override
			public void c() { }
			@Override
			public void d() { }
			OverlayRevealListener(CacheCleanTask owner,Callback callback)
			{
				this.owner=owner;
				this.callback=callback;
			}
		};
