package com.facebook.login

import com.facebook.AccessToken
import com.facebook.AuthenticationToken

/**
 * This class represents the result of a successful login.
 *
 * @property accessToken         The new access token.
 * @property authenticationToken The new authentication token.
 * @property recentlyGrantedPermissions         The permissions that were recently granted for the
 * current access token.
 * @property recentlyDeniedPermissions          The permissions that were recently denied for the
 * current access token.
 * @constructor Creates an instance of this class representative the result of a successful login
 * to an access token.
 */
data class LoginResult(
    val accessToken: AccessToken,
    val authenticationToken: AuthenticationToken? = null,
    val recentlyGrantedPermissions: Set<String>,
    val recentlyDeniedPermissions: Set<String>,
) {
  constructor(
      accessToken: AccessToken,
      recentlyGrantedPermissions: Set<String>,
      recentlyDeniedPermissions: Set<String>,
  ) : this(accessToken, null, recentlyGrantedPermissions, recentlyDeniedPermissions)
}
