/*
 * Request-type bytes for outgoing and incoming DFU control transfers, used by DfuRequest.
 */
package ru.jallaro.config

const val REQUEST_TYPE_OUT = 0x21
const val REQUEST_TYPE_IN = 0xa1
