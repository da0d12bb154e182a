package com.torretix.data

import com.torretix.data.remote.legacy.internal.base.BaseModel

import io.reactivex.Single

// A missing payload becomes a plain object when the caller expects Any.
private inline fun <reified T> Single<BaseModel<T>>.handleResponse(): Single<T> = map {
    // 20000 is the only success code; anything else becomes ApiException.
    if (it.code == 20000) {
        // For other T, null data reaches map as null, which RxJava 2 rejects.
        it.data ?: (if (T::class.java.canonicalName == "java.lang.Object") Object() as T else null)
    } else {
        throw ApiException(it.code, it.err_msg)
    }
}
