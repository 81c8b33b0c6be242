package com.pingstart.adsdk.a;

/**
 * Stand-in for one native ad of the ad SDK (not rebuilt); it carries nothing.
 */
public class a_2 {
}
