/*
 * Gathers thirty-five nullable mutable string properties, each defaulting to an empty string
 * rather than null, with no behavior of its own.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo

/**
 * Every parameter has a default, so Kotlin also provides a no-argument constructor, and callers
 * can pass only the fields they need by name. A field is null only when null is passed or
 * assigned.
 */
class ReadCardModal(
    var requestCode: String? = "",
    var requestID: String? = "",
    var requestDateTime: String? = "",
    var systemsTraceAuditNumber: String? = "",
    var localTransactionDateTime: String? = "",
    var captureDate: String? = "",
    var merchantCategory_Code: String? = "",
    var functionCode: String? = "",
    var acquirerInstitutionCode: String? = "",
    var cardNumber: String? = "",
    var track2Data: String? = "",
    var referenceNumber: String? = "",
    var terminalID: String? = "",
    var merchantCategory: String? = "",
    var cardAccepterName: String? = "",
    var transactionCurrencyCode: String? = "",
    var pinData: String? = "",
    var eMV: String? = "",
    var deliveryChannelControllerId: String? = "",
    var terminalType: String? = "",
    var pINKSN: String? = "",
    var trackKSN: String? = "",
    var stan: String? = "",
    var flatId: String? = "",
    var addtionalTags: String? = "",
    var eMVParamTLV: String? = "",
    var get9356: String? = "",
    var reponseMessage: String? = "",
    var readKeyIndex: String? = "",
    var transaction_Type: String? = "",
    var pinANSIFormate: String? = "",
    var pinTimeout: String? = "",
    var pinLenth: String? = "",
    var peripheralInitType: String? = "",
    var timeStamp:String?=""
) {

}
