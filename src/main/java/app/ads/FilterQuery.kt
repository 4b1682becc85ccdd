/*
 * Builds an optional query string from a FilterModel through QueryHelper.
 */
package app.ads

import salami.shahab.checkman.data.local.QueryHelper

fun FilterModel.buildFilterQuery(): String? = QueryHelper.getFilterQuery(this)
