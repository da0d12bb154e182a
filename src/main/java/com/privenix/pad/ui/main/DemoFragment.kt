package com.privenix.pad.ui.main

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.torretix.R

/**
 * A lesson's demonstration of one word: its title and its GIF over the screen, closed by the close
 * button or by back (it is added to the back stack).
 */
class DemoFragment : Fragment(R.layout.fragment_demo) {

    companion object {
        private const val STAGE_TITLE = "stageTitle"
        private const val URL = "url"

        fun newInstance(stageTitle: String, url: String): DemoFragment = DemoFragment().apply {
            arguments = Bundle().apply {
                putString(STAGE_TITLE, stageTitle)
                putString(URL, url)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Taps on the cover stay here instead of reaching the lesson page below.
        view.isClickable = true
        view.findViewById<TextView>(R.id.tvDemoTitle).text = arguments?.getString(STAGE_TITLE)
        Glide.with(this).asGif().load(arguments?.getString(URL)).into(view.findViewById<ImageView>(R.id.imgDemo))
        view.findViewById<ImageView>(R.id.btnClose).setOnClickListener { parentFragmentManager.popBackStack() }
    }
}
