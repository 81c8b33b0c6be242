/*
 * Animates the shown available-memory figure on its own thread for 1.5 seconds. The value moves
 * linearly from the start value to a peak that is refreshed from live readings. Each pass posts
 * two strings to main's TextViews through postText and then sleeps 50 ms. The loop stops early
 * once cancelled is set.
 */
package com.dorritor.cleanercache;

import android.widget.TextView;

import com.dorritor.cleanercache.widget.CacheWidget;

//================================================================================================
class MemoryCounterThread extends Thread
{
	//--------------------------------------------------------------------------------------------
	MemoryCounterThread(main owner,long start, long peak, boolean countUp)
	{
		this.owner=owner;
		this.animate=countUp;
		this.startSize=start;
		this.peakSize=peak;
	}
	//--------------------------------------------------------------------------------------------
	
	final main owner;
	boolean animate;
	boolean cancelled;
	long startSize;
	long peakSize;
	long startTime;

	public void run()
	{
		startTime=System.currentTimeMillis();
		String text=(String)owner.getText(R.string.am);
		String startSizeText=CacheWidget.UpdateService.formatSize(startSize,true);
		int ii=0;
		//counts the shown value up from startSize to peakSize within 1.5 seconds
		while (!cancelled && System.currentTimeMillis()-startTime <=1500)
		{
			// The live reading is taken on every fourth pass, about every 200 ms, and can only
			// raise peakSize, so the target never drops.
			if (ii++ %4==0) 
			{
				long ma=CacheUtils.getAvailableMemory(owner.getActivityManager());
				if (ma>peakSize)
					peakSize=ma;
			}
			// Linear interpolation by elapsed time. Example: at 750 ms with start 500 MB and peak
			// 700 MB, the shown value is 0.5 × 200 + 500 = 600 MB.
			long currentDisplay=(long)(((double)(System.currentTimeMillis()-startTime)/1500.0)*(peakSize-startSize)+startSize);
			String current=startSizeText+" -> "+CacheWidget.UpdateService.formatSize(currentDisplay,true);
			owner.postText((TextView)owner.findViewById(R.id.memsucctext),current);
			owner.postText((TextView)owner.findViewById(R.id.memincrease),text+" "+CacheWidget.UpdateService.formatSize(currentDisplay-startSize,true)+" \u2191");
			try { sleep(50); } catch (InterruptedException e) { e.printStackTrace(); }
		}
	}
	
	
};
//================================================================================================
