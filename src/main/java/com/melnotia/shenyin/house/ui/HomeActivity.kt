/*
 * Shows the home screen: a two-tab pager of device and room fragments, a header with city,
 * temperature and humidity, and entry points to the mine page and to adding a device. Values
 * cached in the "ShenYinHouse" preferences fill the header at creation. On each resume, location
 * permission is requested, and once granted requestWeatherInfo reads a last known location,
 * resolves it to a district, fetches weather and writes city, temp and sd back to the cache.
 * Adding a device enables Wi-Fi and starts a scan, and the registered receiver calls scanWifi,
 * which opens DiscoverDevDialog for a matching SSID.
 */
package com.melnotia.shenyin.house.ui

import android.Manifest
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.SPUtils
import com.google.android.material.tabs.TabLayout
import com.permissionx.guolindev.PermissionX
import com.melnotia.shenyin.house.R
import com.melnotia.shenyin.house.bean.AddressComponent
import com.melnotia.shenyin.house.bean.BaiduCityResponse
import com.melnotia.shenyin.house.bean.CityCodeRequest
import com.melnotia.shenyin.house.bean.Request
import com.melnotia.shenyin.house.bean.WeatherResponse
import com.melnotia.shenyin.house.databinding.ActivityHomeBinding
import com.melnotia.shenyin.house.network.HouseNetwork
import com.melnotia.shenyin.house.ui.dialog.DiscoverDevDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomeActivity : BaseActivity() {

    /**
     * Set by registerReceiverWifi and cleared in onPause, so each registration is unregistered
     * once, and WifiBroadcastReceiver ignores broadcasts after the flag is cleared.
     */
    private var hasRegisterReceiver = false
    /**
     * Holds the outcome of the last location permission request, which onResume reads to decide
     * whether to ask again.
     */
    private var locationDenied = false
    private val TAG = "HomeActivity"

    /**
     * Lazy, so the first access inflates the layout and sets it as the content view; every
     * findViewById in this class depends on that having happened.
     */
    private val binding by lazy {
        DataBindingUtil.setContentView<ActivityHomeBinding>(this, R.layout.activity_home)
    }

    /**
     * A single lazy instance, so registerReceiver and unregisterReceiver always receive the same
     * object.
     */
    private val wifiReceiver by lazy {
        WifiBroadcastReceiver()
    }

    private val myLocationManager by lazy {
        getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /**
     * Obtained from applicationContext rather than from the activity.
     */
    private val wifiManager by lazy {
        applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first access to binding is what calls setContentView, so it must stay ahead of the
        // findViewById calls below.
        binding.viewModel = viewModel
        findViewById<ImageView>(R.id.ivAdd).setOnClickListener {
            addDevice()
        }

        findViewById<TextView>(R.id.tvMyHome).setOnClickListener {
            gotoPager(MineActivity::class.java, null, false)
        }

        findViewById<ImageView>(R.id.ivGoMine).setOnClickListener {
            gotoPager(MineActivity::class.java, null, false)
        }

        // Fragments and titles match by index: 0 is the device tab and 1 is the room tab.
        // getPageTitle indexes titleList with pager positions, so both lists must keep the same
        // length.
        val fragments = ArrayList<Fragment>()
        fragments.add(DeviceFragment())
        fragments.add(RoomFragment())

        val titles = ArrayList<String>()
        titles.add("设备")
        titles.add("房间")

        val adapter = SignPagerAdapter(supportFragmentManager, fragments, titles)
        findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        // With only two pages and a limit of 2, neither fragment is destroyed when the user
        // switches tabs.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 2
        findViewById<TabLayout>(R.id.tabLayout)
            .setupWithViewPager(findViewById(R.id.viewPager))



        // Shows the last cached weather at once, before any network request; null or empty values
        // hide the matching text view.
        setWeatherView(
            SPUtils.getInstance("ShenYinHouse").getString("temp"),
            SPUtils.getInstance("ShenYinHouse").getString("sd")
        )

        val city = SPUtils.getInstance("ShenYinHouse").getString("city")
        setCity(city)
    }

    /**
     * Permission and weather refresh run on every resume, so returning from location settings
     * retries the lookup. Once the user has denied the permission it is not asked again, unless
     * it has since been granted in the system settings.
     */
    override fun onResume() {
        super.onResume()
        if (!locationDenied || PermissionX.isGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            checkLocationPermission()
        }
    }

    override fun onPause() {
        super.onPause()
        // The flag is cleared before unregistering, so a scan broadcast still in flight is
        // ignored. The next addDevice call registers the receiver again.
        if (hasRegisterReceiver) {
            hasRegisterReceiver = false
            unregisterReceiver(wifiReceiver)
        }

    }

    /**
     * Returns the prebuilt fragment instances by position rather than creating new ones.
     */
    class SignPagerAdapter(fm: FragmentManager, val fragmentList: List<Fragment>,
    var titleList: List<String>): FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }
        override fun getCount(): Int {
            return fragmentList.size
        }

        /**
         * 重写这个方法，将设置每个Tab的标题
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return titleList[position]
        }
    }

    /**
     * 设置地区
     * @param city 市名
     */
    private fun setCity(city: String?) {
        // A null or empty city hides tvCity but leaves the previous viewModel.city in place;
        // INVISIBLE keeps the view's layout space.
        if (city.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvCity).visibility = View.INVISIBLE
        } else {
            findViewById<TextView>(R.id.tvCity).visibility = View.VISIBLE
            viewModel.city = city
        }
        // Reassigning viewModel and calling executePendingBindings pushes the changed fields to
        // the views now instead of on the next frame.
        binding.viewModel = viewModel
        binding.executePendingBindings()
    }

    /**
     * 显示天气信息
     * @param temp 温度
     * @param sd 湿度
     */
    private fun setWeatherView(temp: String?, sd: String?)  {
        // Temperature and humidity are checked separately, so one can show while the other stays
        // hidden. The !! cannot fail because isNullOrEmpty returned false.
        if (temp.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvTemperature).visibility = View.INVISIBLE
        } else {
            findViewById<TextView>(R.id.tvTemperature).visibility = View.VISIBLE
            viewModel.temperature = temp!!
        }


        if (sd.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvHumidity).visibility = View.INVISIBLE
        } else {
            findViewById<TextView>(R.id.tvHumidity).visibility = View.VISIBLE
            viewModel.humidity = sd!!
        }
        binding.viewModel = viewModel
        binding.executePendingBindings()
    }

    /**
     * 检查是否开启定位权限
     */
    private fun checkLocationPermission() {
        // allGranted is true only when both fine and coarse location are granted. On success the
        // weather is refreshed; otherwise locationDenied stops onResume from asking again.
        PermissionX.init(this)
            .permissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            .request{ allGranted, _, _ ->
                locationDenied = !allGranted
                if (allGranted) {
                    requestWeatherInfo()
                } else {
                    Toast.makeText(this@HomeActivity,"缺少权限定位权限",Toast.LENGTH_LONG).show()
                }
            }
    }

    private fun showOpenLocationDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.app_name)
            .setMessage("请开启定位服务")
            .setPositiveButton(android.R.string.ok){dialog, which  ->
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                // Starts the system location settings screen; the user comes back through
                // onResume.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
            .create()
            .show()
    }

    /**
     * 获取天气信息
     */
    private fun requestWeatherInfo() {
        try {
            launch {
                // With the GPS provider off, no location lookup is attempted and only the dialog
                // is shown.
                if(!myLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
                    showOpenLocationDialog()
                    return@launch
                }

                // When no enabled provider has a last known fix, the refresh ends quietly and the
                // cached header stays.
                val location: Location = getLocation() ?: return@launch

                // Latitude comes first, joined by a comma: latitude 31.23 and longitude 121.47
                // give "31.23,121.47".
                val geolocation = "${location.latitude},${location.longitude}"

                val result  = getBaiduCityName(geolocation)
                result?.let {
                    // Only a non-null district changes anything. It is cached as "city", shown at
                    // once, and then passed to getWeatherInfo.
                    if (result.district != null) {
                        SPUtils.getInstance("ShenYinHouse")
                            .put("city", result.district)

                        findViewById<TextView>(R.id.tvCity).visibility = View.VISIBLE
                        viewModel.city = result.district
                        binding.viewModel = viewModel
                        binding.executePendingBindings()

                        // A null response, for example after a network error, leaves the
                        // temperature and humidity from the cache on screen.
                        val response = getWeatherInfo(result.district)

                        response?.let {
                            val humidity: String? = it.humidity
                            val temp: String? = it.temperature
                            // Writes the cache before updating the views, so the next onCreate
                            // shows these values.
                            SPUtils.getInstance("ShenYinHouse").put("temp", temp)
                            SPUtils.getInstance("ShenYinHouse").put("sd", humidity)
                            setWeatherView(temp, humidity)
                        }
                    }
                }
            }
        } catch (e:Exception) {
            Log.w(TAG,e.message)
        }
    }


    /**
     * Runs the request on Dispatchers.IO. A thrown exception is logged and gives null, and so does
     * a response that lacks result or addressComponent.
     */
    suspend fun getBaiduCityName(location:String) : AddressComponent? {
        return withContext(Dispatchers.IO) {
            var response : BaiduCityResponse? = null
            try {
                response = HouseNetwork.getInstance().getBaiduCity(location)
            } catch (e:Exception) {
                Log.w(TAG, e.message)
            }
            response?.result?.addressComponent
        }
    }

    /**
     * Unlike the other lookups, this has no try, so an exception from queryCityCode reaches the
     * caller. A null result or data gives null.
     */
    suspend fun getCityCode(city:String) : String? {
        return withContext(Dispatchers.IO) {
            val request = Request(CityCodeRequest(city))
            val result = HouseNetwork.getInstance().queryCityCode(request)
            result?.data?.city_id
        }
    }

    /**
     * Runs on Dispatchers.IO. Any exception is logged and turned into null, so callers see failure
     * only as a null response.
     */
    suspend fun getWeatherInfo(cityCode:String?) : WeatherResponse? {
        return withContext(Dispatchers.IO) {
            try {
                HouseNetwork.getInstance().getWeatherInfo(cityCode)
            } catch (e: Exception) {
                Log.w(TAG, e.message)
                null
            }
        }
    }

    private fun getLocation():Location?{
        var location : Location? = null
        val criteria = Criteria()
        criteria.accuracy = Criteria.ACCURACY_COARSE
        criteria.isAltitudeRequired = false
        criteria.isBearingRequired = false
        criteria.isCostAllowed = true
        criteria.powerRequirement = Criteria.POWER_LOW

        // Only enabled providers are queried; a provider without a fix keeps the previous result,
        // so the last provider in the list that has a fix wins, and null comes back when none has
        // one.
        val providers = myLocationManager.getProviders(true)
        for(name in providers){
            var providerName = name
            // Provider names that contain the network or GPS constant are normalized to that exact
            // constant; other names are queried unchanged.
            if(name.contains(LocationManager.NETWORK_PROVIDER)){
                providerName = LocationManager.NETWORK_PROVIDER
            } else if (name.contains(LocationManager.GPS_PROVIDER)){
                providerName = LocationManager.GPS_PROVIDER
            }
            location = myLocationManager.getLastKnownLocation(providerName) ?: location

        }
        return location
    }

    private fun addDevice() {
        // Location services are checked before any permission is requested; when the GPS provider
        // is off, only the settings dialog appears.
        if(!myLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showOpenLocationDialog()
            return
        }
        PermissionX.init(this)
            .permissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.CHANGE_NETWORK_STATE,
                Manifest.permission.WAKE_LOCK
            )
            .request{ allGranted, grantedList, deniedList ->
                if (allGranted) {
                    // The guard prevents a second registration when the add button is tapped again
                    // before a pause.
                    if (!hasRegisterReceiver) {
                        registerReceiverWifi()
                    }

                    // The scan finishes asynchronously. Its results reach wifiReceiver through the
                    // SCAN_RESULTS_AVAILABLE_ACTION broadcast, not through the return value here.
                    wifiManager.isWifiEnabled = true
                    wifiManager.startScan()

                    Toast.makeText(this@HomeActivity,"正在扫描Wi-Fi列表",Toast.LENGTH_LONG).show()

                } else {
                    Toast.makeText(this@HomeActivity,"缺少权限:$deniedList" ,Toast.LENGTH_LONG).show()
                }

            }
    }

    /**
     * 扫描智能家居控制设备的wifi
     */
    private fun scanWifi() {
        // Reads whatever results WifiManager currently holds from the latest completed scan.
        val scanResults = wifiManager.scanResults
        val list = ArrayList<String>()
        if (scanResults.isNotEmpty()) {
            for (i in scanResults.indices) {
                Log.i(TAG, "搜索的wifi-ssid:" + scanResults[i].SSID)
                // Only SSIDs with the "SY_AP_" prefix are kept, and only the first is shown. For
                // example, "Home", "SY_AP_01" and "SY_AP_02" give two matches, and the dialog
                // opens for "SY_AP_01". An empty scan list shows the connect-Wi-Fi toast instead.
                if ((scanResults[i].SSID.isNotEmpty()) &&
                        (scanResults[i].SSID.startsWith("SY_AP_"))) {
                    list.add(scanResults[i].SSID)
                }
            }
            if (list.size > 0) {
                DiscoverDevDialog.newInstance(list[0]).show(supportFragmentManager)
            } else {
                Toast.makeText(this,"没有搜索到未配网设备",Toast.LENGTH_LONG).show()
            }
        } else {
            Toast.makeText(this,"请连接Wi-Fi",Toast.LENGTH_LONG).show()
        }
    }

    private fun registerReceiverWifi() {
        val filter = IntentFilter()
        // Only scan-result broadcasts are delivered, so onReceive never sees other Wi-Fi state
        // changes.
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        registerReceiver(wifiReceiver, filter)
        hasRegisterReceiver = true
    }

    inner class WifiBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION == intent?.action) {
                Log.e(TAG, "wifi列表发生变化")
                // Skips the dialog when the activity is finishing, or when onPause has already
                // cleared the flag but a broadcast still arrives.
                if (!isFinishing && hasRegisterReceiver) {
                    scanWifi()
                }
            }
        }
    }

}
