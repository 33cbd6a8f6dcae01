/*
 * Stores each fetched user scope in the view model's userScopes by id, then signals completion. On
 * an error it logs, stores nothing and passes the error to onComplete.
 */
package app.viewmodel.picker

import com.kakao.sdk.common.util.SdkLog
import com.kakao.sdk.partner.friend.network.model.PickerUserScope

class ScopeFetchCallback(
    private val scopeRepository: FriendPickerViewModel,
    private val onComplete: (Throwable?) -> Unit) : (List<PickerUserScope>?, Throwable?) -> Unit {
    override fun invoke(scopes: List<PickerUserScope>?, throwable: Throwable?) {
        throwable?.let { error ->
            SdkLog.e("동의 항목 체크 에러: $error")
            onComplete.invoke(error)
        } ?: run {
            // A null list still completes without an error.
            scopes?.forEach { scope ->
                scopeRepository.userScopes.put(scope.id, scope)
            }

            onComplete.invoke(null)
        }
    }
}
