package com.example.modasamantenimiento.utils

import android.content.Context
import com.example.modasamantenimiento.myclass.VerificaNet
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * True when the device has a connected network; Java calls it as UtilsKt.isOnline.
 */
fun isOnline(context: Context): Boolean = VerificaNet.isConnectedToNetwork(context)

/**
 * Parses this text with the given pattern, read in the given time zone.
 */
fun String.stringToDate(pattern: String, timeZone: String): Date {
    val format = SimpleDateFormat(pattern)
    format.timeZone = TimeZone.getTimeZone(timeZone)
    return format.parse(this)!!
}
