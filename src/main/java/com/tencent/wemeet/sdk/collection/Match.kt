package com.tencent.wemeet.sdk.collection

/**
 * The outcome of checking some names against the known ones: those known, in the order given,
 * and those not.
 */
class Match<T>(private val matched: List<T>, private val unmatched: List<T>) {
    fun matched(): List<T> = matched

    fun unmatched(): List<T> = unmatched

    override fun toString(): String = "Match(matched=$matched, unmatched=$unmatched)"
}

/**
 * Splits [candidates] into those this list holds and those it doesn't.
 */
fun <T> List<T>.match(candidates: List<T>): Match<T> {
    val (matched, unmatched) = candidates.partition { it in this }
    return Match(matched, unmatched)
}
