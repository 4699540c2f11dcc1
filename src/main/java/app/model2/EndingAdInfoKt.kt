package app.model2

import app.entity.EndingAdEntity

// Entity -> Dto 변환 확장 함수
fun EndingAdEntity.toEndingAdInfo() = EndingAdInfo(status, imgPath, clickUrl)
