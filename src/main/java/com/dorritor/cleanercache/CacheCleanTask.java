/*
 * Runs one cleaning pass off the UI thread, then animates the owning main activity into its
 * results screen. onPreExecute records how many non-empty entries the list holds. doInBackground
 * can clear background apps, reading available memory before and after, and then asks the package
 * manager through reflection to free storage. onPostExecute starts a circular reveal: the
 * framework one on Lollipop and later, the codetail one on older versions. The reveal's listeners
 * call showResultLayouts, which rebuilds the list, compares it with the saved count and starts the
 * memory counter.
 */
package com.dorritor.cleanercache;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroupOverlay;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dorritor.cleanercache.widget.CacheWidget;

import io.codetail.animation.SupportAnimator;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

//================================================================================================
class CacheCleanTask extends AsyncTask<ArrayList<String>, String, String>
{	
	//------------------------------------------------------------------------------
	CacheCleanTask(main owner)
	{
		this.owner=owner;
	}
	
	final main owner;
	/**
	 * Non-empty entry count taken in onPreExecute. It stays 0 if the list was null then, and then
	 * the success banner can never show.
	 */
	int initialCount=0;
	ArrayList<String> paths;
	/**
	 * Bumped by AnimationTickListener on every update of the colour animator built in
	 * revealOverlay.
	 */
	int animationTicks;
	//------------------------------------------------------------------------------
	
	//=================================================================================
	//=================================================================================
	@Override
	protected String doInBackground(ArrayList<String> ... params)
	{	
		Log.d("aaa","t1");

		// Only the first list argument is kept; executing with no arguments makes this index
		// throw.
		paths=params[0];
		// Available memory is read before and after the background apps are cleaned, and the result
		// counter animates between them.
		if (owner.prefs.getBoolean("optram", false)) //do optimize ram
		{
			ActivityManager mm=(ActivityManager)owner.getSystemService(Context.ACTIVITY_SERVICE); 
			owner.memoryBefore=CacheUtils.getAvailableMemory(mm);
		
			// This runs on the background thread, so the slow cleanup and both memory readings
			// stay off the UI thread. Their results wait on owner until showResultLayouts reads
			// them.
			CacheUtils.cleanRunningApps(owner);
		
			owner.memoryAfter=CacheUtils.getAvailableMemory(mm);
			
			Log.d("aaa","t2");
		}
		
		// When owner's cancelled flag is set, the storage request is skipped, but onPostExecute
		// still runs and shows the results.
		if (!owner.cancelled) freeStorage();
		
		Log.d("aaa","t3");
			
		// The result string is always empty and carries no information to onPostExecute.
		return "";
		
	}
	
	//=================================================================================
	public void freeStorage()
	{	
		try
		{	
			// Reset before the reflective lookup, so it reads zero even when the lookup or the
			// call below throws.
			owner.totalCacheSize=0;
			// The method is found by reflection. If it is missing, the outer catch prints the
			// exception, and neither the request nor the widget update happens.
			Method freeStorageMethod=Class.forName("android.content.pm.PackageManager").getMethod("freeStorageAndNotify", long.class,IPackageDataObserver.class);
			long amount=(long)1024*1024*1024; //request at least 1 GB
			
			File dataPath = Environment.getDataDirectory(); //or the whole size of the data partition, if larger
			if (dataPath!=null)
			{
				String s_dataPath = dataPath.getPath();
				StatFs stats = new StatFs(s_dataPath);
				// The block size is held in a long, so the product is computed in long. Example:
				// 4096 bytes × 8,000,000 blocks gives 32,768,000,000 bytes without int overflow,
				// which beats the 1 GB floor and becomes amount.
				long block = stats.getBlockSize();
				long n = stats.getBlockCount();
				long fullSize = block*n;
			
				amount=Math.max(amount,fullSize);
						
			}
			
			// This only starts the request; its outcome is reported to DataListener.
			freeStorageMethod.invoke(owner.getPackageManager(), amount,owner.new DataListener());

			try
			{
				// The widget refresh is scheduled for the current time. Its own failures, Errors
				// included, are caught here so they cannot reach the outer handler.
				CacheWidget.UpdateService.scheduleUpdate(owner, System.currentTimeMillis());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			catch (Error e)
			{
				e.printStackTrace();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}
	//=====================================================================================
	//=====================================================================================
	@Override
	protected void onPostExecute(String result)
	{
		showResult(result);
	}
	//=====================================================================================
	protected void showResult(String result)
	{					
		super.onPostExecute(result);


			owner.useInlineAds=true;


			Log.d("aaa","t4");
			// The inline native ad slot is shown and the progress dialog closed before the reveal
			// starts, so the animation plays over the bare screen.
			owner.findViewById(R.id.nativeinresult).setVisibility(View.VISIBLE);
			owner.dismissDialog(owner.progressDialogId);
		
		// On Lollipop and later, a temporary view on the decor overlay is revealed. Older versions
		// reveal the overlay2 view from the layout through the codetail SupportAnimator.
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
			revealOverlay(owner.findViewById(R.id.clear),new CircularRevealCallback(this));
		else
			revealOverlayCompat(owner.findViewById(R.id.clear),new CompatRevealCallback(this));
			
			
	}
	
	/**
	 * Reveal an overlay view from the origin of a given view.
	 * 
	 * @param origin the view where the overlay will come from
	 * @param callback the method called when the animation is complete
	 */
	@SuppressLint("NewApi")
	public void revealOverlayCompat(View origin, final Callback callback) 
	{
		final View destView = owner.findViewById(R.id.datas);
		int[] o = {0,0};
		origin.getLocationInWindow(o);
		// Turns the origin's top-left window position into its centre point.
		o[0]=o[0]+origin.getWidth()/2;
		o[1]=o[1]+origin.getHeight()/2;
		int x = o[0]-destView.getLeft();
		int y = o[1]-destView.getTop();
	
		// The end radius is the larger distance to the two bottom corners of datas. Example:
		// centre (540, 1500) with datas at left 0, top 200, right 1080, bottom 1700 gives x=540,
		// y=1300; both corners lie sqrt(540²+400²) ≈ 672 px away.
		double distCorner1 = Math.pow(destView.getLeft()-x,2) + Math.pow(destView.getBottom()-y,2);
		double distCorner2 = Math.pow(destView.getRight()-x,2) + Math.pow(destView.getBottom()-y,2);
		float endRadius = (float)Math.max(Math.sqrt(distCorner1), Math.sqrt(distCorner2));
			
		owner.findViewById(R.id.overlaylayout).setVisibility(View.VISIBLE);		
		owner.findViewById(R.id.overlay2).setVisibility(View.VISIBLE);
		owner.findViewById(R.id.overlay2).setBackgroundColor(owner.theme.accentColor);

		// The reveal grows from radius 0 on overlay2, which was just made visible in the accent
		// colour. OverlayRevealListener fades it out once the reveal ends.
		SupportAnimator va= io.codetail.animation.ViewAnimationUtils.createCircularReveal(owner.findViewById(R.id.overlay2), x, y, 0, endRadius);
		
		Log.d("aaa","anim start");
		
		va.addListener(new OverlayRevealListener(this,callback));
		va.start();				
	}
	
	@SuppressLint("NewApi")
	public void revealOverlay(View origin, final Callback callback) 
	{	
		final View info=owner.findViewById(R.id.datas);
		ViewGroupOverlay overlay = (ViewGroupOverlay)owner.getWindow().getDecorView().getOverlay();
		Rect frameF = new Rect();
		info.getGlobalVisibleRect(frameF);

		final View info2=owner.findViewById(R.id.scaninfolayout);
		Rect frameF2 = new Rect();
		info2.getGlobalVisibleRect(frameF2);
		
		// A view added to a ViewGroupOverlay is never laid out, so its bounds are set by hand:
		// left, right and bottom come from datas, and the top from scaninfolayout.
		final View v=new View(owner);
		v.setBottom(frameF.bottom);
		v.setLeft(frameF.left);
		v.setRight(frameF.right);
		v.setTop(frameF2.top);
		v.setBackgroundColor(owner.theme.backgroundColor);
		overlay.add(v);

		int[] o = {0,0};
		origin.getLocationInWindow(o);
		o[0]=o[0]+origin.getWidth()/2;
		o[1]=o[1]+origin.getHeight()/2;
		
		// The reveal centre is the origin's centre, measured from v's own top-left corner.
		int x = o[0]-v.getLeft(); 
		int y = o[1]-v.getTop();
	
		double distCorner1 = Math.pow(v.getLeft()-x,2) + Math.pow(v.getBottom()-y,2);
		double distCorner2 = Math.pow(v.getRight()-x,2) + Math.pow(v.getBottom()-y,2);
		float endRadius = (float)Math.max(Math.sqrt(distCorner1), Math.sqrt(distCorner2));
			
		Animator va= ViewAnimationUtils.createCircularReveal(v, x, y, 0, endRadius);
		va.setDuration(800);
	
		// The fade length is the platform's medium animation time.
		final int FADE_DURATION=owner.getResources().getInteger(android.R.integer.config_mediumAnimTime);
		ObjectAnimator op = ObjectAnimator.ofFloat(v, View.ALPHA , 0.0f);
	  op.setDuration(FADE_DURATION);
	  op.addListener(new ResultAnimatorListener(this,callback));

	  ObjectAnimator oa = ObjectAnimator.ofInt(v, "backgroundColor", owner.theme.accentColor, owner.theme.accentColor);
		oa.setDuration(500);

	  oa.setEvaluator(new ArgbEvaluator());
		// Play order: the 800 ms reveal runs together with the colour animator, and the alpha fade
		// to 0 starts only after the reveal. ResultAnimatorListener swaps in the results when the
		// fade begins, and OverlayRemoveListener takes v off the overlay when the whole set ends.
		AnimatorSet as=new AnimatorSet();
	  as.play(va).with(oa);
	  as.setInterpolator(new AccelerateDecelerateInterpolator());
	  oa.addUpdateListener(new AnimationTickListener(this));
	  as.play(va).before(op);
	  as.setInterpolator(new AccelerateDecelerateInterpolator());
	  as.addListener(new OverlayRemoveListener(this,overlay,v));
	  
	  as.start();
			
	}
	
	//==============================================================
	@SuppressLint("NewApi")
	protected void showResultLayouts()
	{
		// The scan layout is swapped for the result panels. The remove-ad row is hidden when
		// "showmoreapps" is on and the rate prompt has not been shown yet.
		owner.findViewById(R.id.info).setVisibility(View.VISIBLE);
		owner.findViewById(R.id.scrollv).setVisibility(View.VISIBLE);
		owner.findViewById(R.id.scaninfolayout).setVisibility(View.GONE);				
		owner.findViewById(R.id.cleannotalllayout).setVisibility(View.GONE);
		owner.findViewById(R.id.optramlayout).setVisibility(View.VISIBLE);
		if (!owner.rateShownFlag && owner.prefs.getBoolean("showmoreapps", false)) owner.findViewById(R.id.removeadlayout).setVisibility(View.GONE);
		// The list is cleared while holding its own monitor, so other code that synchronises on
		// the same list never sees it half-cleared. buildDisplayList then recomputes
		// nonEmptyEntries.
		synchronized(owner.cacheEntries)
		{
			owner.cacheEntries.clear();
		}
		
		owner.buildDisplayList();
		// Example: 12 apps held cache before the run and 3 remain, so 3 < 12 shows the animated
		// success banner and sets hasRating. If the count is unchanged, no banner appears.
		if (owner.nonEmptyEntries.size()<initialCount) //refresh these things only if some cache has been really cleared
		{
			owner.findViewById(R.id.cleansucclayout).setVisibility(View.VISIBLE);
			Animation sh = AnimationUtils.loadAnimation(owner.getApplication(), R.anim.show);
			owner.findViewById(R.id.cleansucclayout).startAnimation(sh);
			owner.hasRating=true;
		}
		
		owner.showNativeInResult();
		
		if (owner.listSource==0)
			owner.loadIcons();
		// Any entry that still holds cache after cleaning brings up the row for apps that were not
		// fully cleaned.
		if (owner.nonEmptyEntries.size()>0) 
			owner.findViewById(R.id.cleannotalllayout).setVisibility(View.VISIBLE);
		// Any exception while notifying the adapters, such as a null grid adapter or a failed
		// cast, is only printed and skips the rest of the refresh.
		try
		{
			if (owner.listAdapter!=null)
				owner.listAdapter.notifyDataSetChanged();
			((SimpleAdapter)owner.gridView.getAdapter()).notifyDataSetChanged(); 
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		int size=owner.nonEmptyEntries.size();
		try
		{
			long rval=System.currentTimeMillis();

			
			// Stores this clean's time under "recentt" and resets "recentv" to 0. commit writes
			// synchronously on the UI thread.
			owner.prefsEditor.putLong("recentt", rval);
			owner.prefsEditor.putLong("recentv", 0);
			owner.prefsEditor.commit();
		}
		catch (Exception e) { e.printStackTrace(); }
		
		// The reminder alarm is scheduled only when reminderInterval equals -2.
		if (owner.reminderInterval==-2)
			notifyAlarm.scheduleUpdateIfNeeded(owner);
		
		// During the promo period, when the partner app is absent, the promo card takes the place
		// of the remove-ad row, and the RAM counter is not started.
		if (owner.isInPromoPeriod() && !owner.isPartnerAppInstalled())
		{
			owner.findViewById(R.id.removeadlayout).setVisibility(View.GONE);
			owner.findViewById(R.id.newapplayout2).setVisibility(View.VISIBLE);
			((TextView)owner.findViewById(R.id.offert3)).setText(((String)owner.getText(R.string.limit3)).replaceAll("ecc",(String)owner.getText(R.string.app_name)));
			owner.findViewById(R.id.gotonewapp1).setOnClickListener(new PromoClickListener(this));
		}
		else
		{
			owner.findViewById(R.id.newapplayout2).setVisibility(View.GONE);
			owner.findViewById(R.id.optramlayout).setVisibility(View.VISIBLE);
			
			boolean opt=owner.prefs.getBoolean("optram", false);
			if (opt)
			{
				owner.findViewById(R.id.ramsucclayout).setVisibility(View.VISIBLE);		
				owner.findViewById(R.id.memincrease).setVisibility(View.VISIBLE);		
				((TextView)owner.findViewById(R.id.memsucctext)).setText("");
				((TextView)owner.findViewById(R.id.memincrease)).setText("");
				new MemoryCounterThread(owner,owner.memoryBefore,owner.memoryAfter,true).start();
			}
		}
	}
	//================================================================

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();	
		// This runs on the UI thread before doInBackground, so initialCount is the list size at
		// the moment the task was launched.
		owner.tabletLayout=true;
		if (owner.nonEmptyEntries!=null)
			initialCount=owner.nonEmptyEntries.size();
	}
}
