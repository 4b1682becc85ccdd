package app.ads

import salami.shahab.checkman.data.local.QueryHelper

/**
 * The filter as a WHERE suffix for CheckRepository.queryChecksWithSum; "" when nothing is set.
 */
fun buildFilterQuery(filterModel: FilterModel): String = QueryHelper.getFilterQuery(filterModel)
