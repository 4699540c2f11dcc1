package com.naver.gfpsdk.internal.mediation.display

/**
 * A slot template: its server template id and the view type (layout) it is shown with.
 */
interface SlotSpec {
    val templateId: String

    val viewType: Int
}
