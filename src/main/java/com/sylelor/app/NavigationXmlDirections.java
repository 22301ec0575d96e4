/*
 * Builds the NavDirections for the global preference action, which carries one optional string
 * argument to its destination.
 */
package com.sylelor.app;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;
import java.util.HashMap;

/**
 * The global actions of the navigation graph.
 */
public class NavigationXmlDirections {
  private NavigationXmlDirections() {
  }

  @NonNull
  public static ActionGlobalPreference actionGlobalPreference(@Nullable String preference) {
    return new ActionGlobalPreference(preference);
  }

  public static class ActionGlobalPreference implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionGlobalPreference(@Nullable String preference) {
      // The key is put even when the value is null, so getArguments always writes "preference"
      // into the Bundle, possibly as null.
      this.arguments.put("preference", preference);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("preference")) {
        __result.putString("preference", (String) arguments.get("preference"));
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // NavController looks up this id in the graph to find the destination.
      return R.id.action_global_preference;
    }

    @Nullable
    public String getPreference() {
      return (String) arguments.get("preference");
    }
  }
}
