/*
 * Holds mutable device, agent, location and network details. Every field is nullable and defaults
 * to null.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo

class BluetoohPojo(
    var deviceMAC: String? = null,
    var deviceFirmwareVersion: String? = null,
    var deviceSerialNumber: String? = null,
    var agentMobileNumber: String? = null,
    var lattitude: Double? = null,
    var longitude: Double? = null,
    var ip: String? = null,
    var mobileIMEI: String? = null
)
