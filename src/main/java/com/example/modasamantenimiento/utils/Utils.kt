package com.example.modasamantenimiento.utils

import android.content.Context
import android.net.ConnectivityManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * True when the device has a connected network; Java calls it as UtilsKt.isOnline.
 */
fun isOnline(context: Context): Boolean {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    return manager?.activeNetworkInfo?.isConnected == true
}

/**
 * Parses this text with the given pattern, read in the given time zone.
 */
fun String.stringToDate(pattern: String, timeZone: String): Date {
    val format = SimpleDateFormat(pattern)
    format.timeZone = TimeZone.getTimeZone(timeZone)
    return format.parse(this)!!
}
