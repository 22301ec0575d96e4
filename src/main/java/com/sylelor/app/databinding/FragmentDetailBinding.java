/*
 * Gives typed access to the fragment_detail layout: one final field for each view that has an id,
 * plus a bindable DetailViewModel slot that a concrete subclass renders from. The static inflate
 * overloads all end in ViewDataBinding.inflateInternal with R.layout.fragment_detail. The bind
 * overloads wrap a view that already exists, and the overloads without a component argument pass
 * DataBindingUtil's default component. Subclasses implement setViewModel so that assigning a model
 * leads to a rebind, while getViewModel just returns the stored field.
 */
package com.sylelor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.sylelor.app.R;
import com.sylelor.app.ui.detail.DetailViewModel;

public abstract class FragmentDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView avatarText;

  @NonNull
  public final Button buy;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppBarLayout detailAppbar;

  @NonNull
  public final ConstraintLayout detailLayout;

  @NonNull
  public final Button dictionary;

  @NonNull
  public final ImageView dictionaryIcon;

  @NonNull
  public final TextView dictionaryStatus;

  @NonNull
  public final View dividerStatus;

  @NonNull
  public final View dividerStorage;

  @NonNull
  public final Button download;

  @NonNull
  public final Guideline gVerticalLeft;

  @NonNull
  public final Guideline gVerticalRight;

  @NonNull
  public final Group groupProgress;

  @NonNull
  public final Group groupSize;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView progressState;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView status;

  @NonNull
  public final ImageView storageIcon;

  @NonNull
  public final TextView subheadDictionary;

  @NonNull
  public final TextView subheadStorage;

  @NonNull
  public final Button synthesize;

  @NonNull
  public final TextView titleProgress;

  @NonNull
  public final TextView titleSize;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button uninstall;

  /**
   * Stays null until setViewModel assigns a model, so getViewModel may return null.
   */
  @Bindable
  protected DetailViewModel mViewModel;

  /**
   * The first three arguments go to ViewDataBinding, and _localFieldCount is the number of
   * observable fields the subclass tracks. The views arrive already located and cast, in the same
   * alphabetical order as the fields, and are stored unchanged.
   */
  protected FragmentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatar, TextView avatarText, Button buy, Button cancel, TextView description,
      AppBarLayout detailAppbar, ConstraintLayout detailLayout, Button dictionary,
      ImageView dictionaryIcon, TextView dictionaryStatus, View dividerStatus, View dividerStorage,
      Button download, Guideline gVerticalLeft, Guideline gVerticalRight, Group groupProgress,
      Group groupSize, TextView info, TextView name, ProgressBar progress, TextView progressState,
      TextView size, TextView status, ImageView storageIcon, TextView subheadDictionary,
      TextView subheadStorage, Button synthesize, TextView titleProgress, TextView titleSize,
      Toolbar toolbar, Button uninstall) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.avatarText = avatarText;
    this.buy = buy;
    this.cancel = cancel;
    this.description = description;
    this.detailAppbar = detailAppbar;
    this.detailLayout = detailLayout;
    this.dictionary = dictionary;
    this.dictionaryIcon = dictionaryIcon;
    this.dictionaryStatus = dictionaryStatus;
    this.dividerStatus = dividerStatus;
    this.dividerStorage = dividerStorage;
    this.download = download;
    this.gVerticalLeft = gVerticalLeft;
    this.gVerticalRight = gVerticalRight;
    this.groupProgress = groupProgress;
    this.groupSize = groupSize;
    this.info = info;
    this.name = name;
    this.progress = progress;
    this.progressState = progressState;
    this.size = size;
    this.status = status;
    this.storageIcon = storageIcon;
    this.subheadDictionary = subheadDictionary;
    this.subheadStorage = subheadStorage;
    this.synthesize = synthesize;
    this.titleProgress = titleProgress;
    this.titleSize = titleSize;
    this.toolbar = toolbar;
    this.uninstall = uninstall;
  }

  /**
   * The shown implementation stores the model, sets a dirty bit and requests a rebind. A null
   * model is accepted, and the views are then bound from empty defaults.
   */
  public abstract void setViewModel(@Nullable DetailViewModel viewModel);

  @Nullable
  public DetailViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the inflated view is not
   * added to it. With true, the view is added to root.
   */
  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the fixed layout id, so every inflate overload yields a binding for fragment_detail
    // and nothing else.
    return ViewDataBinding.<FragmentDetailBinding>inflateInternal(inflater, R.layout.fragment_detail, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the layout parameters of the root element are not resolved
   * against any container. The caller must attach the view itself.
   */
  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDetailBinding>inflateInternal(inflater, R.layout.fragment_detail, null, false, component);
  }

  /**
   * Wraps a view that was already inflated. The cast in the component overload assumes the view
   * came from fragment_detail.
   */
  public static FragmentDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDetailBinding)bind(component, view, R.layout.fragment_detail);
  }
}
