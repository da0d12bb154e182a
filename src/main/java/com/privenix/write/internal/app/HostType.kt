/*
 * Integer codes for host environments: production, beta, test and custom.
 */
package com.privenix.write.internal.app

object HostType {
    const val HOST_TYPE_PROD = 0x1    //app商店

    const val HOST_TYPE_BETA = 0x2    //app商店beta版本

    const val HOST_TYPE_TEST = 0x3    //测试

    const val HOST_TYPE_CUSTOM = 0x4  //自定义
}
