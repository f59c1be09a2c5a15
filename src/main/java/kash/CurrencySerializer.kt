/*
 * Writes a Currency as a single string holding its name, and reads it back by passing that string
 * to Currency.valueOf. Money uses it for its currency field, so the currency appears in serialized
 * form as a plain name string.
 */
package kash

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializer(forClass = Currency::class)
object CurrencySerializer : KSerializer<Currency> {

    override val descriptor = PrimitiveSerialDescriptor(
        "Currency", PrimitiveKind.STRING
    )

    override fun serialize(
        encoder: Encoder,
        value: Currency
    ) {
        encoder.encodeString(value.name)
    }

    override fun deserialize(decoder: Decoder): Currency {
        println("Deserializing")
        val name = decoder.decodeString()
        println(name)
        // The string read here is whatever serialize wrote, so the encode and decode forms stay in
        // step.
        return Currency.valueOf(name)
    }
}
