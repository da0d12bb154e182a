package com.torretix.data.remote

import android.support.annotation.Keep

@Keep
data class CheckSubmissionData(val check: Boolean, val prompt: String)
