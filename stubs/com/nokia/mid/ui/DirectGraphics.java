/*
 * Stand-in for the Nokia UI API's DirectGraphics (no registry serves com.nokia.mid.ui): only the
 * image drawing that the game calls.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

public interface DirectGraphics {
    /** manipulation 0x2000 draws the image mirrored left to right. */
    void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
