/*
 * Receives a chosen Filter with an isAll flag, an int brightness, float contrast and saturation
 * values, and edit start, end and close events.
 */
package com.ixbelor.photobgfarm.Interface;

import com.zomato.photofilters.imageprocessors.Filter;

public interface FPEWWBGFilterListener {
    void onFilterSelected(Filter filter, boolean isAll);

    void onBrightnessChanged(int brightness);

    void onContrastChanged(float contrast);

    void onSaturationChanged(float saturation);

    void onEditStarted();

    void onEditCompleted();

    void onClosefragmentcall();
}
