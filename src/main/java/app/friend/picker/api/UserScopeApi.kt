package app.friend.picker.api

import com.kakao.sdk.partner.friend.network.model.PickerUserScope
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface UserScopeApi {
    /** The scopes of the users whose comma-separated ids are given; a user without any is left out. */
    @GET("picker/users/scopes")
    fun userScopes(@Query("ids") ids: String): Call<List<PickerUserScope>>
}
