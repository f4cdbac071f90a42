/* Stand-in for the Facebook SDK's AccessToken type that LoginResult holds (facebook-core is an AAR this build does
   not unpack; type only). */
package com.facebook;

public class AccessToken {
}
