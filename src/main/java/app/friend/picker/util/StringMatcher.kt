package app.friend.picker.util

/**
 * Search matching: the query is found anywhere in the text, ignoring case.
 */
object StringMatcher {
    fun matches(text: String, query: String) = text.contains(query, ignoreCase = true)
}
