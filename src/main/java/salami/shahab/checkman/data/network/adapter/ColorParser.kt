@file:JvmName("ColorParser")

package salami.shahab.checkman.data.network.adapter

import android.graphics.Color

/** Parses a server colour such as "#FF5722"; throws IllegalArgumentException for a bad one. */
fun String.toColor(): Int = Color.parseColor(this)

/** As [String.toColor]; a missing colour gives black. */
@JvmName("toColorOrBlack")
fun toColor(color: String?): Int = color?.toColor() ?: Color.BLACK
