// Stand-in for the RoundKornerLayouts library (not served here): the corners the app rounds.
package com.jcminarro.roundkornerlayout;

public enum CornerType {
    TOP_LEFT, BOTTOM_LEFT
}
