/*
 * Picks the CrashReporter to use: get() returns the stored impl when one is set and otherwise
 * falls back to the shared BugsnagCrashReporter instance.
 */
package com.netflix.mediaclient.service.c

import com.netflix.mediaclient.service.c.d.BugsnagCrashReporter

internal class ConfigHolder {
    companion object {
        private var impl: CrashReporter? = null

        val shared = Accessor()
    }

    class Accessor {
        fun get(): CrashReporter {
            return current() ?: BugsnagCrashReporter.shared
        }

        fun current(): CrashReporter? {
            return impl
        }
    }
}
