/*
 * Single callback passing a crop result as a boxed Boolean.
 */
package com.ixbelor.photobgfarm.Interface;

public interface FPEWWCropCompiteInterface {
    void oncropdone(Boolean done);
}
