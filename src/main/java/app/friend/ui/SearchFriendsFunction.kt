/*
 * Wraps the view model's search as a function value that takes a context and a query string and
 * forwards both unchanged.
 */
package app.friend.ui

import android.content.Context
import app.viewmodel.picker.FriendPickerViewModel

class SearchFriendsFunction(private val viewModel: FriendPickerViewModel) : (Context, String) -> Unit {
    override fun invoke(context: Context, query: String) = viewModel.search(context, query)
}
