/*
 * Passes a throwable, or null when there is none, straight through to the wrapped callback.
 */
package app.viewmodel.picker

internal class ThrowableCallbackAdapter(
    viewModel: PickerViewModel,
    private val callback: (Throwable?) -> Unit
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        throwable?.let { callback.invoke(it) } ?: callback.invoke(null)
    }
}
