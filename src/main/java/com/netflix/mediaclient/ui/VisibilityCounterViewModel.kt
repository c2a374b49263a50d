package com.netflix.mediaclient.ui

import androidx.lifecycle.ViewModel

/**
 * One per SDK activity (it lives as long as the activity, across configuration changes): while
 * any of them exists, UiVisibilityManager reports the SDK's UI as visible.
 */
class VisibilityCounterViewModel : ViewModel() {
  init {
    UiVisibilityManager.incrementActivityCounter()
  }

  override fun onCleared() {
    super.onCleared()
    UiVisibilityManager.decrementActivityCounter()
  }
}
