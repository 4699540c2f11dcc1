/*
 * Groups the rank, best-reply, main and breaking sisa entities into one non-null set.
 */
package app.entity

data class MashupSetEntity(
    var rankSisa: RankSisaEntity,
    var bestReplySisa: BestReplySisaEntity,
    var mainSisa: MainSisaEntity,
    var breakingSisa: BreakingSisaEntity,
)
