package kash

/**
 * What Money / Money gives: the ratio of the raw amounts, with both currencies kept.
 */
data class MoneyRatio(
    val ratio: Double,
    val dividendCurrency: Currency,
    val divisorCurrency: Currency
)
