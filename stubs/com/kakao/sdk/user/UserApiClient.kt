// Stand-in for the SDK's user API client (scope check and extra consent).
package com.kakao.sdk.user

import android.content.Context
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.user.model.Scope
import com.kakao.sdk.user.model.ScopeInfo
import java.util.UUID

/** Keeps the consented scope ids in memory and answers every call at once. */
class UserApiClient {
    private val consented = mutableSetOf<String>()

    /** Reports each given scope as used, and agreed when it was consented before. */
    fun scopes(scopes: List<String>, callback: (ScopeInfo?, Throwable?) -> Unit) {
        callback(ScopeInfo(scopes.map { Scope(it, using = true, agreed = it in consented) }), null)
    }

    /** Records the scopes as consented and returns a made-up token. */
    fun loginWithNewScopes(context: Context, scopes: List<String>, callback: (OAuthToken?, Throwable?) -> Unit) {
        // The SDK shows a consent screen first; this stub agrees at once.
        consented.addAll(scopes)
        callback(OAuthToken(UUID.nameUUIDFromBytes(scopes.joinToString(",").toByteArray()).toString()), null)
    }

    companion object {
        val instance: UserApiClient by lazy { UserApiClient() }
    }
}
