/*
 * Runs the launch screen: once the privacy agreement is accepted, now or earlier, it stores the
 * OAID, starts the ad SDK and its splash ad, calls HsUtils.init and saves any deep-link id. When
 * the splash ad closes it opens MainActivity, with canJumpImmediately shared by the lifecycle
 * callbacks and the ad close callback so the jump waits for a resumed activity. A battery receiver
 * lives from onCreate to onDestroy.
 */
package com.quabelio.qckj

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import cn.shuzilm.core.Main
import com.common.receiver.BatteryReceiver
import com.common.utils.HsUtils
import com.common.utils.LocalCommonInfo
import com.common.utils.LogUtil
import com.common.utils.SPUtils
import com.common.utils.StatusBarUtil
import com.quabelio.qckj.ad.ThirdAdSdk
import com.quabelio.qckj.ad.listener.SplashListener
import com.quabelio.qckj.databinding.ActivitySplashBinding
import com.quabelio.qckj.widget.AgreementDialog

class SplashActivity : AppCompatActivity() {
    lateinit var vb: ActivitySplashBinding
    var batteryReceiver: BatteryReceiver? = null
    /**
     * True from onResume until onPause, or after gotoMainActivity ran while paused; a jump needs
     * both the ad close and a resume.
     */
    private var canJumpImmediately = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vb = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(vb.root)
        StatusBarUtil.immersive(this)
        batteryReceiver = BatteryReceiver()

        registerReceiver(batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))

        if (!LocalCommonInfo.isAgreement()) {
            AgreementDialog(this).builder().also {
                it.show()
                // Agreeing persists the choice so later launches go straight to reqPermissions;
                // declining finishes the splash activity.
                it.setOnAgreeListener { agree ->
                    if (agree) {
                        LocalCommonInfo.setAgreement(true)
                        reqPermissions()
                    } else finish()
                }
            }
        } else {
            reqPermissions()
        }
    }

    /**
     * 还没同意隐私协议之前，不允许申请权限。
     */
    private fun reqPermissions() {
        // The callback stores the OAID under KEY_OAID; the calls below do not wait for it.
        Main.getOpenAnmsID(this) { oaid ->
            LogUtil.d("oaid  ==== $oaid")
            SPUtils.putString("KEY_OAID", oaid)
        }
        initAd()
        initHuoshan()
        getIntentParams()
    }

    private fun initHuoshan() {
        HsUtils.init()
    }

    private fun initAd() {
        ThirdAdSdk.init(this, "5594613") {
            // The splash ad starts only from the init callback, and its close leads to
            // gotoMainActivity.
            ThirdAdSdk.startSplash(this, "103083089", vb.rlSplash, object : SplashListener() {
                override fun close() {
                    gotoMainActivity()
                }
            })
        }
    }

    private fun getIntentParams() {
        intent?.let {
            it.data?.let { uri ->
                val scheme: String? = uri.scheme
                val host: String? = uri.host
                val id = uri.getQueryParameter("id")
                LogUtil.d("$scheme://$host>>>>>>>>>>>>")
                // This return leaves getIntentParams, so an absent or empty id is neither logged
                // nor stored.
                if (id.isNullOrEmpty()) return
                LogUtil.d("id>>>>>>>>>>>>$id")
                SPUtils.putString("KEY_OTHER_APP_PARAM", id)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(batteryReceiver)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes Back, so it never finishes the splash screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // Example: the user taps the ad and leaves, onPause sets false, the ad closes and
        // gotoMainActivity only sets true, then on return this check sees true and jumps.
        if (canJumpImmediately) {
            gotoMainActivity()
        }
        canJumpImmediately = true
    }

    override fun onPause() {
        super.onPause()
        canJumpImmediately = false
    }

    fun gotoMainActivity() {
        if (canJumpImmediately) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } else {
            canJumpImmediately = true
        }
    }

}
