/*
 * Loads customer-service contacts through GetCustomerUseCase and flattens them into one list of
 * IApiStore2.BaseItem for CustomerServiceActivity's adapter. requestHelpTeacher turns the response
 * into title rows followed by teacher or counselor rows, stamping each with the activity's TYPE_
 * constant. It then posts the result to list, or a value to listThrowable when there is nothing to
 * show or the call fails.
 */
package com.torretix.page.mine

import com.torretix.data.remote.legacy.internal.IApiStore2
import com.torretix.page.base.BaseViewModel
import com.torretix.usecase.other.GetCustomerUseCase
import org.koin.core.inject

class CustomerViewModel : BaseViewModel() {
    /**
     * A header row that carries only text. The code that creates it must set itemType to
     * TYPE_TITLE.
     */
    data class TitleItem(val title: String) : IApiStore2.BaseItem()

    private val customerUseCase by inject<GetCustomerUseCase>()

    val list = VmLiveData<List<IApiStore2.BaseItem>>()
    val listThrowable = VmLiveData<Throwable>()

    fun requestHelpTeacher() {
        customerUseCase.execute(this, null, onSuccess = {
            if (it.counselors.isNullOrEmpty() && it.serviceTeacher == null) {
                setValue(listThrowable, null)
                return@execute
            }

            val resultList = ArrayList<IApiStore2.BaseItem>()
            val serviceTeacher = it.serviceTeacher
            if (serviceTeacher != null && serviceTeacher.gid != null) {
                TitleItem("我的班主任").apply {
                    itemType = CustomerServiceActivity.TYPE_TITLE
                    resultList.add(this)
                }

                serviceTeacher.apply {
                    itemType = CustomerServiceActivity.TYPE_TEACHER
                    resultList.add(this)
                }
            }

            val consultants = it.counselors
            if (!consultants.isNullOrEmpty()) {
                // Counselors without a gid are dropped. Example: three counselors, one with a null
                // gid, give one header followed by two counselor rows.
                val counselorList = ArrayList<IApiStore2.Counselor>()
                for (c in consultants) {
                    if (c.gid != null) {
                        counselorList.add(c)
                    }
                }

                // The header is added whenever the response had counselors. If every counselor was
                // dropped for a null gid, it stands alone.
                TitleItem("我的课程顾问").apply {
                    itemType = CustomerServiceActivity.TYPE_TITLE
                    resultList.add(this)
                }

                for (c in counselorList) {
                    c.apply {
                        itemType = CustomerServiceActivity.TYPE_COUNSELOR
                        resultList.add(this)
                    }
                }
            }

            if (resultList.isNotEmpty()) {
                setValue(list, resultList)
            } else {
                // Reached only when nothing was added, which means a teacher without a gid and no
                // counselors.
                setValue(listThrowable, null)
            }
        }, onError = {
            setValue(listThrowable, it)
        })
    }
}
