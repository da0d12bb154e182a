/*
 * Merges two or three LiveData sources into one MediatorLiveData holding the combiner's result.
 * Each source keeps its latest value in a captured local. When any source emits a value that
 * differs from its last one, the combiner reruns with all the current latest values. The Pair and
 * Triple overloads and the receiver form only supply a tupling combiner.
 */
package hx.infrastructure.android.lifecycle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

@Suppress("UNCHECKED_CAST")
fun <T1, T2, R> combineLatest(
    liveData1: LiveData<T1>,
    liveData2: LiveData<T2>,
    combiner: (data1: T1, data2: T2) -> R
): LiveData<R> {
    val data = MediatorLiveData<R>()
    var latestData1: T1? = null
    var latestData2: T2? = null

    // Until the other source emits, its slot is still null and reaches the combiner through the
    // unchecked cast; e.g. liveData1 emitting 5 first yields combiner(5, null).
    data.addSource(liveData1) {
        // Equality with the last stored value decides, not identity; a first emission of null
        // matches the initial null and is dropped.
        if (it == latestData1) return@addSource
        latestData1 = it
        data.value = combiner(latestData1 as T1, latestData2 as T2)
    }
    data.addSource(liveData2) {
        if (it == latestData2) return@addSource
        latestData2 = it
        data.value = combiner(latestData1 as T1, latestData2 as T2)
    }
    return data
}

@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, R> combineLatest(
    liveData1: LiveData<T1>,
    liveData2: LiveData<T2>,
    liveData3: LiveData<T3>,
    combiner: (data1: T1, data2: T2, data3: T3) -> R
): LiveData<R> {
    val data = MediatorLiveData<R>()
    var latestData1: T1? = null
    var latestData2: T2? = null
    var latestData3: T3? = null

    data.addSource(liveData1) {
        if (it == latestData1) return@addSource
        latestData1 = it
        data.value = combiner(latestData1 as T1, latestData2 as T2, latestData3 as T3)
    }
    data.addSource(liveData2) {
        if (it == latestData2) return@addSource
        latestData2 = it
        data.value = combiner(latestData1 as T1, latestData2 as T2, latestData3 as T3)
    }
    data.addSource(liveData3) {
        if (it == latestData3) return@addSource
        latestData3 = it
        data.value = combiner(latestData1 as T1, latestData2 as T2, latestData3 as T3)
    }
    return data
}

fun <T1, T2> combineLatest(
    liveData1: LiveData<T1>,
    liveData2: LiveData<T2>
): LiveData<Pair<T1, T2>> {
    return combineLatest(liveData1, liveData2) { t1, t2 -> t1 to t2 }
}

fun <T1, T2, T3> combineLatest(
    liveData1: LiveData<T1>,
    liveData2: LiveData<T2>,
    liveData3: LiveData<T3>
): LiveData<Triple<T1, T2, T3>> {
    return combineLatest(liveData1, liveData2, liveData3) { t1, t2, t3 -> Triple(t1, t2, t3) }
}

/**
 * The pair form in receiver form: a.combineLatest(b).
 */
@JvmName("combineLatestWith")
fun <T1, T2> LiveData<T1>.combineLatest(liveData2: LiveData<T2>): LiveData<Pair<T1, T2>> =
    combineLatest(this, liveData2)
