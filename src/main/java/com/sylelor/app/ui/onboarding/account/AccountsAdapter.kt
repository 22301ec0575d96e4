/*
 * Feeds the account spinner from its own items list rather than ArrayAdapter's storage, so
 * getCount, getItem and getPosition all read items, and callers must call notifyDataSetChanged
 * after replacing it.
 */
package com.sylelor.app.ui.onboarding.account

import android.accounts.Account
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.sylelor.app.R

class AccountsAdapter(context: Context) : ArrayAdapter<Account>(context, R.layout.item_voice_spinner) {

	var items: List<Account> = emptyList()

	private val inflater: LayoutInflater = LayoutInflater.from(context)

	override fun getCount(): Int {
		return items.size
	}

	override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
		return createItemView(position, parent)
	}

	override fun getItem(position: Int): Account? {
		return items[position]
	}

	override fun getPosition(item: Account?): Int {
		return items.indexOf(item)
	}

	override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
		return createItemView(position, parent)
	}

	/**
	 * Inflates item_account anew for both closed and drop-down views, ignoring convertView and the
	 * layout given to the super constructor.
	 */
	private fun createItemView(position: Int, parent: ViewGroup): View {
		val view = inflater.inflate(R.layout.item_account, parent, false)
		val item = getItem(position)
		view.findViewById<TextView>(R.id.account).text = item?.name
		return view
	}
}
