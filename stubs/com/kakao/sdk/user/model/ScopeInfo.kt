// Stand-in for the SDK's consent scope list model.
package com.kakao.sdk.user.model

/** The consent state of the asked scopes. */
data class ScopeInfo(val scopes: List<Scope>?)
