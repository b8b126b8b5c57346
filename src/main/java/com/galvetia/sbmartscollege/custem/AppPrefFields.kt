/*
 * Gathers key strings in one object so that every caller reads and writes the same stored values
 * and passed extras under identical names; it also holds one mutable timer value.
 */
package com.galvetia.sbmartscollege.custem

object AppPrefFields {

    /**
     * Declared var rather than const, so any code may change it at runtime, and every later reader
     * sees the new value.
     */
    var RECORD_TIMER: Long = 20500
    const val POSITION = "-1"
    const val PREF_NAME = "cabme"
    const val PREF_USER_ID = "user_id"
    const val PREF_HEADER_TOKEN = "token"
    const val PREF_USER_NAME = "user_name"
    const val PREF_DOB = "dob"
    const val PREF_MOBILE = "mobile"
    const val PREF_EMAIL = "email"
    const val PREF_VERIFICATION_ID = "verificationId"
    const val PREF_RANDOM = "random"
    const val PREF_VERIFICATION_TYPE = "verification_type"
    const val PREF_IS_VERIFIED = "is_verified"
    const val PREF_COUNTRY_CODE = "country_code"
    const val PREF_CURRENT_USER_KEY = "current_user_key"
    const val PREF_IS_LOGIN = "is_login"
    const val MOOD_ID = "MOOD_ID"
    const val MOOD_URL = "MOODS_URL"
    const val CAPTURED_VIDEO_PATH = "CAPTURED_VIDEO_PATH"
    const val CAPTURED_IMAGE_PATH = "CAPTURED_IMAGE_PATH"
    const val FROM_GALLERY = "FROM_GALLERY"
    const val UP_LANDSCAPE = "UP_LANDSCAPE"
    const val DOWN_LANDSCAPE = "DOWN_LANDSCAPE"
    const val DOWN_PORTRAIT = "DOWN_PORTRAIT"
}
