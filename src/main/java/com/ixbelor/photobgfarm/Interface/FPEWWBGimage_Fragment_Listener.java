/*
 * Single callback passing a selected image's URI as a string.
 */
package com.ixbelor.photobgfarm.Interface;

public interface FPEWWBGimage_Fragment_Listener {
    public void onImageSelect(String imgURI);
}
