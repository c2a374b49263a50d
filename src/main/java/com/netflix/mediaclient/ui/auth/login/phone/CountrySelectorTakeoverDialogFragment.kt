/*
 * Shows a full-screen dialog listing countries with their phone prefixes so the user can pick one.
 * It gets the SdkAuthViewModel shared with the host activity, observes its country list and then
 * asks it to fetch the login configuration. Each emitted list is rebuilt into phoneCodeList and
 * handed to a new CountryAdapter. The toolbar search filters that same list by name. A tap on a
 * country passes the PhoneCode to the view model and dismisses the dialog.
 */
package com.netflix.mediaclient.ui.auth.login.phone

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.netflix.mediaclient.b.ErrorUtils
import com.netflix.mediaclient.service.webclient.model.leafs.game.login.NgpLoginConfigurationResponse
import com.netflix.mediaclient.ui.auth.SdkAuthViewModel
import com.netflix.mediaclient.ui.auth.SdkAuthViewModelFactory
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.DialogCountrySelectorTakeoverBinding

class CountrySelectorTakeoverDialogFragment : AppCompatDialogFragment() {

    private lateinit var listener: OnCountrySelectedListener
    private var sdkAuthViewModel: SdkAuthViewModel? = null
    private var countryAdapter: CountryAdapter? = null
    private val phoneCodeList: MutableList<PhoneCodeListWrapper> = mutableListOf()

    interface OnCountrySelectedListener {
        fun onCountrySelected(phoneCode: PhoneCode)
    }

    companion object {
        const val ARG_CURRENT_LOCATION_ID = "currentLocationId"
        const val TAG = "CountrySelectorTakeoverDialogFragment"

        @JvmStatic
        fun newInstance(
            currentLocationCountryId: String? = null
        ): CountrySelectorTakeoverDialogFragment =
            CountrySelectorTakeoverDialogFragment().apply {
                // The frameless style, together with the layout set in onStart, makes the dialog
                // cover the whole screen.
                setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog)
                arguments = Bundle().apply {
                    putString(ARG_CURRENT_LOCATION_ID, currentLocationCountryId)
                }
            }

        private fun onNavigationClick(countrySelectorTakeoverDialogFragment
                                      : CountrySelectorTakeoverDialogFragment) {
            countrySelectorTakeoverDialogFragment.dismiss()
        }

        private fun collapseSearch(item: MenuItem?): Boolean {
            item?.collapseActionView()
            return true
        }

        private fun updateCountries(
            countrySelectorTakeoverDialogFragment: CountrySelectorTakeoverDialogFragment,
            countriesList: RecyclerView, argCurrentLocationCountryId: String?,
            countries: List<NgpLoginConfigurationResponse.Countries>
        ) {
            // Clearing first makes each emission replace the rows rather than append to them.
            countrySelectorTakeoverDialogFragment.phoneCodeList.clear()
            countries.map {
                // An entry missing its code, prefix or localized name is dropped without notice.
                it.code?.let { code ->
                    it.phoneCodePrefix?.let { phoneCodePrefix ->
                        it.name?.value?.let { name ->

                            val phoneCode = PhoneCode(code, phoneCodePrefix, name)

                            countrySelectorTakeoverDialogFragment.phoneCodeList.add(
                                PhoneCodeListWrapper(
                                    phoneCode,
                                    it.code.equals(argCurrentLocationCountryId, ignoreCase = true)
                                )
                            )
                        }
                    }
                }
            }

            // The adapter gets the same list instance that the search filter reads, so filtering
            // always starts from the latest full data.
            val adapter = CountryAdapter(
                countrySelectorTakeoverDialogFragment.listener,
                countrySelectorTakeoverDialogFragment.phoneCodeList
            )
            countrySelectorTakeoverDialogFragment.countryAdapter = adapter
            countriesList.adapter = adapter
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding =
            DialogCountrySelectorTakeoverBinding.inflate(inflater, container)

        val countriesList = binding.recyclerView
        countriesList.setHasFixedSize(true)

        val argCurrentLocationCountryId = arguments?.getString(ARG_CURRENT_LOCATION_ID)

        // This is assigned before the observer is registered because updateCountries reads this
        // lateinit field, and reading it unset would throw.
        listener = object : OnCountrySelectedListener {
            override fun onCountrySelected(phoneCode: PhoneCode) {
                ErrorUtils.logDebug(TAG, "onCountrySelected: $phoneCode")
                sdkAuthViewModel?.handleCountryCodeSelected(phoneCode)
                dismiss()
            }
        }

        // Scoping the view model to the activity means the selection reaches the instance the
        // login screen uses. With no activity it stays null, and nothing is observed or fetched.
        sdkAuthViewModel = activity?.run {
            ViewModelProvider(this, SdkAuthViewModelFactory()).get(SdkAuthViewModel::class.java)
        }

        sdkAuthViewModel?.getCountries()?.observe(this, Observer { countryList ->
            updateCountries(this, countriesList, argCurrentLocationCountryId, countryList)

        })

        // The fetch is started only after observing, so its result is delivered to
        // updateCountries.
        sdkAuthViewModel?.fetchLoginConfig()

        initToolBar(binding)

        return binding.root
    }

    fun initToolBar(binding: DialogCountrySelectorTakeoverBinding) {
        val toolBar = binding.toolbar

        toolBar.setNavigationOnClickListener { onNavigationClick(this) }

        toolBar.inflateMenu(R.menu.toolbar_search_menu)

        val item: MenuItem? = toolBar.menu?.findItem(R.id.search)
        val searchView: SearchView? = item?.actionView as SearchView?

        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?) = false

            override fun onQueryTextChange(newText: String): Boolean {
                // Matching is a case-insensitive prefix test on the name, so "ger" keeps
                // "Germany". An empty query restores the full list.
                if (!TextUtils.isEmpty(newText)) {
                    val matches = phoneCodeList.filter {
                        it.phoneCode.name.startsWith(newText, ignoreCase = true)
                    }
                    countryAdapter?.swapData(matches)
                } else {
                    countryAdapter?.swapData(phoneCodeList)
                }
                // Returning false leaves the SearchView's default handling in place.
                return false
            }
        })

        searchView?.apply {
            queryHint = getString(R.string.search)
            // Not iconified means the search field opens already expanded and ready for typing.
            isIconified = false
            requestFocusFromTouch()
            // Closing the search collapses the menu item, and collapseSearch returns true to mark
            // the close as handled.
            setOnCloseListener {
                collapseSearch(item)
            }
        }

    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog's window exists by then, and the style alone does not
        // make it fill the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
    }

}
