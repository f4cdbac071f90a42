/* Stand-in for Play services' KeepForSdk annotation (play-services-basement is an AAR this build does not unpack). */
package com.google.android.gms.common.annotation;

public @interface KeepForSdk {
}
