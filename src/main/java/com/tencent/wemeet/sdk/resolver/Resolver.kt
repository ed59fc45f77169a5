/*
 * Defines a lookup contract that maps an integer id to an optional value.
 */
package com.tencent.wemeet.sdk.resolver

interface Resolver {
    fun resolve(id: Int): Any?
}
