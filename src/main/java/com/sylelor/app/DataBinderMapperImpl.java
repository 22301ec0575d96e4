/*
 * Matches this module's one data-binding layout to its binding class, and reports the layout tags
 * and variable names it knows. The merged mapper asks it on each request. A null result here lets
 * other mappers answer instead, such as the base adapters mapper that collectDependencies adds.
 */
package com.sylelor.app;

import android.util.SparseArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sylelor.app.databinding.FragmentDetailBindingImpl;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the app's data-binding layouts (fragment_detail) to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTDETAIL = 1;

  private static final SparseArray<String> BR_KEYS = new SparseArray<String>(2);

  private static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<String, Integer>(1);

  static {
    BR_KEYS.put(0, "_all");
    BR_KEYS.put(1, "viewModel");
    LAYOUT_IDS.put("layout/fragment_detail_0", R.layout.fragment_detail);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.fragment_detail) {
      Object tag = view.getTag();
      // Only the tag registered in LAYOUT_IDS selects a binding. An untagged root fails here, and
      // any other tag fails just below.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if ("layout/fragment_detail_0".equals(tag)) {
        return new FragmentDetailBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_detail is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here is bound from several root views, so this variant never builds a binding.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    Integer id = tag == null ? null : LAYOUT_IDS.get(tag);
    // An unknown or null tag maps to 0 instead of a layout id.
    return id == null ? 0 : id;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids other than 0 and 1 give null from the SparseArray.
    return BR_KEYS.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
