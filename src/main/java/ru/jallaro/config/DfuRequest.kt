/*
 * DFU requests in request-code order, because DfuConnection sends each ordinal as the code; each
 * also carries its transfer direction.
 */
package ru.jallaro.config

enum class DfuRequest(val requestType: Int) {
    DETACH(REQUEST_TYPE_OUT), DNLOAD(REQUEST_TYPE_OUT), UPLOAD(REQUEST_TYPE_IN),
    GETSTATUS(REQUEST_TYPE_IN), CLRSTATUS(REQUEST_TYPE_OUT), GETSTATE(REQUEST_TYPE_IN),
    ABORT(REQUEST_TYPE_OUT);
}
