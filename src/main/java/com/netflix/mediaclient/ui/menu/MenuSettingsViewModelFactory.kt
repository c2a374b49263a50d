/*
 * Ignores modelClass and always returns a MenuSettingsViewModel over a new MenuSettingsRepository,
 * cast unchecked to T.
 */
package com.netflix.mediaclient.ui.menu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MenuSettingsViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MenuSettingsViewModel(MenuSettingsRepository()) as T
}
