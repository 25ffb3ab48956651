/*
 * Carries eleven nullable string fields and one nullable boolean, all mutable, with no logic of
 * its own.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo

class LoadDukptModel(
    var ResponseCode: String?,
    var KSN: String?,
    var ResponseData: String?,
    var TerminalID: String?,
    var KeyInjectionType: String?,
    var IPEK: String?,
    var MasterKeyIndex: String?,
    var ipekindex: String?,
    var DukptIndex: String?,
    var ResCheckValue: String?,
    var ResCheckResult: Boolean?,
    var RkiResponse: String?
) {
    /**
     * The no-argument form leaves every field null.
     */
    constructor() : this(null, null, null, null, null, null, null, null, null, null, null, null)
}
