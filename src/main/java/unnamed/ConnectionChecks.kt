package unnamed

/**
 * The home screen's connection check, run off the main thread: the account is fetched afresh (a
 * 401 comes out as HttpStatusException), a blocked account (inactive, data used up, expired)
 * gives its reason, no selected server with a stored profile gives NoServer, else Permission.
 */
fun checkConnection(): AccessState {
    val account = AtrisSubscriptionManager.ACCOUNT_MANAGER.fetchAccount()
        ?: throw IllegalStateException("No account stored")
    val reason = AtrisSubscriptionManager.getBlockReason(account)
    if (reason != null) {
        return BlockedReason(reason)
    }
    val guid = AppPreferences.getSelectedServerGuid()
    if (guid.isNullOrBlank() || AppPreferences.getProfile(guid) == null) {
        return ConnectionOk.NoServer
    }
    return ConnectionOk.Permission
}
