/*
 * Drives the app's main screen: it scans installed packages for cache size, shows the results as a
 * list or a grid, and clears the cache or RAM on request. onCreate reads the "set" preferences,
 * picks a theme, wires every button to a listener object and starts CacheScanTask on a background
 * executor. Scan results land in cacheEntries, and buildDisplayList turns them into map rows in
 * allEntries, nonEmptyEntries and displayedEntries; each list is locked on itself because
 * background tasks and the UI thread both touch them. Both adapters read displayedEntries, so
 * sorting or rebuilding it in place and then notifying the adapters refreshes both views.
 * startClean hands the packages of non-empty rows to CacheCleanTask, and onRestart rescans or
 * recreates the activity depending on how long it was stopped.
 */
package com.dorritor.cleanercache;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.view.animation.LayoutAnimationController;
import android.view.animation.RotateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dorritor.AdLoader;
import com.dorritor.InterstitialAdLoader;
import com.dorritor.cleanercache.widget.CacheWidget;
import com.example.android.pinprogress.PinProgressButton;
import com.kyleduo.switchbutton.Configuration;
import com.kyleduo.switchbutton.SwitchButton;

import crash.handler.CrashHandler;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

public class main extends ListActivity {

	/**
	 * Static so it survives recreate(). onRestart sets it after a stop of at least an hour, and
	 * onCreate reads it to log the restart and then clears it.
	 */
	static boolean restartPending;
	
	/**
	 * Static copy of the current theme's subtitleColor, written on every applyTheme call.
	 */
	static int currentColor;
	
	/**
	 * Selects the native ad layout in showNativeInResult: 1 or 2 go to showNativeSimple, 3, 4 and
	 * 5 go to the grid variants, and other values show nothing. onCreate sets it to 2.
	 */
	public static int adType;
	
	public static String supportEmail = "support@cleaner.example";
	
	long memoryBefore;
	
	ActivityManager activityManager;
	
	boolean done;
	
	View footerView;
	
	boolean nativeAdHidden;
	
	ImageView loadingImage;
	
	View nativeHeaderView;
	
	boolean adsRemoved;
	
	boolean rateEnabled;
	boolean pianoEnabled;
	boolean drumEnabled;
	
	long reminderInterval;
	
	/**
	 * Sum of every entry's size, recomputed by each buildDisplayList call. A value of zero makes
	 * startClean show a toast instead of cleaning.
	 */
	long totalCacheSize;
	
	/**
	 * The grid shows only icon and size for each row of displayedEntries.
	 */
	GridView gridView;
	SimpleAdapter gridAdapter;
	
	Toast toast;
	
	boolean rateShown;
	
	long lastUpdate;
	
	boolean forceKill;
	
	protected boolean exportEnabled;
	protected boolean proVersion;
	
	/**
	 * Built over the list that buildDisplayList returns, which is displayedEntries itself.
	 */
	SimpleAdapter listAdapter;
	
	PackageManager packageManager;
	
	boolean cleanStarted;
	
	CountDownLatch statsLatch;
	
	Method cachedMethod;
	
	private ImageView styleIcon;
	
	long startTime;
	
	long lastClearTime;
	
	TextView scanInfoText;
	
	TextView statusText;
	
	long lastPostTime;
	long iconLoadTime;
	long labelLoadTime;
	
	/**
	 * Chosen in applyTheme between ads placed in the result panel and ads placed as a list header
	 * or in the grid.
	 */
	boolean useInlineAds;
	
	long listTime;
	
	/**
	 * Looked up lazily by getProgressLayout. onDestroy and isProgressVisible accept it being null.
	 */
	LinearLayout progressLayout;
	PinProgressButton pinProgressButton;
	TextView progressText;
	
	long lastStatsTime;
	int statsCount;
	int statsTotal;
	
	boolean scanRunning;
	boolean statsLoaded;
	boolean cleaned;
	boolean paused;
	boolean tabletLayout;
	
	Dialog promoDialog;
	boolean promoShown;
	
	/**
	 * Written in onStop and startStatsScan. onRestart measures the time since this value to decide
	 * between recreating and rescanning.
	 */
	long pausedTime;
	
	SharedPreferences prefs;
	
	/**
	 * Read from preference "theme2". 0 means the default theme, 1 the black theme, and any other
	 * value is passed to ThemeConfig as a color. The default equals the colors[2] entry offered in
	 * the theme dialog.
	 */
	int themeId;
	
	AppLabelCache labelCache;
	
	boolean hasRating;
	
	/**
	 * These four fields are set together by showAppMenu, and buildActionDialog reads them when it
	 * builds the menu.
	 */
	String selectedPackage;
	Drawable appIcon;
	String selectedLabel;
	boolean canUninstall;
	
	/**
	 * -2 for every theme except the black one, which uses Color.BLACK.
	 */
	int textColor;
	
	boolean themeRated;
	
	boolean notifyThemeChanged;
	
	long memoryAfter;
	
	SharedPreferences.Editor prefsEditor;
	
	AdLoader nativeAd;
	InterstitialAdLoader nativeAdManager;
	
	ThemeConfig theme;
	
	boolean debug;
	
	long lastScanTime;
	
	/**
	 * When true, buildActionDialog leaves out the store-page row. It is also one of the conditions
	 * in the back-key handling.
	 */
	boolean rateShownFlag = false;
	
	/**
	 * applyTheme replaces both layout ids with the theme's layouts before the adapters are
	 * rebuilt.
	 */
	int itemLayoutId = R.layout.item2;
	int listLayoutId = R.layout.item;
	
	/**
	 * 1 when preference "nativeq" is 1, which also loads both ad loaders. 0 makes isNativeOff
	 * true.
	 */
	int nativeMode = 0;
	
	String promoKey = "showprot3";
	
	int retryCount = 0;
	
	String logTag = "blr";
	
	Handler handler = new Handler();
	
	CharSequence emptyText = "";
	
	/**
	 * Dialog id shared by startClean, which shows the progress dialog, and onCreateDialog, which
	 * builds it.
	 */
	int progressDialogId = 3645236;
	
	int styleMode = 0; // 0 = list, 1 = grid
	
	/**
	 * Raw scan results. buildDisplayList reads them only while holding this list's lock.
	 */
	ArrayList<AppCacheInfo> cacheEntries = new ArrayList<AppCacheInfo>();
	
	boolean iconsLoaded = false;
	
	int sortMode = 0; // 0 = sort by size, 1 = sort by name
	
	int listSource = 0; // 0 = all, 1 = non empty
	
	/**
	 * Every row including zero-size ones. loadIcons fills in missing icons and names here.
	 */
	List<Map<String,Object>> allEntries = new ArrayList<Map<String,Object>>();
	
	/**
	 * Rows whose size is above zero. startClean takes the packages to clean from here.
	 */
	List<Map<String,Object>> nonEmptyEntries = new ArrayList<Map<String,Object>>();
	
	/**
	 * Built during field initialization, before onCreate, so each GradientSpec gets an activity that
	 * has no window yet.
	 */
	GradientSpec[] colorSets = {
			new GradientSpec(this, -7994047, -479278, -1609303, -3917441),
			new GradientSpec(this, -13545588, -7690533, -10125132, -12821602),
			new GradientSpec(this, -7994047, -479278, -1609303, -3917441),
			new GradientSpec(this, -13545588, -7690533, -10125132, -12821602),
			new GradientSpec(this, -7994047, -479278, -1609303, -3917441),
			new GradientSpec(this, -13545588, -7690533, -10125132, -12821602),
			new GradientSpec(this, -7994047, -479278, -1609303, -3917441),
			new GradientSpec(this, -13545588, -7690533, -10125132, -12821602),
			new GradientSpec(this, -7994047, -479278, -1609303, -3917441)};
	
	/**
	 * One list object shared by both adapters, so every rebuild clears and refills it in place.
	 * Assigning a new list would leave the adapters showing the old one.
	 */
	List<Map<String,Object>> displayedEntries = new ArrayList<Map<String,Object>>();
	
	/**
	 * Twelve light/dark color pairs that belong together by index; the constructor fills them.
	 */
	int[] lightColors = new int[12];
	int[] darkColors = new int[12];
	
	Random random;
	
	boolean cancelled;
	
	/**
	 * Fills both color tables pair by pair, so lightColors[i] and darkColors[i] always go
	 * together.
	 */
	public main() {
		lightColors[0] = -1114166;
		darkColors[0] = -6107589;
		lightColors[1] = -3809537;
		darkColors[1] = -13009459;
		lightColors[2] = -3801114;
		darkColors[2] = -11947381;
		lightColors[3] = -19499;
		darkColors[3] = -1366911;
		lightColors[4] = -15109;
		darkColors[4] = -3261497;
		lightColors[5] = -3280129;
		darkColors[5] = -12472619;
		lightColors[6] = -2162746;
		darkColors[6] = -8540850;
		lightColors[7] = -59;
		darkColors[7] = -3027089;
		lightColors[8] = -14866;
		darkColors[8] = -3259996;
		lightColors[9] = -5057025;
		darkColors[9] = -14122010;
		lightColors[10] = -19787;
		darkColors[10] = -1940629;
		lightColors[11] = -1048632;
		darkColors[11] = -4592063;
		random = new Random();
		cancelled = false;
	}
	
	@Override
	protected void onDestroy() {
		// Hides the progress panel before teardown. Any exception from the view is ignored so that
		// super.onDestroy still runs.
		try {
			if (progressLayout != null) progressLayout.setVisibility(View.GONE);
		} catch (Exception ex) {}
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * From API 9 it opens the system app-details screen with a "package:" URI. Older versions get
	 * an explicit settings component, with the package under extra "pkg" on API 8 and under the
	 * longer extra name below that.
	 */
	void openAppDetails(String pn) {
		int sdk = Build.VERSION.SDK_INT;
		Intent intent = new Intent();
		if (sdk >= 9) {
			startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + pn)));
		} else {
			// older settings apps take the package under a different extra name
			String extraName = sdk == 8 ? "pkg" : "com.android.settings.ApplicationPkgName";
			intent.setAction(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
			intent.putExtra(extraName, pn);
			startActivity(intent);
		}
	}
	
	/**
	 * Stores the chosen app first because buildActionDialog reads these fields. A new dialog is
	 * built on each call instead of a cached one, so the menu always matches the current app.
	 */
	public void showAppMenu(String pkg, Drawable icon, String label, boolean canUninstall) {
		this.selectedPackage = pkg;
		this.appIcon = icon;
		this.selectedLabel = label;
		this.canUninstall = canUninstall;
		buildActionDialog().show();
	}
	
	/**
	 * Returns -1 if the package manager cannot find this app's own package.
	 */
	public int getVersionCode(Context context) {
	    PackageManager pm = context.getPackageManager();
	    try {
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	    return -1;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	/**
	 * Applies the theme first so that itemLayoutId and listLayoutId hold the theme's layouts
	 * before both adapters are rebuilt. Only the adapter for the visible style (styleMode 1 means
	 * grid) is asked to animate.
	 */
	void applyCurrentTheme() {
		if (themeId == 0) {
			applyTheme(ThemeConfig.defaultTheme);
			textColor = -2;
		} else if (themeId == 1) {
			applyTheme(ThemeConfig.blackTheme);
			textColor = Color.BLACK;
		} else {
			applyTheme(new ThemeConfig(themeId));
			textColor = -2;
		}
		if (styleMode == 1) {
			setupGridAdapter(true);
			setupListAdapter(false);
		} else {
			setupGridAdapter(false);
			setupListAdapter(true);
		}
	}
	
	/**
	 * The black theme uses its own list color. Other themes pick a fixed value by style: -2 for
	 * the grid and -1381654 for the list.
	 */
	void updateListBackground() {
		if (themeId==1) {
			setBackgroundColorById(R.id.datas, theme.listBackgroundColor);
		} else {
			if (styleMode == 1) {
				setBackgroundColorById(R.id.datas, -2);
			} else {
				setBackgroundColorById(R.id.datas, -1381654);
			}
		}
	}
	
	/**
	 * Clears the other kind of background first: a drawable is removed before a color is set, and
	 * the color is reset to 0 before a resource is set. This keeps the two from stacking.
	 */
	void setViewBackground(int id, int background, boolean color) {
		if (color) {
			findViewById(id).setBackgroundDrawable(null);
			setBackgroundColorById(id, background);
		} else {
			findViewById(id).setBackgroundColor(0);
			setBackgroundResById(id, background);
		}
	}
	
	/**
	 * Two columns on the tablet layout, three otherwise.
	 */
	int getColumnCount() {
		return tabletLayout ? 2 : 3;
	}
	
	boolean isNativeOff() {
		return (nativeMode==0);
	}
	
	/**
	 * Recolors the whole screen from one ThemeConfig. The layout ids it stores are used by the
	 * next adapter rebuild, not by adapters that already exist.
	 */
	@SuppressLint("NewApi")
	void applyTheme(ThemeConfig theme) {
		main.currentColor = theme.subtitleColor;
		this.theme = theme;
		this.itemLayoutId = theme.item2Layout;
		this.listLayoutId = theme.itemLayout;
		setImageResourceById(R.id.pop, theme.popIcon);
		// optonofftext appears in this call and in the next one, so it ends up with accentColor.
		setTextColors(theme.backgroundColor,
				R.id.sort_text, R.id.filter_text, R.id.scaninfotext, R.id.style_text, R.id.cleartext, R.id.rescan, R.id.alarm_text, R.id.optonofftext);
		setTextColors(theme.accentColor,
				R.id.cleansucctext, R.id.offert1, R.id.offert2, R.id.offert3, R.id.optonofftext, R.id.memsucctext, R.id.memincrease);
		setViewBackground(R.id.bupanel, theme.cornerDrawable, theme.colorBackgrounds);
		setBackgroundColorById(R.id.bu, theme.frameColor);
		setViewBackground(R.id.scrollv, theme.panelColor, true);
		setViewBackground(R.id.info, theme.panelColor, true);
		setViewBackground(R.id.cp2, theme.cornerDrawable2, theme.colorBackgrounds);
		setViewBackground(R.id.scaninfolayout, theme.buttonDrawable, theme.colorBackgrounds);
		
		setBackgroundColorById(R.id.topline2, theme.lineColor);
		setBackgroundColorById(R.id.infoline1, theme.lineColor);
		setBackgroundColorById(R.id.infoline4, theme.textColor);
		setBackgroundColorById(R.id.infoline3, theme.borderColor);
		
		// Ad placement: nothing when native ads are off, a header or grid slot when useInlineAds
		// is false, otherwise the result panel.
		if (isNativeOff()) {
			hideNativeAds();
		} else if (!useInlineAds) {
			showNativeHeaderOrGrid();
		} else {
			showNativeInResult();
		}
		updateListBackground();
		
		// The switch caches its "on" drawable, so the drawable is recolored directly as well as
		// the configured color, and then the switch is invalidated to redraw.
		SwitchButton optRamSwitch = (SwitchButton) this.findViewById(R.id.sb_ios);
		Configuration config = optRamSwitch.getConfiguration();
		config.setOnColor(theme.subtitleColor);
		((GradientDrawable)config.getOnDrawableWithFix()).setColor(theme.subtitleColor);
		optRamSwitch.invalidate();
		
		TextView cleansucctext = (TextView) findViewById(R.id.cleansucctext);
		TextView memsucctext = (TextView) findViewById(R.id.memsucctext);
		
		// The default and black themes use the stock check drawable. Other themes get a bitmap the
		// size of the check icon, filled with theme.cornerDrawable, with the icon drawn on top.
		if (themeId==1 || themeId==0) {
			cleansucctext.setCompoundDrawablesWithIntrinsicBounds(R.drawable.succ, 0, 0, 0);
			memsucctext.setCompoundDrawablesWithIntrinsicBounds(R.drawable.succ, 0, 0, 0);
		} else {
			Bitmap bitmap2 =  BitmapFactory.decodeResource(getResources(), R.drawable.ic_check_box_black_24dp);
			int w = bitmap2.getWidth();
			int h = bitmap2.getHeight();
			Log.d("aaa", "h2="+bitmap2.getHeight());
			
			Drawable foreground = new BitmapDrawable(getResources(), bitmap2);
			
			// Both bounds use the width, so the icon is drawn as a square of side w over the
			// filled background.
			foreground.setBounds(0, 0, w, w);
			
			// draw the check icon over a square filled with the theme color
			Bitmap b  = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(b); 
			
			Paint p = new Paint();    
			
			p.setColor(theme.cornerDrawable); 
			p.setStyle(Paint.Style.FILL);    
			canvas.drawRect(0, 0, w, h, p);
			foreground.draw(canvas); 
			BitmapDrawable coloredCheck = new BitmapDrawable(getResources(), b);
			coloredCheck.setAntiAlias(true);
			
			cleansucctext.setCompoundDrawablesWithIntrinsicBounds(coloredCheck, null, null, null);
			memsucctext.setCompoundDrawablesWithIntrinsicBounds(coloredCheck, null, null, null);
		}
		
		// Status bar color can only be set from API 21. The default and black themes get black,
		// and other themes get the theme color.
		if (Build.VERSION.SDK_INT >= 21) {
           if (themeId==0 || themeId==1) {
        	   getWindow().setStatusBarColor(Color.BLACK);
           } else {
        	   getWindow().setStatusBarColor(theme.cornerDrawable);
           }
		}
		
		setBackgroundColorById(R.id.cpline3, theme.rowLineColor);
		setBackgroundColorById(R.id.cpline2, theme.rowColor);
		setBackgroundColorById(R.id.cpline, theme.titleBgColor);
		setImageResourceById(R.id.sort2, theme.sortIcon);
		setImageResourceById(R.id.alarm, theme.settingsIcon);
		setImageResourceById(R.id.filter, theme.paletteIcon);
		
		// The style icon shows the current mode: list icon for styleMode 0, apps icon for the
		// grid.
		if (styleMode==0) {
			setImageResourceById(R.id.style, theme.listIcon);
		} else {
			setImageResourceById(R.id.style, theme.appsIcon);
		}
		
		// The clear button keeps its "cleaned" icon after a clean, so a theme change does not
		// reset it.
		if (cleaned) {
			setImageResourceById(R.id.clearimg, theme.cleanedIcon);
		} else {
			setImageResourceById(R.id.clearimg, theme.cleanIcon);
		}
		setImageResourceById(R.id.rescanlmage, theme.scanIcon);
		setImageResourceById(R.id.scaninfoimage, theme.infoIcon);
	}
	
	void setImageResourceById(int id, int resource) {
		((ImageView)findViewById(id)).setImageResource(resource);
	}
	
	void setBackgroundColorById(int id, int color) {
		findViewById(id).setBackgroundColor(color);
	}
	
	void setBackgroundResById(int id, int res) {
		findViewById(id).setBackgroundResource(res);
	}

	/**
	 * Every id passed in must belong to a TextView, or the cast fails.
	 */
	void setTextColors(int color, int ... ids) {
		for (int id: ids) {
			TextView text = (TextView) findViewById(id);
			text.setTextColor(color);
		}
	}
	
	/**
	 * A new adapter picks up the current itemLayoutId. animateGrid installs the layout controller
	 * that startLayoutAnimation then runs.
	 */
	void setupGridAdapter(boolean animate) {
		gridView.setAdapter(gridAdapter = new SimpleAdapter(
				this, displayedEntries, itemLayoutId, new String[] {
						"icon", "size" }, new int[] {
						R.id.icon, R.id.size }));
		gridAdapter.setViewBinder(new ViewValueBinder());
		animateGrid();
		if (animate) 
			gridView.startLayoutAnimation();
	}
	
	/**
	 * buildDisplayList rebuilds and re-sorts the rows from cacheEntries before the new adapter is
	 * attached.
	 */
	void setupListAdapter(boolean animate) {
		listAdapter = new SimpleAdapter(
				this, buildDisplayList(), listLayoutId, new String[] {
						"icon", "name", "size" }, new int[] {
						R.id.icon, R.id.name, R.id.size });
		listAdapter.setViewBinder(new ViewValueBinder());
		this.setListAdapter(listAdapter);
		if (animate)
			this.getListView().startLayoutAnimation();
	}
	
	/**
	 * Dialog 9999 is the theme picker built in onCreateDialog. Managed dialogs are created once
	 * per id and then reused.
	 */
	final void showThemeDialog() {
		showDialog(9999);
	}
	
	final boolean isProgressVisible() {
		return (progressLayout!=null) && (progressLayout.getVisibility()==View.VISIBLE);
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The crash handler is installed before any other setup runs, so failures during setup
		// reach it.
		new CrashHandler().install(this);
		
		// Loading AsyncTask here initializes the class on the main thread, which older platform
		// versions need so its callbacks run there. Any exception or error is ignored.
		try { Class.forName("android.os.AsyncTask"); } catch (Exception ex) {} catch (Error e) {}

		Log.d("p", "setcontent");
		
		// prefsEditor batches most writes made during onCreate, and the single commit near the end
		// publishes them. Until that commit, prefs reads still return the old values.
		prefs = getSharedPreferences("set",Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		
		labelCache = new AppLabelCache(this, prefs);
		
		// "usettt" counts openings. On the first opening "shouldnotifytheme" is forced to false.
		// Later openings set it to true only if the key is missing, so an explicit false stays.
		if (prefs.getInt("usettt", 0)==0) {
			prefsEditor.putBoolean("shouldnotifytheme",false);
			notifyThemeChanged=false;
		} else {
			notifyThemeChanged=true;
			if (!prefs.contains("shouldnotifytheme")) {
				prefsEditor.putBoolean("shouldnotifytheme",true);
			}
		}
		
		// Value 2 makes showNativeInResult use showNativeSimple.
		main.adType = 2;
		
		setContentView(R.layout.main2);
		
		scanInfoText = (TextView) findViewById(R.id.scaninfotext);
		
		prefs.getBoolean("notifytheme", false);
		
		themeId = prefs.getInt("theme2", -12627531);
		
		if (themeId==1) {
			theme = ThemeConfig.blackTheme;
		} else if (themeId==0) {
			theme = ThemeConfig.defaultTheme;
		} else {
			theme = new ThemeConfig(themeId);
		}
		
		// On first run "nativeq" is committed as 1 right away through a separate editor, so the
		// check below enables native ads.
		if (prefs.getLong("nativeq", -1)==-1) {
			prefs.edit().putLong("nativeq", 1).commit();
		}
		
		styleMode = prefs.getInt("style", 0);
		
		if (prefs.getLong("nativeq", -1)==1) {
			nativeMode=1;
			nativeAd=new AdLoader(this, 1338, 1000654, "YOUR_FB_PLACEMENT_ID_1");
			nativeAd.load();
			nativeAdManager = new InterstitialAdLoader(this, 1338, 1000681, "YOUR_FB_PLACEMENT_ID_2");
			nativeAdManager.load();
		} else if (prefs.getLong("nativeq", -1)==0) {
			disableNativeAds();
			nativeMode=0;
		}
		
		// gridView must be assigned before applyCurrentTheme, because that method sets a grid
		// adapter on it.
		gridView = (GridView) findViewById(R.id.grid);
		
		// The default theme (id 0) matches the inflated layout, so only the switch color needs
		// setting. Any other theme recolors the whole screen.
		if (themeId!=0) {
			applyCurrentTheme();
		} else {
			SwitchButton sb = (SwitchButton) findViewById(R.id.sb_ios);
			Configuration config = sb.getConfiguration();
			config.setOnColor(theme.subtitleColor);
			((GradientDrawable)config.getOnDrawableWithFix()).setColor(theme.subtitleColor);
			sb.invalidate();
		}
		
		adsRemoved = shouldRemoveAds();
		
		packageManager = getPackageManager();
		
		// Result and offer panels start hidden until a scan or clean fills them.
		findViewById(R.id.scaninfoimage).setVisibility(View.INVISIBLE);
		
		findViewById(R.id.cleansucclayout).setVisibility(View.GONE);
		findViewById(R.id.cleannotalllayout).setVisibility(View.GONE);
		findViewById(R.id.removeadlayout).setVisibility(View.GONE);
		findViewById(R.id.newapplayout2).setVisibility(View.GONE);
		
		Log.d("p", "endsetcontent");
		
		// Keeps the screen on while this activity is in front.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		initNativeAds();
		
		startPreloader();
		
		// loadPreferences reads the stored sort, but the two lines after it override that, so
		// every launch starts sorted by size and showing only non-empty entries.
		loadPreferences();
		if (prefs.getLong("firstuse", -1)==-1) {
			prefsEditor.putLong("firstuse", System.currentTimeMillis());
		}
		
		sortMode = 0;
		listSource = 1;
		
		proVersion=prefs.getBoolean("pro", false);
		
		// This method builds the list adapter only here; the scan that fills cacheEntries is
		// started later, by startStatsScan near the end.
		listAdapter = new SimpleAdapter(
				this, buildDisplayList(), listLayoutId, new String[] {
						"icon", "name", "size" }, new int[] {
						R.id.icon, R.id.name, R.id.size });

		listAdapter.setViewBinder(new ViewValueBinder());
		
		setListAdapter(listAdapter);
		
		this.getListView().setOnItemClickListener(new ListItemClickListener(this));
		
		animateList();
		
		final ImageView imagepick=(ImageView)findViewById(R.id.sort2);
		
		// Smoothing flags apply only when the icon is a plain bitmap drawable. Other drawable
		// types are left as they are.
		Drawable drawable = imagepick.getDrawable();
		if(drawable instanceof BitmapDrawable)
		    ((BitmapDrawable)drawable).setAntiAlias(true);
		if(drawable instanceof BitmapDrawable)
			((BitmapDrawable)drawable).setDither(true);
		if(drawable instanceof BitmapDrawable)
			((BitmapDrawable)drawable).setFilterBitmap(true);
		
		final WaveClickListener sortListener= new WaveClickListener(this, imagepick);
		TextView sorttext = (TextView) findViewById(R.id.sort_text);
		findViewById(R.id.layout_sort).setOnClickListener(sortListener);
		
		ImageView filter = (ImageView) findViewById(R.id.filter); 
		
		drawable = filter.getDrawable();
		if(drawable instanceof BitmapDrawable)
		    ((BitmapDrawable)drawable).setAntiAlias(true);
		if(drawable instanceof BitmapDrawable)
			((BitmapDrawable)drawable).setDither(true);
		if(drawable instanceof BitmapDrawable)
			((BitmapDrawable)drawable).setFilterBitmap(true);
		
		final ScaleClickListener themeListener = new ScaleClickListener(this, filter);
		
		findViewById(R.id.layout_filter).setOnClickListener(themeListener);
		
		styleIcon = (ImageView) findViewById(R.id.style);
		
		final StyleClickListener styleListener = new StyleClickListener(this);
		
		if (styleMode == 0) {
			styleIcon.setImageResource(this.theme.listIcon);
		} else {
			styleIcon.setImageResource(this.theme.appsIcon);
		}
		
		findViewById(R.id.layout_style).setOnClickListener(styleListener);
		
		ImageView optionImage  = (ImageView) findViewById(R.id.alarm);
		
		final RotateClickListener optionListener = new RotateClickListener(this, optionImage);
		
		findViewById(R.id.layout_alarm).setOnClickListener(optionListener);
		
		// The clear button goes through a throttling listener, which is what reaches startClean.
		findViewById(R.id.clear).setOnClickListener(new ThrottledClickListener(this));
		
		final View rescanView = findViewById(R.id.rescanlatout);
		
		rescanView.setClickable(true);
		rescanView.setOnClickListener(new ShakeClickListener(this));
		
		// "optram" defaults to false, so the RAM switch starts off until the user turns it on.
		boolean optimize = prefs.getBoolean("optram", false); 
		
		SwitchButton optRamSwitch = (SwitchButton) findViewById(R.id.sb_ios);
		optRamSwitch.setChecked(optimize);
		optRamSwitch.setOnCheckedChangeListener(new OptRamToggleListener(this));
		
		// The overflow menu is inflated once and kept in a PopupWindow. The window needs a
		// background drawable for touches outside it to dismiss it.
		final LayoutInflater inflater = LayoutInflater.from(this);
		final View menuView = inflater.inflate(R.layout.optionmenu, null);
		View menuRate = menuView.findViewById(R.id.rate);
		menuRate.setOnClickListener(new RateClickListener(this));
		
		View menuMoreApps = menuView.findViewById(R.id.moreapps);
		menuMoreApps.setOnClickListener(new MoreAppsClickListener(this));
		
		View menuAbout = menuView.findViewById(R.id.about);
		menuAbout.setOnClickListener(new AboutClickListener(this));
		
		final PopupWindow popup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setOutsideTouchable(true);
		
		Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.menushadow);
		popup.setBackgroundDrawable(new BitmapDrawable(image));
		
		final View optionView = findViewById(R.id.pop);
		
		optionView.setOnClickListener(new PopupShowListener(this, popup));
		
		// Same columns as setupGridAdapter, bound to the shared displayedEntries list.
		gridView.setAdapter(gridAdapter = new SimpleAdapter(
				this, displayedEntries, itemLayoutId, new String[] {
						"icon", "size" }, new int[] {
						R.id.icon, R.id.size }));
		gridAdapter.setViewBinder(new ViewValueBinder());
		
		findViewById(R.id.optramlayout).setVisibility(View.GONE);
		findViewById(R.id.removeadlayout).setVisibility(View.GONE);
		
		final GridView grid = gridView;
		
		grid.setOnItemClickListener(new GridItemClickListener(this));
		
		// Shows either the list or the grid container according to styleMode.
		refreshLayoutMode();
		
		prefsEditor.putLong("last", System.currentTimeMillis());
		
		lastClearTime=System.currentTimeMillis();
		
		// With the default interval of six hours, the first reminder fires six hours from now and
		// then repeats every six hours. The non-positive choices from the reminder dialog (-1, -2)
		// skip scheduling.
		if (reminderInterval > 0) {
			Log.d("p", "scheduleAlarm now"+ new Date(lastClearTime).toString());
			BootReceiver.scheduleAlarm(this, reminderInterval+lastClearTime, reminderInterval, "new click");
			Log.d("p", "scheduleAlarm at"+ new Date(lastClearTime+reminderInterval).toString());
		}
		
		boolean shortcut = prefs.getBoolean("shortcut", false);
		
		prefs.getInt("lastshortversion", -1);
		
		// While no shortcut is recorded, the current version code is stored. An exception while
		// reading it stores 0.
		if (!shortcut) {
			int vc;
			try {
				vc = getVersionCode(this);
			} catch (Exception ex) {
				ex.printStackTrace();
				vc = 0;
			}
			prefsEditor.putInt("lastshortversion", vc);
		}
		
		int used = prefs.getInt("usettt", 0);
		
		prefsEditor.putInt("usettt", used+1);
		
		startStatsScan();
		
		Log.d("p", "endcreate");
		
		try {
			notifyAlarm.cancelNotification(this);
		} catch (Exception ex) {}
		
		// A missing or empty "from" extra is logged as "launcher".
		Intent intent = getIntent();
		if (intent!=null) {
			String category = intent.getStringExtra("from");
			if (category==null) category = "launcher";
			logEvent("Open_From", category.equals("") ? "launcher" : category, ""+restartPending);
		}
		
		if (restartPending) {
			logEvent("restart", "", "");
		}
		
		restartPending=false;
		
		boolean openedBefore = false;
		if (prefs.getLong("lastopenapp", -1)==-1) {
			System.currentTimeMillis();
		} else {
			openedBefore = true;
		}
		
		prefsEditor.putLong("lastopenapp", System.currentTimeMillis());
		
		// One commit writes every prefsEditor change made above, including "firstuse", "last",
		// "usettt" and "lastopenapp".
		prefsEditor.commit();
		
		// The RAM panels stay hidden until a RAM clean reports a result.
		findViewById(R.id.ramsucclayout).setVisibility(View.GONE);
		findViewById(R.id.optramlayout).setVisibility(View.GONE);
		findViewById(R.id.memincrease).setVisibility(View.GONE);
	}
	
	boolean shouldRemoveAds() {
		return prefs.getBoolean("shouldremovead", false);
	}
	
	final void openHelp() {
		Intent intent = new Intent();
        intent.setClass(this, help.class);
        startActivity(intent);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}
	
	/**
	 * From API 11 the default execute() runs tasks one after another, so the thread pool lets this
	 * run alongside a scan or clean. Older versions fall back to execute().
	 */
	@SuppressLint("NewApi")
	void startRamClean() {
		AsyncTask task = new RamCleanTask(this);
		if (Build.VERSION.SDK_INT >= 11) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ArrayList[] { new ArrayList() });
		} else {
			task.execute(new ArrayList[] { new ArrayList() });
		}
	}
	
	/**
	 * The system service is fetched on first use and cached for later calls.
	 */
	ActivityManager getActivityManager() {
		if (activityManager == null) {
			activityManager=(ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		}
		return activityManager;
	}
	
	/**
	 * Safe to call from a worker thread. The text is set later on the handler's thread, which is
	 * the thread that created this activity.
	 */
	void postText(final TextView text, final String str) {
		handler.post(new Runnable () {
			public void run() {
				text.setText(str);
			}
		});
	}
	
	/**
	 * Each list item starts its animation half an animation length after the previous one.
	 */
	void animateList() {
		final Animation wave_scale3 = AnimationUtils.loadAnimation(this,R.anim.wave_scale3);
		LayoutAnimationController controller = new LayoutAnimationController(wave_scale3,0.5f);
		ListView listView = getListView();
		listView.setLayoutAnimation(controller);
		listView.setLayoutAnimationListener(new ListLayoutAnimationListener(this));
	}
	
	void animateGrid() {
		final Animation wave_scale = AnimationUtils.loadAnimation(this,R.anim.wave_scale);
		gridView.setLayoutAnimation(new GridLayoutAnimationController(wave_scale));
		gridView.setLayoutAnimationListener(new GridLayoutAnimationListener(this));
	}
	
	/**
	 * Returns true only when the current time lies strictly between the two fixed instants parsed
	 * here.
	 */
	final boolean isInPromoPeriod() {
		Date end = null;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date begin;
		try {
			begin = format.parse("2014-09-05 11:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
			begin = null;
		}
		try {
			end = format.parse("2014-09-21 12:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Log.d("aaa", "begin=" + begin);
		Log.d("aaa", "end=" + end);
		Date now = new Date();
		Log.d("aaa", "now=" + now);
		boolean inTime;
		if (now.after(begin) && now.before(end)) {
			Log.d("aaa", "in time");
			inTime = true;
		} else {
			Log.d("aaa", "not in time");
			inTime = false;
		}
		return inTime;
	}
	
	/**
	 * After one successful lookup the result is kept in preference "ninins", so later calls return
	 * true without asking the package manager. Without that flag, each call queries it again.
	 */
	boolean isPartnerAppInstalled() {
		boolean installed = true;
		if (!prefs.getBoolean("ninins", false)) {
			try {
				getPackageManager().getApplicationInfo("bazinga.flappyninja", 0);
				prefs.edit().putBoolean("ninins", true).commit();
			} catch (PackageManager.NameNotFoundException e) {
				installed = false;
			}
		}
		return installed;
	}
	
	/**
	 * Adds referrer parameters to the package id. If the web store page cannot be opened, the
	 * market: scheme is tried, and a failure there is only printed. The click is logged either
	 * way.
	 */
	void openMoreApps(String pn) {
		String uri = pn + "&referrer=utm_source%3Dmoreapps%26utm_medium%3Decc";
		try {
			Uri uri2 = Uri.parse("https://play.google.com/store/apps/details?id=" + uri);
	        Intent myIntent = new Intent(Intent.ACTION_VIEW, uri2);
	        startActivity(myIntent);
		} catch (Exception ex) {
			try {
				ex.printStackTrace();
				Uri uri2 = Uri.parse("market://details?id=" + uri);
		        Intent myIntent = new Intent(Intent.ACTION_VIEW, uri2);
		        startActivity(myIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		logEvent("more apps ecc", "click", pn);
	}
	
	/**
	 * A ready ad gives createNativeView, a failed ad gives createAltNativeView, and an ad still
	 * loading gives null.
	 */
	View getNativeAdView(boolean inResult) {
		return nativeAd.isReady() ? createNativeView(inResult) : nativeAd.isFailed() ? createAltNativeView(inResult) : null;
	}
	
	/**
	 * The old header is removed first so repeated calls do not stack headers. When a SimpleAdapter
	 * is already set, it is detached, the header added and the adapter set back.
	 */
	void showNativeHeader() {
		if (nativeHeaderView!=null)
			this.getListView().removeHeaderView(nativeHeaderView);
		View inResult = this.getNativeAdView(false);
		
		if (inResult!=null) {
			nativeHeaderView=inResult;
			if (this.getListView().getAdapter() instanceof SimpleAdapter) {
				if (listAdapter!=null) {
					// a header view can only be added while no adapter is set
					this.getListView().setAdapter(null);
					this.getListView().addHeaderView(inResult);
					this.getListView().setAdapter(listAdapter);
				}
			} else {
				this.getListView().addHeaderView(inResult);
			}
		}
	}
	
	/**
	 * Runs only when the ad manager's mode is above zero. It reveals the grid container in the
	 * panel color and collects its six slot views.
	 */
	void showNativeGridAds(int useView) {
		if (nativeAdManager.getMode()>0) {
			LinearLayout nativegrid = (LinearLayout) findViewById(R.id.nativegrid);
			nativegrid.setVisibility(View.VISIBLE);
			nativegrid.setBackgroundColor(theme.panelColor);
			ArrayList<ViewGroup> list = new ArrayList<ViewGroup>();
			
			list.add((ViewGroup) nativegrid.findViewById(R.id.nativegrid1));
			list.add((ViewGroup) nativegrid.findViewById(R.id.nativegrid2));
			list.add((ViewGroup) nativegrid.findViewById(R.id.nativegrid3));
			list.add((ViewGroup) nativegrid.findViewById(R.id.nativegrid4));
			list.add((ViewGroup) nativegrid.findViewById(R.id.nativegrid5));
			list.add((ViewGroup) nativegrid.findViewById(R.id.nativegrid6));
			
			list.iterator().hasNext();
		}
	}
	
	void showNativeVariantK() {
		showNativeGridAds(theme.nativeLayout);
	}
	
	void showNativeVariantJ2() {
		showNativeGridAds(theme.oneImageLayout);
	}
	
	void showNativeVariantJ() {
		showNativeGridAds(theme.oneImageLayout);
	}
	
	/**
	 * With an active ad manager, adType picks the variant. Otherwise a loaded single ad is placed
	 * on a transparent background, or the panel is emptied once nativeAdHidden is set.
	 */
	void showNativeInResult() {
		if (nativeAdManager.getMode()>0) {
			LinearLayout nat = (LinearLayout) findViewById(R.id.nativeinresult);
			nat.setVisibility(View.VISIBLE);
			nat.removeAllViews();
			nat.setBackgroundColor(theme.panelColor);
			if (adType != 1 && adType != 2) {
				if (adType == 5) {
					showNativeVariantJ2();
				} else if (adType == 3) {
					showNativeVariantK();
				} else if (adType == 4) {
					showNativeVariantJ();
				}
			} else {
				showNativeSimple();
			}
		} else if (!nativeAdHidden) {
			View inResult = this.getNativeAdView(true);
			if (inResult!=null) {
				LinearLayout nat = (LinearLayout) findViewById(R.id.nativeinresult);
				nat.setVisibility(View.VISIBLE);
				nat.removeAllViews();
				// fully transparent white
				inResult.setBackgroundColor(0x00FFFFFF);
				nat.setBackgroundColor(0x00FFFFFF);
				nat.addView(inResult);
			}
		} else {
			((LinearLayout) findViewById(R.id.nativeinresult)).removeAllViews();
		}
	}
	
	/**
	 * Grid-mode placement. It runs only when an ad view is available and replaces anything already
	 * in the container.
	 */
	void showNativeCGrid() {
		View inResult = this.getNativeAdView(false);
		
		if (inResult!=null) {
			LinearLayout nat = (LinearLayout) findViewById(R.id.nativec_grid);
			nat.setVisibility(View.VISIBLE);
			nat.removeAllViews();
			// fully transparent white
			inResult.setBackgroundColor(0x00FFFFFF);
			nat.setBackgroundColor(0x00FFFFFF);
			nat.addView(inResult);
		}
	}
	
	void showNativeHeaderOrGrid() {
		if (styleMode == 0)
			this.showNativeHeader();
		else
			this.showNativeCGrid();
	}
	
	void disableNativeAds() {}
	
	void hideNativeAds() {}
	
	/**
	 * Grid mode hides the list and refreshes the grid adapter. List mode hides the grid and shows
	 * the list only after its adapter is notified. Both end by recoloring the list background for
	 * the mode.
	 */
	protected void refreshLayoutMode() {
		if (styleMode == 1) {
			getListView().setVisibility(View.GONE);
			findViewById(R.id.gridcontainer).setVisibility(View.VISIBLE);
			animateGrid();
			((SimpleAdapter)gridView.getAdapter()).notifyDataSetChanged();
		} else {
			findViewById(R.id.gridcontainer).setVisibility(View.GONE);
			animateList();
			if (listAdapter!=null)
				listAdapter.notifyDataSetChanged();
			getListView().setVisibility(View.VISIBLE);
		}
		updateListBackground();
	}
	
	/**
	 * Defaults: sort by size, list style, reminder every six hours. A missing "last" is replaced
	 * by the current time.
	 */
	private void loadPreferences() {
		sortMode   = prefs.getInt("sort", 0);
		styleMode = prefs.getInt("style", 0);
		reminderInterval = prefs.getLong("time", AlarmManager.INTERVAL_HOUR*6);
		lastClearTime = prefs.getLong("last", -1L);
		if(lastClearTime == -1) lastClearTime = System.currentTimeMillis();
		rateEnabled = prefs.getBoolean("rate", false);
		pianoEnabled = prefs.getBoolean("piano", false);
		drumEnabled = prefs.getBoolean("drum", false);
		
		exportEnabled = prefs.getBoolean("export", false);
	}
	
	/**
	 * The previous toast is cancelled so rapid sort toggles replace the message instead of
	 * queueing.
	 */
	void cancelToast() {
		if (toast!=null) 
			toast.cancel();
	}
	
	private void startPreloader() {
		new InterRateFetcher(this).start();
	}
	
	/**
	 * Back always asks the widget to update. When every theme-rating condition holds, only
	 * "themerate2" is recorded and the process keeps running. Any other case ends the process.
	 * Other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			try {
				CacheWidget.UpdateService.scheduleUpdate(this,
						System.currentTimeMillis());
			} catch (Exception e) {
				e.printStackTrace();
			} catch(Error e) {
				e.printStackTrace();
			}
			
			if (!rateShownFlag && themeRated&&prefs.getBoolean("shouldnotifytheme", false) && prefs.getBoolean("notifytheme", false)
					&& themeId==1
					&& !prefs.getBoolean("themerate2", false)
					&& !prefs.getBoolean("rate", false)) {
				prefsEditor.putBoolean("themerate2", true).commit();
			} else {
				if (forceKill) {
					try {
						android.os.Process
								.killProcess(android.os.Process.myPid());
					} catch (Exception ex) {
						ex.printStackTrace();
						return false;
					} catch (Error ex) {
						return false;
					}
				}
				
				android.os.Process
						.killProcess(android.os.Process.myPid());
			}
			return true;
		} 
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Builds 24 rows, each mapping "color" to one int. Entry 0 stays 0 and entry 1 is 1, the ids
	 * that applyCurrentTheme treats as the default and black themes.
	 */
	private List<Map<String, Object>> buildColorList() {

        List<Map<String,Object>> data = new ArrayList<Map<String,Object>>();
        
        int[] colors = new int[24];
        colors[1] = 1;
        colors[2] = -12627531;
        colors[3] = -16738680;
        colors[4] = -11751600;
        colors[5] = -12434878;
        colors[6] = -13154481;
        colors[7] = -26624;
        colors[8] = -769226;
        colors[9] = -43230;
        colors[10] = -8825528;
        colors[11] = -10453621;
        colors[12] = -1499549;
        colors[13] = -6543440;
        colors[14] = -7561473;
        colors[15] = -10011977;
        colors[16] = -2921076;
        colors[17] = -9579596;
        colors[18] = -9584941;
        colors[19] = -4618574;
        colors[20] = -32597;
        colors[21] = -1408772;
        colors[22] = -5011201;
        colors[23] = -16739862;
        
        for (int c: colors) {
        	Map<String,Object> mm = new HashMap<String, Object>();
        	mm.put("color", c);
        	data.add(mm);
        }
        
        return data;
	}
	
	/**
	 * Builds managed dialogs by id: 9999 theme picker, 18724987 changelog, 356234 loading,
	 * progressDialogId progress, 1 reminder interval, 123321 thanks. Any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		if (id==9999) {
			dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LayoutInflater inflater = LayoutInflater.from(this.getApplication());

			View view = inflater.inflate(R.layout.browserdetail, null);
			dialog.setContentView(view);
			
			// The same "color" value is bound to three views, and ResultViewBinder decides how
			// each one shows it.
			SimpleAdapter mm = new SimpleAdapter(
					this, buildColorList(), R.layout.browseritem, new String[] {
							"color", "color", "color" }, new int[] {
							R.id.border1, R.id.text, R.id.padding });
			mm.setViewBinder(new ResultViewBinder(this));
			
			ListView list = (ListView) dialog.findViewById(R.id.colorlist);
			
			list.setAdapter(mm);
			
			list.setOnItemClickListener(new ThemeClickListener(this, dialog));
			
			Window window = dialog.getWindow();
			window.setWindowAnimations(R.style.mystyle);
		} else if (id == 18724987) {
			dialog = new Dialog(this, R.style.myBackgroundStyle);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LayoutInflater inflater = LayoutInflater.from(this.getApplication());

			View view = inflater.inflate(R.layout.changelogver15, null);
			dialog.setContentView(view);
			
			View btn = view.findViewById(R.id.ok);
			
			view.setBackgroundColor(-2);
			
			btn.setOnClickListener(new DismissClickListener(this, dialog));
			
		} else if (id == 356234) { // loading
			dialog = new Dialog(this, R.style.myBackgroundStyle);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LayoutInflater inflater = LayoutInflater.from(this.getApplication());

			View view = inflater.inflate(R.layout.loading, null);
			
			ImageView img = (ImageView) view.findViewById(R.id.imageView1);
			
			Drawable drawable = img.getDrawable();
			if(drawable instanceof BitmapDrawable)
			    ((BitmapDrawable)drawable).setAntiAlias(true);
			if(drawable instanceof BitmapDrawable)
				((BitmapDrawable)drawable).setDither(true);
			if(drawable instanceof BitmapDrawable)
				((BitmapDrawable)drawable).setFilterBitmap(true);
			
			// Twelve turns in 12000 ms is one turn per second, repeated without end. The dialog
			// cannot be cancelled by the user.
			Animation rotation = new RotateAnimation( 0, 360*12,
	                Animation.RELATIVE_TO_SELF,
	                0.5f, Animation.RELATIVE_TO_SELF, 0.5f );
            rotation.setDuration( 12000 );
            rotation.setRepeatCount( Animation.INFINITE );
            img.setAnimation( rotation );
			
			dialog.setContentView(view);
			dialog.setCancelable(false);
		} else if (id == progressDialogId) {
			dialog = new Dialog(this, R.style.myBackgroundStyle);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LayoutInflater inflater = LayoutInflater.from(this.getApplication());

			View view = inflater.inflate(R.layout.working, null);
			
			view.setBackgroundColor(Color.WHITE);
			
			ImageView img = (ImageView) view.findViewById(R.id.imageView1);
			
			Drawable drawable = img.getDrawable();
			if(drawable instanceof BitmapDrawable)
			    ((BitmapDrawable)drawable).setAntiAlias(true);
			if(drawable instanceof BitmapDrawable)
				((BitmapDrawable)drawable).setDither(true);
			if(drawable instanceof BitmapDrawable)
				((BitmapDrawable)drawable).setFilterBitmap(true);
			
			// From API 8 the spin starts when the dialog is shown. Older versions attach six turns
			// over 3000 ms, two turns per second, at build time.
			if (Build.VERSION.SDK_INT >= 8) {
				dialog.setOnShowListener(new SpinOnShowListener(this, img));
			} else {
				Animation rotation = new RotateAnimation( 0, 360*6,
		                Animation.RELATIVE_TO_SELF,
		                0.5f, Animation.RELATIVE_TO_SELF, 0.5f );
	            rotation.setDuration( 3000 );
	            rotation.setRepeatCount( Animation.INFINITE );
	            img.setAnimation( rotation );
			}
			
			dialog.setContentView(view);
			dialog.setCancelable(false);
		} else	if (id == 1) {
			String remindAlways = (String)this.getResources().getText(R.string.remindalways);
			String remind3Hour = (String)this.getResources().getText(R.string.remind3hour);
			String remind6Hour = (String)this.getResources().getText(R.string.remind6hour);
			String remind2 = (String)this.getResources().getText(R.string.remind2);
			String remind3 = (String)this.getResources().getText(R.string.remind3);
			String[] items = new String [] {
	    			remindAlways,
	    			remind3Hour,
	    			remind6Hour,
	    			remind2,
	    			remind3,
	    			(String)this.getResources().getText(R.string.remind7),
	    	};
			// Parallel to items by index. -2 and -1 are non-positive, so onCreate schedules no
			// alarm for them.
			long[] intervals = new long[] {
	    			-2,
	    			AlarmManager.INTERVAL_HOUR*3,
	    			AlarmManager.INTERVAL_HOUR*6,
	    			AlarmManager.INTERVAL_HOUR*12,
	    			AlarmManager.INTERVAL_DAY,
	    			-1
	    	};
			// If several intervals match, the last one wins. If none matches, -1 leaves every item
			// unchecked.
			int checked = -1;
			for (int i = 0; i < intervals.length; i++) {
				if (intervals[i] == reminderInterval) {
					checked = i;
				}
			}
			dialog =
				new AlertDialog.Builder(this)
		    	.setTitle(R.string.NotificationSettings)
		    	.setSingleChoiceItems(items, checked, new ReminderIntervalClickListener(this, items, intervals))
				.create();
			Window window = dialog.getWindow();
			window.setWindowAnimations(R.style.mystyle);
		} else if (id == 123321) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setTitle(R.string.optionmenuthanks)
	       .setMessage(R.string.thanks);
	        builder.setPositiveButton(android.R.string.ok, new NoOpDialogClickListener(this));
	        
			dialog = 
				builder
		    	.create();
			Window window = dialog.getWindow();
			window.setWindowAnimations(R.style.mystyle);
		}
		return dialog;
	}
	
	/**
	 * Builds the action menu for the app stored by showAppMenu. The store-page row is dropped once
	 * rateShownFlag is set, and uninstall appears only when canUninstall is true. Label and icon
	 * arrays pair by index and must keep the same length.
	 */
	Dialog buildActionDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		ActionAdapter aa = null;
		
		if (!rateShownFlag) {
			if (canUninstall) {
				aa = new ActionAdapter(this, new int[] {R.string.open, R.string.Manager, R.string.PalyStorePage, R.string.uninstall}, new int[] {R.drawable.run, R.drawable.detail, R.drawable.home, R.drawable.uninstall});
			} else {
				aa = new ActionAdapter(this, new int[] {R.string.open, R.string.Manager, R.string.PalyStorePage}, new int[] {R.drawable.run, R.drawable.detail, R.drawable.home});	
			}
		} else {
			if (canUninstall) {
				aa = new ActionAdapter(this, new int[] {R.string.open, R.string.Manager, R.string.uninstall}, new int[] {R.drawable.run, R.drawable.detail, R.drawable.uninstall});
			} else {
				aa = new ActionAdapter(this, new int[] {R.string.open, R.string.Manager}, new int[] {R.drawable.run, R.drawable.detail});	
			}
		}
		
		// The title is shown only when a label was supplied to showAppMenu.
		if (selectedLabel != null) {
			builder.setTitle(selectedLabel);
		}
		
		builder.setAdapter(aa, new AppActionDialogListener(this));
		
		return builder.create();
	}
	
	/**
	 * Tries the market: scheme first and falls back to the web store URL if no app handles it.
	 */
	protected void openPublisherPage() {
		try {
			Uri uri = Uri.parse("market://search?q=pub:Example+Studio");
			Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(myIntent);
		} catch (Exception ex) {
			try {
				ex.printStackTrace();
				Uri uri = Uri.parse("http://market.android.com/search?q=pub:Example+Studio");
				Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(myIntent);
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
	}
	
	/**
	 * Same fallback as openPublisherPage, pointing at this app's own store page.
	 */
	final void openOwnAppStore() {
		try {
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(myIntent);
		} catch (Exception ex) {
			try {
				ex.printStackTrace();
				Uri uri = Uri.parse("http://market.android.com/details?id=" + getPackageName());		
				Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(myIntent);
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onRestart() {
		Log.d("p", "Restart");
		super.onRestart();
		
		// After a stop of 60*60*1000 ms (one hour) or more, the activity is rebuilt and
		// restartPending tells onCreate to log it. After five minutes or more it only rescans. For
		// example, 10 minutes away rescans, two hours recreates.
		if (System.currentTimeMillis()-pausedTime >=60*60*1000) {
			restartPending=true;
			if (Build.VERSION.SDK_INT >= 11) {
				recreate();
			} else {
				// Below API 11 there is no recreate(), so the activity finishes and restarts its
				// own intent with animations turned off.
				Intent intent = this.getIntent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				finish();

				overridePendingTransition(0, 0);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}
		} else if (System.currentTimeMillis()-pausedTime >=5*60*1000) {
			try {
				startStatsScan();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onActivityResult (int requestCode,
            int resultCode,
            Intent data) {
		// A result for request 102 closes this screen as well.
		if (requestCode==102) {
			this.finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onStop() {
		Log.d("p", "Stop");
		// Records the stop time that onRestart compares against.
		pausedTime=System.currentTimeMillis();
		super.onStop();
	}

	/**
	 * Plays the hide animation. Its listener switches the image to newResource, plays the show
	 * animation and passes events on to the caller's listener.
	 */
	private void swapIconAnimated(ImageView src, int newResource,
			Animation.AnimationListener listener) {
		Animation hide = AnimationUtils.loadAnimation(this.getApplication(),
				R.anim.dismiss);
		Animation show = AnimationUtils.loadAnimation(this.getApplication(),
				R.anim.show);
		hide.setAnimationListener(new ImageSwapAnimationListener(this,
				src, newResource, show, listener));
	    src.startAnimation(hide);
	}

	/**
	 * Same hide, swap and show sequence without a caller listener.
	 */
	private void swapIcon(ImageView src, int newResource) {
		Animation hide = AnimationUtils.loadAnimation(this.getApplication(),
				R.anim.dismiss);
		Animation show = AnimationUtils.loadAnimation(this.getApplication(),
				R.anim.show);
		hide.setAnimationListener(new ImageLoopAnimationListener(this, src,
				newResource, show));
		src.startAnimation(hide);
	}
	
	/**
	 * The icon changes to the mode being switched to, and the listener matching that mode performs
	 * the switch.
	 */
	protected void animateStyleIcon() {
		if (styleMode == 0) {
			swapIconAnimated(styleIcon, theme.appsIcon, new ShowGridAnimationListener(this));
		} else {
			swapIconAnimated(styleIcon, theme.listIcon, new ShowListAnimationListener(this));
		}
	}
	
	final void showNotificationSettings() {
		showDialog(1);
	}
	
	/**
	 * Views are looked up once. The highlight color is applied again on every call so that a theme
	 * change reaches the progress widgets.
	 */
	@SuppressLint("NewApi")
	public LinearLayout getProgressLayout() {
		if (progressLayout==null) {
			progressLayout = (LinearLayout) findViewById(R.id.pg);
			progressText = (TextView) progressLayout.findViewById(R.id.pgtext);
			pinProgressButton = (PinProgressButton) progressLayout.findViewById(R.id.pin_progress);
		}
		progressText.setTextColor(theme.highlightColor);
		pinProgressButton.setC(theme.highlightColor);
		return progressLayout;
	}
	
	/**
	 * Divides the difference by 3600. For example, from 1000 to 8200 gives 7200 and returns 2. A
	 * negative difference returns 0.
	 */
	private long elapsedHours(long from, long to) {
		long diff = to - from;
		return diff >= 0L ? (long) (diff / 3600.0) : 0L;
	}
	
	/**
	 * promoShown limits this to one showing per activity instance. The dialog is built on first
	 * use and reused. Any failure is only printed.
	 */
	public void showPromoDialog() {
		if (!promoShown) {
			promoShown = true;
			try {
				if (promoDialog == null) {
					promoDialog = new Dialog(this, R.style.myBackgroundStyle);
					promoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					LayoutInflater inflater = LayoutInflater.from(this);
					View view = inflater.inflate(R.layout.promoteatbegin, null);
					promoDialog.setContentView(view);
					view.setBackgroundColor(-2);
					View okButton = promoDialog.findViewById(R.id.pro_ok);
					View moreButton = promoDialog.findViewById(R.id.more);
					View cancelButton = promoDialog.findViewById(R.id.cancel);
					okButton.setOnClickListener(new RateDialogYesListener(this));
					moreButton.setOnClickListener(new PromoLaterListener(this));
					cancelButton.setOnClickListener(new NeverRateListener(this));
					promoDialog.getWindow().setWindowAnimations(R.style.mystyle);
				}
				promoDialog.show();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	@SuppressLint("NewApi")
	public void startStatsScan() {
		// Resetting pausedTime here means onRestart measures from the latest scan as well as the
		// latest stop.
		pausedTime = System.currentTimeMillis();
		Thread.dumpStack();
		packageManager = getPackageManager();
		if (Build.VERSION.SDK_INT >= 11) {
			new CacheScanTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		} else {
			new CacheScanTask(this).execute(new String[0]);
		}
	}
	
	/**
	 * Loads the icon and label only for rows that have no icon yet, holding the allEntries lock so
	 * a rebuild cannot change the list mid-loop.
	 */
	public void loadIcons() {
		iconsLoaded = true;
		synchronized (allEntries) {
			for (Map<String, Object> map : allEntries) {
				ApplicationInfo info = (ApplicationInfo) map.get("appinfo");
				if (map.get("icon") == null) {
					map.put("icon", info.loadIcon(getPackageManager()));
					map.put("name", info.loadLabel(packageManager).toString());
				}
			}
		}
	}
	
	/**
	 * toggle flips sortMode between 0 (size) and 1 (name) before the choice is saved. Sorting
	 * reorders displayedEntries in place, so both adapters only need a notify and a replayed
	 * animation.
	 */
	public void sortEntries(boolean showToast, boolean toggle) {
		if (toggle) {
			if (sortMode == 0) {
				sortMode = 1;
			} else {
				sortMode = 0;
			}
		}
		prefsEditor.putInt("sort", sortMode);
		prefsEditor.commit();
		if (sortMode == 0) {
			synchronized (displayedEntries) {
				Collections.sort(displayedEntries, new CacheSizeComparator(this));
			}
			if (showToast) {
				cancelToast();
				toast = Toast.makeText(this, R.string.sortbysize, Toast.LENGTH_SHORT);
				toast.show();
			}
		} else {
			synchronized (displayedEntries) {
				Collections.sort(displayedEntries, new NameComparator(this));
			}
			if (showToast) {
				cancelToast();
				toast = Toast.makeText(this, R.string.sortbyname, Toast.LENGTH_SHORT);
				toast.show();
			}
		}
		animateList();
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
		gridAdapter.notifyDataSetChanged();
		animateGrid();
		gridView.startLayoutAnimation();
	}
	
	/**
	 * For example, entries of size 0, 500 and 1200 produce three rows in allEntries, two in
	 * nonEmptyEntries and a totalCacheSize of 1700. The returned list is the shared
	 * displayedEntries, filled from one of the two lists according to listSource.
	 */
	final List<Map<String, Object>> buildDisplayList() {
		List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> nonEmpty = new ArrayList<Map<String, Object>>();
		synchronized (cacheEntries) {
			totalCacheSize = 0;
			for (AppCacheInfo info : cacheEntries) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("name", info.getName());
				map.put("icon", info.getIcon());
				// The size text is wrapped in a color chosen from the byte size and parsed as HTML
				// for display.
				map.put("size", Html.fromHtml(CacheUtils.wrapInColor(info.getSize(), info.getSizeText())));
				map.put("sizen", info.getSize());
				map.put("package", info.getPackageName());
				map.put("appinfo", info.appInfo);
				if (info.appInfo != null) {
					// System apps get false. Rows without ApplicationInfo default to true, so the
					// action menu offers uninstall.
					map.put("canuninstall", (info.appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM);
				} else {
					map.put("canuninstall", true);
				}
				all.add(map);
				totalCacheSize += info.getSize();
				if (info.getSize() > 0L) {
					nonEmpty.add(map);
				}
			}
		}
		// The "all" and "non-empty" lists are sorted with different comparators, so their orders
		// can differ for the same sortMode.
		if (sortMode == 0) {
			Collections.sort(all, new CacheSizeSortComparator(this));
			Collections.sort(nonEmpty, new CacheSizeReverseComparator(this));
		} else {
			Collections.sort(all, new NameSortComparator(this));
			Collections.sort(nonEmpty, new MapNameComparator(this));
		}
		synchronized (allEntries) {
			allEntries.clear();
			allEntries.addAll(all);
		}
		synchronized (nonEmptyEntries) {
			nonEmptyEntries.clear();
			nonEmptyEntries.addAll(nonEmpty);
		}
		if (listSource == 0) {
			synchronized (displayedEntries) {
				displayedEntries.clear();
				displayedEntries.addAll(allEntries);
			}
		} else {
			synchronized (displayedEntries) {
				displayedEntries.clear();
				displayedEntries.addAll(nonEmptyEntries);
			}
		}
		return displayedEntries;
	}
	
	@SuppressLint("NewApi")
	final void startClean(main activity) {
		// A zero totalCacheSize only shows a toast and shakes the icon. Otherwise the progress
		// dialog opens and CacheCleanTask gets the package of every non-empty entry.
		cleanStarted = true;
		// cleanStarted is set even when there is nothing to clean.
		if (totalCacheSize == 0L) {
			Toast.makeText(this, R.string.nocacheneedclean, Toast.LENGTH_SHORT).show();
			Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
			findViewById(R.id.clearimg).startAnimation(shake);
		} else {
			swapIcon((ImageView) findViewById(R.id.clearimg), theme.cleanedIcon);
			showDialog(progressDialogId);
			cleaned = true;
			// Package names are copied under the lock, so the task gets its own list and never
			// iterates the shared one.
			ArrayList<String> packages = new ArrayList<String>();
			Log.d("aaa", "t22");
			if (nonEmptyEntries != null) {
				synchronized (nonEmptyEntries) {
					for (Map<String, Object> map : nonEmptyEntries) {
						packages.add((String) map.get("package"));
					}
				}
			}
			Log.d("aaa", "t11");
			if (Build.VERSION.SDK_INT >= 11) {
				new CacheCleanTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ArrayList[] { packages });
			} else {
				new CacheCleanTask(this).execute(new ArrayList[] { packages });
			}
		}
	}
	
	private void initNativeAds() {}
	
	void logEvent(String category, String action, String label) {}
	
	View createNativeView(boolean inResult) {
		return null;
	}
	
	void refreshNativeAds() {}
	
	View createAltNativeView(boolean inResult) {
		return null;
	}
	
	void showNativeSimple() {}
	
	/**
	 * Package manager callback that receives the result of a cache deletion for one package. It
	 * only logs the package name and whether the deletion succeeded.
	 */
	class DataListener extends IPackageDataObserver.Stub {
		
		DataListener() {
			super();
		}
		
		@Override
		public void onRemoveCompleted(String packageName, boolean succeeded) {
			Log.d("p", "remove " + packageName + "succeedded" + succeeded);
		}
	}
}
