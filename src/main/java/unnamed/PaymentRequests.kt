@file:JvmName("PaymentRequests")

package unnamed

import com.belvetec.ang.dto.AtrisPaymentCatalogResponse
import com.belvetec.ang.dto.AtrisPaymentOrderResponse

/*
 * The payment endpoints of the backend, for a signed-in user (the access token is the Bearer
 * token): the catalog (rate, services, the user's orders) and placing an order.
 */
const val PAYMENT_CATALOG_PATH = "/api/mobile/payment-catalog"
const val PAYMENT_ORDERS_PATH = "/api/mobile/payment-orders"

fun fetchPaymentCatalog(accessToken: String): AtrisPaymentCatalogResponse {
    val request = HttpRequestBuilder()
    request.url("https://api.nimbus.example$PAYMENT_CATALOG_PATH")
    MobileApiClient.applyCommonHeaders(request)
    request.header("Authorization", "Bearer $accessToken")
    request.get()
    return MobileApiClient.execute(
        RequestHolder(request),
        AtrisPaymentCatalogResponse::class.java,
        MobileApiClient.shortTimeoutClient,
    ) as AtrisPaymentCatalogResponse
}

fun postPaymentOrder(accessToken: String, body: String): AtrisPaymentOrderResponse =
    MobileApiClient.postAuthorized(AtrisPaymentOrderResponse::class.java, PAYMENT_ORDERS_PATH, body, accessToken)
        as AtrisPaymentOrderResponse
