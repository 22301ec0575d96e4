/*
 * Supplies the onboarding pages to a view pager. A permissions page sits between the welcome and
 * account pages only when Utils.isMarshmallow() is true, which gives four pages instead of three.
 */
package com.sylelor.app.ui.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.sylelor.app.Utils
import com.sylelor.app.ui.onboarding.account.AccountFragment
import com.sylelor.app.ui.onboarding.fetch.FetchFragment
import com.sylelor.app.ui.onboarding.permissions.PermissionsFragment
import com.sylelor.app.ui.onboarding.welcome.WelcomeFragment

class OnboardingAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    /**
     * Built once per adapter. Positions map directly to array indexes, so the pager's page count
     * and order follow this array, for example position 1 is PermissionsFragment or
     * AccountFragment.
     */
    val fragments: Array<Fragment> = if (Utils.isMarshmallow()) {
        arrayOf(
            WelcomeFragment(),
            PermissionsFragment(),
            AccountFragment(),
            FetchFragment()
        )
    } else {
        arrayOf(
            WelcomeFragment(),
            AccountFragment(),
            FetchFragment()
        )
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
