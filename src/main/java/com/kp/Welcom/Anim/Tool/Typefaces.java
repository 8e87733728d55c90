/*
 * Loads asset fonts by path and caches each one in a static map, so repeat calls get the same
 * Typeface; the lock makes the check and the put one step across threads.
 */
package com.kp.Welcom.Anim.Tool;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * 从assets中读取字体，读过的字体缓存起来
 */
public class Typefaces {

	private static final HashMap<String, Typeface> cache = new HashMap<String, Typeface>();

	public static Typeface get(Context c, String assetPath) {
		synchronized (cache) {
			if (!cache.containsKey(assetPath)) {
				cache.put(assetPath, Typeface.createFromAsset(c.getAssets(), assetPath));
			}
			return cache.get(assetPath);
		}
	}
}
