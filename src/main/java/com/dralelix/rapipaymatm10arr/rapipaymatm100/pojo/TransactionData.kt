/*
 * Pairs two non-null mutable strings with generated equality and copy.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo

data class TransactionData(var mobileno: String,var amount:String)
