// Stand-in written for this project: replaces the outside widget library's
// com.framewidget.newMenu.OnCheckChange (told when a SlidingFragment tab button is checked).
package com.framewidget.newMenu;

public interface OnCheckChange {
    void onCheckedChanged(int checkId, int position);
}
