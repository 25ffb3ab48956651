/*
 * Holds twelve nullable mutable strings that all start as null. A second constructor fills ten of
 * them at once and leaves authCode and reversalTransactionARPCData null.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo

class PostReadCardDataResponse {
    /**
     * Only direct assignment sets this, since neither constructor touches it.
     */
    var authCode: String? = null
    var reversalTransactionARPCData: String? = null
    var cardNumber: String? = null
    var responseCode: String? = null
    var systemsTraceAuditNumber: String? = null
    var localTransactionDateTime: String? = null
    var accountNo: String? = null
    var track2Data: String? = null
    var referenceNumber: String? = null
    var amount: String? = null
    var terminalID: String? = null
    var arpc: String? = null

    constructor()

    constructor(
        cardNumber: String,
        responseCode: String,
        systemsTraceAuditNumber: String,
        localTransactionDateTime: String,
        accountNo: String,
        track2Data: String,
        referenceNumber: String,
        amount: String,
        terminalID: String,
        ARPC: String
    ) {
        this.cardNumber = cardNumber
        this.responseCode = responseCode
        this.systemsTraceAuditNumber = systemsTraceAuditNumber
        this.localTransactionDateTime = localTransactionDateTime
        this.accountNo = accountNo
        this.track2Data = track2Data
        this.referenceNumber = referenceNumber
        this.amount = amount
        this.terminalID = terminalID
        // The parameter named ARPC goes into the lowercase arpc property. Its parameters are
        // non-null, so this constructor can set values but never clear them to null.
        this.arpc = ARPC

    }
}
