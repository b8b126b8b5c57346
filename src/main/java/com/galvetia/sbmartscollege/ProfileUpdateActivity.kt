/*
 * Lets a user edit profile details and choose one image, then sends everything through
 * WS_ManagerKoline. onCreate calls setUpView, which asks for camera and storage permissions (the
 * activity closes if they are denied), copies the stored user id into SharedPreferenceUtils and
 * binds the list to imagesprofile. The image picker's result replaces imagesprofile, and
 * deleteImage removes one entry; both then refresh the adapter. On submit the fields and the image
 * list are checked in a fixed order before EditProfileAlldata is called, and a
 * RegisterComplainResponse shows its message and moves on to HomeActivity.
 */
package com.galvetia.sbmartscollege

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager

import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission
import com.galvetia.adapter.EditProfileImageSelectedAdapter
import com.galvetia.model.RegisterComplainResponse
import com.galvetia.retrofit.SharedPreferenceUtils
import com.galvetia.retrofit.WS_ManagerKoline
import com.galvetia.retrofit.WebserviceCallBack
import com.nguyenhoanglam.imagepicker.model.Config
import com.nguyenhoanglam.imagepicker.model.Image
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker

import kotlinx.android.synthetic.main.activity_profile_update.*

class ProfileUpdateActivity : AppCompatActivity() {
    var mWSManager: WS_ManagerKoline? = null

    var mSharedPreferenceUtils: SharedPreferenceUtils? = null
    lateinit var sharedPreferences: SharedPreferences


    lateinit var backbuttonprofile:ImageView

    private var profileImageSelectedAdapter: EditProfileImageSelectedAdapter? = null
    // Shared with the adapter and the picker; it is replaced, not appended to, when the picker
    // returns.
    var imagesprofile: ArrayList<Image> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_update)

        setUpView()
    }

    private fun setUpView(){
        checkPermission()
        mWSManager = WS_ManagerKoline(this)

        // If "userid" is missing, getString returns the "" default, so let still runs and an empty
        // id is copied into userID.
        sharedPreferences = getSharedPreferences(" logindata", Context.MODE_PRIVATE)
        mSharedPreferenceUtils = SharedPreferenceUtils.getInstance(this)
        val userId = sharedPreferences.getString("userid", "")
        userId?.let { mSharedPreferenceUtils?.userID = it }
        // A span count of 1 lays the selected images out as a single column.
        recycleview_profile.layoutManager = GridLayoutManager(this, 1)

        profileImageSelectedAdapter = EditProfileImageSelectedAdapter(this, imagesprofile )
        recycleview_profile.adapter = profileImageSelectedAdapter

        imagePicker_profile.setOnClickListener{pickupImage()}

        submit_profile.setOnClickListener{uploadProfileImages()}
    }


    fun checkPermission(){
        TedPermission(this)
            .setPermissionListener(permissionlistener)
            .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
            .setPermissions( Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
            .check()
    }
    // A grant needs no action here; a denial lists the refused permissions in a toast and closes
    // the screen, so nothing else can be used without them.
    var permissionlistener: PermissionListener = object : PermissionListener {
        override fun onPermissionGranted() {
        }
        override fun onPermissionDenied(deniedPermissions: java.util.ArrayList<String>) {
            Toast.makeText(this@ProfileUpdateActivity, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show()

            finish()
        }
    }

    // Multiple mode is on, but setMaxSize(1) caps the selection at one image. The current list is
    // passed in so the picker opens with it already selected. Request code 100 must match the one
    // checked in onActivityResult.
    private fun pickupImage(){
        ImagePicker.with(this)
            .setFolderMode(false)
            .setFolderTitle("Album")
            .setRootDirectoryName(Config.ROOT_DIR_DCIM)
            .setDirectoryName("Image Picker")
            .setMultipleMode(true)
            .setShowNumberIndicator(true)
            .setMaxSize(1)
            .setLimitMessage("You can select only single image")

            .setSelectedImages( imagesprofile)
            .setRequestCode(100)
            .start()
    }

    // pos must be a valid index into imagesprofile, or removeAt throws IndexOutOfBoundsException.
    fun deleteImage(pos: Int) {
        imagesprofile.removeAt(pos)
        if(profileImageSelectedAdapter != null){
            profileImageSelectedAdapter!!.updateData( imagesprofile)
        }
    }
    // Takes over the images chosen in the image picker
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results for request code 100 are handled here; every other result goes straight to
        // super.
        if (ImagePicker.shouldHandleResult(requestCode, resultCode, data, 100)) {
            // The picker returns the full selection, so the old list is discarded rather than
            // merged. The adapter is then given the new list, because it still holds the previous
            // one.
            imagesprofile= ImagePicker.getImages(data)

            if(profileImageSelectedAdapter != null){
                profileImageSelectedAdapter!!.updateData( imagesprofile )
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    // Checks run in order: mobile, email, dob, password, then images. The first blank value shows
    // its toast and stops the submit. The name field is never checked, so an empty name is sent as
    // "".
    private fun uploadProfileImages(){
        val mobile = et_profile_mobile.text.toString()
        if(mobile.trim().isBlank()){
            Toast.makeText(this, getString(R.string.et_profile_mobile), Toast.LENGTH_SHORT).show()
        }else {
            val email = et_profile_email.text.toString()
            if(email.trim().isBlank()){
                Toast.makeText(this, getString(R.string.et_profile_email), Toast.LENGTH_SHORT).show()
            }else {
                val dob = et_profile_dob.text.toString()
                if(dob.trim().isBlank()){
                    Toast.makeText(this, getString(R.string.et_profile_dob), Toast.LENGTH_SHORT).show()
                }else {
                    val password = et_profile_password.text.toString()
                    if(password.trim().isBlank()){
                        Toast.makeText(this, getString(R.string.et_profile_password), Toast.LENGTH_SHORT).show()
                    }else {

                        if(imagesprofile.isEmpty()){
                            Toast.makeText(this, getString(R.string.select_image), Toast.LENGTH_SHORT).show()
                        }else {

                            // Collects the file path of each selected image. With the picker
                            // capped at one image, this list normally has a single entry.
                            var imagePath = arrayListOf<String>()
                            for (i in 0 until imagesprofile.size) {
                                imagePath.add(imagesprofile[i].path)
                            }

                            if (mWSManager != null) {
                                mWSManager!!.EditProfileAlldata(

                                    et_profile_name.text.toString().trim(),
                                    et_profile_name.text.toString().trim(),
                                    et_profile_email.text.toString().trim(),
                                    et_profile_dob.text.toString().trim(),
                                    et_profile_mobile.text.toString().trim(),
                                    et_profile_password.text.toString().trim(),

                                    imagePath,


                                    object : WebserviceCallBack {
                                         override fun onResponse(response: Any) {
                                             // Any other response type is ignored, which leaves
                                             // the user on this screen with no message.
                                             if (response is RegisterComplainResponse) {

                                                 Toast.makeText(
                                                     this@ProfileUpdateActivity, "${response.getMessage()}",
                                                     Toast.LENGTH_SHORT
                                                 ).show()

                                                 // finish removes this screen, so pressing Back from
                                                 // HomeActivity does not return to the submitted
                                                 // form.
                                                 startActivity(Intent(this@ProfileUpdateActivity,
                                                     HomeActivity::class.java))
                                                   finish()

                                             }
                                         }
                                     }
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // The View parameter fits a layout onClick handler; it simply runs the normal back behaviour.
    fun onBack(view: View){
        onBackPressed()

    }



}
