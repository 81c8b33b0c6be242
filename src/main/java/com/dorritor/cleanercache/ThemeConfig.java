/*
 * Field initializers give every theme the stock icons, the plain head layout, dark grey text and a
 * black border. Each static block then overrides a subset by hand, while the int constructor
 * derives a whole coloured theme from one ARGB value. Any field a theme never sets and has no
 * initializer keeps Java's zero default; defaultTheme.rowColor is one example. Callers read the
 * fields directly, and nothing here guards them from later changes.
 */
package com.dorritor.cleanercache;

import android.graphics.Color;

/**
 * Holds the colours, drawables and layouts for one theme. Three shared instances are built
 * below: defaultTheme, blackTheme and blueTheme.
 */
public class ThemeConfig {

	/**
	 * Set true only on defaultTheme; blackTheme and blueTheme keep the false default.
	 */
	public boolean enabled;
	int backgroundColor;
	int accentColor;
	int listBackgroundColor;
	int listDividerColor;

	/**
	 * True only for themes built by the int constructor, such as blueTheme; in those the corner,
	 * button and panel fields hold colour values rather than resource ids.
	 */
	boolean colorBackgrounds;

	int buttonDrawable;

	// border
	int cornerDrawable;
	int cornerDrawable2;

	int frameColor ;

	int itemLayout ;
	int item2Layout ;

	int lineColor ;
	int panelBackground ;
	int panelColor;

	int titleBgColor;

	// list view
	int rowLineColor;
	int rowSpacing;
	int rowColor;

	// text color
	int textColor = 0xff4d4d4d;
	/**
	 * Stays black unless the int constructor replaces it with the theme colour.
	 */
	int borderColor = Color.BLACK;
	int subtitleColor;
	int highlightColor;

	int progressColor;

	public int headLayout = R.layout.head;

	/**
	 * Has no initializer, so each theme must set it; all three shared themes do.
	 */
	public int resultLayout ;
	public int dividerColor =  Color.LTGRAY;
	
	int sortIcon = R.drawable.sort ;
	
	int listIcon = R.drawable.style;
	
	int appsIcon = R.drawable.style2;
	
	int paletteIcon = R.drawable.palette;
	
	int settingsIcon = R.drawable.notify;
	
	int cleanIcon = R.drawable.clean;
	
	int cleanedIcon = R.drawable.cleaned;

	int scanIcon = R.drawable.scan;
	
	int infoIcon = R.drawable.info;
	
	int doneIcon = R.drawable.succ;
	
	public int giftIcon = R.drawable.gift;
	
	public int gift2Icon = R.drawable.gift2 ;
	int padding = 0;
	
	public int headLayoutAlt = R.layout.head;
	
	int shadowDrawable = R.drawable.shadow_3260 ;
	
	/**
	 * True only for blackTheme.
	 */
	boolean darkMode ;
	
	int oneImageLayout = R.layout.nativelayout_oneimg;
	int nativeLayout = R.layout.nativelayout;
	
	public int popIcon = R.drawable.pop ;
	
	/**
	 * Built first. blackTheme and blueTheme follow in the order of their declarations.
	 */
	static ThemeConfig defaultTheme ;
	static{
		defaultTheme = new ThemeConfig();

		defaultTheme.backgroundColor = Color.BLACK;
		// The accent copies the background, which is black here.
		defaultTheme.accentColor = defaultTheme.backgroundColor;
		defaultTheme.cornerDrawable = R.drawable.s_corner;
		defaultTheme.frameColor = Color.BLACK ;
		defaultTheme.itemLayout = R.layout.item ;
		defaultTheme.item2Layout = R.layout.item2 ;
		defaultTheme.lineColor = 0xfffffffe ;
		defaultTheme.buttonDrawable = R.drawable.s_corner;
		defaultTheme.panelBackground = R.drawable.s_corner ;
		defaultTheme.cornerDrawable2 = R.drawable.s_corner2 ;
		defaultTheme.listBackgroundColor = 0xfffbfaf8;
		defaultTheme.listDividerColor = 0xfffbfaf8;
		defaultTheme.enabled = true;
		defaultTheme.titleBgColor = 0xff000000;
		defaultTheme.rowLineColor = 0xfffffffe;
		defaultTheme.panelColor = 0xfffffffe ;
		defaultTheme.rowSpacing = 8;
		defaultTheme.subtitleColor = 0xff86ac3b;
		defaultTheme.highlightColor = 0xff303f9f;

		defaultTheme.resultLayout = R.layout.head_blue_result;
		defaultTheme.progressColor = 0xff9fc426;
		// Replaces the subtitle colour set a few lines above, so the subtitle matches the progress
		// colour 0xff9fc426.
		defaultTheme.subtitleColor = defaultTheme.progressColor ;
		defaultTheme.headLayout = R.layout.head;
		defaultTheme.headLayoutAlt = R.layout.head;
	}
	
	static ThemeConfig blackTheme;

	static{
		blackTheme = new ThemeConfig();
		blackTheme.backgroundColor = 0xfffffffe;
		blackTheme.accentColor = blackTheme.backgroundColor;
		blackTheme.cornerDrawable = R.drawable.black;
		blackTheme.frameColor = Color.BLACK ;
		blackTheme.itemLayout = R.layout.item_black ;
		blackTheme.item2Layout = R.layout.item2_black ;
		blackTheme.lineColor = 0xff5f6060 ;
		blackTheme.buttonDrawable = R.drawable.black;
		blackTheme.panelBackground = R.drawable.black ;
		blackTheme.cornerDrawable2 = R.drawable.s_black ;
		blackTheme.listBackgroundColor = 0xff383839;
		blackTheme.listDividerColor = 0xff383839;
		blackTheme.titleBgColor = 0xff000000;
		blackTheme.rowLineColor = 0xff4d4d4d;
		blackTheme.panelColor = 0xff333333;
		blackTheme.rowColor = 0xff5f6060;
		blackTheme.rowSpacing = 0;
		blackTheme.subtitleColor = 0xff86ac3b;
		blackTheme.highlightColor = 0xff303f9f;
		blackTheme.progressColor = 0xff9fc426;

		// As in defaultTheme, the subtitle ends up equal to the progress colour.
		blackTheme.subtitleColor = blackTheme.progressColor ;

		blackTheme.dividerColor =  Color.LTGRAY;
		
		blackTheme.headLayout = R.layout.header_black;
		blackTheme.padding = R.layout.header_black;
		blackTheme.giftIcon = R.drawable.gift_b ;
		blackTheme.gift2Icon = R.drawable.giftb2 ;

		blackTheme.headLayoutAlt = R.layout.header_black;
		blackTheme.darkMode = true ;
		
		blackTheme.resultLayout = R.layout.header_black_result;
		
		blackTheme.oneImageLayout = R.layout.nativelayout_black_oneimg;
		
		blackTheme.nativeLayout = R.layout.nativelayout_black;
	}
	/**
	 * Built after both static blocks, in textual order, by the int constructor from 0xff3f51b5.
	 */
	static ThemeConfig blueTheme = new ThemeConfig(0xff3f51b5);

	/**
	 * Derives most colour and drawable fields from one value, and switches layouts and icons
	 * to their variants. Fields not assigned here keep their initializers, for example darkMode,
	 * padding and dividerColor.
	 */
	public ThemeConfig(int color){

		backgroundColor = 0xfffffffe;
		accentColor = color;

		colorBackgrounds = true;
		// cornerDrawable, buttonDrawable and cornerDrawable2 receive the colour itself rather than
		// a resource id, and panelBackground gets a colour literal; colorBackgrounds was set true
		// just above.
		cornerDrawable = color;
		frameColor = color ;
		itemLayout = R.layout.item ;
		item2Layout = R.layout.item2_blue;
		lineColor = color ;
		buttonDrawable = color;
		panelBackground = 0xfffffffe ;
		cornerDrawable2 = color ;
		
		listBackgroundColor = 0xfffffffe;
		listDividerColor = 0xfffffffe ;
		
		resultLayout = R.layout.head_blue_result;
		
		
		titleBgColor = color ;

		rowLineColor = color ;
		rowColor = color;
		rowSpacing = 0 ;



		progressColor = color ;
		
		sortIcon = R.drawable.ic_sort_black_36dp;
		listIcon = R.drawable.ic_list_black_36dp;
		appsIcon = R.drawable.ic_apps_black_36dp;
		paletteIcon = R.drawable.ic_color_lens_black_36dp;
		
		settingsIcon = R.drawable.ic_settings_black_36dp;
		cleanIcon = R.drawable.ic_delete_black_36dp;
		// In this theme cleanIcon and cleanedIcon share one drawable, whereas the stock values are
		// two different drawables.
		cleanedIcon = R.drawable.ic_delete_black_36dp;
		
		scanIcon = R.drawable.ic_search_black_36dp;
		infoIcon = R.drawable.ic_info_outline_black_24dp;
		doneIcon = R.drawable.ic_done_black_36dp;

		textColor = color ;
		borderColor = color ;
		subtitleColor = color ;

		highlightColor = color ;
		panelColor = 0xfffffffe ;

		headLayout = R.layout.head_blue;
		headLayoutAlt = R.layout.head_blue;
		
		popIcon = R.drawable.popw ;
		
	}

	/**
	 * Leaves every field at its initializer or zero; the static blocks then assign each theme's
	 * values one field at a time.
	 */
	public ThemeConfig(){

	}
}
