/*
 * Holds temperature, humidity and city as plain mutable strings in an Application-aware ViewModel,
 * each starting empty.
 */
package com.melnotia.shenyin.house.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel

class HomeViewModel(application: Application) : AndroidViewModel(application) {
    var temperature: String = ""
    var humidity: String = ""
    var city: String = ""
}
