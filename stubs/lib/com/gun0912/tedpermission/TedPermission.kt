// Stand-in for the TedPermission library: asks the platform, shows no request dialogs.
package com.gun0912.tedpermission

import android.content.Context
import android.content.pm.PackageManager
import android.widget.Toast

interface PermissionListener {
    fun onPermissionGranted()
    fun onPermissionDenied(deniedPermissions: ArrayList<String>)
}

class TedPermission(private val context: Context) {
    private lateinit var listener: PermissionListener
    private var deniedMessage = ""
    private var permissions: Array<out String> = arrayOf()

    fun setPermissionListener(listener: PermissionListener) = apply { this.listener = listener }
    fun setDeniedMessage(deniedMessage: String) = apply { this.deniedMessage = deniedMessage }
    fun setPermissions(vararg permissions: String) = apply { this.permissions = permissions }

    fun check() {
        val denied = permissions.filterTo(ArrayList()) { context.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }
        if (denied.isEmpty()) return listener.onPermissionGranted()
        // The library shows the denied message in a dialog; this stub shows a toast instead.
        Toast.makeText(context, deniedMessage, Toast.LENGTH_LONG).show()
        listener.onPermissionDenied(denied)
    }
}
