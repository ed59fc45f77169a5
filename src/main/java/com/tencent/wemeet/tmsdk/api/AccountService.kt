package com.tencent.wemeet.tmsdk.api

/**
 * The account service handed out by TMSDK; it adds nothing to the common part.
 */
typealias AccountService = AccountServiceCommon
