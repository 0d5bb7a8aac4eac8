package com.zenteria.newyearwallpaper.func;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The button of the detail screen's layout that sets the shown wallpaper.
 */
public class Button extends AppCompatButton {
    /**
     * Layout inflation calls this two-argument constructor, so the button can be declared in XML.
     */
    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
