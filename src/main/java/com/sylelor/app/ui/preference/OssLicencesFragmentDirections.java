package com.sylelor.app.ui.preference;

import com.sylelor.app.NavigationXmlDirections;

/**
 * Holds no state and cannot be instantiated. It only passes through to the global preference
 * action.
 */
public class OssLicencesFragmentDirections {
  private OssLicencesFragmentDirections() {
  }

  /**
   * Passes preference unchanged to the shared global action builder.
   */
  public static NavigationXmlDirections.ActionGlobalPreference actionGlobalPreference(String preference) {
    return NavigationXmlDirections.actionGlobalPreference(preference);
  }
}
