/*
 * Tests for Money: scaling by lowestDenomination, same-currency arithmetic with overflow checks,
 * truncation toward zero, ratios, short and long formatting, and JSON by currency name.
 */
package kash

import kash.Currency.JPY
import kash.Currency.USD
import kotlinx.serialization.json.Json
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class MoneyTest {

    @Test
    fun ofScalesByLowestDenomination() {
        assertEquals(Money(250, USD), Money.of(2.5, USD))
        for (two in listOf(Money.of(2, USD), Money.of(2L, USD), Money.of(2u, USD), Money.of(2uL, USD),
            Money.of(2.toShort(), USD))) {
            assertEquals(Money(200, USD), two)
        }
        // 0.29 * 100 is slightly below 29 in double arithmetic, so expecting 29 means the
        // conversion rounds rather than truncates.
        assertEquals(Money(29, USD), Money.of(0.29, USD))
        // 30,000,000 dollars is 3,000,000,000 cents, past Int.MAX_VALUE, so scaling must throw
        // instead of wrapping.
        assertFailsWith<ArithmeticException> { Money.of(30_000_000, USD) }
    }

    @Test
    fun plusAndMinusKeepOneCurrency() {
        assertEquals(Money(350, USD), Money(250, USD) + Money(100, USD))
        assertEquals(Money(-50, USD), Money(50, USD) - Money(100, USD))
        val add = assertFailsWith<IllegalStateException> { Money(1, USD) + Money(1, JPY) }
        // The exact messages are asserted, so rewording them breaks this test.
        assertEquals("Can't add USD to JPY", add.message)
        val subtract = assertFailsWith<IllegalStateException> { Money(1, USD) - Money(1, JPY) }
        assertEquals("Can't subtract USD to JPY", subtract.message)
        assertFailsWith<ArithmeticException> { Money(Int.MAX_VALUE, USD) + Money(1, USD) }
    }

    @Test
    fun timesAndDivByNumberTruncateTowardZero() {
        // 7 * 1.5 is 10.5 and -7 / 2 is -3.5; both drop the fraction toward zero.
        assertEquals(Money(10, USD), Money(7, USD) * 1.5)
        assertEquals(Money(3, USD), Money(7, USD) / 2)
        assertEquals(Money(-3, USD), Money(-7, USD) / 2)
        assertFailsWith<ArithmeticException> { Money(Int.MAX_VALUE, USD) * 2 }
    }

    @Test
    fun divByMoneyKeepsBothCurrencies() {
        // 5 USD is 500 raw units and 2 JPY is 2, so the ratio is 500 / 2 = 250.0.
        assertEquals(MoneyRatio(250.0, USD, JPY), Money.of(5, USD) / Money.of(2, JPY))
    }

    @Test
    fun toShortStringPicksSuffixAndPrefix() {
        assertEquals("\$ 999", Money.of(999, USD).toShortString())
        // 1500 becomes 1.5K, and PREFIX.NAME replaces the symbol with the enum name.
        assertEquals("USD 1.5K", Money.of(1500, USD).toShortString(PREFIX.NAME))
        assertEquals("US\$ 2M", Money.of(2_000_000, USD).toShortString("US\$"))
        assertEquals("¥ 2B", Money.of(2_000_000_000, JPY).toShortString())
    }

    @Test
    fun toLongStringGroupsDigits() {
        assertEquals("\$ 1,234,567.5", Money.of(1234567.5, USD).toLongString())
        // Here "." groups thousands and "," marks decimals; trailing fraction zeros are dropped.
        assertEquals("USD 1.234,25", Money.of(1234.25, USD).toLongString(PREFIX.NAME, ".", ","))
        assertEquals("\$ 5", Money.of(5, USD).toLongString())
        assertEquals("\$ -123", (Money.of(1, USD) - Money.of(124, USD)).toLongString())
    }

    @Test
    fun jsonRoundTripWritesCurrencyName() {
        val json = Json.encodeToString(Money.of(2.5, USD))
        // The amount is stored in smallest units: 2.5 dollars is written as 250.
        assertEquals("""{"amount":250,"currency":"USD"}""", json)
        assertEquals(Money.of(2.5, USD), Json.decodeFromString<Money>(json))
        // An unknown currency name makes decoding throw.
        assertFailsWith<IllegalArgumentException> {
            Json.decodeFromString<Money>("""{"amount":250,"currency":"XXX"}""")
        }
    }
}
