/*
 * Each constant's ordinal is sent as the DFU request number, so the order must not change.
 */
package ru.jallaro.config

enum class Request {
    DETACH,
    WRITE,
    READ,
    GET_STATUS,
    CLEAR_STATUS,
    GET_STATE,
    ABORT,
}
