/*
 * Inflates one profile tile and exposes its avatar, name, handle, handle container, handle icon
 * and PIN-lock views as properties for a caller to fill. The inflated root becomes this layout's
 * only child.
 */
package com.netflix.mediaclient.ui.profiles_gate

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.netflix.mediaclient.ui.widget.NetflixImageView
import com.netflix.mediaclient.ui.widget.NetflixTextView
import com.netflix.nfgsdk.databinding.ProfileViewBinding

/**
 * This is ProfileView responsible for one profile to display
 */
internal class ProfileView : ConstraintLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val binding = ProfileViewBinding.inflate(LayoutInflater.from(context))
        // the binding's fields hold the avatar, name, handle, handle container, handle icon and pin lock views
        avatar = binding.avatar
        profileName = binding.profileName
        profileHandle = binding.profileHandle
        profileHandleContainer = binding.profileHandleContainer
        profileHandleIcon = binding.iconHandle
        pinLock = binding.avatarPinLock
        addView(binding.root)
    }

    /**
     * Each constructor ends in the three-argument one, so these non-null properties are always
     * assigned there even though they are declared after it. They are reassignable, so a caller
     * could swap a reference without changing what is displayed.
     */
    var avatar: NetflixImageView
    var profileName: NetflixTextView
    var profileHandle: NetflixTextView
    var profileHandleContainer: LinearLayout
    var profileHandleIcon: NetflixImageView
    var pinLock: NetflixImageView
}
