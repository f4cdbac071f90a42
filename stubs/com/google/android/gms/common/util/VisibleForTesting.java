/* Stand-in for Play services' VisibleForTesting annotation (play-services-basement is an AAR this build does not unpack). */
package com.google.android.gms.common.util;

public @interface VisibleForTesting {
}
