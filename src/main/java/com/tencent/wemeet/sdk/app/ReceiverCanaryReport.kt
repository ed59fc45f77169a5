/*
 * Pairs a text dump of receivers with an exception describing the overflow.
 */
package com.tencent.wemeet.sdk.app

class ReceiverCanaryReport(val rawData: String, val receiverException: RuntimeException)
