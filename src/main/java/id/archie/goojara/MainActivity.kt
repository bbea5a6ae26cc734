package id.archie.goojara

/**
 * The host ww1.goojara.to passes shouldBlockTopLevelNavigation because it is a goojara.to
 * subdomain.
 */
private const val BASE_URL = "https://ww1.goojara.to"

private const val START_URL = "$BASE_URL/"
