/*
 * An empty activity that is opened after a successful profile update.
 */
package com.galvetia.sbmartscollege

import androidx.appcompat.app.AppCompatActivity

class HomeActivity : AppCompatActivity()
