/*
 * Finds the device to work with: a TestDevice when Config asks for one, else the first attached
 * USB device whose vendor and product IDs both match, wrapped as RealDevice. refresh stores the
 * result in device and sets it to null when nothing matches.
 */
package ru.jallaro.config

import android.content.Context
import android.hardware.usb.UsbManager
import android.os.Handler
import android.util.Log

class DfuDriver(private val context: Context, private val handler: Handler) {
    private val manager: UsbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager

    var device: IDevice? = null
    private var flag = false

    fun refresh(): IDevice? {
        Log.d(TAG, "Refresh USB device")
        device = findUsbDevice()
        Log.d(TAG, "device $device at ${device?.port}")
        return device
    }

    private fun findUsbDevice(): IDevice? {
        if (Config.USE_TEST_DEVICE) {
            return TestDevice(context, Config.TEST_MODEL, handler)
        }
        val deviceList = manager.deviceList
        // When several devices match, the iteration order of deviceList decides which one is used.
        for (dev in deviceList.values) {
            if (dev.vendorId == VENDOR_ID && dev.productId == PRODUCT_ID) {
                return RealDevice(handler, manager, dev)
            }
        }
        return null
    }

    companion object {
        const val VENDOR_ID = 0x0483
        const val PRODUCT_ID = 0xdf11
        private const val TAG = "!.driver"
    }
}
