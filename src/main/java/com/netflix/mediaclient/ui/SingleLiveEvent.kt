/*
 * LiveData that delivers each value that is set at most once, to a single observer.
 */
package com.netflix.mediaclient.ui

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T>: MutableLiveData<T>() {
    /**
     * Set by setValue and cleared by the first observer wrapper that consumes it, so observers
     * that resubscribe later do not receive the value again.
     */
    private val pending = AtomicBoolean(false)

    fun call() {
        // Sends a data-less event: observers receive null.
        setValue(null)
    }

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Only the first observer that sees a pending value is notified
        super.observe(owner, Observer { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }

    companion object
  }
