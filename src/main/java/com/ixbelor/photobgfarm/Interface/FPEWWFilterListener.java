/*
 * Single callback passing the PhotoFilter value that was selected.
 */
package com.ixbelor.photobgfarm.Interface;

import ja.burhanrashid52.photoeditor.PhotoFilter;

public interface FPEWWFilterListener {
    void onFilterSelected(PhotoFilter photoFilter);
}
