/*
 * Shows the about screen and wires its back, privacy, terms, share and rate buttons. Both legal
 * buttons open ThermsActivity and differ only in the value they write to the shared
 * MyApplication.showTerms flag, which must be set before startActivity because ThermsActivity
 * reads it when it is created. Share and rate are passed on to AppLinks.
 */
package com.dalronia.speedtest.ui.about

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ui.AboutBinding
import base.BaseActivity
import com.dalronia.speedtest.MyApplication
import links.AppLinks

class AboutActivity : BaseActivity() {

    private lateinit var binding: AboutBinding

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun openPrivacyPolicy(view: View) {
        // False makes ThermsActivity load the privacy policy instead of the terms.
        MyApplication.showTerms = false
        startActivity(Intent(this, ThermsActivity::class.java))
    }

    private fun openTermsOfService(view: View) {
        MyApplication.showTerms = true
        startActivity(Intent(this, ThermsActivity::class.java))
    }

    private fun shareApp(view: View) {
        AppLinks.shareApp(this)
    }

    private fun rateApp(view: View) {
        AppLinks.rateApp(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AboutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.backButton.setOnClickListener(::onBackClicked)
        binding.privacyButton.setOnClickListener(::openPrivacyPolicy)
        binding.termsButton.setOnClickListener(::openTermsOfService)
        binding.shareButton.setOnClickListener(::shareApp)
        binding.rateButton.setOnClickListener(::rateApp)
    }

}
