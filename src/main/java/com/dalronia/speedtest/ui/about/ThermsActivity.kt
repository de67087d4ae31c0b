/*
 * Shows one legal page in a WebView, choosing the terms of service or the privacy policy from the
 * shared MyApplication.showTerms flag that the caller sets before launching. The header title is
 * set to match the loaded page, and the header back button leaves through onBackPressed.
 */
package com.dalronia.speedtest.ui.about

import android.os.Bundle
import android.view.View
import app.ui.ThermsBinding
import base.BaseActivity
import com.dalronia.speedtest.MyApplication
import com.dalronia.speedtest.R

class ThermsActivity : BaseActivity() {

    private lateinit var binding: ThermsBinding

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ThermsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The flag set by AboutActivity picks the terms of service over the privacy policy
        if (MyApplication.showTerms) {
            // The flag is read only here in onCreate, so changing it later does not reload an open
            // page.
            binding.webView.loadUrl("https://legal.example/service")
            binding.actionLayout.titleText.text = getString(R.string.therms_of_service)
        } else {
            binding.webView.loadUrl("https://legal.example/privacy")
            binding.actionLayout.titleText.text = getString(R.string.privacy_policy)
        }

        binding.actionLayout.backButton.setOnClickListener(::onBackClicked)
    }

}
