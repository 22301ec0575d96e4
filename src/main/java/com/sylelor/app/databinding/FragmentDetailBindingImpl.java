/*
 * Connects the fragment_detail views to a DetailViewModel. The constructor collects the views,
 * clears their tags, creates three click callbacks and then marks everything dirty. Assigning a
 * model, or a change in the model's LiveData, sets bits in mDirtyFlags and schedules a rebind.
 * executeBindings takes and clears those bits under the lock, re-reads the LiveData value and
 * pushes each property into the views through binding adapters. Clicks on cancel, download and
 * uninstall come back through _internalCallbackOnClick, which calls the matching model method.
 */
package com.sylelor.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sylelor.app.R;

public class FragmentDetailBindingImpl extends FragmentDetailBinding implements com.sylelor.app.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views reached only by id to their slots in the bindings array; for example,
     * R.id.toolbar lands in slot 15, which the constructor casts to Toolbar. Slots 0 to 13 are not
     * listed here; they hold the views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.detailAppbar, 14);
        sViewsWithIds.put(R.id.toolbar, 15);
        sViewsWithIds.put(R.id.detail_layout, 16);
        sViewsWithIds.put(R.id.gVerticalLeft, 17);
        sViewsWithIds.put(R.id.gVerticalRight, 18);
        sViewsWithIds.put(R.id.divider_status, 19);
        sViewsWithIds.put(R.id.storage_icon, 20);
        sViewsWithIds.put(R.id.subhead_storage, 21);
        sViewsWithIds.put(R.id.titleSize, 22);
        sViewsWithIds.put(R.id.titleProgress, 23);
        sViewsWithIds.put(R.id.divider_storage, 24);
        sViewsWithIds.put(R.id.dictionary_icon, 25);
        sViewsWithIds.put(R.id.subhead_dictionary, 26);
        sViewsWithIds.put(R.id.dictionary_status, 27);
        sViewsWithIds.put(R.id.description, 28);
        sViewsWithIds.put(R.id.dictionary, 29);
        sViewsWithIds.put(R.id.groupProgress, 30);
        sViewsWithIds.put(R.id.groupSize, 31);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Each callback forwards to _internalCallbackOnClick with its own source id: 1 for download, 2
     * for cancel and 3 for uninstall, as wired in executeBindings.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    /**
     * mapBindings walks the root hierarchy into a 32-slot array, indexes 0 to 31, using
     * sViewsWithIds for the id-only views. The private constructor then casts each slot.
     */
    public FragmentDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private FragmentDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields, and local field 0 is the model LiveData
        // registered in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[28]
            , (com.google.android.material.appbar.AppBarLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.Button) bindings[29]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[24]
            , (android.widget.Button) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (androidx.constraintlayout.widget.Group) bindings[30]
            , (androidx.constraintlayout.widget.Group) bindings[31]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[21]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (androidx.appcompat.widget.Toolbar) bindings[15]
            , (android.widget.Button) bindings[9]
            );
        // The tags are cleared once the views are found. setRootTag afterwards attaches this
        // binding to the root view.
        this.avatar.setTag(null);
        this.avatarText.setTag(null);
        this.buy.setTag(null);
        this.cancel.setTag(null);
        this.download.setTag(null);
        this.info.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.progress.setTag(null);
        this.progressState.setTag(null);
        this.size.setTag(null);
        this.status.setTag(null);
        this.synthesize.setTag(null);
        this.uninstall.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.sylelor.app.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.sylelor.app.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.sylelor.app.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing replaces any pending bits. Bit 0x4 alone is enough
                // because executeBindings tests 0x7 for the values and 0x4 for the listeners, so
                // both are redone.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set, that is, until executeBindings has taken the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 1 is the same id that setViewModel passes to notifyPropertyChanged. Any other id returns
     * false, signalling that this layout has no such variable, and a value of the wrong type fails
     * at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.sylelor.app.ui.detail.DetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The model is stored before bit 0x2 is set and the rebind is requested, so the pending
     * executeBindings reads the new value.
     */
    @Override
    public void setViewModel(@Nullable com.sylelor.app.ui.detail.DetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Local field 0 is the LiveData registered by updateLiveDataRegistration(0, ...). Other ids
     * are not tracked and return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelModel((androidx.lifecycle.LiveData<com.sylelor.app.ui.detail.DetailUiModel>) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the LiveData value changed. Only then is bit 0x1 set and true returned,
     * which lets the base class schedule a rebind.
     */
    private boolean onChangeViewModelModel(androidx.lifecycle.LiveData<com.sylelor.app.ui.detail.DetailUiModel> ViewModelModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so changes arriving during binding set
        // fresh bits and cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are used whenever the model, its LiveData, its value or the item is null,
        // so the views are reset rather than skipped. For example, a null status gives progress 0,
        // and missing item data gives a null name.
        java.lang.String viewModelItemFlag = null;
        boolean viewModelHasFlag = false;
        java.lang.String viewModelItemName = null;
        int viewModelItemLanguageCode = 0;
        com.sylelor.app.ui.detail.DetailViewModel viewModel = mViewModel;
        boolean viewModelItemOnline = false;
        java.lang.String viewModelPrice = null;
        com.sylelor.app.vo.DownloadStatus viewModelStatus = null;
        boolean viewModelBuyVisible = false;
        java.lang.String viewModelItemFileSize = null;
        int viewModelStatusValue = 0;
        java.lang.String viewModelPlaceholder = null;
        boolean viewModelDownloadVisible = false;
        androidx.lifecycle.LiveData<com.sylelor.app.ui.detail.DetailUiModel> viewModelModel = null;
        com.sylelor.app.ui.detail.DetailUiModel viewModelModel1 = null;
        boolean viewModelUninstallVisible = false;
        int viewModelItemGenderCode = 0;
        com.sylelor.engine.vo.State viewModelItemState = null;
        com.sylelor.app.ui.voices.VoiceItem viewModelItem = null;
        boolean viewModelCancelVisible = false;
        com.sylelor.engine.data.model.Voice viewModelItemData = null;
        boolean viewModelHasFlagViewModelBooleanFalse = false;

        // Any of the three bits causes a full re-read, since the model, the LiveData value and a
        // full invalidation all feed the same properties.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.model
                    viewModelModel = viewModel.getModel();
                }
                // Called even when the LiveData is null, so that observation moves to the current
                // LiveData, or stops when there is none, and onFieldChange follows the model that
                // is now bound.
                updateLiveDataRegistration(0, viewModelModel);


                if (viewModelModel != null) {
                    // read viewModel.model.getValue()
                    viewModelModel1 = viewModelModel.getValue();
                }


                if (viewModelModel1 != null) {
                    // read viewModel.model.getValue().buyVisible
                    viewModelBuyVisible = viewModelModel1.getBuyVisible();
                    // read viewModel.model.getValue().item
                    viewModelItem = viewModelModel1.getItem();
                    // read viewModel.model.getValue().price
                    viewModelPrice = viewModelModel1.getPrice();
                    // read viewModel.model.getValue().uninstallVisible
                    viewModelUninstallVisible = viewModelModel1.getUninstallVisible();
                    // read viewModel.model.getValue().downloadVisible
                    viewModelDownloadVisible = viewModelModel1.getDownloadVisible();
                    // read viewModel.model.getValue().hasFlag
                    viewModelHasFlag = viewModelModel1.getHasFlag();
                    // read viewModel.model.getValue().placeholder
                    viewModelPlaceholder = viewModelModel1.getPlaceholder();
                    // read viewModel.model.getValue().cancelVisible
                    viewModelCancelVisible = viewModelModel1.getCancelVisible();
                    // read viewModel.model.getValue().status
                    viewModelStatus = viewModelModel1.getStatus();
                }


                if (viewModelItem != null) {
                    // read viewModel.model.getValue().item.flag
                    viewModelItemFlag = viewModelItem.getFlag();
                    // read viewModel.model.getValue().item.online
                    viewModelItemOnline = viewModelItem.isOnline();
                    // read viewModel.model.getValue().item.languageCode
                    viewModelItemLanguageCode = viewModelItem.getLanguageCode();
                    // read viewModel.model.getValue().item.genderCode
                    viewModelItemGenderCode = viewModelItem.getGenderCode();
                    // read viewModel.model.getValue().item.fileSize
                    viewModelItemFileSize = viewModelItem.getFileSize();
                    // read viewModel.model.getValue().item.data
                    viewModelItemData = viewModelItem.getData();
                    // read viewModel.model.getValue().item.state
                    viewModelItemState = viewModelItem.getState();
                }
            // read !viewModel.model.getValue().hasFlag
            viewModelHasFlagViewModelBooleanFalse = !viewModelHasFlag;


                if (viewModelStatus != null) {
                    // read viewModel.model.getValue().status.value
                    viewModelStatusValue = viewModelStatus.getValue();
                }


                // The name sits one level deeper, under item data, so it needs its own null check
                // after the item is read.
                if (viewModelItemData != null) {
                    // read viewModel.model.getValue().item.data.name
                    viewModelItemName = viewModelItemData.getName();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.sylelor.app.util.ViewBindingAdaptersKt.flag(this.avatar, viewModelItemFlag);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.avatarText, viewModelPlaceholder);
            // The text avatar shows only when hasFlag is false, the opposite of the flag image.
            // With no model value, hasFlag defaults to false, so the placeholder text stays
            // visible.
            com.sylelor.app.util.ViewBindingAdaptersKt.goneUnless(this.avatarText, viewModelHasFlagViewModelBooleanFalse);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buy, viewModelPrice);
            com.sylelor.app.util.ViewBindingAdaptersKt.goneUnless(this.buy, viewModelBuyVisible);
            com.sylelor.app.util.ViewBindingAdaptersKt.goneUnless(this.cancel, viewModelCancelVisible);
            com.sylelor.app.util.ViewBindingAdaptersKt.goneUnless(this.download, viewModelDownloadVisible);
            com.sylelor.app.util.ViewBindingAdaptersKt.info(this.info, viewModelItemLanguageCode, viewModelItemGenderCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, viewModelItemName);
            // Uses the raw value of the status, or 0 when there is no status.
            this.progress.setProgress(viewModelStatusValue);
            com.sylelor.app.util.ViewBindingAdaptersKt.downloadStatus(this.progressState, viewModelStatus);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.size, viewModelItemFileSize);
            // The same status adapter drives both the status text and the synthesize button, from
            // the item's state and online flag.
            com.sylelor.app.util.ViewBindingAdaptersKt.status(this.status, viewModelItemState, viewModelItemOnline);
            com.sylelor.app.util.ViewBindingAdaptersKt.status(this.synthesize, viewModelItemState, viewModelItemOnline);
            com.sylelor.app.util.ViewBindingAdaptersKt.goneUnless(this.uninstall, viewModelUninstallVisible);
        }
        // Listeners are attached only on a full invalidation, bit 0x4, because the callback
        // objects never change. Bits 0x1 and 0x2 alone leave them untouched.
        if ((dirtyFlags & 0x4L) != 0) {

            this.cancel.setOnClickListener(mCallback2);
            this.download.setOnClickListener(mCallback1);
            this.uninstall.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mViewModel into a local before the null check, so a concurrent
        // setViewModel cannot null it between the check and the call. A click with no model does
        // nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.sylelor.app.ui.detail.DetailViewModel viewModel = mViewModel;
                // viewModel != null


                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.cancel();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.sylelor.app.ui.detail.DetailViewModel viewModel = mViewModel;
                // viewModel != null


                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.download();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.sylelor.app.ui.detail.DetailViewModel viewModel = mViewModel;
                // viewModel != null


                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.uninstall();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.model
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
