/*
 * Keeps one lazily created shared instance that holds a single PriceChangeListener, so one caller
 * can register a listener and another can fetch it through getPriceUtils().
 */
package com.obsalia.util;

import com.obsalia.listener.PriceChangeListener;

/**
 * 
 *  价格变动监听
 */
public class PriceUtils {
	private static PriceUtils priceUtils;
	private PriceChangeListener priceChangeListener;

	public static PriceUtils getPriceUtils() {
		if (priceUtils == null) {
			priceUtils = new PriceUtils();
		}
		return priceUtils;
	}

	public PriceChangeListener getPriceChangeListener() {
		return priceChangeListener;
	}

	public void setPriceChangeListener(PriceChangeListener priceChangeListener) {
		this.priceChangeListener = priceChangeListener;
	}

}
