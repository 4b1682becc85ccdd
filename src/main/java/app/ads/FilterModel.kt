/*
 * Holds filter criteria as mutable fields: nullable strings for text values and paired f/t bounds,
 * Long date bounds defaulting to 0, and Boolean flags defaulting to false.
 */
package app.ads

/**
 * Every property has a default, so FilterModel() starts as an empty filter.
 */
data class FilterModel(
    var name: String? = null,
    var bankId: String? = null,
    var fCheckNumber: String? = null,
    var tCheckNumber: String? = null,
    var tAmount: String? = null,
    var fAmount: String? = null,
    var fDatePayment: Long =0 ,
    var tDatePayment: Long =0,
    var tDateSave: Long =0,
    var fDateSave: Long =0 ,
    var isPay: Boolean =false ,
    var isGet: Boolean =false,
    var isBack: Boolean = false,
    var isPass : Boolean = false,
    var isExpend : Boolean = false,
    var isRefund : Boolean = false,
    var isRegistered : Boolean = false,
    var isNotRegistered : Boolean = false,
    var sayadiNumber: String? = null,
    var nationalCode: String? = null,
    )
