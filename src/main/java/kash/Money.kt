/*
 * Money holds an Int amount in the currency's smallest unit, together with its Currency. The of
 * factories scale a major-unit amount up by lowestDenomination, and both formatters divide by it
 * again before printing. Arithmetic keeps the currency and fails on Int overflow rather than
 * wrapping.
 */
package kash

import kotlin.math.pow
import kotlinx.serialization.Serializable

@Serializable
data class Money
(
    val amount: Int,
    @Serializable(with = CurrencySerializer::class)
    val currency: Currency
) {

    // check throws IllegalStateException when the currencies differ, and addExact throws
    // ArithmeticException on Int overflow.
    operator fun plus(other: Money): Money {
        check(
            other.currency == currency,
            lazyMessage = { "Can't add ${currency.name} to ${other.currency.name}" }
        )
        return Money(Math.addExact(amount, other.amount), currency)
    }

    operator fun minus(other: Money): Money {
        check(
            other.currency == currency,
            lazyMessage = { "Can't subtract ${currency.name} to ${other.currency.name}" }
        )
        return Money(Math.subtractExact(amount, other.amount), currency)
    }

    // The product is truncated toward zero by toLong, so 1250 * 0.333 = 416.25 becomes 416.
    // toIntExact throws if the result leaves Int range, which is also what happens when div gets
    // zero.
    operator fun times(quantity: Number): Money =
        Money(Math.toIntExact((amount * quantity.toDouble()).toLong()), currency)
    operator fun div(quantity: Number): Money =
        Money(Math.toIntExact((amount / quantity.toDouble()).toLong()), currency)
    // The currencies are not checked here; both are passed on to the MoneyRatio.
    operator fun div(other: Money): MoneyRatio =
        MoneyRatio(amount.toDouble() / other.amount, currency, other.currency)


    // Drops a trailing ".0" so that 12.0 prints as "12" while 12.5 stays "12.5".
    private fun beautify(amount: Double): String =
        if (amount.toString().endsWith(".0")) amount.toInt().toString() else amount.toString()

    // A prefix equal to PREFIX.SYMBOL or PREFIX.NAME is swapped for the currency's symbol or name,
    // and any other string is printed as given.
    private fun processPrefix(prefix: String) = when (prefix) {
        PREFIX.SYMBOL -> currency.symbol
        PREFIX.NAME -> currency.name
        else -> prefix
    }

    /**
     * Formats the amount in a short form with a K, M or B suffix.
     */
    fun toShortString(prefix: String = PREFIX.SYMBOL): String {
        val value = amount.toDouble() / currency.lowestDenomination
        // Negative values are all below 1000, so they never get a suffix. For example, 2500000.0
        // takes the "M" branch, and 2500000 / 1E6 = 2.5.
        var (postfix, divider) = when {
            value < 1000 -> Pair("", 1) // None
            value >= 1000 && value < 10.0.pow(6) -> Pair("K", 1000) // Thousand
            value >= 10.0.pow(6) && value < 10.0.pow(9) -> Pair("M", 1E6.toInt()) // Million
            else -> Pair("B", 1E9.toInt()) // Billion
        }
        return "${processPrefix(prefix)} ${beautify(value / divider)}${postfix}"
    }

    fun toLongString(
        prefix: String = PREFIX.SYMBOL,
        separator: String = ",",
        terminator: String = "."
    ): String {
        val value = amount.toDouble() / currency.lowestDenomination
        // Plain notation, so large or tiny values are not written with an exponent
        val splits = value.toBigDecimal().toPlainString().split('.')
        var characteristic = splits[0]
        var mantisa = if (splits.lastIndex >= 1) splits[1] else "0"
        // A fractional part made only of zeros is dropped, so "5.00" loses its terminator.
        mantisa = if (mantisa.toDouble() == 0.0) "" else mantisa
        // Digits are grouped in threes from the right, with any leading minus kept apart. For
        // example, "1234567" reversed is split into "765", "432" and "1", and these are reversed
        // back and joined as "1,234,567".
        characteristic = characteristic.takeWhile { it == '-' } + characteristic
            .trimStart('-')
            .toList()
            .reversed()
            .chunked(3)
            .reversed()
            .joinToString(separator) { it.reversed().joinToString("") }

        return when (mantisa == "") {
            true -> "${processPrefix(prefix)} $characteristic"
            false -> "${processPrefix(prefix)} $characteristic$terminator$mantisa"
        }
    }

    companion object {
        /**
         * When lowestDenomination is 100, of(12.5) gives round(1250.0) = 1250. toIntExact throws
         * if the scaled amount does not fit in an Int.
         */
        @JvmStatic
        fun of(amount: UInt, currency: Currency): Money =
            Money(Math.toIntExact(Math.round(amount.toDouble() * currency.lowestDenomination)), currency)
        @JvmStatic
        fun of(amount: ULong, currency: Currency): Money =
            Money(Math.toIntExact(Math.round(amount.toDouble() * currency.lowestDenomination)), currency)
        @JvmStatic
        fun of(amount: Double, currency: Currency): Money =
            Money(Math.toIntExact(Math.round(amount * currency.lowestDenomination)), currency)
        @JvmStatic
        fun of(amount: Int, currency: Currency): Money =
            Money(Math.toIntExact(Math.round(amount.toDouble() * currency.lowestDenomination)), currency)
        @JvmStatic
        fun of(amount: Long, currency: Currency): Money =
            Money(Math.toIntExact(Math.round(amount.toDouble() * currency.lowestDenomination)), currency)
        @JvmStatic
        fun of(amount: Number, currency: Currency): Money =
            Money(Math.toIntExact(Math.round(amount.toDouble() * currency.lowestDenomination)), currency)
    }
}
