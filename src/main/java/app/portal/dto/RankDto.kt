/*
 * Maps ranking JSON into a RankEntity, with Jackson binding the SPORANK, SISARANK and ENTRANK
 * sections. Each section keeps its head and more values plus a trimmed list of title and url
 * entries.
 */
package app.portal.dto

import app.entity.RankContentsEntity
import app.entity.RankEntity
import app.entity.RankHeadEntity
import com.fasterxml.jackson.annotation.JsonProperty

data class RankDto(
    @JsonProperty("SPORANK")
    val spoRank: SporankResult,
    @JsonProperty("SISARANK")
    val sisaRank: SisarankResult,
    @JsonProperty("ENTRANK")
    val entRank: ENTRANK
)

/**
 * Serves as the highest kept index, not a count. The filters keep indexes 0 through 4, so a
 * section with ten items yields five and a section with three yields three.
 */
const val MAX_ITEMS = 4

const val DOWN = "DOWN"
const val UP = "UP"
const val NEW = "NEW"

const val NEW_RANK_VALUE = 9999

private fun parseRankChange(rankCurrent: String, rankChange: String) = when (rankCurrent) {
    UP   -> rankChange.toInt()
    DOWN -> "-$rankChange".toInt()
    NEW  -> NEW_RANK_VALUE
    else -> 0
}

/**
 * Only title and url are carried over, and the third argument is always 0.
 */
fun SpoData.toRankContents() = RankContentsEntity(title, url, 0)
fun SisarankData.toRankContents() = RankContentsEntity(title, url, 0)
fun ENTRANKData.toRankContents() = RankContentsEntity(title, url, 0)

/**
 * Builds the sections in sports, SISARANK, entertainment order, matching RankEntity's constructor
 * parameters.
 */
fun RankDto.toRankSet() = RankEntity(
    spoRank.toRankHeadEntity(),
    sisaRank.toRankHeadEntity(),
    entRank.toRankHeadEntity()
)

fun SporankResult.toRankHeadEntity() = RankHeadEntity(
    head, data.filterIndexed { index, _ -> index <= MAX_ITEMS }
        .map { it.toRankContents() }, more
)

fun ENTRANK.toRankHeadEntity() = RankHeadEntity(
    head, data.filterIndexed { index, _ -> index <= MAX_ITEMS }
        .map { it.toRankContents() }, more
)

fun SisarankResult.toRankHeadEntity() = RankHeadEntity(
    head, data.filterIndexed { index, _ -> index <= MAX_ITEMS }
        .map { it.toRankContents() }, more
)
