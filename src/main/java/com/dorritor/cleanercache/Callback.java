/*
 * One no-argument hook, onDone, that code passes around to be called later.
 */
package com.dorritor.cleanercache;

public interface Callback {
        public void onDone();
    }
