/*
 * Callbacks for a clicked background URI string, plus gallery and camera clicks.
 */
package com.ixbelor.photobgfarm.Interface;

public interface FPEWWBGImageClickListener {
    void onBgClickListener(String imgURI);
    void galleryclick();
    void cameraclick();
}
