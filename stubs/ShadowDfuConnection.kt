// Stand-in wiring for the radio: a Robolectric shadow of UsbDeviceConnection (registered for every
// run in robolectric.properties) that hands both controlTransfer forms to the attached DfuRadio.
package stubs

import android.hardware.usb.UsbDeviceConnection
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowUsbDeviceConnection

@Implements(UsbDeviceConnection::class)
class ShadowDfuConnection : ShadowUsbDeviceConnection() {
    @Implementation
    override fun controlTransfer(requestType: Int, request: Int, value: Int, index: Int,
                                 buffer: ByteArray?, length: Int, timeout: Int): Int =
        controlTransfer(requestType, request, value, index, buffer, 0, length, timeout)

    @Implementation
    override fun controlTransfer(requestType: Int, request: Int, value: Int, index: Int,
                                 buffer: ByteArray?, offset: Int, length: Int, timeout: Int): Int =
        DfuRadio.attached?.transfer(request, value, buffer, offset, length) ?: -1
}
