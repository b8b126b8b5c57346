/*
 * A callback contract: implementers receive the token string passed to onTokenReceived.
 */
package com.galvetia.sbmartscollege.custem

interface AuthenticationListener {

    fun onTokenReceived(auth_token: String)
}
