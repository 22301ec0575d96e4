/*
 * Exposes the shared preference navigation action from the history screen. The preference string
 * is passed unchanged to NavigationXmlDirections, and no history-specific actions are declared.
 */
package com.sylelor.app.ui.history;

import androidx.annotation.NonNull;

import com.sylelor.app.NavigationXmlDirections;

public class HistoryFragmentDirections {
  private HistoryFragmentDirections() {
  }

  @NonNull
  public static NavigationXmlDirections.ActionGlobalPreference actionGlobalPreference(@NonNull String preference) {
    return NavigationXmlDirections.actionGlobalPreference(preference);
  }
}
