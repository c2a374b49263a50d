/*
 * Implements CrashReporter on top of Bugsnag as a single shared instance. init calls loadConfig
 * first, which builds the lateinit config from a project id and a profile id. The project id is
 * chosen by whether the app's package name is on an allow list. The project id is then passed to
 * Bugsnag.start, and an error callback is registered that tags every event with the crash guid and
 * an SDK version. Breadcrumbs and errors pass straight through to Bugsnag. The companion also
 * holds a four-char key set in its init block and a string decoder that uses that key.
 */
package com.netflix.mediaclient.service.c.d

import android.content.Context
import com.a.c.VolleyError
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Configuration
import com.bugsnag.android.Event
import com.netflix.android.api.common.CrashReporterConfig
import com.netflix.mediaclient.service.c.CrashReporter
import com.netflix.nfgsdk.internal.a.AuthFailureError

internal class BugsnagCrashReporter private constructor() : CrashReporter {
    companion object {
        val shared = BugsnagCrashReporter()

        /**
         * isAllowed needs an exact match on the full package name, so "com.netflix.robin" passes
         * and a suffixed variant such as "com.netflix.robin.debug" does not.
         */
        private val allowedPackages = listOf("com.netflix.bheem", "com.netflix.robin")

        private fun projectIdFor(context: Context): String {
            return if (isAllowed(context)) {
                "YOUR_BUGSNAG_API_KEY_INTERNAL"
            } else {
                "YOUR_BUGSNAG_API_KEY"
            }
        }

        /**
         * lateinit: calling getConfig, or receiving an error callback, before loadConfig has run
         * throws UninitializedPropertyAccessException.
         */
        private lateinit var config: CrashReporterConfig

        private fun isAllowed(context: Context): Boolean {
            return allowedPackages.contains(context.packageName)
        }

        private var keyA: Char = 0.toChar()
        private var keyB: Char = 0.toChar()
        private var keyC: Char = 0.toChar()
        private var keyD: Char = 0.toChar()

        // The key consists of four parts
        init { initKeys() }

        // Decodes an obfuscated string, two chars per block
        private fun decrypt(str: String, len: Int): String {
            var l: Int
            var r: Int
            val strArr = str.toCharArray()
            val decoded = CharArray(strArr.size)
            // The loop index is the static VolleyError.valueOf, so the whole loop runs under the
            // lock; otherwise concurrent calls would advance each other's index.
            synchronized(VolleyError.AuthFailureError) { //used for thread safety
                VolleyError.valueOf = 0
                // Each step reads strArr[i + 1], so input of odd length throws
                // ArrayIndexOutOfBoundsException on its last char.
                while (VolleyError.valueOf < strArr.size) {
                    l = strArr[VolleyError.valueOf].code
                    r = strArr[VolleyError.valueOf + 1].code
                    var sum = 0xE370
                    val delta = 0x9E37 // a key schedule constant
                    for (i in 0..15) {
                        // Each round undoes one mixing step on the 16-bit pair. The result is
                        // masked with 0xFFFF so it stays in char range, and sum drops by delta
                        // after each of the 16 rounds.
                        r = (r - ((l shl 4) + keyC.code xor l + sum xor (l ushr 5) + keyD.code)) and 0xFFFF
                        l = (l - ((r shl 4) + keyA.code xor r + sum xor (r ushr 5) + keyB.code)) and 0xFFFF
                        sum = sum.minus(delta)
                    }
                    decoded[VolleyError.valueOf] = l.toChar()
                    decoded[VolleyError.valueOf + 1] = r.toChar()
                    VolleyError.valueOf += 2
                }
            }

            // len trims the padding at the end; a len larger than the input length throws.
            return String(decoded, 0, len)
        }

        private fun initKeys() {
            keyD = '\uc610'
            keyA = '\ubc86'
            keyC = '\u1f7b'
            keyB = '\u1922'
        }

        // ********** Common implementations **********
        private fun addGuidMetadata(event: Event): Boolean {
            event.addMetadata("User", "guid", config.crashGuid)
            event.addMetadata("Netflix", "nativeSdkVersion", "0.8.3+607.634835bd")
            // Returning true tells Bugsnag to keep and send the event; false would drop it.
            return true
        }
    }

    override fun init(context: Context) {
        // Must come first so that config is set before its projectId is read below.
        loadConfig(context)
        "init with projectId ${config.projectId}"
        val configuration = Configuration(config.projectId)
        configuration.setMaxBreadcrumbs(100)
        Bugsnag.start(context, configuration)
        // The callback is registered after start and runs on each captured event, including those
        // sent by reportError.
        Bugsnag.addOnError { event -> addGuidMetadata(event) }
    }

    override fun loadConfig(context: Context) {
        config = CrashReporterConfig(projectIdFor(context), AuthFailureError.profileId(context))
    }

    /**
     * The context is ignored; this returns whatever the last loadConfig call stored.
     */
    override fun getConfig(context: Context): CrashReporterConfig {
        return config
    }

    override fun leaveBreadcrumb(crumb : String) {
        Bugsnag.leaveBreadcrumb(crumb)
    }

    override fun reportError(throwable: Throwable) {
        Bugsnag.notify(throwable)
    }
}
