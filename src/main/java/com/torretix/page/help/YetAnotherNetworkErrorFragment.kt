/*
 * A child fragment shown as a network-error panel. In onAttach it resolves the view model named in
 * its arguments, scoped to the parent fragment. If that view model implements RefreshHelper,
 * tapping tv3 calls refresh on it. If there is no parent, no name, an unknown class, or a view
 * model without RefreshHelper, the fragment removes itself instead.
 */
package com.torretix.page.help

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.torretix.R
import com.torretix.page.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_yet_another_neterror.*

class YetAnotherNetworkErrorFragment: BaseFragment() {

    companion object {

        /**
         * showNetworkError and dismissNetworkError also use this tag to find the single instance.
         */
        const val TAG = "com.torretix.ui.help.NetworkErrorFragment"

        /**
         * A view model must implement this interface to be accepted as the refresh target.
         */
        interface RefreshHelper {
            fun refresh()
        }
    }

    private lateinit var refreshHelper: RefreshHelper

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val p = parentFragment
        if (p == null) {
            return close()
        } else {
            val vmClazzName = arguments?.getString("vmClazzName")
            if (vmClazzName == null) {
                return close()
            } else {
                try {
                    val vmClass = Class.forName(vmClazzName)
                    val vm =
                        when (vmClass) {
                            is Class<*> -> vmClass
                            else -> null
                        }?.let {
                            // Scoping the lookup to the parent fragment returns the same instance
                            // that the parent uses for that class.
                            @Suppress("UNCHECKED_CAST")
                            ViewModelProviders.of(p).get(it as Class<ViewModel>)
                        }
                    // Anything that does not implement RefreshHelper makes the fragment remove
                    // itself.
                    when (vm) {
                        is RefreshHelper -> refreshHelper = vm
                        else -> return close()
                    }
                } catch (e: ClassNotFoundException) {
                    return close()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_yet_another_neterror, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tv3.setOnClickListener {
            refreshHelper.refresh()
        }
    }

    private fun close() {
        // commit is asynchronous, so the removal is queued while onAttach is still running.
        requireFragmentManager().beginTransaction().remove(this).commit()
    }
}
