/*
 * Wraps one AdLoader, fixed at construction in a final field.
 */
package com.dorritor;

class AdLoaderOwner {
    final AdLoader adLoader;

    AdLoaderOwner(AdLoader adLoader) {
        this.adLoader = adLoader;
    }
}
