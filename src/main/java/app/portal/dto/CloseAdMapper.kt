package app.portal.dto

import app.entity.EndingAdEntity

/** CloseAdDto → EndingAdEntity 변환 */
internal fun CloseAdDto.toDomain(): EndingAdEntity = EndingAdEntity(status, imgPath, clickUrl)
