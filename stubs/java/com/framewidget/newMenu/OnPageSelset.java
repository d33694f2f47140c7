// Stand-in written for this project: replaces the outside widget library's
// com.framewidget.newMenu.OnPageSelset (told when a SlidingFragment page is selected by swipe or goWhere).
package com.framewidget.newMenu;

public interface OnPageSelset {
    void OnPageSelseTed(int position);
}
