/*
 * Holds request inputs as a mutable data class, so equals, hashCode and copy cover all eighteen
 * fields. merchantId, subMerchantId and amount are non-null with empty-string defaults; every
 * other field is nullable and defaults to null.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo

data class InputDataModel(
    var agentId: String? = null,
    var merchantId: String = "",
    var subMerchantId: String = "",
    var clientId: String? = null,
    var dataKey: String? = null,
    var headerKey: String? = null,
    var amount: String = "",
    var transactionType: String? = null,
    var customerMobile: String? = null,
    var customerName: String? = null,
    var bluetoothID: String? = null,
    var latitude: String? = null,
    var logitude: String? = null,
    var IMEI: String? = null,
    var clientRefID: String? = null,
    var hashData: String? = null,
    var ResponceUrl: String? = null,
    var saltData: String? = null,
)
