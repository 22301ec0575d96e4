/*
 * Builds navigation requests that leave the detail screen. A static factory returns an
 * ActionDetailToSynthesize that carries a required string id, and the preference action is passed
 * on unchanged to the shared NavigationXmlDirections. The action object keeps its argument in a
 * map and copies it into a Bundle under the key "id" when its arguments are read. It pairs that
 * argument with a fixed action resource id, and equality and hashing cover both values.
 */
package com.sylelor.app.ui.detail;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.sylelor.app.NavigationXmlDirections;
import com.sylelor.app.R;

import java.util.HashMap;

public class DetailFragmentDirections {
  /**
   * The private constructor blocks instantiation, so callers reach this class only through its
   * static methods.
   */
  private DetailFragmentDirections() {
  }

  @NonNull
  public static ActionDetailToSynthesize actionDetailToSynthesize(@NonNull String id) {
    return new ActionDetailToSynthesize(id);
  }

  @NonNull
  public static NavigationXmlDirections.ActionGlobalPreference actionGlobalPreference(@NonNull String preference) {
    return NavigationXmlDirections.actionGlobalPreference(preference);
  }

  public static class ActionDetailToSynthesize implements NavDirections {
    /**
     * This raw map is keyed by argument name. The constructor and setId are its only writers, and
     * both reject null, so "id" holds a non-null string from construction onward.
     */
    private final HashMap arguments = new HashMap();

    private ActionDetailToSynthesize(@NonNull String id) {
      // @NonNull is only an annotation, so a Java caller can still pass null; this runtime check
      // turns that into an immediate IllegalArgumentException.
      if (id == null) {
        throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("id", id);
    }

    @NonNull
    public DetailFragmentDirections.ActionDetailToSynthesize setId(@NonNull String id) {
      if (id == null) {
        throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("id", id);
      // Returning this lets calls be chained after the action is created.
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Objects built by the constructor always pass this check; if "id" were absent, the Bundle
      // would be returned empty.
      if (arguments.containsKey("id")) {
        String id = (String) arguments.get("id");
        __result.putString("id", id);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_detail_to_synthesize;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getId() {
      return (String) arguments.get("id");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      DetailFragmentDirections.ActionDetailToSynthesize that = (DetailFragmentDirections.ActionDetailToSynthesize) object;
      if (arguments.containsKey("id") != that.arguments.containsKey("id")) {
        return false;
      }
      // The comparison is null-aware: two null ids count as equal, and a null id never equals a
      // non-null one.
      if (getId() != null ? !getId().equals(that.getId()) : that.getId() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // The hash starts at 1 and mixes in each value with a factor of 31. For an id whose hash is
      // 97, result becomes 31*1+97=128, then 128*31 plus the action id.
      result = 31 * result + (getId() != null ? getId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // This yields text such as "ActionDetailToSynthesize(actionId=<n>){id=abc}".
      return "ActionDetailToSynthesize(actionId=" + getActionId() + "){"
          + "id=" + getId()
          + "}";
    }
  }
}
