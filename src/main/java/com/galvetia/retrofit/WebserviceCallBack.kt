/*
 * Receives any outcome object; callers tell replies from failures by its type.
 */
package com.galvetia.retrofit

interface WebserviceCallBack {
    fun onResponse(response: Any)
}
