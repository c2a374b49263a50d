/*
 * Holds two optional Slot rows, local and remote, as a pair.
 */
package com.netflix.nfgsdk.internal.cloudsave.db

data class SlotTuple(val local: Slot?, val remote: Slot?)
