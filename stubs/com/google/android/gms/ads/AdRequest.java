// Stand-in for the mobile ads SDK's AdRequest, which is not served here: an empty request.
package com.google.android.gms.ads;

public class AdRequest {
	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
