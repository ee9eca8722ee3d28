/*
 * Marketing tag filter holding an id and a title.
 */
package ru.teldevia.data.model

class MarketingTagsFilter(var id: String, var title: String){

    /**
     * Computed once at construction from id. Later changes to id do not update it, and an id
     * outside the three known values gives null.
     */
    var marketingId:MarketingId? = when(id){
        "set"-> MarketingId.SET
        "stock"-> MarketingId.STOCK
        "free_delivery"-> MarketingId.FREE_DELIVERY
        else -> null
    }

    enum class MarketingId {
        SET, STOCK, FREE_DELIVERY;
    }
}
