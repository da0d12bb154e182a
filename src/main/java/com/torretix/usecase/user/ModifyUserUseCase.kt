/*
 * Updates the signed-in user's child name, gender, grade and age on the server, then copies the
 * values the server returns into the locally stored User. Guests fail with NotLoggedInException
 * before any request is made.
 */
package com.torretix.usecase.user

import com.torretix.data.local.LocalDataSource
import com.torretix.data.remote.legacy.internal.base.NotLoggedInException
import com.torretix.data.remote.legacy.user.UpdateUserInfoRequest
import com.torretix.data.remote.legacy.user.UserService
import com.torretix.domain.Gender
import com.torretix.domain.Grade
import com.torretix.domain.User
import com.torretix.usecase.UseCase

import io.reactivex.Single

import java.util.ConcurrentModificationException

class ModifyUserUseCase(
    private val localDataSource: LocalDataSource,
    private val userService: UserService,
) :
    UseCase<ModifyUserUseCase.Params, ModifyUserUseCase.Returned>() {

    override val TAG: String = "ModifyUserUseCase"

    class Params(
        val oldUser: User,
        val childName: String,
        val gender: Int,
        val grade: Int,
        val age: Int
    )

    /**
     * Holds the values the server returned rather than the requested ones, with gender and grade
     * kept as raw Ints.
     */
    class Returned(
        val childName: String,
        val gender: Int,
        val grade: Int,
        val age: Int
    )

    override fun doExecute(p: Params): Single<Returned> {
        val user = localDataSource.user
        return if (user.isGuest) Single.error(NotLoggedInException())
        else
            handleNetworkResponse(
                userService.updateUserInfo(
                    UpdateUserInfoRequest(
                        user.key,
                        p.childName,
                        p.gender,
                        p.grade,
                        p.age
                    )
                )
            ).map {
                with(p.oldUser) {
                    // Takes its fields from the response, not from Params, so when the server
                    // returns a different value than was sent, the stored User holds the server's
                    // value.
                    val newUser = copy(
                        gender = Gender(it.gender),
                        grade = Grade(it.grade),
                        childName = it.child_nn,
                        age = it.age
                    )
                    // A false from setUser throws inside map, and the Single delivers that as an
                    // error instead of Returned, even though the server update has already
                    // happened.
                    if (!localDataSource.setUser(this, newUser))
                        throw ConcurrentModificationException()
                    // If child_nn is null, the stored User gets a null childName while Returned
                    // carries an empty string.
                    Returned(it.child_nn ?: "", it.gender, it.grade, it.age)
                }
            }
    }
}
