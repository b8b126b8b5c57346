// Stand-in for the ImagePicker library, which no registry serves: its settings and a picked image file.
package com.nguyenhoanglam.imagepicker.model

import android.os.Environment

object Config {
    val ROOT_DIR_DCIM: String = Environment.DIRECTORY_DCIM
}

class Image(val path: String)
