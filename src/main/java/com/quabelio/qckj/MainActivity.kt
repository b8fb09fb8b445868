package com.quabelio.qckj

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The screen that the splash leads to.
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
