/*
 * Callbacks for a poster click with its URL and a tab selection.
 */
package com.ixbelor.photobgfarm.Interface;

public interface FPEWWPosterClickListener {
    void onPosterClick(String bgURL);
    void onMoreSelect(String selectedtab);
}
