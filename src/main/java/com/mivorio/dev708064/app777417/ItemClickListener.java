/*
 * Single-method callback that receives the position of a tapped grid cell.
 */
package com.mivorio.dev708064.app777417;

/**
 * Told which grid cell was tapped.
 */
public interface ItemClickListener {
    void openPhotoViewer(int index);
}
