/*
 * Backs a RecyclerView list of countries with phone codes for a country picker. Data goes through
 * sortData both at construction and in swapData, so the rows always follow that order.
 * onBindViewHolder fills each row's text, highlights the current-location entry and passes taps to
 * the OnCountrySelectedListener given at construction.
 */
package com.netflix.mediaclient.ui.auth.login.phone

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.CurrentLocationBinding
import kotlin.comparisons.compareBy

class CountryAdapter(
    listener: CountrySelectorTakeoverDialogFragment.OnCountrySelectedListener?,
    listData: List<PhoneCodeListWrapper>?
) : RecyclerView.Adapter<CountryAdapter.ViewHolder>() {
    /**
     * Sorted list from the latest data, or null, which getItemCount reports as zero rows.
     */
    private var countries: List<PhoneCodeListWrapper>?
    private var listener: CountrySelectorTakeoverDialogFragment.OnCountrySelectedListener?

    fun swapData(newData: List<PhoneCodeListWrapper>?) {
        // Replaces the whole list and redraws every row, with no item-level change notifications.
        countries = sortData(newData)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (countries == null) 0 else countries!!.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val wrapper = if (countries == null) null else countries!![position]
        val phone = wrapper?.phoneCode
        // A row whose wrapper or phoneCode is null gets no text, click handler or styling here.
        if (wrapper != null && phone != null) {
            val country = phone.getName()
            val code = phone.getCode()
            viewHolder.textView.text = viewHolder.itemView.context
                ?.getString(R.string.country_name_and_phone_code, country, code)
            // The listener is read when the row is tapped, and a null listener makes the tap do
            // nothing.
            viewHolder.itemView.setOnClickListener {
                val selectionListener = this@CountryAdapter.listener
                if (selectionListener == null) {
                    return@setOnClickListener
                }
                selectionListener.onCountrySelected(wrapper.phoneCode)
            }

            // Both branches set the label visibility and the background, so a recycled row that
            // showed the current-location entry loses its highlight.
            if (wrapper.currentLocation) {
                viewHolder.currentLocationLabel.visibility = View.VISIBLE
                viewHolder.itemView.setBackgroundResource(R.drawable.selected_country_background)
            } else {
                viewHolder.currentLocationLabel.visibility = View.GONE
                viewHolder.itemView.background = null
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_country_selector_takeover, parent, false)
        return ViewHolder(itemView)
    }

    fun sortData(list: List<PhoneCodeListWrapper>?): List<PhoneCodeListWrapper>? {
        val sortedList: List<PhoneCodeListWrapper>?
        if (list == null) {
            sortedList = null
        } else {
            // Booleans order false before true, so entries without currentLocation come first by
            // name and flagged ones go last; for example [Spain*, Brazil, Angola] becomes [Angola,
            // Brazil, Spain*].
            sortedList = list.sortedWith(compareBy({ it.currentLocation }, { it.phoneCode.getName() }))
        }
        return sortedList
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val currentLocationLabel: TextView
        val textView: TextView
        private val binding: CurrentLocationBinding

        init {
            // The item layout must contain the views that CurrentLocationBinding expects, namely
            // text and currentLocationLabel.
            binding = CurrentLocationBinding.bind(itemView)
            this.textView = binding.text
            this.currentLocationLabel = binding.currentLocationLabel
        }
    }

    init {
        this.listener = listener
        countries = listData
        countries = sortData(listData)
    }
}
