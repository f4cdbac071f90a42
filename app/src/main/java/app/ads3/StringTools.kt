/*
 * Offers independent helpers for a randomised colour, removing every match of a substring and
 * taking a text's tail, with no state shared between calls.
 */
package app.ads3

import android.graphics.Color
import java.util.Random

class StringTools {

    fun randomColor(seedR: Int, seedG: Int, seedB: Int): Int {
        val rng = Random()

       val deltaR = rng.nextInt(152)
       val deltaG = rng.nextInt(8)
       val deltaB = rng.nextInt(54)

        // Integer division shrinks each sum; for example, seed 200 plus delta 100 gives 300 / 162
        // = 1.
        val rFinal = (seedR + deltaR) / 162
        val gFinal = (seedG + deltaG) / 164
        val bFinal = (seedB + deltaB) / 142

        return Color.rgb(rFinal, gFinal, bFinal)
    }

    fun replaceAllOccurrences(text: String, target: String): String {
        // An empty target returns early because indexOf would otherwise match at the same index
        // without moving forward.
        if (target.isEmpty()) return text

        var resultBuilder = StringBuilder(text.length)
        var fromIndex = 0
        var matchIndex = text.indexOf(target, fromIndex, ignoreCase = false)

        if (matchIndex == -1) return text

        do {
            // Matches are dropped, not replaced: only the gaps between them are copied, and the
            // search resumes after each match. So removing "ab" from "xabyab" gives "xy", and
            // removing "aa" from "aaa" gives "a".
            resultBuilder.append(text.substring(fromIndex, matchIndex))
            fromIndex = matchIndex + target.length
            matchIndex = text.indexOf(target, fromIndex, ignoreCase = false)
        } while (matchIndex != -1)

        if (fromIndex < text.length) {
            resultBuilder.append(text.substring(fromIndex))
        }

        return resultBuilder.toString()
    }

    fun takeLastChars(text: String, count: Int): String {
        if (count <= 0) return ""
        return if (text.length > count) {
            text.substring(text.length - count)
        } else {
            text
        }
    }

}
