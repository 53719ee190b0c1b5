/*
 * Single callback passing a clicked folder's position as an int.
 */
package com.ixbelor.photobgfarm.Interface;

public interface FolderClickListener {
    void onFolderClick(int folderposition);

}
