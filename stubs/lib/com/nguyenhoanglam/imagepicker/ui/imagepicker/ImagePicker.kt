// Stand-in for the ImagePicker library: the platform's picker, without the library's options.
package com.nguyenhoanglam.imagepicker.ui.imagepicker

import android.app.Activity
import android.content.Intent
import com.nguyenhoanglam.imagepicker.model.Image

class ImagePicker(private val activity: Activity) {
    private var multipleMode = false
    private var maxSize = 1
    private var requestCode = 0

    /**
     * These settings are dropped here; the library's own picker applies them.
     */
    fun setFolderMode(folderMode: Boolean) = this
    fun setFolderTitle(folderTitle: String) = this
    fun setRootDirectoryName(rootDirectoryName: String) = this
    fun setDirectoryName(directoryName: String) = this
    fun setShowNumberIndicator(showNumberIndicator: Boolean) = this
    fun setLimitMessage(limitMessage: String) = this
    fun setSelectedImages(selectedImages: ArrayList<Image>) = this
    fun setMultipleMode(multipleMode: Boolean) = apply { this.multipleMode = multipleMode }
    fun setMaxSize(maxSize: Int) = apply { this.maxSize = maxSize }
    fun setRequestCode(requestCode: Int) = apply { this.requestCode = requestCode }

    fun start() = activity.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multipleMode && maxSize > 1), requestCode)

    companion object {
        fun with(activity: Activity) = ImagePicker(activity)

        fun shouldHandleResult(requestCode: Int, resultCode: Int, data: Intent?, expectedRequestCode: Int) =
            requestCode == expectedRequestCode && resultCode == Activity.RESULT_OK && data != null

        fun getImages(data: Intent?): ArrayList<Image> {
            val clip = data?.clipData
            val uris = if (clip != null) (0 until clip.itemCount).map { clip.getItemAt(it).uri } else listOfNotNull(data?.data)
            return uris.mapTo(ArrayList()) { Image(it.path!!) }
        }
    }
}
