/*
 * Holds the string keys that Money's formatters replace with the currency symbol or name.
 */
package kash

object PREFIX {
    @JvmField
    val SYMBOL = "SYMBOL"
    @JvmField
    val NAME = "NAME"
}
