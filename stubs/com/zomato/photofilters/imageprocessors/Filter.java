// Stand-in for the photo-filters library's Filter, which no registry here serves. The app only
// passes it through FPEWWBGFilterListener and calls none of its members, so it holds none.
package com.zomato.photofilters.imageprocessors;

/**
 * Declares no members at all, unlike the library's Filter, which processes Bitmaps.
 */
public class Filter {
}
