/*
 * Runs one cache scan of all installed packages as an AsyncTask and updates the main activity's
 * views with the result. onPreExecute runs on the UI thread: it clears the entry lists, hides the
 * result views, reads the installed package list and shows the progress layout. doInBackground
 * calls measureAllPackages, which sends one size request per package and blocks on statsLatch. It
 * then builds the display list, saves app labels and may load icons. onPostExecute hides the
 * progress, picks the empty or found view in showScanResult and writes preferences, all through
 * activity fields this task reads and writes directly.
 */
package com.dorritor.cleanercache;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dorritor.cleanercache.widget.CacheWidget;

import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

class CacheScanTask extends AsyncTask<String, Integer, String>{
	/**
	 * Set at the end of onPreExecute and read with endTime in onPostExecute, to log how long the
	 * progress layout was shown.
	 */
	long startTime;
	long endTime;
	
	/**
	 * A raw list of PackageInfo, filled on the UI thread in onPreExecute and iterated on the
	 * background thread by measureAllPackages.
	 */
	List packages;
	final main activity;
	/**
	 * Resets the activity's stats and timing counters, so each new task starts counting from zero.
	 */
	CacheScanTask(main a){
		activity = a;
		a.statsCount = 0;
		a.iconLoadTime = 0;
		a.labelLoadTime = 0;
	}
	@Override
	protected void onPostExecute(String result) {
		// Cleared here first; showScanResult sets it again only when no entry has cache.
		activity.useInlineAds = false;
		// Errors in revealing and animating the results are only logged, so the progress layout
		// below is still hidden.
		try {
            activity.findViewById(R.id.datas).setVisibility(View.VISIBLE);
            activity.setViewBackground(R.id.scrollv, activity.theme.panelColor, true);
            activity.animateGrid();
            activity.animateList();
            if(activity.listAdapter!=null) activity.listAdapter.notifyDataSetChanged();

            ((SimpleAdapter)activity.gridView.getAdapter()).notifyDataSetChanged();
            activity.getListView().startLayoutAnimation();
            activity.gridView.startLayoutAnimation();
        }catch(Exception e){e.printStackTrace();}
        if(activity.progressLayout!=null){
			try{
			    // The text and pin are reset to 1 before hiding, so the layout starts from
			    // 1/statsTotal the next time it is shown.
			    activity.progressText.setText(activity.getText(R.string.scanning)+" 1/"+activity.statsTotal);
		   	    activity.pinProgressButton.setProgress(1);			    
				activity.progressLayout.setVisibility(View.GONE);	
				Log.d("aaa", "loading dismiss ");
				endTime = System.currentTimeMillis();
	        	Log.d("aaa", "t= "+(endTime - startTime));
			}catch(Exception e){e.printStackTrace();}
	    	// The dialog can appear only when a progress layout existed for this scan.
	    	if(activity.adsRemoved){
				AlertDialog.Builder ad=new AlertDialog.Builder(activity);
				ad.setMessage("AD of this app has been removed , thanks to App of the Day");
				ad.setTitle("Congratulations!");
				ad.setPositiveButton("OK",new DismissDialogListener(CacheScanTask.this));
				ad.show();
			}
		}
		Log.d("aaa", "total load icon t="+activity.iconLoadTime);
		Log.d("aaa", "total load label t="+activity.labelLoadTime);
    	// showScanResult() switches between the empty and found result views. Its errors are only logged, so
    	// the preferences below are still written.
    	try{
    		showScanResult();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	activity.startTime = System.currentTimeMillis();
        // Both checks below put "showchangever278" to true, so after the commit further down the
        // flag is true for any value of t.
        int t = activity.prefs.getInt("usettt", 0);
        if(t==1){
        	activity.prefsEditor.putBoolean("showchangever278", true);
        }
        if(!activity.prefs.getBoolean("showchangever278", false)){
    		activity.prefsEditor.putBoolean("showchangever278", true);
    	}
        
        Log.d("p", "res="+result);
        Log.d("aaa", "time="+t);
        // Fires when t ends in 9, e.g. 9 or 19 but not 20, and every one of the other four
        // conditions allows it.
        if( t % 10 ==9  && !activity.prefs.getBoolean("rate", false) && !activity.prefs.getBoolean("notshowratedialog", false) && !activity.prefs.getBoolean("proatbegin", false) && !activity.rateShownFlag  ){
        	activity.showPromoDialog();
        }
        
        // OngoingRefreshThread reuses "recentv" when "recentt" is under 10 seconds old. commit()
        // writes synchronously on the UI thread.
        try{
        	activity.prefsEditor.putLong("recentt", System.currentTimeMillis());
        	activity.prefsEditor.putLong("recentv", activity.totalCacheSize);
        	activity.prefsEditor.commit();
        }catch(Exception e){
        	e.printStackTrace();
        }
        
        // Rescheduling happens only when reminderInterval is -2, and any exception from it is
        // dropped silently.
        if(activity.reminderInterval == -2){
        	try{
        		notifyAlarm.scheduleUpdateIfNeeded(activity);
        	}catch(Exception e){
        		
        	}
        }
        
        
        
		Log.d("aaa", "all done");
	}
	/**
	 * Sets emptyText and cleaned for the rest of the activity. The empty state applies when
	 * nonEmptyEntries is empty, the found state otherwise. Must run on the UI thread.
	 */
	@SuppressLint("NewApi")
	private void showScanResult() {		
		// Called for both outcomes, before the branch below decides the rest of the layout.
		activity.showNativeHeaderOrGrid();
		if(activity.nonEmptyEntries.size()==0){
			activity.useInlineAds = true;
			activity.findViewById(R.id.datas).setVisibility(View.GONE);
			activity.findViewById(R.id.info).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.scrollv).setVisibility(View.VISIBLE);
			activity.emptyText = activity.getText(R.string.nocacheneedclean);
			
			activity.findViewById(R.id.ramsucclayout).setVisibility(View.GONE);
			activity.findViewById(R.id.optramlayout).setVisibility(View.GONE);
			activity.showNativeInResult();
			
			if( !activity.rateShownFlag &&  activity.prefs.getBoolean("showmoreapps", false)){
				activity.findViewById(R.id.removeadlayout).setVisibility(View.GONE);
			}
			((ImageView)activity.findViewById(R.id.clearimg)).setImageResource(activity.theme.cleanedIcon);
			activity.cleaned = true;
			
			// The remove-ad layout ends up hidden either way, while newapplayout2 is shown with
			// its text and click listener only in the promo case.
			if(activity.isInPromoPeriod() && !activity.isPartnerAppInstalled()){
				activity.findViewById(R.id.removeadlayout).setVisibility(View.GONE);
				activity.findViewById(R.id.newapplayout2).setVisibility(View.VISIBLE);
				((TextView)activity.findViewById(R.id.offert3)).setText(((String)activity.getText(R.string.limit3)).replaceAll("ecc", (String)activity.getText(R.string.app_name)));
				activity.findViewById(R.id.gotonewapp1).setOnClickListener(new NewAppClickListener(this));
				
			}else{
				activity.findViewById(R.id.newapplayout2).setVisibility(View.GONE);
				activity.findViewById(R.id.removeadlayout).setVisibility(View.GONE);
			}
			
			
		}else{
			activity.findViewById(R.id.datas).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.overlaylayout).setVisibility(View.INVISIBLE);
			activity.findViewById(R.id.info).setVisibility(View.GONE);
						
			
			// An empty therenew selects the assembled form: there1, the formatted size, there2,
			// the entry count and there3, joined by spaces. For example, a count of 7 gives "...
			// there2 7 there3".
			if("".equals(activity.getText(R.string.therenew))){
				activity.emptyText = activity.getText(R.string.there1)+" "+CacheWidget.UpdateService.formatSize(activity.totalCacheSize, false)+" "+activity.getText(R.string.there2)+" "+activity.nonEmptyEntries.size()+" "+activity.getText(R.string.there3);
			}else{
				activity.emptyText = (String)activity.getText(R.string.therenew);
				
				// Arabic translation writes the size unit separately; its "9" becomes the "9mb" the
				// size goes in, before the count's digits are put in
				if(((String)activity.emptyText).indexOf("م.ب")!=-1 && (((String)activity.emptyText).indexOf("9")!=-1)){
					activity.emptyText = ((String)activity.emptyText).replace("م.ب", "");
					activity.emptyText = ((String)activity.emptyText).replace("9", "9mb");					
				}
				// Replacing "5" with the count before the size goes in keeps any 5 inside the size
				// text from becoming the count.
				activity.emptyText = ((String)activity.emptyText).replace("5", ""+activity.nonEmptyEntries.size());
				activity.emptyText = ((String)activity.emptyText).replace("9mb", CacheUtils.wrapInColor(activity.totalCacheSize, CacheWidget.UpdateService.formatSize(activity.totalCacheSize, false)));
				
			}			
			((ImageView)activity.findViewById(R.id.clearimg)).setImageResource(activity.theme.cleanIcon);
			activity.cleaned = false;
		}
		activity.findViewById(R.id.scaninfoimage).setVisibility(View.VISIBLE);
		
		activity.findViewById(R.id.scaninfolayout).setVisibility(View.VISIBLE);	
    	activity.findViewById(R.id.cleannotalllayout).setVisibility(View.GONE);
    	
    	TextView tv = (TextView) activity.findViewById(R.id.scaninfotext);
    	// Only the found-state text, with its size from wrapInColor, is parsed as HTML; the
    	// empty-state text is set as it is.
    	if(activity.nonEmptyEntries.size()==0){
    		tv.setText(activity.emptyText);
    	}else{
    		tv.setText(Html.fromHtml((String)activity.emptyText));
    	}
		
		activity.findViewById(R.id.scaninfoimage).startAnimation(AnimationUtils.loadAnimation(activity.getApplication(), R.anim.show));
		
	}
	@Override
	protected void onPreExecute() {
        // Both lists are cleared under their own locks, the same ones measureAllPackages takes, so
        // no earlier scan's entries carry into this one.
        synchronized(activity.cacheEntries){
        	activity.cacheEntries.clear();	
    	}
		activity.findViewById(R.id.ramsucclayout).setVisibility(View.GONE);
		activity.findViewById(R.id.optramlayout).setVisibility(View.GONE);
		activity.findViewById(R.id.memincrease).setVisibility(View.GONE);
		activity.findViewById(R.id.nativelayout).setVisibility(View.GONE);
		activity.findViewById(R.id.nativeinresult).setVisibility(View.GONE);
		activity.findViewById(R.id.nativec_grid).setVisibility(View.GONE);
		activity.findViewById(R.id.nativegrid).setVisibility(View.GONE);
		synchronized(activity.displayedEntries){
			activity.displayedEntries.clear();	
		}
		long t1 = System.currentTimeMillis();
		// measureAllPackages iterates this same list. The statsTotal taken from its size is the
		// denominator for all progress text.
		packages = activity.packageManager.getInstalledPackages(0);
		Log.d("aaa", "get list t1="+(System.currentTimeMillis() - t1));
		activity.statsTotal = packages.size();		
		activity.findViewById(R.id.scaninfolayout).setVisibility(View.VISIBLE);	
		((TextView)activity.findViewById(R.id.scaninfotext)).setText("");
		activity.findViewById(R.id.scaninfoimage).setVisibility(View.INVISIBLE);
		activity.findViewById(R.id.removeadlayout).setVisibility(View.GONE);
		activity.findViewById(R.id.newapplayout2).setVisibility(View.GONE);
		activity.findViewById(R.id.cleansucclayout).setVisibility(View.GONE);
		activity.findViewById(R.id.cleannotalllayout).setVisibility(View.GONE);
		if(activity.listAdapter!=null) activity.listAdapter.notifyDataSetChanged();
		
		// The native header from the last result is removed before the lists refresh empty.
		if( activity.nativeHeaderView!=null) activity.getListView().removeHeaderView( activity.nativeHeaderView);
		((SimpleAdapter)activity.gridView.getAdapter()).notifyDataSetChanged();
		
		t1 = System.currentTimeMillis();
		activity.progressLayout = activity.getProgressLayout();
		Log.d("aaa", "create loading t="+(System.currentTimeMillis() - t1));
		// The progress starts at 1/statsTotal with pin value 1 rather than 0, matching the floor
		// of 1 used in ScanProgressRunnable.
		if(activity.progressLayout!=null){
		    activity.progressText.setText(activity.getText(R.string.scanning)+" 1/"+activity.statsTotal);
	   	    activity.pinProgressButton.setProgress(1);
		}
		startTime = System.currentTimeMillis();
		Log.d("aaa", "loading show ");
		activity.getProgressLayout().setVisibility(View.VISIBLE);
	}
	
	/**
	 * Requests stats for every package, waits on statsLatch, then sorts displayedEntries. The
	 * latch starts at statsTotal and nothing here counts it down. await returns only after that
	 * many countDown calls arrive from elsewhere, or at once when there are no packages.
	 */
	public void measureAllPackages() throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
		synchronized(activity.cacheEntries){
        	activity.cacheEntries.clear();	
    	}
		long startTime = System.currentTimeMillis();
		// Reset to 0 before any size request goes out, so the total covers this scan only.
		activity.totalCacheSize = 0;
		activity.statsTotal = packages.size();	
		
		
		// Grows the backing storage once, to hold one entry per package.
		activity.cacheEntries.ensureCapacity(activity.statsTotal);
		
		// A fresh latch per scan, so counts left over from an earlier scan cannot end this wait.
		activity.statsLatch = new CountDownLatch(activity.statsTotal);	
		
		// getPackageSizeInfo is hidden API, so it is called through reflection
		activity.cachedMethod = activity.packageManager.getClass().getMethod(
				"getPackageSizeInfo", new Class[] { String.class,  IPackageStatsObserver.class});
		// The Method is stored on the activity, where each PackageSizeThread invokes it.
		activity.cachedMethod.setAccessible(true);
		// run() is called directly, not start(), so the requests go out one after another on this
		// background thread before the wait.
		for (PackageInfo packageInfo : (List<PackageInfo>) packages) {
			(new PackageSizeThread(CacheScanTask.this, packageInfo, CacheScanTask.this)).run();
		}
		try{
			long t = System.currentTimeMillis();
			Log.d("aaa", "begin wait");
			// Waits with no timeout. An interrupt is logged, and the scan then goes on to sorting
			// without waiting further.
			activity.statsLatch.await();
			Log.d("aaa", "end wait t="+(System.currentTimeMillis() - t));
		}catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		if(activity.cancelled){
			for(int t = 0; t< 10 + 5; t++){
				activity.cacheEntries.add(new AppCacheInfo(activity, "", 5054136,
						new BitmapDrawable(BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon)), "", null));
			}
		}
		
		
		
		Log.d("p", "get list t="+(System.currentTimeMillis() - startTime));
		
		// Sorted largest cache first by the "sizen" value, under the same lock onPreExecute uses
		// to clear the list.
		synchronized(activity.displayedEntries){
			Collections.sort(activity.displayedEntries, new SizeComparator(this));
		}
	}
	
	

	/**
	 * values[0] is the count of packages done, shown against statsTotal, e.g. "42/180".
	 */
	@Override
	protected void onProgressUpdate( final Integer... values) {	
		if(activity.progressLayout!=null){
		    TextView tv = (TextView)activity.progressLayout.findViewById(R.id.textView1);
		    tv.setText(activity.getText(R.string.scanning)+" "+values[0] +"/"+activity.statsTotal);		
		}		
	}
	
	@Override
	protected String doInBackground(String... params) {
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
		if(activity.cancelled){
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// A reflection or security failure in measuring is logged, and the task still goes on to
		// build the display list from whatever entries exist.
		try {
			measureAllPackages();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		Log.d("aaa", "finish get cache");
		// Runs after measureAllPackages returns, which in the normal path is after statsLatch has
		// reached zero.
		activity.buildDisplayList();
		try{
			// Errors in saving labels are ignored, so icon loading and onPostExecute still happen.
			activity.labelCache.saveLabels();
		}catch(Exception e){
			
		}
		Log.d("aaa", "finish get data");
		// Icons load here, on the background thread, only when listSource is 0.
		if(activity.listSource == 0) {			
			activity.loadIcons();
		}
		// The empty result is only logged by onPostExecute.
		return "";
	}
}
