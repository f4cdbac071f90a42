/* Stand-in for the Facebook SDK's AccessToken type that LoginResult holds (facebook-core is an AAR not unpacked here; type only). */
package com.facebook;

public class AccessToken {
}
