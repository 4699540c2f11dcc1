/*
 * Describes one slot of a resolved native ad: its index and count, its template type, a nullable
 * size and an aspect-ratio view that it can create inside a container or have set directly. equals
 * and hashCode are redeclared so implementations define slot identity.
 */
package com.naver.gfpsdk.internal.mediation.display;

import android.util.SizeF;
import android.view.ViewGroup;

import com.naver.gfpsdk.internal.mediation.nda.ResolvedAd;
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotNativeTemplateView;
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.TemplateSlotType;

import com.naver.gfpsdk.internal.mediation.nda.ResolvedAd;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface NativeSlot extends ResolvedAd {

    @Nullable
    SlotNativeTemplateView.AspectRatioCase createView(@NotNull ViewGroup containerView);

    @Nullable
    SlotNativeTemplateView.AspectRatioCase getView();

    @Nullable
    SizeF getSize();

    void setSize(@Nullable SizeF size);

    void setView(@Nullable SlotNativeTemplateView.AspectRatioCase view);

    int getSlotIndex();

    @NotNull
    TemplateSlotType getTemplate();

    int getSlotCount();

    @Override
    boolean equals(@Nullable Object o);

    @Override
    int hashCode();
}
