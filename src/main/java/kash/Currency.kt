/*
 * Supported currencies, each with a display symbol and smallest units per whole unit.
 */
package kash

/**
 * lowestDenomination is the number of smallest units in one unit: 100 cents make a dollar.
 */
enum class Currency(val symbol: String, val lowestDenomination: Int) {
    USD("\$", 100),
    EUR("€", 100),
    GBP("£", 100),
    INR("₹", 100),
    JPY("¥", 1)
}
