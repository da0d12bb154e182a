/*
 * Fetches and updates the signed-in user's plans through the API and returns the results as RxJava
 * Singles. Each call reads the stored key and user id, then checks login and builds the request
 * inside defer. It then unwraps the response: code 20000 is success, and any other code becomes an
 * ApiException.
 */
package com.torretix.data

import com.torretix.data.local.Prefs
import com.torretix.data.remote.GetPlanRequest
import com.torretix.data.remote.PlanData
import com.torretix.data.remote.UpdatePlansRequest
import com.torretix.http.IApiStore
import com.torretix.http.RetrofitClient

import io.reactivex.Single

class PlanRepository private constructor() : CheckerTraits {
    companion object {
        /**
         * Created on first access; lazy's default mode synchronizes creation, so all threads share
         * one instance.
         */
        val instance: PlanRepository by lazy { PlanRepository() }
    }

    private val prefs = Prefs.instance
    private val api: IApiStore = RetrofitClient.getApiService()
    fun getPlans(): Single<List<PlanData>> {
        // Key and id are read when the method is called, not at subscription, so a later login or
        // logout does not change this Single.
        val key = prefs.key
        val userId = prefs.gid
        // defer makes a failed login check arrive as onError on the Single instead of being thrown
        // to the caller.
        return Single.defer {
            checkLoggedIn(key, userId)
            api.getPlans(
                GetPlanRequest(key = key)
            )
        }
            .map {
                if (it.code == 20000) {
                    it.data
                } else {
                    throw ApiException(errorCode = it.code, errorMsg = it.err_msg)
                }
            }
    }

    fun updatePlan(courseId: String, weekPlan: String): Single<Any> {
        val key = prefs.key
        val userId = prefs.gid
        return Single.defer {
            checkLoggedIn(key, userId)
            // Sends a one-entry plan map from courseId to weekPlan.
            api.updatePlans(
                UpdatePlansRequest(
                    key = key,
                    plan = mapOf(courseId to weekPlan)
                )
            )
        }
            .map {
                if (it.code == 20000) {
                    // Substitutes a plain object for missing data, because a Single cannot emit
                    // null.
                    it.data ?: Object()
                } else {
                    throw ApiException(errorCode = it.code, errorMsg = it.err_msg)
                }
            }
    }
}
