// Stand-in for the IndicatorSeekBar library (com.github.warkiz:IndicatorSeekBar), which no
// registry serves. Written from the app's calls: what a change of the slider reports.
package com.warkiz.widget;

/**
 * There is no progressFloat, unlike the library's SeekParams, so fractional progress is never
 * reported.
 */
public class SeekParams {

    public IndicatorSeekBar seekBar;
    public int progress;
    public boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar, int progress, boolean fromUser) {
        this.seekBar = seekBar;
        this.progress = progress;
        this.fromUser = fromUser;
    }
}
