/*
 * Gives overall width and height plus per-slot width, height and x, y positions by index.
 */
package com.naver.gfpsdk.internal.mediation.display;

public interface SizeMetrics {

    public float getWidth();

    public float getWidthFor(int slotIndex);

    public float getHeight();

    public float getHeightFor(int slotIndex);

    public float getX(int slotIndex);

    public float getY(int slotIndex);

}
