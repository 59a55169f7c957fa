/*
 * Abstract origin of codeplug data whose display text the fragment shows.
 */
package ru.jallaro.config

abstract class DataSource { abstract val display: String }
