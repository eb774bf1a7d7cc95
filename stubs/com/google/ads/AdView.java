package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad SDK's AdView: an empty view that loads and shows no ad.
 */
public class AdView extends View {

	public AdView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void loadAd(final AdRequest pAdRequest) {
	}
}
