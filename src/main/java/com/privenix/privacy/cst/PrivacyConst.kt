/*
 * Holds shared key strings for user authorization and user number, plus three environment names.
 */
package com.privenix.privacy.cst

object PrivacyConst {
    const val KEY_USER_AUTHORIZATION = "key_user_authorization"
    const val KEY_USER_NUMBER = "key_user_number"

    const val ENVIRONMENT_DEVELOP = "develop"
    const val ENVIRONMENT_BETA = "beta"
    const val ENVIRONMENT_PRODUCT = "product"
}
