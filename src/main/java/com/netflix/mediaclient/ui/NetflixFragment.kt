package com.netflix.mediaclient.ui

import androidx.fragment.app.Fragment

/**
 * Base of the SDK's full-screen fragments (menu, profiles gate, handle screen).
 */
open class NetflixFragment : Fragment()
