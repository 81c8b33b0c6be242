package com.pingstart.adsdk;

import java.util.ArrayList;

/**
 * Stand-in for the native ad SDK's load listener (not rebuilt): a list of ads loaded, b failed,
 * c clicked.
 */
public interface u {
	void a(ArrayList<com.pingstart.adsdk.a.a_2> ads);

	void b();

	void c();
}
