/*
 * Banner placements: laid over the game view (Popup) or stacked beside it (Inset).
 */
package com.quavalix.freeGameJNI;

public enum EAdLayout
{
    TopPopup,
    BottomPopup,
    TopInset,
    BottomInset;
}
