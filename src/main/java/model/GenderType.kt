/*
 * Maps numeric gender codes to display labels. Every label except UNKNOWN's is read from string
 * resources through the current top activity when the enum class is first initialised, so it stays
 * fixed afterwards.
 */
package model

import com.blankj.utilcode.util.ActivityUtils
import com.mimemex.iot.R
import java.util.Objects

enum class GenderType(val code: Int, val des: String) {
    UNKNOWN(-1, "未知"),
    SECRECY(
        0, Objects.requireNonNull(
            ActivityUtils.getTopActivity().getString(
                R.string.user_info_gender_confidential
            )
        )
    ),
    MALE(
        1, Objects.requireNonNull(
            ActivityUtils.getTopActivity().getString(
                R.string.user_info_gender_male
            )
        )
    ),
    FEMALE(
        2, Objects.requireNonNull(
            ActivityUtils.getTopActivity().getString(
                R.string.user_info_gender_female
            )
        )
    );

}
