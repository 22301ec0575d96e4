/*
 * Gives navigation actions that start from the preference screen: one to the licences destination
 * and the global preference action.
 */
package com.sylelor.app.ui.preference;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.sylelor.app.NavigationXmlDirections;
import com.sylelor.app.R;

public class PreferenceFragmentDirections {
  private PreferenceFragmentDirections() {
  }

  public static NavDirections actionPreferenceToLicences() {
    // No arguments are carried; the action id alone picks the destination.
    return new ActionOnlyNavDirections(R.id.action_preference_to_licences);
  }

  /**
   * Same global action as OssLicencesFragmentDirections, passing preference along unchanged.
   */
  public static NavigationXmlDirections.ActionGlobalPreference actionGlobalPreference(String preference) {
    return NavigationXmlDirections.actionGlobalPreference(preference);
  }
}
