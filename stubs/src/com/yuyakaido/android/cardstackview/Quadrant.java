// Stand-in for com.yuyakaido.android.cardstackview.Quadrant (CardStackView library, small working replacement):
// where a swiped card went, counted like the quadrants of a plane with y pointing up on screen.
package com.yuyakaido.android.cardstackview;

public enum Quadrant {
    Quadrant1, // right, up
    Quadrant2, // left, up
    Quadrant3, // left, down
    Quadrant4  // right, down
}
