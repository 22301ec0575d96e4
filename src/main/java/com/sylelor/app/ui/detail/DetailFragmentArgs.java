/*
 * Reads the required id argument of the detail destination out of a Bundle and exposes it.
 */
package com.sylelor.app.ui.detail;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;
import java.util.HashMap;

/**
 * The arguments of the detail destination: the id of the voice shown.
 */
public class DetailFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private DetailFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static DetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    DetailFragmentArgs __result = new DetailFragmentArgs();
    // The class loader is set before any value is read, so values that need the app's classes can
    // be unparcelled.
    bundle.setClassLoader(DetailFragmentArgs.class.getClassLoader());
    // A missing key and a null value both throw IllegalArgumentException. fromBundle is the only
    // way to build an instance, so getId never returns null.
    if (bundle.containsKey("id")) {
      String id = bundle.getString("id");
      if (id == null) {
        throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("id", id);
    } else {
      throw new IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public String getId() {
    return (String) arguments.get("id");
  }
}
