/*
 * Runtime permission requests that report a single boolean, which is true only when every
 * requested permission is granted. If all are already held, the callback runs at once. Otherwise a
 * headless PermissionsFragment is added; it requests the permissions in onCreate, passes on the
 * result and removes itself. The Fragment variants and the storage, location and camera presets
 * all end up in the Activity version.
 */
@file:JvmName("PermissionsExpand")

package com.td.framework.expand

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * description ：运行时权限申请，回调参数为是否全部授予
 */
fun Activity.requestRxPermissions(permissions: Array<String>, callback: (Boolean) -> Unit) {
    // An empty array passes all(), so the callback gets true without any request.
    if (permissions.all { checkRxPermission(it) }) {
        callback(true)
        return
    }
    // Fields are set directly rather than through arguments, so they are lost when the fragment is
    // recreated. The cast that follows throws ClassCastException if the activity is not a
    // FragmentActivity.
    val fragment = PermissionsFragment()
    fragment.permissions = permissions
    fragment.callback = callback
    (this as FragmentActivity).supportFragmentManager.beginTransaction().add(fragment, PermissionsFragment.TAG).commitAllowingStateLoss()
}

fun Fragment.requestRxPermissions(permissions: Array<String>, callback: (Boolean) -> Unit) {
    requireActivity().requestRxPermissions(permissions, callback)
}

fun Context.checkRxPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

fun Activity.requestStoragePermissions(callback: (Boolean) -> Unit) =
        requestRxPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), callback)

fun Fragment.requestStoragePermissions(callback: (Boolean) -> Unit) = requireActivity().requestStoragePermissions(callback)

fun Activity.requestMapPermissions(callback: (Boolean) -> Unit) =
        requestRxPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), callback)

fun Fragment.requestMapPermissions(callback: (Boolean) -> Unit) = requireActivity().requestMapPermissions(callback)

fun Activity.requestCameraPermissions(callback: (Boolean) -> Unit) =
        requestRxPermissions(arrayOf(Manifest.permission.CAMERA), callback)

fun Fragment.requestCameraPermissions(callback: (Boolean) -> Unit) = requireActivity().requestCameraPermissions(callback)

/**
 * 无界面的 Fragment，代为申请权限并接收结果
 */
class PermissionsFragment : Fragment() {

    // Filled in before the fragment is committed.
    var permissions: Array<String> = arrayOf()
    var callback: ((Boolean) -> Unit)? = null

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        if (callback == null) {
            // 重建后没有回调，直接移除
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            return
        }
        // The request goes through the fragment, so the result arrives in this fragment's
        // onRequestPermissionsResult.
        requestPermissions(permissions, REQUEST_CODE)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE) return
        // An empty result array means the request was interrupted, and it counts as denied.
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        callback?.invoke(granted)
        // Cleared before removal, so the callback runs at most once.
        callback = null
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    companion object {
        const val TAG = "td_permissions"
        /**
         * Results with any other request code are ignored.
         */
        private const val REQUEST_CODE = 42
    }
}
