/*
 * Immutable record of a name with its referral and sex strings, marked @Keep so code shrinking
 * keeps the class.
 */
package pl.welratec.wosp.feature.storage.model

import androidx.annotation.Keep

@Keep
data class NameSuggestion(val name: String, val referral: String, val sex: String)
