/*
 * Reads and writes the logged-in user's id in the app's private preferences. Each getInstance call
 * builds a new wrapper over the application context, and an unset id reads as an empty string.
 */
package com.galvetia.retrofit

import android.content.Context
import com.galvetia.sbmartscollege.custem.AppPrefFields

class SharedPreferenceUtils private constructor(context: Context) {
    private val preferences = context.getSharedPreferences(AppPrefFields.PREF_NAME, Context.MODE_PRIVATE)

    var userID: String
        get() = preferences.getString(AppPrefFields.PREF_USER_ID, "")!!
        set(value) = preferences.edit().putString(AppPrefFields.PREF_USER_ID, value).apply()

    companion object {
        fun getInstance(context: Context) = SharedPreferenceUtils(context.applicationContext)
    }
}
