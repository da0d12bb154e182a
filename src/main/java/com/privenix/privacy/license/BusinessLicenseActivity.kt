/*
 * Shows a business license page in a web screen. initData sets the title from a string resource,
 * then picks one of two fixed license pages by the user source reported by PrivacyManager and
 * loads it. The companion's launch starts the screen from any Context.
 */
package com.privenix.privacy.license

import android.content.Context
import android.content.Intent
import com.privenix.privacy.BasePrivacyWebActivity
import com.privenix.privacy.PrivacyManager
import com.privenix.privacy.R
import com.privenix.privacy.cst.UserSource

/**
 *<pre>
 *   desc    : 企业营业执照
 *</pre>
 */
class BusinessLicenseActivity : BasePrivacyWebActivity() {

    override fun initData() {
        super.initData()
        val webTitle = getString(R.string.hx_privacy_business_license)
        setWebTitle(webTitle)
        setBusinessLicense()
    }

    private fun setBusinessLicense() {
        // The when is used as a value with no else branch, so it must cover every UserSource
        // value. DSW and GYSH share the same page, and a new source value fails compilation here
        // until it is mapped.
        val licenseUrl = when (PrivacyManager.getUserSource()) {
            UserSource.HXX      -> LICENSE_HXX
            UserSource.DSW,
            UserSource.GYSH     -> LICENSE_QW
        }

        loadUrl(licenseUrl)
    }

    companion object {

        private const val LICENSE_HXX   = "https://sc2.vendor.example/app/hxx_license/BusinessLicense-HXX.html"
        private const val LICENSE_QW    = "https://sc2.vendor.example/app/hxx_license/BusinessLicense-QIWU.html"


        fun launch(context: Context) {
            val intent = Intent(context, BusinessLicenseActivity::class.java)
            context.startActivity(intent)
        }
    }
}
