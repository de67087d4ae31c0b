/*
 * Main tab fragment. It binds the shared view model, sends each entry to the scan screen, the
 * about screen or an EventBus scan request, and shows the Main native ad. While the view exists,
 * it collects ad events and either swaps a freshly bound native ad into the ad container or clears
 * the container after a click. Each resume refreshes Wi-Fi state and asks AdManager for a Main ad.
 */
package main

import ad.cache.AdEvent
import ad.cache.AdManager
import ad.cache.AdType
import ad.cache.bindNativeAdWithMedia
import ad.cache.checkAd
import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.ui.LayoutAdVpnBigBinding
import app.ui.MainFragmentBinding
import com.dalronia.speedtest.MainActivity
import com.dalronia.speedtest.Screen
import com.dalronia.speedtest.ui.about.AboutActivity
import com.dalronia.speedtest.ui.scan.ScanActivity
import com.google.android.gms.ads.nativead.NativeAd
import eventbus.EventBus
import eventbus.ServiceRegistry
import events.AdEventMessage
import events.ScanRequestEvent
import kotlinx.coroutines.launch
import ui.vpn.MainViewModel

/**
 * The main tab: Wi-Fi state and speeds from the shared view model, the entries to the other
 * screens and the Main native ad.
 */
class MainFragment : Fragment() {

    /**
     * Scoped to the activity, so the same instance outlives this fragment's view.
     */
    private val viewModel: MainViewModel by activityViewModels()
    /**
     * Set in onCreateView; onViewCreated and the ad handler need it to be set first.
     */
    private lateinit var binding: MainFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MainFragmentBinding.inflate(inflater)
        binding.setViewModel(viewModel)
        binding.layoutTest.setOnClickListener { openScan(Screen.Test) }
        binding.layoutSecurity.setOnClickListener { openScan(Screen.Security) }
        binding.ivSwitch.setOnClickListener { openScan(Screen.List) }
        binding.layoutVpn.setOnClickListener {
            // With zero delay, the event is emitted at once under the ScanRequestEvent class name
            // key.
            ServiceRegistry.get(EventBus::class.java).post(ScanRequestEvent::class.java.name, ScanRequestEvent(), 0L)
        }
        binding.ivMore.setOnClickListener { startActivity(Intent(requireContext(), AboutActivity::class.java)) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to the view's lifecycle, so updates stop once the view is destroyed.
        viewModel.ping.observe(viewLifecycleOwner) { viewModel.speedResult.delay = it }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view lifecycle scope is cancelled, and the handler's
            // binding calls stop with it.
            ServiceRegistry.get(EventBus::class.java).observe(AdEventMessage::class.java.name, false) { event: AdEventMessage ->
                if (event.type == AdType.Main) {
                    if (event.event == AdEvent.Click) {
                        binding.layoutAd.removeAllViews()
                    } else if (event.event == AdEvent.Loaded) {
                        // Takes the ad out of the cache; a null or non-native result leaves the
                        // container unchanged.
                        val ad = AdManager.takeCachedAd(event.type)
                        if (ad is NativeAd) {
                            val adBinding = LayoutAdVpnBigBinding.inflate(layoutInflater)
                            adBinding.setNativeAd(ad)
                            ad.bindNativeAdWithMedia(adBinding)
                            // Replaces any earlier ad instead of stacking a second one beside it.
                            binding.layoutAd.removeAllViews()
                            binding.layoutAd.addView(adBinding.root)
                            AdManager.recordShow(event.type)
                            Analytics.logEvent("Home_Planet_YS_Show")
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshWifi()
        // A Main ad the splash already loaded comes back from the cache as Loaded.
        checkAd(AdType.Main)
    }

    /**
     * When a cached MainClick ad shows, MainActivity opens the scan on its Close instead.
     */
    private fun openScan(screen: Screen) {
        MainActivity.mode = screen
        // When showCachedAd returns false no ad was shown, so the scan screen opens directly here.
        if (!AdManager.showCachedAd(AdType.MainClick, requireActivity())) {
            startActivity(Intent(requireContext(), ScanActivity::class.java))
        }
    }

    companion object {
        fun newInstance() = MainFragment()
    }
}
