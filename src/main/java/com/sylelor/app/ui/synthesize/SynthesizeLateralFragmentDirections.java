/*
 * Offers static navigation actions: one with no arguments for the
 * action_synthesizeLateral_to_history id, and one that passes the given preference string on to
 * the shared global preference action.
 */
package com.sylelor.app.ui.synthesize;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.sylelor.app.NavigationXmlDirections;
import com.sylelor.app.R;

public class SynthesizeLateralFragmentDirections {
  private SynthesizeLateralFragmentDirections() {
  }

  public static NavDirections actionSynthesizeLateralToHistory() {
    return new ActionOnlyNavDirections(R.id.action_synthesizeLateral_to_history);
  }

  public static NavigationXmlDirections.ActionGlobalPreference actionGlobalPreference(String preference) {
    return NavigationXmlDirections.actionGlobalPreference(preference);
  }
}
