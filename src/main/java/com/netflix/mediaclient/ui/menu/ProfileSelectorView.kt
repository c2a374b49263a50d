package com.netflix.mediaclient.ui.menu

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.netflix.mediaclient.b.ErrorUtils
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.util.logEx
import com.netflix.mediaclient.util.logI
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.ProfileItemAvatarBinding
import com.netflix.nfgsdk.databinding.ProfileItemHandleNameBinding

/**
 * A view that shows the user's profiles in a row: avatars on top, with handle names below.
 *
 * The currently selected profile is drawn wider than the others. The number of supported
 * profiles and the maximum width can be set with the ps_max_profiles and ps_max_width attributes.
 *
 * setProfiles() developers pass in the [UserProfile] list and the current selected profile.
 *  * Select listener is registered on a [setProfileSelectedListener] which includes the view
 * containing the avatar image.
 *
 * [setSelected] allows external client to make a profile the currently selected profile as well as
 * trigger the selection callback for the [OnProfileSelectedListener].
 */
class ProfileSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * This limits the list passed to setProfiles and serves as the width divisor once
     * ITEMS_PER_ROW holders are shown.
     */
    private var maxProfiles = DEFAULT_MAX_PROFILES
    /**
     * Listener to know which profile is selected. Called when a profile avatar is clicked.
     */
    interface OnProfileSelectedListener {
        /**
         * Called when the selected profile changes.
         *
         * @param profileInfo The newly selected profile.
         * @param avatarView The avatar image of the selected profile.
         */
        fun onProfileSelected(profileInfo: UserProfile, avatarView: View?)
    }

    // -----------------------------------------------------------------------------------------//
    // PRIVATE VARIABLES
    // -----------------------------------------------------------------------------------------//
    private var addProfileView: ProfileView? = null
    private var selectedProfileView: ProfileView? = null
    private var currentProfile: UserProfile? = null
    private var profileSelectedListener: OnProfileSelectedListener? = null
    private var maxWidth = -1
    private val profileViewHolders = ArrayList<ProfileView>()
    private val profileClickListener =
        OnClickListener { v ->
            // This click listener is set on all needed views within each ProfileView
            onProfileClicked(v)
        }

    private lateinit var inflater: LayoutInflater
    private lateinit var avatarLayout: LinearLayout
    private lateinit var nameLayout: LinearLayout
    private lateinit var handleNameLayout: LinearLayout

    private var unselectedMargin = 0
    private var selectedMargin = 0
    private lateinit var localeResources: Resources

    init {
        inflater = LayoutInflater.from(context)
        orientation = VERTICAL
        clipToPadding = false
        avatarLayout =
            LinearLayout(context)
                .apply {
                    id = R.id.profile_selector_avatars
                    orientation = HORIZONTAL
                    gravity = Gravity.CENTER
                }
                .also {
                    this@ProfileSelectorView.avatarLayout = it
                    addView(it, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                }
        nameLayout =
            LinearLayout(context)
                .apply {
                    id = R.id.profile_selector_names
                    orientation = HORIZONTAL
                    gravity = Gravity.CENTER_HORIZONTAL
                    // Names are hidden from accessibility. Each avatar carries a content
                    // description with the profile name instead.
                    importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                }
                .also {
                    this@ProfileSelectorView.nameLayout = it
                    addView(it, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    logEx.NetworkError(
                        it,
                        1,
                        context.resources.getDimensionPixelSize(
                            R.dimen.profile_v2_selector_minimum_name_padding
                        )
                    )
                }

        handleNameLayout =
            LinearLayout(context)
                .apply {
                    id = R.id.profile_selector_handle_names
                    orientation = HORIZONTAL
                    gravity = Gravity.CENTER_HORIZONTAL
                    importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                }
                .also {
                    this@ProfileSelectorView.handleNameLayout = it
                    addView(it, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                }
        if (logI.NetworkError(context)) {
            logEx.values(
                this,
                5,
                resources.getDimensionPixelSize(R.dimen.profile_v2_selector_horizontal_padding_tablet)
            )
            logEx.values(
                this,
                4,
                resources.getDimensionPixelSize(R.dimen.profile_v2_selector_vertical_padding_tablet)
            )
        } else {
            logEx.values(
                this,
                5,
                resources.getDimensionPixelSize(R.dimen.profile_v2_selector_horizontal_padding)
            )
            logEx.values(
                this,
                4,
                resources.getDimensionPixelSize(R.dimen.profile_v2_selector_vertical_padding)
            )
        }
        unselectedMargin =
            context.resources.getDimensionPixelSize(
                if (logI.NetworkError(context)) {
                    R.dimen.profile_v2_item_image_margin_tablet
                } else {
                    R.dimen.profile_v2_item_image_margin
                }
            )
        // The selected margin is the unselected one scaled by SELECTED_MARGIN_OFFSET and
        // truncated, so 10 becomes 12.
        selectedMargin = (unselectedMargin * SELECTED_MARGIN_OFFSET).toInt()

        // Process attrs
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(
                    attrs,
                    R.styleable.ProfileSelectorView,
                    defStyleAttr,
                    0
                )
            // Without the attribute, the default is kept.
            if (typedArray.hasValue(R.styleable.ProfileSelectorView_ps_max_profiles)) {
                maxProfiles =
                    typedArray.getInt(
                        R.styleable.ProfileSelectorView_ps_max_profiles,
                        DEFAULT_MAX_PROFILES
                    )
            }
            if (typedArray.hasValue(R.styleable.ProfileSelectorView_ps_max_width)) {
                // -1 means no cap, since onMeasure only applies a positive maxWidth.
                maxWidth =
                    typedArray.getDimensionPixelSize(R.styleable.ProfileSelectorView_ps_max_width, -1)
            }
            // A TypedArray from obtainStyledAttributes must be recycled once read.
            typedArray.recycle()
        }

        // Locale configure the resources for contentDescription
        val locale =
            ErrorUtils.getLogD(context)
                .values()
                .JSONException()
        // A copy is changed, so the view's own configuration keeps its locale. Content
        // descriptions come from localeResources, which uses the locale chosen above.
        var configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        localeResources = context.createConfigurationContext(configuration).resources
    }

    /**
     * One of the profile items was clicked. Selects the profile tagged on the view if this view
     * is enabled.
     *
     * @param view The clicked profile view.
     */
    private fun onProfileClicked(view: View) {
        // The tag is set on the avatar, its image and the handle name in ProfileView, so any of
        // them resolves to the same profile. Views without the tag are ignored.
        val profile = view.getTag(R.id.profile_tag) as? UserProfile ?: return
        // Clicks on a disabled selector change nothing and notify nobody.
        if (isEnabled) {
            setSelected(profile.profileGuid)
        }
    }

    /** Update content-description for accessibility. */
    private fun updateContentDescription() {
        // Without a current profile, the previous description is left as it is.
        var profile = currentProfile ?: return
        contentDescription =
            localeResources.getString(
                R.string.accessibility_current_profile_formatter,
                profile.profileName
            )
    }

    private fun removeProfileViews(profile: ProfileView) {
        // This removes the holder's views from both rows and from the list, so holder positions
        // stay aligned with child positions.
        avatarLayout.removeView(profile.avatarBinding.root)
        handleNameLayout.removeView(profile.handleNameBinding.root)
        profileViewHolders.remove(profile)
    }

    /** Creates the profile view and properly inflates it with profileInfo. */
    internal inner class ProfileView(
        internal var profile: UserProfile?,
        avatarBinding: ProfileItemAvatarBinding,
        handleNameBinding: ProfileItemHandleNameBinding,
        isSelected: Boolean
    ) {
        internal var profileGuid: String?
        var avatarBinding: ProfileItemAvatarBinding
        internal var handleNameBinding: ProfileItemHandleNameBinding
        val avatarHorizontalMargin: Int
        val nameHorizontalMargin: Int
        val handleNameHorizontalMargin: Int
        internal fun setOnClickListener(listener: OnClickListener) {
            avatarBinding.avatar.setOnClickListener(listener)
            avatarBinding.root.setOnClickListener(listener)
            handleNameBinding.root.setOnClickListener(listener)
        }

        /** Helper function to set the width of selected profile avatar and handle name. */
        internal fun setWidth(avatarImageWidth: Int) {
            avatarBinding.root.layoutParams.width = avatarImageWidth
            // The handle name is set to the avatar width plus twice the avatar margin, minus twice
            // its own margin. With avatar 166, margin 10 and a handle margin of 8, that gives 166
            // + 20 - 16 = 170.
            handleNameBinding.root.layoutParams.width =
                avatarImageWidth + avatarHorizontalMargin * 2 - handleNameHorizontalMargin * 2
        }

        init {
            this.profileGuid = profile?.profileGuid
            this.avatarBinding = avatarBinding
            this.handleNameBinding = handleNameBinding
            // The margin is fixed when the holder is built, so a change of selection has to
            // rebuild the holder rather than update it.
            avatarHorizontalMargin = if (isSelected) selectedMargin else unselectedMargin
            // These are 4dp converted with the system display metrics, not the context's.
            nameHorizontalMargin =
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        FIXED_PADDING_DP,
                        Resources.getSystem().displayMetrics
                )
                    .toInt()
            handleNameHorizontalMargin =
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        FIXED_PADDING_DP,
                        Resources.getSystem().displayMetrics
                )
                    .toInt()
            this.avatarBinding.root.setTag(R.id.profile_tag, this.profile)
            this.avatarBinding.avatar.setTag(R.id.profile_tag, this.profile)
            this.handleNameBinding.root.setTag(R.id.profile_tag, this.profile)
            logEx.NetworkError(
                this.avatarBinding.root,
                5,
                avatarHorizontalMargin
            )
            logEx.NetworkError(
                this.handleNameBinding.root,
                5,
                nameHorizontalMargin
            )
        }
    }

    protected override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        // The cap only narrows the width and keeps the parent's measure mode.
        if (maxWidth > 0) {
            // Restrict the view's size to maxWidth.
            val currentWidth = MeasureSpec.getSize(widthMeasureSpec)
            if (currentWidth > maxWidth) {
                widthMeasureSpec =
                    MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthMeasureSpec))
            }
        }

        // Ensure the item images are the correct size.
        val paddedContentWidth =
            MeasureSpec.getSize(widthMeasureSpec) - this.paddingStart - this.paddingEnd

        // When more than 3 profiles, the item widths depend on maxProfiles
        var divisor = if (profileViewHolders.size >= ITEMS_PER_ROW) maxProfiles else ITEMS_PER_ROW

        // Subtract the item margins; the selected item has the larger margin.
        val margins = unselectedMargin shl 1
        val benefactorMargins = selectedMargin shl 1
        // With unselectedMargin 10, selectedMargin 12, five holders and a padded width of 1000,
        // this is 1000 - (20 * 5 - 1) - 24 = 877. The selected item then gets 877 * 1.22 / 5 = 213
        // and each of the other four gets (877 - 213) / 4 = 166.
        val contentWidth =
            paddedContentWidth - (margins * profileViewHolders.size - 1) - benefactorMargins

        // The selected item is SELECTED_MARGIN_OFFSET times a regular share of the width.
        val selectedItemWidth = (contentWidth * SELECTED_MARGIN_OFFSET / divisor).toInt()
        // One share belongs to the selected item, so the rest is split across divisor - 1 items.
        divisor -= 1
        // The remaining width is shared by the other items.
        val unselectedItemWidth = (contentWidth - selectedItemWidth) / divisor
        for (profile in profileViewHolders) {
            if (profile == selectedProfileView) {
                profile.setWidth(selectedItemWidth)
            } else {
                profile.setWidth(unselectedItemWidth)
            }
        }
        // The item widths are set before the children are measured, so they take effect in this
        // pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    internal fun addProfile(profile: UserProfile, isSelected: Boolean, index: Int = -1) {
        // Create image
        val avatarProfileBinding = ProfileItemAvatarBinding.inflate(inflater, avatarLayout)
        // Setup avatar
        avatarProfileBinding.avatar.showImage(profile.avatarUrl)
        avatarProfileBinding
            .avatar
            .contentDescription =
            localeResources.getString(
                R.string.accessibility_select_profile_formatter,
                profile.profileName
            )
        // A holder is always built fresh, so the selected look must be removed explicitly for
        // unselected items.
        if (!isSelected) {
            // Reset padding if previously selected
            avatarProfileBinding.root.setPadding(0, 0, 0, 0)
            avatarProfileBinding.root.background = null
        }
        // Build profile name
        val handleNameProfileBinding = ProfileItemHandleNameBinding.inflate(inflater, handleNameLayout)
        handleNameProfileBinding.name.text = profile.profileName
        // Setup handle and name text.
        val handleName = profile.fullHandle
        // A null or empty handle hides the whole handle row of this item.
        if (handleName.isNullOrEmpty()) {
            handleNameProfileBinding.handleNameContainer.visibility = GONE
        } else {
            handleNameProfileBinding.handleNameContainer.visibility = VISIBLE
            handleNameProfileBinding.handleName.text =
                profile.fullHandle ?: resources.getString(R.string.game_handle_hint)
        }

        // Show the lock indicator if this profile is PIN locked.
        handleNameProfileBinding.profileIconLock.visibility =
            if (profile.isProfilePinLocked) VISIBLE else GONE
        val currentProfile =
            ProfileView(
                profile,
                avatarProfileBinding,
                handleNameProfileBinding,
                isSelected
            )
        avatarLayout.addView(currentProfile.avatarBinding.root, index)
        handleNameLayout.addView(currentProfile.handleNameBinding.root, index)
        // An index of -1, or one past the end, appends. The same index was passed to both addView
        // calls, where -1 also appends.
        if (index in 0..<profileViewHolders.size) {
            profileViewHolders.add(index, currentProfile)
        } else {
            profileViewHolders.add(currentProfile)
        }
        currentProfile.setOnClickListener(profileClickListener)
        if (isSelected) {
            // Holders added as unselected leave selectedProfileView untouched.
            selectedProfileView = currentProfile
        }
    }

    /**
     * Register a callback to be invoked when the add profile view is clicked. Does nothing if
     * there is no add profile view.
     * @param clickListener The callback that will run.
     */
    fun setAddProfileListener(clickListener: View.OnClickListener) {
        val view = addProfileView ?: return
        view.setOnClickListener(clickListener)
    }

    /**
     * Register a callback to be invoked when a profile item view has been selected.
     * @param listener The callback that will run.
     */
    fun setProfileSelectedListener(listener: OnProfileSelectedListener) {
        profileSelectedListener = listener
    }

    /**
     * Populate the profile view with profiles.
     *
     * @param profiles The list of profiles - this should contain at most maxProfiles entries
     */
    fun setProfiles(profiles: List<UserProfile>, currentlySelected: UserProfile) {
        // This throws IllegalArgumentException before any state changes, so an oversized list
        // leaves the current profiles shown.
        require(profiles.size <= maxProfiles) {
            "Max of $maxProfiles profiles supported, set with app:ps_max_profiles"
        }
        // The current profile is stored before the rows are rebuilt, so updateContentDescription
        // below reads the new one.
        currentProfile = currentlySelected
        avatarLayout.removeAllViews()
        nameLayout.removeAllViews()
        handleNameLayout.removeAllViews()
        profileViewHolders.clear()
        for (profile in profiles) {
            // The selection is matched by guid, not by object identity.
            addProfile(profile, profile.profileGuid == currentlySelected.profileGuid)
        }
        updateContentDescription()
    }

    /**
     * Make the given profile the selected one and notify the selection listener.
     * @param profileGuid The guid of the profile to select.
     */
    fun setSelected(profileGuid: String) {
        val selectedProfile = updateUIForSelectedProfile(profileGuid) ?: return
        val listener = profileSelectedListener ?: return
        listener.onProfileSelected(
            selectedProfile,
            selectedProfileView?.avatarBinding?.avatar
        )
    }

    /** Update internal tracking variables and change UI for newly selected profile. */
    fun updateUIForSelectedProfile(profileGuid: String): UserProfile? {
        // Re-selecting the current profile skips the rebuild, but setSelected still notifies the
        // listener with it.
        if (currentProfile?.profileGuid == profileGuid) {
            // this profile is already selected
            return currentProfile
        }
        var selectedProfile: UserProfile? = null
        val currGuid: String? = currentProfile?.profileGuid
        for (index in profileViewHolders.indices) {
            val profileView: ProfileView = profileViewHolders.get(index)
            // Holders built with a null profile are never matched or rebuilt.
            val profile = profileView.profile ?: continue
            if (profileView.profileGuid == profileGuid) {
                removeProfileViews(profileView)
                // Removing and re-adding at the same index keeps the order, because the new holder
                // is built with the selected margin. When index equals the shrunken list size,
                // addProfile appends, which is the same slot.
                addProfile(profile, true, index)
                selectedProfile = profileView.profile
            } else if (currGuid != null && profileView.profileGuid == currGuid) {
                removeProfileViews(profileView)
                addProfile(profile, false, index)
            }
        }
        // If no holder matches the guid, the old selection has still been rebuilt as unselected,
        // currentProfile becomes null and null is returned, so setSelected notifies nobody.
        currentProfile = selectedProfile
        updateContentDescription()
        return selectedProfile
    }

    private companion object {
        // Divisor used for item widths while fewer than this many profiles are shown.
        const val ITEMS_PER_ROW = 4
        /**
         * This defaults to five profiles.
         */
        const val DEFAULT_MAX_PROFILES = ITEMS_PER_ROW + 1
        // Scale of the selected item's margin and width relative to the others.
        val SELECTED_MARGIN_OFFSET: Float = 1.22f
        const val FIXED_PADDING_DP = 4f
    }
}
