// Stand-in for com.yuyakaido.android.cardstackview.SwipeDirection (CardStackView library, small working
// replacement): the direction of a swipe asked for in code.
package com.yuyakaido.android.cardstackview;

public enum SwipeDirection {
    Left,
    Right,
    Top,
    Bottom
}
