/*
 * Runs a demo that sums two USD amounts, builds a yen amount, prints short and long forms, divides
 * by a number and by money, then round-trips JSON.
 */
package kash

import kotlinx.serialization.json.Json

fun main() {
    val price = Money.of(1234.5, Currency.USD) + Money.of(250, Currency.USD)
    val yen = Money.of(3_500_000, Currency.JPY)
    println(price.toShortString())
    println(price.toLongString(PREFIX.NAME))
    println(yen.toShortString())
    println(yen.toLongString(separator = " "))
    println(price / 2)
    println(price / yen)
    val json = Json.encodeToString(price)
    println(json)
    println(Json.decodeFromString<Money>(json))
}
