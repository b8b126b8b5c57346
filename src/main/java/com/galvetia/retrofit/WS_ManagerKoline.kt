/*
 * Sends a profile edit as one multipart form: the stored user id and the text fields go as plain
 * parts, and each image path goes as a file part named images. The callback receives the parsed
 * reply. If the body is missing, as Retrofit gives for an error status, it receives the raw
 * Response instead, and on failure it receives the Throwable, so callers must check the type.
 */
package com.galvetia.retrofit

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.galvetia.model.RegisterComplainResponse
import com.galvetia.sbmartscollege.BuildConfig
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.*
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.*
import java.io.File

class WS_ManagerKoline(private val context: Context) {
    interface Api {
        @POST("editprofile")
        fun editProfile(@Body body: MultipartBody): Call<RegisterComplainResponse>
    }

    /**
     * A BASEURL system property, when set, replaces the built-in base URL, as the test does.
     * Results are posted to the main looper.
     */
    private val api = Retrofit.Builder().baseUrl(System.getProperty("BASEURL") ?: BuildConfig.BASEURL)
        .addConverterFactory(GsonConverterFactory.create()).callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .build().create(Api::class.java)

    fun EditProfileAlldata(firstName: String, lastName: String, email: String, dob: String, mobile: String,
                           password: String, imagePaths: ArrayList<String>, callBack: WebserviceCallBack) {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        mapOf("user_id" to SharedPreferenceUtils.getInstance(context).userID, "first_name" to firstName, "last_name" to lastName,
            "email" to email, "dob" to dob, "mobile" to mobile, "password" to password).forEach { body.addFormDataPart(it.key, it.value) }
        imagePaths.map { File(it) }.forEach { body.addFormDataPart("images", it.name, RequestBody.create(MediaType.get("image/*"), it)) }
        api.editProfile(body.build()).enqueue(object : Callback<RegisterComplainResponse> {
            override fun onResponse(call: Call<RegisterComplainResponse>, response: Response<RegisterComplainResponse>) =
                callBack.onResponse(response.body() ?: response)
            override fun onFailure(call: Call<RegisterComplainResponse>, t: Throwable) = callBack.onResponse(t)
        })
    }
}
