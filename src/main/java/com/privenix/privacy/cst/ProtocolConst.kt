/*
 * Holds integer codes for five protocol types and string keys for protocol state: cached service
 * and privacy protocols, their versions, and whether the main and minor protocols were agreed.
 */
package com.privenix.privacy.cst

object ProtocolConst {
    const val TYPE_SERVICE_PROTOCOL = 1
    const val TYPE_PRIVACY_PROTOCOL = 2
    const val TYPE_PERMISSION_PROTOCOL = 3
    const val TYPE_THIRD_USE_PROTOCOL = 4
    const val TYPE_THIRD_COLLECT_PROTOCOL = 5

    const val PREFERENCE_OSS_SERVICE_PROTOCOL = "preference_oss_service_protocol"
    const val PREFERENCE_OSS_PRIVACY_PROTOCOL = "preference_oss_privacy_protocol"
    const val PREFERENCE_NEWEST_PRIVACY_VERSION = "preference_agree_privacy_version"
    const val PREFERENCE_NEWEST_SERVICE_VERSION = "preference_agree_service_version"
    /**
     * Changing any key string here stops reads from finding values stored under the old string.
     */
    const val PREFERENCE_USER_IS_AGREE_PROTOCOL = "key_user_agree_protocol"
    const val PREFERENCE_USER_IS_AGREE_MINOR_PROTOCOL = "preference_user_is_agree_minor_protocol"
}
