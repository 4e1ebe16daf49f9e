/*
 * Wraps a list of device commands together with the server's time.
 */
package com.belvetec.ang.dto

data class AtrisCommandsResponse(
    val commands: List<AtrisDeviceCommand> = emptyList(),
    val serverTime: String = "",
)
