package com.naver.gfpsdk.internal.mediation.display;

import z8.l_2;

/**
 * Identifies a template by id together with its view type.
 */
public interface SlotSpec {
    @l_2
    String getTemplateId();

    int getViewType();
}
