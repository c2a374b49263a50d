/*
 * Shows the selectable profiles and reports a tap to the view model shared with the activity. On
 * view creation it observes the profile list, asks for a fetch and shows a spinner. Each list that
 * arrives hides the spinner and rebuilds one ProfileView per profile inside the binding's
 * constraint layout. The new view ids go to profilesFlow for positioning. showProgress is also
 * called by ProfilesGateActivity to switch between the list and the spinner.
 */
package com.netflix.mediaclient.ui.profiles_gate

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.NetflixFragment
import com.netflix.nfgsdk.R
import com.netflix.mediaclient.b.ErrorUtils
import com.netflix.nfgsdk.databinding.ProfilesGateLayoutBinding

/**
 * A simple [NetflixFragment] that displays a list of profiles and updates it by handle update
 * This view gets the list access from [ProfilesGateViewModel]
 */
internal class ProfilesGateFragment : NetflixFragment() {

    companion object {
        fun newInstance() = ProfilesGateFragment()
        const val TAG: String = "ProfilesGateFragment_TAG"
        const val PROFILES_SIZE = 5
    }

    /**
     * Non-null only between onCreateView and onDestroyView. renderProfiles and showProgress use
     * binding!!, so they must only run while the view exists.
     */
    private var binding: ProfilesGateLayoutBinding? = null

    private var loadingView: ProgressBar? = null

    private var viewModel: ProfilesGateViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val profileBinding = ProfilesGateLayoutBinding.inflate(inflater, container)
        binding = profileBinding
        loadingView = profileBinding.root.findViewById(R.id.loading_view)
        // Scoped to the activity, so this is the same instance ProfilesGateActivity observes for
        // navigation.
        activity?.run { viewModel = ViewModelProvider(this, ProfilesGateViewModelFactory()).get(ProfilesGateViewModel::class.java) }
        // Uses viewLifecycleOwner, so updates stop when the view is destroyed even if the fragment
        // stays.
        viewModel?.profiles?.observe(viewLifecycleOwner) { renderProfiles(it) }
        viewModel?.fetchProfilesList()
        // The spinner stays up until renderProfiles runs for the first delivered list.
        showProgress(true)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun selectProfile(profile: UserProfile) {
        viewModel?.selectProfile(profile)
    }

    private fun renderProfiles(profiles: List<UserProfile>?) {
        showProgress(false)
        // A null list only hides the spinner and leaves any existing tiles in place.
        if (profiles == null) {
            return
        }
        binding!!.run {
            val parents = constraintLayout
            // Removes the tiles added by the previous render, found through the ids last given to
            // the flow, so a new list replaces the old one.
            profilesFlow.referencedIds.forEach { parents.removeView(parents.findViewById<ProfileView>(it)) }
            // One slot per profile, filled in list order. For three profiles, ids holds three
            // generated ids, and these become the flow's only references.
            val ids = IntArray(profiles.size)

            // Getting string resource without changing default locale
            val currentLocaleContext = root.context
            // Copies the configuration and sets its locale from the value ErrorUtils returns for
            // this context. The shared resources are not changed, and only the avatar description
            // below reads from this copy.
            val configuration = Configuration(resources.configuration).apply {
                setLocale(ErrorUtils.getLogD(currentLocaleContext).values().JSONException())
            }
            val localizedResources = currentLocaleContext.createConfigurationContext(configuration).resources

            profiles.forEachIndexed { index, profile ->
                ProfileView(root.context).apply {
                    // A unique id is needed so the flow can reference the tile and a later render
                    // can find and remove it.
                    id = View.generateViewId()
                    avatar.showImage(profile.avatarUrl)
                    avatar.contentDescription =
                        localizedResources.getString(
                            R.string.accessibility_select_profile_formatter,
                            profile.profileName
                        )
                    val handle = profile.fullHandle
                    // With no handle, a hint and edit icon are shown. The row is visible only when
                    // isHandleRequired is true; a null handleConfiguration hides it.
                    if (handle.isNullOrEmpty()) {
                        profileHandle.text = getText(R.string.game_handle_hint)
                        profileHandleIcon.setImageDrawable(resources.getDrawable(R.drawable.ic_icon_edit))
                        profileHandleContainer.visibility =
                            if (profile.handleConfiguration?.isHandleRequired == true) View.VISIBLE else View.GONE
                    } else {
                        profileHandle.text = profile.fullHandle
                        profileHandleIcon.setImageDrawable(resources.getDrawable(R.drawable.ic_icon_game_controller))
                        profileHandleContainer.visibility = View.VISIBLE
                    }
                    profileName.text = profile.profileName
                    // Screen readers skip the name because the avatar's description already
                    // announces the profile name.
                    profileName.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
                    // INVISIBLE keeps the lock's space in the layout, so locked and unlocked tiles
                    // keep the same layout.
                    pinLock.visibility = if (profile.isProfilePinLocked) View.VISIBLE else View.INVISIBLE
                    ids[index] = id
                    parents.addView(this)
                    // Each listener captures its own profile, so a tap selects exactly the profile
                    // this tile shows.
                    setOnClickListener { selectProfile(profile) }
                }
            }
            profilesFlow.referencedIds = ids
        }
    }

    /**
     * Shows either the profile container or the spinner, never both.
     */
    fun showProgress(showProgress: Boolean) {
        binding!!.constraintLayout.visibility = if (showProgress) View.GONE else View.VISIBLE
        loadingView?.visibility = if (showProgress) View.VISIBLE else View.GONE
    }
}
