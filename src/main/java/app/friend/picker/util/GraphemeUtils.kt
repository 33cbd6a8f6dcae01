package app.friend.picker.util

import java.text.BreakIterator

/**
 * Splits text into user-perceived characters, so that an emoji or a combined letter stays whole.
 */
object GraphemeUtils {
    fun split(text: String): List<String> {
        val iterator = BreakIterator.getCharacterInstance()
        iterator.setText(text)
        val graphemes = mutableListOf<String>()
        var start = iterator.first()
        var end = iterator.next()
        while (end != BreakIterator.DONE) {
            graphemes.add(text.substring(start, end))
            start = end
            end = iterator.next()
        }
        return graphemes
    }
}
