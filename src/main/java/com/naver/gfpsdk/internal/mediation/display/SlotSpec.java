package com.naver.gfpsdk.internal.mediation.display;

import org.jetbrains.annotations.NotNull;

/**
 * Identifies a template by id together with its view type.
 */
public interface SlotSpec {
    @NotNull
    String getTemplateId();

    int getViewType();
}
