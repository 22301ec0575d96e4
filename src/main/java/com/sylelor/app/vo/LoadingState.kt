/*
 * Lists the stages of a load, each tied to a string resource id holding its message, and
 * `Resource.Loading` carries one of these values.
 */
package com.sylelor.app.vo

import com.sylelor.app.R

enum class LoadingState(
    val id: Int
) {
    CHECKING_DATA(id = R.string.message_loading_state_data_text),
    CHECKING_PURCHASES(id = R.string.message_loading_state_purchases_text),
    COMPLETED(id = R.string.message_loading_state_completed),
    LOADING_NETWORK(id = R.string.message_loading_state_network_text),
    LOADING_LOCAL(id = R.string.message_loading_state_local_text),
    SAVING(id = R.string.message_loading_state_saving_text),
    START(id = R.string.message_loading_state_start_text);
}
