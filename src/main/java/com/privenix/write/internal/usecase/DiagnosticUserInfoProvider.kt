package com.privenix.write.internal.usecase

/**
 * The user that diagnostic messages name.
 */
interface DiagnosticUserInfoProvider {
    val diagnosticUID: Long
    val diagnosticUserName: String
}
