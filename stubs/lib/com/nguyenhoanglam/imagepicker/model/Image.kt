// Stand-in for the ImagePicker library: its settings and a picked image file.
package com.nguyenhoanglam.imagepicker.model

object Config {
    const val ROOT_DIR_DCIM = "DCIM"
}

class Image(val path: String)
