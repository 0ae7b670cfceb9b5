// Stand-in for Google's ads SDK (not served, and ads are not rebuilt): a request carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {

	AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
