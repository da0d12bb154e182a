package com.privenix.write.internal.usecase

/**
 * Carries [origin] together with diagnostic text about where it happened.
 */
class DiagnosticThrowable(val origin: Throwable, diagnosticMsg: String) :
    Throwable("$diagnosticMsg | ${origin.message}", origin)
