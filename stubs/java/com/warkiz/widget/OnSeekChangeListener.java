// Stand-in for the IndicatorSeekBar library (com.github.warkiz:IndicatorSeekBar), which no
// registry serves. Written from the app's calls.
package com.warkiz.widget;

public interface OnSeekChangeListener {

    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
