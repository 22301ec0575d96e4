/*
 * Describes a voice whose id, name, gender id and image id are stored in Room and read from JSON.
 * Room ignores gender, image, default flag, realMd5 and price, so they are set after construction.
 * Only state is kept among the mutable fields.
 */
package com.sylelor.engine.data.model

import androidx.room.ColumnInfo
import androidx.room.Ignore
import com.google.gson.annotations.SerializedName
import com.sylelor.engine.vo.State

class Voice(val id: String, val name: String,
            @ColumnInfo(name = "gender_id") @SerializedName("gender_id") val genderId: String,
            @ColumnInfo(name = "image_id") @SerializedName("image_id") val imageId: String) {

    @Ignore
    lateinit var gender: Gender
    @Ignore
    lateinit var image: Image
    @Ignore
    var isDefault = false
    @Ignore
    var realMd5: String? = null
    var state = State.DISABLED
    @Ignore
    var price: String = "0"

    companion object {
        /**
         * Fills every lateinit field, so reading gender, image or image.language does not throw.
         */
        fun dummy(): Voice {
            return Voice(id = "id", genderId = "genderId", name = "name", imageId = "imageId").apply {
                gender = Gender("id", "name", "type", 0)
                image = Image("id", "variant", "url", "filename", "md5", "languageId",
                    0, 0L, -1, "")
                image.language = Language(id = "id", code = 0, country = "country", language = "language", name = "name")
                state = State.DISABLED
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Voice

        // Equality is decided by id and state
        return other.id == id && other.state == state
    }

    /**
     * Uses the same two fields as equals: id's hash, times 31, plus state's hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + state.hashCode()
        return result
    }

    override fun toString(): String {
        return "$id: $state"
    }

    /**
     * Reading image before it is assigned throws; true only when realMd5 equals image.md5.
     */
    fun isAvailable(): Boolean {
        return image.md5 == realMd5
    }
}
