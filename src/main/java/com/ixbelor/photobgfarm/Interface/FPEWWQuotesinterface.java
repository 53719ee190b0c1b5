/*
 * Single callback passing the selected categary value as a string.
 */
package com.ixbelor.photobgfarm.Interface;

public interface FPEWWQuotesinterface {
    void categaryselected(String categary);
}
