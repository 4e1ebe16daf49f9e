/*
 * Wraps one promo preview, which defaults to an empty preview with zero amounts.
 */
package com.belvetec.ang.dto

data class AtrisPromoPreviewResponse(
    val promo: AtrisPromoPreview = AtrisPromoPreview()
)
