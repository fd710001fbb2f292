// Stand-in for the mobile ads SDK's InitializationStatus, which is not served here: an empty status.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
