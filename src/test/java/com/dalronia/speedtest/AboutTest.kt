/*
 * Robolectric tests of the about screen's buttons, each checked by the activity or intent its
 * click starts, read from the activity's shadow. A fresh AboutActivity is built for every test, so
 * intents started in one test can't show up in another.
 */
package com.dalronia.speedtest

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.dalronia.speedtest.ui.about.AboutActivity
import com.dalronia.speedtest.ui.about.ThermsActivity
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutTest {
    private lateinit var about: AboutActivity
    private val store = "https://play.google.com/store/apps/details?id=com.dalronia.speedtest"

    @Before
    fun setUp() {
        about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
    }

    /**
     * Clicks the view and takes the intent it started from the shadow's queue, so each call
     * consumes exactly one start.
     */
    private fun click(id: Int): Intent {
        about.findViewById<View>(id)!!.performClick()
        return shadowOf(about).nextStartedActivity
    }

    @Test
    fun privacyAndTermsOpenTheirPages() {
        // Both buttons open the same ThermsActivity; only the title string and the URL the WebView
        // loaded tell them apart.
        for ((id, title, url) in listOf(
            Triple(R.id.privacy_button, R.string.privacy_policy, "https://legal.example/privacy"),
            Triple(R.id.terms_button, R.string.therms_of_service, "https://legal.example/service"))) {
            about.findViewById<View>(id)!!.performClick()
            val page = next(about, ThermsActivity::class.java)
            assertEquals(about.getString(title), page.findViewById<TextView>(R.id.title_text)!!.text.toString())
            assertEquals(url, shadowOf(page.findViewById<WebView>(R.id.wb_view)!!).lastLoadedUrl)
        }
    }

    @Test
    fun shareSendsStoreLinkThroughChooser() {
        val chooser = click(R.id.share_button)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The real send intent travels inside the chooser as its EXTRA_INTENT.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(store, send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun rateOpensMarket() {
        assertEquals("market://details?id=com.dalronia.speedtest", click(R.id.rate_button).dataString)
    }
}
