// Stand-in for the colour picker library (not served here): only the wheel type the app names.
// The stand-in's dialog shows plain swatches whatever the type.
package com.flask.colorpicker;

public class ColorPickerView {

    public enum WHEEL_TYPE {
        FLOWER
    }
}
