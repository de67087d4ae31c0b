/*
 * Runs a VPN connect and disconnect toggle with ads placed around each switch. A tap goes through
 * startVpn: when disconnected it asks for VPN permission through vpnPermission, whose callback
 * either shows the VpnClick ad or picks a profile, starts the service, starts the connect view's
 * animation and requests the Connect ad. When that animation finishes, its callback records the
 * final state, then shows the Connect or Temp ad or opens the result screen at once. Ad close
 * events from the EventBus call startResult later. The steps share connectionState, isResult,
 * viewModel.isConnecting and several MyApplication flags, while the ShadowsocksConnection bound in
 * onCreate and released in onDestroy syncs the start state.
 */
package ui.vpn

import ad.cache.AdEvent
import ad.cache.AdManager
import ad.cache.AdType
import ad.cache.bindNativeAdWithMedia
import ad.cache.bindNativeAdWithMediaLarge
import ad.cache.checkAd
import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.speedtest.SpeedManager
import app.ui.LayoutAdVpnBigBinding
import app.ui.LayoutAdVpnBinding
import app.ui.LayoutVpnBinding
import eventbus.EventBus
import eventbus.ServiceRegistry
import com.github.shadowsocks.Core
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager
import com.github.shadowsocks.utils.StartService
import com.google.android.gms.ads.nativead.NativeAd
import com.dalronia.speedtest.MyApplication
import com.dalronia.speedtest.R
import com.dalronia.speedtest.ui.main.VpnResultActivity
import com.dalronia.speedtest.view.ConnectionState
import events.AdEventMessage
import events.DelayedScanEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * VpnFragment - VPN 连接控制 Fragment
 */
class VpnFragment : Fragment(), ShadowsocksConnection.Callback {
 
    /**
     * Inflated in onCreate instead of onCreateView, so the listeners and event observers set up
     * there can reach the views before the view is created; onCreateView hands back this same
     * root.
     */
    private lateinit var binding: LayoutVpnBinding
    /**
     * Scoped to the hosting activity. isConnecting blocks new taps and delayed scans while a
     * switch runs, isConnected shows the current link, and ping takes the latency text from
     * switchVpnId.
     */
    private val viewModel: MainViewModel by activityViewModels()
    
    /**
     * Registered in onCreate because activity result launchers must be registered before the
     * fragment is started.
     */
    private lateinit var vpnPermission: androidx.activity.result.ActivityResultLauncher<Void?>
    
    /**
     * True while a VPN native ad sits in adContainer. Further Loaded events are ignored until a
     * Click event clears it and empties the container.
     */
    private var isLoadedAd = false
    /**
     * Set only when the Temp ad is shown after a finished switch, so only that Temp Close opens
     * the result screen; other Temp closes do nothing.
     */
    private var isResult = false
    /**
     * Follows what the connect view shows, set by onServiceConnected and the animation finish
     * callback. It starts as Disconnect, so a tap before the service binds takes the permission
     * path.
     */
    private var connectionState = ConnectionState.Disconnect
    private lateinit var connection: ShadowsocksConnection
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        binding = LayoutVpnBinding.inflate(layoutInflater)
        
        binding.connectButton.setOnClickListener { view ->
            onButtonClick(view)
        }
        
        // The callback receives the state the animation ended on. launchWhenStarted holds the
        // block until the fragment is at least started, so ads and the result activity are not
        // launched while it is in the background.
        binding.connectView.setOnCallback { state ->
            lifecycleScope.launchWhenStarted {
                // Clearing the flag here is what lets startVpn and the delayed scan accept a new
                // switch.
                viewModel.isConnecting.set(false)
                
                MyApplication.vpnStarting = false
                
                // connectionState takes the finished state in both branches. The else branch,
                // reached while the splash is coming back, shows it without an ad or the result
                // screen.
                connectionState = state
                if (!MyApplication.splashActive) {
                    
                    // The order of these branches decides who opens the result screen. If the
                    // Connect ad shows, resultPending lets the Connect Close handler call
                    // startResult. If the Temp ad shows, isResult lets the Temp Close handler call
                    // it. If neither ad shows, the result opens right away.
                    if (AdManager.showCachedAd(AdType.Connect, requireActivity())) {
                        MyApplication.resultPending = true
                    } else if (AdManager.showCachedAd(AdType.Temp, requireActivity())) {
                            isResult = true
                            MyApplication.resultPending = true
                    } else {
                        startResult()
                    }
                } else {
                    when (connectionState) {
                        ConnectionState.Connect -> {
                            binding.vpnBackground.setBackgroundResource(R.drawable.background_vpn_connected)
                            binding.tipText.setText(R.string.tap_to_disconnect)
                            binding.connectedInfo.setVisibility(View.VISIBLE)
                            viewModel.isConnected.set(true)
                            binding.connectView.setType(ConnectionState.Connect)
                        }
                        ConnectionState.Disconnect -> {
                            binding.vpnBackground.setBackgroundResource(R.drawable.background_vpn_disconnected)
                            binding.tipText.setText(R.string.tap_to_connect)
                            binding.connectedInfo.setVisibility(View.GONE)
                            viewModel.isConnected.set(false)
                            binding.connectView.setType(ConnectionState.Disconnect)
                            // A finished Disconnect also stops the core service, as startResult
                            // does on the normal path.
                            Core.stopService()
                        }
                        else -> {}
                    }
                }
            }
        }
        
        // Bind to the VPN service to follow its state
        connection = ShadowsocksConnection(true)
        // The fragment is passed as the callback, so onServiceConnected and stateChanged report
        // the service state to it.
        connection.connect(requireContext(), this)
        
        // Initialize VPN permission launcher
        vpnPermission = registerForActivityResult(StartService()) { result ->
            MyApplication.skipSplash = false
            // true means the VPN permission was refused
            if (result) {
                viewModel.isConnecting.set(false)
                Toast.makeText(
                    requireContext(),
                    "Permission denied to create a VPN service",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                Log.i("@@@##","VpnClick - show2")
                // If the VpnClick ad is shown, the service is not started here: MainActivity's
                // VpnClick Close handler continues the start through checkVpnService.
                if (!AdManager.showCachedAd(AdType.VpnClick, requireActivity())) {
                    MyApplication.vpnStarting = true
                    viewModel.isConnecting.set(true)
                    // switchVpnId runs before Core.startService so that the randomly chosen
                    // profile is the active one when the service starts.
                    switchVpnId()
                    Core.startService()
                    binding.connectView.toggle()
                    
                    // The Connect ad load is requested after toggle, so its Loaded or
                    // Failed event ends the animation that was just started.
                    checkAd(AdType.Connect)
                }
            }
        }
        
        // Ad events are handled per type: VPN fills the native slot, Connect ends the animation or
        // opens the result screen, Temp opens the result screen when isResult is set.
        lifecycleScope.launch {
            ServiceRegistry.get(EventBus::class.java)
                .observe(AdEventMessage::class.java.name, false) { event: AdEventMessage ->
                    when {
                        event.type == AdType.VPN -> {
                            if (event.event == AdEvent.Click) {
                                isLoadedAd = false
                                binding.adContainer.removeAllViews()
                            } else {
                                if (event.event == AdEvent.Loaded && !isLoadedAd) {
                                    // Only a NativeAd is shown; any other item leaves isLoadedAd
                                    // false, so a later Loaded event can try again.
                                    val item = AdManager.takeCachedAd(event.type)
                                    
                                    if (item is NativeAd) {
                                        val adLayout: ViewDataBinding
                                        // The isOrganic flag picks the layout: when false,
                                        // LayoutAdVpnBinding with the large media binder; when
                                        // true, LayoutAdVpnBigBinding with the plain one.
                                        if (!MyApplication.application.isOrganic) {
                                            val adBinding = LayoutAdVpnBinding
                                                .inflate(layoutInflater)
                                            adBinding.nativeAd = item
                                            adLayout = adBinding
                                            item.bindNativeAdWithMediaLarge(adBinding)
                                        } else {
                                            val adBinding = LayoutAdVpnBigBinding
                                                .inflate(layoutInflater)
                                            adBinding.nativeAd = item
                                            adLayout = adBinding
                                            item.bindNativeAdWithMedia(adBinding)
                                        }
                               

                                        // Clearing first keeps at most one ad view in the
                                        // container.
                                        binding.adContainer.removeAllViews()
                                        binding.adContainer.addView(adLayout.root)
                                        
                                        AdManager.recordShow(event.type)
                                        isLoadedAd = true
                                        Analytics.logEvent("VPN_Planet_YS_Show")
                                    }
                                }
                            }
                        }
                        event.type == AdType.Connect -> {
                            when (event.event) {
                                // Loaded and Failed both stop the switching animation, so the
                                // connect view finishes whether or not an ad arrived; whether an
                                // ad is shown is decided later in the finish callback.
                                AdEvent.Loaded, AdEvent.Failed -> {
                                    binding.connectView.stopSwitching()
                                }
                                AdEvent.Close -> {
                                    // After a 200 ms delay, isAdded is checked because startResult
                                    // calls requireContext, which throws if the fragment was
                                    // detached meanwhile.
                                    lifecycleScope.launch {
                                        delay(200)
                                        if (isAdded && MyApplication.resultPending) {
                                            startResult()
                                        }
                                    }
                                }
                                else -> {}
                            }
                        }
                        event.type == AdType.Temp -> {
                            if (event.event == AdEvent.Close) {
                                if (isResult) {
                                    startResult()
                                    // Reset after use so that a later, unrelated Temp close does
                                    // not open the result screen again.
                                    isResult = false
                                }
                            }
                        }
                    }
                }
        }
        
        // On a delayed scan, when no switch is running, ActionBack and MainClick ads are requested
        // for non-organic users, and a disconnected VPN goes through the same permission flow as a
        // tap; in the Connect state nothing starts.
        lifecycleScope.launch {
            ServiceRegistry.get(EventBus::class.java)
                .observe(DelayedScanEvent::class.java.name, false) { _: DelayedScanEvent ->
                    if (!viewModel.isConnecting.get()) {
                        
                        if (!MyApplication.application.isOrganic) {
                            checkAd(AdType.ActionBack)
                            checkAd(AdType.MainClick)
                        }
                        
                        when (connectionState) {
                            ConnectionState.Disconnect -> {
                                // skipSplash is set before the permission request and cleared in
                                // the launcher callback, so it is true only while that request is
                                // open.
                                MyApplication.skipSplash = true
                                Log.i("@@@##","launch1")
                                vpnPermission.launch(null)
                            }
                            else -> {}
                        }
                        
                    }
                }
        }
    }
    
    override fun onDestroy() {
        // The connection made in onCreate is released here, so the core stops calling back.
        connection.disconnect(requireContext())
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The same binding root is returned on each call, since it is built once in onCreate.
        return binding.root
    }
    
    /**
     * Handle button click
     */
    private fun onButtonClick(view: View) {
        startVpn()
    }
    
    /**
     * Idle and Stopped set the flag false and Connected sets it true; Connecting and Stopping
     * leave it as it was.
     */
    override fun stateChanged(state: BaseService.State, profileName: String?, msg: String?) {
        // stateChanged updates only the shared vpnConnected flag. The UI is driven by the
        // connect view's finish listener instead.
        if (state == BaseService.State.Idle || state == BaseService.State.Stopped) {
            MyApplication.vpnConnected = false
        } else if (state == BaseService.State.Connected) {
            MyApplication.vpnConnected = true
        }
    }
    
    override fun onServiceConnected(service: IShadowsocksService) {
        var currentState: BaseService.State
        try {
            val stateInt = service.state
            // The service reports its state as an int, used as an index into State.values(); a
            // RemoteException is treated as Idle, that is, disconnected.
            currentState = BaseService.State.values()[stateInt]
        } catch (e: RemoteException) {
            currentState = BaseService.State.Idle
        }
        
        // Only Idle, Stopped and Connected change connectionState. For any other state, such as
        // Connecting or Stopping, the previous connectionState is kept and passed to setType below.
        when (currentState) {
            BaseService.State.Idle, BaseService.State.Stopped -> {
                MyApplication.vpnConnected = false
                viewModel.isConnected.set(false)
                connectionState = ConnectionState.Disconnect
            }
            BaseService.State.Connected -> {
                MyApplication.vpnConnected = true
                connectionState = ConnectionState.Connect
                viewModel.isConnected.set(true)
            }
            else -> {}
        }
        
        // Applied in every case, so a service that is still Connecting or Stopping shows the state
        // the fragment already held.
        binding.connectView.setType(connectionState)
    }
    
    /**
     * Continues a switch after the VpnClick ad closes. From Connect it requests the Connect ad and
     * toggles toward disconnect; from Disconnect it repeats the start steps of the permission
     * callback without asking for permission again.
     */
    fun checkVpnService() {
        // isConnecting is set before the branch, so the flag stays set even when connectionState
        // matches neither case.
        viewModel.isConnecting.set(true)
        when (connectionState) {
            ConnectionState.Connect -> {
                checkAd(AdType.Connect)
                binding.connectView.toggle()
            }
            ConnectionState.Disconnect -> {
                MyApplication.vpnStarting = true
                viewModel.isConnecting.set(true)
                switchVpnId()
                Core.startService()
                binding.connectView.toggle()
                checkAd(AdType.Connect)
            }
            else -> {}
        }
    }
    
    /**
     * Same Connect handling as checkVpnService, but from Disconnect it goes through the permission
     * launcher instead of starting the service directly; isConnecting is set before either branch.
     */
    fun checkShowVpn() {
        viewModel.isConnecting.set(true)
        when (connectionState) {
            ConnectionState.Connect -> {
                checkAd(AdType.Connect)
                binding.connectView.toggle()
            }
            ConnectionState.Disconnect -> {
                MyApplication.skipSplash = true
                Log.i("@@@##","launch3")
                vpnPermission.launch(null)
            }
            else -> {}
        }
    }
    
    /**
     * Start VPN with permission check
     */
    private fun startVpn() {
        // Taps are ignored while isConnecting is set, so a second tap cannot start a switch that
        // overlaps the first.
        if (!viewModel.isConnecting.get()) {

            if (!MyApplication.application.isOrganic) {
                checkAd(AdType.ActionBack)
            }
            
            when (connectionState) {
                ConnectionState.Connect -> {
                    // The Connect ad is requested before the VpnClick ad is tried. If VpnClick
                    // shows, neither isConnecting nor the toggle is set here, leaving the
                    // disconnect to the ad's close handler.
                    checkAd(AdType.Connect)
                    
                    Log.i("@@@##","VpnClick - show1")
                    if (!AdManager.showCachedAd(AdType.VpnClick, requireActivity())) {
                        viewModel.isConnecting.set(true)
                        binding.connectView.toggle()
                        
                    }
                }
                ConnectionState.Disconnect -> {
                    // A disconnected VPN always asks for permission first; the service is started
                    // in the launcher callback.
                    MyApplication.skipSplash = true
                    Log.i("@@@##","launch2")
                    vpnPermission.launch(null)
                }
                else -> {}
            }
            
        }
    }
    
    /**
     * Start result activity and update UI
     */
    private fun startResult() {
        // Built before the branch, so each branch only adds its own "connect" extra and UI
        // changes.
        val intent = Intent(requireContext(), VpnResultActivity::class.java)
        
        when (connectionState) {
            ConnectionState.Connect -> {
                binding.vpnBackground.setBackgroundResource(R.drawable.background_vpn_connected)
                binding.tipText.setText(R.string.tap_to_disconnect)
                binding.connectedInfo.setVisibility(View.VISIBLE)
                viewModel.isConnected.set(true)
                binding.connectView.setType(ConnectionState.Connect)
                // The result activity gets true for a new connection and false after a disconnect.
                intent.putExtra("connect", true)

                Analytics.logEvent("VPN_Planet_Suc")
            }
            ConnectionState.Disconnect -> {
                binding.vpnBackground.setBackgroundResource(R.drawable.background_vpn_disconnected)
                binding.tipText.setText(R.string.tap_to_connect)
                binding.connectedInfo.setVisibility(View.GONE)
                viewModel.isConnected.set(false)
                binding.connectView.setType(ConnectionState.Disconnect)
                // The core service is stopped here, after any ad has closed, and not when the
                // animation starts.
                Core.stopService()
                intent.putExtra("connect", false)
            }
            else -> {}
        }
        
        // The result activity is always started, even when connectionState matches neither
        // branch. In that case the intent carries no "connect" extra.
        startActivity(intent)
    }
    
    /**
     * Switch VPN server
     */
    private fun switchVpnId() {
        val server: String
        
        val activeProfiles = ProfileManager.getActiveProfiles()
        
        // With no active profiles, a default Profile is created and made current, so the service
        // always has a profile to start with.
        if (activeProfiles.isNullOrEmpty()) {
            val profile = ProfileManager.createProfile(Profile())
            Core.switchProfile(profile.id)
            server = profile.host
        } else {
            // nextInt(size) returns 0 up to size minus one; with three active profiles the index
            // is 0, 1 or 2, each equally likely.
            val randomIndex = kotlin.random.Random.nextInt(activeProfiles.size)
            val randomProfile = activeProfiles[randomIndex]
            Core.switchProfile(randomProfile.id)
            server = randomProfile.host
        }
        
        // Latency is collected for the chosen host and posted as text, for example 45 becomes
        // "45ms". postValue is used because this coroutine may run off the main thread.
        GlobalScope.launch {
            SpeedManager.pingDelayFlow(server).collect { latency ->
                viewModel.ping.postValue(latency.toString() + "ms")
            }
        }
    }

    companion object {
        /**
         * Takes no arguments; all state is built in onCreate.
         */
        fun newInstance(): VpnFragment {
            return VpnFragment()
        }
    }

}
