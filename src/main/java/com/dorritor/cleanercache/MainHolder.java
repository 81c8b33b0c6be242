/*
 * Holds only a reference to the main activity, set once at construction.
 */
package com.dorritor.cleanercache;

class MainHolder {
	final main activity;

	MainHolder(main main) {
		activity = main;
	}
}
