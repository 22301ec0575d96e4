/*
 * Bundles lists of genders, images, languages and voices from the engine models into one immutable
 * data value.
 */
package com.sylelor.app.data.model

import com.sylelor.engine.data.model.Gender
import com.sylelor.engine.data.model.Image
import com.sylelor.engine.data.model.Language
import com.sylelor.engine.data.model.Voice

data class ApiResponse(
    val genders: List<Gender>,
    val images: List<Image>,
    val languages: List<Language>,
    val voices: List<Voice>
)
