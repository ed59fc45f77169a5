/*
 * Decides whether the device counts as rooted by reading the ro.secure system property through
 * reflection and, on a secure build, probing two fixed su binary paths. Any reflection failure is
 * logged at level 3 and leaves the property null, which makes the result true.
 */
package com.tencent.wemeet.sdk.security

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

fun isRootDevice(): Boolean {
    var propertyValue: Any? = null
    try {
        // SystemProperties is a hidden platform class, so it is reached by name; its static
        // get(String) is looked up and invoked with a null receiver.
        val spClass = Class.forName("android.os.SystemProperties")
        val method: Method = spClass.getMethod("get", String::class.java)
        propertyValue = method.invoke(null, "ro.secure")
    } catch (e: ClassNotFoundException) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "class not found: ${e.message}", null, "unknown_file", "unknown_method", 0)
    } catch (e: NoSuchMethodException) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "no such method: ${e.message}", null, "unknown_file", "unknown_method", 0)
    } catch (e: SecurityException) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "security error: ${e.message}", null, "unknown_file", "unknown_method", 0)
    } catch (e: IllegalAccessException) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "illegal access error: ${e.message}", null, "unknown_file", "unknown_method", 0)
    } catch (e: IllegalArgumentException) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "illegal argument error: ${e.message}", null, "unknown_file", "unknown_method", 0)
    } catch (e: InvocationTargetException) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "invocation target error: ${e.message}", null, "unknown_file", "unknown_method", 0)
    } catch (e: RuntimeException) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "runtime error: ${e.message}", null, "unknown_file", "unknown_method", 0)
    }
    // Only a secure build ("1") is checked for an su binary; anything else counts as rooted
    return when (propertyValue) {
        "1" -> File("/system/bin/su").exists() || File("/system/xbin/su").exists()
        "0" -> true
        else -> true
    }
}
