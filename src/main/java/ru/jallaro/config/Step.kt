package ru.jallaro.config

/**
 * One transferred block; RealDevice's reads and writes call it to report progress.
 */
typealias Step = () -> Unit
