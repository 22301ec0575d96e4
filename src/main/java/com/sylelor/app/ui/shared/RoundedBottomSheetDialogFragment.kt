package com.sylelor.app.ui.shared

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the app's bottom sheets.
 */
open class RoundedBottomSheetDialogFragment : BottomSheetDialogFragment()
