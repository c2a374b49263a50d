package com.netflix.mediaclient.ui.identity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.netflix.mediaclient.ui.NetflixActivityStateManager.NetflixActivityName
import com.netflix.mediaclient.ui.SdkBaseActivity

/**
 * Hosts IdentityFragment, which creates or changes the current profile's game handle. The caller
 * gets RESULT_OK for request code 1001 when a handle was saved, RESULT_CANCELED otherwise.
 */
class IdentityActivity : SdkBaseActivity() {
    override fun getNetflixActivityName(): NetflixActivityName = NetflixActivityName.IdentityActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, IdentityFragment.newInstance(), IdentityFragment.TAG)
                .commitNow()
        }
    }

    override fun onNetworkChange() {
        super.onNetworkChange()
        (supportFragmentManager.findFragmentByTag(IdentityFragment.TAG) as? IdentityFragment)?.onNetworkChange()
    }

    companion object {
        const val REQUEST_CODE = 1001

        fun startIdentityCreationActivity(activity: Activity) {
            activity.startActivityForResult(Intent(activity, IdentityActivity::class.java), REQUEST_CODE)
        }
    }
}
