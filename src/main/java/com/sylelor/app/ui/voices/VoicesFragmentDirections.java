/*
 * Builds the navigation action from the voices screen to the detail screen. The factory method
 * checks the id and stores it in a map, and the action hands it on as the id string of a Bundle.
 */
package com.sylelor.app.ui.voices;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;
import com.sylelor.app.R;
import java.util.HashMap;

/**
 * Navigation actions available from the voices screen.
 */
public class VoicesFragmentDirections {
  /**
   * Only the static factory creates actions.
   */
  private VoicesFragmentDirections() {
  }

  @NonNull
  public static ActionVoicesToDetail actionVoicesToDetail(@NonNull String id) {
    return new ActionVoicesToDetail(id);
  }

  public static class ActionVoicesToDetail implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionVoicesToDetail(@NonNull String id) {
      if (id == null) {
        // Java does not enforce @NonNull, so a null id fails here, when the action is made, not
        // later at the destination.
        throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("id", id);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("id")) {
        __result.putString("id", (String) arguments.get("id"));
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_voices_to_detail;
    }

    @NonNull
    public String getId() {
      return (String) arguments.get("id");
    }
  }
}
