package com.naver.gfpsdk.internal.mediation.display;

import android.util.SizeF;
import android.view.ViewGroup;

import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotNativeTemplateView;
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.TemplateSlotType;

import z8.l_2;
import z8.m_2;

/**
 * One slot of a slot native template, with its own size, index and listener.
 */
public interface NativeSlot extends ResolvedAd2 {

    @m_2
    SlotNativeTemplateView.AspectRatioCase createView(@l_2 ViewGroup containerView);

    @m_2
    SlotNativeTemplateView.AspectRatioCase getView();

    @m_2
    SizeF getSize();

    void setSize(@m_2 SizeF size);

    void setListener(@m_2 SlotNativeTemplateView.AspectRatioCase listener);

    int getSlotIndex();

    @l_2
    TemplateSlotType getTemplate();

    int getSlotCount();

    /**
     * Redeclared so implementations define slot equality, which matters when slots are kept in
     * sets or maps.
     */
    @Override
    boolean equals(@m_2 Object o);

    @Override
    int hashCode();
}
