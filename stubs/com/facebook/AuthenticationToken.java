/* Stand-in for the Facebook SDK's AuthenticationToken type that LoginResult holds (type only). */
package com.facebook;

public class AuthenticationToken {
}
