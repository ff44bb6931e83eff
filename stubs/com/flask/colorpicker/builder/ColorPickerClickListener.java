// Stand-in for the colour picker library (not served here): the positive button's listener, given
// the selected colour and every colour the dialog offered.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
